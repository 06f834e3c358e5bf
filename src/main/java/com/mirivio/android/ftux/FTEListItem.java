/*
 * Fixed set of entries for the first-time list, each tying a view id to a display string resource,
 * a store Category and a plain name. toString resolves the localized title through the application
 * context, so a widget that shows enum values shows translated text. getName returns the fixed
 * untranslated label.
 */
package com.mirivio.android.ftux;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.providers.storecategories.Category;

public enum FTEListItem {
    TOP_50_EBOOKS(R.id.fte_top50_ebooks_item, com.mirivio.android.walmart.R.string.fte_top_50_ebooks, Category.TOP_50, "Top 50"),

    FREE_EBOOKS(R.id.fte_free_ebooks_item, com.mirivio.android.walmart.R.string.fte_free_ebooks, Category.FREE_EBOOKS, "Free"),

    /**
     * EBOOKS repeats both the category and the name of TOP_50_EBOOKS, so neither value identifies
     * a single entry.
     */
    EBOOKS(R.id.fte_ebooks_item, com.mirivio.android.walmart.R.string.fte_ebooks, Category.TOP_50, "Top 50"),

    AUDIOBOOKS(R.id.fte_audiobooks_item, com.mirivio.android.walmart.R.string.fte_audiobooks, Category.POPULAR_AUDIOBOOKS, "PopularAudiobooks"),

    /**
     * The only entry with a null category, so callers of getCategory must handle null.
     */
    RECOMMENDATIONS(R.id.fte_recommendations_item, com.mirivio.android.walmart.R.string.fte_recommendations, null, "Recommendations"),

    /**
     * A third entry mapped to Category.TOP_50.
     */
    OVERALL_RANKING(R.id.fte_overall_ranking_item, com.mirivio.android.walmart.R.string.fte_overall_ranking, Category.TOP_50, "Overall Ranking"),

    JAPAN_FREE_BOOKS(R.id.fte_free_upper_item, com.mirivio.android.walmart.R.string.free_upper, Category.JAPAN_FREE_BOOKS, "Free Books");

    private final int mId;
    /**
     * A string resource id, not text, and only read by toString.
     */
    private final int mDisplayTitle;
    private final Category mCategory;
    private final String mName;

    FTEListItem(int id, int displayTitle, Category category, String name) {
        mId = id;
        mDisplayTitle = displayTitle;
        mCategory = category;
        mName = name;
    }

    public int getId() {
        return mId;
    }

    public Category getCategory() {
        return mCategory;
    }

    public String getName() {
        return mName;
    }

    /**
     * Looks up the resource on every call, so the result follows the current locale rather than
     * the locale at enum load time.
     */
    @Override
    public String toString() {
        return Application.getContext().getString(mDisplayTitle);
    }
}
