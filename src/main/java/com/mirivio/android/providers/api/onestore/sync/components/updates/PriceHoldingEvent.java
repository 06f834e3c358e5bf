/*
 * Lets listeners read a price from any event that carries one.
 */
package com.mirivio.android.providers.api.onestore.sync.components.updates;

import com.mirivio.android.content.Price;

public interface PriceHoldingEvent {
    Price getPrice();
}
