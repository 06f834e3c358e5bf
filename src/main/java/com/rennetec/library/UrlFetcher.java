/*
 * Holds a URL string and opens connections to it, building the URL object on first use and reusing
 * it afterwards.
 */
package com.rennetec.library;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

/**
 * Opens connections to a url.
 */
public class UrlFetcher {
    private URL url = null;
    private String urlString;

    public UrlFetcher( String url ) {
        urlString = url;
    }

    public URLConnection openConnection() throws IOException {
        URLConnection ret = null;
        if ( url == null ) {
            // A malformed string fails here, as an IOException, rather than in the constructor.
            url = new URL( urlString );
        }
        ret = url.openConnection();
        return ret;
    }

    /**
     * Get the urlString of this object.
     */
    public String getUrlString() {
        return this.urlString;
    }
}
