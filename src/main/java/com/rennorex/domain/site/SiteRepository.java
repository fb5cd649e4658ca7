/*
 * Standard Spring Data JPA repository for sites, keyed by Long id.
 */
package com.rennorex.domain.site;

import org.springframework.data.jpa.repository.JpaRepository;

public interface SiteRepository extends JpaRepository<Site, Long> {
}
