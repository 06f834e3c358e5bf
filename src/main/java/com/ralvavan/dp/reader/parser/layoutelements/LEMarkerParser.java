/*
 * Builds a marker description and its anchor from SAX events after the base parser has seen each
 * one. The root element gives the name, channel and color, and when a name exists it also fixes
 * the anchor's element id, bounds and type. A flag set between the leaveActions start and end tags
 * redirects actions gathered by the base parser into the marker's leave list.
 */
package com.ralvavan.dp.reader.parser.layoutelements;

import android.graphics.Color;

import com.ralvavan.dp.reader.model.AVEDocument;
import com.ralvavan.dp.reader.model.Anchor;
import com.ralvavan.dp.reader.model.Constants;
import com.ralvavan.dp.reader.model.actions.AveActionDescription;
import com.ralvavan.dp.reader.model.layoutelements.LEMarkerDescription;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Parses a "marker": a named place of a page (name, channel, color) that actions can go to. The
 * actions of its "leave" block run when the reader leaves it. The parser also builds the anchor
 * the document registers under the marker name.
 */
public class LEMarkerParser extends LEParser<LEMarkerDescription>
{
    /**
     * Built only when the marker has a name or an id; otherwise it stays null.
     */
    private Anchor _anchor;

    /**
     * True while inside leaveActions, so that addActionToLayoutElement routes actions to the leave
     * list.
     */
    private boolean _parsingLeaveActions = false;

    public LEMarkerParser(AVEDocument aveDocument)
    {
        super(aveDocument);
    }

    @Override
    public LEMarkerDescription getLayoutElementDescription()
    {
        if (_layoutElementDescription == null)
        {
            _layoutElementDescription = new LEMarkerDescription();
            _layoutElementDescription.setUniqueID(_aveDocument.createUniqueId());
        }
        return _layoutElementDescription;
    }

    @Override
    public boolean isParsingChildLayoutElement()
    {
        return false;
    }

    /**
     * @return the anchor of the marker, or null when it has no name
     */
    public Anchor getAnchor()
    {
        return _anchor;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
    {
        super.startElement(uri, localName, qName, attributes);

        // Only the element that opens this parser's subtree, when the base parser's element
        // counter is 1, defines the marker.
        if (localName.contentEquals("marker") && _elementsInc == 1)
        {
            String name = attributes.getValue("name");
            // The id attribute is the fallback when name is missing.
            if (name == null)
            {
                name = attributes.getValue("id");
            }
            if (name != null)
            {
                _layoutElementDescription.setMarkerName(name);
                _anchor = new Anchor(name);
                _anchor.setLayoutElementID(_layoutElementDescription.getID());
                // The anchor gets a clone of the absolute bounds, not the bounds object itself,
                // taken from the base parser at this point.
                _anchor.setFrameInElement((Constants.Rect) getAbsoluteBounds().clone());
                // A marker inside a sub-layout gets the sub-layout anchor type; elsewhere the
                // anchor keeps its default type.
                if (_parentParser instanceof LESubLayoutParser)
                {
                    _anchor.setAnchorType(Anchor.AnchorType.SublayoutMarker);
                }
            }
            // The channel is stored as text and may be null.
            _layoutElementDescription.setChannelID(attributes.getValue("channel"));
            String color = attributes.getValue("color");
            if (color != null)
            {
                // The color is set only when given, converted from RGBA; otherwise the description
                // keeps its default.
                _layoutElementDescription.setColor(Color.parseColor(Constants.RGBAtoARGB(color)));
            }
        }
        else if (localName.contentEquals("leaveActions"))
        {
            _parsingLeaveActions = true;
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException
    {
        super.endElement(uri, localName, qName);

        if (localName.contentEquals("leaveActions"))
        {
            _parsingLeaveActions = false;
        }
    }

    @Override
    protected void addActionToLayoutElement(AveActionDescription action)
    {
        // Actions read inside leaveActions run when the reader leaves the marker, and all others
        // follow the base parser's path.
        if (_parsingLeaveActions)
        {
            _layoutElementDescription.addOnLeaveMarkerActions(action);
        }
        else
        {
            super.addActionToLayoutElement(action);
        }
    }
}
