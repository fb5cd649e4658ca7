/*
 * Stores an application user: a unique, required username, contact and name fields, an enabled
 * flag, and the roles and sites granted to it. Spring Security reads it through UserPrincipal,
 * which takes the password, the enabled flag and the role codes from here.
 */
package com.rennorex.domain.user;

import com.rennorex.domain.site.Site;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.ManyToMany;

import java.util.HashSet;
import java.util.Set;

/**
 * Roles and sites are loaded with the user: it outlives the session that loads it at authentication.
 */
@Entity
public class AppUser {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;
    /**
     * Unique and non-null, so findByUsername returns at most one user at login.
     */
    @Column(unique = true, nullable = false)
    private String username;
    private String email;
    /**
     * Must hold a BCrypt hash, since SecurityConfig's PasswordEncoder is BCrypt; a plain value
     * here never matches.
     */
    private String password;
    private String firstName;
    private String lastName;
    private boolean enabled;
    @ManyToMany(fetch = FetchType.EAGER)
    private Set<Role> roles = new HashSet<>();
    /**
     * The sites granted to the user; TenantFilter accepts an X-Site-Id header only when it matches
     * one of these ids.
     */
    @ManyToMany(fetch = FetchType.EAGER)
    private Set<Site> sites = new HashSet<>();

    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }
    public void setEmail(String email) { this.email = email; }
    public String getPassword() { return password; }
    public void setPassword(String password) { this.password = password; }
    public String getFirstName() { return firstName; }
    public void setFirstName(String firstName) { this.firstName = firstName; }
    public String getLastName() { return lastName; }
    public void setLastName(String lastName) { this.lastName = lastName; }
    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public Set<Role> getRoles() { return roles; }
    public void setRoles(Set<Role> roles) { this.roles = roles; }
    public Set<Site> getSites() { return sites; }
    public void setSites(Set<Site> sites) { this.sites = sites; }
}
