/*
 * Access levels for a readable entitlement; isFullOrEquivalent returns true for Full, Subscribed
 * and Borrowed, and false for None, Preview and Preorder.
 */
package com.mirivio.android.providers.api.onestore.enums;

public enum ReadableEntitlementAccessibility {
    None,
    Full,
    Preview,
    Preorder,
    Subscribed,
    Borrowed;

    public boolean isFullOrEquivalent() {
        return this == Full || this == Subscribed || this == Borrowed;
    }
}
