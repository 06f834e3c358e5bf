/*
 * Reports a library item's download size in megabytes. EPUB volume sizes come from EPubUtil, and
 * audiobook sizes come from the audiobook's own file-size field. Both sizes are treated as bytes.
 */
package com.mirivio.android.util;

import com.mirivio.android.content.Audiobook;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.Volume;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.providers.api.onestore.enums.ReadableEntitlementAccessibility;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class FileSizeUtil {

    private final EPubUtil mEPubUtil;

    @Inject
    FileSizeUtil(EPubUtil ePubUtil) {
        mEPubUtil = ePubUtil;
    }

    /**
     * Divides bytes by 1048576 (1024 × 1024), so 5242880 bytes gives 5.0. Any content type other
     * than Volume or Audiobook returns 0, and so does an audiobook whose file size is null.
     */
    public double calculateSizeForLibraryItemInMb(LibraryItem<? extends Content> libraryItem) {

        double size = 0;
        if(libraryItem.getContent().getType() == ContentType.Volume) {
            size = getEpubFileSize((Volume) libraryItem.getContent(), libraryItem.getAccessibility());
            size /= 1048576.0;
        } else if(libraryItem.getContent().getType() == ContentType.Audiobook) {
            Audiobook audiobook = (Audiobook) libraryItem.getContent();
            if(audiobook.getFilesize() != null) {
                size = audiobook.getFilesize();
                size /= 1048576.0;
            }
        }
        return size;
    }

    /**
     * Delegates directly to EPubUtil. calculateSizeForLibraryItemInMb converts this result from
     * bytes to megabytes.
     */
    public long getEpubFileSize(Volume volume, ReadableEntitlementAccessibility accessibility) {
        return mEPubUtil.getEpubSize(volume, accessibility);
    }
}
