/*
 * Carries the outcome of translating one file: the translated content as a stream, plus the
 * language ids, model, request id, formats and statistics. Setters store their argument and return
 * this for chaining. No field is checked, so each one stays null until it is set.
 */
package com.jaldeza.sdk.translate.result;

import com.jaldeza.sdk.translate.responses.TranslationStatistics;

import java.io.InputStream;

public class TranslationFileResult {
    /**
     * Only the reference is kept: this class neither reads nor closes the stream, so whoever calls
     * getFileContent is in charge of reading it and closing it.
     */
    private InputStream fileContent;
    private String sourceLanguageId;
    private String targetLanguageId;
    private String model;
    private String requestId;
    private String inputFormat;
    private String outputFormat;
    private TranslationStatistics translationStats;

    public InputStream getFileContent() {
        return fileContent;
    }

    public TranslationFileResult setFileContent(InputStream fileContent) {
        this.fileContent = fileContent;
        return this;
    }

    public String getSourceLanguageId() {
        return sourceLanguageId;
    }

    public TranslationFileResult setSourceLanguageId(String sourceLanguageId) {
        this.sourceLanguageId = sourceLanguageId;
        return this;
    }

    public String getTargetLanguageId() {
        return targetLanguageId;
    }

    public TranslationFileResult setTargetLanguageId(String targetLanguageId) {
        this.targetLanguageId = targetLanguageId;
        return this;
    }

    public String getModel() {
        return model;
    }

    public TranslationFileResult setModel(String model) {
        this.model = model;
        return this;
    }

    public String getRequestId() {
        return requestId;
    }

    public TranslationFileResult setRequestId(String requestId) {
        this.requestId = requestId;
        return this;
    }

    public String getInputFormat() {
        return inputFormat;
    }

    public TranslationFileResult setInputFormat(String inputFormat) {
        this.inputFormat = inputFormat;
        return this;
    }

    public String getOutputFormat() {
        return outputFormat;
    }

    public TranslationFileResult setOutputFormat(String outputFormat) {
        this.outputFormat = outputFormat;
        return this;
    }

    public TranslationStatistics getTranslationStats() {
        return translationStats;
    }

    /**
     * The statistics object is stored by reference, so later changes to it show through
     * getTranslationStats.
     */
    public TranslationFileResult setTranslationStats(TranslationStatistics translationStats) {
        this.translationStats = translationStats;
        return this;
    }
}
