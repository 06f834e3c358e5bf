/*
 * Yes-or-no test on one content holder; FilteredData keeps each item for which it returns true.
 */
package com.mirivio.android.content.filters;

import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;

public interface ContentHolderFilter {
    <T extends Content> boolean filter(ContentHolderInterface<T> contentHolder);
}
