/*
 * Read-only holder of an access token and its type; it has no setters.
 */
package com.jaldeza.sdk.domain;

/**
 * The answer of POST /v4/token.
 */
public class Token {
    private String accessToken;
    private String tokenType;

    public String getAccessToken() {
        return accessToken;
    }

    public String getTokenType() {
        return tokenType;
    }
}
