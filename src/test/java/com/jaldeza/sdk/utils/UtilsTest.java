/*
 * Checks four helpers: language code mapping, input format from a file name, regional base URLs,
 * and the way an unexpected HTTP answer becomes an SdlMtException.
 */
package com.jaldeza.sdk.utils;

import com.jaldeza.sdk.constants.Regions;
import com.jaldeza.sdk.exceptions.SdlMtException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHttpResponse;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class UtilsTest {

    @Test
    void useLanguageMapsTwoLetterCodesOnly() {
        // A two-letter code found in Iso639Mapping maps to its three-letter code. A three-letter
        // code passes unchanged, and so does an unknown one such as xx. Null stays null.
        assertEquals("fra", Utils.useLanguage("fr"));
        assertEquals("deu", Utils.useLanguage("deu"));
        assertEquals("xx", Utils.useLanguage("xx"));
        assertNull(Utils.useLanguage(null));
    }

    @Test
    void inputFormatComesFromTheExtension() {
        assertEquals("plain", Utils.getInputFormatForFile("notes.txt"));
        // Extension matching ignores case (HTM), and a format's second extension counts too: htm
        // gives html and xlf gives xliff. zip matches no format and throws
        // IllegalArgumentException.
        assertEquals("html", Utils.getInputFormatForFile("page.HTM"));
        assertEquals("xliff", Utils.getInputFormatForFile("strings.xlf"));
        assertThrows(IllegalArgumentException.class, () -> Utils.getInputFormatForFile("archive.zip"));
    }

    @Test
    void urlByRegionTakesPathsAsTheyAre() {
        // The base URL has no trailing slash, so a path starting with / is appended as it is.
        assertEquals("https://us-translate-api.jaldeza.com/v4/token", HttpUtils.getUrlByRegion(Regions.US) + "/v4/token");
        assertTrue(HttpUtils.getUrlByRegion(Regions.EUROPE).startsWith("https://"));
    }

    @Test
    void handleResponseThrowsTheStatusErrorsAndTraceId() throws Exception {
        HttpResponse response = new BasicHttpResponse(HttpVersion.HTTP_1_1, 404, "Not Found");
        response.setEntity(new StringEntity("{\"errors\":[{\"code\":40401,\"message\":\"No such request\"}]}"));
        response.addHeader("Trace-ID", "trace-1");
        // Expecting 200 but getting 404 throws an exception that keeps the status, the error code
        // from the JSON body and the Trace-ID header.
        SdlMtException exception = assertThrows(SdlMtException.class, () -> HttpUtils.handleResponse(response, 200, Object.class));
        assertEquals(404, exception.getStatus());
        assertEquals(40401, exception.getErrors().get(0).getCode());
        assertEquals("trace-1", exception.getTraceId());

        HttpResponse unreadable = new BasicHttpResponse(HttpVersion.HTTP_1_1, 502, "Bad Gateway");
        unreadable.setEntity(new StringEntity("<html>bad gateway</html>"));
        // A body not in the JSON error form still throws, with an empty error list, and without a
        // Trace-ID header the trace id is empty rather than null.
        SdlMtException empty = assertThrows(SdlMtException.class, () -> HttpUtils.handleResponse(unreadable, 200, Object.class));
        assertTrue(empty.getErrors().isEmpty());
        assertEquals("", empty.getTraceId());
    }
}
