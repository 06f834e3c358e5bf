package com.mirivio.android.reading.common;

import com.mirivio.android.content.EPubItem;
import com.mirivio.android.content.Volume;
import com.mirivio.android.content.library.item.LibraryItem;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class ResourceLoadHelper extends BaseLoadHelper {

    public Object readItem(LibraryItem<Volume> volume, EPubItem item) throws IOException {

        boolean encrypted = (item.getDecryptKey() != null);
        boolean obfuscated = item.isObfuscated();
        Object result = null;
        // Because this test uses ||, every item that has a key or has the flag set takes this
        // branch and comes back as an InputStream. The caller must close it.
        if (encrypted || obfuscated) {
            InputStream inputStream = ResourceStreamHelper.open(volume.getContent(), item);
            result = inputStream;
        } else if (encrypted && obfuscated) {
            byte[] outputData2 = getEncryptedResource(item, volume.getId());
            ByteArrayInputStream inputStream = new ByteArrayInputStream(outputData2);
            result = unobfuscate(inputStream, volume.getContent().getObfuscationKey());
        } else if (encrypted) {
            // No obfuscation
            result = getEncryptedResource(item, volume.getId());
        } else if (obfuscated) {
            result = getObfuscatedResource(item, volume.getContent());
        } else {
            // A plain resource is not read here. The caller receives a File built from the decoded
            // path and must open it.
            result = new File(item.getDecodedFullPath());
        }
        return result;

    }

    /**
     * Reads the stream to its end, XORs each byte at absolute offset below 1040 with key[offset %
     * 20], and returns all bytes read. For example, offset 25 uses key[5] and offset 1039 uses
     * key[19], while offset 1040 onward is copied unchanged. The key must have at least 20 bytes.
     * On an IOException the bytes read so far are returned, and the stream is always closed.
     */
    private byte[] unobfuscate (InputStream inputStream, byte[] key) {
        int numRead = 0;
        int position = 0;
        ByteArrayOutputStream tempStream = new ByteArrayOutputStream ();

        try {
            byte buffer[] = new byte[4096];

            while ((numRead = inputStream.read(buffer)) > 0) {
                // we only need to unobfuscate the first 1040 bytes
                for (int i = 0; i < numRead; i++) {
                    // position + i is the absolute offset across buffer reads, so the 1040-byte
                    // limit holds even when a read returns fewer than 4096 bytes.
                    if (position + i >= 1040) {
                        continue;
                    }
                    buffer[i] ^= key[(position+i)%20];
                }
                tempStream.write (buffer, 0, numRead);
                position += numRead;
            }
        } catch (IOException ex) {
            // Reading of the obfuscated resource failed; return what was read so far
            return tempStream.toByteArray();
        } finally {
            // A failure while closing is ignored, so it never replaces the result.
            try {
                if (inputStream != null)
                    inputStream.close();
            } catch (IOException e) {}
        }

        return tempStream.toByteArray();
    }


    /**
     * Reads a resource that is obfuscated, but not encrypted, from its file
     * and returns the unobfuscated bytes, or null if the file is missing.
     */
    private byte[] getObfuscatedResource(EPubItem item, Volume content) {
        // data stays null when the file is missing, and the caller then receives null rather than
        // an exception.
        byte data[] = null;
        byte[] obsfucationKey = content.getObfuscationKey();
        FileInputStream fis;
        try {
            fis = new FileInputStream(item.getFullPath());
            data = unobfuscate (fis, obsfucationKey);
        } catch (FileNotFoundException e){
            e.printStackTrace();
        } 
        return data;
    }

}
