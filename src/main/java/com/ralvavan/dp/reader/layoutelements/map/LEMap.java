/*
 * Shows a map layout element configured by an LEMapDescription: start position, map type, zoom and
 * pan flags, pin annotations and a popup toolbar of actions. The constructor checks permissions
 * and probes for the Amazon Maps class, then builds the toolbar and full-screen buttons without
 * images. onPreload either sets up a live map behind IMapView (configured by initMap) or a
 * placeholder layout, then fills the toolbar and button images from the description. onStart
 * attaches the views, and the pause, unload and destroy hooks forward to the map and switch
 * geolocation off and on. setFullScreenEnable and setBundle must be called before onPreload, since
 * they pick the path it takes.
 */
package com.ralvavan.dp.reader.layoutelements.map;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils.TruncateAt;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvavan.dp.reader.engine.R;
import com.ralvavan.dp.reader.layoutelements.LayoutElement;
import com.ralvavan.dp.reader.layoutelements.LayoutElementEventWellListener;
import com.ralvavan.dp.reader.model.Status.LoadState;
import com.ralvavan.dp.reader.model.layoutelements.map.LEMapDescription;
import com.ralvavan.dp.reader.model.layoutelements.map.LEMapDescription.LEMapItems;
import com.ralvavan.dp.reader.model.layoutelements.map.LEMapDescription.LEMapType;
import com.ralvavan.dp.reader.model.layoutelements.map.MapAnnotationDescription;
import com.ralvavan.dp.reader.model.layoutelements.map.MapAnnotationDescription.MapPinColor;
import com.ralvavan.utils.ButtonUtils;
import com.ralvavan.utils.DeviceUtils;
import com.ralvavan.utils.Pixels;
import com.ralvavan.utils.SafeHandler;
import com.ralvavan.utils.widgets.ArrowPopup;

/**
 * Layout element that owns the map view and its overlay buttons. Most lifecycle hooks repeat one
 * test (Google services available, or Amazon available in full-screen mode) to tell a live map
 * from the placeholder.
 */
public class LEMap extends LayoutElement<LEMapDescription>
{
    /**
     * True only when both the package-specific MAPS_RECEIVE permission and READ_GSERVICES are
     * granted.
     */
    private boolean _hasPermission;
    /**
     * True when either coarse or fine location permission is granted. It gates every geolocation
     * call and the geolocation toolbar button.
     */
    private boolean _hasOptionnelPermission;
    /**
     * Map behind the IMapView interface. The pause, resume and destroy hooks call it only under
     * the live-map test, which also keeps them away from the placeholder path.
     */
    private IMapView _iMap;
    /**
     * Popup that shows _toolBarItemsLinearLayout under the toolbar button. Each item's click
     * handler dismisses it.
     */
    private ArrowPopup _toolBarItemPopup;
    private LinearLayout _toolBarItemsLinearLayout;

    /**
     * Returned by getEventWellListener so the surrounding reader routes gestures for this element
     * through it.
     */
    private LEMapEventWellListener _gestureDetector = new LEMapEventWellListener(this);

    private ImageView _toolBarButton;
    private Button _geolocalisation;
    private Button _goToOrigin;
    private Button _mapTypeStandard;
    private Button _mapTypeSatellite;
    private Button _mapTypeHybrid;
    private Button _mapTypeTerrain;
    private ImageView _fullScreenButton;
    private ImageView _quitFullScreenButton;
    /**
     * Kept as fields so the anonymous listeners built in initMap stay referenced by this element.
     */
    private MapOnMyLocationChangeListener _mapOnMyLocationListener;
    private MapOnCameraChangeListener _mapOnCameraChangeListener;
    private boolean _googlePlayServiceAvailable = false;
    private boolean _amazonMapsAvailable = false;

    /**
     * Placeholder layout shown instead of a live map. It is built in onPreload only when the
     * live-map test fails.
     */
    private FrameLayout _fakeMapLayout;

    /**
     * Saved state passed to the map's onCreate in full-screen mode. It is set through setBundle.
     */
    private Bundle _bundle;

    /**
     * Picks between the inline and full-screen setup in onPreload and the button added in onStart.
     */
    private boolean _isFullScreenEnabled = false;

    /**
     * Display size in pixels. Its width sets the popup width and each toolbar button's maximum
     * width, and it is re-read on configuration change.
     */
    private Point _deviceSize;

    public LEMap(Context context)
    {
        super(context);
        // Read before buildUI because buildToolBar uses the width for the popup.
        _deviceSize = DeviceUtils.getDisplaySize(getContext());
        buildUI();
    }

    private void buildUI()
    {
        // Check permissions of the app
        String packageName = getContext().getApplicationContext().getPackageName();

        // Permission results come from the running app's grants through
        // checkIfManifestHasPermission, not from parsing the manifest.
        _hasPermission = checkIfManifestHasPermission(packageName + ".permission.MAPS_RECEIVE");
        _hasPermission = _hasPermission && checkIfManifestHasPermission("com.google.android.providers.gsf.permission.READ_GSERVICES");
        _hasOptionnelPermission = checkIfManifestHasPermission("android.permission.ACCESS_COARSE_LOCATION");
        _hasOptionnelPermission = _hasOptionnelPermission || checkIfManifestHasPermission("android.permission.ACCESS_FINE_LOCATION");

        // Detect whether the Amazon Maps library is available
        try
        {
            // The class only loads when the Amazon Maps library is on the classpath. Any exception
            // leaves the flag false.
            Class.forName("com.amazon.geo.maps.MapView");
            _amazonMapsAvailable = true;
        }
        catch (Exception e)
        {
            Log.d("LEMAP", "Amazon Maps is not available");
        }
        // Only the Google path creates a map in the constructor. The Amazon map is created later
        // in onPreload and only in full-screen mode.
        if (_googlePlayServiceAvailable)
        {
            buildGoogleMapView();
        }

        // Must run after the Amazon probe because buildFullScreenButton chooses its layout from
        // _amazonMapsAvailable.
        buildToolBar();
        buildFullScreenButton();
        buildQuitFullScreenButton();
    }

    private void buildGoogleMapView()
    {
    }

    private void buildAmazonMapView()
    {
        _iMap = new MapAmazonMapView(getContext(), getResources().getString(R.string.afdpreaderengine_lemap_amazon_map_api_key));
    }

    /**
     * Builds the view shown when no live map is set up. With Amazon available it invites the user
     * to go full screen; otherwise it shows an error image.
     */
    private void buildFakeMap()
    {
        _fakeMapLayout = new FrameLayout(getContext());
        _fakeMapLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));

        if (_amazonMapsAvailable)
        {
            // Amazon placeholder: grey background, centred text and a full-screen button.
            _fakeMapLayout.setBackgroundColor(Color.rgb(203, 203, 203));
            TextView textView = new TextView(getContext());
            textView.setText(R.string.afdpreaderengine_lemap_text_view_full_screen);
            textView.setPadding(10, 10, 10, 10);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(Color.BLACK);
            textView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            // Replaces the full-screen button made in buildUI. onPreload calls
            // initFullScreenButton after this, so the image and click handler land on this new
            // instance.
            buildFullScreenButton();
            _fakeMapLayout.addView(_fullScreenButton);
            _fakeMapLayout.addView(textView);

        }
        else
        {
            // Fallback without any map library: a darker grey background with a centred error
            // image.
            _fakeMapLayout.setBackgroundColor(Color.rgb(176, 176, 176));
            Bitmap fakeMapImage = BitmapFactory.decodeResource(getResources(), R.drawable.afdpreaderengine_map_error);

            ImageView fakeMapView = new ImageView(getContext());
            fakeMapView.setImageBitmap(fakeMapImage);
            fakeMapView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            _fakeMapLayout.addView(fakeMapView);
        }
    }

    /**
     * Sets up a freshly created map in order: initialize, geolocation, default controls and
     * gestures, type, listeners, camera, the description's zoom and pan flags, then markers. It
     * needs _iMap and the description to be set already.
     */
    private void initMap()
    {
        // ///////////////////////////////////////////////////////////////////////
        // Initialisation of the Map
        // ///////////////////////////////////////////////////////////////////////
        _iMap.initialize(getContext());

        // Set Geolocation
        if (_hasOptionnelPermission)
        {
            // Geolocation is turned on only with a location permission. Otherwise the location
            // listener below is never registered either.
            _iMap.setGeolocalisation(true, false);
        }

        // Set controls
        _iMap.setMapControlsSettings(true, false, false);

        // Set Gestures
        _iMap.setMapGesturesSettings(true, false, true, false);

        // Set Type
        _iMap.changeMapType(_layoutElementDescription.getMapType());

        // ///////////////////////////////////////////////////////////////////////
        // Init MapView
        // ///////////////////////////////////////////////////////////////////////
        _mapOnCameraChangeListener = new MapOnCameraChangeListener()
        {
            @Override
            public void onCameraChanged(MapCameraPosition mapCamPos)
            {
                // Compares positions truncated to four decimals with Math.floor. For example,
                // 48.85661 becomes floor(488566.1) / 10000 = 48.8566, and -2.35221 becomes
                // floor(-23522.1) / 10000 = -2.3523. When both coordinates match the start
                // position, the go-to-origin button is disabled because the camera is already
                // there.
                if ((Math.floor(mapCamPos.getLat() * 10000) / 10000 == Math.floor(_layoutElementDescription.getStartPosition().getLatLng().getLatitude() * 10000) / 10000)
                        && (Math.floor(mapCamPos.getLng() * 10000) / 10000 == Math.floor(_layoutElementDescription.getStartPosition().getLatLng().getLongitude() * 10000) / 10000))
                {
                    _goToOrigin.setEnabled(false);
                }
                else
                {
                    _goToOrigin.setEnabled(true);
                }
            }
        };

        _iMap.setOnCameraChangeListener(_mapOnCameraChangeListener);

        if (_hasOptionnelPermission)
        {
            _mapOnMyLocationListener = new MapOnMyLocationChangeListener()
            {
                @Override
                public void onMyLocationChanged(Location myLocation)
                {
                    // The geolocation button starts disabled with a waiting label in initToolBar.
                    // The first location update enables it and switches to the ready label.
                    _geolocalisation.setEnabled(true);
                    _geolocalisation.setText(R.string.afdpreaderengine_lemap_btn_geolocalitaion_ok);
                }
            };

            _iMap.setOnMyLocationChangeListener(_mapOnMyLocationListener);
        }

        // ///////////////////////////////////////////////////////////////////////
        // Move camera to define position
        // ///////////////////////////////////////////////////////////////////////
        _iMap.moveCameraTo(_layoutElementDescription.getStartPosition().getLatLng().getLatitude(),
                _layoutElementDescription.getStartPosition().getLatLng().getLongitude(), _layoutElementDescription.getStartPosition().getZoom());

        // ///////////////////////////////////////////////////////////////////////
        // Set Zoom and Pan
        // ///////////////////////////////////////////////////////////////////////
        boolean isZoomAllowed = _layoutElementDescription.isZoomEnabled();
        // These two calls run after the defaults set above, so the description's zoom and pan
        // flags apply to the map.
        boolean isPanAllowed = _layoutElementDescription.isPanEnabled();

        _iMap.setMapControlsSettings(isZoomAllowed, false, false);
        _iMap.setMapGesturesSettings(isZoomAllowed, false, isPanAllowed, false);

        // ///////////////////////////////////////////////////////////////////////
        // Set annotations
        // ///////////////////////////////////////////////////////////////////////
        for (MapAnnotationDescription annotation : _layoutElementDescription.getAnnotations())
        {
            // Only annotations flagged to show a call-out become markers. Pin colours other than
            // the three cases below add no marker.
            if (annotation.isCallOutShowed())
            {
                double lat = annotation.getLatLng().getLatitude();
                double lng = annotation.getLatLng().getLongitude();
                String title = annotation.getTitle();
                String subTitle = annotation.getSubTitle();
                MapPinColor mapPinColor = annotation.getPinColor();
                switch (mapPinColor)
                {
                    case RED:
                        _iMap.addMapMarker(lat, lng, title, subTitle, MapPinColor.RED);
                        break;

                    case VIOLET:
                        _iMap.addMapMarker(lat, lng, title, subTitle, MapPinColor.VIOLET);
                        break;

                    case GREEN:
                        _iMap.addMapMarker(lat, lng, title, subTitle, MapPinColor.GREEN);
                        break;
                }
            }
        }
    }

    /**
     * Creates the toolbar button, the popup holding a horizontal row of items, and the six item
     * buttons once. Their text, width and listeners are set in initToolBar, which may run again.
     */
    private void buildToolBar()
    {
        _toolBarButton = new ImageView(getContext());
        _toolBarButton.setOnTouchListener(ButtonUtils.getFilterTouchListener());

        _toolBarItemPopup = new ArrowPopup(getContext(), _deviceSize.x);

        _toolBarItemsLinearLayout = new LinearLayout(getContext());
        _toolBarItemsLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Weight sum 1 with each item at width 0 and weight 1 makes the added items share the row
        // evenly.
        _toolBarItemsLinearLayout.setWeightSum(1);
        _toolBarItemPopup.setContentView(_toolBarItemsLinearLayout);

        _toolBarButton.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                _toolBarItemPopup.show(_toolBarButton);
            }
        });
        FrameLayout.LayoutParams layoutToolBarButton = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.NO_GRAVITY);
        // 3 dp top-left margin and a 50 dp square size. The full-screen buttons use 50 dp and 56
        // dp top margins so they sit below it.
        layoutToolBarButton.setMargins(Pixels.convertDipsToPixels(getContext(), 3), Pixels.convertDipsToPixels(getContext(), 3), 0, 0);
        layoutToolBarButton.width = Pixels.convertDipsToPixels(getContext(), 50);
        layoutToolBarButton.height = Pixels.convertDipsToPixels(getContext(), 50);
        _toolBarButton.setLayoutParams(layoutToolBarButton);

        _geolocalisation = new Button(getContext());
        _goToOrigin = new Button(getContext());
        _mapTypeStandard = new Button(getContext());
        _mapTypeSatellite = new Button(getContext());
        _mapTypeHybrid = new Button(getContext());
        _mapTypeTerrain = new Button(getContext());
    }

    /**
     * Fills the popup from the description's item list. It clears the row first, so calling it
     * again after a rotation does not add items twice, and each call replaces the click listeners.
     */
    public void initToolBar()
    {
        _toolBarItemsLinearLayout.removeAllViews();

        // The toolbar image comes from a file named in the description, not from app resources.
        Bitmap btnImage = BitmapFactory.decodeFile(_layoutElementDescription.getToolBarImageButton().getFileSource().getAbsoluteFilePath());

        _toolBarButton.setImageBitmap(btnImage);

        // Splits the screen width evenly between toolbar items. The division is between ints, so
        // Math.round receives an already truncated value: 1080 / 4 = 270, and 1080 / 7 = 154. An
        // empty item list counts as one item, so no button is added and nothing is divided by zero.
        int widthBtn = Math.round(_deviceSize.x / Math.max(1, _layoutElementDescription.getToolBarItems().size()));

        // The geolocation item needs a location permission as well as being listed. It still
        // counts toward the item total used for widthBtn.
        if (_layoutElementDescription.getToolBarItems().contains(LEMapItems.GEOLOCALISATION) && _hasOptionnelPermission)
        {
            // Starts disabled until the location listener set in initMap reports a position. A
            // later call here, such as on rotation, disables it again until the next update.
            _geolocalisation.setEnabled(false);
            _geolocalisation.setEllipsize(TruncateAt.END);
            _geolocalisation.setText(R.string.afdpreaderengine_lemap_btn_geolocalisation_waiting);
            _geolocalisation.setMaxWidth(widthBtn);
            _geolocalisation.setSingleLine();
            _geolocalisation.setOnClickListener(new OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    _toolBarItemPopup.dismiss();
                    _iMap.goToMyLocation();

                }
            });
            _toolBarItemsLinearLayout.addView(_geolocalisation, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }

        if (_layoutElementDescription.getToolBarItems().contains(LEMapItems.GO_TO_ORIGIN))
        {
            _goToOrigin.setText(R.string.afdpreaderengine_lemap_btn_go_to_origine);
            _goToOrigin.setMaxWidth(widthBtn);
            _goToOrigin.setEllipsize(TruncateAt.END);
            _goToOrigin.setSingleLine();
            _goToOrigin.setOnClickListener(new OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    // Animates back to the description's start position. The camera-change
                    // listener then disables this button once the position matches.
                    _iMap.animateCameraTo(_layoutElementDescription.getStartPosition().getLatLng().getLatitude(),
                            _layoutElementDescription.getStartPosition().getLatLng().getLongitude(), _layoutElementDescription.getStartPosition().getZoom());

                    _toolBarItemPopup.dismiss();
                }
            });
            _toolBarItemsLinearLayout.addView(_goToOrigin, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }

        if (_layoutElementDescription.getToolBarItems().contains(LEMapItems.STANDARD))
        {
            _mapTypeStandard.setText(R.string.afdpreaderengine_lemap_btn_maptype_standard);
            _mapTypeStandard.setMaxWidth(widthBtn);
            _mapTypeStandard.setEllipsize(TruncateAt.END);
            _mapTypeStandard.setSingleLine();
            _mapTypeStandard.setOnClickListener(new OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    _iMap.changeMapType(LEMapType.STANDARD);
                    _toolBarItemPopup.dismiss();
                }
            });
            _toolBarItemsLinearLayout.addView(_mapTypeStandard, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }

        if (_layoutElementDescription.getToolBarItems().contains(LEMapItems.SATELLITE))
        {
            _mapTypeSatellite.setText(R.string.afdpreaderengine_lemap_btn_maptype_satellite);
            _mapTypeSatellite.setMaxWidth(widthBtn);
            _mapTypeSatellite.setEllipsize(TruncateAt.END);
            _mapTypeSatellite.setSingleLine();
            _mapTypeSatellite.setOnClickListener(new OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    _iMap.changeMapType(LEMapType.SATELLITE);
                    _toolBarItemPopup.dismiss();
                }
            });
            _toolBarItemsLinearLayout.addView(_mapTypeSatellite, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }

        if (_layoutElementDescription.getToolBarItems().contains(LEMapItems.HYBRID))
        {
            _mapTypeHybrid.setText(R.string.afdpreaderengine_lemap_btn_maptype_hybrid);
            _mapTypeHybrid.setMaxWidth(widthBtn);
            _mapTypeHybrid.setEllipsize(TruncateAt.END);
            _mapTypeHybrid.setSingleLine();
            _mapTypeHybrid.setOnClickListener(new OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    _iMap.changeMapType(LEMapType.HYBRID);
                    _toolBarItemPopup.dismiss();
                }
            });
            // With Amazon maps, hybrid is added only when satellite is not listed, although its
            // text and listener are still set. The width share still counts it.
            if (!_amazonMapsAvailable || (_amazonMapsAvailable && !_layoutElementDescription.getToolBarItems().contains(LEMapItems.SATELLITE)))
            {
                _toolBarItemsLinearLayout.addView(_mapTypeHybrid, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }

        }

        if (_layoutElementDescription.getToolBarItems().contains(LEMapItems.TERRAIN))
        {
            _mapTypeTerrain.setText(R.string.afdpreaderengine_lemap_btn_maptype_terrain);
            _mapTypeTerrain.setMaxWidth(widthBtn);
            _mapTypeTerrain.setEllipsize(TruncateAt.END);
            _mapTypeTerrain.setSingleLine();
            _mapTypeTerrain.setOnClickListener(new OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    _iMap.changeMapType(LEMapType.TERRAIN);
                    _toolBarItemPopup.dismiss();
                }
            });
            // With Amazon maps, terrain is added only when neither satellite nor hybrid is listed,
            // so at most one of hybrid or terrain appears next to satellite.
            if (!_amazonMapsAvailable
                    || (_amazonMapsAvailable && !_layoutElementDescription.getToolBarItems().contains(LEMapItems.SATELLITE)
                            && !_layoutElementDescription.getToolBarItems().contains(LEMapItems.HYBRID)))
            {
                _toolBarItemsLinearLayout.addView(_mapTypeTerrain, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
        }
    }

    /**
     * Layout depends on the map library: bottom-right 50 dp with Amazon (the placeholder corner),
     * otherwise top-left at a 56 dp top margin, below the toolbar button.
     */
    private void buildFullScreenButton()
    {
        _fullScreenButton = new ImageView(getContext());
        _fullScreenButton.setOnTouchListener(ButtonUtils.getFilterTouchListener());
        if (_amazonMapsAvailable)
        {
            FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(Pixels.convertDipsToPixels(getContext(), 50), Pixels.convertDipsToPixels(getContext(), 50), Gravity.BOTTOM
                    | Gravity.RIGHT);
            _fullScreenButton.setLayoutParams(flp);
        }
        else
        {
            FrameLayout.LayoutParams layoutFullScreenButton = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.NO_GRAVITY);
            layoutFullScreenButton.width = Pixels.convertDipsToPixels(getContext(), 50);
            layoutFullScreenButton.height = Pixels.convertDipsToPixels(getContext(), 50);
            layoutFullScreenButton.setMargins(Pixels.convertDipsToPixels(getContext(), 3), Pixels.convertDipsToPixels(getContext(), 56), 0, 0);
            _fullScreenButton.setLayoutParams(layoutFullScreenButton);
        }

    }

    /**
     * With Amazon, the image comes from app resources. Otherwise it is decoded from the file named
     * in the description. Either way, a click opens full screen.
     */
    private void initFullScreenButton()
    {
        Bitmap btnImageFullScreen;

        if (_amazonMapsAvailable)
        {
            btnImageFullScreen = BitmapFactory.decodeResource(getResources(), R.drawable.afdpreaderengine_map_fullscreen_btn);
        }
        else
        {
            btnImageFullScreen = BitmapFactory.decodeFile(_layoutElementDescription.getImageButtonFullScreen().getFileSource().getAbsoluteFilePath());
        }

        _fullScreenButton.setImageBitmap(btnImageFullScreen);
        _fullScreenButton.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                startFullscreen();
            }
        });
    }

    /**
     * The quit button sits at a 50 dp top margin. Only its image is set here;
     * getQuitFullScreenButton exposes it so the full-screen host can attach behaviour.
     */
    private void buildQuitFullScreenButton()
    {
        _quitFullScreenButton = new ImageView(getContext());
        _quitFullScreenButton.setOnTouchListener(ButtonUtils.getFilterTouchListener());

        FrameLayout.LayoutParams layoutQuitFullScreenButton = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.NO_GRAVITY);
        layoutQuitFullScreenButton.setMargins(Pixels.convertDipsToPixels(getContext(), 3), Pixels.convertDipsToPixels(getContext(), 50), 0, 0);
        layoutQuitFullScreenButton.width = Pixels.convertDipsToPixels(getContext(), 50);
        layoutQuitFullScreenButton.height = Pixels.convertDipsToPixels(getContext(), 50);
        _quitFullScreenButton.setLayoutParams(layoutQuitFullScreenButton);
    }

    private void initQuitFullScreenButton()
    {
        Bitmap btnImageQuitFullScreen = BitmapFactory.decodeFile(_layoutElementDescription.getImageButtonQuitFullScreen().getFileSource().getAbsoluteFilePath());

        _quitFullScreenButton.setImageBitmap(btnImageQuitFullScreen);
    }

    /**
     * Chooses and prepares the content before onStart adds it. The map (or placeholder) must exist
     * before initToolBar and the button setup, and the load state is set to Loaded last.
     */
    @Override
    public void onPreload()
    {
        if (_googlePlayServiceAvailable)
        {
            if (_isFullScreenEnabled)
            {
                // In full-screen mode the saved Bundle from setBundle restores the map state.
                _iMap.onCreate(_bundle);
                initMap();
            }
            else
            {
                // Inline mode creates the map through SafeHandler and waits for it to finish,
                // using the hosting activity's intent extras as state. The context must therefore
                // be an Activity.
                SafeHandler.getInstance().postAndWait(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        _iMap.onCreate(((Activity) getContext()).getIntent().getExtras());
                        initMap();
                    }
                });

            }
        }
        else
        {
            // A live Amazon map is created only in full-screen mode. Inline Amazon and no-library
            // cases get the placeholder.
            if (_amazonMapsAvailable && _isFullScreenEnabled)
            {
                buildAmazonMapView();
                initMap();
            }
            else
            {
                buildFakeMap();
            }
        }
        initToolBar();
        initFullScreenButton();
        initQuitFullScreenButton();
        setLoadContentState(LoadState.Loaded);
    }

    @Override
    public void onLoad()
    {
        // Nothing to do
    }

    @Override
    public void onActivityResume()
    {
        // Resumes the live map and turns geolocation back on if it was switched off while paused.
        super.onActivityResume();

        if (_googlePlayServiceAvailable || (_amazonMapsAvailable && _isFullScreenEnabled))
        {
            _iMap.onResume();
            if (_hasOptionnelPermission && !_iMap.isGeolocEnabled())
            {
                _iMap.setGeolocalisation(true, false);
            }
        }
    }

    @Override
    public void onActivityPause()
    {
        // Pauses the live map and turns geolocation off while the activity is paused, mirroring
        // onActivityResume.
        super.onActivityPause();

        if (_googlePlayServiceAvailable || (_amazonMapsAvailable && _isFullScreenEnabled))
        {
            _iMap.onPause();
            if (_hasOptionnelPermission && _iMap.isGeolocEnabled())
            {
                _iMap.setGeolocalisation(false, false);
            }
        }
    }

    /**
     * Attaches the map and toolbar button, or the placeholder. Full screen shows the quit button;
     * inline shows the full-screen button and resumes the map here.
     */
    @Override
    public void onStart()
    {
        if (_googlePlayServiceAvailable || (_amazonMapsAvailable && _isFullScreenEnabled))
        {
            addView(_iMap.getView());
            addView(_toolBarButton);

            if (_isFullScreenEnabled)
            {
                addView(_quitFullScreenButton);
            }
            else
            {
                addView(_fullScreenButton);
                _iMap.onResume();
            }

            if (_hasOptionnelPermission)
            {
                if (!_iMap.isGeolocEnabled())
                {
                    _iMap.setGeolocalisation(true, false);
                }
            }
        }
        else
        {
            addView(_fakeMapLayout);
        }
    }

    /**
     * Same pause and geolocation shutdown as onActivityPause, for when the element itself pauses.
     */
    @Override
    public void onPause()
    {
        if (_googlePlayServiceAvailable || (_amazonMapsAvailable && _isFullScreenEnabled))
        {
            _iMap.onPause();
            if (_hasOptionnelPermission)
            {
                if (_iMap.isGeolocEnabled())
                {
                    _iMap.setGeolocalisation(false, false);
                }
            }
        }
    }

    /**
     * Pauses the map and dismisses the popup before removing the children. onStart adds them back.
     */
    @Override
    public void onUnload()
    {
        if (_googlePlayServiceAvailable || (_amazonMapsAvailable && _isFullScreenEnabled))
        {
            _iMap.onPause();
            _toolBarItemPopup.dismiss();
        }
        removeAllViews();
    }

    /**
     * Destroys the live map after dismissing the popup. The placeholder path has nothing to
     * release.
     */
    @Override
    public void onDestroy()
    {
        if (_googlePlayServiceAvailable || (_amazonMapsAvailable && _isFullScreenEnabled))
        {
            _toolBarItemPopup.dismiss();
            _iMap.onDestroy();
        }
    }

    @Override
    public LayoutElementEventWellListener<?> getEventWellListener()
    {
        return _gestureDetector;
    }

    /**
     * Opens the full-screen activity with request code 6000. The Google path also passes the
     * current camera position so the full-screen map starts where this one is. The fade-in
     * transition is applied whichever branch runs.
     */
    @Override
    public void startFullscreen()
    {
        if (_googlePlayServiceAvailable)
        {
            Intent i = new Intent(getContext(), LEMapFullScreenActivity.class);
            i.putExtra("ExtraDescription", _layoutElementDescription);
            i.putExtra("ExtraCameraPosition", _iMap.getCameraPosition());
            ((Activity) getContext()).startActivityForResult(i, 6000);
        }
        else if (_amazonMapsAvailable)
        {
            Intent i = new Intent(getContext(), LEMapFullScreenAmazonActivity.class);
            i.putExtra("ExtraDescription", _layoutElementDescription);
            ((Activity) getContext()).startActivityForResult(i, 6000);
        }
        ((Activity) getContext()).overridePendingTransition(android.R.anim.fade_in, 0);
    }

    /**
     * Moves the camera before changing the type. It needs a live map in _iMap.
     */
    public void goToLocation(double latitude, double longitude, float zoom, LEMapType mapType)
    {
        _iMap.moveCameraTo(latitude, longitude, zoom);
        _iMap.changeMapType(mapType);
    }

    public ImageView getQuitFullScreenButton()
    {
        return _quitFullScreenButton;
    }

    public MapCameraPosition getCameraPosition()
    {
        return _iMap.getCameraPosition();
    }

    public void setFullScreenEnable(boolean isFullScreenEnabled)
    {
        _isFullScreenEnabled = isFullScreenEnabled;
    }

    public void setBundle(Bundle bundle)
    {
        _bundle = bundle;
    }

    /**
     * Copies type, latitude, longitude and zoom from a camera position, such as one returned by
     * getCameraPosition, onto this map.
     */
    public void updateMap(MapCameraPosition mapCamPos)
    {
        _iMap.changeMapType(mapCamPos.getMapType());
        _iMap.moveCameraTo(mapCamPos.getLat(), mapCamPos.getLng(), mapCamPos.getZoom());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // Re-read before initToolBar so button widths follow the new screen. For example, 4 items
        // on a 1080 px width give 270 px each; at 1920 px they give 480 px.
        _deviceSize = DeviceUtils.getDisplaySize(getContext());
        switch (newConfig.orientation)
        {
            case Configuration.ORIENTATION_LANDSCAPE:
                // Both orientations rebuild the toolbar the same way. The button is re-added only
                // for a live map, matching onStart. Other orientation values change nothing.
                removeView(_toolBarButton);
                _toolBarItemsLinearLayout.removeAllViews();
                initToolBar();
                if (_googlePlayServiceAvailable || (_amazonMapsAvailable && _isFullScreenEnabled))
                {
                    addView(_toolBarButton);
                }
                break;

            case Configuration.ORIENTATION_PORTRAIT:
                _toolBarItemsLinearLayout.removeAllViews();
                removeView(_toolBarButton);
                initToolBar();
                if (_googlePlayServiceAvailable || (_amazonMapsAvailable && _isFullScreenEnabled))
                {
                    addView(_toolBarButton);
                }
                break;

        }
    }

    public boolean isGooglePlayServiceAvailable()
    {
        return _googlePlayServiceAvailable;
    }

    public boolean isAmazonMapsAvailable()
    {
        return _amazonMapsAvailable;
    }

    private boolean checkIfManifestHasPermission(String permission)
    {
        // Checks a grant for the calling process or this app; only PERMISSION_GRANTED counts as
        // held.
        int res = getContext().checkCallingOrSelfPermission(permission);
        return (res == PackageManager.PERMISSION_GRANTED);
    }

    private boolean detectOpenGLES20()
    {
        ActivityManager am = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
        ConfigurationInfo info = am.getDeviceConfigurationInfo();
        // reqGlEsVersion keeps the major version in the upper 16 bits, so 0x20000 means OpenGL ES
        // 2.0 or higher.
        return info.reqGlEsVersion >= 0x20000;

    }
}
