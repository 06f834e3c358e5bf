/*
 * Dagger Factory for PagerSlidingTabStripController that reads the demo flag from its Provider on
 * each get() call. It then asks the module for a controller built from that flag.
 */
package com.mirivio.android.itemdetails.pagerSlider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PagerSlidingTabStripModule_ProvidePagerSlidingControllerFactory implements Factory<PagerSlidingTabStripController> {
	private final PagerSlidingTabStripModule module;
	private final Provider<Boolean> isDemoProvider;

	public PagerSlidingTabStripModule_ProvidePagerSlidingControllerFactory(
	PagerSlidingTabStripModule module, 
	Provider<Boolean> isDemoProvider) {
		assert module != null;
		this.module = module;
		assert isDemoProvider != null;
		this.isDemoProvider = isDemoProvider;
	}

	@Override
	public PagerSlidingTabStripController get() {
		// Throws NullPointerException with this message if the module returns null. No instance is
		// cached here.
		return Preconditions.
				checkNotNull(module.providePagerSlidingController(isDemoProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<PagerSlidingTabStripController> create(
	PagerSlidingTabStripModule module, 
	Provider<Boolean> isDemoProvider) {  
		return new PagerSlidingTabStripModule_ProvidePagerSlidingControllerFactory(module, isDemoProvider);
	}
}
