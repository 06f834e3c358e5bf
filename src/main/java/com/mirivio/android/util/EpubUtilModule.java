/*
 * Assembles an EPubUtil from nine collaborators supplied by the dependency graph, passing them
 * unchanged and in the same order to its constructor. The content provider arrives as a Provider
 * of Lazy, so it is not resolved while EPubUtil is being built, and the @Singleton mark on the
 * method asks the graph to keep a single result.
 */
package com.mirivio.android.util;

import com.mirivio.android.audio.files.AudiobookDirs;
import com.mirivio.android.crypto.CryptoUtil;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.storage.StorageDirectories;
import com.mirivio.android.util.images.ImageConfigFactory;

import dagger.Lazy;

import javax.inject.Provider;
import javax.inject.Singleton;

public class EpubUtilModule {
    @Singleton
    public EPubUtil epubUtil(
            final Provider<Lazy<SaxLiveContentProvider>> contentProvider,
            final EntitlementsProvider entitlementsProvider,
            final FileUtil fileUtil,
            final DeviceFactory deviceFactory,
            final CryptoUtil cryptoUtil,
            final ImageConfigFactory imageConfigFactory,
            final ImageDirectory imageDirectory,
            final AudiobookDirs audiobookDirs,
            final StorageDirectories storageDirectories) {
        return new EPubUtil(
                contentProvider,
                entitlementsProvider,
                fileUtil,
                deviceFactory,
                cryptoUtil,
                imageConfigFactory,
                imageDirectory,
                audiobookDirs,
                storageDirectories);
    }
}
