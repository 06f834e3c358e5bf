package com.mirivio.android.audio.manifest.toc;

import android.support.v4.util.Pair;

import com.mirivio.android.audio.manifest.AudiobookManifestProvider;
import com.mirivio.android.providers.api.onestore.responses.audiobookmanifest.AudiobookNavigation;
import com.mirivio.android.providers.api.onestore.responses.audiobookmanifest.AudiobookPart;
import com.mirivio.android.util.Range;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Turns manifest TOC entries into chapters placed on a single timeline built by laying the parts
 * end to end.
 */
class ChapterBuilder {

    private final AudiobookManifestProvider mAudiobookManifestProvider;

    /**
     * Per-call state is kept in fields, so one instance must not build two books at once.
     */
    private List<AudiobookNavigation> mTocEntries;

    private Map<String, Range<Long>> mPartRanges;
    private long mTotalDurationMillis;

    @Inject
    ChapterBuilder(final AudiobookManifestProvider audiobookManifestProvider) {
        mAudiobookManifestProvider = audiobookManifestProvider;
    }

    List<Chapter> buildChapters(final String audiobookId) {
        mTocEntries = mAudiobookManifestProvider.getAudiobookNavigation(audiobookId);
        calculatePartRanges(mAudiobookManifestProvider.getAudiobookParts(audiobookId));
        return mapTocEntriesToChapters();
    }

    /**
     * Each part covers [start, start + duration] in book time; for example, parts of 10.5 s and 20
     * s give 0..10500 and 10500..30500, with a total of 30500.
     */
    private void calculatePartRanges(final Iterable<AudiobookPart> audiobookParts) {
        final Map<String, Range<Long>> partRanges = new HashMap<>();
        long currentStartMillis = 0;

        for(final AudiobookPart audiobookPart : audiobookParts) {
            final long durationMillis = millisecondsOf(audiobookPart.mDuration);
            // A duplicate part id overwrites the earlier range, but the running start still
            // advances.
            partRanges.put(audiobookPart.mId, new Range<>(currentStartMillis, currentStartMillis + durationMillis));
            currentStartMillis += durationMillis;
        }

        mPartRanges = partRanges;
        mTotalDurationMillis = currentStartMillis;
    }

    private List<Chapter> mapTocEntriesToChapters() {
        final List<Chapter> chapters = new ArrayList<>(mTocEntries.size());
        int startIndex = 0;
        int chapterIndex = 0;

        // Each step consumes one or more TOC entries, so the loop always advances and ends.
        while(startIndex < mTocEntries.size()) {
            final Pair<Chapter, Integer> result = getChapterStartingAt(startIndex, chapterIndex);

            final Chapter chapter = result.first;
            final int endIndex = result.second;

            startIndex = endIndex + 1;

            chapters.add(chapter);
            chapterIndex++;
        }

        return chapters;
    }

    /**
     * Since the TOC entries are 1-1 mapped to chapters except in the case where
     * two entries in different parts have the same name ("Author's Notes", etc)
     * we scan forward until we find an isolated TOC entry, and then use the TOC
     * entries up to that point to build up a chapter.
     * @param startIndex First TOC entry for this chapter
     * @param chapterIndex Index of this chapter
     * @return The new Chapter and the endIndex of the TOC it was built from
     */
    private Pair<Chapter, Integer> getChapterStartingAt(final int startIndex, final int chapterIndex) {
        int endIndex = startIndex;

        while(nextItemInSameChapter(endIndex)) {
            endIndex += 1;
        }

        final AudiobookNavigation startTocEntry = mTocEntries.get(startIndex);

        // The start comes from the first merged entry and the end from the last, so merged entries
        // form one continuous span.
        final long startMillis = tocEntryStart(startIndex);
        final long endMillis = tocEntryEnd(endIndex);

        final Chapter chapter = new Chapter(startTocEntry.mTitle,
                new Range<>(startMillis, endMillis),
                chapterIndex);

        return new Pair<>(chapter, endIndex);
    }

    /**
     * The item at index + 1 is part of the same chapter as the item at index if and only if:
     * <ul>
     *     <li>There is an (index + 1) item</li>
     *     <li>Both item values have names</li>
     *     <li>Both item names equal each other</li>
     *     <li>The two items do not have the same part id</li>
     * </ul>
     * @param index index of the current item
     * @return whether or not index + 1 should be part of the current chapter
     */
    private boolean nextItemInSameChapter(final int index) {
        // A null mPartId on the current entry throws here once both titles match.
        final boolean result;
        if (index + 1 < mTocEntries.size()) {
            final AudiobookNavigation current = mTocEntries.get(index);
            final AudiobookNavigation next = mTocEntries.get(index + 1);

            result = current.mTitle != null &&
                    next.mTitle != null &&
                    current.mTitle.equals(next.mTitle) &&
                    !current.mPartId.equals(next.mPartId);
        } else {
            result = false;
        }

        return result;
    }

    private long millisecondsOf(final double offset) {
        // Truncates toward zero; for example, 1.9999 s becomes 1999 ms.
        return (long)(offset * 1000);
    }

    private long tocEntryStart(final int tocEntryIndex) {
        final AudiobookNavigation tocEntry = mTocEntries.get(tocEntryIndex);
        // Throws NullPointerException if the entry's part id has no range, for example when the
        // part list is missing that id.
        return mPartRanges.get(tocEntry.mPartId).getStart() + millisecondsOf(tocEntry.mOffset);
    }

    private long tocEntryEnd(final int tocEntryIndex) {
        final long result;
        // The final entry runs to the end of the last part.
        if (tocEntryIndex + 1 == mTocEntries.size()) {
            result = mTotalDurationMillis;
        } else {
            final AudiobookNavigation tocEntry = mTocEntries.get(tocEntryIndex + 1);
            // Ends 1 ms before the next entry starts, so adjacent chapters do not overlap; for
            // example, a next start of 60000 gives an end of 59999.
            result = mPartRanges.get(tocEntry.mPartId).getStart() + millisecondsOf(tocEntry.mOffset) - 1;
        }

        return result;
    }
}
