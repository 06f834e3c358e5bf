/*
 * Passes library items whose accessibility is exactly Full and whose content is not sideloaded.
 */
package com.mirivio.android.content.filters;

import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.providers.api.onestore.enums.ReadableEntitlementAccessibility;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
class PurchasedFilter implements ContentHolderFilter {
    @Inject
    PurchasedFilter() {}

    @Override
    public <T extends Content> boolean filter(final ContentHolderInterface<T> contentHolder) {
        if (contentHolder instanceof LibraryItem) {
            final LibraryItem<?> libraryItem = (LibraryItem<?>) contentHolder;
            // This compares with Full directly instead of calling isFullOrEquivalent, and it never
            // asks the subscription provider. A null accessibility fails the comparison, and the
            // sideload check is made only after Full matches.
            return libraryItem.getAccessibility() == ReadableEntitlementAccessibility.Full &&
                    !contentHolder.getContent().isSideloaded();
        } else {
            return false;
        }
    }
}
