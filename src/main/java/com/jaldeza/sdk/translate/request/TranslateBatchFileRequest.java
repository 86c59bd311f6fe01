/*
 * Describes a folder translation: the input folder, the output folder, one language pair and one
 * model. Each value is set through a setter that returns this and read back through its getter.
 */
package com.jaldeza.sdk.translate.request;

/**
 * A folder whose files are each translated into the output folder under the same name.
 */
public class TranslateBatchFileRequest {
    /**
     * The tests show that a folder that does not exist makes translateBatchFile throw an
     * IOException for the whole batch.
     */
    private String inputBatchPath;
    /**
     * The tests read each translation from here under its input name, such as a.txt and b.html.
     */
    private String outputBatchPath;
    /**
     * One pair applies to every file in the folder; no file can choose its own.
     */
    private String sourceLanguageId;
    private String targetLanguageId;
    /**
     * Unlike TranslateFileRequest, this request has no input format and no dictionary list, so
     * neither can be given for a batch.
     */
    private String model;

    public String getInputBatchPath() {
        return inputBatchPath;
    }

    public TranslateBatchFileRequest setInputBatchPath(String inputBatchPath) {
        this.inputBatchPath = inputBatchPath;
        return this;
    }

    public String getOutputBatchPath() {
        return outputBatchPath;
    }

    public TranslateBatchFileRequest setOutputBatchPath(String outputBatchPath) {
        this.outputBatchPath = outputBatchPath;
        return this;
    }

    public String getSourceLanguageId() {
        return sourceLanguageId;
    }

    public TranslateBatchFileRequest setSourceLanguageId(String sourceLanguageId) {
        this.sourceLanguageId = sourceLanguageId;
        return this;
    }

    public String getTargetLanguageId() {
        return targetLanguageId;
    }

    public TranslateBatchFileRequest setTargetLanguageId(String targetLanguageId) {
        this.targetLanguageId = targetLanguageId;
        return this;
    }

    public String getModel() {
        return model;
    }

    public TranslateBatchFileRequest setModel(String model) {
        this.model = model;
        return this;
    }
}
