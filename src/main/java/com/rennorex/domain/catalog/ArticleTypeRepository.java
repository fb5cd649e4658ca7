/*
 * Standard Spring Data JPA repository for article types, keyed by Long id.
 */
package com.rennorex.domain.catalog;

import org.springframework.data.jpa.repository.JpaRepository;

public interface ArticleTypeRepository extends JpaRepository<ArticleType, Long> {
}
