/*
 * Request and response records for sites. Only the name is required under validation, and active
 * is a nullable Boolean in requests but a primitive boolean in responses.
 */
package com.rennorex.modules.sites.dto;

import jakarta.validation.constraints.NotBlank;

public final class SiteDtos {
    private SiteDtos() {}

    public record SiteResponse(Long id, String name, String code, String phone, String email, String address, String logoUrl, String activityDomain, boolean active) {}
    public record SiteRequest(@NotBlank(message = "La raison sociale est obligatoire") String name, String code,
                              String phone, String email, String address, String logoUrl, String activityDomain, Boolean active) {}
}
