/*
 * Builds a Glide bitmap request from a resource id, file or URL and runs it as an RxJava Single
 * that emits a BitmapWrapper. The chained setters mutate and return this same instance. The
 * options are read inside the Single's create block, so whatever is set when the Single is
 * subscribed is what gets applied. load draws into an ImageView and save uses a plain target. Each
 * target forwards Glide's success or failure callbacks to the emitter. Disposing the Single clears
 * a still-running Glide request on the main thread.
 */
package com.mirivio.android.providers.images;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.mirivio.android.Application;
import com.mirivio.android.providers.Cache;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;

import java.io.File;
import java.io.IOException;

public class GlideRequest {
    private static final String TAG = GlideRequest.class.getSimpleName();
    /**
     * Fixed at construction with the image source and shared by load and save, which each apply
     * their options onto it.
     */
    private final RequestBuilder<Bitmap> mRequestCreator;
    /**
     * Null means no transformations are applied; each call to transformations replaces the array
     * rather than adding to it.
     */
    private BitmapTransformation[] mTransformations;
    private Priority mPriority = Priority.NORMAL;
    /**
     * Starts as the default cover image; only load uses a placeholder, and save ignores it.
     */
    private Drawable mPlaceholder;
    private boolean mShouldSkipCache;

    /**
     * Each constructor reaches the request manager through the application component, so that
     * component must already be built.
     */
    GlideRequest(int resId, Context context) {
        mRequestCreator = Application.getAppComponent().imageProvider().requestManager().asBitmap().load(resId);
        mPlaceholder = new BitmapDrawable(context.getResources(), Cache.getDefaultCoverImage(context));
    }
    GlideRequest(File file, Context context) {
        mRequestCreator = Application.getAppComponent().imageProvider().requestManager().asBitmap().load(file);
        mPlaceholder = new BitmapDrawable(context.getResources(), Cache.getDefaultCoverImage(context));
    }
    GlideRequest(String url, Context context) {
        mRequestCreator = Application.getAppComponent().imageProvider().requestManager().asBitmap().load(url);
        mPlaceholder = new BitmapDrawable(context.getResources(), Cache.getDefaultCoverImage(context));
    }

    public GlideRequest placeholder(Drawable placeholder) {
        mPlaceholder = placeholder;
        return this;
    }

    public GlideRequest priority(Priority priority) {
        mPriority = priority;
        return this;
    }

    public GlideRequest skipCache() {
        mShouldSkipCache = true;
        return this;
    }

    public GlideRequest transformations(BitmapTransformation... transformations) {
        mTransformations = transformations;
        return this;
    }

    /**
     * The Single succeeds once the bitmap has been set on the view and fails with an IOException
     * if Glide reports a load failure.
     */
    public Single<BitmapWrapper> load(ImageView target) {
        return Single.<BitmapWrapper>create(emitter -> {
            RequestOptions options = new RequestOptions();
            // Without this guard a null array would be passed to transforms; when it is skipped,
            // the image is loaded untransformed.
            if (mTransformations != null)
                options = options.transforms(mTransformations);
            // RESOURCE caches the decoded and transformed result on disk, so a
            // DesaturateTransformation with a different progress gets its own entry.
            options = options.skipMemoryCache(mShouldSkipCache)
                    .placeholder(mPlaceholder)
                    .priority(mPriority)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            // into returns the target it was given, which is kept so that cancellation can clear
            // the same target.
            BitmapImageViewTargetEmitter targetResult = mRequestCreator.apply(options)
                    .transition(GenericTransitionOptions.with(com.facebook.R.anim.abc_fade_in))
                    .into(new BitmapImageViewTargetEmitter(target, emitter));
            // Runs when the subscriber disposes before a result arrives, so a running request does
            // not keep loading into the view.
            emitter.setCancellable(() -> clearTarget(targetResult));
        }).subscribeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same flow as load but with no placeholder or transition; the result is only delivered to the
     * emitter and is never shown in a view.
     */
    public Single<BitmapWrapper> save() {
        return Single.<BitmapWrapper>create(emitter -> {
            RequestOptions options = new RequestOptions();
            if (mTransformations != null)
                options = options.transforms(mTransformations);
            options = options.skipMemoryCache(mShouldSkipCache)
                    .priority(mPriority)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            BitmapSimpleTargetEmitter targetResult = mRequestCreator.apply(options)
                    .into(new BitmapSimpleTargetEmitter(emitter));
            emitter.setCancellable(() -> clearTarget(targetResult));
        }).subscribeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Clears only a request that exists and has not completed, so an image that has already
     * finished stays where it was delivered. The clear is scheduled on the main thread and any
     * error is only logged.
     */
    @SuppressLint("RxLeakedSubscription")
    private void clearTarget(Target<Bitmap> target) {
        Request bitmapTargetRequest = target.getRequest();
        if (bitmapTargetRequest != null && !bitmapTargetRequest.isComplete()) {
            Completable.fromAction(() -> Application.getAppComponent().imageProvider().requestManager().clear(target)).
                    subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(Functions.EMPTY_ACTION, RxHelper.errorAction(TAG, "Error clearing glide target"));
        }
    }
    /**
     * Bridges Glide's callbacks for a target with no view into the Single's emitter.
     */
    private static class BitmapSimpleTargetEmitter extends SimpleTarget<Bitmap> {
        private final SingleEmitter<BitmapWrapper> mEmitter;

        BitmapSimpleTargetEmitter(SingleEmitter<BitmapWrapper> emitter) {
            mEmitter = emitter;
        }

        @Override
        public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
            // Checked so that a result arriving after disposal is dropped instead of emitted.
            if (!mEmitter.isDisposed()) {
                mEmitter.onSuccess(new BitmapWrapper(bitmap));
            }
        }

        @Override
        public void onLoadFailed(Drawable errorDrawable) {
            if (!mEmitter.isDisposed()) {
                super.onLoadFailed(errorDrawable);
                // tryOnError does nothing if the emitter was disposed in the meantime, so the
                // error is not sent to RxJava's global error handler.
                mEmitter.tryOnError(new IOException("Unknown image-loading failure"));
            }
        }
    }
    /**
     * Bridges Glide's callbacks for an ImageView target into the Single's emitter while still
     * letting the superclass update the view.
     */
    private static class BitmapImageViewTargetEmitter extends BitmapImageViewTarget {
        private final SingleEmitter<BitmapWrapper> mEmitter;

        BitmapImageViewTargetEmitter(ImageView target, SingleEmitter<BitmapWrapper> emitter) {
            super(target);
            mEmitter = emitter;
        }

        @Override
        public void onLoadFailed(Drawable errorDrawable) {
            if (!mEmitter.isDisposed()) {
                super.onLoadFailed(errorDrawable);
                mEmitter.tryOnError(new IOException("Unknown image-loading failure"));
            }
        }

        @Override
        public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
            if (!mEmitter.isDisposed()) {
                // The superclass sets the bitmap on the view, with the transition, before the
                // Single emits, so subscribers see the image already displayed.
                super.onResourceReady(bitmap, transition);
                mEmitter.onSuccess(new BitmapWrapper(bitmap));
            }
        }

        @Override
        public void getSize(SizeReadyCallback cb) {
            // An ImageView with no max size set reports Integer.MAX_VALUE, which fails
            // isSizeValid, so only the superclass measurement below applies.
            if (isSizeValid(view.getMaxWidth(), view.getMaxHeight())) {
                // Since the target is already available, give glide what it wants
                cb.onSizeReady(view.getMaxWidth(), view.getMaxHeight());
            }
            // Keep trying to measure the target size
            super.getSize(cb);
        }

        /**
         * Rejects 0 for an unmeasured dimension and Integer.MAX_VALUE for an unbounded one. For
         * example, 300 by 200 passes, while 300 by Integer.MAX_VALUE fails.
         */
        private boolean isSizeValid(int targetWidth, int targetHeight) {
            return targetWidth != 0
                    && targetHeight != 0
                    && targetWidth != Integer.MAX_VALUE
                    && targetHeight != Integer.MAX_VALUE;
        }
    }
}
