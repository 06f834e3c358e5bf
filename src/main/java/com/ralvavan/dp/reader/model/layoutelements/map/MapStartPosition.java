/*
 * Stores the view a map opens on: a GPS coordinate, a span in meters along latitude and longitude,
 * and a zoom level. The fields are plain values with setters; the two meter spans have no getters
 * and are readable only through toString.
 */
package com.ralvavan.dp.reader.model.layoutelements.map;

import java.io.Serializable;

/**
 * Description of the position shown when a LEMap is instantiated
 */
public class MapStartPosition implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	private MapCoordinatesGPS _latLng;
	private double _latitudinalMeters;
	private double _longitudinalMeters;
	/**
	 * A primitive int, so it reads 0 until setZoom is called.
	 */
	private int _zoom;

	public MapCoordinatesGPS getLatLng() 
	{
		return _latLng;
	}


	public void setLatLng(final MapCoordinatesGPS latLng) 
	{
		this._latLng = latLng;
	}


	public void setLatitudinalMeters(final double latitudinalMeters) 
	{
		this._latitudinalMeters = latitudinalMeters;
	}


	public void setLongitudinalMeters(final double longitudinalMeters) 
	{
		this._longitudinalMeters = longitudinalMeters;
	}
	
	public int getZoom() 
	{
		return _zoom;
	}
	
	public void setZoom(final int zoom) 
	{
		this._zoom = zoom;
	}


	@Override
	public String toString() 
	{
		return "MapStartPosition [_latLng=" + _latLng + ", _latitudinalMeters="
				+ _latitudinalMeters + ", _longitudinalMeters="
				+ _longitudinalMeters + ", _zoom=" + _zoom + "]";
	}
}
