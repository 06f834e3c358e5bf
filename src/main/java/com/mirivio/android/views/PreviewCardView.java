/*
 * A card for previewing a content item with buy and save actions. It configures the buttons and
 * mContent it inherits from BaseCardView. Dependencies are injected in the constructor from the
 * application component, before any click can happen. setData styles the buy button by price and
 * the save button by library state. A save click hands off to BookAdder along with a Handler that
 * later receives the result and updates the save button again.
 */
package com.mirivio.android.views;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.content.Content;
import com.mirivio.android.helpers.adder.AddContentContextBuilder;
import com.mirivio.android.helpers.adder.AddContentToLibraryContext;
import com.mirivio.android.helpers.adder.BookAdder;
import com.mirivio.android.providers.PriceProvider;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.purchase.PurchaseHelper;
import com.mirivio.android.views.strings.BuyStringFactory;

import javax.inject.Inject;

public class PreviewCardView extends BaseCardView {
    @Inject
    PurchaseHelper mPurchaseHelper;
    @Inject
    Analytics mAnalytics;
    @Inject
    UserProvider mUserProvider;
    @Inject
    EntitlementsProvider mEntitlementsProvider;
    @Inject
    PriceProvider mPriceProvider;
    @Inject
    BuyStringFactory mBuyString;

    private final Activity mActivity;

    /**
     * An Activity is needed to start purchases and to build the add-to-library context.
     */
    public PreviewCardView(Activity context) {
        super(context);
        Application.getAppComponent().inject(this);
        mActivity = context;
    }

    @Override
    protected OnClickListener getCoverClickListener() {
        // The cover is not clickable on this card.
        return null;
    }

    @Override
    protected OnClickListener getPositiveButtonClickListener() {
        return mBuyNowClickListener;
    }

    @Override
    protected OnClickListener getNegativeButtonClickListener() {
        return mSaveClickListener;
    }

    private final OnClickListener mBuyNowClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The purchase starts for every user; the analytics events below are sent only for
            // anonymous users.
            mPurchaseHelper.startPurchase(mActivity, null, mContent.getId());
            if (mUserProvider.isAnonymousUser() && mContent != null) {
                mAnalytics.trackFteReadingMenuBuy(mContent.getId(), mContent.getTitle());
                mAnalytics.trackPageView(AnalyticsPageView.FTE_Buy);
            }
        }
    };

    private final OnClickListener mSaveClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // free books are added at download level 3, others at level 2
            AddContentToLibraryContext context = new AddContentContextBuilder(mActivity, mContent, (mPriceProvider.isFree(mContent.getId()) ? 3 : 2))
                    .handler(handler)
                    .shouldDownload(true)
                    .build();
            // The button is disabled when the add call returns true. The handler re-enables it if
            // the add fails or sign-in is cancelled.
            v.setEnabled(!BookAdder.INSTANCE.addBookWith3gConfirmationDialog(context));
            if (mUserProvider.isAnonymousUser() && mContent != null) {
                mAnalytics.trackFteReadingMenuSavePreview(mContent.getId(), mContent.getTitle());
                mAnalytics.trackPageView(AnalyticsPageView.FTE_SavePreview);
            }
        }
    };

    /**
     * The no-argument Handler binds to the looper of the thread that creates the view, so results
     * are handled on that thread; message codes are resource ids.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case (R.id.add_to_library_succeeded):
                    // A successful add puts the button in its disabled, saved state.
                    updateSaveButton(true);
                    break;
                case (R.id.add_to_library_failed):
                case (R.id.cancel_sign_in):
                    // Failure and a cancelled sign-in both make saving possible again.
                    updateSaveButton(false);
                    break;
            }
        }
    };

    @Override
    public boolean setData(Content content) {
        boolean success = super.setData(content);

        // Buttons are styled only when the base class accepted the content.
        if (success) {
            // Free items can't be bought, so the buy button and its divider are hidden.
            if (mPriceProvider.isFree(content.getId())) {
                mPositiveButton.setVisibility(View.GONE);
                mButtonDivider.setVisibility(View.GONE);
            } else {
                mPositiveButton.setText(mBuyString.create(content.getId()).toString());
                mPositiveButton.setTextColor(getResources().getColor(com.mirivio.android.walmart.R.color.kobo_green_dark));
                mPositiveButton.setBackground(getResources().getDrawable(com.mirivio.android.walmart.R.drawable.grey_selector));
                mPositiveButton.setVisibility(View.VISIBLE);
                mButtonDivider.setVisibility(View.VISIBLE);
            }

            // Example: a signed-in user who already owns the item makes allowSave false, so the
            // button starts in the saved state.
            updateSaveButton(!allowSave());
            mNegativeButton.setBackground(getResources().getDrawable(com.mirivio.android.walmart.R.drawable.grey_selector));
        }

        return success;
    }

    public boolean allowSave() {
        // Anonymous users may always save; other users may save only items not yet in their
        // library.
        return mUserProvider.isAnonymousUser() || !mEntitlementsProvider.isInLibrary(mContent.getId());
    }
    public void updateSaveButton(boolean isSaved) {
        // In the saved state the button is greyed and disabled, so it cannot be pressed again.
        if (isSaved) {
            mNegativeButton.setText(com.mirivio.android.walmart.R.string.next_read_saved);
            mNegativeButton.setTextColor(getResources().getColor(com.mirivio.android.walmart.R.color.really_light_grey));
            mNegativeButton.setEnabled(false);
            mNegativeButton.setText(com.mirivio.android.walmart.R.string.add);
        } else {
            mNegativeButton.setText(com.mirivio.android.walmart.R.string.add);
            mNegativeButton.setTextColor(getResources().getColor(com.mirivio.android.walmart.R.color.grey_59));
            mNegativeButton.setEnabled(true);
        }
    }
}
