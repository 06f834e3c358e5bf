/*
 * Holds the string ids of the default library lists, each taken from the name() of a
 * LibraryListType constant, so an id always equals the spelling of its enum constant.
 */
package com.mirivio.android.providers.tags;

import com.mirivio.android.library.LibraryListType;

public final class DefaultTagIds {

    public static final String ALL = LibraryListType.ALL.name();
    public static final String IM_READING = LibraryListType.IM_READING.name();
    public static final String FINISHED = LibraryListType.FINISHED.name();
    /**
     * The value is "PREVIEWS", the name of the PREVIEWS constant, so it does not match the
     * spelling of this field's name.
     */
    public static final String WANT_TO_READ = LibraryListType.PREVIEWS.name();
    public static final String MAGAZINES = LibraryListType.MAGAZINES.name();
    public static final String BOOKS_TAB = LibraryListType.BOOKS_TAB.name();
    public static final String AUDIOBOOKS_TAB = LibraryListType.AUDIOBOOKS_TAB.name();
    public static final String AUTHORS_TAB = LibraryListType.AUTHORS_TAB.name();
    public static final String MAGAZINES_TAB = LibraryListType.MAGAZINES_TAB.name();
    public static final String SERIES_TAB = LibraryListType.SERIES_TAB.name();
    /**
     * The value is "CUSTOM", the name of the CUSTOM constant.
     */
    public static final String COLLECTIONS_TAB = LibraryListType.CUSTOM.name();
}
