/*
 * Hosts one LEImage for a page of an image collection and drives it through the pager lifecycle:
 * updateModel binds a description, preload prepares the image, load and start run it, and unload
 * or destroy release it. preload runs either as a LayoutElementImageAsyncPreload task or inline.
 * When load or start arrive before a task has finished, they are parked in _postLoadRunnable and
 * _postStartRunnable, and the task's postExecute runs them. _preloaded decides between running and
 * parking, and _componentStateType records the last lifecycle step.
 */
package com.ralvavan.dp.reader.layoutelements.imagescollection;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.RectF;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ralvavan.dp.reader.engine.ITouchEventWell;
import com.ralvavan.dp.reader.engine.navigation.ILayoutPager;
import com.ralvavan.dp.reader.engine.navigation.LayoutContainer;
import com.ralvavan.dp.reader.engine.navigation.Pager;
import com.ralvavan.dp.reader.engine.navigation.SnapDirectionType;
import com.ralvavan.dp.reader.layoutelements.image.LEImage;
import com.ralvavan.dp.reader.model.LayoutElementDescription;
import com.ralvavan.utils.adapter.AFIGenItem;
import com.ralvavan.utils.os.Task;
import com.ralvavan.utils.widgets.KenBurnsImageView;

@SuppressLint("ViewConstructor")
public class ImagesCollectionItem extends FrameLayout implements ILayoutPager, AFIGenItem<LayoutElementDescription>
{
    /**
     * The single preload task for the current model; null until preload creates it and again after
     * a new model or destroy cancels it.
     */
    private LayoutElementImageAsyncPreload _asyncPreload;
    /**
     * True once the current model's image has been preloaded; load and start run immediately only
     * when it is set.
     */
    private boolean _preloaded;
    /**
     * Starts true; forcePreloadInBackground(false) switches preload to the inline path.
     */
    private boolean _preloadInBackground;
    /**
     * Set by load and start when called before preloading ends, run by postExecute, and cleared by
     * unload and destroy.
     */
    private Runnable _postLoadRunnable;
    private Runnable _postStartRunnable;
    private LEImage _layoutElementImage;
    private LEImage.LEImageType _type;
    private int _pagerIndex;
    private boolean _isShadowDisplay;
    private ComponentStateType _componentStateType;
    /**
     * When non-null, applied to the Ken Burns view before each preload and again when an already
     * preloaded item is preloaded.
     */
    private RectF _startKenburnsFrame;
    private String _prefixCacheName;
    /**
     * Passed to the LEImage only when updateModel assigns a new model.
     */
    private int _heightBottomBar;

    /**
     * Runnable used to load the container if not already loaded during the preloading phase (Happens if the preloading phase is done on background thread)
     */
    Runnable _loadRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            _layoutElementImage.load();
        }
    };

    /**
     * Runnable used to start the container if not already started during the preloading phase (Happens if the preloading phase is done on background thread)
     */
    Runnable _startRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            _layoutElementImage.start();
        }
    };

    /**
     * Constructor
     *
     * @param context the context
     */
    public ImagesCollectionItem(Context context)
    {
        super(context);
        // PanZoom is the type used when no type is given.
        _type = LEImage.LEImageType.PanZoom;
        _componentStateType = ComponentStateType.WaitingModel;
        _startKenburnsFrame = null;
        _preloadInBackground = true;
    }

    public ImagesCollectionItem(Context context, LEImage.LEImageType type)
    {
        this(context);
        _type = type;
    }

    /**
     * Shadow and cache prefix are read only here, so later setShadowDisplay or setPrefixCacheName
     * calls change this item's fields but not an LEImage that already exists.
     */
    public void buildUI()
    {
        setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        _layoutElementImage = new LEImage(getContext(), _type);
        _layoutElementImage.setIsShadowDisplay(_isShadowDisplay);
        _layoutElementImage.setPrefixCacheName(_prefixCacheName);
        _layoutElementImage.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        addView(_layoutElementImage);
    }

    public void disablePreloadingFade()
    {
        _layoutElementImage.disablePreloadingFade();
    }

    @Override
    public int getPagerIndex()
    {
        return _pagerIndex;
    }

    @Override
    public void setPagerIndex(int pagerIndex)
    {
        _pagerIndex = pagerIndex;
    }

    public void setStartKenburnsFrame(RectF startKenburnsFrame)
    {
        _startKenburnsFrame = startKenburnsFrame;
    }

    /**
     * Allows you to set if the pan&zoom must display an image of its best quality
     *
     * @param isBestQualityKept isBestQualityKept
     */
    public void setBestQualityKept(boolean isBestQualityKept)
    {
        // Needs the LEImage built by buildUI or updateModel; before that, or after destroy, this
        // delegation throws.
        _layoutElementImage.setBestQualityKept(isBestQualityKept);
    }

    /**
     * @return the touch event well of the pan-zoom view of the LEImage
     */
    public ITouchEventWell getPanZoomImageViewEventWell()
    {
        return _layoutElementImage.getPanZoomImageViewEventWell();
    }

    public KenBurnsImageView getKenBurnsImageView()
    {
        return _layoutElementImage.getKenBurnsImageView();
    }

    /**
     * @return the embedded LEImage
     */
    public LEImage getLEImage()
    {
        return _layoutElementImage;
    }


    @Override
    public ComponentStateType getComponentStateType()
    {
        return _componentStateType;
    }

    @Override
    public void updateModel(LayoutElementDescription model)
    {
        // Builds the LEImage on demand, including after destroy has cleared it.
        if (_layoutElementImage == null)
            buildUI();

        // Check if the model is already assigned and the component not destroyed
        if (!(_layoutElementImage.getLayoutElementDescription() != null && _layoutElementImage.getLayoutElementDescription() == model && _componentStateType != ComponentStateType.Destroyed))
        {
            // The old task is cancelled and dropped so the next preload creates a fresh task for
            // the new model.
            if (_asyncPreload != null)
                _asyncPreload.cancel();

            _asyncPreload = null;
            _preloaded = false;
            _layoutElementImage.setOffsetForCaption(_heightBottomBar);
            _layoutElementImage.setLayoutElementDescription(model);
            _layoutElementImage.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        } else
            _preloaded = true;

        // Set in both branches, overwriting any earlier state including Destroyed.
        _componentStateType = ComponentStateType.ModelAdded;
    }

    public void refresh()
    {
    }

    /**
     * Sets whether the preloading runs in background and disables the preloading fade
     */
    public void forcePreloadInBackground(boolean preloadInBackground)
    {
        _preloadInBackground = preloadInBackground;
        // The null check lets this be called before buildUI; the mode flag is stored either way.
        if (_layoutElementImage != null)
            _layoutElementImage.disablePreloadingFade();
    }

    /**
     * Use to active the preloading fade
     */
    public void activePreloadingFade()
    {
        if (_layoutElementImage != null)
            _layoutElementImage.activePreloadingFade();
    }

    @Override
    public void preload(SnapDirectionType snapDirection)
    {
        if (!_preloaded)
        {
            // Only one preload task is created per item until destroy() or a new model clears it, so repeated
            // preload calls do nothing while it runs.
            if (_asyncPreload == null)
            {
                _asyncPreload = new LayoutElementImageAsyncPreload(_layoutElementImage);

                if (_preloadInBackground)
                {
                    if (Looper.getMainLooper() == Looper.myLooper())
                        _asyncPreload.execute();
                    else
                        _asyncPreload.run();    // Not on the main thread: run the task synchronously
                } else
                {
                    // Inline path: the same steps as doInBackground, but _preloaded becomes true
                    // at once, so later load and start run immediately.
                    if (_startKenburnsFrame != null)
                        _layoutElementImage.getKenBurnsImageView().setRelativeContentRect(_startKenburnsFrame);

                    _layoutElementImage.preload();
                    _layoutElementImage.setOnTouchListener(null);

                    _preloaded = true;
                }
            }
        } else
        {
            // Image already preloaded
            if (_layoutElementImage.getPanZoomImageViewEventWell() != null)
                _layoutElementImage.getPanZoomImageViewEventWell().reset();

            if (_startKenburnsFrame != null)
                _layoutElementImage.getKenBurnsImageView().setRelativeContentRect(_startKenburnsFrame);
        }

        // Recorded even while a background task is still running.
        _componentStateType = ComponentStateType.Preloaded;
    }

    @Override
    public void load()
    {
        // The state becomes Loaded at once, even when the actual load is deferred until
        // postExecute.
        _componentStateType = ComponentStateType.Loaded;
        if (_preloaded)
            _loadRunnable.run();
        else
            _postLoadRunnable = _loadRunnable;
    }

    @Override
    public void start()
    {
        // Unlike load, start does not change _componentStateType.
        if (_preloaded)
            _startRunnable.run();
        else
            _postStartRunnable = _startRunnable;
    }

    @Override
    public void unload(SnapDirectionType snapDirection)
    {
        _componentStateType = ComponentStateType.Unloaded;
        _layoutElementImage.unload();

        // Dropping the deferred runnables keeps a preload that finishes later from loading or
        // starting an unloaded image. _preloaded is kept, so the next preload takes the reset
        // path.
        _postLoadRunnable = null;
        _postStartRunnable = null;
    }

    @Override
    public void destroy()
    {
        if (_asyncPreload != null)
            _asyncPreload.cancel();

        _asyncPreload = null;
        _postLoadRunnable = null;
        _postStartRunnable = null;
        _preloaded = false;

        // The view is removed before the LEImage is destroyed and the reference cleared; a later
        // updateModel rebuilds it, but delegating methods throw until then.
        removeView(_layoutElementImage);
        _layoutElementImage.destroy();
        _layoutElementImage = null;

        _componentStateType = ComponentStateType.Destroyed;
    }

    public void unbindDrawables()
    {
        // Destroys the LEImage but keeps the reference and leaves it attached to this layout.
        _layoutElementImage.destroy();
    }

    @Override
    public LayoutContainer getLayoutContainer()
    {
        return _layoutElementImage.getLayoutContainerParent();
    }

    @Override
    public Pager getPager() {
        return null;
    }

    public void setOffsetForCaption(int heightBottomBar)
    {
        _heightBottomBar = heightBottomBar;
    }

    @Override
    public void setLayoutPagerLoadListener(LayoutPagerLoadListener layoutPagerLoadListener)
    {
    }

    @Override
    public void onPageTransitionStart()
    {
        // Pauses the image as soon as a page transition begins.
        _layoutElementImage.pause();
    }

    @Override
    public void onPause()
    {
    }

    @Override
    public void onResume()
    {
    }

    @Override
    public void onPagerScroll(Pager sender, int scrollX, int initialY, int x, int y, int oldx, int oldy, int pageSize)
    {
    }

    @Override
    public void setFactorScale(double factorScale)
    {
        _layoutElementImage.setFactorScale(factorScale);
    }

    @Override
    public boolean next(boolean overScroll)
    {
        // This item never advances by itself, so it reports false in both directions.
        return false;
    }

    @Override
    public boolean previous(boolean overScroll)
    {
        return false;
    }

    /**
     * Use to define if the pictures have shadow display
     *
     * @param isShadowDisplay is shadow display
     */
    public void setShadowDisplay(boolean isShadowDisplay)
    {
        _isShadowDisplay = isShadowDisplay;
    }

    public String getPrefixCacheName()
    {
        return _prefixCacheName;
    }

    public void setPrefixCacheName(String prefixCacheName)
    {
        _prefixCacheName = prefixCacheName;
    }

    /**
     * Task managing the preloading phase on a background thread
     */
    class LayoutElementImageAsyncPreload extends Task<LEImage, Boolean>
    {
        public LayoutElementImageAsyncPreload(LEImage data)
        {
            super(data);
        }

        @Override
        public Boolean doInBackground()
        {
            if (_startKenburnsFrame != null)
                _data.getKenBurnsImageView().setRelativeContentRect(_startKenburnsFrame);

            // The Ken Burns start frame is applied first so that preload works from that frame.
            _data.preload();
            _data.setOnTouchListener(null);

            // postExecute ignores the result, so null is returned.
            return null;
        }

        @Override
        public void postExecute(Boolean result)
        {
            // _preloaded is set before the deferred runnables run, and load runs before start;
            // both stay set after running.
            _preloaded = true;

            if (_postLoadRunnable != null)
                _postLoadRunnable.run();

            if (_postStartRunnable != null)
                _postStartRunnable.run();
        }
    }
}
