package com.ralvavan.dp.reader.layoutelements.map;

import com.ralvavan.dp.reader.engine.ITouchEventWell;
import com.ralvavan.dp.reader.layoutelements.LayoutElementEventWellListener;
import com.ralvavan.dp.reader.model.Constants;

/**
 * Event well of {@link LEMap}: the map view takes the touches on it, so the element only keeps the
 * page from turning while a gesture starts on the map.
 */
public class LEMapEventWellListener extends LayoutElementEventWellListener<LEMap>
{
    public LEMapEventWellListener(LEMap layoutElement)
    {
        super(layoutElement);
    }

    @Override
    public boolean isHandledScroll(ITouchEventWell.GestureType type, ITouchEventWell.GestureDirection direction)
    {
        return true;
    }

    @Override
    public boolean beginGesture(ITouchEventWell.GestureType type, ITouchEventWell.GestureDirection direction, Constants.Point p)
    {
        return super.beginGesture(type, direction, p)
                && (getLayoutElement().isGooglePlayServiceAvailable() || getLayoutElement().isAmazonMapsAvailable());
    }
}
