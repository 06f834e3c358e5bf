/*
 * A web view element that plays a motion composition in a transparent, non-zooming, touch-aware
 * WebView. It turns generic actions into parsed motion composer actions on the handler and
 * dispatches them by type. Call actions run a named action list from the description. A ready
 * signal marks the composition displayable, fades it in when visible and runs the will-appear
 * actions. Any other type is loaded into the WebView. The _readyToDisplay flag, set by the ready
 * signal, is shared with state restoring, which keeps the element invisible until the composition
 * is ready and visible.
 */
package com.ralvavan.dp.reader.layoutelements.motioncomposer;

import android.content.Context;
import android.graphics.Color;
import android.net.http.SslError;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.ralvavan.dp.reader.layoutelements.IGenActionExecutor;
import com.ralvavan.dp.reader.layoutelements.webview.LEWebView;
import com.ralvavan.dp.reader.layoutelements.webview.WebViewConfiguration;
import com.ralvavan.dp.reader.layoutelements.webview.WebViewTouch;
import com.ralvavan.dp.reader.model.actions.AveActionDescription;
import com.ralvavan.dp.reader.model.actions.AveGenAction;
import com.ralvavan.dp.reader.model.actions.motioncomposer.MCActionCall;
import com.ralvavan.dp.reader.model.actions.motioncomposer.MotionComposerAction;
import com.ralvavan.dp.reader.model.layoutelements.LEMotionComposerDescription;

import java.util.List;

public class LEMotionComposer extends LEWebView {

    private static final String LOG_TAG = "LEMotionComposer";
    /**
     * Set only by a type 1 parser result; until then, restoring state hides the element.
     */
    private boolean _readyToDisplay = false;

    public LEMotionComposer(Context context) {
        super(context);

    }

    @Override
    public void createWebView() {
        // Removing an earlier WebView first keeps re-creation from stacking several views in this
        // layout.
        if (_webView != null) {
            removeView(_webView);
        }
        _webView = new WebViewTouch(getContext());
        _webView.setDoubleTapEnable(false);
        // Sized to the element bounds, truncated to whole pixels.
        _webView.setLayoutParams(new FrameLayout.LayoutParams((int) _bounds.size.width, (int) _bounds.size.height));
        _webView.setPadding(0, 0, 0, 0);
        _webView.setFocusable(true);
        // Routes the WebView's touches to the element's gesture detector.
        _webView.setLayoutElementEventWellRef(_gestureDetector);
        _webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

        WebViewConfiguration.applyHTML5Configuration(_webView);
        _webView.getSettings().setSupportZoom(false);
        _webView.setBackgroundColor(Color.TRANSPARENT);

        _webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigated URL is loaded in this same WebView; returning true tells WebView
                // the host has handled it.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling the handler stops loading a page with a certificate error rather than
                // proceeding.
                handler.cancel();
                Log.d(LEMotionComposer.class.getSimpleName(), "SSL Error: " + error);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // Show the manually loaded page with a fade-in
                if (_isLoadManually && !((LEMotionComposerDescription) _layoutElementDescription).isFade()) {
                    // Clearing _isLoadManually afterwards makes the fade play once per manual
                    // load.
                    _webView.setVisibility(View.VISIBLE);
                    _webView.startAnimation(_fadeInAnimation);
                    _isLoadManually = false;
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

                Log.w(LOG_TAG, "onReceivError : " + errorCode);
                // On a load error the element shows its alternative image instead of the page.
                showAlternativeImage();
            }
        });

        addView(_webView);
    }

    private void executeActionsList(final MCActionCall action) {
        Runnable actionRunnable = new Runnable() {
            @Override
            public void run() {
                // The list is looked up when the runnable runs, by the id the parser stored from
                // the callAction element; an unknown id yielding null does nothing.
                List<AveActionDescription> actions = ((LEMotionComposerDescription) getLayoutElementDescription()).getCompositionList(action.getListIdToExecute());
                if (actions != null) {
                    performOnAveActions(actions);
                }
            }
        };
        // Posting to _handler runs the actions later on the handler's thread, not inside the
        // parser callback.
        _handler.post(actionRunnable);
    }

    private void callAppearActions() {
        Runnable actionRunnable = new Runnable() {
            @Override
            public void run() {
                List<AveActionDescription> actions = ((LEMotionComposerDescription) getLayoutElementDescription()).getWillAppearActions();
                if (actions != null) {
                    performOnAveActions(actions);
                }
            }
        };
        _handler.post(actionRunnable);
    }

    private void fadeIn() {
        if (!((LEMotionComposerDescription) _layoutElementDescription).isFade()
                && _readyToDisplay) {
            // Forcing INVISIBLE first gives setVisibilityWithAnimation a real change to animate,
            // even if the element was already visible.
            setVisibility(View.INVISIBLE);
            setVisibilityWithAnimation(View.VISIBLE);
        }
    }

    @Override
    protected void onRestoreLEState() {
        super.onRestoreLEState();

        // Shown only when DP visibility holds and the composition has reported ready; otherwise
        // hidden, so a composition that is not ready is not displayed.
        if (getDPVisibility() && _readyToDisplay) {
            fadeIn();
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void executeGenAction(final AveGenAction genericAction) {
        Runnable parserRunnable = new Runnable() {
            @Override
            public void run() {
                // A new parser is made for each generic action; its result comes back through
                // executeGenericParserResult, which forwards to executeGenericParserResultWrapper.
                LEMotionComposerGenActionParser parser = new LEMotionComposerGenActionParser(genericAction);
                parser.setIGenActionExecutor(new IGenActionExecutor<MotionComposerAction>() {
                    @Override
                    public void executeGenericParserResult(AveGenAction data, List<MotionComposerAction> actionsData) {
                        executeGenericParserResultWrapper(data, actionsData);
                    }

                    @Override
                    public void executeGenAction(AveGenAction genericAction) {
                    }
                });
                parser.execute();
            }
        };
        _handler.post(parserRunnable);
    }

    public void executeGenericParserResultWrapper(AveActionDescription data, List<MotionComposerAction> actionsData) {
        // A null result list is ignored.
        if (actionsData != null) {
            for (MotionComposerAction parserResult : actionsData) {
                switch (parserResult.getTypeAction()) {
                    case 0:
                        // Call action: run the referenced action list
                        executeActionsList((MCActionCall) parserResult);
                        break;

                    case 1:
                        // Composition is ready to be displayed
                        if (getDPVisibility()) {
                            // The flag is set in both branches so a later state restore can show
                            // the element; the fade happens now only when visible.
                            _readyToDisplay = true;
                            fadeIn();
                        }else {
                            _readyToDisplay = true;
                        }
                        // Will-appear actions run on each ready signal, whether or not the element
                        // is visible.
                        callAppearActions();
                        break;

                    default:
                        // Any other type passes its JS action string to loadUrl, so the page runs
                        // it.
                        _webView.loadUrl(parserResult.getJSAction());
                        break;
                }
            }
        }
    }

}
