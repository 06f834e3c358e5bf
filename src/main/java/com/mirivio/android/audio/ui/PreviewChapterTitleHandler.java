/*
 * When started, fills the chapter title area with a fixed sample label and disables title clicks.
 * stop does nothing, so the label and the disabled clicks stay in place.
 */
package com.mirivio.android.audio.ui;

import com.mirivio.android.util.StringUtil;

/** Handler to display the chapter in content preview contexts */
class PreviewChapterTitleHandler implements ChapterTitleHandler {
    private final AudiobookPlayerChapterView mView;
    private final String mSampleValue;

    PreviewChapterTitleHandler(AudiobookPlayerChapterView view, String sampleValue) {
        mView = view;
        mSampleValue = sampleValue;
    }

    @Override
    public void start() {
        disableChapterTitleFeatures();
    }

    @Override
    public void stop() {

    }

    private void disableChapterTitleFeatures() {
        // An empty label passes false for visibility instead of showing blank text.
        mView.setChapterTitleAndVisibility(mSampleValue, !StringUtil.isEmpty(mSampleValue));
        mView.disableChapterTitleClicks();
    }
}
