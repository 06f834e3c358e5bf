package com.mirivio.android.crypto;

import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Rijndael block cipher with 16-byte blocks (AES), one block at a time. makeKey gives the session
 * key that decrypt takes.
 */
public class Rijndael {

	public Object makeKey(byte[] k, int blockSize) throws InvalidKeyException {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(k, "AES"));
			return cipher;
		} catch (InvalidKeyException e) {
			throw e;
		} catch (GeneralSecurityException e) {
			throw new InvalidKeyException(e);
		}
	}

	public void decrypt(byte[] in, int inOffset, byte[] out, int outOffset, Object key, int blockSize) {
		try {
			((Cipher) key).doFinal(in, inOffset, blockSize, out, outOffset);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}
}
