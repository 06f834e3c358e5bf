/*
 * Dagger Factory that yields an OptionsMenuDelegate for the item details screen. It delegates to
 * ItemDetailsMenuDelegateModule.provideMenuDelegate and passes it the activity, content id and
 * demo flag. Each of those comes fresh from its Provider on every get() call.
 */
package com.mirivio.android.itemdetails.menu;

import com.mirivio.android.OptionsMenuDelegate;
import com.mirivio.android.itemdetails.ItemDetailsActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ItemDetailsMenuDelegateModule_ProvideMenuDelegateFactory implements Factory<OptionsMenuDelegate> {
	private final ItemDetailsMenuDelegateModule module;
	private final Provider<ItemDetailsActivity> activityProvider;
	private final Provider<String> contentIdProvider;
	private final Provider<Boolean> isDemoProvider;

	public ItemDetailsMenuDelegateModule_ProvideMenuDelegateFactory(
	ItemDetailsMenuDelegateModule module, 
	Provider<ItemDetailsActivity> activityProvider, 
	Provider<String> contentIdProvider, 
	Provider<Boolean> isDemoProvider) {
		// These asserts only run when JVM assertions are enabled. Otherwise a null is stored and
		// only fails later inside get().
		assert module != null;
		this.module = module;
		assert activityProvider != null;
		this.activityProvider = activityProvider;
		assert contentIdProvider != null;
		this.contentIdProvider = contentIdProvider;
		assert isDemoProvider != null;
		this.isDemoProvider = isDemoProvider;
	}

	@Override
	public OptionsMenuDelegate get() {
		// Each call asks the three providers again and builds a new delegate. A null result throws
		// NullPointerException with this message.
		return Preconditions
				.checkNotNull(module.provideMenuDelegate(activityProvider.get(), contentIdProvider.get(), isDemoProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
	}

	/**
	 * Static entry point that returns a new factory wrapping the same module and providers.
	 */
	public static Factory<OptionsMenuDelegate> create(
	ItemDetailsMenuDelegateModule module, 
	Provider<ItemDetailsActivity> activityProvider, 
	Provider<String> contentIdProvider, 
	Provider<Boolean> isDemoProvider) {  
		return new ItemDetailsMenuDelegateModule_ProvideMenuDelegateFactory(module, activityProvider, contentIdProvider, isDemoProvider);
	}
}
