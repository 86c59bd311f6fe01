/*
 * Holds read-only word and character counts for the input and the translation. Being int fields,
 * any count that is never filled reads as 0.
 */
package com.jaldeza.sdk.translate.responses;

/**
 * The word and character counts of a translation's input and output.
 */
public class TranslationStatistics {
    /**
     * Each segment Sentence i of a long text has six words, so the tests' 500 segments give 6 x
     * 500 = 3000.
     */
    private int inputWordCount;
    private int inputCharacterCount;
    private int translationWordCount;
    private int translationCharacterCount;

    public int getInputWordCount() {
        return inputWordCount;
    }

    public int getInputCharacterCount() {
        return inputCharacterCount;
    }

    public int getTranslationWordCount() {
        return translationWordCount;
    }

    public int getTranslationCharacterCount() {
        return translationCharacterCount;
    }
}
