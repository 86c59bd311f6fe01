/*
 * Holds what comes back when an asynchronous translation is accepted: the request id, the model
 * and the pair. It is read-only, with no setters.
 */
package com.jaldeza.sdk.translate.responses;

/**
 * The answer to a submitted asynchronous translation.
 */
public class AsyncTranslationResponse {
    private String requestId;
    private String model;
    private String sourceLanguageId;
    private String targetLanguageId;

    public String getRequestId() {
        return requestId;
    }

    public String getModel() {
        return model;
    }

    public String getSourceLanguageId() {
        return sourceLanguageId;
    }

    public String getTargetLanguageId() {
        return targetLanguageId;
    }
}
