/*
 * Loads the cover image of a single cross-sell product and shows it in CrossSellView. The image
 * config is built inside a Single, then the RxHelper async-to-UI transformer is applied. The
 * request URL is taken from the config and handed to ImageProvider, and the saved bitmap goes to
 * setThumbnail. The SerialDisposable keeps only the latest load, and unsubscribe() ends it.
 */
package com.mirivio.android.itemdetails.crosssell;

import com.mirivio.android.providers.images.ImageProvider;
import com.mirivio.android.util.images.ImageConfig;
import com.mirivio.android.util.images.ImageConfigFactory;
import com.mirivio.android.util.images.ImageType;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.Single;
import io.reactivex.disposables.SerialDisposable;

import javax.inject.Inject;

class CrossSellImageLoader {


    private static final String TAG = CrossSellImageLoader.class.getSimpleName();

    private final SerialDisposable mImageLoadingDisposable = new SerialDisposable();

    private final CrossSellView mCrossSellView;
    private final ImageConfigFactory mImageConfigFactory;
    private final ImageProvider mImageProvider;

    @Inject
    CrossSellImageLoader(CrossSellView crossSellView,
            ImageConfigFactory imageConfigFactory,
            ImageProvider imageProvider) {
        mCrossSellView = crossSellView;
        mImageConfigFactory = imageConfigFactory;
        mImageProvider = imageProvider;
    }

    /**
     * fromCallable defers create() until subscription, so an exception it throws reaches the error
     * consumer rather than the caller. Starting a new load replaces and disposes any earlier one,
     * so a stale cover cannot overwrite a newer one.
     */
    void loadAndShowImage(String imageId) {
        mImageLoadingDisposable.set(Single.fromCallable(() -> mImageConfigFactory.create(imageId, ImageType.Cover))
                        .compose(RxHelper.asyncToUiSingle())
                        .map(ImageConfig::getImageRequestURL)
                        .flatMap(s -> mImageProvider.start(s).save())
                        .subscribe(mCrossSellView::setThumbnail, RxHelper.errorAction(TAG, "Error setting image")));
    }

    void unsubscribe() {
        RxHelper.unsubscribe(mImageLoadingDisposable.get());
    }
}
