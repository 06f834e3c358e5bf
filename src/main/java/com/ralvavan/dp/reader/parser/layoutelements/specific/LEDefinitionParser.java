/*
 * Builds a definition description from SAX events. The "definition" element sets the type, the
 * image flag, the image path and the image position. A "word" or "text" element opens a text
 * capture: _textElement records which one is open, characters appends to _text, and endElement
 * stores the collected text as the word or the definition and then closes the capture. Only one
 * capture is open at a time, because starting one resets both the buffer and the element name.
 */
package com.ralvavan.dp.reader.parser.layoutelements.specific;

import com.ralvavan.dp.reader.model.AVEDocument;
import com.ralvavan.dp.reader.model.Constants;
import com.ralvavan.dp.reader.model.layoutelements.specific.LEDefinitionDescription;
import com.ralvavan.dp.reader.parser.layoutelements.LEParser;

import java.io.File;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Parses a "definition": a word and its definition (the text of "word" and "text" elements), shown
 * with an image (image, imagePosition "top" or "left") when one is given.
 */
public class LEDefinitionParser extends LEParser<LEDefinitionDescription>
{
    /**
     * The buffer is reused by each capture and cleared when a capture starts, so text split over
     * several characters calls builds up in one place.
     */
    private StringBuilder _text = new StringBuilder();

    /**
     * Name of the element whose text is being collected, or null when no capture is open.
     */
    private String _textElement;

    public LEDefinitionParser(AVEDocument aveDocument)
    {
        super(aveDocument);
    }

    @Override
    public LEDefinitionDescription getLayoutElementDescription()
    {
        if (_layoutElementDescription == null)
        {
            _layoutElementDescription = new LEDefinitionDescription();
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

        if (localName.contentEquals("definition"))
        {
            // Uses the menu parser's static type parsing, so "JL" in any case selects the JL type.
            _layoutElementDescription.setType(LEMenuParser.parseType(attributes.getValue("type")));
            String image = attributes.getValue("image");
            // The image is enabled only when an image attribute exists, and imageEnabled is parsed
            // with true as the fallback argument. For example, image="a.png" with no imageEnabled
            // gives true, while imageEnabled="true" with no image gives false.
            _layoutElementDescription.setImageEnabled(image != null && Constants.parseBoolean(attributes.getValue("imageEnabled"), true));
            if (image != null)
            {
                // The image path is relative to the document folder and is joined to it with the
                // platform separator.
                _layoutElementDescription.setImagePath(_aveDocument.getDocumentPath() + File.separator + image);
            }
            // Any imagePosition other than exactly "top", including a missing one, gives LEFT.
            _layoutElementDescription.setImagePosition("top".equals(attributes.getValue("imagePosition")) ? LEDefinitionDescription.ImagePosition.TOP : LEDefinitionDescription.ImagePosition.LEFT);
        }
        else if (localName.contentEquals("word") || localName.contentEquals("text"))
        {
            _textElement = localName;
            _text.setLength(0);
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException
    {
        super.endElement(uri, localName, qName);

        // Only the end of the element that opened the capture stores text; equals with a null
        // _textElement is false, so end tags outside a capture store nothing.
        if (localName.equals(_textElement))
        {
            if (localName.contentEquals("word"))
            {
                _layoutElementDescription.setWord(_text.toString());
            }
            else
            {
                _layoutElementDescription.setDefinition(_text.toString());
            }
            // Clearing the name stops characters from appending until the next word or text start.
            _textElement = null;
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException
    {
        super.characters(ch, start, length);

        if (_textElement != null)
        {
            _text.append(ch, start, length);
        }
    }
}
