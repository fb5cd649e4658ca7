/*
 * Catalog entry for an article color, adding a hex code to the shared fields.
 */
package com.rennorex.domain.catalog;

import jakarta.persistence.Entity;

@Entity
public class ArticleColor extends CatalogEntry {

    private String hexCode;

    public void setHexCode(String hexCode) { this.hexCode = hexCode; }
}
