package com.mirivio.android.content;

/**
 * Lists the spread placements NONE, CENTER, LEFT and RIGHT, with no attached data.
 */
public enum PageSpreadType {

    NONE,
    CENTER,
    LEFT,
    RIGHT;
    
}
