/*
 * Builds an image element description from SAX events, reading each one after the base parser has
 * seen it. Events inside action or animation blocks are left entirely to those nested parsers. The
 * root's attributes fill the flags, caption and colors, and child elements add the file and
 * thumbnail sources, pan-zoom tiling and Ken Burns motion. Caption text is gathered across
 * startElement, characters and endElement through a flag and a buffer, and it replaces the caption
 * attribute only when non-empty.
 */
package com.ralvavan.dp.reader.parser.layoutelements;

import android.graphics.Color;
import android.graphics.RectF;

import com.ralvavan.dp.reader.model.AVEDocument;
import com.ralvavan.dp.reader.model.Constants;
import com.ralvavan.dp.reader.model.FileSource;
import com.ralvavan.dp.reader.model.layoutelements.LEImageDescription;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Parses an "image": its file (fileSource) and thumbnail (thumbSource), caption (attribute or
 * simpleCaption text), full screen and caption flags, the pan-zoom tiles it may have (panZoom) and
 * its Ken Burns motion (kenBurns, with relative start and end frames).
 */
public class LEImageParser extends LEParser<LEImageDescription>
{
    /**
     * Collects the text of a simpleCaption, which SAX may deliver over several characters calls;
     * it is cleared at each simpleCaption start.
     */
    private StringBuilder _captionBuilder = new StringBuilder();

    /**
     * True between the start and end of a simpleCaption, so that only its text goes into the
     * builder.
     */
    private boolean _parsingCaption = false;

    public LEImageParser(AVEDocument aveDocument)
    {
        super(aveDocument);
    }

    @Override
    public LEImageDescription getLayoutElementDescription()
    {
        if (_layoutElementDescription == null)
        {
            _layoutElementDescription = new LEImageDescription();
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

        // Elements inside an action or animation block belong to that nested parser, so none of
        // them may change the image.
        if (_actionParser != null || _animationParser != null)
        {
            return;
        }

        // The root attributes are read only when the element counter kept by the base parser is 1,
        // that is, for the element that opens this parser's subtree.
        if (localName.contentEquals("image") && _elementsInc == 1)
        {
            String fullScreen = attributes.getValue("fullScreen");
            // Both spellings are accepted, and fullScreen wins when both are present.
            if (fullScreen == null)
            {
                fullScreen = attributes.getValue("fullscreen");
            }
            _layoutElementDescription.setFullScreen(Constants.parseBoolean(fullScreen));
            _layoutElementDescription.setShowedCaption(Constants.parseBoolean(attributes.getValue("showCaption")));
            _layoutElementDescription.setShowedCaptionFullScreen(Constants.parseBoolean(attributes.getValue("showCaptionFullScreen")));
            _layoutElementDescription.setCaption(attributes.getValue("caption"));
            // canZoom sets pan zoom here, and a later panZoom element turns it on regardless of
            // this value.
            _layoutElementDescription.setPanZoom(Constants.parseBoolean(attributes.getValue("canZoom")));
            _layoutElementDescription.setIsButton(Constants.parseBoolean(attributes.getValue("isButton")));
            _layoutElementDescription.setTransparentInLayout(Constants.parseBoolean(attributes.getValue("translucent")));
            _layoutElementDescription.isBackgroundEnrichment(Constants.parseBoolean(attributes.getValue("backgroundEnrichment")));
            _layoutElementDescription.setDisplayName(attributes.getValue("displayName"));
            _layoutElementDescription.setDataTitle(attributes.getValue("dataTitle"));
            _layoutElementDescription.setDataAuthor(attributes.getValue("dataAuthor"));

            String cellBackgroundColor = attributes.getValue("cellBackgroundColor");
            // Without cellBackgroundColor the cell background is Color.TRANSPARENT.
            _layoutElementDescription.setCellBackgroundColor(cellBackgroundColor != null ? Color.parseColor(Constants.RGBAtoARGB(cellBackgroundColor)) : Color.TRANSPARENT);
        }
        else if (localName.contentEquals("fileSource"))
        {
            // Any fileSource outside action and animation blocks is taken as the image file at any
            // depth, and a later one replaces an earlier one.
            FileSource fileSource = parserFileSource(attributes);
            _layoutElementDescription.setFileSource(fileSource);
            // The file name is derived from the document path and the relative path only when a
            // source was parsed.
            if (fileSource != null)
            {
                _layoutElementDescription.setFileName(_aveDocument.getDocumentPath(), fileSource.getRelativePath());
            }
        }
        else if (localName.contentEquals("thumbSource"))
        {
            _layoutElementDescription.setThumbSource(parserFileSource(attributes));
        }
        else if (localName.contentEquals("simpleCaption"))
        {
            // Clears text left from an earlier caption before collecting the new one.
            _captionBuilder.setLength(0);
            _parsingCaption = true;
        }
        else if (localName.contentEquals("panZoom"))
        {
            // A panZoom element turns pan zoom on even when canZoom was false; missing sizes
            // become 0.
            _layoutElementDescription.setPanZoom(true);
            _layoutElementDescription.setPZMaxWidth(Constants.parseInt(attributes.getValue("maxWidth"), 0));
            _layoutElementDescription.setPZTileWidth(Constants.parseInt(attributes.getValue("tileWidth"), 0));
            _layoutElementDescription.setPZRealWidth(Constants.parseInt(attributes.getValue("realWidth"), 0));
            _layoutElementDescription.setPZRealHeight(Constants.parseInt(attributes.getValue("realHeight"), 0));
            // The image formats are set only when present, so otherwise the description keeps its
            // defaults.
            if (attributes.getValue("imageFormat") != null)
            {
                _layoutElementDescription.setPZImageFormat(attributes.getValue("imageFormat"));
            }
            if (attributes.getValue("reelImageFormat") != null)
            {
                _layoutElementDescription.setPZReelImageFormat(attributes.getValue("reelImageFormat"));
            }
        }
        else if (localName.contentEquals("kenBurns"))
        {
            // KenBurnsDescription is an inner class, so it is created through the image
            // description instance; a second kenBurns element replaces the first.
            LEImageDescription.KenBurnsDescription kenBurns = _layoutElementDescription.new KenBurnsDescription();
            kenBurns.setKenBurnsDelay(Constants.parseFloat(attributes.getValue("delay"), 0));
            kenBurns.setKenBurnsDuration(Constants.parseFloat(attributes.getValue("duration"), 0));
            kenBurns.setKenBurnsAmplitude(Constants.parseFloat(attributes.getValue("amplitude"), 0));
            kenBurns.setKenBurnsCurve(attributes.getValue("curve"));
            if (attributes.getValue("kenBurnsMode") != null)
            {
                kenBurns.setKenBurnsMode(attributes.getValue("kenBurnsMode"));
            }
            _layoutElementDescription.setKenBurnsDescription(kenBurns);
        }
        else if ((localName.contentEquals("startFrame") || localName.contentEquals("endFrame")) && _layoutElementDescription.getKenBurnsDescription() != null)
        {
            // Frames are relative to the image: x, y, width and height from 0 to 1.
            float x = Constants.parseFloat(attributes.getValue("x"), 0);
            float y = Constants.parseFloat(attributes.getValue("y"), 0);
            // Width and height default to 1, so a frame with no attributes covers the whole image
            // from 0,0 to 1,1; with x 0.25, y 0.1, width 0.5 and height 0.5 the rectangle runs
            // from 0.25,0.1 to 0.75,0.6.
            RectF frame = new RectF(x, y, x + Constants.parseFloat(attributes.getValue("width"), 1), y + Constants.parseFloat(attributes.getValue("height"), 1));
            // Start and end frames are stored only once a kenBurns element has created the
            // description; earlier ones are ignored by the condition above.
            if (localName.contentEquals("startFrame"))
            {
                _layoutElementDescription.getKenBurnsDescription().setKenBurnsRelStartFrame(frame);
            }
            else
            {
                _layoutElementDescription.getKenBurnsDescription().setKenBurnsRelEndFrame(frame);
            }
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException
    {
        super.endElement(uri, localName, qName);

        if (localName.contentEquals("simpleCaption") && _parsingCaption)
        {
            _parsingCaption = false;
            // An empty simpleCaption leaves the caption attribute value in place; otherwise the
            // element text replaces it.
            if (_captionBuilder.length() > 0)
            {
                _layoutElementDescription.setCaption(_captionBuilder.toString());
            }
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException
    {
        super.characters(ch, start, length);

        if (_parsingCaption)
        {
            // Text is appended chunk by chunk because SAX may split one text node across several
            // calls.
            _captionBuilder.append(ch, start, length);
        }
    }
}
