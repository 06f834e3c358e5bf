/*
 * Parses an XML response stream with a given handler and returns the handler's result. Every
 * failure, from parser creation to parsing, is caught and logged, so callers get a null result
 * rather than an exception when parsing fails. The stream is closed in every case. When the
 * handler reports failure, its error codes are joined into one log line.
 */
package com.mirivio.android.providers.responsehandlers;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.providers.settings.SettingsProvider;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class ResponseReader<T> {

    private final static String LOG_TAG = ResponseReader.class.getSimpleName();
    /**
     * Shared by every call; a new parser is made from it for each response.
     */
    static final SAXParserFactory SPF;
    static
    {
        SPF = SAXParserFactory.newInstance();
        // Namespace awareness fills in the localName that handlers compare against; without it
        // localName can be empty.
        SPF.setNamespaceAware(true);
        // responses must not pull in external entities
        try {
            SPF.setFeature("http://xml.org/sax/features/external-general-entities", false);
            SPF.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (Exception e) {
            // parser does not support these features
        }
    }
    
    
	public T handleResponse(IResponseHandler<T> writer, InputStream response) {
    	Exception exception = null;
		StringBuilder errors = null;
		T result = null;
		boolean debug = false;
		File temp = null;

		try {

			XMLReader xr;
			try {
				xr = SPF.newSAXParser().getXMLReader();
			} catch (Exception e) {
				// Caught by the outer catch below, so this is logged and null is returned rather
				// than thrown.
				throw new RuntimeException("Unable to process server requests: XmlParser failed on instantiation.");
			}
			
			try {
				xr.setContentHandler(writer);
				InputSource input = new InputSource(response);
				long start = System.currentTimeMillis();

				xr.parse(input);
				Log.d("END PARSE SAX", String.valueOf(System.currentTimeMillis() - start));

				result = writer.getResult();
				
				if(!writer.getSuccess()) {
					List<ResponseError> responseErrors = writer.getErrors().getResponseErrors();
					errors = new StringBuilder();
					errors.append("Errors in the response: ");
					for(ResponseError error : responseErrors) {
						// For codes 43 and 61 this builds "Errors in the response: 43 61 ".
						errors.append(error.getErrorCode()).append(" ");
					}
				}
			} catch (Exception e) {
				exception = e;
			}
		} catch (Exception e) {
			exception = e;
		} finally {
			if (response != null) {
				try {
					response.close();
				} catch (IOException e) {
					Log.e(LOG_TAG, "Could not close input stream.", e);
				}
			}
		}

		if (exception != null) {
			Log.e(LOG_TAG, "FAILED Parsing response", exception);
		}
		
		if (debug && temp.canRead()) {
			debugLogResponse(temp); // puts the response xml in the log
			temp.delete();
		}
		
		if (errors != null) {
			// The summary is written to the log only when the debug preference is set.
			if (Application.getAppComponent().debugPrefs().shouldLogRetrofit()) {
				Log.e(LOG_TAG, errors.toString());
			}
		}
		
		return result;
    }

    public void debugLogResponse(File temp) {
    	if (Application.getAppComponent().debugPrefs().shouldLogRetrofit()) {
			Application.getAppComponent().fileUtil().logFile(LOG_TAG, temp);
		}
	}
}
