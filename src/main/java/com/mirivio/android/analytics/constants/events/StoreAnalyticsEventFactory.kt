/*
 * Builds the store analytics events: each method calls AnalyticsEvent.createGaAndBigDataEvent with
 * the STORE category, a fixed action name, a label, two boolean flags, the same action name again
 * and a list of parameter keys. The class holds no fields, so its methods can be called in any
 * order. Purchase and free-content events set contenttype to the same word as their label and
 * leave volumeid without a value. The navigation and cross-sell events leave every key without a
 * value and use a label containing %s.
 */
package com.mirivio.android.analytics.constants.events

import android.support.v4.util.Pair

import com.mirivio.android.analytics.constants.enums.AnalyticsCategory

import javax.inject.Inject

public class StoreAnalyticsEventFactory @Inject constructor() {

    public fun createStorePurchaseUnknownEvent(): AnalyticsEvent {
        // The label and the contenttype value are both the literal word unknown. The first boolean
        // is false here, as in every purchase and free-content event, while the navigation and
        // cross-sell events below pass true.
        return AnalyticsEvent.createGaAndBigDataEvent(AnalyticsCategory.STORE, "BuyContent", "unknown", false, false,
                "BuyContent",
                Pair("volumeid", null),
                Pair("contenttype", "unknown"));
    }

    public fun createStorePurchaseBookEvent(): AnalyticsEvent {
        return AnalyticsEvent.createGaAndBigDataEvent(AnalyticsCategory.STORE, "BuyContent", "book", false, false,
                "BuyContent",
                Pair("volumeid", null),
                Pair("contenttype", "book"));
    }

    public fun createStorePurchaseAudiobookEvent(): AnalyticsEvent {
        return AnalyticsEvent.createGaAndBigDataEvent(AnalyticsCategory.STORE, "BuyContent", "audiobook", false, false,
                "BuyContent",
                Pair("volumeid", null),
                Pair("contenttype", "audiobook"));
    }

    public fun createStorePurchaseMagazineEvent(): AnalyticsEvent {
        return AnalyticsEvent.createGaAndBigDataEvent(AnalyticsCategory.STORE, "BuyContent", "magazine", false, false,
                "BuyContent",
                Pair("volumeid", null),
                Pair("contenttype", "magazine"));
    }

    public fun createAddFreeContentUnknownEvent(): AnalyticsEvent {
        return AnalyticsEvent.createGaAndBigDataEvent(AnalyticsCategory.STORE, "AddFreeContent", "unknown", false, false,
                "AddFreeContent",
                Pair("volumeid", null),
                Pair("contenttype", "unknown"));
    }

    public fun createAddFreeContentBookEvent(): AnalyticsEvent {
        return AnalyticsEvent.createGaAndBigDataEvent(AnalyticsCategory.STORE, "AddFreeContent", "book", false, false,
                "AddFreeContent",
                Pair("volumeid", null),
                Pair("contenttype", "book"));
    }

    public fun createAddFreeContentPreviewEvent(): AnalyticsEvent {
        // Preview is recorded under the AddFreeContent action with contenttype preview, which is
        // separate from the AddPreview action built by createAddPreviewEvent.
        return AnalyticsEvent.createGaAndBigDataEvent(AnalyticsCategory.STORE, "AddFreeContent", "preview", false, false,
                "AddFreeContent",
                Pair("volumeid", null),
                Pair("contenttype", "preview"));
    }

    public fun createAddFreeContentMagazineEvent(): AnalyticsEvent {
        return AnalyticsEvent.createGaAndBigDataEvent(AnalyticsCategory.STORE, "AddFreeContent", "magazine", false, false,
                "AddFreeContent",
                Pair("volumeid", null),
                Pair("contenttype", "magazine"));
    }

    public fun createAddPreviewEvent(): AnalyticsEvent {
        // This is the only store event with a null label and no parameter pairs; it passes only
        // the action name a second time.
        return AnalyticsEvent.createGaAndBigDataEvent(AnalyticsCategory.STORE, "AddPreview", null, false, false,
                "AddPreview");
    }

    public fun createGoToStoreEvent(): AnalyticsEvent {
        // Screen and Origin are both listed with null values, and the label keeps its %s
        // placeholder. The audiobooks landing page and free books events below follow the same
        // pattern with only the action name changed.
        return AnalyticsEvent.createGaAndBigDataEvent(AnalyticsCategory.STORE, "GoToStore", "Origin:%s", true, false,
                "GoToStore",
                Pair("Screen", null),
                Pair("Origin", null));
    }

    public fun createGoToAudiobooksLandingPageEvent(): AnalyticsEvent {
        return AnalyticsEvent.createGaAndBigDataEvent(AnalyticsCategory.STORE, "GoToAudiobooksLandingPage", "Origin:%s", true, false,
                "GoToAudiobooksLandingPage",
                Pair("Screen", null),
                Pair("Origin", null));
    }

    public fun createGoToFreeBooksEvent(): AnalyticsEvent {
        return AnalyticsEvent.createGaAndBigDataEvent(AnalyticsCategory.STORE, "GoToFreeBooks", "Origin:%s", true, false,
                "GoToFreeBooks",
                Pair("Screen", null),
                Pair("Origin", null));
    }

    public fun createCrossSellClickedEvent(): AnalyticsEvent {
        // This event uses a bare %s label and lists three keys, volumeid, contenttype and count,
        // all without values; it is the only store event with a count key.
        return AnalyticsEvent.createGaAndBigDataEvent(AnalyticsCategory.STORE, "CrossSellCTAClicked", "%s", true, false,
                "CrossSellCTAClicked",
                Pair("volumeid", null),
                Pair("contenttype", null),
                Pair("count", null));
    }
}
