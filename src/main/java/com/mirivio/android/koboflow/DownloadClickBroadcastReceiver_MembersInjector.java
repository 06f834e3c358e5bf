/*
 * Fills DownloadClickBroadcastReceiver's injected fields from javax.inject Providers under
 * Dagger's MembersInjector contract. The constructor stores one Provider per field, and create is
 * a static factory that forwards the same arguments in the same order. injectMembers calls get on
 * each Provider and assigns the result straight to the matching field. This works because those
 * fields are package-private and this class is in the same package. The class holds no other
 * state.
 */
package com.mirivio.android.koboflow;

import com.mirivio.android.ActivitiesManager;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.download.manager.NewDownloadManager;
import com.mirivio.android.download.status.BlockingDownloadStatusPublisher;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.util.ConnectionUtil;
import com.mirivio.android.util.EPubUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * One final Provider field per injected receiver field; the names pair them one to one, except
 * that the content and subscription providers keep the receiver's field names.
 */
public final class DownloadClickBroadcastReceiver_MembersInjector implements MembersInjector<DownloadClickBroadcastReceiver> {
  private final Provider<SaxLiveContentProvider> mContentProvider;
  private final Provider<SubscriptionProvider> mSubscriptionProvider;
  private final Provider<EPubUtil> mEPubUtilProvider;
  private final Provider<Analytics> mAnalyticsProvider;
  private final Provider<NewDownloadManager> mDownloadManagerProvider;
  private final Provider<BlockingDownloadStatusPublisher> mDownloadStatusPublisherProvider;
  private final Provider<Navigation> mNavigationProvider;
  private final Provider<ConnectionUtil> mConnectionUtilProvider;
  private final Provider<ActivitiesManager> mActivitiesManagerProvider;

  public DownloadClickBroadcastReceiver_MembersInjector(Provider<SaxLiveContentProvider> mContentProvider, Provider<SubscriptionProvider> mSubscriptionProvider, Provider<EPubUtil> mEPubUtilProvider, Provider<Analytics> mAnalyticsProvider, Provider<NewDownloadManager> mDownloadManagerProvider, Provider<BlockingDownloadStatusPublisher> mDownloadStatusPublisherProvider, Provider<Navigation> mNavigationProvider, Provider<ConnectionUtil> mConnectionUtilProvider, Provider<ActivitiesManager> mActivitiesManagerProvider) {  
    // These checks run only when Java assertions are enabled; otherwise a null Provider is stored
    // and fails with a NullPointerException at injectMembers time.
    assert mContentProvider != null;
    this.mContentProvider = mContentProvider;
    assert mSubscriptionProvider != null;
    this.mSubscriptionProvider = mSubscriptionProvider;
    assert mEPubUtilProvider != null;
    this.mEPubUtilProvider = mEPubUtilProvider;
    assert mAnalyticsProvider != null;
    this.mAnalyticsProvider = mAnalyticsProvider;
    assert mDownloadManagerProvider != null;
    this.mDownloadManagerProvider = mDownloadManagerProvider;
    assert mDownloadStatusPublisherProvider != null;
    this.mDownloadStatusPublisherProvider = mDownloadStatusPublisherProvider;
    assert mNavigationProvider != null;
    this.mNavigationProvider = mNavigationProvider;
    assert mConnectionUtilProvider != null;
    this.mConnectionUtilProvider = mConnectionUtilProvider;
    assert mActivitiesManagerProvider != null;
    this.mActivitiesManagerProvider = mActivitiesManagerProvider;
  }

  /**
   * Argument order must match the constructor exactly, since every parameter is a Provider of a
   * distinct type but they are passed positionally.
   */
  public static MembersInjector<DownloadClickBroadcastReceiver> create(Provider<SaxLiveContentProvider> mContentProvider, Provider<SubscriptionProvider> mSubscriptionProvider, Provider<EPubUtil> mEPubUtilProvider, Provider<Analytics> mAnalyticsProvider, Provider<NewDownloadManager> mDownloadManagerProvider, Provider<BlockingDownloadStatusPublisher> mDownloadStatusPublisherProvider, Provider<Navigation> mNavigationProvider, Provider<ConnectionUtil> mConnectionUtilProvider, Provider<ActivitiesManager> mActivitiesManagerProvider) {  
      return new DownloadClickBroadcastReceiver_MembersInjector(mContentProvider, mSubscriptionProvider, mEPubUtilProvider, mAnalyticsProvider, mDownloadManagerProvider, mDownloadStatusPublisherProvider, mNavigationProvider, mConnectionUtilProvider, mActivitiesManagerProvider);
  }

  @Override
  public void injectMembers(DownloadClickBroadcastReceiver instance) {
    // A null target is rejected up front with a descriptive message instead of failing on the
    // first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each get runs at injection time, so whether the receiver shares an instance or gets a new
    // one depends on how the supplying Provider is scoped.
    instance.mContentProvider = mContentProvider.get();
    instance.mSubscriptionProvider = mSubscriptionProvider.get();
    instance.mEPubUtil = mEPubUtilProvider.get();
    instance.mAnalytics = mAnalyticsProvider.get();
    instance.mDownloadManager = mDownloadManagerProvider.get();
    instance.mDownloadStatusPublisher = mDownloadStatusPublisherProvider.get();
    instance.mNavigation = mNavigationProvider.get();
    instance.mConnectionUtil = mConnectionUtilProvider.get();
    instance.mActivitiesManager = mActivitiesManagerProvider.get();
  }
}
