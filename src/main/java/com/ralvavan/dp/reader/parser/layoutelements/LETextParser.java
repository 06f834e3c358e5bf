/*
 * Turns a richText element into three strings stored on an LETextDescription. The first is raw
 * markup that echoes each span with its original attributes. The second is an HTML body in which
 * each span becomes a div styled from its TextStyle. The third is an HTML page template.
 * _currentAction tracks whether the parser is inside richText or inside one of its spans, and text
 * and br tags only count inside a span. The header grows as spans add font-face declarations and
 * is closed only when richText ends. An image tag that follows alternateImage gets an
 * LEImageParser.
 */
package com.ralvavan.dp.reader.parser.layoutelements;

import com.ralvavan.dp.reader.model.AVEDocument;
import com.ralvavan.dp.reader.model.TextStyle;
import com.ralvavan.dp.reader.model.layoutelements.LETextDescription;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class LETextParser extends LEParser<LETextDescription>
{
    /**
     * Values of _currentAction; the empty initial value means richText has not started yet.
     */
    private static final String    ACTION_PARSE_RICHTEXT        = "richTextAction";
    private static final String    ACTION_PARSE_RICHTEXT_SPAN   = "richTextActionInSpan";
    
    /**
     * Placeholder tokens written into the generated HTML; nothing in this class replaces them.
     */
    public static final String ADD_VIEWPORT = "--afdpaddviewport--";
    public static final String ADD_BODY_STYLE = "--afdpbodystyle--";
    public static final String ADD_BODY_TEXT = "--afdpbodytext--";
    private String _currentAction       = "";
  
    private boolean _parsingAlternateImage = false;

    private LEImageParser _imageParser = null;
    /**
     * Raw markup of all spans, with attribute values copied unescaped.
     */
    private StringBuilder _brutContent = new StringBuilder();
    private StringBuilder _formatedHTMLContent = new StringBuilder();
    private StringBuilder _htmlHeader = new StringBuilder();
    /**
     * HTML of the body only, stored apart from the page template.
     */
    private StringBuilder _htmlBodycontent = new StringBuilder();
    private TextStyle _currentTextStyle;

    // temp spans data (reseted when a span open) 
    private StringBuilder _tempBrutContent = new StringBuilder();
    private StringBuilder _tempFormatedHTMLContent = new StringBuilder();
    

    public LETextParser(AVEDocument aveDocument)
    {
        super(aveDocument);
    }

    @Override
    public LETextDescription getLayoutElementDescription()
    {
        if (_layoutElementDescription == null)
        {
            _layoutElementDescription = new LETextDescription();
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

        if (localName.contentEquals("richText"))//first part of the xml we're parsing
        {
            _currentAction = ACTION_PARSE_RICHTEXT;
            
            //global reset
            _brutContent.setLength(0);
            _htmlBodycontent.setLength(0);
            _htmlHeader.setLength(0);
            
            // The head opens a style block that stays open until richText ends, so font-face
            // declarations added later by spans still land inside it.
            _htmlHeader.append("<html><head>" + ADD_VIEWPORT + "<meta charset=\"UTF-8\"> <style type=\"text/css\">");
            
            String style = attributes.getValue("textStyle");
            // With a known textStyle, the body rule gets the ADD_BODY_STYLE token, the style's
            // font-face declaration and its CSS properties. Without a textStyle, or when the
            // document has no such style, the rule holds only the token.
            if(style != null)
            {
                _htmlHeader.append("body {");
                _htmlHeader.append(ADD_BODY_STYLE);

                _currentTextStyle = _aveDocument.getTextStyles(style);
                if(_currentTextStyle != null)
                {
                    _htmlHeader.append(_currentTextStyle.getFontFaceCSSDeclaration());
                    _htmlHeader.append(" ");
                    _htmlHeader.append(_currentTextStyle.toCSSAttibute(""));
                }
                _htmlHeader.append("}");
            }
            else
            {
                _htmlHeader.append("body{");
                _htmlHeader.append(ADD_BODY_STYLE);
                _htmlHeader.append("}");
            }
        }
        else if (localName.contentEquals("span") && _currentAction.contentEquals(ACTION_PARSE_RICHTEXT))
        {
            _currentTextStyle = null;
            
            //global (inter 'span') reset
            _tempBrutContent.setLength(0);
            _tempFormatedHTMLContent.setLength(0);
            
            _tempBrutContent.append("<span"); //Set Span Brut Tag
            _tempFormatedHTMLContent.append("<div"); //Set Span HTML Tag
            
            // Each attribute is copied verbatim into the raw tag. In the HTML tag, textStyle
            // becomes the style's HTML style attribute and every other attribute is copied with
            // its value escaped; for example, id="a&b" becomes id="a&amp;b" in the div.
            for (int i = 0 ; i < attributes.getLength() ; i++)
            {
                String attName = attributes.getLocalName(i);
                String attValue = attributes.getValue(i);
                
                _tempBrutContent.append(" ");
                _tempBrutContent.append(attName);
                _tempBrutContent.append("=\"");
                _tempBrutContent.append(attValue);
                _tempBrutContent.append("\"");
                
                if (attName.equals("textStyle"))
                {
                    // An unknown style name yields null and then adds nothing to the div.
                    _currentTextStyle = _aveDocument.getTextStyles(attValue);
                    if (_currentTextStyle != null)
                    {
                        _htmlHeader.append(_currentTextStyle.getFontFaceCSSDeclaration());
                        _tempFormatedHTMLContent.append(" ");
                        _tempFormatedHTMLContent.append(_currentTextStyle.toHtmlStyleAttibute(""));
                    }
                }
                else
                {
                    _tempFormatedHTMLContent.append(" ");
                    _tempFormatedHTMLContent.append(attName);
                    _tempFormatedHTMLContent.append("=\"");
                    _tempFormatedHTMLContent.append(escapeHtml(attValue));
                    _tempFormatedHTMLContent.append("\"");
                }
                
            }
            
            _tempBrutContent.append(">"); //Close Span Brut Tag
            _tempFormatedHTMLContent.append(">"); //Close Span HTML Tag
            
            _brutContent.append(_tempBrutContent.toString());
            _htmlBodycontent.append(_tempFormatedHTMLContent.toString());
            
            // The span state lets characters and br tags add content until the span closes.
            _currentAction = ACTION_PARSE_RICHTEXT_SPAN;
        }
        else if (localName.contentEquals("br") && _currentAction.contentEquals(ACTION_PARSE_RICHTEXT_SPAN))
        {
            // A line break goes into both the raw content and the HTML body.
            _brutContent.append("<br/>");
            _htmlBodycontent.append("<br/>");
        }
        else if (localName.contentEquals("alternateImage"))
        {
            // The flag is not cleared in this class. Only the first image tag after it creates the
            // image parser, and only that start tag is passed on.
            _parsingAlternateImage = true;
        }
        else if (localName.contentEquals("image") && _parsingAlternateImage && _imageParser == null)
        {
            _imageParser = new LEImageParser(_aveDocument);
            _imageParser.setParentParser(this);
            _imageParser.startElement(uri, localName, qName, attributes);
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException
    {
        super.endElement(uri, localName, qName);

        // Closing a span returns to the richText state, so text between spans is ignored.
        if (localName.contentEquals("span") && _currentAction.contentEquals(ACTION_PARSE_RICHTEXT_SPAN))
        {
            _brutContent.append("</span>");
            _currentTextStyle = null;
            
            _htmlBodycontent.append("</div>");
            _currentAction = ACTION_PARSE_RICHTEXT;
        }
        else if (localName.contentEquals("richText"))
        {
            // The template's body holds ADD_BODY_TEXT in place of the content; the content itself
            // is stored through setContentText.
            _htmlHeader.append("</style></head><body style='background-color:transparent;'>");
            _formatedHTMLContent.append(_htmlHeader.toString());
            _formatedHTMLContent.append(ADD_BODY_TEXT);
            _formatedHTMLContent.append("</body></html>");
            
            _layoutElementDescription.setUserInteractionEnable(true);
            _layoutElementDescription.setContentText(_htmlBodycontent.toString());
            _layoutElementDescription.setBrutContent(_brutContent.toString());
            _layoutElementDescription.setHTMLContentWithStyle(_formatedHTMLContent.toString());
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) 
    {
        // Only text inside a span is kept. The raw copy stays unchanged, while the HTML copy is
        // escaped and U+202F becomes a plain space, so "1 000 < 2" with a narrow space becomes "1
        // 000 &lt; 2".
        if (_currentAction.contentEquals(ACTION_PARSE_RICHTEXT_SPAN))
        {
            _brutContent.append(ch, start, length);
            _htmlBodycontent.append(escapeHtml((String.valueOf(ch, start, length)).replace("\u202F", " ")));//replacing narrow no-break spaces with plain spaces
        }
    }

    /**
     * Escapes the five HTML-special characters, for example a<b becomes a&lt;b. Null becomes an
     * empty string.
     */
    private static String escapeHtml(String text)
    {
        if (text == null)
            return "";
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++)
        {
            char c = text.charAt(i);
            switch (c)
            {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
