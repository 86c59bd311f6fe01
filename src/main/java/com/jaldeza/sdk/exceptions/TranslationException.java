/*
 * Carries the final status, request id and errors of an asynchronous translation that did not
 * succeed. Extending IOException lets it share a catch with SdlMtException.
 */
package com.jaldeza.sdk.exceptions;

import com.jaldeza.sdk.api.ErrorResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * An asynchronous translation that did not end as DONE.
 */
public class TranslationException extends IOException {
    private final String status;
    private final String requestId;
    private final List<ErrorResponse> errors;

    public TranslationException(String status, String requestId) {
        // Passes an empty list rather than null, so getErrors gives an empty list and the message
        // has no error part.
        this(status, requestId, new ArrayList<>());
    }

    public TranslationException(String status, String requestId, List<ErrorResponse> errors) {
        // For example, FAILED for request r1 with one error reads Translation r1 ended as FAILED:
        // 400 Language pair not supported.
        super("Translation " + requestId + " ended as " + status + SdlMtException.describe(errors));
        this.status = status;
        this.requestId = requestId;
        this.errors = errors;
    }

    public String getStatus() {
        return status;
    }

    public String getRequestId() {
        return requestId;
    }

    public List<ErrorResponse> getErrors() {
        return errors;
    }
}
