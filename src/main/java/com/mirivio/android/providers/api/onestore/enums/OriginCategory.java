package com.mirivio.android.providers.api.onestore.enums;

/*
* Origin category of an entitlement.
* */
public enum OriginCategory {
    /**
     * Other is the fallback when none of the specific origins apply.
     */
    Other,
    Free,
    Purchased,
    Subscription,
    Borrowed
}
