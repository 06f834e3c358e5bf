/*
 * Scans an XHTML chapter with SAX to tell whether it holds only a single image. It throws
 * TerminationSAXException to stop parsing as soon as the answer is settled, or when a div with a
 * specific id appears.
 */
package com.mirivio.android.providers.responsehandlers;

import android.text.TextUtils;

import com.mirivio.android.util.TerminationSAXException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ReflowableChapterHandler extends DefaultHandler {
	private boolean hasText = false;
	private boolean inBody;
	private int imageCount = 0;
	private StringBuilder bodyText = new StringBuilder();
	
	@Override
	public void startElement(String uri, String name, String qName, Attributes atts) throws SAXException {
		bodyText.setLength(0);
		
		if(name.equals("body")) {
			this.inBody = true;
		} else if(name.equals("div")) {
			String divId = atts.getValue("id");
			if (divId!= null && divId.equals("koboEndOfBookButton")) {
				throw new TerminationSAXException();
			}
		} else if(name.equals("svg") || name.equals("img")) {
			imageCount ++;
			// A second svg or img already rules out a single-image chapter, so parsing ends with
			// imageCount at 2.
			if(imageCount > 1) {
				throw new TerminationSAXException();
			}
		}
	}
	
	@Override
	public void endElement(String uri, String name, String qName)
	throws SAXException{    	
		if(this.inBody) {
			// any non-blank text inside the body stops parsing
			hasText = !TextUtils.isEmpty(bodyText.toString().trim());
			
			if(hasText){
				throw new TerminationSAXException();
			}
		}
	}
	
	public boolean isImageInXHTML() {
		// True only for exactly one image and no non-blank text seen inside the body.
		return imageCount == 1 && !hasText;
	}
	
	@Override
	public void characters (char ch[], int start, int length) {
		bodyText.append(ch, start, length);
	}	
}
