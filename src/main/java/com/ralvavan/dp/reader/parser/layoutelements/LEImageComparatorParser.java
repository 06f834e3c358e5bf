/*
 * Builds an LEImageComparatorDescription from SAX events. The imageComparator tag sets the
 * full-screen and caption options, and each image tag becomes an Image whose fileSource and
 * thumbSource children give its picture and thumbnail. The comparatorBefore and comparatorAfter
 * flags record which wrapper is open. When an image closes, it goes to the before list or the
 * after list accordingly.
 */
package com.ralvavan.dp.reader.parser.layoutelements;

import com.ralvavan.dp.reader.model.AVEDocument;
import com.ralvavan.dp.reader.model.Constants;
import com.ralvavan.dp.reader.model.layoutelements.LEImageComparatorDescription;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * {@link LEParser} for {@link LEImageComparatorDescription}.
 */
public class LEImageComparatorParser
    extends LEParser<LEImageComparatorDescription>
{
    /** Markers to know which element is being parsed in the DPS. */
    private boolean _parseComparatorBefore = false;
    /**
     * Each flag is set by its start tag and cleared by its end tag; if both were set, endElement
     * would file an image as before.
     */
    private boolean _parseComparatorAfter = false;

    /** The {@link LEImageComparatorDescription.Image} being parsed. */
    private LEImageComparatorDescription.Image _currentImage;

    public LEImageComparatorParser(AVEDocument aveDocument)
    {
        super(aveDocument);
    }

    @Override
    public LEImageComparatorDescription getLayoutElementDescription()
    {
        // Created lazily with a fresh unique ID; startElement and endElement use the field
        // directly.
        if (_layoutElementDescription == null)
        {
            _layoutElementDescription = new LEImageComparatorDescription();
            _layoutElementDescription.setUniqueID(_aveDocument.createUniqueId());
        }
        return _layoutElementDescription;
    }

    @Override
    public boolean isParsingChildLayoutElement()
    {
        return false;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
    {
        super.startElement(uri, localName, qName, attributes);

        if (localName.contentEquals("imageComparator"))
        {
            _layoutElementDescription.setFullScreenable(Constants.parseBoolean(attributes.getValue("fullScreen"), false));
            _layoutElementDescription.setCaptionShown(Constants.parseBoolean(attributes.getValue("showLabels"), false));
            // Caption texts are stored as given and are null when the attribute is absent.
            _layoutElementDescription.setBeforeCaption(attributes.getValue("beforeText"));
            _layoutElementDescription.setAfterCaption(attributes.getValue("afterText"));
        }
        else if (localName.contentEquals("comparatorBefore"))
        {
            _parseComparatorBefore = true;
        }
        else if (localName.contentEquals("comparatorAfter"))
        {
            _parseComparatorAfter = true;
        }
        else if (localName.contentEquals("image"))
        {
            // A new Image replaces any previous one that has not yet closed.
            _currentImage = _layoutElementDescription.new Image();
        }
        else if (localName.contentEquals("fileSource"))
        {
            // A fileSource or thumbSource outside an image tag is ignored.
            if (_currentImage != null)
            {
                _currentImage.setImage(parserFileSource(attributes));
            }
        }
        else if (localName.contentEquals("thumbSource"))
        {
            if (_currentImage != null)
            {
                _currentImage.setThumbnail(parserFileSource(attributes));
            }
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException
    {
        super.endElement(uri, localName, qName);

        if (localName.contentEquals("comparatorBefore"))
        {
            _parseComparatorBefore = false;
        }
        else if (localName.contentEquals("comparatorAfter"))
        {
            _parseComparatorAfter = false;
        }
        else if (localName.equals("image"))
        {
            // Before is tested first; an image outside both wrappers is dropped when _currentImage
            // is reset.
            if (_parseComparatorBefore)
            {
                _layoutElementDescription.addBeforeImage(_currentImage);
            }
            else if (_parseComparatorAfter)
            {
                _layoutElementDescription.addAfterImage(_currentImage);
            }
            _currentImage = null;
        }
    }
}
