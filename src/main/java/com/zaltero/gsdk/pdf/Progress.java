/*
 * Tracks one step-by-step native operation, either parsing or rendering, that is advanced in
 * slices. continueProgress accepts statuses 1 and 2 and throws on any other status. The handle
 * value -1 stands for work that was already finished, so it needs no native calls, while zero
 * means the progress has been released. release resets every handle, so any later continueProgress
 * throws 9999.
 */
package com.zaltero.gsdk.pdf;

import com.zaltero.gsdk.PDFException;

public class Progress {

	private long mProgressHandle = 0;

	/**
	 * Passed to the native release together with the progress handle; it is never set to anything
	 * but zero here.
	 */
	private long mAnnotHandle = 0;

	private long mFormControlHandle = 0;

	protected Progress(long nativeHandle) {
		super();
		this.mProgressHandle = nativeHandle;
	}

	protected native int Na_continue(long progress, int pause);

	protected native int Na_getPercent(long progress, Integer percent);

	protected native int Na_release(long progress, long annot, long ffannot);

	/**
	 * The pause value is checked before the handle, so a negative pause throws -9 even on a
	 * released progress. For example, a Progress made with handle -1 returns 2 on every call.
	 */
	public int continueProgress(int pause) throws PDFException {
		if (pause < 0) {
			throw new PDFException(-9);
		}

		if (mProgressHandle == 0) {
			throw new PDFException(9999);
		}

		int result;
		// A handle of -1 marks a progress that has already finished.
		if (mProgressHandle == -1) {
			result = 2;
		} else {
			result = Na_continue(mProgressHandle, pause);

			if (result != 1
					&& result != 2) {
				throw new PDFException(result);
			}
		}

		return result;
	}

	/**
	 * Can be called more than once. The native release runs only for a real handle (neither 0 nor
	 * -1), and the fields are cleared either way.
	 */
	public void release() {
		if (mProgressHandle != 0 && mProgressHandle != -1) {
			Na_release(mProgressHandle, mAnnotHandle, mFormControlHandle);
		}

		mProgressHandle = 0;
		mAnnotHandle = 0;
		mFormControlHandle = 0;
	}
}
