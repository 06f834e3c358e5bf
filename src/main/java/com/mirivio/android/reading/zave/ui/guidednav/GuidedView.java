/*
 * Builds the guided-reading overlay from a layout: two edge views, a resume-reading button and a
 * touch-point image. showOverlay and hideOverlay switch the edges and the shown flag that isActive
 * reports, and showOverlay also flashes the edges. A touch on either edge briefly shows the
 * touch-point image where the finger landed but leaves the event unconsumed. Clicking the resume
 * button notifies every registered control listener and then fades the button out. A first-time
 * view can be inflated on top with showFTEView and removed with removeFTEView, while its flag is
 * kept separately through setFTEShowing.
 */
package com.mirivio.android.reading.zave.ui.guidednav;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralvavan.dp.reader.readingmotion.ReadingMotionNavigator;
import com.mirivio.android.Application;
import com.mirivio.android.ui.ObjectAlphaAnimator;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.ui.ViewFader;
import com.mirivio.android.walmart.R;

import java.util.ArrayList;
import java.util.List;

/**
 * GuidedView - This view handles the guided reading navigation overlay.
 */
@SuppressLint("ViewConstructor")
public class GuidedView extends RelativeLayout implements View.OnClickListener, View.OnTouchListener {

    private View goBackEdge;
    private View goForwardEdge;
    private View resumeGuidedReadingButton;

    private ImageView touchPoint;

    /**
     * Listeners are called in the order they were added, and duplicates are not filtered, so a
     * listener added twice is told twice.
     */
    private List<GuidedReadingControlListener> controlListeners = new ArrayList<>();

    private boolean shown = false;
    private boolean isFTEShowing = false;

    private GuidedReadingFTEView fteView = null;

    private int touchZoneWidth;
    /**
     * Half the touch-point width, used to centre the image on the touch: a 40 px point gives 20,
     * so a touch at (100, 200) places the image at (80, 180).
     */
    private int touchWidthOffset;

    private ViewFader fader = new ViewFader();


    /**
     * The UI is built here, so every view field is set before any other method can run.
     */
    public GuidedView(Context context, int heightOfNavBar) {
        super(context);
        buildUI();
    }
    
    public void addControlListener (GuidedReadingControlListener listener) {
        controlListeners.add(listener);
    }

    protected void buildUI() {
        // Inflating with this view as the root attaches the layout, which the findViewById lookups
        // below rely on.
        inflate(getContext(), R.layout.guided_view_layout, this);
        goBackEdge = findViewById(com.mirivio.android.R.id.guided_view_go_back);
        goForwardEdge = findViewById(com.mirivio.android.R.id.guided_view_go_forward);
        resumeGuidedReadingButton = findViewById(com.mirivio.android.R.id.guided_view_resume_reading);
        touchPoint = (ImageView) findViewById(com.mirivio.android.R.id.guided_view_touch_point);

        // The edges get touch listeners only, so onTouch can mark the finger without taking the
        // event from other handlers.
        goBackEdge.setOnTouchListener(this);
        goForwardEdge.setOnTouchListener(this);

        resumeGuidedReadingButton.setOnClickListener(this);

        touchZoneWidth = getContext().getResources().getDimensionPixelSize(R.dimen.zave_guided_reading_fte_touchzone_width);
        touchWidthOffset = getContext().getResources().getDimensionPixelSize(R.dimen.zave_guided_reading_touch_point_width) / 2;

        ImageView imageTextView = (ImageView) findViewById(com.mirivio.android.R.id.guided_view_resume_reading_image);
        int fontSize = getResources().getDimensionPixelSize(R.dimen.zave_guided_reading_resume_reading_text_size);
        // Scales the resume image to the text-size dimension so that it matches the height of the
        // surrounding text.
        UIHelper.INSTANCE.adjustImageHeight(imageTextView, fontSize);
    }

    public void showFTEView(ReadingMotionNavigator readingMotionNavigator) {
        // Inflated with a null parent, so the layout root itself is returned and added below; that
        // root must be a GuidedReadingFTEView for the cast to hold.
        fteView = (GuidedReadingFTEView) inflate(getContext(), R.layout.zave_guided_reading_fte, null);
        fteView.setGuidedView(this);
        fteView.setupViews();
        fteView.setVisibility(VISIBLE);
        fteView.setController(readingMotionNavigator);
        addView(fteView);
        fteView.show();
        // Only this call and setFTEShowing change the flag; removeFTEView leaves it as it is, so
        // callers clear it with setFTEShowing(false).
        setFTEShowing(true);

    }

    public void removeFTEView() {
        // The field is nulled after removal, so a second call does nothing.
        if (fteView != null) {
            removeView(fteView);
            fteView = null;
        }
    }

    public int getTouchZoneWidth() {
        return touchZoneWidth;
    }

    public void hideButtons(){
        showReturnButton(false);
    }
    /**
     * A page change only hides the resume button; the edges keep their current visibility.
     */
    public void onPageChange(){
        hideButtons();
    }

    private void flashEdges() {
        ObjectAlphaAnimator leftAnimation = new ObjectAlphaAnimator(goBackEdge);
        ObjectAlphaAnimator rightAnimation = new ObjectAlphaAnimator(goForwardEdge);
        final boolean debugMode = Application.getAppComponent().debugPrefs().showGuidedReadingEdges();
        // The debug preference picks two repeats instead of one.
        if (debugMode) {
            leftAnimation.setRepeatCount(2);
            rightAnimation.setRepeatCount(2);
        } else {
            leftAnimation.setRepeatCount(1);
            rightAnimation.setRepeatCount(1);
        }
        // Both edges get the same 650 ms duration so they flash together.
        rightAnimation.setDuration(650);
        leftAnimation.setDuration(650);
        leftAnimation.fadeView(false);
        rightAnimation.fadeView(false);
    }

    public boolean isActive() {
        return shown;
    }

    public void hideOverlay() {
        shown = false;
        // The edges disappear at once, while the resume button fades out through showReturnButton.
        goBackEdge.setVisibility(View.GONE);
        goForwardEdge.setVisibility(View.GONE);
        showReturnButton(false);
    }

    public boolean isFTEShowing() {
        return isFTEShowing;
    }

    public void setFTEShowing(boolean isShowing) {
        isFTEShowing = isShowing;
    }

    public void showOverlay() {
        shown = true;
        goBackEdge.setVisibility(View.VISIBLE);
        goForwardEdge.setVisibility(View.VISIBLE);
        flashEdges();
    }

    public void showReturnButton(boolean show) {
        // Fades only when the button is not already in the target state; hiding a button that is
        // GONE, or showing one that is VISIBLE, does nothing, so repeated calls do not restart the
        // fade.
        if ((!show && resumeGuidedReadingButton.getVisibility() != GONE) || (show && resumeGuidedReadingButton.getVisibility() != VISIBLE)) {
            fader.fade(show, new View[]{resumeGuidedReadingButton});
        }
    }


    @Override
    public void onClick(View view) {
        if (view == resumeGuidedReadingButton) {
            for (GuidedReadingControlListener listener : controlListeners) {
                listener.resumeReading();
            }
        }
        // This runs for any clicked view, but only the resume button registers this listener.
        showReturnButton(false);
    }

    private void setTouchPointLocation(float x, float y) {
        // Both axes subtract the same half width because the touch-point image is treated as
        // square.
        float newX = x - touchWidthOffset;
        float newY = y - touchWidthOffset;
        touchPoint.setX(newX);
        touchPoint.setY(newY);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            setTouchPointLocation(motionEvent.getRawX(),motionEvent.getRawY());
            touchPoint.setVisibility(VISIBLE);
            // Each ACTION_DOWN posts its own hide after 650 ms on a new Handler, so a hide posted
            // by an earlier touch can hide the point shown by a later touch within that window.
            new Handler().postDelayed(() -> touchPoint.setVisibility(INVISIBLE), 650);
        }
        // Returning false leaves the touch unconsumed so it still reaches the other handlers.
        return false;
    }

}
