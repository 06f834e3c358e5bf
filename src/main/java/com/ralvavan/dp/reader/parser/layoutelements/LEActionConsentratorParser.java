/*
 * Builds an action concentrator element and hands its actionLists block to an
 * AveActionListsParser. The element is read by the inherited LEParser logic. When an actionLists
 * start tag appears, a lists parser is created; after the base class, it receives every start, end
 * and character event until it reports done. Its lists are then added to the description.
 * isParsingChildLayoutElement reports true while that block is open.
 */
package com.ralvavan.dp.reader.parser.layoutelements;

import com.ralvavan.dp.reader.model.AVEDocument;
import com.ralvavan.dp.reader.model.layoutelements.LEActionConcentratorDescription;
import com.ralvavan.dp.reader.parser.AveActionListsParser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Parses an "actionConcentrator": its "actionLists" block holds lists of actions by id
 * (actionList elements), which a generic action of the element runs by naming the id.
 */
public class LEActionConsentratorParser extends LEParser<LEActionConcentratorDescription<String>>
{
    /**
     * Non-null only from the actionLists start tag until the end tag that makes the lists parser
     * done.
     */
    private AveActionListsParser _listsParser;

    public LEActionConsentratorParser(AVEDocument aveDocument)
    {
        super(aveDocument);
    }

    @Override
    public LEActionConcentratorDescription<String> getLayoutElementDescription()
    {
        // Created on first request, with a unique id issued by the document.
        if (_layoutElementDescription == null)
        {
            _layoutElementDescription = new LEActionConcentratorDescription<String>();
            _layoutElementDescription.setUniqueID(_aveDocument.createUniqueId());
        }
        return _layoutElementDescription;
    }

    @Override
    public boolean isParsingChildLayoutElement()
    {
        return _listsParser != null;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
    {
        // The lists parser is created before super is called, so isParsingChildLayoutElement
        // already returns true while the base class handles the actionLists start tag. A second
        // actionLists inside an open block goes to the existing lists parser.
        if (_listsParser == null && localName.contentEquals("actionLists"))
        {
            _listsParser = new AveActionListsParser(_aveDocument);
            _listsParser.setParentParser(this);
        }
        super.startElement(uri, localName, qName, attributes);

        if (_listsParser != null)
        {
            _listsParser.startElement(uri, localName, qName, attributes);
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException
    {
        // The lists parser sees the end tag first and is cleared once done, so the base class
        // handles that closing tag with isParsingChildLayoutElement back to false.
        if (_listsParser != null)
        {
            _listsParser.endElement(uri, localName, qName);
            if (_listsParser.isDone())
            {
                _layoutElementDescription.addAveActionsLists(_listsParser.getLists());
                _listsParser = null;
            }
        }
        super.endElement(uri, localName, qName);
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException
    {
        super.characters(ch, start, length);

        if (_listsParser != null)
        {
            _listsParser.characters(ch, start, length);
        }
    }
}
