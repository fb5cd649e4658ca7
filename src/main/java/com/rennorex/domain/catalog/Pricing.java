/*
 * Holds a site's unit price for one pairing of a service offering and an article type, both
 * declared as required associations.
 */
package com.rennorex.domain.catalog;

import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.ManyToOne;

import java.math.BigDecimal;

@Entity
public class Pricing {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;
    /**
     * Stored as a plain id rather than a Site association, like the other site-scoped entities.
     */
    private Long siteId;
    @ManyToOne(optional = false)
    private ServiceOffering service;
    @ManyToOne(optional = false)
    private ArticleType articleType;
    /**
     * BigDecimal keeps the price exact in decimal; compare prices with compareTo, since equals
     * also checks scale, so 2.5 and 2.50 differ.
     */
    private BigDecimal unitPrice;

    public void setSiteId(Long siteId) { this.siteId = siteId; }
    public void setService(ServiceOffering service) { this.service = service; }
    public void setArticleType(ArticleType articleType) { this.articleType = articleType; }
    public void setUnitPrice(BigDecimal unitPrice) { this.unitPrice = unitPrice; }
}
