/*
 * Shows one page or spread model as a FrameLayout whose position and size inside its parent are
 * the scrolled and zoomed page. updateModel attaches a model; preload then builds layout element
 * views on background tasks and adds them on the handler thread; load and start forward the
 * lifecycle to the elements; unload and destroy take it back. computePadding picks a display mode
 * and derives _bounds, the paddings, _screenFitScale and _scrollLimit. Scrolling and zooming go
 * through addMoveX, addMoveY and setScaleFactor, which clamp against those limits, and
 * updateBounds pushes the result into the layout params and every element's visible rect. Until
 * the page resources arrive, a preview image or a glass pan overlay stands in for the content.
 */
package com.ralvavan.dp.reader.engine.navigation;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ralvavan.dp.reader.engine.EventWellLayout;
import com.ralvavan.dp.reader.engine.Executors;
import com.ralvavan.dp.reader.engine.ITouchEventWell;
import com.ralvavan.dp.reader.engine.ReaderEngineConstants;
import com.ralvavan.dp.reader.layoutelements.LayoutElement;
import com.ralvavan.dp.reader.layoutelements.LayoutElementFactory;
import com.ralvavan.dp.reader.layoutelements.SyncLoadLayoutElement;
import com.ralvavan.dp.reader.layoutelements.marker.LEMarker;
import com.ralvavan.dp.reader.layoutelements.pdf.AbsLEPDF;
import com.ralvavan.dp.reader.layoutelements.pdf.LEPDF;
import com.ralvavan.dp.reader.model.Constants;
import com.ralvavan.dp.reader.model.LayoutDescription;
import com.ralvavan.dp.reader.model.LayoutElementDescription;
import com.ralvavan.dp.reader.model.LayoutElementStatus;
import com.ralvavan.dp.reader.model.Page;
import com.ralvavan.dp.reader.model.PageStatus;
import com.ralvavan.dp.reader.model.PageTransition;
import com.ralvavan.dp.reader.model.PreviewConstraint;
import com.ralvavan.dp.reader.model.ReaderSettings;
import com.ralvavan.dp.reader.model.ReadingMotion;
import com.ralvavan.dp.reader.model.ReadingZone;
import com.ralvavan.dp.reader.model.Spread;
import com.ralvavan.dp.reader.model.SpreadHelper;
import com.ralvavan.dp.reader.model.Status;
import com.ralvavan.dp.reader.model.layoutelements.LEMarkerDescription;
import com.ralvavan.dp.reader.model.layoutelements.LESubLayoutPageDescription;
import com.ralvavan.dp.reader.persistance.ReaderPDFPersistance;
import com.ralvavan.dp.reader.readingmotion.ReadingMotionDetector;
import com.ralvavan.dp.reader.readingmotion.ReadingMotionNavigator;
import com.ralvavan.dp.reader.readingmotion.ReflowDetector;
import com.ralvavan.easing.Easing;
import com.ralvavan.events.DispatchEvent;
import com.ralvavan.events.DispatchEvent3;
import com.ralvavan.events.DispatchEvent4;
import com.ralvavan.events.DispatchListenersManager;
import com.ralvavan.utils.AnimationMultiple;
import com.ralvavan.utils.BitmapUtils;
import com.ralvavan.utils.Debug;
import com.ralvavan.utils.DeviceUtils;
import com.ralvavan.utils.DisplayStateType;
import com.ralvavan.utils.Pixels;
import com.ralvavan.utils.SafeHandler;
import com.ralvavan.utils.cache.BitmapCache;
import com.ralvavan.utils.os.Task;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The container is also the listener for pager scrolls, for synchronous element loads and for
 * reader settings changes. _bounds holds its offset and size in parent coordinates: a negative
 * origin means the page is scrolled past the parent's top-left corner. updateBounds turns it into
 * negative margins. A model must be set with updateModel before preload, load, initBounds or
 * destroy are called, because those read _currentPage without a null check.
 */
public class LayoutContainer extends FrameLayout implements OnPagerScrollListener,
        SyncLoadLayoutElement.LayoutElementSyncLoadListener, PropertyChangeListener
{

    /**
     * Loads the _optimisationBackground element off the main thread and then attaches it on the UI
     * thread. The attach step casts getContext() to Activity, so the container must be created
     * with an Activity context.
     */
    public class BackgroundLoadThread extends Thread
    {

        @Override
        public void run()
        {
            boolean success = true;
            try
            {
                // The one-second wait happens before any loading. Interrupting the thread during
                // the wait, as destroy does, lands in the first catch, so the background is
                // neither loaded nor added.
                Thread.sleep(1000);

                loadBackground();
            }
            catch (InterruptedException e)
            {
                Log.e("LayoutContainer", "BackgroundLoadThread interrupted.");
                e.printStackTrace();
                success = false;
            }
            catch (Exception e)
            {
                Log.e("LayoutContainer", "BackgroundLoadThread : " + e.toString());
                e.printStackTrace();
                success = false;
            }

            // success is cleared by either catch, so addBackground is posted only when the load
            // finished without an exception.
            if (success)
            {
                ((Activity) getContext()).runOnUiThread(new Runnable()
                {

                    @Override
                    public void run()
                    {
                        addBackground();
                    }
                });
            }
        }
    }

    /**
     * A queue filled by a loader task and drained by a Runnable posted to _handler. Loaders post
     * the same instance once per element, so one run may find several queued elements and later
     * runs may find none. Once cancel() is called, later runs still move elements into
     * _layoutElements but no longer attach them as child views.
     */
    public class AddElementRunnable implements Runnable
    {
        /**
         * Written by cancel() on one thread and read by run() on the handler's thread. Both
         * accessors are synchronized so the write is seen.
         */
        protected boolean _isCancelled = false;
        /**
         * The queue is unbounded and thread-safe. addLayoutElement never blocks, and take() below
         * only blocks when the queue is empty.
         */
        protected LinkedBlockingQueue<LayoutElement<?>> _queue = new LinkedBlockingQueue<LayoutElement<?>>();

        @Override
        public void run()
        {
            try
            {
                // The size is read once at the start, so this run takes only the elements already
                // queued. take() therefore never blocks here, and elements queued during the run
                // wait for the next posted run.
                int queueSize = _queue.size();
                for (int i = 0; i < queueSize; i++)
                {
                    LayoutElement<?> le = _queue.take();
                    // An element that already has a parent was attached by an earlier run. It is
                    // skipped, so an element queued twice is added only once.
                    if (le.getParent() == null)
                    {
                        // The element joins _layoutElements before the cancel check. A cancelled
                        // run still records it, but it is not attached.
                        _layoutElements.add(le);

                        if (!isCancelled())
                        {
                            addView(le);
                            // Each new child is added on top, so the glass pan is raised again
                            // after every addition to stay above the page content.
                            if (_glassPanView != null)
                            {
                                _glassPanView.bringToFront();
                            }
                            // Bounds are initialised again after the view is attached, so the
                            // element sizes itself against its new parent.
                            le.initBounds();
                        }
                    }
                }
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }
        }

        public void addLayoutElement(LayoutElement<?> l)
        {
            _queue.add(l);
        }

        public synchronized boolean isCancelled()
        {
            return _isCancelled;
        }

        public synchronized void cancel()
        {
            _isCancelled = true;
        }
    }

    /**
     * Builds the foreground layout elements of _currentPage. doInBackground creates them, waits
     * while the handler thread updates bounds and reports "created", then preloads each element
     * and queues it for AddElementRunnable. postExecute reports "loading finished", marks the
     * container preloaded and runs any load that arrived early through _postLoad. pause and resume
     * toggle a flag guarded by lock. cancel releases anything waiting on notPaused.
     */
    public class LayoutContainerOnlyLoadThread extends Task<String, List<LayoutElement<?>>>
    {

        /**
         * Guarded by lock. pause sets it on the main thread, and resume clears it.
         */
        boolean paused;
        final Lock lock = new ReentrantLock();
        final Condition notPaused = lock.newCondition();
        private boolean _isRunning = true;
        /**
         * Scheduled by pause, so a pause lasts about 500 ms unless pause is called again.
         */
        Runnable resumeRunnable = new Runnable()
        {
            @Override
            public void run()
            {
                resume();
            }
        };
        /**
         * Each loader owns its own add runnable, so cancelling one loader does not stop additions
         * queued by another.
         */
        AddElementRunnable _addElement = new AddElementRunnable();

        public LayoutContainerOnlyLoadThread(String data)
        {
            super(data);
        }

        public void pause()
        {
            // pause only acts on the main thread. Calls from other threads return at once and
            // change nothing.
            if (Looper.getMainLooper() != Looper.myLooper())
            {
                return;
            }

            lock.lock();
            try
            {
                paused = true;

                // The pending resume is removed before the new one is posted, so repeated pauses
                // extend the window instead of stacking resumes. Pauses at 0 ms and 300 ms give
                // one resume at about 800 ms.
                _handler.removeCallbacks(resumeRunnable);
                _handler.postDelayed(resumeRunnable, 500);
            }
            finally
            {
                lock.unlock();
            }
        }

        public void resume()
        {
            lock.lock();
            try
            {
                paused = false;
                // Wakes one thread waiting on notPaused, if there is one, after the flag is
                // cleared under the same lock.
                notPaused.signal();
            }
            finally
            {
                lock.unlock();
            }
        }

        /**
         * Turns each description of _currentPage into an element through LayoutElementFactory.
         * Descriptions the factory returns null for are skipped. After cancellation the loop keeps
         * iterating but builds nothing more. Every element that is kept is registered under its
         * description ID, tied to this container, given the current visible rect and parent
         * bounds, and has its bounds initialised before it is ever attached.
         */
        private List<LayoutElement<?>> buildLayoutElement()
        {
            List<LayoutElement<?>> layoutElements = new ArrayList<LayoutElement<?>>();

            // A new map replaces the old one before it is filled, so getChildrenCollection sees a
            // partly filled map while this runs. Two descriptions with the same ID leave only the
            // later element in the map, though both are in the returned list.
            _childrenCollection = new HashMap<String, LayoutElement<?>>();
            for (LayoutElementDescription layoutElementDescription : _currentPage.getLayoutElements())
            {
                LayoutElement<?> layoutElement = LayoutElementFactory.getLayoutElement(layoutElementDescription,
                        LayoutContainer.this.getContext());
                if (layoutElement != null && !isCancelled())
                {
                    _childrenCollection.put(layoutElementDescription.getID(), layoutElement);

                    layoutElement.setLayoutContainerParent(LayoutContainer.this);

                    layoutElements.add(layoutElement);

                    // The element gets the container's geometry now, while it is still detached,
                    // so its first bounds match the current scroll and zoom.
                    layoutElement.onParentVisibleRectChange(_visibleRect, _parentBounds);

                    layoutElement.initBounds();
                }
            }
            return layoutElements;
        }

        @Override
        public List<LayoutElement<?>> doInBackground()
        {
            // The list is final because the runnable posted below captures it.
            final List<LayoutElement<?>> layoutElements = new ArrayList<LayoutElement<?>>();
            // _isRunning is set at the start of every run and cleared only at the end of the
            // non-cancelled branch.
            _isRunning = true;

            // Load LE
            if (!isCancelled())
            {
                try
                {
                    // If building throws, the exception is logged and the list stays empty. The
                    // notification and queueing steps below still run, so listeners are told about
                    // zero elements.
                    try
                    {
                        layoutElements.clear();
                        layoutElements.addAll(buildLayoutElement());
                    }
                    catch (Exception e)
                    {
                        Log.e("LayoutContainer", e.toString());
                        e.printStackTrace();
                    }

                    // postAndWait blocks this worker until the runnable has run. Bounds are
                    // therefore up to date, and "created" listeners are notified, before any
                    // element is preloaded or queued.
                    SafeHandler.getInstance().postAndWait(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            updateBounds();
                            performFinishedLECreated(layoutElements);
                        }
                    });

                    // Preloading happens on this worker. Each preloaded element is queued and the
                    // shared add runnable is posted again, so elements appear one by one as they
                    // become ready.
                    for (LayoutElement<?> le : layoutElements)
                    {
                        // After cancellation the remaining elements are neither preloaded nor
                        // queued. Elements queued earlier are dropped by the cancelled add
                        // runnable.
                        if (isCancelled())
                        {
                            break;
                        }
                        le.preload();
                        _addElement.addLayoutElement(le);
                        _handler.post(_addElement);
                    }
                }
                catch (Exception e1)
                {
                    Log.e("LayoutContainer", "LayoutContainerOnlyLoadThread : " + e1.toString());
                    e1.printStackTrace();
                }

                _isRunning = false;
            }

            return layoutElements;
        }

        /**
         * Cancels the Task, stops the add runnable from attaching views, and removes its pending
         * posts from _handler. It then signals notPaused under the lock so that a thread waiting
         * on the condition can see the cancellation.
         */
        @Override
        public synchronized void cancel()
        {
            super.cancel();

            if (_addElement != null)
            {
                _addElement.cancel();
            }

            // removeCallbacks drops every pending post of _addElement, not just one, because the
            // same instance was posted once per element.
            _handler.removeCallbacks(_addElement);

            lock.lock();
            try
            {
                notPaused.signal();
            }
            finally
            {
                lock.unlock();
            }
        }

        /**
         * Reports the container's _layoutElements, the list that add runs have already filled,
         * rather than the result of doInBackground.
         */
        @Override
        public void postExecute(List<LayoutElement<?>> result)
        {
            updateBounds();

            performFinishedLELoading(_layoutElements);
            // _preloaded lets a later load(true) run the load step at once. _postLoad holds a load
            // that was requested before preloading ended.
            _preloaded = true;
            if (_postLoad != null)
            {
                _postLoad.run();
            }
        }
    }

    /**
     * Builds the page's background elements hidden and transparent and preloads them all. A latch
     * counts one per description, and the worker blocks on it until every description has reported
     * Loaded or been counted off. Only then are the views attached and faded in together on the
     * handler thread. The constructor sizes the latch from _currentPage, so the model must already
     * be set.
     */
    public class LoadLEBackgroundThread extends Task<String, List<LayoutElement<?>>>
    {

        AddElementRunnable _addElement = new AddElementRunnable();
        /**
         * The count starts at the number of background descriptions. Every loop iteration must
         * bring it down once, through the status listener or the else branch, or through cancel();
         * otherwise await() never returns.
         */
        private CountDownLatch _countDownLatch;

        public LoadLEBackgroundThread(String data)
        {
            super(data);
            // The latch is created here and not in doInBackground, so cancel() can count it down
            // even before the work starts.
            _countDownLatch = new CountDownLatch(_currentPage.getBackgroundElements().size());
        }

        @SuppressLint("NewApi")
        private List<LayoutElement<?>> buildBackgroundElement()
        {
            final List<LayoutElement<?>> layoutElements = new ArrayList<LayoutElement<?>>();

            final List<LayoutElementDescription> backgroundElements = _currentPage.getBackgroundElements();
            // startIdx and endIdx bound the loop. When the list is empty endIdx is -1, the whole
            // block is skipped and an empty list is returned.
            int startIdx = 0;
            int endIdx = backgroundElements.size() - 1;
            boolean reversed = false;
            if (endIdx >= 0)
            {
                // When the page is entered from the right, the descriptions are built in reverse
                // order so the ones nearest that side start loading first.
                if (_snapArticleDirection == SnapDirectionType.RIGHT)
                {
                    reversed = true;
                }
                for (int i = startIdx; i <= endIdx; i++)
                {
                    int idx = i;
                    if (reversed)
                    {
                        // Maps the loop counter onto the reversed index. With three descriptions,
                        // i = 0, 1, 2 reads idx = 2, 1, 0.
                        idx = endIdx - i;
                    }
                    LayoutElementDescription layoutElementDescription = backgroundElements.get(idx);

                    LayoutElement<?> layoutElement = LayoutElementFactory.getLayoutElement(layoutElementDescription,
                            LayoutContainer.this.getContext());
                    if (layoutElement != null && !isCancelled())
                    {
                        // The element starts GONE and at alpha 0, so nothing shows until the whole
                        // group is loaded and the fade-in runnable makes every element visible.
                        layoutElement.setVisibility(View.GONE);

                        layoutElement.setLayoutContainerParent(LayoutContainer.this);

                        layoutElements.add(layoutElement);
                        layoutElement.onParentVisibleRectChange(_visibleRect, _parentBounds);
                        // Elements are queued as they are built, but the add runnable is posted
                        // only after await() returns, so all of them are attached in one handler
                        // run.
                        _addElement.addLayoutElement(layoutElement);
                        layoutElement.initBounds();
                        // The element's own preloading fade is switched off because the container
                        // fades the whole group in below.
                        layoutElement.disablePreloadingFade();
                        // View.setAlpha needs API 11 (Honeycomb). On older versions the element is
                        // only hidden through its visibility.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                        {
                            layoutElement.setAlpha(0f);
                        }

                        // The first Loaded state change counts down once; the listener then
                        // removes itself, so a description that reports Loaded again counts no
                        // more.
                        layoutElementDescription.getStatus().addPropertyChangeListener(
                                LayoutElementStatus.Properties.STATE.toString(), new PropertyChangeListener()
                                {

                                    @Override
                                    public void propertyChange(PropertyChangeEvent event)
                                    {
                                        Status.LoadState state = (Status.LoadState) event.getNewValue();
                                        if (state.equals(Status.LoadState.Loaded))
                                        {
                                            _countDownLatch.countDown();
                                            layoutElementDescription.getStatus().removePropertyChangeListener(
                                                    LayoutElementStatus.Properties.STATE.toString(), this);
                                        }
                                    }
                                });

                        // Preloading starts after the listener is registered, so a Loaded state
                        // reached during preload is still counted.
                        layoutElement.preload();
                    }
                    else
                    {
                        // An element the factory could not build, or skipped once cancelled,
                        // never loads: its count is taken down here.
                        _countDownLatch.countDown();
                    }
                }

                try
                {
                    // Blocks this worker until the count reaches zero. cancel() counts down once
                    // per description so that a cancelled task does not stay blocked here.
                    _countDownLatch.await();
                    // The add runnable is posted even when the task was cancelled. A cancelled add
                    // runnable records the elements without attaching them.
                    _handler.post(_addElement);

                    if (!isCancelled())
                    {
                        // Posted on the same handler after the add runnable, so it runs after the
                        // attach step and most elements already have a parent when they fade in.
                        _handler.post(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                try
                                {
                                    for (LayoutElement<?> elt : layoutElements)
                                    {
                                        // Cancellation is checked before each element, so a cancel
                                        // that arrives midway leaves the remaining elements
                                        // hidden.
                                        if (LoadLEBackgroundThread.this.isCancelled())
                                        {
                                            break;
                                        }
                                        try
                                        {
                                            elt.setVisibility(View.VISIBLE);
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                                            {
                                                // An attached element fades to full opacity over 300
                                                // ms. A detached one is set opaque at once, since
                                                // there is nothing on screen to animate.
                                                if (elt.getParent() != null)
                                                {
                                                    elt.animate().alpha(1).setDuration(300);
                                                }
                                                else
                                                {
                                                    elt.setAlpha(1);
                                                }
                                            }
                                        }
                                        catch (Exception e1)
                                        {
                                            // If showing an element fails, it is still set opaque
                                            // so it does not stay invisible.
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && elt != null)
                                            {
                                                elt.setAlpha(1);
                                            }
                                        }
                                    }
                                }
                                catch (Exception e1)
                                {
                                    e1.printStackTrace();
                                }
                            }

                        });
                    }
                }
                catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
            }

            return layoutElements;
        }

        @Override
        public List<LayoutElement<?>> doInBackground()
        {
            return buildBackgroundElement();
        }

        /**
         * Nothing happens here, because the results are delivered through the runnables posted
         * from doInBackground.
         */
        @Override
        public void postExecute(List<LayoutElement<?>> result)
        {
        }

        /**
         * Cancels the Task and the add runnable, counts the latch down once per background
         * description so that a blocked await() returns, and removes pending add runs from
         * _handler.
         */
        @Override
        public synchronized void cancel()
        {
            super.cancel();
            if (_addElement != null)
            {
                _addElement.cancel();
            }

            // Counting past zero has no effect on a CountDownLatch. With four descriptions and one
            // already loaded, the count is 3; four calls bring it to 0 and the last one is
            // ignored.
            int nbBackElement = _currentPage.getBackgroundElements().size();
            for (int i = 0; i < nbBackElement; i++)
            {
                _countDownLatch.countDown();
            }
            _handler.removeCallbacks(_addElement);
        }
    }

    /**
     * A black overlay, shown above the page content, that displays a half-transparent image while
     * the page resources are unavailable. It hides itself after a timeout once resources are
     * available, or when a listener on the page status fires. For the Mag document type the
     * listener watches the count of loaded elements; for other types it watches resource
     * availability.
     */
    private class GlassPanView extends FrameLayout
    {

        protected ImageView _glassPanImageView;
        protected Page _pageModel;
        int _currentPageIndexInSpread = 0;

        public GlassPanView(Context context)
        {
            super(context);
            builUI();
        }

        /**
         * The image view fills the overlay and stretches its bitmap with FIT_XY, so the preview
         * covers the whole page area whatever its aspect ratio.
         */
        protected void builUI()
        {
            FrameLayout.LayoutParams layoutParamsMatch = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

            _glassPanImageView = new ImageView(getContext());
            _glassPanImageView.setLayoutParams(layoutParamsMatch);
            _glassPanImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            addView(_glassPanImageView);
        }

        /**
         * Fades the overlay out over 500 ms, or simply hides it before API 11. For the Mag
         * document type it also gives the thumb view the container's background colour.
         */
        Runnable _glassPanFadeOut = new Runnable()
        {
            @SuppressLint("NewApi")
            @Override
            public void run()
            {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                {
                    animate().alpha(0).setDuration(500);
                }
                else
                {
                    setVisibility(View.INVISIBLE);
                }

                if (_pageModel != null
                        && _pageModel.getReaderSettings().getDocumentType() == Constants.AVEDocumentType.AVEDocumentTypeMag)
                {
                    _currentPage.getBackgroundColor();
                    _backGroundThumbView.setBackgroundColor(_backgroundColor);
                }
            }
        };

        /**
         * Removes a pending fade-out, cancels a running overlay animation on API 14 and later, and
         * resets alpha to 1, so the next showGlassPan starts from a visible overlay. Finally hides
         * the overlay and drops its bitmap.
         */
        @SuppressLint("NewApi")
        private void cancelGlassPanAnim()
        {
            _handler.removeCallbacks(_glassPanFadeOut);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                {
                    animate().cancel();
                }
                setAlpha(1);
            }
            setVisibility(View.INVISIBLE);
            _glassPanImageView.setImageBitmap(null);
        }

        /**
         * The overlay becomes visible at once, while its image fades from 0 to 0.5 alpha over 300
         * ms on API 11 and later. A fade-out is scheduled only when timeOut is positive and
         * resources are already available. With a positive timeOut, _pageModel must have been set
         * by updateModel, since it is read here.
         */
        @SuppressLint("NewApi")
        public void showGlassPan(Bitmap backgroundImage, int timeOut)
        {
            _glassPanImageView.setImageBitmap(backgroundImage);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            {
                _glassPanImageView.setAlpha(0);
                _glassPanImageView.animate().alpha(0.5f).setDuration(300);
            }

            setVisibility(View.VISIBLE);

            if (timeOut > 0 && _pageModel.getStatus().isResourcesAvailable())
            {
                _handler.postDelayed(_glassPanFadeOut, timeOut);
            }
        }

        /**
         * Hides the overlay once more than 80% of the page's elements report loaded, or at once if
         * the page has a preview. With 10 elements, 9 loaded gives 0.9 and hides it; 8 gives 0.8
         * and keeps it. With no elements, 0 loaded gives NaN, which does not pass the test.
         */
        PropertyChangeListener _changeGlassPanAlphaListenerNbEltLoaded = new PropertyChangeListener()
        {
            @SuppressLint("NewApi")
            @Override
            public void propertyChange(PropertyChangeEvent event)
            {
                Page p = (Page) event.getSource();
                int nbElt = ((Integer) event.getNewValue()).intValue();
                float percent = nbElt / (p.getLayoutElements().size() * 1.0f);
                if (percent > 0.8 || p.hasPreview())
                {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                    {
                        animate().alpha(0f).setDuration(500);
                    }
                    else
                    {
                        setVisibility(View.INVISIBLE);
                    }

                    // Both status listeners are removed so that the overlay is hidden only once
                    // for this page.
                    _pageModel.getStatus().removePropertyChangeListener(this);
                    _pageModel.getStatus().removePropertyChangeListener(_changeGlassPanAlphaListener);
                    _backGroundThumbView.setBackgroundColor(_backgroundColor);
                }
            }
        };

        /**
         * Used for every document type except Mag. Any change of the resources-available property
         * hides the overlay and unregisters this listener.
         */
        PropertyChangeListener _changeGlassPanAlphaListener = new PropertyChangeListener()
        {
            @SuppressLint("NewApi")
            @Override
            public void propertyChange(PropertyChangeEvent event)
            {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                {
                    animate().alpha(0f).setDuration(500);
                }
                else
                {
                    setVisibility(View.INVISIBLE);
                }

                _pageModel.getStatus().removePropertyChangeListener(this);
            }
        };

        /**
         * Registers exactly one of the two status listeners, chosen by document type. destroy
         * removes the same one, so the model's document type must not change in between.
         */
        public void updateModel(Page p)
        {
            _pageModel = p;
            if (_pageModel != null)
            {
                if (_pageModel.getReaderSettings().getDocumentType() == Constants.AVEDocumentType.AVEDocumentTypeMag)
                {
                    _pageModel.getStatus().addPropertyChangeListener(PageStatus.Properties.NBLELOADED.toString(),
                            _changeGlassPanAlphaListenerNbEltLoaded);
                }
                else
                {
                    _pageModel.getStatus().addPropertyChangeListener(PageStatus.Properties.RESOURCESAVAILABLE.toString(),
                            _changeGlassPanAlphaListener);
                }
            }
        }

        /**
         * Stops and clears the overlay, then detaches the listener that updateModel registered for
         * the current model.
         */
        public void destroy()
        {
            cancelGlassPanAnim();
            if (_pageModel != null)
            {
                if (_changeGlassPanAlphaListenerNbEltLoaded != null)
                {
                    if (_pageModel.getReaderSettings().getDocumentType() == Constants.AVEDocumentType.AVEDocumentTypeMag)
                    {
                        _pageModel.getStatus().removePropertyChangeListener(PageStatus.Properties.NBLELOADED.toString(),
                                _changeGlassPanAlphaListenerNbEltLoaded);
                    }
                    else
                    {
                        _pageModel.getStatus().removePropertyChangeListener(
                                PageStatus.Properties.RESOURCESAVAILABLE.toString(), _changeGlassPanAlphaListener);
                    }
                }
            }
        }
    }

    static boolean firstInit = true;

    /**
     * Shared by all containers and used only by drawZone. drawZone changes its colour and style
     * before each rectangle.
     */
    private static Paint _paintDebug = new Paint();

    static
    {
        _paintDebug.setStrokeWidth(2);
        _paintDebug.setColor(Color.RED);
        _paintDebug.setStyle(Paint.Style.STROKE);
    }

    /**
     * Animates _cachePaint's alpha from its start value down to 0 over 300 ms. Each step redraws
     * the container.
     */
    private AnimationMultiple _animationFadeOut;
    /**
     * The thread interrupted by destroy when it is set.
     */
    private BackgroundLoadThread _bakcgroundLoadThread;
    /**
     * Start padding used to display the full best layout on the screen.
     */
    private double _bestLayoutHorizontalPadding;
    /**
     * Vertical counterpart of the horizontal best-layout padding. It is shrunk by setScaleFactor
     * as the page grows and drawn as black bars by drawPadding.
     */
    private double _bestLayoutVerticalPadding;
    /**
     * A single reused rect. Every getBoundsWithoutPadding call overwrites and returns it, and
     * addMoveX and addMoveY read it right after that call.
     */
    private Constants.Rect _boundsWithoutPadding;
    /**
     * Left and right padding in pixels as last set by applyPadding.
     */
    private int _cacheLeft;
    private Paint _cachePaint;
    private Rect _cacheRect;
    private int _cacheRight;
    /**
     * Elements of the current build keyed by description ID. buildLayoutElement replaces the map.
     */
    private HashMap<String, LayoutElement<?>> _childrenCollection;
    /**
     * Content size captured at the end of computePadding. drawCache compares the width with the
     * screen width.
     */
    private double _contentHeight;
    private double _contentWidth;
    /**
     * Property that defines the page content and position of the {@code LayoutContainer}.
     */
    protected Page _currentPage;
    private int _currentPageIndex;
    /**
     * true if we have to not use the padding on fill scenario
     */
    private boolean _disableFillPadding;
    private boolean _enableCache;
    private GlassPanView _glassPanView;
    private double _horizontalScrollPadding;
    /**
     * The init values are the paddings at scale 1, saved when the layout was fitted.
     * setScaleFactor recomputes the current paddings from them, so zooming back to 1 restores them
     * exactly.
     */
    private double _initBestLayoutHorizontalPadding;
    private double _initBestLayoutVerticalPadding;
    private double _initHorizontalScrollPadding;
    private double _initVerticalScrollPadding;
    /**
     * Copy of the page container at scale 1, taken when the best layout is fitted. It stays null
     * when no best layout is used, and the code reading it checks for null.
     */
    private Constants.Rect _initalPageContainer;
    private boolean _isFillSmaller;
    /**
     * _isFilled, _isFillSmaller and _isFited are reset in computePadding and set by the fill and
     * fit routines. addMoveY and getBoundsLimitWithoutPadding pick their offsets from them.
     */
    private boolean _isFilled;
    private boolean _isFited;
    private boolean _isLELoaded;
    private boolean _isLongPressEnded;
    private LayoutContainerOnlyLoadThread _layoutContainerLoadThread;
    private LoadLEBackgroundThread _leBackgroundLoadThread;
    /**
     * Count of synchronous element loads still pending. It is guarded by _lockSyncLoading.
     */
    private int _nbrLESyncLoading;
    protected OnPageSizeListener _onPageSizeListener;
    private LEPDF _optimisationBackground;
    /**
     * the page size with the screenFitScale and zoom perform by user.
     */
    private Constants.Rect _pageContainer;
    /**
     * the page display mode
     */
    private Constants.PageDisplay _pageDisplayMode;
    private double _pageHorizontalFillPadding;
    protected double _pageHorizontalPadding;
    private OnPageIndexChangeListener _pageIndexChangeListener;
    /**
     * Size of the page. (the content of the page besides padding)
     */
    private Constants.Size _pageOriginalSize;
    private double _pageVerticalFillPadding;
    protected double _pageVerticalPadding;
    /**
     * A load requested before preloading finished. The loader's postExecute runs it; unload and
     * destroy clear it.
     */
    private Runnable _postLoad;
    protected PreviewConstraint _previewSize;
    /**
     * Half the amount by which the initial page container grew or shrank at the current scale. It
     * is negative when zoomed in.
     */
    private double _scaledBestLayoutHorizontalRemoved;
    private double _scaledBestLayoutVerticalRemoved;
    /**
     * Scroll limit saved by goToMarker and restored by _goToMarkerListener when the animation
     * ends.
     */
    private Constants.Rect _scrollLimitBeforGoToMarker;
    /**
     * The preview task and the progressive download task. Each is created at most once per model,
     * and destroy cancels both and sets them to null.
     */
    Task<Object, Bitmap> _taskPreview;
    Task<Object, Bitmap> _taskProgressiveDownload;
    private double _verticalScrollPadding;
    /**
     * Used by updateBounds to post padding and layout work from other threads.
     */
    protected Handler _safeHandler = SafeHandler.getInstance().createHandler();
    /**
     * The scale of the page when fitted on screen if necessary.
     */
    protected double _screenFitScale = 1.0d;
    /**
     * We use this boolean to know if the preview is ready
     */
    private boolean _previewIsReady = false;
    private boolean _spreadCanSnap = false;
    private boolean _isInitializedBounds = false;
    /**
     * True if the component has been preloaded
     */
    private boolean _preloaded = false;
    /**
     * Defines if the layout container should limit its position
     */
    private boolean _applyLimit = true;
    protected int _backgroundColor = Color.TRANSPARENT;
    private double _lastScaleCenterX = 0;
    private double _lastScaleCenterY = 0;

    /**
     * Runs when a goToMarker animation finishes. It re-enables touch events, rebuilds the scroll
     * limit for page content mode 1 from the current origin and the size saved before the move,
     * and clamps the position again. On a stop it only re-enables events.
     */
    AnimationMultiple.AnimationMultipleListener _goToMarkerListener = new AnimationMultiple.AnimationMultipleListener()
    {
        @Override
        public void onAnimationMultipleStopped(Object sender)
        {
            EventWellLayout.getInstance(getContext()).activate();
        }

        @Override
        public void onAnimationMultipleStarted(Object sender)
        {
        }

        @Override
        public void onAnimationMultipleEnded(Object sender)
        {
            getAnimationsManager().setAnimationMultipleListener(null);

            updateBounds();
            EventWellLayout.getInstance(getContext()).activate();

            if (_currentPage.getPageContentMode() == 1)
            {
                _scrollLimit.origin.x = _bounds.origin.x;
                _scrollLimit.origin.y = _bounds.origin.y;

                _scrollLimit.size.width = _scrollLimitBeforGoToMarker.size.width;
                _scrollLimit.size.height = _scrollLimitBeforGoToMarker.size.height;
            }

            applyLimit();
        }

        @Override
        public void onAnimationMultipleChanged(Object sender, float[] values)
        {
        }
    };

    /**
     * Posted 300 ms after each pager scroll. Every scroll removes the pending post first, so
     * quality comes back 300 ms after the last scroll event.
     */
    Runnable _enableQualityTimeOut = new Runnable()
    {
        @Override
        public void run()
        {
            enableQuality();
        }
    };

    /**
     * Reacts when the page's resources become available. The current page is preloaded with its
     * bounds kept, then loaded and started. Other pages are only preloaded, with their bounds
     * reinitialised. A change to false is ignored.
     */
    PropertyChangeListener _resourcesListener = new PropertyChangeListener()
    {

        @SuppressLint("NewApi")
        @Override
        public void propertyChange(PropertyChangeEvent event)
        {
            boolean isAvailable = ((Boolean) event.getNewValue()).booleanValue();
            if (isAvailable)
            {
                if (_currentPage.getStatus().isCurrentPage())
                {
                    preload(SnapDirectionType.LEFT, false);
                    load();
                    start();
                }
                else
                {
                    preload(SnapDirectionType.LEFT);
                }
            }

        }
    };

    /**
     * Raises the reading motion mask, registers each element for touch events and loads it. If
     * start() has already run but the elements have not been started yet, it starts them here.
     * Whichever of this runnable and start() comes second does the starting, and _isOnStartCalled
     * keeps it to one time.
     */
    Runnable _loadRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            EventWellLayout eventWell = EventWellLayout.getInstance(getContext());
            // set top
            _readingMotionMask.bringToFront();
            _isLEAdded = true;
            for (LayoutElement<?> layoutElement : _layoutElements)
            {
                eventWell.addViewToReceiveEvents(layoutElement.getEventWellListener());
                layoutElement.load();
            }

            if (_isStarted && !_isOnStartCalled)
            {
                for (LayoutElement<?> layoutElement : _layoutElements)
                {
                    layoutElement.start();
                }
                _isOnStartCalled = true;
                initMarkerChannels();
            }
        }
    };

    /**
     * Background loading flags written by loadBackground and addBackground.
     */
    private boolean _forceLoadBackground = true;
    private boolean _loadedBackground = false;
    /**
     * Zones drawn only when guided reading debugging is on. setDebugReadingMotion keeps just the
     * last one.
     */
    private List<Constants.Rect> _debugZone = new ArrayList<Constants.Rect>();

    /**
     * Does the main-thread part of updateBounds when updateBounds is called from another thread.
     */
    private Runnable requestLayoutRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            applyPadding();
            requestLayout();
        }
    };

    /**
     * Event objects handed to DispatchListenersManager so that global listeners receive the same
     * gesture callbacks as the container's own listener list.
     */
    DispatchEvent4<OnCatchEventWellListener, LayoutContainer, ITouchEventWell.GestureType, ITouchEventWell.GestureDirection, Constants.Point> _onCatchBeginGestureEvent = new DispatchEvent4<OnCatchEventWellListener, LayoutContainer, ITouchEventWell.GestureType, ITouchEventWell.GestureDirection, Constants.Point>(
            OnCatchEventWellListener.class) {

        @Override
        public void dispatch(OnCatchEventWellListener listener, LayoutContainer container,
                             ITouchEventWell.GestureType type, ITouchEventWell.GestureDirection direction,
                             Constants.Point point)
        {
            listener.onCatchBeginGesture(container, type, direction, point);
        }
    };

    DispatchEvent3<OnCatchEventWellListener, LayoutContainer, ITouchEventWell.GestureType, ITouchEventWell.GestureDirection> _onCatchEndGestureEvent = new DispatchEvent3<OnCatchEventWellListener, LayoutContainer, ITouchEventWell.GestureType, ITouchEventWell.GestureDirection>(
            OnCatchEventWellListener.class) {

        @Override
        public void dispatch(OnCatchEventWellListener listener, LayoutContainer container,
                             ITouchEventWell.GestureType type, ITouchEventWell.GestureDirection direction)
        {
            listener.onCatchEndGesture(container, type, direction);
        }
    };

    /**
     * Monitor for _nbrLESyncLoading. decrPDFLoadedSync wakes one waiting thread when the count
     * reaches zero.
     */
    private Object _lockSyncLoading = new Object();
    private boolean _isSceneHighlightEnabled = false;
    private boolean _isPageOverlayEnabled = false;
    private boolean _enableVerticalPaddingDraw = false;
    private boolean _enableHorizontalPaddingDraw = false;
    public boolean _isScrolling = false;
    private AnimationMultiple _zoomLimitAnimation = null;
    /**
     * List of LayoutElement that compose the container.
     */
    protected List<LayoutElement<?>> _layoutElements;
    /**
     * Debug elements that receive the same scale factors as _layoutElements in setScaleFactor.
     */
    private List<LayoutElement<?>> _debugReadingMotions;
    protected List<OnLoadingListener> _onLoadingListener;
    /**
     * Recycled objects reused on hot paths such as scrolling and drawing, to avoid allocating on
     * each call.
     */
    private int[] _locationOnScreenRecycle;
    private Constants.Rect _pageRectForRMRecycle;
    private Constants.Rect _boundsLimitWithoutPadding;
    private Constants.Size _paddingForRMRecycle;
    protected Constants.Rect _bounds;
    /**
     * use to limit the content (child) on the added 'LayoutContainer'.
     */
    private Constants.Rect _scrollLimit;
    protected Constants.Rect _visibleRect;
    /**
     * Property that defines the parent bounds of the {@code LayoutContainer}.
     */
    protected Constants.Rect _parentBounds;
    protected Constants.Rect _parentBoundsInScreen;
    /**
     * Property defines the scale factor apply to the component.
     */
    protected double _scale;
    /**
     * Offset added to the height of the content.
     */
    protected int _bottomOffset;
    protected boolean _isOriginalSize;
    protected SnapDirectionType _snapArticleDirection;
    /**
     * Defines if it is not possible to zoom under screen fit size.
     */
    private boolean _isScaleLimited;
    /**
     * this {@code LayoutContainer} scale can be modified by multitouch.
     */
    protected boolean _isAutorizedScale;
    /**
     * Lifecycle state: WaitingModel until the first model, then ModelAdded, Preloaded, Loaded,
     * Unloaded or Destroyed. Marker setup and marker checks run only in Loaded.
     */
    private ILayoutPager.ComponentStateType _stateType;
    private boolean _isActivatedParallaxAnimation;
    private boolean _isLoadedPreview;
    private boolean _isOnStartCalled;
    private boolean _isStarted;
    private boolean _isLEAdded;
    private int _leContentloaded;
    private Constants.Rect _rectInScreenPhone;
    private Constants.Rect _rectLimitRecycle;
    private Constants.Rect _rectContentBoundsRecycle;
    protected LayoutContainerEventWellListener _eventWellListener;
    protected List<OnCatchEventWellListener> _onCatchEventWellListeners;
    protected ReadingMotionDetector _RMDetector;
    private ReflowDetector _reflowDetector;
    protected LayoutContainerAnimManager _animationsManager;
    /**
     * image view to manage background of the pageview.
     */
    protected ImageView _backGroundThumbView;
    private ReadingMotionMask _readingMotionMask;
    private Handler _handler;
    private Paint _highlightPaint;
    private int _alphaHighlight;
    private Paint _paddingPaint;
    private List<Constants.Rect> _relativeHighlightRects;
    private Point _screenSize;

    /**
     * The only child added here is the background thumb view, so it sits below everything added
     * later. The glass pan is added later by updateModel when the settings ask for it. The initial
     * state is WaitingModel, with scale 1 and a left snap direction.
     */
    public LayoutContainer(Context context)
    {
        super(context);

        // FrameLayout skips its own drawing by default. Turning that off makes the draw override
        // with the padding bars, highlights and overlay strip run.
        setWillNotDraw(false);

        _layoutElements = new ArrayList<LayoutElement<?>>();
        _debugReadingMotions = new ArrayList<LayoutElement<?>>();
        _onLoadingListener = new ArrayList<LayoutContainer.OnLoadingListener>();

        _locationOnScreenRecycle = new int[2];
        _pageRectForRMRecycle = new Constants.Rect();
        _boundsLimitWithoutPadding = new Constants.Rect();
        _paddingForRMRecycle = new Constants.Size(0.0, 0.0);

        _bounds = new Constants.Rect();
        _scrollLimit = new Constants.Rect();
        _visibleRect = new Constants.Rect();
        _parentBounds = new Constants.Rect();
        _parentBoundsInScreen = new Constants.Rect();
        _scale = 1.0;
        _bottomOffset = 0;
        _isOriginalSize = true;
        _snapArticleDirection = SnapDirectionType.LEFT;
        _isScaleLimited = true;
        _isAutorizedScale = true;
        _stateType = ILayoutPager.ComponentStateType.WaitingModel;
        _isActivatedParallaxAnimation = true;
        _isLoadedPreview = false;
        _isOnStartCalled = false;
        _isStarted = false;
        _isLEAdded = false;
        _leContentloaded = 0;

        _rectInScreenPhone = new Constants.Rect();
        _rectLimitRecycle = new Constants.Rect();
        _rectContentBoundsRecycle = new Constants.Rect();

        // Overrides the transparent field default, so a fresh container uses a white background
        // colour.
        _backgroundColor = Color.WHITE;

        // Must come after _bounds is created, because generateDefaultLayoutParams reads it. With a
        // zero rect, the initial params are 0 by 0 at the origin.
        setLayoutParams(generateDefaultLayoutParams());

        _eventWellListener = new LayoutContainerEventWellListener(this);

        _onCatchEventWellListeners = new ArrayList<OnCatchEventWellListener>();

        _RMDetector = new ReadingMotionDetector();

        _reflowDetector = new ReflowDetector();

        _animationsManager = new LayoutContainerAnimManager(this);

        FrameLayout.LayoutParams layoutParamsMatch = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        // background thumb
        _backGroundThumbView = new ImageView(getContext());
        _backGroundThumbView.setLayoutParams(layoutParamsMatch);
        _backGroundThumbView.setScaleType(ImageView.ScaleType.FIT_XY);

        _readingMotionMask = new ReadingMotionMask(getContext(), this);
        _readingMotionMask.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        _handler = SafeHandler.getInstance().createHandler();

        _highlightPaint = new Paint();
        _highlightPaint.setColor(Color.parseColor("#006666FA"));
        // Saves the alpha of the highlight colour. drawHighlight applies _alphaHighlight on every
        // draw, and setSceneAlphaHighlight changes it.
        _alphaHighlight = _highlightPaint.getAlpha();

        _paddingPaint = new Paint();
        _paddingPaint.setColor(Color.BLACK);

        _relativeHighlightRects = new ArrayList<Constants.Rect>();

        addView(_backGroundThumbView);

        _screenSize = DeviceUtils.getDisplaySize(getContext());
        buildCache();
    }

    /**
     * Sets up the black strip paint drawn by drawCache and its fade-out. The animation starts from
     * the paint's current alpha, 255 for a new Paint, and each change sets the alpha and redraws.
     */
    private void buildCache()
    {
        _cacheRect = new Rect();

        _cachePaint = new Paint();
        _cachePaint.setColor(Color.BLACK);

        _animationFadeOut = new AnimationMultiple(_cachePaint.getAlpha(), 0f, 300);
        _animationFadeOut.addAnimationMultipleListener(new AnimationMultiple.AnimationMultipleListener()
        {

            @Override
            public void onAnimationMultipleStopped(Object sender)
            {

            }

            @Override
            public void onAnimationMultipleStarted(Object sender)
            {
            }

            @Override
            public void onAnimationMultipleEnded(Object sender)
            {

            }

            @Override
            public void onAnimationMultipleChanged(Object sender, float[] values)
            {
                _cachePaint.setAlpha((int) values[0]);
                invalidate();
            }
        });
    }

    /**
     * The overlay is added on top of the existing children and starts INVISIBLE.
     * AddElementRunnable raises it again after each element it adds.
     */
    protected void buildGlassPan()
    {
        FrameLayout.LayoutParams layoutParamsMatch = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        // background glass pan
        _glassPanView = new GlassPanView(getContext());
        _glassPanView.setBackgroundColor(Color.BLACK);
        _glassPanView.setLayoutParams(layoutParamsMatch);
        _glassPanView.setVisibility(View.INVISIBLE);

        addView(_glassPanView);
    }

    /**
     * The margins carry _bounds.origin, so a negative origin becomes a negative margin and shifts
     * the page out of the parent. Gravity 0 keeps the margins measured from the top-left corner.
     */
    @Override
    protected FrameLayout.LayoutParams generateDefaultLayoutParams()
    {
        FrameLayout.LayoutParams defaultLayoutParams = new FrameLayout.LayoutParams((int) _bounds.size.width,
                (int) _bounds.size.height, 0);

        defaultLayoutParams.setMargins((int) _bounds.origin.x, (int) _bounds.origin.y, 0, 0);

        return defaultLayoutParams;
    }

    /**
     * @param backgroundDrawable
     *            the preview bitmap to display as background, or null.
     */
    public void setPreviewBitmap(Bitmap backgroundDrawable)
    {
        // Records whether a preview bitmap is showing; passing null clears both the flag and the
        // image.
        _previewIsReady = (backgroundDrawable != null);
        _backGroundThumbView.setImageBitmap(backgroundDrawable);
    }

    public ReadingMotionDetector getReadingMotionDetector()
    {
        return _RMDetector;
    }

    public ReflowDetector getReflowDetector()
    {
        return _reflowDetector;
    }

    /**
     * Keeps the given rect itself, not a copy, then refreshes the on-screen parent rect and sets
     * up markers if the container is loaded.
     */
    public void setParentBounds(Constants.Rect parentBounds)
    {
        _parentBounds = parentBounds;
        getParentBoundsInScreenUpdate();
        initMarkerChannels();
    }

    /**
     *
     * @return the displayed page.
     */
    public Page getPageModel()
    {
        return _currentPage;
    }

    /**
     * @return this {@code LayoutContainer} display bounds position and size.
     */
    public Constants.Rect getBounds()
    {
        return _bounds;
    }

    /**
     * Return bounds container except of padding.
     *
     * @return
     */
    public Constants.Rect getBoundsWithoutPadding()
    {
        // Copies _bounds into the shared rect and insets it by the scaled padding. With bounds
        // (-50, 0, 1200, 800), horizontal padding 100 and scale 1.5, the result is x 100 and width
        // 900. The returned object is overwritten by the next call.
        if (_boundsWithoutPadding == null)
        {
            _boundsWithoutPadding = new Constants.Rect(_bounds.origin.x, _bounds.origin.y, _bounds.size.width,
                    _bounds.size.height);
        }
        else
        {
            _boundsWithoutPadding.origin.x = _bounds.origin.x;
            _boundsWithoutPadding.origin.y = _bounds.origin.y;
            _boundsWithoutPadding.size.width = _bounds.size.width;
            _boundsWithoutPadding.size.height = _bounds.size.height;
        }

        _boundsWithoutPadding.origin.x += _pageHorizontalPadding * _scale;
        _boundsWithoutPadding.origin.y += _pageVerticalPadding * _scale;
        _boundsWithoutPadding.size.width -= _pageHorizontalPadding * _scale * 2;
        _boundsWithoutPadding.size.height -= _pageVerticalPadding * _scale * 2;
        return _boundsWithoutPadding;
    }

    /**
     * Return container bounds without padding but for limit scroll bounds.
     *
     * @return
     */
    public Constants.Rect getBoundsLimitWithoutPadding()
    {
        // Called for its side effect: it refreshes _boundsWithoutPadding, which addMoveX and
        // addMoveY read right after this method returns.
        getBoundsWithoutPadding();

        if (_boundsLimitWithoutPadding == null)
        {
            // Like getBoundsWithoutPadding, but the size comes from the rounded scroll limit, so
            // the rect describes how far the content may scroll rather than how large it is.
            _boundsLimitWithoutPadding = new Constants.Rect(_bounds.origin.x, _bounds.origin.y,
                    Math.round(_scrollLimit.size.width), Math.round(_scrollLimit.size.height));
        }
        else
        {
            _boundsLimitWithoutPadding.origin.x = _bounds.origin.x;
            _boundsLimitWithoutPadding.origin.y = _bounds.origin.y;
            _boundsLimitWithoutPadding.size.width = Math.round(_scrollLimit.size.width);
            _boundsLimitWithoutPadding.size.height = Math.round(_scrollLimit.size.height);
        }
        _boundsLimitWithoutPadding.origin.x += _pageHorizontalPadding * _scale;
        _boundsLimitWithoutPadding.origin.y += _pageVerticalPadding * _scale;
        _boundsLimitWithoutPadding.size.width -= _pageHorizontalPadding * _scale * 2;
        _boundsLimitWithoutPadding.size.height -= _pageVerticalPadding * _scale * 2;

        // Adds room so the page can scroll over the vertical best-layout bars. Zoomed past 1 in
        // plain fill mode adds both bars. In fill-smaller mode at scale 1 or more it adds twice
        // the scroll padding minus half the fill padding. Otherwise, in fill mode with padding
        // enabled, it adds one bar.
        if (_enableVerticalPaddingDraw)
        {
            if (_isFilled && !_isFillSmaller && _scale > 1.0)
            {
                _boundsLimitWithoutPadding.size.height += _bestLayoutVerticalPadding * 2;
            }
            else if (_isFillSmaller && (_scale >= 1.0))
            {
                _boundsLimitWithoutPadding.size.height += (_verticalScrollPadding * 2) - (_pageVerticalFillPadding / 2);
            }
            else if (_isFilled && !_disableFillPadding)
            {
                _boundsLimitWithoutPadding.size.height += _bestLayoutVerticalPadding;
            }
        }

        // The horizontal cases follow the vertical ones. The first case does not test _isFilled,
        // so it also covers fit modes that draw horizontal bars.
        if (_enableHorizontalPaddingDraw)
        {
            if (!_isFillSmaller && _scale >= 1.0)
            {
                _boundsLimitWithoutPadding.size.width += _bestLayoutHorizontalPadding * 2;
            }
            else if (_isFillSmaller && _scale >= 1.0)
            {
                _boundsLimitWithoutPadding.size.width += (_horizontalScrollPadding * 2)
                        - (_pageHorizontalFillPadding / 2);
            }
            else if (_isFilled && !_disableFillPadding)
            {
                _boundsLimitWithoutPadding.size.width += _bestLayoutHorizontalPadding;
            }
        }

        return _boundsLimitWithoutPadding;
    }

    /**
     * Get the horizontal padding related to the zoom of the content
     *
     * @param scale
     * @return
     */
    public double getBestLayoutHorizontalPaddingAtScale(double scale)
    {
        // Predicts the horizontal padding at a target scale without changing any state. With
        // parent width 1000 and scale 1.2, removed is -200, so an initial padding of 150 gives
        // max(-50, 0) = 0.
        double futureScaledBestLayoutHorizontalRemoved = _parentBounds.size.width - (_parentBounds.size.width * scale);
        double bestHorizontalPadding = 0.0d;
        if (!_isFillSmaller)
        {
            bestHorizontalPadding = Math.max(_initBestLayoutHorizontalPadding + futureScaledBestLayoutHorizontalRemoved,
                    0.0d);
        }
        else
        {
            bestHorizontalPadding = Math.max(_initHorizontalScrollPadding + futureScaledBestLayoutHorizontalRemoved, 0.0d);
        }

        return bestHorizontalPadding;
    }

    public void setBestLayoutHorizontalPadding(double bestLayoutHorizontalPadding)
    {
        _bestLayoutHorizontalPadding = bestLayoutHorizontalPadding;
    }

    public double getBestLayoutVerticalPaddingAtScale(double scale)
    {
        // Reads _initalPageContainer, which is set only when the best layout was fitted, so this
        // must not be called before that.
        double futureScaledBestLayoutVerticalRemoved = _initalPageContainer.size.height
                - (_initalPageContainer.size.height * scale);

        double bestVerticalPadding = 0.0d;
        if (!_isFillSmaller)
        {
            bestVerticalPadding = Math.max(_initBestLayoutVerticalPadding + futureScaledBestLayoutVerticalRemoved, 0.0d);
        }
        else
        {
            bestVerticalPadding = Math.max(_initVerticalScrollPadding + futureScaledBestLayoutVerticalRemoved, 0.0d);
        }

        return bestVerticalPadding;
    }

    public void setBestLayoutVerticalPadding(double bestLayoutVerticalPadding)
    {
        _bestLayoutVerticalPadding = bestLayoutVerticalPadding;
    }

    public Constants.Size getOriginalSize()
    {
        // Undoes the zoom and removes the padding. Bounds width 1500 at scale 1.5 with horizontal
        // padding 100 gives 1000 - 200 = 800.
        return new Constants.Size((_bounds.size.width / _scale - (_pageHorizontalPadding * 2)),
                (_bounds.size.height / _scale - (_pageVerticalPadding * 2)));
    }

    public double getContentWidth()
    {
        return _bounds.size.width - (2 * _pageHorizontalPadding * _scale);
    }

    public double getContentHeight()
    {
        return _bounds.size.height - (2 * _pageVerticalPadding * _scale);
    }

    public Constants.Rect getParentBounds()
    {
        return _parentBounds;
    }

    /**
     * Update and return value (to do before each access to this property).
     *
     * @return bounds on screen of the {@code LayoutContainer#getParent()}.
     */
    public Constants.Rect getParentBoundsInScreenUpdate()
    {
        ((View) getParent()).getLocationOnScreen(_locationOnScreenRecycle);

        _parentBoundsInScreen.origin.x = _locationOnScreenRecycle[0];
        _parentBoundsInScreen.origin.y = _locationOnScreenRecycle[1];

        _parentBoundsInScreen.size.width = _parentBounds.size.width;
        _parentBoundsInScreen.size.height = _parentBounds.size.height;

        return _parentBoundsInScreen;
    }

    public double getScreenFitScale()
    {
        return _screenFitScale;
    }

    public double getScale()
    {
        return _scale;
    }

    public double getMaxScale()
    {
        return ReaderPDFPersistance.getInstance(getContext()).getZoomMaxValue();
    }

    public double getZoomMax()
    {
        // Converts 3000 dp to pixels, multiplies by the stored maximum zoom and divides by the
        // unzoomed page height, with 1 as the floor. At density 2 that is 6000 px; with a maximum
        // of 2 and a height of 4000 the result is 3.0.
        return Math.max(
                (float) ((Pixels.convertDipsToPixels(getContext(), 3000) * getMaxScale()) / getOriginalSize().height),
                1.0);
    }

    public LayoutContainerEventWellListener getEventWellListener()
    {
        return _eventWellListener;
    }

    public LayoutContainerAnimManager getAnimationsManager()
    {
        return _animationsManager;
    }

    public List<LayoutElement<?>> getLayoutElements()
    {
        return _layoutElements;
    }

    public void applyLimitScale(boolean isLimited)
    {
        _isScaleLimited = isLimited;
    }

    /**
     * Only shrinking factors are checked. If a factor below 1 would make the width or the height
     * fit inside the parent, it is replaced by 1/_scale, so the caller lands exactly on scale 1.
     * At scale 1.2 with width 1200 and parent 1000, a factor of 0.5 gives 600, so the factor
     * becomes 0.833 and the scale becomes 1.0. Growing factors pass through unchanged.
     */
    public double applyLimitScale(double scaleFactor)
    {
        double scaleFactorResult = scaleFactor;
        if (_isScaleLimited)
        {
            int screenFitScaledWidth = (int) (_currentPage.getSize().width * _screenFitScale + 0.5);
            int screenFitScaledHeight = (int) (_parentBounds.size.height + 0.5);

            getZoomMax();

            if (scaleFactor < 1.0d)
            {
                if (_bounds.size.width * scaleFactor <= _parentBounds.size.width
                        || _bounds.size.height * scaleFactor <= _parentBounds.size.height)
                {
                    scaleFactorResult = (1.0 / _scale);
                }
            }
        }
        return scaleFactorResult;
    }

    /**
     * Property {@code LayoutContainer} is authorized to scale.
     *
     * @param isAutorizedScale
     *            Autorized scale.
     */
    public void autorizeScale(boolean isAutorizedScale)
    {
        _isAutorizedScale = isAutorizedScale;
    }

    public boolean isAutorizeScale()
    {
        return _isAutorizedScale;
    }

    /**
     * When the scale factor is apply the top left position is recalculate (related to the center of the zoom).
     */
    public boolean setScaleFactor(double scaleFactor, double pivotPointX, double pivotPointY, boolean applyCenterPoint)
    {
        // The pivot is kept for applyLimitScaleAnimation, which zooms back around the last gesture
        // centre.
        _lastScaleCenterX = pivotPointX;
        _lastScaleCenterY = pivotPointY;

        boolean result = false;

        if (_isAutorizedScale)
        {
            boolean isOriginalSize = false;

            scaleFactor = applyLimitScale(scaleFactor);

            _scale = _scale * scaleFactor;

            // Only an exact 1.0 counts as original size. The 1/_scale factor from applyLimitScale
            // is meant to produce that value.
            if (_scale == 1.0d)
            {
                isOriginalSize = true;
            }

            /** Apply the padding on scaling */
            if (_initalPageContainer != null)
            {
                // Half of the growth of the initial page container at the new scale. A height of
                // 800 at scale 1.25 gives (800 - 1000) / 2 = -100.
                _scaledBestLayoutVerticalRemoved = (_initalPageContainer.size.height - (_initalPageContainer.size.height * _scale)) / 2;
                _scaledBestLayoutHorizontalRemoved = (_initalPageContainer.size.width - (_initalPageContainer.size.width * _scale)) / 2;

                /** Check if the page as reach the max fit size, to center it */
                if (-_scaledBestLayoutVerticalRemoved <= _initBestLayoutVerticalPadding)
                {
                    pivotPointY = _parentBounds.getCenter().y;
                }
                if (-_scaledBestLayoutHorizontalRemoved <= _initBestLayoutHorizontalPadding)
                {
                    pivotPointX = _parentBounds.getCenter().x;
                }
            }

            if (applyCenterPoint)
            {
                // Scales the origin about the pivot: x' = (x - p) * f + p. Origin 0, pivot 500 and
                // factor 2 give -500, which keeps the point under the pivot in place.
                _bounds.origin.x = (_bounds.origin.x - pivotPointX) * scaleFactor + pivotPointX;
                _bounds.origin.y = (_bounds.origin.y - pivotPointY) * scaleFactor + pivotPointY;
            }
            _bounds.size.width *= scaleFactor;
            _bounds.size.height *= scaleFactor;

            /** Adapt scroll limit to the scale */
            _scrollLimit.origin.x *= scaleFactor;
            _scrollLimit.origin.y *= scaleFactor;
            _scrollLimit.size.width *= scaleFactor;
            _scrollLimit.size.height *= scaleFactor;

            if (_enableHorizontalPaddingDraw)
            {
                // The bars shrink as the page grows and are clamped between 0 and the initial
                // padding. Initial 150 with removed -100 gives 50; zooming out below 1 never makes
                // them wider than 150.
                _bestLayoutHorizontalPadding = Math.max(_initBestLayoutHorizontalPadding + _scaledBestLayoutHorizontalRemoved,
                        0.0d);
                _bestLayoutHorizontalPadding = Math.min(_initBestLayoutHorizontalPadding, _bestLayoutHorizontalPadding);

                _horizontalScrollPadding = Math.max(_initHorizontalScrollPadding + _scaledBestLayoutHorizontalRemoved, 0.0d);
                _horizontalScrollPadding = Math.min(_initHorizontalScrollPadding, _horizontalScrollPadding);
            }

            if (_enableVerticalPaddingDraw)
            {
                _bestLayoutVerticalPadding = Math.max(_initBestLayoutVerticalPadding + _scaledBestLayoutVerticalRemoved, 0.0d);
                _bestLayoutVerticalPadding = Math.min(_initBestLayoutVerticalPadding, _bestLayoutVerticalPadding);

                _verticalScrollPadding = Math.max(_initVerticalScrollPadding + _scaledBestLayoutVerticalRemoved, 0.0d);
                _verticalScrollPadding = Math.min(_initVerticalScrollPadding, _verticalScrollPadding);
            }

            if (_pageContainer != null)
            {
                // The page container starts at the current bar sizes and grows by the padding
                // consumed on both sides. A height of 800 with padding shrinking from 150 to 50
                // becomes 1000.
                _pageContainer.origin.x = _bestLayoutHorizontalPadding;

                _pageContainer.origin.y = _bestLayoutVerticalPadding;

                _pageContainer.size.height = _initalPageContainer.size.height
                        + 2 * (_initBestLayoutVerticalPadding - _bestLayoutVerticalPadding);

                _pageContainer.size.width = _initalPageContainer.size.width
                        + 2 * (_initBestLayoutHorizontalPadding - _bestLayoutHorizontalPadding);
            }

            // Elements receive the relative factor, not the absolute scale, so they multiply their
            // own sizes the same way _bounds did.
            final int layoutElementsSize = _layoutElements.size();
            for (int i = 0; i < layoutElementsSize; i++)
            {
                LayoutElement<?> layoutElement = _layoutElements.get(i);
                layoutElement.setFactorScale(scaleFactor);
            }

            final int debugReadingMotionsSize = _debugReadingMotions.size();
            for (int i = 0; i < debugReadingMotionsSize; i++)
            {
                LayoutElement<?> layoutElement = _debugReadingMotions.get(i);
                layoutElement.setFactorScale(scaleFactor);
            }

            // Listeners are told only when the original-size state flips. Leaving scale 1 also
            // starts fading out the overlay strip.
            if (isOriginalSize != _isOriginalSize)
            {
                _isOriginalSize = isOriginalSize;
                performPageSizeChanged(_isOriginalSize, _bounds);

                if (!_isOriginalSize)
                {
                    startCacheFadeOut();
                }
            }

            // Clamps the new position to the scroll limits and pushes the layout.
            applyLimit();
            result = true;
        }
        return result;
    }

    /**
     * Converts a target scale into a factor and scales about the parent's origin. With
     * applyCenterPoint true, the origin itself moves.
     */
    public void setScale(final double scale)
    {
        double scaleFactor = scale / _scale;

        setScaleFactor(scaleFactor, 0, 0, true);

    }

    /**
     * With applyCenterPoint false, only the size changes and the origin stays where it was. The
     * pivot is kept only for the zoom-limit animation.
     */
    public void setScale(double scale, double x, double y)
    {
        double scaleFactor = scale / _scale;

        setScaleFactor(scaleFactor, x, y, false);

    }

    public void setScaleFromOrigin(double scale)
    {
        double scaleFactor = scale / _scale;

        setScaleFactor(scaleFactor, 0, 0, false);
    }

    /**
     * Moves the content left by deltaX, so a positive delta shows more of the right side, then
     * clamps the content rect inside the limit rect. Returns true when clamping left the moved
     * position unchanged, or when limits are off, and false when the move was cut short.
     */
    public boolean addMoveX(float deltaX)
    {
        boolean horizontalmove = true;
        _bounds.origin.x -= deltaX;

        // The content rect is a copy of the limit rect without padding, so the clamping helper can
        // change it without touching the shared rect.
        _rectContentBoundsRecycle.set(getBoundsLimitWithoutPadding());

        _rectLimitRecycle.origin.x = _scrollLimit.origin.x;
        _rectLimitRecycle.origin.y = _scrollLimit.origin.y;

        // When zoomed in, or when the content is narrower than the parent, the limit is the
        // parent's size at the scroll-limit origin. Otherwise it is inset by the scaled page
        // padding.
        if (isScaled() || _boundsWithoutPadding.size.width < _parentBounds.size.width)
        {
            _rectLimitRecycle.size.width = _parentBounds.size.width;
            _rectLimitRecycle.size.height = _parentBounds.size.height;
        }
        else
        {
            _rectLimitRecycle.origin.x += _pageHorizontalPadding * _scale;
            _rectLimitRecycle.origin.y += _pageVerticalPadding * _scale;
            _rectLimitRecycle.size.width = _parentBounds.size.width - _pageHorizontalPadding * _scale;
            _rectLimitRecycle.size.height = _parentBounds.size.height - _pageVerticalPadding * _scale;
        }

        // Shifts the limit past the left bar, or past the fill-smaller scroll padding, so those
        // areas may scroll into view.
        if (_enableHorizontalPaddingDraw && !_isFillSmaller && _scale >= 1.0d)
        {
            _rectLimitRecycle.origin.x += _bestLayoutHorizontalPadding;
        }
        else if (_isFillSmaller)
        {
            _rectLimitRecycle.origin.x += _horizontalScrollPadding;
        }

        if (_applyLimit)
        {
            Constants.Point newOrigin = LayoutContainerConstraint.getContrainedRectangleTopLeft(_rectContentBoundsRecycle,
                    _rectLimitRecycle);
            // The clamping helper returns the top-left of the content, so the scaled padding is
            // subtracted to get back to the bounds origin.
            horizontalmove = _bounds.origin.x == newOrigin.x - _pageHorizontalPadding * _scale;
            _bounds.origin.x = newOrigin.x - _pageHorizontalPadding * _scale;
        }
        return horizontalmove;
    }

    public boolean addMoveY(float deltaY)
    {
        boolean verticalmove = true;
        _bounds.origin.y -= deltaY;

        _rectContentBoundsRecycle.set(getBoundsLimitWithoutPadding());
        // The bottom offset lets the content scroll that many extra pixels past its bottom edge.
        _rectContentBoundsRecycle.size.height += _bottomOffset;

        // Unlike addMoveX, the limit origin is rounded here.
        _rectLimitRecycle.origin.x = Math.round(_scrollLimit.origin.x);
        _rectLimitRecycle.origin.y = Math.round(_scrollLimit.origin.y);

        if (isScaled() || _boundsWithoutPadding.size.height < _parentBounds.size.height)
        {
            _rectLimitRecycle.size.width = _parentBounds.size.width;
            _rectLimitRecycle.size.height = _parentBounds.size.height;
        }
        else
        {
            _rectLimitRecycle.origin.x += _pageHorizontalPadding * _scale;
            _rectLimitRecycle.origin.y += _pageVerticalPadding * _scale;
            _rectLimitRecycle.size.width = _parentBounds.size.width - _pageHorizontalPadding * _scale;
            _rectLimitRecycle.size.height = _parentBounds.size.height - _pageVerticalPadding * _scale;
        }

        // Vertical bars shift the limit only when zoomed past 1 in fill mode; fill-smaller mode
        // uses its vertical scroll padding.
        if (_isFilled && _enableVerticalPaddingDraw && _scale > 1.0)
        {
            _rectLimitRecycle.origin.y += _bestLayoutVerticalPadding;
        }
        else if (_isFillSmaller)
        {
            _rectLimitRecycle.origin.y += _verticalScrollPadding;
        }

        if (_applyLimit)
        {
            Constants.Point newOrigin = LayoutContainerConstraint.getContrainedRectangleTopLeft(_rectContentBoundsRecycle,
                    _rectLimitRecycle);
            verticalmove = _bounds.origin.y == newOrigin.y - _pageVerticalPadding * _scale;
            _bounds.origin.y = newOrigin.y - _pageVerticalPadding * _scale;
        }

        return verticalmove;
    }

    /**
     * Tells whether the container can still scroll in the given direction before reaching its
     * limit. For Left: |x| + parent width + 1 < |limit x - limit width|. With x -200, parent 1000,
     * limit x 0 and limit width 1500, 1201 < 1500, so it can. Right and Bottom only check that the
     * origin is still before the limit origin.
     */
    public boolean isHandledScroll(ITouchEventWell.GestureDirection direction)
    {
        Constants.Rect boundsToCheckLeft = getBoundsWithoutPadding();
        Constants.Rect scrollLimit = getBoundsLimitWithoutPadding();

        // At scale 1 the full bounds, padding included, are tested.
        if (!isScaled())
        {
            boundsToCheckLeft = _bounds;
        }
        Constants.Rect container = getPageContainer();
        if (container == null)
        {
            container = getParentBounds();
        }

        boolean resultOfLeftBound = false;
        if (direction == ITouchEventWell.GestureDirection.Left)
        {
            resultOfLeftBound = (Math.round(Math.abs(boundsToCheckLeft.origin.x)
                    + getParentBounds().size.width) + 1 < Math.round(Math.abs(_scrollLimit.origin.x
                    - scrollLimit.size.width)));

        }
        else if (direction == ITouchEventWell.GestureDirection.Right)
        {
            resultOfLeftBound = (Math.round(boundsToCheckLeft.origin.x) < Math.round(_scrollLimit.origin.x));
        }
        else if (direction == ITouchEventWell.GestureDirection.Top)
        {
            resultOfLeftBound = (Math.round(Math.abs(boundsToCheckLeft.origin.y)
                    + getParentBounds().size.height) + 1 < Math.round(Math.abs(_scrollLimit.origin.y
                    - scrollLimit.size.height)));
        }
        else if (direction == ITouchEventWell.GestureDirection.Bottom)
        {
            resultOfLeftBound = (Math.round(boundsToCheckLeft.origin.y) < Math.round(_scrollLimit.origin.y));
        }

        return resultOfLeftBound;
    }

    public void disableLimit()
    {
        _applyLimit = false;
    }

    public void enableLimit()
    {
        _applyLimit = true;
    }

    /**
     * Zero deltas re-clamp the current position without moving it. updateBounds runs even when
     * limits are off, so layout always reflects _bounds.
     */
    public void applyLimit()
    {
        if (_applyLimit)
        {
            addMoveY(0);
            addMoveX(0);
        }
        updateBounds();
    }

    public void setBottomOffset(int offset)
    {
        // The offset arrives in dp and is stored in pixels, so getBottomOffset returns pixels.
        _bottomOffset = Pixels.convertDipsToPixels(getContext(), offset);
    }

    public int getBottomOffset()
    {
        return _bottomOffset;
    }

    public void removeBottomOffset()
    {
        _bottomOffset = 0;
    }

    /**
     * Finds each marker element with the given name and animates the page so that the marker sits
     * at the parent's top-left, clamped by the limits. The target is computed by running the
     * clamped moves, saving the result and putting the origin back. Touch events stay off until
     * _goToMarkerListener sees the animation end or stop. Each matching marker starts its own
     * animation.
     */
    public void goToMarker(String name)
    {
        for (LayoutElement<?> layoutElement : _layoutElements)
        {
            if (layoutElement instanceof LEMarker)
            {
                if (((LEMarkerDescription) layoutElement.getLayoutElementDescription()).getMarkerName().equals(name))
                {
                    _animationsManager.stopAnimationFling();

                    // Page content mode 1 normally leaves no scroll room, so the limit is widened
                    // to the full bounds at 0,0 during the jump, and the saved copy is restored
                    // afterwards.
                    if (_currentPage.getPageContentMode() == 1)
                    {
                        _scrollLimitBeforGoToMarker = new Constants.Rect(_scrollLimit);

                        _scrollLimit = new Constants.Rect(_bounds);

                        _scrollLimit.origin.x = 0;
                        _scrollLimit.origin.y = 0;

                        _scrollLimit.size.width = _bounds.size.width;
                        _scrollLimit.size.height = _bounds.size.height;
                    }

                    EventWellLayout.getInstance(getContext()).desactivate();

                    double previousX = _bounds.origin.x;
                    double previousY = _bounds.origin.y;

                    // addMoveX subtracts its delta, so the new origin is -(marker x) before
                    // clamping. With origin -100 and marker x 600, the delta is 500 and the origin
                    // becomes -600.
                    addMoveX((float) (layoutElement.getBounds().origin.x + _bounds.origin.x));
                    addMoveY((float) (layoutElement.getBounds().origin.y + _bounds.origin.y));

                    double nextX = _bounds.origin.x;
                    double nextY = _bounds.origin.y;

                    _bounds.origin.x = previousX;
                    _bounds.origin.y = previousY;

                    getAnimationsManager().setAnimationMultipleListener(_goToMarkerListener);
                    getAnimationsManager().startAnimationMoveTo((float) nextX, (float) nextY);

                }
            }
        }
    }

    @Override
    public void onPagerScroll(Pager sender, int initialX, int initialY, int x, int y, int oldx, int oldy, int pageSize)
    {
        // Quality is lowered on every scroll event and restored by the timeout below.
        disableQuality();

        _handler.removeCallbacks(_enableQualityTimeOut);

        _handler.postDelayed(_enableQualityTimeOut, 300);

        // Parallax is forwarded only for article and page pagers, and only once the page has
        // elements.
        if ((sender.getPagerType() == PagerType.PagerArticle || sender.getPagerType() == PagerType.PagerPages)
                && _currentPage != null && _layoutElements != null && !_layoutElements.isEmpty())
        {
            int currentPageIndex = sender.getCurrentPage();

            // Center of the page content
            int centerX = (int) (getBoundsWithoutPadding().size.width / 2.0);
            int centerY = (int) (getBoundsWithoutPadding().size.height / 2.0);
            int parentSize = 0;
            boolean appear = false;
            boolean isNext = false;

            int currentPagerIndex;
            int dx = 0;
            int dy = 0;

            // Check if scroll is on left-right or top-down
            if (y == 0 && x != 0)
            {
                if (_currentPage.getReaderSettings().getPagingMode() == 1
                        && sender.getPagerType() == PagerType.PagerPages)
                {
                    currentPagerIndex = _currentPage.getIndexInArticle();
                }
                else
                {
                    currentPagerIndex = _currentPage.getArticleIndex();
                }

                _currentPage.getReaderSettings().getPagingMode();

                int scrollOrigin = currentPagerIndex * pageSize;
                // Offset of the pager from this page's resting position. With page size 1080,
                // index 3 and x 3500, dx is 260.
                dx = x - scrollOrigin;

                // appear means the pager's current page is this container. isNext is true when an
                // appearing page scrolls left, or a leaving page scrolls right.
                if (currentPageIndex == currentPagerIndex)
                {
                    appear = true;
                }

                if ((appear && x < oldx) || (!appear && x > oldx))
                {
                    isNext = true;
                }
                parentSize = (int) getBoundsWithoutPadding().size.width;
            }
            else if (x == 0 && y != 0)
            {
                // Vertical scrolls always use the page index in the article.
                int scrollOrigin = _currentPage.getIndexInArticle() * pageSize;
                dy = y - scrollOrigin;

                if (currentPageIndex == _currentPage.getIndexInArticle())
                {
                    appear = true;
                }

                if ((appear && y < oldy) || (!appear && y > oldy))
                {
                    isNext = true;
                }

                parentSize = (int) getBoundsWithoutPadding().size.height;
            }

            // Updates reach the elements only when parallax is on. updateModel turns it on only
            // for the PUSH transition.
            if (_isActivatedParallaxAnimation)
            {
                for (LayoutElement<?> layoutElement : _layoutElements)
                {
                    layoutElement.onParentScrollPositionChanged(dx, dy, centerX, centerY, parentSize, isNext);
                }
            }
        }
    }

    public void setActivatedParallaxAnimation(boolean isActived)
    {
        _isActivatedParallaxAnimation = isActived;
    }

    public ILayoutPager.ComponentStateType getComponentStateType()
    {
        return _stateType;
    }

    /**
     * Swaps in a new model. Any earlier content is destroyed first, the glass pan is built the
     * first time the settings ask for it, listeners are registered, and highlight settings are
     * read. The state becomes ModelAdded, so preload must follow.
     */
    @SuppressLint("NewApi")
    public void updateModel(Page page)
    {
        _preloaded = false;
        boolean isActivatedParallaxAnimation = false;

        // The first model arrives in WaitingModel, when there is nothing to release.
        if (_stateType != ILayoutPager.ComponentStateType.WaitingModel)
        {
            destroy();
        }

        _currentPage = page;

        if (_currentPage.getReaderSettings().getTransitionType() == PageTransition.TransitionType.PUSH)
        {
            isActivatedParallaxAnimation = true;
        }

        if (_currentPage.getReaderSettings().displayGlassPan() && _glassPanView == null)
        {
            buildGlassPan();
        }

        setActivatedParallaxAnimation(isActivatedParallaxAnimation);

        _RMDetector.setReadingMotions(page.getReadingMotions());

        _isLoadedPreview = false;

        _stateType = ILayoutPager.ComponentStateType.ModelAdded;
        if (_glassPanView != null)
        {
            _glassPanView.updateModel(page);
        }

        registerPageListeners();

        _highlightPaint.setColor(_currentPage.getReaderSettings().getReflowSettings().getSceneHighlightColor());
        _isSceneHighlightEnabled = _currentPage.getReaderSettings().getReflowSettings().isSceneHighlightEnabled();
        _isPageOverlayEnabled = _currentPage.getReaderSettings().getReflowSettings().isPageOverlayEnabled();
    }

    /**
     * Registered here and removed in unregisterPageListener. destroy calls that method, so each
     * model gets one pair of calls.
     */
    protected void registerPageListeners()
    {
        _currentPage.getReaderSettings().addPropertyChangeListener(this);
        _currentPage.getStatus().addPropertyChangeListener(PageStatus.Properties.RESOURCESAVAILABLE.toString(),
                _resourcesListener);
    }

    protected void unregisterPageListener()
    {
        _currentPage.getReaderSettings().removePropertyChangeListener(this);

        _currentPage.getStatus().removePropertyChangeListener(PageStatus.Properties.RESOURCESAVAILABLE.toString(),
                _resourcesListener);
    }


    /**
     * Does nothing while elements exist or a loader task is set. Both are cleared only by destroy,
     * so repeated preloads of the same model have no effect. Without resources, only the bounds
     * and preview are set up; _resourcesListener calls preload again when the resources arrive,
     * since no loader task was created.
     */
    public void preload(SnapDirectionType snapDirection, boolean initBounds)
    {
        if ((_layoutElements == null || _layoutElements.size() == 0) && _layoutContainerLoadThread == null)
        {

            _currentPage.getStatus().setState(Status.LoadState.Loading);

            if (Debug.LOGENABLED)
            {
                Log.i("LayoutContainer", "--Preload page : parent article ID (" + _currentPage.getArticleIndex()
                        + ")  & page index (" + _currentPage.getIndexInArticle() + ")");
            }

            _stateType = ILayoutPager.ComponentStateType.Preloaded;
            _snapArticleDirection = snapDirection;

            // Possibility to do not change the bounds if it is initialised from previously called preload method
            if (initBounds)
            {
                // A caller that already has valid bounds, such as _resourcesListener for the
                // current page, passes false to keep its scroll and zoom.
                reinitBounds();
            }

            // A preview is requested only once the parent has a width and computePadding has
            // produced a preview size.
            if (_parentBounds.size.width != 0 && _previewSize != null)
            {
                initPreview(false);
            }

            _currentPageIndex = 0;

            // Entering a spread from the right starts on its last page. With two pages the index
            // is 1.
            if (snapDirection.equals(SnapDirectionType.RIGHT) && _currentPage instanceof Spread)
            {
                List<Page> pages = ((Spread) _currentPage).getPages();
                if (pages != null && pages.size() > 0)
                {
                    _currentPageIndex = ((Spread) _currentPage).getPages().size() - 1;
                }
            }

            if (_currentPage.getStatus().isResourcesAvailable())
            {

                if (_currentPage.getBackgroundElements().size() > 0)
                {
                    // The background task exists only when the page has background descriptions.
                    // Its constructor sizes the latch, so it is created before either task runs.
                    _leBackgroundLoadThread = new LoadLEBackgroundThread("");
                }

                _layoutContainerLoadThread = new LayoutContainerOnlyLoadThread("");

                // On the main thread both tasks go to the shared medium executor. On any other
                // thread run() is called on them directly instead.
                if (Looper.getMainLooper() == Looper.myLooper())
                {
                    if (_leBackgroundLoadThread != null)
                    {
                        _leBackgroundLoadThread.executeOnExecutor(Executors.getMediumTaskExecutor());
                    }
                    _layoutContainerLoadThread.executeOnExecutor(Executors.getMediumTaskExecutor());
                }
                else
                {
                    if (_leBackgroundLoadThread != null)
                    {
                        _leBackgroundLoadThread.run();
                    }
                    _layoutContainerLoadThread.run();
                }
            }

        }
    }

    public void preload(SnapDirectionType snapDirection)
    {
        preload(snapDirection, true);
    }

    /**
     * Recomputes the current page index the same way preload does, then loads once preloading has
     * finished.
     */
    public void load()
    {
        _currentPageIndex = 0;
        if (_snapArticleDirection.equals(SnapDirectionType.RIGHT) && _currentPage instanceof Spread)
        {

            List<Page> pages = ((Spread) _currentPage).getPages();
            if (pages != null && pages.size() > 0)
            {
                _currentPageIndex = ((Spread) _currentPage).getPages().size() - 1;
            }
        }

        load(true);

    }

    /**
     * With waitForPreload and preloading still running, the load step is left in _postLoad for the
     * loader's postExecute. Passing false loads whatever elements are present now.
     */
    public void load(boolean waitForPreload)
    {
        _stateType = ILayoutPager.ComponentStateType.Loaded;

        if (waitForPreload)
        {
            if (_preloaded)
            {
                _loadRunnable.run();
            }
            else
            {
                _postLoad = _loadRunnable;
            }
        }
        else
        {
            _loadRunnable.run();
        }
    }

    /**
     * Marks the page current, starts the elements if the load step already added them, and turns
     * on reflow detection. It starts the reading-motion navigator with this container unless the
     * navigator is already running.
     */
    public void start()
    {
        if (_currentPage != null)
        {
            _currentPage.getStatus().setCurrentPage(true);

            if (Debug.LOGENABLED)
            {
                Log.i("LayoutContainer", "--Load page : parent article ID (" + _currentPage.getArticleIndex()
                        + ")  & page index (" + _currentPage.getIndexInArticle() + ")");
            }
        }

        _isStarted = true;

        if (_isLEAdded && !_isOnStartCalled)
        {
            for (LayoutElement<?> layoutElement : _layoutElements)
            {
                layoutElement.start();
            }
            _isOnStartCalled = true;
            initMarkerChannels();
        }

        _reflowDetector.setReflowDetectorActivation(true);


        if (!ReadingMotionNavigator.getInstance().isRunning())
        {
            ReadingMotionNavigator.getInstance().initializeWithReadingMotion(this);
        }
    }

    /**
     * Pauses the loader, which only takes effect on the main thread, and every element. The list
     * is locked while it is walked.
     */
    public void onPageTransitionStart()
    {
        if (_layoutContainerLoadThread != null)
        {
            _layoutContainerLoadThread.pause();
        }

        synchronized (_layoutElements)
        {
            for (LayoutElement<?> layoutElement : _layoutElements)
            {
                layoutElement.pause();
            }

        }
    }

    /**
     *
     * @param nextPageDirection
     */
    public void unload(SnapDirectionType nextPageDirection)
    {
        // Keeps the elements but unloads them, detaches their touch listeners and the
        // reading-motion and reflow listeners, and resets the bounds using the direction of the
        // next page.
        _stateType = ILayoutPager.ComponentStateType.Unloaded;

        if (_currentPage != null)
        {
            _currentPage.getStatus().setCurrentPage(false);

            if (Debug.LOGENABLED)
            {
                Log.i("LayoutContainer", "--Unload page : parent article ID (" + _currentPage.getArticleIndex()
                        + ")  & page index (" + _currentPage.getIndexInArticle() + ")");
            }
        }

        // Dropping _postLoad prevents a preload that finishes later from loading a page that is
        // already off screen.
        _postLoad = null;
        _snapArticleDirection = nextPageDirection;
        _isOnStartCalled = false;
        _isStarted = false;

        removeBottomOffset();

        removeView(_readingMotionMask);
        _onPageSizeListener = null;

        _onCatchEventWellListeners.clear();

        EventWellLayout eventWell = EventWellLayout.getInstance(getContext());
        synchronized (_layoutElements)
        {
            for (LayoutElement<?> layoutElement : _layoutElements)
            {
                eventWell.removeViewToReceiveEvents(layoutElement.getEventWellListener());
                layoutElement.unload();
            }
        }
        // The new snap direction is already stored, so a RIGHT direction places the origin at the
        // right end of the content.
        reinitBounds();

        _RMDetector.removeAllOnReadingMotionListener();
        _reflowDetector.removeOnReflowListener();


        _reflowDetector.setReflowDetectorActivation(false);
    }

    @SuppressLint("NewApi")
    public void destroy()
    {
        if (_glassPanView != null)
        {
            _glassPanView.destroy();
        }

        if (_currentPage != null)
        {
            _currentPage.getStatus().setState(Status.LoadState.None);
        }
        unregisterPageListener();

        _stateType = ILayoutPager.ComponentStateType.Destroyed;

        _preloaded = false;
        _postLoad = null;

        if (_layoutContainerLoadThread != null)
        {
            _layoutContainerLoadThread.cancel();
            _layoutContainerLoadThread = null;
        }

        if (_leBackgroundLoadThread != null)
        {
            _leBackgroundLoadThread.cancel();
            _leBackgroundLoadThread = null;
        }
        // The list is cleared after destroying each element, so the next preload sees an empty
        // list and starts a new build.
        for (LayoutElement<?> layoutElement : _layoutElements)
        {
            removeView(layoutElement);
            layoutElement.destroy();
        }
        _layoutElements.clear();
        _isLEAdded = false;

        if (_currentPage != null)
        {
            if (Debug.LOGENABLED)
            {
                Log.i("LayoutContainer", "--Destroy page : parent article ID (" + _currentPage.getArticleIndex()
                        + ")  & page index (" + _currentPage.getIndexInArticle() + ")");
            }
        }

        if (_bakcgroundLoadThread != null)
        {
            _bakcgroundLoadThread.interrupt();
        }

        // Manage background view
        if (_currentPage.getReaderSettings().getDocumentType() == Constants.AVEDocumentType.AVEDocumentTypePdf)
        {
            setPreviewBitmap(null);
        }

        _isOnStartCalled = false;

        _isStarted = false;

        _isLoadedPreview = false;
        _isLEAdded = false;
        _isLELoaded = false;

        if (_taskPreview != null)
        {
            _taskPreview.cancel();
        }

        if (_taskProgressiveDownload != null)
        {
            _taskProgressiveDownload.cancel();
        }

        _taskPreview = null;
        _taskProgressiveDownload = null;
    }

    // *Preview Loading *//
    @SuppressLint("NewApi")
    public void initPreview(boolean forceRedraw)
    {
        if (!_isLoadedPreview || forceRedraw)
        {
            if (_currentPage != null)
            {
                if (!_currentPage.getStatus().isResourcesAvailable())
                {
                    if (_taskProgressiveDownload == null)
                    {
                        _taskProgressiveDownload = new Task<Object, Bitmap>(null)
                        {

                            @Override
                            public Bitmap doInBackground()
                            {
                                Bitmap img = null;
                                if (!isCancelled())
                                {
                                    Bitmap bitmap = getThumbnailBitmap();
                                    if (bitmap != null && !isCancelled())
                                    {
                                        img = BitmapUtils.fastblur(bitmap, 2);
                                    }
                                }
                                return img;
                            }

                            @Override
                            public void postExecute(Bitmap bitmap)
                            {
                                // Availability is checked again because resources may have arrived
                                // while the blur ran, and then the overlay is not shown.
                                if (!_currentPage.getStatus().isResourcesAvailable() && _glassPanView != null && bitmap != null)
                                {
                                    _glassPanView.showGlassPan(bitmap, 0);
                                }
                            }
                        };
                        _taskProgressiveDownload.executeOnExecutor(Executors.getMultipleExecutor());
                    }
                }
                else
                {
                    // Previews are cached per article index, so every page of the same article
                    // shares one entry.
                    Bitmap backgroundImage = BitmapCache.getInstance(getContext()).get(
                            "preview-" + _currentPage.getArticleIndex());
                    if (backgroundImage != null)
                    {
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
                        {
                            _backGroundThumbView.setAlpha(1f);
                        }
                        setPreviewBitmap(backgroundImage);
                    }
                    else if (_taskPreview == null
                            && (_currentPage.getReaderSettings().getDocumentType() != Constants.AVEDocumentType.AVEDocumentTypePdf || _currentPage
                                    .hasConcatPreview()))
                    {

                        _taskPreview = new Task<Object, Bitmap>(null)
                        {

                            @Override
                            public Bitmap doInBackground()
                            {
                                Bitmap backgroundImage = getPreviewBitmap();
                                if (backgroundImage != null)
                                {
                                    int maxSize = Math.max(backgroundImage.getWidth(), backgroundImage.getHeight());
                                    Point screenSize = DeviceUtils.getDisplaySize(LayoutContainer.this.getContext());
                                    int maxScreenSize = Math.max(screenSize.x, screenSize.y);

                                    // Large previews are scaled down only on screens under 2048
                                    // px. A 3000 by 2000 bitmap gets scale 0.683 and becomes 2048
                                    // by 1365.
                                    if (maxSize > 2048 && maxScreenSize < 2048)
                                    {
                                        float scale = 2048f / (maxSize * 1f);
                                        backgroundImage = Bitmap.createScaledBitmap(backgroundImage,
                                                (int) (backgroundImage.getWidth() * scale),
                                                (int) (backgroundImage.getHeight() * scale), true);

                                    }

                                }

                                // Without a preview, the thumbnail is used.
                                if (backgroundImage == null)
                                {
                                    backgroundImage = getThumbnailBitmap();
                                }
                                return backgroundImage;
                            }

                            @SuppressLint("NewApi")
                            @Override
                            public void postExecute(Bitmap backgroundImage)
                            {
                                if (backgroundImage != null)
                                {
                                    // PDF previews go into the cache and fade in on the thumb view
                                    // over 300 ms. Other types show them on the glass pan with the
                                    // configured timeout.
                                    if (_currentPage.getReaderSettings().getDocumentType() == Constants.AVEDocumentType.AVEDocumentTypePdf)
                                    {
                                        BitmapCache.getInstance(LayoutContainer.this.getContext()).put(
                                                "preview-" + _currentPage.getArticleIndex(), backgroundImage);
                                        setPreviewBitmap(backgroundImage);

                                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
                                        {
                                            _backGroundThumbView.setAlpha(0f);
                                            _backGroundThumbView.animate().alpha(1).setDuration(300);
                                        }
                                    }
                                    else if (_glassPanView != null)
                                    {
                                        _glassPanView.showGlassPan(backgroundImage, _currentPage.getReaderSettings()
                                                .getGlassPanTimeOut());
                                    }

                                    // Set only for a non-null bitmap. A null result leaves the
                                    // flag false, but the task field stays set, so no new task
                                    // starts until destroy.
                                    _isLoadedPreview = true;
                                }
                            }
                        };
                        _taskPreview.executeOnExecutor(Executors.getMultipleExecutor());
                    }
                }
            }
        }

        // Runs on every call, even when the preview work above was skipped.
        if (_currentPage.getReaderSettings().getDocumentType() == Constants.AVEDocumentType.AVEDocumentTypePdf)
        {
            _backGroundThumbView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * The first path decides the format: only a .jpg or .png first entry is loaded. A missing or
     * zero preview resolution uses the concatenation without a resolution. On OutOfMemoryError the
     * bitmap cache is cleared and null is returned.
     */
    public Bitmap getPreviewBitmap()
    {
        Bitmap previewBitmap = null;
        try
        {
            if (_currentPage.getPreviewFilePath() != null)
            {
                List<String> thumbnails = SpreadHelper.splitString(_currentPage.getPreviewFilePath());
                if (thumbnails.get(0).endsWith(".jpg") || thumbnails.get(0).endsWith(".png"))
                {
                    if (_currentPage.getReaderSettings().getPreviewsResolution() == null
                            || _currentPage.getReaderSettings().getPreviewsResolution().x == 0
                            || _currentPage.getReaderSettings().getPreviewsResolution().y == 0)
                    {
                        previewBitmap = SpreadHelper.concatBitmaps(thumbnails, _previewSize);
                    }
                    else
                    {
                        previewBitmap = SpreadHelper.concatBitmaps(thumbnails, _previewSize, _currentPage.getReaderSettings()
                                .getPreviewsResolution());
                    }
                }
            }
        }
        catch (OutOfMemoryError e)
        {
            BitmapCache.getInstance(getContext()).clear();
        }
        return previewBitmap;
    }

    /**
     * Returns null when the page has no thumbnail path.
     */
    public Bitmap getThumbnailBitmap()
    {
        Bitmap thumbnailBitmap = null;
        if (_currentPage.getThumbnailFilePath() != null)
        {
            List<String> thumbnails = SpreadHelper.splitString(_currentPage.getThumbnailFilePath());
            thumbnailBitmap = SpreadHelper.concatBitmaps(thumbnails, _previewSize);
        }
        return thumbnailBitmap;
    }

    public HashMap<String, LayoutElement<?>> getChildrenCollection()
    {
        return _childrenCollection;
    }

    /*** Spread ***/

    public boolean changePage(boolean forward, AnimationMultiple.AnimationMultipleListener listener)
    {
        boolean pageChanged = false;

        if (_currentPage.getReaderSettings().getDocumentType() == Constants.AVEDocumentType.AVEDocumentTypePdf
                && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
                && _currentPage instanceof Spread
                && _currentPage.getReaderSettings().getPageDisplay() != Constants.PageDisplay.PageDisplayFit)
        {

            Spread spread = (Spread) _currentPage;
            int pageIndexInSpread = getCurrentPageIndexInSpread();

            _currentPageIndex = 0;

            if (forward)
            {
                // In a two-page spread, forward from page 0 gives min(1, 1) = 1; forward from page
                // 1 stays at 1.
                _currentPageIndex = Math.min(pageIndexInSpread + 1, spread.getPages().size() - 1);
            }
            else
            {
                _currentPageIndex = Math.max(pageIndexInSpread - 1, 0);
            }

            if (_currentPageIndex != pageIndexInSpread)
            {
                EventWellLayout.getInstance(getContext()).desactivate();

                Constants.Rect targetedRect = getRelativePageBoundsInSpread(_currentPageIndex);

                stopPDFTile();
                getAnimationsManager().startAnimationMoveToRect(targetedRect, 1.0d);

                AnimationMultiple.AnimationMultipleListener animationMutlipleListener = new AnimationMultiple.AnimationMultipleListener()
                {
                    @Override
                    public void onAnimationMultipleStopped(Object sender)
                    {
                    }

                    @Override
                    public void onAnimationMultipleStarted(Object sender)
                    {
                    }

                    @Override
                    public void onAnimationMultipleEnded(Object sender)
                    {
                        getAnimationsManager().setAnimationMultipleListener(null);

                        EventWellLayout.getInstance(getContext()).activate();
                    }

                    @Override
                    public void onAnimationMultipleChanged(Object sender, float[] values)
                    {

                    }
                };

                getAnimationsManager().setAnimationMultipleListener(animationMutlipleListener);

                pageChanged = true;

                notifyPageIndexChangeListener(_currentPageIndex);
            }
        }

        return pageChanged;
    }

    /**
     * Animates to a given page of a PDF spread in portrait, optionally without animation through
     * the extra argument. The caller's listener hears the end. For PDF spreads in landscape, only
     * the index is recorded when it is in range.
     */
    public boolean goToPage(int pageIndex, final AnimationMultiple.AnimationMultipleListener listener, boolean animation)
    {
        boolean pageChanged = false;

        if (_currentPage.getReaderSettings().getDocumentType() == Constants.AVEDocumentType.AVEDocumentTypePdf
                && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
        {

            if (_currentPage instanceof Spread
                    && _currentPage.getReaderSettings().getPageDisplay() != Constants.PageDisplay.PageDisplayFit)
            {

                Spread spread = (Spread) _currentPage;

                _currentPageIndex = pageIndex;

                if (spread.getPages().size() > _currentPageIndex)
                {

                    EventWellLayout.getInstance(getContext()).desactivate();

                    Constants.Rect targetedRect = getRelativePageBoundsInSpread(_currentPageIndex);

                    stopPDFTile();

                    AnimationMultiple.AnimationMultipleListener animationMutlipleListener = new AnimationMultiple.AnimationMultipleListener()
                    {
                        @Override
                        public void onAnimationMultipleStopped(Object sender)
                        {
                        }

                        @Override
                        public void onAnimationMultipleStarted(Object sender)
                        {
                        }

                        @Override
                        public void onAnimationMultipleEnded(Object sender)
                        {
                            getAnimationsManager().setAnimationMultipleListener(null);

                            EventWellLayout.getInstance(getContext()).activate();

                            if (listener != null)
                            {
                                listener.onAnimationMultipleEnded(sender);
                            }
                        }

                        @Override
                        public void onAnimationMultipleChanged(Object sender, float[] values)
                        {

                        }
                    };

                    getAnimationsManager().setAnimationMultipleListener(animationMutlipleListener);

                    if (animation)
                    {
                        getAnimationsManager().startAnimationMoveToRect(targetedRect, 1.0d);
                    }
                    else
                    {
                        // The extra argument 1 is passed instead of the default animation, for the
                        // non-animated jump.
                        getAnimationsManager().startAnimationMoveToRect(targetedRect, 1.0d, 1);
                    }

                    pageChanged = true;

                    notifyPageIndexChangeListener(_currentPageIndex);
                }
            }
        }
        else if (_currentPage.getReaderSettings().getDocumentType() == Constants.AVEDocumentType.AVEDocumentTypePdf
                && _currentPage instanceof Spread)
        {
            Spread currentSpread = (Spread) _currentPage;
            if (currentSpread.getPages().size() > pageIndex)
            {
                _currentPageIndex = pageIndex;
            }
        }

        return pageChanged;
    }

    /**
     * Runs on BackgroundLoadThread and needs _optimisationBackground to be set.
     */
    protected void loadBackground()
    {
        _forceLoadBackground = false;
        _optimisationBackground.initBounds();
        _optimisationBackground.preload();
        _optimisationBackground.preloadTiles();
    }

    /**
     * Removing before adding keeps the view attached only once and places it above the existing
     * children.
     */
    protected void addBackground()
    {
        removeView(_optimisationBackground);
        addView(_optimisationBackground);
        _optimisationBackground.invalidate();
        _loadedBackground = true;
    }

    /**
     * Forwards the activity pause to every element while holding the list lock.
     */
    public void onPause()
    {
        synchronized (_layoutElements)
        {
            for (LayoutElement<?> layoutElement : _layoutElements)
            {
                layoutElement.onActivityPause();
            }
        }
    }

    public void onResume()
    {
        // A container hidden with GONE is shown again when the activity resumes.
        if (getVisibility() == View.GONE)
        {
            setVisibility(View.VISIBLE);
        }

        synchronized (_layoutElements)
        {
            for (LayoutElement<?> layoutElement : _layoutElements)
            {
                layoutElement.onActivityResume();
            }
        }
    }

    /**
     * Only the most recent zone is kept.
     */
    public void setDebugReadingMotion(Constants.Rect rz)
    {
        _debugZone.clear();
        _debugZone.add(rz);
    }

    /**
     * Relative zones, in the range 0 to 1, are scaled by the original page size and zoom, then
     * shifted by the scaled padding. An x of 0.25 with width 800 at scale 2 gives 400, plus 50 * 2
     * = 500. Any fillColor above -1, including 0, is filled first; colours with an alpha of 128 or
     * more are negative ints and get only the outline.
     */
    private void drawZone(Canvas canvas, Constants.Rect zone, int color, int fillColor)
    {
        Constants.Rect zoneWithScale = (Constants.Rect) zone.clone();
        if (zoneWithScale.isRelative())
        {
            Constants.Size pageOriginalSize = getOriginalSize();
            zoneWithScale.origin.x *= pageOriginalSize.width * _scale;
            zoneWithScale.origin.y *= pageOriginalSize.height * _scale;
            zoneWithScale.size.width *= pageOriginalSize.width * _scale;
            zoneWithScale.size.height *= pageOriginalSize.height * _scale;

            zoneWithScale.origin.x += getPageHorizontalPadding() * _scale;
            zoneWithScale.origin.y += getPageVerticalPadding() * _scale;
        }
        if (fillColor > -1)
        {
            _paintDebug.setColor(fillColor);
            _paintDebug.setStyle(Paint.Style.FILL);
            canvas.drawRect((float) zoneWithScale.origin.x, (float) (zoneWithScale.origin.y),
                    (float) (zoneWithScale.origin.x + zoneWithScale.size.width),
                    (float) (zoneWithScale.origin.y + zoneWithScale.size.height), _paintDebug);
        }

        _paintDebug.setColor(color);
        _paintDebug.setStyle(Paint.Style.STROKE);
        canvas.drawRect((float) zoneWithScale.origin.x, (float) (zoneWithScale.origin.y),
                (float) (zoneWithScale.origin.x + zoneWithScale.size.width),
                (float) (zoneWithScale.origin.y + zoneWithScale.size.height), _paintDebug);
    }

    /**
     * The mask is detached only when it is currently added.
     */
    public void removeMask()
    {
        if (_readingMotionMask.getDisplayStateType() == DisplayStateType.ADDED)
        {
            _readingMotionMask.removeFromParentView();
        }

    }

    /**
     * Called while the pager scrolls: lowers mask quality and switches PDF elements to fast
     * rendering.
     */
    public void disableQuality()
    {
        disableQualityMask();
        enablePDFFastRender(true);

    }

    public void enableQuality()
    {
        enableQualityMask();
        enablePDFFastRender(false);
    }

    public void enableQualityMask()
    {
        if (_readingMotionMask.getDisplayStateType() == DisplayStateType.ADDED)
        {

        }
    }

    public void disableQualityMask()
    {
        if (_readingMotionMask.getDisplayStateType() == DisplayStateType.ADDED)
        {
            _readingMotionMask.disableQuality();
        }
    }

    /**
     * Re-runs the whole bounds computation with the current parent rect.
     */
    public void reinitBounds()
    {
        initBounds(_parentBounds);
    }

    /**
     * Init bounds process should always be the same. No asynchronous call should be made here.
     *
     * @param parentBounds
     */
    public void initBounds(Constants.Rect parentBounds)
    {
        // A parent with zero width or height skips the computation, but marker setup still runs.
        if (parentBounds.size.width > 0.0d && parentBounds.size.height > 0.0d)
        {
            _parentBounds = parentBounds;
            getParentBoundsInScreenUpdate();

            /** Layout Bounds */
            _bounds.origin.x = 0;
            _bounds.origin.y = 0;

            _bounds.size.width = _parentBounds.size.width;
            _bounds.size.height = _parentBounds.size.height;

            _scale = 1.0d;
            _isOriginalSize = true;

            // The origin is reset to 0,0 and the size to the parent's, then computePadding derives
            // the real size, padding and limits from the display mode.
            if (_bounds.size.width != 0 && _currentPage != null)
            {
                // Compute padding and bounds
                computePadding();
            }

            int pageContentMode = _currentPage.getPageContentMode();

            // Except in page content mode 1, a page entered from the right starts scrolled to its
            // end. A scroll limit 2160 wide in a parent 1080 wide gives origin x -1080.
            if (pageContentMode != 1 && _snapArticleDirection.equals(SnapDirectionType.RIGHT))
            {
                _bounds.origin.x = -(_scrollLimit.size.width - _parentBounds.size.width);
            }

            // A sub-layout page with scroll direction value 3 also starts at its right end,
            // measured with the bounds width.
            if (_currentPage != null && _currentPage instanceof LESubLayoutPageDescription
                    && ((LESubLayoutPageDescription) _currentPage).getScrollDirection() == 3)
            {
                _bounds.origin.x = -(_bounds.size.width - _parentBounds.size.width);
            }

            updateBounds();

            // Elements recompute their bounds after the container geometry is final.
            for (LayoutElement<?> layoutElement : _layoutElements)
            {
                layoutElement.initBounds();
            }

            _isInitializedBounds = true;
        }
        onBoundsInitialized();
    }

    protected void onBoundsInitialized()
    {
        initMarkerChannels();
    }

    /**
     * Markers are set up only when the parent has a width and the page is Loaded. The parent must
     * be a LayoutPagerPage.
     */
    protected void initMarkerChannels()
    {
        if (_parentBounds.size.width > 0.0d && _stateType == ILayoutPager.ComponentStateType.Loaded)
        {
            // Only init marker when it is on screen
            ((LayoutPagerPage) getParent()).initMarkerChannels();
        }
    }

    /**
     * This method is called to initialise the view in the layout container and calculate all the padding depending on
     * the scenario
     */
    protected void computePadding()
    {
        // Works out the display mode. The settings choose it first; a default becomes Fill for
        // non-PDF documents and SmartFitCenter for PDF. Page content modes 0, 1 and 2 then force
        // Fill, FillWithoutScroll and Fit. With a best layout, the parent is first reduced to the
        // best layout fitted inside it, and the mode is computed inside that rect.
        Constants.Rect container;
        // Init
        _pageDisplayMode = Constants.PageDisplay.PageDisplayDefault;
        // Paddings start at zero because the fit routines add to them instead of assigning.
        _pageVerticalPadding = 0.0d;
        _pageHorizontalPadding = 0.0d;

        _pageDisplayMode = _currentPage.getReaderSettings().getPageDisplay();

        if ((_pageDisplayMode == null || _pageDisplayMode == Constants.PageDisplay.PageDisplayDefault)
                && _currentPage.getReaderSettings().getDocumentType() != Constants.AVEDocumentType.AVEDocumentTypePdf)
        {
            _pageDisplayMode = Constants.PageDisplay.PageDisplayFill;
        }
        else if (_pageDisplayMode == null || _pageDisplayMode == Constants.PageDisplay.PageDisplayDefault)
        {
            _pageDisplayMode = Constants.PageDisplay.PageDisplaySmartFitCenter;
        }

        // Override from page metadata
        int pageContentMode = _currentPage.getPageContentMode();
        if (pageContentMode == 0)
        {
            _pageDisplayMode = Constants.PageDisplay.PageDisplayFill;
        }
        else if (pageContentMode == 1)
        {
            _pageDisplayMode = Constants.PageDisplay.PageDisplayFillWithoutScroll;
        }
        else if (pageContentMode == 2)
        {
            _pageDisplayMode = Constants.PageDisplay.PageDisplayFit;
        }

        container = _bounds;

        // **Layout Parameters**/
        _isFited = false;
        _isFilled = false;
        _isFillSmaller = false;
        _enableHorizontalPaddingDraw = false;
        _enableVerticalPaddingDraw = false;
        _disableFillPadding = false;

        if (_currentPage.getReaderSettings().isFitInBestLayout())
        {
            LayoutDescription layouts = _currentPage.getBestLayout(getContext());
            // A best layout with a zero side is ignored and the whole parent is used.
            if (layouts != null && layouts.getSize().width != 0 && layouts.getSize().height != 0)
            {
                _isFited = true;
                // Compute Fit on best layout size
                container = computePaddingDisplayFit(new Constants.Rect(0, 0, layouts.getSize().width,
                        layouts.getSize().height), _parentBounds);

                // The page container sits at the bar sizes just computed. The copy at scale 1 is
                // what setScaleFactor scales from.
                _pageContainer = new Constants.Rect(container);

                _pageContainer.origin.x = _bestLayoutHorizontalPadding;
                _pageContainer.origin.y = _bestLayoutVerticalPadding;

                _initalPageContainer = new Constants.Rect(_pageContainer);
            }
        }

        _spreadCanSnap = false;
        _enableCache = false;
        switch (_pageDisplayMode)

        {
        case PageDisplayFill:

            computePaddingDisplayFill(new Constants.Rect(0, 0, _currentPage.getSize().width, _currentPage.getSize().height),
                    container, true);

            break;

        case PageDisplayFit:

            computePaddingDisplayFit(new Constants.Rect(0, 0, _currentPage.getSize().width, _currentPage.getSize().height),
                    container);

            break;

        case PageDisplaySmartFit:

            /** Content is left aligned */
            computePaddingSmartFit(container, false);

            break;

        case PageDisplaySmartFitCenter:

            /** Content is centered horizontally */
            computePaddingSmartFit(container, true);

            break;

        case PageDisplaySmartFill:

            computePaddingSmartFill(container);

            break;

        case PageDisplayFillWithoutScroll:

            computePaddingDisplayFill(new Constants.Rect(0, 0, _currentPage.getSize().width, _currentPage.getSize().height),
                    container, false);

            break;

        default:

            computePaddingSmartFit(container, true);

            break;
        }

        // Padding is applied before the content size is read, so both use the new bounds.
        applyPadding();

        _contentWidth = getContentWidth();
        _contentHeight = getContentHeight();
    }

    public Constants.Rect getPageContainer()
    {
        return _pageContainer;
    }

    public void setPageContainer(Constants.Rect _pageContainer)
    {
        this._pageContainer = _pageContainer;
    }

    /**
     * Turns the scaled page padding into view padding. Left is the rounded scaled horizontal
     * padding, and right is whatever width remains after the scaled page. With bounds width 1200,
     * page width 1000, fit scale 0.8, scale 1 and padding 200, left is 200 and right is 1200 - 800
     * - 200 = 200.
     */
    public void applyPadding()
    {
        if (_currentPage != null)
        {
            double page_horizontal_padding_scaled = _pageHorizontalPadding * _scale;
            int left = (int) (Math.round(page_horizontal_padding_scaled));

            double right = ((double) Math.round(_bounds.size.width))
                    - ((double) Math.round(_currentPage.getSize().width * _screenFitScale * _scale)) - left;

            double page_vertical_padding_scaled = _pageVerticalPadding * _scale;
            int top = (int) (Math.round(page_vertical_padding_scaled));
            double bottom = ((double) Math.round(_bounds.size.height))
                    - ((double) Math.round(_currentPage.getSize().height * _screenFitScale * _scale)) - top;

            _cacheLeft = left;
            _cacheRight = (int) Math.round(right);
            setPadding(left, top, (int) Math.round(right), (int) Math.round(bottom));
        }
    }

    /**
     * Chooses between fit and fill from the parent layout's size. Fit is used when the layout has
     * no size and the page ratio is within a factor of two of the screen ratio, or when the layout
     * covers the page. The && binds tighter than the ||. With a known layout height, a landscape
     * layout fits the bounds height; otherwise it fits the width and pads vertically.
     */
    private void computePaddingSmartFill(Constants.Rect container)
    {
        double pageWidth = _currentPage.getSize().width;
        double pageHeight = _currentPage.getSize().height;

        double screenRatio = container.size.width * 1d / container.size.height;
        double pageRatio = 1d * pageWidth / pageHeight;

        LayoutDescription l = _currentPage.getParentLayout().getLayoutDescription();
        double layoutWidth = l.getSize().width;
        double layoutHeight = l.getSize().height;

        double newPageWidth = 0;
        double newPageHeight = 0;

        if ((layoutWidth == 0 || layoutHeight == 0) && (pageRatio < 2 * screenRatio && pageRatio > screenRatio / 2)
                || (layoutWidth >= pageWidth && layoutHeight >= pageHeight))
        {
            computePaddingDisplayFit(
                    new Constants.Rect(0, 0, _currentPage.getSize().width, _currentPage.getSize().height), container);
        }
        else if (layoutHeight > 0)
        {
            if (layoutHeight < layoutWidth)
            {
                // The layout height fills the bounds height. Bounds height 800 and layout height
                // 600 give 1.333; page width 900 becomes 1200, so a 1000 wide parent gives padding
                // -100.
                _screenFitScale = (_bounds.size.height * 1.0d) / layoutHeight;

                newPageWidth = _screenFitScale * pageWidth;
                newPageHeight = _screenFitScale * pageHeight;
                _previewSize = new PreviewConstraint(PreviewConstraint.PREVIEW_CONSTRAINT_WIDTH, (int) newPageWidth, false);

                _pageVerticalPadding = 0;

                _pageHorizontalPadding = ((_parentBounds.size.width) - newPageWidth) / 2;
                double newGlobalPageWidth = newPageWidth + 2 * _pageHorizontalPadding;

                _bounds.size.height = newPageHeight;
                _bounds.size.width = newGlobalPageWidth;
            }
            else
            {
                _screenFitScale = (_bounds.size.width * 1d) / layoutWidth;

                newPageWidth = _screenFitScale * pageWidth;
                newPageHeight = _screenFitScale * pageHeight;
                _previewSize = new PreviewConstraint(PreviewConstraint.PREVIEW_CONSTRAINT_WIDTH, (int) newPageWidth, false);

                double newTheoricalLayoutHeight = layoutHeight * _screenFitScale;

                // Vertical padding is the full gap between the bounds height and the scaled layout
                // height, and it is added on both sides of the bounds height below.
                _pageVerticalPadding = _bounds.size.height - newTheoricalLayoutHeight;
                _pageHorizontalPadding = 0;

                double newGlobalPageWidth = newPageWidth + 2 * _pageHorizontalPadding;
                double newGlobalPageHeight = newPageHeight + 2 * _pageVerticalPadding;

                _bounds.size.height = newGlobalPageHeight;
                _bounds.size.width = newGlobalPageWidth;
            }
        }
        else if (layoutWidth < _bounds.size.width)
        {
            // The scale is the layout width over the bounds width, and the page is drawn at the
            // layout width.
            _screenFitScale = (1d * layoutWidth) / _bounds.size.width;

            newPageWidth = layoutWidth;
            newPageHeight = _screenFitScale * pageHeight;
            _previewSize = new PreviewConstraint(PreviewConstraint.PREVIEW_CONSTRAINT_WIDTH, (int) newPageWidth, false);

            _pageVerticalPadding = 0;

            _pageHorizontalPadding = ((_parentBounds.size.width) - newPageWidth) / 2;
            double newGlobalPageWidth = newPageWidth + 2 * _pageHorizontalPadding;

            _bounds.size.height = newPageHeight;
            _bounds.size.width = newGlobalPageWidth;
        }

        /**
         * - otherwise, fill
         */
        else
        {
            computePaddingDisplayFill(new Constants.Rect(0, 0, _currentPage.getSize().width, _currentPage.getSize().height),
                    _bounds, true);
        }

        // All smart-fill paths end with a scroll limit equal to the final bounds.
        _scrollLimit.origin.x = _bounds.origin.x;
        _scrollLimit.origin.y = _bounds.origin.y;

        _scrollLimit.size.width = _bounds.size.width;
        _scrollLimit.size.height = _bounds.size.height;
    }

    /**
     * Landscape parents, single pages and empty spreads are simply fitted. Portrait spreads fit
     * their height with snapping on, unless the first page is wider than the parent's ratio; then
     * the total width of all pages is fitted to n parent widths. When centering, the first page is
     * centred; otherwise the padding is the whole leftover width.
     */
    private void computePaddingSmartFit(Constants.Rect container, boolean centerHorizontally)
    {
        if (_bounds.size.width != 0)
        {
            if (container.size.width > container.size.height || !(_currentPage instanceof Spread)
                    || ((Spread) _currentPage).getPages().size() <= 0)
            {
                computePaddingDisplayFit(new Constants.Rect(0, 0, _currentPage.getSize().width, _currentPage.getSize()
                        .height), container);
            }
            else
            {
                _spreadCanSnap = true;

                _bounds.origin.x = 0;
                _bounds.origin.y = 0;

                Constants.Size firstPageSize = ((Spread) _currentPage).getPages().get(0).getSize();
                double firstPageWidth = firstPageSize.width;
                double firstPageHeight = ((Spread) _currentPage).getSize().height;

                // Compare the ratio
                if (firstPageSize.width / firstPageSize.height > _parentBounds.size.width
                        / _parentBounds.size.height)
                {
                    _enableCache = false;

                    double newPageWidth = 0;
                    for (Page p : ((Spread) _currentPage).getPages())
                    {

                        newPageWidth += p.getSize().width;
                    }

                    // With two 600 wide pages and a 1000 wide parent, the scale is 2000 / 1200 =
                    // 1.667, so each page spans one parent width.
                    _screenFitScale = _parentBounds.size.width * ((Spread) _currentPage).getPages().size() / newPageWidth;
                    _previewSize = new PreviewConstraint(PreviewConstraint.PREVIEW_CONSTRAINT_WIDTH,
                            (int) (_screenFitScale * newPageWidth), false);
                    double newPageHeight = _screenFitScale * firstPageHeight;

                    _pageVerticalPadding = (_bounds.size.height - newPageHeight) / 2;
                    _pageHorizontalPadding = 0;

                    _bounds.size.height = _parentBounds.size.height;
                    _bounds.size.width = _screenFitScale * newPageWidth;
                }

                else
                {
                    if (centerHorizontally)
                    {
                        /**
                         * Spread centered horizontally
                         */
                        _enableCache = true;

                        // Centered example: a 1000 by 1600 parent and an 800 high first page 600
                        // wide give scale 2 and a first page 1200 wide. The padding is -100, and a
                        // spread 1200 wide gives a total of 2400 - 200 = 2200.
                        double newPageHeight = _bounds.size.height;
                        _previewSize = new PreviewConstraint(PreviewConstraint.PREVIEW_CONSTRAINT_HEIGHT, (int) newPageHeight,
                                false);
                        _screenFitScale = newPageHeight / firstPageHeight;

                        double newFirstPageWidth = _screenFitScale * firstPageWidth;

                        _pageVerticalPadding = 0;
                        _pageHorizontalPadding = (_parentBounds.size.width - newFirstPageWidth) / 2;

                        double newGlobalPageWidth = (_screenFitScale * ((Spread) _currentPage).getSize().width + 2
                                * _pageHorizontalPadding);

                        _bounds.size.height = newPageHeight;
                        _bounds.size.width = newGlobalPageWidth;
                    }
                    else
                    {
                        double newPageHeight = _bounds.size.height;
                        _previewSize = new PreviewConstraint(PreviewConstraint.PREVIEW_CONSTRAINT_HEIGHT, (int) newPageHeight,
                                false);
                        _screenFitScale = newPageHeight / firstPageHeight;

                        double newFirstPageWidth = _screenFitScale * firstPageWidth;

                        _pageVerticalPadding = 0;
                        _pageHorizontalPadding = _parentBounds.size.width - newFirstPageWidth;

                        double newGlobalPageWidth = (_screenFitScale * ((Spread) _currentPage).getSize().width + 2
                                * _pageHorizontalPadding);

                        _bounds.size.height = newPageHeight;
                        _bounds.size.width = newGlobalPageWidth;
                    }
                }
            }

            _scrollLimit.origin.x = _bounds.origin.x;
            _scrollLimit.origin.y = _bounds.origin.y;

            _scrollLimit.size.width = _bounds.size.width;
            _scrollLimit.size.height = _bounds.size.height;
        }
    }

    public boolean isEnableVerticalPaddingDraw()
    {
        return _enableVerticalPaddingDraw;
    }

    public boolean isEnableHorizontalPaddingDraw()
    {
        return _enableHorizontalPaddingDraw;
    }

    /**
     * Scales the page so it covers the container, fitting the height when the container is not
     * wider in ratio and the width otherwise. Equal ratios take the width path only when
     * horizontal bars are drawn. Best-layout bars then add scroll padding, the alignment value
     * places the overflow, and the scroll limit is set to match.
     */
    protected void computePaddingDisplayFill(Constants.Rect pageBounds, Constants.Rect containerBounds, boolean withScroll)
    {
        if (containerBounds.size.width != 0)
        {
            double paddingV = 0;
            double paddingH = 0;

            _verticalScrollPadding = 0;
            _horizontalScrollPadding = 0;

            boolean isHightest = false;

            double pageWidth = pageBounds.size.width;
            double pageHeight = pageBounds.size.height;

            double containerWidth = containerBounds.size.width;
            double containerHeight = containerBounds.size.height;

            // Without a best layout, earlier paddings are cleared. With one, the padding from the
            // best-layout fit is kept.
            if (!_currentPage.getReaderSettings().isFitInBestLayout())
            {
                _pageVerticalPadding = 0;
                _pageHorizontalPadding = 0;
            }

            // bounds origin
            double newPageHeight;
            double newPageWidth;
            _bounds.origin.x = 0;
            _bounds.origin.y = 0;
            _screenFitScale = 1;

            // A container 1000 by 800 (ratio 1.25) and a page 500 by 800 (ratio 0.625) take the
            // width path, with scale 2 and a page 1600 high that overflows vertically.
            if (!(containerBounds.size.width / containerBounds.size.height > pageWidth / pageHeight)
                    && (containerBounds.size.width / containerBounds.size.height != pageWidth / pageHeight
                    || !_enableHorizontalPaddingDraw))
            {
                /**
                 * fit on height
                 */
                newPageHeight = containerHeight;
                _previewSize = new PreviewConstraint(PreviewConstraint.PREVIEW_CONSTRAINT_HEIGHT, (int) newPageHeight, false);
                _screenFitScale = newPageHeight / pageHeight;

                newPageWidth = _screenFitScale * pageWidth;

                // Only the width changes on this path; the height stays at the container height
                // set by initBounds.
                _bounds.size.width = newPageWidth;
                _scrollLimit.size.height = Math.round(_bounds.size.height);
                _scrollLimit.size.width = Math.round(containerWidth);
            }
            else
            {
                /**
                 * fit on width
                 */
                newPageWidth = containerWidth;
                isHightest = true;
                _previewSize = new PreviewConstraint(PreviewConstraint.PREVIEW_CONSTRAINT_WIDTH, (int) newPageWidth, false);
                _screenFitScale = newPageWidth / pageWidth;

                newPageHeight = _screenFitScale * pageHeight;

                _bounds.size.height = newPageHeight;
                _scrollLimit.size.height = Math.round(containerHeight);
                _scrollLimit.size.width = Math.round(_bounds.size.width);
            }

            // With equal ratios, one side is set exactly to the parent's, so rounding in the scale
            // cannot leave a sliver.
            if (containerBounds.size.width / containerBounds.size.height == pageWidth / pageHeight)
            {
                if (!_enableHorizontalPaddingDraw && !isHightest)
                {
                    _bounds.size.height = _parentBounds.size.height;
                }
                else
                {
                    _bounds.size.width = _parentBounds.size.width;
                }
            }

            _isFilled = true;

            // The page height grows by the bar. If it now exceeds the parent, the bar becomes
            // scroll padding. Otherwise the page is in fill-smaller mode: with a bar of 100 and a
            // height of 700 + 100 = 800 in a 900 parent, the fill padding is -50 and the padding
            // is 50.
            if (_enableVerticalPaddingDraw && (containerBounds.size.width / containerBounds.size.height > pageWidth
                    / pageHeight))
            {
                newPageHeight += _bestLayoutVerticalPadding;
                if (newPageHeight > _parentBounds.size.height)
                {
                    _verticalScrollPadding = _bestLayoutVerticalPadding;
                    paddingV = _verticalScrollPadding / 2;
                }
                else
                {
                    _isFillSmaller = true;
                    _pageVerticalFillPadding = (newPageHeight - _parentBounds.size.height) / 2;
                    paddingV = _bestLayoutVerticalPadding + _pageVerticalFillPadding;
                    _verticalScrollPadding = paddingV;
                    _initVerticalScrollPadding = _verticalScrollPadding;
                }

                _bounds.size.height += _verticalScrollPadding;

                // Without scrolling, the limit allows exactly the padded height and no more.
                if (!withScroll)
                {
                    _scrollLimit.size.height = 2 * _verticalScrollPadding + containerHeight;
                }
            }
            else if (_enableHorizontalPaddingDraw
                    && (containerBounds.size.width / containerBounds.size.height < pageWidth / pageHeight))
            {
                newPageWidth += _bestLayoutHorizontalPadding;
                if (newPageWidth > _parentBounds.size.width)
                {
                    _horizontalScrollPadding = _bestLayoutHorizontalPadding;
                    paddingH = _horizontalScrollPadding / 2;
                }
                else
                {
                    _isFillSmaller = true;
                    _pageHorizontalFillPadding = (newPageWidth - _parentBounds.size.width) / 2;
                    paddingH = _bestLayoutHorizontalPadding + _pageHorizontalFillPadding;
                    _horizontalScrollPadding = paddingH;
                    _initHorizontalScrollPadding = _horizontalScrollPadding;
                }

                _bounds.size.width += _horizontalScrollPadding;

                if (!withScroll)
                {
                    _scrollLimit.size.width = 2 * _horizontalScrollPadding + containerWidth;
                }
            }
            else if (_enableVerticalPaddingDraw || _enableHorizontalPaddingDraw)
            {
                /**
                 * The best layout padding has been computed and the layout fits the parent bounds, so padding is
                 * disabled.
                 */
                _disableFillPadding = true;
            }

            // left top
            int pageAlignement = _currentPage.getAlignmentPosition();

            // Alignment values 1 to 8 move x, y or both by half or all of the overflow, then add
            // the padding; 0 and other values leave the origin at 0,0. Value 4 with a page 1600
            // wide in a container 1000 wide gives x = -300.
            switch (pageAlignement)
            {
            case 1:
                _bounds.origin.x = -(newPageWidth - containerWidth) / 2 + paddingH;
                break;
            case 2:
                _bounds.origin.x = -(newPageWidth - containerWidth) + paddingH;
                break;
            case 3:
                _bounds.origin.y = -(newPageHeight - containerHeight) / 2 + paddingV;
                break;
            case 4:
                _bounds.origin.x = -(newPageWidth - containerWidth) / 2 + paddingH;
                _bounds.origin.y = -(newPageHeight - containerHeight) / 2 + paddingV;
                break;
            case 5:
                _bounds.origin.x = -(newPageWidth - containerWidth) + paddingH;
                _bounds.origin.y = -(newPageHeight - containerHeight) / 2 + paddingV;
                break;
            case 6:
                _bounds.origin.y = -(newPageHeight - containerHeight) + paddingV;
                break;
            case 7:
                _bounds.origin.x = -(newPageWidth - containerWidth) / 2 + paddingH;
                _bounds.origin.y = -(newPageHeight - containerHeight) + paddingV;
                break;
            case 8:
                _bounds.origin.x = -(newPageWidth - containerWidth) + paddingH;
                _bounds.origin.y = -(newPageHeight - containerHeight) + paddingV;
                break;

            default:
                break;
            }

            _scrollLimit.origin.x = Math.round(_bounds.origin.x);
            _scrollLimit.origin.y = Math.round(_bounds.origin.y);

            // Scrolling modes measure the limit from 0,0 and widen it by the scroll padding.
            if (withScroll)
            {
                _scrollLimit.origin.x = 0;
                _scrollLimit.origin.y = 0;

                _scrollLimit.size.width = Math.round(_bounds.size.width + _horizontalScrollPadding);
                _scrollLimit.size.height = Math.round(_bounds.size.height + _verticalScrollPadding);
            }
        }
    }

    /**
     * Computes the fit scale and padding of the page inside the container and returns the fitted page size.
     */
    protected Constants.Rect computePaddingDisplayFit(Constants.Rect pageBounds, Constants.Rect containerBounds)
    {
        // Fits the whole page inside the container and adds the leftover space on one axis to the
        // padding. A container 1000 by 800 and a page 600 by 800 give scale 1 and 200 of
        // horizontal padding. _isFited makes only the first fit after a best-layout request record
        // the bars, then it is reset. Returns the fitted size at origin 0, or the container
        // unchanged when bounds have no width.
        if (_bounds.size.width != 0)
        {
            Constants.Rect result = new Constants.Rect();

            double pageWidth = pageBounds.size.width;
            double pageHeight = pageBounds.size.height;

            double containerWidth = containerBounds.size.width;
            double containerHeight = containerBounds.size.height;

            _screenFitScale = 1;
            if (containerWidth / containerHeight > pageWidth / pageHeight)
            {
                double newPageHeight = containerHeight;
                _previewSize = new PreviewConstraint(PreviewConstraint.PREVIEW_CONSTRAINT_HEIGHT, (int) newPageHeight, false);

                _screenFitScale = newPageHeight / pageHeight;

                double newPageWidth = _screenFitScale * pageWidth;

                _pageHorizontalPadding += (containerWidth - newPageWidth) / 2;

                if (_isFited)
                {
                    _enableHorizontalPaddingDraw = true;
                    _bestLayoutHorizontalPadding = _pageHorizontalPadding;
                    _initBestLayoutHorizontalPadding = _bestLayoutHorizontalPadding;
                }

                result.size.height = newPageHeight;
                result.size.width = newPageWidth;
            }
            else
            {
                double newPageWidth = containerWidth;
                _previewSize = new PreviewConstraint(PreviewConstraint.PREVIEW_CONSTRAINT_WIDTH, (int) newPageWidth, false);

                _screenFitScale = newPageWidth / pageWidth;

                double newPageHeight = _screenFitScale * pageHeight;

                _pageVerticalPadding += (containerHeight - newPageHeight) / 2;

                if (_isFited)
                {
                    _enableVerticalPaddingDraw = true;
                    _bestLayoutVerticalPadding = _pageVerticalPadding;
                    _initBestLayoutVerticalPadding = _pageVerticalPadding;

                }

                result.size.height = newPageHeight;
                result.size.width = newPageWidth;
            }

            _scrollLimit.origin.x = 0;
            _scrollLimit.origin.y = 0;

            // The scroll limit covers the bounds at 0,0, so a fitted page cannot scroll at scale
            // 1.
            _scrollLimit.size.width = Math.round(_bounds.size.width);
            _scrollLimit.size.height = Math.round(_bounds.size.height);

            _isFited = false;
            containerBounds = result;
        }

        return containerBounds;
    }

    /**
     * Adding 0.5 before the int cast rounds positive values but truncates toward zero, so an
     * origin of -10.7 becomes -10. The layout params are changed in place.
     */
    public void updateBounds()
    {
        int x = (int) (_bounds.origin.x + 0.5);
        int y = (int) (_bounds.origin.y + 0.5);
        int width = (int) (_bounds.size.width + 0.5);
        int height = (int) (_bounds.size.height + 0.5);

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();

        layoutParams.width = width;
        layoutParams.height = height;

        layoutParams.setMargins(x, y, 0, 0);

        // The visible rect is where the parent's window falls within the content. With origin -300
        // and left padding 100 it starts at 200; a positive origin gives 0.
        _visibleRect.origin.x = Math.max(0, -_bounds.origin.x - getPaddingLeft());
        _visibleRect.origin.y = Math.max(0, -_bounds.origin.y - getPaddingTop());

        _visibleRect.size.width = Math.min(_parentBounds.size.width, getBoundsWithoutPadding().size.width);
        _visibleRect.size.height = Math.min(_parentBounds.size.height, getBoundsWithoutPadding().size.height);

        final int layoutElementsSize = _layoutElements.size();
        for (int i = 0; i < layoutElementsSize; i++)
        {
            LayoutElement<?> layoutElement = _layoutElements.get(i);
            layoutElement.onParentVisibleRectChange(_visibleRect, _parentBounds);
        }

        // Padding and layout requests must happen on the main thread, so other threads post them.
        if (Looper.myLooper() == Looper.getMainLooper())
        {
            applyPadding();
            requestLayout();
        }
        else
        {
            _safeHandler.post(requestLayoutRunnable);
        }
        onBoundsUpdated();
    }

    /**
     * Markers are checked only when Loaded. The parent must then be a LayoutPagerPage.
     */
    protected void onBoundsUpdated()
    {
        if (_stateType == ILayoutPager.ComponentStateType.Loaded)
        {
            ((LayoutPagerPage) getParent()).checkMarkers();
        }
    }

    /**
     * After any gesture other than a single tap, a zoomed page looks for a reading motion, unless
     * the navigator is running. End-of-gesture listeners are always notified, with no direction.
     */
    public void endGesture(ITouchEventWell.GestureType gestureType)
    {
        if (!gestureType.equals(ITouchEventWell.GestureType.SingleTapUp) && !ReadingMotionNavigator.getInstance().isRunning())
        {
            if (!_isOriginalSize)
            {
                detectReadingMotion();
            }

        }

        performCatchEndGesture(gestureType, null);
    }

    protected void detectReadingMotion()
    {
        Constants.Rect boundsWithoutPadding = getBoundsWithoutPadding();

        // The view padding goes in a recycled size, so detection allocates nothing on each
        // gesture.
        _paddingForRMRecycle.width = getPaddingLeft();
        _paddingForRMRecycle.height = getPaddingTop();

        _RMDetector.detectReadingMotion(this, boundsWithoutPadding, _parentBounds, _paddingForRMRecycle);
    }

    public void touchUp()
    {
        // A snap starts only when none is running and the spread needs one. Any stale snap is
        // stopped first.
        if (!_animationsManager.animationIsAlreadySnapping() && animationShouldSnap())
        {
            _animationsManager.stopAnimationSnap();
            _animationsManager.startAnimationSnap(0f, 0f, null);
        }
    }

    public void touchUp(ITouchEventWell.GestureType type, ITouchEventWell.GestureDirection direction)
    {

        if (!_animationsManager.animationIsAlreadySnapping() && animationShouldSnap())
        {
            _animationsManager.stopAnimationSnap();
            _animationsManager.startAnimationSnap(0f, 0f, direction);
        }
    }

    /**
     * Snaps only spreads that allow it, with snapping on and no zoom, when the current page start
     * is more than 1 px from the current scroll. A page at 1000 with origin -1000.5 differs by 0.5
     * and does not snap. A page wider than the parent also does not snap while its right edge is
     * still past the parent's.
     */
    public boolean animationShouldSnap()
    {
        boolean needToFling = true;

        if (!(_currentPage instanceof Spread))
        {
            return false;
        }

        int currentPageIndex = getCurrentPageIndexInSpread();
        boolean snapon = (_currentPage.getReaderSettings().isSnapActivated() && _spreadCanSnap && !isScaled() ? true
                : false);

        double pagePosition = (((Spread) _currentPage).getXPositionForPage(currentPageIndex) * _screenFitScale);
        double currentPosition = -getBounds().origin.x;
        boolean needToChangeFix = Math.abs(pagePosition - currentPosition) > 1.0;

        Constants.Rect bounds = getBounds();
        Constants.Rect parentBounds = getParentBounds();
        Page pageModel = getPageModel();
        double screenFitScale = getScreenFitScale();

        if (pagePosition <= -bounds.origin.x)
        {
            Page currentPage = ((Spread) pageModel).getPages().get(currentPageIndex);
            double pageWidth = currentPage.getSize().width * screenFitScale;

            // A page wider than the parent does not snap while its end is still beyond the right edge
            if (pageWidth > parentBounds.size.width
                    && Math.round(bounds.origin.x + pagePosition + pageWidth) >= parentBounds.size.width)
            {
                needToFling = false;
            }
        }

        needToFling = snapon && needToChangeFix && needToFling;

        return needToFling;
    }

    public boolean isScaled()
    {
        return _scale > 1.0d;
    }

    public boolean currentSpreadCanSnap()
    {
        return _spreadCanSnap && _currentPage.getReaderSettings().isSnapActivated();
    }

    public Constants.Rect getRelativeCurrentPageBoundsInSpread()
    {
        return getRelativePageBoundsInSpread(getCurrentPageIndexInSpread());
    }

    /**
     * Returns the page's position and size as fractions of the spread. Two pages 600 wide in a
     * 1200 wide spread give x 0.5 and width 0.5 for index 1. Landscape, non-spread pages or an
     * index outside the spread give the unit rect.
     */
    public Constants.Rect getRelativePageBoundsInSpread(int index)
    {
        Constants.Rect relativeBounds = new Constants.Rect(0, 0, 1, 1);

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
                && _currentPage instanceof Spread)
        {

            Spread spread = (Spread) _currentPage;

            Page targetedPageInSpread = getPageModelInSpread(index);
            int targetedPageIndexInSpread = spread.getPages().indexOf(targetedPageInSpread);

            if (targetedPageIndexInSpread != -1)
            {

                relativeBounds.origin.x = spread.getXPositionForPage(targetedPageIndexInSpread)
                        / _currentPage.getSize().width;

                relativeBounds.size.width = targetedPageInSpread.getSize().width / spread.getSize().width;
                relativeBounds.size.height = targetedPageInSpread.getSize().height / spread.getSize().height;
            }
        }

        return relativeBounds;
    }

    /**
     * Out-of-range indexes and landscape return the whole model.
     */
    public Page getPageModelInSpread(int index)
    {
        Page page = _currentPage;

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
                && _currentPage instanceof Spread)
        {

            Spread spread = (Spread) _currentPage;

            if (index >= 0 && index < spread.getPages().size())
            {
                page = spread.getPages().get(index);
            }
        }

        return page;
    }

    /**
     * Lays the scaled pages side by side from the content's left edge and returns the one
     * containing the parent's centre; if none contains it, 0. With content at -900, pages 1000
     * wide and a centre at 500, page 0 spans -900 to 100 and page 1 spans 100 to 1100, so the
     * result is 1.
     */
    public int getCurrentPageIndexInSpread()
    {
        int index = 0;

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
                && _currentPage instanceof Spread)
        {

            Spread spread = (Spread) _currentPage;
            double pageOffset = getBoundsWithoutPadding().origin.x;
            Constants.Point middle = new Constants.Point(_parentBounds.size.width / 2, _parentBounds.size.height / 2);

            double scale = getScreenFitScale() * getScale();

            int pageIndex = 0;

            for (Page pageInSpread : spread.getPages())
            {

                Constants.Rect pageBounds = new Constants.Rect(pageOffset, _pageVerticalPadding,
                        pageInSpread.getSize().width * scale, pageInSpread.getSize().height * scale);

                if (pageBounds.contains(middle))
                {
                    index = pageIndex;
                }

                pageOffset += pageBounds.size.width;

                pageIndex++;
            }
        }

        return index;
    }

    public void stopPDFTile()
    {
        final int layoutElementsSize = _layoutElements.size();
        for (int i = 0; i < layoutElementsSize; i++)
        {
            LayoutElement<?> layoutElement = _layoutElements.get(i);
            if (layoutElement instanceof LEPDF)
            {
                ((LEPDF) layoutElement).stopTile();
            }
        }
    }

    public void resumePDFTile()
    {
        final int layoutElementsSize = _layoutElements.size();
        for (int i = 0; i < layoutElementsSize; i++)
        {
            LayoutElement<?> layoutElement = _layoutElements.get(i);
            if (layoutElement instanceof LEPDF)
            {
                ((LEPDF) layoutElement).resumeTile();
            }
        }
    }

    public void enablePDFFastRender(boolean activate)
    {
        final int layoutElementsSize = _layoutElements.size();
        for (int i = 0; i < layoutElementsSize; i++)
        {
            LayoutElement<?> layoutElement = _layoutElements.get(i);
            if (layoutElement instanceof AbsLEPDF)
            {
                ((AbsLEPDF) layoutElement).enableFastRender(activate);
            }
        }
    }

    /**
     * For each PDF element, takes the part of the zone that overlaps that page, shifts it into the
     * page's horizontal coordinates, and passes null when there is no overlap. A null zone is
     * passed through unchanged.
     */
    public void preloadPDFTiles(Constants.Rect zone)
    {
        final int layoutElementsSize = _layoutElements.size();
        for (int i = 0; i < layoutElementsSize; i++)
        {
            LayoutElement<?> layoutElement = _layoutElements.get(i);
            if (layoutElement instanceof LEPDF)
            {

                Constants.Rect leZone = zone;
                if (zone != null)
                {

                    leZone = new Constants.Rect(zone);

                    Constants.Rect pageBounds = ((LEPDF) layoutElement).getBounds();
                    pageBounds.intersect(leZone);

                    leZone.origin.x -= pageBounds.origin.x;

                    // An intersection with zero width and height means the page lies outside the
                    // zone.
                    if (leZone.size.width == 0 && leZone.size.height == 0)
                    {
                        leZone = null;
                    }
                }

                ((LEPDF) layoutElement).preloadRect(leZone);
            }
        }
    }

    /**
     * Tests the tap against reading motions using the content rect at the bounds origin and the
     * current view padding.
     */
    public boolean isAvailableReadingMotion(Constants.Point tapPoint)
    {
        boolean isHandledRM = false;
        if (_RMDetector != null)
        {
            Constants.Rect pageRect = new Constants.Rect(_bounds.origin.x, _bounds.origin.y, getContentWidth(),
                    getContentHeight());
            isHandledRM = _RMDetector.detectReadingMotion(this, pageRect, tapPoint,
                    new Constants.Size(getPaddingLeft(), getPaddingTop()));
        }

        return isHandledRM;
    }

    public ReadingMotion getReadingMotion(Constants.Point tapPoint)
    {
        ReadingMotion res = null;
        if (_RMDetector != null)
        {
            Constants.Rect pageRect = new Constants.Rect(_bounds.origin.x, _bounds.origin.y, getContentWidth(),
                    getContentHeight());
            res = _RMDetector.getReadingMotion(this, pageRect, tapPoint,
                    new Constants.Size(getPaddingLeft(), getPaddingTop()));
        }

        return res;
    }

    public void addOnCatchEventWellListener(OnCatchEventWellListener onCatchEventWellListener)
    {
        _onCatchEventWellListeners.add(onCatchEventWellListener);
    }

    /**
     * The container's own listeners are called first, then global listeners through
     * DispatchListenersManager.
     */
    public void performCatchBeginGesture(ITouchEventWell.GestureType gestureType,
                                         ITouchEventWell.GestureDirection directionType, Constants.Point p)
    {
        for (OnCatchEventWellListener onCatchEventWellListener : _onCatchEventWellListeners)
        {
            onCatchEventWellListener.onCatchBeginGesture(LayoutContainer.this, gestureType, directionType, p);
        }

        DispatchListenersManager.getInstance().perform(_onCatchBeginGestureEvent, LayoutContainer.this, gestureType, directionType, p);
    }

    public void performCatchEndGesture(ITouchEventWell.GestureType gestureType,
                                       ITouchEventWell.GestureDirection directionType)
    {
        for (OnCatchEventWellListener onCatchEventWellListener : _onCatchEventWellListeners)
        {
            onCatchEventWellListener.onCatchEndGesture(LayoutContainer.this, gestureType, directionType);
        }

        DispatchListenersManager.getInstance().perform(_onCatchEndGestureEvent, LayoutContainer.this, gestureType, directionType);

        // After flings and scrolls the current page in the spread is recomputed and reported, even
        // when it did not change.
        if (gestureType == ITouchEventWell.GestureType.Fling || gestureType == ITouchEventWell.GestureType.ScrollHorizontal
                || gestureType == ITouchEventWell.GestureType.ScrollVertical)
        {
            _currentPageIndex = getCurrentPageIndexInSpread();
            notifyPageIndexChangeListener(_currentPageIndex);
        }

    }

    public void setOnPageSizeListener(OnPageSizeListener listener)
    {
        _onPageSizeListener = listener;
    }

    public void performPageSizeChanged(boolean isOriginalSize, Constants.Rect bounds)
    {
        if (_onPageSizeListener != null)
        {
            _onPageSizeListener.onPageSizeChanged(isOriginalSize, bounds);
        }
    }

    /**
     * The same listener is registered only once. The list is locked because notifications may run
     * on another thread.
     */
    public void addOnLoadingListener(OnLoadingListener listener)
    {
        synchronized (_onLoadingListener)
        {
            if (!_onLoadingListener.contains(listener))
            {
                _onLoadingListener.add(listener);
            }
        }
    }

    /**
     * Notifies the container's listeners and then global listeners with the same list, cast to the
     * interface's element type.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    protected void performFinishedLECreated(final List<LayoutElement<?>> layoutElements)
    {
        synchronized (_onLoadingListener)
        {
            for (OnLoadingListener listener : _onLoadingListener)
            {
                listener.onFinishedLECreated(this, (List) layoutElements);
            }
        }

        DispatchListenersManager.getInstance().perform(new DispatchEvent<OnLoadingListener>(OnLoadingListener.class) {

            @Override
            public void dispatch(OnLoadingListener listener)
            {
                listener.onFinishedLECreated(LayoutContainer.this, (List) layoutElements);
            }
        });
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    protected void performFinishedLELoading(final List<LayoutElement<?>> layoutElements)
    {
        synchronized (_onLoadingListener)
        {
            for (OnLoadingListener listener : _onLoadingListener)
            {
                listener.onFinishedLELoading(this, (List) layoutElements);
            }
        }
        DispatchListenersManager.getInstance().perform(new DispatchEvent<OnLoadingListener>(OnLoadingListener.class) {

            @Override
            public void dispatch(OnLoadingListener listener)
            {
                listener.onFinishedLELoading(LayoutContainer.this, (List) layoutElements);
            }
        });

        // Set after all listeners ran, so isLELoaded turns true only once loading has been
        // reported.
        _isLELoaded = true;
    }

    @Override
    public void onLoadingEnd(SyncLoadLayoutElement<?> sender)
    {
        decrPDFLoadedSync();
    }

    /**
     * Decrements under the monitor and wakes one waiting thread exactly when the count reaches
     * zero. Extra calls push it below zero without waking anyone.
     */
    public void decrPDFLoadedSync()
    {
        synchronized (_lockSyncLoading)
        {
            _nbrLESyncLoading--;
            if (_nbrLESyncLoading == 0)
            {
                _lockSyncLoading.notify();
            }
        }
    }

    /**
     * Reacts to reader settings changes. A lower zoom maximum scales down a page zoomed beyond it,
     * a new page display rebuilds the bounds, and enabling snap snaps right away.
     */
    @Override
    public void propertyChange(PropertyChangeEvent event)
    {
        if (event.getSource() instanceof ReaderSettings)
        {
            if (event.getPropertyName().equals(ReaderSettings.Properties.ZOOMMAX.toString()))
            {
                if (_currentPage.getReaderSettings().getZoomMax() < _scale)
                {
                    setScale(_currentPage.getReaderSettings().getZoomMax());
                }
            }
            else if (event.getPropertyName().equals(ReaderSettings.Properties.CANZOOM.toString()))
            {

            }
            else if (event.getPropertyName().equals(ReaderSettings.Properties.PAGEDISPLAY.toString()))
            {
                reinitBounds();
            }
            else if (event.getPropertyName().equals(ReaderSettings.Properties.SNAPACTIVATED.toString()))
            {
                if (_currentPage.getReaderSettings().isSnapActivated())
                {
                    touchUp();
                }
            }
        }
    }

    public double getPageHorizontalPadding()
    {
        return _pageHorizontalPadding;
    }

    public double getPageVerticalPadding()
    {
        return _pageVerticalPadding;
    }

    public boolean isLELoaded()
    {
        return _isLELoaded;
    }

    public void setLongPressEnded(boolean longPressEnded)
    {
        _isLongPressEnded = longPressEnded;
    }

    @Override
    @SuppressLint("NewApi")
    public void draw(Canvas canvas)
    {
        // Children are drawn first, then the overlay strip, the black bars and the highlights
        // above them, so these overlays are never covered.
        super.draw(canvas);
        drawCache(canvas);
        drawPadding(canvas);
        drawHighlight(canvas);
        if (ReaderEngineConstants.DEBUG_GUIDED_READING)
        {
            if (_currentPage != null)
            {
                int fillColor = Color.argb(100, 255, 0, 0);
                for (Constants.Rect zone : _debugZone)
                {
                    drawZone(canvas, zone, Color.argb(100, 255, 0, 0), 0);
                }
                for (ReadingMotion rm : _currentPage.getReadingMotions())
                {
                    // Two reading-motion type strings get their own fill colours. Other types
                    // reuse the previous colour.
                    if (rm.getType().equals("730"))
                    {
                        fillColor = Color.argb(100, 255, 0, 0);
                    }
                    else if (rm.getType().equals("711"))
                    {
                        fillColor = Color.argb(100, 0, 0, 255);
                    }
                    for (ReadingZone rz : rm.getReadingZones())
                    {
                        drawZone(canvas, rz.getZone(), 0x000000, fillColor);
                    }
                }
            }
        }
    }

    /**
     * Maps relative rects through the original size saved by setRelativeHighlightRects, so that
     * must be called first. An x of 0.5, width 800 and scale 1.5 give 600, plus padding 40 * 1.5 =
     * 660.
     */
    private void drawHighlight(Canvas canvas)
    {
        if (_isSceneHighlightEnabled)
        {
            _highlightPaint.setAlpha(_alphaHighlight);
            for (Constants.Rect rect : _relativeHighlightRects)
            {
                int x = (int) (rect.origin.x * _pageOriginalSize.width * _scale);
                int y = (int) (rect.origin.y * _pageOriginalSize.height * _scale);
                int w = (int) (rect.size.width * _pageOriginalSize.width * _scale);
                int h = (int) (rect.size.height * _pageOriginalSize.height * _scale);
                x = (int) (x + _pageHorizontalPadding * _scale);
                y = (int) (y + _pageVerticalPadding * _scale);
                canvas.drawRect(x, y, x + w, y + h, _highlightPaint);
            }
        }
    }

    /**
     * Canvas coordinates are local to the container, so -origin is the parent's top-left. The bars
     * cover the best-layout padding before and after the page container across the visible area;
     * the bottom bar reaches 2 px past the parent.
     */
    private void drawPadding(Canvas canvas)
    {
        if (_enableVerticalPaddingDraw)
        {
            canvas.drawRect((float) -_bounds.origin.x, (float) -_bounds.origin.y,
                    (float) (-_bounds.origin.x + _bounds.size.width),
                    (float) (-_bounds.origin.y + _bestLayoutVerticalPadding), _paddingPaint);
            canvas.drawRect((float) -_bounds.origin.x,
                    Math.round(-_bounds.origin.y + Math.round(_pageContainer.size.height) + _bestLayoutVerticalPadding),
                    (float) (-_bounds.origin.x + _bounds.size.width),
                    2 + (float) (-_bounds.origin.y + _parentBounds.size.height), _paddingPaint);
        }
        else if (_enableHorizontalPaddingDraw)
        {
            canvas.drawRect((float) -_bounds.origin.x, (float) -_bounds.origin.y,
                    (float) (-_bounds.origin.x + _bestLayoutHorizontalPadding),
                    (float) (-_bounds.origin.y + _bounds.size.height), _paddingPaint);
            canvas.drawRect(Math.round(-_bounds.origin.x + Math.round(_pageContainer.size.width)
                    + _bestLayoutHorizontalPadding), (float) -_bounds.origin.y,
                    (float) (-_bounds.origin.x + _parentBounds.size.width),
                    (float) (-_bounds.origin.y + _bounds.size.height), _paddingPaint);
        }
    }

    /**
     * Draws a black strip over part of a centred spread when the page overlay is on and the
     * content is wider than the screen. At original size the strip's rect is computed and saved
     * from the scroll position. When zoomed, the saved rect is shifted by the scroll and drawn
     * with the fading paint.
     */
    private void drawCache(Canvas canvas)
    {
        if (_isPageOverlayEnabled)
        {
            if (_enableCache && _contentWidth > _screenSize.x)
            {
                int y = (int) (_bounds.origin.y);
                int h = (int) (_bounds.size.height);
                if (_isOriginalSize)
                {
                    _cachePaint.setAlpha(255);
                    if (Math.round(Math.abs(_bounds.origin.x)) <= getPaddingLeft())
                    {
                        int x = (int) (getPaddingRight() + _contentWidth / 2 + Math.abs(_bounds.origin.x) * 2);
                        int w = getPaddingLeft() + 20;
                        canvas.drawRect(x, y, x + w, y + h, _cachePaint);
                        _cacheRect.set(x, y, x + w, y + h);
                    }
                    else if (Math.round(Math.abs(_bounds.origin.x)) >= Math.round(Math.abs(_contentWidth / 2))
                            - getPaddingRight())
                    {
                        int x = (int) Math.round(Math.abs(_bounds.origin.x));
                        int w = (int) (getPaddingRight() - Math.round(Math.abs(_contentWidth / 2 - Math.abs(_bounds
                                .origin.x))));
                        canvas.drawRect(x, y, x + w, y + h, _cachePaint);
                        _cacheRect.set(x, y, x + w, y + h);
                    }
                }
                else
                {
                    int deltaX = (int) Math.abs(_bounds.origin.x);
                    if (Math.round(Math.abs(_bounds.origin.x)) < Math.round(Math.abs(_contentWidth / 4)))
                    {
                        canvas.drawRect(_cacheRect.left + deltaX, y, _cacheRect.right + deltaX, y + h, _cachePaint);
                    }
                    else if (Math.round(Math.abs(_bounds.origin.x)) > Math.round(Math.abs(_contentWidth / 4)))
                    {
                        canvas.drawRect(deltaX, y, _cacheRect.right - _cacheRect.left + deltaX, y + h, _cachePaint);
                    }
                }
            }
        }
    }

    /**
     * Resets the strip to opaque before fading it, so each zoom starts the fade from full black.
     */
    private void startCacheFadeOut()
    {
        _cachePaint.setAlpha(255);
        _animationFadeOut.startAnimation();
    }

    public void setSceneAlphaHighlight(int alpha)
    {
        _alphaHighlight = alpha;
    }

    /**
     * The rects are copied into a private list, and the original page size is saved for
     * drawHighlight.
     */
    public void setRelativeHighlightRects(List<Constants.Rect> relativeHighlightRects)
    {
        _relativeHighlightRects.clear();
        _relativeHighlightRects.addAll(relativeHighlightRects);
        _pageOriginalSize = getOriginalSize();
    }

    public Constants.PageDisplay getPageDisplayMode()
    {
        return _pageDisplayMode;
    }

    public void setPageDisplayMode(Constants.PageDisplay _pageDisplayMode)
    {
        this._pageDisplayMode = _pageDisplayMode;
    }

    public void setPageIndexChangeListener(OnPageIndexChangeListener _pageIndexChangeListener)
    {
        this._pageIndexChangeListener = _pageIndexChangeListener;
    }

    public void notifyPageIndexChangeListener(int pageIndex)
    {
        if (_pageIndexChangeListener != null)
        {
            _pageIndexChangeListener.onPageIndexChange(LayoutContainer.this, pageIndex);
        }
    }

    public Constants.Rect getScrollLimit()
    {
        return _scrollLimit;
    }

    /**
     * Replaces the limit object, so rects earlier returned by getScrollLimit no longer affect the
     * container.
     */
    public void setScrollLimit(Constants.Rect _scrollLimit)
    {
        this._scrollLimit = _scrollLimit;
    }

    public int getCurrentPageIndex()
    {
        return _currentPageIndex;
    }

    /**
     * When the zoom exceeds getZoomMax and no correction is running, animates back to the maximum
     * over 500 ms around the last pivot, with touch events off. Each frame converts the target
     * scale into a factor: at scale 4 with a frame value of 3.5 the factor is 0.875.
     */
    public void applyLimitScaleAnimation()
    {
        double zoomMax = getZoomMax();
        if (_scale > zoomMax && _zoomLimitAnimation == null)
        {
            EventWellLayout.getInstance(getContext()).desactivate();
            _zoomLimitAnimation = new AnimationMultiple();
            _zoomLimitAnimation.setAnimationEasing(Easing.CUBIC_OUT);

            final double scaleCenterX = _lastScaleCenterX;
            final double scaleCenterY = _lastScaleCenterY;

            _zoomLimitAnimation.addAnimationMultipleListener(new AnimationMultiple.AnimationMultipleListener()
            {

                @Override
                public void onAnimationMultipleStopped(Object sender)
                {
                    EventWellLayout.getInstance(getContext()).activate();
                }

                @Override
                public void onAnimationMultipleStarted(Object sender)
                {
                }

                @Override
                public void onAnimationMultipleEnded(Object sender)
                {
                    EventWellLayout.getInstance(getContext()).activate();

                    _zoomLimitAnimation = null;
                }

                @Override
                public void onAnimationMultipleChanged(Object sender, float[] values)
                {
                    float scaleFactor = (float) (values[0] / _scale);
                    setScaleFactor(scaleFactor, scaleCenterX, scaleCenterY, true);
                }
            });

            _zoomLimitAnimation.startAnimation((float) _scale, (float) zoomMax, 500);
        }
    }

    /**
     * Told when the container enters or leaves scale 1, with the current bounds.
     */
    public interface OnPageSizeListener
    {
        void onPageSizeChanged(boolean isOriginalSize, Constants.Rect bounds);
    }

    /**
     * Told first with the built elements and later with the elements added so far.
     */
    public interface OnLoadingListener
    {
        void onFinishedLECreated(LayoutContainer container,
                                 List<LayoutElement<? extends LayoutElementDescription>> layoutElements);

        void onFinishedLELoading(LayoutContainer container,
                                 List<LayoutElement<? extends LayoutElementDescription>> layoutElements);
    }

}
