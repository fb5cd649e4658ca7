/*
 * Defines the customer request and response records used by CustomerService.
 */
package com.rennorex.modules.customer.dto;

import jakarta.validation.constraints.NotBlank;

import java.time.Instant;

public final class CustomerDtos {

    public record CustomerResponse(
            Long id, String customerNumber, String firstName, String lastName,
            String phone, String phoneSecondary, String email, String address,
            boolean blacklisted, String blacklistReason, String createdBy, Instant createdAt
    ) {}

    /**
     * Only the two names are validated; blacklisted is a nullable Boolean that the service treats
     * as false when absent.
     */
    public record CustomerRequest(
            @NotBlank String firstName,
            @NotBlank String lastName,
            String phone,
            String phoneSecondary,
            String email,
            String address,
            Boolean blacklisted,
            String blacklistReason
    ) {}

    private CustomerDtos() {}
}
