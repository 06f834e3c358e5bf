package com.ralvavan.dp.reader.model;

import java.util.HashMap;

/**
 * Holds one style per highlight type plus the current type, persistence flag and display duration.
 */
public class LinkHighlighter {
    
    public enum HighlightType {
        HIGHLIGHT,
        UNDERLINE
    };

    /**
     * Persistence of the highlighting.
     */
    private boolean _persistence = false;
    
    /**
     * Duration to display the highlighting.
     */
    private int _displayDuration = 0;
    
    /**
     * Style for each type of highlighting. Default values are set into
     * LinkHighlightStyle.
     */
    private HashMap<HighlightType, LinkHighlightStyle> _styles = new HashMap<HighlightType, LinkHighlightStyle>();
    
    /**
     * Current type of highlighting.
     */
    private HighlightType _type = HighlightType.HIGHLIGHT;
    
    /**
     * Both types start with a style so get never needs its fallback unless a null type is asked
     * for.
     */
    public LinkHighlighter() {
        _styles.put(HighlightType.HIGHLIGHT, new LinkHighlightStyle());
        _styles.put(HighlightType.UNDERLINE, new LinkHighlightStyle());
    }
    
    /**
     * Add a style to the highlighter
     * @param type
     * @param style
     */
    public void putStyle(HighlightType type, LinkHighlightStyle style) {
        // Replaces any style already stored for that type; a null style is stored as is.
        _styles.put(type, style);
    }
    
    /**
     * Return the LinkHighlightStyle for the provided type
     * @param type
     */
    public LinkHighlightStyle get(HighlightType type) {
        // An unknown type yields a fresh default style that is not stored, so changes to it are
        // lost.
        LinkHighlightStyle style = new LinkHighlightStyle();
        if (_styles.containsKey(type)) {
            style = _styles.get(type);
        }
        
        return style;
    }
    
    /**
     * @return the _persistence
     */
    public boolean isPersistence() {
        return _persistence;
    }

    /**
     * @param _persistence the _persistence to set
     */
    public void setPersistence(boolean _persistence) {
        this._persistence = _persistence;
    }

    /**
     * @return the _displayDuration
     */
    public int getDisplayDuration() {
        return _displayDuration;
    }

    /**
     * @param _displayDuration the _displayDuration to set
     */
    public void setDisplayDuration(int _displayDuration) {
        this._displayDuration = _displayDuration;
    }

    /**
     * @return the _type
     */
    public HighlightType getType() {
        return _type;
    }

    /**
     * @param _type the _type to set
     */
    public void setType(HighlightType _type) {
        this._type = _type;
    }
    
}
