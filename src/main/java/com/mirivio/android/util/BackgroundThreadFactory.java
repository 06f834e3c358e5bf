/*
 * Thread factory that hands every thread request to Executors.defaultThreadFactory().
 */
package com.mirivio.android.util;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class BackgroundThreadFactory implements ThreadFactory {

    int priority = 19;

    @Override
    public Thread newThread(Runnable r) {
        return Executors.defaultThreadFactory().newThread(r);
    }

}
