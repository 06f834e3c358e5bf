/*
 * Hands out full and preview directory objects for a content id, both rooted at the audiobooks
 * directory read from StorageDirectories on each call, and lists or deletes what lives there.
 */
package com.mirivio.android.audio.files;

import com.mirivio.android.storage.StorageDirectories;
import com.mirivio.android.util.FileFactory;
import com.mirivio.android.util.FileUtil;

import java.io.File;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

import javax.inject.Inject;

public class AudiobookDirs {
    private final FileFactory mFileFactory;
    private final FileUtil mFileUtil;
    private final StorageDirectories mStorageDirectories;

    @Inject
    AudiobookDirs(FileFactory fileFactory, FileUtil fileUtil, StorageDirectories storageDirectories) {
        mFileFactory = fileFactory;
        mFileUtil = fileUtil;
        mStorageDirectories = storageDirectories;
    }

    public AudiobookDir get(String contentId) {
        return new FullAudiobookDir(contentId, mStorageDirectories.getAudiobooksDir(), mFileUtil, mFileFactory);
    }

    public AudiobookDir getPreview(String contentId) {
        return new PreviewAudiobookDir(contentId, mStorageDirectories.getAudiobooksDir(), mFileUtil, mFileFactory);
    }

    /**
     * Returns the root's direct entries, full and preview directories alike, as a fixed-size list;
     * when the root is missing or is not a directory it returns an empty list.
     */
    public Collection<File> getFiles(){
        File root = mFileFactory.create(mStorageDirectories.getAudiobooksDir());
        return root.exists() && root.isDirectory() ? Arrays.asList(root.listFiles()) :
               Collections.<File>emptyList();
    }

    /**
     * Removes both the full and the preview directory for the id, so neither copy is left behind.
     */
    public void delete(String contentId) {
        get(contentId).delete();
        getPreview(contentId).delete();
    }
}
