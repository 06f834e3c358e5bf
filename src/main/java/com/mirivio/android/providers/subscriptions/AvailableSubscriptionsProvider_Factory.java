/*
 * Creates AvailableSubscriptionsProvider instances for injection. get() calls the no-argument
 * constructor and then fills the @Inject fields through the stored members injector, because the
 * class receives its dependencies as fields rather than as constructor arguments.
 */
package com.mirivio.android.providers.subscriptions;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class AvailableSubscriptionsProvider_Factory implements
		Factory<AvailableSubscriptionsProvider> {
	private final MembersInjector<AvailableSubscriptionsProvider> availableSubscriptionsProviderMembersInjector;

	public AvailableSubscriptionsProvider_Factory(
			MembersInjector<AvailableSubscriptionsProvider> availableSubscriptionsProviderMembersInjector) {  
		assert availableSubscriptionsProviderMembersInjector != null;
		this.availableSubscriptionsProviderMembersInjector = availableSubscriptionsProviderMembersInjector;
	}

	@Override
	public AvailableSubscriptionsProvider get() {
		return MembersInjectors.injectMembers(
				availableSubscriptionsProviderMembersInjector,
				new AvailableSubscriptionsProvider());
	}

	/**
	 * Static counterpart of the constructor that returns the factory typed as its Factory
	 * interface.
	 */
	public static Factory<AvailableSubscriptionsProvider> create(
			MembersInjector<AvailableSubscriptionsProvider> availableSubscriptionsProviderMembersInjector) {
		return new AvailableSubscriptionsProvider_Factory(
				availableSubscriptionsProviderMembersInjector);
	}
}
