/*
 * Parses a sub-layout element from SAX events into an LESubLayoutDescription made of pages, each
 * page holding its own child layout elements. The root subLayout tag sets the description's
 * navigation and scroll flags once, each page tag opens a fresh page, and the first tag seen
 * inside a page picks a child parser from LEParserFactory. While a child parser is active, every
 * start, end and character event goes to it until its opening tag closes and it reports done. Its
 * result is then added to the current page, and a marker result also registers its anchor with the
 * root document parser.
 */
package com.ralvavan.dp.reader.parser.layoutelements;

import android.util.Log;

import com.ralvavan.dp.reader.model.AVEDocument;
import com.ralvavan.dp.reader.model.Anchor;
import com.ralvavan.dp.reader.model.Constants;
import com.ralvavan.dp.reader.model.LayoutElementDescription;
import com.ralvavan.dp.reader.model.Page;
import com.ralvavan.dp.reader.model.layoutelements.LEMarkerDescription;
import com.ralvavan.dp.reader.model.layoutelements.LESubLayoutDescription;
import com.ralvavan.dp.reader.model.layoutelements.LESubLayoutPageDescription;
import com.ralvavan.dp.reader.parser.AVEDocumentParser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class LESubLayoutParser extends LEParser<LESubLayoutDescription> 
{
    /**
     * Page being filled; non-null only between a page start tag and its matching end tag.
     */
    private LESubLayoutPageDescription  _currentPage = null;
    /**
     * Tag name that opened the current child subtree. It is kept even when no parser exists for
     * that tag, so the nested tags are skipped until the same name closes.
     */
    private String                      _currentLayoutNode = null;
    private LEParser<? extends LayoutElementDescription> _layoutElementParser = null;
    /**
     * Ensures the subLayout attributes are read only from the first subLayout tag that reaches
     * this parser directly.
     */
    private boolean _alreadyParsed = false;

    public LESubLayoutParser(AVEDocument aveDocument)
    {
        super(aveDocument);
    }

    @Override
    public LESubLayoutDescription getLayoutElementDescription()
    {
        // Created lazily with a fresh unique id from the document; startElement and endElement use
        // the field directly, so they rely on it already being non-null.
        if (_layoutElementDescription == null)
        {
            _layoutElementDescription = new LESubLayoutDescription();
            _layoutElementDescription.setUniqueID(_aveDocument.createUniqueId());
        }
        return _layoutElementDescription;
    }

    @Override
    public boolean isParsingChildLayoutElement()
    {
        return _layoutElementParser != null;
    }

    public Page getCurrentPage()
    {
        return _currentPage;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException 
    {
        super.startElement(uri, localName, qName, attributes);

        // An active child owns its whole subtree, so even page or subLayout tags inside it are
        // forwarded instead of being handled here.
        if (_layoutElementParser != null)
            _layoutElementParser.startElement(uri, localName, qName, attributes);
        else if (localName.equalsIgnoreCase("subLayout") && !_alreadyParsed) //sub-layout main properties
        {
            // Missing or unparsable attributes fall back to the given defaults: -1 for navigation
            // mode, no scroll bar, scroll propagated and interaction enabled.
            _layoutElementDescription.setPageNavigationMode(Constants.parseInt(attributes.getValue("pageNavigationMode"), -1));
            _layoutElementDescription.setScrollBarShown(Constants.parseBoolean(attributes.getValue("showScrollBar"), false));
            _layoutElementDescription.setScrollPropagated(Constants.parseBoolean(attributes.getValue("propagateScroll"), true));
            _layoutElementDescription.setUserInteractionEnable(Constants.parseBoolean(attributes.getValue("userInteractionEnabled"), true));
            
            _alreadyParsed = true;
        }
        else if(localName.equalsIgnoreCase("page"))
        {
            // Each page shares the document's layout descriptions and reader settings. A missing
            // fadeSize defaults to 5, scrollDirection to 0, and content mode and alignment to -1.
            _currentPage = new LESubLayoutPageDescription();
            _currentPage.setLayoutDescriptions(_aveDocument.getLayoutDesc());
            _currentPage.setReaderSettings(_aveDocument.getReaderSettings());
            
            _currentPage.setStatTag(attributes.getValue("statsInfo"));
            _currentPage.setSize(new Constants.Size(Constants.parseFloat(attributes.getValue("width")), Constants.parseFloat(attributes.getValue("height"))));
            _currentPage.setFadeSize(Constants.parseFloat(attributes.getValue("fadeSize"), 5.0F));
            
            _currentPage.setScrollDirection(Constants.parseInt(attributes.getValue("scrollDirection"), 0));
            _currentPage.setPageContentMode(Constants.parseInt(attributes.getValue("pageContentMode"), -1));
            _currentPage.setAlignmentPosition(Constants.parseInt(attributes.getValue("alignmentPosition"), -1));
        } 
        else if (_currentPage != null) //Any sub-layout childs
        {
            //If we re not currently parsing any child layout, try to get a suitable LEParser for the current node
            if(_currentLayoutNode == null)
            {
                // If the factory returns null, the tag stays recorded without a parser, so its
                // nested events fall through to the ignored-subtree handling in endElement.
                _currentLayoutNode = localName;
                _layoutElementParser = LEParserFactory.getLayoutElementParser(_aveDocument, _currentLayoutNode);
                //if we found a parser
                if(_layoutElementParser != null)
                    _layoutElementParser.setParentParser(this);
            }
            
            // The opening tag itself is forwarded, so the child parser sees its own root element
            // just as it would if driven directly.
            if(_layoutElementParser != null)
                _layoutElementParser.startElement(uri, localName, qName, attributes);
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException 
    {
        super.endElement(uri, localName, qName);
        
        // A page end only counts when no child is active. The page is appended and cleared, so
        // stray tags after it are not treated as page children.
        if (_layoutElementParser == null && localName.equalsIgnoreCase("page") && _currentPage != null)
        {
            //parsing current page done
            _layoutElementDescription.addPage(_currentPage);
            _currentPage = null;
        }
        else if (_layoutElementParser != null)//If we are parsing any child layout
        {
            _layoutElementParser.endElement(uri, localName, qName);
            
            // Both checks are needed: a nested tag with the same name closing, or a child that is
            // not done yet, keeps the delegation going.
            if(localName.contentEquals(_currentLayoutNode) && _layoutElementParser.isDone())
            {
                LayoutElementDescription leDesc = _layoutElementParser.getLayoutElementDescription();
                _currentPage.add(leDesc);
                
                if (_layoutElementParser instanceof LEMarkerParser) 
                {
                    LEMarkerDescription marker = (LEMarkerDescription) _layoutElementParser.getLayoutElementDescription();
                    Anchor anchor = ((LEMarkerParser)_layoutElementParser).getAnchor();
                  
                    if(anchor != null)
                    {
                        anchor.setLayoutElementID(_layoutElementDescription.getID());
                        // The current page has not been added yet, so the page count equals its
                        // future zero-based index; with two pages already stored, the anchor gets
                        // index 2.
                        anchor.setIndexInLayoutElement(_layoutElementDescription.getPages().size());
                        
                        AVEDocumentParser documentParser = getRootDocumentParser();
                        if (documentParser != null)
                            documentParser.registerAnchor(anchor);
                        else
                            Log.w("SubLayoutParser", "Can't retrive root document parser!");
                    }
                    
                    // Markers are stored both as ordinary page elements and in the page's marker
                    // list.
                    _currentPage.addMarker(marker);
                }
                
                //Sub parsing done
                _layoutElementParser = null;
                // Clearing both fields returns control to this parser, so the next tag in the page
                // can start a new child.
                _currentLayoutNode = null;
            }
        }
        else if (_currentLayoutNode != null && localName.contentEquals(_currentLayoutNode))
        {
            //ignored child element done
            _currentLayoutNode = null;
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException 
    {
        // Text only matters to child parsers, so it is dropped while no child is active.
        super.characters(ch, start, length);
        //If currently parsing a child layout
        if(_layoutElementParser != null)//propagate characters
            _layoutElementParser.characters(ch, start, length);
    }
}
