/*
 * Shows or hides a card's buy container, price label and struck-through regular price. populate
 * first hides all three and looks up the price by content id. Only when shouldHideBuy finds no
 * reason to hide does it reveal the container with a purchase click handler, then the label and
 * the struck-through price. The customizeForLibrary flag switches to library styling: a disabled
 * container, plain grey text, and a " | " prefix instead of the buy_for string.
 */
package com.mirivio.android.views.cards.populators;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.Price;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.providers.PriceProvider;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.purchase.PurchaseHelper;
import com.mirivio.android.util.Helper;
import com.mirivio.android.views.cards.CardViewHolder;
import com.mirivio.android.walmart.R;

final class PurchaseInfoPopulator implements CardPopulatorDelegate {

	private final SubscriptionProvider mSubscriptionProvider;
	private final PurchaseHelper mPurchaseHelper;
	private final UserProvider mUserProvider;
	private final DeviceFactory mDeviceFactory;
	private final PriceProvider mPriceProvider;
	/**
	 * When true, the buy container is disabled, text uses normal weight and grey_59, and the price
	 * is shown bare after " | ".
	 */
	private final boolean mCustomizeForLibrary;

	PurchaseInfoPopulator(SubscriptionProvider subscriptionProvider, PurchaseHelper purchaseHelper, UserProvider userProvider, DeviceFactory deviceFactory, PriceProvider priceProvider, boolean customizeForLibrary) {
		this.mSubscriptionProvider = subscriptionProvider;
		this.mPurchaseHelper = purchaseHelper;
		this.mUserProvider = userProvider;
		this.mDeviceFactory = deviceFactory;
		this.mPriceProvider = priceProvider;
		this.mCustomizeForLibrary = customizeForLibrary;
	}

	@Override
	public void populate(Activity parent,
                         ContentHolderInterface<? extends Content> data,
                         CardViewHolder holder) {
		// Cards with none of the three views are skipped. Hiding all three first clears anything
		// left from an earlier bind, so a card that should hide buy never keeps an old price.
		if (holder.mBuy != null || holder.mBuyContainer != null || holder.mStrikethroughPrice != null) {
			Helper.setViewVisibility(holder.mBuy, View.GONE);
			Helper.setViewVisibility(holder.mBuyContainer, View.GONE);
			Helper.setViewVisibility(holder.mStrikethroughPrice, View.GONE);
			// price may be null; shouldHideBuy treats a null price as a reason to hide.
			Price price = mPriceProvider.getPriceByContentId(data.getId());
			if (!shouldHideBuy(data, holder.mBuy, price)) {
				setBuyOnClickListener(holder.mBuyContainer, parent, data.getId());
				setBuyText(holder.mBuy, price);
				setStrikeThroughText(holder.mStrikethroughPrice, price);
			}
		}
	}

	/**
	 * Returns true if any of these hold: there is no buy view; the content shows as obtained by
	 * subscription; a non-library item can be obtained via subscription; the user is anonymous; a
	 * library item is full or equivalent; the price is missing or invalid; or the price is free on
	 * a preview. && binds tighter than ||, so the subscription-eligibility check applies only to
	 * data that is not a LibraryItem. For such data, isFullOrEquivalent and isPreview stay false.
	 */
	private boolean shouldHideBuy(ContentHolderInterface<? extends Content> data, TextView buy, Price price) {
		boolean isFullOrEquivalent = false;
		boolean isPreview = false;
		if (data instanceof LibraryItem<?>) {
			LibraryItem<?> item = (LibraryItem<?>) data;
			isFullOrEquivalent = item.isFullOrEquivalent();
			isPreview = item.isPreview();
		}
		return (
				buy == null ||
				mSubscriptionProvider.shouldDisplayAsObtainedViaSubscription(data) ||
				!(data instanceof LibraryItem<?>) &&
				mSubscriptionProvider.canUserObtainViaSubscription(data.getContent()) ||
				mUserProvider.isAnonymousUser() ||
				isFullOrEquivalent ||
				price == null ||
				!price.isValid() ||
				(price.isFree() && isPreview));
	}

	private void setBuyOnClickListener(View buyContainer, Activity parent, final String id) {
		Helper.setViewVisibility(buyContainer, View.VISIBLE);
		if (buyContainer != null) {
			// A disabled view does not deliver clicks, so the purchase listener fires only outside
			// library mode.
			buyContainer.setEnabled(!mCustomizeForLibrary);
			buyContainer.setOnClickListener(v -> mPurchaseHelper.startPurchase(parent, id));
		}
	}

	/**
	 * buy is non-null here because shouldHideBuy returns true when it is null. Example: with a
	 * default display string of "$4.99" and no love price, library mode shows " | $4.99" and store
	 * mode shows the buy_for resource formatted with "$4.99".
	 */
	private void setBuyText(TextView buy, Price price) {
		Helper.setViewVisibility(buy, View.VISIBLE);
		boolean isAllowKoboLovePrice = mDeviceFactory.allowKoboLovePrice(price);
		String allowedPrice = isAllowKoboLovePrice ? getBuyText(price.getLoveDisplayString(), buy.getContext()) : getBuyText(price.getDefaultDisplayString(), buy.getContext());
		if (mCustomizeForLibrary) {
			applyLibraryStyle(buy);
			allowedPrice = " | " + allowedPrice;
		}
		buy.setText(allowedPrice);
	}

	/**
	 * Library mode uses the bare price string; otherwise the price is inserted into the buy_for
	 * resource string.
	 */
	private String getBuyText(String price, Context context) {
		return mCustomizeForLibrary ? price : context.getString(R.string.buy_for, price);
	}

	private void applyLibraryStyle(TextView buy) {
		buy.setTypeface(null, Typeface.NORMAL);
		buy.setTextColor(buy.getContext().getResources().getColor(R.color.grey_59));
	}

	/**
	 * Shows the default price struck through. It is visible only when the love price is allowed
	 * and the user is not a child. Its text and flag are still set when the view stays GONE.
	 */
	private void setStrikeThroughText(TextView strikeThroughPrice, Price price) {
		boolean isAllowKoboLovePriceForUser = mDeviceFactory.allowKoboLovePrice(price) && !mUserProvider.isUserChild();
		Helper.setViewVisibility(strikeThroughPrice, isAllowKoboLovePriceForUser ? View.VISIBLE : View.GONE);
		if (strikeThroughPrice != null && price != null) {
			// OR-ing the flag keeps any paint flags already set on the view.
			strikeThroughPrice.setPaintFlags(strikeThroughPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			if (mCustomizeForLibrary) {
				applyLibraryStyle(strikeThroughPrice);
			}
			strikeThroughPrice.setText(price.getDefaultDisplayString());
		}
	}
}
