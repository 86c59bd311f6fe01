/*
 * Stand-in for the machine translation API server (v4), which can't be reached here. It serves the
 * calls the SDK makes, on localhost, for the example and the tests. It can't translate for real: each
 * segment, and each line of a file, comes back marked with the target language id, as "[fra] Hello".
 */
package stub;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import org.json.JSONArray;
import org.json.JSONObject;

public class TranslationApiServer {

    private static final long ACCOUNT_ID = 12345;
    private static final String LANGUAGE_PAIRS = "[{sourceLanguageId:eng,targetLanguageId:fra,model:generic},"
            + "{sourceLanguageId:eng,targetLanguageId:deu,model:generic},{sourceLanguageId:fra,targetLanguageId:eng,model:generic}]";
    private static final String DICTIONARIES = "[{dictionaryId:dict-1,name:Product terms,sourceLanguageId:eng,targetLanguageId:fra},"
            + "{dictionaryId:dict-2,name:Legal terms,sourceLanguageId:eng,targetLanguageId:deu}]";
    private static final Pattern PART_NAME = Pattern.compile("name=\"([^\"]*)\"");

    private final String clientId;
    private final String clientSecret;
    private final HttpServer server;
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private final Map<String, Job> jobs = new ConcurrentHashMap<>();
    private final AtomicInteger failures = new AtomicInteger();

    /** An asynchronous translation: its text segments, or the lines of its file. */
    private static class Job {
        String requestId = UUID.randomUUID().toString();
        JSONObject request;
        List<String> segments = new ArrayList<>();
        boolean file;
        int polls;
    }

    public TranslationApiServer(int port, String clientId, String clientSecret) throws IOException {
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    /** Arguments: port, client id, client secret. */
    public static void main(String[] args) throws Exception {
        TranslationApiServer server = new TranslationApiServer(Integer.parseInt(args[0]), args[1], args[2]);
        System.out.println("Stand-in translation API server on " + server.getUrl());
        Thread.currentThread().join();
    }

    public String getUrl() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Forgets every token it issued, as when they expire. */
    public void forgetTokens() {
        tokens.clear();
    }

    /** Answers the next request with 503. */
    public void failNextRequest() {
        failures.incrementAndGet();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            byte[] body = readAll(exchange.getRequestBody());
            if (failures.getAndUpdate(n -> Math.max(n - 1, 0)) > 0) {
                sendErrors(exchange, 503, "Service unavailable");
            } else {
                route(exchange, body);
            }
        } catch (RuntimeException e) {
            sendErrors(exchange, 400, e.getMessage());
        } finally {
            exchange.close();
        }
    }

    private void route(HttpExchange exchange, byte[] body) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        if (method.equals("POST") && path.equals("/v4/token")) {
            JSONObject credentials = new JSONObject(new String(body, StandardCharsets.UTF_8));
            if (!clientId.equals(credentials.optString("clientId")) || !clientSecret.equals(credentials.optString("clientSecret"))) {
                sendErrors(exchange, 401, "Invalid client credentials");
                return;
            }
            String token = UUID.randomUUID().toString();
            tokens.add(token);
            sendJson(exchange, 200, new JSONObject().put("accessToken", token).put("tokenType", "Bearer"));
            return;
        }
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        if (authorization == null || !authorization.startsWith("Bearer ") || !tokens.contains(authorization.substring(7))) {
            sendErrors(exchange, 401, "Invalid or expired token");
            return;
        }
        String account = "/v4/accounts/" + ACCOUNT_ID;
        String async = "/v4/mt/translations/async";
        if (method.equals("GET") && path.equals("/v4/accounts/api-credentials/self")) {
            sendJson(exchange, 200, new JSONObject().put("accountId", ACCOUNT_ID));
        } else if (method.equals("GET") && path.equals(account + "/subscriptions/language-pairs")) {
            sendJson(exchange, 200, new JSONObject().put("languagePairs", new JSONArray(LANGUAGE_PAIRS)));
        } else if (method.equals("GET") && path.equals(account + "/dictionaries")) {
            sendJson(exchange, 200, new JSONObject().put("dictionaries", new JSONArray(DICTIONARIES)));
        } else if (method.equals("POST") && path.equals("/v4/mt/translations/sync")) {
            translateSync(exchange, new JSONObject(new String(body, StandardCharsets.UTF_8)));
        } else if (method.equals("POST") && path.equals(async)) {
            submit(exchange, body);
        } else if (method.equals("GET") && path.startsWith(async + "/") && jobs.containsKey(path.split("/")[5])) {
            Job job = jobs.get(path.split("/")[5]);
            if (path.endsWith("/content")) {
                sendContent(exchange, job);
            } else {
                sendStatus(exchange, job);
            }
        } else {
            sendErrors(exchange, 404, "Not found: " + method + " " + path);
        }
    }

    private void translateSync(HttpExchange exchange, JSONObject request) throws IOException {
        if (!serves(request)) {
            sendErrors(exchange, 400, "Language pair not supported");
            return;
        }
        List<String> input = new ArrayList<>();
        request.getJSONArray("input").forEach(segment -> input.add((String) segment));
        exchange.getResponseHeaders().add("beglobal-request-id", UUID.randomUUID().toString());
        sendJson(exchange, 200, new JSONObject()
                .put("translation", translate(input, request))
                .put("sourceLanguageId", request.getString("sourceLanguageId"))
                .put("targetLanguageId", request.getString("targetLanguageId"))
                .put("model", request.optString("model", "generic")));
    }

    private void submit(HttpExchange exchange, byte[] body) throws IOException {
        Job job = new Job();
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if (contentType != null && contentType.startsWith("multipart/form-data")) {
            Map<String, String> parts = parseMultipart(body, contentType.substring(contentType.indexOf("boundary=") + 9));
            job.file = true;
            job.request = new JSONObject(parts);
            String text = new String(parts.get("input").getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            for (String line : text.split("\n", -1)) {
                job.segments.add(line);
            }
        } else {
            job.request = new JSONObject(new String(body, StandardCharsets.UTF_8));
            job.request.put("inputFormat", "plain");
            job.request.getJSONArray("input").forEach(segment -> job.segments.add((String) segment));
        }
        jobs.put(job.requestId, job);
        sendJson(exchange, 202, new JSONObject()
                .put("requestId", job.requestId)
                .put("model", job.request.optString("model", "generic"))
                .put("sourceLanguageId", job.request.getString("sourceLanguageId"))
                .put("targetLanguageId", job.request.getString("targetLanguageId")));
    }

    private void sendStatus(HttpExchange exchange, Job job) throws IOException {
        String format = job.request.getString("inputFormat");
        JSONObject status = new JSONObject().put("inputFormat", format).put("outputFormat", format);
        if (job.polls++ == 0) {
            status.put("translationStatus", "TRANSLATING");
        } else if (!serves(job.request)) {
            status.put("translationStatus", "FAILED").put("errors", errorList(400, "Language pair not supported"));
        } else {
            List<String> translation = translate(job.segments, job.request);
            status.put("translationStatus", "DONE").put("translationStats", new JSONObject()
                    .put("inputWordCount", countWords(job.segments))
                    .put("inputCharacterCount", String.join("", job.segments).length())
                    .put("translationWordCount", countWords(translation))
                    .put("translationCharacterCount", String.join("", translation).length()));
        }
        sendJson(exchange, 200, status);
    }

    private void sendContent(HttpExchange exchange, Job job) throws IOException {
        if (job.polls < 2 || !serves(job.request)) {
            sendErrors(exchange, 409, "Translation is not done");
        } else if (job.file) {
            send(exchange, 200, "application/octet-stream",
                    String.join("\n", translate(job.segments, job.request)).getBytes(StandardCharsets.UTF_8));
        } else {
            sendJson(exchange, 200, new JSONObject().put("translation", translate(job.segments, job.request)));
        }
    }

    private static boolean serves(JSONObject request) {
        JSONArray pairs = new JSONArray(LANGUAGE_PAIRS);
        for (int i = 0; i < pairs.length(); i++) {
            JSONObject pair = pairs.getJSONObject(i);
            if (pair.getString("sourceLanguageId").equals(request.optString("sourceLanguageId"))
                    && pair.getString("targetLanguageId").equals(request.optString("targetLanguageId"))) {
                return true;
            }
        }
        return false;
    }

    /** Marks every non-empty segment with the target language id. */
    private static List<String> translate(List<String> segments, JSONObject request) {
        List<String> translation = new ArrayList<>();
        for (String segment : segments) {
            translation.add(segment.trim().isEmpty() ? segment : "[" + request.getString("targetLanguageId") + "] " + segment);
        }
        return translation;
    }

    private static int countWords(List<String> segments) {
        int words = 0;
        for (String segment : segments) {
            words += segment.trim().isEmpty() ? 0 : segment.trim().split("\\s+").length;
        }
        return words;
    }

    /** Each part's body by its name, read byte for byte as ISO-8859-1. */
    private static Map<String, String> parseMultipart(byte[] body, String boundary) {
        Map<String, String> parts = new HashMap<>();
        String[] sections = new String(body, StandardCharsets.ISO_8859_1).split("--" + Pattern.quote(boundary));
        for (String section : sections) {
            int headersEnd = section.indexOf("\r\n\r\n");
            Matcher name = PART_NAME.matcher(section);
            if (headersEnd < 0 || !name.find() || name.start() > headersEnd) {
                continue;
            }
            String value = section.substring(headersEnd + 4, section.length() - 2);
            parts.merge(name.group(1), value, (first, next) -> first + "," + next);
        }
        return parts;
    }

    private static JSONArray errorList(int code, String message) {
        return new JSONArray().put(new JSONObject().put("code", code).put("message", message));
    }

    private static void sendErrors(HttpExchange exchange, int status, String message) throws IOException {
        sendJson(exchange, status, new JSONObject().put("errors", errorList(status, message)));
    }

    private static void sendJson(HttpExchange exchange, int status, JSONObject json) throws IOException {
        send(exchange, status, "application/json", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
