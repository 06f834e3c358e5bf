/*
 * Kinds of tag item; each is stored by constant name and parsed back by that name.
 */
package com.mirivio.android.providers.api.onestore.responses.changes.tag;

public enum TagItemType {
    BookTagItem,
    MagazineIssueTagItem,
    ProductRevisionTagItem,
    ReadableEntitlementTagItem,
    SubscriptionEntitlementTagItem
}
