/*
 * Walks a JSON response stream token by token with Android's JsonReader, turns each token into a
 * callback on an IJsonResponseHandler, and then returns that handler's result. When showing
 * responses or saving logs is enabled, the whole body is first copied into memory and logged line
 * by line before parsing. Parse errors are logged, not thrown, so the caller receives whatever
 * result the handler had built up to that point.
 */
package com.mirivio.android.providers.responsehandlers;

import android.util.JsonReader;
import android.util.JsonToken;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.util.Helper;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class JsonResponseReader<T> {
    /**
     * Returns null only for a null stream; otherwise it always returns the handler's getResult,
     * even after a failed parse.
     */
    public T handleResponse(IJsonResponseHandler<T> responseHandler, InputStream response) {
        if (response == null) {
            Log.e(getClass().getName(), "Cannot handle null response.");
            return null;
        }

        InputStream in = null;
        // The debug path reads to the end of the original stream and closes it, so parsing must
        // use the in-memory copy returned in its place.
        if(SettingsProvider.BooleanPrefs.SETTINGS_SHOW_RESPONSES.get() || Log.shouldSaveLogs()) {
            in =  debugGetResponse(response);
        } else {
            in = response;
        }
        return parse(responseHandler, in);
    }

    /**
     * Dispatches tokens until END_DOCUMENT, with name holding the latest key; e.g. {"a":[1,true]}
     * gives beginObject(null), beginArray("a"), handleNumber(null, 1.0), handleBoolean(null,
     * true), endArray(), endObject().
     */
    private T parse(IJsonResponseHandler<T> responseHandler, InputStream response) {

        JsonReader reader = null;
        try {
            // InputStreamReader here decodes with the platform default charset.
            reader = new JsonReader(new InputStreamReader(response));
            JsonToken token = reader.peek();
            String name = null;

            while(token != JsonToken.END_DOCUMENT) {
                switch(token) {
                case BEGIN_ARRAY:
                    reader.beginArray();
                    responseHandler.beginArray(name);
                    break;
                case BEGIN_OBJECT:
                    reader.beginObject();
                    responseHandler.beginObject(name);
                    break;
                case NAME:
                    name = reader.nextName();
                    break;
                case STRING:
                    String s = reader.nextString();
                    responseHandler.handleString(name, s);
                    break;
                case NULL:
                    reader.nextNull();
                    responseHandler.handleNull(name);
                    break;
                case END_ARRAY:
                    reader.endArray();
                    responseHandler.endArray();
                    break;
                case END_OBJECT:
                    reader.endObject();
                    responseHandler.endObject();
                    break;
                case NUMBER:
                    // Every number, integer or not, is delivered as a double, e.g. 42 arrives as
                    // 42.0.
                    double number = reader.nextDouble();
                    responseHandler.handleNumber(name, number);
                    break;
                case BOOLEAN:
                    boolean bool = reader.nextBoolean();
                    responseHandler.handleBoolean(name, bool);
                    break;
                }
                // A key is kept only until its value or container is read, so each name applies to
                // exactly one value or container.
                if(token != JsonToken.NAME) {
                    name = null;
                }
                token = reader.peek();
            }
        } catch(Exception ex) {
            Log.e(getClass().getName(), "Could not parse JSON response", ex);
        } finally {
            if(reader != null) {
                try {
                    // Closing the JsonReader also closes the wrapped reader and the stream beneath
                    // it.
                    reader.close();
                } catch(Exception ex) {
                    Log.e(getClass().getName(), "Could not close JSON response reader", ex);
                }
            }
        }
        
        return responseHandler.getResult();
    }

    /**
     * Reads the whole body into a string, logging each line under the RESPONSE tag, and returns a
     * UTF-8 byte stream of it. Line breaks become "\n", with one added after the last line. The
     * source stream is closed whether or not reading succeeds, and a read error keeps the lines
     * read so far.
     */
    private InputStream debugGetResponse(InputStream xmlResponse) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(
                xmlResponse));
        StringBuilder sb = new StringBuilder();
        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
                Helper.logLongText("RESPONSE", line);
            }
        } catch (IOException e) {
            Log.e(this.getClass().toString(), "", e);
        } finally {
            try {
                xmlResponse.close();
            } catch (IOException e) {
                Log.e(this.getClass().toString(), "", e);
            }
        }
        ByteArrayInputStream bais = null;
        try {
            bais = new ByteArrayInputStream(sb.toString().getBytes("UTF-8"));

        } catch (UnsupportedEncodingException e) {

        }
        return bais;
    }
}
