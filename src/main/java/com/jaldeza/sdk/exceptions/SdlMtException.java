/*
 * Reports an HTTP answer with an unexpected status. It keeps the status, the errors parsed from
 * the body and the Trace-ID header, and builds its message from all three. Because it extends
 * IOException, callers catching IOException get it too.
 */
package com.jaldeza.sdk.exceptions;

import com.jaldeza.sdk.api.ErrorResponse;

import java.io.IOException;
import java.util.List;
import java.util.stream.Collectors;

/**
 * An API call answered with an unexpected status.
 */
public class SdlMtException extends IOException {
    private final int status;
    private final List<ErrorResponse> errors;
    private final String traceId;

    public SdlMtException(int status, List<ErrorResponse> errors, String traceId) {
        // For example, status 404, trace-1 and one error give the message Status 404 (Trace-ID
        // trace-1): 40401 No such request.
        super("Status " + status + " (Trace-ID " + traceId + ")" + describe(errors));
        this.status = status;
        this.errors = errors;
        this.traceId = traceId;
    }

    /**
     * Package-visible so TranslationException can reuse it. A null or empty list gives "", and
     * otherwise the errors are joined after a colon, e.g. "; 40401 No such request" for one error,
     * with each further error after a "; ".
     */
    static String describe(List<ErrorResponse> errors) {
        if (errors == null || errors.isEmpty()) {
            return "";
        }
        return errors.stream().map(e -> e.getCode() + " " + e.getMessage()).collect(Collectors.joining("; ", ": ", ""));
    }

    public int getStatus() {
        return status;
    }

    public List<ErrorResponse> getErrors() {
        return errors;
    }

    public String getTraceId() {
        return traceId;
    }
}
