/*
 * Immutable records carry invoice data into and out of the invoice module: a request describing an
 * invoice with its line items, a full invoice response with its money breakdown, and narrower
 * views used when articles are picked up. The records sit in one holder class, and their
 * validation annotations only take effect when Bean Validation is run on them.
 */
package com.rennorex.modules.invoice.dto;

import jakarta.validation.constraints.NotBlank;
import jakarta.validation.constraints.NotNull;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;

public final class InvoiceDtos {
    /**
     * Private constructor so the holder class is never instantiated; only its nested records are
     * used.
     */
    private InvoiceDtos() {
    }

    /**
     * One requested line; under validation, designation must be non-blank and quantity non-null,
     * while the reference ids, brand, observation and unit price may all be null.
     */
    public record InvoiceLineRequest(
            Long articleTypeId,
            Long articleId,
            Long colorId,
            String brand,
            String observation,
            @NotBlank String designation,
            @NotNull Integer quantity,
            BigDecimal unitPrice
    ) {
    }

    /**
     * Invoice request; under validation the customer's first and last names, the service id and
     * the expected pickup date are required, and the remaining fields may be null. The validate
     * flag is a primitive boolean, so unlike the boxed fields it always holds a value.
     */
    public record InvoiceRequest(
            Long customerId,
            @NotBlank String firstName,
            @NotBlank String lastName,
            String phone,
            String phoneSecondary,
            String email,
            @NotNull Long serviceId,
            LocalDateTime depositDateTime,
            @NotNull LocalDate expectedPickupDate,
            Integer articleCount,
            BigDecimal discountPercent,
            BigDecimal taxRate,
            String notes,
            List<InvoiceLineRequest> lines,
            boolean validate
    ) {
    }

    /**
     * Stored line as returned to clients, adding its id, lineTotal, the count already picked up
     * and its storage location; the quantity fields are primitive ints and so are never null.
     */
    public record InvoiceLineResponse(
            Long id,
            Long articleTypeId,
            Long articleId,
            Long colorId,
            String brand,
            String observation,
            String designation,
            int quantity,
            BigDecimal unitPrice,
            BigDecimal lineTotal,
            int quantityPickedUp,
            Long storageLocationId,
            String storageLocationLabel
    ) {
    }

    /**
     * Line view for pickup, pairing total, picked-up and remaining quantities with the prices and
     * the storage location.
     */
    public record InvoicePickupLineDto(
            Long invoiceLineId,
            String designation,
            String brand,
            String observation,
            int totalQuantity,
            int quantityPickedUp,
            int remainingQuantity,
            BigDecimal unitPrice,
            BigDecimal lineTotal,
            Long storageLocationId,
            String storageLocationLabel
    ) {
    }

    /**
     * Pickup header combining invoice identity, customer contact, status strings and money totals
     * with the pickup lines.
     */
    public record InvoicePickupDetailsDto(
            Long invoiceId,
            String invoiceNumber,
            String customerName,
            String customerPhone,
            String status,
            String paymentStatus,
            BigDecimal amountTtc,
            BigDecimal amountPaid,
            BigDecimal amountDue,
            List<InvoicePickupLineDto> lines
    ) {
    }

    /**
     * Full invoice view, giving the amounts as pre-tax total, discount rate and amount,
     * post-discount amount, tax rate and amount, tax-inclusive total, and paid and due figures.
     */
    public record InvoiceResponse(
            Long id,
            String invoiceNumber,
            Long customerId,
            String customerName,
            String customerPhone,
            Long serviceId,
            String serviceLabel,
            LocalDateTime depositDateTime,
            LocalDate expectedPickupDate,
            int articleCount,
            BigDecimal amountHt,
            BigDecimal discountPercent,
            BigDecimal discountAmount,
            BigDecimal amountAfterDiscount,
            BigDecimal taxRate,
            BigDecimal taxAmount,
            BigDecimal amountTtc,
            BigDecimal amountPaid,
            BigDecimal amountDue,
            String status,
            String paymentStatus,
            String notes,
            String createdBy,
            List<InvoiceLineResponse> lines
    ) {
    }
}
