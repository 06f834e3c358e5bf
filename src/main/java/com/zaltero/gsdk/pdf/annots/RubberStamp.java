package com.zaltero.gsdk.pdf.annots;

import android.graphics.Bitmap;

/**
 * Rubber stamp annotation is a stamp of a user defined appearance.
 *
 */
public class RubberStamp extends Markup {
    /**
     * Set image parameter.
     *
     * @param hAnnot stamp Annotation handle.
     * @param image the image handle.
     * @param imageType ImageType.
     * @return An integer for error code
     */
    protected native int Na_setImage(long hAnnot, long image, int imageType);

    /**
     * Use for compatibility with Android.
     * Set bitmap parameter.
     *
     * @param hAnnot stamp Annotation handle.
     * @param bitmap the image of Android bitmap.
     * @return An integer for error code
     */
    protected native int Na_setBitmap(long hAnnot, Bitmap bitmap);
}
