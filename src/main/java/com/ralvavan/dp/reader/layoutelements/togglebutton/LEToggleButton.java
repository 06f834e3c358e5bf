/*
 * Holds the selected flag and two bitmap wrappers, one per state, and shows the bitmap for the
 * current state in a full-size image view. The wrappers are created in onPreload, loaded in
 * onLoad, and unloaded or destroyed later. Each wrapper callback refreshes the image, and the
 * element reports Loaded once all its wrappers are loaded. A static map from channel to selected
 * button, shared by every instance, lets setToggleSelected unselect the previous button of a
 * channel. The nested event well presses the button and calls toggle at the gesture its touch type
 * asks for.
 */
package com.ralvavan.dp.reader.layoutelements.togglebutton;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ralvavan.dp.reader.engine.ITouchEventWell;
import com.ralvavan.dp.reader.layoutelements.LayoutElement;
import com.ralvavan.dp.reader.layoutelements.LayoutElementEventWellListener;
import com.ralvavan.dp.reader.model.Constants;
import com.ralvavan.dp.reader.model.Status;
import com.ralvavan.dp.reader.model.actions.AveActionDescription;
import com.ralvavan.dp.reader.model.layoutelements.LEToggleButtonDescription;

import java.util.Hashtable;

/**
 * A button with two images, default and selected: a touch (on press or on release, as its
 * description says) switches it and runs its click actions. On a channel, selecting a button
 * unselects the one selected before it, like radio buttons.
 */
public class LEToggleButton extends LayoutElement<LEToggleButtonDescription> implements BitmapWrapper.BitmapWrapperListener
{
    /**
     * The button selected on each channel.
     */
    private static Hashtable<Integer, LEToggleButton> sSelectedOnChannel = new Hashtable<Integer, LEToggleButton>();

    private ImageView _imageView;
    private BitmapWrapper _defaultWrapper;
    private BitmapWrapper _selectedWrapper;
    private boolean _isSelected;
    private LayoutElementEventWellListener<LEToggleButton> _eventWell;

    public LEToggleButton(Context context)
    {
        super(context);
        _imageView = new ImageView(context);
        _imageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // FIT_XY stretches both images to the element's bounds, whatever their aspect ratio.
        _imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(_imageView);
        _eventWell = new LEToggleButtonEventWellListener(this);
    }

    /**
     * Switches the button, shows the image of its new state and runs its click actions.
     */
    public void toggle()
    {
        setToggleSelected(!_isSelected);
        // The actions run after the state has changed, so they see the new selection.
        performOnAveActions(_layoutElementDescription.getAveActions(AveActionDescription.TriggerType.Click));
    }

    public void setToggleSelected(boolean selected)
    {
        _isSelected = selected;
        int channel = _layoutElementDescription.getChannel();
        // A channel of -1 keeps the button out of the channel map.
        if (channel != -1)
        {
            LEToggleButton previous = sSelectedOnChannel.get(channel);
            if (selected)
            {
                // Example: A is selected on channel 3 and B is now selected.
                // A.setToggleSelected(false) finds A itself in the map and removes it, then B puts
                // itself in, so the channel keeps a single entry.
                if (previous != null && previous != this)
                {
                    previous.setToggleSelected(false);
                }
                sSelectedOnChannel.put(channel, this);
            }
            else if (previous == this)
            {
                // Unselecting removes the entry only when this button holds it; another button's
                // entry stays.
                sSelectedOnChannel.remove(channel);
            }
        }
        showState();
    }

    private void showState()
    {
        // A selected button without a selected image shows its default image; with no default
        // wrapper, the view is cleared.
        BitmapWrapper wrapper = _isSelected && _selectedWrapper != null ? _selectedWrapper : _defaultWrapper;
        _imageView.setImageBitmap(wrapper != null ? wrapper.get() : null);
    }

    private void setPressedLook(boolean pressed)
    {
        if (pressed && _layoutElementDescription.isGrayedWhenPressed())
        {
            // Black at alpha 100 is drawn only over the image's own pixels, so transparent areas
            // stay clear.
            _imageView.setColorFilter(Color.argb(100, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
        }
        else
        {
            _imageView.clearColorFilter();
        }
    }

    @Override
    public LayoutElementEventWellListener<?> getEventWellListener()
    {
        return _eventWell;
    }

    @Override
    public void onPreload()
    {
        _isSelected = _layoutElementDescription.isInitialySelected();
        // The initial state goes into the channel map directly, so no other button is unselected
        // and no click action runs.
        if (_isSelected && _layoutElementDescription.getChannel() != -1)
        {
            sSelectedOnChannel.put(_layoutElementDescription.getChannel(), this);
        }
        if (_layoutElementDescription.getDefaultImage() != null)
        {
            _defaultWrapper = new BitmapWrapper(getContext(), _layoutElementDescription.getDefaultImage().getAbsoluteFilePath(), this);
            // Either image may be absent; its wrapper then stays null, and the null checks in the
            // later calls skip it.
            _defaultWrapper.preload();
        }
        if (_layoutElementDescription.getSelectedImage() != null)
        {
            _selectedWrapper = new BitmapWrapper(getContext(), _layoutElementDescription.getSelectedImage().getAbsoluteFilePath(), this);
            _selectedWrapper.preload();
        }
    }

    @Override
    public void onLoad()
    {
        if (_defaultWrapper != null)
        {
            _defaultWrapper.load();
        }
        if (_selectedWrapper != null)
        {
            _selectedWrapper.load();
        }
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
    public void onUnload()
    {
        if (_defaultWrapper != null)
        {
            _defaultWrapper.unload();
        }
        if (_selectedWrapper != null)
        {
            _selectedWrapper.unload();
        }
    }

    @Override
    public void onDestroy()
    {
        _imageView.setImageBitmap(null);
        if (_defaultWrapper != null)
        {
            _defaultWrapper.destroy();
        }
        if (_selectedWrapper != null)
        {
            _selectedWrapper.destroy();
        }
        // Only this button's own entry is removed; for channel -1 the lookup finds nothing.
        if (sSelectedOnChannel.get(_layoutElementDescription.getChannel()) == this)
        {
            sSelectedOnChannel.remove(_layoutElementDescription.getChannel());
        }
    }

    @Override
    public void onValidBitmap(BitmapWrapper wrapper, Bitmap bmp)
    {
        showState();
        // Content counts as loaded once every existing wrapper is loaded; each valid bitmap checks
        // this again.
        if ((_defaultWrapper == null || _defaultWrapper.loaded()) && (_selectedWrapper == null || _selectedWrapper.loaded()))
        {
            setLoadContentState(Status.LoadState.Loaded);
        }
    }

    @Override
    public void onInvalidBitmap(BitmapWrapper wrapper, Throwable e)
    {
        // A failed image refreshes the view but does not mark the content loaded.
        showState();
    }

    @Override
    protected long onComputeMemorySize()
    {
        return (_defaultWrapper != null ? _defaultWrapper.memorySize() : 0) + (_selectedWrapper != null ? _selectedWrapper.memorySize() : 0);
    }

    /**
     * Presses and switches the button at the moment its touch type says.
     */
    private static class LEToggleButtonEventWellListener extends LayoutElementEventWellListener<LEToggleButton>
    {
        LEToggleButtonEventWellListener(LEToggleButton layoutElement)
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
            LEToggleButtonDescription.LEToggleTouchType touchType = getLayoutElement().getLayoutElementDescription().getTouchType();
            // A touch up always clears the pressed look, even when the base listener would not
            // accept it, and is never reported as handled.
            if (type == ITouchEventWell.GestureType.TouchUp)
            {
                getLayoutElement().setPressedLook(false);
            }
            else if (super.beginGesture(type, direction, p))
            {
                // With OnTouch the button switches as soon as it is pressed; with OnRelease the
                // press only greys it, and the switch waits for a confirmed tap.
                if (type == ITouchEventWell.GestureType.OnDown)
                {
                    getLayoutElement().setPressedLook(true);
                    if (touchType == LEToggleButtonDescription.LEToggleTouchType.OnTouch)
                    {
                        getLayoutElement().toggle();
                    }
                    handled = true;
                }
                else if (type == ITouchEventWell.GestureType.SingleTapUpConfirmed && touchType == LEToggleButtonDescription.LEToggleTouchType.OnRelease)
                {
                    getLayoutElement().setPressedLook(false);
                    getLayoutElement().toggle();
                    handled = true;
                }
            }
            // A confirmed tap on an OnTouch button returns false, as do gestures the base listener
            // does not accept.
            return handled;
        }
    }
}
