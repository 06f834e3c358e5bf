/*
 * Drives every page transition through the states READY, INITIALIZED, ANIMATING and then READY or
 * FINISHING, calling the subclass hooks only from the matching state. A call made in the wrong
 * state is ignored. Each state change is reported to the listener. Subclasses that return true
 * from needsReset stay in FINISHING, and so busy, until they call resetTransition. takeScreenshot
 * renders a view into a bitmap taken from a BitmapReuser.
 */
package com.mirivio.android.reading.epub3.transitions;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public abstract class BaseTransition implements Transition {

  private OnTransitionStateChangeListener listener;
  private TransitionState transitionState = TransitionState.READY;

  @Override
  public void initializeTransition(boolean forward) {
    if (transitionState == TransitionState.READY) {
      onInitializeTransition(forward);
      changeState(TransitionState.INITIALIZED);
    }
  }

  protected abstract void onInitializeTransition(boolean forward);

  @Override
  public void runTransition() {
    // onAnimationStarted moves the state to ANIMATING right after the hook; a subclass overriding
    // it controls when ANIMATING is entered.
    if (transitionState == TransitionState.INITIALIZED) {
      onRunTransition();
      onAnimationStarted();
    }
  }

  protected abstract void onRunTransition();

  @Override
  public void finishTransition(boolean success) {
    // finishTransition is honoured only while ANIMATING, so a second finish call, or one made
    // before running, does nothing.
    if (transitionState == TransitionState.ANIMATING) {
      onFinishTransition(success);
      changeState(needsReset() ? TransitionState.FINISHING : TransitionState.READY);
    }
  }

  protected abstract void onFinishTransition(boolean success);

  protected void onAnimationStarted() {
    changeState(TransitionState.ANIMATING);
  }

  protected boolean needsReset() {
    return false;
  }

  protected void resetTransition() {
    if (transitionState == TransitionState.FINISHING) {
      changeState(TransitionState.READY);
    }
  }

  @Override
  public void setOnTransitionStateChangeListener(OnTransitionStateChangeListener listener) {
    this.listener = listener;
  }

  @Override
  public boolean isBusy() {
    // FINISHING also counts as busy, so a transition needing a reset cannot start again before
    // resetTransition.
    return transitionState != TransitionState.READY;
  }

  private void changeState(TransitionState state) {
    // The state is stored before notifying, so a listener reading getTransitionState sees the new
    // value.
    transitionState = state;
    if (listener != null) {
      listener.onTransitionStateChanged(this, state);
    }
  }

  protected TransitionState getTransitionState() {
    return transitionState;
  }

  protected Bitmap takeScreenshot(View src, BitmapReuser reuser) {
    // The reuser hands back the same bitmap for the same size, so a second screenshot through one
    // reuser overwrites the first; RGB_565 keeps no alpha.
    Bitmap bitmap = reuser.obtainBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.RGB_565);
    Canvas c = new Canvas(bitmap);
    src.draw(c);
    return bitmap;
  }
}
