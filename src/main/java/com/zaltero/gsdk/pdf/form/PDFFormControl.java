package com.zaltero.gsdk.pdf.form;

import com.zaltero.gsdk.pdf.annots.Widget;

/**
 * <p>Class <code>PDFFormControl</code> makes up a Plain PDF Field Control. And it is special because it
 * owns both field properties and widget properties. This class inherits from <code>Widget</code> class to own
 * widget properties, and has field properties on its own. It is actually a Plain PDF Field Control.
 * @see com.zaltero.gsdk.pdf.form.PDFForm
 * @see com.zaltero.gsdk.pdf.form.PDFFormField
 */
public class PDFFormControl extends Widget {
	
	 //com.zaltero.gsdk.pdf.form.PDFFormControl.doJavaScriptAction//
    protected native int Na_doJavaScriptAction(long handle, int type);

    //com.zaltero.gsdk.pdf.form.PDFFormControl.getExportValue//
	protected native String Na_getExportValue(long handle, /*out*/Integer error_code);
    
    //com.zaltero.gsdk.pdf.form.PDFFormControl.setExportValue//
    protected native int Na_setExportValue(long handle, String value);
    
    //com.zaltero.gsdk.pdf.form.PDFFormControl.isChecked//
	protected native boolean Na_isChecked(long handle, /*out*/Integer error_code);
    
    //com.zaltero.gsdk.pdf.form.PDFFormControl.setChecked//
    protected native int Na_setChecked(long handle, boolean checked);
    
    //com.zaltero.gsdk.pdf.form.PDFFormControl.isDefaultChecked//
	protected native boolean Na_isDefaultChecked(long handle, /*out*/Integer error_code);
    
    //com.zaltero.gsdk.pdf.form.PDFFormControl.setDefaultChecked//
    protected native int Na_setDefaultChecked(long handle, boolean checked);
    
    //com.zaltero.gsdk.pdf.form.PDFFormControl_getIndex//
	protected native int Na_getIndex(long handle, long field, /*out*/Integer index);

    //com.zaltero.gsdk.pdf.form.PDFFormControl.getFieldName//
	protected native String Na_getFieldName(long handle, /*out*/Integer pos);


}
