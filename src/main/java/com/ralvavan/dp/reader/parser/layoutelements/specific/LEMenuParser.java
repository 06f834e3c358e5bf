/*
 * Builds a menu description. The description is created lazily with an id from the document, and
 * its type comes from the "menubayard" element's type attribute. parseType is static and is also
 * called by the definition parser, so a change to it affects both element kinds.
 */
package com.ralvavan.dp.reader.parser.layoutelements.specific;

import com.ralvavan.dp.reader.model.AVEDocument;
import com.ralvavan.dp.reader.model.layoutelements.specific.BayardType;
import com.ralvavan.dp.reader.model.layoutelements.specific.LEMenuDescription;
import com.ralvavan.dp.reader.parser.layoutelements.LEParser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Parses a "menubayard": a menu button whose look follows its type ("JL" or the default one).
 */
public class LEMenuParser extends LEParser<LEMenuDescription>
{
    public LEMenuParser(AVEDocument aveDocument)
    {
        super(aveDocument);
    }

    @Override
    public LEMenuDescription getLayoutElementDescription()
    {
        // The description is created once, and later calls return the same object.
        if (_layoutElementDescription == null)
        {
            _layoutElementDescription = new LEMenuDescription();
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

        // Other elements are handled by the base class only.
        if (localName.contentEquals("menubayard"))
        {
            _layoutElementDescription.setType(parseType(attributes.getValue("type")));
        }
    }

    /**
     * "JL" (in any case) is the JL type, anything else the default one.
     */
    public static BayardType parseType(String type)
    {
        // Putting the literal first makes a missing (null) type give DEFAULT instead of throwing.
        // For example, "jl" gives JL, while "JLX" or null gives DEFAULT.
        return "JL".equalsIgnoreCase(type) ? BayardType.JL : BayardType.DEFAULT;
    }
}
