/*
 * Reads an animation element into an AnimationDescription, converting seconds to milliseconds and
 * building a path from its point children. The description is created with the parser and filled
 * in place as start tags arrive. There is no end-tag handling or done flag, so the calling handler
 * decides when to stop forwarding events and when to read getAnimation.
 */
package com.ralvavan.dp.reader.parser;

import com.ralvavan.dp.reader.model.AnimationDescription;
import com.ralvavan.dp.reader.model.Constants;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler for the "animation" element of a layout element:
 *
 * &ltanimation duration="1.5" delay="0" autoPlay="1" loop="0" reversed="0" easing="0" alphaAnimType="0"
 *            scaleX="1" scaleY="1" offsetX="0.5" offsetY="0.5" repeatCount="0"&gt
 * &lt	&ltpoint x="0" y="0"/&gt &ltpoint x="100" y="0"/&gt
 * &lt/animation&gt
 *
 * Durations are in seconds and stored in milliseconds; the points, in page pixels, make the path
 * the element moves along.
 */
public class AVEAnimationParser extends DefaultHandler
{
    private AnimationDescription _animation;

    /**
     * False until the first point, which starts the path with moveTo instead of drawing a line.
     */
    private boolean _hasPoint;

    public AVEAnimationParser()
    {
        _animation = new AnimationDescription();
        _hasPoint = false;
    }

    public AnimationDescription getAnimation()
    {
        return _animation;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
    {
        if (localName.contentEquals("animation"))
        {
            // Seconds are multiplied by 1000 and truncated: a duration of 1.5 gives 1500 ms, and
            // 0.0004 gives 0.
            _animation.setDuration((int) (Constants.parseFloat(attributes.getValue("duration"), 0) * 1000));
            _animation.setDelay((int) (Constants.parseFloat(attributes.getValue("delay"), 0) * 1000));
            _animation.setAutoPlay(Constants.parseBoolean(attributes.getValue("autoPlay")));
            _animation.setLoop(Constants.parseBoolean(attributes.getValue("loop")));
            _animation.setReversed(Constants.parseBoolean(attributes.getValue("reversed")));
            _animation.setEasin(Constants.parseInt(attributes.getValue("easing"), 0));
            _animation.setAlphaAnimType(Constants.parseInt(attributes.getValue("alphaAnimType"), 0));
            // A missing scale defaults to 1 and a missing offset to 0.5 on each axis.
            _animation.setScaleX(Constants.parseFloat(attributes.getValue("scaleX"), 1));
            _animation.setScaleY(Constants.parseFloat(attributes.getValue("scaleY"), 1));
            _animation.setOffsetX(Constants.parseFloat(attributes.getValue("offsetX"), 0.5f));
            _animation.setOffsetY(Constants.parseFloat(attributes.getValue("offsetY"), 0.5f));
            _animation.setRepeatCount(Constants.parseInt(attributes.getValue("repeatCount"), 0));
        }
        else if (localName.contentEquals("point"))
        {
            float x = Constants.parseFloat(attributes.getValue("x"), 0);
            float y = Constants.parseFloat(attributes.getValue("y"), 0);
            // Points (0,0) then (100,0) give moveTo(0,0) followed by lineTo(100,0); a missing
            // coordinate counts as 0.
            if (_hasPoint)
            {
                _animation.getPath().lineTo(x, y);
            }
            else
            {
                _animation.getPath().moveTo(x, y);
                _hasPoint = true;
            }
        }
    }
}
