/*
 * Builds an LESynopsisDescription as a list of cells, one per row tag. The table tag sets text
 * scaling and a row tag starts a new cell. Spans styled styleTitre or styleDescription collect
 * their text into that cell's title or description. An actions subtree is handed to an
 * AVEActionsParser, and its result becomes the cell's actions. The row end appends the cell, so
 * the cell's fields must be filled before the row closes.
 */
package com.ralvavan.dp.reader.parser.layoutelements;

import com.ralvavan.dp.reader.model.AVEDocument;
import com.ralvavan.dp.reader.model.Constants;
import com.ralvavan.dp.reader.model.layoutelements.LESynopsisDescription;
import com.ralvavan.dp.reader.parser.AVEActionsParser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * @see LESynopsisDescription
 */
public class LESynopsisParser extends LEParser<LESynopsisDescription>
{
    /**
     * Non-null only while inside an actions subtree; during that time it receives every nested
     * event.
     */
    AVEActionsParser<LESynopsisDescription> _actionsParser = null;
    /**
     * Cell of the row being parsed; the span and actions handlers write into it, so those tags are
     * expected inside a row.
     */
    LESynopsisDescription.Cell _curCell = null;
    /**
     * Non-null only inside a title span; it gathers the span's text, which may arrive over several
     * characters calls.
     */
    StringBuilder _sbTitle = null;
    StringBuilder _sbDescription = null;
    
    public LESynopsisParser(AVEDocument aveDocument)
    {
        super(aveDocument);
    }

    @Override
    public LESynopsisDescription getLayoutElementDescription()
    {
        // Lazily created with a unique id; the event handlers use the field directly and rely on
        // it being set.
        if (_layoutElementDescription == null)
        {
            _layoutElementDescription = new LESynopsisDescription();
            _layoutElementDescription.setUniqueID(_aveDocument.createUniqueId());
        }
        return _layoutElementDescription;
    }

    @Override
    public boolean isParsingChildLayoutElement()
    {
        return _actionsParser != null;
    }
    
    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
    {
        super.startElement(uri, localName, qName, attributes);
        
        if(_actionsParser != null)
            _actionsParser.startElement(uri, localName, qName, attributes);
        else if (localName.contentEquals("table"))
            _layoutElementDescription.setScaleText(Constants.parseBoolean(attributes.getValue("scaleText"), true));
        else if (localName.contentEquals("row"))
            _curCell = _layoutElementDescription.new Cell();
        else if (localName.contentEquals("actions") && _actionsParser == null)
        {
            _actionsParser = new AVEActionsParser<LESynopsisDescription>(_aveDocument);
            _actionsParser.setParentParser(this);
            _actionsParser.startElement(uri, localName, qName, attributes);
        }
        else if (localName.contentEquals("span") && attributes.getValue("textStyle") != null && attributes.getValue("textStyle").equals("styleTitre"))
        {
            _sbTitle = new StringBuilder();
        }
        else if (localName.contentEquals("span") && attributes.getValue("textStyle") != null && attributes.getValue("textStyle").equals("styleDescription"))
            _sbDescription = new StringBuilder();
    }
    
    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException
    {
        super.endElement(uri, localName, qName);
        
        // The closing actions tag is checked before any forwarding, so the collected actions move
        // to the cell and the sub-parser is discarded.
        if (localName.contentEquals("actions") && _actionsParser != null)
        {
            _curCell.setActions(_actionsParser.getAveActions());
            _actionsParser = null;
        }
        else if (_actionsParser != null)
            _actionsParser.endElement(uri, localName, qName);
        else if (localName.contentEquals("span") && _sbTitle != null)
        {
            _curCell.setTitle(_sbTitle.toString());
            _sbTitle = null;
        }
        else if (localName.contentEquals("span") && _sbDescription != null)
        {
            _curCell.setDescription(_sbDescription.toString());
            _sbDescription = null;
        }
        else if (localName.contentEquals("row"))
            _layoutElementDescription.addCell(_curCell);
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException
    {
        super.characters(ch, start, length);
        if(_actionsParser != null)
            _actionsParser.characters(ch, start, length);
        else if (_sbTitle != null)
            _sbTitle.append(ch, start, length);
        else if (_sbDescription != null)
            _sbDescription.append(ch, start, length);
    }
}
