/*
 * Tells the dependency graph how to build the subscription provider from its five collaborators.
 */
package com.mirivio.android.providers.subscriptions;

import dagger.Lazy;
import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class SubscriptionsModule {

    @Provides
    @Singleton
    public SubscriptionProvider subscriptionProvider(
            SubscriptionDbProvider dbProvider,
            AvailableSubscriptionsProvider availableSubscriptionsProvider,
            SubscriptionFeatureStatusHandler featureHandler,
            SubscriptionContentStatusHandler contentHandler,
            Lazy<SubscriptionAccessPolicyHandler> policyHandler
    ) {
        return new SubscriptionProvider(dbProvider, availableSubscriptionsProvider, featureHandler, contentHandler, policyHandler);
    }

}
