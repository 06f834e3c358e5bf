/*
 * A SAX handler that walks one element subtree and collects the actions inside it. The first start
 * tag fixes the root name, and a counter of same-named open tags lets isDone tell when the subtree
 * has closed. Each "action" start creates an AVEActionParser, which then receives all start, end
 * and text events until it reports done. Its finished action, if not null, is added to the list
 * that getAveActions returns.
 */
package com.ralvavan.dp.reader.parser;

import com.ralvavan.dp.reader.model.AVEDocument;
import com.ralvavan.dp.reader.model.LayoutElementDescription;
import com.ralvavan.dp.reader.model.actions.AveActionDescription;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class AVEActionsParser<T extends LayoutElementDescription> extends DefaultHandler
{
    private List<AveActionDescription> _actionsDescription;
    private AveActionDescription.TriggerType _actionTriggerType;

    private AVEActionParser _actionParser;

    protected T _layoutElementDescription;
    
    private AveActionDescription actionDescription;

    private String _rootElement;

    /**
     * Counts open elements that share the root's name, so a nested tag with that name does not end
     * the subtree early. For example, root, nested root, then closing the nested tag leaves the
     * count at 1.
     */
    private int _rootElementInc = 0;
    
    /**
     * Passed to each new AVEActionParser, so setParentParser must be called before the first
     * action starts if the child is to receive it.
     */
    protected DefaultHandler _parentParser;
    
    private AVEDocument _aveDocument;
    
    private String contentID;
    
    private Integer score;
    
    private Integer timeLeft;

    public AVEActionsParser(AVEDocument aveDocument)
    {
        _aveDocument = aveDocument;
        _actionsDescription = new ArrayList<AveActionDescription>();
    }

    public void setLayoutElementDescription(T layoutElementDescription)
    {
        _layoutElementDescription = layoutElementDescription;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
    {
        super.startElement(uri, localName, qName, attributes);

        if (_rootElement == null)
            _rootElement = localName;
        
        if (_rootElement != null && _rootElement.contentEquals(localName))
            _rootElementInc++;
        
        // While an action is being parsed, every start tag, including a nested "action", goes to
        // that child instead of starting a new one.
        if (_actionParser != null)
            _actionParser.startElement(uri, localName, qName, attributes);
        else if (localName.contentEquals("action") && _actionParser == null)
        {
            _actionParser = new AVEActionParser(_aveDocument);
            _actionParser.setParentParser(_parentParser);
            _actionParser.startElement(uri, localName, qName, attributes);
        }
    }

    /**
     * setLayoutElementDescription must be called first; otherwise this throws
     * NullPointerException.
     */
    protected void addActionToLayoutElement(AveActionDescription action)
    {
        _layoutElementDescription.addAveAction(action);
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException
    {
        if (_rootElement.contentEquals(localName))
            _rootElementInc--;

        if (localName.contentEquals("action") && _actionParser != null)
        {
            _actionParser.endElement(uri, localName, qName);
            // The child is dropped only once it reports done; until then it keeps receiving
            // events.
            if (_actionParser.isDone())
            {
                actionDescription = _actionParser.getAction();
                if (actionDescription != null)
                {
                    _actionsDescription.add(actionDescription);
                }
                _actionParser = null;
            }
            // Returning here stops the closing action tag from being passed to the child a second
            // time below.
            return;
        }
        else if (localName.contentEquals("actions"))
        {
            _actionTriggerType = AveActionDescription.TriggerType.Click;
        }
        else if (localName.contentEquals("scrollActions"))
        {
            _actionTriggerType = AveActionDescription.TriggerType.Click;
        }

        if (_actionParser != null)
            _actionParser.endElement(uri, localName, qName);
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException
    {
        super.characters(ch, start, length);

        if (_actionParser != null)
            _actionParser.characters(ch, start, length);
        
    }

    public boolean isDone()
    {
        // True once the root has been seen and every same-named tag opened since then has closed.
        return _rootElementInc == 0 && _rootElement != null;
    }
    
    public List<AveActionDescription> getAveActions()
    {
        // Returns the list field itself, so callers also see actions added by later events.
        return _actionsDescription;
    }

    public void setParentParser(DefaultHandler docParser)
    {
        _parentParser = docParser;
    }
}
