/*
 * Standard Spring Data JPA repository for articles, keyed by Long id.
 */
package com.rennorex.domain.catalog;

import org.springframework.data.jpa.repository.JpaRepository;

public interface ArticleRepository extends JpaRepository<Article, Long> {
}
