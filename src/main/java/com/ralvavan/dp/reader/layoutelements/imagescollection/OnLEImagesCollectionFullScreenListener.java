package com.ralvavan.dp.reader.layoutelements.imagescollection;

/**
 * Told when an images collection element goes to full screen.
 */
public interface OnLEImagesCollectionFullScreenListener
{
    public void onLEImagesCollectionFullScreen(LEImagesCollection layoutElement);
}
