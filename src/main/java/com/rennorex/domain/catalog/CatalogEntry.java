package com.rennorex.domain.catalog;

import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.MappedSuperclass;

/**
 * What every catalog entry of a site holds: its site, a label and an active flag.
 */
@MappedSuperclass
public abstract class CatalogEntry {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;
    private Long siteId;
    private String label;
    private boolean active;

    public void setSiteId(Long siteId) { this.siteId = siteId; }
    public void setLabel(String label) { this.label = label; }
    public void setActive(boolean active) { this.active = active; }
}
