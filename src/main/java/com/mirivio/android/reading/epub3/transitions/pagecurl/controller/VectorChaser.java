package com.mirivio.android.reading.epub3.transitions.pagecurl.controller;

import android.graphics.PointF;

import com.mirivio.android.reading.epub3.transitions.pagecurl.geometry.VectorMath;

public class VectorChaser {
    private PointF target;
    private PointF chaser;
    private float maxSpeedDistance;

    private float minSpeed;
    private float maxSpeed;

    private PointF difference;

    public VectorChaser(){
        target = new PointF();
        chaser = new PointF();
        difference = new PointF();
    }

    public void setSpeed(float speed){
        this.maxSpeed = speed;
        this.minSpeed = speed;
        this.maxSpeedDistance = 1;
    }

    public void setSpeeds(float minSpeed, float maxSpeed, float maxSpeedDistance){
        this.minSpeed = minSpeed;
        this.maxSpeed = maxSpeed;
        this.maxSpeedDistance = maxSpeedDistance;
    }

    public void setTarget(PointF target){
        this.target.set(target);
    }

    public void getChaser(PointF output) {
        output.set(chaser);
    }

    public void setChaser(PointF chaser){
        this.chaser.set(chaser);
    }

    public boolean hasReachedTarget(){
        // Exact float equality; evolve lands the chaser exactly on the target when the remaining
        // distance is within one step.
        return chaser.equals(target.x, target.y);
    }

    public void evolve(long delta){
        difference.set(target);
        VectorMath.subtract(difference, chaser);
        float magnitude = VectorMath.getLength(difference);
        // Step length is the elapsed time multiplied by the speed; for example, 16 ms at 0.5 per
        // ms gives 8 units.
        float dd = delta * getSpeed(magnitude);
        // Closer than one step, the whole difference is added, so the chaser stops exactly on the
        // target.
        if(magnitude > dd){
            //scale the difference down to dd units
            VectorMath.multiply(difference, dd / magnitude);
        }
        VectorMath.add(chaser, difference);
    }

    /**
     * Gets the speed of the chaser, given its distance to the target.
     * At a distance of 0, speed should be minSpeed.
     * At a distance of maxSpeedDistance, speed should be maxSpeed.
     * Anything above that should be ignored.
     *
     * @param distance distance from the target
     * @return speed
     */
    private float getSpeed(float distance){
        float cappedDistance = Math.min(distance, maxSpeedDistance);
        // Linear between the two speeds, clamped at maxSpeedDistance. For example, with min 1.5,
        // max 10 and distance 1000, a gap of 500 gives a speed of 5.75.
        return minSpeed + (cappedDistance / maxSpeedDistance) * (maxSpeed - minSpeed);
    }
}
