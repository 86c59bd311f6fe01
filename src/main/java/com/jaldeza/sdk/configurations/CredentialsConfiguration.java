/*
 * Holds a client id and secret, both null until set. Each setter returns this so the two calls
 * chain.
 */
package com.jaldeza.sdk.configurations;

public class CredentialsConfiguration {
    private String clientId;
    private String clientSecret;

    public String getClientId() {
        return clientId;
    }

    public CredentialsConfiguration setClientId(String clientId) {
        this.clientId = clientId;
        return this;
    }

    public String getClientSecret() {
        return clientSecret;
    }

    public CredentialsConfiguration setClientSecret(String clientSecret) {
        this.clientSecret = clientSecret;
        return this;
    }
}
