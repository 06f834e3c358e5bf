package com.ralvavan.dp.reader.layoutelements;

/**
 * Controls of a layout element that plays a media, called by the media actions and the channel
 * access of LayoutElementMedia.
 */
public interface LEMediaActionControl
{
    public void startMedia();

    public void pauseMedia();

    public void toggleMedia();

    public void resetMedia();

    public void goToMedia(int targetPosition);
}
