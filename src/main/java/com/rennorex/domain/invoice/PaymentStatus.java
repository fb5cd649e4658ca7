/*
 * Payment states of an invoice, stored by name in Invoice.paymentStatus.
 */
package com.rennorex.domain.invoice;

public enum PaymentStatus {
    UNPAID, DEPOSIT, PAID
}
