/*
 * Lists the four kinds of tile a FlowTile can report through getType.
 */
package com.garridex.readerlibrary.flow.model;

public enum FlowTileType {
    MESSAGE, PULSE, FILTER, STAT
}
