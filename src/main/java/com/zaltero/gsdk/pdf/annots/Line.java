package com.zaltero.gsdk.pdf.annots;

import android.graphics.PointF;

/**
 * The line annotation displays a single straight line on the page. When opened,
 * it displays a popup window containing the text of the associated Contents
 * (annot) entry.
 *
 */
public class Line extends Markup {
    /**
     * Set the LinePosition attribute.
     *
     * @param hAnnot line annotation handle.
     * @param startPoint start point of line annotation,.
     * @param endPoint end point of line annotation,
     * @return An integer for error code
     */
    protected native int Na_setLinePosition(long hAnnot, PointF startPoint, PointF endPoint);

    /**
     * Get the LinePosition attribute.
     *
     * @param hAnnot line annotation handle.
     * @param startPoint start point of line annotation,.
     * @param endPoint end point of line annotation,
     * @return An integer for error code
     */
    protected native int Na_getLinePosition(long hAnnot, PointF startPoint, PointF endPoint);

    /**
     * Set the caption visibility of line.
     *
     * @param hAnnot line annotation handle.
     * @param visible caption visibility.
     * @return An integer for error code
     */
    protected native int Na_setCaptionVisibility(long hAnnot, boolean visible);

    /**
     * (Internal used) Check whether the line annotation has the caption
     * contents.
     *
     * @param hAnnot line annotation handle.
     * @param hasCaption caption visibility.
     * @return An integer for error code
     */
    protected native int Na_hasCaptionContents(long hAnnot, Boolean hasCaption);

    /**
     * Get the caption offset of current annot object.
     *
     * @param hAnnot line annotation handle.
     * @param n the field size.
     * @return an array of caption offset.
     */
    protected native float[] Na_getCaptionOffset(long hAnnot, Integer n);

    /**
     * Set the caption offset of current annot object.
     *
     * @param hAnnot line annotation handle.
     * @param xOffset x axis of caption offset.
     * @param yOffset y axis of caption offset.
     * @return An integer for error code.
     */
    protected native int Na_setCaptionOffset(long hAnnot, float xOffset, float yOffset);

    /**
     * (Internal used) Get the caption position of current annot object.
     *
     * @param hAnnot line annotation handle.
     * @param position receives an integer for error code.
     * @return The position of current annot object caption.
     */
    protected native String Na_getCaptionPosition(long hAnnot, Integer position);

    /**
     * Set the caption position of current annot object.
     *
     * @param hAnnot line annotation handle.
     * @param position is the position of current annot object caption.
     * @return An integer for error code.
     */
    protected native int Na_setCaptionPosition(long hAnnot, String position);

    /**
     * Get the LE length of line annotation.
     *
     * @param hAnnot line annotation handle
     * @param length is the length of the leader line in points.
     * @return An integer for error code.
     */
    protected native int Na_getLeaderLineLength(long hAnnot, Float length);

    /**
     * Set the LE length of line annotation.
     *
     * @param hAnnot line annotation handle.
     * @param length is the length of the leader line in points.
     * @return An integer for error code.
     */
    protected native int Na_setLeaderLineLength(long hAnnot, float length);

    /**
     * Get the LE extension of line annotation.
     *
     * @param hAnnot line annotation handle.
     * @param extension is the length of the leader line extension in points.
     * @return An integer for error code.
     */
    protected native int Na_getLeaderLineExtension(long hAnnot, Float extension);

    /**
     * Set the LE extension of line annotation.
     *
     * @param hAnnot line annotation handle.
     * @param extension is the length of the leader line extension in points.
     * @return An integer for error code.
     */
    protected native int Na_setLeaderLineExtension(long hAnnot, float extension);

    /**
     * Get the LL offset of line annotation.
     *
     * @param hAnnot line annotation handle.
     * @param offset is the length of the leader line offset in points.
     * @return An integer for error code.
     */
    protected native int Na_getLeaderLineOffset(long hAnnot, Float offset);

    /**
     * Set the LL offset of line annotation.
     *
     * @param hAnnot line annotation handle.
     * @param llo is the length of the leader line offset in points.
     * @return An integer for error code.
     */
    protected native int Na_setLeaderLineOffset(long hAnnot, float llo);
}
