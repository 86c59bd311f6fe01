/*
 * Holds the account's dictionaries, each with an id, a name and a source and target language id.
 * It has no setters.
 */
package com.jaldeza.sdk.translate.responses;

import java.util.List;

/**
 * The account's dictionaries.
 */
public class DictionariesResult {
    private List<Dictionary> dictionaries;

    public List<Dictionary> getDictionaries() {
        return dictionaries;
    }

    /**
     * One dictionary entry; the tests compare ids and expect dict-1 then dict-2 in that order.
     */
    public static class Dictionary {
        private String dictionaryId;
        private String name;
        private String sourceLanguageId;
        private String targetLanguageId;

        public String getDictionaryId() {
            return dictionaryId;
        }

        public String getName() {
            return name;
        }

        public String getSourceLanguageId() {
            return sourceLanguageId;
        }

        public String getTargetLanguageId() {
            return targetLanguageId;
        }
    }
}
