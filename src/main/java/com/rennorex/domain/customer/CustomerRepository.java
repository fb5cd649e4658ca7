/*
 * Customer repository with specification-based search, a count per site, and a lookup that finds a
 * customer only if it belongs to the given site.
 */
package com.rennorex.domain.customer;

import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

public interface CustomerRepository extends JpaRepository<Customer, Long>, JpaSpecificationExecutor<Customer> {
    long countBySiteId(Long siteId);
    Optional<Customer> findByIdAndSiteId(Long id, Long siteId);
}
