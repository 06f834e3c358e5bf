/*
 * A vertical panel over the reader that moves between collapsed, expanded and full-screen heights
 * and holds a stack bar, a page grid or a phone scrubber for moving between articles. buildUI
 * assembles the drop shadow, the inflated settings bar and a weighted frame for the contents
 * views, picking tablet or phone parts by device type and magazine or PDF parts by document type.
 * collapse, expand and expandToFullScreen all go through runAnimation, which animates translationY
 * and the layout height. screenState only changes when the animator's end callback reaches
 * ScreenStateAnimationHelper, which also shows default contents, clears them on collapse and
 * notifies the listener. tocType records which contents view is showing; switchViews cross-fades
 * to a new one and hides the old one afterwards, and item clicks and grid selections end in
 * onPagedItemClick, which sends the ReaderView to the chosen page.
 */
package com.mirivio.android.reading.zave.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.ViewStub;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvavan.dp.reader.engine.ReaderView;
import com.ralvavan.dp.reader.model.AVEDocument;
import com.ralvavan.dp.reader.model.Article;
import com.ralvavan.dp.reader.model.Constants;
import com.ralvavan.dp.reader.model.LayoutDescription;
import com.ralvavan.dp.reader.model.Page;
import com.ralvavan.dp.reader.model.Spread;
import com.mirivio.android.Application;
import com.mirivio.android.reading.common.ClickablePageHistoryViewController;
import com.mirivio.android.reading.common.PageHistoryViewController;
import com.mirivio.android.reading.common.Scrubber;
import com.mirivio.android.reading.zave.ZAveViewer;
import com.mirivio.android.reading.zave.ui.stackbar.PagedView;
import com.mirivio.android.reading.zave.ui.stackbar.StackBar;
import com.mirivio.android.settings.ZAveSettingView;
import com.mirivio.android.ui.ViewFader;
import com.mirivio.android.util.Helper;
import com.mirivio.android.views.AbstractSeekbar;
import com.mirivio.android.views.CustomSeekbar;
import com.mirivio.android.walmart.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Takes the viewer and reader in its constructor instead of the usual (Context, AttributeSet)
 * pair, so it can only be built in code, not inflated from XML.
 */
@SuppressLint("ViewConstructor")
public class ArticleNavigationContainer extends LinearLayout implements View.OnClickListener, PagedView.OnPagedViewChangeListener, StackBar.OnClickStackBarListener {
    /**
     * Names the contents view filling the frame below the settings bar; NONE means none is
     * showing, which is the state after every finished collapse.
     */
    public enum TocType {
        NONE, STACK, GRID, SCRUBBER
    }
    /**
     * EXPANDED shows the settings bar with the stack bar on tablets or the scrubber on phones;
     * EXPANDED_FULLSCREEN takes the whole window for the stack or grid view.
     */
    public enum ScreenState {
        EXPANDED, COLLAPSED, EXPANDED_FULLSCREEN
    }

    private TocType tocType = TocType.NONE;
    /**
     * Height of the horizontal system navigation bar, zero until onImmersiveMode sets it; it is
     * added to both the expanded and the full-screen heights.
     */
    private int navigationBarHeight = 0;


    private View headerContainerView;
    private View stackViewBtn;
    private View gridViewBtn;
    private View closeBtn;
    private TextView titleView;
    private View articleTitleContainerView;
    private TextView articleTitleFullView;
    private TextView articleAuthorFullView;
    private ViewFaderAnimation articleTitleAnimationHandler;
    /**
     * Switches the settings bar between headerContainerView and settingView; each toggle fades out
     * whichever of the two is visible and fades in the other.
     */
    private ViewToggleAnimation settingsBarContainerViewAnimationHandler;
    private ViewSwitcherAnimation stackToGridSwitcher;
    private CustomSeekbar stackSeekbar;

    private LinearLayout stackItems;
    private StackBar stackView;
    private GridViewController gridViewController;
    private ZAveSettingView settingView;
    private ZAveScrubberToast scrubberToast;

    private ReaderView readerView;
    private ZAveViewer viewer;

    private Scrubber scrubberInterface;
    private PageHistoryViewController historicalBack;
    private View scrubberBar;
    private View settingsBar;
    private ImageView dropShadow;

    private int settingsBarHeight = 0;       // in pixels
    private int articleTitleHeight = 0;      // in pixels
    private int scrubberHeight = 0;          // in pixels
    private int dropShadowHeight = 0;        // in pixels
    /**
     * Last known orientation, compared in onConfigurationChanged so the grid data is rebuilt only
     * on a real rotation.
     */
    private int orientation = Configuration.ORIENTATION_UNDEFINED;

    /**
     * One entry per article: its title and the 1-based number of its first page across the whole
     * document, used as a label when the title is empty.
     */
    protected static class ArticleTitleInfo {
        public final String title;
        public final int pageNum;

        public ArticleTitleInfo(String title, int pageNum) {
            this.title = title;
            this.pageNum = pageNum;
        }
    }
    /**
     * Filled lazily by getArticleTitles and set back to null on every configuration change, so the
     * next read recounts pages with the layout chosen for the new configuration.
     */
    private List<ArticleTitleInfo> articleTitles;

    public interface OnScreenStateChangedListener {
        void onScreenStateChangeStarted(ScreenState newState);
        void onScreenStateChangeEnded(ScreenState newState);
    }
    /**
     * Only one listener is kept; a later setOnScreenStateChangedListener call replaces the earlier
     * one.
     */
    private OnScreenStateChangedListener listener;

    /**
     * Set to COLLAPSED by buildUI and afterwards changed only in
     * ScreenStateAnimationHelper.onAnimationEnd, so during a transition it still holds the state
     * being left.
     */
    private ScreenState screenState;
    private ScreenStateAnimationHelper screenStateAnimationHelper;

    /**
     * The viewer is the view's Context; getFullScreenHeight later casts that Context to Activity
     * to reach the window.
     */
    public ArticleNavigationContainer(ZAveViewer viewer, ReaderView readerView) {
        super(viewer);
        this.viewer = viewer;
        this.readerView = readerView;

        screenStateAnimationHelper = new ScreenStateAnimationHelper();

        orientation = getResources().getConfiguration().orientation;

        buildUI();
    }

    /**
     * Acts only when expanded or full screen: closes any open setting and animates from the layout
     * height down to 0. Leaving full screen also toggles the settings bar from the header back to
     * the settings view, undoing the toggle that toggleFullScreenDisplay made on the way in.
     */
    public void collapse() {
        // Without layout parameters there is no height to read or write, so state changes are
        // skipped.
        if (getLayoutParams() == null) {
            return;
        }
        if (isExpanded() || isFullScreenExpanded()) {
            settingView.closeActive();
            runAnimationOut(getLayoutParams().height);
            dropShadow.setVisibility(View.VISIBLE);
            if (isFullScreenExpanded()) {
                this.settingsBarContainerViewAnimationHandler.toggleVisibility();
            }
        }
    }

    /**
     * Grows from collapsed, or shrinks back from full screen, to getExpandedHeight; runAnimation
     * picks the slide direction by comparing the current height with that target.
     */
    public void expand() {
        if (getLayoutParams() == null) {
            return;
        }
        if (isCollapsed() || isFullScreenExpanded()) {
            runAnimationIn(getExpandedHeight());
        }
    }

    /**
     * The status bar is hidden and the shadow removed before the target is measured, and the
     * target adds the status and navigation bar heights back onto the visible window height.
     */
    public void expandToFullScreen() {
        if (getLayoutParams() == null) {
            return;
        }
        if (isCollapsed() || isExpanded()) {
            settingView.closeActive();
            viewer.hideStatusBar();
            dropShadow.setVisibility(View.GONE);
            runAnimationFullScreenIn(getFullScreenHeight(true));
        }
    }

    /**
     * Sums the fixed rows: settings bar, drop shadow and navigation bar on every device, plus the
     * article title row and stack bar on tablets or the scrubber row on phones. On a phone with a
     * 56 px settings bar, 8 px shadow and no navigation bar, that is 56 + 8 + 0 + 56 = 120 px,
     * since scrubberHeight equals settingsBarHeight.
     */
    public int getExpandedHeight() {
        int expandedHeight = settingsBarHeight + dropShadowHeight + navigationBarHeight;
        if (Application.getAppComponent().deviceUtil().isTabletDevice()) {
            expandedHeight += articleTitleHeight + getResources().getDimensionPixelOffset(R.dimen.zave_stackbar_height);
        } else {
            expandedHeight += scrubberHeight;
        }
        return expandedHeight;
    }

    /**
     * Measures the part of the window not covered by system bars, then optionally adds the status
     * and navigation bar heights back. A visible frame from top 80 to bottom 1800 with a 72 px
     * status bar and no navigation bar gives 1720 px, or 1792 px with includeDecorations.
     */
    private int getFullScreenHeight(boolean includeDecorations) {
        Rect rect = new Rect();
        Window window = ((Activity) getContext()).getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rect);
        int height = rect.bottom - rect.top;
        if (includeDecorations) {
            height += Application.getAppComponent().deviceUtil().getSystemStatusBarHeight() + navigationBarHeight;
        }
        return height;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        // Dropping the title cache first makes titles and page numbers be recounted for the new
        // configuration.
        articleTitles = null;
        // Re-apply the grid data when the orientation changes
        if (newConfig.orientation != orientation) {
            orientation = newConfig.orientation;
            gridViewController.setData(getContext(), readerView.getAVEDocument());
        }
        // Resize to fit the new configuration
        if (screenState == ScreenState.EXPANDED_FULLSCREEN && getLayoutParams() != null) {
            // The full-screen resize after a configuration change leaves the system bars out of
            // the sum, unlike expandToFullScreen; a collapsed panel keeps its height of 0 and is
            // not resized.
            updateHeight(getFullScreenHeight(false));
        } else if (screenState == ScreenState.EXPANDED && getLayoutParams() != null) {
            updateHeight(getExpandedHeight());
        }
        super.onConfigurationChanged(newConfig);
    }

    public boolean isCollapsed() {
        return screenState == ScreenState.COLLAPSED;
    }

    public boolean isExpanded() {
        return screenState == ScreenState.EXPANDED;
    }

    public boolean isFullScreenExpanded() {
        return screenState == ScreenState.EXPANDED_FULLSCREEN;
    }

    /**
     * Clearing and resetting to NONE means the next expansion goes through showExpandedView again
     * and shows the default contents.
     */
    private void hideTOCViews() {
        hideTOCView(tocType);
        tocType = TocType.NONE;
    }

    /**
     * Takes the type as a parameter rather than reading the field, so switchViews can hide the
     * previous view after tocType already names the new one.
     */
    private void hideTOCView(TocType tocType) {
        if (tocType == TocType.STACK) {
            stackView.clear();
        } else if (tocType == TocType.GRID) {
            gridViewController.clear();
        } else if (tocType == TocType.SCRUBBER) {
            scrubberToast.clear();
        }
        Helper.setViewVisibility(getTOCView(tocType), View.GONE);
    }

    /**
     * NONE, or any type without a view, maps to null.
     */
    private View getTOCView(TocType tocType) {
        View v = null;
        if (tocType == TocType.STACK) {
            v = stackItems;
        } else if (tocType == TocType.GRID) {
            v = gridViewController.getView();
        } else if (tocType == TocType.SCRUBBER) {
            v = scrubberBar;
        }
        return v;
    }

    /**
     * Default contents when expanding with nothing shown: the stack bar on tablets, or on phones
     * the scrubber, with the settings and scrubber bars made visible again after
     * onShowFullSettings may have hidden them. Returns whether the contents view changed.
     */
    private boolean showExpandedView() {
        if (Application.getAppComponent().deviceUtil().isTabletDevice()) {
            return showStackView();
        } else {
            settingsBar.setVisibility(View.VISIBLE);
            scrubberBar.setVisibility(View.VISIBLE);
            return showScrubberView();
        }
    }

    /**
     * Does nothing when the stack is already showing; otherwise loads the articles with the
     * document's best layout, positions the bar on the reader's current article, page and page
     * within the spread, then cross-fades to it.
     */
    private boolean showStackView() {
        boolean isVisibilityChanged = false;
        if (this.tocType != TocType.STACK) {
            stackView.setStackBarDescription(readerView.getAVEDocument().getBestLayout(getContext()), readerView.getAVEDocument().getArticles(), false);
            stackView.setPosition(readerView.getCurrentArticleIndex(), readerView.getCurrentPageIndex(), false, readerView.getCurrentLayoutContainer().getCurrentPageIndexInSpread());
            switchViews(TocType.STACK);
            isVisibilityChanged = true;
        }
        return isVisibilityChanged;
    }

    /**
     * Refreshes the toast's document data before switching, and only when the scrubber is not
     * already the contents view.
     */
    private boolean showScrubberView() {
        boolean isVisibilityChanged = false;
        if (this.tocType != TocType.SCRUBBER) {
            scrubberToast.setData(readerView.getAVEDocument(), isShowingMagDocument());
            switchViews(TocType.SCRUBBER);
            isVisibilityChanged = true;
        }
        return isVisibilityChanged;
    }

    /**
     * Hides the settings and scrubber bars while full settings are open; only showExpandedView
     * makes them visible again, and that runs when expanding with no contents view showing.
     */
    public void onShowFullSettings() {
        if (getLayoutParams() == null) {
            return;
        }
        if (isExpanded() || isFullScreenExpanded()) {
            settingsBar.setVisibility(View.GONE);
            scrubberBar.setVisibility(View.GONE);
        }
    }

    /**
     * The grid data is reloaded every time the grid is entered, then the current article and page
     * within the spread are selected.
     */
    private boolean showGridView() {
        boolean isVisibilityChanged = false;
        if (this.tocType != TocType.GRID) {
            gridViewController.setData(getContext(), readerView.getAVEDocument());
            gridViewController.setPosition(readerView.getCurrentArticleIndex(), readerView.getCurrentLayoutContainer().getCurrentPageIndexInSpread());

            switchViews(TocType.GRID);
            isVisibilityChanged = true;
        }
        return isVisibilityChanged;
    }

    /**
     * tocType changes before the fade starts, while the previous view is hidden only when the fade
     * ends, through hideTOCView with the captured original type. For a STACK to GRID switch,
     * stackItems fades out, the grid fades in, and the stack bar is then cleared and set to GONE.
     */
    private void switchViews(final TocType switchTo) {
        final TocType original = tocType;
        tocType = switchTo;
        stackToGridSwitcher.switchViews(getTOCView(original), getTOCView(switchTo), new Runnable() {
            @Override
            public void run() {
                hideTOCView(original);
            }
        });
        updateTOCButtonStates();
    }

    /**
     * While expanded both buttons stay enabled; in any other state the button for the view already
     * showing is disabled. Because screenState changes only when an animation ends, this also runs
     * from ScreenStateAnimationHelper.onAnimationEnd.
     */
    private void updateTOCButtonStates() {
        if (stackViewBtn != null) {
            stackViewBtn.setEnabled(isExpanded() || (tocType != TocType.STACK));
        }
        if (gridViewBtn != null) {
            gridViewBtn.setEnabled(isExpanded() || (tocType != TocType.GRID));
        }
    }

    /**
     * Only a full-screen grid is scrolled to keep its selection in view.
     */
    private void updateTOCSelection() {
        if (tocType == TocType.GRID && isFullScreenExpanded()) {
            this.gridViewController.ensureSelectionVisible();
        }
    }

    @Override
    public void onClick(final View view) {
        // The stack button does nothing for PDF documents; otherwise it switches to full screen
        // when needed and then shows the stack.
        switch(view.getId()) {
            case com.mirivio.android.R.id.zave_button_stack_view:
                if (isShowingPDFDocument()) {
                    break;
                }
                if (!isFullScreenExpanded()) {
                    this.toggleFullScreenDisplay();
                }
                showStackView();
                break;

            case com.mirivio.android.R.id.zave_button_grid_view:
                // For PDF the grid is shown only together with the switch into full screen, so a
                // grid click while already full screen changes nothing; other documents always end
                // on the grid.
                if (isShowingPDFDocument()) {
                    if (!isFullScreenExpanded()) {
                        this.toggleFullScreenDisplay();
                        showGridView();
                    }
                } else {
                    if (!isFullScreenExpanded()) {
                        this.toggleFullScreenDisplay();
                    }
                    showGridView();
                }
                break;

            case com.mirivio.android.R.id.zave_button_close:
                this.collapse();
                break;
        }
    }

    @Override
    public void onPagedItemClick(final View view, final int articleIndex, final int pageIndex, final double pageOffset) {
        // Choosing an item collapses a full-screen panel, or otherwise hides the viewer's overlay,
        // and guided reading is stopped before navigating.
        if (isFullScreenExpanded()) {
            this.collapse();
        } else if (viewer != null){
            viewer.hideOverlay();
        }

        viewer.stopAnyGuidedReading();

        Article pageTOCArticle = viewer.getAveDocument().getArticle(articleIndex);
        Page page = pageTOCArticle.getPage(getContext(), pageIndex);

        // pageOffset is the fraction across a multi-page spread. With three pages and an offset of
        // 0.5, 3 × 0.5 = 1.5 truncates to page 1; an offset of 1.0 gives 3, clamped to the last
        // index 2; single pages always use 0.
        int pageInSpread = 0;
        if (page instanceof Spread)  {
            int nbPagesInSpread = ((Spread) page).getPages().size();
            if (nbPagesInSpread > 1) {
                // Multiple pages in the spread: pick the page at the given offset
                pageInSpread = (int) (nbPagesInSpread * pageOffset); // % offset of page spread
                pageInSpread = Math.max(0, pageInSpread);
                pageInSpread = Math.min(nbPagesInSpread-1, pageInSpread);
            }
        }
        readerView.goToPageInSpreadInArticle(articleIndex, pageIndex, pageInSpread, null);
    }

    /**
     * Swaps between expanded and full screen and toggles the settings bar between the settings
     * view and the header; the toggle also runs when collapsed, where neither size change happens.
     */
    public void toggleFullScreenDisplay() {
        if(this.isExpanded()) {
            this.expandToFullScreen();
        }else if(this.isFullScreenExpanded()) {
            this.expand();
        }
        this.settingsBarContainerViewAnimationHandler.toggleVisibility();
    }

    /**
     * Clears both the stack bar and the grid but leaves tocType and view visibility as they are.
     */
    public void clear() {
        stackView.clear();
        gridViewController.clear();
    }

    /**
     * Writes the height straight into the existing layout parameters and asks for a new layout, so
     * callers must first have checked that getLayoutParams() is not null.
     */
    private void updateHeight(int layoutHeight) {
        getLayoutParams().height = layoutHeight;
        requestLayout();
    }

    /**
     * Adds children top to bottom: drop shadow, settings bar, then a weighted frame holding
     * stackItems, the grid and, on phones, the scrubber bar; device type and document type decide
     * which pieces are built.
     */
    protected void buildUI() {
        screenState = ScreenState.COLLAPSED;

        this.setOrientation(LinearLayout.VERTICAL);
        this.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);

        settingsBarHeight = getResources().getDimensionPixelOffset(R.dimen.zave_settings_bar_height);
        // The phone scrubber uses the settings bar height
        scrubberHeight = settingsBarHeight;
        articleTitleHeight = getResources().getDimensionPixelOffset(R.dimen.spec_size_35);
        dropShadowHeight = getResources().getDimensionPixelSize(R.dimen.spec_size_31);
        // First child, so it sits above the settings bar; FIT_XY stretches the shadow image across
        // the full width.
        dropShadow = new ImageView(getContext());
        dropShadow.setScaleType(ImageView.ScaleType.FIT_XY);
        dropShadow.setImageResource(R.drawable.navigation_top_shadow);
        LayoutParams dropShadowParams = new LayoutParams(LayoutParams.MATCH_PARENT,  LayoutParams.WRAP_CONTENT);
        this.addView(dropShadow, dropShadowParams);

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // When a root is given, inflate attaches the layout to this container and returns the
        // container itself, so the bar is the inflated layout's root, found by its id.
        settingsBar = inflater.inflate(R.layout.zave_settings_bar, this).findViewById(com.mirivio.android.R.id.zave_settings_bar);

        //Initialize the settings ui
        stackViewBtn = settingsBar.findViewById(com.mirivio.android.R.id.zave_button_stack_view);
        // All three settings buttons share onClick, which tells them apart by view id.
        stackViewBtn.setOnClickListener(this);

        gridViewBtn = settingsBar.findViewById(com.mirivio.android.R.id.zave_button_grid_view);
        gridViewBtn.setOnClickListener(this);

        closeBtn = settingsBar.findViewById(com.mirivio.android.R.id.zave_button_close);
        closeBtn.setOnClickListener(this);

        titleView = (TextView) settingsBar.findViewById(com.mirivio.android.R.id.zave_title);
        titleView.setText(viewer.getContent().getTitle());

        headerContainerView = settingsBar.findViewById(com.mirivio.android.R.id.zave_settings_full_view_header_ref);

        // The settings view comes from the viewer, gets this container as its navigator and is
        // placed inside the settings bar.
        settingView = viewer.getSettings();
        settingView.setNavigator(this);
        ViewGroup settingsContainer = ((ViewGroup) settingsBar.findViewById(com.mirivio.android.R.id.zave_settings_container));
        settingsContainer.addView(settingView);

        // Allocate the remaining space to store stack, custom scrubber or grid view.
        FrameLayout stackViewContainer = new FrameLayout(getContext());
        // Height 0 with weight 1 lets this frame take whatever height the shadow and settings bar
        // leave.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f);
        stackViewContainer.setBackgroundColor(getResources().getColor(R.color.almost_black));
        addView(stackViewContainer, param);

        // Create the container for stack view, seekbar (if mag) and article title / author
        stackItems = new LinearLayout(getContext());
        stackItems.setOrientation(VERTICAL);
        // Kept hidden until the stack becomes the contents view.
        stackItems.setVisibility(GONE);
        stackViewContainer.addView(stackItems);

        // PDF documents get no stack button and no article title row, so articleTitleContainerView
        // and articleTitleFullView stay null for them.
        if (isShowingPDFDocument()) {
            Helper.setViewVisibility(stackViewBtn, View.GONE);
        } else {
            // Inflated against stackItems only to get LinearLayout parameters; with attachToRoot
            // false it is added below, with bottom-centred gravity.
            articleTitleContainerView = inflater.inflate(R.layout.zave_article_title_full_view, stackItems, false);
            articleTitleFullView = (TextView) articleTitleContainerView.findViewById(com.mirivio.android.R.id.zave_article_title);
            // Shows the first article's title, or its page label, until the stack bar reports a
            // page change.
            setArticleTitleOnFullView(0);

            articleAuthorFullView = (TextView) articleTitleContainerView.findViewById(com.mirivio.android.R.id.zave_article_author);
            articleAuthorFullView.setText(viewer.getContent().getAuthor());
            Helper.setViewVisibility(articleTitleContainerView, View.GONE);

            LinearLayout.LayoutParams articleTitleContainerViewLayoutParams = (LinearLayout.LayoutParams) articleTitleContainerView.getLayoutParams();
            articleTitleContainerViewLayoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            stackItems.addView(articleTitleContainerView, articleTitleContainerViewLayoutParams);

            articleTitleAnimationHandler = new ViewFaderAnimation(articleTitleContainerView, stackView, 350);
        }

        // Stack view, showing the current page of each article
        stackView = new StackBar(getContext(), isShowingMagDocument());
        stackView.setBackgroundColor(Color.TRANSPARENT);
        stackView.setOnClickStackBarListener(this);
        stackView.setOnPageChangeListener(this);
        stackItems.addView(stackView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

        if (Application.getAppComponent().deviceUtil().isTabletDevice()) {
            // On tablets, scrubbing moves whichever of the stack or grid is showing to the
            // scrubbed article; with no contents view or the scrubber type it does nothing.
            scrubberInterface = pageReference -> {
                int pageInSpread = readerView.getCurrentLayoutContainer().getCurrentPageIndexInSpread();
                switch (tocType) {
                    case STACK:
                        stackView.setPosition(pageReference.chapter, pageReference.page, true, pageInSpread);
                        break;
                    case GRID:
                        gridViewController.setPosition(pageReference.chapter, pageInSpread);
                        break;
                }
            };
        } // else: for phone, the ZAveScrubber itself is the Scrubber interface

        gridViewController = new GridViewController(getContext(), isShowingMagDocument());
        // A grid selection reuses onPagedItemClick with page 0 and its page-in-spread index as the
        // offset; for a two-page spread, index 1 gives 2 × 1 = 2, clamped to 1, and index 0 stays
        // 0.
        gridViewController.setSelectionListener((articleIndex, pageInSpread) -> {
            onPagedItemClick(null, articleIndex, 0, pageInSpread);
        });
        View gridView = gridViewController.getView();
        gridView.setVisibility(GONE);
        stackViewContainer.addView(gridView);

        // Seekbar ranges below run from 0 to articles − 1, one step per article, so 12 articles
        // give 0 to 11.
        int numOfArticles = viewer.getAveDocument().getArticles().size();

        // Create the carousel seekbar, only for MAG document
        if (isShowingMagDocument()) {
            // Magazine documents only; only changes reported as coming from the user scroll the
            // stack bar to that article.
            stackSeekbar = (CustomSeekbar) inflater.inflate(R.layout.zave_carousel_scrubber, stackItems, false);
            stackItems.addView(stackSeekbar);
            stackSeekbar.setMax(numOfArticles - 1);
            stackSeekbar.setOnAbstractSeekbarChangeListener(new AbstractSeekbar.OnAbstractSeekbarChangeAdapter() {
                @Override
                public void onProgressChanged(AbstractSeekbar seekbar, int progress, boolean fromUser) {
                    if (fromUser) {
                        stackView.scrollToArticle(progress, true);
                    }
                }
            });
        }

        // Phones add the scrubber bar to the contents frame, a scrubber toast from the viewer's
        // layout and the page history back control.
        if (Application.getAppComponent().deviceUtil().isPhoneDevice()) {
            inflater.inflate(R.layout.zave_scrubber, stackViewContainer);
            scrubberBar = stackViewContainer.findViewById(com.mirivio.android.R.id.scrubber_bar);
            ZAveScrubber zaveScrubber = (ZAveScrubber)stackViewContainer.findViewById(com.mirivio.android.R.id.zave_scrubber);
            zaveScrubber.setMax(numOfArticles - 1);
            // The scrubber starts on the viewer's current chapter.
            zaveScrubber.setProgress(viewer.getChapterNumber());

            ViewStub scrubberStub = (ViewStub)this.viewer.findViewById(com.mirivio.android.R.id.scrubber_toast_stub);
            // Inflating the ViewStub replaces it in the viewer's layout with the toast view that
            // is returned.
            scrubberToast = (ZAveScrubberToast) scrubberStub.inflate();
            scrubberToast.setData(readerView.getAVEDocument(), isShowingMagDocument());
            zaveScrubber.setToast(scrubberToast);
            zaveScrubber.setDelegate(new ZAveScrubber.ZAveScrubberDelegate() {
                @Override
                public void onScrubbedToArticle(int articleNumber) {
                    viewer.goToArticleFromScrubber(articleNumber);
                }

                @Override
                public void onToastActivity(boolean active) {
                    // While the toast is shown, hide the drop shadow.
                    dropShadow.setVisibility(active ? View.INVISIBLE : View.VISIBLE);
                }
            });
            // On phones getScrubber returns the scrubber widget itself.
            scrubberInterface = zaveScrubber;

            View hBackView = stackViewContainer.findViewById(com.mirivio.android.R.id.historical_back);
            // Wraps the history back view in the viewer so that getPageHistoryView can return it;
            // it stays null on non-phone devices.
            historicalBack = new ClickablePageHistoryViewController(viewer, hBackView);
        }

        // The header is set to GONE at the end of this method while settingView stays shown, so
        // the first toggle fades the header in and the settings view out.
        this.settingsBarContainerViewAnimationHandler = new ViewToggleAnimation(headerContainerView, settingView, 350);
        // Built again now that stackView exists, replacing any fader made in the non-PDF branch,
        // so the stack bar is its secondary view; for PDF the faded view is null, and fades run
        // only for magazine documents.
        this.articleTitleAnimationHandler = new ViewFaderAnimation(articleTitleContainerView, stackView, 350);
        // One switcher serves all contents views, so it holds a single pending end callback.
        this.stackToGridSwitcher = new ViewSwitcherAnimation(350);
        Helper.setViewVisibility(headerContainerView, View.GONE);
    }

    private boolean isShowingPDFDocument() {
        return readerView.getAVEDocument().getDocumentType() == Constants.AVEDocumentType.AVEDocumentTypePdf;
    }

    private boolean isShowingMagDocument() {
        return readerView.getAVEDocument().getDocumentType() == Constants.AVEDocumentType.AVEDocumentTypeMag;
    }

    /**
     * Growing animations start from the measured height, while collapse passes the
     * layout-parameter height.
     */
    protected void runAnimationFullScreenIn(int finalHeight) {
        runAnimation(getHeight(), finalHeight, ScreenState.EXPANDED_FULLSCREEN);
    }

    protected void runAnimationIn(int finalHeight) {
        runAnimation(getHeight(), finalHeight, ScreenState.EXPANDED);
    }

    protected void runAnimationOut(int currentHeight) {
        runAnimation(currentHeight, 0, ScreenState.COLLAPSED);
    }

    /**
     * Translation and real height change at different moments per direction: growing applies the
     * final height at once, starts shifted down by the difference and slides up to 0; shrinking
     * first slides down by the difference and applies the smaller height only when the slide ends.
     * Both directions take 350 ms.
     */
    protected void runAnimation(final int originalHeight, final int finalHeight, final ScreenState finalState) {
        ViewPropertyAnimator animator = animate().setDuration(350);
        if (originalHeight <= finalHeight) { // slide up
            // Growing from 0 to 600 px: the view is shifted down 600 px, given its 600 px height
            // below, then animated up to translation 0.
            setTranslationY(finalHeight - originalHeight);
            // Entering full screen also animates any right padding, such as the vertical
            // navigation bar width from onImmersiveMode, down to 0 alongside the slide; a 48 px
            // padding is 24 px halfway through.
            if (finalState ==  ArticleNavigationContainer.ScreenState.EXPANDED_FULLSCREEN && this.getPaddingRight() != 0) {
                final double origPadding = this.getPaddingRight();
                Animation paddingAnimation = new Animation() {
                    @Override
                    protected void applyTransformation(float interpolatedTime, Transformation t) {
                        double currentPadding = origPadding * (1-interpolatedTime);
                        ArticleNavigationContainer.this.setPadding(0, 0, (int) currentPadding, 0);
                    }
                };
                paddingAnimation.setDuration(350);
                startAnimation(paddingAnimation);
            }
            animator
                .translationY(0)
                .setListener(new ScreenStateAnimatorListener(finalState));
            // ViewPropertyAnimator starts on the next animation frame, after this height change
            // has been requested.
            updateHeight(finalHeight);
        } else { // slide down
            // Shrinking from 900 to 300 px slides down by 600 px first; the listener below then
            // resets the translation and sets the 300 px height.
            animator
                .translationY(originalHeight - finalHeight)
                .setListener(new ScreenStateAnimatorListener(finalState) {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The state update and listener callbacks run before the translation reset
                        // and the height change.
                        super.onAnimationEnd(animation);
                        ArticleNavigationContainer.this.setTranslationY(0);
                        ArticleNavigationContainer.this.updateHeight(finalHeight);
                     }
                });
        }
    }

    public Scrubber getScrubber() {return scrubberInterface; }

    public PageHistoryViewController getPageHistoryView() {
        return historicalBack;
    }

    public void setOnScreenStateChangedListener(OnScreenStateChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPageChanged(PagedView stackBar, int previousPage, int newPage) {
        // newPage is used as an article index for the title; the magazine seekbar follows it only
        // while the user is not dragging the seekbar, so a drag is not overridden.
        setArticleTitleOnFullView(newPage);
        if (isShowingMagDocument() && !stackSeekbar.isTrackingTouch()) {
             stackSeekbar.setProgress(newPage);
        }
    }

    @Override
    public void onStartTracking(PagedView stackBar) {
    }

    @Override
    public void onStopTracking(PagedView stackBar) {

    }

    /**
     * Leaves the previous text in place when no title is found, such as for an index outside the
     * article list.
     */
    private void setArticleTitleOnFullView(final int articleIdx) {
        if (this.articleTitleFullView != null) {
            String articleTitle = getArticleTitle(articleIdx);
            if (!TextUtils.isEmpty(articleTitle)) {
                articleTitleFullView.setText(articleTitle);
            }
        }
    }

    /**
     * Returns null for an index outside the article list; an empty title becomes the page_x string
     * with the article's first page number, so with articles of 3 and 2 pages an untitled third
     * article is labelled with page 6.
     */
    public String getArticleTitle(int articleIdx) {
        List<ArticleTitleInfo> titleInfos = getArticleTitles();
        String title = null;
        if (!titleInfos.isEmpty() && articleIdx >= 0 && articleIdx < titleInfos.size()) {
            title = titleInfos.get(articleIdx).title;
            if (TextUtils.isEmpty(title)) {
                int pageNum = titleInfos.get(articleIdx).pageNum;
                title = getResources().getString(R.string.page_x, Integer.toString(pageNum));
            }
        }
        return title;
    }

    /**
     * Refreshes navigationBarHeight for later height calculations, sets the scrubber toast's
     * bottom margin to the zave_settings_bar_height_2x dimension plus the navigation bar height,
     * and pads the right edge by the vertical navigation bar width unless in full screen.
     */
    public void onImmersiveMode(boolean isImmersive) {
        navigationBarHeight = Application.getAppComponent().deviceUtil().getHorizontalNavigationBarHeight();
        if (scrubberToast != null) {
            ViewGroup.MarginLayoutParams params = (MarginLayoutParams) scrubberToast.getLayoutParams();
            int scrubberHeight = getResources().getDimensionPixelSize(R.dimen.zave_settings_bar_height_2x);
            params.bottomMargin = getResources().getDimensionPixelSize(R.dimen.zave_settings_bar_height_2x) + navigationBarHeight;
        }
        if (isFullScreenExpanded()) {
            setPadding(0,0,0,0);
        } else {
            setPadding(0,0,Application.getAppComponent().deviceUtil().getVerticalNavigationBarWidth(),0);
        }
    }

    /**
     * Walks the articles once, recording each title with a running page counter that advances by
     * the page count of the article's best layout; the result is cached until the next
     * configuration change.
     */
    private List<ArticleTitleInfo> getArticleTitles() {
        if (articleTitles == null) {
            AVEDocument doc = viewer.getAveDocument();
            List<Article> articles = doc.getArticles();
            List<ArticleTitleInfo> titles = new ArrayList<ArticleTitleInfo>(articles.size());
            // Counting starts at 1: articles with 3 and 2 pages start on pages 1 and 4, and a
            // third article would start on 6.
            int pageNum = 1;
            for (Article article : articles) {
                titles.add(new ArticleTitleInfo(article.getTitle(), pageNum));
                LayoutDescription ld = article.getBestLayout(viewer);
                List<Page> pages = article.getLayout(ld).getPages();
                pageNum += pages.size();
            }
            articleTitles = titles;
        }
        return articleTitles;
    }

    /**
     * Specialized helper view fader. Fades a view and slides a secondary view along with it.
     */
    private static class ViewFaderAnimation extends ViewFader {
        protected View view;
        protected View secondaryView;

        public ViewFaderAnimation(View view, View secondaryView, int duration) {
            super(duration);
            this.view = view;
            this.secondaryView = secondaryView;
        }

        public void fade(boolean fadeIn) {
            fade(this.view, fadeIn);
        }

        @Override
        public void handleAppearingAnimationStart(View view, boolean isViewAppearing) {
            super.handleAppearingAnimationStart(view, isViewAppearing);
            if (isViewAppearing && secondaryView != null) {
                int deltaY = Application.getContext().getResources().getDimensionPixelSize(R.dimen.zave_article_title_full_view_height);
                animateYTranslation(secondaryView, -deltaY, 0, 350);
            }
        }

        @Override
        public void handleAppearingAnimationEnd(View view, boolean isViewAppearing) {
            super.handleAppearingAnimationEnd(view, isViewAppearing);

            // Once the view has faded out, reset the secondary view translation to 0.
            if (!isViewAppearing && secondaryView != null) {
                animateYTranslation(secondaryView, 0, 0, 0);
            }
        }
    }

    /**
     * Specialized helper view switcher.
     * Fades one view out and the other in, then runs an optional callback when the animation ends.
     */
    private static class ViewSwitcherAnimation extends ViewFader {
        /**
         * Single pending callback: a new switchViews replaces one that has not run yet.
         */
        private Runnable onAnimationEnd = null;

        public ViewSwitcherAnimation(int duration) {
            super(duration);
        }

        public void switchViews(View fadeOutView, View fadeInView, Runnable onAnimationEnd) {
            this.onAnimationEnd = onAnimationEnd;
            fade(fadeOutView, false);
            fade(fadeInView, true);
        }

        @Override
        public void handleAppearingAnimationEnd(View view, boolean isViewAppearing) {
            super.handleAppearingAnimationEnd(view, isViewAppearing);
            if (onAnimationEnd != null) {
                onAnimationEnd.run();
                onAnimationEnd = null;
            }
        }
    }

    /**
     * helper to toggle between two views using the "viewSwitcher" animation.
     * the animation creates a transition from one view to the other using opacity
     */
    private static class ViewToggleAnimation extends ViewSwitcherAnimation {
        private View view1;
        private View view2;

        public ViewToggleAnimation(View view1, View view2, int duration) {
            super(duration);
            this.view1 = view1;
            this.view2 = view2;
        }

        /**
         * Direction comes from view1's current visibility: if view1 is VISIBLE it fades out and
         * view2 fades in, otherwise the reverse; no end callback is passed.
         */
        public void toggleVisibility() {
            super.switchViews(this.view1.getVisibility() == View.VISIBLE ? this.view1 : this.view2, this.view1.getVisibility() == View.VISIBLE ? this.view2 : this.view1, null);
        }
    }

    /**
     * Helper to run animation between the three ScreenState-s.
     */
    private class ScreenStateAnimationHelper {

        /**
         * Runs as the slide starts, before screenState changes: entering full screen shows the
         * magazine seekbar, and expanding with no contents view picks the default contents, with
         * PDF limited to the grid button.
         */
        private void onAnimationStart(ScreenState newState) {
            if(newState == ScreenState.EXPANDED_FULLSCREEN){
                Helper.setViewVisibility(stackSeekbar, View.VISIBLE);
            }

            //if expanded
            if (newState == ScreenState.EXPANDED && tocType == TocType.NONE) {
                // PDF documents only offer the grid view
                if (isShowingPDFDocument()) {
                    Helper.setViewVisibility(gridViewBtn, View.VISIBLE);
                    Helper.setViewVisibility(stackViewBtn, View.GONE);
                }
                showExpandedView();
            }

            if (listener != null) {
                //notify listener of screenState change starting
                listener.onScreenStateChangeStarted(newState);
            }
        }

        private void onAnimationEnd(ScreenState newState) {
            // This check runs before screenState is updated, so it reads the state being left; the
            // seekbar is hidden after leaving full screen.
            if (screenState == ScreenState.EXPANDED_FULLSCREEN) {
                Helper.setViewVisibility(stackSeekbar, View.GONE);
            }

            // On tablets the stack bar attaches its custom scrubber only in full screen and, for
            // magazine documents, shows page text only when expanded.
            if (Application.getAppComponent().deviceUtil().isTabletDevice()) {
                stackView.onAttachCustomScrubber(newState == ScreenState.EXPANDED_FULLSCREEN);
                if (isShowingMagDocument()) {
                    stackView.setShowPageText(newState == ScreenState.EXPANDED);
                }
            }
            screenState = newState;

            // A finished collapse clears the contents, so tocType is NONE when the next expansion
            // starts.
            if(screenState == ScreenState.COLLAPSED){
                hideTOCViews();
            }

            if (listener != null) {
                //notify listener that screen state change finished
                listener.onScreenStateChangeEnded(screenState);
            }

            updateTOCButtonStates();
            updateTOCSelection();
        }
    }

    /**
     * Carries the target state from runAnimation and hands the animator's start and end callbacks
     * to ScreenStateAnimationHelper with it.
     */
    private class ScreenStateAnimatorListener extends AnimatorListenerAdapter {
        private ScreenState newState;

        public ScreenStateAnimatorListener(ScreenState newState) {
            this.newState = newState;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            screenStateAnimationHelper.onAnimationEnd(newState);
        }

        @Override
        public void onAnimationStart(Animator animation) {
            // For magazine documents the article title fades in when heading to full screen and
            // out otherwise; when leaving full screen, read from the not yet updated screenState,
            // the stack bar is reset and slid up by the title row's current height.
            if (isShowingMagDocument()) {
                articleTitleAnimationHandler.fade(newState == ScreenState.EXPANDED_FULLSCREEN);
                if (screenState == ScreenState.EXPANDED_FULLSCREEN) {
                    // Reset the stack view translation, then slide it up by the article title height
                    stackView.setTranslationY(0);
                    stackView.animate()
                            .setDuration(350)
                            .translationY(-(articleTitleContainerView.getHeight()));
                }
            }
            screenStateAnimationHelper.onAnimationStart(newState);
        }
    }
}
