package com.mirivio.android.util;

import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.google.firebase.crash.FirebaseCrash;
import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.DecryptionErrorException;
import com.mirivio.android.KoboException;
import com.mirivio.android.audio.files.AudiobookDirs;
import com.mirivio.android.content.ChapterState;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentOrigin;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.EPubInfo;
import com.mirivio.android.content.EPubItem;
import com.mirivio.android.content.Highlight;
import com.mirivio.android.content.RenditionSpreadType;
import com.mirivio.android.content.SMILInfo;
import com.mirivio.android.content.Volume;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.content.library.item.ProgressEstimator;
import com.mirivio.android.crypto.Crypto2;
import com.mirivio.android.crypto.CryptoUtil;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.providers.api.onestore.enums.ReadableEntitlementAccessibility;
import com.mirivio.android.providers.api.onestore.responses.entitlements.ReadableEntitlement;
import com.mirivio.android.providers.content.ContentDbProvider;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.providers.responsehandlers.AppleDisplayOptionsHandler;
import com.mirivio.android.providers.responsehandlers.CoverHandler;
import com.mirivio.android.providers.responsehandlers.EPubContainerHandler;
import com.mirivio.android.providers.responsehandlers.FixedLayoutCoverHandler;
import com.mirivio.android.providers.responsehandlers.NCXHandler;
import com.mirivio.android.reading.EPubDecryptKeysStringStorableHashmap;
import com.mirivio.android.reading.EPubParsingException;
import com.mirivio.android.reading.TOCItemList;
import com.mirivio.android.reading.common.ChapterLoadHelper;
import com.mirivio.android.storage.StorageDirectories;
import com.mirivio.android.util.images.ImageConfigFactory;
import com.mirivio.android.util.images.ImageType;

import dagger.Lazy;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Provider;
import javax.xml.namespace.NamespaceContext;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Instances keep no mutable state of their own beyond the injected collaborators; every result
 * goes either to disk or into the Volume passed in.
 */
public class EPubUtil {

    /**
     * Matches a whole body element whose content is only tags, whitespace or non-breaking-space
     * entities, so any visible text makes it fail; determineFLEPubType uses the match to decide
     * whether a chapter just wraps one image.
     */
    private static final Pattern IMAGE_ONLY_REGEX = Pattern.compile("<body[^>]*>(?:<[^>]*>|[\\s]|&nbsp;|&#x00A0;)*</body>", Pattern.CASE_INSENSITIVE);
    /**
     * Finds an object element embedding SVG; a chapter containing one is never counted as
     * image-only.
     */
    private static final Pattern SVG_OBJECT_REGEX = Pattern.compile("<object[^>]*?type=[\"']image/svg\\+xml[\"'][^>]*>", Pattern.CASE_INSENSITIVE);
    /**
     * Captures the src value of img tags in group 1, e.g. <img src="../Images/p1.jpg"/> gives
     * ../Images/p1.jpg.
     */
    private static final Pattern GET_IMAGE_REGEX = Pattern.compile("<img[^>]*?src=[\"'](.*?)[\"'][^>]*>", Pattern.CASE_INSENSITIVE);
    /**
     * Captures the xlink:href of an SVG image element in group 1, used when a chapter has no img
     * tag.
     */
    private static final Pattern GET_SVG_IMAGE_REGEX = Pattern.compile("<image[^>]*?xlink:href=[\"'](.*?)[\"'][^>]*>", Pattern.CASE_INSENSITIVE);
    /**
     * Detects anchor links; unless Application.IS_JAPAN_APP is set, a link in a chapter body keeps
     * the book from being treated as images-only.
     */
    private static final Pattern A_REGEX = Pattern.compile("<a[^>]*?href=[\"'](.*?)[\"'][^>]*>", Pattern.CASE_INSENSITIVE);
    /**
     * This and the next two patterns are used by injectHTML to locate the end of head, the body
     * start tag and the body end tag, allowing whitespace before the closing bracket.
     */
    private static final Pattern HEAD_CLOSE = Pattern.compile("</head\\s*>", Pattern.CASE_INSENSITIVE);
    private static final Pattern BODY = Pattern.compile("<body\\s*[^>]*?>", Pattern.CASE_INSENSITIVE);
    private static final Pattern BODY_CLOSE = Pattern.compile("</body\\s*>", Pattern.CASE_INSENSITIVE);

    /**
     * These paths are relative to an extracted EPUB folder and are appended to getEPubSavePath
     * results, which always end with a separator.
     */
    private static final String PATH_TO_CONTAINER = "META-INF" + File.separator + "container.xml";
    private static final String PATH_TO_OBFUSCATION_FILE = "META-INF" + File.separator + "encryption.xml";
    private static final String PATH_TO_APPLE_DISPLAY_OPTIONS = "META-INF" + File.separator
            + "com.apple.ibooks.display-options.xml";
    /**
     * setEPubType reads this display-options file in preference to PATH_TO_APPLE_DISPLAY_OPTIONS.
     */
    private static final String PATH_TO_KOBO_DISPLAY_OPTIONS = "META-INF" + File.separator
            + "com.mirivio.display-options.xml";

    /**
     * These two patterns pick up a numeric width or height from viewport-style text, allowing
     * spaces and quotes around the equals sign; in "width=600, height=800" group 1 is 600 for the
     * width pattern and 800 for the height pattern.
     */
    public static final Pattern VIEWPORT_HEIGHT_PATTERN = Pattern.compile("height[\\s\\\"\\']*=[\\s\\\"\\']*([0-9]+)", Pattern.CASE_INSENSITIVE);
    public static final Pattern VIEWPORT_WIDTH_PATTERN = Pattern.compile("width[\\s\\\"\\']*=[\\s\\\"\\']*([0-9]+)", Pattern.CASE_INSENSITIVE);
    /**
     * Matches when a path ends in one of the listed markup or image extensions, case-insensitively
     * via the inline (?i) flag; stripAnchor uses it to tell a real file name from anchor text.
     */
    private static final Pattern VALID_FILE_PATH_PATTERN = Pattern
            .compile("((\\.(?i)(htm|html|xhtml|xml|jpg|jpeg|png|gif|svg))$)");

    /**
     * A Lazy is taken from the provider on each use, and .get().get() yields the live content
     * provider, so nothing is resolved until a method needs it.
     */
    private final Provider<Lazy<SaxLiveContentProvider>> mContentProvider;
    private final EntitlementsProvider mEntitlementsProvider;
    private final FileUtil mFileUtil;
    private final DeviceFactory mDeviceFactory;
    private final CryptoUtil mCryptoUtil;
    private final ImageConfigFactory mImageConfigFactory;
    private final ImageDirectory mImageDirectory;
    private final AudiobookDirs mAudiobookDirs;
    private final StorageDirectories mStorageDirectories;

    /**
     * Only stores the collaborators; no files are touched until a method is called.
     */
    EPubUtil(Provider<Lazy<SaxLiveContentProvider>> contentProvider,
             EntitlementsProvider entitlementsProvider,
             FileUtil fileUtil,
             DeviceFactory deviceFactory,
             CryptoUtil cryptoUtil,
             ImageConfigFactory imageConfigFactory,
             ImageDirectory imageDirectory, AudiobookDirs audiobookDirs,
             StorageDirectories storageDirectories) {

        mContentProvider = contentProvider;
        mEntitlementsProvider = entitlementsProvider;
        mFileUtil = fileUtil;
        mDeviceFactory = deviceFactory;
        mCryptoUtil = cryptoUtil;
        mImageConfigFactory = imageConfigFactory;
        mImageDirectory = imageDirectory;
        mAudiobookDirs = audiobookDirs;
        mStorageDirectories = storageDirectories;
    }

    /**
     * Removes the trailing "-level" suffix of a folder name, e.g. "abc-123-3" gives "abc-123". The
     * name must contain a '-': otherwise lastIndexOf returns -1 and substring throws.
     */
    public String getContentIdFromContentDir(String dirName) {
        return dirName.substring(0, dirName.lastIndexOf("-"));
    }

    /**
     * Strips every "-temp" and then the trailing level, e.g. "abc-3-temp" becomes "abc-3" and then
     * "abc".
     */
    public String getContentIDFromZippedEPubFileName(String fileName) {
        String contentID = fileName.replace("-temp", "");
        return contentID.substring(0, contentID.lastIndexOf("-"));
    }

    /**
     * Gives the folder of one extracted level, always ending with a separator; ID "abc" at level 3
     * gives the EPUB root followed by "abc-3/". Every other path helper and reader here builds on
     * this format.
     */
    public String getEPubSavePath(String contentID, int level) {
        return mStorageDirectories.getEpubsDir() + contentID + "-" + level + File.separator;
    }

    /**
     * The trailing separator is dropped before adding the suffix, so "…abc-3/" becomes the file
     * "…abc-3-temp" beside the folder rather than inside it.
     */
    public String getZippedEPubSavePath(String contentID, int level) {
        String zippedPath = getEPubSavePath(contentID, level);
        if (zippedPath.endsWith(File.separator)) {
            zippedPath = zippedPath.substring(0, zippedPath.length() -1);
        }
        return zippedPath + "-temp";
    }

    /**
     * Same derivation as the zipped path but with a "-downloaded" suffix, e.g.
     * "…abc-3-downloaded".
     */
    public String getDownloadedEPubSavePath(String contentID, int level) {
        String zippedPath = getEPubSavePath(contentID, level);
        if (zippedPath.endsWith(File.separator)) {
            zippedPath = zippedPath.substring(0, zippedPath.length() -1);
        }
        return zippedPath + "-downloaded";
    }


    /**
     * Strips only when the text before the last '#' ends in a known file extension:
     * "Text/ch1.xhtml#p5" gives "Text/ch1.xhtml", while "notes#section" is returned whole.
     */
    public String stripAnchor(String path) {
        int anchorIndex = path.lastIndexOf('#');
        if (anchorIndex >= 0) {
            String strippedPath = path.substring(0, anchorIndex);

            // make sure this file looks like a valid file path.
            // sometimes anchors contain a URL that can look like a file path.
            Matcher m = VALID_FILE_PATH_PATTERN.matcher(strippedPath);
            if (m.find()) {
                return strippedPath;
            }
            // by reverting to the full path it will make it easier to do further checks to find out
            // the true chapter that is being referenced.
        }
        return path;
    }

    /**
     * Reads a whole file with one read call into a buffer sized from File.length, and returns it
     * only when that call filled the buffer. A short read or any IOException, including a missing
     * file, yields null. The path is URI-decoded first, so "%20" becomes a space. An existing
     * empty file reads 0 bytes and returns an empty array.
     */
    public byte[] getFileBytes(String path) {
        byte[] ret = null;
        InputStream f = null;
        File file = new File(Uri.decode(path));

        byte[] buffer = new byte[(int) file.length()];
        try {
            f = new FileInputStream(file);
            // Set up md5 checksum if we're saving logs
            if (Log.shouldSaveLogs()) {
                MessageDigest digester = null;
                try {
                    digester = MessageDigest.getInstance("MD5");
                    f = new DigestInputStream(f, digester);
                } catch (NoSuchAlgorithmException e) {
                    Log.e(getClass().toString(), "", e);
                }
            }
            int read = f.read(buffer);

            if (Log.shouldSaveLogs()) {
                // log the md5 checksum
                BigInteger number = new BigInteger(1, ((DigestInputStream) f).getMessageDigest().digest());
                // The %1$032x format pads the unsigned digest to 32 hex digits.
                Log.e("decrypt", path + ":" + String.format("%1$032x", number));
            }
            // Both an end-of-stream -1 and a partial read count as failure, so the caller gets
            // null rather than truncated data.
            if (read != -1 && read == file.length()) {
                ret = buffer;
            } else {
                Log.e("EPubUtil", "Reading file incomplete");
            }
        } catch (IOException e) {
            Log.e(getClass().toString(), "", e);
        } finally {
            if (f != null) {
                try {
                    f.close();
                } catch (IOException e) {
                    // Ignore exceptions when closing the stream
                }
            }
        }

        return ret;
    }

    /**
     * Returns null when the file cannot be read or Crypto2.decode gives null; a decode failure is
     * also logged with the path.
     */
    public byte[] getDecryptedFileBytes(String path, String key) {
        byte[] ret = null;
        byte[] data = getFileBytes(path);
        if (data == null) {
            return ret;
        }
        ret = Crypto2.decode(data, key);
        if (ret == null) {
            Log.e("EPubUtil", "Failed to decrypt data. Path: " + path);
        }
        return ret;
    }

    /**
     * Same flow as getDecryptedFileBytes but with the sideloaded decoder; readDataFromEPubItem
     * picks it for sideloaded encrypted fixed-layout books.
     */
    public byte[] getSideLoadedDecryptedFileBytes(String path, String key) {
        byte[] ret = null;
        byte[] data = getFileBytes(path);
        if (data == null) {
            return ret;
        }
        ret = Crypto2.sideLoadedDecode(data, key);
        if (ret == null) {
            Log.e("EPubUtil", "Failed to decrypt data. Path: " + path);
        }
        return ret;
    }

    /**
     * Probes the levels from highest to lowest and returns the first one present, so a book with
     * levels 1 and 3 on disk reports 3. An audiobook folder counts as level 3 and an audiobook
     * preview folder as level 2; 0 means nothing is on disk.
     */
    public int getHighestExistingEPubLevel(String contentId) {
        // If the level 3 folder exists, we are done.
        File check = new File(getEPubSavePath(contentId, 3));
        int highestEPubLevel;
        if (check.exists() || mAudiobookDirs.get(contentId).exists()) {
            highestEPubLevel = 3;
        } else {
            // Since we haven't found the level 3 Epub, we should look for the level 2 EPub.
            check = new File(getEPubSavePath(contentId, 2));
            if (check.exists() || mAudiobookDirs.getPreview(contentId).exists()) {
                highestEPubLevel = 2;
            } else {
                check = new File(getEPubSavePath(contentId, 1));
                if (check.exists()) {
                    highestEPubLevel = 1;
                } else {
                    highestEPubLevel = 0;
                }
            }
        }
        return highestEPubLevel;
    }

    /**
     * Searches depth-first under the extracted level folder for a file with the given suffix;
     * returns null when the folder is missing or nothing matches.
     */
    private File findUniqueFilePathInEPub(String volumeID, int epubLevel, String fileExtension) {
        File root = new File(getEPubSavePath(volumeID, epubLevel));
        return findUniqueFilePathInEPubHelper(root, fileExtension);
    }

    /**
     * Covers levels 0 to 3 inclusive, then drops the database rows for the volume's EPUB items and
     * spine items so the library no longer points at the removed files.
     */
    public void deleteVolumeEPubs(String volumeID, boolean deleteTempFiles) {
        for (int i = 0; i <= 3; i++) {
            deleteEpubForLevel(volumeID, i, deleteTempFiles);
        }

        mContentProvider.get().get().deleteEPubItems(volumeID);
        mContentProvider.get().get().deleteSpineItemsForVolume(volumeID);
    }

    /**
     * Deletes levels 0 up to ePubLevel - 1 together with their temp files; e.g. ePubLevel 3
     * removes levels 0, 1 and 2 and keeps level 3.
     */
    public void deleteAllLowerLevelEPubs(String volumeID, int ePubLevel) {
       for (int j = 0; j < ePubLevel; j++) {
           deleteEpubForLevel(volumeID, j, true);
       }
    }

    /**
     * Sideloaded IDs are created by generateSideloadedContent with this same "S-" prefix.
     */
    public boolean isEpubSideloaded(String volumeID) {
        return volumeID.startsWith("S-");
    }

    /**
     * The extracted folder is handed to FileUtil to be renamed and deleted in the background,
     * while the "-temp" and "-downloaded" files, when requested, are deleted right away on this
     * thread.
     */
    private void deleteEpubForLevel(String volumeID, int epubLevel, boolean deleteTempFile) {
        File filePath = new File(getEPubSavePath(volumeID, epubLevel));
        if (filePath.exists() && filePath.isDirectory()) {
            mFileUtil.renameAndDeleteAsync(filePath);
        }

        if (deleteTempFile) {
            File tempFilePath = new File(getZippedEPubSavePath(volumeID, epubLevel));
            if (tempFilePath.exists()) {
                tempFilePath.delete();
            }

            tempFilePath = new File(getDownloadedEPubSavePath(volumeID, epubLevel));
            if (tempFilePath.exists()) {
                tempFilePath.delete();
            }
        }
    }

    /**
     * Collects, without deleting anything, the level-3 folder, "-temp" and "-downloaded" paths of
     * library volumes whose entitlement is a preview but which still have a level-3 copy; each
     * path is listed whether or not that file exists.
     */
    public List<File> getEpubFilePathsOfExpiredSubscriptionBooks() {
        List<File> expiredFiles = new ArrayList<>();
        Set<String> contentIds = mContentProvider.get().get()
                .getLibraryContentIdsForContentType(Collections.singleton(ContentType.Volume));
        Collection<ReadableEntitlement> entitlements = mEntitlementsProvider.getEntitlementsByContentIds(contentIds);
        for (ReadableEntitlement entitlement : entitlements) {
            // a preview entitlement that still has the full epub on the device
            if (entitlement.isPreview() && getHighestExistingEPubLevel(entitlement.mRevisionId) > 2) {
                expiredFiles.add(new File(getEPubSavePath(entitlement.mRevisionId, 3)));
                expiredFiles.add(new File(getZippedEPubSavePath(entitlement.mRevisionId, 3)));
                expiredFiles.add(new File(getDownloadedEPubSavePath(entitlement.mRevisionId, 3)));
            }
        }
        return expiredFiles;
    }

    /**
     * In each pair, first is the volume ID and second the image ID. Only existing level folders (0
     * to 3), "-temp" zips and images of every ImageType are returned; "-downloaded" files are not
     * included.
     */
    public List<File> getAllEpubFiles(List<Pair<String, String>> contentIDsAndImageIDs) {
        List<File> files = new ArrayList<>();
        for (int i = 0; i != contentIDsAndImageIDs.size(); i++) {
            String volumeID = contentIDsAndImageIDs.get(i).first;
            for (int level = 0; level <= 3; level++) {
                File epubDir = new File(getEPubSavePath(volumeID, level));
                if (epubDir.exists()) {
                    files.add(epubDir);
                }
                File zippedFile = new File(getZippedEPubSavePath(volumeID, level));
                if (zippedFile.exists()) {
                    files.add(zippedFile);
                }
            }

            String imageID = contentIDsAndImageIDs.get(i).second;
            for (ImageType imageType : ImageType.values()) {
                File imageFile = new File(mImageDirectory.getImageSavePath(mImageConfigFactory.create(imageID, imageType)));
                if (imageFile.exists()) {
                    files.add(imageFile);
                }
            }
        }
        return files;
    }

    /**
     * @param volumeID The revision ID of the book
     * @param epubLevel The level of the epub from which to extract the file
     * @return the OPF {@link File} for the given epub level and volumeID, or null if it does not exist on the device.
     */
    public File getOPFFile(String volumeID, int epubLevel) {
        // container.xml names the OPF path relative to the EPUB root; a parse failure is only
        // logged, and the handler's result then decides whether a file is returned.
        String pathToContainer = getEPubSavePath(volumeID, epubLevel) + PATH_TO_CONTAINER;
        File container = new File(pathToContainer);

        File opfFile = null;
        EPubContainerHandler opfFileNameHandler = new EPubContainerHandler();
        try {
            XmlHelper.INSTANCE.parseFile(container, opfFileNameHandler);
        } catch (EPubParsingException e) {
            Log.e(getClass().toString(), "", e);
        }

        String result = opfFileNameHandler.getResult();
        if (result != null) {
            // The container path is relative, so it is joined to the level folder; an OPF that is
            // named but absent still yields null.
            opfFile = new File(getEPubSavePath(volumeID, epubLevel) + result);
            if (!opfFile.exists()) {
                opfFile = null;
            }
        }
        return opfFile;
    }

    /**
     * Same lookup as getOPFFile but reading container.xml directly from a zip file; the result is
     * the zip entry name, or null.
     */
    private String getOPFZipEntry(String pathToEpub) {
        EPubContainerHandler handler = new EPubContainerHandler();
        try {
            XmlHelper.INSTANCE.parseZipEntry(pathToEpub, PATH_TO_CONTAINER, handler);
        } catch (EPubParsingException e) {
            Log.e(getClass().toString(), "", e);
        }

        return handler.getResult();
    }

    /**
     * Any exception from the lookup is logged and turned into null, which readEPubMetaData then
     * reports as an EPubParsingException.
     */
    private String getNCXZipEntry(String pathToEPub) {
        String zipEntry = null;

        try {
            zipEntry = ZipHelper.INSTANCE.findUniqueEntryByExtension(pathToEPub, ".ncx");
        } catch (Exception e) {
            Log.e("Searching for ncx file", "Could not find zip entry", e);
        }
        return zipEntry;
    }

    private File getNCXFile(String volumeID, int epubLevel) {
        return findUniqueFilePathInEPub(volumeID, epubLevel, ".ncx");
    }

    /**
     * The navigation document path is set while the OPF is parsed, so this returns null before
     * that step or when the book names none.
     */
    private File getNAVFile(EPubInfo epubInfo) {
        return epubInfo.getNavigationDocumentPath() != null ? new File(epubInfo.getNavigationDocumentPath()) : null;
    }
    /**
     * Resolves META-INF/encryption.xml in the level folder built from the ID given; returns null
     * when that file is absent.
     */
    private File getObfuscationFile(String pathToEpub, int epubLevel) {
        String pathToFile = getEPubSavePath(pathToEpub, epubLevel) + PATH_TO_OBFUSCATION_FILE;
        File appleFile = new File(pathToFile);
        return appleFile.exists() ? appleFile : null;
    }

    /**
     * Valid levels are 1 to 3; elsewhere in this class 0 stands for "nothing on disk".
     */
    boolean isValidEPubLevel(int epubLevel) {
        return epubLevel > 0 && epubLevel <= 3;
    }

    /**
     * Reflection needs a public constructor taking a ContentOrigin; any failure is logged and null
     * is returned. The same random "S-" ID is used as both the ID and the cross-revision ID, which
     * is what isEpubSideloaded checks.
     */
    public <T extends Content> T generateSideloadedContent(Class<T> contentType) {
        T content = null;
        try {
            content = contentType.getConstructor(ContentOrigin.class).newInstance(ContentOrigin.SIDE_LOADED);
            String id = "S-" + UUID.randomUUID();
            content.setId(id);
            content.setCrossRevisionId(id);
        } catch (Exception e) {
            Log.e("EPubUtil", "generateSideloadedContent", e);
        }
        return content;
    }

    /**
     * Removes only the level-3 folder, plus the locally stored image when the content has an image
     * ID.
     */
    public void cleanupTempVolume(Content tempVolume) {
        // cleanup preprocessed files.
        String destination = EPubUtil.this.getEPubSavePath(tempVolume.getId(), 3);
        mFileUtil.deleteDir(destination);

        if (tempVolume.getImageId() != null) {
            // cleanup the local image
            mContentProvider.get().get().deleteLocalImage(tempVolume);
        }
    }

    /**
     * Removes from the library every sideloaded item whose level-3 folder (or audiobook folder) is
     * gone; returns true when at least one was removed.
     */
    public boolean checkForAndRemoveMissingSideloadedContents() {
        List<Content> sideLoadedList = mContentProvider.get().get().getSideLoadedLibraryContents();
        boolean failedToFindSideLoadedContent = false;
        if (sideLoadedList != null) {
            for (Content item : sideLoadedList) {
                if (getHighestExistingEPubLevel(item.getId()) < 3) {
                    mContentProvider.get().get().removeFromLibrary(item.getId());
                    failedToFindSideLoadedContent = true;
                }
            }
        }
        return failedToFindSideLoadedContent;
    }

    /**
     * File.length is 0 for a missing file, so a non-zero size marks a partly downloaded zip. Level
     * 3 is checked before 2, and level 1 is never reported.
     */
    private int getPartialZippedEPubLevel(String contentID) {
        int partiallyDownloadedEpubLevel = 0;
        File temp = new File(EPubUtil.this.getZippedEPubSavePath(contentID, 3));
        if (temp.length() > 0) {
            partiallyDownloadedEpubLevel = 3;
        } else {
            temp = new File(EPubUtil.this.getZippedEPubSavePath(contentID, 2));
            if (temp.length() > 0) {
                partiallyDownloadedEpubLevel = 2;
            }
        }
        return partiallyDownloadedEpubLevel;
    }


    /**
     * Touches only the level 3 and level 2 "-temp" files, the same levels
     * getPartialZippedEPubLevel checks.
     */
    public void deleteDownloadTempFiles(String contentID) {
        File temp = new File(EPubUtil.this.getZippedEPubSavePath(contentID, 3));
        if (temp.exists()) {
            temp.delete();
        }

        temp = new File(EPubUtil.this.getZippedEPubSavePath(contentID, 2));
        if (temp.exists()) {
            temp.delete();
        }
    }

    /**
     * A chapter counts as locked when its path names the locked placeholder page or when the file
     * is not on disk.
     */
    public boolean isChapterLocked(String path) {
        return path.contains("kobo-locked.html") || !new File(path).exists();
    }

    /**
     * Skips the volume ID plus three characters, the "-level/" part of the folder name:
     * ".../abc-3/Text/ch1.xhtml" with ID "abc" gives "Text/ch1.xhtml". This assumes a single-digit
     * level and that the ID occurs in the path.
     */
    public String getChapterContentPathFromFullPath(String fullPath, String volumeId) {
        int volumeIDpos = fullPath.indexOf(volumeId);
        return fullPath.substring(volumeIDpos + volumeId.length() + 3);
    }

    /**
     * The filter keeps directories and files with the suffix. A matching file directly in this
     * folder is returned at once, even when a subfolder has already produced a result. Otherwise
     * the first subfolder, in listFiles order, that yields a match wins. listFiles returns null
     * when root is not a readable directory, which ends that branch.
     */
    private File findUniqueFilePathInEPubHelper(File root, String suffix) {
        File[] list = root.listFiles(pathname -> pathname != null && (pathname.isDirectory() || pathname.getName().endsWith(suffix)));

        if (list != null) {
            File result = null;
            for (File f : list) {
                if (f.isFile()) {
                    return f;
                } else if (result == null) {
                    result = findUniqueFilePathInEPubHelper(f, suffix);
                }
            }
            return result;
        }

        return null;
    }

    /**
     * The order of steps matters. The type must be set before metadata is read, and the OPF must
     * fill the item map before fonts are marked and items initialised. The images-only check needs
     * the chapter list. Volumes already typed fixed-layout or comic keep their type.
     */
    public void readEPubMetaDataAndGetToc(LibraryItem<Volume> library) {

        Volume volume = library.getContent();

        if (!volume.getEPubInfo().isFLEPubOrComic()){
            setEPubType(volume);
        }

        EPubInfo ePubInfo = readAllMetadataFile(volume);
        populateObfuscatedFonts(volume);
        ePubInfo.getEPubItems().init();

        updateImagesOnlyStatus(volume);

        // first set that chapter number, then the progress.
        ProgressEstimator.initBookmarkedChapterNumber(library);
        ProgressEstimator.setEstimatedBookProgress(library);

        // The volume is saved before highlights are touched, so the stored volume already holds
        // the new chapter list.
        mContentProvider.get().get().saveContent(volume);


        // Each highlight's chapter number is recomputed from its chapter path against the freshly
        // parsed reading order, and its book flag is taken from the content origin's span setting,
        // before all of them are saved together.
        List<Highlight> highlightList = mContentProvider.get().get().getHighlightList(volume.getId(), ContentDbProvider.HighlightFilter.ALL);
        TOCItemList tocItems = volume.getEPubInfo().getEPubItems().getChaptersInReadingOrder();
        boolean hasKoboSpans = volume.getContentOrigin().hasKoboSpans();
        for (Highlight h : highlightList) {
            int chapterNumber = Helper.getChapterNumberFromPath(h.getChapterPath(), tocItems);
            h.setChapterNumber(chapterNumber);
            h.setIsKoboBook(hasKoboSpans);
        }
        mContentProvider.get().get().saveHighlights(highlightList);
    }

    /**
     * The OPF is read first because it supplies the NCX and navigation document paths checked
     * next; each of those files is read only when the OPF named it. A navigation document upgrades
     * the type to EPUB3 unless the book is fixed layout or comic.
     */
    private EPubInfo readAllMetadataFile(Volume volume) {
        readEPubMetaData(volume, ".opf");
        EPubInfo ePubInfo = volume.getEPubInfo();
        if(ePubInfo.getNCXPath() != null){
            readEPubMetaData(volume, ".ncx");
        }
        if(ePubInfo.getNavigationDocumentPath() != null){
            readEPubMetaData(volume, ".xhtml");
            // set it to epub 3 unless it's a fixed layout ePub
            if (!ePubInfo.isFLEPubOrComic()) {
                ePubInfo.setType(EPubInfo.Type.EPUB3);
            }
        }
        return ePubInfo;
    }

    public void populateObfuscatedFonts(Volume volume) {
        File encyrptionFile = getObfuscationFile(volume.getId(),
                volume.getEPubInfo().getCurrentEPubLevel());
        if (encyrptionFile != null && encyrptionFile.exists()) {
            XPath xpath = XPathFactory.newInstance().newXPath();
            String expression = "/ocf:encryption/enc:EncryptedData/enc:EncryptionMethod[@Algorithm='http://www.idpf.org/2008/embedding']/../enc:CipherData/enc:CipherReference/@URI";

            HashMap<String, String> namespaces = new HashMap<String, String>();
            namespaces.put("ocf", "urn:oasis:names:tc:opendocument:xmlns:container");
            namespaces.put("enc", "http://www.w3.org/2001/04/xmlenc#");
            NamespaceContext nsContext = new SimpleNamespaceContext(namespaces);
            try {
                InputSource inputSource = new InputSource(new FileInputStream(encyrptionFile));
                xpath.setNamespaceContext(nsContext);
                NodeList nodes = (NodeList)xpath.evaluate(expression, inputSource, XPathConstants.NODESET);
                for (int i = 0; i < nodes.getLength(); i++) {
                    Node node = nodes.item(i);
                    String filePath = getEPubSavePath(volume.getId(), volume.getEPubInfo().getCurrentEPubLevel()) + node.getNodeValue();
                    // Reads the map already held in memory; the OPF parse must have filled it, or
                    // no item matches.
                    EPubDecryptKeysStringStorableHashmap ePubItems = volume.getEPubInfo().getEPubItemsWithoutGoingToDatabase();
                    EPubItem item = ePubItems.get(filePath);
                    if (item != null) {
                        item.setIsObfuscated(true);
                    }
                }
                if (nodes.getLength() > 0) {
                    volume.setObfuscationKey(getObfuscationKey(volume));
                }
            } catch (FileNotFoundException e) {
                // this should not happen
            } catch (XPathExpressionException e) {
                // this should not happen
            }
        }
    }

    /**
     * Builds the text to hash from each package file's unique identifier, with all whitespace
     * removed and values joined by single spaces, then SHA-1 hashes it; for identifiers " abc "
     * and "def" in two package files the input is "abc def". A package with no matching identifier
     * is skipped, and hashing errors leave the key null.
     */
    private byte[] getObfuscationKey(Volume volume) {
        byte[] obfuscationKey = null;

        List<String> packageFiles = getPackageFiles(volume);
        StringBuilder str = new StringBuilder();
        String filePath = getEPubSavePath(volume.getId(), volume.getEPubInfo().getCurrentEPubLevel());

        HashMap<String, String> namespaces = new HashMap<String, String>();
        namespaces.put("opf", "http://www.idpf.org/2007/opf");
        namespaces.put("dc", "http://purl.org/dc/elements/1.1/");
        NamespaceContext nsContext = new SimpleNamespaceContext(namespaces);

        XPath xpath = XPathFactory.newInstance().newXPath();
        xpath.setNamespaceContext(nsContext);

        for (String packageFile : packageFiles) {
            try {
                File file = new File(filePath + packageFile);
                InputSource inputSource = new InputSource(new FileInputStream(file));
                // Selects the element whose id equals the package's unique-identifier attribute
                // and takes its text node.
                Node node = (Node) xpath.evaluate("//*[@id=/opf:package/@unique-identifier]/text()", inputSource, XPathConstants.NODE);
                if (node == null) {
                    continue;
                }
                String nodeValue = node.getNodeValue().replaceAll("\\s+", "");

                if (str.length() > 0) {
                    str.append(' ');
                }

                str.append(nodeValue);
            } catch (XPathExpressionException e) {
                // this should not happen;
            } catch (FileNotFoundException e) {
                // this should not happen
            }
        }

        try {
            obfuscationKey = mCryptoUtil.createSha1(str.toString());
        } catch (NoSuchAlgorithmException e) {
        } catch (UnsupportedEncodingException e) {
        }

        return obfuscationKey;
    }

    /**
     * Returns the full-path attribute of each rootfile in container.xml, in document order, as
     * paths relative to the EPUB root; an unreadable container gives an empty list.
     */
    private List<String> getPackageFiles(Volume volume) {
        List<String> packageFiles = new ArrayList<String>();

        String pathToContainer = getEPubSavePath(volume.getId(), volume.getEPubInfo().getCurrentEPubLevel()) + PATH_TO_CONTAINER;
        File container = new File(pathToContainer);
        try {
            InputSource inputSource = new InputSource(new FileInputStream(container));
            HashMap<String, String> namespaces = new HashMap<String, String>();
            namespaces.put("ocf", "urn:oasis:names:tc:opendocument:xmlns:container");

            SimpleNamespaceContext nsContext = new SimpleNamespaceContext(namespaces);
            XPath xpath = XPathFactory.newInstance().newXPath();
            xpath.setNamespaceContext(nsContext);

            NodeList nodes = (NodeList) xpath.evaluate("/ocf:container/ocf:rootfiles/ocf:rootfile/@full-path", inputSource, XPathConstants.NODESET);
            for (int i = 0; i < nodes.getLength(); i++) {
                Node node = nodes.item(i);
                String value = node.getNodeValue();

                packageFiles.add(value);
            }
        } catch (FileNotFoundException e) {
            // this should not happen

        } catch (XPathExpressionException e) {
            // this should not happen;
        }

        return packageFiles;
    }

    /**
     * Reads from the extracted folder with a full parse rather than a header check.
     */
    private void readEPubMetaData(Volume volume, String pathToFile) {
        readEPubMetaData(volume, pathToFile, null, false);
    }


    public void readEPubMetaData(Volume volume, String pathToFile, boolean headerCheckOnly) {
        readEPubMetaData(volume, pathToFile, null, headerCheckOnly);
    }

    /**
     * Reads from a zip on disk, always as a header check only.
     */
    public void readEPubMetaData(Volume volume, String pathToFile, String pathToEPub) {
        readEPubMetaData(volume, pathToFile, pathToEPub, true);
    }

    /**
     * A partly downloaded level 2 or 3 zip is resumed at that level. Otherwise the highest
     * published level is used, but level 3 drops to the sample level 2 for anonymous users or when
     * accessibility is null or not full; e.g. a signed-in user with only a preview entitlement
     * gets 2.
     */
    public int getEpubLevelToDownload(Volume volume, ReadableEntitlementAccessibility accessibility) {
        int partiallyDownloadedEpubLevel = getPartialZippedEPubLevel(volume.getId());
        if (partiallyDownloadedEpubLevel >= 2) {
            return partiallyDownloadedEpubLevel;
        }

        int highestEPubLevel = volume.getEPubInfo().getHighestEpubLevel();
        boolean userEntitlement = accessibility != null && accessibility.isFullOrEquivalent();
        if (highestEPubLevel == 3 && (Application.getAppComponent().userProvider().isAnonymousUser() || !userEntitlement)) {
            // for anonymous users we will read the sample
            highestEPubLevel = 2;
        }

        return highestEPubLevel;
    }

    /**
     * pathToFile is a selector, ".opf", ".ncx" or ".xhtml", not a path. With pathToEPub null the
     * file is found in the extracted level folder, and a missing file is reported to crash
     * reporting and skipped. Otherwise it is an entry in the zip at pathToEPub; only ".opf" and
     * ".ncx" are supported there, and a missing entry throws EPubParsingException.
     */
    private void readEPubMetaData(Volume volume, String pathToFile, String pathToEPub, boolean headerCheckOnly) {
        File file = null;
        String zipEntry = null;
        String parentPath;

        if (pathToEPub == null) {
            if (pathToFile.equals(".opf")) {
                file = getOPFFile(volume.getId(), volume.getEPubInfo().getCurrentEPubLevel());
            } else if (pathToFile.equals(".ncx")) {
                file = getNCXFile(volume.getId(), volume.getEPubInfo().getCurrentEPubLevel());
            } else if(pathToFile.equals(".xhtml")) {
                file = getNAVFile(volume.getEPubInfo());
            }

            if (file == null) {
                String volumeSavePath = getEPubSavePath(volume.getId(), volume.getEPubInfo().getCurrentEPubLevel());
                FirebaseCrash.report(new EPubParsingException("EPub " + volumeSavePath + " does not contain a " + pathToFile + " file."));
                return;
            }

            parentPath = file.getParent();
        } else {
            if (pathToFile.equals(".opf")) {
                zipEntry = getOPFZipEntry(pathToEPub);
            } else if (pathToFile.equals(".ncx")) {
                zipEntry = getNCXZipEntry(pathToEPub);
            }

            if (zipEntry == null) {
                throw new EPubParsingException("Could not find zip entry");
            }
            File zipEntryFile = new File(zipEntry);
            parentPath = zipEntryFile.getParent();
        }

        // Handlers resolve relative hrefs against this prefix, so it gets a trailing separator, or
        // becomes "" when the file sits at the root: the entry "OEBPS/content.opf" gives "OEBPS/",
        // and "content.opf" gives "".
        if (parentPath != null) {
            parentPath += File.separator;
        } else {
            parentPath = "";
        }

        DefaultHandler handler = null;
        if (pathToFile.equals(".opf")) {
            // This flag is true only when the book's highest level is 2.
            boolean hasCalibreMetaData = volume.getEPubInfo().getHighestEpubLevel() == 2;
            handler = new OPFHandler(volume, parentPath, hasCalibreMetaData, headerCheckOnly);
        } else if (pathToFile.equals(".ncx")) {
            handler = new NCXHandler(volume, parentPath);
        } else if (pathToFile.equals(".xhtml")) {
            handler = new NavigationDocumentHandler(volume, parentPath);
        }

        if (handler != null) {
            if (pathToEPub == null) {
                XmlHelper.INSTANCE.parseFile(file, handler);

                if( pathToFile.equals(".opf") ) {
                    // Fixed-layout books with no viewport from the OPF need the rights keys loaded
                    // first, because the viewport is then guessed from chapter content that may be
                    // encrypted.
                    if(volume.getEPubInfo().isFLEPubOrComic() && !volume.getEPubInfo().isViewportSet()) {
                        readRightsFileForKeys(volume);
                        setViewportBasedOnChapterContent(volume);
                    }
                } else if( pathToFile.equals(".xhtml") ) {
                   NavigationDocumentHandler navHandler = (NavigationDocumentHandler) handler;
                    // A navigation document without a usable table of contents is parsed a second
                    // time, with the handler told to fall back to the first non-empty table.
                    if (!navHandler.hasValidToc()) {
                        navHandler.setUseFirstNonEmptyTable(true);
                        XmlHelper.INSTANCE.parseFile(file, navHandler);
                    }
                }
            } else {
                XmlHelper.INSTANCE.parseZipEntry(pathToEPub, zipEntry, handler);
            }
        }
    }

    /**
     * Parses rights.xml in the level folder into the item map so later reads of sideloaded
     * encrypted items have their keys; returns whether the file existed.
     */
    private boolean readRightsFileForKeys(Volume volume) {
        String volumeSavePath = getEPubSavePath(volume.getId(), volume.getEPubInfo().getCurrentEPubLevel());
        File rightXmlFile = new File(volumeSavePath + "/rights.xml");
        boolean rightsFileFound = false;
        if (rightXmlFile.exists()) {
            rightsFileFound = true;
            SideLoadedEncryptedEPubKeysHandler rightsHandler = new SideLoadedEncryptedEPubKeysHandler(volume.getEPubInfo().getEPubItems(), volumeSavePath);
            XmlHelper.INSTANCE.parseFile(rightXmlFile, rightsHandler);
        }
        return rightsFileFound;
    }

    /**
     * Items with a decrypt key are decoded, using the sideloaded decoder for sideloaded encrypted
     * fixed-layout books; other items are read as plain bytes from the URI-decoded path. A null
     * item, or any read or decode step that gives null, yields null.
     */
    public byte[] readDataFromEPubItem(String volumeId, EPubItem epubItem) {
        byte[] data = null;

        if (epubItem != null) {
            if (epubItem.getDecryptKey() != null) {
                if (isSideLoadedEncryptedFLEPub(volumeId)) {
                    data = getSideLoadedDecryptedFileBytes(epubItem.getFullPath(), epubItem.getDecryptKey());
                } else {
                    data = getDecryptedFileBytes(epubItem.getFullPath(), epubItem.getDecryptKey());
                }
            } else {
                data = mFileUtil.readFileToByteArray(new File(epubItem.getDecodedFullPath()));

            }
        }

        return data;
    }

    /**
     * -1 is the "unknown" value used below and also the value BitmapFactory leaves in outWidth and
     * outHeight when bounds cannot be read; both sides must be known for the pair to count.
     */
    private boolean isValidViewportValue(int viewportWidth, int viewportHeight) {
        return viewportWidth != -1 && viewportHeight != -1;
    }

    /**
     * Walks the reading order from index 1 until both width and height are known. For each chapter
     * it tries the viewport meta tag, then the bounds of image items, then width and height from
     * the markup, and finally the bounds of the image its src points to. The result is stored on
     * EPubInfo.
     */
    private void setViewportBasedOnChapterContent(Volume volume) {
        int viewportWidth = -1;
        int viewportHeight = -1;

        // we are using 1 because the cover is at 0
        int epubItemNum = 1;

        // Looping through the all chapters file for a valid viewport height and width value
        int totalChaptersNum = volume.getEPubInfo().getEPubItems().getChaptersInReadingOrder().size();
        while (epubItemNum < totalChaptersNum && !isValidViewportValue(viewportWidth, viewportHeight)) {
            TOCItemList chapterList = volume.getEPubInfo().getEPubItems().getChaptersInReadingOrder();
            EPubItem epubItem = chapterList.getEPubItem(epubItemNum++);


            // Reading data from epubItem
            byte[] epubData = readDataFromEPubItem(volume.getId(), epubItem);
            // A chapter whose bytes cannot be read is skipped and the loop moves on to the next
            // one.
            if (epubData != null) {
                // Trying to parse viewport width and height from epub item content
                try {
                    FixedLayoutCoverHandler coverHandler = new FixedLayoutCoverHandler();
                    if (coverHandler.parse(epubData)) {
                        viewportWidth = coverHandler.getViewportWidth();
                        viewportHeight = coverHandler.getViewportHeight();
                    }
                } catch (Exception e) {
                    Log.e(getClass().getSimpleName(),
                            "Unable to determine the viewport based on content viewport tag. Trying to get determine it based on chapter content",
                            e);
                }

                // If the current viewport height and width values are invalid trying to determine it by other methods
                if (!isValidViewportValue(viewportWidth, viewportHeight)) {

                    try {
                        // Trying to parse viewport width and height from coverhandler parser
                        CoverHandler coverHandler = new CoverHandler();

                        viewportWidth=coverHandler.getMeasuredwidth();
                        viewportHeight=coverHandler.getMeasuredheight();

                        if (!epubItem.isHTML(false) && !epubItem.isSVG(false)) {
                            //  Checking the image height and width
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // inJustDecodeBounds reads only the image header, so the dimensions
                            // are known without allocating a bitmap.
                            options.inJustDecodeBounds = true;
                            BitmapFactory.decodeByteArray(epubData, 0, epubData.length, options);

                            if (isValidViewportValue(options.outWidth, options.outHeight)) {
                                viewportWidth = options.outWidth;
                                viewportHeight = options.outHeight;
                            } else {
                                Log.w(getClass().getSimpleName(),
                                        "Unable to determine the viewport based on chapter content. Using the available display Width/Height");
                            }
                        } else {
                            try {
                                XmlHelper.INSTANCE.parse(coverHandler, epubData);
                                if (isValidViewportValue(coverHandler.getWidth(),coverHandler.getHeight())) {
                                    viewportWidth = coverHandler.getWidth();
                                    viewportHeight = coverHandler.getHeight();
                                } else if(!TextUtils.isEmpty(coverHandler.getSrc())){
                                    // Only the last path segment of src is matched, against the
                                    // end of the item keys, and the first key in iteration order
                                    // wins: "../Images/p1.jpg" gives "p1.jpg", which matches any
                                    // key ending in that text.
                                    Uri uri=Uri.parse(coverHandler.getSrc());
                                    String pass= uri.getLastPathSegment();

                                    // Getting image key
                                    String compareWith=null;
                                    Set<String> keyList=volume.getEPubInfo().getEPubItems().keySet();
                                    for(String imageKey:keyList){
                                        if(imageKey.endsWith(pass)){
                                            compareWith=imageKey;
                                            break;
                                        }
                                    }

                                    if(!TextUtils.isEmpty(compareWith)){
                                        epubItem=volume.getEPubInfo().getEPubItems().get(compareWith);
                                        // Reading data from epubItem
                                        epubData = readDataFromEPubItem(volume.getId(), epubItem);
                                        BitmapFactory.Options options = new BitmapFactory.Options();
                                        options.inJustDecodeBounds = true;
                                        BitmapFactory.decodeByteArray(epubData, 0, epubData.length, options);

                                        if (isValidViewportValue(options.outWidth, options.outHeight)) {
                                            viewportWidth = options.outWidth;
                                            viewportHeight = options.outHeight;
                                        } else {
                                            Log.w(getClass().getSimpleName(),
                                                    "Unable to determine the viewport based on chapter content. Using the available display Width/Height");
                                        }
                                    }else{
                                        Log.w(getClass().getSimpleName(),
                                                "Unable to determine the viewport based on chapter content. Using the available display Width/Height");
                                    }
                                } else {
                                    Log.w(getClass().getSimpleName(),
                                            "Unable to determine the viewport based on chapter content. Using the available display Width/Height");
                                }
                            } catch (Exception e) {
                                Log.e(getClass().getSimpleName(),
                                        "Unable to determine the viewport based on chapter content. Using the available display Width/Height",
                                        e);
                            }
                        }

                    } catch (Exception e) {
                        Log.e(getClass().getSimpleName(),
                                "Unable to determine the viewport based on chapter content. Using the available display Width/Height",
                                e);
                    }
                }
                Log.i(getClass().getSimpleName(), "viewportWidth= " + viewportWidth + " viewportHeight= " + viewportHeight);
            }
        }

        if (!isValidViewportValue(viewportWidth, viewportHeight)) {
            Point realWindowSize = mDeviceFactory.getRealWindowSize();
            // The fallback uses the real window in portrait orientation: a 1920x1080 window gives
            // width 1080 and height 1920.
            viewportWidth = Math.min(realWindowSize.x, realWindowSize.y);
            viewportHeight = Math.max(realWindowSize.x, realWindowSize.y);
        }
        volume.getEPubInfo().setViewportWidth(viewportWidth);
        volume.getEPubInfo().setViewportHeight(viewportHeight);
    }

    /**
     * Parses the item's SMIL file with the SMIL file's own folder as the base for relative
     * references; returns null when there is no SMIL path, the file is missing or parsing fails.
     */
    public List<SMILInfo> readSMILData(EPubItem epubItem) {
        List<SMILInfo> result = null;
        if (epubItem != null && !TextUtils.isEmpty(epubItem.getSMILPath())) {
            File file = new File(epubItem.getSMILPath());
            if (file.exists()) {
                SMILHandler handler = new SMILHandler(file.getParentFile().getAbsolutePath());

                try {
                    XmlHelper.INSTANCE.parseFile(file, handler, false, false);
                } catch(Exception e) {
                    Log.e(getClass().getName(), "Problem parsing SMIL File", e);
                    return null;
                }

                result = handler.getResult();
            }
        }

        return result;
    }

    /**
     * Checks the "S-" prefix and a rights.xml in the level-3 folder; this decides which decoder
     * readDataFromEPubItem uses.
     */
    public boolean isSideLoadedEncryptedFLEPub(String volumeId) {
        return isEpubSideloaded(volumeId) && new File(getEPubSavePath(volumeId, 3) + "rights.xml").exists();
    }

    /**
     * Scales the fraction to 0 to 85 and truncates: 50 of 200 bytes gives 0.25 × 85 = 21.25,
     * returned as 21.
     */
    public int calculateDownloadPercentage(long downloaded, long downloadLength) {
        // The download of the zip file counts for 85% of the work
        return (int)(((float)downloaded / (float)downloadLength) * 85.0f);
    }

    /**
     * Returns "" for a negative or out-of-range number or a null list. For Japanese books the item
     * title is used only when hasValidTitle is true; for other languages it is always used.
     */
    public String getChapterTitle(int chapterNum, TOCItemList spineItems, String languageCode) {
        String chapterTitle = "";

        if(chapterNum >= 0 && spineItems != null) {
            if(chapterNum < spineItems.size()) {
                EPubItem item = spineItems.getEPubItem(chapterNum);

                if (item.hasValidTitle() || !LangUtil.isJapanese(languageCode)) {
                    chapterTitle = item.getTitle();
                }
            }
        }

        return chapterTitle;
    }

    /**
     * The cast runs only after the type check passes, since && evaluates left to right and stops
     * at the first false term.
     */
    public boolean supportsInstantPreview(Content content) {
        return content.getContentOrigin() != ContentOrigin.INTERNET_ARCHIVE
                && content.getType() == ContentType.Volume
                && ((Volume)content).getEPubInfo().getSampleEPub().exists();
    }

    /**
     * Checks run in a fixed order, so an expired loan reports expired even for an out-of-range
     * chapter number. Only level 2, the sample, can report locked chapters: a locked chapter needs
     * a purchase for previews and only a download otherwise.
     */
    public ChapterState getChapterState(EPubInfo ePubInfo, LibraryItem<?> library, int chapterNumber) {
        ChapterState result;
        if (library.isBorrowedBookExpired()) {
            result = ChapterState.expired;
        } else if (chapterNumber < 0 || chapterNumber >= ePubInfo.getEPubItems().getChaptersInReadingOrder().size() ) {
            result = ChapterState.doesNotExist;
        } else if (ePubInfo.getCurrentEPubLevel() == 2 && isChapterLocked(ePubInfo.getEPubItems().getChaptersInReadingOrder().getEPubItem(chapterNumber).getFullPath())) {
            if (library.isPreview()) {
                result = ChapterState.needsPurhcase;
            } else {
                result = ChapterState.freeButNeedsDownload;
            }
        } else {
            result = ChapterState.unlocked;
        }
        return result;
    }

    /**
     * getCanonicalPath resolves "." and "..", but it makes a relative path absolute against the
     * working directory, so one leading '/' is dropped when the input was relative; with the
     * working directory at root, "OEBPS/../Images/a.jpg" gives "Images/a.jpg". The input must be
     * non-empty, as charAt(0) is read. On IOException the input comes back unchanged.
     */
    public String normalizeAbsolutePath(String path) {
        String normalizedPath;
        try {
            normalizedPath = new File(path).getCanonicalPath();
            // If the original path was not an absolute path (starting with '/'), and the canonical path is,
            // we will remove '/' from the beginning.
            if (path.charAt(0) !='/' && normalizedPath.charAt(0) == '/'){
                normalizedPath = normalizedPath.substring(1);
            }
        } catch (IOException e) {
            Log.e("EPubUtil", "Couldn't find file path.", e);
            // if we fail, just return the original non normalized path to avoid introducing nullpointerEx
            normalizedPath = path;
        }
        return normalizedPath;
    }

    /**
     * Uses the size of the full EPUB when level 3 would be downloaded and the sample's size
     * otherwise, by the same rules as getEpubLevelToDownload.
     */
    long getEpubSize(Volume volume, ReadableEntitlementAccessibility accessibility) {
        long fileSize;
        if (getEpubLevelToDownload(volume, accessibility) == 3) {
            fileSize = volume.getEPubInfo().getFullEPub().getSize();
        } else {
            fileSize = volume.getEPubInfo().getSampleEPub().getSize();
        }
        return fileSize;
    }

    public void saveDisplayData(String volumeID, String volumeTitle, String chapterFullPath, StringBuilder chapterContents) {
        throw new KoboException("You probably shouldn't be doing this");
    }

    /**
     * Wraps the body content of each plain-HTML, unencrypted chapter in two nested divs and
     * rewrites the file in place. A memory check runs before each chapter is loaded and throws
     * rather than reading a chapter that may not fit.
     */
    public void injectHTML(Volume volume) throws IOException {
        TOCItemList toc = volume.getEPubInfo().getEPubItems().getChaptersInReadingOrder();
        for (EPubItem chapter : toc.getEPubItems()) {
            if (chapter.isHtmlChapter() && !chapter.isEncrypted()) {
                File file = new File(chapter.getDecodedFullPath());
                long bookTextSize = approximateChapterTextSize((int)file.length());
                // Our algorithm can take up to 4 times as much ram as the original file plus
                // the size of the original file could be up to bookTextSize
                long freeMem = Runtime.getRuntime().maxMemory() - Runtime.getRuntime().totalMemory() + Runtime.getRuntime().freeMemory();
                // Headroom is the heap still able to grow (max minus total) plus the free part of
                // the current heap. The test 4 × estimate > headroom / 2 throws when headroom is
                // under eight times the estimate: a 100,000-byte chapter gives an estimate of
                // 101,080 and throws below 808,640 bytes of headroom.
                if ((bookTextSize * 2 ) * 2 > freeMem / 2) {
                    throw new KoboException("Probably not enough memory to inject html.  Chapter size: " + bookTextSize + ", Free space: " + freeMem);
                }
                StringBuilder contents = mFileUtil.readFileIntoStringBuilder(file, (int)bookTextSize);

                int offset = 0;
                Matcher matcher = HEAD_CLOSE.matcher(contents);
                // moves the matcher past the closing head tag before searching for the body
                if (matcher.find()) {}

                // Starting from where the head search stopped, the first body start tag found gets
                // the opening wrapper right after its closing bracket.
                matcher.usePattern(BODY);
                if (matcher.find()) {
                    contents.insert(matcher.end() + offset, "<div id=\"book-columns\"><div id=\"book-inner\">");
                    offset += "<div id=\"book-columns\"><div id=\"book-inner\">".length();
                }

                // The closing wrapper is inserted right before the body end tag.
                matcher.usePattern(BODY_CLOSE);
                if (matcher.find()) {
                    contents.insert(matcher.start() + offset, "</div></div>");
                }

                mFileUtil.writeStringToFile(new File(chapter.getDecodedFullPath()), contents);
            }
        }
    }

    /**
     * Adds the two wrapper lengths, 44 and 12 characters, plus 1024 spare bytes: a 10,000-byte
     * chapter gives 11,080.
     */
    private int approximateChapterTextSize(int chapterByteSize) {
        return "<div id=\"book-columns\"><div id=\"book-inner\">".length() +
                chapterByteSize +
                "</div></div>".length() + 1024;
    }

    /**
     * The app's own display-options file is parsed when present, otherwise
     * PATH_TO_APPLE_DISPLAY_OPTIONS; parse errors are only logged and the handler's flag is used
     * as it stands. Fixed layout gives FLEPUB unless the type is already a comic; otherwise the
     * content origin chooses between KEPUB and EPUB.
     */
    public void setEPubType(Volume volume) {
        AppleDisplayOptionsHandler appleDisplayOptionsHandler = new AppleDisplayOptionsHandler();
        try {
            String pathToEpub = getEPubSavePath(volume.getId(), volume.getEPubInfo().getCurrentEPubLevel());

            // Get the Kobo file
            String pathToAppleOptions = pathToEpub + PATH_TO_KOBO_DISPLAY_OPTIONS;
            File file = new File(pathToAppleOptions);
            if (file.exists()) {
                XmlHelper.INSTANCE.parseFile(file, appleDisplayOptionsHandler);
            } else {
                // Get the Apple file
                pathToAppleOptions = pathToEpub +PATH_TO_APPLE_DISPLAY_OPTIONS;
                file = new File(pathToAppleOptions);

                if (file.exists()) {
                    XmlHelper.INSTANCE.parseFile(file, appleDisplayOptionsHandler);
                }
            }

        } catch (EPubParsingException e) {
            Log.e(getClass().getName(), "", e);
        }

        if (appleDisplayOptionsHandler.isFixedLayout()) {
            // if it is a Comic, the type is already set
            if (!volume.getEPubInfo().getType().isComic()){
                volume.getEPubInfo().setType(EPubInfo.Type.FLEPUB);
            }
        } else if (volume.getContentOrigin() == ContentOrigin.KOBO) {
            volume.getEPubInfo().setType(EPubInfo.Type.KEPUB);
        } else {
            volume.getEPubInfo().setType(EPubInfo.Type.EPUB);
        }
    }

    /**
     * Runs the images-only detection only while the cached status is UNKNOWN, then stores the
     * result; a fixed-layout book found to be images-only is retyped as COMICS.
     */
    public void updateImagesOnlyStatus(Volume volume) {
        Volume.ImagesOnlyStatus result = volume.isImagesOnly();
        if (result == Volume.ImagesOnlyStatus.UNKNOWN) {
            result = determineFLEPubType(volume);
            volume.setIsImagesOnly(result);

            if (volume.getEPubInfo().getType() == EPubInfo.Type.FLEPUB &&
                    result == Volume.ImagesOnlyStatus.TRUE) {
                volume.getEPubInfo().setType(EPubInfo.Type.COMICS);
            }
        }
    }

    /**
     * Unlike updateImagesOnlyStatus, this always re-reads the metadata and recomputes the status.
     * It can promote the type to COMICS but never demotes it. Saving runs on a background task, so
     * this returns before the volume is stored.
     */
    public void updateEPubData(Volume volume) {
        readAllMetadataFile(volume);
        Volume.ImagesOnlyStatus imagesOnly = determineFLEPubType(volume);
        volume.setIsImagesOnly(imagesOnly);

        // only override if we know for sure this is a comic
        if (imagesOnly == Volume.ImagesOnlyStatus.TRUE) {
            volume.getEPubInfo().setType(EPubInfo.Type.COMICS);
        }

        new StatelessAsyncTask() {
            @Override
            protected void doTask() {
                mContentProvider.get().get().saveContent(volume);
            }
        }.submit();


    }

    /**
     * Decides whether every spine item of a fixed-layout book without SMIL data is a single image:
     * an image item, an HTML page whose body holds at most one img or SVG image, or a blank or
     * locked page. Each chapter's image key is stored on its spine item as the scan goes. Text,
     * links (outside the Japan app), SVG objects, several images, an unknown or unreadable image,
     * or an unreadable chapter ends the scan with FALSE.
     */
    private Volume.ImagesOnlyStatus determineFLEPubType(Volume volume) {
        EPubInfo ePubInfo = volume.getEPubInfo();
        Volume.ImagesOnlyStatus result = Volume.ImagesOnlyStatus.FALSE;
        if (ePubInfo.isFLEPubOrComic() && !ePubInfo.hasSMILData()) {
            {
                int imageItemCounter = 0;
                int totalBlankItems = 0;
                String lastImageItemKey = null;
                String currentImageItemKey = null;
                TOCItemList chapters = ePubInfo.getEPubItems().getChaptersInReadingOrder();
                for(int i = 0; i < chapters.size(); i++) {
                    EPubItem epubItem;
                    lastImageItemKey = currentImageItemKey;
                    epubItem = chapters.getEPubItem(i);
                    // the image key is always stored on the spine item, not on its fallback
                    EPubItem originalItem = epubItem;

                    // Locked or missing chapters count as blank images with the key "", so they do
                    // not stop the scan.
                    if (isChapterLocked(epubItem.getDecodedFullPath())) {
                        imageItemCounter++;
                        totalBlankItems++;
                        currentImageItemKey = "";
                        originalItem.setImageItemKey(currentImageItemKey);
                    } else {
                        // Accounting for apple fix layout
                        if (epubItem.isSVG(true)) {
                            // An SVG spine item is replaced by its fallback; without a fallback
                            // the scan stops with the count short of the chapter total, which
                            // gives FALSE.
                            if (epubItem.getFallbackItem() != null) {
                                epubItem = epubItem.getFallbackItem();
                            } else  {
                                break;
                            }
                        }

                        // the fallback item is an svg as well
                        if (epubItem.isSVG(true))  {
                            break;
                        } else if (epubItem.isImage(true)) {
                            imageItemCounter++;

                            currentImageItemKey = epubItem.getKey();
                            originalItem.setImageItemKey(currentImageItemKey);
                        } else {
                            StringBuilder chapterContents;
                            try {
                                ChapterLoadHelper chapterLoadHelper = new ChapterLoadHelper();
                                chapterContents = chapterLoadHelper.getChapterHTML(epubItem, volume.getId());
                            } catch (DecryptionErrorException e) {
                                Log.e(getClass().getName(), "Can not read FL chapter file!", e);

                                if (mContentProvider.get() != null) {
                                    if (mContentProvider.get().get() != null) {
                                        LibraryItem<Volume> libraryItem = mContentProvider.get().get().getLibraryItem(volume);
                                        if (libraryItem != null) {
                                            Application.getAppComponent().decryptionIssueLogger().onFailure(libraryItem, epubItem);
                                            Application.getAppComponent().decryptionFailedEmitter().onDecryptionFailed(libraryItem);
                                        }
                                    }
                                }

                                return result;
                            }

                            if (chapterContents.length() != 0) {
                                Matcher matcher = IMAGE_ONLY_REGEX.matcher(chapterContents);
                                if (matcher.find()) {
                                    String match = matcher.group();

                                    // links are only tolerated in the Japan app, svg objects never
                                    if ((Application.IS_JAPAN_APP || !A_REGEX.matcher(match).find()) &&
                                            !SVG_OBJECT_REGEX.matcher(match).find()) {

                                        matcher = GET_IMAGE_REGEX.matcher(match);
                                        List<String> foundMatches = new ArrayList<>();
                                        while (matcher.find()) {
                                            foundMatches.add(matcher.group(1));

                                            // don't test beyond first 2 items for efficiency
                                            if (foundMatches.size() > 1) {
                                                break;
                                            }
                                        }

                                        // Zero or one img passes; with zero, the SVG image search
                                        // below is tried next.
                                        if (foundMatches.size() <= 1) {
                                            String src = !foundMatches.isEmpty() ? foundMatches.get(0) : null;

                                            if (TextUtils.isEmpty(src)) {
                                                // try and find svg image
                                                matcher = GET_SVG_IMAGE_REGEX.matcher(match);
                                                if (matcher.find()) {
                                                    src = matcher.group(1);
                                                }
                                            }

                                            if (!TextUtils.isEmpty(src)) {
                                                EPubItem imageEPubItem = null;
                                                final String relativePathPrefix = "../";
                                                // For example, "../Images/p1.jpg" becomes
                                                // "/Images/p1.jpg", which is then compared
                                                // case-insensitively with the end of every manifest
                                                // path.
                                                if (src.startsWith(relativePathPrefix)) {
                                                    // keeps the leading slash so that only whole file names match
                                                    src = src.substring("..".length());
                                                }
                                                Collection<EPubItem> epubItems = ePubInfo.getEPubItems().values();
                                                for (EPubItem ePubItem : epubItems) {
                                                    if (ePubItem.getFullPath().toLowerCase(Locale.US).endsWith(src.toLowerCase(Locale.US))) {
                                                        imageEPubItem = ePubItem;
                                                        break;
                                                    }
                                                }

                                                if (imageEPubItem != null) {

                                                    if (imageItemCounter < 2) {
                                                        // the first two images are read to make sure they can be decoded
                                                        byte[] imageData = null;
                                                        try {
                                                            imageData = readDataFromEPubItem(volume.getId(), imageEPubItem);
                                                        } catch (Exception e) {
                                                            Log.e(getClass().getName(), "Unable to read data from epub item", e);
                                                        }
                                                        // The counter includes earlier image items, so only
                                                        // images met while fewer than two chapters have been
                                                        // counted are read; an unreadable one ends the scan
                                                        // with FALSE.
                                                        if (imageData == null) {
                                                            return result;
                                                        }
                                                    }

                                                    imageItemCounter += 1;

                                                    currentImageItemKey = imageEPubItem.getKey();
                                                    originalItem.setImageItemKey(currentImageItemKey);

                                                } else {  // Could not find image in manifest items
                                                    return result;
                                                }
                                            } else { // there is no image in this chapter
                                                imageItemCounter += 1;
                                                totalBlankItems += 1;

                                                currentImageItemKey = "";
                                                originalItem.setImageItemKey(currentImageItemKey);
                                            }
                                        } else { // more than 1 image in this html chapter
                                            return result;
                                        }

                                    } else { // there is a link or an svg inside the html, can not be determined yet
                                        return result;
                                    }
                                } else {  // the body contains more than markup and whitespace
                                    return result;
                                }
                            } else { // the chapter is empty
                                return result;
                            }
                        }
                    }

                    // no need to iterate the same item twice
                    if (lastImageItemKey != null && TextUtils.equals(lastImageItemKey, currentImageItemKey)) {
                        break;
                    }
                }

                // TRUE needs every chapter counted and at least one real image: for the chapters
                // blank, image, image the counts are 3 of 3 with 1 blank, which gives TRUE, while
                // three blank chapters give FALSE.
                if (imageItemCounter > 0 && imageItemCounter == chapters.size() &&
                        totalBlankItems != imageItemCounter) {
                    result = Volume.ImagesOnlyStatus.TRUE;
                }
            }
        }
        return result;
    }

    /**
     * Only fixed-layout or comic books whose spread type is UNKNOWN trigger a full metadata
     * re-read, after which the volume is saved on a background task.
     */
    public void updateRenditionSpreadType(Volume volume) {
        if (volume.getEPubInfo().isFLEPubOrComic()) {
            RenditionSpreadType result = volume.getEPubInfo().getRenditionSpreadType();
            if (result == RenditionSpreadType.UNKNOWN) {
                readAllMetadataFile(volume);
                // The rendition:spread is in the opf file which has just been read, so only save
                new StatelessAsyncTask() {
                    @Override
                    protected void doTask() {
                        mContentProvider.get().get().saveContent(volume);
                    }
                }.submit();

            }
        }
    }
}
