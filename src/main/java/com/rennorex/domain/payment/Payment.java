/*
 * Maps a recorded payment for reading: the customer, when and how much was paid, receipt number,
 * method, reference, operator and notes. Only getters exist; the site id is used in repository
 * queries rather than read in Java.
 */
package com.rennorex.domain.payment;

import com.rennorex.domain.customer.Customer;
import com.rennorex.domain.invoice.Invoice;
import com.rennorex.domain.ironing.IroningInvoice;

import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.ManyToOne;

import java.math.BigDecimal;
import java.time.LocalDateTime;

/**
 * Written elsewhere; this project only reads it. A payment settles an invoice, an ironing invoice or neither.
 */
@Entity
public class Payment {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;
    /**
     * Raw site id that PaymentRepository filters on when it selects a site's payments over a time
     * range.
     */
    private Long siteId;
    /**
     * Both invoice links are nullable, so check each getter for null before following it.
     */
    @ManyToOne
    private Invoice invoice;
    @ManyToOne
    private IroningInvoice ironingInvoice;
    /**
     * Declared non-optional, unlike the two invoice links.
     */
    @ManyToOne(optional = false)
    private Customer customer;
    private LocalDateTime paymentDateTime;
    private String receiptNumber;
    /**
     * Exact decimal amount; add up BigDecimal values with add, not through double.
     */
    private BigDecimal amount;
    private String method;
    private String reference;
    private String operatorName;
    private String notes;

    public Invoice getInvoice() { return invoice; }
    public IroningInvoice getIroningInvoice() { return ironingInvoice; }
    public Customer getCustomer() { return customer; }
    public LocalDateTime getPaymentDateTime() { return paymentDateTime; }
    public String getReceiptNumber() { return receiptNumber; }
    public BigDecimal getAmount() { return amount; }
    public String getMethod() { return method; }
    public String getReference() { return reference; }
    public String getOperatorName() { return operatorName; }
    public String getNotes() { return notes; }
}
