/*
 * Loads a magazine's document metadata by parsing a documentInfo file into the magazine through a
 * ZAveDocumentInfoHandler. The file is read either from the local save folder or, for a given
 * archive path, from an entry inside that zip. When the magazine has a decrypt key, the bytes are
 * AES-decrypted first. After a successful archive parse, an MD5-based identifier is built from the
 * entry's checksum and the archive's size and stored on the magazine. The class also resolves the
 * save folder, checks whether content is openable, and picks thumbnail paths and page labels.
 */
package com.mirivio.android.util;

import android.text.TextUtils;

import com.ralvavan.dp.reader.model.Constants;
import com.ralvavan.dp.reader.model.Page;
import com.ralvavan.dp.reader.model.SpreadHelper;
import com.ralvavan.utils.crypto.AESUtils;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.Magazine;
import com.mirivio.android.crypto.Crypto2;
import com.mirivio.android.providers.responsehandlers.ZAveDocumentInfoHandler;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Holds no instance state, so the single injected instance can be shared freely.
 */
@Singleton
public class ZAveUtil {
    private static final String LOG_TAG = ZAveUtil.class.getSimpleName();

    @Inject ZAveUtil() {}

    /**
     * Returns true only when a parse finished without an exception. A null or empty archive path
     * selects the local-file branch, and any other path selects the archive branch.
     */
    public boolean readZAveMetaData(Magazine magazine, String zAveArchivePath) {
        boolean hasMetaData = false;

        if (TextUtils.isEmpty(zAveArchivePath)) {
            //If we are not dealing with a side-loaded archive just open and parse the local documentInfo file
            File documentInfoFile = getDocumentInfoFile(magazine.getId());
            // When neither the .proj nor the .xml file exists, nothing is parsed and false is
            // returned.
            if (documentInfoFile.exists()) {
                FileInputStream fileInputStream = null;
                InputStream decryptedInputStream = null;

                // The handler receives the file's own folder with a trailing separator appended.
                final String docFolder = documentInfoFile.getParent();

                try {
                    ZAveDocumentInfoHandler handler = new ZAveDocumentInfoHandler(magazine, docFolder + File.separator);
                    fileInputStream = new FileInputStream(documentInfoFile);
                    // Without a decrypt key, the file stream is only wrapped in a buffer.
                    decryptedInputStream = getDecryptedInputStream(fileInputStream, magazine.getDecryptKey());

                    XmlHelper.INSTANCE.parseInputStream(decryptedInputStream, handler);
                    hasMetaData = true;
                } catch (Exception e) {
                    Log.e(ZAveUtil.LOG_TAG, "Unable to parse the documentInfo file", e);
                } finally {
                    // getDecryptedInputStream always returns a new BufferedInputStream, so the two
                    // references differ whenever decryption was reached, and both streams are
                    // closed. The check avoids closing the same object twice.
                    if (decryptedInputStream != fileInputStream) {
                        Application.getAppComponent().fileUtil().closeStream(decryptedInputStream);
                    }
                    Application.getAppComponent().fileUtil().closeStream(fileInputStream);
                }
            }
        } else {
            // The same handler instance is passed to both attempts.
            ZAveDocumentInfoHandler handler = new ZAveDocumentInfoHandler(magazine);
            //Try .proj first then .xml second

            hasMetaData = parseDocumentInfoFileFromArchive(magazine, zAveArchivePath, "documentInfo.proj", handler);
            // The .xml entry is tried only when the .proj entry was missing or failed to parse.
            if (!hasMetaData) {
                hasMetaData = parseDocumentInfoFileFromArchive(magazine, zAveArchivePath, "documentInfo.xml",
                        handler);
            }
        }

        return hasMetaData;
    }

    /**
     * A null or empty key leaves the input undecrypted. Otherwise the key text is turned into
     * bytes by Crypto2.extractKey and the stream is passed through AESUtils.decryptFile. In both
     * cases the result is buffered.
     */
    public static InputStream getDecryptedInputStream(InputStream inputStream, String decryptKey) throws FileNotFoundException {
        InputStream unzippedStream = inputStream;
        if (!TextUtils.isEmpty(decryptKey)) {
            byte[] key = Crypto2.extractKey(false, decryptKey);
            unzippedStream = AESUtils.decryptFile(inputStream, key);
        }
        return new BufferedInputStream(unzippedStream);
    }

    /**
     * Entry lookup is an exact, case-insensitive name match, because postFixOnly is false. Returns
     * false for a missing entry or any exception, and true otherwise.
     */
    private boolean parseDocumentInfoFileFromArchive(Magazine magazine, String zipPath, String searchFile, ZAveDocumentInfoHandler handler) {
        String key = magazine.getDecryptKey();
        byte[] keyBytes = null;
        if (!TextUtils.isEmpty(key)) {
            keyBytes = Crypto2.extractKey(false, key);
        }

        InputStream is = null;
        InputStream decryptedStream = null;
        InputStream is2 = null;
        try {
            is = ZipHelper.INSTANCE.getInputStream(zipPath, searchFile, false);

            // Returning false here lets readZAveMetaData fall back to the next entry name.
            if (is == null) {
                return false;
            }

            decryptedStream = is;
            if (keyBytes != null) {
                decryptedStream = AESUtils.decryptFile(is, keyBytes);
            }

            if (decryptedStream != null) {
                XmlHelper.INSTANCE.parseInputStream(decryptedStream, handler);

                // The entry is opened a second time because parsing consumed the first stream. The
                // checksum is therefore taken over the raw entry bytes as stored in the archive.
                is2 = ZipHelper.INSTANCE.getInputStream(zipPath, searchFile, false);

                MessageDigest digest = MessageDigest.getInstance("MD5");

                // wrap starts at position 0, so putLong writes the archive length, big-endian,
                // over the first eight bytes of the checksum text. The digest input keeps the
                // checksum text's length: eight length bytes followed by the rest of the text.
                ByteBuffer buff = ByteBuffer.wrap(MD5Checksum.getMD5Checksum(is2).getBytes());
                buff.putLong(new File(zipPath).length());
                digest.update(buff.array());

                byte[] messageDigest = digest.digest();
                StringBuffer MD5Hash = new StringBuffer();
                // Hex-encodes each byte with zero padding, e.g. 0x0A gives "a", which is padded to
                // "0a". A 16-byte MD5 yields a 32-character string.
                for (int i = 0; i < messageDigest.length; i++) {
                    String h = Integer.toHexString(0xFF & messageDigest[i]);
                    while (h.length() < 2) {
                        h = "0" + h;
                    }
                    MD5Hash.append(h);
                }

                // The identifier is set only on this branch, not when the entry is parsed straight
                // from the zip.
                magazine.setSideLoadedUniqueID(MD5Hash.toString());
            } else {
                // Only when no decrypted stream was produced is the entry parsed from the zip
                // directly, without decryption.
                XmlHelper.INSTANCE.parseZipEntry(zipPath, searchFile, handler);
            }

            return true;

        } catch (Exception e) {
            Log.e(LOG_TAG, "Unable to parse the file: " + searchFile, e);
            return false;
        } finally {
            FileUtil fileUtil = Application.getAppComponent().fileUtil();
            // As in readZAveMetaData, a distinct decrypting wrapper and the raw entry stream are
            // both closed, along with the second checksum stream.
            if (decryptedStream != is) {
                fileUtil.closeStream(decryptedStream);
            }
            fileUtil.closeStream(is);
            fileUtil.closeStream(is2);
        }
    }

    /**
     * Prefers documentInfo.proj in the save folder for type 3 and falls back to documentInfo.xml.
     * The fallback file is returned even if it does not exist, so callers must check exists().
     */
    private File getDocumentInfoFile(String id) {
        String docInfoFilePath = Application.getAppComponent().epubUtil().getEPubSavePath(id, 3);
        docInfoFilePath += "documentInfo.proj";

        File docInfoFile = new File(docInfoFilePath);
        if (!docInfoFile.exists()) {
            docInfoFilePath = Application.getAppComponent().epubUtil().getEPubSavePath(id, 3);
            docInfoFilePath += "documentInfo.xml";

            docInfoFile = new File(docInfoFilePath);
        }

        return docInfoFile;
    }

    /**
     * Drops the last character of the save path. getDocumentInfoFile appends file names directly
     * to this same path, so that character is the trailing separator, e.g. ".../id/" becomes
     * ".../id".
     */
    public String getZaveSavePath(String contentId) {
        String finalDestPath = Application.getAppComponent().epubUtil().getEPubSavePath(contentId, 3);
        return finalDestPath.substring(0, finalDestPath.length() - 1);
    }

    /**
     * Only Magazine content can be openable, and only when its save folder exists on disk.
     */
    public boolean isOpenable(Content content) {
        if (content.getType() == ContentType.Magazine) {
            String finalDestPath = getZaveSavePath(content.getId());
            File destPath = new File(finalDestPath);
            return destPath.exists();
        }

        return false;
    }

    /**
     * Uses the thumbnail path unless it is null or empty, then falls back to the preview path. A
     * null result becomes "", but an empty preview path is returned as it is.
     */
    public String getThumbnailPath(Page page) {
        String coverImage = page.getThumbnailFilePath();
        if (TextUtils.isEmpty(coverImage)) {
            coverImage = page.getPreviewFilePath();
        }

        if (coverImage == null) {
            coverImage = "";
        }

        return coverImage;
    }

    /**
     * Splits either the page name or the page index, depending on the reader's caption setting.
     * The right page takes the last part and any other page takes the first. An empty split gives
     * "".
     */
    public String getPageLabel(Page pageObj, boolean rightPage) {
        String pageLabel = "";

        Constants.PageCaptionSummary captionSummary = pageObj.getReaderSettings().getPageCaptionSummary();

        List<String> labels;
        if (captionSummary == Constants.PageCaptionSummary.PageName) {
            labels = SpreadHelper.splitString(pageObj.getName());
        } else {
            labels = SpreadHelper.splitString(pageObj.getPageIndex());
        }

        if (!labels.isEmpty()) {
            pageLabel = labels.get(rightPage ? labels.size() - 1 : 0);

            // In index mode the part is parsed as a zero-based number and shown one-based, e.g.
            // "4" becomes "5". A non-numeric part throws NumberFormatException.
            if (captionSummary != Constants.PageCaptionSummary.PageName) {
                pageLabel = Integer.toString(Integer.parseInt(pageLabel) + 1);
            }
        }

        return pageLabel;
    }
}
