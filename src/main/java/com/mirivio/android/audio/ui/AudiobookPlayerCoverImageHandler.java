/*
 * Loads the audiobook cover together with the content id, fills the screen background from the
 * cover with a prism gradient, then shows the cover on the main thread. The SerialDisposable holds
 * the current load, so calling loadImage() again cancels the previous load. stop() cancels the
 * load in flight, and any load started after it is disposed at once.
 */
package com.mirivio.android.audio.ui;

import android.support.v4.util.Pair;

import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.util.ImageHelper;
import com.mirivio.android.util.rx.RxHelper;
import com.mirivio.android.walmart.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.SerialDisposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

class AudiobookPlayerCoverImageHandler {
    private static final String TAG = AudiobookPlayerCoverImageHandler.class.getSimpleName();

    private final SerialDisposable mImageLoadingSubscription = new SerialDisposable();

    private final AudiobookPlayerView mView;
    private final AudiobookImageLoader mImageLoader;
    private final ImageHelper mImageHelper;
    private final AudiobookContentLoader mContentLoader;

    @Inject
    AudiobookPlayerCoverImageHandler(AudiobookPlayerView view,
                                     AudiobookImageLoader imageLoader,
                                     ImageHelper imageHelper,
                                     AudiobookContentLoader contentLoader) {
        mView = view;
        mImageLoader = imageLoader;
        mImageHelper = imageHelper;
        mContentLoader = contentLoader;
    }

    void loadImage() {
        int backgroundPrism = R.drawable.prism_greyscale_large;

        // zipWith waits for both the image and the content id, making a Pair of (image, id). If
        // either fails, the error is logged, and neither the background nor the cover is set. The
        // setBackground call runs on the io scheduler, before the switch to the main thread.
        mImageLoadingSubscription.set(
                mImageLoader.loadImage()
                        .observeOn(Schedulers.io())
                        .zipWith(
                                mContentLoader.loadContent().map(LibraryItem::getId),
                                Pair::create)
                        .doOnSuccess(the -> mView.setBackground(parent -> mImageHelper.fillWithPrismGradient(the.second, parent, the.first, backgroundPrism)))
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(p -> p.first)
                        .subscribe(mView::setCoverImage, RxHelper.errorAction(TAG, "Error loading image"))
        );
    }

    void stop() {
        mImageLoadingSubscription.dispose();
    }
}
