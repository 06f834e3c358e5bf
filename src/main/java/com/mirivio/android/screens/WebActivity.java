/*
 * Base activity that hosts a LoadingWebView. onCreate inflates the web view layout and places it
 * under a toolbar, or, when hasToolbar returns false, directly in the root with the toolbar and
 * content container hidden. Back presses go to the web view first, and pause and resume are
 * forwarded to it. The activity reports itself as the controller's activity, with zoom off and
 * browser-style back handling on.
 */
package com.mirivio.android.screens;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.mirivio.android.Application;
import com.mirivio.android.walmart.R;
import com.mirivio.android.web.KoboEventResult;
import com.mirivio.android.web.LoadingWebView;
import com.mirivio.android.web.LoadingWebViewController;

public abstract class WebActivity extends AppCompatKoboActivity implements LoadingWebViewController {

	protected LoadingWebView mLoadingWebView;
	protected ViewGroup root;

    /**
     * Decides at creation time which of the two layouts onCreate builds.
     */
    protected abstract boolean hasToolbar();

    @Override
    public boolean isZoomSupported() {
        return false;
    }

	@Override
	public boolean implementsBackBrowserBehaviour() {
		return true;
	}

    @Override
    public Activity getActivity() {
        return this;
    }

	@Override
	public void onPreUrlLoad(String url) {}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {}

	@Override
	public void onPageFinished(WebView view, String url) {
        // A missing or about:blank URL clears the web view's history, so back navigation inside it
        // has no earlier entry to return to.
        if (view.getUrl() == null || view.getUrl().equals("about:blank")) {
            view.clearHistory();
        }
    }

	@Override
	public void onLoadingComplete(KoboEventResult eventResult) {}

    @Override
    public void onBackPressed() {
        // Falls back to normal activity back handling when there is no web view or the web view
        // did not consume the press.
        if (mLoadingWebView == null || !mLoadingWebView.onBackPressedFromActivity()) {
            super.onBackPressed();
        }
    }

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // With a null parent the attach flag has no effect, so view is the inflated layout's own
        // root, not yet attached to anything.
        View view = getLayoutInflater().inflate(R.layout.loading_web_view, null, true);
        mLoadingWebView = new LoadingWebView(this, view);

        LayoutInflater inflater = getLayoutInflater();
        root = (ViewGroup) inflater.inflate(R.layout.appcompat_web_activity, null);
        setContentView(root);

        ViewGroup contentContainer = (ViewGroup) ButterKnife.findById(root, com.mirivio.android.R.id.content_container);
        // The toolbar is looked up on the activity, so this must run after setContentView.
        Toolbar toolbar = ButterKnife.findById(this, com.mirivio.android.R.id.web_activity_toolbar);
        if (hasToolbar()) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            contentContainer.addView(view);
            setToolbarShadow(inflater, contentContainer);
        } else {
            contentContainer.setVisibility(View.GONE);
            toolbar.setVisibility(View.GONE);
            root.addView(view);
        }
	}

    private void setToolbarShadow(LayoutInflater inflater, ViewGroup contentContainer) {
        // On Lollipop or later the action bar's own elevation draws the shadow. Older versions get
        // a separate shadow view instead.
        if (Application.getAppComponent().deviceFactory().isLollipopOrLater()) {
            getSupportActionBar().setElevation(getResources().getDimensionPixelSize(R.dimen.toolbar_elevation));
        } else {
            // Inflating with the container as parent but without attaching gives the shadow the
            // container's layout params. It is then added after the web view.
            View toolbarShadow = inflater.inflate(R.layout.shadow_view, contentContainer, false);
            contentContainer.addView(toolbarShadow);
            toolbarShadow.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // mLoadingWebView is set in onCreate, which always runs before onPause and onResume.
        mLoadingWebView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mLoadingWebView.onResume();
    }

}
