/*
 * Declares the machine translation operations a client offers: translating plain text, single
 * files and batches of files, and listing the supported language pairs and dictionaries. Each
 * translate call takes a request object and returns its own result type. Because it extends
 * AutoCloseable, implementations can be closed after use, for example in try-with-resources.
 */
package com.jaldeza.sdk;

import com.jaldeza.sdk.translate.request.TranslateBatchFileRequest;
import com.jaldeza.sdk.translate.request.TranslateFileRequest;
import com.jaldeza.sdk.translate.request.TranslateTextRequest;
import com.jaldeza.sdk.translate.responses.DictionariesResult;
import com.jaldeza.sdk.translate.responses.LanguagePairsResult;
import com.jaldeza.sdk.translate.result.TranslateTextResult;
import com.jaldeza.sdk.translate.result.TranslationBatchFileResult;
import com.jaldeza.sdk.translate.result.TranslationFileResult;

import java.io.IOException;
import java.util.concurrent.ExecutionException;

/**
 * I provide methods to trigger machine translation, to extract info about supported languages and dictionaries
 */

public interface SdlMt extends AutoCloseable {

    TranslateTextResult translateText(TranslateTextRequest request) throws IOException, InterruptedException;

    TranslationFileResult translateFile(TranslateFileRequest request) throws IOException, InterruptedException;

    /**
     * Only the batch operation also declares ExecutionException.
     */
    TranslationBatchFileResult translateBatchFile(TranslateBatchFileRequest request) throws IOException, InterruptedException, ExecutionException;

    LanguagePairsResult getLanguagePairs() throws IOException, InterruptedException;

    DictionariesResult getDictionaries() throws IOException, InterruptedException;
}
