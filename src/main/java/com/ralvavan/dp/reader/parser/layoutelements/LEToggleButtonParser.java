/*
 * Fills an LEToggleButtonDescription from a toggleButton element: button flags, a selected state,
 * default and selected images, and a color overlay. Two pieces of state decide where each
 * fileSource tag goes. The first is _parsingSelectedState, set between the selectedState start and
 * end tags; the second is _tmpOverlay, held between the colorOverlay start and end tags. Tags are
 * handled only while the inherited _actionParser is null.
 */
package com.ralvavan.dp.reader.parser.layoutelements;

import android.graphics.Color;

import com.ralvavan.dp.reader.model.AVEDocument;
import com.ralvavan.dp.reader.model.Constants;
import com.ralvavan.dp.reader.model.layoutelements.LEToggleButtonDescription;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class LEToggleButtonParser extends LEParser<LEToggleButtonDescription> 
{   
    
    /**
     * True between the selectedState start and end tags; when routing fileSource, it takes
     * precedence over an open overlay.
     */
    private boolean _parsingSelectedState = false;
    /**
     * Overlay being built; set on the colorOverlay start tag and handed to the description at its
     * end tag.
     */
    private LEToggleButtonDescription.ColorOverlay _tmpOverlay = null;
    
    public LEToggleButtonParser(AVEDocument aveDocument)
    {
        super(aveDocument);
    }

    @Override
    public LEToggleButtonDescription getLayoutElementDescription()
    {
        if (_layoutElementDescription == null)
        {
            _layoutElementDescription = new LEToggleButtonDescription();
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
        
        if(_actionParser == null)
        {
            if(localName.contentEquals("toggleButton"))
            {
                //parse properties
                if(attributes.getValue("touchType") != null)
                    _layoutElementDescription.setTouchType(LEToggleButtonDescription.LEToggleTouchType.getTouchType(Integer.parseInt(attributes.getValue("touchType"))));
                // Only the exact value "1" means true. Any other value that is present sets false,
                // and an absent attribute leaves the setting unchanged.
                if(attributes.getValue("grayedWhenPressed") != null)
                    _layoutElementDescription.setGrayedWhenPressed(attributes.getValue("grayedWhenPressed").contentEquals("1"));
                
                // needHighlight defaults to false when absent.
                _layoutElementDescription.setNeedHighlight(Constants.parseBoolean(attributes.getValue("needHighlight"), false));
            }
            else if(localName.contentEquals("selectedState"))
            {
                //parse properties
                if(attributes.getValue("selected") != null)
                    _layoutElementDescription.setInitialySelected(attributes.getValue("selected").contentEquals("1"));
                if(attributes.getValue("exclusionChannel") != null)
                    _layoutElementDescription.setChannel(Integer.parseInt(attributes.getValue("exclusionChannel")));

                //The next child nodes concerns the selected state
                _parsingSelectedState = true;
            }
            else if(localName.contentEquals("fileSource"))
            {
                // Inside selectedState the image is the selected image, inside colorOverlay it is
                // the overlay image, and otherwise it is the default image.
                if(_parsingSelectedState)
                    //we parse the selected image
                    _layoutElementDescription.setSelectedImage(parserFileSource(attributes));
                else if(_tmpOverlay != null)
                {
                    //we parse an overlay
                    _tmpOverlay.setOverlay(parserFileSource(attributes));
                }
                else
                    //else, we parse the default image
                    _layoutElementDescription.setDefaultImage(parserFileSource(attributes));
            }
            else if(localName.contentEquals("colorOverlay"))
            {
                _tmpOverlay = _layoutElementDescription.new ColorOverlay();
                
                // blendMode and colorChannel must be present and numeric, or Integer.parseInt
                // throws NumberFormatException.
                _tmpOverlay.setBlendMode(Integer.parseInt(attributes.getValue("blendMode")));
                _tmpOverlay.setColor(parseColor(attributes.getValue("color")));
                _tmpOverlay.setColorChannel(Integer.parseInt(attributes.getValue("colorChannel")));
            }
        }
    }
    
    /**
     * A seven-character value such as #FF0000 is parsed directly, and a nine-character value is
     * passed through Constants.RGBAtoARGB first. Any other length gives black. Color.parseColor
     * throws IllegalArgumentException on a value of the right length that it cannot read.
     */
    protected int parseColor(String color)
    {
        int result = Color.BLACK;
        
        if (color.length() == 7)
            result = Color.parseColor(color);
        else if (color.length() == 9)
            result = Color.parseColor(Constants.RGBAtoARGB(color));
        
        return result;
    }
    
    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException
    {
        super.endElement(uri, localName, qName);
        
        if(_actionParser == null)
        {
            // Closing selectedState sends later fileSource tags back to the default image.
            if(localName.contentEquals("selectedState"))//after this node, we're not parsing selected state anymore
                _parsingSelectedState = false;
            else if(localName.contentEquals("colorOverlay"))
            {
                //Overlay parsed, insert in description
                _layoutElementDescription.setColorOverlay(_tmpOverlay);
                _tmpOverlay = null;
            }
        }
    }
}
