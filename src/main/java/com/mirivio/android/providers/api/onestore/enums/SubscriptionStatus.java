/*
 * States a subscription can be in: active, inactive or cancelled.
 */
package com.mirivio.android.providers.api.onestore.enums;

public enum SubscriptionStatus {
    Active,
    Inactive,
    Cancelled
}
