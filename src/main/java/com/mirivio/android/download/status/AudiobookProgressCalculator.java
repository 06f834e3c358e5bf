/*
 * Computes an audiobook's download percentage and the ids of parts whose files are complete by
 * comparing sizes on disk with an expected total. calculate() first checks that the book directory
 * exists, then loads the manifest parts and maps each part to its file in that directory. It then
 * takes one of two paths. If the book's server file size is usable, progress is measured against
 * that size. Otherwise progress is measured against the sum of the manifest part sizes. A missing
 * directory yields 0 and a manifest with no parts yields -1, both with no full parts.
 */
package com.mirivio.android.download.status;

import com.mirivio.android.audio.files.AudiobookDir;
import com.mirivio.android.audio.manifest.AudiobookManifestProvider;
import com.mirivio.android.content.Audiobook;
import com.mirivio.android.providers.api.onestore.responses.audiobookmanifest.AudiobookPart;
import com.mirivio.android.util.Helper;
import com.mirivio.android.util.Range;

import java.io.File;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class AudiobookProgressCalculator implements DownloadProgressCalculator {

    private final Audiobook mAudiobook;
    private final AudiobookManifestProvider mManifestProvider;
    private final AudiobookDir mAudiobookDir;

    AudiobookProgressCalculator(Audiobook audiobook, AudiobookDir audiobookDir, AudiobookManifestProvider manifestProvider) {
        mAudiobook = audiobook;
        mManifestProvider = manifestProvider;
        mAudiobookDir = audiobookDir;
    }

    @Override
    public ProgressAndFullParts calculate() {
        ProgressAndFullParts result;

        if (!mAudiobookDir.exists()) {
            result = new ProgressAndFullParts(0, Collections.emptySet());
        } else {
            List<AudiobookPart> parts = mManifestProvider.getAudiobookParts(mAudiobook.getId());

            if (parts.isEmpty()) {
                result = new ProgressAndFullParts(-1, Collections.emptySet());
            } else {
                HashMap<AudiobookPart, File> partFilesMap = createFileMap(parts);

                Long estimatedServerSize = mAudiobook.getFilesize();
                long actualSize = getActualSize(partFilesMap);

                // The server estimate is used only when it is positive, larger than what is on
                // disk, and at least one manifest part has size 0, because a sum of part sizes
                // would undercount. For example, a server size of 1000 with 250 bytes on disk and
                // one zero-size part gives 250 / 1000 * 100 = 25.
                if (estimatedServerSize != null && estimatedServerSize > 0
                        && estimatedServerSize > actualSize
                        && containsEmptyPart(parts)) {
                    result = new ProgressAndFullParts(getProgress(actualSize, estimatedServerSize), getFullPartIds(partFilesMap));
                } else {
                    // Reached also when the estimate is null, zero or already reached by the bytes
                    // on disk, so a finished download falls back to comparing against the part
                    // sizes.
                    result = calculateUsingTargetSize(partFilesMap, parts);
                }
            }
        }

        return result;
    }

    private long getTargetSize(Collection<AudiobookPart> parts) {
        Collection<Long> realSizeCollection = Helper.map(parts, part -> part.mSizeBytes);
        long size = 0;
        for (Long l : realSizeCollection) {
            // Unboxes each part size, so a part with a null mSizeBytes would throw here.
            size += l;
        }
        return size;
    }

    private HashMap<AudiobookPart, File> createFileMap(Collection<AudiobookPart> parts) {
        HashMap<AudiobookPart, File> partFilesMap = new HashMap<>(parts.size());
        for (AudiobookPart part : parts) {
            partFilesMap.put(part, mAudiobookDir.partFile(part.mId));
        }
        return partFilesMap;
    }

    private long getActualSize(Map<AudiobookPart, File> partFilesMap) {
        long actualSize = 0;
        for (File file : partFilesMap.values()) {
            // File.length() returns 0 for a file that does not exist, so parts not yet started add
            // nothing to the total.
            actualSize += file.length();
        }
        return actualSize;
    }

    private Set<String> getFullPartIds(Map<AudiobookPart, File> partFilesMap) {
        Set<String> fullPartsIds = new HashSet<>(partFilesMap.size());
        for (Map.Entry<AudiobookPart, File> partAndFile : partFilesMap.entrySet()) {
            AudiobookPart part = partAndFile.getKey();
            long actualSize = partAndFile.getValue().length();
            // Zero-size parts are excluded because an absent or empty file would otherwise match
            // them and count as full.
            if (part.mSizeBytes != 0 && actualSize == part.mSizeBytes) {
                fullPartsIds.add(part.mId);
            }
        }
        return fullPartsIds;
    }

    private int getProgress(float actualSize, float targetSize) {
        // Float division keeps the fraction before scaling, and the clamp caps overshoot. For
        // example, 1200 bytes against a target of 1000 gives 120, which is clamped to 100.
        int progress = (int) (actualSize / targetSize * 100f);
        return new Range<>(0, 100).clamp(progress);
    }

    private boolean containsEmptyPart(Collection<AudiobookPart> parts) {
        Collection<Long> realSizeCollection = Helper.map(parts, part -> part.mSizeBytes);
        return realSizeCollection.contains(0L);
    }

    private ProgressAndFullParts calculateUsingTargetSize(Map<AudiobookPart, File> partFilesMap,
                                                          List<AudiobookPart> parts) {
        long actualSize = getActualSize(partFilesMap);
        long targetSize = getTargetSize(parts);
        // A zero target gives 0 rather than dividing by zero. Example with parts of 400 and 600
        // bytes and 500 on disk: 500 / 1000 gives 50. If any part has size 0, progress is forced
        // to 0 while the full-part ids are still reported.
        return targetSize == 0 ? new ProgressAndFullParts(0, Collections.emptySet()) :
                ((!containsEmptyPart(parts)) ?  new ProgressAndFullParts(getProgress(actualSize, targetSize), getFullPartIds(partFilesMap)) :
                        new ProgressAndFullParts(0, getFullPartIds(partFilesMap)));
    }
}
