/*
 * Holds, as final fields, everything an add-to-library request needs: the context, content,
 * download level, optional handler, and the download and toast flags. The constructor and getters
 * are package-private, so outside this package instances come only from AddContentContextBuilder,
 * and no value changes after creation.
 */
package com.mirivio.android.helpers.adder;

import android.content.Context;
import android.os.Handler;

import com.mirivio.android.content.Content;

public final class AddContentToLibraryContext {
    private final Context mContext;
    private final Content mContent;
    private final Handler mHandler;
    private final boolean mDownload;
    private final boolean mShowToast;
    private final int mDownloadLevel;

    /**
     * The parameter order differs from the field order: the download level comes third.
     */
    AddContentToLibraryContext(Context context, Content content, int downloadLevel, Handler handler, boolean download, boolean showToast) {
        mContext = context;
        mContent = content;
        mDownloadLevel = downloadLevel;
        mHandler = handler;
        mDownload = download;
        mShowToast = showToast;
    }

    Context getContext() {
        return mContext;
    }

    Content getContent() {
        return mContent;
    }

    int getDownloadLevel() {
        return mDownloadLevel;
    }

    Handler getHandler() {
        return mHandler;
    }

    boolean shouldDownload() {
        return mDownload;
    }

    boolean shouldShowToast() {
        return mShowToast;
    }
}
