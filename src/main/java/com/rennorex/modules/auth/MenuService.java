/*
 * Builds the role-filtered navigation tree for a user and uses that same tree to decide whether a
 * path may be accessed. menusFor reduces the user's roles to a set of codes, loads the active root
 * items in sort order, keeps those that pass allowed, and converts each one recursively with
 * toDto. assertPathAllowed rebuilds the tree on each call and searches it depth-first for an exact
 * path match, so access follows menu visibility.
 */
package com.rennorex.modules.auth;

import com.rennorex.common.exception.ApiException;
import com.rennorex.domain.menu.MenuItem;
import com.rennorex.domain.menu.MenuItemRepository;
import com.rennorex.domain.site.Site;
import com.rennorex.domain.user.AppUser;
import com.rennorex.domain.user.RoleCode;
import com.rennorex.modules.auth.dto.MenuNodeDto;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class MenuService {

    private final MenuItemRepository menuItemRepository;

    public MenuService(MenuItemRepository menuItemRepository) {
        this.menuItemRepository = menuItemRepository;
    }

    @Transactional(readOnly = true)
    public List<MenuNodeDto> menusFor(AppUser user, Site site) {
        // Roles are reduced to their codes once, so allowed can test membership with contains at
        // every level of the recursion.
        Set<RoleCode> roles = user.getRoles().stream().map(r -> r.getCode()).collect(Collectors.toSet());
        boolean isAdmin = roles.contains(RoleCode.ADMIN);

        List<MenuItem> roots = menuItemRepository.findByParentIsNullAndActiveTrueOrderBySortOrderAsc();

        return roots.stream()
                .filter(item -> allowed(item, roles, isAdmin, site))
                .map(item -> toDto(item, roles, isAdmin, site))
                .filter(dto -> dto.path() != null || (dto.children() != null && !dto.children().isEmpty()))
                .toList();
    }

    private MenuNodeDto toDto(MenuItem item, Set<RoleCode> roles, boolean isAdmin, Site site) {
        // Roots arrive active and sorted from the query, but children are filtered for active here
        // and sorted in memory by sortOrder. The recursion repeats this at every depth, so an
        // inactive or disallowed node hides its whole subtree.
        List<MenuNodeDto> children = item.getChildren().stream()
                .filter(MenuItem::isActive)
                .filter(child -> allowed(child, roles, isAdmin, site))
                .sorted((a, b) -> Integer.compare(a.getSortOrder(), b.getSortOrder()))
                .map(child -> toDto(child, roles, isAdmin, site))
                .toList();

        return new MenuNodeDto(
                item.getId(), item.getLabel(), item.getPath(), item.getIcon(),
                item.getSortOrder(), children
        );
    }

    /**
     * A null or empty allowedRoles makes the item visible to everyone, and admins skip the role
     * list. Otherwise one shared role is enough: allowed {MANAGER, CASHIER} with user {CASHIER}
     * gives true.
     */
    private boolean allowed(MenuItem item, Set<RoleCode> roles, boolean isAdmin, Site site) {
        // Role check
        if (item.getAllowedRoles() != null && !item.getAllowedRoles().isEmpty() && !isAdmin) {
            return item.getAllowedRoles().stream().anyMatch(roles::contains);
        }
        return true;
    }

    @Transactional(readOnly = true)
    public void assertPathAllowed(AppUser user, Site site, String path) {
        // A path reachable only through an inactive or disallowed item is refused, because only
        // the visible tree is searched.
        boolean ok = menusFor(user, site).stream()
                .anyMatch(m -> containsPath(m, path));
        if (!ok) {
            throw ApiException.forbidden("Accès refusé à la ressource demandée");
        }
    }

    private boolean containsPath(MenuNodeDto node, String path) {
        // The comparison is exact and case-sensitive with no prefix matching, so "/orders/12" does
        // not match "/orders". A null path throws NullPointerException here.
        if (path.equals(node.path())) return true;
        if (node.children() != null && node.children().stream().anyMatch(c -> containsPath(c, path))) return true;
        return false;
    }
}
