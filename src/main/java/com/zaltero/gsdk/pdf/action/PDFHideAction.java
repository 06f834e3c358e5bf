package com.zaltero.gsdk.pdf.action;

/**
 * The hide action is used to hide or show an annotation
 *
 */
public class PDFHideAction extends PDFAction {
    /**
     * Set the hide action flag.
     *
     * @param actionLong is an long handle of hide Action.
     * @param hide flag for hide or unhide.
     * @return An integer for error code.
     */
    protected native int Na_setHide(long actionLong, boolean hide);

    /**
     * (Internal used) Get the hide action flag.
     *
     * @param actionLong is an long handle of hide Action.
     * @param hide flag for hide or unhide.
     * @return An integer for error code.
     */
    protected native int Na_isHide(long actionLong, Boolean hide);

    /**
     * Set annotation name of action.
     *
     * @param actionLong is an long handle of hide Action.
     * @param fields is the annotation name for set of the hide action.
     * @param count is the count of annotation name.
     * @return An integer for error code.
     */
    protected native int Na_setFields(long actionLong, String[] fields, int count);

    /**
     * (Internal used) Get field of action.
     *
     * @param actionLong is an long handle of hide Action.
     * @param count is the field count of current action.
     * @return It is the field annotation name
     */
    protected native String[] Na_getFields(long actionLong, Integer count);
}
