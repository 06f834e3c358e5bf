/*
 * Builds CardPopulator instances for a given Activity from nine injected providers. The
 * constructor null-checks and stores each provider. Every create call pulls a value from each
 * provider through get, null-checks it, and passes the Activity and the nine values to
 * CardPopulator in a fixed order. A null anywhere fails at once with a NullPointerException that
 * names the argument's position, so no null reaches the populator.
 */
package com.mirivio.android.views.cards.populators;

import android.app.Activity;

import javax.inject.Inject;
import javax.inject.Provider;

public final class NativeStorePopulatorFactory {

	/**
	 * The nine fields hold providers rather than resolved values, so each create call asks for its
	 * dependencies again. Whether that gives a new object or a shared one depends on each
	 * provider.
	 */
	private final Provider<ItemViewPopulatorFactory> itemViewPopulatorFactoryProvider;
	private final Provider<TitlePopulator> titlePopulatorProvider;
	private final Provider<SubtitlePopulator> subtitlePopulatorProvider;
	private final Provider<AuthorPopulatorFactory> authorPopulatorFactoryProvider;
	private final Provider<PurchaseInfoPopulatorFactory> purchaseInfoPopulatorFactoryProvider;
	private final Provider<RatingPopulator> ratingPopulatorProvider;
	private final Provider<ContextMenuPopulatorFactory> contextMenuPopulatorFactoryProvider;
	private final Provider<NarratorPopulator> narratorPopulatorProvider;
	private final Provider<SubsLabelForNonLibraryPopulator> subsLabelPopulatorProvider;

	@Inject
	public NativeStorePopulatorFactory(
			Provider<ItemViewPopulatorFactory> itemViewPopulatorFactoryProvider,
			Provider<TitlePopulator> titlePopulatorProvider,
			Provider<SubtitlePopulator> subtitlePopulatorProvider,
			Provider<AuthorPopulatorFactory> authorPopulatorFactoryProvider,
			Provider<PurchaseInfoPopulatorFactory> purchaseInfoPopulatorFactoryProvider,
			Provider<RatingPopulator> ratingPopulatorProvider,
			Provider<ContextMenuPopulatorFactory> contextMenuPopulatorFactoryProvider,
			Provider<NarratorPopulator> narratorPopulatorProvider,
			Provider<SubsLabelForNonLibraryPopulator> subsLabelPopulatorProvider) {
		// Indices 1 to 9 here number the constructor parameters, so a message ending "Argument
		// index: 4" points at the author populator factory provider.
		this.itemViewPopulatorFactoryProvider = checkNotNull(itemViewPopulatorFactoryProvider, 1);
		this.titlePopulatorProvider = checkNotNull(titlePopulatorProvider, 2);
		this.subtitlePopulatorProvider = checkNotNull(subtitlePopulatorProvider, 3);
		this.authorPopulatorFactoryProvider = checkNotNull(authorPopulatorFactoryProvider, 4);
		this.purchaseInfoPopulatorFactoryProvider = checkNotNull(purchaseInfoPopulatorFactoryProvider, 5);
		this.ratingPopulatorProvider = checkNotNull(ratingPopulatorProvider, 6);
		this.contextMenuPopulatorFactoryProvider = checkNotNull(contextMenuPopulatorFactoryProvider, 7);
		this.narratorPopulatorProvider = checkNotNull(narratorPopulatorProvider, 8);
		this.subsLabelPopulatorProvider = checkNotNull(subsLabelPopulatorProvider, 9);
	}

	/**
	 * Indices in create are shifted by one: the Activity is 1 and the provider values are 2 to 10.
	 * So "Argument index: 10" means the subscription label populator provider returned null. The
	 * argument order must match CardPopulator's constructor.
	 */
	public CardPopulator create(Activity parent) {
		return new CardPopulator(checkNotNull(parent, 1), checkNotNull(itemViewPopulatorFactoryProvider.get(), 2), checkNotNull(titlePopulatorProvider.get(), 3), checkNotNull(subtitlePopulatorProvider.get(), 4), checkNotNull(authorPopulatorFactoryProvider.get(), 5), checkNotNull(purchaseInfoPopulatorFactoryProvider.get(), 6), checkNotNull(ratingPopulatorProvider.get(), 7), checkNotNull(contextMenuPopulatorFactoryProvider.get(), 8), checkNotNull(narratorPopulatorProvider.get(), 9), checkNotNull(subsLabelPopulatorProvider.get(), 10));
	}

	/**
	 * Returns the reference unchanged so it can be used inline in assignments and argument lists;
	 * the index is used only in the exception message.
	 */
	private static <T> T checkNotNull(T reference, int argumentIndex) {
		if (reference == null) throw new NullPointerException("@AutoFactory method argument is null but is not marked @Nullable. Argument index: " + argumentIndex);
		return reference;
	}
}
