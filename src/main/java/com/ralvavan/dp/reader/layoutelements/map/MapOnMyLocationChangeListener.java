package com.ralvavan.dp.reader.layoutelements.map;

import android.location.Location;

/**
 * Told each time the location of the user on a map changes.
 */
public interface MapOnMyLocationChangeListener
{
    public void onMyLocationChanged(Location myLocation);
}
