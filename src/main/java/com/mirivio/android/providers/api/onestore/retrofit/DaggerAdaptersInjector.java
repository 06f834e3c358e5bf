/*
 * Wires up the Gson adapters for the server's responses and hands them, as a map keyed by response
 * class, to RetrofitFactory along with a SettingsHelper. initialize builds the providers in
 * dependency order and wraps most of them in DoubleCheck, so each adapter is created once and then
 * shared. Eleven of them are exposed under a JsonDeserializer type. After build or create, the
 * only call is inject, which fills a RetrofitFactory's members from these providers. The same
 * LocationAdapter, ReadingStateAdapter and AdapterUtils instances are shared between the adapters
 * that depend on them and the map.
 */
package com.mirivio.android.providers.api.onestore.retrofit;

import com.google.gson.JsonDeserializer;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.factories.DeviceFactory_Factory;
import com.mirivio.android.providers.api.onestore.responses.AudiobookSubscriptionDetails;
import com.mirivio.android.providers.api.onestore.responses.DrmInfo;
import com.mirivio.android.providers.api.onestore.responses.changes.readingstate.CurrentBookmark;
import com.mirivio.android.providers.api.onestore.responses.changes.readingstate.Location;
import com.mirivio.android.providers.api.onestore.responses.changes.readingstate.ReadingState;
import com.mirivio.android.providers.api.onestore.responses.changes.readingstate.StatusInfo;
import com.mirivio.android.providers.api.onestore.responses.changes.tag.Tag;
import com.mirivio.android.providers.api.onestore.responses.entitlements.ReadableEntitlement;
import com.mirivio.android.providers.api.onestore.responses.entitlements.subs.BookSubscriptionEntitlement;
import com.mirivio.android.providers.api.onestore.responses.metadata.DownloadUrl;
import com.mirivio.android.providers.api.onestore.responses.metadata.MagazineIssueMetadata;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.providers.settings.SettingsHelper_Factory;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MapFactory;
import dagger.internal.MapProviderFactory;
import dagger.internal.MembersInjectors;
import dagger.internal.SingleCheck;

import java.util.Map;

import javax.inject.Provider;

public final class DaggerAdaptersInjector implements AdaptersInjector {
	  private Provider<DownloadUrlAdapter> downloadUrlAdapterProvider;
	  private Provider<JsonDeserializer<?>> downloadUrlProvider;
	  private Provider<MagazineIssueMetadataAdapter> magazineIssueMetadataAdapterProvider;
	  private Provider<JsonDeserializer<?>> magazineIssueMetadataProvider;
	  private Provider<PeriodAdapter> periodAdapterProvider;
	  private Provider<AdapterUtils> adapterUtilsProvider;
	  private Provider<StatusInfoAdapter> statusInfoAdapterProvider;
	  private Provider<LocationAdapter> locationAdapterProvider;
	  private Provider<CurrentBookmarkAdapter> currentBookmarkAdapterProvider;
	  private Provider<ReadingStateAdapter> readingStateAdapterProvider;
	  private Provider<BookSubscriptionEntitlementAdapter> bookSubscriptionEntitlementAdapterProvider;
	  private Provider<JsonDeserializer<?>> bookSubscriptionEntitlementProvider;
	  private Provider<ReadableEntitlementAdapter> readableEntitlementAdapterProvider;
	  private Provider<JsonDeserializer<?>> readableEntitlementProvider;
	  private Provider<JsonDeserializer<?>> statusInfoProvider;
	  private Provider<JsonDeserializer<?>> locationProvider;
	  private Provider<JsonDeserializer<?>> currentBookmarkProvider;
	  private Provider<JsonDeserializer<?>> readingStateProvider;
	  private Provider<TagAdapter> tagAdapterProvider;
	  private Provider<JsonDeserializer<?>> tagProvider;
	  private Provider<DrmInfoAdapter> drmInfoAdapterProvider;
	  private Provider<JsonDeserializer<?>> drmInfoProvider;
	  private Provider<AudiobookSubscriptionDetailsAdapter> audiobookSubscriptionDetailsAdapterProvider;
	  private Provider<JsonDeserializer<?>> audiobookSubscriptionDetailsProvider;
	  /**
	   * Maps each response class to a provider of its deserializer; no adapter is created until a
	   * provider in it is asked.
	   */
	  private Provider<Map<Class<?>, Provider<JsonDeserializer<?>>>> mapOfClassOfAndProviderOfJsonDeserializerOfProvider;
	  /**
	   * Resolves every provider in the map above into a plain map each time it is asked; because
	   * of the DoubleCheck wrappers, the values are the same instances on every call.
	   */
	  private Provider<Map<Class<?>, JsonDeserializer<?>>> mapOfClassOfAndJsonDeserializerOfProvider;
	  private Provider<DeviceFactory> deviceFactoryProvider;
	  private Provider<SettingsHelper> settingsHelperProvider;
	  private MembersInjector<RetrofitFactory> retrofitFactoryMembersInjector;

	  /**
	   * The Builder carries no modules, so all state comes from initialize.
	   */
	  private DaggerAdaptersInjector(Builder builder) {
	    assert builder != null;
	    initialize(builder);
	  }

	  public static Builder builder() {
	    return new Builder();
	  }

	  /**
	   * Same as builder().build(), since there is nothing to configure.
	   */
	  public static AdaptersInjector create() {
	    return new Builder().build();
	  }

	  @SuppressWarnings("unchecked")
	  private void initialize(final Builder builder) {

	    // DoubleCheck caches the first instance under a lock, so every later get on any thread
	    // returns the same adapter, matching its Singleton scope.
	    this.downloadUrlAdapterProvider = DoubleCheck
	        .provider(DownloadUrlAdapter_Factory.create());

	    // Unchecked raw cast that holds only because DownloadUrlAdapter implements
	    // JsonDeserializer; the same applies to every similar cast below.
	    this.downloadUrlProvider = (Provider) downloadUrlAdapterProvider;

	    this.magazineIssueMetadataAdapterProvider = DoubleCheck.provider(MagazineIssueMetadataAdapter_Factory
	        .create(downloadUrlAdapterProvider));

	    this.magazineIssueMetadataProvider = (Provider) magazineIssueMetadataAdapterProvider;

	    this.periodAdapterProvider = DoubleCheck.provider(PeriodAdapter_Factory.create());

	    // SingleCheck caches without locking, so concurrent first calls may each build an
	    // instance; later calls reuse the stored one.
	    this.adapterUtilsProvider = SingleCheck.provider(AdapterUtils_Factory.create());

	    // This AdapterUtils provider is shared by StatusInfoAdapter and
	    // AudiobookSubscriptionDetailsAdapter.
	    this.statusInfoAdapterProvider = DoubleCheck.provider(StatusInfoAdapter_Factory.create(adapterUtilsProvider));

	    this.locationAdapterProvider = DoubleCheck.provider(LocationAdapter_Factory.create());

	    // Receives the same cached LocationAdapter that ReadingStateAdapter and the map use.
	    this.currentBookmarkAdapterProvider = DoubleCheck.provider(CurrentBookmarkAdapter_Factory
	        .create(locationAdapterProvider));

	    // Needs the status info, bookmark and location providers, so it must come after all three.
	    this.readingStateAdapterProvider = DoubleCheck.provider(ReadingStateAdapter_Factory.create(statusInfoAdapterProvider,
	        currentBookmarkAdapterProvider, locationAdapterProvider));

	    // noOp because the adapter has no injected fields; both entitlement adapters share one
	    // PeriodAdapter and one ReadingStateAdapter.
	    this.bookSubscriptionEntitlementAdapterProvider = DoubleCheck
	        .provider(BookSubscriptionEntitlementAdapter_Factory.create(
	            MembersInjectors.<BookSubscriptionEntitlementAdapter>noOp(), periodAdapterProvider,
	            readingStateAdapterProvider));

	    this.bookSubscriptionEntitlementProvider = (Provider) bookSubscriptionEntitlementAdapterProvider;

	    this.readableEntitlementAdapterProvider = DoubleCheck.provider(ReadableEntitlementAdapter_Factory
	        .create(MembersInjectors.<ReadableEntitlementAdapter>noOp(), periodAdapterProvider,
	            readingStateAdapterProvider));

	    this.readableEntitlementProvider = (Provider) readableEntitlementAdapterProvider;

	    this.statusInfoProvider = (Provider) statusInfoAdapterProvider;

	    this.locationProvider = (Provider) locationAdapterProvider;

	    this.currentBookmarkProvider = (Provider) currentBookmarkAdapterProvider;

	    this.readingStateProvider = (Provider) readingStateAdapterProvider;

	    this.tagAdapterProvider = DoubleCheck.provider(TagAdapter_Factory.create());

	    this.tagProvider = (Provider) tagAdapterProvider;

	    this.drmInfoAdapterProvider = DoubleCheck.provider(DrmInfoAdapter_Factory.create());

	    this.drmInfoProvider = (Provider) drmInfoAdapterProvider;

	    // Uses SingleCheck rather than DoubleCheck, so this adapter is cached without locking.
	    this.audiobookSubscriptionDetailsAdapterProvider = SingleCheck
	        .provider(AudiobookSubscriptionDetailsAdapter_Factory.create(adapterUtilsProvider));

	    this.audiobookSubscriptionDetailsProvider = (Provider) audiobookSubscriptionDetailsAdapterProvider;

	    // The 11 is the entry count and matches the puts below. A new deserializer needs both a
	    // provider above and a put here.
	    this.mapOfClassOfAndProviderOfJsonDeserializerOfProvider = MapProviderFactory.<Class<?>, JsonDeserializer<?>> builder(11)
	        .put(DownloadUrl.class, downloadUrlProvider)
	        .put(MagazineIssueMetadata.class, magazineIssueMetadataProvider)
	        .put(BookSubscriptionEntitlement.class, bookSubscriptionEntitlementProvider)
	        .put(ReadableEntitlement.class, readableEntitlementProvider)
	        .put(StatusInfo.class, statusInfoProvider)
	        .put(Location.class, locationProvider)
	        .put(CurrentBookmark.class, currentBookmarkProvider)
	        .put(ReadingState.class, readingStateProvider)
	        .put(Tag.class, tagProvider)
	        .put(DrmInfo.class, drmInfoProvider)
	        .put(AudiobookSubscriptionDetails.class, audiobookSubscriptionDetailsProvider)
	        .build();

	    this.mapOfClassOfAndJsonDeserializerOfProvider = MapFactory
	        .<Class<?>, JsonDeserializer<?>> create(mapOfClassOfAndProviderOfJsonDeserializerOfProvider);

	    this.deviceFactoryProvider = DoubleCheck.provider(DeviceFactory_Factory.create());

	    // SettingsHelper depends on DeviceFactory, which is built just before it.
	    this.settingsHelperProvider = DoubleCheck.provider(SettingsHelper_Factory.create(deviceFactoryProvider));

	    // Built last because it needs both the deserializer map and the settings helper.
	    this.retrofitFactoryMembersInjector = RetrofitFactory_MembersInjector.create(
	        mapOfClassOfAndJsonDeserializerOfProvider, settingsHelperProvider);
	  }

	  @Override
	  public void inject(RetrofitFactory retrofitFactory) {
	    // Each call sets the injected members again; the adapters come from cached providers, so
	    // repeated calls share the same instances.
	    retrofitFactoryMembersInjector.injectMembers(retrofitFactory);
	  }

	  public static final class Builder {
	    private Builder() {}

	    public AdaptersInjector build() {
	      return new DaggerAdaptersInjector(this);
	    }
	  }

}
