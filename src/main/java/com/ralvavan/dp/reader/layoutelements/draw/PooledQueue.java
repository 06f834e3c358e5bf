package com.ralvavan.dp.reader.layoutelements.draw;

import java.util.ArrayDeque;

/**
 * A first-in first-out queue whose items are reused: implace fills a pooled item (or a new one)
 * with the given values through the recycler, and recycle takes the head item. The item taken
 * stays valid until the next call to recycle or clear, when it goes back to the pool.
 *
 * @param <T> the items
 * @param <P> the values an item is filled with
 */
class PooledQueue<T, P> {

	/**
	 * Fills an item with values: the pooled item given, or a new one when it is null.
	 */
	public interface Recycler<T, P> {
		public T recycle(T recyclabe, P... params);

		public void debugStats();
	}

	private final Recycler<T, P> _recycler;
	private final ArrayDeque<T> _queue = new ArrayDeque<T>();
	private final ArrayDeque<T> _pool = new ArrayDeque<T>();
	private T _lastTaken;

	public PooledQueue(Recycler<T, P> recycler) {
		_recycler = recycler;
	}

	public void implace(P... params) {
		_queue.addLast(_recycler.recycle(_pool.pollFirst(), params));
	}

	public T recycle() {
		releaseLastTaken();
		_lastTaken = _queue.pollFirst();
		return _lastTaken;
	}

	public boolean isEmpty() {
		return _queue.isEmpty();
	}

	public void clear() {
		releaseLastTaken();
		_pool.addAll(_queue);
		_queue.clear();
		_recycler.debugStats();
	}

	private void releaseLastTaken() {
		if (_lastTaken != null) {
			_pool.addLast(_lastTaken);
			_lastTaken = null;
		}
	}
}
