/*
 * Declares the two user actions that multimedia handling tells apart: page loaded and toggle
 * button clicked.
 */
package com.mirivio.android.reading.fixedlayout.media;

public interface MultimediaHandler {
    enum UserAction {PAGE_LOADED, TOGGLE_BUTTON_CLICKED}
}
