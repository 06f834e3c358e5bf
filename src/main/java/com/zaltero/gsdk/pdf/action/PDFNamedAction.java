package com.zaltero.gsdk.pdf.action;

/**
 * A named action causes a predefined application action to be performed.
 *
 */
public class PDFNamedAction extends PDFAction {
    /**
     * Set the named action.
     *
     * @param actionLong is an long handle of named Action.
     * @param name is an define type of action set, the define type shows the actionType.
     * @return An integer for error code.
     */
    protected native int Na_setName(long actionLong, String name);

    /**
     * (Internal used) Get the named action type.
     *
     * @param actionLong is an long handle of named Action.
     * @param name receives an integer for error code.
     * @return The define type of action, the define type shows the
     *         actionType.
     */
    protected native String Na_getName(long actionLong, Integer name);

}
