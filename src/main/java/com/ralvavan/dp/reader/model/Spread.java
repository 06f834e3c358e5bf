package com.ralvavan.dp.reader.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A double page (or a single page wrapped the same way): its own frame, previews and elements,
 * plus the pages laid side by side in it, left to right.
 */
public class Spread extends Page {

    private List<Page> _pages;

    public Spread() {
        super();
        _pages = new ArrayList<Page>();
    }

    public List<Page> getPages() {
        return _pages;
    }

    /**
     * The spread's own fields as a plain page, for a spread declared without child pages.
     */
    public Page getPageDescription() {
        return new Page(this);
    }

    /**
     * Left edge of the page at index, in spread units: the widths of the pages before it.
     */
    public double getXPositionForPage(int index) {
        double x = 0;
        for (int i = 0; i < index && i < _pages.size(); i++) {
            x += _pages.get(i).getSize().width;
        }
        return x;
    }

    public double getOffsetXForPageAtIndex(int index) {
        return getXPositionForPage(index);
    }

    /**
     * A spread given no index of its own carries its pages' indexes, joined for SpreadHelper.splitString.
     */
    @Override
    public String getPageIndex() {
        String pageIndex = super.getPageIndex();
        if (pageIndex == null && !_pages.isEmpty()) {
            List<String> indexes = new ArrayList<String>();
            for (Page page : _pages) {
                indexes.add(page.getPageIndex());
            }
            pageIndex = SpreadHelper.joinStrings(indexes);
        }
        return pageIndex;
    }

    /**
     * A spread given no name of its own carries its pages' names, joined for SpreadHelper.splitString.
     */
    @Override
    public String getName() {
        String name = super.getName();
        if (name == null && !_pages.isEmpty()) {
            List<String> names = new ArrayList<String>();
            for (Page page : _pages) {
                names.add(page.getName());
            }
            name = SpreadHelper.joinStrings(names);
        }
        return name;
    }
}
