/*
 * Catalog entry for an article, declared to need an ArticleType, and sharing site, label and
 * active flag with other entries.
 */
package com.rennorex.domain.catalog;

import jakarta.persistence.Entity;
import jakarta.persistence.ManyToOne;

@Entity
public class Article extends CatalogEntry {

    @ManyToOne(optional = false)
    private ArticleType articleType;

    public void setArticleType(ArticleType articleType) { this.articleType = articleType; }
}
