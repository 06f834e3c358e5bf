/*
 * Implements the map view contract by keeping state instead of drawing. The view it hands out is
 * an empty FrameLayout. The camera center, zoom, map type, geolocation flag and markers set
 * through the interface are kept in fields, and getCameraPosition builds its answer from those
 * fields. Camera moves, animated or not, update the fields and report the new position to the
 * registered camera listener. Lifecycle, control, gesture and my-location calls have no effect,
 * apart from onDestroy, which drops the markers.
 */
package com.ralvavan.dp.reader.layoutelements.map;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.ralvavan.dp.reader.model.layoutelements.map.LEMapDescription.LEMapType;
import com.ralvavan.dp.reader.model.layoutelements.map.MapAnnotationDescription.MapPinColor;

import java.util.ArrayList;
import java.util.List;

/**
 * The map view for devices with the Amazon map library. {@link LEMap} builds it only when that
 * library is found; the library (and its key, apiKey) is not part of this build, so the view keeps
 * the camera, the type and the markers the element sets and draws no tiles.
 */
public class MapAmazonMapView implements IMapView
{
    private FrameLayout _view;
    private double _latitude;
    private double _longitude;
    private float _zoom;
    /**
     * Starts as STANDARD, so a camera position read before any changeMapType call still carries a
     * type.
     */
    private LEMapType _mapType = LEMapType.STANDARD;
    private boolean _isGeolocEnabled;
    /**
     * Each marker is one array of latitude, longitude, title, subtitle and pin color, kept in the
     * order the markers were added.
     */
    private final List<Object[]> _markers = new ArrayList<Object[]>();
    private MapOnCameraChangeListener _cameraListener;

    public MapAmazonMapView(Context context, String apiKey)
    {
        _view = new FrameLayout(context);
    }

    @Override
    public void initialize(Context context)
    {
    }

    @Override
    public View getView()
    {
        return _view;
    }

    @Override
    public void onCreate(Bundle bundle)
    {
    }

    @Override
    public void onResume()
    {
    }

    @Override
    public void onPause()
    {
    }

    @Override
    public void onDestroy()
    {
        _markers.clear();
    }

    @Override
    public void setGeolocalisation(boolean enabled, boolean showButton)
    {
        _isGeolocEnabled = enabled;
    }

    @Override
    public boolean isGeolocEnabled()
    {
        return _isGeolocEnabled;
    }

    @Override
    public void setMapControlsSettings(boolean zoomControls, boolean compass, boolean myLocationButton)
    {
    }

    @Override
    public void setMapGesturesSettings(boolean zoom, boolean rotate, boolean scroll, boolean tilt)
    {
    }

    @Override
    public void changeMapType(LEMapType mapType)
    {
        _mapType = mapType;
    }

    @Override
    public void moveCameraTo(double latitude, double longitude, float zoom)
    {
        _latitude = latitude;
        _longitude = longitude;
        _zoom = zoom;
        // The listener is optional: with none set, the move only updates the fields. The call is
        // synchronous, so the listener sees the new values through getCameraPosition.
        if (_cameraListener != null)
        {
            _cameraListener.onCameraChanged(getCameraPosition());
        }
    }

    @Override
    public void animateCameraTo(double latitude, double longitude, float zoom)
    {
        // There is no animation: the target is applied at once, with the same listener call that
        // moveCameraTo makes.
        moveCameraTo(latitude, longitude, zoom);
    }

    @Override
    public void goToMyLocation()
    {
    }

    @Override
    public MapCameraPosition getCameraPosition()
    {
        // Returns a new object on each call, so a caller can keep it without seeing later moves.
        // Before any move it holds latitude 0, longitude 0 and zoom 0.
        return new MapCameraPosition(_latitude, _longitude, _zoom, _mapType);
    }

    @Override
    public void addMapMarker(double latitude, double longitude, String title, String subTitle, MapPinColor pinColor)
    {
        _markers.add(new Object[]{latitude, longitude, title, subTitle, pinColor});
    }

    @Override
    public void setOnCameraChangeListener(MapOnCameraChangeListener listener)
    {
        _cameraListener = listener;
    }

    @Override
    public void setOnMyLocationChangeListener(MapOnMyLocationChangeListener listener)
    {
    }
}
