package com.zaltero.gsdk.pdf.pageobjects;

/**
 * <p> <code>PageObjects</code> is a manager for handling PageObject.
 * A manager manages a group of PageObject.
 * @see PathObject
 * @see ImageObject
 * @see PageObject
 */ 
public class PageObjects
{
	 //com.zaltero.gsdk.pdf.pageobjects.PageObjects.countObjects//
	 protected native int Na_countObjects(long handle, long doc_handle, int filter, /*out*/Integer count);
	 
	 //com.zaltero.gsdk.pdf.pageobjects.PageObjects.getObject//
	 protected native int Na_getObject(long handle, long doc_handle, int index, int filter, /*out*/Long object);
	 
	 //com.zaltero.gsdk.pdf.pageobjects.PageObjects.insertObject//
	 protected native int Na_insertObject(long handle, long doc_handle, int index, int type, long page_object);
     
	 //com.zaltero.gsdk.pdf.pageobjects.PageObjects.getType//
	 protected native int Na_getType(long handle, long doc_handle, /*out*/Integer type);
	 				  
	 //com.zaltero.gsdk.pdf.pageobjects.PageObjects.generateContents//
	 protected native int Na_generateContents(long handle, long doc_handle);
}
