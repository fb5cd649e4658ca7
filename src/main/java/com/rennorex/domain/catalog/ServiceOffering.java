/*
 * Catalog entry for a service, adding a code and a description; offerings are looked up by site
 * and code.
 */
package com.rennorex.domain.catalog;

import jakarta.persistence.Entity;

@Entity
public class ServiceOffering extends CatalogEntry {

    private String code;
    private String description;

    public void setCode(String code) { this.code = code; }
    public void setDescription(String description) { this.description = description; }
}
