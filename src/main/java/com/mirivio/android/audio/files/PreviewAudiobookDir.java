/*
 * Gives the preview directory as root + id + "-2" + separator, with no separator between root and
 * id. So root "/a/" and id "42" give "/a/42-2/", and the root needs its own trailing separator.
 */
package com.mirivio.android.audio.files;

import com.mirivio.android.util.FileFactory;
import com.mirivio.android.util.FileUtil;

import java.io.File;

class PreviewAudiobookDir extends AudiobookDir {
    PreviewAudiobookDir(String contentId, String audiobooksRoot, FileUtil fileUtil, FileFactory fileFactory) {
        super(contentId, audiobooksRoot, fileUtil, fileFactory);
    }

    @Override
    protected String dirPath() {
        return mAudiobooksRoot + mContentId + "-2" + File.separator;
    }
}
