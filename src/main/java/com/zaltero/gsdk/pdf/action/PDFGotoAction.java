package com.zaltero.gsdk.pdf.action;

/**
 * Go to actions are traditionally used to link a PDF to another location within
 * the same PDF document, or possibly to any other PDF document. It causes the
 * specific view of a page to be displayed when this action is invoked.
 *
 */
public class PDFGotoAction extends PDFAction {
    /**
     * Get the GoTo action destination.
     *
     * @param actionLong is an long handle of go to Action.
     * @param destination is the destination of action.
     * @return An integer for error code.
     */
    protected native int Na_getDestination(long actionLong, PDFDestination destination);

    /**
     * Set the GoTo action destination.
     *
     * @param actionLong is an long handle of go to Action.
     * @param destination is the destination of action.
     * @return An integer for error code.
     */
    protected native int Na_setDestination(long actionLong, PDFDestination destination);
}
