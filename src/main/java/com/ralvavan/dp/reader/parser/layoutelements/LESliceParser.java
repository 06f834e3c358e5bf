/*
 * Builds a slice description from SAX events. getLayoutElementDescription creates it lazily with
 * an id from the document. startElement fills it from the "slice" element's imageCount and from a
 * "fileSource" element's attributes.
 */
package com.ralvavan.dp.reader.parser.layoutelements;

import com.ralvavan.dp.reader.model.AVEDocument;
import com.ralvavan.dp.reader.model.Constants;
import com.ralvavan.dp.reader.model.layoutelements.LESliceDescription;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Parses a "slice": a count of images and the list file (fileSource) that names them.
 */
public class LESliceParser extends LEParser<LESliceDescription>
{
    public LESliceParser(AVEDocument aveDocument)
    {
        super(aveDocument);
    }

    @Override
    public LESliceDescription getLayoutElementDescription()
    {
        // The description is created on the first request and the same object is returned on later
        // calls; startElement writes to the field without a null check.
        if (_layoutElementDescription == null)
        {
            _layoutElementDescription = new LESliceDescription();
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
        // The base handler runs before this element's own attributes are read.
        super.startElement(uri, localName, qName, attributes);

        if (localName.contentEquals("slice"))
        {
            // The imageCount text goes through Constants.parseInt with 0 as the fallback argument.
            _layoutElementDescription.setImageCount(Constants.parseInt(attributes.getValue("imageCount"), 0));
        }
        else if (localName.contentEquals("fileSource") && _actionParser == null)
        {
            // A fileSource sets the image list only while _actionParser is null.
            _layoutElementDescription.setImagesList(parserFileSource(attributes));
        }
    }
}
