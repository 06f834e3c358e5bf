/*
 * Displays a before image and an after image stacked in one frame, with a cursor level from 0 to
 * 10000 that both image drawables receive. updateCursor turns a touch point into that level using
 * the before image's inverted matrix. When either side has more than one image, two thumbnail
 * galleries at the bottom pick which image each side shows, and a popup previews the chosen
 * thumbnail. onPreload creates BitmapWrappers, and onLoad, onUnload and onDestroy drive them. Each
 * wrapper reports back through onValidBitmap or onInvalidBitmap, which route the bitmap to the
 * main views or to a thumbnail adapter. The help overlay and selector bar fade out through
 * animations and runnables posted to _handler, gated by _isStarted.
 */
package com.ralvavan.dp.reader.layoutelements.imagecomparator;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvavan.dp.reader.engine.R;
import com.ralvavan.dp.reader.layoutelements.LayoutElement;
import com.ralvavan.dp.reader.layoutelements.LayoutElementEventWellListener;
import com.ralvavan.dp.reader.layoutelements.togglebutton.BitmapWrapper;
import com.ralvavan.dp.reader.model.Constants;
import com.ralvavan.dp.reader.model.Status;
import com.ralvavan.dp.reader.model.layoutelements.LEImageComparatorDescription;
import com.ralvavan.utils.Pixels;
import com.ralvavan.utils.widgets.ArrowPopup;
import com.ralvavan.utils.widgets.galleryview.GalleryAbsSpinnerNoInteraction;
import com.ralvavan.utils.widgets.galleryview.ZoomCenterGalleryAnimation;

import java.util.ArrayList;
import java.util.List;

/**
 * Comparator LayoutUI
 */
public class LEImageComparator  extends LayoutElement<LEImageComparatorDescription>
    implements
        Animation.AnimationListener,
        BitmapWrapper.BitmapWrapperListener {

    /**
     * Caps each thumbnail wrapper's size in onPreload, and is converted from dips to bound the
     * popup image's width and height.
     */
    public static final int MAX_THUMBS_SIZE_PX = 256;

    /**
     * Base caption size: the constructor path passes it straight to setTextSize, while
     * setFactorScale multiplies it by the screen fit scale and the element scale first.
     */
    public static final int LABEL_PX = 30;

    /**
     * Base width of each help arrow icon, multiplied by getScale() in setFactorScale.
     */
    public static final int HELP_IMAGES_PX = 60;

    /**
     * Height of the bottom selector bar in dips, converted to pixels in buildUI and also scaled in
     * setFactorScale.
     */
    public static final int SELECTOR_HEIGHT_DIPS = 60;

    /**
     * Midpoint of the 0..10000 Drawable level range, used as the starting cursor and as the reset
     * value in resetState.
     */
    public static final int CLIPLEVEL_HALF = 5000;

    /**
     * A bundle key to save the before selector position.
     */
    public static final String STATE_BEFORE_INDEX = "stateBeforeIndex";
    /**
     * A bundle key to save the after selector position.
     */
    public static final String STATE_AFTER_INDEX = "stateAfterIndex";
    /**
     * A bundle key to save the current position.
     */
    public static final String STATE_CURSOR_POS = "stateCursorPos";

    /**
     * Tag for the log message written when a side has no usable first image.
     */
    private static final String LOG_TAG = "LEImageComparator";

    /**
     * Thumbnail wrappers in description order, minus entries without an image. They are filled
     * only when needsSelectors() is true, and showPopup indexes into them by gallery position.
     */
    private List<BitmapWrapper> _beforeThumbsBitmapWrappers = new ArrayList<BitmapWrapper>();
    private List<BitmapWrapper> _afterThumbsBitmapWrappers = new ArrayList<BitmapWrapper>();

    /**
     * Main background image view
     */
    private ImageView _beforeImageView;

    /**
     * Main foreground image view
     */
    private ImageView _afterImageView;

    /**
     * Help container
     */
    private LinearLayout _helpContainer;

    /**
     * Selectors container
     */
    private LinearLayout _selectorsContainer;

    /**
     * Before text label
     */
    private TextView _beforeCaptionTextView;

    /**
     * After text label
     */
    private TextView _afterCaptionTextView;

    /**
     * Before arrow icon
     */
    private ImageView _beforeArrowImageView;

    /**
     * After arrow icon
     */
    private ImageView _afterArrowImageView;

    /**
     * Thumb preview popop
     */
    private ArrowPopup _thumbPreviewPopup;

    /**
     * Thumb order index label in popup
     */
    private TextView _popupIndexTextView;

    /**
     * Thumb image in popup
     */
    private ImageView _popupImageView;

    /**
     * Before thumbs list
     */
    private GalleryAbsSpinnerNoInteraction _beforeThumbsGallery;

    /**
     * After thumbs list
     */
    private GalleryAbsSpinnerNoInteraction _afterThumbsGallery;

    /**
     * Before thumbs adapter
     */
    private ThumbsAdapter _beforeThumbsAdapter;

    /**
     * After thumbs adapter
     */
    private ThumbsAdapter _afterThumbsAdapter;

    /**
     * Main image wrapper for each side, compared by identity in the bitmap callbacks. It is null
     * if that side's first entry is missing or has no image, and isLEStateWrong checks for that;
     * loadBeforeImageAtPosition and loadAfterImageAtPosition replace it.
     */
    private BitmapWrapper _beforeBitmapWrapper;

    private BitmapWrapper _afterBitmapWrapper;

    /**
     * Created in init before the views are built, and handed out by getEventWellListener.
     */
    private LEImageComparatorEventWellListener _eventWell;

    /**
     * Last registered cursor position
     */
    private int _lastPosition = CLIPLEVEL_HALF; // 5000 is 50% on the balance between 0 and 10000

    /**
     * Enable/disable the callback for selector's fade out animation
     */
    private boolean _isStarted = false;

    /**
     * Enable/disable the popup
     */
    private boolean _enablePopup = true;

    /**
     * Before thumbs selection listener
     */
    private BeforeThumbsItemListener _beforeThumbsItemListener;

    /**
     * After thumbs selection listener
     */
    private AfterThumbsItemListener _afterThumbsItemListener;

    /**
     * Width/height ratio of the before image
     */
    private float _beforeImageRatio;

    /**
     * Width/height ratio of the after image
     */
    private float _afterImageRatio;

    /**
     * Reused across cursor updates
     */
    private Matrix _tmpMatrix = new Matrix();

    /**
     * Reused across cursor updates
     */
    private float[] _tmpBuffer = new float[2];

    /**
     * Help fade out animation
     */
    private AlphaAnimation _helpFadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);

    /**
     * Selectors fade out animation
     */
    private AlphaAnimation _selectorsFadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);

    /**
     * Selectors fade in animation
     */
    private AlphaAnimation _selectorsFadeInAnimation = new AlphaAnimation(0.0f, 1.0f);

    /**
     * Creates the comparator and builds its views.
     */
    public LEImageComparator(Context context) {
        // The single-argument constructor does not call hideEverything, so the help and selectors
        // stay visible.
        super(context);

        init();
    }

    /**
     * Creates the comparator for the given description, with helpers hidden.
     */
    public LEImageComparator(Context context, LEImageComparatorDescription layoutElementDescription) {
        // Passes the description to the superclass before init, since onPreload and the selector
        // checks read _layoutElementDescription.
        super(context, layoutElementDescription);

        init();
        // The hiding is posted to _handler rather than done here; it is queued after the
        // gallery-building runnable that buildUI posts first.
        hideEverything(); // Start with selectors, help and popup hidden
    }

    /**
     * Initializes the well, and calls {@link #buildUI()}.
     */
    private void init(){
        // The well keeps a reference to this element and is created before buildUI so it exists as
        // soon as construction ends.
        _eventWell = new LEImageComparatorEventWellListener(this);

        buildUI();
    }

    /**
     * Builds the Views used, initialize them, and display them.
     */
    private void buildUI(){
        // Base spacing of 10 dips in pixels; at density 2 this is 20, so the half-spacing margins
        // come to 10 pixels.
        int spacingBase = Pixels.convertDipsToPixels(getContext(), 10);

        _beforeImageView = new ImageView(getContext());
        // Both main image views fill the whole frame and overlap exactly, so the same touch point
        // maps into either.
        _beforeImageView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        _afterImageView = new ImageView(getContext());
        _afterImageView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        _helpContainer = new LinearLayout(getContext());
        _helpContainer.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The help fade lasts 250 ms, and this element listens to it so that onAnimationEnd can
        // set the help container to GONE once it is transparent.
        _helpFadeOutAnimation.setDuration(250L);
        _helpFadeOutAnimation.setInterpolator(new LinearInterpolator());
        _helpFadeOutAnimation.setAnimationListener(this);

        // Icons get a fixed width and no weight, while labels get width 1 and weight 1, so the two
        // captions split the leftover row width equally.
        LinearLayout.LayoutParams lpHelpIcons = new LinearLayout.LayoutParams(HELP_IMAGES_PX, LayoutParams.MATCH_PARENT, 0.0f);
        lpHelpIcons.gravity = Gravity.CENTER;
        LinearLayout.LayoutParams lpHelpLabels = new LinearLayout.LayoutParams(1, LayoutParams.MATCH_PARENT, 1.0f);
        lpHelpLabels.gravity = Gravity.CENTER;

        _beforeArrowImageView = new ImageView(getContext());
        _beforeArrowImageView.setLayoutParams(lpHelpIcons);
        _beforeArrowImageView.setImageResource(R.drawable.afdpreaderengine_imagecomparator_before);
        // Each arrow is padded on the side facing the centre, leaving a gap between the two
        // arrows.
        _beforeArrowImageView.setPadding(0, 0, spacingBase, 0);

        _afterArrowImageView  = new ImageView(getContext());
        _afterArrowImageView.setLayoutParams(lpHelpIcons);
        _afterArrowImageView.setImageResource(R.drawable.afdpreaderengine_imagecomparator_after);
        _afterArrowImageView.setPadding(spacingBase, 0, 0, 0);

        _beforeCaptionTextView = new TextView(getContext());
        _beforeCaptionTextView.setLayoutParams(lpHelpLabels);
        _beforeCaptionTextView.setTextSize(LABEL_PX);
        // A dark shadow behind white text over a transparent background keeps the captions
        // readable over any image.
        _beforeCaptionTextView.setShadowLayer(1, 2, 2, 0x99000000);
        _beforeCaptionTextView.setTextColor(0xFFFFFFFF);
        _beforeCaptionTextView.setGravity(Gravity.CENTER);
        _beforeCaptionTextView.setBackgroundColor(0x00000000);

        _afterCaptionTextView = new TextView(getContext());
        _afterCaptionTextView.setLayoutParams(lpHelpLabels);
        _afterCaptionTextView.setTextSize(LABEL_PX);
        _afterCaptionTextView.setShadowLayer(1, 2, 2, 0x99000000);
        _afterCaptionTextView.setTextColor(0xFFFFFFFF);
        _afterCaptionTextView.setGravity(Gravity.CENTER);
        _afterCaptionTextView.setBackgroundColor(0x00000000);

        // Left to right the row reads: before caption, before arrow, after arrow, after caption.
        _helpContainer.addView(_beforeCaptionTextView);
        _helpContainer.addView(_beforeArrowImageView);
        _helpContainer.addView(_afterArrowImageView);
        _helpContainer.addView(_afterCaptionTextView);

        // The popup is not touchable, so touches pass through to the gallery under it; it shows
        // the index text above the thumbnail.
        _thumbPreviewPopup = new ArrowPopup(getContext());
        _thumbPreviewPopup.setTouchable(false);
        LinearLayout popupContents = new LinearLayout(getContext());
        popupContents.setOrientation(LinearLayout.VERTICAL);
        _popupIndexTextView = new TextView(getContext());
        _popupIndexTextView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        _popupIndexTextView.setPadding(spacingBase, spacingBase, spacingBase, (spacingBase / 2));
        _popupIndexTextView.setGravity(Gravity.CENTER);
        _popupIndexTextView.setBackgroundColor(0x00000000);
        _popupImageView = new ImageView(getContext());
        _popupImageView.setMaxWidth(Pixels.convertDipsToPixels(getContext(), MAX_THUMBS_SIZE_PX));
        _popupImageView.setMaxHeight(Pixels.convertDipsToPixels(getContext(), MAX_THUMBS_SIZE_PX));
        // With both max bounds set, adjustViewBounds lets the image view shrink to the bitmap's
        // aspect ratio inside that square.
        _popupImageView.setAdjustViewBounds(true);
        _popupImageView.setPadding(spacingBase, spacingBase / 2, spacingBase, spacingBase);

        popupContents.addView(_popupIndexTextView);
        popupContents.addView(_popupImageView);

        _thumbPreviewPopup.setContentView(popupContents);

        _selectorsContainer = new LinearLayout(getContext());
        // The selector bar spans the full width with a fixed height and sits at the bottom of the
        // frame.
        FrameLayout.LayoutParams lpSelectors = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,  Pixels.convertDipsToPixels(getContext(), SELECTOR_HEIGHT_DIPS), Gravity.NO_GRAVITY);
        lpSelectors.gravity = Gravity.BOTTOM;
        _selectorsContainer.setLayoutParams(lpSelectors);
        _selectorsFadeInAnimation.setDuration(250L);
        _selectorsFadeInAnimation.setInterpolator(new LinearInterpolator());
        _selectorsFadeInAnimation.setAnimationListener(this);
        _selectorsFadeOutAnimation.setDuration(250L);
        _selectorsFadeOutAnimation.setInterpolator(new LinearInterpolator());
        _selectorsFadeOutAnimation.setAnimationListener(this);
        // Fill-after keeps the bar transparent after the fade-out ends, until onAnimationEnd sets
        // it to GONE.
        _selectorsFadeOutAnimation.setFillAfter(true);
        _selectorsFadeOutAnimation.setFillEnabled(true);

        // Adapters are made synchronously, so onValidBitmap can send thumbnails to them before the
        // posted runnable below has built the galleries.
        _beforeThumbsAdapter = new ThumbsAdapter(getContext());
        _afterThumbsAdapter = new ThumbsAdapter(getContext());

        // Galleries and their listeners are built in a posted runnable, so the gallery and
        // listener fields stay null until it runs; resetState checks the galleries for null
        // because of this.
        _handler.post(new Runnable() {
            @Override
            public void run() {
                _beforeThumbsGallery = new GalleryAbsSpinnerNoInteraction(getContext());

                // Weight 0.5 each gives the two galleries equal halves of the bar, and the
                // half-spacing inner margins add up to one spacing between them.
                LinearLayout.LayoutParams lpBeforeThumbs = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 0.5f);
                lpBeforeThumbs.topMargin = spacingBase;
                lpBeforeThumbs.rightMargin =  (spacingBase / 2);

                _beforeThumbsGallery.setLayoutParams(lpBeforeThumbs);
                _beforeThumbsGallery.setSpacing(0);
                _beforeThumbsGallery.setGravity(Gravity.CENTER_VERTICAL);
                _beforeThumbsGallery.setCenterItemSelected(true);

                _beforeThumbsGallery.setAdapter(_beforeThumbsAdapter);
                _beforeThumbsGallery.setBackgroundResource(R.drawable.afdpreaderengine_imagecomparator_listbg);
                _beforeThumbsGallery.setPadding(spacingBase, spacingBase, spacingBase, spacingBase);
                _beforeThumbsGallery.setVelocityDecelerationCoeficiant(0.5f);
                _beforeThumbsGallery.setFadingEdgeLength(spacingBase * 2);
                _beforeThumbsGallery.setHorizontalFadingEdgeEnabled(true);
                _beforeThumbsGallery.setWaitForConfirmation(false);
                // The listener receives the thumbnail list and the gallery it serves; the field is
                // kept so resetState and restoreInstanceState can call onItemValidated directly.
                _beforeThumbsGallery.addItemSelectedListener(_beforeThumbsItemListener = new BeforeThumbsItemListener(LEImageComparator.this, _beforeThumbsBitmapWrappers, _beforeThumbsGallery));
                _beforeThumbsGallery.setAnimationClass(ZoomCenterGalleryAnimation.class);

                _afterThumbsGallery = new GalleryAbsSpinnerNoInteraction(getContext());

                LinearLayout.LayoutParams lpAfterThumbs = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 0.5f);
                lpAfterThumbs.topMargin = spacingBase;
                lpAfterThumbs.leftMargin =  (spacingBase / 2);

                _afterThumbsGallery.setLayoutParams(lpAfterThumbs);
                _afterThumbsGallery.setSpacing(0);
                _afterThumbsGallery.setGravity(Gravity.CENTER_VERTICAL);
                _afterThumbsGallery.setCenterItemSelected(true);

                _afterThumbsGallery.setAdapter(_afterThumbsAdapter);
                _afterThumbsGallery.setBackgroundResource(R.drawable.afdpreaderengine_imagecomparator_listbg);
                _afterThumbsGallery.setPadding(spacingBase, spacingBase, spacingBase, spacingBase);
                _afterThumbsGallery.setVelocityDecelerationCoeficiant(0.5f);
                _afterThumbsGallery.setFadingEdgeLength(spacingBase * 2);
                _afterThumbsGallery.setHorizontalFadingEdgeEnabled(true);
                _afterThumbsGallery.setWaitForConfirmation(false);
                _afterThumbsGallery.addItemSelectedListener(_afterThumbsItemListener = new AfterThumbsItemListener(LEImageComparator.this, _afterThumbsBitmapWrappers, _afterThumbsGallery));
                _afterThumbsGallery.setAnimationClass(ZoomCenterGalleryAnimation.class);

                _selectorsContainer.addView(_beforeThumbsGallery);
                _selectorsContainer.addView(_afterThumbsGallery);
            }
        });

        // Add order sets the drawing order: the after image at the bottom, the before image over
        // it, then the selector bar, with the help overlay on top.
        addView(_afterImageView);
        addView(_beforeImageView);
        addView(_selectorsContainer);
        addView(_helpContainer);
    }

    @Override
    public void onPreload() {
        // Loading is reported first; onValidBitmap switches the state to Loaded once every wrapper
        // has loaded.
        setLoadContentState(Status.LoadState.Loading);

        // Before
        if (_layoutElementDescription.getBeforeImages().size() > 0  && _layoutElementDescription.getBeforeImages().get(0).getImage() != null) {
            // Only the first entry of each side feeds the main view here. If the list is empty or
            // that entry has no image, the wrapper stays null and the element counts as wrong.
            _beforeBitmapWrapper = new BitmapWrapper(getContext(), _layoutElementDescription.getBeforeImages().get(0).getImage().getAbsoluteFilePath(), this);
            _beforeBitmapWrapper.preload();
        }
        // After
        if (_layoutElementDescription.getAfterImages().size() > 0  && _layoutElementDescription.getAfterImages().get(0).getImage() != null) {
            _afterBitmapWrapper = new BitmapWrapper(getContext(), _layoutElementDescription.getAfterImages().get(0).getImage().getAbsoluteFilePath(), this);
            _afterBitmapWrapper.preload();

        }

        // Assert state is correct
        if (isLEStateWrong()) {
            Log.d(LOG_TAG, "After/before image not available, correct your document, the comparator will not be displayed and won't handle any events.");

            // With a missing side the help arrows would point at nothing, so they are hidden.
            hideHelp();
        }

        // Before thumbs
        if (needsSelectors()) {
            // These loops skip entries without an image, like the first-entry check
            // above.
            for (LEImageComparatorDescription.Image image :_layoutElementDescription.getBeforeImages()) {
                if (image.getImage() == null) {
                    continue;
                }
                // Each thumbnail wrapper is size-capped and reports to this element, so its result
                // arrives through onValidBitmap and is matched by list membership.
                BitmapWrapper tmpBitmapWrapper = new BitmapWrapper(getContext(), image.getImage().getAbsoluteFilePath(), this);
                tmpBitmapWrapper.setMaxSize(MAX_THUMBS_SIZE_PX);
                _beforeThumbsBitmapWrappers.add(tmpBitmapWrapper);
                tmpBitmapWrapper.preload();
            }
            // After thumbs
            for (LEImageComparatorDescription.Image image :_layoutElementDescription.getAfterImages()) {
                if (image.getImage() == null) {
                    continue;
                }
                BitmapWrapper tmpBitmapWrapper = new BitmapWrapper(getContext(), image.getImage().getAbsoluteFilePath(), this);
                tmpBitmapWrapper.setMaxSize(MAX_THUMBS_SIZE_PX);
                _afterThumbsBitmapWrappers.add(tmpBitmapWrapper);
                tmpBitmapWrapper.preload();
            }
        }
        else
        {
            // With at most one image per side there is nothing to choose, so the bar is hidden and
            // its galleries are detached.
            hideSelectors();
        }

        // Texts
        {
            // An empty or null caption leaves the label with its existing text.
            if (!TextUtils.isEmpty(_layoutElementDescription.getBeforeCaption())) {
                _beforeCaptionTextView.setText(_layoutElementDescription.getBeforeCaption());
            }
            if (!TextUtils.isEmpty(_layoutElementDescription.getAfterCaption())) {
                _afterCaptionTextView.setText(_layoutElementDescription.getAfterCaption());
            }
        }

        // Background color at scale 1 for fit
        setBackgroundColor(_layoutElementDescription.getBackgroundColor());
        // This runs the override below, which also resizes captions, arrows and the selector bar
        // when a container parent is present.
        setFactorScale(1.0);
    }

    @Override
    public void onLoad() {
        // Both main wrappers exist only when the state is not wrong, so this check keeps null
        // wrappers from being dereferenced.
        if (!isLEStateWrong()) {
            _beforeBitmapWrapper.load();
            _afterBitmapWrapper.load();
        }
        // Thumbs
        if (needsSelectors()) {
            // The thumbnail lists are filled only under the same needsSelectors condition, so
            // these loops match what onPreload created.
            for (BitmapWrapper bitmapWrapper : _beforeThumbsBitmapWrappers) {
                bitmapWrapper.load();
            }
            for (BitmapWrapper bitmapWrapper : _afterThumbsBitmapWrappers) {
                bitmapWrapper.load();
            }
        }
    }

    @Override
    public void onStart() {
        // Until this flag is set, _hideSelectors re-arms its timer instead of fading; setting it
        // here lets the 5-second countdown end in a fade.
        _isStarted = true;
        refreshSelectorsFadeOutTimer();
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onUnload() {
        // The dismissal is delayed 500 ms through dismissPopup.
        dismissPopup();
        if (!isLEStateWrong()) {
            _beforeBitmapWrapper.unload();
            _afterBitmapWrapper.unload();
        }
        // Thumbs
        if (needsSelectors()) {
            for (BitmapWrapper bitmapWrapper : _beforeThumbsBitmapWrappers) {
                bitmapWrapper.unload();
            }
            for (BitmapWrapper bitmapWrapper : _afterThumbsBitmapWrappers) {
                bitmapWrapper.unload();
            }
        }

        // Passes the reciprocal of the current scale, skipped at zero to avoid dividing by it; a
        // scale of 2 passes 0.5.
        if (getScale() != 0d) {
            setFactorScale(1 / getScale());
        }

        // Puts the help back, restarts the selectors, sets the cursor to the midpoint and selects
        // each side's first thumbnail.
        resetState();

        // Cleared after resetState, so the fade-out timer it armed only re-arms itself until the
        // next onStart.
        _isStarted = false;
    }

    @Override
    public void onDestroy() {
        // Only the current main wrappers are destroyed; ones replaced earlier by
        // loadBeforeImageAtPosition or loadAfterImageAtPosition were only unloaded.
        if (!isLEStateWrong()) {
            _beforeBitmapWrapper.destroy();
            _afterBitmapWrapper.destroy();
        }
        // Thumbs
        if (needsSelectors()) {
            for (BitmapWrapper bitmapWrapper : _beforeThumbsBitmapWrappers) {
                bitmapWrapper.destroy();
            }
            for (BitmapWrapper bitmapWrapper : _afterThumbsBitmapWrappers) {
                bitmapWrapper.destroy();
            }
        }
    }

    @Override
    public LayoutElementEventWellListener<?> getEventWellListener() {
        return _eventWell;
    }

    @Override
    public void onValidBitmap(BitmapWrapper bitmapWrapper, Bitmap bitmap) {
        // Wrappers are matched by identity, so a callback from a wrapper that has since been
        // replaced matches neither main field and is checked against the thumbnail lists instead.
        if (bitmapWrapper == _beforeBitmapWrapper) {
            BeforeDrawable beforeDrawable = new BeforeDrawable(getContext().getResources(), bitmap);
            _beforeImageView.setImageDrawable(beforeDrawable);
            // A fresh drawable starts at the current cursor level, so a newly selected image keeps
            // the split where the user left it.
            beforeDrawable.setLevel(_lastPosition);

            // Width divided by height; a 1600x1200 bitmap gives about 1.333. This value is
            // compared with the after ratio to decide clipping.
            _beforeImageRatio = ((float)bitmap.getWidth()) / bitmap.getHeight();
        }
        else if (bitmapWrapper == _afterBitmapWrapper) {
            AfterClipDrawable afterDrawable = new AfterClipDrawable(getContext().getResources(), bitmap);
            _afterImageView.setImageDrawable(afterDrawable);
            afterDrawable.setLevel(_lastPosition);

            _afterImageRatio = ((float)bitmap.getWidth()) / bitmap.getHeight();

        }
        else if (_beforeThumbsBitmapWrappers.contains(bitmapWrapper)) {
            _beforeThumbsAdapter.onValidBitmap(bitmapWrapper, bitmap);
        }
        else if (_afterThumbsBitmapWrappers.contains(bitmapWrapper)) {
            _afterThumbsAdapter.onValidBitmap(bitmapWrapper, bitmap);
        }

        // Load state
        if (!isLEStateWrong()) {
            // Loaded is reported only after both main images and every thumbnail have loaded; each
            // callback checks again, so the last one to arrive sets the state.
            if (_beforeBitmapWrapper.loaded() && _afterBitmapWrapper.loaded() && allLoaded(_beforeThumbsBitmapWrappers) && allLoaded(_afterThumbsBitmapWrappers)) {
                setLoadContentState(Status.LoadState.Loaded);
            }
        }

        // Wait of both images are loaded to assert that levels correspond
        Drawable afterDrawable = _afterImageView.getDrawable();
        // The after drawable's level waits until both main bitmaps are loaded, because it depends
        // on both ratios.
        if (afterDrawable != null && (bitmapWrapper == _beforeBitmapWrapper || bitmapWrapper == _afterBitmapWrapper)) {
            if (_beforeBitmapWrapper.loaded() && _afterBitmapWrapper.loaded()) {
                // Different ratios, such as 4:3 against 16:9, give level 0; equal ratios give the
                // current cursor.
                afterDrawable.setLevel(_beforeImageRatio != _afterImageRatio ? 0 : _lastPosition);
            }
        }
    }

    @Override
    public void onInvalidBitmap(BitmapWrapper bitmapWrapper, Throwable ex) {
        if (bitmapWrapper == _beforeBitmapWrapper) {
            // A failed main image is replaced with a transparent color, so no stale bitmap stays
            // in the view.
            _beforeImageView.setImageResource(android.R.color.transparent);
        }
        else if (bitmapWrapper == _afterBitmapWrapper) {

            _afterImageView.setImageResource(android.R.color.transparent);

        }
        else if (_beforeThumbsBitmapWrappers.contains(bitmapWrapper)) {
            // Thumbnail failures go to the adapter that owns that side's list.
            _beforeThumbsAdapter.onInvalidBitmap(bitmapWrapper, ex);
        }
        else if (_afterThumbsBitmapWrappers.contains(bitmapWrapper)) {
            _afterThumbsAdapter.onInvalidBitmap(bitmapWrapper, ex);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The superclass handler runs first, then the animation is matched by identity.
        super.onAnimationEnd(animation);
        // The help fade-out ends with the help set to GONE, and the selector fade-out ends with
        // the bar hidden and its galleries detached; the fade-in needs no end step.
        if (animation == _helpFadeOutAnimation) {
            hideHelp();
        }
        else if (animation == _selectorsFadeOutAnimation) {
            hideSelectors();
        }
    }

    @Override
    public void setFactorScale(double factorScale) {
        super.setFactorScale(factorScale);
        // Resizing needs the parent container's screen fit scale, so nothing is resized until the
        // element is attached.
        if (getLayoutContainerParent() != null) {
            // Helpers
            int labelFontDips = Pixels.convertPixelsToDips(getContext(), (int) (LABEL_PX * getLayoutContainerParent().getScreenFitScale() * getScale()));
            _beforeCaptionTextView.setTextSize(labelFontDips);
            _afterCaptionTextView.setTextSize(labelFontDips);

            // Arrow width is the base size times the scale; at scale 1.5 it becomes 90.
            int arrowSize = (int) (HELP_IMAGES_PX * getScale());
            _afterArrowImageView.getLayoutParams().width = arrowSize;
            _beforeArrowImageView.getLayoutParams().width = arrowSize;

            // Gallery
            _selectorsContainer.getLayoutParams().height = (int) (Pixels.convertDipsToPixels(getContext(), SELECTOR_HEIGHT_DIPS) * getScale());

            // Padding
            int newPadding = Pixels.convertPixelsToDips(getContext(), (int) (10 * getScale()));
            // The padding is 10 times the scale, run through convertPixelsToDips, and applied to
            // all four sides of both galleries.
            _afterThumbsGallery.setPadding(newPadding, newPadding, newPadding, newPadding);
            _beforeThumbsGallery.setPadding(newPadding, newPadding, newPadding, newPadding);
        }
    }

    @Override
    public void startFullscreen() {
        // Fullscreen happens only when the description allows it, and the overlays and popup are
        // hidden before the switch animates.
        if (canFullscreen())
        {
            hideEverything();
            toggleFullscreenWithAnimation();
        }
    }

    private void resetState() {
        // Help and selectors come back visible, and the fade-in also re-arms the 5-second
        // fade-out.
        showHelp();
        startSelectorsFadeInAnimation();

        // Reset position
        setCursorPosition(CLIPLEVEL_HALF);
        // Thumbnails are re-selected only when a side has more than one image.
        if (needsSelectors()) {

            // The popup stays off while selections are made in code, so onItemValidated shows no
            // preview; it turns back on 500 ms later.
            disablePopup();

            // Select first element by default
            if (_beforeThumbsGallery != null && !_beforeThumbsAdapter.isEmpty()) {
                // The gallery may still be null if its creation runnable has not run, and an empty
                // adapter has no item 0 to select.
                _beforeThumbsGallery.setSelection(0);
                _beforeThumbsItemListener.onItemValidated(0);
            }
            if (_afterThumbsGallery != null && !_afterThumbsAdapter.isEmpty()) {
                _afterThumbsGallery.setSelection(0);
                _afterThumbsItemListener.onItemValidated(0);
            }
            enablePopupDelayed();

        }
    }

    @Override
    public void restoreInstanceState(Bundle savedInstanceState) {
        // A null bundle leaves the current state as it is.
        if (savedInstanceState != null) {
            // A missing key reads as 0, which moves the cursor fully to one end; setCursorPosition
            // skips the redraw if the level has not changed.
            setCursorPosition(savedInstanceState.getInt(STATE_CURSOR_POS));
            // Selectors
            disablePopup();
            // The saved index is applied only if it differs from the current selection and falls
            // within the description's list size, which counts entries with no image.
            if (savedInstanceState.getInt(STATE_BEFORE_INDEX) != _beforeThumbsGallery.getSelectedItemPosition() && (savedInstanceState.getInt(STATE_BEFORE_INDEX) >= 0 && savedInstanceState.getInt(STATE_BEFORE_INDEX) < _layoutElementDescription.getBeforeImages().size())) {
                _beforeThumbsGallery.setSelection(savedInstanceState.getInt(STATE_BEFORE_INDEX));
                _beforeThumbsItemListener.onItemValidated(savedInstanceState.getInt(STATE_BEFORE_INDEX));
            }
            if (savedInstanceState.getInt(STATE_AFTER_INDEX) != _afterThumbsGallery.getSelectedItemPosition() && (savedInstanceState.getInt(STATE_AFTER_INDEX) >= 0 && savedInstanceState.getInt(STATE_AFTER_INDEX) < _layoutElementDescription.getAfterImages().size())) {
                _afterThumbsGallery.setSelection(savedInstanceState.getInt(STATE_AFTER_INDEX));
                _afterThumbsItemListener.onItemValidated(savedInstanceState.getInt(STATE_AFTER_INDEX));
            }
            // Re-enables the popup after the same 500 ms delay that resetState uses.
            enablePopupDelayed();
        }
    }

    @Override
    public Bundle saveInstanceState() {
        // Saves the last cursor level and each gallery's selected position, which
        // restoreInstanceState reads back under the same keys.
        Bundle savedInstanceState = new Bundle();
        savedInstanceState.putInt(STATE_CURSOR_POS, _lastPosition);
        savedInstanceState.putInt(STATE_BEFORE_INDEX, _beforeThumbsGallery.getSelectedItemPosition());
        savedInstanceState.putInt(STATE_AFTER_INDEX, _afterThumbsGallery.getSelectedItemPosition());
        return savedInstanceState;
    }

    //--------------------------
    // Implementation
    //--------------------------
    /* package */ boolean isLEStateWrong() {
        // True when either main wrapper is null. After onPreload, the load methods only swap in
        // non-null wrappers, so the answer then stays fixed.
        return _beforeBitmapWrapper == null || _afterBitmapWrapper == null;
    }

    /**
     * Maps the given point into the before image and, when both bitmaps are loaded,
     *  updates the drawables levels to show the bitmap portion for the cursor.
     */
    /* package */ void updateCursor(Constants.Point point) {
        // The inverse of the before view's image matrix maps view coordinates into bitmap pixels;
        // with a matrix that scales by 2, view x 400 becomes bitmap x 200.
        _beforeImageView.getImageMatrix().invert(_tmpMatrix);

        _tmpBuffer[0] = (float) point.x;
        _tmpBuffer[1] = (float) point.y;

        _tmpMatrix.mapPoints(_tmpBuffer);

        // Until both main bitmaps are loaded there is no width to compare against, so the mapped
        // point is ignored.
        if(!isLEStateWrong() && _beforeBitmapWrapper.loaded() && _afterBitmapWrapper.loaded()) {
            if(_tmpBuffer[0] <= 0) {
                // Points left of the bitmap pin the level to 0, and points past its right edge pin
                // it to 10000.
                setCursorPosition(0);
            }
            else if(_tmpBuffer[0] >= _beforeBitmapWrapper.get().getWidth()) {
                setCursorPosition(10000);
            }
            else {
                // Bitmap x as a fraction of the width, scaled to 10000; x 300 in a 1200-wide
                // bitmap gives 2500.
                setCursorPosition((int) (_tmpBuffer[0] / _beforeBitmapWrapper.get().getWidth() * 10000f));
            }
        }
    }

    /**
     * Sets both drawables level in [0, 10000]
     */
    /* package */ void setCursorPosition(int level) {
        // Check same position to optimize redraws
        if (!isLEStateWrong() && level != _lastPosition) {
            // Either drawable may still be null if its bitmap has not arrived; the level is then
            // applied when onValidBitmap creates it.
            Drawable drawable = _beforeImageView.getDrawable();
            if (drawable != null) {
                drawable.setLevel(level);
            }
            drawable = _afterImageView.getDrawable();
            if (drawable != null) {
                drawable.setLevel(_beforeImageRatio != _afterImageRatio ? 0 : level); // Level 0 when the image ratios differ
            }
            // Update
            _lastPosition = level;
        }
    }

    /* package */ boolean needsSelectors() {
        // Selectors are shown when either side has more than one entry, counting entries with no
        // image.
        return _layoutElementDescription.getAfterImages().size() > 1 || _layoutElementDescription.getBeforeImages().size() > 1;
    }

    /* package */ void startSelectorsFadeInAnimation() {
        if (needsSelectors()) {
            if (_selectorsContainer.getVisibility() != View.VISIBLE) {
                // Reset plus START_ON_FIRST_FRAME make the fade-in start over from transparent
                // every time it is triggered.
                _selectorsFadeInAnimation.reset();
                _selectorsFadeInAnimation.setStartTime(Animation.START_ON_FIRST_FRAME);
                _selectorsContainer.clearAnimation();
                _selectorsContainer.startAnimation(_selectorsFadeInAnimation);
                // Recycle views
                _selectorsContainer.addView(_beforeThumbsGallery);
                _selectorsContainer.addView(_afterThumbsGallery);
                // The galleries are added back because hideSelectors detaches them, and the bar is
                // made visible for the fade-in.
                _selectorsContainer.setVisibility(View.VISIBLE);
            }
            // Every call pushes the automatic fade-out back a full 5 seconds.
            refreshSelectorsFadeOutTimer();
        }
    }

    /* package */ void refreshSelectorsFadeOutTimer() {
        // isShown also requires every ancestor to be visible, so a hidden parent stops the timer
        // from being armed.
        if (needsSelectors() && _selectorsContainer.isShown()) {
            disableSelectorsFadeOutCallback();
            // Removing the pending runnable first keeps at most one fade-out scheduled.
            _handler.postDelayed(_hideSelectors, 5000);
        }
    }

    /**
     * Stop any animation and schedules a fade out ASAP.
     */
    /* package */ void startSelectorsFadeOutAnimation() {
        if (needsSelectors() && _selectorsContainer.isShown()) {
            disableSelectorsFadeOutCallback();
            // Clear animation to optimize process + hide
            _selectorsContainer.clearAnimation();
            // Posted right away instead of after the delay, so the fade-out starts on the next
            // handler turn.
            _handler.post(_hideSelectors);
        }
    }

    /* package */ void hideSelectors() {
        // GONE hides the bar without leaving its space taken, and the galleries are detached until
        // the fade-in adds them back.
        _selectorsContainer.setVisibility(GONE);
        // Release views
        _selectorsContainer.removeView(_beforeThumbsGallery);
        _selectorsContainer.removeView(_afterThumbsGallery);
    }

    /* package */ void hideHelp() {
        _helpContainer.setVisibility(View.GONE);
    }

    /* package */ void showHelp() {
        _helpContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Starts the help fade out if the help is visible.
     */
    /* package */ void startHelpFadeOutAnimation() {
        // Only a visible help overlay is faded; the animation's end sets it to GONE.
        if (_helpContainer.getVisibility() == View.VISIBLE) {
            _helpContainer.startAnimation(_helpFadeOutAnimation);
        }
    }

    /* package */ void hideEverything() {
        // Posted so it runs after work already queued on _handler, such as the gallery creation
        // from buildUI.
        _handler.post(new Runnable() {
            @Override
            public void run() {
                _selectorsContainer.clearAnimation();
                hideSelectors();
                hideHelp();
                _thumbPreviewPopup.dismiss();
            }
        });
    }

    /* package */ void disableSelectorsFadeOutCallback() {
        // Cancels any pending fade-out, whether it came from the timer or from
        // startSelectorsFadeOutAnimation.
        _handler.removeCallbacks(_hideSelectors);
    }

    /* package */ void loadBeforeImageAtPosition(int position) {
        // Positions out of range or entries with no image leave the current wrapper in place, so
        // the wrapper never becomes null here.
        if (position >= 0 && position < _layoutElementDescription.getBeforeImages().size() && _layoutElementDescription.getBeforeImages().get(position).getImage() != null) {
            // The old bitmap is unloaded only if it had loaded; the new wrapper's callback then
            // sets a new drawable at the current cursor and recomputes this side's ratio.
            if (_beforeBitmapWrapper.loaded()) {
                _beforeBitmapWrapper.unload();
            }
            _beforeBitmapWrapper = new BitmapWrapper(getContext(), _layoutElementDescription.getBeforeImages().get(position).getImage().getAbsoluteFilePath(), this);
            _beforeBitmapWrapper.load();
        }
    }

    /* package */ void loadAfterImageAtPosition(int position) {
        // Same rules as the before side: a bad position or an entry with no image changes nothing.
        if (position >= 0 && position < _layoutElementDescription.getAfterImages().size() && _layoutElementDescription.getAfterImages().get(position).getImage() != null) {
            if (_afterBitmapWrapper.loaded()) {
                _afterBitmapWrapper.unload();
            }
            _afterBitmapWrapper = new BitmapWrapper(getContext(), _layoutElementDescription.getAfterImages().get(position).getImage().getAbsoluteFilePath(), this);
            _afterBitmapWrapper.load();
        }
    }

    /**
     * Shared fade-out runnable. Once started, it restarts the fade-out animation from its first
     * frame; before that, it just schedules itself again in 5 seconds.
     */
    private Runnable _hideSelectors = new Runnable() {
        @Override
        public void run() {
            if (_isStarted) {
                _selectorsContainer.clearAnimation();
                _selectorsFadeOutAnimation.reset();
                _selectorsFadeOutAnimation.setStartTime(Animation.START_ON_FIRST_FRAME);
                _selectorsContainer.startAnimation(_selectorsFadeOutAnimation);
            }
            else {
                refreshSelectorsFadeOutTimer();
            }
        }
    };

    private void disablePopup() {
        // Read by showPopup, so previews are skipped while this flag is false.
        _enablePopup = false;
    }

    private void enablePopupDelayed() {
        // The 500 ms delay lets selection events from code settle before previews come back.
        _handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                _enablePopup = true;
            }
        }, 500L);
    }

    /* package */ void showPopup(final int position, final List<BitmapWrapper> thumbsWrapper, final View target) {
        // Nothing is shown while the popup is disabled; the update is posted, so it runs on the
        // next handler turn.
        if (_enablePopup) {
            _handler.post(new Runnable() {
                @Override
                public void run() {
                    // The index is shown 1-based against the thumbnail count: position 2 of 5
                    // reads "3 / 5".
                    _popupIndexTextView.setText(String.valueOf(position + 1) + " / " + thumbsWrapper.size());
                    // An unloaded thumbnail leaves the previous bitmap in the popup image.
                    if(thumbsWrapper.get(position).loaded()) {
                        _popupImageView.setImageBitmap(thumbsWrapper.get(position).get());
                    }
                    _thumbPreviewPopup.show(target);
                }
            });
        }
    }

    /* package */ void dismissPopup() {
        // Closing is delayed 500 ms, so a preview stays briefly visible after it is dismissed.
        _handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                _thumbPreviewPopup.dismiss();
            }
        }, 500L);
    }

    private boolean allLoaded(List<BitmapWrapper> imageList) {
        // Starts true, so an empty list counts as fully loaded; the &= keeps it false once any
        // wrapper has not loaded.
        boolean loaded = true;
        for (BitmapWrapper image : imageList) {
            loaded &= image.loaded();
        }
        return loaded;
    }

    /* package */ boolean canFullscreen(){
        // Decided only by the description's flag; startFullscreen checks it.
        return _layoutElementDescription.isFullScreenable();
    }

    /* package */ View getSelectorsContainer() {
        return _selectorsContainer;
    }

    /* package */ GalleryAbsSpinnerNoInteraction getBeforeGallery() {
        return _beforeThumbsGallery;
    }

    /* package */ GalleryAbsSpinnerNoInteraction getAfterGallery() {
        return _afterThumbsGallery;
    }

    /* package */ boolean isSelectorsVisible() {
        // Checks only the bar's own visibility, unlike the isShown checks above, which also look
        // at its ancestors.
        return _selectorsContainer.getVisibility() == View.VISIBLE;
    }
}
