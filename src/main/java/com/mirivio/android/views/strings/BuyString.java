/*
 * Builds the label for a buy action on one content item, looking up the price each time toString
 * is called.
 */
package com.mirivio.android.views.strings;

import android.content.Context;

import com.mirivio.android.content.Price;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.providers.PriceProvider;
import com.mirivio.android.walmart.R;

public final class BuyString {
  private final String mContentId;
  private final PriceProvider mPriceProvider;
  private final DeviceFactory mDeviceFactory;
  private final Context mContext;

  BuyString(String contentId, PriceProvider priceProvider, DeviceFactory deviceFactory, Context context) {
    mContentId = contentId;
    mPriceProvider = priceProvider;
    mDeviceFactory = deviceFactory;
    mContext = context;
  }

  @Override
  public String toString() {
    // The price is fetched on every call, so the text follows later price changes. A null price
    // drops the amount and gives the plain buy label.
    Price price = mPriceProvider.getPriceByContentId(mContentId);
    if (price != null) {
      return mContext.getString(R.string.buy_x, getAmount(price));
    }
    else {
      return mContext.getString(R.string.buy);
    }
  }

  private String getAmount(Price price) {
    // The device factory decides for each price whether the love display string or the default one
    // fills the buy_x placeholder.
    if (mDeviceFactory.allowKoboLovePrice(price)) {
      return price.getLoveDisplayString();
    }
    else {
      return price.getDefaultDisplayString();
    }
  }
}
