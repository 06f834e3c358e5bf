/*
 * Filter that keeps every holder, so FilteredData built with it puts all items in the passed list
 * and none in the other.
 */
package com.mirivio.android.content.filters;

import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
class NoneFilter implements ContentHolderFilter {
    @Inject
    NoneFilter() {}

    @Override
    public <T extends Content> boolean filter(final ContentHolderInterface<T> contentHolderInterface) {
        return true;
    }
}
