/*
 * Parses a gallery XML file into an AVEGallery with SAX, handing subtrees to helper parsers. A
 * layout element opens an AVEGalleryDescriptionParser built for the folder in its folder
 * attribute, a sort element opens an AVEGallerySortParser, and an image element outside those
 * opens an LEImageParser; each receives the following events, and once it reports done at its own
 * closing tag its result is stored on the gallery. The gallery object is created when the document
 * starts. The handler registers itself as parent of the description and image helpers and offers a
 * fixed 768x1024 page with article and page indexes of 0.
 */
package com.ralvavan.dp.reader.parser.gallery;

import android.util.Log;

import com.ralvavan.dp.reader.model.AVEDocument;
import com.ralvavan.dp.reader.model.Constants;
import com.ralvavan.dp.reader.model.Page;
import com.ralvavan.dp.reader.model.gallery.AVEGallery;
import com.ralvavan.dp.reader.parser.layoutelements.LEImageParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class AVEGalleryParser extends DefaultHandler {

    /**
     * Created in startDocument, so each parse starts from a new gallery; parseDocument returns it
     * even when parsing stops early.
     */
    protected AVEGallery _aveGallery;
    protected String _documentPath;

    // layout
    private boolean _descriptionIsParse = false;
    /**
     * Set between a layout start and the layout end at which this helper reports done; while set,
     * every element start goes to it.
     */
    private AVEGalleryDescriptionParser _descriptionParser;

    // Sort
    private AVEGallerySortParser _sortParser;
    /**
     * The sort helper stays referenced after it finishes; only this flag controls forwarding to
     * it.
     */
    private boolean _sortParse = false;

    // Image
    private boolean _imageIsParse = false;
    private LEImageParser _layoutElementImageParser;

    private AVEDocument _document;

    private Page _currentPage;

    private String _documentXMLPath;

    public AVEGalleryParser(AVEDocument document, String documentPath, String documentXMLPath) {
        super();
        this._document = document;
        // One page with a fixed 768 by 1024 size, created per parser and returned by
        // getCurrentPage.
        this._currentPage = new Page();
        this._currentPage.setSize(new Constants.Size(768.0, 1024.0));
        this._documentPath = documentPath;
        this._documentXMLPath = documentXMLPath;
    }

    /**
     * Methode permettant de parser le fichier
     * 
     * @return la galerie parsée, ou null si le fichier est introuvable
     */
    public AVEGallery parseDocument() {

        AVEGallery result = null;

        InputStream inputStream = null;
        try {
            // When the file is missing, the error is logged and null is returned without parsing.
            inputStream = new FileInputStream(_documentXMLPath);
            result = parseDocument(inputStream);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Log.e("AVEDocumentParser", "FileNotFoundException : " + _documentXMLPath);
        }

        return result;
    }

    /**
     * Methode permettant de parser le fichier
     * 
     * @param inputStream
     *            {@link InputStream}
     * @return la galerie parsée
     */
    private AVEGallery parseDocument(InputStream inputStream) {

        SAXParserFactory spf = SAXParserFactory.newInstance();
        try {
            // The feature settings have their own try so a parser lacking them still parses.
            try {
                // Disable external entity resolution
                spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
                spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (Exception e) {
                // feature not supported by this parser
            }
            SAXParser saxParser = spf.newSAXParser();
            saxParser.parse(inputStream, this);
        } catch (Exception e) {
            Log.e("AVEDocumentParser", "Parse error : " + e.toString());
            e.printStackTrace();
        }
        // Parse errors are logged and swallowed, so this may be a partly filled gallery, or null
        // if parsing failed before startDocument.
        return _aveGallery;
    }

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
        this._aveGallery = new AVEGallery(_documentXMLPath);
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        super.startElement(uri, localName, qName, attributes);

        // The image helper is fed outside the if-else chain below, so an open image subtree gets
        // every start event in addition to what the chain does.
        if (_imageIsParse) {
            _layoutElementImageParser.startElement(uri, localName, qName, attributes);
        }
        // While a layout or sort subtree is open its helper takes each start event and no new
        // helper is created, so an image inside them is left to that helper.
        if (_descriptionIsParse) {
            _descriptionParser.startElement(uri, localName, qName, attributes);
        } else if (_sortParse) {
            _sortParser.startElement(uri, localName, qName, attributes);
        } else if (localName.contentEquals("layout")) {

            if (!_descriptionIsParse) {
                _descriptionIsParse = true;
                // The layout start itself is not forwarded; the description helper only sees its
                // children and is built for documentPath joined with the folder attribute.
                _descriptionParser = new AVEGalleryDescriptionParser(_documentPath + File.separator + attributes.getValue("folder"));
                _descriptionParser.setParentParser(this);
            }

        } else if (localName.contentEquals("sort")) {

            if (!_sortParse) {
                _sortParse = true;
                _sortParser = new AVEGallerySortParser();
                // Unlike the layout helper, the sort and image helpers receive their own start
                // tag.
                _sortParser.startElement(uri, localName, qName, attributes);
            }

        } else if (localName.contentEquals("image") && !_imageIsParse) {
            _imageIsParse = true;
            _layoutElementImageParser = new LEImageParser(_document);
            _layoutElementImageParser.setParentParser(this);
            _layoutElementImageParser.startElement(uri, localName, qName, attributes);
        }
    }

    /**
     * The gallery is handled as a single page, so both index getters return 0.
     */
    public int getCurrentArticleIndex() {
        return 0;
    }

    public int getCurrentPageInArticleIndex() {
        return 0;
    }

    public Page getCurrentPage() {
        return _currentPage;
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        super.endElement(uri, localName, qName);
        // End events go to every active helper independently, before the closing tag is checked
        // below.
        if (_imageIsParse) {
            _layoutElementImageParser.endElement(uri, localName, qName);
        }
        if (_descriptionIsParse) {
            _descriptionParser.endElement(uri, localName, qName);
        }
        if (_sortParse) {
            _sortParser.endElement(uri, localName, qName);
        }

        // A helper's result is stored only at an element of its own name and only after it reports
        // done.
        if (localName.contentEquals("layout") && _descriptionParser != null && _descriptionParser.isDone()) {
            _aveGallery.setGalleryDescription(_descriptionParser.getGalleryDescription());
            _descriptionParser = null;
            _descriptionIsParse=false;
        }
        // Only the flag is cleared here; the finished helper stays until a later sort start
        // replaces it.
        if (localName.contentEquals("sort") && _sortParser != null && _sortParser.isDone()) {
            _sortParse = false;
            _aveGallery.addSort(_sortParser.getGallerySort());
        }
        if (localName.contentEquals("image") && _layoutElementImageParser != null && _layoutElementImageParser.isDone()) {
            _aveGallery.addImageDescription(_layoutElementImageParser.getLayoutElementDescription());
            _layoutElementImageParser = null;
            _imageIsParse = false;
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        // Only the image helper receives character data; the description and sort helpers get none
        // from here.
        super.characters(ch, start, length);

        if (_imageIsParse) {
            _layoutElementImageParser.characters(ch, start, length);
        }
    }
}
