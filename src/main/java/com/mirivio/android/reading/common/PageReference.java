/*
 * Mutable position in content, a page number and page count within a chapter. Two references are
 * equal when all three numbers match.
 */
package com.mirivio.android.reading.common;

public class PageReference {
    public int page ;
    public int pageCount;
    public int chapter;

    public PageReference(int page, int pageCount, int chapter) {
        set(page, pageCount, chapter);
    }
    public void set(int page, int pageCount, int chapter) {
        this.page = page;
        this.pageCount = pageCount;
        this.chapter = chapter;
    }
    /**
     * Value equality is what lets PageHistoryViewController skip a push equal to the newest entry.
     * For example (3, 20, 1) equals (3, 20, 1) but not (3, 21, 1).
     */
    public boolean equals(Object o) {
        if ((o instanceof PageReference) ) {
            PageReference other = (PageReference)o;
            if (other.chapter== chapter && other.page == page && other.pageCount == pageCount)
                return true;     
        }
        return false;
    }
    public String toString() {
        return "chapter:"+chapter+", page: "+page + ", pageCount: "+pageCount;
    }
}
