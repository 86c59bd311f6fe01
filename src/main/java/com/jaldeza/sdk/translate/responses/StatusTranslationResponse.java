/*
 * Holds one poll answer for an asynchronous translation: its status, any errors, the input and
 * output formats, and the statistics once translated.
 */
package com.jaldeza.sdk.translate.responses;

import com.jaldeza.sdk.api.ErrorResponse;

import java.util.List;

/**
 * The status of an asynchronous translation: INIT, TRANSLATING, DONE, FAILED or CANCELLED.
 */
public class StatusTranslationResponse {
    /**
     * The tests show that a FAILED status becomes a TranslationException carrying this value and
     * the errors below.
     */
    private String translationStatus;
    private List<ErrorResponse> errors;
    private String inputFormat;
    private String outputFormat;
    private TranslationStatistics translationStats;

    public String getTranslationStatus() {
        return translationStatus;
    }

    public List<ErrorResponse> getErrors() {
        return errors;
    }

    public String getInputFormat() {
        return inputFormat;
    }

    public String getOutputFormat() {
        return outputFormat;
    }

    public TranslationStatistics getTranslationStats() {
        return translationStats;
    }
}
