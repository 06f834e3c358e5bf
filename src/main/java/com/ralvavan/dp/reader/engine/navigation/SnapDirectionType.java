package com.ralvavan.dp.reader.engine.navigation;

/**
 * Side from which the next page comes in when the pager snaps.
 */
public enum SnapDirectionType
{
    LEFT,
    RIGHT
}
