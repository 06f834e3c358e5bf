/*
 * Reads an EPUB NCX table of contents through SAX callbacks and merges its navigation points into
 * the item map of a volume whose OPF was parsed first. Each navPoint start pushes a new chapter
 * item onto a stack that mirrors nesting and also records it in document order. Content paths and
 * text go to the innermost open item. endDocument numbers the recorded items and copies path,
 * title and order into the volume's map, adding any item the map lacks.
 */
package com.mirivio.android.providers.responsehandlers;

import android.text.TextUtils;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.content.EPubItem;
import com.mirivio.android.content.Volume;
import com.mirivio.android.reading.EPubDecryptKeysStringStorableHashmap;
import com.mirivio.android.reading.EPubParsingException;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class NCXHandler extends DefaultHandler {
	private Volume volume;	
	private StringBuffer bodyText;
	private String ncxParentPath;
	/**
	 * Every navPoint in document order, nested ones included; its index plus one becomes its NCX
	 * order.
	 */
	private List<EPubItem> items = new ArrayList<EPubItem>();
	/**
	 * Open navPoints, innermost on top; text outside any navPoint, such as the document title,
	 * finds it empty and is dropped.
	 */
	private Stack<EPubItem> itemStack = new Stack<EPubItem>();
	public NCXHandler(Volume extractedVolume, String location){
		if(extractedVolume == null || extractedVolume.getEPubInfo().getEPubItems() == null){
			throw new EPubParsingException("No entries in epub object. OPF file must be parsed first.");
		}
		volume = extractedVolume; 		
		ncxParentPath = location;
		bodyText = new StringBuffer();
	}
    @Override
    public void characters (char[] ch, int start, int length){
    	bodyText.append(ch, start, length);
    }
    @Override
    public void endElement (String uri, String name, String qName)
    throws SAXException{    	
    	if(name.equals("text") && !itemStack.isEmpty() && bodyText.toString().length() > 0)
    		//title
    		itemStack.peek().setTitle(bodyText.toString().trim());
    	if(name.equals("navPoint")){
    		itemStack.pop();
    	}
    }    
    public void startElement(String uri, String localName, String name, Attributes atts) throws SAXException { 
    	// Clearing here means endElement sees only the text written after the most recent start
    	// tag.
    	bodyText.setLength(0);
    	if(localName.equals("content")){
    		if (itemStack.isEmpty()) {
				//nothing on the stack, so we can't tag this chapter
			} else {
				String fullPath = null;
				try {
					// The src is anchor-stripped and URL-decoded as UTF-8, then made absolute
					// below by prefixing the NCX location and normalizing.
					fullPath = URLDecoder.decode(Application.getAppComponent().epubUtil().stripAnchor(atts.getValue("src")), "UTF-8");
				} catch (UnsupportedEncodingException e) {
					Log.e(this.getClass().getName(), "Unable to decode full path", e);
				}
				itemStack.peek().setFullPath(Application.getAppComponent().epubUtil().normalizeAbsolutePath(ncxParentPath + fullPath));
			}			
    	}   	
    	if(localName.equals("navPoint")){
    		EPubItem epubitem = new EPubItem();
    		epubitem.setIsChapter(true);
     		itemStack.push(epubitem);
     		items.add(epubitem);
    	}
    }    
    public void endDocument () throws SAXException{
    	EPubDecryptKeysStringStorableHashmap vEPubItems = volume.getEPubInfo().getEPubItems();
      	int i = items.size() - 1;
      	while(i >= 0){
      		EPubItem epubitem = items.get(i);
      		// Orders are one-based: with three navPoints the loop, starting from the last, sets 3,
      		// then 2, then 1.
      		epubitem.setNcxOrder(i + 1);
      		String fullPath = epubitem.getFullPath();
      		// locked chapters get the NCX order appended to keep their keys distinct
      		if(Application.getAppComponent().epubUtil().isChapterLocked(epubitem.getDecodedFullPath())) {
      			epubitem.setFullPath(fullPath + epubitem.getNcxOrder());
      		}
      		// Walking backwards means that when two items share a key, the one earlier in the
      		// document is merged last, so its order and path end up on the map entry.
      		if (vEPubItems.containsKey(epubitem.getKey()))
			{
				EPubItem vEPubItem = vEPubItems.get(epubitem.getKey());
				vEPubItem.setFullPath(epubitem.getFullPath());	
				if(!TextUtils.isEmpty(epubitem.getTitle()))
					vEPubItem.setTitle(epubitem.getTitle().trim());
				vEPubItem.setNcxOrder(epubitem.getNcxOrder());
				vEPubItem.setIsChapter(true);
			}
			else
			{
				vEPubItems.put(epubitem.getKey(), epubitem);
			}
      		i--;
		}
      	
      	volume.getEPubInfo().setEPubItems(vEPubItems);
    }
}
