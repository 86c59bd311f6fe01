/*
 * Drives the client end to end against a local TranslationApiServer, started once for the class
 * and stopped after it. A fresh client is built before each test and closed after it. The server
 * marks each translated segment with the three-letter target id, as in [fra] Hello, and the
 * assertions compare against that. failNextRequest and forgetTokens change the shared server's
 * state, which lets one test check retry and token refresh.
 */
package com.jaldeza.sdk;

import com.jaldeza.sdk.configurations.ClientConfiguration;
import com.jaldeza.sdk.configurations.CredentialsConfiguration;
import com.jaldeza.sdk.exceptions.SdlMtException;
import com.jaldeza.sdk.exceptions.TranslationException;
import com.jaldeza.sdk.translate.request.TranslateBatchFileRequest;
import com.jaldeza.sdk.translate.request.TranslateFileRequest;
import com.jaldeza.sdk.translate.request.TranslateTextRequest;
import com.jaldeza.sdk.translate.responses.LanguagePairsResult;
import com.jaldeza.sdk.translate.result.TranslateTextResult;
import com.jaldeza.sdk.translate.result.TranslationBatchFileResult;
import com.jaldeza.sdk.translate.result.TranslationFileResult;
import com.jaldeza.sdk.utils.RetryConfiguration;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.apache.commons.io.IOUtils;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import stub.TranslationApiServer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

class SdlMtClientTest {

    /**
     * Static, so one server on one port serves every test, and its issued tokens and jobs persist
     * between tests.
     */
    private static TranslationApiServer server;
    // Over SYNC_SIZE_LIMIT once serialized, so it takes the asynchronous way.
    private static final List<String> LARGE_INPUT = IntStream.range(0, 500)
            .mapToObj(i -> "Sentence " + i + " of a long text").collect(Collectors.toList());
    /**
     * Rebuilt in buildClient and closed in closeClient, so each test starts with a newly built
     * client holding its own token.
     */
    private SdlMt sdlMt;

    /**
     * JUnit gives each test a new empty folder and deletes it afterwards.
     */
    @TempDir
    Path folder;

    @BeforeAll
    static void startServer() throws IOException {
        // Port 0 lets the system pick a free port, and getUrl reports the one it chose.
        server = new TranslationApiServer(0, "test-id", "test-secret");
    }

    @AfterAll
    static void stopServer() {
        server.stop();
    }

    @BeforeEach
    void buildClient() throws IOException {
        sdlMt = build("test-secret");
    }

    @AfterEach
    void closeClient() throws Exception {
        sdlMt.close();
    }

    /**
     * Always uses test-id, and retries with setDelay(10) so the retry test stays short. With a
     * secret the server rejects, this throws SdlMtException from build().
     */
    private static SdlMt build(String clientSecret) throws IOException {
        return new SdlMtClient()
                .withConfigurations(new ClientConfiguration()
                        .setCredentialsConfiguration(new CredentialsConfiguration().setClientId("test-id").setClientSecret(clientSecret))
                        .setRetryConfiguration(new RetryConfiguration().setDelay(10)))
                .overwriteUrl(server.getUrl())
                .build();
    }

    /**
     * Every test text uses source en and model generic; only the segments and the target change.
     */
    private static TranslateTextRequest textRequest(List<String> input, String target) {
        return new TranslateTextRequest().setInput(input).setSourceLanguageId("en").setTargetLanguageId(target).setModel("generic");
    }

    private Path write(String name, String content) throws IOException {
        return Files.write(folder.resolve(name), content.getBytes(StandardCharsets.UTF_8));
    }

    private static String read(Path path) throws IOException {
        return new String(Files.readAllBytes(path), StandardCharsets.UTF_8);
    }

    @Test
    void buildAuthenticatesAndRejectsAWrongSecret() throws Exception {
        // Three pairs coming back shows the client built in setup holds a working token.
        assertEquals(3, sdlMt.getLanguagePairs().getLanguagePairs().size());
        // A wrong secret fails inside build itself, and the exception carries the server's 401
        // status and its error message.
        SdlMtException exception = assertThrows(SdlMtException.class, () -> build("wrong"));
        assertEquals(401, exception.getStatus());
        assertEquals("Invalid client credentials", exception.getErrors().get(0).getMessage());
    }

    @Test
    void getLanguagePairs() throws Exception {
        LanguagePairsResult.LanguagePair pair = sdlMt.getLanguagePairs().getLanguagePairs().get(0);
        // The first listed pair, compared field by field: source, target, model.
        assertEquals(Arrays.asList("eng", "fra", "generic"), Arrays.asList(pair.getSourceLanguageId(), pair.getTargetLanguageId(), pair.getModel()));
    }

    @Test
    void getDictionaries() throws Exception {
        assertEquals(Arrays.asList("dict-1", "dict-2"), sdlMt.getDictionaries().getDictionaries().stream()
                .map(dictionary -> dictionary.getDictionaryId()).collect(Collectors.toList()));
    }

    @Test
    void translateTextSmallSyncLargeAsync() throws Exception {
        // Two short segments take the synchronous path: the translations come back in input order,
        // and no statistics are given, so the assertion below expects null.
        TranslateTextResult small = sdlMt.translateText(textRequest(Arrays.asList("Hello", "Good day"), "fr"));
        assertEquals(Arrays.asList("[fra] Hello", "[fra] Good day"), small.getTranslation());
        assertFalse(small.getRequestId().isEmpty());
        assertNull(small.getTranslationStats());
        // Text outside Latin-1 must reach the server intact.
        assertEquals(Arrays.asList("[fra] \u041f\u0440\u0438\u0432\u0435\u0442 \u4e16\u754c"),
                sdlMt.translateText(textRequest(Arrays.asList("\u041f\u0440\u0438\u0432\u0435\u0442 \u4e16\u754c"), "fr")).getTranslation());

        // LARGE_INPUT serializes to about 500 x 29, some 14 500 bytes, which is above the 10
        // 000-byte limit, so it runs as submit and poll; index 499 is its last segment.
        TranslateTextResult large = sdlMt.translateText(textRequest(LARGE_INPUT, "fr"));
        assertEquals("[fra] Sentence 499 of a long text", large.getTranslation().get(499));
        // Six words per segment times 500 segments gives 3000.
        assertEquals(3000, large.getTranslationStats().getInputWordCount());
        assertFalse(large.getRequestId().isEmpty());
    }

    @Test
    void translateTextOfAnUnservedPairFails() {
        // ja is not among the server's pairs, so the synchronous call is refused at once with HTTP
        // 400.
        SdlMtException sync = assertThrows(SdlMtException.class, () -> sdlMt.translateText(textRequest(Arrays.asList("Hello"), "ja")));
        assertEquals(400, sync.getStatus());

        // The same pair on the polled path is accepted first and fails only when polled. That
        // surfaces as a TranslationException with status FAILED and the error from the status
        // answer.
        TranslationException async = assertThrows(TranslationException.class, () -> sdlMt.translateText(textRequest(LARGE_INPUT, "ja")));
        assertEquals("FAILED", async.getStatus());
        assertEquals("Language pair not supported", async.getErrors().get(0).getMessage());
    }

    @Test
    void translateFileToPathOrStream() throws Exception {
        // No trailing newline here, and the output is compared exactly, so line breaks must map
        // one for one.
        Path input = write("notes.txt", "Hello\nGood day");
        Path output = folder.resolve("notes-fr.txt");
        TranslateFileRequest request = new TranslateFileRequest().setInputFile(input.toString()).setOutputFile(output.toString())
                .setSourceLanguageId("en").setTargetLanguageId("fr").setModel("generic");
        TranslationFileResult toPath = sdlMt.translateFile(request);
        assertEquals("[fra] Hello\n[fra] Good day", read(output));
        // en and fr go in and eng and fra come back, and with no format set the .txt extension
        // gives plain.
        assertEquals(Arrays.asList("generic", "eng", "fra", "plain"),
                Arrays.asList(toPath.getModel(), toPath.getSourceLanguageId(), toPath.getTargetLanguageId(), toPath.getInputFormat()));
        assertFalse(toPath.getRequestId().isEmpty());

        // Clearing the output path on the same request switches it to a streamed result, closed by
        // try-with-resources.
        try (InputStream stream = sdlMt.translateFile(request.setOutputFile(null)).getFileContent()) {
            assertEquals("[fra] Hello\n[fra] Good day", IOUtils.toString(stream, StandardCharsets.UTF_8));
        }

        // Only the input path changes from the request that just succeeded, so the IOException
        // comes from the missing file.
        request.setInputFile(folder.resolve("missing.txt").toString());
        assertThrows(IOException.class, () -> sdlMt.translateFile(request));
    }

    @Test
    void translateBatchFileTranslatesEveryFile() throws Exception {
        Path input = Files.createDirectory(folder.resolve("in"));
        Path output = Files.createDirectory(folder.resolve("out"));
        Files.write(input.resolve("a.txt"), "One".getBytes(StandardCharsets.UTF_8));
        Files.write(input.resolve("b.html"), "<p>Two</p>".getBytes(StandardCharsets.UTF_8));
        TranslateBatchFileRequest request = new TranslateBatchFileRequest().setInputBatchPath(input.toString()).setOutputBatchPath(output.toString())
                .setSourceLanguageId("eng").setTargetLanguageId("deu").setModel("generic");

        TranslationBatchFileResult result = sdlMt.translateBatchFile(request);
        // Counts only results that have a request id, so both a.txt and b.html must really have
        // been submitted.
        assertEquals(2, result.getTranslationFileResults().stream().filter(r -> r.getRequestId() != null).count());
        assertEquals("[deu] One", read(output.resolve("a.txt")));
        assertEquals("[deu] <p>Two</p>", read(output.resolve("b.html")));

        request.setInputBatchPath(folder.resolve("missing").toString());
        // A folder that does not exist fails the whole batch with an IOException.
        assertThrows(IOException.class, () -> sdlMt.translateBatchFile(request));
    }

    @Test
    void retriesA5xxAndRefreshesTheTokenOnA401() throws Exception {
        // The server answers the next request with 503. Three pairs still come back, which shows
        // the client retried.
        server.failNextRequest();
        assertEquals(3, sdlMt.getLanguagePairs().getLanguagePairs().size());

        // After the server forgets every token, the next call gets a 401. Getting two dictionaries
        // back shows the client fetched a new token and repeated the call.
        server.forgetTokens();
        assertEquals(2, sdlMt.getDictionaries().getDictionaries().size());
        // A call right after the refresh also works, so the new token is kept for later calls.
        TranslateTextResult result = sdlMt.translateText(textRequest(Arrays.asList("Hello"), "fr"));
        assertEquals(Arrays.asList("[fra] Hello"), result.getTranslation());
    }
}
