/*
 * Represents a page position as either a fixed page index or a fraction of the book, turned into
 * an index only when get receives the page count. UNKNOWN holds -1 and is therefore invalid, FIRST
 * is page 0, and LAST is progress 1.0, which resolves to the last page.
 */
package com.mirivio.android.util;

import java.util.Objects;

public abstract class PageNumber {

    public static PageNumber UNKNOWN = fromPage(-1);
    public static PageNumber FIRST = fromPage(0);
    public static PageNumber LAST = fromProgress(1.0d);

    public static PageNumber fromPage(int page) {
        return new PageNumberImpl(page);
    }

    public static PageNumber fromProgress(double progress) {
        return new PageProgress(progress);
    }

    public abstract int get(int pageCount);

    public abstract boolean isValid();

    private static class PageNumberImpl extends PageNumber {

        private final int page;

        public PageNumberImpl(int page) {
            this.page = page;
        }

        @Override public int get(int pageCount) {
            // Pages past the end are clamped to the last page, so page 12 of 10 gives 9; negative
            // pages come back unchanged.
            return page >= pageCount ? pageCount - 1 : page;
        }

        @Override public boolean isValid() {
            return page >= 0;
        }

    }

    private static class PageProgress extends PageNumber {

        private final double progress;

        public PageProgress(double progress) {
            this.progress = progress;
        }

        @Override public int get(int pageCount) {
            // Example: progress 0.5 of 7 pages rounds 3.5 to 4; progress 1.0 of 10 pages gives 10,
            // which is clamped to 9. With 0 pages the result is -1.
            int newPage = (int) Math.round(pageCount * progress);
            if(newPage >= pageCount) {
                newPage = pageCount - 1;
            }
            return newPage;
        }

        @Override public boolean isValid() {
            return progress >= 0.0d;
        }

        /**
         * Only progress values compare by value; fixed-page numbers keep identity equality.
         */
        @Override public boolean equals(Object o) {
            if(this == o) return true;
            if(o == null || getClass() != o.getClass()) return false;
            PageProgress that = (PageProgress) o;
            return Double.compare(that.progress, progress) == 0;
        }

        @Override public int hashCode() {
            return Objects.hash(progress);
        }

    }

}
