/*
 * Builds Analytics objects from thirty-five javax.inject.Provider objects, stored once through the
 * constructor or create(). Every get() turns them into the thirty-five arguments of the Analytics
 * constructor. Thirty-four of them are resolved on the spot with get(). The AnalyticsService
 * provider is instead wrapped by ProviderOfLazy.create, so Analytics receives a provider of Lazy
 * values, and the AnalyticsService is built only when Analytics asks a Lazy for its value, not
 * while Analytics is being constructed. The factory holds no Analytics itself, so each get()
 * returns a new object built from whatever the providers return at that moment.
 */
package com.mirivio.android.analytics;

import com.mirivio.android.analytics.constants.events.AppFeedbackAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.AppRatingAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.AppStartAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.BigDataAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.ContentRatingAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.FteAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.HomeAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.ItemDetailsAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.JpBubblesAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.JpDrawerAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.JpPurchaseAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.JpRecommendationsAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.JpReviewsAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.JpRewardsAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.JpSearchAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.JpSocialAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.JpStoreAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.LibraryAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.LocalNotificationEventFactory;
import com.mirivio.android.analytics.constants.events.PushNotificationEvevntFactory;
import com.mirivio.android.analytics.constants.events.ReadingExperienceAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.RecommendationsAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.RxAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.SettingsAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.SharingAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.StoreAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.SubscriptionAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.SuperPointsAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.SyncAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.WidgetAnalyticsEventFactory;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.util.ConnectionUtil;
import com.mirivio.android.util.UserTracking;

import dagger.internal.Factory;
import dagger.internal.ProviderOfLazy;

import javax.inject.Provider;

/**
 * Final and without mutable state. After construction only the stored providers decide what get()
 * returns, so two get() calls on one factory share nothing that the factory itself holds.
 */
public final class Analytics_Factory implements Factory<Analytics> {
  /**
   * The only provider this class never calls directly: get() hands it to ProviderOfLazy.create.
   * Replacing that with a plain get() call would build the AnalyticsService, and everything its
   * own provider needs, on every Analytics construction instead of on first use.
   */
  private final Provider<AnalyticsService> analyticsServiceProvider;

  /**
   * Resolved eagerly in get(), like every field after analyticsServiceProvider. AnalyticsHelper is
   * also one of the inputs of AnalyticsService_Factory, and whether the two receive one shared
   * instance is set by the providers passed in, not by either factory.
   */
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  /**
   * Supplies the third constructor argument. A provider that throws here ends get() before any of
   * the event-factory providers below are asked for a value.
   */
  private final Provider<UserTracking> userTrackingProvider;

  /**
   * First of thirty event-factory providers, stored from here through
   * pushNotificationEvevntFactoryProvider. get() asks them in this declaration order, which is
   * also their order among the Analytics constructor arguments, positions four to thirty-three.
   */
  private final Provider<SettingsAnalyticsEventFactory> settingsAnalyticsEventFactoryProvider;

  private final Provider<AppRatingAnalyticsEventFactory> appRatingAnalyticsEventFactoryProvider;

  private final Provider<SubscriptionAnalyticsEventFactory> subscriptionAnalyticsEventFactoryProvider;

  private final Provider<AppFeedbackAnalyticsEventFactory> appFeedbackAnalyticsEventFactoryProvider;

  private final Provider<AppStartAnalyticsEventFactory> appStartAnalyticsEventFactoryProvider;

  private final Provider<ItemDetailsAnalyticsEventFactory> itemDetailsAnalyticsEventFactoryProvider;

  private final Provider<SuperPointsAnalyticsEventFactory> superPointsAnalyticsEventFactoryProvider;

  private final Provider<ContentRatingAnalyticsEventFactory> contentRatingAnalyticsEventFactoryProvider;

  private final Provider<HomeAnalyticsEventFactory> homeAnalyticsEventFactoryProvider;

  /**
   * Feeds argument thirteen. It is a different type and position from
   * jpStoreAnalyticsEventFactoryProvider, which feeds argument twenty.
   */
  private final Provider<StoreAnalyticsEventFactory> storeAnalyticsEventFactoryProvider;

  private final Provider<FteAnalyticsEventFactory> fteAnalyticsEventFactoryProvider;

  private final Provider<LibraryAnalyticsEventFactory> libraryAnalyticsEventFactoryProvider;

  private final Provider<ReadingExperienceAnalyticsEventFactory> readingExperienceAnalyticsEventFactoryProvider;

  /**
   * The Jp-prefixed providers, from jpSearch through jpBubbles, form a run of nine consecutive
   * arguments, positions seventeen to twenty-five. The call in get() binds them only by position,
   * so each must stay where the Analytics constructor expects it.
   */
  private final Provider<JpSearchAnalyticsEventFactory> jpSearchAnalyticsEventFactoryProvider;

  private final Provider<JpDrawerAnalyticsEventFactory> jpDrawerAnalyticsEventFactoryProvider;

  private final Provider<JpPurchaseAnalyticsEventFactory> jpPurchaseAnalyticsEventFactoryProvider;

  private final Provider<JpStoreAnalyticsEventFactory> jpStoreAnalyticsEventFactoryProvider;

  /**
   * Not the same as recommendationsAnalyticsEventFactoryProvider further down: the two hold
   * different types and feed positions twenty-one and thirty respectively.
   */
  private final Provider<JpRecommendationsAnalyticsEventFactory> jpRecommendationsAnalyticsEventFactoryProvider;

  private final Provider<JpReviewsAnalyticsEventFactory> jpReviewsAnalyticsEventFactoryProvider;

  private final Provider<JpSocialAnalyticsEventFactory> jpSocialAnalyticsEventFactoryProvider;

  private final Provider<JpRewardsAnalyticsEventFactory> jpRewardsAnalyticsEventFactoryProvider;

  private final Provider<JpBubblesAnalyticsEventFactory> jpBubblesAnalyticsEventFactoryProvider;

  /**
   * BigDataAnalyticsEventFactory is also an input of AnalyticsService_Factory. Here it is resolved
   * at once for Analytics, while any request made for it while building an AnalyticsService waits
   * until the Lazy is resolved, so the two requests can happen at different times.
   */
  private final Provider<BigDataAnalyticsEventFactory> bigDataAnalyticsEventFactoryProvider;

  private final Provider<WidgetAnalyticsEventFactory> widgetAnalyticsEventFactoryProvider;

  private final Provider<RxAnalyticsEventFactory> rxAnalyticsEventFactoryProvider;

  private final Provider<SharingAnalyticsEventFactory> sharingAnalyticsEventFactoryProvider;

  private final Provider<RecommendationsAnalyticsEventFactory> recommendationsAnalyticsEventFactoryProvider;

  private final Provider<SyncAnalyticsEventFactory> syncAnalyticsEventFactoryProvider;

  /**
   * The two notification event-factory providers sit side by side as arguments thirty-two and
   * thirty-three, closing the run of event factories.
   */
  private final Provider<LocalNotificationEventFactory> localNotificationEventFactoryProvider;

  private final Provider<PushNotificationEvevntFactory> pushNotificationEvevntFactoryProvider;

  /**
   * ConnectionUtil and DeviceFactory follow the event factories as the last two arguments,
   * positions thirty-four and thirty-five.
   */
  private final Provider<ConnectionUtil> connectionUtilProvider;

  /**
   * DeviceFactory is also the final input of AnalyticsService_Factory. As with
   * BigDataAnalyticsEventFactory, any sharing between the two depends only on the providers passed
   * in.
   */
  private final Provider<DeviceFactory> deviceFactoryProvider;

  /**
   * Takes the providers in the same order as the fields and as the arguments built in get().
   * create() forwards to this constructor with the identical list.
   */
  public Analytics_Factory(
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<UserTracking> userTrackingProvider,
      Provider<SettingsAnalyticsEventFactory> settingsAnalyticsEventFactoryProvider,
      Provider<AppRatingAnalyticsEventFactory> appRatingAnalyticsEventFactoryProvider,
      Provider<SubscriptionAnalyticsEventFactory> subscriptionAnalyticsEventFactoryProvider,
      Provider<AppFeedbackAnalyticsEventFactory> appFeedbackAnalyticsEventFactoryProvider,
      Provider<AppStartAnalyticsEventFactory> appStartAnalyticsEventFactoryProvider,
      Provider<ItemDetailsAnalyticsEventFactory> itemDetailsAnalyticsEventFactoryProvider,
      Provider<SuperPointsAnalyticsEventFactory> superPointsAnalyticsEventFactoryProvider,
      Provider<ContentRatingAnalyticsEventFactory> contentRatingAnalyticsEventFactoryProvider,
      Provider<HomeAnalyticsEventFactory> homeAnalyticsEventFactoryProvider,
      Provider<StoreAnalyticsEventFactory> storeAnalyticsEventFactoryProvider,
      Provider<FteAnalyticsEventFactory> fteAnalyticsEventFactoryProvider,
      Provider<LibraryAnalyticsEventFactory> libraryAnalyticsEventFactoryProvider,
      Provider<ReadingExperienceAnalyticsEventFactory> readingExperienceAnalyticsEventFactoryProvider,
      Provider<JpSearchAnalyticsEventFactory> jpSearchAnalyticsEventFactoryProvider,
      Provider<JpDrawerAnalyticsEventFactory> jpDrawerAnalyticsEventFactoryProvider,
      Provider<JpPurchaseAnalyticsEventFactory> jpPurchaseAnalyticsEventFactoryProvider,
      Provider<JpStoreAnalyticsEventFactory> jpStoreAnalyticsEventFactoryProvider,
      Provider<JpRecommendationsAnalyticsEventFactory> jpRecommendationsAnalyticsEventFactoryProvider,
      Provider<JpReviewsAnalyticsEventFactory> jpReviewsAnalyticsEventFactoryProvider,
      Provider<JpSocialAnalyticsEventFactory> jpSocialAnalyticsEventFactoryProvider,
      Provider<JpRewardsAnalyticsEventFactory> jpRewardsAnalyticsEventFactoryProvider,
      Provider<JpBubblesAnalyticsEventFactory> jpBubblesAnalyticsEventFactoryProvider,
      Provider<BigDataAnalyticsEventFactory> bigDataAnalyticsEventFactoryProvider,
      Provider<WidgetAnalyticsEventFactory> widgetAnalyticsEventFactoryProvider,
      Provider<RxAnalyticsEventFactory> rxAnalyticsEventFactoryProvider,
      Provider<SharingAnalyticsEventFactory> sharingAnalyticsEventFactoryProvider,
      Provider<RecommendationsAnalyticsEventFactory> recommendationsAnalyticsEventFactoryProvider,
      Provider<SyncAnalyticsEventFactory> syncAnalyticsEventFactoryProvider,
      Provider<LocalNotificationEventFactory> localNotificationEventFactoryProvider,
      Provider<PushNotificationEvevntFactory> pushNotificationEvevntFactoryProvider,
      Provider<ConnectionUtil> connectionUtilProvider,
      Provider<DeviceFactory> deviceFactoryProvider) {
    // The asserts run only when the runtime enables assertions. If it does not, a null provider
    // other than analyticsServiceProvider is stored and get() fails with a NullPointerException
    // when it reaches it, after every earlier provider in the list has already been asked for its
    // value.
    assert analyticsServiceProvider != null;
    this.analyticsServiceProvider = analyticsServiceProvider;
    assert analyticsHelperProvider != null;
    this.analyticsHelperProvider = analyticsHelperProvider;
    assert userTrackingProvider != null;
    this.userTrackingProvider = userTrackingProvider;
    assert settingsAnalyticsEventFactoryProvider != null;
    this.settingsAnalyticsEventFactoryProvider = settingsAnalyticsEventFactoryProvider;
    assert appRatingAnalyticsEventFactoryProvider != null;
    this.appRatingAnalyticsEventFactoryProvider = appRatingAnalyticsEventFactoryProvider;
    assert subscriptionAnalyticsEventFactoryProvider != null;
    this.subscriptionAnalyticsEventFactoryProvider = subscriptionAnalyticsEventFactoryProvider;
    assert appFeedbackAnalyticsEventFactoryProvider != null;
    this.appFeedbackAnalyticsEventFactoryProvider = appFeedbackAnalyticsEventFactoryProvider;
    assert appStartAnalyticsEventFactoryProvider != null;
    this.appStartAnalyticsEventFactoryProvider = appStartAnalyticsEventFactoryProvider;
    assert itemDetailsAnalyticsEventFactoryProvider != null;
    this.itemDetailsAnalyticsEventFactoryProvider = itemDetailsAnalyticsEventFactoryProvider;
    assert superPointsAnalyticsEventFactoryProvider != null;
    this.superPointsAnalyticsEventFactoryProvider = superPointsAnalyticsEventFactoryProvider;
    assert contentRatingAnalyticsEventFactoryProvider != null;
    this.contentRatingAnalyticsEventFactoryProvider = contentRatingAnalyticsEventFactoryProvider;
    assert homeAnalyticsEventFactoryProvider != null;
    this.homeAnalyticsEventFactoryProvider = homeAnalyticsEventFactoryProvider;
    assert storeAnalyticsEventFactoryProvider != null;
    this.storeAnalyticsEventFactoryProvider = storeAnalyticsEventFactoryProvider;
    assert fteAnalyticsEventFactoryProvider != null;
    this.fteAnalyticsEventFactoryProvider = fteAnalyticsEventFactoryProvider;
    assert libraryAnalyticsEventFactoryProvider != null;
    this.libraryAnalyticsEventFactoryProvider = libraryAnalyticsEventFactoryProvider;
    assert readingExperienceAnalyticsEventFactoryProvider != null;
    this.readingExperienceAnalyticsEventFactoryProvider = readingExperienceAnalyticsEventFactoryProvider;
    assert jpSearchAnalyticsEventFactoryProvider != null;
    this.jpSearchAnalyticsEventFactoryProvider = jpSearchAnalyticsEventFactoryProvider;
    assert jpDrawerAnalyticsEventFactoryProvider != null;
    this.jpDrawerAnalyticsEventFactoryProvider = jpDrawerAnalyticsEventFactoryProvider;
    assert jpPurchaseAnalyticsEventFactoryProvider != null;
    this.jpPurchaseAnalyticsEventFactoryProvider = jpPurchaseAnalyticsEventFactoryProvider;
    assert jpStoreAnalyticsEventFactoryProvider != null;
    this.jpStoreAnalyticsEventFactoryProvider = jpStoreAnalyticsEventFactoryProvider;
    assert jpRecommendationsAnalyticsEventFactoryProvider != null;
    this.jpRecommendationsAnalyticsEventFactoryProvider = jpRecommendationsAnalyticsEventFactoryProvider;
    assert jpReviewsAnalyticsEventFactoryProvider != null;
    this.jpReviewsAnalyticsEventFactoryProvider = jpReviewsAnalyticsEventFactoryProvider;
    assert jpSocialAnalyticsEventFactoryProvider != null;
    this.jpSocialAnalyticsEventFactoryProvider = jpSocialAnalyticsEventFactoryProvider;
    assert jpRewardsAnalyticsEventFactoryProvider != null;
    this.jpRewardsAnalyticsEventFactoryProvider = jpRewardsAnalyticsEventFactoryProvider;
    assert jpBubblesAnalyticsEventFactoryProvider != null;
    this.jpBubblesAnalyticsEventFactoryProvider = jpBubblesAnalyticsEventFactoryProvider;
    assert bigDataAnalyticsEventFactoryProvider != null;
    this.bigDataAnalyticsEventFactoryProvider = bigDataAnalyticsEventFactoryProvider;
    assert widgetAnalyticsEventFactoryProvider != null;
    this.widgetAnalyticsEventFactoryProvider = widgetAnalyticsEventFactoryProvider;
    assert rxAnalyticsEventFactoryProvider != null;
    this.rxAnalyticsEventFactoryProvider = rxAnalyticsEventFactoryProvider;
    assert sharingAnalyticsEventFactoryProvider != null;
    this.sharingAnalyticsEventFactoryProvider = sharingAnalyticsEventFactoryProvider;
    assert recommendationsAnalyticsEventFactoryProvider != null;
    this.recommendationsAnalyticsEventFactoryProvider = recommendationsAnalyticsEventFactoryProvider;
    assert syncAnalyticsEventFactoryProvider != null;
    this.syncAnalyticsEventFactoryProvider = syncAnalyticsEventFactoryProvider;
    assert localNotificationEventFactoryProvider != null;
    this.localNotificationEventFactoryProvider = localNotificationEventFactoryProvider;
    assert pushNotificationEvevntFactoryProvider != null;
    this.pushNotificationEvevntFactoryProvider = pushNotificationEvevntFactoryProvider;
    assert connectionUtilProvider != null;
    this.connectionUtilProvider = connectionUtilProvider;
    assert deviceFactoryProvider != null;
    // Each final field is assigned exactly once. Adding a dependency means adding a field, a
    // constructor parameter, an assignment, a get() argument and a create() parameter, all at the
    // same position.
    this.deviceFactoryProvider = deviceFactoryProvider;
  }

  /**
   * Each call builds a new Analytics and the factory caches nothing. Any reuse of one Analytics
   * has to come from code that keeps the returned object or wraps this factory.
   */
  @Override
  public Analytics get() {
    // Argument one is a new Provider of Lazy AnalyticsService values on every get(). Each Lazy it
    // hands out calls analyticsServiceProvider at most once and then returns that same value, so
    // the AnalyticsService cost is paid on first use rather than here. The other thirty-four
    // arguments are evaluated left to right, so their providers run in field order, and one that
    // throws leaves no Analytics built.
    return new Analytics(
        ProviderOfLazy.create(analyticsServiceProvider),
        analyticsHelperProvider.get(),
        userTrackingProvider.get(),
        settingsAnalyticsEventFactoryProvider.get(),
        appRatingAnalyticsEventFactoryProvider.get(),
        subscriptionAnalyticsEventFactoryProvider.get(),
        appFeedbackAnalyticsEventFactoryProvider.get(),
        appStartAnalyticsEventFactoryProvider.get(),
        itemDetailsAnalyticsEventFactoryProvider.get(),
        superPointsAnalyticsEventFactoryProvider.get(),
        contentRatingAnalyticsEventFactoryProvider.get(),
        homeAnalyticsEventFactoryProvider.get(),
        storeAnalyticsEventFactoryProvider.get(),
        fteAnalyticsEventFactoryProvider.get(),
        libraryAnalyticsEventFactoryProvider.get(),
        readingExperienceAnalyticsEventFactoryProvider.get(),
        jpSearchAnalyticsEventFactoryProvider.get(),
        jpDrawerAnalyticsEventFactoryProvider.get(),
        jpPurchaseAnalyticsEventFactoryProvider.get(),
        jpStoreAnalyticsEventFactoryProvider.get(),
        jpRecommendationsAnalyticsEventFactoryProvider.get(),
        jpReviewsAnalyticsEventFactoryProvider.get(),
        jpSocialAnalyticsEventFactoryProvider.get(),
        jpRewardsAnalyticsEventFactoryProvider.get(),
        jpBubblesAnalyticsEventFactoryProvider.get(),
        bigDataAnalyticsEventFactoryProvider.get(),
        widgetAnalyticsEventFactoryProvider.get(),
        rxAnalyticsEventFactoryProvider.get(),
        sharingAnalyticsEventFactoryProvider.get(),
        recommendationsAnalyticsEventFactoryProvider.get(),
        syncAnalyticsEventFactoryProvider.get(),
        localNotificationEventFactoryProvider.get(),
        pushNotificationEvevntFactoryProvider.get(),
        connectionUtilProvider.get(),
        deviceFactoryProvider.get());
  }

  /**
   * Static twin of the constructor that returns the Factory interface, so callers can depend on
   * Factory<Analytics> rather than on this class.
   */
  public static Factory<Analytics> create(
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<UserTracking> userTrackingProvider,
      Provider<SettingsAnalyticsEventFactory> settingsAnalyticsEventFactoryProvider,
      Provider<AppRatingAnalyticsEventFactory> appRatingAnalyticsEventFactoryProvider,
      Provider<SubscriptionAnalyticsEventFactory> subscriptionAnalyticsEventFactoryProvider,
      Provider<AppFeedbackAnalyticsEventFactory> appFeedbackAnalyticsEventFactoryProvider,
      Provider<AppStartAnalyticsEventFactory> appStartAnalyticsEventFactoryProvider,
      Provider<ItemDetailsAnalyticsEventFactory> itemDetailsAnalyticsEventFactoryProvider,
      Provider<SuperPointsAnalyticsEventFactory> superPointsAnalyticsEventFactoryProvider,
      Provider<ContentRatingAnalyticsEventFactory> contentRatingAnalyticsEventFactoryProvider,
      Provider<HomeAnalyticsEventFactory> homeAnalyticsEventFactoryProvider,
      Provider<StoreAnalyticsEventFactory> storeAnalyticsEventFactoryProvider,
      Provider<FteAnalyticsEventFactory> fteAnalyticsEventFactoryProvider,
      Provider<LibraryAnalyticsEventFactory> libraryAnalyticsEventFactoryProvider,
      Provider<ReadingExperienceAnalyticsEventFactory> readingExperienceAnalyticsEventFactoryProvider,
      Provider<JpSearchAnalyticsEventFactory> jpSearchAnalyticsEventFactoryProvider,
      Provider<JpDrawerAnalyticsEventFactory> jpDrawerAnalyticsEventFactoryProvider,
      Provider<JpPurchaseAnalyticsEventFactory> jpPurchaseAnalyticsEventFactoryProvider,
      Provider<JpStoreAnalyticsEventFactory> jpStoreAnalyticsEventFactoryProvider,
      Provider<JpRecommendationsAnalyticsEventFactory> jpRecommendationsAnalyticsEventFactoryProvider,
      Provider<JpReviewsAnalyticsEventFactory> jpReviewsAnalyticsEventFactoryProvider,
      Provider<JpSocialAnalyticsEventFactory> jpSocialAnalyticsEventFactoryProvider,
      Provider<JpRewardsAnalyticsEventFactory> jpRewardsAnalyticsEventFactoryProvider,
      Provider<JpBubblesAnalyticsEventFactory> jpBubblesAnalyticsEventFactoryProvider,
      Provider<BigDataAnalyticsEventFactory> bigDataAnalyticsEventFactoryProvider,
      Provider<WidgetAnalyticsEventFactory> widgetAnalyticsEventFactoryProvider,
      Provider<RxAnalyticsEventFactory> rxAnalyticsEventFactoryProvider,
      Provider<SharingAnalyticsEventFactory> sharingAnalyticsEventFactoryProvider,
      Provider<RecommendationsAnalyticsEventFactory> recommendationsAnalyticsEventFactoryProvider,
      Provider<SyncAnalyticsEventFactory> syncAnalyticsEventFactoryProvider,
      Provider<LocalNotificationEventFactory> localNotificationEventFactoryProvider,
      Provider<PushNotificationEvevntFactory> pushNotificationEvevntFactoryProvider,
      Provider<ConnectionUtil> connectionUtilProvider,
      Provider<DeviceFactory> deviceFactoryProvider) {
    // Passes the providers through unchanged and unresolved. No provider is called until get()
    // runs, so creating the factory needs none of the dependencies to be buildable yet.
    return new Analytics_Factory(
        analyticsServiceProvider,
        analyticsHelperProvider,
        userTrackingProvider,
        settingsAnalyticsEventFactoryProvider,
        appRatingAnalyticsEventFactoryProvider,
        subscriptionAnalyticsEventFactoryProvider,
        appFeedbackAnalyticsEventFactoryProvider,
        appStartAnalyticsEventFactoryProvider,
        itemDetailsAnalyticsEventFactoryProvider,
        superPointsAnalyticsEventFactoryProvider,
        contentRatingAnalyticsEventFactoryProvider,
        homeAnalyticsEventFactoryProvider,
        storeAnalyticsEventFactoryProvider,
        fteAnalyticsEventFactoryProvider,
        libraryAnalyticsEventFactoryProvider,
        readingExperienceAnalyticsEventFactoryProvider,
        jpSearchAnalyticsEventFactoryProvider,
        jpDrawerAnalyticsEventFactoryProvider,
        jpPurchaseAnalyticsEventFactoryProvider,
        jpStoreAnalyticsEventFactoryProvider,
        jpRecommendationsAnalyticsEventFactoryProvider,
        jpReviewsAnalyticsEventFactoryProvider,
        jpSocialAnalyticsEventFactoryProvider,
        jpRewardsAnalyticsEventFactoryProvider,
        jpBubblesAnalyticsEventFactoryProvider,
        bigDataAnalyticsEventFactoryProvider,
        widgetAnalyticsEventFactoryProvider,
        rxAnalyticsEventFactoryProvider,
        sharingAnalyticsEventFactoryProvider,
        recommendationsAnalyticsEventFactoryProvider,
        syncAnalyticsEventFactoryProvider,
        localNotificationEventFactoryProvider,
        pushNotificationEvevntFactoryProvider,
        connectionUtilProvider,
        deviceFactoryProvider);
  }
}
