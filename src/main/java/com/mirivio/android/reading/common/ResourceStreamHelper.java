package com.mirivio.android.reading.common;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.content.EPubItem;
import com.mirivio.android.content.Volume;
import com.mirivio.android.crypto.Crypto2;
import com.mirivio.android.crypto.UnobfuscationInputStream;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.SecretKeySpec;

public class ResourceStreamHelper {

    public static InputStream open(Volume volume, EPubItem item) throws FileNotFoundException {
        String fullPath = item.getDecodedFullPath();
        String password = item.getDecryptKey();

        InputStream inputStream = null;

        // How the key bytes are derived depends on whether epubUtil reports the volume as a
        // side-loaded encrypted FLEPub; that flag goes into Crypto2.extractKey along with the
        // password.
        if (password != null) {
            boolean sideloadedEncryptedFlePub = Application.getAppComponent().epubUtil().isSideLoadedEncryptedFLEPub(volume.getId());
            byte[] key = Crypto2.extractKey(sideloadedEncryptedFlePub, password);
            Cipher cipher = createCipher(key);
            // If the cipher cannot be built, open returns null instead of a stream, so callers
            // must check for null as well as catch FileNotFoundException.
            if (cipher == null) return null;
            inputStream = new CipherInputStream(new FileInputStream(fullPath), cipher);
        } else {
            inputStream = new FileInputStream(fullPath);
        }

        if (item.isObfuscated()) {
            inputStream = new UnobfuscationInputStream (inputStream, volume.getContent().getObfuscationKey());
        }

        return inputStream;
    }

    private static Cipher createCipher(byte []key) {
        Cipher cipher = null;
        try {
            // The bare "AES" name leaves the mode and padding to the provider's defaults. Any
            // failure, including a key of the wrong length, is logged, and null is returned.
            cipher = Cipher.getInstance("AES");
            if (cipher != null) {
                SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
                cipher.init(Cipher.DECRYPT_MODE, skeySpec);
            }
        } catch (Exception e) {
            Log.e(ResourceStreamHelper.class.getName(), "ResourceStreamHelper failed", e);
            cipher = null;
        }
        return cipher;
    }

}
