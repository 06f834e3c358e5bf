/*
 * Parses a magazine's TOC file, found through epubUtil's save path for the magazine, into a
 * pre-order flat list of TOCNode items linked by parent ids. A node that has children is marked as
 * a header. The inherited EPUB and spine methods are overridden to report an empty list, so only
 * getTocContent carries data.
 */
package com.mirivio.android.reading;

import com.ralvavan.dp.reader.model.TocContent;
import com.ralvavan.dp.reader.parser.AVEDocumentController;
import com.mirivio.android.Application;
import com.mirivio.android.content.EPubItem;
import com.mirivio.android.content.ListItem;
import com.mirivio.android.content.Magazine;
import com.mirivio.android.content.SpineItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class ZaveTOCItemList extends TOCItemList {
    private final List<ListItem> tocList;

    public ZaveTOCItemList(Magazine magazine) {
        super(1);
        String fullPath = Application.getAppComponent().epubUtil().getEPubSavePath(magazine.getId(), 3);

        this.tocList = new ArrayList<ListItem>();
        TocContent tocContent = AVEDocumentController.parseTocFile(fullPath);
        if (tocContent != null) {
            // One AtomicInteger is shared through the recursion so each node gets a unique,
            // increasing index; top-level nodes start at tab 1.
            addItems(tocContent.getChildren(), null, new AtomicInteger(), 1);
        }
    }

    private void addItems(List<TocContent> tocContent, String parentID, AtomicInteger index, int tab) {
        for (TocContent c : tocContent) {
            TOCNode t = new TOCNode(tab, index.get(), Integer.toString(index.get()), parentID, c);
            List<TocContent> ch = c.getChildren();

            // Incrementing before the recursion numbers children after their parent. Example: A
            // with child A1, then B, gives A index 0, A1 index 1 with parent id "0" and tab 2, and
            // B index 2.
            index.incrementAndGet();
            tocList.add(t);

            if (ch != null && ch.size() > 0) {
                t.setHeader(true);
                addItems(ch, t.id, index, tab + 1);
            }
        }
    }

    public List<ListItem> getTocContent() {
        // Returns null rather than an empty list when parsing produced no entries.
        return tocList.size() == 0 ? null : tocList;
    }

    @Override
    public void add(EPubItem epubItem, SpineItem spineItem) {}

    @Override
    public EPubItem getEPubItem(int index) {
        return null;
    }

    @Override
    public SpineItem getSpineItem(int index) {
        return null;
    }

    @Override
    public List<EPubItem> getEPubItems() {
        return Collections.emptyList();
    }

    @Override
    public boolean isEmpty() {
        return true;
    }

    @Override
    public int size() {
        return 0;
    }

    @Override
    public long getContentByteSizeSum() {
        return 0;
    }

    @Override
    public long getContentByteSizeSum(int chapter) {
        return 0;
    }

    public static class TOCNode implements ListItem {
        /**
         * The node's index as a string; its children store it as their parentID.
         */
        private final String id;
        private final int tab;
        private final int index;
        private final String parentID;

        private final TocContent content;
        /**
         * Set after construction, once addItems sees that the node has children.
         */
        private boolean isHeader = false;

        public TOCNode(int tab, int index, String id, String parentID, TocContent content) {
            this.tab = tab;
            this.index = index;
            this.id = id;
            this.parentID = parentID;
            this.content = content;
        }

        public TocContent getContent() {
            return content;
        }

        public boolean isHeader() {
            return isHeader;
        }

        public void setHeader(boolean isHeader) {
            this.isHeader = isHeader;
        }

        @Override
        public String getId() {
            return id;
        }

        @Override
        public String getParentId() {
            return parentID;
        }
    }
}
