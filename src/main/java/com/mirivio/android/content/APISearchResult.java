package com.mirivio.android.content;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * One article found by a lookup service: its title, text and address. Kept across screen
 * rotation, hence Serializable.
 */
public class APISearchResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private String title;
    private String content;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setURL(String url) {
        this.url = url;
    }

    /** A result without text has nothing to show. */
    public boolean isEmpty() {
        return TextUtils.isEmpty(content);
    }
}
