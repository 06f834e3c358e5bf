/*
 * Copies dependencies into a SearchResultActivity: it holds one Provider per injected field, and
 * injectMembers pulls a value from each one and stores it on the instance. Fields declared higher
 * in the activity hierarchy are set through the static helpers of those classes' own injectors.
 * The base activity's fields are set first, then the suggestions activity's fields, and this
 * class's two fields last by direct assignment. The same user provider feeds both the base-level
 * and the suggestions-level user field. One injector can fill any number of activities with the
 * same providers.
 */
package com.mirivio.android.search;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.providers.LiveContentRepository;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.dbmigration.AutoRepairCorruptDbHandler;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.rakuten.delegates.IRakutenMiscDelegate;
import com.mirivio.android.screens.KoboActivity_MembersInjector;
import com.mirivio.android.search.suggestions.SearchSuggestionsActivity_MembersInjector;
import com.mirivio.android.search.suggestions.SearchSuggestionsProvider;
import com.mirivio.android.storage.unmounting.RemovableStorageMountingNotifier;
import com.mirivio.android.util.ConnectionUtil;
import com.mirivio.android.views.cards.populators.SearchCardViewPopulatorFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchResultActivity_MembersInjector implements MembersInjector<SearchResultActivity> {
    /**
     * There are twelve providers, one for each injected field across the activity and its
     * superclasses, and each get() call returns whatever the binding behind it supplies.
     */
    private final Provider<SaxLiveContentProvider> mContentProvider;

    private final Provider<Analytics> mAnalyticsProvider;

    private final Provider<SettingsHelper> mSettingsHelperProvider;

    private final Provider<IRakutenMiscDelegate> mRakutenMiscDelegateProvider;

    private final Provider<UserProvider> mUserProvider;

    private final Provider<AutoRepairCorruptDbHandler> mAutoRepairCorruptDbHandlerProvider;

    private final Provider<RemovableStorageMountingNotifier> mRemovableStorageMountingNotifierProvider;

    private final Provider<ConnectionUtil> mConnectionUtilProvider;

    private final Provider<LiveContentRepository> mContentRepositoryProvider;

    private final Provider<SearchSuggestionsProvider> mSearchSuggestionsProvider;

    private final Provider<SearchCardViewPopulatorFactory> mSearchCardViewPopulatorFactoryProvider;

    private final Provider<Navigation> mNavigationProvider;

    /**
     * Every parameter has a distinct type, so a call with the arguments in the wrong order fails
     * to compile instead of wiring the wrong object.
     */
    public SearchResultActivity_MembersInjector(
            Provider<SaxLiveContentProvider> mContentProvider,
            Provider<Analytics> mAnalyticsProvider,
            Provider<SettingsHelper> mSettingsHelperProvider,
            Provider<IRakutenMiscDelegate> mRakutenMiscDelegateProvider,
            Provider<UserProvider> mUserProvider,
            Provider<AutoRepairCorruptDbHandler> mAutoRepairCorruptDbHandlerProvider,
            Provider<RemovableStorageMountingNotifier> mRemovableStorageMountingNotifierProvider,
            Provider<ConnectionUtil> mConnectionUtilProvider,
            Provider<LiveContentRepository> mContentRepositoryProvider,
            Provider<SearchSuggestionsProvider> mSearchSuggestionsProvider,
            Provider<SearchCardViewPopulatorFactory> mSearchCardViewPopulatorFactoryProvider,
            Provider<Navigation> mNavigationProvider) {  
        // These null checks take effect only when Java assertions are enabled at runtime.
        assert mContentProvider != null;
        this.mContentProvider = mContentProvider;
        assert mAnalyticsProvider != null;
        this.mAnalyticsProvider = mAnalyticsProvider;
        assert mSettingsHelperProvider != null;
        this.mSettingsHelperProvider = mSettingsHelperProvider;
        assert mRakutenMiscDelegateProvider != null;
        this.mRakutenMiscDelegateProvider = mRakutenMiscDelegateProvider;
        assert mUserProvider != null;
        this.mUserProvider = mUserProvider;
        assert mAutoRepairCorruptDbHandlerProvider != null;
        this.mAutoRepairCorruptDbHandlerProvider = mAutoRepairCorruptDbHandlerProvider;
        assert mRemovableStorageMountingNotifierProvider != null;
        this.mRemovableStorageMountingNotifierProvider = mRemovableStorageMountingNotifierProvider;
        assert mConnectionUtilProvider != null;
        this.mConnectionUtilProvider = mConnectionUtilProvider;
        assert mContentRepositoryProvider != null;
        this.mContentRepositoryProvider = mContentRepositoryProvider;
        assert mSearchSuggestionsProvider != null;
        this.mSearchSuggestionsProvider = mSearchSuggestionsProvider;
        assert mSearchCardViewPopulatorFactoryProvider != null;
        this.mSearchCardViewPopulatorFactoryProvider = mSearchCardViewPopulatorFactoryProvider;
        assert mNavigationProvider != null;
        this.mNavigationProvider = mNavigationProvider;
    }

    /**
     * Static factory that passes its twelve arguments unchanged, in the same order, to the
     * constructor.
     */
    public static MembersInjector<SearchResultActivity> create(
            Provider<SaxLiveContentProvider> mContentProvider,
            Provider<Analytics> mAnalyticsProvider,
            Provider<SettingsHelper> mSettingsHelperProvider,
            Provider<IRakutenMiscDelegate> mRakutenMiscDelegateProvider,
            Provider<UserProvider> mUserProvider,
            Provider<AutoRepairCorruptDbHandler> mAutoRepairCorruptDbHandlerProvider,
            Provider<RemovableStorageMountingNotifier> mRemovableStorageMountingNotifierProvider,
            Provider<ConnectionUtil> mConnectionUtilProvider,
            Provider<LiveContentRepository> mContentRepositoryProvider,
            Provider<SearchSuggestionsProvider> mSearchSuggestionsProvider,
            Provider<SearchCardViewPopulatorFactory> mSearchCardViewPopulatorFactoryProvider,
            Provider<Navigation> mNavigationProvider) {  
        return new SearchResultActivity_MembersInjector(
                mContentProvider,
                mAnalyticsProvider,
                mSettingsHelperProvider,
                mRakutenMiscDelegateProvider,
                mUserProvider,
                mAutoRepairCorruptDbHandlerProvider,
                mRemovableStorageMountingNotifierProvider,
                mConnectionUtilProvider,
                mContentRepositoryProvider,
                mSearchSuggestionsProvider,
                mSearchCardViewPopulatorFactoryProvider,
                mNavigationProvider);  
    }

    @Override
    public void injectMembers(SearchResultActivity instance) {
        // A null activity is rejected with a NullPointerException before any provider is touched.
        if (instance == null) {  
            throw new NullPointerException("Cannot inject members into a null reference");  
        }  
        // The seven fields declared in the base activity class are set through that class's
        // injector helpers, each of which takes the provider rather than a value.
        KoboActivity_MembersInjector.injectMContentProvider(instance, mContentProvider);
        KoboActivity_MembersInjector.injectMAnalytics(instance, mAnalyticsProvider);
        KoboActivity_MembersInjector.injectMSettingsHelper(instance, mSettingsHelperProvider);
        KoboActivity_MembersInjector.injectMRakutenMiscDelegate(instance, mRakutenMiscDelegateProvider);
        KoboActivity_MembersInjector.injectMUserProvider(instance, mUserProvider);
        KoboActivity_MembersInjector.injectMAutoRepairCorruptDbHandler(instance, mAutoRepairCorruptDbHandlerProvider);
        KoboActivity_MembersInjector.injectMRemovableStorageMountingNotifier(instance, mRemovableStorageMountingNotifierProvider);
        // The suggestions activity's four fields come next, and its user field gets the same
        // mUserProvider already used for the base-level user field.
        SearchSuggestionsActivity_MembersInjector.injectMUserProvider(instance, mUserProvider);
        SearchSuggestionsActivity_MembersInjector.injectMConnectionUtil(instance, mConnectionUtilProvider);
        SearchSuggestionsActivity_MembersInjector.injectMContentRepository(instance, mContentRepositoryProvider);
        SearchSuggestionsActivity_MembersInjector.injectMSearchSuggestionsProvider(instance, mSearchSuggestionsProvider);
        // This class's own two fields are set directly with one get() call each, and
        // package-private access is enough because both classes share a package.
        instance.mSearchCardViewPopulatorFactory = mSearchCardViewPopulatorFactoryProvider.get();
        instance.mNavigation = mNavigationProvider.get();
    }
}
