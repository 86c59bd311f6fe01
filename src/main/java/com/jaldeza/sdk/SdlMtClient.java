package com.jaldeza.sdk;

import com.jaldeza.Version;
import com.jaldeza.sdk.api.ErrorListResponse;
import com.jaldeza.sdk.api.ErrorResponse;
import com.jaldeza.sdk.configurations.ClientConfiguration;
import com.jaldeza.sdk.constants.Regions;
import com.jaldeza.sdk.constants.TranslationConstants;
import com.jaldeza.sdk.domain.SelfInformation;
import com.jaldeza.sdk.domain.Token;
import com.jaldeza.sdk.exceptions.SdlMtException;
import com.jaldeza.sdk.exceptions.TranslationException;
import com.jaldeza.sdk.translate.request.TranslateBatchFileRequest;
import com.jaldeza.sdk.translate.request.TranslateFileRequest;
import com.jaldeza.sdk.translate.request.TranslateTextRequest;
import com.jaldeza.sdk.translate.responses.AsyncTranslationResponse;
import com.jaldeza.sdk.translate.responses.DictionariesResult;
import com.jaldeza.sdk.translate.responses.LanguagePairsResult;
import com.jaldeza.sdk.translate.responses.StatusTranslationResponse;
import com.jaldeza.sdk.translate.result.TranslateTextResult;
import com.jaldeza.sdk.translate.result.TranslationBatchFileResult;
import com.jaldeza.sdk.translate.result.TranslationFileResult;
import com.jaldeza.sdk.utils.HttpUtils;
import com.jaldeza.sdk.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

import org.apache.commons.io.IOUtils;
import org.apache.http.HttpEntity;
import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NoHttpResponseException;
import org.apache.http.StatusLine;
import org.apache.http.client.ServiceUnavailableRetryStrategy;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.protocol.HttpClientContext;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.protocol.HttpContext;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * SdlMtClient is an implementation of the interface {@link SdlMt} for interaction with the machine translation API v4.
 * Provide multiple methods for different functionalities such as get credentials, get a list of language pairs, translate text,
 * get information about an account, etc
 *
 */
public class SdlMtClient implements SdlMt {

    Logger logger = LoggerFactory.getLogger(SdlMtClient.class);

    private ClientConfiguration clientConfiguration = new ClientConfiguration();

    private Regions region = Regions.EUROPE;
    private String urlByRegion = HttpUtils.getUrlByRegion(region);
    private String traceIdBase = "SDK - " + Version.getVersion() + " - ";

    private Token token;
    private SelfInformation selfInfo;
    private CloseableHttpClient client;
    private SdlAuthentication sdlAuthentication;

    /**
     * Add a new configuration for the {@code CredentialsConfiguration} and {@code RetryConfiguration} for the request
     *
     * @param clientConfiguration {@link ClientConfiguration}
     */
    public SdlMtClient withConfigurations(ClientConfiguration clientConfiguration) {
        this.clientConfiguration = clientConfiguration;
        return this;
    }

    /**
     * Get the current {@link Regions} the client will use.
     *
     * @return {@link Regions} The current {@link Regions} the client will use
     */
    public Regions getRegion() {
        return region;
    }

    /**
     * Sets the region for the client.
     *
     * @param region {@link  Regions} A region for the client
     */
    public SdlMtClient setRegion(Regions region) {
        this.region = region;
        // Setting a region recomputes the URL and discards any earlier overwriteUrl. Call
        // overwriteUrl after setRegion if both are used.
        this.urlByRegion = HttpUtils.getUrlByRegion(region);
        return this;
    }

    /**
     * Overwrites the url for the client. Allows you to use other regions or custom urls for the client
     *
     * @param url A url for the client
     */
    public SdlMtClient overwriteUrl(String url) {
        // Only the URL changes; getRegion still reports the previous region.
        this.urlByRegion = url;
        return this;
    }

    /**
     * Builds a new client with its default configurations.
     *
     * @return {@link SdlMt}
     * @throws IOException
     */
    public SdlMt build() throws IOException {
        // The retry strategy and the interceptor work as a pair. On a 401 the strategy fetches a
        // new token and flags the context. The interceptor, added first, then rewrites the
        // Authorization header on the retried execution, which would otherwise still carry the old
        // token.
        this.client = HttpClientBuilder.create()
            .setServiceUnavailableRetryStrategy(buildRetryHandler())
            .addInterceptorFirst(buildRequestInterceptor())
            .build();
        // The authentication object keeps the URL as it stands here. Changing the region or URL
        // after build affects this client's own requests but not token refreshes.
        this.sdlAuthentication = new SdlAuthentication(urlByRegion, client);
        this.token = sdlAuthentication.requestCredentialsToken(clientConfiguration.getCredentialsConfiguration(), traceIdBase);
        this.selfInfo = sdlAuthentication.getSelfInformation(token, traceIdBase);
        // The account id is appended only after authentication. The token and self-information
        // calls carry "SDK - <version> - ", and later calls carry "SDK - <version> - 12345 - " for
        // account 12345.
        this.traceIdBase = traceIdBase + selfInfo.getAccountId() + " - ";
        return this;
    }

    /**
     * Get the language pairs available to the account.
     *
     * @return {@link LanguagePairsResult} The language pairs that are signed to the account
     * @throws IOException if an exception occurs during the process
     */
    @Override
    public LanguagePairsResult getLanguagePairs() throws IOException {
        // Needs build() to have run, since the account id comes from the self information fetched
        // there.
        String languagePairsUrl = urlByRegion + MessageFormat.format("/v4/accounts/{0}/subscriptions/language-pairs", String.valueOf(selfInfo.getAccountId()));
        HttpResponse response = performBasicGetRequest(languagePairsUrl);
        return HttpUtils.handleResponse(response, HttpStatus.SC_OK, LanguagePairsResult.class);
    }

    @Override
    public DictionariesResult getDictionaries() throws IOException {
        String dictionariesUrl = urlByRegion + MessageFormat.format("/v4/accounts/{0}/dictionaries", String.valueOf(selfInfo.getAccountId()));
        HttpResponse response = performBasicGetRequest(dictionariesUrl);
        return HttpUtils.handleResponse(response, HttpStatus.SC_OK, DictionariesResult.class);
    }

    /**
     * Translate the input text with the specified {@link TranslateTextRequest}. Small inputs are translated
     * synchronously, larger ones asynchronously.
     *
     * @param translateTextRequest {@link TranslateTextRequest}
     * @return {@link TranslateTextResult} The translation of the text.
     * @throws IOException if an exception occurs during the process
     * @throws InterruptedException if an exception occurs during the process
     */
    @Override
    public TranslateTextResult translateText(TranslateTextRequest translateTextRequest) throws IOException, InterruptedException {
        // The size is the length of the Java-serialized list, including the stream header and
        // class data. It is not the character count, so even an empty list measures above zero.
        Long inputSize = getBytesFromList(translateTextRequest.getInput());
        // The limit is inclusive: an input of exactly SYNC_SIZE_LIMIT bytes goes the synchronous
        // way.
        if (inputSize <= TranslationConstants.SYNC_SIZE_LIMIT) {
            return translateSyncText(translateTextRequest);
        }
        return translateAsyncText(translateTextRequest, inputSize);
    }

    /**
     * Translate the input file with the specified {@link TranslateFileRequest}
     *
     * @param translateFileRequest {@link TranslateFileRequest}
     * @return {@link TranslationFileResult} The translation is written to outputFile if it is set. Otherwise the
     * result holds an InputStream of the file.
     * @throws IOException if an exception occurs during the process
     * @throws InterruptedException if an exception occurs during the process
     */
    @Override
    public TranslationFileResult translateFile(TranslateFileRequest translateFileRequest) throws IOException, InterruptedException {
        File file = new File(translateFileRequest.getInputFile());
        Utils.checkFilePath(file);

        if (translateFileRequest.getOutputFile() != null) {
            // The parent directory is taken as the text before the last File.separator in the
            // output path, and it must already exist.
            Utils.checkDirectoryPath(
                    new File(translateFileRequest.getOutputFile().substring(0, translateFileRequest.getOutputFile().lastIndexOf(File.separator)))
            );
        }

        // The length is read before upload and only chooses the polling interval.
        long fileSize = file.length();
        AsyncTranslationResponse translationResponse = executeTranslateFileRequest(translateFileRequest, file);
        StatusTranslationResponse statusResponse = obtainFinalStatus(translationResponse.getRequestId(), fileSize);
        switch (statusResponse.getTranslationStatus()) {
            case "DONE":
                TranslationFileResult translationFileResult = getTranslationFileResponse(translationResponse.getRequestId(), translateFileRequest.getOutputFile());
                return populateAsyncTranslationResult(translationFileResult, statusResponse, translationResponse);
            case "FAILED":
                throw new TranslationException("FAILED", translationResponse.getRequestId(), statusResponse.getErrors());
            case "CANCELLED":
                throw new TranslationException("CANCELLED", translationResponse.getRequestId());
            case "INIT":
            case "TRANSLATING":
                // Reaching INIT or TRANSLATING here means polling timed out. It is reported with
                // error code -1.
                ErrorResponse errorResponse = new ErrorResponse(-1, "Translation timeout");
                throw new TranslationException(statusResponse.getTranslationStatus(), translationResponse.getRequestId(), Arrays.asList(errorResponse));
            default:
                throw new TranslationException("UNK", translationResponse.getRequestId());
        }
    }

    /**
     * Private method to translate a file using completable futures instead of the main thread
     * @param file {@link File}
     * @param translateBatchFileRequest {@link TranslateBatchFileRequest}
     * @return a {@link CompletableFuture} with the result of the translated file
     */
    private CompletableFuture<TranslationFileResult> translateFileFromBatch(File file, TranslateBatchFileRequest translateBatchFileRequest, ExecutorService threadPool) {
        // The work runs on the caller's pool, not the common pool. IOException and
        // InterruptedException are logged and the future completes with null, so the batch result
        // list can hold null entries. Unchecked exceptions make join fail, and get then throws
        // ExecutionException.
        return CompletableFuture.supplyAsync(() -> {
            String fileName = file.getName();
            String inputFormat = Utils.getInputFormatForFile(file.getName());

            TranslateFileRequest request = new TranslateFileRequest()
                    .setSourceLanguageId(translateBatchFileRequest.getSourceLanguageId())
                    .setTargetLanguageId(translateBatchFileRequest.getTargetLanguageId())
                    .setModel(translateBatchFileRequest.getModel())
                    .setInputFormat(inputFormat)
                    .setInputFile(file.getAbsolutePath())
                    .setOutputFile(translateBatchFileRequest.getOutputBatchPath() + "/" + fileName);

            TranslationFileResult translationFileResult = null;
            try {
                translationFileResult = translateFile(request);
            } catch (IOException e) {
                logger.error(e.toString());
            } catch (InterruptedException e) {
                logger.error(e.toString());
            }
            return translationFileResult;
        }, threadPool);
    }

    /**
     * Translate all files in a folder with a maximum of 4 files at a time.
     * @param translateBatchFileRequest {@link TranslateBatchFileRequest}
     * @return {@link TranslationBatchFileResult} the result of the translated files
     * @throws ExecutionException if an exception occurs during the process
     * @throws InterruptedException if an exception occurs during the process
     * @throws IOException if an exception occurs during the process
     */
    @Override
    public TranslationBatchFileResult translateBatchFile(TranslateBatchFileRequest translateBatchFileRequest) throws ExecutionException, InterruptedException, IOException {
        // A fixed pool of 4 threads caps the batch at four files being uploaded and polled at
        // once.
        ExecutorService threadPool = Executors.newFixedThreadPool(4);
        File sourceFolder = new File(translateBatchFileRequest.getInputBatchPath());
        File destinationFolder = new File(translateBatchFileRequest.getOutputBatchPath());

        Utils.checkDirectoryPath(sourceFolder);
        Utils.checkDirectoryPath(destinationFolder);

        List<File> listOfFiles = Arrays.asList(sourceFolder.listFiles());

        TranslationBatchFileResult translationBatchFileResult = new TranslationBatchFileResult();

        // Only regular files are translated; subfolders are not entered.
        List<CompletableFuture<TranslationFileResult>> completableFutures = listOfFiles.stream()
                .filter(file -> file.isFile())
                .map((file) ->
                        translateFileFromBatch(file, translateBatchFileRequest, threadPool)).collect(Collectors.toList());

        CompletableFuture<List<TranslationFileResult>> allCompletableFuture = CompletableFuture.allOf(
                completableFutures.toArray(new CompletableFuture[completableFutures.size()]))
                .thenApply(future -> {
                    // Joining in list order keeps the results in the same order as the files
                    // returned by listFiles. Every future has completed by this point, so join
                    // does not block.
                    return completableFutures.stream()
                            .map(completableFuture -> completableFuture.join())
                            .collect(Collectors.toList());
                });

        List<TranslationFileResult> fileResults;
        try {
            fileResults = allCompletableFuture.get();
        } finally {
            // The pool is shut down however get ends. Unless get was interrupted, all tasks have
            // finished by then.
            threadPool.shutdownNow();
        }
        return translationBatchFileResult
                .setTranslationFileResults(fileResults);
    }

    /**
     * Translate the text synchronously.
     *
     * @param translateTextRequest {@link TranslateTextRequest}
     * @return A {@link TranslateTextResult} representing the Translation
     * @throws IOException if an exception occurs during the process
     */
    public TranslateTextResult translateSyncText(TranslateTextRequest translateTextRequest) throws IOException {
        HttpPost request = buildTranslationRequest(translateTextRequest, "/v4/mt/translations/sync");
        HttpResponse response;
        try {
            response = this.client.execute(request);
        } catch (NoHttpResponseException e) {
            throw new SdlMtException(
                    HttpStatus.SC_GATEWAY_TIMEOUT,
                    new ArrayList<>(),
                    HttpUtils.getHeaderFromMessage(request, "Trace-ID")
            );
        }
        TranslateTextResult translationTextResponse = HttpUtils.handleSyncResponse(response, HttpStatus.SC_OK, TranslateTextResult.class);
        // The request id comes from the "beglobal-request-id" response header, not from the body.
        translationTextResponse.setRequestId(HttpUtils.getHeaderFromMessage(response, "beglobal-request-id"));
        return translationTextResponse;
    }

    /**
     * Translate the text asynchronously.
     *
     * @param translateTextRequest {@link TranslateTextRequest}
     * @return A {@link TranslateTextResult} representing the Translation
     * @throws IOException if an exception occurs during the process
     * @throws InterruptedException if an exception occurs during the process
     */
    public TranslateTextResult translateAsyncText(TranslateTextRequest translateTextRequest, Long inputSize) throws IOException, InterruptedException {
        AsyncTranslationResponse translationResponse = executeTranslateTextRequest(translateTextRequest);
        StatusTranslationResponse statusResponse = obtainFinalStatus(translationResponse.getRequestId(), inputSize);
        switch (statusResponse.getTranslationStatus()) {
            case "DONE":
                TranslateTextResult translationTextResponse = getTranslationResponse(translationResponse.getRequestId());
                return populateAsyncTranslationResult(translationTextResponse, statusResponse, translationResponse.getRequestId());
            case "FAILED":
                throw new TranslationException("FAILED", translationResponse.getRequestId(), statusResponse.getErrors());
            case "CANCELLED":
                throw new TranslationException("CANCELLED", translationResponse.getRequestId());
            case "INIT":
            case "TRANSLATING":
                ErrorResponse errorResponse = new ErrorResponse(-1, "Translation timeout");
                throw new TranslationException(statusResponse.getTranslationStatus(), translationResponse.getRequestId(), Arrays.asList(errorResponse));
            default:
                throw new TranslationException("UNK", translationResponse.getRequestId());
        }
    }

    private AsyncTranslationResponse executeTranslateTextRequest(TranslateTextRequest translateTextRequest) throws IOException {
        HttpPost request = buildTranslationRequest(translateTextRequest, "/v4/mt/translations/async");
        HttpResponse response = this.client.execute(request);
        // Submitting an async translation is expected to return 202 Accepted. Any other status is
        // handled as an error by handleResponse.
        return HttpUtils.handleResponse(response, HttpStatus.SC_ACCEPTED, AsyncTranslationResponse.class);
    }

    private AsyncTranslationResponse executeTranslateFileRequest(TranslateFileRequest translateFileRequest, File file) throws IOException {
        FileBody uploadFilePart = new FileBody(file);
        MultipartEntityBuilder reqEntity = MultipartEntityBuilder.create();
        reqEntity.addPart("input", uploadFilePart);
        reqEntity.addTextBody("targetLanguageId", Utils.useLanguage(translateFileRequest.getTargetLanguageId()));
        reqEntity.addTextBody("sourceLanguageId", Utils.useLanguage(translateFileRequest.getSourceLanguageId()));
        reqEntity.addTextBody("model", translateFileRequest.getModel());

        // An explicit input format wins. Otherwise it is derived from the file name.
        if (translateFileRequest.getInputFormat() != null) {
            reqEntity.addTextBody("inputFormat", translateFileRequest.getInputFormat());
        } else {
            reqEntity.addTextBody("inputFormat", Utils.getInputFormatForFile(file.getName()));
        }

        // Each dictionary is sent as its own repeated "dictionaries" part.
        if (translateFileRequest.getDictionaries() != null && translateFileRequest.getDictionaries().size() > 0) {
            translateFileRequest.getDictionaries().stream().forEach(d -> reqEntity.addTextBody("dictionaries", d));
        }

        // No Content-Type is set here. HttpClient takes it from the multipart entity, which
        // includes the boundary.
        HttpPost request = new HttpPost(urlByRegion + "/v4/mt/translations/async");
        request.addHeader("Accept", "application/json");
        request.addHeader("Authorization", token.getTokenType() + " " + token.getAccessToken());
        request.addHeader("Trace-ID", Utils.buildTraceId(traceIdBase));
        HttpEntity entity = reqEntity.build();
        request.setEntity(entity);
        HttpResponse response = this.client.execute(request);
        return HttpUtils.handleResponse(response, HttpStatus.SC_ACCEPTED, AsyncTranslationResponse.class);
    }

    private StatusTranslationResponse obtainFinalStatus(String requestId, long fileSize) throws IOException, InterruptedException {
        String status = "INIT";
        StatusTranslationResponse statusResponse = null;
        // Inputs under 500 bytes poll at the shorter SMALL_INPUT_SLEEP_TIME. For text the size is
        // the serialized list length; for files it is the file length on disk.
        Integer sleepTime = fileSize < 500L ? TranslationConstants.SMALL_INPUT_SLEEP_TIME : TranslationConstants.SLEEP_TIME;
        long startTime = System.currentTimeMillis();
        // Polling stops once the status leaves INIT or TRANSLATING, or once CHECK_STATUS_TIMEOUT
        // has passed. Because status starts as "INIT", at least one poll happens as long as the
        // timeout is positive. Callers treat a returned INIT or TRANSLATING status as a timeout.
        while ((status.equals("INIT") || status.equals("TRANSLATING"))
                && (System.currentTimeMillis() - startTime) < TranslationConstants.CHECK_STATUS_TIMEOUT) {
            statusResponse = getStatus(requestId);
            status = statusResponse.getTranslationStatus();
            // The sleep also runs after the poll that saw the final status, so every call waits at
            // least one interval.
            Thread.sleep(sleepTime);
        }
        return statusResponse;
    }

    private StatusTranslationResponse getStatus(String requestId) throws IOException {
        String statusUrl = urlByRegion + MessageFormat.format("/v4/mt/translations/async/{0}", requestId);

        HttpResponse response = performBasicGetRequest(statusUrl);
        return HttpUtils.handleResponse(response, HttpStatus.SC_OK, StatusTranslationResponse.class);
    }

    private TranslateTextResult getTranslationResponse(String requestId) throws IOException {
        String contentUrl = urlByRegion + MessageFormat.format("/v4/mt/translations/async/{0}/content", requestId);
        HttpResponse response = performBasicGetRequest(contentUrl);
        return HttpUtils.handleResponse(response, HttpStatus.SC_OK, TranslateTextResult.class);
    }

    private TranslationFileResult getTranslationFileResponse(String requestId, String finalLocation) throws IOException {
        String contentUrl = urlByRegion + MessageFormat.format("/v4/mt/translations/async/{0}/content", requestId);
        HttpResponse response = performBasicGetRequest(contentUrl);
        StatusLine statusLine = response.getStatusLine();
        // On 200 with an output path, the content is written to disk, replacing any existing file,
        // and the stream is closed. Without a path the open stream goes to the caller, who must
        // read and close it to release the connection.
        if (statusLine.getStatusCode() == HttpStatus.SC_OK) {
            InputStream inputStream = response.getEntity().getContent();
            TranslationFileResult translationFileResult = new TranslationFileResult();
            if (finalLocation != null) {
                Files.copy(inputStream, new File(finalLocation).toPath(), StandardCopyOption.REPLACE_EXISTING);
                IOUtils.closeQuietly(inputStream);
            } else {
                translationFileResult.setFileContent(inputStream);
            }
            return translationFileResult;
        } else {
            ErrorListResponse sdlErrors = HttpUtils.parseErrorResponse(response);
            throw new SdlMtException(
                    statusLine.getStatusCode(),
                    sdlErrors.getErrors(),
                    HttpUtils.getHeaderFromMessage(response, "Trace-ID")
            );
        }
    }

    /**
     * Private method to perform a basic GET requests, used for most of the GET requests as they are repetitive.
     *
     * @param url {@link String}
     * @return {HttpResponse} The result of the GET request
     * @throws IOException if an exception occurs during the process
     */
    private HttpResponse performBasicGetRequest(String url) throws IOException {
        // Shared by every GET. Each call gets a fresh Trace-ID built from the current base and the
        // current token.
        HttpGet request = new HttpGet(url);
        request.addHeader("Authorization", token.getTokenType() + " " + token.getAccessToken());
        request.addHeader("Trace-ID", Utils.buildTraceId(traceIdBase));
        return this.client.execute(request);
    }

    /**
     * Private method to build a basic {@link HttpPost} request used for synchronous and asynchronous text
     * translations.
     *
     * @param translateTextRequest The information of {@link TranslateTextRequest}
     * @param translationPath The URL (or part of it) needed to perform the translation
     * @return {HttpPost}
     * @throws UnsupportedEncodingException if an exception occurs during the process
     */
    private HttpPost buildTranslationRequest(TranslateTextRequest translateTextRequest, String translationPath) throws UnsupportedEncodingException {
        HttpPost request = createHttpPostTranslationTextRequest(translationPath);
        // This rewrites the language ids on the caller's own request object before serializing it.
        translateTextRequest.setSourceLanguageId(Utils.useLanguage(translateTextRequest.getSourceLanguageId()));
        translateTextRequest.setTargetLanguageId(Utils.useLanguage(translateTextRequest.getTargetLanguageId()));
        // JSONObject builds the body from the request's public getters.
        JSONObject jsonObject = new JSONObject(translateTextRequest);
        StringEntity params = new StringEntity(jsonObject.toString(), StandardCharsets.UTF_8);
        request.setEntity(params);
        return request;
    }

    /**
     * Private method to build an {@link HttpPost} request without body for translating text.
     *
     * @param path The URL (or part of it) needed to perform the translation
     * @return {HttpPost}
     */
    private HttpPost createHttpPostTranslationTextRequest(String path) {
        HttpPost request = new HttpPost(urlByRegion + path);
        request.addHeader("Content-Type", "application/json");
        request.addHeader("Accept", "application/json");
        request.addHeader("Authorization", token.getTokenType() + " " + token.getAccessToken());
        request.addHeader("Trace-ID", Utils.buildTraceId(traceIdBase));
        return request;
    }

    /**
     * Every element of the list must be Serializable. Otherwise writeObject throws
     * NotSerializableException, which reaches the caller as an IOException.
     */
    public static long getBytesFromList(List list) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(baos);
        out.writeObject(list);
        out.close();

        return baos.toByteArray().length;
    }

    /**
     * The text variant takes only the request id. The file variant also copies the model and
     * language ids from the submission response.
     */
    private TranslateTextResult populateAsyncTranslationResult(TranslateTextResult translateTextResult,
                                                               StatusTranslationResponse statusResponse,
                                                               String requestId) {
        return translateTextResult
                .setRequestId(requestId)
                .setInputFormat(statusResponse.getInputFormat())
                .setOutputFormat(statusResponse.getOutputFormat())
                .setTranslationStats(statusResponse.getTranslationStats());
    }

    private TranslationFileResult populateAsyncTranslationResult(TranslationFileResult translationFileResult,
                                                                 StatusTranslationResponse statusResponse,
                                                                 AsyncTranslationResponse translationResponse) {
        return translationFileResult
                .setRequestId(translationResponse.getRequestId())
                .setInputFormat(statusResponse.getInputFormat())
                .setOutputFormat(statusResponse.getOutputFormat())
                .setTranslationStats(statusResponse.getTranslationStats())
                .setModel(translationResponse.getModel())
                .setSourceLanguageId(translationResponse.getSourceLanguageId())
                .setTargetLanguageId(translationResponse.getTargetLanguageId());
    }

    /**
     * Private method used to build a custom {@link ServiceUnavailableRetryStrategy} to handle retries. The function
     * uses the previous information in {@link ClientConfiguration} if set.
     *
     * @return {ServiceUnavailableRetryStrategy}
     */
    private ServiceUnavailableRetryStrategy buildRetryHandler() {
        return new ServiceUnavailableRetryStrategy() {
            @Override
            public boolean retryRequest(HttpResponse response, int executionCount,
                                        HttpContext context) {
                // HttpClient counts executions from 1. With attempts = 3, executions 1, 2 and 3
                // may each be retried, so a request runs at most 4 times.
                if (executionCount > clientConfiguration
                        .getRetryConfiguration()
                        .getAttempts()) {
                    return false;
                }
                int code = response.getStatusLine().getStatusCode();
                HttpClientContext clientContext = (HttpClientContext) context;
                HttpRequest request = clientContext.getRequest();
                String requestUri = request.getRequestLine().getUri();
                // Every status from 500 to 511 is retried without changing the request.
                if (code >= 500 && code <= 511) {
                    return true;
                } else if (code == HttpStatus.SC_UNAUTHORIZED && !requestUri.equals("/v4/token")) {
                    try {
                        // This replaces the token field for the whole client, so requests built
                        // after this point also use the new token.
                        token = sdlAuthentication.requestCredentialsToken(clientConfiguration
                                .getCredentialsConfiguration(), traceIdBase);
                        context.setAttribute("overwriteAuthHeader", true);
                    } catch (IOException e) {
                        logger.warn("Unable to regenerate token");
                    }
                    return true;
                } else if (code == HttpStatus.SC_UNAUTHORIZED && requestUri.equals("/v4/token")) {
                    return true;
                }
                return false;
            }

            @Override
            public long getRetryInterval() {
                // The fixed wait in milliseconds between retries, read from the configuration at
                // each retry.
                return clientConfiguration
                        .getRetryConfiguration()
                        .getDelay();
            }
        };
    }

    /**
     * Private method used to build a custom {@link HttpRequestInterceptor} to handle the Authorization header. This
     * method allows us to add the Authorization header again in case of 401 errors
     *
     * @return {HttpRequestInterceptor}
     */
    private HttpRequestInterceptor buildRequestInterceptor() {
        return (request, context) -> {
            // The flag exists only in the context of a request whose 401 triggered a refresh.
            // Everywhere else it is null and the header set when the request was built is kept.
            Boolean overwriteAuthHeader = (Boolean)context.getAttribute("overwriteAuthHeader");
            if (overwriteAuthHeader != null && overwriteAuthHeader) {
                request.setHeader("Authorization", token.getTokenType() + " " + token.getAccessToken());
            }
        };
    }

    @Override
    public final void close() throws IOException {
        // build() must have run first; before that the client is null.
        client.close();
    }
}
