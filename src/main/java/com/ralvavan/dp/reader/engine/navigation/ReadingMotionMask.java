/*
 * Draws a mask over a layout container that leaves a hole in the shape of a path. The path is
 * scaled by the container's scale and shifted by the description's shadow offset. The area outside
 * it is filled with the description's background color and the path is outlined with its border
 * paint. Nothing is drawn until setRelativePathClip has given a path, and each size change
 * rebuilds the clip and stores the size used for the mask rectangle.
 */
package com.ralvavan.dp.reader.engine.navigation;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;

import com.ralvavan.dp.reader.model.Constants;
import com.ralvavan.dp.reader.model.ReadingMotionDescription;
import com.ralvavan.utils.widgets.RemoveableLinearLayout;

/**
 * A reading motion mask.
 */
public class ReadingMotionMask extends RemoveableLinearLayout {
    private Paint _clearPaint;
    private Paint _maskPaint;
    private Paint _gradientShadowPaint;
    private Paint _borderPaint;
    /**
     * The path in unscaled coordinates; _pathClip is a transformed copy and stays null until the
     * first update that has a description.
     */
    private Path _originalPathClip;
    private Path _pathClip;
    /**
     * The view size, used as the extent of the mask fill.
     */
    private Constants.Size _size;

    /**
     * Its scale is read again on each clip update.
     */
    private LayoutContainer _parent;
    private ReadingMotionDescription _readingMotionDesc;

    /**
     * Constructor.
     * 
     * @param context
     * @param parent layout container whose scale is applied to the clip
     */

    public ReadingMotionMask(Context context, LayoutContainer parent) {
        super(context);
        // Created before buildUI, which sets its color.
        _clearPaint = new Paint();
        _parent = parent;
        buildUI();
    }

    /**
     * Called to build the UI of this layout.
     */
    protected void buildUI() {
        setBackgroundColor(Color.TRANSPARENT);
        _pathClip = null;
        _size = new Constants.Size(0,0);
        _clearPaint.setColor(Color.TRANSPARENT);

        _maskPaint = new Paint();
        // Half-transparent white by default; setRelativePathClip replaces it with the
        // description's background color.
        _maskPaint.setColor(Color.argb(128, 255, 255, 255));

        _gradientShadowPaint = new Paint();
        _gradientShadowPaint.setColor(Color.BLACK);
        _gradientShadowPaint.setStyle(Paint.Style.STROKE);
        _gradientShadowPaint.setStrokeWidth(5.f);
        BlurMaskFilter filter = new BlurMaskFilter(10.f, BlurMaskFilter.Blur.OUTER);
        _gradientShadowPaint.setMaskFilter(filter);

        _borderPaint = new Paint();
        _borderPaint.setColor(Color.BLACK);
        _borderPaint.setStyle(Paint.Style.STROKE);
        _borderPaint.setStrokeWidth(5.f);

    }

    /**
     * A null description is replaced by the default one from createReadingMotionDescription. The
     * paints are then restyled from it, quality is disabled, and the clip is rebuilt and redrawn.
     */
    public void setRelativePathClip(Path originalPathClip, ReadingMotionDescription readingMotionDesc) {

        _originalPathClip = originalPathClip;

        if (readingMotionDesc == null)
            _readingMotionDesc = ReadingMotionDescription.createReadingMotionDescription();
        else _readingMotionDesc = readingMotionDesc;

        _maskPaint.setColor(_readingMotionDesc.getBackgroundColor());

        _gradientShadowPaint.setStrokeWidth(_readingMotionDesc.getBorderWidth());
        _gradientShadowPaint.setColor(_readingMotionDesc.getShadowColor());
        BlurMaskFilter filter = new BlurMaskFilter(_readingMotionDesc.getShadowBlur(), BlurMaskFilter.Blur.OUTER);
        _gradientShadowPaint.setMaskFilter(filter);
        _gradientShadowPaint.setStrokeJoin(Paint.Join.ROUND);

        _borderPaint.setStrokeWidth(_readingMotionDesc.getBorderWidth());
        _borderPaint.setColor(_readingMotionDesc.getBorderColor());
        _borderPaint.setStrokeCap(Paint.Cap.ROUND);

        disableQuality();

        updateClip();

        invalidate();
    }

    /**
     * Called to update the clip.
     */
    protected void updateClip() {
        // Without a description the clip stays null and onDraw draws nothing. The scale is applied
        // before the offset, so the offset is in screen pixels: with scale 2 and offset 5,5 the
        // point 10,20 maps to 25,45.
        if (_readingMotionDesc != null) {
            Matrix matrixClip = new Matrix();
            matrixClip.postScale((float) _parent.getScale(), (float) _parent.getScale());
            matrixClip.postTranslate(_readingMotionDesc.getShadowOffsetX(), _readingMotionDesc.getShadowOffsetY());
            // Transforming a fresh copy leaves the original path untouched, so repeated updates do
            // not compound the scale.
            _pathClip = new Path(_originalPathClip);
            _pathClip.transform(matrixClip);

        }

    }

    /**
     * Disable quality.
     */
    public void disableQuality() {
        _gradientShadowPaint.setAntiAlias(false);
        _gradientShadowPaint.setFilterBitmap(false);
        _gradientShadowPaint.setDither(false);
        _borderPaint.setAntiAlias(false);
        _borderPaint.setFilterBitmap(false);
        _borderPaint.setDither(false);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The size is stored before the clip is rebuilt so that both match the new dimensions.
        _size.width = w;
        _size.height = h;
        updateClip();
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // After a DIFFERENCE clip, drawing skips the inside of the path, so the full-size
        // rectangle leaves a hole. The border stroke is centered on the path, so only its outer
        // half shows; a width of 5 shows 2.5 pixels.
        if (_pathClip != null) {
            // clip out the path
            canvas.clipPath(_pathClip, Region.Op.DIFFERENCE);

            // fill the bounds with the mask color
            canvas.drawRect(0, 0, (float) (_size.width), (float) (_size.height), _maskPaint);

            // draw the border
            canvas.drawPath(_pathClip, _borderPaint);

        }

    }

}
