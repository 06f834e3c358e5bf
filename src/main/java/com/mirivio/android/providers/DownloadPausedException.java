/*
 * Message-only exception whose own type lets callers catch a paused download apart from other
 * errors.
 */
package com.mirivio.android.providers;

import com.mirivio.android.KoboException;

public class DownloadPausedException extends KoboException
{
    private static final long serialVersionUID = -629599561682180112L;

    public DownloadPausedException(String detailMessage)
    {
        super(detailMessage);
    }
}
