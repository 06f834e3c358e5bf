package com.ralvavan.dp.reader.parser.layoutelements;

import com.ralvavan.dp.reader.model.AVEDocument;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Parses a "mazePhysics": the same bodies, shapes and collisions as a physics light, under its own
 * root name.
 */
public class LEMazePhysicsParser extends LEPhysicsLightParser
{
    public LEMazePhysicsParser(AVEDocument aveDocument)
    {
        super(aveDocument);
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
    {
        super.startElement(uri, localName.contentEquals("mazePhysics") ? "physicsLight" : localName, qName, attributes);
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException
    {
        super.endElement(uri, localName.contentEquals("mazePhysics") ? "physicsLight" : localName, qName);
    }
}
