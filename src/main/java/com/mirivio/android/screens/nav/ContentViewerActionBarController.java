/*
 * Action bar controller for the content reader. At construction it styles the viewer's action bar
 * dark and hides it. It then installs a ReadingTopNavView as a right-aligned custom view, with the
 * search button shown only when the viewer allows search. Visibility is tracked in isShowing
 * through the overridden hide and show. After the top nav lays out, an optional view is moved so
 * it starts at the bottom of the system action bar. That move happens once, until a configuration
 * change clears isLayedOut.
 */
package com.mirivio.android.screens.nav;

import android.app.ActionBar;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.View;

import com.mirivio.android.Application;
import com.mirivio.android.content.Content;
import com.mirivio.android.reading.common.AbstractContentViewer;
import com.mirivio.android.views.ReadingTopNavView;
import com.mirivio.android.views.ReadingTopNavViewActionListener;
import com.mirivio.android.walmart.R;

public class ContentViewerActionBarController<T extends Content> extends AbstractActionBarController implements View.OnLayoutChangeListener {

    protected AbstractContentViewer<T> viewer;
    protected ReadingTopNavView topNavigationOverlay;

	/**
	 * Becomes true once the aligned view has been positioned; reset on configuration change so the
	 * next layout positions it again.
	 */
	private boolean isLayedOut;
	/**
	 * Changed only by this class's hide and show, starting from the bar's state at construction.
	 */
	private boolean isShowing;

	public boolean isShowing() {
		return isShowing;
	}



	public ContentViewerActionBarController(AbstractContentViewer<T> viewer) {
		super();
		this.viewer = viewer;
		this.actionBar = viewer.getActionBar();
		this.isShowing = actionBar != null && actionBar.isShowing();

		if (viewer != null && actionBar != null) {
             // The reader theme is applied to the bar's themed context only on Oreo and later.
             if(Application.getAppComponent().deviceFactory().isOreoOrLater()) {
                 actionBar.getThemedContext().setTheme(R.style.Epub3ViewerStyle);
             }

		    actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setDisplayShowTitleEnabled(false);
			actionBar.setDisplayShowCustomEnabled(true);

			actionBar.setBackgroundDrawable(viewer.getResources().getDrawable(R.drawable.reading_top_nav_bg_dark_slice));
			// The bar starts hidden, which also sets isShowing to false; show must be called to
			// reveal it.
			hide();

            actionBar.setLogo(R.drawable.action_bar_up_arrow_white);

            actionBar.setDisplayUseLogoEnabled(true);
            topNavigationOverlay = new ReadingTopNavView(viewer);
			// Gravity.RIGHT places the overlay at the end of the bar.
			actionBar.setCustomView(topNavigationOverlay, new ActionBar.LayoutParams(Gravity.RIGHT));

            View searchButton = topNavigationOverlay.findViewById(com.mirivio.android.R.id.reading_top_nav_button_search_in_book);
            searchButton.setVisibility(viewer.allowsSearch() ? View.VISIBLE : View.GONE);

            // Each layout pass of the overlay triggers an alignment attempt.
            topNavigationOverlay.addOnLayoutChangeListener(this);
		}
	}

	@Override
	public void onResume() {
		// do nothing
	}

	@Override
	public void onDestroy() {
		// do nothing
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
        // Cleared so the next layout realigns to the action bar's new size.
        isLayedOut = false;
	}

	@Override
	public void hide() {
		super.hide();
		isShowing = false;
	}

	@Override
	public void show() {
		super.show();
		isShowing = true;
	}

    public void setReadingTopNavViewActionListener(ReadingTopNavViewActionListener readingTopNavViewActionListener) {
        // Does nothing when no overlay was created because there was no action bar.
        if (topNavigationOverlay != null) {
            topNavigationOverlay.setReadingTopNavViewActionListener(readingTopNavViewActionListener);
        }
    }


    /**
     * Stays null until set; while null, alignment is skipped.
     */
    private View viewToAlignToBottom = null;

    public void setViewToAlignToBottom(View viewToAlignToBottom) {
        this.viewToAlignToBottom = viewToAlignToBottom;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        alignViewToBottom();
    }

    private void alignViewToBottom() {
        if (isLayedOut || viewToAlignToBottom == null) {
            return;
        }

        // getIdentifier returns 0 when the framework id does not exist, so the lookup falls back
        // to the second container id.
        int resID = viewer.getResources().getIdentifier("top_action_bar", "id", "android");
        if (resID == 0) {
            resID = viewer.getResources().getIdentifier("action_bar_container", "id", "android");
        }
        View v = viewer.getWindow().getDecorView().findViewById(resID);
        // If the container is not found, isLayedOut stays false and later layout passes retry. For
        // example, a bar whose bottom edge is at 168 px moves the view to a Y of 168.
        if (v != null) {
            viewToAlignToBottom.setY(v.getBottom());
            isLayedOut = true;
        }
    }
}
