/*
 * Maps a point to a page and jumps to an element's page.
 */
package com.mirivio.android.reading.contentview;

public interface PageNavigator {
    int getPageForPoint(int x, int y);
    boolean goToPageWithElement(String elementId, boolean scrollWithinDOM);
}
