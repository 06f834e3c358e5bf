package com.ralvavan.dp.reader.engine;

import java.util.EventListener;

/**
 * Dispatched when a layout element opens its full-screen view.
 */
public interface OnLEFullscreenListener extends EventListener
{
    public void onLEStartFullscreen();
}
