/*
 * Serializable value object for one map pin, filled through setters. The pin colour starts at RED
 * and the callout flag at false. Any other field the parser never sets stays null. Because it is
 * serialized as a whole, the MapCoordinatesGPS it holds must itself be serializable for that to
 * succeed. toString lists every field for logging.
 */
package com.ralvavan.dp.reader.model.layoutelements.map;

import java.io.Serializable;

/**
 * A pin of a map element: where, its colour, and the title and subtitle of its callout.
 */
public class MapAnnotationDescription implements Serializable
{
	/**
	 * Fixed so that serialized pins stay readable as long as the fields do not change.
	 */
	private static final long serialVersionUID = 1L;

	public enum MapPinColor
	{
		RED,
		GREEN,
		VIOLET
	}

	/**
	 * Null until setLatLng is called.
	 */
	private MapCoordinatesGPS _latLng;
	private MapPinColor _pinColor = MapPinColor.RED;
	private String _title;
	private String _subTitle;
	/**
	 * Whether the callout with the title and subtitle is shown; false unless set.
	 */
	private boolean _callOutShowed;

	public MapCoordinatesGPS getLatLng()
	{
		return _latLng;
	}

	public void setLatLng(final MapCoordinatesGPS latLng)
	{
		this._latLng = latLng;
	}

	public MapPinColor getPinColor()
	{
		return _pinColor;
	}

	public void setPinColor(final MapPinColor pinColor)
	{
		this._pinColor = pinColor;
	}

	public String getTitle()
	{
		return _title;
	}

	public void setTitle(final String title)
	{
		this._title = title;
	}

	public String getSubTitle()
	{
		return _subTitle;
	}

	public void setSubTitle(final String subTitle)
	{
		this._subTitle = subTitle;
	}

	public boolean isCallOutShowed()
	{
		return _callOutShowed;
	}

	public void setCallOutShowed(final boolean callOutShowed)
	{
		this._callOutShowed = callOutShowed;
	}

	@Override
	public String toString()
	{
		return "MapAnnotationDescription [_latLng=" + _latLng + ", _pinColor=" + _pinColor + ", _title=" + _title
				+ ", _subTitle=" + _subTitle + ", _callOutShowed=" + _callOutShowed + "]";
	}
}
