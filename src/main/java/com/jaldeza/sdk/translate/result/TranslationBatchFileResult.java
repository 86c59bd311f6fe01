/*
 * Collects per-file translation results in a list that starts empty, so addTranslationResult can
 * append right away without any setup call.
 */
package com.jaldeza.sdk.translate.result;

import java.util.ArrayList;
import java.util.List;

public class TranslationBatchFileResult {
    private List<TranslationFileResult> translationFileResults = new ArrayList<>();

    public List<TranslationFileResult> getTranslationFileResults() {
        return translationFileResults;
    }

    /**
     * Replaces the list itself, so passing null makes a later addTranslationResult throw
     * NullPointerException.
     */
    public TranslationBatchFileResult setTranslationFileResults(List<TranslationFileResult> translationFileResults) {
        this.translationFileResults = translationFileResults;
        return this;
    }

    public TranslationBatchFileResult addTranslationResult(TranslationFileResult translationResult) {
        this.translationFileResults.add(translationResult);
        return this;
    }
}
