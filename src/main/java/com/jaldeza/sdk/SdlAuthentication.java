/*
 * Obtains an OAuth token and the API credentials' self information from the service's v4 endpoints
 * over a caller-supplied HttpClient. The client id and secret are posted as JSON to get a Token,
 * whose type and access value then form the Authorization header for the self-information request.
 * Both requests carry a Trace-ID header built from the caller's base, and both responses go
 * through HttpUtils.handleResponse expecting HTTP 200.
 */
package com.jaldeza.sdk;

import com.jaldeza.sdk.configurations.CredentialsConfiguration;
import com.jaldeza.sdk.domain.SelfInformation;
import com.jaldeza.sdk.domain.Token;
import com.jaldeza.sdk.utils.HttpUtils;
import com.jaldeza.sdk.utils.Utils;

import java.io.IOException;

import org.apache.http.HttpHeaders;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * I am a service class responsible to fetch the OAuth token and the credentials' self information
 */
public class SdlAuthentication {

    private HttpClient client;
    private String baseUrl;

    /**
     * Leaves client and baseUrl null, so the request methods can only work on instances built with
     * the two-argument constructor.
     */
    public SdlAuthentication() {
    }

    public SdlAuthentication(String domain, HttpClient client) {
        // baseUrl is computed once here and every endpoint path is appended to it.
        baseUrl = HttpUtils.createBaseUrl(domain);
        this.client = client;
    }

    /**
     * Sends clientId and clientSecret in a JSON body and returns the parsed Token; traceIdBase
     * feeds the Trace-ID header.
     */
    public Token requestCredentialsToken(CredentialsConfiguration credentialsConfiguration, String traceIdBase) throws IOException {

        String tokenUrl = baseUrl + "/v4/token";
        HttpPost request = createPostRequest(tokenUrl, traceIdBase);
        JSONObject json = new JSONObject();
        json.put("clientId", credentialsConfiguration.getClientId());
        json.put("clientSecret", credentialsConfiguration.getClientSecret());
        return getToken(request, json);
    }

    public SelfInformation getSelfInformation(Token token, String traceIdBase) throws IOException {

        String selfInformationUrl = baseUrl + "/v4/accounts/api-credentials/self";
        HttpGet request = new HttpGet(selfInformationUrl);
        // Type and access token are joined by one space, so a type of Bearer with token abc gives
        // "Bearer abc".
        request.addHeader(HttpHeaders.AUTHORIZATION, token.getTokenType() + " " + token.getAccessToken());
        request.addHeader("Trace-ID", Utils.buildTraceId(traceIdBase));
        HttpResponse response = client.execute(request);
        return HttpUtils.handleResponse(response, HttpStatus.SC_OK, SelfInformation.class);
    }

    private Token getToken(HttpPost request, JSONObject json) throws IOException {
        // The JSON is serialized to a string body; the JSON Content-Type header is already set by
        // createPostRequest.
        StringEntity params = new StringEntity(json.toString());
        request.setEntity(params);
        HttpResponse response = client.execute(request);
        return HttpUtils.handleResponse(response, HttpStatus.SC_OK, Token.class);
    }

    private HttpPost createPostRequest(String url, String traceIdBase) {
        HttpPost request = new HttpPost(url);
        request.addHeader("Content-Type", "application/json");
        request.addHeader("Accept", "application/json");
        // Trace-ID is derived from the caller's base through Utils.buildTraceId, matching the
        // header on the self-information call.
        request.addHeader("Trace-ID", Utils.buildTraceId(traceIdBase));
        return request;
    }
}
