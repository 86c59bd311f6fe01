package com.jaldeza.sdk.api;

import java.util.ArrayList;
import java.util.List;

/**
 * The error body of an API answer, as {"errors": [..]}. Empty when the body held none.
 */
public class ErrorListResponse {
    private List<ErrorResponse> errors = new ArrayList<>();

    public List<ErrorResponse> getErrors() {
        return errors;
    }
}
