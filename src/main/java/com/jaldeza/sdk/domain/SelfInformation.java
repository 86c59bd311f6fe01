package com.jaldeza.sdk.domain;

/**
 * The answer of GET /v4/accounts/api-credentials/self.
 */
public class SelfInformation {
    private long accountId;

    public long getAccountId() {
        return accountId;
    }
}
