package com.zaltero.gsdk.pdf.annots;

/**
 * A file attachment annotation contains an embedded file in the PDF.
 *
 */
public class FileAttachment extends Markup {

    /**
     * Set the attachment of the annotation.
     *
     * @param handle fileattachment handle of current annotation.
     * @param attachment is attachment of the annotation.
     * @return An integer for error code
     */
    protected native int Na_setAttachment(long handle, long attachment);

    /**
     * Get the attachment of the annotation.
     *
     * @param handle fileattachment handle of current annotation.
     * @param attachment is attachment of the annotation.
     * @return An integer for error code
     */
    protected native int Na_getAttachment(long handle, Long attachment);
}
