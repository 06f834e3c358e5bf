/*
 * Extends the web view parser to read a motion composer. The motionComposer root is renamed
 * webView so the web view parser treats it as its root. When a compositionActions or
 * willAppearActions block opens, every start, end and text event is forwarded to an action-lists
 * parser until that parser reports it is done. Its lists are then stored on the matching side of
 * the description, and events go back to the web view parser.
 */
package com.ralvavan.dp.reader.parser.layoutelements;

import com.ralvavan.dp.reader.model.AVEDocument;
import com.ralvavan.dp.reader.model.layoutelements.LEMotionComposerDescription;
import com.ralvavan.dp.reader.model.layoutelements.LEWebViewDescription;
import com.ralvavan.dp.reader.parser.AveActionListsParser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Parses a "motionComposer": a web view element whose "compositionActions" block holds the
 * scenarios it plays (lists of actions by id, one picked at random) and whose "willAppearActions"
 * block holds the actions run before it appears.
 */
public class LEMotionComposerParser extends LEWebViewParser
{
    /**
     * The lists parser for the open compositionActions or willAppearActions block; it is non-null
     * exactly while that block is being read.
     */
    private AveActionListsParser _listsParser;

    /**
     * Records which block the lists parser is reading, so that its result goes to the right list.
     */
    private boolean _parsingComposition;

    public LEMotionComposerParser(AVEDocument aveDocument)
    {
        super(aveDocument);
    }

    @Override
    public LEWebViewDescription getLayoutElementDescription()
    {
        if (_layoutElementDescription == null)
        {
            _layoutElementDescription = new LEMotionComposerDescription();
            _layoutElementDescription.setUniqueID(_aveDocument.createUniqueId());
        }
        return _layoutElementDescription;
    }

    @Override
    public boolean isParsingChildLayoutElement()
    {
        // Reports a nested parse while an action-lists block is open.
        return _listsParser != null;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
    {
        // A block opens a lists parser only when none is active, so a nested element with the same
        // name is forwarded as part of the open block.
        if (_listsParser == null && (localName.contentEquals("compositionActions") || localName.contentEquals("willAppearActions")))
        {
            _parsingComposition = localName.contentEquals("compositionActions");
            _listsParser = new AveActionListsParser(_aveDocument);
            _listsParser.setParentParser(this);
        }

        if (_listsParser != null)
        {
            // The opening tag itself is forwarded too, and the counter is kept in step here
            // because the base startElement is skipped while delegating.
            _elementsInc++;
            _listsParser.startElement(uri, localName, qName, attributes);
        }
        else
        {
            // The motionComposer root is renamed webView so the web view parser reads it as its
            // own root.
            super.startElement(uri, localName.contentEquals("motionComposer") ? "webView" : localName, qName, attributes);
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException
    {
        if (_listsParser != null)
        {
            // Decremented to match the increment made for the start tag.
            _elementsInc--;
            _listsParser.endElement(uri, localName, qName);
            // Once the lists parser reports its block closed, its lists are stored and delegation
            // ends, so the next element goes back to the web view parser.
            if (_listsParser.isDone())
            {
                LEMotionComposerDescription description = (LEMotionComposerDescription) _layoutElementDescription;
                if (_parsingComposition)
                {
                    description.setCompositionActionLists(_listsParser.getLists());
                }
                else
                {
                    description.setWillAppearActionLists(_listsParser.getLists());
                }
                _listsParser = null;
            }
        }
        else
        {
            super.endElement(uri, localName.contentEquals("motionComposer") ? "webView" : localName, qName);
        }
    }

    @Override
    public void characters(char[] ch, int start, int length)
    {
        if (_listsParser != null)
        {
            try
            {
                _listsParser.characters(ch, start, length);
            }
            catch (SAXException e)
            {
                // This override declares no checked exception, so a SAXException from the lists
                // parser is rethrown wrapped in an IllegalStateException.
                throw new IllegalStateException(e);
            }
        }
        else
        {
            super.characters(ch, start, length);
        }
    }
}
