/*
 * Reports an analytics event when the user chooses to subscribe for audiobook credits, tagged with
 * the content id. The origin is used twice: once wrapped in a ScreenAttr rather than the
 * OriginAttr used by GetMoreCreditsEvent, and once as a plain string argument to the tracking
 * call. The stored values never change, so repeated sends report the same data.
 */
package com.mirivio.android.itemdetails.buttonscontroller.token;

import com.mirivio.android.analytics.AnalyticsService;
import com.mirivio.android.analytics.attrs.AnalyticsAttributes;
import com.mirivio.android.analytics.attrs.ScreenAttr;
import com.mirivio.android.analytics.attrs.VolumeIdAttr;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.analytics.constants.events.AudiobooksAnalyticsEventFactory;

public class SubscribeForAudiobookCreditsEvent {

	private final AnalyticsService mService;
	private final String mContentId;
	private final Origin mOrigin;
	private final AudiobooksAnalyticsEventFactory mAudiobooksAnalyticsEventFactory;

	SubscribeForAudiobookCreditsEvent(String contentId, Origin origin, AnalyticsService service, AudiobooksAnalyticsEventFactory audiobooksAnalyticsEventFactory) {
		mService = service;
		mContentId = contentId;
		mOrigin = origin;
		mAudiobooksAnalyticsEventFactory = audiobooksAnalyticsEventFactory;
	}

	/**
	 * The attribute order is fixed: the volume id first, then the screen. The event itself comes
	 * from the factory at send time, not at construction.
	 */
	public void send() {
		final AnalyticsAttributes attrs = new AnalyticsAttributes()
			.accept(new VolumeIdAttr(mContentId), new ScreenAttr(mOrigin));

		mService.trackEvent(mAudiobooksAnalyticsEventFactory.createSubscribeForAudiobookCreditsEvent(), mOrigin.toString(), attrs.print());
	}

}
