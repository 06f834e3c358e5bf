/*
 * Horizontal strip of article covers: a pager of PagedArticleItem views backed by an adapter over
 * StackBarArticleModel items, with the pager registered on an EventWellLayout laid over it.
 * setStackBarDescription turns articles and their pages into models, sets the pager's page stride
 * from the cover size and replaces the adapter data; setPosition then tracks the current article
 * and page, moving the highlight and scrolling. Thumbnails come from one AsyncBitmapLoader built
 * on first use by getLoader, and taps reach OnClickStackBarListener through performOnClick.
 */
package com.mirivio.android.reading.zave.ui.stackbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ralvavan.dp.reader.model.Article;
import com.ralvavan.dp.reader.model.Constants;
import com.ralvavan.dp.reader.model.LayoutDescription;
import com.ralvavan.dp.reader.model.Page;
import com.ralvavan.dp.reader.model.Spread;
import com.mirivio.android.Application;
import com.mirivio.android.util.AsyncBitmapLoader;
import com.mirivio.android.util.BitmapCache;
import com.mirivio.android.walmart.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ViewConstructor")
public class StackBar extends FrameLayout {

    private PagedGenAdapter<StackBarArticleModel> _adapterArticles;
    private List<StackBarArticleModel> _dataArticles;

    private PagedViewEventWell _pager;
    private EventWellLayout eventWell;

    /**
     * -1 in both means nothing is selected, which updateHighlight treats as nothing to set or
     * clear.
     */
    private int _currentArticleIndex;
    private int _currentPageIndex;

    private AsyncBitmapLoader bitmapLoader;

    private OnClickStackBarListener _onClickStackBarListener;

    public StackBar(Context context, boolean isMagDocument) {
        super(context);
        buildUI(isMagDocument);
    }

    protected void buildUI(boolean isMagDocument) {
        setBackgroundColor(getResources().getColor(R.color.almost_black));

        _currentArticleIndex = -1;
        _currentPageIndex = -1;

        _dataArticles = new ArrayList<>();
        // The adapter is given _dataArticles itself, so that list is changed in place and followed
        // by notifyDataSetChanged rather than replaced.
        _adapterArticles = new PagedGenAdapter<>(getContext(), _dataArticles, PagedArticleItem.class, () -> StackBar.this, isMagDocument);

        _pager = new PagedViewEventWell(getContext());
        _pager.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        _pager.setAdapter(_adapterArticles);
        _pager.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
        _pager.setOrientation(LinearLayout.HORIZONTAL);

        eventWell = new EventWellLayout(getContext());
        eventWell.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        eventWell.addViewToReceiveEvents(_pager);
        addView(_pager);
        // Added last, the event well sits above the pager in the FrameLayout and gets touches
        // first.
        addView(eventWell);
    }

    public void onAttachCustomScrubber(boolean isEnabled) {
        // A custom scrubber takes the place of the pager's own scroll bar, so enabling one
        // disables the other.
        _pager.getScrollBarAdapter().setEnabled(!isEnabled);
    }

    public void setStackBarDescription(LayoutDescription layoutDescription, List<Article> articles, boolean onlyFirstPage) {
        //test the content of layouts
        boolean wideArticle = false;
        Constants.Size size = layoutDescription.getSize();

        // Covers use the wide size when the layout is landscape (width at least height) or,
        // failing that, when any article's layout contains a Spread page.
        if (size != null && size.height > 0 && size.width >= size.height) {
            wideArticle = true;
        } else {
            articlesLoop:
            for (Article article : articles) {
                for (Page page : article.getLayout(layoutDescription).getPages()) {
                    if (page instanceof Spread) {
                        wideArticle = true;
                        break articlesLoop;
                    }
                }
            }
        }

        // The cover width plus item padding becomes the pager's page stride, which it uses to map
        // offsets to pages.
        int cover_width_and_padding = getResources().getDimensionPixelSize(wideArticle ? R.dimen.zave_stackbar_cover_wide_width
                : R.dimen.zave_stackbar_cover_width);

        cover_width_and_padding += getResources().getDimensionPixelOffset(R.dimen.zave_stackbar_item_padding);
        this._pager.offsetForPage(cover_width_and_padding);
        List<StackBarArticleModel> dataStackBar = new ArrayList<>();
        int articleIndex = 0;
        boolean wideThumbnail = false;

        int size_articles = articles.size();
        for (Article article : articles) {
            StackBarArticleModel articleModel = new StackBarArticleModel(articleIndex, wideArticle ? getAlignment(articleIndex, size_articles) : Gravity.LEFT, wideArticle, article.getTitle());
            List<StackBarPageModel> pagesModel = articleModel.getPagesModel();

            int pageIndex = 0;
            List<Page> pages = article.getLayout(layoutDescription).getPages();
            for (Page page : pages) {
                // With onlyFirstPage only page 0 is kept, but pageIndex still advances so indices
                // match the article's page list.
                if (onlyFirstPage && pageIndex != 0) {
                    pageIndex++;
                    continue;
                }

                // Once a spread of more than one page is seen the flag stays true; it picks the
                // wide placeholder below.
                if (!wideThumbnail && page instanceof Spread && ((Spread) page).getPages().size() > 1) {
                    wideThumbnail = true;
                } else if (!wideThumbnail && page instanceof Spread && ((Spread) page).getPages().size() <= 1) {
                    wideThumbnail = false;
                }

                String thumbnailPath = Application.getAppComponent().zaveUtil().getThumbnailPath(page);

                StackBarPageModel pageModel = new StackBarPageModel(articleModel, thumbnailPath, pageIndex, page);
                pagesModel.add(pageModel);
                pageIndex++;
            }

            dataStackBar.add(articleModel);
            articleIndex++;
        }

        int resId = wideThumbnail ? R.drawable.article_placeholder_wide : R.drawable.article_placeholder;
        // Replaces the placeholder set when the loader was built, so it matches the thumbnail
        // shape of this data.
        getLoader(getContext()).setPlaceholderImage(getContext().getResources().getDrawable(resId));

        setData(dataStackBar);
    }

    /**
     * Spreads covers so the first aligns right, middle ones centre and the last left, e.g. for 3
     * articles RIGHT, CENTER, LEFT; a single article gets LEFT.
     */
    private static int getAlignment(int index, int size) {
        if (size > 1) {
            if (index == 0)
                return Gravity.RIGHT;
            else if (index < size - 1)
                return Gravity.CENTER;
        }

        return Gravity.LEFT;
    }

    public void clear() {
        this._currentArticleIndex = -1;
        this._currentPageIndex = -1;
        // Event well registrations are dropped as well; setData restores the pager's.
        this.eventWell.clearViewsToReceiveEvents();
        this._dataArticles.clear();
        this._adapterArticles.notifyDataSetChanged();

        if (bitmapLoader != null)
            bitmapLoader.clear();
    }

    private void setData(List<StackBarArticleModel> dataArticles) {
        // Re-registering the pager undoes a previous clear().
        eventWell.clearViewsToReceiveEvents();
        eventWell.addViewToReceiveEvents(_pager);
        this._dataArticles.clear();
        this._dataArticles.addAll(dataArticles);
        this._adapterArticles.notifyDataSetChanged();
    }

    public void setShowPageText(boolean isShowText) {
        _adapterArticles.setShowPageText(isShowText);
        _adapterArticles.notifyDataSetChanged();
    }

    public void setTopMargin(int height) {
        this.setPadding(this.getPaddingLeft(), height,
                this.getPaddingRight(), this.getPaddingBottom());
    }

    public void setPosition(int indexArticle, int indexPage, boolean animation, int pageInSpread) {
        // Article indices beyond the data are ignored; the old highlight is removed before the
        // indices change because updateHighlight reads them, and scrolling happens even when the
        // position is unchanged.
        if (indexArticle < _dataArticles.size()) {
            if (_currentArticleIndex != indexArticle || _currentPageIndex != indexPage) {
                updateHighlight(false, 0);
                _currentArticleIndex = indexArticle;
                _currentPageIndex = indexPage;
                updateHighlight(true, pageInSpread);
            }

            scrollToPosition(indexArticle, indexPage, animation);
        }
    }

    public void scrollToPosition(int indexArticle, int indexPage, boolean animation) {
        scrollToArticle(indexArticle, animation);
        // The article's view is present only while the pager holds it; otherwise only the
        // article-level scroll happens.
        View v = _pager.getViewByIndex(indexArticle);
        if (v != null && v instanceof PagedArticleItem) {
            ((PagedArticleItem) v).setPosition(indexPage, animation);
        }
    }

    public void scrollToArticle(int indexArticle, boolean animation) {
        if (animation) {
            _pager.smoothScrollToPage(indexArticle);
        } else {
            _pager.scrollToPage(indexArticle);
        }
    }

    private void updateHighlight(boolean highlight, int page) {
        if (_currentArticleIndex > -1 && _currentPageIndex > -1) {
            List<StackBarPageModel> models = _dataArticles.get(_currentArticleIndex).getPagesModel();
            // A page index past the article's pages leaves the models untouched.
            if (_currentPageIndex >= models.size())
                return;
            StackBarPageModel model = models.get(_currentPageIndex);
            model.setHighlighted(highlight, page);

            // The visible item view, if any, is asked to refresh from the changed model.
            View v = _pager.getViewByIndex(_currentArticleIndex);
            if (v != null && v instanceof PagedArticleItem) {
                ((PagedArticleItem) v).invalidateModel();
            }
        }
    }

    public EventWellLayout getEventWell() {
        return eventWell;
    }

    public void setOnPageChangeListener(PagedView.OnPagedViewChangeListener listener) {
        this._pager.setOnPageChangeListener(listener);
    }

    public void setOnClickStackBarListener(OnClickStackBarListener listener) {
        this._onClickStackBarListener = listener;
    }

    protected void performOnClick(final View v, final int indexArticle, final int indexPage, final double x) {
        if (_onClickStackBarListener != null) {
            // Posted so the listener runs on the UI thread after the current gesture handling
            // returns.
            this.post(() -> _onClickStackBarListener.onPagedItemClick(v, indexArticle, indexPage, x));
        }
    }

    public AsyncBitmapLoader getLoader(Context context) {
        // Built once and cached; the context matters only on the first call.
        if (bitmapLoader != null)
            return bitmapLoader;

        final Resources r = context.getResources();
        final int w = r.getDimensionPixelSize(R.dimen.zave_stackbar_cover_width) * 2;
        final int h = r.getDimensionPixelSize(R.dimen.zave_stackbar_cover_height);

        final int maxRowVisible = (int) Math.ceil(Application.getAppComponent().deviceFactory().getWindowHeight() * 1d / h);
        final int maxColVisible = (int) Math.ceil(Application.getAppComponent().deviceFactory().getWindowWidth() * 1d / w);

        final int maxItemVisible = (int) Math.ceil(maxRowVisible * maxColVisible);
        // The cache holds enough covers to fill the window, bounded to 10..25: 200 x 150 px cells
        // on an 800 x 1200 window give ceil(1200/150) = 8 rows and ceil(800/200) = 4 columns, 32
        // items, capped to 25.
        final int maxSESize = Math.min(25, Math.max(maxItemVisible, 10));

        final BitmapCache bitmapCache = new BitmapCache(maxSESize, w, h, true);

        bitmapLoader = new AsyncBitmapLoader(bitmapCache);
        bitmapLoader.setPlaceholderImage(r.getDrawable(R.drawable.article_placeholder));

        return bitmapLoader;
    }

    public interface OnClickStackBarListener {
        void onPagedItemClick(View v, int indexArticle, int indexPage, double x);
    }
}
