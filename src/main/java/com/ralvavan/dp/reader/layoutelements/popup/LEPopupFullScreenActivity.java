/*
 * Shows a layout element full screen and fits it to the screen once the layout is measured.
 * onCreate builds the element from the serialized description, adds it to a full-size container,
 * registers a one-shot global layout listener and loads the element. The listener then sets its
 * bounds: web view descriptions fill the container, and others are sized by one of two scales, fit
 * to width or fit to height. Pause and resume are passed on to the element, and a configuration
 * change registers the listener again so the element is resized.
 */
package com.ralvavan.dp.reader.layoutelements.popup;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TableLayout;

import com.ralvavan.dp.reader.engine.EventWellLayout;
import com.ralvavan.dp.reader.engine.R;
import com.ralvavan.dp.reader.layoutelements.LayoutElement;
import com.ralvavan.dp.reader.layoutelements.LayoutElementFactory;
import com.ralvavan.dp.reader.layoutelements.LayoutElementUtils;
import com.ralvavan.dp.reader.model.Constants;
import com.ralvavan.dp.reader.model.LayoutElementDescription;
import com.ralvavan.dp.reader.model.layoutelements.LEWebViewDescription;

/**
 * Display a layout in full screen
 */
public class LEPopupFullScreenActivity extends Activity {

    /**
     * LayoutElementDescription to display
     */
    public static final String EXTRA_LAYOUT_ELEMENT_CONTENT = "LESerializableContent";

    private LinearLayout _globalContainer;
    private FrameLayout _layoutElementContainer;
    private LayoutElement<?> _contentLayoutElement;

    /**
     * Only set from the intent; when it is missing the activity finishes before any view is built.
     */
    private LayoutElementDescription _leDescription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        if (intent != null && intent.getExtras() != null) {
            _leDescription = (LayoutElementDescription) intent.getSerializableExtra(EXTRA_LAYOUT_ELEMENT_CONTENT);
        }

        if (_leDescription != null) {
            _contentLayoutElement = LayoutElementFactory.getLayoutElement(_leDescription, this);

            // build ui
            buildUI();

            _globalContainer.getViewTreeObserver().addOnGlobalLayoutListener(_globalLayoutListener);

            // The element is loaded before its real bounds exist; they arrive when the layout
            // listener runs.
            _contentLayoutElement.loadManually();
        } else {
            this.finish();
        }
    }

    /**
     * Build the user interface.
     */
    private void buildUI() {

        // container will have the size of the screen
        _globalContainer = new LinearLayout(LEPopupFullScreenActivity.this);
        _globalContainer.setLayoutParams(new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        _globalContainer.setGravity(Gravity.CENTER);

        // layout element container : will have the size of the screen
        _layoutElementContainer = new FrameLayout(LEPopupFullScreenActivity.this);
        _layoutElementContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // it has not the true frame, bounds is set only when _globalLayoutListener callback are called
        // event well layout
        if (_contentLayoutElement.getEventWellListener() != null) {

            EventWellLayout eventWellLayout = new EventWellLayout(LEPopupFullScreenActivity.this);
            eventWellLayout.setPositionFromScreen(true);
            FrameLayout.LayoutParams ewLayoutParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            eventWellLayout.setLayoutParams(ewLayoutParam);
            eventWellLayout.addViewToReceiveEvents(_contentLayoutElement.getEventWellListener());
            _layoutElementContainer.addView(eventWellLayout);
        }

        // attach layout element container
        _globalContainer.addView(_layoutElementContainer);

        // Zero size as a placeholder, centred in the container until the listener sets bounds.
        _contentLayoutElement.setLayoutParams(new FrameLayout.LayoutParams(0, 0, Gravity.CENTER));
        _layoutElementContainer.addView(_contentLayoutElement);

        setContentView(_globalContainer);
    }

    @Override
    protected void onPause() {
        // The element is paused before the activity and resumed after it.
        _contentLayoutElement.onActivityPause();
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
        _contentLayoutElement.onActivityResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result from an activity started here closes this one.
        super.onActivityResult(requestCode, resultCode, data);
        finish();

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        _globalContainer.getViewTreeObserver().addOnGlobalLayoutListener(_globalLayoutListener);

    }

    private ViewTreeObserver.OnGlobalLayoutListener _globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override
        public void onGlobalLayout() {
            // Removed first, so later layout passes do not resize the element again until a
            // configuration change adds it back.
            _globalContainer.getViewTreeObserver().removeGlobalOnLayoutListener(_globalLayoutListener);

            if (_leDescription == null || _leDescription instanceof LEWebViewDescription) {
                _contentLayoutElement.setBounds(new Constants.Rect(0, 0, _globalContainer.getWidth(), _globalContainer.getHeight()));
            } else {

                // scales fitting the container's width and the container's height
                double scalePortrait = _globalContainer.getWidth() / (_leDescription.getRelativeFrame().size.width * _leDescription.getOriginalPageSize().width);
                double scaleLandscape = _globalContainer.getHeight() / (_leDescription.getRelativeFrame().size.height * _leDescription.getOriginalPageSize().height);

                Constants.Rect rectA = LayoutElementUtils.getOriginalBounds(_leDescription, scalePortrait);
                Constants.Rect rectB = LayoutElementUtils.getOriginalBounds(_leDescription, scaleLandscape);

                Constants.Rect originalRect = rectA;
                // The height-fit frame is chosen only when it fits in both dimensions; otherwise
                // the width-fit frame is kept.
                if (rectB.size.width <= _globalContainer.getWidth() && rectB.size.height <= _globalContainer.getHeight()) {
                    // Copies rectB into rectA's object; both rects were just built, so nothing
                    // else shares it.
                    originalRect.set(rectB);
                }

                _contentLayoutElement.setBounds(originalRect);

            }

        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Replaces the default exit transition with the animations named afdpreader_none for the
        // next screen and afdpreader_slide_top_to_bottom for this one.
        overridePendingTransition(R.anim.afdpreader_none, R.anim.afdpreader_slide_top_to_bottom);

    }
}
