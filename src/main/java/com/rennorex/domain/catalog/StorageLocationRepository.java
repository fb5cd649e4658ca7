/*
 * Standard Spring Data JPA repository for storage locations, keyed by Long id.
 */
package com.rennorex.domain.catalog;

import org.springframework.data.jpa.repository.JpaRepository;

public interface StorageLocationRepository extends JpaRepository<StorageLocation, Long> {
}
