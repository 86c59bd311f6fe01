/*
 * Gathers the credentials and retry settings a client is built from. Each setter returns this, so
 * a whole configuration fits in one chained expression, as in the example and tests.
 */
package com.jaldeza.sdk.configurations;

import com.jaldeza.sdk.utils.RetryConfiguration;

/**
 * The credentials and the retry settings of a client. A new one carries the default retry settings.
 */
public class ClientConfiguration {
    /**
     * Null until setCredentialsConfiguration is called.
     */
    private CredentialsConfiguration credentialsConfiguration;
    /**
     * Starts with default retry settings, so a caller sets them only to change them, as the tests
     * do with setDelay(10).
     */
    private RetryConfiguration retryConfiguration = new RetryConfiguration();

    public CredentialsConfiguration getCredentialsConfiguration() {
        return credentialsConfiguration;
    }

    public ClientConfiguration setCredentialsConfiguration(CredentialsConfiguration credentialsConfiguration) {
        this.credentialsConfiguration = credentialsConfiguration;
        return this;
    }

    public RetryConfiguration getRetryConfiguration() {
        return retryConfiguration;
    }

    public ClientConfiguration setRetryConfiguration(RetryConfiguration retryConfiguration) {
        this.retryConfiguration = retryConfiguration;
        return this;
    }
}
