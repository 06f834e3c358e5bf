/*
 * Provides shared IntentFilter objects, each matching one broadcast action string, for registering
 * receivers for shelf sync completion, shelf content sync completion and shelf id changes.
 */
package com.mirivio.android.providers.tags;

import android.content.IntentFilter;

/**
 * IntentFilter objects are mutable, so adding actions to one of these static filters changes it
 * for every user.
 */
public abstract class TagActionIds {

    public static final IntentFilter SYNC_FINISHED_FILTER =
            new IntentFilter("com.mirivio.android.walmart.ShelfSyncFinishedAction");

    public static final IntentFilter CONTENT_SYNC_FINISHED_FILTER =
            new IntentFilter("com.mirivio.android.walmart.ShelfContentSyncFinished");

    public static final IntentFilter SHELF_ID_CHANGE_FILTER =
            new IntentFilter("com.mirivio.android.walmart.ShelfIdChangedAction");
}
