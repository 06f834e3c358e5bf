/*
 * Decides whether a card should show reading-progress text for a library item.
 */
package com.mirivio.android.views.cards.populators;

import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.library.item.LibraryItem;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
class PopulatorsUtils {

    @Inject PopulatorsUtils() {
    }

    /**
     * Returns true only for a LibraryItem that is a Volume, or an Audiobook that is not playing,
     * and that is also not a preview, has progress above zero and a reading status that reports
     * reading. Any other data gives false. Example: an audiobook with progress above zero and
     * reading status true, but isPlaying true, gives false.
     */
    boolean shouldShowProgressText(ContentHolderInterface<? extends Content> data, boolean isPlaying) {
        boolean isShow = false;
        if (data instanceof LibraryItem<?>) {
            LibraryItem<?> libraryItem = (LibraryItem<?>) data;
            ContentType type = data.getContent().getType();

            if(type == ContentType.Volume || (type == ContentType.Audiobook && !isPlaying)){
                isShow = !libraryItem.isPreview() && libraryItem.getProgress() > 0 && libraryItem.getReadingStatus().isReading();
            }
        }
        return isShow;
    }

}
