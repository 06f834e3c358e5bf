/*
 * Computes SHA-1 digests of strings with one MessageDigest created when the object is built. If
 * SHA-1 is unavailable, the digest stays null and createSha1 returns an empty array.
 */
package com.mirivio.android.crypto;

import com.garridex.readerlibrary.util.Log;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.inject.Inject;

public class CryptoUtil {

	private static final String TAG = CryptoUtil.class.getSimpleName();

	private MessageDigest mMessageDigest;

	@Inject
	public CryptoUtil() {
		try {
			mMessageDigest = MessageDigest.getInstance("SHA-1");
		} catch (NoSuchAlgorithmException e) {
			mMessageDigest = null;
			Log.e(TAG, "Error Creating Crypto Util", e);
		}
	}

	public byte[] createSha1(String text) throws NoSuchAlgorithmException, UnsupportedEncodingException {
		byte[] result;
		if (mMessageDigest == null) {
			result = new byte[0];
		} else {
			// ISO-8859-1 gives one byte per char, so text.length() equals the byte count; digest()
			// then resets the shared digest for the next call.
			mMessageDigest.update(text.getBytes("iso-8859-1"), 0, text.length());
			result = mMessageDigest.digest();
		}
		return result;
	}
}
