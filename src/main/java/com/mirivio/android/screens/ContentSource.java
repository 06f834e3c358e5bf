/*
 * Two content origins, each with a default page size: 25 for local, 300 for remote.
 */
package com.mirivio.android.screens;

public enum ContentSource {
    FROM_LOCAL(25), FROM_REMOTE(300);

    private int defaultPageSize;

    ContentSource(int defaultPageSize) {
        this.defaultPageSize = defaultPageSize;
    }

    public int getDefaultPageSize() {
        return defaultPageSize;
    }
}
