/*
 * Builds a karaoke description on top of the sub-layout parser. The karaoke root is renamed to
 * subLayout in both start and end events, so the base parser handles it as a sub-layout root. The
 * karaoke attributes, the audio source and the time codes are read after the base call. Events
 * that fall inside a child element or an action block go only to the base parser. The description
 * is created lazily with a unique id and a cache directory under the document path.
 */
package com.ralvavan.dp.reader.parser.layoutelements;

import com.ralvavan.dp.reader.model.AVEDocument;
import com.ralvavan.dp.reader.model.Constants;
import com.ralvavan.dp.reader.model.layoutelements.LEKaraokeDescription;
import com.ralvavan.dp.reader.model.layoutelements.LESubLayoutDescription;

import java.io.File;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Parses a "karaoke": a sub-layout of text pages read aloud by a sound (fileSource), with the time
 * codes (timeCode: time and sweepTime in milliseconds) at which each word is highlighted.
 */
public class LEKaraokeParser extends LESubLayoutParser
{
    public LEKaraokeParser(AVEDocument aveDocument)
    {
        super(aveDocument);
    }

    @Override
    public LESubLayoutDescription getLayoutElementDescription()
    {
        if (_layoutElementDescription == null)
        {
            LEKaraokeDescription karaoke = new LEKaraokeDescription();
            karaoke.setUniqueID(_aveDocument.createUniqueId());
            // The cache directory is the document path followed by _cache.
            karaoke.setCacheDirPath(_aveDocument.getDocumentPath() + File.separator + "_cache");
            _layoutElementDescription = karaoke;
        }
        return _layoutElementDescription;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
    {
        // Read before the base call, so the check below reflects whether a child element was
        // already being parsed when this element started.
        boolean inChild = isParsingChildLayoutElement();
        super.startElement(uri, localName.contentEquals("karaoke") ? "subLayout" : localName, qName, attributes);

        if (inChild || _actionParser != null)
        {
            return;
        }

        LEKaraokeDescription karaoke = (LEKaraokeDescription) _layoutElementDescription;
        if (localName.contentEquals("karaoke"))
        {
            karaoke.setVersion(attributes.getValue("version"));
            karaoke.setAutoPlay(Constants.parseBoolean(attributes.getValue("autoPlay")));
            // A missing or unreadable channel gives -1.
            karaoke.setChannel(Constants.parseInt(attributes.getValue("channel"), -1));
            if (attributes.getValue("wordTiming") != null)
            {
                // The wordTiming value is taken as a path relative to the document path.
                karaoke.setWordTimingPath(_aveDocument.getDocumentPath() + File.separator + attributes.getValue("wordTiming"));
            }
        }
        else if (localName.contentEquals("fileSource") && getCurrentPage() == null)
        {
            // Only a fileSource met while no page is current is taken as the sound; one inside a
            // page is left to that page.
            karaoke.setAudioFileSource(parserFileSource(attributes));
        }
        else if (localName.contentEquals("timeCode"))
        {
            // Each timeCode adds one entry to the highlight times in document order; a missing
            // time or sweepTime counts as 0 ms.
            karaoke.getHighlightTimes().add(karaoke.createTimeCodes(Constants.parseInt(attributes.getValue("time"), 0),
                    Constants.parseInt(attributes.getValue("sweepTime"), 0)));
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException
    {
        // The end tag is renamed the same way as the start tag, so the base parser sees a matching
        // subLayout pair.
        super.endElement(uri, localName.contentEquals("karaoke") ? "subLayout" : localName, qName);
    }
}
