/*
 * Reads and writes rows of the Prices table, mapping each Price to columns and back. Writes use
 * replace semantics, batch saves run inside one transaction, and reads return either a map keyed
 * by content ID or a single Price.
 */
package com.mirivio.android.providers;

import android.content.ContentValues;
import android.content.Context;

import com.mirivio.android.content.Price;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

final class PriceDbProvider extends DbProviderImpl {
    PriceDbProvider(final Context context) {
        super(context);
    }

    /**
     * Only prices whose isValid() is true are written and returned; invalid ones are skipped
     * silently. The result is keyed by content ID, so if two inputs share an ID the later one wins
     * in the map.
     */
    Map<String, Price> savePrices(final Iterable<Price> prices) {
        return new Querier<Map<String, Price>>().tryQueryInTransaction(unused -> {
            final Map<String, Price> savedPrices = new HashMap<>();
            for (Price price : prices) {
                if (price.isValid()) {
                    // replaceOrThrow replaces any row that conflicts on a unique key and throws on
                    // failure instead of returning -1.
                    getDb().replaceOrThrow("Prices", null, getPriceContentValues(price));
                    savedPrices.put(price.getContentId(), price);
                }
            }
            return savedPrices;
        });
    }

    /**
     * Unlike savePrices this writes without checking isValid(); PriceProvider.savePrice performs
     * that check first.
     */
    void savePrice(final Price price) {
        new Querier<Void>().tryQuery(unused -> {
            getDb().replaceOrThrow("Prices", null, getPriceContentValues(price));
            return null;
        });
    }

    private ContentValues getPriceContentValues(final Price price) {
        final ContentValues values = new ContentValues();
        values.put("ContentID", price.getContentId());
        // Amounts are stored as text via toString() and read back as strings in populatePrice.
        values.put("Amount", price.getDefaultAmount().toString());
        values.put("Currency", price.getDefaultCurrency());
        values.put("LoveAmount", price.getLoveAmount().toString());
        values.put("LoveCurrency", price.getLoveCurrency());
        values.put("LovePoints", price.getLovePoints());
        values.put("IsEligibleForLoveDiscount", price.isEligibleForLoveDiscount());
        values.put("CreditPrice", price.getCreditPrice());
        return values;
    }

    Map<String, Price> getAllPrices() {
        final String queryFmt = "SELECT * FROM %s";
        final String query = String.format(Locale.ENGLISH, queryFmt, "Prices");

        return new Querier<Map<String, Price>>().tryQuery(outCursor -> {
            outCursor.cursor = getDb().rawQuery(query, null);
            Map<String, Price> prices = new HashMap<>();

            // If two rows share a ContentID, the last one read replaces the earlier one in the
            // map.
            while (outCursor.cursor.moveToNext()) {
                Price price = populatePrice(outCursor);
                prices.put(price.getContentId(), price);
            }
            return prices;
        });
    }

    public Price getPriceByContentId(final String contentId) {
        final String queryFmt = "SELECT * FROM %s WHERE %s = ?";
        final String query = String.format(Locale.ENGLISH, queryFmt, "Prices", "ContentID");

        return new Querier<Price>().tryQuery(outCursor -> {
            outCursor.cursor = getDb().rawQuery(query, new String[]{contentId});
            // Returns null when no row matches.
            return outCursor.cursor.moveToFirst() ? populatePrice(outCursor) : null;
        });
    }

    private Price populatePrice(final CursorContainer cursorContainer) {
        Price price = new Price(cursorContainer.getString("ContentID"));
        price.setValues(Price.Type.DEFAULT, cursorContainer.getString("Currency"), cursorContainer.getString("Amount"));
        price.setValues(Price.Type.LOVE, cursorContainer.getString("LoveCurrency"), cursorContainer.getString("LoveAmount"));
        price.setLovePoints(cursorContainer.getInt("LovePoints"));
        price.setCreditPrice(cursorContainer.getInt("CreditPrice"));
        price.setIsEligibleForLoveDiscount(cursorContainer.getBoolean("IsEligibleForLoveDiscount"));

        return price;
    }
}
