package com.ralvavan.dp.reader.layoutelements.video;

import com.ralvavan.dp.reader.engine.ITouchEventWell;
import com.ralvavan.dp.reader.layoutelements.LEDefault;
import com.ralvavan.dp.reader.model.Constants;
import com.ralvavan.dp.reader.model.layoutelements.LEVideoDescription;

/**
 * Event well of {@link LEVideo}: a tap runs its click actions if it has some; otherwise a video
 * played only in full screen goes to full screen, and any other shows or hides its control bar.
 */
public class LEVideoEventWellListener extends LEDefault.LEDefaultEventWellListener<LEVideo>
{
    public LEVideoEventWellListener(LEVideo layoutElement)
    {
        super(layoutElement);
    }

    @Override
    public boolean beginGesture(ITouchEventWell.GestureType type, ITouchEventWell.GestureDirection direction, Constants.Point p)
    {
        boolean handled = super.beginGesture(type, direction, p);
        if (!handled && type == ITouchEventWell.GestureType.SingleTapUpConfirmed && isContainsGesture(p))
        {
            LEVideoDescription description = getLayoutElement().getLayoutElementDescription();
            if (description.isFullScreenOnly())
            {
                getLayoutElement().startFullScreen();
            }
            else if (!description.isHiddenControlBar())
            {
                getLayoutElement().toggleMediaControllerViewWithAnimation();
            }
            handled = true;
        }
        return handled;
    }
}
