package com.zaltero.gsdk.pdf.action;

/**
 * Reset form action. The ResetForm action resets an interactive form elements to
 * default values as specified in the form fields. Optionally, the ResetForm
 * action specifies to exclude certain field values from being reset. For
 * example, when a group of form fields allows the user to choose a single
 * option from a mutually exclusive set of options (such as with radio buttons).
 *
 */
public class PDFResetFormAction extends PDFAction {
    /**
     * Set the reset form action type.
     *
     * @param actionLong is an long handle of reset form Action.
     * @param type type is field which not primary flags and field list.
     * @return An integer for error code
     */
    protected native int Na_setFlags(long actionLong, int type);

    /**
     * (Internal used) Get the reset form action type.
     *
     * @param actionLong is an long handle of reset form Action.
     * @param type is field which not primary flags and field list.
     * @return An integer for error code
     */
    protected native int Na_getFlags(long actionLong, Integer type);

    /**
     * Set fields of the reset action. The ResetForm action shall not specify
     * some fields such as radio button.
     *
     * @param actionLong is an long handle of reset form Action.
     * @param fields is field of the action.
     * @param count is field count of current action.
     * @return An integer for error code
     */
    protected native int Na_setFields(long actionLong, String[] fields, int count);

    /**
     * (Internal used) Get fields of the reset action.
     *
     * @param actionLong is an long handle of reset form Action.
     * @param count is the field count of current action.
     * @return The fields of the action.
     */
    protected native String[] Na_getFields(long actionLong, Integer count);
}
