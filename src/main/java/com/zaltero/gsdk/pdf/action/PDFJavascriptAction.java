package com.zaltero.gsdk.pdf.action;

/**
 * A JavaScript action holds a JavaScript script.
 *
 */
public class PDFJavascriptAction extends PDFAction {
    /**
     * Set the JavaScript script of document.
     *
     * @param actionLong is an long handle of JavaScript Action.
     * @param javascript is JavaScript script of document.
     * @return An integer for error code.
     */
    protected native int Na_setJavascript(long actionLong, String javascript);

    /**
     * (Internal used) Get the JavaScript script of document.
     *
     * @param actionLong is an long handle of JavaScript Action.
     * @param javascript receives an integer for error code.
     * @return The JavaScript script of document.
     */
    protected native String Na_getJavascript(long actionLong, Integer javascript);

}
