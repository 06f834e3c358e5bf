package com.ralvavan.utils.crypto;

import java.io.InputStream;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (ECB, PKCS5 padding) decryption of protected document files.
 */
public class AESUtils {

	private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

	/**
	 * A stream of the plain content of the encrypted stream, or null when the key is not a valid
	 * AES key.
	 */
	public static InputStream decryptFile(InputStream in, byte[] key) {
		try {
			return new CipherInputStream(in, decryptCipher(key));
		} catch (GeneralSecurityException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * The plain bytes of a whole encrypted block.
	 */
	static byte[] decrypt(byte[] data, byte[] key) throws GeneralSecurityException {
		return decryptCipher(key).doFinal(data);
	}

	private static Cipher decryptCipher(byte[] key) throws GeneralSecurityException {
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
		return cipher;
	}
}
