/*
 * Adapts an AppUser to Spring Security's UserDetails, exposing its username, password, enabled
 * flag and roles as authorities, and keeps the entity reachable through getUser for TenantFilter's
 * site check.
 */
package com.rennorex.security;

import com.rennorex.domain.user.AppUser;

import java.util.Collection;

import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.security.core.userdetails.UserDetails;

/**
 * The authenticated user of a request, as Spring Security holds it.
 */
public class UserPrincipal implements UserDetails {

    private final AppUser user;

    public UserPrincipal(AppUser user) {
        this.user = user;
    }

    public AppUser getUser() { return user; }

    @Override
    public Collection<? extends GrantedAuthority> getAuthorities() {
        // Each role code gets the ROLE_ prefix, so ACCOUNTANT becomes ROLE_ACCOUNTANT and matches
        // hasRole checks.
        return user.getRoles().stream().map(r -> new SimpleGrantedAuthority("ROLE_" + r.getCode())).toList();
    }

    @Override
    public String getPassword() { return user.getPassword(); }

    @Override
    public String getUsername() { return user.getUsername(); }

    @Override
    public boolean isEnabled() { return user.isEnabled(); }
}
