/*
 * Holds the target of a camera move as a latitude, a longitude, a zoom level and a map type,
 * filled through setters.
 */
package com.ralvavan.dp.reader.model.actions;

import com.ralvavan.dp.reader.model.layoutelements.map.LEMapDescription.LEMapType;

/**
 * Action -22: moves a map element's camera to a place, zoom and map type.
 */
public class AveActionMapGoToLocation extends AveActionDescription {

	private static final long serialVersionUID = 1L;

	private double _latitude;
	private double _longitude;
	private float _zoom;
	/**
	 * Null until set, like the other fields, which default to zero.
	 */
	private LEMapType _mapType;

	public AveActionMapGoToLocation() {
		// -22 is the action code passed to the base class.
		super(-22);
	}

	public double getLatitude() {
		return _latitude;
	}

	public void setLatitude(double latitude) {
		_latitude = latitude;
	}

	public double getLongitude() {
		return _longitude;
	}

	public void setLongitude(double longitude) {
		_longitude = longitude;
	}

	public float getZoom() {
		return _zoom;
	}

	public void setZoom(float zoom) {
		_zoom = zoom;
	}

	public LEMapType getMapType() {
		return _mapType;
	}

	public void setMapType(LEMapType mapType) {
		_mapType = mapType;
	}
}
