/*
 * Gathers what LEMap needs from a map view: lifecycle calls, display and gesture settings, camera
 * moves, markers, and listeners for changes of camera and user location. Its signatures use only
 * platform and model types, so any map library wrapped to fit can sit behind LEMap.
 */
package com.ralvavan.dp.reader.layoutelements.map;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.ralvavan.dp.reader.model.layoutelements.map.LEMapDescription.LEMapType;
import com.ralvavan.dp.reader.model.layoutelements.map.MapAnnotationDescription.MapPinColor;

/**
 * A map view of one of the map libraries, as {@link LEMap} drives it.
 */
public interface IMapView
{
    public void initialize(Context context);

    public View getView();

    public void onCreate(Bundle bundle);

    public void onResume();

    public void onPause();

    public void onDestroy();

    /**
     * Shows or hides the location of the user, and the button that centers on it.
     */
    public void setGeolocalisation(boolean enabled, boolean showButton);

    public boolean isGeolocEnabled();

    public void setMapControlsSettings(boolean zoomControls, boolean compass, boolean myLocationButton);

    public void setMapGesturesSettings(boolean zoom, boolean rotate, boolean scroll, boolean tilt);

    public void changeMapType(LEMapType mapType);

    public void moveCameraTo(double latitude, double longitude, float zoom);

    public void animateCameraTo(double latitude, double longitude, float zoom);

    public void goToMyLocation();

    public MapCameraPosition getCameraPosition();

    /**
     * The pin color is one of the MapPinColor values of the map description rather than a color of
     * the library.
     */
    public void addMapMarker(double latitude, double longitude, String title, String subTitle, MapPinColor pinColor);

    public void setOnCameraChangeListener(MapOnCameraChangeListener listener);

    public void setOnMyLocationChangeListener(MapOnMyLocationChangeListener listener);
}
