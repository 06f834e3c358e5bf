package com.zaltero.gsdk.pdf.annots;

import android.graphics.Bitmap;

/**
 * Widget annotation is shown and operated by form fields of document.
 *
 */
public class Widget extends Annot {
    /**
     * This structure is used to tell the plug-in how this annotation should be
     * displayed in a custom icon.
     */
    public static class AnnotIconFit {
    }

    /**
     * Set the type for visualization of a widget annotation..
     *
     * @param widgetAnnot form widget handle.
     * @param data annotiConFit structure.
     * @return An integer for error code.
     */
    protected native int Na_setIconFit(long widgetAnnot, AnnotIconFit data);

    /**
     * Retrieves how to display the icon within the annotation rect.
     *
     * @param widgetAnnot form widget handle.
     * @param pAnnotIconFit annotiConFit structure.
     * @return An integer for error code.
     */
    protected native int Na_getIconFit(long widgetAnnot, AnnotIconFit pAnnotIconFit);

    /**
     * Set the annotation of the caption.
     *
     * @param widgetAnnot form widget handle.
     * @param entryType the type of caption of form widget.
     * @param caption is caption of form widget.
     * @return An integer for error code.
     */
    protected native int Na_setMKCaption(long widgetAnnot, int entryType, String caption);

    /**
     * (Internal used) Get the annotation of the caption.
     *
     * @param widgetAnnot form widget handle.
     * @param entryType the type of caption of form widget.
     * @param caption receives an integer for error code.
     * @return The caption of form widget.
     */
    protected native String Na_getMKCaption(long widgetAnnot, int entryType, Integer caption);

    /**
     * Set Icon image resource to be drawn.
     *
     * @param widgetAnnot form widget handle.
     * @param widgetMK the MK entry type of form widget.
     * @param image the image handle.
     * @return An integer for error code.
     */
    protected native int Na_setMKIconImage(long widgetAnnot, int widgetMK, long image);

    /**
     * (Internal used) Get Icon image resource to be drawn.
     *
     * @param widgetAnnot form widget handle.
     * @param widgetMK the MK entry type of form widget.
     * @param errorCode receives an integer for error code.
     * @return The icon bitmap.
     */
    protected native Bitmap Na_getMKIconBitmap(long widgetAnnot, int widgetMK, Integer errorCode);

    /**
     * Use for compatibility with Android.
     * Set Icon image resource to be drawn.
     *
     * @param widgetAnnot form widget handle.
     * @param widgetMK the MK entry type of form widget.
     * @param image Android image Bitmap.
     * @return An integer for error code.
     */
    protected native int Na_setMKIconBitmapImage(long widgetAnnot, int widgetMK, Bitmap image);
}
