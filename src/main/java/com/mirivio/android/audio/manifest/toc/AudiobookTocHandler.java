/*
 * Builds the audiobook's chapter list once, off the main thread, and shares it with every
 * subscriber. getChapter maps a playback position in milliseconds onto that list.
 */
package com.mirivio.android.audio.manifest.toc;

import com.mirivio.android.audio.ui.AudiobookContentLoader;
import com.mirivio.android.content.ListItem;
import com.mirivio.android.util.Range;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

public class AudiobookTocHandler {

    private final ChapterBuilder mChapterBuilder;

    private final Single<List<Chapter>> mChapterLoader;

    @Inject
    AudiobookTocHandler(final ChapterBuilder chapterBuilder, final AudiobookContentLoader contentLoader) {
        mChapterBuilder = chapterBuilder;

        // cache() runs the load and the chapter build only on the first subscription. Later
        // subscribers replay the same list or the same error.
        mChapterLoader =  contentLoader
                .loadContent()
                .map(this::buildChapters)
                .subscribeOn(Schedulers.io())
                .cache();
    }

    public Single<List<Chapter>> getChapters() {
        return mChapterLoader;
    }

    public Single<Chapter> getChapter(final Long positionMillis) {
        return mChapterLoader.map(chapters -> {
            Chapter result = Chapter.NULL;

            if (positionMillis >= 0) {
                for (final Chapter chapter : chapters) {

                    // The chapter is assigned before the range check. A position past every range
                    // therefore yields the last chapter, while an empty list or a negative
                    // position yields Chapter.NULL.
                    result = chapter;
                    final Range<Long> rangeMillis = chapter.getRangeMillis();
                    if (rangeMillis.contains(positionMillis)) {
                        break;
                    }
                }
            }

            return result;
        }).onErrorReturnItem(Chapter.NULL);
    }

    private List<Chapter> buildChapters(final ListItem listItem) {
        return mChapterBuilder.buildChapters(listItem.getId());
    }
}
