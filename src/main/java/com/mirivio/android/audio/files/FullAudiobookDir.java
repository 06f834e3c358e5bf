/*
 * Gives the full-copy directory as root + id + "-3" + separator, with no separator between root
 * and id. So root "/a/" and id "42" give "/a/42-3/", and the root needs its own trailing
 * separator.
 */
package com.mirivio.android.audio.files;

import com.mirivio.android.util.FileFactory;
import com.mirivio.android.util.FileUtil;

import java.io.File;

class FullAudiobookDir extends AudiobookDir {
    FullAudiobookDir(String contentId, String audiobooksRoot, FileUtil fileUtil, FileFactory fileFactory) {
        super(contentId, audiobooksRoot, fileUtil, fileFactory);
    }

    @Override
    protected String dirPath() {
        return mAudiobooksRoot + mContentId + "-3" + File.separator;
    }
}
