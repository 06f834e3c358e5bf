/*
 * Returns the ordered cross-revision ids for a store category. It refreshes them from the network
 * at most about once a day and otherwise reads the locally stored list. A refresh fetches up to 50
 * contents and saves their ids through CategoriesDbProvider. It records the fetch time in a
 * settings map keyed by category id, then hands the contents to the content provider to persist.
 * resetLastUpdateTime blanks the stored time for two categories.
 */
package com.mirivio.android.providers.storecategories;

import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.content.Content;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.settings.MapSettingsPref;
import com.mirivio.android.rakuten.delegates.IRakutenMiscDelegate;
import com.mirivio.android.util.Helper;
import com.mirivio.android.util.StringUtil;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class CategoriesProvider {
    private final CategoriesDbProvider mDbProvider;
    private final Lazy<SaxLiveContentProvider> mContentProvider;
    private final OneStore mOneStore;
    private final IRakutenMiscDelegate mRakutenMiscDelegate;
    private final MapSettingsPref<String, String> mUpdateTimePref;
    /**
     * When true, TOP_50 is fetched through the misc delegate's overall ranking call instead of the
     * store API.
     */
    private final boolean mJapanApp;

    CategoriesProvider(CategoriesDbProvider db,
                       Lazy<SaxLiveContentProvider> contentProvider,
                       OneStore oneStore,
                       IRakutenMiscDelegate rakutenDelegate,
                       MapSettingsPref<String, String> updateTimePref,
                       boolean japanApp) {
        mDbProvider = db;
        mContentProvider = contentProvider;
        mOneStore = oneStore;
        mRakutenMiscDelegate = rakutenDelegate;
        mUpdateTimePref = updateTimePref;
        mJapanApp = japanApp;
    }

    public List<String> getCategoryCrossRevisionIds(Category category, boolean ignoreCache) {
        String lastCategoryUpdateTime = mUpdateTimePref.get(category.getCategoryId());
        List<String> categoryCrossRevisionIds = null;
        // Refetches when forced, when no time is stored, or when more than one day in milliseconds
        // (86,400,000) has passed. For example, a stored time of 1,000 and a current time of
        // 86,401,001 gives a difference of 86,400,001, so it refetches.
        if (ignoreCache
                || StringUtil.isEmpty(lastCategoryUpdateTime) ||
                DateUtil.getStandardDate() - Long.valueOf(lastCategoryUpdateTime) > TimeUnit.DAYS.toMillis(1)) {
            Collection<Content> categoryContents = getCategoryContents(category, 50);
            // An empty fetch leaves categoryCrossRevisionIds null, so the stored list is returned
            // and the update time is not changed, and the next call tries the fetch again.
            if (!categoryContents.isEmpty()) {
                categoryCrossRevisionIds = new ArrayList<>(Helper.map(categoryContents, Content::getCrossRevisionId));
                // saveCategory also stamps the update time, so calls during the next day read from
                // the database instead.
                saveCategory(category, categoryCrossRevisionIds);
                mContentProvider.get().saveContents(categoryContents);
            }
        }
        if (categoryCrossRevisionIds == null) {
            categoryCrossRevisionIds = mDbProvider.getCategoryCrossRevisionIds(category);
        }
        return categoryCrossRevisionIds;
    }

    public void resetLastUpdateTime() {
        // Only these two categories are blanked; every other category keeps its stored time.
        mUpdateTimePref.put(Category.TOP_50.getCategoryId(), "");
        mUpdateTimePref.put(Category.POPULAR_AUDIOBOOKS.getCategoryId(), "");
    }

    private Collection<Content> getCategoryContents(Category category, int maxItems) {
        // Category does not override equals, so this is an identity check: only the TOP_50
        // constant matches, not a new Category built with the same id. maxItems applies only to
        // the store API path.
        return mJapanApp && category.equals(Category.TOP_50) ?
                mRakutenMiscDelegate.getRakutenStoreOverallRankingContents(7) :
                mOneStore.getFeaturedList(category.getCategoryId(), maxItems).data;
    }

    /**
     * Rows are written before the timestamp, so the time is only stamped after the database save
     * call has returned.
     */
    private void saveCategory(Category category, List<String> crossRevisionIds) {
        mDbProvider.saveCategory(category, crossRevisionIds);
        mUpdateTimePref.put(category.getCategoryId(), String.valueOf(DateUtil.getStandardDate()));
    }

}
