package com.zaltero.gsdk.pdf.annots;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

import com.zaltero.gsdk.utils.DateTime;

/**
 * Parent structure for all the annotations (annots).
 *
 *
 */
public class Annot {
    /**
     * Set the provider of annotation icons.
     *
     * @param provider is the icon provider.
     * @return An integer for error code.
     */
    protected static native int Na_setIconProvider(AnnotIconProvider provider);

    /**
     * Get the type of current annotation.
     *
     * @param handle long nativeLongHandle of current annotation.
     * @param type receives an integer for error code.
     * @return The type of annotation.
     */
    protected static native String Na_getType(long handle, Integer type);

    /**
     * This function gets the flags of current annotation object.
     *
     * @param handle long nativeLongHandle of current annotation.
     * @param flags is the flag of current annotation object.
     * @return An integer for error code.
     */
    protected native int Na_getFlags(long handle, Integer flags);

    /**
     * This function sets the flags of current annotation object.
     *
     * @param handle long nativeLongHandle of current annotation.
     * @param flags is the flag of current annotation object.
     * @return An integer for error code.
     */
    protected native int Na_setFlags(long handle, int flags);

    /**
     * This function determine whether the popup note is open.
     *
     * @param handle long nativeLongHandle of current annotation.
     * @param isOpen is Boolean for whether the popup note is open.
     * @return An integer for error code.
     */
    protected native int Na_getOpenStatus(long handle, Boolean isOpen);

    /**
     * Set whether the popup note is open.
     *
     * @param handle long nativeLongHandle of current annotation.
     * @param open is Boolean for whether the popup note is open.
     * @return An integer for error code.
     */
    protected native int Na_setOpenStatus(long handle, boolean open);

    /**
     * Move the annotation. This operation changes the position of the
     * annotation without changing its content.
     *
     * @param handle long nativeLongHandle of current annotation.
     * @param rect is the move annotation position
     * @return An integer for error code.
     */
    protected native int Na_move(long handle, RectF rect);

    /**
     * Get the position rectangle.
     *
     * @param handle long handle of current annotation.
     * @param rectF is the PDF Page coordinate.
     * @return a integer for error code.
     */
    protected native int Na_getRect(long handle, RectF rectF);

    /**
     * Get the annotation color.
     *
     * @param handle long handle of current annotation.
     * @param fill determines to get which color.
     *            <ul>
     *            <li>if fill is true, return the fill color.</li>
     *            <li>if fill is false, return the stroke color.</li>
     *            </ul>
     * @param color is the current annotation color.
     * @return A integer for error code.
     */
    protected native int Na_getColor(long handle, boolean fill, Long color);

    /**
     * Set the annotation color.
     *
     * @param handle long handle of current annotation.
     * @param fill determines to set which color.
     *            <ul>
     *            <li>if fill is true, set the fill color.</li>
     *            <li>if fill is false, set the stroke color.</li>
     *            </ul>
     * @param clrRef is the annotation color.
     * @return A integer for error code.
     */
    protected native int Na_setColor(long handle, boolean fill, long clrRef);

    /**
     * Get the attribute of whether there is appearance of current annotation.
     *
     * @param handle long handle of current annotation.
     * @param entryType determines the type of current annotation.
     * @param hasMKEntry is a flag for the attribute of current annotation.
     * @return A integer for error code.
     */
    protected native int Na_hasMKEntry(long handle, int entryType, Boolean hasMKEntry);

    /**
     * Get the color of the given MK entry.
     *
     * @param handle long handle of current annotation.
     * @param entryType is the MK entry type.
     * @param color is the attribute of current annotation.
     * @return A integer for error code.
     */
    protected native int Na_getMKColor(long handle, int entryType, Long color);

    /**
     * Set the color of the given MK entry.
     *
     * @param handle long handle of current annotation.
     * @param entryType is the MK entry type.
     * @param color is the attribute of current annotation.
     * @return A integer for error code.
     */
    protected native int Na_setMKColor(long handle, int entryType, long color);

    /**
     * Get the annotation rotation.
     *
     * @param handle long handle of current annotation.
     * @param mkRotation is the rotation of current annotation.
     * @return A integer for error code.
     */
    protected native int Na_getMKRotation(long handle, Integer mkRotation);

    /**
     * Set the annotation rotation.
     *
     * @param handle long handle of current annotation.
     * @param rotation is the rotation of current annotation.
     * @return A integer for error code.
     */
    protected native int Na_setMKRotation(long handle, int rotation);

    /**
     * Get the text contents of current annotation.
     *
     * @param handle long handle of current annotation.
     * @param contents receives an integer for error code.
     * @return The text content of current annotation.
     */
    protected native String Na_getContents(long handle, Integer contents);

    /**
     * Set the text contents of current annotation.
     *
     * @param handle long handle of current annotation.
     * @param contents is a text content of current annotation.
     * @return A integer for error code.
     */
    protected native int Na_setContents(long handle, String contents);

    /**
     * This value shall be a name that uniquely identifies the annotation among
     * all the annotations in its page.
     *
     * @param handle long handle of current annotation.
     * @param name receives an integer for error code.
     * @return The name of annotation.
     */
    protected native String Na_getName(long handle, Integer name);

    /**
     * This function set name of the annotation.
     *
     * @param handle long nativeLongHandle of current annotation.
     * @param name is the name of annotation.
     * @return An integer for error code.
     */
    protected native int Na_setName(long handle, String name);

    /**
     * A bridge function to java JNI, its gets date time of annotation.
     *
     * @param handle is current annotation long handle.
     * @param lastModified is the modified date time of annotation.
     * @return An integer for error code.
     */
    protected native int Na_getModifiedDateTime(long handle, DateTime lastModified);

    /**
     * Set date time of annotation.
     *
     * @param handle is current annotation long handle.
     * @param datetime is date time of annotation.
     * @return An integer for error code.
     */
    protected native int Na_setModifiedDateTime(long handle, DateTime datetime);

    /**
     * Get index of specify name or current annotation in the page.
     *
     * @param handle long handle of current annotation.
     * @param szName is name of annotation.
     * @param index is index of annotation.
     * @return An integer for error code.
     */
    protected native int Na_getIndex(long handle, String szName, Integer index);

    /**
     * Get the QuadPointsF.
     *
     * @param handle long handle of current annotation.
     * @param quadPointsCount is the count of quad points.
     * @return The quadPointsf.
     */
    protected native QuadpointsF[] Na_getQuadPoints(long handle, Integer quadPointsCount);

    /**
     * Append the QuadPointsF Array to markup annotation.
     *
     * @param handle long handle of current annotation.
     * @param quadpointsfarray is the input array of the QuadPointsF.
     * @return An integer for error code.
     */
    protected native int Na_setQuadPoints(long handle, QuadpointsF[] quadpointsfarray);

    /**
     * The count of actions associated with this annotation.
     *
     * @param handle long handle of current annotation.
     * @param trigger is the action trigger.
     * @param count is the action count.
     * @return An integer for error code.
     */
    protected native int Na_countActions(long handle, int trigger, Integer count);

    /**
     * This function insert an new action in this annotation.
     *
     * @param handle long handle of current annotation.
     * @param trigger is the action trigger.
     * @param index is the action index.
     * @param actionLong is an long handle of action Action.
     * @return An integer for error code.
     */
    protected native int Na_insertAction(long handle, int trigger, int index, long actionLong);

    /**
     * Get the action with a given index.
     *
     * @param handle long handle of current annotation.
     * @param trigger is the action trigger.
     * @param index is the action index.
     * @param actionStruct is the action.
     * @return A integer for error code.
     */
    protected native int Na_getAction(long handle, int trigger, int index, Long actionStruct);

    /**
     * Replace the action with a given index.
     *
     * @param handle long handle of current annotation.
     * @param trigger is the action trigger.
     * @param index is the action index.
     * @param actionLong is an handle of action Action.
     * @return An integer for error code.
     */
    protected native int Na_setAction(long handle, int trigger, int index, long actionLong);

    /**
     * Remove the action with a given index.
     *
     * @param handle long handle of current annotation.
     * @param trigger is the action trigger.
     * @param index is the action index.
     * @return An integer for error code.
     */
    protected native int Na_removeAction(long handle, int trigger, int index);

    /**
     * Remove all actions with the action trigger.
     *
     * @param handle long handle of current annotation.
     * @param trigger is the action trigger.
     * @return An integer for error code
     */
    protected native int Na_removeAllActions(long handle, int trigger);

    /**
     * Get highlighting mode.
     *
     * @param handle long handle of current annotation.
     * @param mode is the purpose for current annotation highlighting mode.
     * @return A integer for error code.
     */
    protected native int Na_getHighLightingMode(long handle, Integer mode);

    /**
     * Set highlighting for current annotation.
     *
     * @param handle long handle of current annotation.
     * @param mode is the purpose for current annotation highlighting mode.
     * @return An integer for error code.
     */
    protected native int Na_setHighLightingMode(long handle, int mode);

    /**
     * Get border attributes.
     *
     * @param handle long handle of current annotation.
     * @param border is the attribute for current border.
     * @return A integer for error code.
     */
    protected native int Na_getBorder(long handle, Border border);

    /**
     * Set border attribute for current annotation.
     *
     * @param handle long handle of current annotation.
     * @param border is the attribute for current border.
     * @return An integer for error code.
     */
    protected native int Na_setBorder(long handle, Border border);

    /**
     * Reset annotation appearance streams.
     *
     * @param handle long handle of current annotation.
     * @return An integer for error code.
     */
    protected native int Na_resetAppearance(long handle);

    /**
     * Get the rectangle that represents current annotation on the device screen.
     *
     * @param handle long handle of current annotation.
     * @param normalize specifies whether normalizes the input matrix.
     * @param matrix Input matrix. It transforms the object center to the origin of coordinates.
     * @param deviceRect Returns a rectangle in devices coordinates.
     * @return An integer for error code.
     */
    protected native int Na_getDeviceRect(long handle, boolean normalize, Matrix matrix, Rect deviceRect);

    /**
     * This structure determines the appearance of the annotation border.
     */
    public static class Border {
    }

    /**
     * Element type of the arrays passed to Na_setQuadPoints and returned by Na_getQuadPoints,
     * where the Integer argument receives the count of quad points; being a static nested class,
     * an instance can be built without an enclosing Annot, so callers can fill an array before any
     * annotation handle exists.
     */
    public static class QuadpointsF {
    }
}
