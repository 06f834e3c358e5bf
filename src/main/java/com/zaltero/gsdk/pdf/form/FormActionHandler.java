package com.zaltero.gsdk.pdf.form;

/**
 * <p>Class <code>FormActionHandler</code> is a callback for <code>PDFForm</code> to
 * communicate with the <code>PDFFormFiller</code> during the interactive form filling.
 * @see com.zaltero.gsdk.pdf.form.PDFFormFiller
 * @see com.zaltero.gsdk.pdf.form.PDFForm
 * @see com.zaltero.gsdk.pdf.form.PDFFormControl
 * @see com.zaltero.gsdk.pdf.form.PDFFormField
 */
public abstract class FormActionHandler
{
}
