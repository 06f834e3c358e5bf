package com.zaltero.gsdk.pdf.action;

/**
 * The ImportData action performs the same way as the SubmitForm action. The URL
 * of the ImportData action is parsed as an absolute URI.
 *
 */
public class PDFImportDataAction extends PDFAction {
    /**
     * (Internal used) Set the stream of action when import data.
     *
     * @param actionLong is an long handle of importData Action.
     * @param streamLong is an stream attached to the import.
     * @return An integer for error code.
     */
    protected native int Na_setAttachment(long actionLong, long streamLong);

    /**
     * (Internal used) Get the stream of action when import data.
     *
     * @param actionLong is an long handle of importData Action.
     * @param streamLong is an stream attached to the import.
     * @return An integer for error code.
     */
    protected native int Na_getAttachment(long actionLong, Long streamLong);
}
