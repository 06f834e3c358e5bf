/*
 * Builds an LEImageCollectionDescription from SAX events. The imageCollection tag sets display
 * options and colors, kenBurns and slideshow tags set collection-wide animation values, and each
 * image tag is parsed by its own LEImageParser. While an image is open, every start tag, end tag
 * and text chunk is forwarded to that child parser, and isParsingChildLayoutElement reports it.
 * When the child reports done, its description is added to the collection. When imageCollection
 * closes, collection-wide Ken Burns values are copied into each image that lacks its own, and
 * durations are capped by the slideshow image duration.
 */
package com.ralvavan.dp.reader.parser.layoutelements;

import android.graphics.Color;

import com.ralvavan.dp.reader.model.AVEDocument;
import com.ralvavan.dp.reader.model.Constants;
import com.ralvavan.dp.reader.model.layoutelements.LEImageCollectionDescription;
import com.ralvavan.dp.reader.model.layoutelements.LEImageDescription;
import com.ralvavan.utils.StringUtils;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Acts as parent of the LEImageParser instances it creates, one per image tag and one at a time.
 */
public class LEImageCollectionParser
    extends LEParser<LEImageCollectionDescription>
{
    /** The trigger used to know when an image description is parsed. */
    private boolean _parseLayoutElementImage = false;

    /** LEImageParser used to parse an image description. */
    private LEImageParser _layoutElementImageParser = null;

    public LEImageCollectionParser(AVEDocument aveDocument)
    {
        super(aveDocument);
    }

    @Override
    public LEImageCollectionDescription getLayoutElementDescription()
    {
        // Created lazily with a fresh unique ID; startElement and endElement use the field
        // directly and expect it to be set.
        if (_layoutElementDescription == null)
        {
            _layoutElementDescription = new LEImageCollectionDescription();
            _layoutElementDescription.setUniqueID(_aveDocument.createUniqueId());
        }
        return _layoutElementDescription;
    }

    @Override
    public boolean isParsingChildLayoutElement()
    {
        // True from an image start tag until the child parser reports done at an image end tag.
        return _parseLayoutElementImage;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
    {
        super.startElement(uri, localName, qName, attributes);

        // Checked first, so a kenBurns or slideshow tag inside an image is read by the image's own
        // parser and not taken as a collection setting.
        if (_parseLayoutElementImage)
        {
            _layoutElementImageParser.startElement(uri, localName, qName, attributes);
        }
        else if (localName.contentEquals("imageCollection"))
        {
            _layoutElementDescription.setFullScreen(Constants.parseBoolean(attributes.getValue("fullScreen")));
            _layoutElementDescription.setShowPageControl(Constants.parseBoolean(attributes.getValue("showPageControl")));
            _layoutElementDescription.setShowPageControlFullScreen(Constants.parseBoolean(attributes.getValue("showPageControlFullScreen")));
            // showCaption, canScroll and canScrollFullScreen default to true when absent; the
            // other flags use the one-argument parse.
            _layoutElementDescription.setShowCaption(Constants.parseBoolean(attributes.getValue("showCaption"), true));
            _layoutElementDescription.setShowCaptionFullScreen(Constants.parseBoolean(attributes.getValue("showCaptionFullScreen")));
            _layoutElementDescription.setCanScroll(Constants.parseBoolean(attributes.getValue("canScroll"), true));
            _layoutElementDescription.setCanScrollFullScreen(Constants.parseBoolean(attributes.getValue("canScrollFullScreen"), true));
            _layoutElementDescription.setStartIndex(Constants.parseInt(attributes.getValue("startIndex"), 0));

            // A present color is converted with RGBAtoARGB and then passed to Color.parseColor,
            // which throws IllegalArgumentException on a string it cannot read; an absent color
            // means transparent.
            String cellBackgroundColor = attributes.getValue("cellBackgroundColor");
            if (cellBackgroundColor != null)
                _layoutElementDescription.setCellBackgroundColor(Color.parseColor(Constants.RGBAtoARGB(cellBackgroundColor)));
            else
                _layoutElementDescription.setCellBackgroundColor(Color.TRANSPARENT);

            String backgroundColor = attributes.getValue("backgroundColor");
            if (backgroundColor != null)
                _layoutElementDescription.setBackgroundColor(Color.parseColor(Constants.RGBAtoARGB(backgroundColor)));
            else
                _layoutElementDescription.setBackgroundColor(Color.TRANSPARENT);

            _layoutElementDescription.setHidden(Constants.parseBoolean(attributes.getValue("hidden")));
        }
        else if (localName.contentEquals("kenBurns"))
        {
            // Collection-wide values; they reach the images only when imageCollection closes.
            _layoutElementDescription.setKenBurnsDelay(Constants.parseFloat(attributes.getValue("delay")));
            _layoutElementDescription.setKenBurnsDuration(Constants.parseFloat(attributes.getValue("duration")));
            _layoutElementDescription.setKenBurnsMode(attributes.getValue("kenBurnsMode"));
            _layoutElementDescription.setKenBurnsAmplitude(Constants.parseFloat(attributes.getValue("amplitude")));
        }
        else if (localName.contentEquals("slideshow"))
        {
            _layoutElementDescription.setSlideshowTransitionDuration(Constants.parseFloat(attributes.getValue("transitionDuration")));
            _layoutElementDescription.setSlideshowImageDuration(Constants.parseFloat(attributes.getValue("imageDuration")));
            _layoutElementDescription.setSlideshowEffect(attributes.getValue("effect"));
        }
        else if (localName.contentEquals("image") && !_parseLayoutElementImage)
        {
            // The child parser also receives this opening image tag, so it sees its own root
            // element.
            _parseLayoutElementImage = true;
            _layoutElementImageParser = new LEImageParser(_aveDocument);
            _layoutElementImageParser.setParentParser(this);
            _layoutElementImageParser.startElement(uri, localName, qName, attributes);
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException
    {
        super.endElement(uri, localName, qName);

        // Forwarded before the checks below so the child can mark itself done on its closing image
        // tag.
        if (_parseLayoutElementImage)
            _layoutElementImageParser.endElement(uri, localName, qName);

        // If the child is not done after an image end tag, nothing is attached and delegation
        // continues.
        if (localName.contentEquals("image") && _layoutElementImageParser != null && _layoutElementImageParser.isDone())
        {
            _layoutElementDescription.addLayoutElementImageDescription(_layoutElementImageParser.getLayoutElementDescription());
            _layoutElementImageParser = null;
            _parseLayoutElementImage = false;
        }
        else if (localName.contentEquals("imageCollection"))
        {
            LEImageDescription.KenBurnsDescription kenBurns;
            // Runs after all images have been added; an image without a KenBurnsDescription first
            // gets an empty one so the checks below can fill it.
            for (LEImageDescription desc : _layoutElementDescription.getLayoutElementsImageDescription())
            {
                kenBurns = desc.getKenBurnsDescription();

                if (kenBurns == null)
                {
                    kenBurns = desc.new KenBurnsDescription();
                    desc.setKenBurnsDescription(kenBurns);
                }

                // If there is a collection kenburns delay and no individual delay, we put
                // collection kenburns delay on the individual image.
                if (kenBurns.getKenBurnsDelay() == 0f && _layoutElementDescription.getKenBurnsDelay() != 0f)
                {
                    // Zero counts as unset: a collection delay of 2 and an image delay of 0 give
                    // the image 2, while an image delay of 1 is kept.
                    kenBurns.setKenBurnsDelay(_layoutElementDescription.getKenBurnsDelay());
                }
                // Same for duration
                if (kenBurns.getKenBurnsDuration() == 0f && _layoutElementDescription.getKenBurnsDuration() != 0f)
                {
                    kenBurns.setKenBurnsDuration(_layoutElementDescription.getKenBurnsDuration());
                }
                // In slideshow, duration can't be greater than imageDuration
                if (_layoutElementDescription.getSlideshowImageDuration() > 0f &&
                        kenBurns.getKenBurnsDuration() > _layoutElementDescription.getSlideshowImageDuration())
                {
                    // Runs after inheritance, so an inherited value is capped too: an image
                    // duration of 4 and a Ken Burns duration of 6 give 4; a slideshow image
                    // duration of 0 disables the cap.
                    kenBurns.setKenBurnsDuration(_layoutElementDescription.getSlideshowImageDuration());
                }
                // Same for mode and amplitude.
                if (kenBurns.getKenBurnsMode() == 0 && !StringUtils.isNullOrEmpty(_layoutElementDescription.getKenBurnsMode()))
                {
                    // The image's mode counts as unset when it is 0, and the collection's mode is
                    // used only when it is a non-empty string.
                    kenBurns.setKenBurnsMode(_layoutElementDescription.getKenBurnsMode());
                }
                if (kenBurns.getKenBurnsAmplitude() == 0f && _layoutElementDescription.getKenBurnsAmplitude() != 0f)
                {
                    kenBurns.setKenBurnsAmplitude(_layoutElementDescription.getKenBurnsAmplitude());
                }
            }
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException
    {
        super.characters(ch, start, length);

        // Text outside an image is not used by the collection itself.
        if (_parseLayoutElementImage)
        {
            _layoutElementImageParser.characters(ch, start, length);
        }
    }
}
