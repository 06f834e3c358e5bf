package com.ralvavan.dp.reader.engine;

import java.util.EventListener;

/**
 * Dispatched by layout elements that need the screen orientation held while they run.
 */
public interface OrientationLockListener extends EventListener
{
    public void onOrientationLocked();

    public void onOrientationUnlocked();
}
