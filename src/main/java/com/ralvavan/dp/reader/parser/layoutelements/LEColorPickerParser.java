/*
 * Builds the description of a color picker element from SAX events. The base parser's startElement
 * runs first for every element. Then the root element sets the color channel and the update mode,
 * and a fileSource outside any action block becomes the image. The description is created lazily
 * and given a fresh document unique id.
 */
package com.ralvavan.dp.reader.parser.layoutelements;

import com.ralvavan.dp.reader.model.AVEDocument;
import com.ralvavan.dp.reader.model.Constants;
import com.ralvavan.dp.reader.model.layoutelements.LEColorPickerDescription;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Parses a "colorPicker": the image the color is picked in (fileSource), the color channel it
 * sets and whether the color follows the finger.
 */
public class LEColorPickerParser extends LEParser<LEColorPickerDescription>
{
    public LEColorPickerParser(AVEDocument aveDocument)
    {
        super(aveDocument);
    }

    @Override
    public LEColorPickerDescription getLayoutElementDescription()
    {
        // Created only on the first request, so every later call returns the same description and
        // the document hands out a single unique id for it.
        if (_layoutElementDescription == null)
        {
            _layoutElementDescription = new LEColorPickerDescription();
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

        if (localName.contentEquals("colorPicker"))
        {
            // A missing or unreadable colorChannel gives channel 0.
            _layoutElementDescription.setColorChannel(Constants.parseInt(attributes.getValue("colorChannel"), 0));
            _layoutElementDescription.setContinuouslyUpdated(Constants.parseBoolean(attributes.getValue("continuouslyUpdated")));
        }
        else if (localName.contentEquals("fileSource") && _actionParser == null)
        {
            // While an action parser is active, a fileSource belongs to an action, not to the
            // picker image.
            _layoutElementDescription.setImage(parserFileSource(attributes));
        }
    }
}
