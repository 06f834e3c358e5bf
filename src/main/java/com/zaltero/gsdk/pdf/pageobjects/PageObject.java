package com.zaltero.gsdk.pdf.pageobjects;

import android.graphics.Matrix;

/**
 * <p>Class <code>PageObject</code> is the basic element of PDF page contents, i.e. in a PDF page, 
 * that contains one or more content streams that contain instructions to draw
 * the page.
 * <p> In order to display page images, the contents need to be parsed into
 * lists of PageObject. These objects can be paths, images or texts, depending
 * on the content data.
 * <p> If you modify a PageObject, the page needs to be regenerated. That is to
 * flush and persist the modifications into PDF file by the updated PageObjects.
 * @see ImageObject
 * @see PathObject
 * @see PageObjects
 */

public abstract class PageObject {
	 //com.zaltero.gsdk.pdf.pageobjects.PageObject.getMarkedContent//
	 protected native int Na_getMarkedContent(long handle, long doc_handle, /*out*/Long marked_content);
	 
	 //com.zaltero.gsdk.pdf.pageobjects.PageObject.setColor//
	 protected native int Na_setColor(long handle, long doc_handle, boolean is_fill, long val);
	 				  
	 //com.zaltero.gsdk.pdf.pageobjects.PageObject.release//
	 protected native int Na_release(long handle, long doc_handle);
	 
	 /**
	  * Takes an Android Matrix as the transform for this object.
	  */
	 protected native int Na_setMatrix(long handle, long doc_handle, Matrix matrix);
}
