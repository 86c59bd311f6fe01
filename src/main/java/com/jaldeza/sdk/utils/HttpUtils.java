/*
 * Builds service URLs and turns Apache HttpClient responses into objects. handleResponse and
 * handleSyncResponse compare the status code with the expected one. On a match, parseResponse
 * reads the body and maps it with Gson to the requested type. Otherwise parseErrorResponse reads
 * the body into an ErrorListResponse, and an SdlMtException is thrown with the status, those
 * errors and the Trace-ID header.
 */
package com.jaldeza.sdk.utils;

import com.google.gson.Gson;
import com.jaldeza.sdk.api.ErrorListResponse;
import com.jaldeza.sdk.constants.Regions;
import com.jaldeza.sdk.exceptions.SdlMtException;

import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.HttpMessage;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.util.EntityUtils;

public class HttpUtils {

    public static String createBaseUrl(String domain) {
        String url = domain;
        if (!domain.startsWith("https://") && !domain.startsWith("http://")) {
            url = "https://" + domain;
        }
        return url;
    }

    public static String getUrlByRegion(Regions region) {
        // A null region throws NullPointerException, and EUROPE and every other region fall
        // through to the same default host.
        if (region.equals(Regions.US)) {
            return "https://us-translate-api.jaldeza.com";
        } else if (region.equals(Regions.EUROPE)) {
            return "https://translate-api.sdlbeglobal.com";
        }
        return "https://translate-api.sdlbeglobal.com";
    }

    public static <T> T handleResponse(HttpResponse response, Integer expectedStatus, Class<T> type) throws IOException {
        StatusLine statusLine = response.getStatusLine();
        // expectedStatus is unboxed for this comparison, so passing null throws
        // NullPointerException.
        if (statusLine.getStatusCode() == expectedStatus) {
            return parseResponse(response, type);
        } else {
            throw new SdlMtException(statusLine.getStatusCode(), parseErrorResponse(response).getErrors(), getHeaderFromMessage(response, "Trace-ID"));
        }
    }

    public static <T> T handleSyncResponse(HttpResponse response, Integer expectedStatus, Class<T> type) throws IOException {
        StatusLine statusLine = response.getStatusLine();
        if (statusLine.getStatusCode() == expectedStatus) {
            return parseResponse(response, type);
        } else {
            throw new SdlMtException(statusLine.getStatusCode(), parseErrorResponse(response).getErrors(), getHeaderFromMessage(response, "Trace-ID"));
        }
    }

    public static <T> T parseResponse(HttpResponse response, Class<T> type) throws IOException {
        String responseJSON = EntityUtils.toString(response.getEntity());
        Gson gson = new Gson();
        return gson.fromJson(responseJSON, type);
    }

    /**
     * Never throws: a failed read, malformed JSON or a null parse result all yield an empty
     * ErrorListResponse, so the caller can always build its exception.
     */
    public static ErrorListResponse parseErrorResponse(HttpResponse response) {
        try {
            String responseJSON = EntityUtils.toString(response.getEntity());
            Gson gson = new Gson();
            ErrorListResponse finalResponse = gson.fromJson(responseJSON, ErrorListResponse.class);
            return finalResponse != null ? finalResponse : new ErrorListResponse();
        } catch (Exception ex) {
            return new ErrorListResponse();
        }
    }

    public static String getHeaderFromMessage(HttpMessage message, String headerName) {
        // Gives the first matching header's value, or an empty string when the header is absent.
        Header header = message.getFirstHeader(headerName);
        if (header != null) {
            return header.getValue();
        }
        else return "";
    }
}
