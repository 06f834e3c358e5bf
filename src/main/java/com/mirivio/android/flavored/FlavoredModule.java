/*
 * Declares the flavour's bindings for the dependency graph. Most provide methods return a fixed
 * implementation, while the navigator and the suggestions provider wrap a dependency taken from
 * the graph. The navigator consumes the main nav class bound in this same module, so changing that
 * binding changes the class DefaultNavigator receives. Singleton bindings give one instance per
 * component. Reusable ones may be cached or rebuilt by the graph, so their implementations must
 * not depend on being shared.
 */
package com.mirivio.android.flavored;

import com.mirivio.android.flavored.anonymousFte.FlavoredAnonymousFte;
import com.mirivio.android.flavored.externalSignIn.FlavoredAuthProvider;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.rakuten.delegates.IRakutenAuthenticatorDelegate;
import com.mirivio.android.rakuten.delegates.IRakutenMenuDelegate;
import com.mirivio.android.rakuten.delegates.IRakutenMiscDelegate;
import com.mirivio.android.rakuten.delegates.IRakutenNavigationDelegate;
import com.mirivio.android.rakuten.delegates.IRakutenRewardDelegate;
import com.mirivio.android.rakuten.delegates.IRakutenSessionDelegate;
import com.mirivio.android.rakuten.delegates.empty.EmptyAuthenticatorDelegate;
import com.mirivio.android.rakuten.delegates.empty.EmptyMenuDelegate;
import com.mirivio.android.rakuten.delegates.empty.EmptyMiscDelegate;
import com.mirivio.android.rakuten.delegates.empty.EmptyNavigationDelegate;
import com.mirivio.android.rakuten.delegates.empty.EmptyRakutenRewardDelegate;
import com.mirivio.android.rakuten.delegates.empty.EmptySessionDelegate;
import com.mirivio.android.screens.MainNavActivity;
import com.mirivio.android.screens.nav.DefaultNavigator;
import com.mirivio.android.screens.nav.Navigator;
import com.mirivio.android.search.suggestions.OneStoreSuggestionsProvider;
import com.mirivio.android.search.suggestions.SearchSuggestionsProvider;
import com.mirivio.android.walmart.ftux.AnonymousFte;
import com.mirivio.android.walmart.ftux.WalmartAuthenticationProvider;

import dagger.Module;
import dagger.Provides;
import dagger.Reusable;

import javax.inject.Singleton;

/**
 * The bindings of the walmart flavour: its own sign-in provider and anonymous first-run screen, the
 * plain main nav screen, and the empty Rakuten delegates.
 */
@Module
public class FlavoredModule {

    /**
     * Binds the class object itself, not an activity instance, and scopes it so every consumer in
     * the component sees the same class.
     */
    @Singleton
    @Provides
    Class<? extends MainNavActivity> mainNavClass() {
        return MainNavActivity.class;
    }

    @Reusable
    @Provides
    Navigator navigator(Class<? extends MainNavActivity> mainNavClass) {
        return new DefaultNavigator(mainNavClass);
    }

    /**
     * The auth provider and the anonymous first-run screen are Singleton, so one instance is kept
     * for the component's life.
     */
    @Singleton
    @Provides
    FlavoredAuthProvider provideAuthProvider() {
        return new WalmartAuthenticationProvider();
    }

    @Singleton
    @Provides
    FlavoredAnonymousFte provideFlavoredAnonymousFte() {
        return new AnonymousFte();
    }

    /**
     * Each delegate binding from here returns a new Empty-named implementation of its interface.
     * Swapping one needs a change only to its own provide method.
     */
    @Reusable
    @Provides
    IRakutenAuthenticatorDelegate rakutenAuthenticatorDelegate() {
        return new EmptyAuthenticatorDelegate();
    }

    @Reusable
    @Provides
    IRakutenMenuDelegate rakutenMenuDelegate() {
        return new EmptyMenuDelegate();
    }

    @Reusable
    @Provides
    IRakutenMiscDelegate rakutenMiscDelegate() {
        return new EmptyMiscDelegate();
    }

    @Reusable
    @Provides
    IRakutenNavigationDelegate rakutenNavigationDelegate() {
        return new EmptyNavigationDelegate();
    }

    @Reusable
    @Provides
    IRakutenRewardDelegate rakutenRewardDelegate() {
        return new EmptyRakutenRewardDelegate();
    }

    @Reusable
    @Provides
    IRakutenSessionDelegate rakutenSessionDelegate() {
        return new EmptySessionDelegate();
    }

    @Reusable
    @Provides
    SearchSuggestionsProvider suggestionsProvider(OneStore oneStore) {
        return new OneStoreSuggestionsProvider(oneStore);
    }
}
