/*
 * Wraps an input stream and XORs the first 1040 bytes read with a 20-byte key that repeats,
 * passing later bytes through unchanged. numTotal counts the bytes read so far and selects the key
 * byte. Mark, reset and skip are therefore refused until that prefix has been read, which keeps
 * the key position in step with the stream.
 */
package com.mirivio.android.crypto;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class UnobfuscationInputStream extends FilterInputStream {
	private final byte[] key;
	// only the first 1040 bytes of the stream are XORed with the key
	private int numTotal;

	public UnobfuscationInputStream(InputStream in, byte[] key) {
		super(in);
		this.key = key;
	}

	@Override
	public int read(byte[] buffer, int offset, int count) throws IOException {
		int numRead = in.read(buffer, offset, count);
		if (numRead > 0) {
			if (numTotal < 1040) {
				// unobfuscate buffer
				for (int i = 0; i < numRead && numTotal + i < 1040; i++) {
					// Example: with numTotal at 1030 and numRead at 20, bytes 0 to 9 are XORed
					// with key[(1030+i)%20], bytes 10 to 19 are left as they are, and numTotal
					// becomes 1050.
					buffer[i + offset] ^= key[(numTotal + i) % 20];
				}
				numTotal += numRead;
			}
		}
		return numRead;
	}

	@Override
	public int read() throws IOException {
		// FilterInputStream.read() reads one byte from the wrapped stream directly, so that byte
		// is XORed only here.
		int value = super.read();
		if (numTotal < 1040 && value != -1) {
			value = (value ^ key[numTotal % 20]) & 0xFF;
			numTotal++;
		}
		return value;
	}

	private boolean needsUnobfuscate() {
		return numTotal < 1040;
	}

	@Override
	public boolean markSupported() {
		return needsUnobfuscate() ? false : super.markSupported();
	}

	@Override
	public synchronized void reset() throws IOException {
		if (!needsUnobfuscate()) {
			super.reset();
		}
	}

	@Override
	public long skip(long byteCount) throws IOException {
		// Returning 0 while the prefix is unfinished keeps the key index from drifting out of step
		// with the bytes.
		return needsUnobfuscate() ? 0 : super.skip(byteCount);
	}
}
