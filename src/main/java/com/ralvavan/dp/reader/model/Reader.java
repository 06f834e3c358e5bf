package com.ralvavan.dp.reader.model;

import android.util.SparseArray;

import java.util.HashMap;
import java.util.Map;

/**
 * Object to store a reader element.
 *
 */
public class Reader {

    /** The reader id. */
    private String _id;
    /** Document Manifest File Name */
    private String _documentFileName;
    /** Define if this reader is the startReader */
    private boolean _isStartReader;

    /** The template name. */
    private String _templateName;
    /** The engine name. */
    private String _engineName;
    /** The toc. */
    private String _toc;
    /** The gallery path. */
    private String _galleryPath;

    /** Links maps, by target. */
    private Map<String, Map<String, String>> _links;

    /** Profile names, by profile id. */
    private SparseArray<String> _profiles;

    /** The orientation. */
    private String _orientation;
    /** The type. */
    private String _type;

    /** The size. */
    private Constants.Size _size;
    /** The engine type. */
    private int _engineType;

    /**
     * The -1 by -1 size marks the size as not yet known. The profile and link containers exist
     * from the start, so the add methods can be called without null checks.
     */
    public Reader() {
        _size = new Constants.Size(-1.0, -1.0);
        _profiles = new SparseArray<String>();
        _links = new HashMap<String, Map<String, String>>();
        // The engine type is 1 until setEngineType is called.
        _engineType = 1;
    }

    /**
     * Gets the type.
     *
     * @return the type
     */
    public String getType() {
        return _type;
    }

    /**
     * Sets the type.
     *
     * @param type the new type
     */
    public void setType(String type) {
        this._type = type;
    }

    public void setId(String id) {
        _id = id;
    }

    public void setOrientation(String orientation) {
        this._orientation = orientation;
    }

    public String getDocumentFileName() {
        return _documentFileName;
    }

    public void setDocumentFileName(String documentFileName) {
        this._documentFileName = documentFileName;
    }

    public boolean isStartReader() {
        return _isStartReader;
    }

    public void setStartReader(boolean isStartReader) {
        this._isStartReader = isStartReader;
    }

    /**
     * Adds the links contains in an IssueReader to the global links list
     *
     * @param linksMapTarget the links map target
     * @param linksMap       the new links
     */
    public void addLinks(String linksMapTarget, Map<String, String> linksMap) {
        // A later call with the same target replaces the earlier map; the maps are not merged. The
        // map is stored as given, so changes the caller makes to it later show here.
        _links.put(linksMapTarget, linksMap);
    }

    /**
     * Adds the new profile
     *
     * @param profileID the profile id
     * @param profileName the profile name
     */
    public void addProfile(int profileID, String profileName) {
        // Adding a second name for the same id replaces the first.
        _profiles.put(profileID, profileName);
    }

    /**
     * Sets the template name.
     *
     * @param templateName the new template name
     */
    public void setTemplateName(String templateName) {
        this._templateName = templateName;
    }

    /**
     * Sets the engine name.
     *
     * @param engineName the new engine name
     */
    public void setEngineName(String engineName) {
        this._engineName = engineName;
    }

    /**
     * Sets the engine type.
     *
     * @param engineType the new engine type
     */
    public void setEngineType(int engineType) {
        this._engineType = engineType;
    }

    public void setToc(String attributeValue) {
        _toc = attributeValue;
    }

    public String getToc() {
        return _toc;
    }

    /**
     * Sets the gallery path.
     *
     * @param galleryPath the new gallery
     */
    public void setGallery(String galleryPath) {
        this._galleryPath = galleryPath;
    }

    /**
     * Gets the gallery path.
     *
     * @return the gallery
     */
    public String getGallery() {
        return _galleryPath;
    }
}
