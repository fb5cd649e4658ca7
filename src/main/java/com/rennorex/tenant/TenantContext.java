/*
 * Keeps the current request's site id and username in thread-local slots, readable from any code
 * running on the same thread.
 */
package com.rennorex.tenant;

import com.rennorex.common.exception.ApiException;

/**
 * Site and username of the current request, set and cleared by TenantFilter.
 */
public final class TenantContext {

    private static final ThreadLocal<Long> SITE_ID = new ThreadLocal<>();
    private static final ThreadLocal<String> USERNAME = new ThreadLocal<>();

    private TenantContext() {}

    public static void set(Long siteId, String username) {
        SITE_ID.set(siteId);
        USERNAME.set(username);
    }

    /**
     * remove, rather than set to null, so a pooled thread carries nothing into its next request.
     */
    public static void clear() {
        SITE_ID.remove();
        USERNAME.remove();
    }

    /**
     * Throws 403 when no site is bound, for instance when the X-Site-Id header was missing.
     */
    public static Long requireSiteId() {
        if (SITE_ID.get() == null) throw ApiException.forbidden("Aucun site sélectionné (en-tête X-Site-Id)");
        return SITE_ID.get();
    }

    public static String getUsername() { return USERNAME.get(); }
}
