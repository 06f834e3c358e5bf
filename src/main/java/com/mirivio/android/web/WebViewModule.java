/*
 * Tells the dependency graph how to build the URIParser, scoped as a singleton. Nine dependencies
 * come from the graph as method parameters. Three more are taken from static instances
 * (BookAdder.INSTANCE, SessionManager.getInstance() and URIFactory.getInstance()), so those cannot
 * be swapped through the graph.
 */
package com.mirivio.android.web;

import com.garridex.readerlibrary.external.BookDataContentChangedNotifier;
import com.mirivio.android.ActivitiesManager;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.helpers.adder.BookAdder;
import com.mirivio.android.helpers.books.BookHelper;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.rakuten.delegates.IRakutenAuthenticatorDelegate;
import com.mirivio.android.util.SessionManager;
import com.mirivio.android.util.UserTracking;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class WebViewModule {

    @Singleton
    @Provides
    URIParser uriParser(LibrarySyncManager librarySyncManager, BookDataContentChangedNotifier bookDataContentChangedNotifier,
                        UserProvider userProvider, UserTracking userTracking,
                        Analytics analytics, ActivitiesManager activitiesManager,
                        BookHelper bookHelper, IRakutenAuthenticatorDelegate rakutenAuthenticatorDelegate,
                        SubscriptionProvider subscriptionProvider) {
        // Arguments are positional to URIParser's constructor, so their order must match it
        // exactly.
        return new URIParser(librarySyncManager, bookDataContentChangedNotifier, userProvider,
                userTracking, analytics, BookAdder.INSTANCE,
                SessionManager.getInstance(),
                URIFactory.getInstance(), activitiesManager, bookHelper,
                rakutenAuthenticatorDelegate, subscriptionProvider);
    }
}
