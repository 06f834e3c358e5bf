package com.mirivio.android.storage;

import android.content.Context;
import android.util.Log;

import com.mirivio.android.providers.content.SaxLiveContentProvider;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs the content move that StoragePrefs flags when the storage choice changed: content kept in
 * internal storage moves to the external root. The flag is cleared afterwards, so the storage
 * prompt shows only once.
 */
public class StorageMigrationHandler {

    private final SaxLiveContentProvider contentProvider;
    private final StoragePrefs storagePrefs;

    public StorageMigrationHandler(SaxLiveContentProvider contentProvider, StoragePrefs storagePrefs) {
        this.contentProvider = contentProvider;
        this.storagePrefs = storagePrefs;
    }

    public void doStorageMigrationAsync(Context context) {
        if (!storagePrefs.getNeedsMigration()) {
            return;
        }
        Completable.fromAction(() -> {
            if (!storagePrefs.getUseInternalStoragePref()) {
                contentProvider.migrateKoboFolderContentsFromInternalToExternal();
            }
            storagePrefs.setNeedsMigration(false);
        }).subscribeOn(Schedulers.io()).subscribe(() -> { },
                throwable -> Log.e("StorageMigrationHandler", "Content migration failed", throwable));
    }
}
