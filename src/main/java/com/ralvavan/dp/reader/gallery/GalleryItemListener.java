package com.ralvavan.dp.reader.gallery;

/**
 * Told when an image of the gallery strip is double-tapped.
 */
public interface GalleryItemListener {

    public void onGalleryItemDoubleTapPressed(ImageGalleryItem item);
}
