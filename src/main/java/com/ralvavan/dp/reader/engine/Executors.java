package com.ralvavan.dp.reader.engine;

import java.util.concurrent.ExecutorService;

/**
 * The thread pools of the reader: made on first use, shut down by release() when the reader goes.
 */
public final class Executors
{
    private static ExecutorService _mediumTaskExecutor;
    private static ExecutorService _multipleExecutor;
    private static ExecutorService _longTaskExecutor;

    private Executors()
    {
    }

    /** One thread: page loads run one after the other. */
    public static synchronized ExecutorService getMediumTaskExecutor()
    {
        if (_mediumTaskExecutor == null)
        {
            _mediumTaskExecutor = java.util.concurrent.Executors.newSingleThreadExecutor();
        }
        return _mediumTaskExecutor;
    }

    /** Several threads for the short previews and downloads that may run side by side. */
    public static synchronized ExecutorService getMultipleExecutor()
    {
        if (_multipleExecutor == null)
        {
            _multipleExecutor = java.util.concurrent.Executors.newFixedThreadPool(3);
        }
        return _multipleExecutor;
    }

    /** One thread of its own for the long reads, so they never hold back the page loads. */
    public static synchronized ExecutorService getLongTaskExecutor()
    {
        if (_longTaskExecutor == null)
        {
            _longTaskExecutor = java.util.concurrent.Executors.newSingleThreadExecutor();
        }
        return _longTaskExecutor;
    }

    public static synchronized void release()
    {
        if (_mediumTaskExecutor != null)
        {
            _mediumTaskExecutor.shutdownNow();
            _mediumTaskExecutor = null;
        }
        if (_multipleExecutor != null)
        {
            _multipleExecutor.shutdownNow();
            _multipleExecutor = null;
        }
        if (_longTaskExecutor != null)
        {
            _longTaskExecutor.shutdownNow();
            _longTaskExecutor = null;
        }
    }
}
