package com.zaltero.gsdk.pdf.annots;

/**
 * Ink annotations shall contain ink annotation graphics list.
 *
 */
public class Ink extends Markup {
    /**
     * Set the InkList attribute.
     *
     * @param hAnnot ink annotation handle.
     * @param inkList the points of ink annotation.
     * @return An integer for error code.
     */
    protected native int Na_setInkList(long hAnnot, long inkList);

    /**
     * (Internal used) Get the InkList attribute.
     *
     * @param hAnnot ink annotation handle.
     * @param inkList the points of ink annotation.
     * @return An integer for error code.
     */
    protected native int Na_getInkList(long hAnnot, Long inkList);
}
