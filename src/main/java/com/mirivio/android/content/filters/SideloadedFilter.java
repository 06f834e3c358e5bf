/*
 * Accepts a content holder only when the content it holds reports itself as sideloaded; the filter
 * keeps no state and is a singleton.
 */
package com.mirivio.android.content.filters;

import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
class SideloadedFilter implements ContentHolderFilter {

    @Inject
    SideloadedFilter() {
    }

    @Override
    public <T extends Content> boolean filter(ContentHolderInterface<T> contentHolder) {
        return contentHolder.getContent().isSideloaded();
    }

}
