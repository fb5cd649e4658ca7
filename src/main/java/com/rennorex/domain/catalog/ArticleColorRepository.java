/*
 * Standard Spring Data JPA repository for article colors, keyed by Long id.
 */
package com.rennorex.domain.catalog;

import org.springframework.data.jpa.repository.JpaRepository;

public interface ArticleColorRepository extends JpaRepository<ArticleColor, Long> {
}
