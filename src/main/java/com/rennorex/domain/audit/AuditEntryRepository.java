/*
 * Stores audit entries through the standard Spring Data JPA operations, keyed by Long id.
 */
package com.rennorex.domain.audit;

import org.springframework.data.jpa.repository.JpaRepository;

public interface AuditEntryRepository extends JpaRepository<AuditEntry, Long> {
}
