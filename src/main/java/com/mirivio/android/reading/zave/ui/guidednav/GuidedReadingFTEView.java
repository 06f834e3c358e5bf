/*
 * Shows a one-time guided-reading walkthrough over the guided view. Clicks on the button and on
 * the two edge views advance a fixed state sequence: INITIAL, GO_FORWARD, GO_BACK, GOT_IT. Each
 * step fades hints in or out and drives the navigator forward, then back. setController,
 * setGuidedView and setupViews must run before any click arrives, because the state changes use
 * the navigator, the looked-up views and the guided view. Reaching GOT_IT clears the preference
 * that asks for this view, and the last button click removes the view from the guided view.
 */
package com.mirivio.android.reading.zave.ui.guidednav;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvavan.dp.reader.readingmotion.ReadingMotionNavigator;
import com.mirivio.android.R;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.ui.AutofitTextView;
import com.mirivio.android.ui.ObjectAlphaAnimator;
import com.mirivio.android.ui.ViewFader;
import com.mirivio.android.util.Helper;

public class GuidedReadingFTEView extends RelativeLayout implements View.OnClickListener {

    /**
     * States only move forward in declaration order. Each click is accepted only from the one
     * state that precedes its target, so any other click is ignored.
     */
    private enum FTE_STATE {
        INITIAL,
        GO_FORWARD,
        GO_BACK,
        GOT_IT
    }
    /**
     * Alpha animation on the edge the reader should tap next. GO_FORWARD creates it, and GO_BACK
     * and GOT_IT stop it, so those steps rely on GO_FORWARD having run.
     */
    ObjectAlphaAnimator currentAnimation;
    private ViewFader fader;
    private ReadingMotionNavigator navigator;
    private GuidedView guidedView = null;
    private FTE_STATE current = FTE_STATE.INITIAL;
    private View leftEdge;
    private View rightEdge;
    private View rightTip;
    private View leftTip;
    private TextView message;
    private AutofitTextView button;
    private View fteBox;

    public GuidedReadingFTEView(Context context) {
        this(context, null);
    }

    public GuidedReadingFTEView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuidedReadingFTEView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        // This fader drives the step transitions; show() uses a fader of its own.
        fader = new ViewFader();
    }

    public void setGuidedView(GuidedView gv) {
        guidedView = gv;
    }

    public void setController(ReadingMotionNavigator controller) {
        this.navigator = controller;
    }

    /**
     * Must run after the child views exist, because every view is looked up by id. The text box
     * starts invisible until show() fades it in.
     */
    public void setupViews() {
        setOnClickListener(this);
        Helper.setViewVisibility(findViewById(R.id.full_fte_title), GONE);
        Helper.setViewVisibility(findViewById(R.id.full_fte_divider), GONE);

        message = (TextView) findViewById(R.id.full_fte_text);
        message.setText(com.mirivio.android.walmart.R.string.guided_reading_fte_text);

        button = (AutofitTextView) findViewById(R.id.full_fte_button);
        button.setText(com.mirivio.android.walmart.R.string.guided_reading_fte_trynow);
        button.setOnClickListener(this);

        leftEdge = findViewById(R.id.zave_guidedreading_fte_left);
        leftEdge.setOnClickListener(this);

        rightEdge = findViewById(R.id.zave_guidedreading_fte_right);
        rightEdge.setOnClickListener(this);
        rightTip = findViewById(R.id.zave_guidedreading_fte_next);
        leftTip = findViewById(R.id.zave_guidedreading_fte_previous);
        fteBox = findViewById(R.id.zave_fte_text_area);
        fteBox.setVisibility(INVISIBLE);
    }

    /**
     * GO_FORWARD hides the text box and the left edge, shows the right tip and animates the right
     * edge.
     */
    private void changeState(FTE_STATE state) {
        switch (state) {
            case GO_FORWARD:
                fader.fade(fteBox, false);
                fader.fade(leftEdge, false);
                fader.fade(rightTip, true);
                currentAnimation = new ObjectAlphaAnimator(rightEdge);
                currentAnimation.fadeView(false);
                break;

            case GO_BACK:
                // Moves the navigator one motion forward, as the hinted right-edge tap asks. The
                // hint then moves to the left edge.
                navigator.next();
                rightEdge.setVisibility(INVISIBLE);
                rightTip.setVisibility(INVISIBLE);
                fader.fade(leftTip, true);
                currentAnimation.stop();
                currentAnimation = new ObjectAlphaAnimator(leftEdge);
                currentAnimation.fadeView(false);
                break;
            case GOT_IT:
                // Stored before the navigator steps back, so the FTE is not requested again.
                SettingsProvider.BooleanPrefs.SETTINGS_NEEDS_FTE_GUIDED_READING.put(false);
                currentAnimation.stop();
                navigator.previous();
                leftEdge.setVisibility(INVISIBLE);
                leftTip.setVisibility(INVISIBLE);

                message.setText(com.mirivio.android.walmart.R.string.guided_reading_fte_gotit);
                button.setText(com.mirivio.android.walmart.R.string.ok);

                // Turns the text box into a wrap-content bubble with large side padding and small
                // vertical padding before fading it in with the closing text and an OK button.
                ViewGroup.LayoutParams theParams = fteBox.getLayoutParams();
                theParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;

                Resources theRes = getResources();
                int padLG = theRes.getDimensionPixelSize(com.mirivio.android.walmart.R.dimen.full_fte_margin_large);
                int padSM = theRes.getDimensionPixelSize(com.mirivio.android.walmart.R.dimen.full_fte_margin_small);
                fteBox.setPadding(padLG, padSM, padLG, padSM);

                fteBox.setLayoutParams(theParams);
                fader.fade(fteBox, true);
                break;
        }
    }

    /**
     * The button moves INITIAL to GO_FORWARD, the right edge moves GO_FORWARD to GO_BACK, and the
     * left edge moves GO_BACK to GOT_IT. The button in GOT_IT detaches this view and marks the FTE
     * as not showing.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.full_fte_button:
                if (current == FTE_STATE.INITIAL) {
                    current = FTE_STATE.GO_FORWARD;
                    changeState(current);
                } else if (current == FTE_STATE.GOT_IT) {
                    guidedView.removeView(this);
                    guidedView.setFTEShowing(false);
                    break;
                }
                break;
            case R.id.zave_guidedreading_fte_left:
                if (current == FTE_STATE.GO_BACK) {
                    current = FTE_STATE.GOT_IT;
                    this.changeState(current);
                }
                break;
            case R.id.zave_guidedreading_fte_right:
                if (current == FTE_STATE.GO_FORWARD) {
                    current = FTE_STATE.GO_BACK;
                    this.changeState(current);
                }
                break;
        }
    }

    /**
     * Fades the text box in after 1300 ms through a Handler bound to the calling thread's Looper,
     * so it must be called on a thread that has one.
     */
    public void show() {
        Handler h = new Handler();
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                ViewFader fader = new ViewFader();
                fader.fade(fteBox, true);
            }
        }, 1300);
    }

}
