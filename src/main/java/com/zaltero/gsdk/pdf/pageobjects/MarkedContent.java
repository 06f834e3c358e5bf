package com.zaltero.gsdk.pdf.pageobjects;

/**
 * <p> Class <code>MarkedContent</code> is a wrap for a content group in PDF page.
 * It represents the abstraction of so-called "marked content" in PDF specification.
 * It can be obtained from a <code>PageObject</code>.
 * <p>
 * <code>MarkedContent</code> uses name as identifier. For example: "Name": "OC".
 * <p>
 * @see PageObject
 * @see PageObjects
 */ 
public class MarkedContent
{
	 //com.zaltero.gsdk.pdf.pageobjects.MarkedContent.countItems//
	 protected native int Na_countItems(long handle, long doc_handle, /*out*/Integer count);
	
	 //com.zaltero.gsdk.pdf.pageobjects.MarkedContent.getItemParam//
	 protected native int Na_getItemParam(long handle, long doc_handle, String name, /*out*/Integer type, /*out*/Long val);
	 
	 //com.zaltero.gsdk.pdf.pageobjects.MarkedContent.getTagName//
	 protected native String Na_getTagName(long handle, long doc_handle, int idx, /*out*/Integer len);
	 
	 //com.zaltero.gsdk.pdf.pageobjects.MarkedContent.addItem//
	 protected native int Na_addItem(long handle, long doc_handle, String tag, int type, long val);
	 				   
	 //com.zaltero.gsdk.pdf.pageobjects.MarkedContent.deleteItem(delete a key-value pair)//
	 protected native int Na_deleteItem(long handle, long doc_handle, String key);

	 //com.zaltero.gsdk.pdf.pageobjects.MarkedContent.hasTag//
	 protected native boolean Na_hasTag(long handle, long doc_handle, String tag, /*out*/Integer errorCode);
}
