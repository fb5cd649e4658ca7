/*
 * Stores one audit record: the site, the acting username, an action with its description, and the
 * type and id of the entity it concerns.
 */
package com.rennorex.domain.audit;

import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;

import java.time.Instant;

@Entity
public class AuditEntry {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;
    private Long siteId;
    private String username;
    private String action;
    private String description;
    private String entityType;
    private Long entityId;
    private Instant createdAt;

    /**
     * JPA needs a no-argument constructor to load rows; application code uses the full
     * constructor.
     */
    protected AuditEntry() {}

    public AuditEntry(Long siteId, String username, String action, String description, String entityType, Long entityId) {
        this.siteId = siteId;
        this.username = username;
        this.action = action;
        this.description = description;
        this.entityType = entityType;
        this.entityId = entityId;
        // The timestamp is taken when the entry is built, not when it is flushed to the database.
        this.createdAt = Instant.now();
    }
}
