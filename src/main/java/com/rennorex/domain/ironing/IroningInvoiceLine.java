/*
 * One line of an ironing invoice, read for its quantity; its link to the invoice exists only as
 * the ironing_invoice_id join column.
 */
package com.rennorex.domain.ironing;

import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;

@Entity
public class IroningInvoiceLine {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;
    private int quantity;

    public int getQuantity() { return quantity; }
}
