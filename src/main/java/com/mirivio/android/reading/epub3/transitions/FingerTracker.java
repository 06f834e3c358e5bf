/*
 * Contract for following a finger through an interactive page turn, from startTracking through
 * setTarget updates to cancelTracking or stopTracking.
 */
package com.mirivio.android.reading.epub3.transitions;

public interface FingerTracker {

  void startTracking(float x, float y, boolean forward);

  void setTarget(float x, float y);

  void cancelTracking();

  void stopTracking(boolean success, Runnable callback);

  boolean isForward();

  boolean isTracking();

  boolean hasStarted();
}
