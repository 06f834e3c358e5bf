/*
 * Records the redemption of audiobook credits for one content id. send builds an attribute set
 * from the volume id, the subscription-expired attribute and a has-enough-tokens attribute,
 * reports it to AnalyticsService under the redeem-audiobook-credits event, and then reports the
 * acquisition to UserTracking. The collaborators are fixed at construction, so one instance can
 * send repeatedly for the same content id.
 */
package com.mirivio.android.itemdetails.buttonscontroller.token.redemption;

import com.mirivio.android.analytics.AnalyticsService;
import com.mirivio.android.analytics.attrs.AnalyticsAttributes;
import com.mirivio.android.analytics.attrs.HasEnoughTokensAttrFactory;
import com.mirivio.android.analytics.attrs.IsTokenSubscriptionExpiredAttr;
import com.mirivio.android.analytics.attrs.VolumeIdAttr;
import com.mirivio.android.analytics.constants.events.AudiobooksAnalyticsEventFactory;
import com.mirivio.android.util.UserTracking;

public class RedemptionEvent {
    private final AnalyticsService mService;
    private final AudiobooksAnalyticsEventFactory mAudiobooksAnalyticsEventFactory;
    private final String mContentId;
    private final IsTokenSubscriptionExpiredAttr mSubscriptionExpiredAttr;
    private final HasEnoughTokensAttrFactory mHasEnoughTokensAttr;
    private final UserTracking mUserTracking;

    /**
     * Package-private; RedemptionEventFactory calls it after rejecting null arguments.
     */
    RedemptionEvent(String contentId, AnalyticsService service, IsTokenSubscriptionExpiredAttr subscriptionExpiredAttr,
                    HasEnoughTokensAttrFactory hasEnoughTokensAttr, UserTracking userTracking, AudiobooksAnalyticsEventFactory audiobooksAnalyticsEventFactory) {
        mService = service;
        mContentId = contentId;
        mSubscriptionExpiredAttr = subscriptionExpiredAttr;
        mHasEnoughTokensAttr = hasEnoughTokensAttr;
        mUserTracking = userTracking;
        mAudiobooksAnalyticsEventFactory = audiobooksAnalyticsEventFactory;
    }

    /**
     * enoughCredits only sets the has-enough-tokens attribute; both tracking calls happen whatever
     * its value, and the analytics event is sent before the user tracking call.
     */
    void send(boolean enoughCredits) {
        AnalyticsAttributes attrs = new AnalyticsAttributes()
                .accept(new VolumeIdAttr(mContentId),
                        mSubscriptionExpiredAttr,
                        mHasEnoughTokensAttr.create(enoughCredits));

        mService.trackEvent(mAudiobooksAnalyticsEventFactory.createRedeemAudiobookCreditsEvent(), attrs.print());
        mUserTracking.trackAcquireAudiobook(mContentId);
    }
}
