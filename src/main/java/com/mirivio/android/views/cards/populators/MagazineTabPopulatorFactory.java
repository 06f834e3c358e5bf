/*
 * Builds a CardPopulator for a given Activity from six injected providers of populators and
 * populator factories. The providers are stored at injection time and asked for their values only
 * inside create. Each create call therefore draws a value from every provider and passes it, with
 * the activity, to the CardPopulator constructor. Nulls are rejected at once with a
 * NullPointerException that names the argument's position.
 */
package com.mirivio.android.views.cards.populators;

import android.app.Activity;

import javax.inject.Inject;
import javax.inject.Provider;

public final class MagazineTabPopulatorFactory {
    private final Provider<SeriesNamePopulator> seriesNamePopulatorProvider;
    private final Provider<ItemCountPopulator> itemCountPopulatorProvider;
    private final Provider<AuthorPopulatorFactory> authorPopulatorFactoryProvider;
    private final Provider<ItemViewPopulatorFactory> itemViewPopulatorFactoryProvider;
    private final Provider<PublicationPopulator> publicationPopulatorProvider;
    private final Provider<SeriesBackgroundCoverPopulator> seriesBackgroundCoverPopulatorProvider;

    @Inject public MagazineTabPopulatorFactory(
            Provider<SeriesNamePopulator> seriesNamePopulatorProvider_, Provider<ItemCountPopulator> itemCountPopulatorProvider_, Provider<AuthorPopulatorFactory> authorPopulatorFactoryProvider_, Provider<ItemViewPopulatorFactory> itemViewPopulatorFactoryProvider_, Provider<PublicationPopulator> publicationPopulatorProvider_, Provider<SeriesBackgroundCoverPopulator> seriesBackgroundCoverPopulatorProvider_) {
        // Indexes 1 to 6 follow the constructor's parameter order.
        this.seriesNamePopulatorProvider = checkNotNull(seriesNamePopulatorProvider_, 1);
        this.itemCountPopulatorProvider = checkNotNull(itemCountPopulatorProvider_, 2);
        this.authorPopulatorFactoryProvider = checkNotNull(authorPopulatorFactoryProvider_, 3);
        this.itemViewPopulatorFactoryProvider = checkNotNull(itemViewPopulatorFactoryProvider_, 4);
        this.publicationPopulatorProvider = checkNotNull(publicationPopulatorProvider_, 5);
        this.seriesBackgroundCoverPopulatorProvider = checkNotNull(seriesBackgroundCoverPopulatorProvider_, 6);
    }

    public  CardPopulator create(Activity activity) {
    // Here index 1 is the activity, so each provider's value is numbered one higher than in the
    // constructor.
    return new CardPopulator(checkNotNull(activity, 1), checkNotNull(seriesNamePopulatorProvider.get(), 2), checkNotNull(itemCountPopulatorProvider.get(), 3), checkNotNull(authorPopulatorFactoryProvider.get(), 4), checkNotNull(itemViewPopulatorFactoryProvider.get(), 5), checkNotNull(publicationPopulatorProvider.get(), 6), checkNotNull(seriesBackgroundCoverPopulatorProvider.get(), 7));
  }

    /**
     * Returns the reference unchanged so the check can sit inline in assignments and argument
     * lists.
     */
    private static <T> T checkNotNull(T reference, int argumentIndex) {
        if (reference == null) {
            throw new NullPointerException("@AutoFactory method argument is null but is not marked @Nullable. Argument index: " + argumentIndex);
        }
        return reference;
    }
}
