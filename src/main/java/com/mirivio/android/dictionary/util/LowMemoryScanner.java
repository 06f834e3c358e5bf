/*
 * Finds successive regex matches in a character stream while holding at most horizon chars in one
 * fixed array. Each call tops up the array, matches the unread window and moves the window start
 * past the match.
 */
package com.mirivio.android.dictionary.util;

import com.garridex.readerlibrary.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.CharBuffer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LowMemoryScanner {
	private int horizon;
	private char[] buf;
	private CharBuffer charBuffer;
	private InputStreamReader reader;
	
	int startOfInput;
	int endOfInput;
	
	public LowMemoryScanner(InputStream is, int horizon) {
		reader = new InputStreamReader(is);
		this.horizon = horizon;
		buf = new char[horizon];
		charBuffer = CharBuffer.wrap(buf);
	}
	
	public String findWithinHorizon(Pattern pattern) {
		String match = null;
		int amountRead;
		try {
			// Reads until the array is full, where a zero-length read returns 0, or the stream
			// ends with -1.
			amountRead = reader.read(buf, endOfInput, horizon - endOfInput);
			// read returns -1 at the end of the stream
			while (amountRead > 0) {
				endOfInput += amountRead;
				amountRead = reader.read(buf, endOfInput, horizon - endOfInput);
			}
			CharSequence buffer = charBuffer.subSequence(startOfInput, endOfInput);
			Matcher matcher = pattern.matcher(buffer);
			if (matcher.find()) {
				match = matcher.group();
				// Consumed chars stay in buf until the window is compacted.
				startOfInput += matcher.end();
			} else if (startOfInput > 0) {
				// shift the current buffer
				int i;
				// With no match, the unread tail moves to the front and the call repeats to fill
				// the freed space; with startOfInput at 0 nothing can be freed, so null is
				// returned.
				for (i = 0; startOfInput + i < endOfInput; i++) {
					buf[i] = buf[startOfInput + i];
				}
				startOfInput = 0;
				endOfInput = i;
				match = findWithinHorizon(pattern);
			}
		} catch (IOException e) {
			// On a read error the result is null.
			Log.e(this.getClass().getName(), "Could not read from the input stream.", e);
		}
		return match;
	}

	public void close() {
		try {
			reader.close();
		} catch (IOException e) {
			Log.e(this.getClass().getName(), "Could not close input reader.", e);
		}
	}
}
