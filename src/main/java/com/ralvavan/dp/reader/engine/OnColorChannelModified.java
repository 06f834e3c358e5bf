package com.ralvavan.dp.reader.engine;

import java.util.EventListener;

/**
 * Dispatched by a colour picker when the colour of its channel changes.
 */
public interface OnColorChannelModified extends EventListener
{
    public void onColorChannelModified(int channel, int color);
}
