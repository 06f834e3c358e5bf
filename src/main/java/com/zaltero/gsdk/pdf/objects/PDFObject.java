/*
 * Declares the native call that releases a PDF object.
 */
package com.zaltero.gsdk.pdf.objects;

/**
 * Its release call needs both the object handle and the document handle.
 */
public class PDFObject {
    
    //com.zaltero.gsdk.pdf.objects.PDFObject.release//
    protected native int Na_release(long handle, long doc_handle);
}
