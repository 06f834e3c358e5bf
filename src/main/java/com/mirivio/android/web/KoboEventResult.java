/*
 * Holds the outcome of parsing one URL event. It says whether the flow finished, should go home or
 * back, should open a URL externally or should load a follow-up URL, and it can carry a content
 * type. The fields are set only at construction, and the shared constants cover the common
 * outcomes. LoadingWebView tests for IGNORE by reference, so that outcome must be the shared
 * instance, not an equal copy.
 */
package com.mirivio.android.web;

import com.mirivio.android.content.ContentType;

public class KoboEventResult {
    /**
     * The private constructor takes no flag, so the static block sets genericEvent; every other
     * field stays false or null.
     */
    static final KoboEventResult GENERIC = new KoboEventResult();
    static {
        GENERIC.genericEvent = true;
    }
    /**
     * Arguments are in the order (url, finished, launchExternalURL, goHome, goBack, contentType);
     * IGNORE has every flag false and no URL.
     */
    static final KoboEventResult IGNORE = new KoboEventResult(null, false, false, false, false, null);
    /**
     * Finished with both goHome and goBack set.
     */
    static final KoboEventResult GO_TO_MAIN_NAV = new KoboEventResult(null, true, false, true, true, null);
    /**
     * The two library outcomes are finished with goHome set, goBack false, and differ only in
     * content type.
     */
    static final KoboEventResult GO_TO_AUDIOBOOKS_LIBRARY = new KoboEventResult(null, true, false, true, false, ContentType.Audiobook);
    static final KoboEventResult GO_TO_BOOKS_LIBRARY = new KoboEventResult(null, true, false, true, false, ContentType.Volume);

    private boolean finished;
    private String resultEventURL;
    private boolean genericEvent;
    private boolean launchExternalURL;
    private boolean goHome;
    private boolean goBack;
    private ContentType contentType;

    private KoboEventResult() {
    }

    KoboEventResult(String resultEventURL, boolean finished, boolean launchExternalURL, boolean goHome, boolean goBack, ContentType contentType) {
        this.resultEventURL = resultEventURL;
        this.finished = finished;
        this.launchExternalURL = launchExternalURL;
        this.goHome = goHome;
        this.goBack = goBack;
        this.contentType = contentType;
    }

    public boolean getFinished() {
        return finished;
    }

    public String getResultEventURL() {
        return resultEventURL;
    }

    public boolean isGenericEvent() {
        return genericEvent;
    }

    public boolean isLaunchExternalURL() {
        return launchExternalURL;
    }

    public boolean isGoHome() {
        return goHome;
    }

    public boolean isGoBack() {
        return goBack;
    }

    public ContentType getContentType() {
        return contentType;
    }
}
