/*
 * Singleton entry point that opens GlideRequests for URLs, files or resource ids with the injected
 * context and clears Glide's caches. GlideRequest calls back into requestManager to build its
 * request.
 */
package com.mirivio.android.providers.images;

import android.annotation.SuppressLint;
import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.mirivio.android.util.issue.ImageIdIssueLogger;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.Completable;
import io.reactivex.internal.functions.Functions;

import java.io.File;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ImageProvider {
    private final Context mContext;

    @Inject ImageProvider(Context context) {
        mContext = context;
    }

    public GlideRequest start(String url) {
        // The URL is passed to the issue logger before the request is built; the request itself is
        // unchanged.
        new ImageIdIssueLogger().logIfSidedLoadedUrl(url);
        return new GlideRequest(url, mContext);
    }

    public GlideRequest start(File file) {
        return new GlideRequest(file, mContext);
    }

    public GlideRequest start(int resId) {
        return new GlideRequest(resId, mContext);
    }

    @SuppressLint("RxLeakedSubscription")
    public void clear() {
        // Fire-and-forget: nothing waits for the clearing to finish, and errors are only logged.
        Glide glide = Glide.get(mContext);
        // Disk cache is cleared off the main thread, memory cache afterwards on the main thread
        Completable.fromAction(glide::clearDiskCache)
                .compose(RxHelper.asyncToUiCompletable())
                .andThen(Completable.fromAction(glide::clearMemory))
                .subscribe(Functions.EMPTY_ACTION, RxHelper.errorAction(ImageProvider.class.getSimpleName(), "Error clearing image cache"));
    }

    /**
     * Package-private so that only GlideRequest in this package can obtain the Glide request
     * manager for the stored context.
     */
    RequestManager requestManager() {
        return Glide.with(mContext);
    }
}
