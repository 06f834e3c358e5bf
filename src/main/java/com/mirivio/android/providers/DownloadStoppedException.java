/*
 * Message-only exception whose own type lets callers catch a stopped download apart from other
 * errors.
 */
package com.mirivio.android.providers;

import com.mirivio.android.KoboException;

public class DownloadStoppedException extends KoboException
{
    private static final long serialVersionUID = -629599561682180112L;

    public DownloadStoppedException(String detailMessage)
    {
        super(detailMessage);
    }
}
