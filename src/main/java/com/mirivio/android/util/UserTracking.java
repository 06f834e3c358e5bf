/*
 * Sends each tracking event to a set of UserTrackingVendor objects supplied by injection, by
 * handing the vendor set and a per-event lambda or method reference to Helper.forEach. The only
 * other state is in UserProvider. The book and audiobook methods read its purchase flags to decide
 * whether to also send a first-time event. They then set the flag, so later calls skip that event
 * while the flag stays true.
 */
package com.mirivio.android.util;

import com.mirivio.android.analytics.user.UserTrackingVendor;
import com.mirivio.android.lookup.AbsLookupActivity;
import com.mirivio.android.providers.UserProvider;

import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Proxy class which delegates to all injected analytics vendors.
 * To log use <code>userTracking.track&lt;Event></code>. 
 * 
 * Also maintains state of user, which is useful for some analytics vendors.
 */
@Singleton
public class UserTracking {

  /**
   * Vendor set from injection; each event method passes it to Helper.forEach together with that
   * event's call.
   */
  private final Set<UserTrackingVendor> mVendors;
  /**
   * Holds the has-purchased flags that gate the first-time book and audiobook events.
   */
  private final UserProvider mUserProvider;

  /**
   * Package-private constructor used by dependency injection; UserTracking_Factory builds
   * instances through it.
   */
  @Inject
  UserTracking(Set<UserTrackingVendor> vendors, UserProvider userProvider) {
    mVendors = vendors;
    mUserProvider = userProvider;
  }


  public void trackOptIn(final boolean optIn) {
    Helper.forEach(mVendors, vendor -> vendor.trackOptIn(optIn));
  }


  public void trackLogin(final String method) {
    Helper.forEach(mVendors, vendor -> vendor.trackLogin(method));
  }


  public void trackRegisterUser(String method) {
    Helper.forEach(mVendors, vendor -> vendor.trackRegisterUser(method));
  }


  /**
   * Track a book purchase, and the first time book purchase event if the
   * user has not purchased a book before
   *
   * @param method
   */
  public void trackPurchaseBook(String method) {
    // The regular purchase event goes out on every call, before the first-time check runs.
    Helper.forEach(mVendors, vendor -> vendor.trackPurchaseBook(method));

    // The first-time event is sent only while the provider reports no earlier purchase; setting
    // the flag right after means a second purchase goes straight past this branch.
    if (!mUserProvider.hasPurchasedBook()) {
      Helper.forEach(mVendors, vendor -> vendor.trackFirstTimeBookPurchase(method));
      mUserProvider.setHasPurchasedBook(true);
    }
  }


  /**
   * Track an audiobook acquisition, and the first time audiobook purchase
   * event if the user has not purchased an audiobook before
   *
   * @param method
   */
  public void trackAcquireAudiobook(String method) {
    Helper.forEach(mVendors, vendor -> vendor.trackAcquireAudiobook(method));

    // Same gating as for books, but read from and written to the separate audiobook flag, so a
    // first book purchase does not suppress this event.
    if (!mUserProvider.hasPurchasedAudiobook()) {
      Helper.forEach(mVendors, vendor -> vendor.trackFirstTimeAudiobookPurchase(method));
      mUserProvider.setHasPurchasedAudiobook(true);
    }
  }


  public void trackOverviewButtonPreview(String buttonContext) {
    Helper.forEach(mVendors, vendor -> vendor.trackOverviewButtonPreview(buttonContext));
  }


  public void trackOverviewButtonDownload(String buttonContext) {
    Helper.forEach(mVendors, vendor -> vendor.trackOverviewButtonDownload(buttonContext));
  }


  public void trackUpgradeToSuperPointsVip() {
    // Events without arguments use a method reference; events with an argument use a lambda that
    // captures it.
    Helper.forEach(mVendors, UserTrackingVendor::trackUpgradeToSuperPointsVip);
  }


  public void trackSubscribedKoboPlusEbookOnly() {
    Helper.forEach(mVendors, UserTrackingVendor::trackSubscribedKoboPlusEbookOnly);
  }


  public void trackAddKoboPlusEbook(String buttonContext) {
    Helper.forEach(mVendors, vendor -> vendor.trackAddKoboPlusEbook(buttonContext));
  }


  public void trackAudiobookSubscriptionTrial() {
    Helper.forEach(mVendors, UserTrackingVendor::trackAudiobookSubscriptionTrial);
  }


  public void trackGetMoreAudiobookCredits() {
    Helper.forEach(mVendors, UserTrackingVendor::trackGetMoreAudiobookCredits);
  }


  public void trackSubscribedKoboPlusAudiobookOnly() {
    Helper.forEach(mVendors, UserTrackingVendor::trackSubscribedKoboPlusAudiobookOnly);
  }


  public void trackSubscribedKoboPlusEbookAudiobookCombined() {
    Helper.forEach(mVendors, UserTrackingVendor::trackSubscribedKoboPlusEbookAudiobookCombined);
  }


  public void trackUpgradedKoboPlusToEbookAudiobookCombined() {
    Helper.forEach(mVendors, UserTrackingVendor::trackUpgradedKoboPlusToEbookAudiobookCombined);
  }


  public void trackAddKoboPlusAudiobook(String buttonContext) {
    Helper.forEach(mVendors, vendor -> vendor.trackAddKoboPlusAudiobook(buttonContext));
  }

  /**
   * All four lookup values are passed unchanged to each vendor call.
   */
  public void trackLookupAction(String action, String typeName, AbsLookupActivity.LookupType type, String section) {
    Helper.forEach(mVendors, vendor -> vendor.trackLookupAction(action, typeName, type, section));
  }
}
