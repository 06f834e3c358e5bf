package com.ralvavan.dp.reader.layoutelements.map;

import com.ralvavan.dp.reader.model.layoutelements.map.LEMapDescription.LEMapType;

import java.io.Serializable;

/**
 * Where a map looks: its center, its zoom and its type. Passed between the inline map and its full
 * screen activity.
 */
public class MapCameraPosition implements Serializable
{
    private static final long serialVersionUID = 1L;

    private double _lat;
    private double _lng;
    private float _zoom;
    private LEMapType _mapType;

    public MapCameraPosition(double lat, double lng, float zoom, LEMapType mapType)
    {
        _lat = lat;
        _lng = lng;
        _zoom = zoom;
        _mapType = mapType;
    }

    public double getLat()
    {
        return _lat;
    }

    public double getLng()
    {
        return _lng;
    }

    public float getZoom()
    {
        return _zoom;
    }

    public LEMapType getMapType()
    {
        return _mapType;
    }
}
