package com.ralvavan.utils.drawable;

import android.graphics.drawable.AnimationDrawable;

/**
 * AnimationDrawable that knows its current frame and tells a listener of each frame selected and
 * of the last frame of a one-shot animation.
 */
public class AnimatedImageDrawable extends AnimationDrawable {

	public interface AnimatedDrawableListener {

		public void onDrawableSelected(int index);

		public void onAnimationFinished();
	}

	private AnimatedDrawableListener _listener;
	private int _currentFrame = 0;

	public void setAnimatedDrawableListener(AnimatedDrawableListener listener) {
		_listener = listener;
	}

	public int getCurrentFrame() {
		return _currentFrame;
	}

	@Override
	public boolean selectDrawable(int index) {
		boolean changed = super.selectDrawable(index);
		_currentFrame = index;
		if (_listener != null) {
			_listener.onDrawableSelected(index);
			if (isOneShot() && index == getNumberOfFrames() - 1 && isRunning()) {
				_listener.onAnimationFinished();
			}
		}
		return changed;
	}
}
