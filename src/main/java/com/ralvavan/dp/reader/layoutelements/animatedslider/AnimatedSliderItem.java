/*
 * Renders one slide of the animated slider: a full-size, center-cropped image with a translucent
 * footer on top that holds the title and an optional description. The adapter calls updateModel
 * with a view model. The item copies the model's texts, takes over the model's bitmap wrapper,
 * registers itself as the wrapper's listener and starts the load. The wrapper's callbacks then set
 * or clear the image. The owning slider calls parentScaleChanged so the text size follows its zoom
 * factor.
 */
package com.ralvavan.dp.reader.layoutelements.animatedslider;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvavan.dp.reader.layoutelements.togglebutton.BitmapWrapper;
import com.ralvavan.dp.reader.model.layoutelements.LEAnimatedSliderDescription;
import com.ralvavan.utils.StringUtils;
import com.ralvavan.utils.adapter.AFItem;

public class AnimatedSliderItem extends AFItem<LEAnimatedSlider.AnimatedSliderViewModel> implements BitmapWrapper.BitmapWrapperListener {

    /**
     * ARGB black with alpha 0xAA (170 of 255, about two thirds opaque), so the image stays faintly
     * visible behind the footer text.
     */
    private static final int OVERLAY_BG_COLOR = 0xAA000000;
    /**
     * Base text size in dip before scaling; parentScaleChanged multiplies it by the slider scale.
     */
    private static final int TEXT_SIZE_DIPS = 12;

    private TextView _titleView;
    private TextView _descriptionView;

    private ImageView _imageView;

    private BitmapWrapper _imageWrapper;

    /**
     * Last model shown, so updateModel can skip all work when the same model object is bound
     * again.
     */
    private LEAnimatedSliderDescription.Cell _prevModel;

    public AnimatedSliderItem(Context context)
    {
        super(context);
        buildUI();
    }

    @Override
    public void updateModel(LEAnimatedSlider.AnimatedSliderViewModel model) {
        // This compares identity, not equals, so a different model object with identical contents
        // is still rebound and its image reloaded.
        if (model != _prevModel) {
            _titleView.setText(model.getTitle());
            // A null or empty description collapses its view with GONE, so the footer shrinks to
            // the title alone.
            if (StringUtils.isNullOrEmpty(model.getDescription())) {
                _descriptionView.setVisibility(View.GONE);
            } else {
                _descriptionView.setText(model.getDescription());
                _descriptionView.setVisibility(View.VISIBLE);
            }
            // The wrapper is swapped before load, so callbacks that arrive later from a previously
            // bound model's wrapper fail the identity checks in onValidBitmap and onInvalidBitmap
            // and are dropped.
            _imageWrapper = model.getBitmapWrapper();
            _imageWrapper.setListener(this);
            _imageWrapper.load();

            _prevModel = model;
        }
    }

    private void buildUI() {
        // Full width and content height here; the circular adapter in LEAnimatedSlider later sets
        // both width and height to the slider width.
        setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        setOrientation(LinearLayout.HORIZONTAL);

        FrameLayout contents = new FrameLayout(getContext());
        contents.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        LinearLayout footer = new LinearLayout(getContext());
        FrameLayout.LayoutParams lpFooter = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Bottom gravity pins the footer over the lower edge of the image inside the shared
        // FrameLayout.
        lpFooter.gravity = Gravity.BOTTOM;
        footer.setLayoutParams(lpFooter);
        footer.setBackgroundColor(OVERLAY_BG_COLOR);
        footer.setOrientation(LinearLayout.VERTICAL);

        _titleView = new TextView(getContext());
        _titleView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        _titleView.setTextColor(0xFFFFFFFF);
        _titleView.setBackgroundColor(Color.TRANSPARENT);
        // The title always takes exactly two lines and ends with an ellipsis when longer, so a
        // long title can't make the footer grow.
        _titleView.setLines(2);
        _titleView.setEllipsize(TextUtils.TruncateAt.END);

        _descriptionView = new TextView(getContext());
        _descriptionView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        _descriptionView.setTextColor(0xFFFFFFFF);
        _descriptionView.setBackgroundColor(Color.TRANSPARENT);

        footer.addView(_titleView);
        footer.addView(_descriptionView);

        _imageView = new ImageView(getContext());
        _imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        _imageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Not focusable or clickable, so a tap on the image reaches the list's item click
        // handling.
        _imageView.setFocusable(false);
        _imageView.setClickable(false);

        // The image is added first so the footer draws above it.
        contents.addView(_imageView);
        contents.addView(footer);

        addView(contents);
    }

    @Override
    public void onValidBitmap(BitmapWrapper wrapper, Bitmap result) {
        // Results from a wrapper that is no longer bound to this view are ignored.
        if (wrapper != _imageWrapper) {
            return;
        }
        _imageView.setImageBitmap(result);
    }

    @Override
    public void onInvalidBitmap(BitmapWrapper wrapper, Throwable error) {
        if (wrapper != _imageWrapper) {
            return;
        }
        // A failed load shows a transparent drawable, so no image from a previous model stays
        // visible.
        _imageView.setImageResource(android.R.color.transparent);
    }

    /**
     * Example: scale 1.5 gives 12 × 1.5 = 18 dip for both title and description.
     */
    public void parentScaleChanged(double newScale) {
        _titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) (TEXT_SIZE_DIPS * newScale));
        _descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) (TEXT_SIZE_DIPS * newScale));
    }
}
