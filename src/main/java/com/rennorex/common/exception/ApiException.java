/*
 * Gives services one exception type that carries an HTTP status, with shortcuts for 404 and 403
 * responses.
 */
package com.rennorex.common.exception;

import org.springframework.http.HttpStatus;
import org.springframework.web.server.ResponseStatusException;

/**
 * Answered with its status, the message in the error body.
 */
public class ApiException extends ResponseStatusException {

    public ApiException(HttpStatus status, String message) { super(status, message); }

    public static ApiException notFound(String message) { return new ApiException(HttpStatus.NOT_FOUND, message); }

    /**
     * TenantContext throws this when site-scoped code runs without a bound site.
     */
    public static ApiException forbidden(String message) { return new ApiException(HttpStatus.FORBIDDEN, message); }
}
