/*
 * Supplies a table-of-contents tab by building a chapter list from the loaded library item and
 * passing an adapter for it to an ItemDetailsTabStateController. A volume uses its EPUB reading
 * order once it is openable, and a magazine uses its own TOC list. Any other content type gets no
 * adapter. getView creates the container once. Content and download callbacks rebuild the adapter,
 * the latter only when the content has become openable.
 */
package com.mirivio.android.itemdetails;

import android.text.TextUtils;
import android.view.View;

import com.ralvavan.utils.crypto.InputStreamFactory;
import com.garridex.readerlibrary.content.DownloadStatus;
import com.mirivio.android.Application;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.Magazine;
import com.mirivio.android.content.Volume;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.crypto.Crypto2;
import com.mirivio.android.reading.ChapterListAdapter;
import com.mirivio.android.reading.EpubTOCListAdapter;
import com.mirivio.android.reading.TOCItemList;
import com.mirivio.android.reading.ZAveTOCAdapter;
import com.mirivio.android.reading.ZaveTOCItemList;
import com.mirivio.android.util.Base64;
import com.mirivio.android.util.Helper;
import com.mirivio.android.walmart.R;

class TableOfContentsController<T extends Content> implements ItemDetailsDownloadController.ItemDetailsDownloadListener<T>{
    private final ItemDetailsActivity mActivity;
    private View mTocContainer;
    private final ItemDetailsTabStateController mTabStateController;

    private LibraryItem<T> mLibraryItem;
    /**
     * Starts as an empty list and is replaced only when chapters are found.
     */
    private TOCItemList mToc;
    /**
     * Recreated by each updateContainer call for a magazine or volume, and null until then.
     */
    private ChapterListAdapter<?,?> mTocAdapter;

    TableOfContentsController(ItemDetailsActivity activity) {
        mActivity = activity;
        // -1 means no empty-state image, and the two strings become the empty and undownloaded
        // messages.
        mTabStateController = new ItemDetailsTabStateController(mActivity, this,
                R.string.toc_not_available, -1,
                R.string.you_need_to_download_this_book_to_see_contents);
    }

    /**
     * The tab controller's onContentLoaded sets a listener on the download button, so getView must
     * have built the tab first. setupToc must precede updateContainer, which reads mToc.
     */
    void onContentLoaded(final LibraryItem<T> libraryItem) {
        mLibraryItem = libraryItem;
        mTabStateController.onContentLoaded(mLibraryItem);
        setupToc();
        updateContainer();
    }

    void onStartActivity() {
        updateContainer();
    }

    private void setupToc() {
        mToc = new TOCItemList();
        T content = mLibraryItem.getContent();
        // A volume's chapters are read only when the book can be opened, otherwise mToc stays
        // empty.
        if(content.getType() == ContentType.Volume
                && Application.getAppComponent().bookHelper().isOpenable(mLibraryItem.getContent())) {
            Application.getAppComponent().epubUtil().updateRenditionSpreadType((Volume)content);
            if(((Volume)content).getEPubInfo().getEPubItems() != null){
                mToc = ((Volume)content).getEPubInfo().getEPubItems().getChaptersInReadingOrder();
            }
        }

        if(content instanceof  Magazine) {
            // Preview and full items pass different arguments and so resolve to different save
            // paths.
            final String documentPath = Application.getAppComponent().epubUtil().getEPubSavePath(mLibraryItem.getId(),
                    mLibraryItem.isPreview() ? 2 : 3);
            final String rawKey = ((Magazine) content).getDecryptKey();
            String key = null;
            // A null or empty raw key leaves key null.
            if (!TextUtils.isEmpty(rawKey)) {
                key = Base64.encodeBytes(Crypto2.extractKey(false, rawKey));
            }
            // The return value is unused, so the call is made only for its effect before the
            // magazine list is built.
            InputStreamFactory.getInstance(documentPath, key);

            ZaveTOCItemList list = new ZaveTOCItemList((Magazine) content);
            // A magazine with no TOC content keeps the empty list.
            if(list.getTocContent() != null) {
                mToc = list;
            }
        }
    }

    /**
     * The activity's chapter takes priority, and -1 falls back to the bookmark looked up in mToc.
     */
    private int getCurrentChapter() {
        int ret = mActivity.getCurrentChapter();
        // If the current chapter wasn't defined in the activity, try determining it from the bookmark
        if (ret == -1) {
            ret = Helper.getChapterNumberFromBookmark(mLibraryItem.getBookmark(), mToc);
        }
        return ret;
    }

    /**
     * setupState runs here only if content is already loaded. Otherwise updateContainer later
     * attaches the adapter and runs it.
     */
    public View getView() {
        if (mTocContainer == null) {
            mTocContainer = mTabStateController.getView();
            mTocContainer.setId(com.mirivio.android.R.id.content_fragment);
            if (mLibraryItem != null) {
                mTabStateController.setupState(mLibraryItem.getContent(), mTocAdapter);
            }
        }
        return mTocContainer;
    }

    /**
     * For a magazine or volume this builds a new adapter, then either creates the container with
     * it or swaps it into the existing one, and re-checks state. Other content types return
     * without touching the view.
     */
    private void updateContainer() {
        if (mLibraryItem != null) {
            final T content = mLibraryItem.getContent();
            if (content instanceof Magazine) {
                mTocAdapter = new ZAveTOCAdapter(mActivity, (LibraryItem) mLibraryItem, mToc);
            } else if (content instanceof Volume) {
                mTocAdapter = new EpubTOCListAdapter(mActivity, (LibraryItem) mLibraryItem, getCurrentChapter());
            } else {
                return;
            }
            mTocAdapter.onShow();
            if (mTocContainer == null) {
                mTocContainer = mTabStateController.getView(mTocAdapter);
                mTocContainer.setId(com.mirivio.android.R.id.content_fragment);
            }
            else {
                mTabStateController.setAdapter(mTocAdapter);
            }
            mTabStateController.setupState(content, mTocAdapter);
        }
    }

    void onDestroyActivity() {
        if (mTabStateController != null) {
            mTabStateController.onDestroyActivity();
        }
    }

    @Override
    public void onContentUpdated(LibraryItem<T> libraryItem) {
        // A null item keeps the previous item and TOC, but the adapter is still refreshed.
        if (libraryItem != null) {
            mLibraryItem = libraryItem;
            setupToc();
        }
        updateContainer();
    }

    @Override
    public void onDownloadStatusChanged(final Content content, final DownloadStatus status) {
        // A magazine is checked through the magazine utility using the event's content, and other
        // types through the book helper using mLibraryItem, which must already be set. Only
        // openable content triggers a rebuild.
        final boolean toDisplay;
        if (content.getType() == ContentType.Magazine) {
            toDisplay = Application.getAppComponent().zaveUtil().isOpenable(content);
        }
        else {
            toDisplay = Application.getAppComponent().bookHelper().isOpenable(mLibraryItem.getContent());
        }
        if (toDisplay) {
            updateContainer();
        }
    }
}
