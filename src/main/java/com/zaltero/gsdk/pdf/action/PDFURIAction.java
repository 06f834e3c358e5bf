package com.zaltero.gsdk.pdf.action;

/**
 * URI action acts as web link.
 *
 */
public class PDFURIAction extends PDFAction {
    /**
     * Set the uri action url.
     *
     * @param actionLong is an long handle of uri Action.
     * @param uriStr is uri string of uri action.
     * @return An integer for error code.
     */
    protected native int Na_setURL(long actionLong, String uriStr);

    /**
     * (Internal used) Get the uri action url.
     *
     * @param actionLong is an long handle of uri Action.
     * @param uriStr receives an integer for error code.
     * @return The uri string of uri action.
     */
    protected native String Na_getURL(long actionLong, Integer uriStr);

    /**
     * Set the uri action map position.
     *
     * @param actionLong is an long handle of uri Action.
     * @param mapPos is map position of uri action.
     * @return An integer for error code.
     */
    protected native int Na_setMapPosition(long actionLong, boolean mapPos);

    /**
     * (Internal used) Get the uri action map position.
     *
     * @param actionLong is an long handle of uri Action.
     * @param mapPos is map position of uri action.
     * @return An integer for error code.
     */
    protected native int Na_isMapPosition(long actionLong, Boolean mapPos);
}
