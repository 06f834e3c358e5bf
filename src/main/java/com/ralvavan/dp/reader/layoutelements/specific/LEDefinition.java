/*
 * Shows a word and its definition on a white rounded card three quarters of the display wide, with
 * an optional image and a close icon at the top-right corner of the element. The constructor
 * builds every view, then onPreload fills the texts from the description, styles them and creates
 * a BitmapWrapper for the close icon and, when configured, one for the image, inserting the image
 * view where the description places it. onLoad starts those wrappers, whose listener callbacks put
 * each bitmap, or a transparent placeholder on failure, into the matching view. onUnload and
 * onDestroy release whichever wrappers exist, and no event well listener is offered.
 */
package com.ralvavan.dp.reader.layoutelements.specific;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvavan.dp.reader.engine.R;
import com.ralvavan.dp.reader.layoutelements.LayoutElement;
import com.ralvavan.dp.reader.layoutelements.LayoutElementEventWellListener;
import com.ralvavan.dp.reader.layoutelements.togglebutton.BitmapWrapper;
import com.ralvavan.dp.reader.model.layoutelements.specific.BayardType;
import com.ralvavan.dp.reader.model.layoutelements.specific.LEDefinitionDescription;
import com.ralvavan.utils.DeviceUtils;
import com.ralvavan.utils.Pixels;
import com.ralvavan.utils.StringUtils;
import com.ralvavan.utils.ViewUtils;

public class LEDefinition extends LayoutElement<LEDefinitionDescription> implements BitmapWrapper.BitmapWrapperListener {

    private TextView _wordTextView;
    private TextView _definitionTextView;
    private ImageView _imageView;
    private ImageView _closeImageView;
    private LinearLayout _vertialLayout;
    private LinearLayout _horizontalLayout;

    private static final int SEPARATOR_DIP = 15;
    /**
     * Shared by every instance and computed by the first buildUI call; zero marks it as not yet
     * converted, e.g. 15 dip at density 2.0 gives 30 px.
     */
    private static int _separator_px = 0;

    private BitmapWrapper _closeBitmapWrapper;
    private BitmapWrapper _imageBitmapWrapper;

    public LEDefinition(Context context) {
        super(context);

        buildUI();
    }

    private void buildUI() {
        if (_separator_px == 0) {
            _separator_px = Pixels.convertDipsToPixels(getContext(), SEPARATOR_DIP);
        }

        // This single LayoutParams object is shared by the word, definition and image views, so
        // changing it affects all three.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;

        _wordTextView = new TextView(getContext());
        _wordTextView.setLayoutParams(layoutParams);
        _wordTextView.setGravity(Gravity.CENTER_HORIZONTAL);
        _wordTextView.setSingleLine();
        // The word stays on one line with no ellipsis, so a word wider than the card is cut off
        // rather than shortened with "...".
        _wordTextView.setEllipsize(null);

        _definitionTextView = new TextView(getContext());
        _definitionTextView.setLayoutParams(layoutParams);
        // The top padding of two separators sets the gap between the word and its definition.
        _definitionTextView.setPadding(0, _separator_px * 2, 0, 0);
        _definitionTextView.setGravity(Gravity.CENTER_HORIZONTAL);

        _imageView = new ImageView(getContext());
        _imageView.setLayoutParams(layoutParams);

        _vertialLayout = new LinearLayout(getContext());
        // Weight 1 lets the text column take the width left over once an image is inserted before
        // it in the horizontal layout.
        _vertialLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        _vertialLayout.setOrientation(LinearLayout.VERTICAL);
        _vertialLayout.addView(_wordTextView);
        _vertialLayout.addView(_definitionTextView);

        _horizontalLayout = new LinearLayout(getContext());
        _horizontalLayout.setOrientation(LinearLayout.HORIZONTAL);
        _horizontalLayout.setPadding(_separator_px * 2, _separator_px * 2, _separator_px * 2, _separator_px * 2);
        FrameLayout.LayoutParams lpHorizontalLayout = new FrameLayout.LayoutParams(
                DeviceUtils.getDisplaySize(getContext()).x * 3 / 4,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        lpHorizontalLayout.setMargins(30, 30, 30, 30);
        _horizontalLayout.setLayoutParams(lpHorizontalLayout);
        _horizontalLayout.setGravity(Gravity.CENTER);
        // Eight values give an x and y radius for each of the four corners, all one separator, and
        // no inner cutout.
        RoundRectShape rss = new RoundRectShape(new float[]{_separator_px, _separator_px, _separator_px, _separator_px, _separator_px, _separator_px, _separator_px, _separator_px}, null, null);
        ShapeDrawable sds = new ShapeDrawable(rss);
        sds.getPaint().setColor(Color.WHITE);
        ViewUtils.setBackgroundDrawable(_horizontalLayout, sds);

        _closeImageView = new ImageView(getContext());
        FrameLayout.LayoutParams lpClose = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lpClose.gravity = Gravity.TOP | Gravity.RIGHT;
        _closeImageView.setLayoutParams(lpClose);

        _horizontalLayout.addView(_vertialLayout);

        // The close icon is added after the card so it is drawn on top of it at the top-right
        // corner.
        addView(_horizontalLayout);
        addView(_closeImageView);
    }

    @Override
    public LayoutElementEventWellListener<LEDefinition> getEventWellListener() {
        return null;
    }

    @Override
    public void onPreload() {
        // Requires the description to be set before preload.
        _wordTextView.setText(_layoutElementDescription.getWord());
        _definitionTextView.setText(_layoutElementDescription.getDefinition());

        applyTheme(_layoutElementDescription.getType());

        _closeBitmapWrapper = new BitmapWrapper(getContext(), R.drawable.afdpreaderengine_bayard_close_definition, this);
        _closeBitmapWrapper.preload();

        // An image is used only when it is enabled and has a non-empty path; otherwise
        // _imageBitmapWrapper stays null, and later methods check for that.
        if (_layoutElementDescription.isImageEnabled()) {
            if (!StringUtils.isNullOrEmpty(_layoutElementDescription.getImagePath())) {
                _imageBitmapWrapper = new BitmapWrapper(getContext(), _layoutElementDescription.getImagePath(), this);
                _imageBitmapWrapper.setMaxSize(100);
                _imageBitmapWrapper.preload();

                // LEFT puts the image before the text column; TOP puts it above the word and adds
                // one separator of space between them.
                if (_layoutElementDescription.getImagePosition() == LEDefinitionDescription.ImagePosition.LEFT) {
                    _horizontalLayout.addView(_imageView, 0);
                } else if (_layoutElementDescription.getImagePosition() == LEDefinitionDescription.ImagePosition.TOP) {
                    _vertialLayout.addView(_imageView, 0);
                    _wordTextView.setPadding(0, _separator_px, 0, 0);
                }
            }
        }
    }

    @Override
    public void onLoad() {
        // Depends on onPreload having created the close wrapper.
        _closeBitmapWrapper.load();

        if (_imageBitmapWrapper != null)
            _imageBitmapWrapper.load();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onUnload() {
        // Null checks let unload and destroy run even when no image was configured or preload
        // never ran.
        if (_imageBitmapWrapper != null) {
            _imageBitmapWrapper.unload();
        }
        if (_closeBitmapWrapper != null) {
            _closeBitmapWrapper.unload();
        }
    }

    @Override
    public void onDestroy() {
        if (_imageBitmapWrapper != null) {
            _imageBitmapWrapper.destroy();
        }
        if (_closeBitmapWrapper != null) {
            _closeBitmapWrapper.destroy();
        }
    }

    @Override
    public void onValidBitmap(BitmapWrapper wrapper, Bitmap result) {
        // The wrapper's identity decides which view receives the bitmap.
        if (wrapper == _imageBitmapWrapper) {
            _imageView.setImageBitmap(result);
        } else {
            if (wrapper == _closeBitmapWrapper) {
                _closeImageView.setImageBitmap(result);
            }
        }
    }

    @Override
    public void onInvalidBitmap(BitmapWrapper wrapper, Throwable error) {
        if (wrapper == _imageBitmapWrapper) {
            // A failed load leaves a transparent view instead of a stale picture; nothing is
            // retried here.
            _imageView.setImageResource(android.R.color.transparent);
        } else {
            if (wrapper == _closeBitmapWrapper) {
                _closeImageView.setImageResource(android.R.color.transparent);
            }
        }
    }

    private void applyTheme(BayardType type) {
        // Every type gets the same bold red word at 30 sp and definition at 20 sp, since
        // setTextSize(float) uses scaled pixels.
        _wordTextView.setTypeface(Typeface.DEFAULT_BOLD);
        _wordTextView.setTextColor(0xFFC01B13);
        _definitionTextView.setTextSize(20);
        _wordTextView.setTextSize(30);

        switch (type) {
            default:
                break;
        }
    }
}
