package com.mirivio.android.reading.epub3.transitions.pagecurl.controller;

import android.graphics.PointF;

import com.mirivio.android.reading.epub3.transitions.pagecurl.geometry.FloatFunction;
import com.mirivio.android.reading.epub3.transitions.pagecurl.geometry.VectorMath;
import com.mirivio.android.reading.epub3.transitions.pagecurl.model.CurledPage;
import com.mirivio.android.reading.epub3.transitions.pagecurl.view.Viewport;

public class RadiusCalculator
{
    protected CurledPage mCurledPage;
    protected Viewport mViewport;
    protected PointF mHandle;
    private float minRadius;
    private ReverseShader reverseShader;

    public RadiusCalculator(CurledPage curledPage, Viewport viewport){
        setCurledPage(curledPage);
        setViewport(viewport);
        mHandle = new PointF();
        minRadius = 0.001f;
        reverseShader = new ReverseShader();
    }

    public void setViewport(Viewport viewport)
    {
        mViewport = viewport;
    }

    public void setCurledPage(CurledPage curledPage)
    {
        mCurledPage = curledPage;
    }

    public void setHandle(float x, float y)
    {
        mHandle.set(x, y);
        mViewport.transformPointToWorldSpace(mHandle);
    }

    public void setHandle(float y){
        // The handle sits on the edge being turned: x 0 for a reversed viewport, otherwise the
        // viewport width.
        setHandle(mViewport.isReversed() ? 0 : mViewport.getWidth(), y);
    }

    public void getHandle(PointF output){
        output.set(mHandle);
    }

    public float getRadius(float x){
        float radius = reverseShader.getRadius(
            mHandle,
            mCurledPage.getAxis(),
            mCurledPage.getAxisOrigin(),
            x
        );
        // The radius never drops below the minimum set by the finger tracker, which is 0.001
        // initially.
        return Math.max(radius, getMinRadius());
    }

    public void setMinRadius(float radius) {
        this.minRadius = radius;
    }

    public float getMinRadius() {
        return minRadius;
    }

    /**
     * A "shader" class for calculating the world line.
     * The world line is the line that describes the radius
     * of curl depending on finger position
     */
    private class ReverseShader {
        private PointF offsetCoord;
        private PointF rotatedAxis;
        private PointF transOffsetCoord;
        private FloatFunction sinXOverX;

        public ReverseShader() {
            offsetCoord = new PointF();
            rotatedAxis = new PointF();
            transOffsetCoord = new PointF();

            /*
             * Returns the y-value of sin(x)/x.
             * This function is interpreted y-wise, but we need its x-wise value.
             */
            sinXOverX = new FloatFunction() {
                @Override
                public float getValue(float x) {
                    // sin(x)/x tends to 1 at 0; this avoids a division by zero.
                    if (x == 0) {
                        return 1;
                    } else {
                        return (float) (Math.sin(x) / x);
                    }
                }
            };
        }

        /**
         * Calculates the height of the world line at the given position
         *
         * @param texCoord The finger position
         * @param p The page axis
         * @param d The page axis origin
         * @param transX The x position to get the world line at
         * @return Radius
         */
        public float getRadius(PointF texCoord, PointF p, PointF d, float transX) {
            // At the finger's own x the radius is effectively unlimited, so the page is treated as
            // flat there.
            if (transX == texCoord.x)
            {
                return 60000f;
            }

            offsetCoord.set(
                texCoord.x - d.x,
                texCoord.y - d.y
            );

            rotatedAxis.set(
                p.y,
                -p.x
            );

            // b = a - x * m
            float b = texCoord.y - texCoord.x * rotatedAxis.y / rotatedAxis.x;

            // New y value based on x
            // a = b + x * m
            float a = b + transX * rotatedAxis.y / rotatedAxis.x;

            //Offset coord to calculate other offset coord
            transOffsetCoord.set(
                transX - d.x,
                a - d.y
            );

            //Send the input/output offsets along the curl axis.
            float offset = VectorMath.dot(offsetCoord, rotatedAxis);
            float offsetX = VectorMath.dot(transOffsetCoord, rotatedAxis);

            // In front of the axis the radius is solved by inverting sin(x)/x over 0 to pi; behind
            // it the radius shrinks linearly with distance.
            if (offsetX > 0)
            {
                float input = sinXOverX.getApproximateInput(offsetX / offset, 0, (float) Math.PI, 0.001f);
                return offset / input;
            }

            return (float) ((offset - Math.abs(offsetX)) / Math.PI);
        }
    }
}
