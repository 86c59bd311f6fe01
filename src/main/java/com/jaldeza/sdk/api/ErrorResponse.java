package com.jaldeza.sdk.api;

/**
 * One error of an API answer, as {"code": .., "message": ..}.
 */
public class ErrorResponse {
    private int code;
    private String message;

    public ErrorResponse(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
