/*
 * Builds a BannersContext for one content item and hands it to a BannersViewController, which
 * updates the banner views. The context is created inside a deferred Single composed through
 * RxHelper.asyncToUiSingle. Only the most recent update stays subscribed, and release cancels
 * whatever is pending.
 */
package com.mirivio.android.itemdetails.bannerscontroller;

import android.app.Activity;
import android.view.View;

import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.providers.PriceProvider;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.Single;
import io.reactivex.disposables.SerialDisposable;

public final class BannersController {

    private final Activity mActivity;
    private final BannersViewController mBannersViewController;
    private final PriceProvider mPriceProvider;
    /**
     * Setting a new Disposable disposes the previous one, so a fast second update cancels the
     * first and only the latest result reaches the view. After release, any Disposable set later
     * is disposed at once.
     */
    private final SerialDisposable mDisposable = new SerialDisposable();

    public BannersController(Activity activity, View parent, PriceProvider priceProvider) {
        this.mActivity = activity;
        this.mBannersViewController = new BannersViewController(parent);
        this.mPriceProvider = priceProvider;
    }

    public void update(ContentHolderInterface<Content> contentHolder, String referrer) {
        // fromCallable defers the price lookup and BannersContext construction until subscription.
        // Any exception they throw reaches the error action instead of the caller.
        mDisposable.set(Single
                .fromCallable(() -> new BannersContext(mActivity, contentHolder, mPriceProvider.getPriceByContentId(contentHolder.getId()), referrer))
                .compose(RxHelper.<BannersContext>asyncToUiSingle())
                .subscribe(mBannersViewController::updateBannersState,
                           RxHelper.errorAction(BannersController.class.getSimpleName(), "Error loading banners")));
    }

    public void release() {
        mDisposable.dispose();
    }
}
