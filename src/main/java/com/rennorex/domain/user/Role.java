/*
 * Stores a role, identified by a unique RoleCode kept by name, with a display label.
 */
package com.rennorex.domain.user;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;

@Entity
public class Role {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;
    @Enumerated(EnumType.STRING)
    @Column(unique = true)
    private RoleCode code;
    private String label;

    /**
     * UserPrincipal turns this code into an authority with a ROLE_ prefix, so MANAGER becomes
     * ROLE_MANAGER.
     */
    public RoleCode getCode() { return code; }
    public void setCode(RoleCode code) { this.code = code; }
    public void setLabel(String label) { this.label = label; }
}
