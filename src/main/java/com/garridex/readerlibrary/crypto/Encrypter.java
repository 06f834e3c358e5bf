package com.garridex.readerlibrary.crypto;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-128 (CBC, PKCS#5 padding) with a key taken from the SHA-256 of a pass phrase. The output is
 * the random 16-byte IV followed by the cipher text.
 */
public class Encrypter {

	private static final int BLOCK_SIZE = 16;

	private final SecretKeySpec mKey;

	public Encrypter(String passPhrase) throws GeneralSecurityException {
		byte[] hash = MessageDigest.getInstance("SHA-256").digest(passPhrase.getBytes(Charset.forName("UTF-8")));
		mKey = new SecretKeySpec(Arrays.copyOf(hash, BLOCK_SIZE), "AES");
	}

	public byte[] encrypt(byte[] data) throws GeneralSecurityException {
		byte[] iv = new byte[BLOCK_SIZE];
		new SecureRandom().nextBytes(iv);
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, mKey, new IvParameterSpec(iv));
		byte[] encrypted = cipher.doFinal(data);
		byte[] out = new byte[iv.length + encrypted.length];
		System.arraycopy(iv, 0, out, 0, iv.length);
		System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
		return out;
	}
}
