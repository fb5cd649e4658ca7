/*
 * Catalog entry for a storage location, adding a row code to the shared fields.
 */
package com.rennorex.domain.catalog;

import jakarta.persistence.Entity;

@Entity
public class StorageLocation extends CatalogEntry {

    private String rowCode;

    public void setRowCode(String rowCode) { this.rowCode = rowCode; }
}
