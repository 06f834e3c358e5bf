/*
 * Holds three copy-on-write listener lists that the perform methods walk in the order the
 * listeners were added, plus two plain lists that are handed out whole rather than walked here.
 * The perform methods call each listener on the caller's thread and pass the sender through
 * unchanged.
 */
package com.ralvavan.dp.reader.engine;

import com.ralvavan.dp.reader.engine.navigation.LayoutContainer;
import com.ralvavan.dp.reader.layoutelements.LayoutElement;
import com.ralvavan.dp.reader.layoutelements.LayoutElementMedia;
import com.ralvavan.dp.reader.layoutelements.sublayout.LESubLayout;

import java.util.ArrayList;
import java.util.EventListener;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Listeners on the whole reader, kept by ReaderView: page moves, web links, release; the media and
 * sub-layout listeners are handed to each layout element as it is created.
 */
public class ReaderGlobalListener
{
    public interface OnGoToPageInArticleListener extends EventListener
    {
        public void onGoToPageInArticle(LayoutContainer sender, int article, int page);
    }

    public interface OnGoToWebListener extends EventListener
    {
        public void onGoToWeb(LayoutElement<?> sender, String url);
    }

    public interface OnReleasedListener extends EventListener
    {
        public void onReleased(Object sender);
    }

    /**
     * Copy-on-write lists are walked over a snapshot, so a listener may add another during a
     * perform call without breaking the loop; the new one is only called from the next dispatch.
     * addIfAbsent ignores a second add of the same listener, so each one hears an event only once.
     */
    private CopyOnWriteArrayList<OnGoToPageInArticleListener> _goToPageInArticleListeners = new CopyOnWriteArrayList<OnGoToPageInArticleListener>();
    private CopyOnWriteArrayList<OnGoToWebListener> _goToWebListeners = new CopyOnWriteArrayList<OnGoToWebListener>();
    private CopyOnWriteArrayList<OnReleasedListener> _releasedListeners = new CopyOnWriteArrayList<OnReleasedListener>();
    /**
     * Plain lists with no duplicate check, unlike the three above; they are given out by
     * reference, so whoever fills them shares them with every element that reads them.
     */
    private ArrayList<LayoutElementMedia.MediaEventListener> _mediaListeners = new ArrayList<LayoutElementMedia.MediaEventListener>();
    private ArrayList<LESubLayout.SubLayoutEventListener> _subLayoutListeners = new ArrayList<LESubLayout.SubLayoutEventListener>();

    public void addOnGoToPageInArticleListener(OnGoToPageInArticleListener listener)
    {
        _goToPageInArticleListeners.addIfAbsent(listener);
    }

    public void addOnGoToWebListener(OnGoToWebListener listener)
    {
        _goToWebListeners.addIfAbsent(listener);
    }

    public void addOnReleasedListener(OnReleasedListener listener)
    {
        _releasedListeners.addIfAbsent(listener);
    }

    /**
     * The list itself: listeners added to it reach each media element created afterwards.
     */
    public ArrayList<LayoutElementMedia.MediaEventListener> getMediaListeners()
    {
        return _mediaListeners;
    }

    /**
     * Same sharing rule as getMediaListeners: the caller gets the live list, not a copy.
     */
    public ArrayList<LESubLayout.SubLayoutEventListener> getSubLayoutListeners()
    {
        return _subLayoutListeners;
    }

    /**
     * Walks a snapshot, so a listener that adds itself during this call is not called until the
     * next one.
     */
    public void performGoToPageInArticle(LayoutContainer sender, int article, int page)
    {
        for (OnGoToPageInArticleListener listener : _goToPageInArticleListeners)
        {
            listener.onGoToPageInArticle(sender, article, page);
        }
    }

    public void performGoToWeb(LayoutElement<?> sender, String url)
    {
        for (OnGoToWebListener listener : _goToWebListeners)
        {
            listener.onGoToWeb(sender, url);
        }
    }

    public void performOnReleased(Object sender)
    {
        for (OnReleasedListener listener : _releasedListeners)
        {
            listener.onReleased(sender);
        }
    }
}
