/*
 * Creates CardPopulator instances for recommendation cards. It keeps providers for ten populator
 * delegates and sub-factories. create pairs the caller's activity and recommendation lookup with
 * one value from each provider, in a fixed order that must match CardPopulator's constructor
 * parameters. Every provider, and every value passed on, is null-checked, and a null raises
 * NullPointerException giving the argument index.
 */
package com.mirivio.android.views.cards.populators;

import android.app.Activity;

import com.mirivio.android.content.Recommendation;
import com.mirivio.android.util.Func1;

import javax.inject.Inject;
import javax.inject.Provider;

public final class RecommendationPopulatorFactory {
    private final Provider<ItemViewPopulatorFactory> itemViewPopulatorFactoryProvider;

    private final Provider<TitlePopulator> titlePopulatorProvider;

    private final Provider<RemoveRecommendationIconPopulatorFactory> removeRecommendationIconPopulatorFactoryProvider;

    private final Provider<SubtitlePopulator> subtitlePopulatorProvider;

    private final Provider<ContextMenuPopulatorFactory> contextMenuPopulatorFactoryProvider;

    private final Provider<AuthorPopulatorFactory> authorPopulatorFactoryProvider;

    private final Provider<PurchaseInfoPopulatorFactory> purchaseInfoPopulatorFactoryProvider;

    private final Provider<RatingPopulator> ratingPopulatorProvider;

    private final Provider<NarratorPopulator> narratorPopulatorProvider;

    private final Provider<SubsLabelForNonLibraryPopulator> subsLabelPopulatorProvider;

    /**
     * Only the providers are checked here. No delegate is obtained until create, and each create
     * call calls get() on every provider again.
     */
    @Inject
    public RecommendationPopulatorFactory(Provider<ItemViewPopulatorFactory> itemViewPopulatorFactoryProvider,
            Provider<TitlePopulator> titlePopulatorProvider,
            Provider<RemoveRecommendationIconPopulatorFactory> removeRecommendationIconPopulatorFactoryProvider,
            Provider<SubtitlePopulator> subtitlePopulatorProvider,
            Provider<ContextMenuPopulatorFactory> contextMenuPopulatorFactoryProvider,
            Provider<AuthorPopulatorFactory> authorPopulatorFactoryProvider,
            Provider<PurchaseInfoPopulatorFactory> purchaseInfoPopulatorFactoryProvider,
            Provider<RatingPopulator> ratingPopulatorProvider, Provider<NarratorPopulator> narratorPopulatorProvider,
            Provider<SubsLabelForNonLibraryPopulator> subsLabelPopulatorProvider) {
        this.itemViewPopulatorFactoryProvider = checkNotNull(itemViewPopulatorFactoryProvider, 1);
        this.titlePopulatorProvider = checkNotNull(titlePopulatorProvider, 2);
        this.removeRecommendationIconPopulatorFactoryProvider = checkNotNull(removeRecommendationIconPopulatorFactoryProvider, 3);
        this.subtitlePopulatorProvider = checkNotNull(subtitlePopulatorProvider, 4);
        this.contextMenuPopulatorFactoryProvider = checkNotNull(contextMenuPopulatorFactoryProvider, 5);
        this.authorPopulatorFactoryProvider = checkNotNull(authorPopulatorFactoryProvider, 6);
        this.purchaseInfoPopulatorFactoryProvider = checkNotNull(purchaseInfoPopulatorFactoryProvider, 7);
        this.ratingPopulatorProvider = checkNotNull(ratingPopulatorProvider, 8);
        this.narratorPopulatorProvider = checkNotNull(narratorPopulatorProvider, 9);
        this.subsLabelPopulatorProvider = checkNotNull(subsLabelPopulatorProvider, 10);
    }

    /**
     * The activity and the lookup function are passed through to CardPopulator unchanged after
     * their null checks.
     */
    public CardPopulator create(Activity activity, Func1<String, Recommendation> getRecommendationForId) {
        // Index numbering here differs from the constructor: activity and the lookup take 1 and 2,
        // so provider values are numbered 3 to 12. Example: a null ratingPopulatorProvider at
        // construction reports index 8, but a null value from its get() here reports 10.
        return new CardPopulator(
                checkNotNull(activity, 1),
                checkNotNull(getRecommendationForId, 2),
                checkNotNull(itemViewPopulatorFactoryProvider.get(), 3),
                checkNotNull(titlePopulatorProvider.get(), 4),
                checkNotNull(removeRecommendationIconPopulatorFactoryProvider.get(), 5),
                checkNotNull(subtitlePopulatorProvider.get(), 6),
                checkNotNull(contextMenuPopulatorFactoryProvider.get(), 7),
                checkNotNull(authorPopulatorFactoryProvider.get(), 8),
                checkNotNull(purchaseInfoPopulatorFactoryProvider.get(), 9),
                checkNotNull(ratingPopulatorProvider.get(), 10),
                checkNotNull(narratorPopulatorProvider.get(), 11),
                checkNotNull(subsLabelPopulatorProvider.get(), 12));
    }

    /**
     * Shared by the constructor and create. It returns its argument so each check can be written
     * inline inside an argument list.
     */
    private static <T> T checkNotNull(T reference, int argumentIndex) {
        if (reference == null) {
            throw new NullPointerException("@AutoFactory method argument is null but is not marked @Nullable. Argument index: "
                    + argumentIndex);
        }
        return reference;
    }
}
