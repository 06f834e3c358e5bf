/*
 * Drives the image view with id btb_icon inside a content viewer. At construction it styles the
 * view, decides whether it is visible and attaches one click listener. A click asks the navigation
 * helper to open the chapter BTB screen, using the chapter and page percentages from the
 * CurrentChapterLocationDelegate. If the layout has no such view, setup does nothing.
 */
package com.mirivio.android.reading.common;

import android.view.View;
import android.widget.ImageView;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.Content;
import com.mirivio.android.providers.settings.SettingsProvider;

/**
 * Manages connecting, showing and hiding of the BTB indicator, and the click listeners.
 *
 * It is currently used only in the Japanese app.
 *
 */
public class PulseAnimatedIndicatorController<T extends Content> {

    private AbstractContentViewer<T> viewer;
    private ImageView pulseIndicator;
    private PulseIndicatorOnClickRunnable clickRunnable;
    private CurrentChapterLocationDelegate currentChapterLocationDelegate; 

    public PulseAnimatedIndicatorController(AbstractContentViewer<T> viewer, CurrentChapterLocationDelegate currentChapterLocationDelegate) {
        this.viewer = viewer;
        this.pulseIndicator = (ImageView) this.viewer.findViewById(R.id.btb_icon);
        this.currentChapterLocationDelegate = currentChapterLocationDelegate;
        setupPulseIndicator();
    }

    public void updatePulseIndicatorStatus() {

        T content = viewer.getContent();
        final boolean isSocialActive = SettingsProvider.BooleanPrefs.SETTINGS_SHOW_BTB.get();

        // All four conditions must hold for the icon to show: the SETTINGS_SHOW_BTB preference, a
        // user who is not a child, loaded content, and the IS_JAPAN_APP flag. If any one fails,
        // the icon is set to GONE.
        if (isSocialActive && !Application.getAppComponent().userProvider().isUserChild() && content != null && Application.IS_JAPAN_APP) {
            pulseIndicator.setVisibility(View.VISIBLE);
        } else { 
            pulseIndicator.setVisibility(View.GONE);
        }

    }

    public void hidePulseIndicatorStatus() {
        pulseIndicator.setVisibility(View.GONE);
    }

    /**
     * The listener is created on first use and then reused, so repeated setup does not create new
     * listener objects.
     */
    private PulseIndicatorOnClickRunnable getClickRunnable() {
        if (clickRunnable == null) {
            clickRunnable = new PulseIndicatorOnClickRunnable();
        }
        return clickRunnable;
    }

    private void setupPulseIndicator() {
        if (pulseIndicator != null) {
            if (Application.IS_JAPAN_APP) {
                // Only when the IS_JAPAN_APP flag is set, the icon gets a selector drawable and
                // its bottom padding is set to 0, while left, top and right padding are kept.
                pulseIndicator.setImageResource(com.mirivio.android.walmart.R.drawable.pulse_page_button_selector);
                pulseIndicator.setPadding(pulseIndicator.getPaddingLeft(), pulseIndicator.getPaddingTop(), pulseIndicator.getPaddingRight(), 0);
            }

            // Check if pulse indicator should be shown
            updatePulseIndicatorStatus();

            pulseIndicator.setOnClickListener(getClickRunnable());
        }
    }


    class PulseIndicatorOnClickRunnable implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            viewer.removeSelectionOverlaysIfShowing();
            // Selection overlays are removed before leaving the viewer. The chapter number and the
            // current page's start and end percentages are read at click time, so they match the
            // page that is showing then.
            Application.getAppComponent().navigationHelper().goToChapterBTBActivity(viewer, viewer.getContent(), 0, currentChapterLocationDelegate.getChapterNumber(), currentChapterLocationDelegate.getCurrentPageStartPercentage(), currentChapterLocationDelegate.getCurrentPageEndPercentage());
        }

    }

}
