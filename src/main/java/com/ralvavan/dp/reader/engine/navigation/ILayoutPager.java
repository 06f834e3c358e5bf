/*
 * Defines what a pager component must offer so it can be driven through a lifecycle of preload,
 * load, unload and destroy, report its progress as a ComponentStateType, and take pager scroll
 * callbacks through OnPagerScrollListener. Implementations also carry an index within their parent
 * pager and a scale factor, and step through their content with next and previous.
 */
package com.ralvavan.dp.reader.engine.navigation;

/**
 * This interface has to be implemented by pager components such as <code>LayoutPagerArticle</code>.
 *
 */
public interface ILayoutPager extends OnPagerScrollListener
{
    /**
     * Lifecycle states a pager reports through getComponentStateType.
     */
    public enum ComponentStateType
    {
        WaitingModel,
        Preloaded,
        Loaded,
        Unloaded,
        Destroyed,
        ModelAdded,
    }

    public void start();

    public void onPause();
    
    public void onResume();
    
    public LayoutContainer getLayoutContainer();

    public Pager getPager();
    
    public void preload(SnapDirectionType direction);

    public void load();

    public void unload(SnapDirectionType direction);

    public void destroy();

    public void setLayoutPagerLoadListener(LayoutPagerLoadListener listener);

    public ComponentStateType getComponentStateType();

    public void setFactorScale(double factorScale);
    
    public int getPagerIndex();
    
    public void setPagerIndex(int index);
    
    public void onPageTransitionStart();

    public boolean next(boolean reverse);
    public boolean previous(boolean reverse);

    /**
     * Callback for load completion; the sender argument is the component that was loaded.
     */
    public interface LayoutPagerLoadListener
    {
        public void onLayoutLoaded(Object sender);
    }

}
