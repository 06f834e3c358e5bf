/*
 * Builds a FiltersHandler for a given contents supplier and list type, and fills in the
 * subscription provider, settings helper and filter map from injected providers. Each create call
 * resolves the providers again. Every argument is null-checked, and a null one throws a
 * NullPointerException carrying its argument index.
 */
package com.mirivio.android.content.filters;

import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.library.LibraryListType;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.util.Func0;

import java.util.Collection;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;

public final class FiltersHandlerFactory {
	private final Provider<SubscriptionProvider> subscriptionProviderProvider;

	private final Provider<SettingsHelper> settingsHelperProvider;

	private final Provider<Map<FilterType, ContentHolderFilter>> filtersProvider;

	@Inject
	public FiltersHandlerFactory(
			Provider<SubscriptionProvider> subscriptionProviderProvider, 
			Provider<SettingsHelper> settingsHelperProvider, 
			Provider<Map<FilterType, ContentHolderFilter>> filtersProvider) {
		// Indices 1 to 3 here number the constructor arguments, and create numbers its own
		// arguments separately.
		this.subscriptionProviderProvider = checkNotNull(subscriptionProviderProvider, 1);
		this.settingsHelperProvider = checkNotNull(settingsHelperProvider, 2);
		this.filtersProvider = checkNotNull(filtersProvider, 3);
	}

	public FiltersHandler create(
			Func0<Collection<ContentHolderInterface<Content>>> contents, 
			Func0<LibraryListType> listType) {
		// Indices 1 and 2 are the caller's suppliers, and 3 to 5 are the values the providers
		// return at this moment.
		return new FiltersHandler(checkNotNull(contents, 1), checkNotNull(listType, 2),	checkNotNull(subscriptionProviderProvider.get(), 3),
				checkNotNull(settingsHelperProvider.get(), 4), checkNotNull(filtersProvider.get(), 5));
	}

	/**
	 * Returns the reference unchanged, so the checks can sit inline in assignments and argument
	 * lists.
	 */
	private static <T> T checkNotNull(T reference, int argumentIndex) {
		if (reference == null) {
			throw new NullPointerException("@AutoFactory method argument is null but is not marked @Nullable. Argument index: "
					+ argumentIndex);
		}
		return reference;
	}
}
