/*
 * Sync event for a newly received entitlement, pairing the entitlement with its content and
 * optionally carrying a price and a reading state. It implements four holder interfaces, so
 * different listeners can pull the entitlement, content, price or reading state without depending
 * on the concrete class; BookAddEventListener, for one, uses the entitlement and the content.
 */
package com.mirivio.android.providers.api.onestore.sync.components.updates;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;

import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.Price;
import com.mirivio.android.providers.api.onestore.responses.changes.readingstate.ReadingState;
import com.mirivio.android.providers.api.onestore.responses.changes.readingstate.StatusInfo;
import com.mirivio.android.providers.api.onestore.responses.changes.readingstate.TypedReadingState;
import com.mirivio.android.providers.api.onestore.responses.entitlements.ReadableEntitlement;

/**
 * Notifies any entity in the system that new entitlement has been received.
 */
public class NewEntitlementEvent extends LibrarySyncEvent<Pair<ReadableEntitlement, Content>> implements ContentHoldingEvent,
        PriceHoldingEvent, ReadableEntitlementHoldingEvent, ReadingStateHoldingEvent {

    /**
     * Price and reading state may be null; only the reading state has a fallback.
     */
    private final Price mPrice;
    private final ReadingState mReadingState;

    public NewEntitlementEvent(@NonNull final Pair<ReadableEntitlement, Content> eventObject,
                               @Nullable final Price price,
                               @Nullable final ReadingState readingState) {
        super(eventObject);
        mPrice = price;
        mReadingState = readingState;
    }

    @Override
    public ReadableEntitlement getEntitlement() {
        return get().first;
    }

    @Override
    public Content getContent() {
        return get().second;
    }

    @Override
    public Price getPrice() {
        return mPrice;
    }

    /**
     * Builds a default reading state when none was provided with the event.
     */
    @Override
    @NonNull
    public TypedReadingState getReadingState() {
        // When no state was supplied, a fresh default is built on every call, so repeated calls
        // give distinct objects, each with its own current timestamp; the supplied state is not
        // modified here.
        final ReadingState readingState;
        if (mReadingState != null) {
            readingState = mReadingState;
        } else {
            readingState = new ReadingState();
            readingState.mEntitlementId = getEntitlement().mId;
            readingState.mPriorityTimestamp = DateUtil.getStandardDate();
            readingState.mStatusInfo = new StatusInfo();
            readingState.mStatusInfo.mDateLastModified = 0L;
        }
        // The content's type is attached here, unlike in ReadingStateSyncEvent, which passes no
        // type.
        return new TypedReadingState(readingState, get().second.getType());
    }
}
