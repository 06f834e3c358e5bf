package com.zaltero.gsdk.pdf.annots;

import android.graphics.PointF;

import com.zaltero.gsdk.pdf.DefaultAppearance;

/**
 * A freetext annotation displays text directly on the page. Unlike ordinary
 * markup annotations, it has no open text popup representation. The text
 * appears directly.
 *
 */
public class FreeText extends Markup {
    /**
     * Set default appearance for the freetext annotation.
     *
     * @param hAnnot freetext Annotation handle.
     * @param defaultAppearance default appearance state of the freetext.
     * @return An integer for error code
     */
    protected native int Na_setDefaultAppearance(long hAnnot, DefaultAppearance defaultAppearance);

    /**
     * Get the default appearance infomation of the freetext annotation.
     *
     * @param hAnnot freetext Annotation handle.
     * @param pDA the default appearance state of the freetext.
     * @return An integer for error code
     */
    protected native int Na_getDefaultAppearance(long hAnnot, DefaultAppearance pDA);

    /**
     * Set the align of the default appearance.
     *
     * @param hAnnot freetext Annotation handle.
     * @param alignment is the align of the default appearance's font.
     * @return An integer for error code
     */
    protected native int Na_setAlignment(long hAnnot, int alignment);

    /**
     * Get the align of the default appearance.
     *
     * @param hAnnot freetext Annotation handle.
     * @param alignment is the align of the default appearance.
     * @return An integer for error code
     */
    protected native int Na_getAlignment(long hAnnot, Integer alignment);

    /**
     * Set the Callout Line Points for the freetext.
     *
     * @param hAnnot freetext Annotation handle.
     * @param startPoint Start point of freetext annotation Callout LinePoint.
     * @param kneePoint Knee point of freetext annotation Callout LinePoint.
     * @param endPoint End point of freetext annotation Callout LinePoint.
     * @return An integer for error code.
     */
    protected native int Na_setCalloutLinePoints(long hAnnot, PointF startPoint, PointF kneePoint, PointF endPoint);

    /**
     * Get the Callout Line Points for the freetext.
     *
     * @param hAnnot freetext Annotation handle.
     * @param pointsCount the Callout LinePoint.
     * @return A PointF array.
     */
    protected native PointF[] Na_getCalloutLinePoints(long hAnnot, Integer pointsCount);
}
