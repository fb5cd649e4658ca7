/*
 * Stores a navigation menu entry: label, path, icon, sort order, active flag, and the set of roles
 * allowed to see it. A self-referencing parent link arranges the entries in a tree. The children
 * list is the inverse side of parent, so a child moves in the tree by calling setParent on it;
 * adding it to getChildren alone is not saved.
 */
package com.rennorex.domain.menu;

import com.rennorex.domain.user.RoleCode;

import jakarta.persistence.ElementCollection;
import jakarta.persistence.Entity;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.OneToMany;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@Entity
public class MenuItem {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;
    private String label;
    private String path;
    private String icon;
    /**
     * Ordering key among siblings; the root-level query sorts by it in ascending order.
     */
    private int sortOrder;
    private boolean active;
    @ManyToOne
    private MenuItem parent;
    @OneToMany(mappedBy = "parent")
    private List<MenuItem> children = new ArrayList<>();
    /**
     * Roles are kept in their own collection table, each stored by enum name, so renaming a
     * RoleCode constant breaks existing rows.
     */
    @ElementCollection
    @Enumerated(EnumType.STRING)
    private Set<RoleCode> allowedRoles = new HashSet<>();

    public Long getId() { return id; }
    public String getLabel() { return label; }
    public void setLabel(String label) { this.label = label; }
    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public int getSortOrder() { return sortOrder; }
    public void setSortOrder(int sortOrder) { this.sortOrder = sortOrder; }
    public boolean isActive() { return active; }
    public void setActive(boolean active) { this.active = active; }
    public void setParent(MenuItem parent) { this.parent = parent; }
    public List<MenuItem> getChildren() { return children; }
    public Set<RoleCode> getAllowedRoles() { return allowedRoles; }
    public void setAllowedRoles(Set<RoleCode> allowedRoles) { this.allowedRoles = allowedRoles; }
}
