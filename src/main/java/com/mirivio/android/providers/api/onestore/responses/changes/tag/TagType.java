package com.mirivio.android.providers.api.onestore.responses.changes.tag;

/**
 * Stored by name in the "Type" column; renaming a constant breaks existing rows.
 */
public enum TagType {
    UserTag,
    SystemTag
}
