/*
 * Full-screen walkthrough of the reading controls in three pages: tap right, tap left and tap
 * center. The Done button is shown only after the final page has been seen. Skipping and
 * completing both close the activity and record their own analytics event.
 */
package com.mirivio.android.reading.epub3;

import android.view.View;

import com.mirivio.android.screens.BaseFullScreenFTEActivity;
import com.mirivio.android.walmart.R;

import java.util.ArrayList;
import java.util.List;

public class ReadingExperienceFullScreenFTEActivity extends BaseFullScreenFTEActivity {

    @Override
    protected void updateButtons() {
        super.updateButtons();
        mFTEDone.setVisibility(mHasSeenFinalScreen ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onPageSelected(int position) {}

    @Override
    public void onFTESkip() {
        finish();
        mAnalytics.trackFteRxFteSkip();
    }

    @Override
    public void onFTECompleted() {
        finish();
        mAnalytics.trackFteRxFteFinished();
    }

    @Override
    public List<PageDataHolder> getPageDataHolderList() {
        // List order is page order; each page gets a drawable, a zero second argument and its
        // caption string.
        List<PageDataHolder> pageDataHolders = new ArrayList<PageDataHolder>(3);
        pageDataHolders.add(new PageDataHolder(R.drawable.fte_page_right, 0, R.string.reading_controls_fte_tap_right));
        pageDataHolders.add(new PageDataHolder(R.drawable.fte_page_left, 0, R.string.reading_controls_fte_tap_left));
        pageDataHolders.add(new PageDataHolder(R.drawable.fte_tap_center, 0, R.string.reading_controls_fte_tap_center));
        return pageDataHolders;
    }
}
