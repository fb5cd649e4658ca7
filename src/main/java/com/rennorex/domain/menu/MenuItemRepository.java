/*
 * Finds the active top-level menu items in ascending sort order, and a single item by its path.
 */
package com.rennorex.domain.menu;

import java.util.List;
import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;

public interface MenuItemRepository extends JpaRepository<MenuItem, Long> {
    List<MenuItem> findByParentIsNullAndActiveTrueOrderBySortOrderAsc();
    Optional<MenuItem> findByPath(String path);
}
