package com.mirivio.android.storage

/**
 * The storage locations in which content (i.e. the epubs and audiobooks folders) can be located. You can also
 * choose NOT_SET in the case that the content root folder is in neither removable nor non-removable located.
 */
enum class ContentStorageLocationType {
    NOT_SET,
    NONREMOVABLE,
    REMOVABLE;

    /**
     * NOT_SET has no counterpart and maps to itself.
     */
    fun opposite() = when(this) {
        NONREMOVABLE -> REMOVABLE
        REMOVABLE -> NONREMOVABLE
        else -> NOT_SET
    }
}
