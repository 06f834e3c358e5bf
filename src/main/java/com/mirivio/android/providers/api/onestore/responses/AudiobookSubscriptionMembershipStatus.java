/*
 * Whether an audiobook subscription membership is active or inactive.
 */
package com.mirivio.android.providers.api.onestore.responses;

public enum AudiobookSubscriptionMembershipStatus {
    Active,
    Inactive
}
