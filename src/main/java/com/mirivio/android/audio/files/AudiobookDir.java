/*
 * Maps one content id to a directory under the audiobooks root and to the part files inside it,
 * with subclasses supplying the path through dirPath(). Every lookup, existence check and delete
 * resolves that path through the FileFactory.
 */
package com.mirivio.android.audio.files;

import com.mirivio.android.util.FileFactory;
import com.mirivio.android.util.FileUtil;

import java.io.File;

public abstract class AudiobookDir {
    final String mAudiobooksRoot;
    private final FileUtil mFileUtil;
    private final FileFactory mFileFactory;
    final String mContentId;

    AudiobookDir(String contentId, String audiobooksRoot, FileUtil fileUtil, FileFactory fileFactory) {
        mAudiobooksRoot = audiobooksRoot;
        mFileUtil = fileUtil;
        mFileFactory = fileFactory;
        mContentId = contentId;
    }

    public File file() {
        return mFileFactory.create(dirPath());
    }

    /**
     * Prefers the .enc2 file, then .enc, then the bare part id. With only "p1.enc" present,
     * partFile("p1") returns dirPath()+"p1.enc". With none present it returns the bare path, which
     * need not exist.
     */
    public File partFile(String partId) {
        return enc2PartFile(partId).exists() ? enc2PartFile(partId) :
               encPartFile(partId).exists() ? encPartFile(partId) :
               nonEncryptedPartFile(partId);
    }

    /**
     * Always the .enc2 path, whether or not that file exists.
     */
    public File encryptedPartFile(String partId){
        return enc2PartFile(partId);
    }

    private File encPartFile(String partId) {
        return mFileFactory.create(dirPath(), partId + ".enc");
    }

    private File enc2PartFile(String partId) {
        return mFileFactory.create(dirPath(), partId + ".enc2");
    }

    private File nonEncryptedPartFile(String partId) {
        return mFileFactory.create(dirPath(), partId);
    }


    public boolean exists() {
        return file().exists();
    }

    void delete() {
        mFileUtil.renameAndDeleteAsync(mFileFactory.create(dirPath()));
    }

    /**
     * file(), every part-file lookup and delete() all resolve against this path.
     */
    abstract String dirPath();
}
