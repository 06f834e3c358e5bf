/*
 * Keeps the Disposables returned by the two dialog triggers so they can be released later.
 */
package com.mirivio.android.providers.subscriptions.dialogs;

import android.content.Context;

import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.disposables.Disposable;

/**
 * This class facilitates the activation of the rx-triggers for ExpiredSubscriptionHandler and EligiblePreviewsConversionHandler.
 * It allows subscribing and unsubscribing to them.
 */
final class DialogTriggersHandler {

    private final Context mContext;

    private Disposable mConversionDialogSubscription;
    private Disposable mExpiredSubscriptionDialogSubscription;

    DialogTriggersHandler(Context context) {
        mContext = context;
    }

    /**
     * Each old subscription is disposed before it is replaced. Calling this twice therefore leaves
     * one subscription per trigger, not two.
     */
    void startTriggers() {
        RxHelper.unsubscribe(mConversionDialogSubscription);
        mConversionDialogSubscription = EligiblePreviewsConversionHandler.INSTANCE.setupDialogTrigger(mContext);

        RxHelper.unsubscribe(mExpiredSubscriptionDialogSubscription);
        mExpiredSubscriptionDialogSubscription = ExpiredSubscriptionHandler.setupDialogTrigger(mContext);
    }

    /**
     * The fields are not nulled. A later startTriggers passes these same disposables to
     * unsubscribe again before replacing them.
     */
    void stopTriggers() {
        RxHelper.unsubscribe(mConversionDialogSubscription);
        RxHelper.unsubscribe(mExpiredSubscriptionDialogSubscription);
    }
}
