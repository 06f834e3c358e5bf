/*
 * Sync event carrying changed content plus an optional price, exposed through the content and
 * price holder interfaces so listeners can read them without knowing the concrete class.
 */
package com.mirivio.android.providers.api.onestore.sync.components.updates;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.mirivio.android.content.Content;
import com.mirivio.android.content.Price;

public class ChangedContentEvent extends LibrarySyncEvent<Content> implements ContentHoldingEvent, PriceHoldingEvent {
    /**
     * May be null, as the constructor allows.
     */
    private final Price mPrice;

    public ChangedContentEvent(@NonNull final Content eventObject, @Nullable final Price price) {
        super(eventObject);
        mPrice = price;
    }

    @Override
    public Content getContent() {
        return get();
    }

    @Override
    public Price getPrice() {
        return mPrice;
    }
}
