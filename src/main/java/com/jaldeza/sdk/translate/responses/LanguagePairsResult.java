/*
 * Holds the language pairs of the subscription, each with a source id, a target id and a model. It
 * is read-only.
 */
package com.jaldeza.sdk.translate.responses;

import java.util.List;

/**
 * The language pairs of the account's subscription.
 */
public class LanguagePairsResult {
    private List<LanguagePair> languagePairs;

    public List<LanguagePair> getLanguagePairs() {
        return languagePairs;
    }

    /**
     * The tests read three-letter ids here, eng and fra with the model generic, in the order the
     * server lists them.
     */
    public static class LanguagePair {
        private String sourceLanguageId;
        private String targetLanguageId;
        private String model;

        public String getSourceLanguageId() {
            return sourceLanguageId;
        }

        public String getTargetLanguageId() {
            return targetLanguageId;
        }

        public String getModel() {
            return model;
        }
    }
}
