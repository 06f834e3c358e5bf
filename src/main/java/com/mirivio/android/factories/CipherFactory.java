package com.mirivio.android.factories;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES ciphers for the content the app stores encrypted on the device (audiobook parts). CTR mode
 * keeps the stored size equal to the plain size, so a reader can skip ahead by counting bytes.
 * Files written now (".enc2") take their key and IV from SHA-256 hashes of the given strings; older
 * files (".enc") took the strings' bytes directly.
 */
public class CipherFactory {

    private static final String TRANSFORMATION = "AES/CTR/NoPadding";
    private static final int KEY_LENGTH = 16;
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public Cipher getContentEncryptionCipher(String key, String iv) {
        return create(Cipher.ENCRYPT_MODE, sha256(key), sha256(iv));
    }

    public Cipher getContentDecryptionShaCipher(String key, String iv) {
        return create(Cipher.DECRYPT_MODE, sha256(key), sha256(iv));
    }

    public Cipher getContentDecryptionCipher(String key, String iv) {
        return create(Cipher.DECRYPT_MODE, key.getBytes(UTF_8), iv.getBytes(UTF_8));
    }

    private static Cipher create(int mode, byte[] keyBytes, byte[] ivBytes) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(mode, new SecretKeySpec(Arrays.copyOf(keyBytes, KEY_LENGTH), "AES"),
                    new IvParameterSpec(Arrays.copyOf(ivBytes, KEY_LENGTH)));
            return cipher;
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("Cannot create content cipher", e);
        }
    }

    private static byte[] sha256(String value) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(value.getBytes(UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("SHA-256 not available", e);
        }
    }
}
