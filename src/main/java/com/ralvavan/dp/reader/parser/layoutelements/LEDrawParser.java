/*
 * Builds an LEDrawDescription from SAX events for a draw layout element. Attributes of the draw
 * tag set the canvas options, the text of a nested color tag becomes the default color, each
 * overlay tag becomes an Overlay with its image, and a brush tag is handed to a BrushParser.
 * _parsingDrawElement, _defaultColor, _curOverlay and _brushParser record which tag is open:
 * startElement sets them, and endElement commits the built object and clears them. While a brush
 * is open, every start tag goes to the BrushParser instead of the draw branches.
 */
package com.ralvavan.dp.reader.parser.layoutelements;

import com.ralvavan.dp.reader.model.AVEDocument;
import com.ralvavan.dp.reader.model.Constants;
import com.ralvavan.dp.reader.model.FileSource;
import com.ralvavan.dp.reader.model.layoutelements.LEDrawDescription;

import java.io.File;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * {@link LEParser} for {@link LEDrawDescription}.
 */
public class LEDrawParser
        extends LEParser<LEDrawDescription>
{
    /**
     * Brush parser : nested class of LEDrawParser.
     */
    public static class BrushParser
            extends DefaultHandler
    {
        /**
         * Created in the constructor from the brush tag's attributes; the brush's fileSource child
         * later adds its image.
         */
        private LEDrawDescription.Brush _result;

        /**
         * Reads all brush attributes at construction, so it must be built from the brush start tag
         * itself; absent attributes fall back to defaults such as size 25, opacity 1 and a pixel
         * step of 5.
         */
        public BrushParser(LEDrawDescription enclosing, Attributes attributes)
        {
            // Inner-class creation binds the Brush to the draw description that receives it in
            // endElement.
            _result = enclosing.new Brush();

            _result.setSize(Constants.parseInt(attributes.getValue("brushSize"), 25));
            _result.setSizeScatter(Constants.parseFloat(attributes.getValue("brushSizeScatter"), 0));
            _result.setOpacity(Constants.parseFloat(attributes.getValue("brushOpacity"), 1));
            _result.setOpacityScatter(Constants.parseFloat(attributes.getValue("brushOpacityScatter"), 0));
            _result.setAngle(Constants.parseInt(attributes.getValue("brushAngle"), 0));
            _result.setAngleScatter(Constants.parseFloat(attributes.getValue("brushAngleScatter"), 0));
            _result.setAngleTracked(Constants.parseBoolean(attributes.getValue("brushAngleTracking"), false));
            _result.setStep(Constants.parseInt(attributes.getValue("brushPixelStep"), 5));

            _result.setScatteringRadius(Constants.parseInt(attributes.getValue("brushScatteringRadius"), 0));
            _result.setAssisted(Constants.parseBoolean(attributes.getValue("drawAssistance"), false));
        }

        @Override
        public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
        {
            super.startElement(uri, localName, qName, attributes);

            // Only fileSource matters inside a brush; the absolute path joins the static _docPath
            // and the relative path, so a document path docs and a path brush.png give
            // docs/brush.png where the separator is a slash.
            if (localName.contentEquals("fileSource"))
            {
                FileSource fs = new FileSource();
                fs.setRelativePath(attributes.getValue("path"));
                fs.setAbsoluteFilePath(_docPath + File.separator + attributes.getValue("path"));
                _result.setImage(fs);
            }
        }

        public LEDrawDescription.Brush getResult()
        {
            // With assertions enabled, a brush that closes without a fileSource child fails here.
            assert (_result.getImage() != null);
            return _result;
        }
    }

    /** The path of the document. */
    private static String _docPath = "";

    /** True when parsing the &lt;draw&gt; tag of the DPS. */
    private boolean _parsingDrawElement = false;

    /** The color used by default for drawing. */
    private StringBuilder _defaultColor = null;

    /** The overlay being parsed. */
    private LEDrawDescription.Overlay _curOverlay = null;

    /** The brush being parsed. */
    private BrushParser _brushParser = null;

    public LEDrawParser(AVEDocument aveDocument)
    {
        super(aveDocument);

        // Stored in the static field so the static nested BrushParser can read it; each new
        // LEDrawParser replaces the value for every brush parsed afterwards.
        _docPath = aveDocument.getDocumentPath();
    }

    @Override
    public LEDrawDescription getLayoutElementDescription()
    {
        // Created lazily with a fresh unique ID from the document; startElement uses
        // _layoutElementDescription directly, so the description has to exist before the draw tag
        // arrives.
        if (_layoutElementDescription == null)
        {
            _layoutElementDescription = new LEDrawDescription();
            _layoutElementDescription.setUniqueID(_aveDocument.createUniqueId());
        }
        return _layoutElementDescription;
    }

    @Override
    public boolean isParsingChildLayoutElement()
    {
        // BrushParser is a plain SAX handler rather than a layout element parser, so this always
        // reports false.
        return false;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
    {
        super.startElement(uri, localName, qName, attributes);

        // Checked first so that tags nested in a brush, including its fileSource, never reach the
        // overlay or draw branches.
        if (_brushParser != null)
        {
            _brushParser.startElement(uri, localName, qName, attributes);
        }
        else if (localName.contentEquals("draw"))
        {
            // Attributes that are absent fall back to zero or false.
            assert (!_parsingDrawElement);
            _parsingDrawElement = true;
            _layoutElementDescription.setColorChannel(Constants.parseInt(attributes.getValue("colorChannel"), 0));
            _layoutElementDescription.setScrollable(Constants.parseBoolean(attributes.getValue("canScroll"), false));
            _layoutElementDescription.setEraseWhenShaked(Constants.parseBoolean(attributes.getValue("eraseWhenShaked"), false));
            _layoutElementDescription.setTool(Constants.parseInt(attributes.getValue("defaultTool"), 0));
        }
        else if (_parsingDrawElement && localName.contentEquals("color"))
        {
            assert (_defaultColor == null);
            // Collection of the color text starts here; characters appends to it until the color
            // end tag.
            _defaultColor = new StringBuilder();
        }
        else if (_parsingDrawElement && localName.contentEquals("overlay"))
        {
            assert (_curOverlay == null);
            // Converts a percentage to a 0 to 256 scale: the default 50 gives 50 / 100 * 256 =
            // 128, and 100 gives 256; the cast drops any fraction.
            int alphaTolerance = (int) (Constants.parseFloat(attributes.getValue("alphaTolerance"), 50) / 100 * 256.0F);
            _curOverlay = _layoutElementDescription.new Overlay(attributes.getValue("id"), alphaTolerance);
        }
        else if (_curOverlay != null && localName.contentEquals("fileSource"))
        {
            // Only fileSource tags inside an open overlay reach this branch; color, overlay and
            // brush tags outside a draw tag are ignored.
            _curOverlay.setImage(parserFileSource(attributes));
        }
        else if (_parsingDrawElement && localName.contentEquals("brush"))
        {
            _brushParser = new BrushParser(_layoutElementDescription, attributes);
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException
    {
        super.endElement(uri, localName, qName);

        if (_brushParser != null && localName.contentEquals("brush"))
        {
            // Hands the finished Brush to the description; clearing the parser ends the delegation
            // in startElement.
            _layoutElementDescription.setBrush(_brushParser.getResult());
            _brushParser = null;
        }
        else if (_parsingDrawElement && localName.contentEquals("draw"))
        {
            _parsingDrawElement = false;
        }
        else if (_defaultColor != null && localName.contentEquals("color"))
        {
            // SAX may deliver the text in several characters calls, so the color is committed only
            // when its end tag closes.
            _layoutElementDescription.setDefaultColor(_defaultColor.toString());
            _defaultColor = null;
        }
        else if (_curOverlay != null && localName.contentEquals("overlay"))
        {
            // Overlays are added in document order as each one closes.
            _layoutElementDescription.addOverlay(_curOverlay);
            _curOverlay = null;
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException
    {
        super.characters(ch, start, length);

        // All text inside the color tag, whitespace included, is appended as it arrives.
        if (_defaultColor != null)
        {
            _defaultColor.append(ch, start, length);
        }
    }
}
