/*
 * Builds CardPopulator instances by pairing a caller's Activity and selection predicate with
 * collaborators pulled from eight injected providers. The providers are stored once at
 * construction and null-checked there. create then calls get on each provider every time it runs,
 * so each returned CardPopulator receives whatever instance each provider hands out at that
 * moment. Any null, whether an argument or a provider result, stops construction with a
 * NullPointerException that names its position.
 */
package com.mirivio.android.views.cards.populators;

import android.app.Activity;

import com.mirivio.android.util.Func1;

import javax.inject.Inject;
import javax.inject.Provider;

public final class CustomShelvesPopulatorFactory {
    private final Provider<ItemViewPopulatorFactory> itemViewPopulatorFactoryProvider;
    private final Provider<TitlePopulator> titlePopulatorProvider;
    private final Provider<SubtitlePopulator> subtitlePopulatorProvider;
    private final Provider<BookSelectorAndOverlayPopulatorFactory> bookSelectorAndOverlayPopulatorFactoryProvider;
    private final Provider<ReadingStatusPopulatorFactory> readingStatusPopulatorFactoryProvider;
    private final Provider<ContentSourcePopulator> contentSourcePopulatorProvider;
    private final Provider<AuthorPopulatorFactory> authorPopulatorFactoryProvider;
    private final Provider<NarratorPopulator> narratorPopulatorProvider;

    /**
     * Each provider is checked in declaration order with indices 1 to 8, so the index in the
     * exception message matches the parameter's position in this constructor.
     */
    @Inject
    public CustomShelvesPopulatorFactory(  Provider<ItemViewPopulatorFactory> itemViewPopulatorFactoryProvider,
                                    Provider<TitlePopulator> titlePopulatorProvider,
                                    Provider<SubtitlePopulator> subtitlePopulatorProvider,
                                    Provider<BookSelectorAndOverlayPopulatorFactory> bookSelectorAndOverlayPopulatorFactoryProvider,
                                    Provider<ReadingStatusPopulatorFactory> readingStatusPopulatorFactoryProvider,
                                    Provider<ContentSourcePopulator> contentSourcePopulatorProvider,
                                    Provider<AuthorPopulatorFactory> authorPopulatorFactoryProvider,
                                    Provider<NarratorPopulator> narratorPopulatorProvider) {
        this.itemViewPopulatorFactoryProvider = checkNotNull(itemViewPopulatorFactoryProvider, 1);
        this.titlePopulatorProvider = checkNotNull(titlePopulatorProvider, 2);
        this.subtitlePopulatorProvider = checkNotNull(subtitlePopulatorProvider, 3);
        this.bookSelectorAndOverlayPopulatorFactoryProvider = checkNotNull(bookSelectorAndOverlayPopulatorFactoryProvider, 4);
        this.readingStatusPopulatorFactoryProvider = checkNotNull(readingStatusPopulatorFactoryProvider, 5);
        this.contentSourcePopulatorProvider = checkNotNull(contentSourcePopulatorProvider, 6);
        this.authorPopulatorFactoryProvider = checkNotNull(authorPopulatorFactoryProvider, 7);
        this.narratorPopulatorProvider = checkNotNull(narratorPopulatorProvider, 8);
    }

    /**
     * CardPopulator receives the two caller values first, then one object from each provider in
     * the same order as the fields. The indices 1 to 10 count across that whole list, so an index
     * of 3 means the item view populator factory provider returned null, not that a constructor
     * argument was null. The isSelected predicate is passed through untouched.
     */
    public CardPopulator create(Activity activity, Func1<String, Boolean> isSelected) {
        return new CardPopulator(
            checkNotNull(activity, 1),
            checkNotNull(isSelected, 2),
            checkNotNull(itemViewPopulatorFactoryProvider.get(), 3),
            checkNotNull(titlePopulatorProvider.get(), 4),
            checkNotNull(subtitlePopulatorProvider.get(), 5),
            checkNotNull(bookSelectorAndOverlayPopulatorFactoryProvider.get(), 6),
            checkNotNull(readingStatusPopulatorFactoryProvider.get(), 7),
            checkNotNull(contentSourcePopulatorProvider.get(), 8),
            checkNotNull(authorPopulatorFactoryProvider.get(), 9),
            checkNotNull(narratorPopulatorProvider.get(), 10));
    }

    /**
     * Returns the reference unchanged so the check can wrap values inline; the argument index is
     * used only to build the exception message.
     */
    private static <T> T checkNotNull(T reference, int argumentIndex) {
        if (reference == null) {
            throw new NullPointerException("@AutoFactory method argument is null but is not marked @Nullable. Argument index: "
                    + argumentIndex);
        }
        return reference;
    }
}
