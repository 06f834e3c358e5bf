/*
 * Base SAX handler that keeps a slash-joined path of the open element names, collects each
 * element's text, and routes error elements to ResponseErrorHandler. For each element,
 * startElement runs doStartElement and then resets the text buffer, and characters appends to that
 * buffer. endElement then runs doCharacters before doEndElement. When the document ends, success
 * is true only if no errors were recorded.
 */
package com.mirivio.android.providers.responsehandlers;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public abstract class BaseResponseHandler extends DefaultHandler {

    private ResponseErrorList errors;
    private boolean inError;

    private boolean success;

    protected StringBuilder characters;

    private StringBuilder path = new StringBuilder();

    public BaseResponseHandler() {
        super();
        errors = new ResponseErrorList();
        success = false;
    }

    public boolean getSuccess() {
        return success;
    }

    public ResponseErrorList getErrors() {
        return errors;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException {
        super.startElement(uri, localName, qName, atts);

        this.doStartElement(uri, localName, qName, atts);

        // The buffer is reset after doStartElement, so a parent's text that comes before a child's
        // start tag is discarded when the child begins.
        characters = new StringBuilder();
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        super.endElement(uri, localName, qName);

        doCharacters();

        this.doEndElement(uri, localName, qName);
    }

    @Override
    public void endDocument() throws SAXException {
        super.endDocument();

        success = !getErrors().hasErrors();
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        super.characters(ch, start, length);

        // SAX may split one text node across several calls, so text is appended; the buffer exists
        // only after the first startElement.
        characters.append(ch, start, length);
    }

    protected void doCharacters() {
        if (inError) {
            ResponseErrorHandler.handleErrorCharacter(characters.toString(), errors);
        }
        // Subclasses receive the path that still includes the element now ending, because
        // doEndElement trims the path afterwards.
        doCharacters(path.toString());
    }

    protected void doCharacters(String path) {
        // Override me
    }

    protected void doStartElement(String uri, String localName, String qName, Attributes atts)
            throws SAXException {
        if (ResponseErrorHandler.isErrorTag(localName)) {
            inError = true;
            ResponseErrorHandler.handleErrorStartElement(uri, localName, qName, atts, errors);
        }
        path.append ("/" + localName);
    }

    protected void doEndElement(String uri, String localName, String qName)
            throws SAXException {
        if (ResponseErrorHandler.isErrorTag(localName)) {
            ResponseErrorHandler.handleErrorEndElement(uri, localName, qName, errors);
            inError = false;
        }
        // The path is trimmed from the last occurrence of this name. Example: closing c on /a/b/c
        // leaves /a/b, and a name not found leaves the path unchanged.
        int startToRemove = path.lastIndexOf("/" + localName);
        if (startToRemove != -1) {
            path.delete(startToRemove, path.length());
        }
    }

}
