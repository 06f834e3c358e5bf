/*
 * Declares one native call that maps request bytes to returned token bytes.
 */
package com.zaltero.gsdk.pdf.signature;

public class TSAClient {
	protected native byte[] Na_getTimeStampToken(byte method[], Integer result);
}
