/*
 * Per-item states of a tag's content, stored by their enum names in the State column of
 * Tags_Contents.
 */
package com.mirivio.android.providers.tags;

public enum TagContentState {

    ADDED,
    REMOVED,
    SYNCED;

}
