/*
 * Module holding one content id and a preview flag, both set by its creator, and resolving the
 * matching AudiobookDir from AudiobookDirs.
 */
package com.mirivio.android.audio.di;

import com.mirivio.android.audio.files.AudiobookDir;
import com.mirivio.android.audio.files.AudiobookDirs;

public class AudiobookDirModule {

    private final String mContentId;
    private final boolean mIsPreview;

    public AudiobookDirModule(String contentId, boolean isPreview) {
        mContentId = contentId;
        mIsPreview = isPreview;
    }

    AudiobookDir audiobookDir(AudiobookDirs dirs) {
        return mIsPreview ? dirs.getPreview(mContentId) : dirs.get(mContentId);
    }
}
