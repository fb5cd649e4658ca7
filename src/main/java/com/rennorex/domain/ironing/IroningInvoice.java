/*
 * Maps an ironing invoice to its number and its lines, for reading.
 */
package com.rennorex.domain.ironing;

import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.OneToMany;

import java.util.ArrayList;
import java.util.List;

/**
 * Written elsewhere; this project only reads it.
 */
@Entity
public class IroningInvoice {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;
    private String invoiceNumber;
    /**
     * One-directional mapping through an ironing_invoice_id column in the line table; by the JPA
     * default for collections the lines load lazily, so read them inside a transaction.
     */
    @OneToMany
    @JoinColumn(name = "ironing_invoice_id")
    private List<IroningInvoiceLine> lines = new ArrayList<>();

    public String getInvoiceNumber() { return invoiceNumber; }
    public List<IroningInvoiceLine> getLines() { return lines; }
}
