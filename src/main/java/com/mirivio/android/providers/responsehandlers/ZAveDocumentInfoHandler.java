/*
 * Copies title, author, publisher and cover text from a document-info XML into a Content object. A
 * start tag sets a flag, and the next doCharacters call writes that field and clears the flag.
 */
package com.mirivio.android.providers.responsehandlers;

import com.mirivio.android.content.Content;
import com.mirivio.android.util.StringUtil;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ZAveDocumentInfoHandler extends BaseResponseHandler {
	private Content content;
	private String parentPath;

	private boolean inTitle = false;
	private boolean inAuthor = false;
	private boolean inPublisher = false;
	private boolean inCover = false;
	
	public ZAveDocumentInfoHandler(Content content) {
		// With no parent path, the cover text is used as the image id unchanged.
		this(content, "");
	}
	
	public ZAveDocumentInfoHandler(Content content, String parentPath) {
		this.content = content;
		this.parentPath = parentPath;
	}
	
	@Override
	protected void doStartElement(String namespaceURI, String localName, String name, Attributes atts) throws SAXException {
		super.doStartElement(namespaceURI, localName, name, atts);

		if (localName.equals("title")) {
			inTitle = true;
		} else if (localName.equals("author")) {
			inAuthor = true;
		} else if (localName.equals("publisher")) {
			inPublisher = true;
		} else if (localName.equals("cover")) {
			inCover = true;
		}
	}	
	
	@Override
	protected void doCharacters() {
		super.doCharacters();
		
		if (inTitle) {
			content.setTitle(characters.toString());
			inTitle = false;
		} else if (inAuthor) {
			String author = characters.toString().trim();
			content.setAuthor(author);
			// The inverted form is built from the already trimmed author and then trimmed again.
			content.setInvertedAuthor(StringUtil.INSTANCE.invertName(author).trim());
			inAuthor = false;
		} else if (inPublisher) {
			content.setPublisher(characters.toString());
			inPublisher = false;
		} else if (inCover) {
			// Example: parentPath "OEBPS/" and cover "img/c.jpg" give the image id
			// "OEBPS/img/c.jpg".
			content.setImageId(parentPath + characters.toString());
			inCover = false;
		}
	}
}
