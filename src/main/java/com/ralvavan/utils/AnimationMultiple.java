package com.ralvavan.utils;

import android.os.Handler;
import android.os.SystemClock;

import com.ralvavan.easing.Easing;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Animates one or more values together from start values to end values over a duration, on the
 * main thread, through an easing (linear by default), and reports each step to its listeners.
 * It can loop, playing back and forth when reversed, be paused and resumed, and seeked.
 */
public class AnimationMultiple {

	/** Delay between two steps, in ms (about 60 steps a second). */
	private static final long FRAME_DELAY = 16;

	public interface AnimationMultipleListener {

		public void onAnimationMultipleStarted(Object sender);

		public void onAnimationMultipleChanged(Object sender, float[] values);

		public void onAnimationMultipleEnded(Object sender);

		public void onAnimationMultipleStopped(Object sender);
	}

	private final Handler _handler = SafeHandler.getInstance().createHandler();
	private final CopyOnWriteArrayList<AnimationMultipleListener> _listeners = new CopyOnWriteArrayList<AnimationMultipleListener>();

	private float[] _from = new float[0];
	private float[] _to = new float[0];
	private long _duration;
	private Easing _easing = Easing.LINEAR;
	private boolean _loop;
	private boolean _reversed;

	/** True while playing from the end values back to the start values. */
	private boolean _backward;
	/** Time played in the current pass, in ms. */
	private long _elapsed;
	private long _lastFrameTime;
	private boolean _running;

	private final Runnable _frame = new Runnable() {
		@Override
		public void run() {
			if (!_running) {
				return;
			}
			long now = SystemClock.uptimeMillis();
			_elapsed += now - _lastFrameTime;
			_lastFrameTime = now;
			if (_elapsed >= _duration) {
				_elapsed = _duration;
				fireChanged();
				if (_loop) {
					if (_reversed) {
						_backward = !_backward;
					}
					_elapsed = 0;
					_handler.postDelayed(this, FRAME_DELAY);
				} else {
					_running = false;
					for (AnimationMultipleListener l : _listeners) {
						l.onAnimationMultipleEnded(AnimationMultiple.this);
					}
				}
			} else {
				fireChanged();
				_handler.postDelayed(this, FRAME_DELAY);
			}
		}
	};

	public AnimationMultiple() {
	}

	public AnimationMultiple(float from, float to, long duration) {
		setValues(new float[] { from }, new float[] { to }, duration);
	}

	private void setValues(float[] from, float[] to, long duration) {
		_from = from;
		_to = to;
		_duration = duration;
	}

	public void addAnimationMultipleListener(AnimationMultipleListener listener) {
		if (listener != null && !_listeners.contains(listener)) {
			_listeners.add(listener);
		}
	}

	public void setAnimationEasing(Easing easing) {
		_easing = easing;
	}

	public void setLoop(boolean loop) {
		_loop = loop;
	}

	/**
	 * In a loop, plays each pass the other way from the one before.
	 */
	public void setReversed(boolean reversed) {
		_reversed = reversed;
	}

	/**
	 * Starts with the values set at construction, or resumes a paused animation where it was.
	 */
	public void startAnimation() {
		if (_running) {
			return;
		}
		_running = true;
		_lastFrameTime = SystemClock.uptimeMillis();
		for (AnimationMultipleListener l : _listeners) {
			l.onAnimationMultipleStarted(this);
		}
		fireChanged();
		_handler.postDelayed(_frame, FRAME_DELAY);
	}

	/**
	 * Animates one value from from to to in duration ms, from the start.
	 */
	public void startAnimation(float from, float to, long duration) {
		stopRunning();
		setValues(new float[] { from }, new float[] { to }, duration);
		seekToStart();
		startAnimation();
	}

	/**
	 * Stops at the current values and tells the listeners; a later startAnimation() goes on from
	 * there.
	 */
	public void stopAnimation() {
		if (stopRunning()) {
			for (AnimationMultipleListener l : _listeners) {
				l.onAnimationMultipleStopped(this);
			}
		}
	}

	/**
	 * Stops at the current values without telling the listeners.
	 */
	public void pauseAnimation() {
		stopRunning();
	}

	public boolean isAnimationRunning() {
		return _running;
	}

	public void seekToStart() {
		_backward = false;
		_elapsed = 0;
	}

	/**
	 * Moves to the given time of the current pass, in ms, and reports the values there.
	 */
	public void seekTo(long time) {
		_elapsed = Math.max(0, Math.min(time, _duration));
		fireChanged();
	}

	private boolean stopRunning() {
		boolean wasRunning = _running;
		_running = false;
		_handler.removeCallbacks(_frame);
		return wasRunning;
	}

	private void fireChanged() {
		float[] values = new float[_from.length];
		float time = _backward ? _duration - _elapsed : _elapsed;
		for (int i = 0; i < values.length; i++) {
			values[i] = (_duration <= 0) ? (_backward ? _from[i] : _to[i])
					: _easing.ease(time, _from[i], _to[i] - _from[i], _duration);
		}
		for (AnimationMultipleListener l : _listeners) {
			l.onAnimationMultipleChanged(this, values);
		}
	}
}
