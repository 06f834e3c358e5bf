/*
 * Shows one Article and switches between two child views. A LayoutPagerPage is used when the
 * article's best layout has one page, and a nested Pager fed by a PagerAdapterPage when it has
 * more. updateModel picks the mode, stored in _isMultiplePages. start, preload, load, unload,
 * destroy, pause and resume are then routed to whichever child is active. In multi-page mode, load
 * registers the inner pager's event well with EventWellLayout and unload removes it. The current
 * page is chosen from saved session data or from the navigation direction, and both the model's
 * current page and the pager's reuse cell are set to it.
 */
package com.ralvavan.dp.reader.engine.navigation;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import com.ralvavan.dp.reader.engine.EventWellLayout;
import com.ralvavan.dp.reader.engine.ITouchEventWell;
import com.ralvavan.dp.reader.model.AVEDocument;
import com.ralvavan.dp.reader.model.Article;
import com.ralvavan.dp.reader.model.LayoutDescription;
import com.ralvavan.dp.reader.model.Page;
import com.ralvavan.dp.reader.persistance.ReaderPersistance;
import com.ralvavan.dp.reader.widget.pager.PagerAdapterPage;
import com.ralvavan.dp.reader.widget.pager.PagerLayout;
import com.ralvavan.dp.reader.widget.pager.eventwell.EffectDecorator;
import com.ralvavan.utils.Pixels;
import com.ralvavan.utils.adapter.AFIGenItem;

@SuppressLint("ViewConstructor")
public class LayoutPagerArticle extends FrameLayout implements ILayoutPager, AFIGenItem<Article>
{
    private AVEDocument _aveDocument;

    private LayoutPagerPage _layoutPagerPage;

    private Pager _pagerForPages;
    private PagerAdapterPage _readerAdapter;

    /**
     * Decides which child every lifecycle call goes to; only updateModel sets it.
     */
    private boolean _isMultiplePages;
    /**
     * Set to true by updateModel and cleared by the first load, so the external listeners are
     * attached once per model rather than once per load.
     */
    private boolean _isFirstMultiplePagesLoad;
    private SnapDirectionType _snapDirection;
    
    private int _pagerIndex;

    private Article _model;

    /**
     * Current inner-pager page, captured at the start of unload and destroy.
     */
    private int _savedPageInPagerBeginUnload;
    /**
     * Set by updateModelNavigationPosition. Under paging mode 1 it decides whether an article
     * opens on its first page or its last.
     */
    private boolean _navigationPositionForward;

    /**
     * These listeners are attached to the inner pager only in multi-page mode, after the first
     * load.
     */
    private OnPagerChangeListener _onPagerChangeListener;
    private PagerLayout.OnScreenSwitchListener _onScreenSwitchListener;

    public LayoutPagerArticle(Context context, AVEDocument aveDocument, OnPagerChangeListener onPagerChangeListener, PagerLayout.OnScreenSwitchListener onScreenSwitchListener)
    {
        super(context);

        this._aveDocument = aveDocument;

        this._isMultiplePages = false;
        this._isFirstMultiplePagesLoad = true;
        this._snapDirection = SnapDirectionType.LEFT;

        this._savedPageInPagerBeginUnload = 0;
        this._navigationPositionForward = true;

        this._onPagerChangeListener = onPagerChangeListener;
        this._onScreenSwitchListener = onScreenSwitchListener;

        buildUI();
    }

    /**
     * Both children are built here, but neither is added until updateModel. The inner pager's own
     * switch listener keeps the article's current page in step with the visible screen.
     */
    public void buildUI()
    {
        this._layoutPagerPage = new LayoutPagerPage(getContext());
        this._layoutPagerPage.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        AVEDocument.NavigationModeType articleNavigationMode = this._aveDocument.getArticleNavigation();
        // When swiping is disabled, the navigation mode is forced to NONE whatever the document
        // requests.
        if (!this._aveDocument.isSwipeEnabled())
            articleNavigationMode = AVEDocument.NavigationModeType.NONE;


        this._pagerForPages = new Pager(getContext(), articleNavigationMode);
        if (this._aveDocument.getPagingMode() == 0)
        {

            // Only paging mode 0 gets the elastic edge effect.
            this._pagerForPages.addEffect(EffectDecorator.EffectType.ELLASTIC);
        }

        this._pagerForPages.setPagerType(PagerType.PagerPages);
        this._pagerForPages.setForceClearEventWell(true);

        this._pagerForPages.setMarginViews(Pixels.convertPixelsToDips(getContext(), 12));

        this._pagerForPages.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        this._pagerForPages.addOnScreenSwitchListener(new PagerLayout.OnScreenSwitchListener()
        {
            @Override
            public void onScreenBeginSwitching(PagerLayout panel, int index, ITouchEventWell eventWell)
            {
            }

            @Override
            public void onScreenSwitched(PagerLayout panel, int index, ITouchEventWell eventWell)
            {
                // A switch can arrive before updateModel has set a model.
                if (LayoutPagerArticle.this._model != null)
                {
                    LayoutPagerArticle.this._model.setCurrentPage(getContext(), LayoutPagerArticle.this._model.getPage(getContext(), index));
                }
            }
        });
    }

    @Override
    public int getPagerIndex()
    {
        return _pagerIndex;
    }
    
    @Override
    public void setPagerIndex(int index)
    {
        this._pagerIndex = index;
    }
    
    /**
     * Takes effect only for the next updateModel or unload; it changes nothing already shown.
     */
    public void updateModelNavigationPosition(boolean isForwardMove)
    {
        this._navigationPositionForward = isForwardMove;
    }


    @Override
    public void updateModel(Article currentArticle)
    {
        this._model = currentArticle;
        // Removes whichever child the previous model added, so exactly one child is present
        // afterwards.
        this.removeAllViews();

        // The context is cast to Activity, so this view must be built with an Activity context.
        LayoutDescription layoutDescription = this._aveDocument.getBestLayout((Activity) getContext());
        // The layout must have at least one page. More than one page uses the nested pager;
        // otherwise the first page goes to the single-page child.
        if (this._model.getLayout(layoutDescription).getPages().size() > 1)
        {
            this._isMultiplePages = true;

            int indexArticle = this._aveDocument.getArticles().indexOf(this._model);

            // Paging mode 0 sets orientation 1 and never inverts reading. Other modes set
            // orientation 0 and hide scroll bars. In right-to-left documents they also invert
            // reading and force snapping toward the end.
            if (this._aveDocument.getPagingMode() == 0)
            {
                _pagerForPages.setOrientation(1);
                _pagerForPages.setInversedReading(false);
            }
            else
            {
                _pagerForPages.setOrientation(0);
                _pagerForPages.showScrollBars(false);

                if (!this._aveDocument.isRightToLeftMode())
                {
                    this._pagerForPages.setInversedReading(false);
                }
                else
                {
                    this._pagerForPages.setInversedReading(true);
                    this._pagerForPages.setForceSnapEndDirection(true);
                }
            }

            // The external listeners stay detached while the adapter is replaced and the start
            // screen is set; load attaches them again.
            _pagerForPages.removeOnScreenSwitchListener(this._onScreenSwitchListener);
            _pagerForPages.removeOnPagerChangeListener(this._onPagerChangeListener);

            this._isFirstMultiplePagesLoad = true;


            this._readerAdapter = new PagerAdapterPage(getContext(), _aveDocument, indexArticle);
            this._pagerForPages.setAdapter(this._readerAdapter, false);

            this._pagerForPages.unload();

            int pageIndex = 0;

            // Outside paging mode 1, the start page is the saved index when article sessions are
            // saved and ReaderPersistance has an instance, and 0 otherwise. Mode 1 uses 0 when
            // moving forward and the last index when moving back; for example, with 5 pages it
            // uses 4.
            if (this._aveDocument.getPagingMode() != 1)
            {
                if (this._aveDocument.isArticleSessionSaved())
                {
                    ReaderPersistance persist = ReaderPersistance.getInstance();
                    if (persist != null)
                        pageIndex = persist.getPageIndexForArticle(indexArticle);
                }
            }
            else
            {
                if (this._navigationPositionForward)
                {
                    pageIndex = 0;
                }
                else
                {
                    pageIndex = this._model.getLayout(layoutDescription).getPages().size() - 1;
                }
            }
            // The model, the pager's current screen and the reuse cell are all set to the same
            // index, so they agree before the pager is shown.
            this._model.setCurrentPage(getContext(), this._model.getPage(getContext(), pageIndex));
            _pagerForPages.setCurrentScreen(pageIndex, false);
            this._pagerForPages.prepareReuseCell(pageIndex);

            this.addView(_pagerForPages);
        }
        else
        {
            Page onlyPage = this._model.getLayout(layoutDescription).getPages().get(0);
            this._model.setCurrentPage(getContext(), onlyPage);

            this._isMultiplePages = false;
            this._layoutPagerPage.updateModel(_model.getLayout(layoutDescription).getPages().get(0));
            this.addView(_layoutPagerPage);
        }
    }

    @Override
    public ComponentStateType getComponentStateType()
    {
        // In multi-page mode the state comes from the inner pager's current child, not from the
        // inner pager as a whole.
        return this._isMultiplePages ? this._pagerForPages.getCurrentLayoutPager().getComponentStateType() : this._layoutPagerPage.getComponentStateType();
    }

    @Override
    public void start()
    {
        if (!this._isMultiplePages)
        {
            this._layoutPagerPage.start();
        }
        else
        {
            this._pagerForPages.start();
        }
    }

    @Override
    public void onPause()
    {
        if (!this._isMultiplePages)
        {
            this._layoutPagerPage.onPause();
        }
        else
        {
            this._pagerForPages.onPause();
        }
    }


    @Override
    public void onResume()
    {
        if (!this._isMultiplePages)
        {
            this._layoutPagerPage.onResume();
        }
        else
        {
            this._pagerForPages.onResume();
        }
    }


    @Override
    public LayoutContainer getLayoutContainer()
    {
        // Stays null in multi-page mode when the inner pager has no current child.
        LayoutContainer layoutContainer = null;
        if (this._isMultiplePages)
        {
            if (this._pagerForPages.getCurrentLayoutPager() != null)
            {
                layoutContainer = this._pagerForPages.getCurrentLayoutPager().getLayoutContainer();
            }
        }
        else
        {
            layoutContainer = this._layoutPagerPage.getLayoutContainer();
        }

        return layoutContainer;
    }

    @Override
    public Pager getPager()
    {
        // Only multi-page mode has a pager; single-page mode returns null.
        Pager pager = null;
        if (this._isMultiplePages)
        {
            pager = this._pagerForPages;
        }

        return pager;
    }

    @Override
    public void preload(SnapDirectionType snapDirection)
    {
        this._snapDirection = snapDirection;
        if (!this._isMultiplePages)
        {
            this._layoutPagerPage.preload(snapDirection);
        }
        else
        {
            // Only screen 0 is preloaded here; load later calls the inner pager's no-argument
            // preload before loading.
            this._pagerForPages.preload(0, snapDirection);
        }
    }

    @Override
    public void load()
    {
        if (!this._isMultiplePages)
        {
            this._layoutPagerPage.load();
        }
        else
        {
            this._pagerForPages.preload();

            // Registration happens before the inner pager loads; unload removes the same event
            // well.
            EventWellLayout.getInstance(getContext()).addViewToReceiveEvents(this._pagerForPages.getPagerLayoutEventWell());

            this._pagerForPages.load();

            if (this._isFirstMultiplePagesLoad)
            {
                this._isFirstMultiplePagesLoad = false;
                this._pagerForPages.addOnScreenSwitchListener(this._onScreenSwitchListener);
                this._pagerForPages.addOnPagerChangeListener(this._onPagerChangeListener);
            }
        }
    }

    @Override
    public void onPageTransitionStart()
    {
        if (!this._isMultiplePages)
        {
            this._layoutPagerPage.onPageTransitionStart();
        }
        else
        {
            this._pagerForPages.onPageTransitionStart();
        }
    }

    @Override
    public void unload(SnapDirectionType snapDirection)
    {
        if (!this._isMultiplePages)
        {
            this._layoutPagerPage.unload(snapDirection);
        }
        else
        {

            // The page is captured before the unload so it can be restored when article sessions
            // are saved.
            this._savedPageInPagerBeginUnload = this._pagerForPages.getCurrentPage();

            this._pagerForPages.unload();

            // Only the neighbours at -1 and 1 are destroyed, unlike destroy, which also destroys
            // 0.
            this._pagerForPages.destroy(-1);
            this._pagerForPages.destroy(1);

            // With saved sessions the article reopens on the page it left. Otherwise it resets to
            // the first page, or under paging mode 1 to the first or last page depending on the
            // navigation direction.
            if (this._aveDocument.isArticleSessionSaved())
            {
                this._pagerForPages.prepareReuseCell(this._savedPageInPagerBeginUnload);
                this._model.setCurrentPage(getContext(), this._model.getPage(getContext(), this._savedPageInPagerBeginUnload));
            }
            else
            {
                if (this._aveDocument.getPagingMode() != 1)
                {
                    if (!this._aveDocument.isArticleSessionSaved())
                    {
                        this._pagerForPages.prepareReuseCellForFirstIndex();
                        this._model.setCurrentPage(getContext(), this._model.getFirstPage(getContext()));
                    }
                }
                else
                {
                    if (this._navigationPositionForward)
                    {
                        this._pagerForPages.prepareReuseCellForFirstIndex();
                        this._model.setCurrentPage(getContext(), this._model.getFirstPage(getContext()));
                    }
                    else
                    {
                        this._pagerForPages.prepareReuseCellForLastIndex();
                        this._model.setCurrentPage(getContext(), this._model.getLastPage(getContext()));
                    }
                }
            }

            // Undoes the registration made in load, so the inner pager stops receiving events
            // after unload.
            EventWellLayout.getInstance(getContext()).removeViewToReceiveEvents(this._pagerForPages.getPagerLayoutEventWell());
        }
    }

    @Override
    public void destroy()
    {
        if (!this._isMultiplePages)
        {
            this._layoutPagerPage.destroy();
        }
        else
        {
            // The current page is recorded here too, but the pager is always reset to its first
            // index.
            this._savedPageInPagerBeginUnload = this._pagerForPages.getCurrentPage();

            this._pagerForPages.destroy(-1);
            this._pagerForPages.destroy(0);
            this._pagerForPages.destroy(1);

            this._pagerForPages.prepareReuseCellForFirstIndex();
        }
    }

    @Override
    public void setLayoutPagerLoadListener(LayoutPagerLoadListener temporaryLayoutPagerLoadListener)
    {
        if (!this._isMultiplePages)
        {
            this._layoutPagerPage.setLayoutPagerLoadListener(temporaryLayoutPagerLoadListener);
        }
        else
        {
            // In multi-page mode only the inner pager's current child gets the listener.
            _pagerForPages.getCurrentLayoutPager().setLayoutPagerLoadListener(temporaryLayoutPagerLoadListener);
        }
    }

    @Override
    public void onPagerScroll(Pager sender, int beginLeft, int beginTop, int endLeft, int endTop, int diffLeft, int diffTop,
                              int source)
    {

        // Scrolls are forwarded only when an active container exists.
        LayoutContainer layoutContainer = this.getLayoutContainer();
        if (layoutContainer != null)
        {
            layoutContainer.onPagerScroll(sender, beginLeft, beginTop, endLeft, endTop, diffLeft, diffTop, source);
        }
    }

    @Override
    public void setFactorScale(double factorScale)
    {
        if (!this._isMultiplePages)
        {
            this._layoutPagerPage.setFactorScale(factorScale);
        }
        else
        {
            this._pagerForPages.setFactorScale(factorScale);
        }
    }

    @Override
    public boolean next(boolean goToNextPage)
    {
        // next and previous always go to the single-page child, whatever mode is active.
        return this._layoutPagerPage.next(goToNextPage);
    }

    @Override
    public boolean previous(boolean goToNextPage)
    {
        return this._layoutPagerPage.previous(goToNextPage);
    }
}
