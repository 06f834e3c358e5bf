/*
 * Declares the native entry points for working with a PDF interactive form. The form is named by a
 * long handle that every call takes as its first argument. Most calls return an int status, and
 * their results come back through parameters marked out. Calls that return a boolean, String or
 * String[] report their status through an Integer errorCode, pos or count out parameter instead.
 * Filling is bracketed: Na_beginFormFiller returns a filler handle through its Long out parameter,
 * and Na_endFormFiller closes filling using only the form handle.
 */
package com.zaltero.gsdk.pdf.form;

import android.graphics.Matrix;
import android.graphics.RectF;

import com.zaltero.gsdk.pdf.DefaultAppearance;

/**
 * Holds no Java fields, so the caller must supply every handle. That means the form handle, plus a
 * page handle for the lookups by position and for adding a field, or a file-path handle for the
 * import and export calls.
 */
public class PDFForm {

    //com.zaltero.gsdk.pdf.form.PDFForm.beginFormFiller//
	protected native int Na_beginFormFiller(long handle, /*out*/Long filler);
    
    //com.zaltero.gsdk.pdf.form.PDFForm.endFormFiller//
    protected native int Na_endFormFiller(long handle);
    
    //com.zaltero.gsdk.pdf.form.PDFForm.getControlAtPos//
    protected native int Na_getControlAtPos(long handle, long page_handle, float x, float y, float tolerance, int filter, /*out*/Long control);
    
    //com.zaltero.gsdk.pdf.form.PDFForm.getControlAtDevicePos//
    protected native int Na_getControlAtDevicePos(long handle, long page_handle, Matrix matrix, int x, int y, float tolerance, int filter, /*out*/Long control);

    //com.zaltero.gsdk.pdf.form.PDFForm.needConstructAppearances//
	protected native boolean Na_needConstructAppearances(long handle, /*out*/Integer errorCode);
    
    //com.zaltero.gsdk.pdf.form.PDFForm.setConstructAppearances//
    protected native int Na_setConstructAppearances(long handle, boolean need);
    
    //com.zaltero.gsdk.pdf.form.PDFForm.getAlignment//
    protected native int Na_getAlignment(long handle, /*out*/Integer alignment);
    
    //com.zaltero.gsdk.pdf.form.PDFForm.setAlignment//
    protected native int Na_setAlignment(long handle, int alignment);
    
    //com.zaltero.gsdk.pdf.form.PDFForm.getDefaultAppearance//
    protected native int Na_getDefaultAppearance(long handle, /*out*/DefaultAppearance da);
    
    //com.zaltero.gsdk.pdf.form.PDFForm.setDefaultAppearance//
    protected native int Na_setDefaultAppearance(long handle, DefaultAppearance da);

    //com.zaltero.gsdk.pdf.form.PDFForm.import//
    protected native int Na_importFromFDF(long handle, long file_path_handle);
    				 
    /**
     * Reads XML, while Na_importFromFDF reads FDF. Both take the source file as a native path
     * handle rather than a Java String, and both return an int status.
     */
    protected native int Na_importFromXML(long handle, long file_path_handle);

    //com.zaltero.gsdk.pdf.form.PDFForm.export//
    protected native int Na_exportToFDF(long handle, long file_path_handle);
    				 
    /**
     * Writes XML, while Na_exportToFDF writes FDF. Like the import calls, the target file is
     * passed as a native path handle, not as a path string.
     */
    protected native int Na_exportToXML(long handle, long file_path_handle); 
    					 
    //com.zaltero.gsdk.pdf.form.PDFForm.reset//
    protected native int Na_reset(long handle, String[] field_name, boolean include);
    
    //com.zaltero.gsdk.pdf.form.PDFForm.countFields//
    protected native int Na_countFields(long handle, String field_name, /*out*/Integer count);
    					   
    //com.zaltero.gsdk.pdf.form.PDFForm.getField//
    protected native String Na_getField(long handle, String element_name, int checkstyle, /*out*/Integer pos, /*out*/Integer errorCode);
					    
    //com.zaltero.gsdk.pdf.form.PDFForm.renameField//
    protected native int Na_renameField(long handle, String full_name_orig, String full_name_new);
    					    
    //com.zaltero.gsdk.pdf.form.PDFForm.removeField//
    protected native int Na_removeField(long handle, String full_name);
    					    
    //com.zaltero.gsdk.pdf.form.PDFForm.validateFieldName//
    protected native boolean Na_validateFieldName(long handle, String full_name, int filter, /*out*/Integer errorCode);
    					     
    //com.zaltero.gsdk.pdf.form.PDFForm.addField//
    protected native int Na_addField(long handle, long page_handle, String field_name, int field_type, RectF rect, /*out*/Long result);
					 				  

    //com.zaltero.gsdk.pdf.form.PDFForm.getFieldsInCalculationOrder//
    protected native String[] Na_getFieldsInCalculationOrder(long handle, /*out*/Integer errorCode);
    							
    //com.zaltero.gsdk.pdf.form.PDFForm.setFieldsInCalculationOrder//
    protected native int Na_setFieldsInCalculationOrder(long handle, String[] full_names);
}
