/*
 * Describes an image collection element: its display flags, colours, start index, slideshow timing
 * and effect, Ken Burns settings, and the list of child image descriptions. Adding a child through
 * addLayoutElementImageDescription registers two listeners on the child's status. These make the
 * collection's own state Loaded while at least one child is Loaded, and add each child's reported
 * memory changes to the collection's memory size. Slideshow durations are stored in seconds and
 * converted to milliseconds on read, and the effect string is turned into an integer code on read.
 */
package com.ralvavan.dp.reader.model.layoutelements;

import com.ralvavan.dp.reader.model.LayoutElementDescription;
import com.ralvavan.dp.reader.model.LayoutElementStatus;
import com.ralvavan.dp.reader.model.Status;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

public class LEImageCollectionDescription extends LayoutElementDescription
{
    private static final long serialVersionUID = 1L;
    
    /**
     * These two codes are what getSlideshowEffect returns for effect names containing "swipe" or
     * "fade". They are not final, so any code can reassign them, and that changes what
     * getSlideshowEffect returns.
     */
    public static int SLIDESHOW_EFFET_SWYPE    = 250;    
    public static int SLIDESHOW_EFFECT_FADE    = 251;

    /**
     * Child image descriptions in insertion order. Only children added through
     * addLayoutElementImageDescription get the state and memory listeners. Items added through the
     * list returned by the getter get none.
     */
    private ArrayList<LEImageDescription> 
                _layoutElementsImageDesc            = new ArrayList<LEImageDescription>();
    /**
     * Stored as given, with no check against the size of the image list.
     */
    private int _startIndex                         = 0;
    private boolean _isFullScreen                   = false;
    private int _backgroundColor;
    private int _cellBackgroundColor;
    private boolean _isShowPageControl;
    private boolean _isShowPageControlFullScreen;
    private boolean _isShowCaptionFullScreen;
    private boolean _isCanScroll;
    private boolean _isCanScrollFullScreen;
    
    private float _slideshowImageDuration;
    private float _slideshowTransitionDuration;
    /**
     * With the default "0", getSlideshowEffect returns 0, so isSlideshowAutomatic is false until
     * an effect is set.
     */
    private String _slideshowEffect                 = "0";
    
    private float _kenBurnsAmplitude;
    private float _kenBurnsDelay;
    private float _kenBurnsDuration;
    private String _kenBurnsMode;
    
    private boolean _isShowCaption = true;
    

    public boolean isFullScreen()
    {
        return _isFullScreen;
    }
    
    public void setFullScreen(boolean fullScreen)
    {
        _isFullScreen = fullScreen;
    }
    
    @Override
    public int getBackgroundColor()
    {
        return _backgroundColor;
    }
    
    @Override
    public void setBackgroundColor(int backgroundColor)
    {
        _backgroundColor = backgroundColor;
    }

    /**
     * @return _cellBackgroundColor
     */
    public int getCellBackgroundColor()
    {
        return _cellBackgroundColor;
    }

    /**
     * Sets _cellBackgroundColor field
     */
    public void setCellBackgroundColor(int cellBackgroundColor)
    {
        _cellBackgroundColor = cellBackgroundColor;
    }
    
    /**
     * @return _isShowPageControl
     */
    public boolean isShowPageControl()
    {
        return _isShowPageControl;
    }

    /**
     * Sets _isShowPageControl field
     */
    public void setShowPageControl(boolean isShowPageControl)
    {
        _isShowPageControl = isShowPageControl;
    }
    
    /**
     * @return _isShowPageControlFullScreen
     */
    public boolean isShowPageControlFullScreen()
    {
        return _isShowPageControlFullScreen;
    }

    /**
     * Sets _isShowPageControlFullScreen field
     */
    public void setShowPageControlFullScreen(boolean isShowPageControlFullScreen)
    {
        _isShowPageControlFullScreen = isShowPageControlFullScreen;
    }
    
    /**
     * @return _isCanScroll
     */
    public boolean isCanScroll()
    {
        return _isCanScroll;
    }

    /**
     * Sets _isCanScroll field
     */
    public void setCanScroll(boolean isCanScroll)
    {
        _isCanScroll = isCanScroll;
    }

    /**
     * @return _isCanScrollFullScreen
     */
    public boolean isCanScrollFullScreen()
    {
        return _isCanScrollFullScreen;
    }

    /**
     * Sets _isCanScrollFullScreen field
     */
    public void setCanScrollFullScreen(boolean isCanScrollFullScreen)
    {
        _isCanScrollFullScreen = isCanScrollFullScreen;
    }

    public void setShowCaption(boolean isShowCaption)
    {
        _isShowCaption = isShowCaption;
    }

    /**
     * Check if a caption exists in this slider
     * @return true if at least one image has a non-empty caption
     */
    public boolean hasCaptionShowed(){
        // Once a non-empty caption is found, the !isShowCaption guard stops later empty captions
        // from resetting the flag, so the result is true if any image has one. An empty list gives
        // false. The result depends only on the captions, not on _isShowCaption.
        boolean isShowCaption = false;
        for (LEImageDescription imageDesc : _layoutElementsImageDesc) {
            if (!isShowCaption && (imageDesc.getCaption() == null || imageDesc.getCaption().contentEquals("")))
            {
                isShowCaption = false;
                continue;
            }
            isShowCaption = true;
        }
        return isShowCaption;
    }

    public void setShowCaptionFullScreen(boolean isShowCaptionFullScreen)
    {
        _isShowCaptionFullScreen = isShowCaptionFullScreen;
    }
    
    public int getStartIndex()
    {
        return _startIndex;
    }

    public void setStartIndex(int startIndex)
    {
        _startIndex = startIndex;
    }

    /**
     * Get the list of description of each image in this collection
     * @return the list of description
     */
    public List<LEImageDescription> getLayoutElementsImageDescription()
    {
        // Returns the live list, not a copy, so changes made through it alter this description.
        return _layoutElementsImageDesc;
    }

    /**
     * Add a layoutelement imagedescription to the collection
     * @param e the elemnt to add
     */
    public void addLayoutElementImageDescription(LEImageDescription e)
    {
        // The child is appended first, then observed. Only state and memory changes reported after
        // this point affect the collection.
        _layoutElementsImageDesc.add(e);
        // The anonymous listeners keep a reference to this collection instance, so a clone's list
        // shares children whose listeners still update the original collection.
        e.getStatus().addPropertyChangeListener(LayoutElementStatus.Properties.STATE.toString(), new PropertyChangeListener()
        {
            
            @Override
            public void propertyChange(PropertyChangeEvent event)
            {
                Status.LoadState newState = (Status.LoadState)event.getNewValue(),
                                oldState = (Status.LoadState)event.getOldValue();
                
                // Each transition into Loaded adds one to the count. A transition out of Loaded
                // subtracts one, so moves between other states leave the count unchanged.
                if (newState == Status.LoadState.Loaded)
                {
                    _leLoaded++;
                    
                    // One loaded child is enough. With two children loaded the count is 2, and one
                    // leaving Loaded drops it to 1, so the collection stays Loaded.
                    if (_leLoaded >= 1)
                    {
                        getStatus().setState(Status.LoadState.Loaded);
                    }
                    
                }
                else if (oldState == Status.LoadState.Loaded)
                {
                    _leLoaded--;
                    
                    // The collection falls back to Loading only when no counted child remains
                    // Loaded.
                    if (_leLoaded < 1)
                    {
                        getStatus().setState(Status.LoadState.Loading);
                    }
                }
            }
        });
        
        e.getStatus().addPropertyChangeListener(LayoutElementStatus.Properties.MEMORY.toString(), new PropertyChangeListener()
        {
            
            @Override
            public void propertyChange(PropertyChangeEvent event)
            {
                Long newMemorySize = (Long)event.getNewValue();
                Long oldMemorySize = (Long)event.getOldValue();
                
                // The collection's size is a running total changed by each child's delta, not
                // recomputed from all children.
                long memorySize = getStatus().getMemorySize();
                
                // Both values are unboxed here, so a null old or new value throws. A positive new
                // value replaces the old one, so a change from 50 to 80 adds 30.
                if (newMemorySize > 0)
                {
                    memorySize += newMemorySize - oldMemorySize;
                }
                else if (oldMemorySize > 0)
                {
                    memorySize -= oldMemorySize;
                }
                
                getStatus().setMemorySize(memorySize);
            }
        });
    }
    
    /*
     * (non-Javadoc)
     * @see com.ralvavan.dp.reader.model.LayoutElementDescription#clone()
     */
    @Override
    public Object clone()
    {
        // Copies the scalar fields, including the current _leLoaded count, through super.clone.
        LEImageCollectionDescription elem = (LEImageCollectionDescription)super.clone();
        
        if (_layoutElementsImageDesc != null)
        {
            // A new list lets the clone add or remove children without touching the original, but
            // both lists hold the same LEImageDescription objects.
            elem._layoutElementsImageDesc 
                = new ArrayList<LEImageDescription>(_layoutElementsImageDesc);
        }
        
        return elem;
    }

    /**
     * To know how many described layout element are loaded
     */
    private int _leLoaded = 0;

    /**
     * @return _slideshowTransitionDuration in milliseconds
     */
    public long getSlideshowTransitionMsDuration()
    {
        // Seconds times 1000, truncated by the cast: 1.5 gives 1500, and 0.0015 gives 1.
        return (long)(_slideshowTransitionDuration * 1000);
    }

    /**
     * Sets _slideshowTransitionDuration field
     */
    public void setSlideshowTransitionDuration(float slideshowTransitionDuration)
    {
        _slideshowTransitionDuration = slideshowTransitionDuration;
    }

    /**
     * _slideshowImageDuration en seconde
     * @return _slideshowImageDuration
     */
    public float getSlideshowImageDuration()
    {
        return _slideshowImageDuration;
    }

    /**
     * @return _slideshowImageDuration in milliseconds
     */
    public long getSlideshowImageMsDuration()
    {
        // Same conversion as the transition duration: 2.25 seconds gives 2250.
        return (long)(_slideshowImageDuration * 1000);
    }

    /**
     * Sets _slideshowImageDuration field
     */
    public void setSlideshowImageDuration(float slideshowImageDuration)
    {
        _slideshowImageDuration = slideshowImageDuration;
    }

    public int getSlideshowEffect()
    {
        int value = 0;
        
        try
        {
            // A numeric string is returned as its integer value, so "250" gives 250 and "0" gives
            // 0.
            value = Integer.parseInt(_slideshowEffect);
        }
        catch (NumberFormatException e)
        {
            // Non-numeric names are matched by substring. "fade" is tested second, so a string
            // containing both words gives the fade code, and one containing neither gives 0. A
            // null effect makes parseInt throw NumberFormatException, and then contains throws
            // NullPointerException.
            if (_slideshowEffect.contains("swipe"))
                value = SLIDESHOW_EFFET_SWYPE;
            if (_slideshowEffect.contains("fade"))
                value = SLIDESHOW_EFFECT_FADE;
        }
        
        return value;
    }
    
    public boolean isSlideshowAutomatic()
    {
        // Any non-zero code counts as automatic, including numeric values other than the two named
        // constants.
        return (getSlideshowEffect() != 0);
    }

    /**
     * Sets _slideshowEffect field
     */
    public void setSlideshowEffect(String slideshowEffect)
    {
        _slideshowEffect = slideshowEffect;
    }

    /**
     * @return _kenBurnsAmplitude
     */
    public float getKenBurnsAmplitude()
    {
        return _kenBurnsAmplitude;
    }

    /**
     * Sets _kenBurnsAmplitude field
     */
    public void setKenBurnsAmplitude(float kenBurnsAmplitude)
    {
        _kenBurnsAmplitude = kenBurnsAmplitude;
    }

    /**
     * @return _kenBurnsDelay
     */
    public float getKenBurnsDelay()
    {
        return _kenBurnsDelay;
    }

    /**
     * Sets _kenBurnsDelay field
     */
    public void setKenBurnsDelay(float kenBurnsDelay)
    {
        _kenBurnsDelay = kenBurnsDelay;
    }

    /**
     * @return _kenBurnsDuration
     */
    public float getKenBurnsDuration()
    {
        return _kenBurnsDuration;
    }

    /**
     * Sets _kenBurnsDuration field
     */
    public void setKenBurnsDuration(float kenBurnsDuration)
    {
        _kenBurnsDuration = kenBurnsDuration;
    }

    /**
     * @return _kenBurnsMode
     */
    public String getKenBurnsMode()
    {
        return _kenBurnsMode;
    }

    /**
     * Sets _kenBurnsMode field
     */
    public void setKenBurnsMode(String kenBurnsMode)
    {
        _kenBurnsMode = kenBurnsMode;
    }
}
