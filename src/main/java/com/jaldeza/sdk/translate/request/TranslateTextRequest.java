/*
 * Holds the segments to translate together with their language pair and model. Each setter returns
 * this so a request is built in one expression.
 */
package com.jaldeza.sdk.translate.request;

import java.util.List;

/**
 * The body of a text translation: its getters are the JSON fields sent to the API.
 */
public class TranslateTextRequest {
    /**
     * Each element is one segment, and the result gives one translation per element in the same
     * order. The tests choose between the synchronous and the polled path by the serialized size
     * of this list, against a 10 000-byte limit. Text outside Latin-1 must survive the trip.
     */
    private List<String> input;
    private String sourceLanguageId;
    private String targetLanguageId;
    private String model;

    public List<String> getInput() {
        return input;
    }

    public TranslateTextRequest setInput(List<String> input) {
        this.input = input;
        return this;
    }

    public String getSourceLanguageId() {
        return sourceLanguageId;
    }

    public TranslateTextRequest setSourceLanguageId(String sourceLanguageId) {
        this.sourceLanguageId = sourceLanguageId;
        return this;
    }

    public String getTargetLanguageId() {
        return targetLanguageId;
    }

    public TranslateTextRequest setTargetLanguageId(String targetLanguageId) {
        this.targetLanguageId = targetLanguageId;
        return this;
    }

    public String getModel() {
        return model;
    }

    public TranslateTextRequest setModel(String model) {
        this.model = model;
        return this;
    }
}
