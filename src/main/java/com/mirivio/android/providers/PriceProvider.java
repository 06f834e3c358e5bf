/*
 * Keeps an in-memory map of prices in front of PriceDbProvider. initAllPrices loads every stored
 * price, and saves write through to both the cache and the database. Lookups fall back to the
 * database on a cache miss. Every lookup also applies the global debug token price, when it is
 * zero or more, to the returned object.
 */
package com.mirivio.android.providers;

import com.mirivio.android.Application;
import com.mirivio.android.content.Price;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class PriceProvider {

    private final PriceDbProvider mDatabase = new PriceDbProvider(Application.getContext());
    private final Map<String, Price> mCache = new HashMap<>();

    @Inject
    PriceProvider() {
    }

    public void initAllPrices() {
        mCache.clear();
        Map<String, Price> prices = mDatabase.getAllPrices();
        mCache.putAll(prices);
    }

    public void resetAllPrices() {
        mCache.clear();
        mDatabase.clearTable("Prices");
    }

    public void savePrices(final Collection<Price> prices) {
        if (prices == null || prices.isEmpty()) {
            return;
        }

        final Map<String, Price> savedPrices = mDatabase.savePrices(prices);
        if (savedPrices != null && !savedPrices.isEmpty()) {
            mCache.putAll(savedPrices);
        }
    }

    public void savePrice(final Price price) {
        if (price == null || !price.isValid()) {
            return;
        }
        mCache.put(price.getContentId(), price);
        mDatabase.savePrice(price);
    }

    public Price getPriceByContentId(final String contentId) {
        Price price = mCache.get(contentId);
        if (price == null) {
            price = mDatabase.getPriceByContentId(contentId);
            // A missing row is stored as null, which get() cannot tell from an absent key, so the
            // next lookup queries the database again.
            mCache.put(contentId, price);
        }
        overrideTokenAmountIfNeeded(price);
        return price;
    }

    public boolean isFree(final String contentId) {
        final Price price = getPriceByContentId(contentId);
        // An unknown content ID counts as free.
        return price == null || price.isFree();
    }

    /**
     * Changes the Price object in place, so the override also stays on the cached instance.
     */
    private void overrideTokenAmountIfNeeded(final Price price) {
        final int debugTokenAmount = Application.getAppComponent().debugPrefs().getGlobalTokenPrice();
        if (debugTokenAmount >= 0 && price != null) {
            price.setCreditPrice(debugTokenAmount);
        }
    }
}
