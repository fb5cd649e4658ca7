/*
 * Catalog entry naming an article type, referenced by articles and pricing rows.
 */
package com.rennorex.domain.catalog;

import jakarta.persistence.Entity;

@Entity
public class ArticleType extends CatalogEntry {
}
