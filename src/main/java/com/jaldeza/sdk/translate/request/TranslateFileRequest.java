/*
 * Describes a single file translation: its source path, an optional output path, the pair, the
 * model, and optionally an input format and dictionaries. The tests show two outcomes. With an
 * output path the translation is written there. With a null one, getFileContent returns it as a
 * stream, which the tests close.
 */
package com.jaldeza.sdk.translate.request;

import java.util.List;

/**
 * A file to translate. Without an output file the result holds the translation as a stream.
 */
public class TranslateFileRequest {
    /**
     * The tests show that a path to a missing file makes translateFile throw an IOException.
     */
    private String inputFile;
    /**
     * The test sets this back to null on the same request, which switches that request to a
     * streamed result.
     */
    private String outputFile;
    /**
     * The tests pass two-letter codes (en, fr) and read three-letter ones (eng, fra) back from the
     * result.
     */
    private String sourceLanguageId;
    private String targetLanguageId;
    private String model;
    /**
     * Left null in the example and tests; the result then reports the format that matches the
     * extension, plain for a .txt file.
     */
    private String inputFormat;
    /**
     * Null unless set; neither the example nor the tests set it.
     */
    private List<String> dictionaries;

    public String getInputFile() {
        return inputFile;
    }

    public TranslateFileRequest setInputFile(String inputFile) {
        this.inputFile = inputFile;
        return this;
    }

    public String getOutputFile() {
        return outputFile;
    }

    public TranslateFileRequest setOutputFile(String outputFile) {
        this.outputFile = outputFile;
        return this;
    }

    public String getSourceLanguageId() {
        return sourceLanguageId;
    }

    public TranslateFileRequest setSourceLanguageId(String sourceLanguageId) {
        this.sourceLanguageId = sourceLanguageId;
        return this;
    }

    public String getTargetLanguageId() {
        return targetLanguageId;
    }

    public TranslateFileRequest setTargetLanguageId(String targetLanguageId) {
        this.targetLanguageId = targetLanguageId;
        return this;
    }

    public String getModel() {
        return model;
    }

    public TranslateFileRequest setModel(String model) {
        this.model = model;
        return this;
    }

    public String getInputFormat() {
        return inputFormat;
    }

    public TranslateFileRequest setInputFormat(String inputFormat) {
        this.inputFormat = inputFormat;
        return this;
    }

    public List<String> getDictionaries() {
        return dictionaries;
    }

    public TranslateFileRequest setDictionaries(List<String> dictionaries) {
        this.dictionaries = dictionaries;
        return this;
    }
}
