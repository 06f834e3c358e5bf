package com.mirivio.android.reading.epub3.transitions.pagecurl.controller;

import android.graphics.PointF;

import com.mirivio.android.reading.epub3.transitions.FingerTracker;
import com.mirivio.android.reading.epub3.transitions.pagecurl.geometry.VectorMath;
import com.mirivio.android.reading.epub3.transitions.pagecurl.model.CurledPage;
import com.mirivio.android.reading.epub3.transitions.pagecurl.view.PageTurnGLView;
import com.mirivio.android.reading.epub3.transitions.pagecurl.view.Viewport;

import java.util.Timer;
import java.util.TimerTask;

/**
 * A class to track finger positions during a turn
 * It uses the VectorChaser and RadiusCalculator classes to help animate
 * toward the finger position realistically.
 */
public class CurledPageFingerTracker extends RadiusCalculator implements FingerTracker
{
    private PageTurnGLView mGLView;

    private PointF mTarget;
    private VectorChaser vectorChaser;
    private ModelUpdater modelUpdater;
    private boolean isForward;
    private boolean isTracking;
    private boolean hasStarted;
    private boolean allowDirectTarget;
    private boolean animationForward;

    private PointF tempTarget;

    private Timer timer;

    public CurledPageFingerTracker(PageTurnGLView glView, CurledPage curledPage, Viewport viewport) {
        super(curledPage, viewport);

        vectorChaser = new VectorChaser();

        mGLView = glView;
        modelUpdater = new ModelUpdater();

        mTarget = new PointF();

        tempTarget = new PointF();
    }

    /**
     * Starts tracking the finger in a turn
     * @param x x position of the starting finger
     * @param y y position of the starting finger
     * @param isForward Whether we are animating the page forward
     */
    @Override
    public void startTracking(float x, float y, boolean isForward){
        isTracking = true;
        allowDirectTarget = false;
        this.isForward = isForward;

        // In double-page mode the curl always animates as forward, whatever the turn direction.
        animationForward = mViewport.isDoublePage() ? true : isForward;

        setHandle(y);

        PointF chaser = new PointF();
        getHandle(chaser);
        // For a backward single-page turn the chaser starts mirrored to the other side of the
        // origin.
        if(!animationForward) {
            chaser.x = -chaser.x;
        }
        mTarget.set(chaser);

        //Set speeds relative to viewport width
        float maxSpeed = mViewport.getWidth() * .01f;
        float minSpeed = mViewport.getWidth() * .0015f;
        vectorChaser.setSpeeds(minSpeed, maxSpeed, mViewport.getWidth());
        vectorChaser.setChaser(chaser);
        PointF target = new PointF(x, y);
        mViewport.transformPointToWorldSpace(target);
        vectorChaser.setTarget(target);
    }

    public void startAnimating() {
        hasStarted = true;
        startAnimating(null);
    }

    /**
     * Starts animating the finger toward the Handle, so the page continues to turn
     * @param onAnimationFinished Callback to run when the animation finishes.
     */
    private void startAnimating(final Runnable onAnimationFinished){
        stopAnimating();

        timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                //Attempt to continue moving the finger toward the handle
                vectorChaser.evolve(16);
                vectorChaser.getChaser(mTarget);
                modelUpdater.update();
                if(vectorChaser.hasReachedTarget()){
                    stopAnimating();

                    if(onAnimationFinished != null) {
                        onAnimationFinished.run();
                        // hasStarted is reset only when a callback was given, that is after
                        // stopTracking, not after the catch-up run started by startAnimating().
                        hasStarted = false;
                    }

                    // Once the chaser has caught up with the finger, later moves set the target
                    // directly instead of being chased.
                    allowDirectTarget = true;
                }
            }
        }, 0, 16);
    }

    private void stopAnimating(){
        if(timer != null){
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public boolean isForward() {
        return isForward;
    }

    @Override
    public boolean hasStarted() {
        return hasStarted;
    }

    @Override
    public void stopTracking(boolean success, Runnable callback) {
        isTracking = false;

        //Determine whether we are animating forward or backward
        boolean forward = false;
        if(success) {
            forward = animationForward;
        } else {
            forward = !animationForward;
        }

        PointF target = new PointF();
        getHandle(target);

        //Set a target to the left or right of the screen
        target.x = forward ? -mViewport.getWidth() : mViewport.getWidth();
        vectorChaser.setChaser(mTarget);
        vectorChaser.setTarget(target);

        float speed = mViewport.getWidth() * .0033f;
        vectorChaser.setSpeed(speed);

        startAnimating(callback);
    }

    @Override
    public void cancelTracking() {
        stopAnimating();
        hasStarted = false;
        isTracking = false;
    }

    @Override
    public boolean isTracking() {
        return isTracking;
    }

    @Override
    public void setTarget(float x, float y) {
        tempTarget.set(x, y);
        mViewport.transformPointToWorldSpace(tempTarget);

        //If we are not animating (i.e. following the finger directly), just set the target to the finger's position
        if(allowDirectTarget) {
            mTarget.set(x, y);
            mViewport.transformPointToWorldSpace(mTarget);
            modelUpdater.update();
        } else {
            //Otherwise, set the vector Chaser's target
            vectorChaser.setTarget(tempTarget);
        }
    }

    /**
     * Updates the model based on the current target position
     */
    private class ModelUpdater {
        private PointF difference;
        private PointF axis;
        private PointF axisOrigin;

        public ModelUpdater() {
            difference = new PointF();
            axis = new PointF();
            axisOrigin = new PointF();
        }

        /**
         * Runs on the GL thread through queueEvent, so the page model is changed only there.
         */
        private Runnable frameRunnable = new Runnable() {
            @Override
            public void run() {
                mCurledPage.setAxisOrigin(axisOrigin.x, axisOrigin.y);
                mCurledPage.setAxis(axis.x, axis.y);

                mCurledPage.setRadius(getRadius(mTarget.x));

                mGLView.requestRender();
            }
        };

        public void update(){
            //Determine the relationship between the page and our finger position
            difference.set(
                mTarget.x - mHandle.x,
                mTarget.y - mHandle.y
            );

            // The finger may not pass the handle on the x axis; the target is clamped back onto
            // it.
            if (difference.x > 0)
            {
                mTarget.x = mHandle.x;
                difference.x = 0;
            }

            // Keeps the drag within a wedge whose slope is 0.35 of the horizontal distance either
            // side of the handle, limiting how steep the fold can get.
            final float bottomCorner = 0.35f;
            if (difference.y > difference.x * -bottomCorner) {
                difference.y = difference.x * -bottomCorner;
                mTarget.y = difference.y + mHandle.y;
            }

            if (difference.y < difference.x * bottomCorner) {
                difference.y = difference.x * bottomCorner;
                mTarget.y = difference.y + mHandle.y;
            }

            float pageCurl = mCurledPage.getHeight();
            // The fold axis is anchored at the page bottom when the finger is at or above the
            // handle's height, otherwise at the top.
            axisOrigin.set(0, mTarget.y <= mHandle.y ? pageCurl : 0f);

            // The axis through the handle is perpendicular
            // to the difference vector between target and handle
            axis.set(
                difference.y,
                -difference.x
            );

            float length = VectorMath.getLength(axis);
            float t;
            // With zero difference the axis is undefined, so a vertical axis and a zero slope are
            // used.
            if (length == 0)
            {
                t = 0;
                axis.y = 1;
            }
            else
                t = Math.abs(difference.y / difference.x);

            //Dynamic minRadius, scaled by the slope of the difference vector
            float minRadius = 0.001f + mCurledPage.getWidth() * 0.1f * (t / bottomCorner);
            setMinRadius(minRadius);

            mGLView.queueEvent(frameRunnable);
        }
    }
}
