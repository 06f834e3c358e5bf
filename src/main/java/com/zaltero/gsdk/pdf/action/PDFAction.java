package com.zaltero.gsdk.pdf.action;

/**
 * All annotation actions will inherit from the PDFAction structure. Actions are
 * commonly used for making annotations interactive.
 *
 */
public class PDFAction {
    /**
     * (Internal used)It creates a new PDFAction object.
     *
     * @param type is the type of created PDFAction object.
     * @param actionLong is an handle of created PDFAction object.
     * @return An integer for error code.
     */
    protected static native int Na_newAction(int type, Long actionLong);

    /**
     * (Internal used) Get the type of current action object.
     *
     * @param actionLong is an long handle of the action object.
     * @param type is the type of current action object.
     * @return An integer for error code.
     */
    protected static native int Na_getActionType(long actionLong, Integer type);

    /**
     * Release all resources which are related to current action object.
     *
     * @param handle is an long handle of the action object.
     * @return An integer for error code.
     */
    protected native int Na_release(long handle);
}
