/*
 * Reports an analytics event when the user asks for more audiobook credits, tagged with the
 * content id and the origin it was raised from. The constructor is package-private, so instances
 * are built inside this package, and every field is fixed at construction. send can run any number
 * of times; each call builds fresh attributes from the same stored values.
 */
package com.mirivio.android.itemdetails.buttonscontroller.token;

import com.mirivio.android.analytics.AnalyticsService;
import com.mirivio.android.analytics.attrs.AnalyticsAttributes;
import com.mirivio.android.analytics.attrs.OriginAttr;
import com.mirivio.android.analytics.attrs.VolumeIdAttr;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.analytics.constants.events.AudiobooksAnalyticsEventFactory;

public class GetMoreCreditsEvent {

	private final AnalyticsService mService;
	private final String mContentId;
	private final Origin mOrigin;
	private final AudiobooksAnalyticsEventFactory mAudiobooksAnalyticsEventFactory;

	GetMoreCreditsEvent(String contentId, Origin origin, AnalyticsService service, AudiobooksAnalyticsEventFactory audiobooksAnalyticsEventFactory) {
		mService = service;
		mContentId = contentId;
		mOrigin = origin;
		mAudiobooksAnalyticsEventFactory = audiobooksAnalyticsEventFactory;
	}

	/**
	 * Passes three things to the service: the event from the factory, the origin's string form as
	 * its own argument, and the printed attributes, which hold the volume id and the origin.
	 */
	public void send() {
		final AnalyticsAttributes attrs = new AnalyticsAttributes()
			.accept(new VolumeIdAttr(mContentId), new OriginAttr(mOrigin));

		mService.trackEvent(mAudiobooksAnalyticsEventFactory.createGetMoreAudiobookCreditsEvent(), mOrigin.toString(), attrs.print());
	}
}
