/*
 * Reports a magazine as either fully downloaded or not started, based on a marker file, never with
 * intermediate progress or part ids.
 */
package com.mirivio.android.download.status;

import com.mirivio.android.util.FileFactory;
import com.mirivio.android.util.ZAveUtil;

import java.io.File;
import java.util.Collections;
import java.util.Set;

class MagazineProgressCalculator implements DownloadProgressCalculator {
    private final String mContentId;
    private final ZAveUtil mZAveUtil;
    private final FileFactory mFileFactory;

    MagazineProgressCalculator(String contentId, ZAveUtil zAveUtil, FileFactory fileFactory) {
        mContentId = contentId;
        mZAveUtil = zAveUtil;
        mFileFactory = fileFactory;
    }

    @Override
    public ProgressAndFullParts calculate() {
        // The marker named .complete is resolved inside the save path for this content id and is
        // checked again on every call.
        File markerFile = mFileFactory.create(mZAveUtil.getZaveSavePath(mContentId), ".complete");
        int progress = markerFile.exists() ? 100 : 0;

        Set<String> fullPartIds = Collections.emptySet();

        return new ProgressAndFullParts(progress, fullPartIds);
    }
}
