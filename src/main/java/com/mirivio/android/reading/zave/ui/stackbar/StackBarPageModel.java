/*
 * Holds one page thumbnail for the stack bar: its path, its index within the article, the source
 * Page and the owning article model, plus highlight state that StackBar switches as the reading
 * position moves.
 */
package com.mirivio.android.reading.zave.ui.stackbar;

import com.ralvavan.dp.reader.model.Page;

public class StackBarPageModel {

    private final String thumbnailPath;
    private final int pageIndex;
    private final Page page;
    private final StackBarArticleModel articleModel;
    private boolean isHighlighted;
    private int pageInSpreadSelected;

    public StackBarPageModel(StackBarArticleModel articleModel, String thumbnailPath, int pageIndex, Page page) {
        this.articleModel = articleModel;
        this.thumbnailPath = thumbnailPath;
        this.pageIndex = pageIndex;
        this.isHighlighted = false;
        this.page = page;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public boolean isHighlighted() {
        return isHighlighted;
    }

    /**
     * page is the selected page within a spread; it is kept only while highlighted and reset to 0
     * when the highlight is removed.
     */
    public void setHighlighted(boolean isHighlighted, int page) {
        this.isHighlighted = isHighlighted;
        if (isHighlighted) {
            this.pageInSpreadSelected = page;
        } else {
            this.pageInSpreadSelected = 0;
        }
    }

    public StackBarArticleModel getArticleModel() {
        return articleModel;
    }

    public Page getPage() {
        return page;
    }

    public int getPageInSpread() {
        return pageInSpreadSelected;
    }
}
