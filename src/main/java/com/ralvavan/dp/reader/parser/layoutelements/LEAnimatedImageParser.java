/*
 * Builds an animated image description from the attributes of its root tag and from its fileSource
 * children, on top of the inherited LEParser handling. The description is created on first request
 * with a unique id and a cache folder. super.startElement runs first for every tag, before the
 * attributes here are read. Optional attributes are set only when present, so otherwise the
 * description keeps its own defaults. Each fileSource seen while no action parser is active is
 * appended in document order.
 */
package com.ralvavan.dp.reader.parser.layoutelements;

import com.ralvavan.dp.reader.model.AVEDocument;
import com.ralvavan.dp.reader.model.Constants;
import com.ralvavan.dp.reader.model.FileSource;
import com.ralvavan.dp.reader.model.layoutelements.LEAnimatedImageDescription;

import java.io.File;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Parses an "animatedImage": a sequence of images (one fileSource each) played as a media at a
 * frame rate, or scrolled through along a direction (0 horizontal, 1 vertical).
 */
public class LEAnimatedImageParser extends LEParser<LEAnimatedImageDescription>
{
    public LEAnimatedImageParser(AVEDocument aveDocument)
    {
        super(aveDocument);
    }

    @Override
    public LEAnimatedImageDescription getLayoutElementDescription()
    {
        if (_layoutElementDescription == null)
        {
            _layoutElementDescription = new LEAnimatedImageDescription();
            _layoutElementDescription.setUniqueID(_aveDocument.createUniqueId());
            // The cache folder is _cache inside the document folder.
            _layoutElementDescription.setCacheDirPath(_aveDocument.getDocumentPath() + File.separator + "_cache");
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

        if (localName.contentEquals("animatedImage"))
        {
            // Only the exact value 1 turns autoPlay or loop on; any other value present turns it
            // off, and a missing attribute leaves the field unchanged.
            if (attributes.getValue("autoPlay") != null)
            {
                _layoutElementDescription.setAutoPlay(attributes.getValue("autoPlay").equals("1"));
            }
            if (attributes.getValue("loop") != null)
            {
                _layoutElementDescription.setLoop(attributes.getValue("loop").equals("1"));
            }
            if (attributes.getValue("direction") != null)
            {
                // A direction that is present but cannot be parsed is stored as -7; likewise an
                // unparsable scrollStepSize is stored as -1.
                _layoutElementDescription.setDirection(Constants.parseInt(attributes.getValue("direction"), -7));
            }
            if (attributes.getValue("scrollStepSize") != null)
            {
                _layoutElementDescription.setScrollStepSize(Constants.parseFloat(attributes.getValue("scrollStepSize"), -1f));
            }
            // indicatorStyle is always set, and defaults to 0 when missing.
            _layoutElementDescription.setIndicatorStyle(Constants.parseInt(attributes.getValue("indicatorStyle"), 0));
            // The frame rate is given in frames per second and stored as the time of one frame.
            float frameRate = Constants.parseFloat(attributes.getValue("frameRate"), 24f);
            // The default rate of 24 stores 1/24, about 0.0417 s per frame. A zero or negative
            // rate leaves the stored value unchanged instead of giving an infinite or negative
            // frame time.
            if (frameRate > 0)
            {
                _layoutElementDescription.setAnimationFrameRate(1.0f / frameRate);
            }
            if (attributes.getValue("duration") != null)
            {
                // Seconds become milliseconds, truncated toward zero: 2.5 gives 2500.
                _layoutElementDescription.setDuration((long) (Constants.parseFloat(attributes.getValue("duration"), 0) * 1000));
            }
            if (attributes.getValue("channel") != null)
            {
                // A channel that cannot be parsed is stored as -1.
                _layoutElementDescription.setChannel(Constants.parseInt(attributes.getValue("channel"), -1));
            }
        }
        else if (localName.contentEquals("fileSource") && _actionParser == null)
        {
            // fileSource tags seen while the inherited action parser is active are left to that
            // parser; a null result from parserFileSource adds nothing.
            FileSource fileSource = parserFileSource(attributes);
            if (fileSource != null)
            {
                _layoutElementDescription.addFileSource(fileSource);
            }
        }
    }
}
