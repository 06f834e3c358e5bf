/*
 * Turns hardware key events into reader actions: the menu key opens the action overlay, arrow keys
 * and (optionally) volume keys turn pages according to the reading direction, and any other key
 * hides an open overlay. onKey first clears any selection overlay and then routes the key through
 * allowKey, then isBackwardKey/isForwardKey. It returns false only for keys that allowKey passes
 * through to default handling. Every other key is consumed.
 */
package com.mirivio.android.reading.common;

import android.view.KeyEvent;

import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.ui.InteractionType;

public class ContentViewerKeyListener {

    protected AbstractContentViewer viewer;

    public ContentViewerKeyListener(AbstractContentViewer viewer) {
        this.viewer = viewer;
    }

    public boolean onKey(int keyCode, KeyEvent event) {
        boolean consumed = true;

        int key = event.getKeyCode();

        // Runs before any other check, so any key press dismisses a selection overlay; the result
        // is treated as whether selection mode was active.
        boolean inSelectionMode = viewer.removeSelectionOverlaysIfShowing();
        // Ignore the back key while in selection mode
        if (!(inSelectionMode && keyCode == KeyEvent.KEYCODE_BACK)) {
            // Only ACTION_DOWN opens the overlay, so the matching up event does not reopen it;
            // menu is also in allowKey, so the event is still returned unconsumed.
            if (keyCode == KeyEvent.KEYCODE_MENU && event.getAction() == KeyEvent.ACTION_DOWN && !viewer.isSettingsShowingPanel()) {
                viewer.showOverlay(InteractionType.ACTION_KEY);
            }
            if (allowKey(key)) {
                consumed = false;
            } else if (isBackwardKey(key) || isForwardKey(key)) {
                // Pages turn only on ACTION_DOWN, so one press turns one page; the up event is
                // consumed but does nothing, and presses during chapter loading are swallowed.
                if (event.getAction() == KeyEvent.ACTION_DOWN && !viewer.isChapterLoadingInProgress()) {
                    if (isBackwardKey(key)) {
                        viewer.goBack();
                    } else if (isForwardKey(key)) {
                        viewer.goForward();
                    }
                }
            } else if (viewer.isAnyOverlayActive()) {
                viewer.hideOverlay();
            }
        } // end if (!selectionMode)
        // Back pressed in selection mode leaves consumed true, so it only closes the selection and
        // does not leave the viewer.
        return consumed;
    }

    private boolean isBackwardKey(int key) {
        boolean backwardKey = false;
        // Left-to-right: DPAD_LEFT or VOLUME_UP goes back; right-to-left mirrors this to
        // DPAD_RIGHT or VOLUME_DOWN.
        if (!viewer.isPageProgressionRightToLeft()) {
            if (key == KeyEvent.KEYCODE_DPAD_LEFT || key == KeyEvent.KEYCODE_VOLUME_UP) {
                backwardKey = true;
            }
        } else if (key == KeyEvent.KEYCODE_DPAD_RIGHT || key == KeyEvent.KEYCODE_VOLUME_DOWN) {
            backwardKey = true;
        }
        return backwardKey;
    }

    private boolean isForwardKey(int key) {
        boolean forwardkey = false;
        if (!viewer.isPageProgressionRightToLeft()) {
            if (key == KeyEvent.KEYCODE_DPAD_RIGHT || key == KeyEvent.KEYCODE_VOLUME_DOWN) {
                forwardkey = true;
            }
        } else if (key == KeyEvent.KEYCODE_DPAD_LEFT || key == KeyEvent.KEYCODE_VOLUME_UP) {
            forwardkey = true;
        }
        return forwardkey;
    }

    private boolean allowKey(int key) {
        boolean allowKey = false;
        if (key == KeyEvent.KEYCODE_MENU ||
                key == KeyEvent.KEYCODE_HOME || key == KeyEvent.KEYCODE_SEARCH ||
                key == KeyEvent.KEYCODE_BACK) {
            allowKey = true;
        }
        // Volume keys pass through to the system when either the user setting or the viewer
        // disables volume paging; otherwise they fall through to the page-turn checks.
        if (!allowKey && ((!SettingsProvider.BooleanPrefs.SETTINGS_TURN_PAGES_BY_VOLUME_BUTTONS.get()) || !viewer.allowVolumeKeyPaging())) {
            if (key == KeyEvent.KEYCODE_VOLUME_UP ||
                    key == KeyEvent.KEYCODE_VOLUME_DOWN) {
                allowKey = true;
            }
        }
        return allowKey;
    }
}
