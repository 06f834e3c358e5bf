/*
 * Animates a pan-and-zoom over an image by moving a relative content frame from a start frame to
 * an end frame and handing each step to the inherited transform. One of three init methods fixes
 * both frames first: from an amplitude with a random end frame, from pixel frames, or from
 * relative frames. startAnimation or startDelayedAnimation then runs a loop on a handler, where
 * anim posts a runnable that applies the transform and calls anim again until the duration has
 * elapsed. The image size must be known before any init call. Amplitude init also needs a start
 * frame and a laid-out view, or it waits for onSizeChanged.
 */
package com.ralvavan.utils.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import com.ralvavan.easing.Easing;
import com.ralvavan.utils.SafeHandler;

/**
 * <p>Simulate ken burns effect, with central crop .</p>
 *
 */
public class KenBurnsImageView extends CropImageView{


    /** constants indicate that img will be silently cropped by width and height to fill the view (src scale type  maximal)  */
    public static int FIT_MODE_FILL = 1100;
    /** constants indicate that img will be scaled to fit the view (src scale type centerInside)*/
    public static int FIT_MODE_FIT = 1101;


    /**
     * Amplitude as last passed to amplitude init, with negatives clamped to 0;
     * initWithStartEndRelativeFrames and reset set it back to 0.
     */
    protected float _amplitude;


    /**
     * Animation state: 0 before a start or after reinit/reset, 1 while the loop runs, 2 once
     * stopped or finished; applyTransform picks the layer type from it.
     */
    private int _animationState = 0;
    /**
     * Wall-clock millis at which the running animation began; anim measures elapsed time from it.
     */
    private long _animationStartTime = 0;


    /**
     * Start and end frames are relative to the image; the animation eases from the first to the
     * second.
     */
    protected RectF _startFrame = new RectF();
    protected RectF _endFrame = new RectF();
    /**
     * Scratch rect reused by interpolatePosition on every step so the loop allocates nothing;
     * callers copy its contents out right away.
     */
    protected RectF _tmpRect = new RectF();
    protected int _kenFitMode = FIT_MODE_FILL;

    /**
     * When set, the next onSizeChanged that finds both frames ready starts the delayed animation
     * once and clears the flag.
     */
    private boolean _autoStart = false;

    /**
     * Milliseconds the last onDraw took; anim subtracts it from the 30 ms frame interval.
     */
    private long _drawDelay = 0;

    /**
     * Amplitude init deferred until the view has a size; onSizeChanged runs it and clears it.
     */
    private Runnable _initRunnable = null;

    private Handler _handler;

    /**
     * Posted by startDelayedAnimation once the delay has passed.
     */
    Runnable animRunnable = new Runnable() {

        @Override
        public void run() {
            startAnimation();
        }
    };

    /**
     * One step of the loop: apply the frame computed by the previous anim call, then compute and
     * schedule the next.
     */
    Runnable applyTransformRunable = new Runnable() {

        @Override
        public void run() {
            applyTransform();
            anim();
        }
    };
    /**
     * _delay and _duration are in seconds and are turned into milliseconds where they are used.
     */
    protected Easing _curve;
    protected float _delay;
    protected float _duration;


    public KenBurnsImageView(Context context) {
        super(context);
        // The inherited matrix fit is FILL; the defaults below give a 10 s quadratic ease-in-out
        // with no delay.
        _fitMode = Matrix.ScaleToFit.FILL;
        _handler = SafeHandler.getInstance().createHandler();

        this._curve = Easing.QUADRATIC_IN_OUT;
        this._delay = 0.0f;
        this._duration = 10;

    }

    /**
     * <p>Init image transform</p>
     *
     * @param amplitude with amplitude = 0, no Ken Burns effect
     *
     */
    public void initWithAmplitude(final float amplitude) {

        // With a size known, init runs now from the start frame. Otherwise the closure waits for
        // onSizeChanged and skips the init if the image size is still zero there, so it does not
        // throw during layout.
        if (getWidth() > 0  && getHeight() > 0) {
            initWithAmplitude(_startFrame, amplitude);
        }else{

            _initRunnable = new Runnable() {

                @Override
                public void run() {

                    if (!(_imgWidth == 0 || _imgHeight == 0)) {
                        initWithAmplitude(_startFrame, amplitude);
                    }
                }
            };

        }
    }

    /**
     * Picks a random end frame around the start frame and shows the start frame. The start frame
     * must be non-empty by RectF.isEmpty and the image size known, or IllegalStateException is
     * thrown.
     */
    private void initWithAmplitude(RectF startRelFrame, float ampl) {

        if (startRelFrame == null || startRelFrame.isEmpty()) {
            throw new IllegalStateException(" Must setRelativeScaleFrame !");
        }

        if (_imgWidth == 0 || _imgHeight == 0) {
            throw new IllegalStateException(" can't init kenburns without knowing img size, please set ImagBitmap before !");
        }


        _relativeContentRect.set(startRelFrame);

        // A clamped amplitude of 0 gives an end frame the same size as the start frame in both
        // branches.
        if (ampl <= 0) {
            ampl = 0;
        }
        _amplitude = ampl;

        // The ratios compare image and view shapes; for example, a 2000x1000 image in a 400x400
        // view gives imgRatio 2.0 and cellRatio 1.0.
        float imgRatio = (float) _imgWidth / (_imgHeight * 1f);

        float cellRatio = (float) getWidth() / (float) getHeight();



        float endWidth, endHeight, endX, endY;

        if (_kenFitMode == FIT_MODE_FILL) {


            // Width the scaled image needs to cover the view: in the example 2.0 >= 1.0, so
            // minWidth = 400 * 2.0 = 800.
            float minWidth = imgRatio >= cellRatio ? getHeight() * imgRatio : getWidth();

            // width or height increasing
            endWidth = startRelFrame.width() * (1 + ampl);
            endHeight = startRelFrame.height() * (1 + ampl);
            // Grows by (1 + ampl) and shifts the origin by up to ampl of the size in either
            // direction. Start (0,0,1,1) with ampl 0.2 gives size 1.2 and endX between -0.2 and
            // 0.2, which the clamp below limits to -0.2..0.
            endX = (float) (startRelFrame.left + (startRelFrame.width() * ampl * ((Math.random() * 2) - 1))); // go left or right
            endY = (float) (startRelFrame.top + (startRelFrame.height() * ampl * ((Math.random() * 2) - 1))); // go up or down
            endX = Math.min(0, endX);
            endY = Math.min(0, endY);


            // decreasing amplitude can't change ratio.
            if (Math.random() > 0.2 && getWidth() * (1 - ampl) >= minWidth) {
                // width or height are decreasing
                endWidth = startRelFrame.width() * (1 - ampl);
                // Taken with about 80% chance when the view width scaled by (1 - ampl) still
                // reaches minWidth; in the example 400 * 0.8 = 320 < 800, so the grown frame
                // stays.
                endHeight = startRelFrame.height() * (1 - ampl);
                // The end origin is the larger of the size lost by shrinking and a random forward
                // shift, then clamped to at most 0 as in the grow case.
                endX = (float) Math.max(startRelFrame.width() - endWidth, startRelFrame.left + startRelFrame.width() * ampl * Math.random()); // random go left or right

                endX = Math.min(0, endX);

                endY = (float) Math.max(startRelFrame.height() - endHeight, startRelFrame.top + startRelFrame.height() * ampl * Math.random()); // random go up or down
                endY = Math.min(0, endY);
            }

            // The end frame is origin plus size, so it keeps the start frame's aspect.
            _endFrame.left = endX;
            _endFrame.top = endY;
            _endFrame.right = (endX + endWidth);
            _endFrame.bottom = (endY + endHeight);
        } else {

            // Fit mode first tries a centred shrink, with left and top kept at 0 or above: start
            // (0,0,1,1) with ampl 0.2 gives (0.1,0.1,0.9,0.9).
            _endFrame.left = (float) (Math.max(0, startRelFrame.left + startRelFrame.width() * ampl / 2.0));
            _endFrame.top = (float) (Math.max(0, startRelFrame.top + startRelFrame.height() * ampl / 2.0));
            _endFrame.right = (_endFrame.left + startRelFrame.width() * (1 - ampl));
            _endFrame.bottom = (_endFrame.top + startRelFrame.height() * (1 - ampl));

            // Width the fitted image fills: the view width when the image is relatively wider,
            // else view height times imgRatio. For example, a 1000x2000 image (ratio 0.5) in a
            // 400x400 view gives 200.
            float fitLimit = imgRatio >= cellRatio ? getWidth() : getHeight() * imgRatio;


            // decreasing amplitude can't change ratio.
            if (Math.random() > 0.2 && getWidth() * (1 + ampl) <= fitLimit) {
                // With about 80% chance and room under fitLimit, a centred grow replaces the
                // shrink: the same start gives (-0.1,-0.1,1.1,1.1).
                _endFrame.left = (startRelFrame.left - startRelFrame.width() * ampl / 2f);
                _endFrame.top = (startRelFrame.top  - startRelFrame.height() * ampl / 2f);
                _endFrame.right = (_endFrame.left + startRelFrame.width() * (1 + ampl));
                _endFrame.bottom = (_endFrame.top + startRelFrame.height() * (1 + ampl));

            }



        }


        // Shows the start frame just copied into the content rect; the end frame is only used once
        // an animation runs.
        applyTransform();
    }

    /** Init ken burns effect with absolute start dans absolute end Frames.
     *
     * !! must be called after setBitmap.
     *
     * */
    public void initWithStartEndFrames(RectF startAbsFrame, RectF endAbsFrame) {

        // The division by the image size below needs both dimensions non-zero.
        if (_imgWidth == 0 || _imgHeight == 0) {
            throw new IllegalStateException(" can't init kenburns without knowing img size, please set ImagBitmap before !");
        }


        // Pixel coordinates become fractions of the image size; for a 1000x500 image, a left of
        // 250 and a top of 100 become 0.25 and 0.2.
        _startFrame.left = startAbsFrame.left * (1f / _imgWidth);
        _startFrame.top = startAbsFrame.top * (1f / _imgHeight);
        _startFrame.right = startAbsFrame.right * (1f / _imgWidth);
        _startFrame.bottom = startAbsFrame.bottom * (1f / _imgHeight);

        _endFrame.left = endAbsFrame.left * (1f / _imgWidth);
        _endFrame.top = endAbsFrame.top * (1f / _imgHeight);
        _endFrame.right = endAbsFrame.right * (1f / _imgWidth);
        _endFrame.bottom = endAbsFrame.bottom * (1f / _imgHeight);

        // The view shows the start frame at once, before any animation.
        _relativeContentRect.set(_startFrame);

        applyTransform();

    }


    /** Init ken burns effect with relative start dans  relative end Frames.
     *
     * !! must be called after setBitmap.
     * !! positionOfImgInRect to be specified when we try to specify relative position in an image inside of the KenBurnsImageView
     * */
    public void initWithStartEndRelativeFrames(RectF startRelFrame, RectF endRelFrame, boolean positionOfImgInRect) {
        if (_imgWidth == 0 || _imgHeight == 0) {
            throw new IllegalStateException(" can't init kenburns without knowing img size, please set ImagBitmap before !");
        }
        // No amplitude applies, because both frames are taken as given.
        _amplitude = 0;
        _startFrame.set(startRelFrame);
        _relativeContentRect.set(_startFrame);
        _endFrame.set(endRelFrame);
        applyTransform();
    }

    public void setFitMode(int fitMode) {
        // Any value other than FIT_MODE_FILL takes the centred fit branch of amplitude init; only
        // inits run after this call see it.
        _kenFitMode = fitMode;
    }

    /**
     * Set animation status (started , stoped,..)
     *
     * @param animationState
     *            0 = unstarted, 1 = started , 2 = stop
     */
    public void setAnimationState(int animationState) {
        // Setting 1 by hand does not start the loop, and startAnimation then ignores calls because
        // it treats the animation as running.
        _animationState = animationState;

    }

    public boolean isKenBurnsReady() {
        // Both frames are created at construction, so readiness rests on the emptiness test below.
        return _startFrame != null
                && !isRectEmptyWithRalvavanDefinition(_startFrame)
                && _endFrame != null
                && !isRectEmptyWithRalvavanDefinition(_endFrame);
    }

    private boolean isRectEmptyWithRalvavanDefinition(RectF rect) {
        // Unlike RectF.isEmpty, this ignores left and top: a frame counts as empty when its right
        // or bottom is at or below 0. The all-zero initial frames are therefore not ready, while a
        // frame with a negative left can be.
        return rect.right <= 0 || rect.bottom <= 0;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        //Initialize "waiting init kenburns"
        if (_initRunnable != null) {
            // Runs the deferred init once, then drops it so later size changes do not pick a new
            // random end frame.
            _initRunnable.run();
            _initRunnable = null;
        }

        super.onSizeChanged(w, h, oldw, oldh);

        // Auto-start fires on the first size change with both frames ready, then switches off.
        if (isKenBurnsReady() && _autoStart) {
            startDelayedAnimation();
            _autoStart = false;
        }
    }

    /** initial relative content rect.
     */
    @Override
    public void setRelativeContentRect(RectF relativeContentRect) {
        super.setRelativeContentRect(relativeContentRect);
        // Also records the frame as the animation start, which amplitude init requires.
        _startFrame.set(relativeContentRect);
    }

    public boolean isAnimationRunning() {
        return _animationState == 1;
    }


    public void startDelayedAnimation() {
        if (!isKenBurnsReady()) {
            throw new IllegalStateException(" you have to call initwithAmplitude  OR setEndfram/startFrame");
        }
        // The delay in seconds becomes milliseconds, e.g. 1.5 gives 1500; the posted runnable
        // calls startAnimation.
        long delayMilli = (long) (_delay * 1000);
        _handler.postDelayed(animRunnable, delayMilli);

    }

    public void startAnimation() {

        // Repeated calls while running are ignored; unlike startDelayedAnimation, an unready frame
        // pair only logs an error.
        if (_animationState != 1) {
            if (!isKenBurnsReady()) {
                Log.e("KenBurnsImageView", " startAnimation() you have to call initwithAmplitude  OR setEndfram/startFrame");
                return;
            }
            _animationStartTime = System.currentTimeMillis();
            _animationState = 1;
            anim();

        }
    }

    public void stopAnimationWithCurrent() {
        // Removing both runnables cancels a pending delayed start as well as the next step; the
        // content rect keeps the last interpolated frame.
        _handler.removeCallbacks(applyTransformRunable);
        _handler.removeCallbacks(animRunnable);
        _animationState = 2;
        applyTransform();
    }

    public void stopAnimation() {
        _handler.removeCallbacks(applyTransformRunable);
        _handler.removeCallbacks(animRunnable);
        _animationState = 2;
        // Unlike stopAnimationWithCurrent, this rewinds the content rect to the start frame.
        if (_relativeContentRect != null) {//maybe called when _imgWidth <= 0
            _relativeContentRect.set(_startFrame);
        }
        applyTransform();
    }

    private void anim() {


        // Does nothing unless the state is 1, so a step left over after a stop ends the loop.
        if (_animationState == 1) {
            float deltaTime = System.currentTimeMillis() - _animationStartTime;
            _relativeContentRect.set(interpolatePosition(deltaTime));

            // Once elapsed time reaches the duration, the frame just set is applied directly and
            // no further step is posted.
            if (animShouldEnd(deltaTime)) {
                _animationState = 2;
                _animationStartTime = 0;
                applyTransform();
            } else {
                // Removing first keeps at most one step queued. The delay aims at about 30 ms per
                // frame minus the last draw time: a 12 ms draw gives 18 ms, and a draw of 30 ms or
                // more gives 0.
                _handler.removeCallbacks(applyTransformRunable);
                _handler.postDelayed(applyTransformRunable, Math.max(30 - _drawDelay, 0));
            }

        }


    }

    @Override
    protected void applyTransform() {
        // getLayerType and setLayerType exist from API 11, so older devices skip the layer switch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Uses a software layer while running and a hardware layer once stopped; state 0
            // leaves the layer as it is.
            if (_animationState == 1 && getLayerType() == LAYER_TYPE_HARDWARE) {
                setLayerType(LAYER_TYPE_SOFTWARE, null);
            }
            if (_animationState == 2 && getLayerType() == LAYER_TYPE_SOFTWARE) {
                setLayerType(LAYER_TYPE_HARDWARE, null);
            }
        }

        super.applyTransform();
    }

    private RectF interpolatePosition(float deltaTime) {

        // Each edge is eased separately: the curve gets elapsed ms, the start value, the change to
        // the end value and the duration in ms.
        _tmpRect.left = _curve.ease(deltaTime, _startFrame.left, _endFrame.left - _startFrame.left, _duration * 1000);
        _tmpRect.top = _curve.ease(deltaTime, _startFrame.top, _endFrame.top - _startFrame.top, _duration * 1000);
        _tmpRect.right = _curve.ease(deltaTime, _startFrame.right, _endFrame.right - _startFrame.right, _duration * 1000);
        _tmpRect.bottom = _curve.ease(deltaTime, _startFrame.bottom, _endFrame.bottom - _startFrame.bottom, _duration * 1000);

        return _tmpRect;
    }

    private boolean animShouldEnd(float deltaTime) {
        // With the default 10 s duration, the animation ends at 10000 ms elapsed.
        return deltaTime >= _duration * 1000;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Times the inherited draw to feed _drawDelay.
        long start = System.currentTimeMillis();

        super.onDraw(canvas);

        _drawDelay = (System.currentTimeMillis() - start);

    }

    public void setStartFrame(RectF startFrame) {
        // Copies the frame without applying a transform; set it before starting so the loop eases
        // from it.
        _startFrame.set(startFrame);
    }

    public void setEndFrame(RectF endFrame) {
        _endFrame.set(endFrame);

    }

    public RectF getCurrentFrame() {

        // Returns the live content rect, not a copy, so changing it moves the displayed frame on
        // the next transform.
        return _relativeContentRect;

    }

    public void setCurrentFrame(RectF currentFrame) {

        // Copies into the content rect; nothing is shown until the next applyTransform.
        _relativeContentRect.set(currentFrame);

    }

    public void setDelay(float delay) {
        // In seconds; read when startDelayedAnimation posts.
        _delay = delay;

    }

    public void setDuration(float duration) {
        // In seconds and read on every step, so a change during a run alters both the easing and
        // the end time.
        _duration = duration;
    }

    public void setCurve(Easing curve) {
        this._curve = curve;
    }

    public void setCurve(String curveString) throws IllegalArgumentException {
        // A null value leaves the curve unchanged; names match case-sensitively.
        if(curveString != null) {
            if (curveString.contentEquals("easeInOut")) {
                this._curve = Easing.QUADRATIC_IN_OUT;
            } else if (curveString.contentEquals("easeIn")) {
                this._curve = Easing.QUADRATIC_IN;
            } else if (curveString.contentEquals("easeOut")) {
                this._curve = Easing.QUADRATIC_OUT;
            } else if (curveString.contentEquals("linear")) {
                this._curve = Easing.LINEAR_IN_OUT;
            } else {
                throw new IllegalArgumentException("KenBurnsImageView setCurve(String) can get only 4 values : \n easeInOut , easeIn , easeOut , linear");
            }
        }
    }
    /**stop animation and reinit to the origin frame
     */
    public void reinit() {
        // Stopping first cancels pending steps; the start frame is then restored only when both
        // frames are ready.
        if (isAnimationRunning()) {
            stopAnimation();
        }
        if (_relativeContentRect != null && isKenBurnsReady()) {
            _relativeContentRect.set(_startFrame);
        }
        // State 0 lets startAnimation run again.
        _animationState = 0;
        _animationStartTime = 0;
        applyTransform();
    }


    /**
     * Stop animation (if running) and reinit matrix.
     */
    @Override
    public void reset() {
        if (isAnimationRunning()) {
            stopAnimation();
        }
        _animationState = 0;
        _animationStartTime = 0;
        _amplitude = 0;

        super.reset();

        // Restoring the start frame after super.reset overrides whatever reset left in the content
        // rect.
        if (_relativeContentRect != null && isKenBurnsReady()) {
            _relativeContentRect.set(_startFrame);
        }
        applyTransform();

    }


    public void setAutoStart(boolean autoStart) {

        // Read only in onSizeChanged, so it takes effect only if a size change follows.
        _autoStart = autoStart;

    }
}
