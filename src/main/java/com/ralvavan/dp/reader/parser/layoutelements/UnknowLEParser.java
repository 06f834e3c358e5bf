package com.ralvavan.dp.reader.parser.layoutelements;

import android.util.Log;

import com.ralvavan.dp.reader.model.AVEDocument;
import com.ralvavan.dp.reader.model.LayoutElementDescription;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Parser of an element the reader does not know: it keeps its common attributes (frame, id,
 * actions) in a plain description, which the layout shows as a default element.
 */
public class UnknowLEParser extends LEParser<LayoutElementDescription>
{
    public UnknowLEParser(AVEDocument aveDocument)
    {
        super(aveDocument);
    }

    @Override
    public LayoutElementDescription getLayoutElementDescription()
    {
        if (_layoutElementDescription == null)
        {
            _layoutElementDescription = new LayoutElementDescription();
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
        if (_elementsInc == 0)
        {
            Log.w("UnknowLEParser", "Unknown layout element : " + localName);
        }
        super.startElement(uri, localName, qName, attributes);
    }
}
