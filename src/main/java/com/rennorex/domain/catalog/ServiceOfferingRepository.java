/*
 * Adds a lookup of one service offering by site id and code, empty when none matches.
 */
package com.rennorex.domain.catalog;

import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;

public interface ServiceOfferingRepository extends JpaRepository<ServiceOffering, Long> {
    Optional<ServiceOffering> findBySiteIdAndCode(Long siteId, String code);
}
