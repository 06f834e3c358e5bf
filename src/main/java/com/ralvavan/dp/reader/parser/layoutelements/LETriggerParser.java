/*
 * Builds an LEMultiTriggerDescription from trigger tags and one triggeredAction subtree. Each
 * trigger tag adds a named trigger with its boolean default. An AVEActionsParser turns the
 * triggeredAction subtree into the description's action list. While that sub-parser exists, it
 * receives every start, end and character event.
 */
package com.ralvavan.dp.reader.parser.layoutelements;

import com.ralvavan.dp.reader.model.AVEDocument;
import com.ralvavan.dp.reader.model.Constants;
import com.ralvavan.dp.reader.model.layoutelements.LEMultiTriggerDescription;
import com.ralvavan.dp.reader.parser.AVEActionsParser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class LETriggerParser extends LEParser<LEMultiTriggerDescription>
{
    /**
     * Non-null only from the triggeredAction start tag until its end tag.
     */
    private AVEActionsParser<LEMultiTriggerDescription> _actionsParser;
    
    public LETriggerParser(AVEDocument aveDocument)
    {
        super(aveDocument);
    }

    @Override
    public LEMultiTriggerDescription getLayoutElementDescription()
    {
        if (_layoutElementDescription == null)
        {
            _layoutElementDescription = new LEMultiTriggerDescription();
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

        if (_actionsParser != null)
            _actionsParser.startElement(uri, localName, qName, attributes);
        else if (localName.contentEquals("triggeredAction") && _actionsParser == null)
        {
            // start parsing triggeredAction
            _actionsParser = new AVEActionsParser<LEMultiTriggerDescription>(_aveDocument);
            _actionsParser.setParentParser(this);
            // The start tag is forwarded so the sub-parser sees its own root element.
            _actionsParser.startElement(uri, localName, qName, attributes);
        }
        else if(localName.contentEquals("trigger"))
            //Add the current trigger
            _layoutElementDescription.addTrigger(attributes.getValue("name"), Constants.parseBoolean(attributes.getValue("defaultValue")));
    }
    
    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException
    {
        // The closing triggeredAction tag is forwarded before the actions are read, and then the
        // sub-parser is discarded. Here super.endElement runs after the delegation, whereas in
        // startElement the super call runs first.
        if (localName.contentEquals("triggeredAction") && _actionsParser != null)
        {
            _actionsParser.endElement(uri, localName, qName);
            _layoutElementDescription.setTriggeredAction(_actionsParser.getAveActions());
            _actionsParser = null;
        }
        else if(_actionsParser != null)
            _actionsParser.endElement(uri, localName, qName);

        super.endElement(uri, localName, qName);
    }
    
    @Override
    public void characters(char[] ch, int start, int length) throws SAXException
    {
        super.characters(ch, start, length);
        
        // Text outside triggeredAction is not used by this parser.
        if (_actionsParser != null)
            _actionsParser.characters(ch, start, length);
    }
}
