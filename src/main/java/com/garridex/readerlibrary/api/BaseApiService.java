/*
 * Provides the HTTP and JSON plumbing shared by service classes. postJsonRequest and
 * getJsonRequest convert objects with a fresh Gson and call post or get, which build the headers.
 * Both add the user key when one is configured, and post also adds a JSON content type. Both then
 * funnel into request, which opens an HttpURLConnection, writes any body and reads the reply only
 * on status 200. URL, I/O and JSON-syntax failures are logged under the caller's tag and reach the
 * caller as a null result.
 */
package com.garridex.readerlibrary.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public abstract class BaseApiService {

    protected static final String API_5_URL_BASE = "/Applications/V1/";

    private static final String HEADER_X_KOBO_USERKEY = "x-kobo-userkey";

    private static final String HEADER_CONTENT_TYPE = "Content-type";
    private static final String HEADER_VALUE_TEXT_JSON = "text/json";

    protected IServiceConfiguration mConfiguration;

    public BaseApiService(IServiceConfiguration configuration) {
        this.mConfiguration = configuration;
    }

    /**
     * Sends only the user-key header, and only when the configuration returns a non-null key; with
     * no key the header map stays empty.
     */
    protected String get(String path, String tag) {
        Map<String, String> headerData = new HashMap<String, String>(1);

        if (mConfiguration.getUserKey() != null) {
            headerData.put(HEADER_X_KOBO_USERKEY, mConfiguration.getUserKey());
        }

        return this.request(path, null, headerData, tag);
    }


    /**
     * The map is sized for its at most two entries: the optional user key and the content type.
     */
    protected String post(String path, String jsonInput, String tag) {
        Map<String, String> headerData = new HashMap<String, String>(2);

        if (this.mConfiguration.getUserKey() != null) {
            headerData.put(HEADER_X_KOBO_USERKEY, mConfiguration.getUserKey());
        }
        headerData.put(HEADER_CONTENT_TYPE, HEADER_VALUE_TEXT_JSON);

        return this.request(path, jsonInput, headerData, tag);
    }

    /**
     * Returns null when request produced no text, since Gson returns null for null input; this
     * covers non-200 replies and I/O failures as well as malformed JSON.
     */
    protected <T> T postJsonRequest(String path, Object jsonRequest, Class<T> responseType, String tag)
    {
        T toReturn = null;

        Gson gson = BaseApiService.getGson();

        String jsonString = gson.toJson(jsonRequest);

        String returnData = this.post(path, jsonString, tag);

        try {
            toReturn = gson.fromJson(returnData, responseType);
        }  catch (JsonSyntaxException e) {
            Log.e(tag, "Error in reading response", e);
        }  catch (java.lang.Error e) {
            Log.e(tag, "Error in reading response", e);
        }

        return toReturn;
    }

    /**
     * The GET counterpart of postJsonRequest, with the same null results on failure.
     */
    protected <T> T getJsonRequest(String path, Class<T> responseType, String tag)
    {
        T toReturn = null;

        Gson gson = BaseApiService.getGson();

        String returnData = this.get(path, tag);

        try {
            toReturn = gson.fromJson(returnData, responseType);
        }  catch (JsonSyntaxException e) {
            Log.e(tag, "Error in reading response", e);
        }  catch (java.lang.Error e) {
            Log.e(tag, "Error in reading response", e);
        }

        return toReturn;
    }

    /**
     * A non-null body sets doOutput, which makes HttpURLConnection send a POST; with a null body
     * the request stays a GET.
     */
    private String request(String path, String body, Map<String, String> headerData, String tag) {
        String resultData = null;

        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(path);
            urlConnection = (HttpURLConnection) url.openConnection();
            if (body != null) {
                urlConnection.setDoOutput(true);
            }

            // Headers are added before the output stream or response code is requested, because
            // both of those open the connection and later header changes are not allowed.
            if (headerData != null) {
                for (Map.Entry<String, String> entry : headerData.entrySet()) {
                    urlConnection.addRequestProperty(entry.getKey(), entry.getValue());
                }
            }

            if (body != null) {
                // The body is logged only when the debug flag is on.
                if (Application.getAppComponent().debugPrefs().shouldLogRetrofit()) {
                    Log.d("Request", body);
                }
                OutputStream outputStream = new BufferedOutputStream(urlConnection.getOutputStream());
                outputStream.write(body.getBytes());
                // Closing the stream finishes the body before getResponseCode waits for the reply.
                outputStream.close();
            }

            // Any status other than 200, including 201 or 204, leaves resultData null.
            if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {

                InputStreamReader isReader = new InputStreamReader(new BufferedInputStream(urlConnection.getInputStream()), "UTF-8");

                char[] buffer = new char[2048];
                StringBuilder result = new StringBuilder();
                int numRead = 0;
                // read returns -1 at end of stream; for example, a 5000-character reply is
                // appended as 2048, 2048 and then 904 characters.
                while ((numRead = isReader.read(buffer)) > 0) {
                    result.append(buffer, 0, numRead);
                }
                if (Application.getAppComponent().debugPrefs().shouldLogRetrofit()) {
                    Log.d("Response", result.toString());
                }
                resultData = result.toString();
            }

        } catch (MalformedURLException e) {
            Log.e(tag, e.getMessage(), e);
        } catch (IOException e) {
            Log.e(tag, e.getMessage(), e);
        } finally {
            // The connection is disconnected on every path, including after a logged exception.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

        return resultData;
    }

    /**
     * Builds a new Gson with default settings on each call, so no instance is shared between
     * requests.
     */
    public static Gson getGson() {
        GsonBuilder gDoc = new GsonBuilder();
        return gDoc.create();
    }
}
