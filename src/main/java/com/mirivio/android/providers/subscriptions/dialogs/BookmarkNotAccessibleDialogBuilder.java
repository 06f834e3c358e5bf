/*
 * Builds and shows a three-button dialog whose actions are: reset and save the bookmark and then
 * open the book, launch the subscription purchase page, or run a cancel callback. Strings and the
 * dialog are created on the thread that calls show(); only the display is posted to the UI thread.
 */
package com.mirivio.android.providers.subscriptions.dialogs;

import android.app.Activity;

import com.mirivio.android.content.Volume;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.dialog.BaseDialog;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.providers.BookmarkProvider.BookmarkProvider;
import com.mirivio.android.providers.api.onestore.responses.entitlements.subs.BookSubscriptionEntitlement;
import com.mirivio.android.providers.subscriptions.SubscriptionUtils;
import com.mirivio.android.purchase.PurchaseHelper;
import com.mirivio.android.util.Action0;
import com.mirivio.android.walmart.R;

public final class BookmarkNotAccessibleDialogBuilder {

    private final Activity mActivity;
    private final LibraryItem<Volume> mLibraryItem;
    private final BookSubscriptionEntitlement mSubsEntitlement;
    private final Runnable mOpenBookRunnable;
    private final PurchaseHelper mPurchaseHelper;
    private final BookmarkProvider mBookmarkProvider;
    private final Action0 mCancelAction;

    public BookmarkNotAccessibleDialogBuilder(
            Activity activity,
            LibraryItem<Volume> libraryItem,
            BookSubscriptionEntitlement subsEntitlement,
            Runnable openBookRunnable,
            PurchaseHelper purchaseHelper,
            BookmarkProvider bookmarkProvider,
            Action0 cancelAction
    ) {
        mActivity = activity;
        mLibraryItem = libraryItem;
        mSubsEntitlement = subsEntitlement;
        mOpenBookRunnable = openBookRunnable;
        mPurchaseHelper = purchaseHelper;
        mBookmarkProvider = bookmarkProvider;
        mCancelAction = cancelAction;
    }

    public void show() {
        String title = mActivity.getString(R.string.bookmark_not_accessible_dialog_title);
        // The description and renew label are format strings filled with the subscription name,
        // unlike the plain title, open and cancel labels.
        String description = SubscriptionUtils.getStringWithSubName(R.string.bookmark_not_accessible_dialog_message);
        String openButtonText = mActivity.getString(R.string.open_preview);
        String renewButtonText = SubscriptionUtils.getStringWithSubName(R.string.renew_subscription_camel);
        String cancelButtonText = mActivity.getString(R.string.cancel_camelcase);

        // Actions follow the text order: open pairs with the first text, the null action with the
        // cancel text, and renew with the third. The last lambda ignores its argument and runs
        // mCancelAction.
        BaseDialog dialog = DialogFactory.getThreeButtonDialog(mActivity,
                title,
                description,
                openButtonText,
                cancelButtonText,
                renewButtonText,
                this::open,
                null,
                this::renew,
                true,
                ignore -> mCancelAction.call()
        );

        mActivity.runOnUiThread(() -> dialog.show(mActivity));
    }

    private void open() {
        // The reset bookmark is saved before the runnable runs, so the persisted bookmark is
        // already the first-page one when the book opens.
        mLibraryItem.resetBookmarkToFirstPage();
        mBookmarkProvider.saveBookmark(mLibraryItem.getBookmark());
        mOpenBookRunnable.run();
    }

    private void renew() {
        // Passes the entitlement's subscription and tier ids plus the library item id.
        // mSubsEntitlement must be non-null here, or this dereference throws.
        mPurchaseHelper.launchPurchaseSubscriptionPage(
                mActivity,
                mSubsEntitlement.mSubscriptionId,
                mSubsEntitlement.mTierId,
                mLibraryItem.getId()
        );
    }

}
