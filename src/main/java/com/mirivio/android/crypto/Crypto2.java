/*
 * Decrypts book content and content keys for the current user and device. A 16-byte device key
 * comes from hashing the device id joined with the user id using SHA-256 and keeping the last 16
 * bytes. That key decrypts a Base64 content key with Rijndael, one 16-byte block at a time, and
 * the result goes to the native bridge, which decrypts the book data. The sideloaded paths skip
 * the device key and use the Base64-decoded key as given. Errors from these steps are logged and
 * rethrown as unchecked exceptions.
 */
package com.mirivio.android.crypto;

import com.garridex.jni.KoboDecryptBridge;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.DecryptionErrorException;
import com.mirivio.android.KoboException;
import com.mirivio.android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Crypto2 {


	/**
	 * shortCoverKey: String Base64
	 */
	public static byte[] extractKey(boolean isSideLoaded, String shortCoverKey) {
		byte[] sfkey = Base64.decode(shortCoverKey);
		// For sideloaded books the decoded key is returned unchanged; otherwise it is first
		// decrypted with the key derived from the current user and device ids.
		if (!isSideLoaded) {
			String userid = Application.getAppComponent().userProvider().getUser().getUserID();
			String deviceid = Application.getAppComponent().uniqueIdProvider().getDeviceId(true);
			byte[] deviceKey = generateDeviceKey(deviceid, userid);
			sfkey = Crypto2.decode(sfkey, deviceKey);
		}
		return sfkey;
	}

	/**
	 * The data passed in is a byte array of the ebook.
	 * shortCoverKey: String Base64
	 */
	public static byte[] decode(byte[] data, String shortCoverKey) {
		try {
			
			String userid = Application.getAppComponent().userProvider().getUser().getUserID();
			String deviceid = Application.getAppComponent().uniqueIdProvider().getDeviceId(true);

			byte[] deviceKey = generateDeviceKey(deviceid, userid);
			// Decryption runs in two stages: the content key is decrypted with the device key,
			// then the book data is decrypted with that content key.
			byte[] sfkey = decode(Base64.decode(shortCoverKey), deviceKey);
			byte[] d = KoboDecryptBridge.nativeDecryptContent(data, sfkey);
			return d;
		} catch (Exception e) {
			Log.e(Crypto2.class.getName(), "Failed to decrypt data.", e);
			// Any failure is wrapped in DecryptionErrorException, including failures while looking
			// up the user or device id, whereas rawDecode and sideLoadedDecode throw
			// KoboException.
			throw new DecryptionErrorException("Failed to decrypt data.", e);
		}
	}

	public static byte[] rawDecode(byte[] data, byte[] key) {
		try {
			byte[] d = KoboDecryptBridge.nativeDecryptContent(data, key);
			return d;
		} catch (Exception e) {
			Log.e(Crypto2.class.getName(), "Failed to decrypt data.", e);
			throw new KoboException("Failed to decrypt data.", e);
		}
	}

	public static byte[] sideLoadedDecode(byte[] data, String keydata) {
		try {
			return KoboDecryptBridge.nativeDecryptContent(data, Base64.decode(keydata));
		} catch (Exception e) {
			Log.e(Crypto2.class.getName(), "Failed to decrypt data.", e);
			throw new KoboException("Failed to decrypt data.", e);
		}
	}

	private static byte[] generateDeviceKey(String deviceid, String userid) {
		byte[] dk;
		try {
			String dkey = deviceid + userid;
			MessageDigest sha = MessageDigest.getInstance("SHA-256");
			sha.update(dkey.getBytes("UTF-8"));

			dk = new byte[16];
			byte[] hashedKey = sha.digest();
			// SHA-256 gives 32 bytes, so i runs from 16 to 31 and fills dk[0] to dk[15]: the key
			// is the second half of the digest.
			for (int i = hashedKey.length - 16; i < hashedKey.length; ++i) {
				dk[i - (hashedKey.length - 16)] = hashedKey[i];
			}
		} catch (UnsupportedEncodingException ude) {
			// On either exception the method returns null instead of a key.
			dk = null;
		} catch (NoSuchAlgorithmException nsae) {
			dk = null;
		}
		return dk;
	}

	private static byte[] decode(byte[] data, byte[] dk) {
		byte[] plainText = new byte[data.length];

		Rijndael rinj = new Rijndael();

		Object key = null;

		try {
			key = rinj.makeKey(dk, 16);
		} catch (InvalidKeyException e) {
		}

		// Each 16-byte block is decrypted on its own with the same key and written at the same
		// offset, so the output is as long as the input.
		for (int i = 0; i < data.length; i += 16) {
			rinj.decrypt(data, i, plainText, i, key, 16);
		}

		return plainText;
	}


}
