/*
 * Defines the fixed set of states a button on the item-details page can take. Each constant
 * bundles four things: whether the button is enabled, its Android visibility, the resource id for
 * its label, and a function that builds its click listener from a ButtonClickListenerFactory. The
 * fields are final and package-visible, so code in this package reads a style's settings directly
 * and they never change.
 */
package com.mirivio.android.itemdetails.buttonscontroller;

import android.view.View;

import com.mirivio.android.util.Func1;
import com.mirivio.android.walmart.R;

enum ButtonStyle {
    /**
     * This constant removes the button from layout with View.GONE, uses 0 as its label id and has
     * no listener creator. It is one of two constants, with DOWNLOADING_STYLE, whose creator is
     * null, so any code that invokes mClickListenerCreator must check for null first.
     */
    DISABLED_STYLE(false, View.GONE, 0, null),
    /**
     * Several constants share a listener creator and differ only in label. For example, READ_STYLE
     * and READ_PREVIEW_STYLE both build a read listener.
     */
    READ_STYLE(true, View.VISIBLE, R.string.information_page_read, ButtonClickListenerFactory::createReadClickListener),
    READ_PREVIEW_STYLE(true, View.VISIBLE, R.string.read_preview, ButtonClickListenerFactory::createReadClickListener),
    PLAY_STYLE(true, View.VISIBLE, R.string.information_page_play, ButtonClickListenerFactory::createPlayClickListener),
    ANONYMOUS_PLAY_STYLE(true, View.VISIBLE, R.string.information_page_play, ButtonClickListenerFactory::createAnonPreviewClickListener),
    BUY_STYLE(true, View.VISIBLE, R.string.buy_now_x, ButtonClickListenerFactory::createBuyClickListener),
    ADD_PREVIEW_STYLE(true, View.VISIBLE, R.string.save_preview, ButtonClickListenerFactory::createAddToLibraryClickListener),
    CONVERT_PREVIEW_STYLE(true, View.VISIBLE, R.string.save_preview, ButtonClickListenerFactory::createConvertToPreviewListener),
    ADD_FULL_STYLE(true, View.VISIBLE, R.string.save_book, ButtonClickListenerFactory::createAddToLibraryClickListener),
    TOKEN_SUBSCRIPTION_TRIAL_STYLE(true, View.VISIBLE, R.string.token_subscription_trial, ButtonClickListenerFactory::createGetAudiobookSubsTrialListener),
    TOKEN_SUBSCRIPTION_TRIAL_QUEBEC_STYLE(true, View.VISIBLE, R.string.token_subscription_trial_warning, ButtonClickListenerFactory::createGetAudiobookSubsTrialListener),
    /**
     * Unlike the other labels, this one is a plurals resource, so it needs a quantity when it is
     * resolved to text.
     */
    TOKEN_SUBSCRIPTION_REDEEM_STYLE(true, View.VISIBLE, R.plurals.audiobook_get_for_credit, ButtonClickListenerFactory::createGetForCreditsListener),
    TOKEN_SUBSCRIPTION_BUY_TOKENS_STYLE(true, View.VISIBLE, R.string.token_subscription_get_more_credits, ButtonClickListenerFactory::createAudiobookSubsGetCreditsListener),
    TOKEN_SUBSCRIPTION_SUBSCRIBE_NOW_STYLE(true, View.VISIBLE, R.string.token_subscription_subscribe_now, ButtonClickListenerFactory::createAudiobookSubsRejoinListener),
    DOWNLOAD_FULL_STYLE(true, View.VISIBLE, R.string.information_page_download, ButtonClickListenerFactory::createDownloadClickListener),
    DOWNLOAD_PREVIEW_STYLE(true, View.VISIBLE, R.string.information_page_download_preview, ButtonClickListenerFactory::createDownloadClickListener),
    DOWNLOAD_MAGAZINE_STYLE(true, View.VISIBLE, R.string.information_page_download, ButtonClickListenerFactory::createDownloadClickListener),
    READ_ANONYMOUS_STYLE(true, View.VISIBLE, R.string.information_page_read, ButtonClickListenerFactory::createAnonPreviewClickListener),
    /**
     * The button stays visible but disabled and shows its downloading text with no click action.
     */
    DOWNLOADING_STYLE(false, View.VISIBLE, R.string.notification_downloading, null),
    FREE_STYLE(true, View.VISIBLE, R.string.free_book, ButtonClickListenerFactory::createAddToLibraryClickListener);

    final boolean mEnabled;
    final int mVisibility;
    /**
     * Holds a string or plurals resource id, or 0 when the button is hidden.
     */
    final int mText;
    /**
     * Builds this style's click listener from a factory, or is null for styles that have no click
     * action.
     */
    final Func1<ButtonClickListenerFactory, ItemDetailsButtonClickListener> mClickListenerCreator;

    ButtonStyle(boolean enabled,
                int visibility,
                int text,
                Func1<ButtonClickListenerFactory, ItemDetailsButtonClickListener> clickListenerCreator) {
        mEnabled = enabled;
        mVisibility = visibility;
        mText = text;
        mClickListenerCreator = clickListenerCreator;
    }

}
