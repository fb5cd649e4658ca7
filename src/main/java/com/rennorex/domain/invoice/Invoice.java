/*
 * Maps an invoice of one site for reading: its number, customer, deposit time, expected pickup
 * date, article count and amounts. There are only getters, and paymentStatus has none, so Java
 * code here reaches the status only through queries.
 */
package com.rennorex.domain.invoice;

import com.rennorex.domain.customer.Customer;

import jakarta.persistence.Entity;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.ManyToOne;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;

/**
 * Written elsewhere; this project only reads it.
 */
@Entity
public class Invoice {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;
    private Long siteId;
    private String invoiceNumber;
    /**
     * The association is optional by default, so getCustomer can return null.
     */
    @ManyToOne
    private Customer customer;
    private LocalDateTime depositDateTime;
    private LocalDate expectedPickupDate;
    private int articleCount;
    private BigDecimal amountTtc;
    private BigDecimal amountPaid;
    /**
     * The three amounts are separate columns; nothing here derives the amount due from the total
     * and the paid amount, so each is read as stored.
     */
    private BigDecimal amountDue;
    /**
     * Stored as the enum name, so renaming a PaymentStatus constant stops existing rows from
     * loading.
     */
    @Enumerated(EnumType.STRING)
    private PaymentStatus paymentStatus;

    public Long getId() { return id; }
    public String getInvoiceNumber() { return invoiceNumber; }
    public Customer getCustomer() { return customer; }
    public LocalDateTime getDepositDateTime() { return depositDateTime; }
    public LocalDate getExpectedPickupDate() { return expectedPickupDate; }
    public int getArticleCount() { return articleCount; }
    public BigDecimal getAmountTtc() { return amountTtc; }
    public BigDecimal getAmountPaid() { return amountPaid; }
    public BigDecimal getAmountDue() { return amountDue; }
}
