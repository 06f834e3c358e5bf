/*
 * Builds the reader's scrubbing overlay from a page seek bar and a back/forward chapter navigator.
 * The current, back and maximum positions live in a ScrubberModel as PageReference values. User
 * movement is reported to an EPubScrubberDelegate, which accepts or rejects jumps and records
 * reading history. setModel and setDelegate must be called before updateMaxValues, setToPage,
 * activate, deactivate or any user interaction, because those paths dereference both. Visibility
 * is driven by alpha fades: the view starts transparent, activate fades it in, and a finished
 * fade-out sets it GONE.
 */
package com.mirivio.android.reading;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mirivio.android.Application;
import com.mirivio.android.reading.common.EPubScrubberDelegate;
import com.mirivio.android.reading.common.PageReference;
import com.mirivio.android.reading.common.Scrubber;
import com.mirivio.android.reading.common.ScrubberDelegate;
import com.mirivio.android.reading.common.ScrubberModel;
import com.mirivio.android.ui.AppearingAnimationHandler;
import com.mirivio.android.ui.CoordinateHelper;
import com.mirivio.android.ui.FakeToast;
import com.mirivio.android.views.AbstractSeekbar;
import com.mirivio.android.views.CustomSeekbar;
import com.mirivio.android.views.RangeNavigator;
import com.mirivio.android.views.SlidingToast;
import com.mirivio.android.walmart.R;

public class EPubScrubber extends FrameLayout implements Scrubber, AppearingAnimationHandler{

    private ScrubberModel model;
    protected EPubScrubberDelegate delegate;

    private CustomSeekbar pageScrubber;
    private RangeNavigator chapterScrubber;
    private SlidingToast scrubberToast;
    private View scrubberTextLayout;
    private FakeToast scrubberToastFader;
    /**
     * Set only by activate and deactivate, and exposed through isActive().
     */
    private boolean isActive;

    public EPubScrubber(Context context, AttributeSet attrs) {
        super(context, attrs);
        final LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true the inflater returns this view, so lookups through v and through
        // this search the same tree.
        View v = layoutInflater.inflate(R.layout.epub_scrubber, this, true);
        scrubberTextLayout = findViewById(com.mirivio.android.R.id.box);

        scrubberToast = (SlidingToast) findViewById(com.mirivio.android.R.id.epub_scrubber_toast);
        // The toast is optional in the layout, so the fader exists only when it is present. Every
        // later use of the fader is null-guarded.
        if (scrubberToast != null) {
            scrubberToastFader = new FakeToast(scrubberToast);
        }

        pageScrubber = (CustomSeekbar) v.findViewById(com.mirivio.android.R.id.epub_scrubber_page_scrubber);
        chapterScrubber = new RangeNavigator(
                v.findViewById(com.mirivio.android.R.id.epub_scrubber_chapter_back),
                v.findViewById(com.mirivio.android.R.id.epub_scrubber_chapter_forward)
        );

        pageScrubber.setOnAbstractSeekbarChangeListener(new SeekbarListener());
        chapterScrubber.setOnRangeNavigatorChangeListener(new ChapterListener());

        // Starts fully transparent; the view becomes visible only through the fade-in started by
        // activate.
        setAlpha(0f);
    }

    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (scrubberToastFader != null) {
            scrubberToastFader.cleanup();
        }
    }

    public void setDelegate(ScrubberDelegate delegate){
        // The cast throws ClassCastException unless the delegate is an EPubScrubberDelegate.
        this.delegate = (EPubScrubberDelegate) delegate;
    }

    public void setModel(ScrubberModel model) {
        this.model = model;

        // Both controls take the same reversal so they move in the same direction. The flag is
        // read only here, when the model is assigned.
        pageScrubber.setReversed(model.isReversed());
        chapterScrubber.setReversed(model.isReversed());
    }

    public void updateMaxValues() {
        // Reads the model's maximum page and chapter, so the model must already be set.
        PageReference max = model.getMaxPosition();

        pageScrubber.setMax(max.page);
        chapterScrubber.setMax(max.chapter);
    }

    @Override
    public void setToPage(PageReference pageReference) {

        // An equal reference is ignored, so re-setting the current position neither moves the
        // controls nor re-shows the toast. Otherwise the controls, then the model, then the toast
        // text are updated.
        if (!pageReference.equals(model.getCurrentPageReference())) {
            pageScrubber.setProgress(pageReference.page);
            chapterScrubber.setValue(pageReference.chapter);

            model.setCurrentPageReference(pageReference);
            updatePageText(pageReference);
        }
    }

    /**
     * Runs a programmatic jump through the same start, over and finish delegate calls as a drag.
     * previousPage is captured before those calls so the history entry is the page before the
     * jump. If finish returns false, the controls snap back to the model's current position.
     */
    protected void goTo(PageReference position) {
        PageReference previousPage = model.getCurrentPageReference();
        delegate.scrubberStartedScrubbing(this, position);
        delegate.scrubberScrubbedOver(this, position);
        if (!delegate.scrubberFinishedScrubbing(this, position)) {
            PageReference currentPosition = model.getCurrentPageReference();
            chapterScrubber.setValue(currentPosition.chapter);
            pageScrubber.setProgress(currentPosition.page);
        } else {
            delegate.addPageToHistory(previousPage);
        }
    }

    /**
     * The toast is reset and hidden, and the delegate is told, before the fade-out begins.
     */
    public void deactivate() {
        if (scrubberToastFader != null) {
            scrubberToastFader.reset();
            scrubberToastFader.hide(false);
        }

        isActive = false;
        delegate.onScrubberDeactivated(this);

        fade(false);
    }

    /**
     * VISIBLE is set before the fade so the animation can be seen. The back reference is recorded
     * as the starting page before setToPage updates the current one.
     */
    public void activate(PageReference pageReference) {
        setVisibility(VISIBLE);

        isActive = true;
        delegate.onScrubberActivated(this);

        model.setBackPageReference(pageReference);
        setToPage(pageReference);
        fade(true);
    }

    /**
     * The listener forwards animation start and end to the AppearingAnimationHandler methods.
     * Setting it on the view's property animator replaces whatever listener was set before.
     */
    private void fade(final boolean fadeIn) {
        float targetAlpha = fadeIn ? 1f : 0f;

        animate().alpha(targetAlpha).setListener(new AnimatorListenerAdapter() {
            @Override public void onAnimationStart(Animator animation) {
                handleAppearingAnimationStart(fadeIn);
            }

            @Override public void onAnimationEnd(Animator animation) {
                handleAppearingAnimationEnd(fadeIn);
            }
        });
    }

    private void setTouchable(final boolean touchable) {
        // Focusability changes are posted to the view's message queue rather than applied
        // immediately.
        post(() -> {
            setFocusable(touchable);
            chapterScrubber.setFocusable(touchable);
            pageScrubber.setFocusable(touchable);
        });
    }

    private int getToastDisplayTime() {
        // Returns zero unless the view is VISIBLE, so no toast is shown while the scrubber is
        // hidden or gone.
        return (getVisibility() == View.VISIBLE)? delegate.getToastDisplayTime(this) : 0;
    }

    private void updatePageText(PageReference pageReference) {

        // The delegate fills the toast's text layout for the reference; the toast itself is shown
        // only for a positive display time.
        delegate.onComponentNeedsToastUpdate(this, scrubberTextLayout, pageReference);
        final int toastDisplayTime = getToastDisplayTime();

        if (toastDisplayTime > 0) {
            showToast(toastDisplayTime);
        }
    }

    @Override
    public void handleAppearingAnimationStart(boolean fadeIn) {
        setTouchable(fadeIn);

        // On fade-in the toast is placed over the thumb before the alpha rises.
        if (fadeIn) {
            setVisibility(VISIBLE);
            updateToastPosition();
        }
    }

    @Override
    public void handleAppearingAnimationEnd(boolean fadeIn) {
        setTouchable(!fadeIn);

        // After a fade-out completes, the view is removed from layout.
        if (!fadeIn) {
            setVisibility(GONE);
        }
    }

    /**
     * Only changes with fromUser true update the model, notify the delegate and refresh the toast;
     * other progress changes pass through untouched.
     */
    private class SeekbarListener implements AbstractSeekbar.OnAbstractSeekbarChangeListener {

        @Override
        public void onProgressChanged(AbstractSeekbar seekBar, int progress, boolean fromUser) {

            if (fromUser) {
                model.setCurrentPageReference(getPosition());
                delegate.scrubberScrubbedOver(EPubScrubber.this, getPosition());
                updatePageText(getPosition());
            }
        }

        @Override
        public void onStartTrackingTouch(AbstractSeekbar seekBar) {
            // The drag's starting position becomes the back reference, so a completed drag can
            // push it into history.
            model.setBackPageReference(getPosition());
            delegate.scrubberStartedScrubbing(EPubScrubber.this, getPosition());
        }

        @Override
        public void onStopTrackingTouch(AbstractSeekbar seekBar) {
            PageReference pageReference = getPosition();
            model.setCurrentPageReference(pageReference);
            delegate.scrubberFinishedScrubbing(EPubScrubber.this, pageReference);
            // History is added only when the model reports the position changed, using the back
            // reference saved at drag start.
            if (model.isPositionChanged()) {
                delegate.addPageToHistory(model.getBackPageReference());
            }

        }

        @Override
        public void onThumbMoved(AbstractSeekbar seekBar) {
            // Keeps the toast aligned with the thumb while it moves.
            updateToastPosition();
        }
    }

    private class ChapterListener implements RangeNavigator.OnRangeNavigatorChangeListener {

        @Override
        public boolean isChapterLoadingInProgress() {
            return delegate.isChapterLoading();
        }

        @Override
        public void onValueChanged(int value, boolean fromUser) {
            if (fromUser) {
                // A chapter-button jump targets page 0 of the chosen chapter. It goes through
                // goTo, so a rejected jump restores both controls.
                PageReference position = new PageReference(0, -1, value);
                goTo(position);
            }
        }
    }

    private void showToast(int displayTime) {
        if (scrubberToastFader != null) {
            scrubberToastFader.show(true, true, displayTime);
        }
    }

    private PageReference getPosition() {
        // The position is rebuilt from the controls on each call. The second argument is the seek
        // bar maximum plus one; for example, a max of 49 gives 50.
        return new PageReference(pageScrubber.getProgress(), pageScrubber.getMax() + 1, chapterScrubber.getValue());
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Enabling or disabling propagates to both child controls.
        chapterScrubber.setEnabled(enabled);
        pageScrubber.setEnabled(enabled);
    }

    private void updateToastPosition() {
        if (scrubberToast != null) {
            // The thumb's x, taken in seek bar coordinates, is converted into root-view
            // coordinates before the toast is positioned.
            int thumbPosition = (int) pageScrubber.getThumbX();
            Point out = new Point();
            CoordinateHelper.convertPointToAncestor((ViewGroup) getRootView(), pageScrubber, new Point(thumbPosition, 0), out);
            scrubberToast.setPosition(out.x);
        }
    }

    public void setFLEPubMode() {
        // Only when isSmallestWidth600dp is true does this mode force night styling and swap the
        // background; otherwise nothing changes.
        if (Application.getAppComponent().deviceFactory().isSmallestWidth600dp(getContext())) {
            setNightMode(true);
            findViewById(com.mirivio.android.R.id.scrubber_background).setBackgroundResource(com.mirivio.android.walmart.R.drawable.settings_view_background);
        }
    }

    public void setNightMode(boolean isNightModeOn) {
        final ImageView leftChapterPicker = (ImageView)findViewById(com.mirivio.android.R.id.epub_scrubber_chapter_back);
        final ImageView rightChapterPicker = (ImageView)findViewById(com.mirivio.android.R.id.epub_scrubber_chapter_forward);
        // Drawable level 1 is used for night and 0 for day, set on both chapter arrow images. The
        // track drawable is swapped alongside them.
        int level = isNightModeOn ? 1 : 0;

        leftChapterPicker.getDrawable().setLevel(level);
        rightChapterPicker.getDrawable().setLevel(level);
        pageScrubber.setTrack(isNightModeOn ? com.mirivio.android.walmart.R.drawable.scrubber_track_night : com.mirivio.android.walmart.R.drawable.scrubber_track);
    }

    public boolean isActive() {
        return isActive;
    }
}
