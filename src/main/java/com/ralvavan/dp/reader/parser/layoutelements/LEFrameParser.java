/*
 * Builds the description of a frame element, a solid color or gradient fill, from the attributes
 * of its root element once the base parser has handled the event. Each color attribute is read
 * from RGBA text into an Android color int, and an absent color is kept as 0. The colors list is
 * stored as raw text.
 */
package com.ralvavan.dp.reader.parser.layoutelements;

import android.graphics.Color;

import com.ralvavan.dp.reader.model.AVEDocument;
import com.ralvavan.dp.reader.model.Constants;
import com.ralvavan.dp.reader.model.layoutelements.LEFrameDescription;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Parses a "frame": a plain color (color) or a gradient (color1, color2, gradientDirection, or a
 * colors list), all colors in RGBA.
 */
public class LEFrameParser extends LEParser<LEFrameDescription>
{
    public LEFrameParser(AVEDocument aveDocument)
    {
        super(aveDocument);
    }

    @Override
    public LEFrameDescription getLayoutElementDescription()
    {
        if (_layoutElementDescription == null)
        {
            _layoutElementDescription = new LEFrameDescription();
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

        if (localName.contentEquals("frame"))
        {
            // All three colors are read for every frame, so a plain color frame still gets color1
            // and color2, each 0 when absent.
            _layoutElementDescription.setColor(parseColor(attributes.getValue("color")));
            _layoutElementDescription.setColor1(parseColor(attributes.getValue("color1")));
            _layoutElementDescription.setColor2(parseColor(attributes.getValue("color2")));
            // Without gradientDirection the description keeps its own default direction instead of
            // receiving null.
            if (attributes.getValue("gradientDirection") != null)
            {
                _layoutElementDescription.setGradientDirection(attributes.getValue("gradientDirection"));
            }
            // The colors list is passed through unparsed and may be null.
            _layoutElementDescription.setColors(attributes.getValue("colors"));
        }
    }

    /**
     * A missing color is 0 (transparent).
     */
    private static int parseColor(String rgba)
    {
        // The text is reordered from RGBA to ARGB before Color.parseColor reads it; text that
        // Color.parseColor cannot read makes it throw IllegalArgumentException.
        return rgba == null ? 0 : Color.parseColor(Constants.RGBAtoARGB(rgba));
    }
}
