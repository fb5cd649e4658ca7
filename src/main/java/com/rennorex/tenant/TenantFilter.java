/*
 * Runs once per request, after Basic authentication has put the principal in the security context.
 * When the X-Site-Id header and a UserPrincipal are both present, the header must name one of the
 * user's sites: a match stores the site and username in TenantContext for the rest of the request,
 * and a mismatch ends it with 403. Requests without the header or without an authenticated user
 * pass through with no site bound.
 */
package com.rennorex.tenant;

import com.rennorex.domain.user.AppUser;
import com.rennorex.security.UserPrincipal;

import jakarta.servlet.FilterChain;
import jakarta.servlet.ServletException;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;

import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.web.filter.OncePerRequestFilter;

/**
 * Binds the request to the site of its X-Site-Id header, which must be one of the user's sites.
 */
public class TenantFilter extends OncePerRequestFilter {

    @Override
    protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response, FilterChain chain)
            throws ServletException, IOException {
        String header = request.getHeader("X-Site-Id");
        Authentication auth = SecurityContextHolder.getContext().getAuthentication();
        if (header != null && auth != null && auth.getPrincipal() instanceof UserPrincipal up) {
            AppUser user = up.getUser();
            // The ids are compared as strings, so a header of 07 matches no site and is refused,
            // even though it would parse to 7.
            if (user.getSites().stream().noneMatch(s -> s.getId().toString().equals(header))) {
                response.sendError(HttpServletResponse.SC_FORBIDDEN, "Site non autorisé pour cet utilisateur");
                return;
            }
            TenantContext.set(Long.valueOf(header), user.getUsername());
        }
        try {
            chain.doFilter(request, response);
        } finally {
            // Cleared in finally, so even a failed request leaves no site on the thread for the
            // next one.
            TenantContext.clear();
        }
    }
}
