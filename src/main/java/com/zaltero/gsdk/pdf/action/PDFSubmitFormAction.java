package com.zaltero.gsdk.pdf.action;

import com.zaltero.gsdk.pdf.PDFAttachment;

/**
 * The SubmitForm action submits form fields to a server.
 *
 */
public class PDFSubmitFormAction extends PDFAction {
    /**
     * Set flags of submitform action which is not the primary flags and field
     * list.
     *
     * @param actionLong is an long handle of submit form Action.
     * @param nums flag of the submit action which is not the primary flags.
     * @return An integer for error code
     */
    protected native int Na_setFlags(long actionLong, int nums);

    /**
     * (Internal used) Get the flags of submitform action that
     * is not the primary flags and field list.
     *
     * @param actionLong is an long handle of submit form Action.
     * @param nums flag of the submit action which is not the primary flags.
     * @return An integer for error code
     */
    protected native int Na_getFlags(long actionLong, Integer nums);

    /**
     * Set fields of the submitform action to be submitted to a server.
     *
     * @param actionLong is an long native handle of submit form Action.
     * @param fields is field of the action.
     * @param count is the field count of current action.
     * @return An integer for error code
     */
    protected native int Na_setFields(long actionLong, String[] fields, int count);

    /**
     * (Internal used) Get fields of the submitform action to be submitted to a
     * server.
     *
     * @param actionLong is an long native handle of submit form Action.
     * @param count is the field count of current action.
     * @return The fields of the action.
     */
    protected native String[] Na_getFields(long actionLong, Integer count);

    /**
     * (Internal used) Set attachment of the submitform action.
     *
     * @param actionLong is an long handle of submit form Action.
     * @param attachment is a mail attachment as the param of the
     *            submitForm action.
     * @return An integer for error code
     */
    protected native int Na_setAttachmentHandle(long actionLong, PDFAttachment attachment);

    /**
     * (Internal used) Get attachment of the submitform action.
     *
     * @param actionLong is an long handle of submit form Action.
     * @param attachment is mail attachment as the param of the
     *            submitform action.
     * @return An integer for error code
     */
    protected native int Na_getAttachmentHandle(long actionLong, Long attachment);
}
