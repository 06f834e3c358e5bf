/*
 * Reports an analytics event when the user chooses to renew an audiobook credit subscription. The
 * only attribute it carries is the content id, as a volume id. Unlike the two credit events in
 * this package it stores no origin, so the tracking call takes just the event and the printed
 * attributes.
 */
package com.mirivio.android.itemdetails.buttonscontroller.token;

import com.mirivio.android.analytics.AnalyticsService;
import com.mirivio.android.analytics.attrs.AnalyticsAttributes;
import com.mirivio.android.analytics.attrs.VolumeIdAttr;
import com.mirivio.android.analytics.constants.events.AudiobooksAnalyticsEventFactory;

public class RenewAudiobookSubscriptionEvent {

	private final String mContentId;
	private final AnalyticsService mService;
	private final AudiobooksAnalyticsEventFactory mAudiobooksAnalyticsEventFactory;

	RenewAudiobookSubscriptionEvent(final String contentId, final AnalyticsService service, final AudiobooksAnalyticsEventFactory audiobooksAnalyticsEventFactory) {
		mContentId = contentId;
		mService = service;
		mAudiobooksAnalyticsEventFactory = audiobooksAnalyticsEventFactory;
	}

	/**
	 * Each call builds a new attribute set, so repeated sends report the same id.
	 */
	public void send() {
		final AnalyticsAttributes attrs = new AnalyticsAttributes().accept(new VolumeIdAttr(mContentId));
		mService.trackEvent(mAudiobooksAnalyticsEventFactory.createRenewAudiobookCreditSubscriptionEvent(), attrs.print());
	}

}
