/*
 * Builds an LEVideoDescription from SAX events for a video layout element. The video element's
 * attributes fill in playback flags, timing, channel and an optional alternate image file. A
 * fileSource child supplies the media source, and simpleCaption text can replace the caption
 * attribute. An image element inside an alternateImage block is handed to a nested LEImageParser.
 * That parser receives every start event, and end events until it reports done, and its result
 * becomes the alternate image description. Character data goes into one StringBuilder, which is
 * reset at each simpleCaption start.
 */
package com.ralvavan.dp.reader.parser.layoutelements;

import com.ralvavan.dp.reader.model.AVEDocument;
import com.ralvavan.dp.reader.model.Constants;
import com.ralvavan.dp.reader.model.FileSource;
import com.ralvavan.dp.reader.model.layoutelements.LEVideoDescription;

import java.io.File;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class LEVideoParser extends LEParser<LEVideoDescription> {

    /**
     * Collects all character data outside actions; only what arrives after a simpleCaption start
     * is used as the caption.
     */
    private StringBuilder _captionBuilder;
    /**
     * True between the alternateImage start and end tags; it gates creation of the nested image
     * parser and stops fileSource elements there from replacing the video's own source.
     */
    private boolean _parsingAlternateImage;
    /**
     * Non-null only while an alternate image element is being parsed; while set, it takes
     * precedence over every other start-element branch.
     */
    private LEImageParser _imageParser;

    public LEVideoParser(AVEDocument aveDocument) {
        super(aveDocument);
        _captionBuilder = new StringBuilder();
        _parsingAlternateImage = false;
        _imageParser = null;
    }

//---- Overrides Methods -------

    @Override
    public LEVideoDescription getLayoutElementDescription() {
        // Created lazily on first request and given an ID from the document, so repeated calls
        // return the same description.
        if (_layoutElementDescription == null) {
            _layoutElementDescription = new LEVideoDescription();

            _layoutElementDescription.setUniqueID(_aveDocument.createUniqueId());
        }
        return _layoutElementDescription;
    }

    @Override
    public boolean isParsingChildLayoutElement() {
        return false;
    }


    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        super.startElement(uri, localName, qName, attributes);

        // Once the nested image parser exists, it receives all start events, even ones named video
        // or fileSource, so those do not touch the video description.
        if (_imageParser != null) {
            _imageParser.startElement(uri, localName, qName, attributes);
        } else if (localName.contentEquals("video")) {
            // These flags compare against the exact string "1": any other present value, such as
            // "true", sets false, and an absent attribute leaves the description unchanged.
            String autoPlayS = attributes.getValue("autoPlay");
            if (autoPlayS != null) {
                _layoutElementDescription.setAutoPlay(autoPlayS.equals("1"));
            }

            String closeAtEndS = attributes.getValue("closeAtEnd");
            if (closeAtEndS != null) {
                _layoutElementDescription.setCloseAtEnd(closeAtEndS.equals("1"));
            }

            String fullScreenOnlyS = attributes.getValue("fullScreenOnly");
            if (fullScreenOnlyS != null) {
                _layoutElementDescription.setFullScreenOnly(fullScreenOnlyS.equals("1"));
            }

            String alternateImageS = attributes.getValue("alternateImage");
            if (alternateImageS != null) {
                // The alternate image path is taken relative to the document folder; with document
                // path /docs/a and attribute img/p.png the absolute path becomes /docs/a/img/p.png
                // where the separator is /.
                FileSource fileSource = new FileSource();
                fileSource.setType(Constants.FileSourceType.File);
                fileSource.setRelativePath(attributes.getValue("alternateImage"));
                fileSource.setAbsoluteFilePath(_aveDocument.getDocumentPath() + File.separator + attributes.getValue("alternateImage"));
                _layoutElementDescription.setAlternateImageFileSource(fileSource);
            }

            String fullScreen = attributes.getValue("fullscreen");
            if (fullScreen != null) {
                _layoutElementDescription.setCanGoFullScreen(attributes.getValue("fullscreen").equals("1"));
            }

            String caption = attributes.getValue("caption");
            // Set even when the attribute is absent, so the caption becomes null unless a later
            // simpleCaption supplies text.
            _layoutElementDescription.setCaption(caption);

            String autoPlayDelayS = attributes.getValue("autoPlayDelay");
            if (autoPlayDelayS != null) {
                // The attribute is in seconds and is stored in milliseconds, truncated by the
                // cast: 1.5 gives 1500 and 0.0015 gives 1. A non-numeric value throws
                // NumberFormatException out of this handler.
                float autoPlayDelayF = Float.parseFloat(autoPlayDelayS);
                _layoutElementDescription.setAutoPlayDelay((long) (1000 * autoPlayDelayF));
            }

            // hiddenControlBar defaults to false when the attribute is absent.
            boolean hiddenControlBar = false;
            if (attributes.getValue("hiddenControlBar") != null) {
                hiddenControlBar = Constants.parseBoolean(attributes.getValue("hiddenControlBar"));
            }
            _layoutElementDescription.setHiddenControlBar(hiddenControlBar);

            // Only a value of "1" is applied; loop is never set false here, so in every other case
            // the description keeps its prior value.
            if (attributes.getValue("loop") != null && attributes.getValue("loop").equals("1")) {
                _layoutElementDescription.setLoop(true);
            }

            if (attributes.getValue("channel") != null) {
                // Integer.parseInt throws NumberFormatException on a non-integer value such as
                // 2.0.
                _layoutElementDescription.setChannel(Integer.parseInt(attributes.getValue("channel")));
            }

            String durationS = attributes.getValue("duration");
            // Duration defaults to 0 when absent and must be an integer string, since
            // Long.parseLong rejects values like 2.5.
            long duration = 0;
            if (durationS != null) {
                duration = Long.parseLong(durationS);
            }
            _layoutElementDescription.setDuration(duration);

        } else if (localName.contentEquals("fileSource") && !_parsingAlternateImage && _actionParser == null) {                 //the check with "_actionParser == null" is necessary because sometimes a file source is inside an action
            _layoutElementDescription.setFileSource(parserFileSource(attributes));
        } else if (localName.contentEquals("simpleCaption")) {
            // Discards text buffered before the caption element, such as whitespace between tags,
            // since characters appends everything outside actions.
            _captionBuilder.setLength(0);
        } else if (localName.contentEquals("alternateImage")) {
            _parsingAlternateImage = true;
        } else if (localName.contentEquals("image") && _parsingAlternateImage && _imageParser == null) {
            // The nested parser is created once per image with the video parser as its parent,
            // then receives this same start event so it sees its own image element.
            _imageParser = new LEImageParser(_aveDocument);
            _imageParser.setParentParser(this);
            _imageParser.startElement(uri, localName, qName, attributes);
        }
    }


    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        // Empty caption text leaves the attribute caption in place; because this branch comes
        // first, a simpleCaption end is never forwarded to the image parser.
        if (localName.equals("simpleCaption") && _captionBuilder.length() > 0) {
            _layoutElementDescription.setCaption(_captionBuilder.toString());
            _captionBuilder.setLength(0);
        } else if (_imageParser != null) {
            _imageParser.endElement(uri, localName, qName);

            // When the image parser finishes, its description is stored and the field cleared, so
            // later start events reach the video branches again.
            if (_imageParser.isDone()) {
                _layoutElementDescription.setAlternateImageDescription(_imageParser.getLayoutElementDescription());
                _imageParser = null;
            }
        } else if (localName.equals("alternateImage")) {
            _parsingAlternateImage = false;
        }

        super.endElement(uri, localName, qName);
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        super.characters(ch, start, length);

        // Text is not buffered while an action parser is active, so action content cannot end up
        // in the caption.
        if (_actionParser == null) {
            _captionBuilder.append(ch, start, length);
        }
    }
}
