/*
 * Pairs an Apache HTTP request with a log tag and renders any request as multi-line text for
 * logging. The text holds the method, the URI, each header as name = value, and for POST requests
 * the entity body read line by line. A read failure is only logged, and the text built so far is
 * still returned.
 */
package com.mirivio.android.providers.api.shortcovers;

import com.garridex.readerlibrary.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;

public class APIRequest {
    private HttpUriRequest request;
    private String logTag;

    public APIRequest(HttpUriRequest request, String logTag) {
        this.request = request;
        this.logTag = logTag;
    }

    public String getLogTag() {
        return logTag;
    }

    public HttpUriRequest getRequest() {
        return request;
    }

    @Override
    public String toString() {
        return requestToString(request);
    }

    /**
     * Builds the text in a fixed order. A GET with no headers yields just two lines: "HTTP GET",
     * then the URI.
     */
    public static String requestToString(HttpUriRequest request) {
        StringBuilder result = new StringBuilder();
        result.append("HTTP ").append(request.getMethod()).append("\n");
        result.append(request.getURI().toString()).append("\n");
        for (Header header : request.getAllHeaders()) {
            result.append(header.getName()).append(" = ").append(header.getValue()).append("\n");
        }

        if (request instanceof HttpPost) {
            HttpPost post = (HttpPost)request;

            HttpEntity entity = post.getEntity();
            BufferedReader reader = null;
            try {
                InputStream inputStream = null;
                if (entity != null) {
                    inputStream = entity.getContent();
                }
                // A POST with no entity, or with an entity that gives no stream, contributes no
                // body lines.
                if (inputStream != null) {
                    reader = new BufferedReader(new InputStreamReader(inputStream));

                    String line = "";
                    // Lines are rejoined with \n, so line endings such as \r\n come out
                    // normalized.
                    while ((line = reader.readLine()) != null) {
                        result.append(line).append("\n");
                    }
                }
            } catch (Exception ex) {
                Log.e(APIRequest.class.getName(), "Cannot append entity content to string.", ex);
            } finally {
                // Closing the reader also closes the entity's stream. A close failure is logged
                // and does not change the returned text.
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (Exception ex) {
                        Log.e(APIRequest.class.getName(), "Cannot close reader.", ex);
                    }
                }
            }
        }
        return result.toString();
    }
}
