/*
 * Names the four kinds of shelf change: creating a shelf, setting its content, removing it, and
 * renaming it.
 */
package com.mirivio.android.providers.tags;

public enum TagOperation {

    NewShelf,
    SetShelfContent,
    RemoveShelf,
    SetShelfName;

}
