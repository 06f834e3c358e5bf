package com.mirivio.android.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.mirivio.android.R;

/**
 * This is a custom view that simply draws a dotted line.
 * The line is rendered as a repeating bitmap pattern defined in XML.
 */
public class CustomDottedLineView extends View {

    private String pattern;
    private int patternLength;
    private int onColor;
    private int offColor;
    private Orientation orientation;

    public CustomDottedLineView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray myAttrs = context.obtainStyledAttributes(attrs, R.styleable.CustomDottedLineView);
        pattern = myAttrs.getString(R.styleable.CustomDottedLineView_dottedPattern);
        if (pattern == null) {
            // The pattern must be "on-off" with two integer weights joined by a single dash. A
            // missing second part or non-numeric text throws during construction.
            pattern = "1-1";
        }
        // This is read after the pattern is resolved because the default is derived from it. With
        // the "1-1" pattern and no explicit length, each tile is 2 pixels.
        patternLength = myAttrs.getDimensionPixelSize(R.styleable.CustomDottedLineView_dottedPatternLength, getDefaultPatternLength());
        // The stored int indexes Orientation.values(), so the XML enum values must match the
        // ordinal order HORIZONTAL=0, VERTICAL=1.
        orientation = Orientation.values()[myAttrs.getInt(R.styleable.CustomDottedLineView_dottedOrientation, Orientation.HORIZONTAL.ordinal())];

        ColorStateList onColorStateList = myAttrs.getColorStateList(R.styleable.CustomDottedLineView_dottedOnColor);
        if (onColorStateList == null) {
            onColor = Color.BLACK;
        } else {
            onColor = getColor(onColorStateList);
        }

        ColorStateList offColorStateList = myAttrs.getColorStateList(R.styleable.CustomDottedLineView_dottedOffColor);
        if (offColorStateList == null) {
            offColor = Color.TRANSPARENT;
        } else {
            offColor = getColor(offColorStateList);
        }

        // The colors are resolved once here against the drawable state at construction. Later
        // state changes only invalidate and do not re-render the bitmap.
        renderDrawable();
    }

    /**
     * Returns the default size of the pattern length.
     * Useful when the layout does not define the pattern length.
     *
     * @return default pattern length
     */
    private int getDefaultPatternLength() {
        // A pattern of "3-1" gives a full length of 4. A "0-0" pattern gives 0, and creating the
        // bitmap then fails because its size must be positive.
        String[] lengths = pattern.split("-");
        int onLength = Integer.valueOf(lengths[0]);
        int offLength = Integer.valueOf(lengths[1]);
        int fullLength = onLength + offLength;
        return fullLength;
    }

    /**
     * This is the main function that renders our drawable.
     * It fully draws and rerenders the drawable every time we call it.
     * This functions loads the drawable on the background of the view as well.
     * It is called on construction and on color changes.
     *
     */
    private void renderDrawable() {
        String[] lengths = pattern.split("-");
        int onWeight = Integer.valueOf(lengths[0]);
        int offWeight = Integer.valueOf(lengths[1]);
        int fullWeight = onWeight + offWeight;

        // Weights are scaled to the pixel length. For example, "3-1" with patternLength 8 gives 6
        // pixels on and 2 pixels off.
        float onLength = ((float) onWeight / fullWeight) * patternLength;
        float offLength = ((float) offWeight / fullWeight) * patternLength;

        // The tile is one pixel thick across the line, and the REPEAT tiling stretches it over the
        // whole view.
        Bitmap pattern = Bitmap.createBitmap(
                orientation == Orientation.HORIZONTAL ? patternLength : 1,
                orientation == Orientation.VERTICAL   ? patternLength : 1,
                Bitmap.Config.ARGB_8888);

        RectF onRect = new RectF(
                0,
                0,
                orientation == Orientation.HORIZONTAL ? onLength : 1,
                orientation == Orientation.VERTICAL ? onLength : 1);
        // The off segment starts where the on segment ends along the line's axis and keeps the
        // same one-pixel thickness across it.
        RectF offRect = new RectF(
                orientation == Orientation.HORIZONTAL ? onRect.right : 0,
                orientation == Orientation.VERTICAL ? onRect.bottom : 0,
                onRect.right + (orientation == Orientation.HORIZONTAL ? offLength : 1),
                onRect.bottom + (orientation == Orientation.VERTICAL ? offLength : 1));
        Canvas canvas = new Canvas(pattern);
        Paint paint = new Paint();

        paint.setColor(onColor);
        canvas.drawRect(onRect, paint);

        paint.setColor(offColor);
        canvas.drawRect(offRect, paint);

        Resources resources = getContext().getResources();
        BitmapDrawable drawable = new BitmapDrawable(resources, pattern);
        // Tiling in both directions repeats the one-pixel-thick tile across the view's full width
        // and height.
        drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        setBackground(drawable);
    }

    /**
     * Allows the users to programmatically reset the color of the on side of the dashed line.
     * As we can only use colors in an int format and not a resource format, we have to call this
     * so that the change is displayed upon very color change.
     *
     * @param onColor The on color to change to
     */
    public void setOnColor(int onColor) {
        // Assigning the field alone would not show anything, because the color is baked into the
        // bitmap. The drawable has to be re-rendered.
        this.onColor = onColor;
        renderDrawable();
    }

    /**
     * Allows the users to programmatically reset the color of the off side of the dashed line.
     * *
     * As we can only use colors in an int format and not a resource format, we have to call this
     * so tha the change is displayed upon very color change.
     * @param offColor The off color to change to
     */
    public void setOffColor(int offColor) {
        this.offColor = offColor;
        renderDrawable();
    }

    /**
     * Allows the users to programmatically reset the color of the on side AND the off side of the dashed line.
     * As we can only use colors in an int format and not a resource format, we have to call this
     * so tha the change is displayed upon very color change.
     * @param onColor The on color to change to
     * @param offColor The off color to change to
     */
    public void setColors(int onColor, int offColor) {
        this.onColor = onColor;
        this.offColor = offColor;
        renderDrawable();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // This only redraws the existing background. onColor and offColor are not re-resolved for
        // the new state.
        invalidate();
    }

    /**
     * Resolves the color of the given color state list for the view's current drawable state,
     * falling back to its default color.
     *
     * @param colorStateList State that specifies the color of the attribute
     * @return the specified color
     */
    private int getColor(ColorStateList colorStateList) {
        return colorStateList.getColorForState(getDrawableState(),
                colorStateList.getDefaultColor());
    }

    private enum Orientation {
        HORIZONTAL,
        VERTICAL
    }
}
