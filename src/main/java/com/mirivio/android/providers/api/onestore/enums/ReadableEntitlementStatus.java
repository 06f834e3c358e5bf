/*
 * Status of a readable entitlement, with Active as its only value.
 */
package com.mirivio.android.providers.api.onestore.enums;

public enum ReadableEntitlementStatus {
    Active;
}
