/*
 * Queues preview jobs for the PDF background elements of a document's pages and renders them one
 * at a time through PdfRendererClient into JPEG files under the app cache. render sets up the
 * output folder and display width, calls addPage for each page of each article's best layout, then
 * renderFirst starts a chain. Each finished job is handled on the SafeHandler thread and starts
 * the next one. Jobs are taken first from _currentSet, the part of the queue from the page set by
 * changeCurrentPage onward, then from the whole queue. Previews whose files already exist are
 * marked loaded without rendering.
 */
package com.ralvavan.dp.reader.services.rendering;

import android.content.Context;
import android.graphics.Point;
import android.os.RemoteException;
import android.util.Log;

import com.ralvavan.dp.reader.model.AVEDocument;
import com.ralvavan.dp.reader.model.Article;
import com.ralvavan.dp.reader.model.Constants;
import com.ralvavan.dp.reader.model.LEBackgroundPDFStatus;
import com.ralvavan.dp.reader.model.Layout;
import com.ralvavan.dp.reader.model.LayoutDescription;
import com.ralvavan.dp.reader.model.LayoutElementDescription;
import com.ralvavan.dp.reader.model.Page;
import com.ralvavan.dp.reader.model.PageStatus;
import com.ralvavan.dp.reader.model.Spread;
import com.ralvavan.dp.reader.model.Status;
import com.ralvavan.dp.reader.model.layoutelements.LEBackgroundPDFDescription;
import com.ralvavan.utils.DeviceUtils;
import com.ralvavan.utils.SafeHandler;
import com.ralvavan.utils.os.SingleThreadExecutor;
import com.ralvavan.utils.os.Task;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.List;
import java.util.TreeSet;

/**
 * Engine that handles rendering of pdf previews into the cache folder.
 * Renders the pages in background according to the current page: first the pages from the current one, then the others.
 */
public class RenderPreviewsEngine {

    private Context _context;
    private TaskRendering _taskRendering;
    private String _outputDirectoryPath;
    /**
     * Pending jobs, ordered by article index, then index in article, then element position (see
     * RenderedPage.compareTo).
     */
    private TreeSet<RenderedPage> _renderPDFList = new TreeSet<>();
    /**
     * Live tailSet view of _renderPDFList starting at the current page, or null when nothing lies
     * past it.
     */
    private TreeSet<RenderedPage> _currentSet;
    /**
     * Probe entry used only as the lower bound of the tailSet.
     */
    private RenderedPage _playbackHead;
    private SingleThreadExecutor _singleThreadExecutor = new SingleThreadExecutor();
    private int _displayWidth;
    private static RenderPreviewsEngine _instance;
    /**
     * True while no chain is running; the resource listener checks it to restart rendering.
     */
    private boolean _allRendered = true;
    /**
     * Set by releaseInstance and read under the engine lock, so no remote call starts after
     * release.
     */
    private boolean _stopped = false;

    public static RenderPreviewsEngine getInstance() {
        if (_instance == null) _instance = new RenderPreviewsEngine();
        return _instance;
    }

    public void changeCurrentPage(Page p) {
        // pageIndex is always 0, so the probe sorts before every element of p, and the tail
        // includes all of p's elements. For example, for article 2, index 3, the tail starts at
        // (2, 3, 0).
        int pageIndex = 0;
        if (pageIndex >= 0 && p.getBackgroundElements().size() > 0) {
            _playbackHead = new RenderedPage(null, p, null, pageIndex, 0, 0);
            // Because this is a view, removing jobs from _currentSet also removes them from
            // _renderPDFList, so no job is taken twice.
            _currentSet = (TreeSet<RenderedPage>) _renderPDFList.tailSet(_playbackHead);
            // An empty tail is stored as null, so the chain falls back to the full queue.
            if (_currentSet.size() == 0) {
                _currentSet = null;
            }
        }
    }

    /**
     * Ask to render a page if needed
     *
     * @param page
     */
    public void addPage(final Page page) {
        // Only Spread pages are processed; other page types queue nothing.
        if (page.getStatus().isResourcesAvailable()) {
            if (page instanceof Spread) {
                Spread spread = (Spread) page;
                Constants.Size spreadSize = spread.getSize();
                int nbPages = spread.getPages().size();
                // A spread with no child pages is treated as one page wide.
                if (nbPages == 0) nbPages = 1;
                // For example, a display width of 800 with two child pages gives a spread width of
                // 1600.
                int spreadScreenWidth = _displayWidth * nbPages;
                List<LayoutElementDescription> layoutElements = page.getBackgroundElements();
                int i = 0;
                for (LayoutElementDescription desc : layoutElements) {
                    Constants.Size pageSize;
                    // The i-th background element uses the i-th child page's size, so when child
                    // pages exist there must be at least as many of them as elements.
                    if (spread.getPages().size() > 0)
                        pageSize = spread.getPages().get(i).getSize();
                    else pageSize = spread.getSize();
                    // Each page gets its share of the spread width, and the height keeps the
                    // page's aspect ratio. For example, a 500×700 page in a 1000-wide spread at
                    // 1600 gives 800 by 1120.
                    int screenWidth = (int) ((pageSize.width * spreadScreenWidth) / spreadSize.width);
                    int screenHeight = (int) ((pageSize.height * screenWidth) / pageSize.width);

                    if (desc instanceof LEBackgroundPDFDescription) {
                        // The name encodes size and position, e.g. 800x1120_2-3-0.jpg, so a
                        // different display size gives a different file.
                        String outputPath = _outputDirectoryPath + File.separator + screenWidth + "x" + screenHeight + "_" + page.getArticleIndex() + "-" + page.getIndexInArticle() + "-" + i + ".jpg";
                        File file = new File(outputPath);
                        ((LEBackgroundPDFDescription) desc).setPreviewWidth(screenWidth);
                        ((LEBackgroundPDFDescription) desc).setPreviewHeight(screenHeight);
                        // An existing file is reused and marked loaded immediately instead of
                        // being queued.
                        if (!file.exists()) // not already created
                        {
                            _renderPDFList.add(new RenderedPage(outputPath, page, (LEBackgroundPDFDescription) desc, i, screenWidth, screenHeight));
                        } else {
                            ((LEBackgroundPDFDescription) desc).setPDFPreviewPath(outputPath);
                            ((LEBackgroundPDFStatus)desc.getStatus()).setPreviewState(Status.LoadState.Loaded);
                        }
                    }
                    // i counts every background element, not only PDF ones, so it stays aligned
                    // with the child-page list and the file names.
                    i++;
                }
            }
        } else {
            // Pages without resources yet are handled once they become available; the listener
            // removes itself first, so it runs only once.
            page.getStatus().addPropertyChangeListener(PageStatus.Properties.RESOURCESAVAILABLE.toString(), new PropertyChangeListener() {
                @Override
                public void propertyChange(PropertyChangeEvent event) {
                    page.getStatus().removePropertyChangeListener(PageStatus.Properties.RESOURCESAVAILABLE.toString(), this);
                    RenderPreviewsEngine.this.addPage(page);
                    // Restarts only when no chain is running; a running chain picks up the new
                    // jobs from the queue itself.
                    if (_allRendered) {
                        renderFirst();
                    }
                }
            });
        }
    }

    /**
     * Start rendering process
     *
     * @param context
     * @param document
     */
    public void render(Context context, AVEDocument document) {
        File file = new File(document.getDocumentPath());
        _context = context;
        _outputDirectoryPath = context.getCacheDir().getPath() + File.separator + file.getName() + File.separator + ".previews";
        File outputDir = new File(_outputDirectoryPath);
        if (!outputDir.exists()) outputDir.mkdirs();
        Point screenSize = DeviceUtils.getDisplaySize(context);
        // Uses the smaller display dimension, so preview widths match portrait orientation
        // whatever the current rotation.
        _displayWidth = Math.min(screenSize.x, screenSize.y);
        List<Article> articles = document.getArticles();
        for (Article article : articles) {
            LayoutDescription layoutDesc = article.getBestLayout(context);
            Layout layout = article.getLayout(layoutDesc);
            List<Page> pages = layout.getPages();
            for (Page page : pages) {
                addPage(page);
            }
        }
        renderFirst();
    }

    /**
     * Start rendering process
     */
    private void renderFirst() {
        if (_renderPDFList.size() > 0) {
            _allRendered = false;
        } else {
            _allRendered = true;
        }
        if (!_allRendered) {
            // The previous task is cancelled first; its completion handler sees isCancelled and
            // does not start a follow-up.
            if (_taskRendering != null) _taskRendering.cancelAll();
            // A fresh chain starts from the earliest job in the document, not from the current
            // page.
            RenderedPage nextRenderedPage = _renderPDFList.first();
            _renderPDFList.remove(nextRenderedPage);
            _taskRendering = new TaskRendering(nextRenderedPage);
            _taskRendering.executeOnExecutor(_singleThreadExecutor);
        }
    }


    /**
     * Stop the rendering process (will clear pending pages from the queue). Can be restarted with the render() method.
     */
    public void stopRendering() {
        if (_taskRendering != null) _taskRendering.cancelAll();
        // Clearing the queue also empties the _currentSet view; render() fills it again.
        if (_renderPDFList != null) _renderPDFList.clear();
    }

    /**
     * Release the instance of the engine and the PdfRendererClient
     */
    public static void releaseInstance() {
        if (_instance != null) {
            // Locks the same monitor as TaskRendering.doInBackground, so release waits for an
            // in-progress remote call, and later tasks see _stopped.
            synchronized (_instance) {
                _instance._stopped = true;
                _instance.stopRendering();
                PdfRendererClient.releaseInstance();
                _instance = null;
            }
        }
    }


    /**
     * Data object for a rendered page request.<br>
     */
    class RenderedPage implements Comparable<RenderedPage>
    {
        String _outputPath;
        Page _page;
        int _pageIndex;
        LEBackgroundPDFDescription _pdfDescription;
        int _width, _height;
        boolean _isRendered = false;
        /**
         * Allows one resubmission after a RemoteException.
         */
        boolean _retried = false;

        public RenderedPage(String outputPath, Page page, LEBackgroundPDFDescription pdfDescription, int pageIndex, int width, int height)
        {
            _outputPath = outputPath;
            _page = page;
            _pageIndex = pageIndex;
            _pdfDescription = pdfDescription;
            _width = width;
            _height = height;
        }

        @Override
        public int compareTo(RenderedPage another)
        {
            // Ordering ignores output path and size, so two jobs for the same element compare
            // equal, and the TreeSet keeps only the first one added.
            int res = Integer.valueOf(_page.getArticleIndex()).compareTo(Integer.valueOf(another._page.getArticleIndex()));
            if (res == 0)
            {
                res = Integer.valueOf(_page.getIndexInArticle()).compareTo(Integer.valueOf(another._page.getIndexInArticle()));
                if (res == 0)
                {
                    res = Integer.valueOf(_pageIndex).compareTo(Integer.valueOf(another._pageIndex));
                }
            }
            return res;
        }
    }

    /**
     * Async rendering task
     */
    class TaskRendering extends Task<RenderedPage, Object> {
        public TaskRendering(RenderedPage data) {
            super(data);
        }

        @Override
        public Object doInBackground() {
            // Holds the engine lock for the whole remote call, so rendering and releaseInstance
            // never overlap.
            synchronized (RenderPreviewsEngine.this) {
                if (!_stopped) {
                    // Passes the element's own PDF page index; _pageIndex is only the element's
                    // position within the spread.
                    PdfRendererClient.getInstance(_context).getPageBitmap(_data._pdfDescription.getFileSource().getAbsoluteFilePath(), _data._outputPath, _data._pdfDescription.getPageIndex(), _data._width, _data._height, new RendererListener() {
                        @Override
                        public void onRendered(final String outputPath) {
                            // The result is applied on the handler thread, and the next job is
                            // chosen there too.
                            SafeHandler.getInstance().post(new Runnable() {
                                @Override
                                public void run() {
                                    File f = outputPath != null ? new File(outputPath) : null;
                                    // Success is judged by whether the file exists, since the
                                    // service reports no errors back.
                                    if (f != null && f.exists()) {
                                        _data._pdfDescription.setPDFPreviewPath(outputPath);
                                        ((LEBackgroundPDFStatus) _data._pdfDescription.getStatus()).setPreviewState(Status.LoadState.Loaded);
                                    } else {
                                        Log.e("RenderPreviewsEngine", "Cannot render page:" + outputPath);
                                    }
                                    // A cancelled task ends its chain here; renderFirst starts any
                                    // replacement.
                                    if (!isCancelled()) {
                                        TaskRendering rendering = null;
                                        // Jobs at or after the current page come first.
                                        if (_currentSet != null && _currentSet.size() != 0) {
                                            RenderedPage nextRenderedPage = _currentSet.first();
                                            _currentSet.remove(nextRenderedPage);
                                            rendering = new TaskRendering(nextRenderedPage);
                                        } else if (_renderPDFList.size() > 0) {
                                            RenderedPage nextRenderedPage = _renderPDFList.first();
                                            _renderPDFList.remove(nextRenderedPage);
                                            rendering = new TaskRendering(nextRenderedPage);
                                            // Once the tail is used up, jobs come from the start
                                            // of the whole queue, and the current page is no
                                            // longer favoured.
                                            _currentSet = null;
                                        } else {
                                            // The chain has ended; a later resource listener may
                                            // restart it through renderFirst.
                                            _allRendered = true;
                                        }
                                        if (rendering != null){
                                            rendering.executeOnExecutor(_singleThreadExecutor);
                                        }
                                    }
                                }
                            });
                        }

                        @Override
                        public void onException(Exception ex) {
                            // A remote failure resubmits the same request once; otherwise the
                            // chain moves on to the next page.
                            if (ex instanceof RemoteException && !_data._retried) // remote renderer failed, retry
                            {
                                // The flag is on the shared RenderedPage, so a second failure of
                                // the resubmitted task goes to onRendered(null).
                                _data._retried = true;
                                TaskRendering rendering = new TaskRendering(_data);
                                rendering.executeOnExecutor(_singleThreadExecutor);
                            } else {
                                onRendered(null);
                            }
                        }
                    });
                }
                return null;
            }
        }

        @Override
        public void postExecute(Object result) {
        }
    }
}
