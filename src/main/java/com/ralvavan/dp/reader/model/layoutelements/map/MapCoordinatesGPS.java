/*
 * Holds a latitude and longitude pair, both fixed at construction because the class has no
 * setters, and includes both values in toString; it is Serializable with a fixed serialVersionUID
 * of 1.
 */
package com.ralvavan.dp.reader.model.layoutelements.map;

import java.io.Serializable;

/**
 * A GPS position in degrees.
 */
public class MapCoordinatesGPS implements Serializable
{
	private static final long serialVersionUID = 1L;

	private double _latitude;
	private double _longitude;

	public MapCoordinatesGPS(final double latitude, final double longitude)
	{
		this._latitude = latitude;
		this._longitude = longitude;
	}

	public double getLatitude()
	{
		return _latitude;
	}

	public double getLongitude()
	{
		return _longitude;
	}

	@Override
	public String toString()
	{
		return "MapCoordinatesGPS [_latitude=" + _latitude + ", _longitude=" + _longitude + "]";
	}
}
