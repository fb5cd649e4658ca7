/*
 * Groups the request and response records for catalog entities: services, pricing, locations,
 * colors, article types and articles. Request records carry Bean Validation constraints and take
 * active as a nullable Boolean, while response records report a primitive boolean.
 */
package com.rennorex.modules.catalog.dto;

import jakarta.validation.constraints.NotBlank;
import jakarta.validation.constraints.NotNull;

import java.math.BigDecimal;

/**
 * Acts only as a namespace for the nested records; the private constructor prevents instances.
 */
public final class CatalogDtos {

    // ================== SERVICES ==================
    public record ServiceResponse(Long id, String code, String label, String description, boolean active) {}
    public record ServiceRequest(@NotBlank(message = "Le code est obligatoire") String code,
            @NotBlank(message = "Le libellé est obligatoire") String label, String description, Boolean active) {}

    // ================== PRICING ==================
    public record PricingResponse(Long id, Long serviceId, String serviceLabel, Long articleTypeId, String articleTypeLabel, BigDecimal unitPrice) {}
    /**
     * Only presence is checked, so a zero or negative unitPrice passes validation.
     */
    public record PricingRequest(@NotNull Long serviceId, @NotNull Long articleTypeId, @NotNull BigDecimal unitPrice) {}

    // ================== LOCATIONS ==================
    public record LocationResponse(Long id, String rowCode, String label, boolean active) {}
    public record LocationRequest(@NotBlank String rowCode, @NotBlank String label, Boolean active) {}

    // ================== COLORS ==================
    public record ColorResponse(Long id, String label, String hexCode, boolean active) {}
    /**
     * hexCode has no constraint, so null or any format is accepted.
     */
    public record ColorRequest(@NotBlank String label, String hexCode, Boolean active) {}

    // ================== ARTICLE TYPES ==================
    public record ArticleTypeResponse(Long id, String label, String description, boolean active) {}
    public record ArticleTypeRequest(@NotBlank String label, String description, Boolean active) {}

    // ================== ARTICLE CATALOG ==================
    public record ArticleResponse(Long id, Long articleTypeId, String articleTypeLabel, String label, boolean active) {}
    /**
     * articleTypeId must be present, but whether it refers to an existing type is not checked at
     * this level.
     */
    public record ArticleRequest(@NotNull Long articleTypeId, @NotBlank String label, Boolean active) {}

    private CatalogDtos() {}
}
