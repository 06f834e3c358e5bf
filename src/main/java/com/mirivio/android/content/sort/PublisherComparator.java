/*
 * Orders magazines by publication name, ignoring case; both items must hold Magazine content or
 * the cast throws ClassCastException.
 */
package com.mirivio.android.content.sort;

import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.Magazine;

public final class PublisherComparator extends ListItemComparator<ContentHolderInterface<Content>> {

    /**
     * Package-private, so instances are created only within this package.
     */
    PublisherComparator() {}

    @Override
    public int compare(ContentHolderInterface<Content> lhs, ContentHolderInterface<Content> rhs) {
        return stringComparator.compare(((Magazine) lhs.getContent()).getPublicationName(),
                ((Magazine) rhs.getContent()).getPublicationName());
    }
}
