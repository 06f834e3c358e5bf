/*
 * Decides which filters a library tab offers and which one is applied, and hands out the matching
 * ContentHolderFilter. The list type and contents come through Func0 suppliers called on demand,
 * so each answer reflects their values at that moment. The applied filter is read from
 * SettingsHelper on first use, cached, and written back by setFilterType. getContentHolderFilter
 * looks the applied filter up in the injected type-to-filter map.
 */
package com.mirivio.android.content.filters;

import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.library.LibraryListType;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.util.Func0;

import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

public final class FiltersHandler {

    /**
     * Base filter sets for each tab. They are unmodifiable, so getSupportedFilters copies them
     * before any optional types are added.
     */
    private static final Set<FilterType> DEFAULT_BOOKS_TAB_FILTER_TYPES = Collections.unmodifiableSet(EnumSet.of(
            FilterType.READING, FilterType.UNREAD, FilterType.FINISHED, FilterType.PURCHASED, FilterType.SIDELOADED, FilterType.DOWNLOADED));

    private static final Set<FilterType> DEFAULT_AUDIOBOOKS_TAB_FILTER_TYPES = Collections.unmodifiableSet(EnumSet.of(
            FilterType.IN_PROGRESS, FilterType.UNPLAYED, FilterType.FINISHED, FilterType.PURCHASED, FilterType.DOWNLOADED));

    /**
     * Cache of the applied filter, where null means settings have not been read yet.
     */
    private FilterType mAppliedFilter;

    private final SettingsHelper mSettingsHelper;
    private final Map<FilterType, ContentHolderFilter> mFilters;
    private final SubscriptionProvider mSubscriptionProvider;
    private final Func0<LibraryListType> mListType;
    private final Func0<Collection<ContentHolderInterface<Content>>> mContentsProvider;


    FiltersHandler(
            final Func0 <Collection<ContentHolderInterface<Content>>> contents,
            final Func0<LibraryListType> listType,
            final SubscriptionProvider subscriptionProvider,
            final SettingsHelper settingsHelper,
            final Map<FilterType, ContentHolderFilter> filters) {

        mSubscriptionProvider = subscriptionProvider;
        mContentsProvider = contents;
        mListType = listType;
        mSettingsHelper = settingsHelper;
        mFilters = filters;
    }

    public Set<FilterType> getSupportedFilters() {
        // For example, a books tab whose contents hold one borrowed item gives the six default
        // types plus OVER_DRIVE. Any other list type gets an immutable empty set.
        if (mListType.call() == LibraryListType.BOOKS_TAB) {
            return addOptionalFiltersIfNeeded(EnumSet.copyOf(DEFAULT_BOOKS_TAB_FILTER_TYPES));
        } else if (mListType.call() == LibraryListType.AUDIOBOOKS_TAB) {
            return addOptionalFiltersIfNeeded(EnumSet.copyOf(DEFAULT_AUDIOBOOKS_TAB_FILTER_TYPES));
        } else {
            return Collections.emptySet();
        }
    }

    private Set<FilterType> addOptionalFiltersIfNeeded(Set<FilterType> filters) {
        boolean hasBorrowedBooks = false;
        boolean hasPreviews = false;

        // Makes one pass over the current contents. Only LibraryItem entries can set either flag,
        // and the |= operator keeps a flag true once any item has set it.
        final Collection<ContentHolderInterface<Content>> contents = mContentsProvider.call();
        for (final ContentHolderInterface<Content> content : contents) {
            if (content instanceof LibraryItem) {
                final LibraryItem<Content> item = (LibraryItem<Content>) content;
                hasBorrowedBooks |= item.isBorrowed();
                hasPreviews |= item.isPreview();
            }
        }

        // SUBSCRIPTION_BOOKS needs subscriptions to be available and the user to be subscribed,
        // whatever the contents hold.
        if (mSubscriptionProvider.areSubsAvailable() && mSubscriptionProvider.isUserSubscribed()) {
            filters.add(FilterType.SUBSCRIPTION_BOOKS);
        }
        if (hasBorrowedBooks) {
            filters.add(FilterType.OVER_DRIVE);
        }
        if (hasPreviews) {
            filters.add(FilterType.PREVIEWS);
        }

        return filters;
    }

    public FilterType getAppliedFilter() {
        // If settings return null, the cache stays empty and settings are read again on the next
        // call.
        if (mAppliedFilter == null) {
            mAppliedFilter = mSettingsHelper.getTabFilterType(mListType.call());
        }

        return mAppliedFilter;
    }

    public void setFilterType(final FilterType filterType) {
        // The cache and the stored setting are updated together, and the setting is saved under
        // the list type current at this call.
        mAppliedFilter = filterType;
        mSettingsHelper.saveTabFilterType(mListType.call(), filterType);
    }

    public ContentHolderFilter getContentHolderFilter() {
        // Map.get gives null when the map has no entry for the applied type.
        return mFilters.get(getAppliedFilter());
    }

}
