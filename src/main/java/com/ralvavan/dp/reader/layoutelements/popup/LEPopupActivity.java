/*
 * Shows one layout element, described by the launching intent, in a dimmed overlay activity.
 * onCreate reads the extras, builds the element with the factory, and sizes it from the
 * description and initial page scale unless full screen or wrap content is asked for. Animations
 * are built before the views because buildUI attaches the slide-in. While the container slides up,
 * the background alpha is driven by an opacity animation; back or a tap on the background pauses
 * the element, fades it and slides it down, and the end of that slide destroys the element and
 * closes the activity. With EXTRA_ADD_LE_AFTER_ANIM, the element is added and loaded only when the
 * slide-in ends and removed when the slide-out starts.
 */
package com.ralvavan.dp.reader.layoutelements.popup;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TableLayout;

import com.ralvavan.dp.reader.engine.EventWellLayout;
import com.ralvavan.dp.reader.layoutelements.LayoutElement;
import com.ralvavan.dp.reader.layoutelements.LayoutElementFactory;
import com.ralvavan.dp.reader.layoutelements.LayoutElementUtils;
import com.ralvavan.dp.reader.model.Constants;
import com.ralvavan.dp.reader.model.LayoutElementDescription;
import com.ralvavan.utils.AnimationMultiple;
import com.ralvavan.utils.DeviceUtils;

/**
 * Display a popup with a layout element.
 */
public class LEPopupActivity extends Activity implements Animation.AnimationListener, AnimationMultiple.AnimationMultipleListener {

    /**
     * A reference to the {@code LayoutElementDescription} that's displayed in the popup.
     */
    public static final String EXTRA_LAYOUT_ELEMENT_CONTENT = "EXTRA_LAYOUT_ELEMENT_CONTENT";

    /**
     * Force the popup to cast itself on the whole screen
     */
    public static final String EXTRA_FORCE_FULL_SCREEN = "EXTRA_FORCE_FULL_SCREEN";

    /**
     * Add the layout element after the popup appearance
     */
    public static final String EXTRA_ADD_LE_AFTER_ANIM = "EXTRA_ADD_LE_AFTER_ANIM";

    /**
     * Value of the initial page scale.
     */
    public static final String EXTRA_INITIAL_SCALE = "EXTRA_INITIAL_SCALE";

    /**
     * Prefer the layout element to use WRAP_CONTENT for its width and its height.
     */
    public static final String EXTRA_PREFER_WRAP_CONTENT = "EXTRA_PREFER_WRAP_CONTENT";

    private boolean _forceFullScreen;
    private boolean _leAfterAnimation;

    /**
     * Defaults to 1 when the extra is missing.
     */
    private double _initialPageScale;

    /**
     * Element frame at the initial page scale; it gives the fixed size in non full-screen mode and
     * the bounds reapplied by the layout listener.
     */
    private Constants.Rect _originalBounds;

    private LinearLayout _globalContener;
    private FrameLayout _layoutElementContainer;
    private LayoutElement<?> _contentLayoutElement;

    private TranslateAnimation _moveToBottom;
    private TranslateAnimation _moveFromBottom;

    private AnimationMultiple _animationOpacityAppear;
    private AnimationMultiple _animationOpacityDisappear;

    private LayoutElementDescription _layoutElemDesc;

    private boolean _preferWrapContent;

    /**
     * Set by the first back press so pause and the exit animations run only once.
     */
    private boolean _isBackPressed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // default values
        _forceFullScreen = false;
        _leAfterAnimation = false;
        _isBackPressed = false;
        _initialPageScale = 1;

        Intent intent = getIntent();

        // Without extras the description stays null and the activity finishes at once below.
        if (intent != null && intent.getExtras() != null) {
            _forceFullScreen = intent.getBooleanExtra(EXTRA_FORCE_FULL_SCREEN, false);
            _leAfterAnimation = intent.getBooleanExtra(EXTRA_ADD_LE_AFTER_ANIM, false);

            _layoutElemDesc = (LayoutElementDescription) intent.getSerializableExtra(EXTRA_LAYOUT_ELEMENT_CONTENT);

            _initialPageScale = intent.getDoubleExtra(EXTRA_INITIAL_SCALE, 1);

            _preferWrapContent = intent.getBooleanExtra(EXTRA_PREFER_WRAP_CONTENT, false);
        }

        if (_layoutElemDesc != null) {
            _originalBounds = LayoutElementUtils.getOriginalBounds(_layoutElemDesc, _initialPageScale);

            _contentLayoutElement = LayoutElementFactory.getLayoutElement(_layoutElemDesc, this);

            // In full-screen or wrap-content mode no bounds are set here; full-screen bounds come
            // from the layout listener once the container is measured.
            if (!_forceFullScreen && !_preferWrapContent)
                _contentLayoutElement.setBounds(_originalBounds);

            // In deferred mode, loading happens in onAnimationEnd after the slide-in.
            if (!_leAfterAnimation)
                _contentLayoutElement.loadManually();

            // build animations
            buildAnimations();

            // build ui
            buildUI();

            // The full-screen size depends on the container's measured size, which exists only
            // after the first layout pass.
            if (_forceFullScreen)
                _globalContener.getViewTreeObserver().addOnGlobalLayoutListener(_globalLayoutListener);

            // Only the background fade is started here; the slide-in is attached to the container
            // in buildUI.
            _animationOpacityAppear.startAnimation();
        } else {
            this.finish();
        }
    }

    /**
     * Build all animations.
     */
    private void buildAnimations() {
        // slide animations
        int displayHeight = DeviceUtils.getDisplaySize(this).y;

        // Moves by the whole display height so the container leaves the screen; fillAfter keeps it
        // hidden until the activity closes.
        _moveToBottom = new TranslateAnimation(0, 0, 0, displayHeight);
        _moveToBottom.setDuration(400);
        _moveToBottom.setFillAfter(true);
        _moveToBottom.setAnimationListener(this);
        // No fillAfter is needed here because this slide ends at zero offset, the view's normal
        // place.
        _moveFromBottom = new TranslateAnimation(0, 0, displayHeight, 0);
        _moveFromBottom.setDuration(400);
        _moveFromBottom.setAnimationListener(this);

        // opacity animation
        _animationOpacityAppear = new AnimationMultiple(0, 155, 400);
        // Each value reported to onAnimationMultipleChanged becomes the background alpha; the
        // disappear animation runs the same numbers in reverse.
        _animationOpacityAppear.addAnimationMultipleListener(this);
        _animationOpacityDisappear = new AnimationMultiple(155, 0, 400);
        _animationOpacityDisappear.addAnimationMultipleListener(this);
    }

    /**
     * Build the user interface.
     */
    private void buildUI() {

        int psize;
        // The same size policy is used for the root, the element container and, in full-screen
        // mode, the event well.
        if (_preferWrapContent)
            psize = ViewGroup.LayoutParams.WRAP_CONTENT;
        else psize = ViewGroup.LayoutParams.MATCH_PARENT;
        // global vertical layout
        _globalContener = new LinearLayout(this);
        _globalContener.setLayoutParams(new TableLayout.LayoutParams(psize, psize));
        _globalContener.setGravity(Gravity.CENTER);
        _globalContener.setBackgroundColor(Color.argb(0, 0, 0, 0));
        // A tap on the dimmed area closes through onBackPressed, so it gets the same fade and
        // slide-out as the back key.
        _globalContener.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // layout element container
        _layoutElementContainer = new FrameLayout(this);
        if (_forceFullScreen || _preferWrapContent) {
            _layoutElementContainer.setLayoutParams(new LinearLayout.LayoutParams(psize, psize));
            _contentLayoutElement.setLayoutParams(new FrameLayout.LayoutParams(psize, psize));
        } else {
            // Fixed-size mode: the element is centred at its original width and height.
            _layoutElementContainer.setLayoutParams(new LinearLayout.LayoutParams(psize, psize));
            _layoutElementContainer.setBackgroundColor(Color.TRANSPARENT);
            _contentLayoutElement.setLayoutParams(new FrameLayout.LayoutParams((int) _originalBounds.size.width, (int) _originalBounds.size.height, Gravity.CENTER));
        }
        _layoutElementContainer.setAnimation(_moveFromBottom);

        // event well layout
        if (_contentLayoutElement.getEventWellListener() != null) {

            EventWellLayout eventWellLayout = new EventWellLayout(this);
            // Screen positions are used because the element sits centred inside larger containers.
            eventWellLayout.setPositionFromScreen(true);

            FrameLayout.LayoutParams ewLayoutParam;
            // When wrap content is set without full screen, the event well still gets the fixed
            // original size.
            if (_forceFullScreen) {
                // same size policy as the container
                ewLayoutParam = new FrameLayout.LayoutParams(psize, psize);
            } else {
                // Fix Size
                ewLayoutParam = new FrameLayout.LayoutParams((int) _originalBounds.size.width, (int) _originalBounds.size.height, Gravity.CENTER);
            }

            // Added before the element, so in the FrameLayout the element is drawn above the event
            // well.
            eventWellLayout.setLayoutParams(ewLayoutParam);
            eventWellLayout.addViewToReceiveEvents(_contentLayoutElement.getEventWellListener());
            _layoutElementContainer.addView(eventWellLayout);
        }

        // attach layout element container
        _globalContener.addView(_layoutElementContainer);

        // add layout element
        if (!_leAfterAnimation)
            _layoutElementContainer.addView(_contentLayoutElement);

        // With deferred adding, the element is not a child yet; onAnimationEnd adds it.
        setContentView(_globalContener);
    }

    /**
     * Handler of onBackPressed
     */
    @Override
    public void onBackPressed() {
        // The activity is not finished here; super.onBackPressed runs only when the slide-out
        // ends.
        if (!_isBackPressed) {

            // pause LayoutElement
            _contentLayoutElement.pause();

            // animations
            _animationOpacityDisappear.startAnimation();
            _layoutElementContainer.startAnimation(_moveToBottom);

            // back is handled only once
            _isBackPressed = true;
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // End of the slide-out: the element is destroyed before the activity is closed.
        if (animation == _moveToBottom) {
            _contentLayoutElement.destroy();
            super.onBackPressed();
        } else if (_leAfterAnimation) {
            _layoutElementContainer.addView(_contentLayoutElement);
            _contentLayoutElement.loadManually();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // In deferred mode the element is taken out as the slide-out begins, so only the empty
        // container moves; destroy still runs when the slide ends.
        if (_leAfterAnimation && animation == _moveToBottom) {
            _layoutElementContainer.removeView(_contentLayoutElement);
        }
    }


    /**
     * Any result from an activity started here closes the popup.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        finish();

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Registered again after a rotation so bounds are recomputed for the new size; the
        // listener removes itself after one run.
        _globalContener.getViewTreeObserver().addOnGlobalLayoutListener(_globalLayoutListener);
    }

    private ViewTreeObserver.OnGlobalLayoutListener _globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override
        public void onGlobalLayout() {
            // The listener removes itself only in this branch, so with no description it stays
            // registered.
            if (_layoutElemDesc != null) {

                Constants.Rect bounds;
                if (_forceFullScreen) {
                    // bounds of the whole container
                    bounds = new Constants.Rect(0, 0, _globalContener.getWidth(), _globalContener.getHeight());

                } else {
                    // original size and frame for the initial page scale.
                    bounds = _originalBounds;
                }
                // Other modes reapply the original bounds, which do not depend on the new size.
                _contentLayoutElement.setBounds(bounds);
                // remove oneShot listener
                _globalContener.getViewTreeObserver().removeGlobalOnLayoutListener(_globalLayoutListener);
            }
        }
    };

    @Override
    public void onAnimationMultipleStarted(Object sender) {
    }

    @Override
    public void onAnimationMultipleChanged(Object sender, float[] value) {
        // The first animated value becomes the alpha of a black background.
        _globalContener.setBackgroundColor(Color.argb((int) value[0], 0, 0, 0));
        _globalContener.invalidate();
    }

    @Override
    public void onAnimationMultipleEnded(Object sender) {
    }

    @Override
    public void onAnimationMultipleStopped(Object sender) {
    }
}
