/*
 * Exception for a failed download that carries a message and, optionally, the underlying cause.
 */
package com.mirivio.android.providers;

import com.mirivio.android.KoboException;

public class DownloadFailedException extends KoboException
{
    private static final long serialVersionUID = -629599561682180112L;

    public DownloadFailedException(String detailMessage)
    {
        super(detailMessage);
    }

    /**
     * Keeps the throwable that caused the failure as this exception's cause.
     */
    public DownloadFailedException(String detailMessage, Throwable t)
    {
        super(detailMessage, t);
    }
}
