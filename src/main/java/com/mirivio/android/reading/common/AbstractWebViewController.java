/*
 * Base controller for a reading view tied to one EPub viewer. The constructor asks the subclass
 * for an input listener and, if one is returned, wraps it in a GestureDetector. Spinner requests
 * set a shared flag and then run the show or hide runnable on the UI thread, so a hide that
 * arrives during a delayed show cancels it. getCustomPath maps an existing chapter file to a
 * ContentManager URL, and getFontSet picks a font-set code from the book's language.
 */
package com.mirivio.android.reading.common;

import android.view.GestureDetector;
import android.view.View;

import com.mirivio.android.Application;
import com.mirivio.android.KoboException;
import com.mirivio.android.reading.AbstractEPubViewer;
import com.mirivio.android.reading.server.ContentManager;
import com.mirivio.android.util.LangUtil;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AbstractWebViewController {

    protected AbstractEPubViewerInputListener inputListener;
    protected GestureDetector gestureScanner;
    protected AbstractEPubViewer abstractViewer;
    /**
     * Read by the showSpinner runnable when it actually runs, so a hideSpinner() within the 500 ms
     * delay clears it and the pending show does nothing.
     */
    private final AtomicBoolean shouldShowSpinner = new AtomicBoolean();
    protected View spinner;
    private Runnable showSpinner, hideSpinner;

    public AbstractWebViewController(AbstractEPubViewer viewer) {
        this.abstractViewer = viewer;
        // Runs during base construction, so fields declared in the subclass are not yet assigned
        // when this abstract method is called.
        this.inputListener = initializeInputListener(viewer);

        if (inputListener != null){
            // Only built when a listener exists; otherwise gestureScanner stays null.
            this.gestureScanner = new GestureDetector(viewer, inputListener, null, false);
        }
        this.showSpinner = () -> {
            if (spinner != null && shouldShowSpinner.get()) {
                spinner.setVisibility(View.VISIBLE);
            }
        };
        this.hideSpinner = () -> {
            if (spinner != null) {
                spinner.setVisibility(View.INVISIBLE);
            }
        };
    }

    /**
     * Throws KoboException when no file exists at chapterPath, rather than returning null.
     */
    public String getCustomPath(String chapterPath) {
        File baseURL = new File(chapterPath);
        if (baseURL.exists()) {
            return ContentManager.INSTANCE.chapterPathToURL(baseURL.getAbsolutePath());
        } else {
            throw new KoboException("Failed to create a custom base path!");
        }
    }

    public abstract AbstractEPubViewerInputListener getInputListener();

    protected abstract AbstractEPubViewerInputListener initializeInputListener(AbstractEPubViewer viewer);


    public final void showSpinner() {
        // Set before posting so the runnable already sees true when it runs.
        shouldShowSpinner.set(true);
        this.abstractViewer.runOnUiThread(this::innerShowSpinner);
    }

    protected void innerShowSpinner() {
        // When a subclass opts in and a spinner view is present, the show is posted 500 ms later;
        // otherwise it runs at once.
        if (spinner != null && showDelayedSpinner()) {
            spinner.postDelayed(showSpinner, 500);
        } else {
            showSpinner.run();
        }
    }

    protected boolean showDelayedSpinner() {
        return false;
    }

    public final void hideSpinner() {
        shouldShowSpinner.set(false);
        abstractViewer.runOnUiThread(this::innerHideSpinner);
    }

    protected void innerHideSpinner() {
        hideSpinner.run();
    }

    /**
     * The debug default-fonts preference forces "en"; otherwise Japanese gives "ja", Traditional
     * Chinese gives "zh-TW", and any other language gives "en".
     */
    protected String getFontSet() {
        return Application.getAppComponent().debugPrefs().shouldUseDefaultFonts() ? "en"
                : LangUtil.isJapanese(abstractViewer.getContent().getLanguage()) ? "ja"
                        : LangUtil.isTraditionalChinese(abstractViewer.getContent().getLanguage()) ? "zh-TW" : "en";
    }
}
