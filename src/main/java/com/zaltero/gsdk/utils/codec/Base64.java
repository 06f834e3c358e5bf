/*
 * Declares static native calls that encode or decode byte arrays, each taking a boxed Integer.
 */
package com.zaltero.gsdk.utils.codec;

public class Base64 {
	protected static native byte[] Na_encodeFromBuffer(byte sourceBuffer[], Integer result);
	
	protected static native byte[] Na_decodeToBuffer(byte source[], Integer result);
}
