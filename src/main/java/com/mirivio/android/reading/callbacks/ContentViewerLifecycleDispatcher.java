/*
 * Fans reading-screen events out to four listener lists, one per event group: book open and close,
 * chapter load, page turns and activity lifecycle. A ContentViewerListener implements all four
 * groups and joins every list in one call; narrower listeners join only their own list. Each list
 * is locked on itself while adding, clearing and dispatching. A dispatch therefore calls listeners
 * in registration order on the caller's thread, and another thread changing that list waits until
 * every listener has returned.
 */
package com.mirivio.android.reading.callbacks;

import com.mirivio.android.content.Content;
import com.mirivio.android.reading.common.AbstractContentViewer;

import java.util.LinkedList;
import java.util.List;

public class ContentViewerLifecycleDispatcher<T extends Content> {
    /**
     * Lifecycle listeners; the other three lists are declared after the nested interfaces.
     */
    private List<OnViewerListener<T>> viewerListeners = new LinkedList<OnViewerListener<T>>();

    /**
     * Book callbacks, dispatched through bookListeners.
     */
    public interface OnBookListener<T extends Content> {
        void onOpenBook(AbstractContentViewer<T> viewer);

        void onCloseBook(AbstractContentViewer<T> viewer);
    }

    public interface OnChapterLoadListener<T extends Content> {
        void onChapterLoaded(AbstractContentViewer<T> viewer);
    }

    public interface OnPageTurnListener<T extends Content> {
        void onPageLoaded(AbstractContentViewer<T> viewer);

        void onGoForward(AbstractContentViewer<T> viewer);

        void onGoBackward(AbstractContentViewer<T> viewer);
    }

    /**
     * Activity lifecycle callbacks, dispatched through viewerListeners.
     */
    public interface OnViewerListener<T extends Content> {
        void onCreate(AbstractContentViewer<T> viewer);

        void onDestroy(AbstractContentViewer<T> viewer);

        void onResume(AbstractContentViewer<T> viewer);

        void onPostResume(AbstractContentViewer<T> viewer);

        void onPause(AbstractContentViewer<T> viewer);
    }

    private List<OnBookListener<T>> bookListeners = new LinkedList<OnBookListener<T>>();
    private List<OnChapterLoadListener<T>> chapterListeners = new LinkedList<OnChapterLoadListener<T>>();
    private List<OnPageTurnListener<T>> pageListeners = new LinkedList<OnPageTurnListener<T>>();

    /**
     * Adds one object to all four lists. The lists accept duplicates, so adding the same listener
     * twice makes every callback run twice.
     */
    public void addContentViewerListener(ContentViewerListener<T> listener) {
        addOnViewerListener(listener);
        addOnBookListener(listener);
        addOnChapterLoadListener(listener);
        addOnPageTurnListener(listener);
    }

    public void addOnViewerListener(OnViewerListener<T> listener) {
        synchronized(viewerListeners) {
            viewerListeners.add(listener);
        }
    }

    public void addOnBookListener(OnBookListener<T> listener) {
        synchronized(bookListeners) {
            bookListeners.add(listener);
        }
    }

    public void removeAllOnViewerListeners() {
        synchronized(viewerListeners) {
            viewerListeners.clear();
        }
    }

    public void removeAllOnBookListeners() {
        synchronized(bookListeners) {
            bookListeners.clear();
        }
    }

    /**
     * Holds the bookListeners lock for the whole loop, which delays any concurrent add or clear on
     * that list.
     */
    public void onOpenBook(AbstractContentViewer<T> viewer) {
        synchronized(bookListeners) {
            for(OnBookListener<T> l : bookListeners) {
                l.onOpenBook(viewer);
            }
        }
    }

    public void onCloseBook(AbstractContentViewer<T> viewer) {
        synchronized(bookListeners) {
            for(OnBookListener<T> l : bookListeners) {
                l.onCloseBook(viewer);
            }
        }
    }

    public void onCreate(AbstractContentViewer<T> viewer) {
        synchronized(viewerListeners) {
            for(OnViewerListener<T> l : viewerListeners) {
                l.onCreate(viewer);
            }
        }
    }

    public void onDestroy(AbstractContentViewer<T> viewer) {
        synchronized(viewerListeners) {
            for(OnViewerListener<T> l : viewerListeners) {
                l.onDestroy(viewer);
            }
        }
    }

    public void onResume(AbstractContentViewer<T> viewer) {
        synchronized(viewerListeners) {
            for(OnViewerListener<T> l : viewerListeners) {
                l.onResume(viewer);
            }
        }
    }

    public void onPostResume(AbstractContentViewer<T> viewer) {
        synchronized(viewerListeners) {
            for(OnViewerListener<T> l : viewerListeners) {
                l.onPostResume(viewer);
            }
        }
    }

    public void onPause(AbstractContentViewer<T> viewer) {
        synchronized(viewerListeners) {
            for(OnViewerListener<T> l : viewerListeners) {
                l.onPause(viewer);
            }
        }
    }

    public void addOnChapterLoadListener(OnChapterLoadListener<T> listener) {
        synchronized(chapterListeners) {
            chapterListeners.add(listener);
        }
    }

    public void removeAllOnChapterLoadListeners() {
        synchronized(chapterListeners) {
            chapterListeners.clear();
        }
    }

    /**
     * Chapter loads go only to chapterListeners, so a listener added only through
     * addOnPageTurnListener never sees them.
     */
    public void onChapterLoaded(AbstractContentViewer<T> viewer) {
        synchronized(chapterListeners) {
            for(OnChapterLoadListener<T> l : chapterListeners) {
                l.onChapterLoaded(viewer);
            }
        }
    }

    public void addOnPageTurnListener(OnPageTurnListener<T> listener) {
        synchronized(pageListeners) {
            pageListeners.add(listener);
        }
    }

    public void removeAllOnPageTurnListeners() {
        synchronized(pageListeners) {
            pageListeners.clear();
        }
    }

    public void onPageLoaded(AbstractContentViewer<T> viewer) {
        synchronized(pageListeners) {
            for(OnPageTurnListener<T> l : pageListeners) {
                l.onPageLoaded(viewer);
            }
        }
    }

    public void onGoForward(AbstractContentViewer<T> viewer) {
        synchronized(pageListeners) {
            for (OnPageTurnListener<T> l : pageListeners) {
                l.onGoForward(viewer);
            }
        }
    }

    public void onGoBackward(AbstractContentViewer<T> viewer) {
        synchronized(pageListeners) {
            for(OnPageTurnListener<T> l : pageListeners) {
                l.onGoBackward(viewer);
            }
        }
    }

    /**
     * Clears the lists one after another, each under its own lock, so a dispatch on a list not yet
     * cleared can still run in between.
     */
    public void removeAllListeners() {
        removeAllOnBookListeners();
        removeAllOnChapterLoadListeners();
        removeAllOnViewerListeners();
        removeAllOnPageTurnListeners();
    }
}
