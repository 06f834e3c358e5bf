/*
 * Layout that shows one award at a time, with backward and forward arrows and an optional position
 * label. An AwardSource supplies the count and the awards. setAwardSource must be called before
 * goToIndex, goForward or goBackward, since they read the count from it. Each index change goes
 * through goToIndex, which updates the detail view, the arrows and the label together; setAward
 * shows a single award without touching the index or the arrows.
 */
package com.mirivio.android.readinglife.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirivio.android.readinglife.awardsengine.awards.Award;
import com.mirivio.android.walmart.R;

public class AwardDetailCarousel extends RelativeLayout {

    private final AwardDetailView detailView;
    private final TextView positionTextView;
    private final ImageView leftButton;
    private final ImageView rightButton;

    /**
     * Read on every navigation step, so the count is never cached by the carousel.
     */
    public interface AwardSource {
        int getAwardCount();
        Award getAward(int index);
    }

    private AwardSource awardSource;
    /**
     * Zero until goToIndex succeeds; setAward leaves it unchanged.
     */
    private int index;

    public AwardDetailCarousel(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.award_detail_carousel, this);

        detailView = (AwardDetailView) findViewById(com.mirivio.android.R.id.detail_view);
        positionTextView = (TextView) findViewById(com.mirivio.android.R.id.carousel_position);

        TypedArray myAttrs = context.obtainStyledAttributes(attrs, com.mirivio.android.R.styleable.AwardDetailCarousel);
        // attribute 0 is the badge size, attribute 1 whether the position text is shown
        int imageSize = myAttrs.getDimensionPixelSize(0, 1);
        boolean showPosition = myAttrs.getBoolean(1, true);

        detailView.setBadgeSize(imageSize);
        if (!showPosition) positionTextView.setVisibility(GONE);

        leftButton = (ImageView) findViewById(com.mirivio.android.R.id.go_backward_button);
        leftButton.setOnClickListener(v -> goBackward());
        rightButton = (ImageView) findViewById(com.mirivio.android.R.id.go_forward_button);
        rightButton.setOnClickListener(v -> goForward());
    }

    public void goToIndex(int newIndex) {
        // Both ends are checked: with 5 awards, only indexes 0 to 4 are accepted.
        if (newIndex < 0 || newIndex >= awardSource.getAwardCount()) {
            throw new IndexOutOfBoundsException("Cannot provide details for award at index " + newIndex);
        }
        Award award = awardSource.getAward(newIndex);
        detailView.setAward(award);
        this.index = newIndex;
        updateButtons();
        // Buttons and label are updated after the index is stored because both read it.
        updatePosition();
    }

    public int getCurrentIndex() {
        return index;
    }

    public Award getCurrentAward() {
        return detailView.getAward();
    }

    private void updatePosition() {
        positionTextView.setText(getContext().getString(
                R.string.carousel_progress, index + 1, awardSource.getAwardCount()));
    }

    private void updateButtons() {
        // INVISIBLE rather than GONE keeps the arrows' space, so the layout does not shift at
        // either end.
        leftButton.setVisibility(index > 0 ? VISIBLE : INVISIBLE);
        rightButton.setVisibility(index >= awardSource.getAwardCount() - 1 ? INVISIBLE : VISIBLE);
    }

    void goForward() {
        // Bounds are checked here so that a click never makes goToIndex throw.
        if (index < awardSource.getAwardCount() - 1) {
            goToIndex(index + 1);
        }
    }

    void goBackward() {
        if (index > 0) {
            goToIndex(index - 1);
        }
    }

    public void setAwardSource(AwardSource awardSource) {
        this.awardSource = awardSource;
    }

    public void setAward(Award award) {
        detailView.setAward(award);
    }

    /**
     * Shows or hides the arrows and the label together; the next goToIndex sets the arrows back by
     * index.
     */
    public void setButtonsVisibility(int visibility) {
        leftButton.setVisibility(visibility);
        rightButton.setVisibility(visibility);
        positionTextView.setVisibility(visibility);
    }
}
