package com.mirivio.android.di;

import com.mirivio.android.analytics.constants.events.WidgetAnalyticsEventFactory;
import com.mirivio.android.analytics.user.UserTrackingBigData;
import com.mirivio.android.analytics.user.UserTrackingFacebook;
import com.mirivio.android.analytics.user.UserTrackingGoogle;
import com.mirivio.android.analytics.user.UserTrackingVendor;
import com.mirivio.android.flavored.module.SettingPreferencesModule;
import com.mirivio.android.helpers.WebStoreHelper;
import com.mirivio.android.plugins.tune.UserTrackingTune;
import com.mirivio.android.reading.zave.ZAveViewer;
import com.mirivio.android.reviews.WriteReviewActivity;
import com.mirivio.android.screens.VolumeContextMenuDelegate;
import com.mirivio.android.util.UserTracking;
import com.mirivio.android.util.ZAveUtil;
import com.mirivio.android.web.WebStoreFragment;
import com.mirivio.android.web.WebStoreJavaScriptCommandCreator;
import com.mirivio.android.web.WebStoreJavaScriptNavigateCommandCreator;
import com.mirivio.android.web.WebStoreJavascriptReturnHandler;
import com.mirivio.android.web.dagger.WebStoreSlideOutSubcomponent;
import com.mirivio.android.widget.WidgetHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Instances come only from builder(), because the constructor is private.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * These fields are not final because they are assigned inside the initialize methods, and Java
   * only lets a constructor or initializer assign a final field.
   */
  private MembersInjector<WebStoreFragment> webStoreFragmentMembersInjector;

  private Provider<UserTrackingBigData> userTrackingBigDataProvider;

  /**
   * Each tracking vendor has two providers: one typed as the vendor itself and one, with a 2
   * suffix, typed as UserTrackingVendor.
   */
  private Provider<UserTrackingVendor> userTrackingBigDataProvider2;

  private Provider<UserTrackingFacebook> userTrackingFacebookProvider;

  private Provider<UserTrackingVendor> userTrackingFacebookProvider2;

  private Provider<UserTrackingGoogle> userTrackingGoogleProvider;

  private Provider<UserTrackingVendor> userTrackingGoogleProvider2;

  private Provider<UserTracking> userTrackingProvider;

  private Provider<UserTrackingTune> userTrackingTuneProvider;

  private Provider<UserTrackingVendor> userTrackingTuneProvider2;

  private MembersInjector<VolumeContextMenuDelegate> volumeContextMenuDelegateMembersInjector;

  private Provider<WebStoreJavaScriptCommandCreator>
      webStoreJavaScriptCommandCreatorProvider;

  private Provider<WebStoreJavaScriptNavigateCommandCreator>
      webStoreJavaScriptNavigateCommandCreatorProvider;

  private Provider<WebStoreJavascriptReturnHandler> webStoreJavascriptReturnHandlerProvider;

  private MembersInjector<WebStoreHelper> webStoreHelperMembersInjector;

  private Provider<WebStoreHelper> webStoreHelperProvider;

  private Provider<WebStoreSlideOutSubcomponent.Builder>
      webStoreSlideOutSubcomponentBuilderProvider;

  private Provider<WidgetAnalyticsEventFactory> widgetAnalyticsEventFactoryProvider;

  private Provider<WidgetHelper> widgetHelperProvider;

  private MembersInjector<WriteReviewActivity> writeReviewActivityMembersInjector;

  private Provider<ZAveUtil> zAveUtilProvider;

  private MembersInjector<ZAveViewer> zAveViewerMembersInjector;

  private final SettingPreferencesModule settingPreferencesModule;

  private DaggerAppComponent(Builder builder) {
    // This check runs only when assertions are enabled.
    assert builder != null;
    initialize(builder);
    initialize2(builder);
    initialize3(builder);
    initialize4(builder);
    initialize5(builder);
    initialize6(builder);
    // Assigned after all initialize steps, so any read of this field during them sees null; those
    // steps must use builder.settingPreferencesModule.
    this.settingPreferencesModule = builder.settingPreferencesModule;
  }

  /**
   * Each call returns a new, separate Builder.
   */
  public static Builder builder() {
    return new Builder();
  }

}
