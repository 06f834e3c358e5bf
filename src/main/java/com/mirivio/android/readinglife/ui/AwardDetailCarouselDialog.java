/*
 * Dialog that hosts an AwardDetailCarousel. It either browses an AwardSource from a given index or
 * shows one award without navigation. Both paths go through init, which sets the content view and
 * looks up the views, so detailFrame and detailView are null until initWithIndex or initWithAward
 * has run. On a configuration change the layout is rebuilt with the same index or award.
 */
package com.mirivio.android.readinglife.ui;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import com.mirivio.android.readinglife.awardsengine.awards.Award;
import com.mirivio.android.ui.ConfigurationListenerDialog;
import com.mirivio.android.walmart.R;

public class AwardDetailCarouselDialog extends ConfigurationListenerDialog {

    private final Activity activity;
    private final AwardDetailCarousel.AwardSource awardSource;
    private AwardDetailCarousel detailFrame;
    private AwardDetailView detailView;

    AwardDetailCarouselDialog(Activity activity, AwardDetailCarousel.AwardSource awardSource) {
        super(activity, R.style.LargeDialogStyle);
        this.activity = activity;
        this.awardSource = awardSource;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Read before init inflates a fresh layout, which replaces the old frame and its state.
        int currentIndex = detailFrame.getCurrentIndex();
        Award currentAward = detailFrame.getCurrentAward();

        // The index is preferred while the source still holds it; with 3 awards and index 2 the
        // dialog reopens at 2. Otherwise it falls back to showing the single current award.
        if (awardSource != null && currentIndex >= 0 && currentIndex < awardSource.getAwardCount()) {
            initWithIndex(currentIndex);
        } else if (currentAward != null) {
            initWithAward(currentAward);
        }

        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both the back action and a tap outside the dialog dismiss it.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    void initWithIndex(int newIndex) {
        init();
        detailFrame.setAwardSource(awardSource);
        detailFrame.goToIndex(newIndex);
    }

    String getCurrentAchievementId() {
        // Reads the award currently shown in the detail view inside the carousel layout.
        return detailView.getAward().getAchievementId();
    }

    private void initWithAward(Award page) {
        init();
        detailFrame.setAward(page);
        // Arrows and label are hidden because there is no source to navigate.
        detailFrame.setButtonsVisibility(View.GONE);
    }

    private void init() {
        setContentView(R.layout.award_detail_carousel_layout);

        detailFrame = (AwardDetailCarousel) findViewById(com.mirivio.android.R.id.detail_frame);

        detailView = (AwardDetailView) findViewById(com.mirivio.android.R.id.detail_view);
        // The activity is what lets the detail view's share button post the award.
        detailView.setActivity(activity);

        findViewById(com.mirivio.android.R.id.close_detail_view_button).setOnClickListener(v -> dismiss());
    }

}
