package com.mirivio.android.ir.search.ui;

import android.graphics.Rect;

import java.util.UUID;

/**
 * A match tied to a page and its on-screen rectangles. Copies made for a page keep the original
 * id.
 */
public class SearchMarker {
    public final String id;
    public final SearchResult matchData;
    public final int page;
    public final Rect[] bounds;
    
    /**
     * New markers have no page yet: page is 0 and bounds are null.
     */
    public SearchMarker(SearchResult search) {
        this.id = UUID.randomUUID().toString();
        this.matchData = search;
        this.page = 0;
        this.bounds = null;
    }

    public SearchMarker(SearchMarker m, int pageNo, Rect[] bd) {
        this.id = m.id;
        this.matchData = m.matchData;
        this.page = pageNo;
        this.bounds = bd;
    }

    /**
     * The overlap is cut from a copy, so a hit returns the visible part without changing the
     * stored bounds.
     */
    public Rect intersects(Rect sel) {
        Rect[] bds = bounds;
        if(bds != null) {
            for(Rect r : bds) {
                Rect visible = new Rect(r);
                if(visible.intersect(sel)) return visible;
            }
        }
        return null;
    }
}
