package com.zaltero.gsdk.pdf.action;

/**
 * Remote Goto action.
 *
 */
public class PDFRemoteGotoAction extends PDFAction {
    /**
     * Set the remotegoto filename.
     *
     * @param actionLong is an long handle of remote Goto Action.
     * @param nameStr is filename of remote goto file.
     * @return An integer for error code.
     */
    protected native int Na_setFileName(long actionLong, String nameStr);

    /**
     * (Internal used) Get the remotegoto filename.
     *
     * @param actionLong is an long handle of remote Goto Action.
     * @param nameStr receives an integer for error code.
     * @return The filename of remote goto file.
     */
    protected native String Na_getFileName(long actionLong, Integer nameStr);

    /**
     * Set the GoTo action destination.
     *
     * @param actionLong is an long handle of goto Action.
     * @param destination is the destination of action.
     * @return An integer for error code.
     */
    protected native int Na_setDestination(long actionLong, PDFDestination destination);

    /**
     * Get the GoTo action destination.
     *
     * @param actionLong is an long handle of goto Action.
     * @param destination is the destination of action.
     * @return An integer for error code.
     */
    protected native int Na_getDestination(long actionLong, PDFDestination destination);

    /**
     * Set the destination of remotegoto with named destination.
     *
     * @param actionLong is an long handle of remote Goto Action.
     * @param destName is goto destination of remotegoto.
     * @return An integer for error code.
     */
    protected native int Na_setDestName(long actionLong, String destName);

    /**
     * (Internal used) Get the destination of remotegoto with named
     * destination.
     *
     * @param actionLong is an long handle of remote Goto Action.
     * @param destName receives an integer for error code.
     * @return The goto destination name of remotegoto.
     */
    protected native String Na_getDestName(long actionLong, Integer destName);
}
