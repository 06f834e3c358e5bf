package com.ralvavan.dp.reader.layoutelements.map;

/**
 * Told each time the camera of a map moves.
 */
public interface MapOnCameraChangeListener
{
    public void onCameraChanged(MapCameraPosition mapCamPos);
}
