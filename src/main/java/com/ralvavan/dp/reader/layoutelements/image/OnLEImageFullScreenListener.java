package com.ralvavan.dp.reader.layoutelements.image;

/**
 * Told when an image element goes to full screen.
 */
public interface OnLEImageFullScreenListener
{
    public void onLEImageFullScreen(LEImage layoutElement);
}
