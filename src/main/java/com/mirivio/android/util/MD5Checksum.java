package com.mirivio.android.util;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of a whole stream, as 32 upper-case hex digits. The stream is read to its end, not closed.
 */
public final class MD5Checksum {

    private MD5Checksum() {
    }

    public static String getMD5Checksum(InputStream in) throws IOException, NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            digest.update(buffer, 0, read);
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : digest.digest()) {
            hex.append(String.format("%02X", b & 0xFF));
        }
        return hex.toString();
    }
}
