package com.ralvavan.dp.reader.layoutelements;

import android.content.Context;

import com.ralvavan.dp.reader.engine.ITouchEventWell;
import com.ralvavan.dp.reader.model.Constants;
import com.ralvavan.dp.reader.model.LayoutElementDescription;
import com.ralvavan.dp.reader.model.actions.AveActionDescription;

import java.util.List;

/**
 * Layout element with no content of its own: it shows the background color of its description and
 * fires its click actions when tapped. Used for descriptions that have no element of their own.
 */
public class LEDefault extends LayoutElement<LayoutElementDescription>
{
    private LayoutElementEventWellListener<?> _eventWell;

    public LEDefault(Context context)
    {
        super(context);
        _eventWell = new LEDefaultEventWellListener<LEDefault>(this);
    }

    @Override
    public void setLayoutElementDescription(LayoutElementDescription layoutElementDescription)
    {
        super.setLayoutElementDescription(layoutElementDescription);
        setBackgroundColor(layoutElementDescription.getBackgroundColor());
    }

    @Override
    public LayoutElementEventWellListener<?> getEventWellListener()
    {
        return _eventWell;
    }

    @Override
    public void onPreload()
    {
    }

    @Override
    public void onStart()
    {
    }

    @Override
    public void onPause()
    {
    }

    @Override
    public void onLoad()
    {
        setLoadContentState(com.ralvavan.dp.reader.model.Status.LoadState.Loaded);
    }

    @Override
    public void onUnload()
    {
    }

    @Override
    public void onDestroy()
    {
    }

    /**
     * A confirmed tap fires the click actions of the element; it is handled only when there are
     * some. Elements that take no other gesture use it as is.
     */
    public static class LEDefaultEventWellListener<T extends LayoutElement<?>> extends LayoutElementEventWellListener<T>
    {
        public LEDefaultEventWellListener(T layoutElement)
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
            if (type == ITouchEventWell.GestureType.SingleTapUpConfirmed && super.beginGesture(type, direction, p))
            {
                List<AveActionDescription> actions = getLayoutElement().getLayoutElementDescription().getAveActions(AveActionDescription.TriggerType.Click);
                if (!actions.isEmpty())
                {
                    getLayoutElement().performOnAveActions(actions);
                    handled = true;
                }
            }
            return handled;
        }
    }
}
