package com.mirivio.android.util;

import android.text.TextUtils;

import com.mirivio.android.Application;
import com.mirivio.android.content.Anchor;
import com.mirivio.android.content.EPubItem;
import com.mirivio.android.content.Volume;
import com.mirivio.android.reading.EPubDecryptKeysStringStorableHashmap;
import com.mirivio.android.reading.EPubParsingException;

import java.io.File;
import java.io.IOException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class NavigationDocumentHandler extends DefaultHandler {
	
	private StringBuffer bodyText;
	
	private boolean inTOC;
	private int currentLevel;
	private int navOrder;
	private String currentAnchorPath;
	private String parentPath;
	private EPubDecryptKeysStringStorableHashmap ePubItems;
	private boolean isEmpty = true;
    private boolean useFirstNonEmptyTable;
	
	/**
	 * Throws EPubParsingException for a null book or invalid EPub level. The book's item map is
	 * created if missing and then reused, so this parse updates it in place.
	 */
	public NavigationDocumentHandler(Volume book, String parentPath){
		if (book == null || !Application.getAppComponent().epubUtil().isValidEPubLevel(book.getEPubInfo().getCurrentEPubLevel())) {
			throw new EPubParsingException("EPubLevel invalid or not set");
		}
		
		ePubItems = book.getEPubInfo().getEPubItems();
		if(ePubItems == null){
			ePubItems = new EPubDecryptKeysStringStorableHashmap(book.getId());
			book.getEPubInfo().setEPubItems(ePubItems);
		}
		
		// Every item is first hidden from the TOC, so only entries found in this document end up
		// shown.
		for(String key : ePubItems.keySet()) {
		    ePubItems.get(key).setShowInTOC(false);
		}
		
		this.parentPath = parentPath;
		inTOC = false;
		currentLevel = 0;
		navOrder = 0;
		bodyText = new StringBuffer();
	}
	
	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		if(!inTOC) {
		    bodyText.setLength(0); // clear the buffer since we don't need to track any text we find other than that which is part of our TOC
		}
		if(localName.equals("nav")){
		    String epubType = attributes.getValue("epub:type");
		    // Only the nav marked epub:type="toc" is read. When useFirstNonEmptyTable is set, any
		    // nav is also read until an entry has resolved to an item.
		    if((!TextUtils.isEmpty(epubType) && epubType.equals("toc")) ||
		            (isEmpty && useFirstNonEmptyTable)) {
			    inTOC = true;
			} else {
			    inTOC = false;
			}
		}else if(inTOC && localName.equals("a")){
			// Only the last href seen inside the current li is used for the item.
			currentAnchorPath = attributes.getValue("href");
		}else if(inTOC && localName.equals("li")){
			//first finish current item
			finishCurrentItem();

            //next add our level and order data for new item that we are just starting to see
			currentLevel++;
			++navOrder;
			bodyText.setLength(0); // clear the buffer since we will be storing text at another nesting level

		}
		
	}
	
	@Override
	public void characters(char[] ch, int start, int length) {
		if(inTOC){
			bodyText.append(ch, start, length);
		}
	}
	
	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		super.endElement(uri, localName, qName);
		if(inTOC && localName.equals("li")){
			finishCurrentItem();
			currentLevel--;
		}
	}

    /**
     * Finishes parsing the current list item in a table of contents
     *
     * Since we can parse multiple list items from a single file, we want to be able to process whatever is in the
     * current file when we get to the next element.
     *
     * We also use this method when we hit a closing </li> tag in the TOC to make sure we process whatever we had
     * most recently parsed in that file.
     */
	private void finishCurrentItem() {
		if(currentAnchorPath != null){
            boolean isAnchor = currentAnchorPath.contains("#");
            String anchorValue = null;
            if(isAnchor){
                String[] pathAndAnchor = currentAnchorPath.split("#", -1);

                currentAnchorPath = pathAndAnchor[0];
                anchorValue = pathAndAnchor[1];
            }
			// The href is resolved against parentPath. Any text after a second '#' is dropped by
			// the split.
			String path = Application.getAppComponent().epubUtil().normalizeAbsolutePath(parentPath + currentAnchorPath);
			boolean isLockedChapter = Application.getAppComponent().epubUtil().isChapterLocked(path);
			if (isLockedChapter) {
				// If this is a locked chapter then we add the nav order to the path so that it does not
				// step on an existing item in our epub items list.
				path = path + "-nav" + navOrder;
			}
			
			EPubItem item = ePubItems.get(path);
			//if epubitem couldnt be found, try and resolve path to relative vs absolute path and check
			if(item == null) {
			    // The canonical path retry can fail on I/O; the error is ignored and the entry is
			    // then skipped unless the chapter is locked.
			    try {
			        File f = new File(path);
			        item = ePubItems.get(f.getCanonicalPath());
			    }catch(IOException e){}
			}

			if (item == null && isLockedChapter) {
				item = new EPubItem();
				item.setFullPath(path);
				item.setIsChapter(true);
				ePubItems.put(item.getKey(), item);
			}
			
			if(item != null){
				isEmpty = false;
			    if(isAnchor){
					Anchor anchor = new Anchor();
					anchor.setValue(anchorValue);
					anchor.setTitle(bodyText.toString().trim());
					anchor.setLevel(currentLevel);
                    anchor.setNavOrder(navOrder);
					anchor.setShowInTOC(true);
					item.addAnchor(anchor);
					item.setIsChapter(true);
					item.setShowInTOC(true);
					// A negative nav order means unset. Otherwise the chapter keeps the smallest
					// order among its anchors, so it sorts at its first TOC entry.
					if (item.getNavOrder() < 0) {
						item.setNavOrder(navOrder);
					} else {
						item.setNavOrder(Math.min(item.getNavOrder(), navOrder));
					}
				}else{
					item.setTitle(bodyText.toString().trim());
	     			item.setLevel(currentLevel);
					item.setNavOrder(navOrder);
					item.setShowInTOC(true);
				}
			}
		}
		// Clearing the href stops the same item from being processed again at the matching li end.
		currentAnchorPath = null;
	}

	/**
	 * True once at least one TOC entry resolved to an EPub item.
	 */
	public boolean hasValidToc(){
		//return false if nothing was found
		return !isEmpty;
	}

    public void setUseFirstNonEmptyTable(boolean useFirstNonEmptyTable) {
        this.useFirstNonEmptyTable = useFirstNonEmptyTable;
    }
	
}
