/*
 * Shows a page inside a layout element: onStart inflates a touch-aware WebView, registers two
 * JavaScript bridges, applies gesture and background settings from the description, then loads the
 * file, folder or URL with the view hidden until the first page finishes and fades in. While the
 * element is being scaled, a bitmap snapshot in an LEImage preview stands in for the WebView, and
 * a delayed runnable on _handler restores the real view once setFactorScale calls stop for a
 * second. Actions travel as XML strings: page calls are parsed by WebViewActionParser, Java-side
 * ones are pushed into afdp.callInAction, and dictionary reads are matched back to listeners by
 * request id. Bridge methods post their work to _handler rather than touching views directly.
 */
package com.ralvavan.dp.reader.layoutelements.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.ralvavan.dp.reader.engine.R;
import com.ralvavan.dp.reader.engine.Scoreboard;
import com.ralvavan.dp.reader.layoutelements.IGenActionExecutor;
import com.ralvavan.dp.reader.layoutelements.LayoutElement;
import com.ralvavan.dp.reader.layoutelements.LayoutElementEventWellListener;
import com.ralvavan.dp.reader.layoutelements.image.LEImage;
import com.ralvavan.dp.reader.model.Constants;
import com.ralvavan.dp.reader.model.FileSource;
import com.ralvavan.dp.reader.model.Status;
import com.ralvavan.dp.reader.model.actions.AveActionDescription;
import com.ralvavan.dp.reader.model.actions.AveGenAction;
import com.ralvavan.dp.reader.model.layoutelements.LEWebViewDescription;
import com.ralvavan.utils.SafeHandler;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * LayoutElement for displaying a very simple Web Page.
 */
public class LEWebView extends LayoutElement<LEWebViewDescription> implements Animation.AnimationListener, IGenActionExecutor<AveActionDescription> {
    private static final String LOG_TAG = "LEWebView";

    /**
     * Only this generic action name is handled in Java, by reading the page's score; every other
     * name is forwarded to the page.
     */
    private static final String GEN_ACTION_TYPE_SAVESCORE = "saveScore";
    /**
     * The raw PDF URL is appended unencoded; LEWebViewFullScreenActivity uses the same prefix.
     */
    public static final String URL_VIEWER_ONLINE_PDF = "http://docs.google.com/gview?embedded=true&url=";

    /**
     * Callback for getDictValue; it receives the string the page passed back, which is JSON text
     * when jsonify was set.
     */
    public interface DictRequestListener {
        public void onValueRetreived(String value);
    }

    // Restores the web view at its real size and hides the preview once scaling has settled
    private Runnable _webViewResizerRunnable = new Runnable() {

        @Override
        public void run() {
            // _webView stays null until onStart creates it, so a resize that runs before then only
            // hides the preview.
            if (_webView != null) {
                // Goes back to the fixed size from _bounds, truncated to int (a width of 320.7
                // becomes 320 px).
                _webView.setLayoutParams(new FrameLayout.LayoutParams((int) _bounds.size.width, (int) _bounds.size.height));
                _webView.setVisibility(VISIBLE);
                _webView.invalidate();
            }

            _preview.setVisibilityWithAnimation(INVISIBLE, 200);

            requestLayout();
            invalidate();
            // Clearing the flag lets the next makePreviewToFront take a fresh snapshot.
            _layoutElementIsScaling = false;
        }

    };
    /**
     * Replaced by each createWebView call; removeWebView destroys it but leaves the reference set.
     */
    protected WebViewTouch _webView;
    private LEImage _preview;
    /**
     * Set true only when the fade-in animation ends; until then makePreviewToFront takes no
     * snapshot.
     */
    private boolean _isWebViewVisible;
    /**
     * Passed back into getSelfBitmap on each snapshot and recycled in onUnload.
     */
    protected Bitmap _previewBitmap;

    @SuppressLint("UseSparseArrays")
    protected Map<Integer, DictRequestListener> _requests = new HashMap<Integer, DictRequestListener>();
    /**
     * Source of getDictValue ids, starting at 0 and increasing by one per request.
     */
    protected Integer _nextRequestId = 0;
    /**
     * True from the moment a snapshot is shown until the resizer runs, so a scale gesture takes
     * only one snapshot.
     */
    private boolean _layoutElementIsScaling;
    /**
     * When false, setFactorScale leaves the WebView in place; the page can change it through
     * WebViewOptionsInterface.
     */
    private boolean _isScaleFeatureEnable;

    protected LEWebViewEventWellListener _gestureDetector;

    /**
     * 375 ms fade that reveals the page after the hidden first load.
     */
    protected AlphaAnimation _fadeInAnimation = new AlphaAnimation(0f, 1f);
    protected Handler _handler;
    /**
     * True between loadFromDescription and the next onPageFinished, so only that load triggers the
     * reveal and fade.
     */
    protected boolean _isLoadManually;

    /**
     * Only the preview is built here; the WebView needs _bounds and is created in onStart.
     */
    public LEWebView(Context context) {
        super(context);

        _fadeInAnimation.setDuration(375);
        _fadeInAnimation.setInterpolator(new AccelerateInterpolator());
        _fadeInAnimation.setAnimationListener(this);

        _isLoadManually = false;
        _isScaleFeatureEnable = true;
        _layoutElementIsScaling = false;
        _webView = null;
        _gestureDetector = new LEWebViewEventWellListener(this);

        _handler = SafeHandler.getInstance().createHandler();

        buildUI();
    }

    /**
     * The preview is not added to this layout here; makePreviewVisible or showAlternativeImage
     * attach it when needed.
     */
    public void buildUI() {
        _preview = new LEImage(getContext());
        _preview.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        _preview.setBackgroundColor(Color.TRANSPARENT);
        _preview.setVisibility(VISIBLE);
    }

    /**
     * Swaps any earlier WebView for a freshly inflated one sized to _bounds and wired to the
     * gesture listener and clients. _bounds must already be set.
     */
    public void createWebView() {
        if (_webView != null) {
            removeView(_webView);
        }

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        _webView = (WebViewTouch) inflater.inflate(R.layout.afdpreaderengine_webview, null);
        _webView.setLayoutParams(new FrameLayout.LayoutParams((int) _bounds.size.width, (int) _bounds.size.height));
       	_webView.setPadding(0, 0, 0, 0);
        _webView.setFocusable(true);
        _webView.setLayoutElementEventWellRef(_gestureDetector);
        _webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

        WebViewConfiguration.applyHTML5Configuration(_webView);

        _webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links on the current page's host load in place; other hosts, or a null current
                // URL, go to an outside app through ACTION_VIEW. Returning true in both branches
                // means the WebView never loads the link by itself.
                if (isSameHost(view.getUrl(), url)) {
                    view.loadUrl(url);
                } else {
                    try {
                        getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        Log.w(LOG_TAG, "No activity to open " + url);
                    }
                }
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling makes a page with a certificate error fail to load instead of
                // proceeding.
                handler.cancel();
                Log.d(LEWebView.class.getSimpleName(), "SSL Error: " + error);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                if (_isLoadManually) {
                    _webView.setVisibility(View.VISIBLE);
                    _webView.startAnimation(_fadeInAnimation);
                    _isLoadManually = false;
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                Log.w(LOG_TAG, "onReceivError : " + errorCode);
                // A load error replaces the WebView with the preview image.
                showAlternativeImage();
            }
        });

        _webView.setWebChromeClient(new WebChromeClient());
        addView(_webView);
    }

    @Override
    public void onPreload() {

        // The preview gets the alternative image only when the description enables it; otherwise
        // it stays an empty transparent image that scale snapshots fill later.
        if (_layoutElementDescription.isAlternativeImageEnabled()) {
            _preview.setLayoutElementDescription(_layoutElementDescription.getAlternateImageDescription());
            _preview.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            _preview.preload();
        }
        // Content is marked loaded at once; the page itself loads in onStart.
        setLoadContentState(Status.LoadState.Loaded);
    }

    @Override
    public void onLoad() {

    }

    @Override
    public void onStart() {
        // Order matters: the view must exist before the bridges and settings are applied, and the
        // bridges must be registered before loadUrl so the first page can call them.
        createWebView();
        declareJavascriptInterface();
        configureFromDescription();
        loadFromDescription();
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onUnload() {
        // removeWebView also detaches the preview.
        removeWebView();

        if (_previewBitmap != null) {
            _previewBitmap.recycle();
        }
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onActivityResume() {
        super.onActivityResume();
        resumeWebView();
    }

    @Override
    public void onActivityPause() {
        super.onActivityPause();
        pauseWebView();
    }

    @SuppressLint("NewApi")
    public void configureFromDescription() {
        // Gestures are disabled when the WebView can't be touched, scrolled or scaled, or when gestures are blocked
        if ((_layoutElementDescription.isUserInteractionEnable() || _layoutElementDescription.canScroll() || _layoutElementDescription.canScale()) && !isBlockGesture()) {
            // Any one capability is enough: a description that only allows scrolling still gets
            // gestures unless isBlockGesture() is true.
            _webView.setGestureEnable(true);
        } else {
            _webView.setGestureEnable(false);
        }

        _webView.getSettings().setSupportZoom(_layoutElementDescription.canScale());
        _webView.setDoubleTapEnable(_layoutElementDescription.canScale());

        // Intercept the "ACTION_MOVE" event only if one of those functionalities are disabled
        _webView.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean isHandled = false;

                // Returning true consumes the event before the WebView sees it. Without scrolling,
                // every move is eaten; without scaling, only moves with two or more pointers are,
                // so one-finger scrolling still works.
                if (!_layoutElementDescription.canScroll()) {
                    isHandled = isHandled || event.getAction() == MotionEvent.ACTION_MOVE;
                }

                if (!_layoutElementDescription.canScale()) {
                    isHandled = isHandled || (event.getAction() == MotionEvent.ACTION_MOVE && event.getPointerCount() > 1);
                }

                return isHandled;
            }
        });

        if (_layoutElementDescription.isBackgroundTransparent()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // Black at alpha 1 of 255 on Honeycomb and later, fully transparent before.
                _webView.setBackgroundColor(Color.argb(1, 0, 0, 0));
            } else {
                _webView.setBackgroundColor(Color.argb(0, 0, 0, 0));
            }
        }
    }

    @SuppressLint("NewApi")
    public void loadFromDescription() {
        FileSource fileSource = _layoutElementDescription.getFileSource();
        // Mutates the description's FileSource so that a folder with an index.html points at that
        // file.
        addIndexDotHtmlToFileSource(fileSource);

        String url = fileSource.getAbsoluteFilePath();
        if (fileSource.getType() == Constants.FileSourceType.File || fileSource.getType() == Constants.FileSourceType.Folder)
            url = "file://" + url;

        // PDFs on the web are shown through the online Google viewer.
        if (url.endsWith(".pdf") && fileSource.getType() == Constants.FileSourceType.URL)
            url = URL_VIEWER_ONLINE_PDF + url;

        final String urlToLoad = url;

        // This code below is here in order to avoid seeing the loading of the page.
        _isLoadManually = true;
        // Stays invisible until onPageFinished fades it in.
        _webView.setVisibility(View.INVISIBLE);
        _webView.loadUrl(urlToLoad);
    }

    @SuppressLint("NewApi")
    protected void removeWebView() {
        try {
            if (_webView != null) {
                // Drops a pending resize so that it doesn't run against the destroyed view.
                _handler.removeCallbacks(_webViewResizerRunnable);
                _webView.stopLoading();
                removeView(_webView);
                _webView.removeAllViews();
                _webView.destroy();

                removeView(_preview);
            }
        } catch (Exception e) {
            // Nothing to do here
        }
    }

    protected void showAlternativeImage() {
        // The WebView is detached from its parent rather than only hidden; the preview is added
        // only if it isn't already attached.
        if (_webView.getParent() != null) {
            ((ViewGroup) _webView.getParent()).removeView(_webView);
        }
        _preview.setVisibility(VISIBLE);
        if (_preview.getParent() == null) {
            addView(_preview);
        }
    }

    private static boolean isSameHost(String currentUrl, String url) {
        if (currentUrl == null || url == null) {
            return false;
        }
        return TextUtils.equals(Uri.parse(currentUrl).getHost(), Uri.parse(url).getHost());
    }

    /**
     * Add "index.html" at the end of the WebFile in FileSource
     */
    private void addIndexDotHtmlToFileSource(FileSource fileSource) {
        // Only a path that is an existing directory is rewritten; files and URLs return unchanged.
        File currentFile = new File(fileSource.getAbsoluteFilePath());
        if (!currentFile.isDirectory()) {
            // No need to alter the file source here.
            return;
        }

        String fileSourcePath = fileSource.getAbsoluteFilePath();
        String fileSourceRelative = fileSource.getRelativePath();

        String INDEX_DOT_HTML = "index.html";
        // Both paths get a trailing slash, so /data/book/page and page become
        // /data/book/page/index.html and page/index.html.
        if (!fileSourcePath.endsWith("/")) {
            fileSourcePath += "/";
        }
        if (!fileSourceRelative.endsWith("/")) {
            fileSourceRelative += "/";
        }

        File file = new File(fileSourcePath + INDEX_DOT_HTML);
        // Without an index.html the source is left as it was and the folder path itself is loaded.
        if (file.exists()) {
            fileSourcePath = fileSourcePath + INDEX_DOT_HTML;
            fileSourceRelative = fileSourceRelative + INDEX_DOT_HTML;

            fileSource.setRelativePath(fileSourceRelative);
            fileSource.setAbsoluteFilePath(fileSourcePath);
        }
    }

    @Override
    protected long onComputeMemorySize() {
        return 0;
    }

    /**
     * Pause the WebView
     */
    @SuppressLint("NewApi")
    private void pauseWebView() {
        // API level above 11
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            _webView.onPause();
        }
    }

    /**
     * Resume the WebView
     */
    @SuppressLint("NewApi")
    private void resumeWebView() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            _webView.onResume();
        }
    }

    @Override
    public LayoutElementEventWellListener<?> getEventWellListener() {
        return _gestureDetector;
    }

    @SuppressLint("UseSparseArrays")
    public void getDictValue(String key, boolean jsonify, DictRequestListener listener) {
        Integer id;
        synchronized (_nextRequestId) {
            id = _nextRequestId;
            _nextRequestId++;
        }

        StringBuilder jsCode = new StringBuilder();
        jsCode.append("javascript:WebViewJsInterface.passDictValue(");
        jsCode.append(id);
        jsCode.append(", ");

        if (jsonify) {
            jsCode.append("JSON.stringify(");
        }

        jsCode.append("afdp.afDict['");
        jsCode.append(key);
        jsCode.append("']");

        if (jsonify) {
            jsCode.append(")");
        }

        jsCode.append(")");
        jsCode.append(";");

        synchronized (_requests) {
            _requests.put(id, listener);
        }

        _webView.loadUrl(jsCode.toString());
    }

    protected void declareJavascriptInterface() {
        // These names must match what the page script calls; getDictValue emits
        // WebViewJsInterface.passDictValue.
        _webView.addJavascriptInterface(new WebViewJavascriptInterface(), "WebViewJsInterface");
        _webView.addJavascriptInterface(new WebViewOptionsJavascriptInterface(), "WebViewOptionsInterface");
    }

    protected class WebViewJavascriptInterface {
        WebViewJavascriptInterface() {
        }

        @JavascriptInterface
        public void JsActionToAndroid(final String xml) {
            executeAveActionFromJavascript(xml);
        }

        @JavascriptInterface
        public void passDictValue(final String requestIdStr, final String value) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    Integer requestId = Integer.valueOf(requestIdStr);

                    DictRequestListener listener;
                    synchronized (_requests) {
                        listener = _requests.get(requestId);
                    }

                    if (listener != null) {
                        listener.onValueRetreived(value);
                    }

                    synchronized (_requests) {
                        _requests.remove(requestId);
                    }
                }
            };

            _handler.post(runnable);
        }
    }

    protected class WebViewOptionsJavascriptInterface {
        WebViewOptionsJavascriptInterface() {
        }

        @JavascriptInterface
        public void setScaleFeatureEnabled(final boolean isScaleFeatureEnabled) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    _isScaleFeatureEnable = isScaleFeatureEnabled;
                    // Enabling or disabling also switches the WebView to MATCH_PARENT, replacing
                    // the fixed _bounds size.
                    _webView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                    _webView.requestLayout();
                }
            };

            _handler.post(runnable);
        }

        @JavascriptInterface
        public void setScrollBarEnabled(final boolean isScrollBarEnable) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    _webView.setVerticalScrollBarEnabled(isScrollBarEnable);
                    _webView.setHorizontalScrollBarEnabled(isScrollBarEnable);
                }
            };

            _handler.post(runnable);
        }
    }

    /**
     * Execute an action from javascript
     *
     * @param xml xml associate to the action to execute
     */
    public void executeAveActionFromJavascript(String xml) {

        final String actionXmlFromJavascript = xml;

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                WebViewActionParser actionParser = new WebViewActionParser(actionXmlFromJavascript);
                actionParser.setWebViewExecutor(LEWebView.this);
                actionParser.execute();
            }
        };

        _handler.post(runnable);
    }

    @Override
    public void executeGenAction(final AveGenAction genericAction) {
        // Reads afDict['score'] from the page as a long. A score above 0 opens a Scoreboard; 0 or
        // a negative score reports didSaveScore to the page at once; text that is not a long is
        // only logged.
        if (genericAction.getActionName().equals(GEN_ACTION_TYPE_SAVESCORE)) {
            getDictValue("score", false, new DictRequestListener() {
                @Override
                public void onValueRetreived(String value) {
                    try {
                        long score = Long.valueOf(value);
                        if (score > 0) {
                            Scoreboard scoreboard = new Scoreboard(getContext(), genericAction.getContentID(), LEWebView.this, score);
                            scoreboard.show();
                        } else
                            sendDidSaveScore();
                    } catch (NumberFormatException e) {
                        Log.e("SaveScore", "Incompatible score value, expected a long, got " + value);
                        e.printStackTrace();
                    }
                }
            });
        } else {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    String actionGenericXmlFromJavascript = genericAction.getActionXml();
                    // launchAveGenActionInJavascript puts the XML inside a double-quoted
                    // JavaScript string. Double quotes therefore become single quotes, and
                    // newlines and tabs are removed, so name="x" followed by a newline becomes
                    // name='x'.
                    actionGenericXmlFromJavascript = actionGenericXmlFromJavascript.replace("\"", "'").replace("\n", "").replace("\t", "");
                    launchAveGenActionInJavascript(actionGenericXmlFromJavascript);
                }
            };

            _handler.post(runnable);
        }
    }

    public void sendDidSaveScore() {
        launchAveGenActionInJavascript("<action targetId='self' name='didSaveScore' />");
    }

    public void launchAveGenActionInJavascript(final String xml) {
        // Requires the context to be an Activity. The call is dropped when the WebView is missing
        // or detached, as after showAlternativeImage or removeWebView.
        Activity activity = (Activity) getContext();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (_webView == null || _webView.getParent() == null) {
                    return;
                }

                _webView.loadUrl("javascript:afdp.callInAction(\"" + xml + "\");");
            }
        });
    }


    @Override
    public void executeGenericParserResult(final AveGenAction genericAction, final List<AveActionDescription> actionData) {

    }

    @Override
    public void setFactorScale(final double factorScale) {
        // Each scale step pushes the restore back: the pending resizer is removed and posted again
        // 1000 ms later, so the real WebView returns one second after the last step.
        super.setFactorScale(factorScale);
        if (_isScaleFeatureEnable) {
            _handler.removeCallbacks(_webViewResizerRunnable);
            makePreviewToFront();
            _handler.postDelayed(_webViewResizerRunnable, 1000);
        }
    }

    @SuppressWarnings("deprecation")
    public void makePreviewToFront() {
        // If the bitmap can't be allocated, the error is logged and the WebView stays visible; the
        // flag is still cleared later when the resizer runs.
        if (!_layoutElementIsScaling && _isWebViewVisible) {
            _layoutElementIsScaling = true;
            try {
                _previewBitmap = getSelfBitmap(_previewBitmap);
                _preview.setImageBitmap(_previewBitmap);
                makePreviewVisible();
            } catch (OutOfMemoryError oome) {
                oome.printStackTrace();
            }
        }
    }

    public void makePreviewVisible() {

        // Four cases, each hiding the WebView: an unattached preview is shown and attached; an
        // attached but invisible one fades in with zero duration; a null one is rebuilt and
        // attached; a visible one has its visibility animation restarted. A visible preview over
        // an already invisible WebView falls through untouched.
        if (_preview != null && _preview.getParent() == null) {
            _preview.setVisibility(VISIBLE);
            _webView.setVisibility(INVISIBLE);
            addView(_preview);
        } else if (_preview != null && _preview.getParent() != null && _preview.getVisibility() == INVISIBLE) {
            _preview.setVisibilityWithAnimation(VISIBLE, 0);
            _webView.setVisibility(INVISIBLE);
        } else if (_preview == null) {
            buildUI();
            addView(_preview);
            _webView.setVisibility(INVISIBLE);
        } else if (_preview != null && _preview.getParent() != null && _preview.getVisibility() == VISIBLE && _webView.getVisibility() == VISIBLE) {
            _preview.stopVisibilityAnimation();
            _preview.setVisibility(INVISIBLE);
            _preview.setVisibilityWithAnimation(VISIBLE, 0);
            _webView.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void onAnimationStart(final Animation animation) {
        super.onAnimationStart(animation);
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        super.onAnimationEnd(animation);
        // Only the reveal fade marks the page as visible, which enables snapshots in
        // makePreviewToFront.
        if (animation.equals(_fadeInAnimation)) {
            _isWebViewVisible = true;
        }
    }
}
