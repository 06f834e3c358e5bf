package com.zaltero.gsdk.pdf.form;

import com.zaltero.gsdk.pdf.DefaultAppearance;

/**
 * <p><code>PDFFormField</code> represents a PDF field of any type of field, i.e. you can use this class to
 * manipulate PDF fields of any type. This class mainly wraps Javascript functionality supported only in forms,
 * or having been wrapped in forms, such as get/set submit, text form format, get/set value, etc.
 * @see com.zaltero.gsdk.pdf.form.PDFForm
 * @see com.zaltero.gsdk.pdf.form.PDFFormControl
 * @see com.zaltero.gsdk.pdf.form.PDFFormFiller
 */
public class PDFFormField {

    //com.zaltero.gsdk.pdf.form.PDFFormField.format//
	protected native int Na_format(long handle, String name, /*out*/Boolean value);

    //com.zaltero.gsdk.pdf.form.PDFFormField.validateValue//
	protected native int Na_validateValue(long handle, String name, String value, /*out*/Boolean result);

    //com.zaltero.gsdk.pdf.form.PDFFormField.validateKeyStrokeEvent//
    protected native String Na_validateKeyStrokeEvent(long handle, String name, KeyStrokeEvent event, /*out*/Boolean result, /*out*/Integer len);
    
    //com.zaltero.gsdk.pdf.form.PDFFormField.calculate//
    protected native int Na_calculate(long handle, String name);
    
    //com.zaltero.gsdk.pdf.form.PDFFormField.getMaxLen//
	protected native int Na_getMaxLen(long handle, String name, /*out*/Integer value);
    
    //com.zaltero.gsdk.pdf.form.PDFFormField.setMaxLen//
    protected native int Na_setMaxLen(long handle, String name, int value);
    
    //com.zaltero.gsdk.pdf.form.PDFFormField.getOptions//
    protected native ChoiceOption[] Na_getOptions(long handle, String name, /*out*/Integer errorCode);
    
    //com.zaltero.gsdk.pdf.form.PDFFormField.setOptions//
    protected native int Na_setOptions(long handle, String name, /*in*/ChoiceOption[] options);

    //com.zaltero.gsdk.pdf.form.PDFFormField.getTopVisibleIndex//
	protected native int Na_getTopVisibleIndex(long handle, String name, /*out*/Integer index);
    
    //com.zaltero.gsdk.pdf.form.PDFFormField.setTopVisibleIndex//
    protected native int Na_setTopVisibleIndex(long handle, String name, int index);
    
    //com.zaltero.gsdk.pdf.form.PDFFormField.countControls//
	protected native int Na_countControls(long handle, long page, String name, /*out*/Integer count);
    
    //com.zaltero.gsdk.pdf.form.PDFFormField.getControl//
    protected native int Na_getControl(long handle, long page, String name, int idx, /*out*/Long result);
    
    //com.zaltero.gsdk.pdf.form.PDFFormField.removeControl//
    protected native int Na_removeControl(long handle, String name, long control);

    //com.zaltero.gsdk.pdf.form.PDFFormField.getDefaultAppearance//
	protected native int Na_getDefaultAppearance(long handle, String name, /*out*/DefaultAppearance da);
    
    //com.zaltero.gsdk.pdf.form.PDFFormField.setDefaultAppearance//
    protected native int Na_setDefaultAppearance(long handle, String name, DefaultAppearance da);
    
    //com.zaltero.gsdk.pdf.form.PDFFormField.getAlignment//
	protected native int Na_getAlignment(long handle, String name, /*out*/Integer alignment);
    
    //com.zaltero.gsdk.pdf.form.PDFFormField.setAlignment//
    protected native int Na_setAlignment(long handle, String name, int alignment);

    //com.zaltero.gsdk.pdf.form.PDFFormField.countActions//
	protected native int Na_countActions(long handle, String name, int action, /*out*/Integer action_count);
    
    //com.zaltero.gsdk.pdf.form.PDFFormField.getAction//
    protected native int Na_getAction(long handle, String name, int action, int action_idx, /*out*/Long result/*pdf_action_handle*/);
    
    //com.zaltero.gsdk.pdf.form.PDFFormField.setAction//
    protected native int Na_setAction(long handle, String name, int action_type, int action_idx, long action_handle/*pdf_action_handle*/);
    
    //com.zaltero.gsdk.pdf.form.PDFFormField.insertAction//
    protected native int Na_insertAction(long handle, String name, int action, int action_idx, long action_handle/*pdf_action_handle*/);

    //com.zaltero.gsdk.pdf.form.PDFFormField.removeAction//
    protected native int Na_removeAction(long handle, String name, int action, int action_idx);
    				 
    //com.zaltero.gsdk.pdf.form.PDFFormField.removeAllActions//
    protected native int Na_removeAllActions(long handle, String name, int action);
					 
    //com.zaltero.gsdk.pdf.form.PDFFormField.getType//
	protected native int Na_getType(long handle, String name, /*out*/Integer type);

    //com.zaltero.gsdk.pdf.form.PDFFormField.getFlags//
	protected native int Na_getFlags(long handle, String name, /*out*/Integer flags);
    
    //com.zaltero.gsdk.pdf.form.PDFFormField.setFlags//
    protected native int Na_setFlags(long handle, String name, int flags);

    //com.zaltero.gsdk.pdf.form.PDFFormField.getDefaultValue//
	protected native String Na_getDefaultValue(long handle, String name, /*out*/Integer len);
    
    //com.zaltero.gsdk.pdf.form.PDFFormField.setDefaultValue//
    protected native int Na_setDefaultValue(long handle, String name, String value);
    
    //com.zaltero.gsdk.pdf.form.PDFFormField.getValue//
	protected native String Na_getValue(long handle, String name, /*out*/Integer len);
    
    //com.zaltero.gsdk.pdf.form.PDFFormField.setValue//
    protected native int Na_setValue(long handle, String name, String value);
    
    //com.zaltero.gsdk.pdf.form.PDFFormField.getMappingName//
	protected native String Na_getMappingName(long handle, String name, /*out*/Integer len);
    
    //com.zaltero.gsdk.pdf.form.PDFFormField.setMappingName//
    protected native int Na_setMappingName(long handle, String name, String mappingName);
    
    //com.zaltero.gsdk.pdf.form.PDFFormField.getAlternateName//
	protected native String Na_getAlternateName(long handle, String name, /*out*/Integer len);
    
    //com.zaltero.gsdk.pdf.form.PDFFormField.setAlternateName//
    protected native int Na_setAlternateName(long handle, String name, String alternate_name);

    //Supporting class and containers for PDFFormField//////////////////////////////////////////////
   


    /**
     * <p><code>KeyStrokeEvent</code> represents a key stroke event in PDF field.
     */
    public static class KeyStrokeEvent
    {
    };

    /**
     * <p>Class <code>ChoiceOption</code> represents a choice option in a PDF list box or combo box field.
     */
    public static class ChoiceOption
    {
    };
}
