package com.ralvavan.utils;

import java.io.BufferedInputStream;

/**
 * Holder of the input streams of the utilities.
 */
public class InputStream {

	/**
	 * A buffered stream whose buffers come from a shared pool instead of being allocated each
	 * time; the buffer goes back to the pool when the stream is closed.
	 */
	public static class StaticBufferedInputStream extends BufferedInputStream {

		private static final int BUFFER_SIZE = 16 * 1024;
		private static final java.util.ArrayDeque<byte[]> sPool = new java.util.ArrayDeque<byte[]>();

		public StaticBufferedInputStream(java.io.InputStream in) {
			super(in, 1);
			buf = take();
		}

		private static byte[] take() {
			synchronized (sPool) {
				byte[] b = sPool.poll();
				return b != null ? b : new byte[BUFFER_SIZE];
			}
		}

		@Override
		public void close() throws java.io.IOException {
			byte[] b = buf;
			super.close();
			if (b != null) {
				synchronized (sPool) {
					sPool.push(b);
				}
			}
		}
	}
}
