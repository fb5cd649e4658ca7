/*
 * Writes an audit entry stamped with the current site and operator name from DomainSupport, plus
 * the caller's action, description and entity reference.
 */
package com.rennorex.modules.audit;

import com.rennorex.domain.audit.AuditEntry;
import com.rennorex.domain.audit.AuditEntryRepository;
import com.rennorex.modules.common.DomainSupport;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Records who did what on the current site.
 */
@Service
public class AuditService {

    private final AuditEntryRepository repository;
    private final DomainSupport domainSupport;

    public AuditService(AuditEntryRepository repository, DomainSupport domainSupport) {
        this.repository = repository;
        this.domainSupport = domainSupport;
    }

    /**
     * Each call saves one row, either in a new transaction or in the caller's, if one is already
     * open.
     */
    @Transactional
    public void log(String action, String description, String entityType, Long entityId) {
        repository.save(new AuditEntry(domainSupport.siteId(), domainSupport.operatorName(),
                action, description, entityType, entityId));
    }
}
