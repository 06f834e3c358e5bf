/*
 * Holds one article's entry in the stack bar: its index, title, Gravity alignment and whether
 * covers are wide, plus the page models that StackBar appends to the list from getPagesModel after
 * construction. topVisiblePageIndex is the only mutable field and starts at 0.
 */
package com.mirivio.android.reading.zave.ui.stackbar;

import java.util.ArrayList;
import java.util.List;

public class StackBarArticleModel {

    private final List<StackBarPageModel> pageModels;
    private final String articleTitle;
    private final boolean wideThumbnails;
    private final int alignment;
    private final int articleIndex;
    private int topVisiblePageIndex;

    public StackBarArticleModel(int articleIndex, int alignment, boolean wideThumbnails, String title) {
        this.articleIndex = articleIndex;
        this.alignment = alignment;
        this.wideThumbnails = wideThumbnails;
        this.articleTitle = title;
        this.pageModels = new ArrayList<>();
        this.topVisiblePageIndex = 0;
    }

    /**
     * Returns the live list, not a copy; callers add pages to it directly.
     */
    public List<StackBarPageModel> getPagesModel() {
        return pageModels;
    }

    public String getArticleTitle() {
        return articleTitle;
    }

    public int getTopVisiblePageIndex() {
        return topVisiblePageIndex;
    }

    public void setTopVisiblePageIndex(int topVisiblePageIndex) {
        this.topVisiblePageIndex = topVisiblePageIndex;
    }

    public boolean hasWideThumbnails() {
        return wideThumbnails;
    }

    public int getAlignment() {
        return alignment;
    }

    public int getArticleIndex() {
        return articleIndex;
    }
}
