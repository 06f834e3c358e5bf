/*
 * Works out where images are stored. The images directory comes from StorageDirectories and is
 * cached after the first lookup. A "temp" subfolder sits under it, and file paths take the form
 * directory + imageId + "." + type string. All paths are built by plain string concatenation, so
 * they rely on getImagesDir() ending in a separator. cleanupTmpImages clears the temp folder,
 * either by deleting it directly or through FileUtil's rename-and-delete.
 */
package com.mirivio.android.util;

import com.mirivio.android.storage.StorageDirectories;
import com.mirivio.android.util.images.ImageConfig;
import com.mirivio.android.util.images.ImageType;

import java.io.File;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ImageDirectory {

    private final FileUtil mFileUtil;
    private final StorageDirectories mStorageDirectories;
    private String mImageDir;
    private String mImageTmpDir;

    @Inject
    ImageDirectory(FileUtil fileUtil, StorageDirectories storageDirectories) {
        mFileUtil = fileUtil;
        mStorageDirectories = storageDirectories;
    }

    /**
     * Asks StorageDirectories only once and reuses the stored string afterwards.
     */
    public String getImagesDir() {
        if (mImageDir == null) {
            mImageDir = mStorageDirectories.getImagesDir();
        }

        return mImageDir;
    }

    /**
     * The async branch passes a File to renameAndDeleteAsync. The other branch passes the path
     * string to deleteDir and deletes in the calling thread.
     */
    public void cleanupTmpImages(boolean deleteAsync) {
        if (deleteAsync) {
            mFileUtil.renameAndDeleteAsync(new File(getImageTmpDir()));
        } else {
            mFileUtil.deleteDir(getImageTmpDir());
        }
    }

    /**
     * Example: an images dir "/x/images/", id "42" and type string "png" give
     * "/x/images/temp/42.png".
     */
    public String getTmpImageSavePath(ImageConfig imageConfig) {
        return getImageTmpDir()
                + imageConfig.getImageId()
                + "."
                + imageConfig.getType().getImageTypeString();
    }

    public String getImageSavePath(ImageConfig imageConfig) {
        return getImageSavePath(imageConfig.getImageId(), imageConfig.getType());
    }

    public String getImageSavePath(String imageId, ImageType imageType) {
        return getImagesDir()
                + imageId
                + "."
                + imageType.getImageTypeString();
    }

    /**
     * Derived from getImagesDir() on first use and then cached. A later change to the images dir
     * would not reach this value.
     */
    private String getImageTmpDir() {
        if (mImageTmpDir == null) {
            mImageTmpDir = getImagesDir()
                    + "temp"
                    + File.separator;
        }

        return mImageTmpDir;
    }

}
