/*
 * Places and styles the page-history back button in the EPUB reader. moveToPosition switches it
 * between a primary and a secondary spot by changing only its bottom margin. In the secondary
 * spot, the navigation bar height is added when not in immersive mode. In fixed-layout mode, the
 * constructor gives 600dp-and-wider screens the filled white style once. On narrower screens,
 * updateResources swaps between that style (primary) and the plain icon (secondary).
 */
package com.mirivio.android.reading.common;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.mirivio.android.Application;
import com.mirivio.android.reading.fixedlayout.AbstractFLEPubViewer;
import com.mirivio.android.util.DeviceUtil;
import com.mirivio.android.walmart.R;

public class EPubPageHistoryViewController extends ClickablePageHistoryViewController {
    private boolean inPrimaryPosition = true;
    private boolean isFlepubMode = false;

    public EPubPageHistoryViewController(AbstractContentViewer viewer, ImageView backButton) {
        super(viewer, backButton);
        isFlepubMode = viewer instanceof AbstractFLEPubViewer;
        if (!inPrimaryPosition) {
            moveToSecondaryPosition();
        }

        if (isFlepubMode && Application.getAppComponent().deviceFactory().isSmallestWidth600dp(viewer)) {
            backButton.setBackgroundResource(R.drawable.settings_view_background);
            backButton.setImageResource(R.drawable.page_history_back_white);
        }
    }

    private void updateResources() {
        if (isFlepubMode) {
            // Wide fixed-layout screens are skipped here because the constructor already fixed
            // their style.
            if (!Application.getAppComponent().deviceFactory().isSmallestWidth600dp(viewer)) {
                if (inPrimaryPosition) {
                    backButton.setBackgroundResource(R.drawable.settings_view_background);
                    ((ImageView)backButton).setImageResource(R.drawable.page_history_back_white);
                } else {
                    // Zero clears the background so the plain icon stands alone.
                    backButton.setBackgroundResource(0);
                    ((ImageView)backButton).setImageResource(R.drawable.page_history_back);
                }
            }
        }

    }

    private void setBottomMargin(int bottomMargin) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) backButton.getLayoutParams();
        // Keeps the other three margins; the button's layout params must be MarginLayoutParams or
        // the cast throws.
        lp.setMargins(lp.leftMargin, lp.topMargin, lp.rightMargin, bottomMargin);
        backButton.setLayoutParams(lp);
    }

    public void moveToPrimaryPosition() {
        moveToPosition(true);
    }

    public void moveToSecondaryPosition() {
        moveToPosition(false);
    }

    private void moveToPosition(boolean isPrimary) {
        int bottomMargin = 0;
        // Stored before updateResources runs, since that method picks the style from this flag.
        inPrimaryPosition = isPrimary;
        if (isPrimary) {
            bottomMargin = viewer.getResources().getDimensionPixelSize(R.dimen.page_history_back_button_bottom_margin);
        } else {
            bottomMargin = viewer.getResources().getDimensionPixelSize(R.dimen.page_history_back_button_bottom_margin_secondary);
            DeviceUtil deviceUtil = Application.getAppComponent().deviceUtil();
            if (!deviceUtil.isImmersiveMode(viewer)) {
                // Lifts the button above a visible navigation bar.
                bottomMargin += deviceUtil.getHorizontalNavigationBarHeight();
            }
        }

        updateResources();
        update();
        setBottomMargin (bottomMargin);
    }
}
