/*
 * Lifecycle states of a tag; RENAMED, DELETED and SYNCED are written by name into the State column
 * of the Tags table by the database helpers.
 */
package com.mirivio.android.providers.tags;

public enum TagState {

    CREATED, DELETED, RENAMED, SYNCED
}
