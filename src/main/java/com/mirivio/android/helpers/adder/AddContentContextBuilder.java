/*
 * Collects the options for adding one content item to the library and turns them into an immutable
 * AddContentToLibraryContext. You either start from a context, content and download level, or copy
 * every value out of an existing context. You then chain the setters, each of which returns the
 * builder, and call build.
 */
package com.mirivio.android.helpers.adder;

import android.content.Context;
import android.os.Handler;

import com.mirivio.android.content.Content;

public final class AddContentContextBuilder {
    private final Context mContext;
    private final Content mContent;
    private int mDownloadLevel;
    private Handler mHandler;
    private boolean mDownload;
    private boolean mShowToast;

    /**
     * Each call creates a new context from the current values, so the builder can be changed and
     * built again.
     */
    public AddContentToLibraryContext build() {
        return new AddContentToLibraryContext(mContext, mContent, mDownloadLevel, mHandler, mDownload, mShowToast);
    }

    public AddContentContextBuilder handler(Handler handler) {
        mHandler = handler;
        return this;
    }

    public AddContentContextBuilder shouldDownload(boolean download) {
        mDownload = download;
        return this;
    }

    public AddContentContextBuilder shouldShowToast(boolean showToast) {
        mShowToast = showToast;
        return this;
    }

    public AddContentContextBuilder downloadLevel(int downloadLevel) {
        mDownloadLevel = downloadLevel;
        return this;
    }

    /**
     * The handler stays null and both flags stay false until set.
     */
    public AddContentContextBuilder(Context context, Content content, int downloadLevel) {
        mContext = context;
        mContent = content;
        mDownloadLevel = downloadLevel;
    }

    public AddContentContextBuilder(AddContentToLibraryContext context) {
        mContext = context.getContext();
        mContent = context.getContent();
        mDownloadLevel = context.getDownloadLevel();
        mHandler = context.getHandler();
        mDownload = context.shouldDownload();
        mShowToast = context.shouldShowToast();
    }
}
