/*
 * Opens the menu's popup on a confirmed single tap that the base listener also accepts, and claims
 * no scroll.
 */
package com.ralvavan.dp.reader.layoutelements.specific;

import com.ralvavan.dp.reader.engine.ITouchEventWell;
import com.ralvavan.dp.reader.layoutelements.LayoutElementEventWellListener;
import com.ralvavan.dp.reader.model.Constants;

/**
 * Event well of {@link LEMenu}: a tap opens its popup of buttons.
 */
public class LEMenuEventWellListener extends LayoutElementEventWellListener<LEMenu>
{
    public LEMenuEventWellListener(LEMenu layoutElement)
    {
        super(layoutElement);
    }

    @Override
    public boolean isHandledScroll(ITouchEventWell.GestureType type, ITouchEventWell.GestureDirection direction)
    {
        return false;
    }

    @Override
    public boolean beginGesture(ITouchEventWell.GestureType type, ITouchEventWell.GestureDirection direction, Constants.Point p)
    {
        boolean handled = false;
        // Any other gesture type, or a tap the base listener turns down, returns false and leaves
        // the popup closed.
        if (type == ITouchEventWell.GestureType.SingleTapUpConfirmed && super.beginGesture(type, direction, p))
        {
            getLayoutElement().showPopup();
            handled = true;
        }
        return handled;
    }
}
