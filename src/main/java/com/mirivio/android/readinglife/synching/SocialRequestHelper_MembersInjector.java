/*
 * Fills SocialRequestHelper's four @Inject fields (the authentication handler, URL configuration,
 * user provider and content repository) from providers held since construction. Each injectMembers
 * call queries every provider once, so an instance receives whatever the providers return at that
 * moment. The static create method forwards its arguments to the constructor in the same order.
 */
package com.mirivio.android.readinglife.synching;

import com.mirivio.android.providers.LiveContentRepository;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.api.onestore.authentication.AuthenticationHandler;
import com.mirivio.android.providers.api.onestore.configuration.UrlConfigurationProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SocialRequestHelper_MembersInjector implements MembersInjector<SocialRequestHelper>
{
    private final Provider<AuthenticationHandler> mAuthenticationHandlerProvider;
    private final Provider<UrlConfigurationProvider> mUrlConfigurationProvider;
    private final Provider<LiveContentRepository> mContentRepositoryProvider;
    private final Provider<UserProvider> mUserProvider;

    /**
     * The parameter order is auth handler, URL configuration, user provider, then content
     * repository, which differs from the field order above, so callers must follow the parameters
     * rather than the fields.
     */
    public SocialRequestHelper_MembersInjector(
            Provider<AuthenticationHandler> mAuthenticationHandlerProvider,
            Provider<UrlConfigurationProvider> mUrlConfigurationProvider,
            Provider<UserProvider> mUserProvider,
            Provider<LiveContentRepository> mContentRepositoryProvider){
        // These checks run only when assertions are enabled; without them a null provider surfaces
        // as an exception at injection time instead.
        assert mAuthenticationHandlerProvider != null;
        this.mAuthenticationHandlerProvider = mAuthenticationHandlerProvider;
        assert mUrlConfigurationProvider != null;
        this.mUrlConfigurationProvider = mUrlConfigurationProvider;
        assert mUserProvider != null;
        this.mUserProvider = mUserProvider;
        assert mContentRepositoryProvider != null;
        this.mContentRepositoryProvider = mContentRepositoryProvider;
    }

    public static MembersInjector<SocialRequestHelper> create(
            Provider<AuthenticationHandler> mAuthenticationHandlerProvider,
            Provider<UrlConfigurationProvider> mUrlConfigurationProvider,
            Provider<UserProvider> mUserProvider,
            Provider<LiveContentRepository> mContentRepositoryProvider) {
        return new SocialRequestHelper_MembersInjector(
                mAuthenticationHandlerProvider,
                mUrlConfigurationProvider,
                mUserProvider,
                mContentRepositoryProvider
        );
    }

    @Override
    public void injectMembers(SocialRequestHelper instance) {
        // A null instance is rejected before any provider is queried.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Direct assignment works because the target fields are package-private and this class is
        // in the same package.
        instance.mAuthenticationHandler = mAuthenticationHandlerProvider.get();
        instance.mUrlConfigurationProvider = mUrlConfigurationProvider.get();
        instance.mUserProvider = mUserProvider.get();
        instance.mContentRepository = mContentRepositoryProvider.get();
    }

}
