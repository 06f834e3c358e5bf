/*
 * Shows one award's badge, name, description, progress and a share button, all filled in by
 * setAward from the given award. The badge size from setBadgeSize only applies the next time
 * setAward runs, so it must be set first. The share button acts only after setActivity has
 * supplied an activity.
 */
package com.mirivio.android.readinglife.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirivio.android.readinglife.awardsengine.awards.Award;
import com.mirivio.android.social.facebook.FacebookHelper;
import com.mirivio.android.ui.AutofitTextView;
import com.mirivio.android.walmart.R;

public class AwardDetailView extends LinearLayout {
    /**
     * 0 uses the award's own completion state; in setAward, 1 forces it to complete and 2 forces
     * it to incomplete.
     */
    private static int TEST_RIG = 0;

    /**
     * Badge width and height in pixels; stays 1 until setBadgeSize is called.
     */
    private int awardSize = 1;
    private Award award;
    private Activity activity;

    public AwardDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOrientation(VERTICAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.award_detail, this);
    }

    public AwardDetailView(Context context) {
        this(context, null);
    }

    public void setBadgeSize(int size) {
        // Non-positive sizes are rejected here, matching the check the badge image makes when it
        // loads.
        if (size <= 0) throw new IllegalArgumentException("Cannot set badge size to " + size);
        awardSize = size;
    }

    public void setAward(Award award) {
        this.award = award;
        AwardListItemImage badgeView = (AwardListItemImage) findViewById(com.mirivio.android.R.id.award_badge);
        // The badge is square and loads asynchronously, so setAward returns before the image
        // appears.
        badgeView.setAward(award, awardSize, awardSize, true);

        AutofitTextView nameView = (AutofitTextView) findViewById(com.mirivio.android.R.id.award_name);
        nameView.setText(award.getName());

        boolean isComplete = award.isComplete();
        if (TEST_RIG == 1) {
            isComplete = true;
        } else if (TEST_RIG == 2) {
            isComplete = false;
        }

        AutofitTextView descriptionView = (AutofitTextView) findViewById(com.mirivio.android.R.id.award_description);
        descriptionView.setText(isComplete ? award.getCompleteDescription() : award.getIncompleteDescription());

        TextView progressView = (TextView) findViewById(com.mirivio.android.R.id.award_progress);
        // The progress text is shown only for incomplete awards, but its text is set either way.
        progressView.setVisibility(!isComplete ? VISIBLE : GONE);
        // Zero progress reads as not yet unlocked for single-step awards and not yet started for
        // multi-step ones. Otherwise the fraction becomes a whole percent, truncated by the cast:
        // 0.456 shows as 45.
        if (award.getProgress() == 0) {
            if (award.getType().getTotalCountToAchieve() == 1) {
                progressView.setText(getContext().getString(R.string.not_yet_unlocked));
            } else {
                progressView.setText(getContext().getString(R.string.not_yet_started));
            }
        } else {
            progressView.setText(getContext().getString(R.string.award_progress, (int) (award.getProgress() * 100)));
        }

        View facebookButton = findViewById(com.mirivio.android.R.id.facebook_button);
        if (isComplete) {
            facebookButton.setVisibility(VISIBLE);
            // The award is read at click time, so the click posts whichever award is shown then;
            // without an activity the click does nothing.
            facebookButton.setOnClickListener(v -> {
                if (activity != null) {
                    FacebookHelper.postAwardToWall(activity, getAward());
                }
            });
        } else {
            facebookButton.setVisibility(GONE);
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public Award getAward() {
        return award;
    }
}
