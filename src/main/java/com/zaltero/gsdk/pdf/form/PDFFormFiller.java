package com.zaltero.gsdk.pdf.form;

/**
 * <p><code>PDFFormFiller</code> represents the filler in charge of a PDF interactive form, 
 * called as Interactive Form Filler. This class is responsible for filling a PDF interactive form 
 * .e.g. text field, check-box, list-box, combo box and so on.
 * <p><strong>Note: </strong> To begin filling a PDF interactive form,
 *  you need to create the filler with <code>PDFForm.beginFormFiller</code> method,
 * and during the filling process, the property read or write needs to be done via the
 * <code>PDFFormFiller</code>. After its using, 
 * you cant forget to end filling with the corresponding filler by using <code>PDFForm.endFormFiller</code>.
 * @see com.zaltero.gsdk.pdf.form.PDFForm
 * @see com.zaltero.gsdk.pdf.form.PDFFormControl
 * @see com.zaltero.gsdk.pdf.form.PDFFormField
 */
public class PDFFormFiller {


    //com.zaltero.gsdk.pdf.form.PDFFormFiller.showHighlight//
	protected native int Na_showHighlight(long handle, boolean isShow);

    //com.zaltero.gsdk.pdf.form.PDFFormFiller.setHighlightColor//
	protected native int Na_setHighlightColor(long handle, int color, long page);
    
    //com.zaltero.gsdk.pdf.form.PDFFormFiller.setActionHandler//
    protected static native int Na_setActionHandler(long handle, FormActionHandler handler);
}
