/*
 * Carries the outcome of a text translation: the translated strings, the source and target
 * language ids, the model, the input and output formats, statistics and the request id. Each
 * setter stores its argument and returns this, so a result can be filled in one chained
 * expression, and every field stays null until it is set.
 */
package com.jaldeza.sdk.translate.result;

import com.jaldeza.sdk.translate.responses.TranslationStatistics;

import java.util.List;

public class TranslateTextResult {
    /**
     * Held by reference: the setter stores the caller's list and the getter hands back that same
     * list, so a change made through either side shows in the other.
     */
    private List<String> translation;
    private String inputFormat;
    private String outputFormat;
    private String sourceLanguageId;
    private String targetLanguageId;
    private String model;
    private TranslationStatistics translationStats;
    private String requestId;

    public String getSourceLanguageId() {
        return sourceLanguageId;
    }

    /**
     * Setters do no checks, so null, empty or duplicate values are stored as given.
     */
    public TranslateTextResult setSourceLanguageId(String sourceLanguageId) {
        this.sourceLanguageId = sourceLanguageId;
        return this;
    }

    public String getTargetLanguageId() {
        return targetLanguageId;
    }

    public TranslateTextResult setTargetLanguageId(String targetLanguageId) {
        this.targetLanguageId = targetLanguageId;
        return this;
    }

    public String getModel() {
        return model;
    }

    public TranslateTextResult setModel(String model) {
        this.model = model;
        return this;
    }

    public List<String> getTranslation() {
        return translation;
    }

    public TranslateTextResult setTranslation(List<String> translation) {
        this.translation = translation;
        return this;
    }

    public String getInputFormat() {
        return inputFormat;
    }

    public TranslateTextResult setInputFormat(String inputFormat) {
        this.inputFormat = inputFormat;
        return this;
    }

    public String getOutputFormat() {
        return outputFormat;
    }

    public TranslateTextResult setOutputFormat(String outputFormat) {
        this.outputFormat = outputFormat;
        return this;
    }

    public TranslationStatistics getTranslationStats() {
        return translationStats;
    }

    public TranslateTextResult setTranslationStats(TranslationStatistics translationStats) {
        this.translationStats = translationStats;
        return this;
    }

    public String getRequestId() {
        return requestId;
    }

    public TranslateTextResult setRequestId(String requestId) {
        this.requestId = requestId;
        return this;
    }
}
