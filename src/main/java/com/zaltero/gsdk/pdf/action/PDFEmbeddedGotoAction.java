package com.zaltero.gsdk.pdf.action;

/**
 * Embedded goto action.
 *
 */
public class PDFEmbeddedGotoAction extends PDFAction {
    /**
     * (Internal used)Get the Native handle of embeddedGoto Action Target.
     *
     * @param actionLong is an long handle of embeddedGoto Action.
     * @param targetLong is an long handle of embeddedGoto Action Target.
     *            <br>
     *            <br>
     *            If encounters an error, it is undefined. So please check the
     *            integer for error code first.
     * @return Error code.
     */
    protected native int Na_getTarget(long actionLong, Long targetLong);

    /**
     * Set the target of the EmbeddedGoTo action.
     *
     * @param actionLong is an long handle of embeddedGoto Action.
     * @param target is the target Action of goTo.
     * @return An integer for error code.
     */
    protected native int Na_setTarget(long actionLong, long target);

    /**
     * Get the destination of the EmbeddedGoTo action.
     *
     * @param actionLong is an long handle of embeddedGoto Action.
     * @param destination is the destination of goTo.
     * @return An integer for error code.
     */
    protected native int Na_getDestination(long actionLong, PDFDestination destination);

    /**
     * Set the destination of the EmbeddedGoTo action.
     *
     * @param actionLong is an long handle of embeddedGoto Action.
     * @param destination is the destination of goTo.
     * @return An integer for error code.
     */
    protected native int Na_setDestination(long actionLong, PDFDestination destination);

    /**
     * (Internal used) Get the destination name.
     *
     * @param actionLong is an long handle of embeddedGoto Action.
     * @param destName receives an integer for error code.
     * @return The destination name of action.
     */
    protected native String Na_getDestName(long actionLong, Integer destName);

    /**
     * (Internal used) Set new destination with name.
     *
     * @param actionLong is an long handle of embeddedGoto Action.
     * @param destName is the destination name of action.
     * @return An integer for error code.
     */
    protected native int Na_setDestName(long actionLong, String destName);

    /**
     * Set the EmbeddedGoTo new window.
     *
     * @param actionLong is an long handle of embeddedGoto Action.
     * @param newWindow determines whether to open the destination document in a
     *            new window.
     *            <ul>
     *            <li><b>true</b>: open in a new window.</li>
     *            <li><b>false</b>: open in current window.</li>
     *            </ul>
     * @return An integer for error code.
     */
    protected native int Na_setNewWindow(long actionLong, boolean newWindow);

    /**
     * (Internal used) Check whether the destination is in a new window.
     *
     * @param actionLong is an long handle of embeddedGoto Action.
     * @param newWindow determines whether to open the destination document in a
     *            new window.
     *            <ul>
     *            <li><b>true</b>: open in a new window.</li>
     *            <li><b>false</b>: open in current window.</li>
     *            </ul>
     * @return An integer for error code.
     */
    protected native int Na_isNewWindow(long actionLong, Boolean newWindow);

    /**
     * Set the EmbeddedGoTo attachmentStream.
     *
     * @param actionLong is an long handle of embeddedGoto Action.
     * @param stream is an attachment stream of embeddedGoTo.
     * @return An integer for error code.
     */
    protected native int Na_setAttachment(long actionLong, long stream);

    /**
     * (Internal used) Get the EmbeddedGoTo attachmentStream.
     *
     * @param actionLong is an long handle of embeddedGoto Action.
     * @param stream is an attachment stream of embeddedGoTo.
     * @return An integer for error code.
     */
    protected native int Na_getAttachment(long actionLong, Long stream);

}
