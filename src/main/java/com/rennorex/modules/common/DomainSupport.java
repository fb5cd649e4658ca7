/*
 * Gives domain services the current tenant site, the authenticated user, an operator display name
 * and dated business numbers. The site comes from TenantContext and is loaded through
 * SiteRepository; the user comes from the Spring Security context.
 */
package com.rennorex.modules.common;

import com.rennorex.common.exception.ApiException;
import com.rennorex.domain.site.Site;
import com.rennorex.domain.site.SiteRepository;
import com.rennorex.domain.user.AppUser;
import com.rennorex.security.UserPrincipal;
import com.rennorex.tenant.TenantContext;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Component;

/**
 * Few helpers shared across domain modules: current site / user, number generation.
 */
@Component
public class DomainSupport {

    private final SiteRepository siteRepository;

    public DomainSupport(SiteRepository siteRepository) {
        this.siteRepository = siteRepository;
    }

    /**
     * Delegates to TenantContext, so the calling thread must have a tenant site set.
     */
    public Long siteId() { return TenantContext.requireSiteId(); }

    public Site currentSite() {
        // A site id with no matching row becomes a not-found ApiException rather than an empty
        // Optional.
        return siteRepository.findById(siteId())
                .orElseThrow(() -> ApiException.notFound("Site introuvable"));
    }

    public AppUser currentUser() {
        Authentication auth = SecurityContextHolder.getContext().getAuthentication();
        // A principal of any other type, such as an anonymous one, is treated the same as no
        // authentication.
        if (auth == null || !(auth.getPrincipal() instanceof UserPrincipal up)) {
            throw ApiException.forbidden("Utilisateur non authentifié");
        }
        return up.getUser();
    }

    /**
     * Any exception from currentUser falls back to the TenantContext username, then to "system",
     * so this never throws for a missing login.
     */
    public String operatorName() {
        try {
            AppUser user = currentUser();
            return user.getFirstName() + " " + user.getLastName();
        } catch (Exception ex) {
            return TenantContext.getUsername() != null ? TenantContext.getUsername() : "system";
        }
    }

    /** Format: PREFIX-YYYYMMDD-XXXXX */
    public String nextNumber(String prefix, long sequence) {
        // BASIC_ISO_DATE gives yyyyMMdd, taken from the system default time zone.
        String date = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);
        // The sequence is zero-padded to at least five digits: prefix "CLI" with sequence 42 gives
        // "CLI-<yyyyMMdd>-00042", while 123456 keeps all six digits.
        return prefix + "-" + date + "-" + String.format("%05d", sequence);
    }
}
