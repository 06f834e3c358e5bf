/*
 * Builds Wikipedia API lookups as ready-to-run requests. A lazily created single instance formats
 * the query URL from a language code and a title. It attaches a fixed User-Agent header to an HTTP
 * GET and wraps the GET in an APIRequest tagged for logging.
 */
package com.mirivio.android.providers.api;

import com.mirivio.android.Application;
import com.mirivio.android.providers.api.shortcovers.APIRequest;

import java.util.Locale;

import org.apache.http.client.methods.HttpGet;

public class APIMisc {

	/**
	 * The first %s fills the language subdomain and the second the titles value; %% yields a
	 * literal percent sign so the encoded separator between prop values survives String.format.
	 */
	private static final String WIKIPEDIA_SEARCH_URI_FORMAT = "http://%s.wikipedia.org/w/api.php?action=query&format=json&prop=info%%7crevisions&inprop=url&rvprop=content&rvsection=0&redirects&rvparse&titles=%s";
	private static final String LOG_TAG_WIKIPEDIA = "WikipediaSearchRequest";
	private static final String HEADER_USER_AGENT = "User-Agent";
    private static final String WIKIPEDIA_USER_AGENT_STRING = "Kobo/" + Application.APPLICATION_VERSION + " (http://www.reader-app.example/android)";

	
	private static APIMisc instance;
	
	/**
	 * Synchronized, so concurrent first calls still create only one instance.
	 */
	public synchronized static APIMisc getInstance() {
		if (instance==null) {
			instance = new APIMisc();
		}
		return instance;
	}
	
	private APIMisc() {
	}
	
	public APIRequest createWikipediaRequest(String searchEntry, String language) {
		// Both arguments are inserted as given; String.format does no URL encoding.
		String formatUrl = String.format(Locale.US, WIKIPEDIA_SEARCH_URI_FORMAT, language, searchEntry);
		HttpGet httpRequest = new HttpGet(formatUrl);
		httpRequest.addHeader(HEADER_USER_AGENT, WIKIPEDIA_USER_AGENT_STRING);
        return new APIRequest(httpRequest, LOG_TAG_WIKIPEDIA);
	}

}
