/*
 * Reads an "audio" element onto a sound description: playback flags, duration, delay, loop,
 * channel, caption, and the file source from a "fileSource" child. Text inside a "simpleCaption"
 * child replaces the caption attribute when it is not empty. The description also gets a "_cache"
 * directory path under the document path.
 */
package com.ralvavan.dp.reader.parser.layoutelements;

import com.ralvavan.dp.reader.model.AVEDocument;
import com.ralvavan.dp.reader.model.FileSource;
import com.ralvavan.dp.reader.model.layoutelements.LESoundDescription;

import java.io.File;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Parser class implementation for Sound layout elements parsing.
 */
public class LESoundParser extends LEParser<LESoundDescription> {
    /**
     * Collects caption text; it is cleared when a "simpleCaption" tag opens and again after its
     * text is stored.
     */
    private StringBuilder _captionBuilder;

    public LESoundParser(AVEDocument aveDocument)
    {
        super(aveDocument);
        _captionBuilder = new StringBuilder();
    }

    @Override
    public LESoundDescription getLayoutElementDescription()
    {
        // Called from the base constructor before `_captionBuilder` exists, so this method must
        // not use it.
        if (_layoutElementDescription == null)
        {
            _layoutElementDescription = new LESoundDescription();
            _layoutElementDescription.setUniqueID(_aveDocument.createUniqueId());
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

        if (localName.contentEquals("audio"))
        {
            String auto = attributes.getValue("autoPlay");
            if (auto != null)
            {
                // Only the exact value "1" enables autoplay; an absent attribute leaves the
                // description's default unchanged.
                _layoutElementDescription.setAutoPlay(auto.equals("1"));
            }

            String duration = attributes.getValue("duration");
			long durationLong = 0;
			if (duration != null)
			{
				// A non-numeric duration makes Long.parseLong throw NumberFormatException, which
				// aborts the element; an absent duration stores 0.
				durationLong = Long.parseLong(duration);
			}
			_layoutElementDescription.setDuration(durationLong);

			_layoutElementDescription.setCaption(attributes.getValue("caption"));

            if (attributes.getValue("autoPlayDelay")!=null) {
                float delay =Float.parseFloat(attributes.getValue("autoPlayDelay"));
                // The delay is read in seconds and stored in milliseconds, truncated; for example
                // "1.5" becomes 1500.
                _layoutElementDescription.setAutoPlayDelay((long)(delay*1000));
            }

            if (attributes.getValue("loop")!=null) {
                _layoutElementDescription.setLoop(attributes.getValue("loop").equals("1"));
            }
            if (attributes.getValue("channel")!=null) {
                _layoutElementDescription.setChannel(Integer.parseInt(attributes.getValue("channel")));
            }

        }
        else if (localName.contentEquals("fileSource"))
        {
            FileSource fs= parserFileSource(attributes);
            _layoutElementDescription.setFileSource(fs);
        }
        else if (localName.contentEquals("simpleCaption"))
        {
            // Drops any text collected before the caption starts, because characters appends
            // outside "simpleCaption" too.
            _captionBuilder.setLength(0);
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException
    {
        super.endElement(uri, localName, qName);
        if (localName.equals("simpleCaption")) {
            // An empty simpleCaption keeps the caption that came from the attribute.
            if(_captionBuilder.length() > 0){
                _layoutElementDescription.setCaption(_captionBuilder.toString());
                _captionBuilder.setLength(0);
            }
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        super.characters(ch, start, length);
        // Text is ignored while an action sub-parser is active, so action content does not leak
        // into the caption.
        if (_actionParser == null) {
            _captionBuilder.append(ch, start, length);
        }
    }

}
