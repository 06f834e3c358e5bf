/*
 * Reports whether a content holder is a preview: only LibraryItem holders are asked, and any other
 * holder, including null, gives false.
 */
package com.mirivio.android.content;

import com.mirivio.android.content.library.item.LibraryItem;

public class ContentHolderHelper {
    public static <T extends Content> boolean isPreview(ContentHolderInterface<T> contentHolderInterface) {
        boolean result = false;
        if (contentHolderInterface instanceof LibraryItem) {
            result = ((LibraryItem) contentHolderInterface).isPreview();
        }
        return result;
    }
}
