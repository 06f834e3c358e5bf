package com.zaltero.gsdk.pdf.action;

/**
 * The Launch action causes a destination application to be launched, usually to
 * open a document file.
 *
 */
public class PDFLaunchAction extends PDFAction {
    /**
     * Set the launch new window flag.
     *
     * @param actionLong is an long handle of Launch Action.
     * @param newWindow determines whether to open the destination document in a
     *            new window.
     * @return An integer for error code.
     */
    protected native int Na_setNewWindow(long actionLong, boolean newWindow);

    /**
     * (Internal used) Check whether the destination is in a new window.
     *
     * @param actionLong is an long handle of Launch Action.
     * @param newWindow determines whether to open the destination document in a
     *            new window.
     * @return An integer for error code.
     */
    protected native int Na_isNewWindow(long actionLong, Boolean newWindow);

    /**
     * Set the name of application of launch action.
     *
     * @param actionLong is an long handle of Launch Action.
     * @param fileName is the application file name of launch
     *            Action.
     * @return An integer for error code.
     */
    protected native int Na_setFileName(long actionLong, String fileName);

    /**
     * (Internal used) Get the name of application of launch action.
     *
     * @param actionLong is an long handle of Launch Action.
     * @param fileName receives an integer for error code.
     * @return The application file name of launch Action.
     */
    protected native String Na_getFileName(long actionLong, Integer fileName);

    /**
     * Set the application default directory of launch action.
     *
     * @param actionLong is an long handle of Launch Action.
     * @param defaultpath is the application default directory of launch Action.
     * @return An integer for error code.
     */
    protected native int Na_setDefaultPath(long actionLong, String defaultpath);

    /**
     * (Internal used) Get the application default directory of launch action.
     *
     * @param actionLong is an long handle of Launch Action.
     * @param defaultpath receives an integer for error code.
     * @return The application default directory of launch Action.
     */
    protected native String Na_getDefaultPath(long actionLong, Integer defaultpath);

    /**
     * Set the action flag for launch action.
     *
     * @param actionLong is an long handle of Launch Action.
     * @param operation is the flag for launch Action.
     * @return An integer for error code.
     */
    protected native int Na_setOperation(long actionLong, String operation);

    /**
     * (Internal used) Get the action flag for launch action.
     *
     * @param actionLong is an long handle of Launch Action.
     * @param operation receives an integer for error code.
     * @return The flag for launch Action.
     */
    protected native String Na_getOperation(long actionLong, Integer operation);

    /**
     * Set the param string of launch action.
     *
     * @param actionLong is an long handle of Launch Action.
     * @param parameters is the param string of launch Action.
     * @return An integer for error code.
     */
    protected native int Na_setParameters(long actionLong, String parameters);

    /**
     * (Internal used) Get the param string of launch action.
     *
     * @param actionLong is an long handle of Launch Action.
     * @param parameters receives an integer for error code.
     * @return The param string of launch Action.
     */
    protected native String Na_getParameters(long actionLong, Integer parameters);

    /**
     * (Internal used) Get the attachment stream of launch action.
     *
     * @param actionLong is an long handle of Launch Action.
     * @param stream is an attachment stream of launch Action.
     * @return An integer for error code.
     */
    protected native int Na_getAttachment(long actionLong, Long stream);

    /**
     * (Internal used) Set the attachment stream of launch action.
     *
     * @param actionLong is an long handle of Launch Action.
     * @param streamLong is an attachment stream nativeLongHandle of launch
     *            Action.
     * @return An integer for error code.
     */
    protected native int Na_setAttachment(long actionLong, long streamLong);
}
