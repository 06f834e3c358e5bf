/*
 * Saves and restores reader display settings through a private Persistor rooted at the app's files
 * directory. All settings are stored as strings in one Persistor entry, AFPDFSettings_, keyed by
 * property name. Setters write String.valueOf of the value, and getters convert it back through
 * the Persistor's typed lookup with a default. restore copies stored values into a ReaderSettings
 * and save copies them out of one; these methods change only the Persistor's in-memory map.
 */
package com.ralvavan.dp.reader.persistance;

import android.content.Context;

import com.ralvavan.dp.reader.model.Constants;
import com.ralvavan.dp.reader.model.ReaderSettings;

import java.util.HashMap;
import java.util.Map;

public class ReaderPDFPersistance {

    /**
     * Lazily created shared instance; its Persistor loads the settings file once, in the
     * constructor.
     */
    private static ReaderPDFPersistance _instance;

    public static final Constants.PageDisplay CONTENT_MODE_DEFAULT_KEY = Constants.PageDisplay.PageDisplayDefault;

    // Properties
    private Persistor _persistor;

    // Constructor --------------------

    private ReaderPDFPersistance(Context c) {
        _persistor = new Persistor(c);
        _persistor.initialize(c.getFilesDir().getAbsolutePath());
    }

    public static ReaderPDFPersistance getInstance(Context c) {
        if (_instance == null) {
            _instance = new ReaderPDFPersistance(c);
        }
        return _instance;
    }

    // Methods -----------------------

    public boolean isGuidedNavigationActivated() {
        return getEntry("GuidedNavigationActivated", true);
    }

    public void setGuidedNavigationActivated(boolean isGuidedNavigationActivated) {
        addEntry("GuidedNavigationActivated", isGuidedNavigationActivated);
    }

    public boolean isSnapActivated() {
        return getEntry("SnapActivated", true);
    }

    private void setSnapActivated(boolean isSnapActivated) {
        addEntry("SnapActivated", isSnapActivated);
    }

    public Constants.PageDisplay getPageDisplay() {
        // The page display is stored in its getValue form and mapped back with
        // PageDisplay.getPageDisplay; the default constant's value is used when nothing is stored.
        return Constants.PageDisplay.getPageDisplay(getEntry("ContentMode", CONTENT_MODE_DEFAULT_KEY.getValue()));
    }

    public void setPageDisplay(Constants.PageDisplay pageDisplayMode) {
        addEntry("ContentMode", pageDisplayMode.getValue());
    }

    public float getZoomMaxValue() {
        // Defaults to 1.0f when no zoom is stored or the stored text is not a number.
        return getEntry("ZoomMax", 1.0f);
    }

    private void setZoomMaxValue(float zoomMaxValue) {
        addEntry("ZoomMax", zoomMaxValue);
    }

    public boolean isShowRMBarAuto() {
        return getEntry("ShowRMBarAuto", true);
    }

    private void setShowRMBarAuto(boolean showRMBarAuto) {
        addEntry("ShowRMBarAuto", showRMBarAuto);
    }

    /**
     * Persist string
     */
    private void addEntry(String propertieKey, Object propertieValue) {

        // Creates the shared settings map on the first write; later writes add to the same map
        // object held by the Persistor.
        Map<String, String> parameters = _persistor.getEntry("AFPDFSettings_");

        if (parameters == null) {
            parameters = new HashMap<String, String>();
            _persistor.addEntry("AFPDFSettings_", parameters);
        }

        // Values are stored as text: true becomes "true" and 2.0f becomes "2.0", which the Boolean
        // and Float converters read back.
        parameters.put(propertieKey, String.valueOf(propertieValue));
    }

    private <T> T getEntry(String propertieKey, T defaultValue) {
        return _persistor.getEntry("AFPDFSettings_", propertieKey, defaultValue);
    }


    /**
     * Restore the persisted settings into readerSettings
     */
    public void restore(ReaderSettings readerSettings) {
        readerSettings.setZoomMax(getZoomMaxValue());

        Constants.PageDisplay pageDisplay = getPageDisplay();
        // A stored default or unresolved page display leaves the current mode in readerSettings
        // unchanged.
        if (pageDisplay != null && pageDisplay != Constants.PageDisplay.PageDisplayDefault) {
            readerSettings.setPageDisplay(getPageDisplay());
        }
        readerSettings.setSnapActivated(isSnapActivated());

        readerSettings.setGuidedNavigationActivated(isGuidedNavigationActivated());

        // The ShowRMBarAuto key holds the RM detector flag, both here and in save.
        readerSettings.setRMDetectorActivated(isShowRMBarAuto());
    }

    /**
     * Persist readerSettings
     */
    public void save(ReaderSettings readerSettings) {
        setZoomMaxValue(readerSettings.getZoomMax());
        setPageDisplay(readerSettings.getPageDisplay());
        setSnapActivated(readerSettings.isSnapActivated());

        setGuidedNavigationActivated(readerSettings.isGuidedNavigationActivated());
        setShowRMBarAuto(readerSettings.isRMDetectorActivated());

    }
}
