/*
 * Standard Spring Data JPA repository for pricing rows, keyed by Long id.
 */
package com.rennorex.domain.catalog;

import org.springframework.data.jpa.repository.JpaRepository;

public interface PricingRepository extends JpaRepository<Pricing, Long> {
}
