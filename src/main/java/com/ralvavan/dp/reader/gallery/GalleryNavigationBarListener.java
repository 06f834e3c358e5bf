/*
 * Implemented by a gallery screen, such as GalleryDetailActivity, to react when one of the bar's
 * four buttons is pressed.
 */
package com.ralvavan.dp.reader.gallery;

/**
 * The buttons of the GalleryNavigationBar.
 */
public interface GalleryNavigationBarListener {

    public void onQuitButtonPressed();

    public void onDetailButtonPressed();

    public void onFullscreenButtonPressed();

    public void onGalleryButtonPressed();
}
