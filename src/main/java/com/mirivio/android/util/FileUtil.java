package com.mirivio.android.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.StatFs;

import com.garridex.readerlibrary.tasks.BaseAsyncTask;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.KoboException;
import com.mirivio.android.factories.CipherFactory;
import com.mirivio.android.providers.device.UniqueIdProvider;
import com.mirivio.android.reading.EPubParsingException;
import com.mirivio.android.storage.StorageDirectories;
import com.mirivio.android.storage.StoragePrefs;

import dagger.Lazy;

import io.reactivex.FlowableEmitter;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.crypto.CipherOutputStream;
import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.ResponseBody;

@Singleton
public class FileUtil {

    private final ReportProblemHelper mReportProblemHelper;
    private final Lazy<StorageDirectories> mStorageDirectories;
    private final StoragePrefs mStoragePrefs;
    private final UniqueIdProvider mUniqueIdProvider;

    @Inject
    FileUtil(final ReportProblemHelper reportProblemHelper,
             final Lazy<StorageDirectories> storageDirectoriesLazy,
             final StoragePrefs storagePrefs,
             final UniqueIdProvider uniqueIdProvider) {
        mReportProblemHelper = reportProblemHelper;
        mStorageDirectories = storageDirectoriesLazy;
        mStoragePrefs = storagePrefs;
        mUniqueIdProvider = uniqueIdProvider;
    }

    /**
     * Returns whether the available memory in Internal Storage is less than 256KB.
     */
    public boolean isAvailableInternalMemoryBytesTooLow() {
        // 262144 bytes is 256 KB, i.e. 256 * 1024.
        return getAvailableInternalMemoryBytes() < 262144L;
    }

    private long getAvailableInternalMemoryBytes() {
        return getAvailableMemoryBytes(Environment.getDataDirectory().getPath());
    }

    public long getAvailableMemoryBytes(final String path) {
        long availableBytes;
        try {

            final StatFs stat = new StatFs(path);
            final long blockSize = stat.getBlockSize();
            final long availableBlocks = stat.getAvailableBlocks();

            // Both values are widened to long before multiplying, so large volumes don't overflow
            // int; e.g. 4096 * 1,000,000 blocks = 4,096,000,000 bytes.
            availableBytes = blockSize * availableBlocks;
        } catch (Exception e) {
            Log.e(getClass().getName(), "error getting available memory for: " + path, e);
            // a value here pointless, so let's just make it sufficiently high to avoid this problem
            availableBytes = Long.MAX_VALUE;
        }

        return availableBytes;
    }


    public boolean hasFreeSpaceToDownload(final long downloadSize, final String targetLocation) {
        final long diskFreeSpace = getAvailableMemoryBytes(targetLocation);
        // On internal storage 52428800 bytes (50 MB) must remain after the download, e.g. 60 MB
        // free and 15 MB to download gives 45 MB left, so this returns false.
        return diskFreeSpace - downloadSize >= getMinFreeSpaceAllowed();
    }

    private long getMinFreeSpaceAllowed() {
        // External storage keeps no reserve, so it is enough for the download to fit.
        return mStoragePrefs.getUseInternalStoragePref() ? 52428800L : 0;//no need to reserve space when using external storage.
    }

    public boolean isStorageAvailable() {
        // Internal storage counts as always available; external storage must be mounted.
        return mStoragePrefs.getUseInternalStoragePref() || isExternalStorageAvailable();
    }

    /**
     * Returns the size of the file located at <tt>path</tt> in bytes.
     * If the file does not exist at <tt>path</tt>, 0 is returned.
     *
     * @param path
     *            absolute path of the file (including name and extension)
     * @return the size of the file or 0 if the file is not found
     */
    long getFileSize(final String path) {
        final File fileObj = new File(path);

        long size = 0;
        if (fileObj.exists() && fileObj.isFile()) {
            size = fileObj.length();
        }

        return size;
    }

    public boolean isExternalStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public StringBuilder readBytesIntoStringBuilder(final byte[] data, final int initialBuilderSize) throws IOException {
        return readStreamIntoStringBuilder(new ByteArrayInputStream(data), initialBuilderSize);
    }

    public StringBuilder readFileIntoStringBuilder(final File file, final int initialBuilderSize) throws IOException {
        return readStreamIntoStringBuilder(new FileInputStream(file), initialBuilderSize);
    }

    public byte[] readFileToByteArray(final File file) {
        byte[] data = null;
        InputStream fileIn = null;

        try {
            fileIn = new FileInputStream(file);
            // length() is cast to int, so files over Integer.MAX_VALUE bytes get a wrong array
            // size.
            data = new byte[(int)file.length()]; //TODO: convert ByteArrayLength to be a long
        } catch (FileNotFoundException fnfe) {
            final String tag = FileUtil.this.getClass().getName();
            Log.e(tag, "Could not find file", fnfe);
        }

        // A missing file only gets logged above; failing here keeps the read from hitting a null
        // stream.
        if (fileIn == null) {
            throw new EPubParsingException("Could not get input stream.");
        }

        try {
            // A single read() call may fill only part of the array; the rest stays zero and the
            // method still returns it.
            fileIn.read(data);
        } catch (Exception e) {
            final String tag = FileUtil.this.getClass().getName();
            Log.e(tag, "Error reading data", e);
            throw new EPubParsingException("Could not read file");
        } finally {
            try {
                // since we're done reading (or the read operation failed), close the file
                fileIn.close();
            } catch (IOException e) {
                // ignore
            }
        }

        return data;
    }

    byte[] readZipEntryToByteArray(final File file, String zipEntryPath) {
        try{
            return ZipHelper.INSTANCE.readZipEntry(file, zipEntryPath);
        } catch (IOException e) {
            final String tag = FileUtil.this.getClass().getName();
            Log.e(tag, "Error reading data", e);
            throw new EPubParsingException("Could not read zipentry");
        }
    }

    void writeStringToFile(final File fileToSaveAs, final CharSequence content) throws IOException{
        BufferedWriter bw = null;

        try {
            // TODO: we might want more than simple buffering...
            bw = new BufferedWriter(new FileWriter(fileToSaveAs), 8192);

            final int totalLength = content.length();
            int index = 0;
            int mark = 0;
            // The content is written in slices of up to 262144 chars; the do-while still runs once
            // for empty content, appending nothing.
            do {
                mark = Math.min(262144 + index, totalLength);
                // append takes an end index, not a length, so mark is the end position of the
                // slice.
                bw.append(content, index, mark);
                index = mark;
            } while (mark < totalLength);

        } finally {
            if (bw != null) {
                try {
                    bw.close();
                } catch (IOException ie) {
                    Log.e(getClass().getName(), "Failed to close the writer for file: "
                            + fileToSaveAs.getName(), ie);
                }
            }
        }
    }

    public boolean deleteDir(String dirPath) {
        return deleteFromDisk(dirPath);
    }

    public boolean deleteDir(final File dirFile) {
        return deleteFromDisk(dirFile);
    }

    public boolean deleteFile(String filePath) {
        return deleteFromDisk(filePath);
    }

    public boolean deleteFile(final File codiceFile) {
        return deleteFromDisk(codiceFile);
    }

    /**
     * Mark the item for deletion by renaming it and then delete it asynchronously.
     *
     * @param item
     * @return
     */
    public boolean renameAndDeleteAsync(final File item) {
        final List<File> items = new ArrayList<File>();
        items.add(item);
        return renameAndDeleteAsync(items);
    }

    public boolean renameAndDeleteAsync(final List<File> items) {
        boolean allRenamed = true;
        final List<File> folders = new ArrayList<File>();

        for (File item : items) {
            if (markForDeletion(item)) {
                folders.add(item.getParentFile());
            } else {
                allRenamed = false;
            }
        }

        // Renamed items are deleted in the background per parent folder; a folder may appear more
        // than once here and the task scans each path only once.
        new FileUtil.DeleteTempItemsTask().submit(folders.toArray(new File[folders.size()]));
        return allRenamed;
    }

    public boolean moveContents(File moveFrom, File moveTo, boolean couldBeOnSameMount) {
        boolean contentsMoved;
        if (!moveFrom.exists()) {
            contentsMoved = false;
        } else if (couldBeOnSameMount) {
            // renameTo only works within one mount; moving across mounts needs the copy branch.
            contentsMoved = moveFrom.renameTo(moveTo);
        } else {
            // The source is deleted only after the whole copy succeeded, so a failed copy never
            // loses the original.
            contentsMoved = copyContents(moveFrom, moveTo);
            if (contentsMoved) {
                deleteFromDisk(moveFrom);
            }
        }
        return contentsMoved;
    }

    /**
     * Moves the provided folder from one place to another.
     * It tries to move the folder intelligently depending on the file
     * system structure (e.g. rename, etc).
     *
     * Returns whether the folder was moved successfully.
     *
     * @param moveFrom
     * @param moveTo
     * @return
     */
    public boolean moveContentsSafely(File moveFrom, File moveTo) {
        boolean renamed = false;

        // Directories are first moved child by child; renamed becomes true only if every child
        // moved, and only then is the emptied source deleted.
        if (moveFrom.isDirectory()) {
            // try moving folder item by item
            if (moveTo.mkdirs() || moveTo.isDirectory()) {
                final File source[] = moveFrom.listFiles();
                if (source != null) { //ignoring non existing files
                    renamed = true;
                    for (File item : source) {
                        final boolean moved = moveContentsSafely(item, new File(moveTo, item.getName()));
                        // Once one child fails, renamed stays false for the rest of the loop,
                        // though the remaining children are still attempted.
                        if (moved && renamed ) {
                            renamed = true;
                        } else {
                            renamed = false;
                        }
                    }
                    if (renamed) {
                        deleteFromDisk(moveFrom); //we moved all the items. Can delete from from the original location.
                    }
                }
            }
        }

        //if we couldn't move item by item try the other techniques
        if (!renamed) {
            renamed = moveContents(moveFrom, moveTo, true);
        }
        if (!renamed) {
            renamed = moveContents(moveFrom, moveTo, false);
        }

        return renamed;
    }

    /**
     * Copies the contents of the <tt>CopyFrom</tt> file to a file
     * or folder located at <tt>CopyTo</tt>. If <tt>CopyFrom</tt>
     * is a file, then its contents will be copied to a file located
     * at <tt>copyTo</tt>. If <tt>copyFrom</tt> is a directory, then
     * the directory's contents will recursively copied to <tt>recurseCopyTo</tt>.
     * <br/><br/>
     * Only <tt>FileNotFoundException</tt> and <tt>IOException</tt>
     * will be caught during the operation. All other exceptions will
     * be thrown up.
     *
     * @param originalFile
     * @param copiedFile
     * @return <tt>originalFile</tt> and <tt>copiedFile</tt> are valid,
     *         and the file copy operation succeeded.
     */
    public boolean copyContents(final File originalFile, final File copiedFile) {
        boolean copySucceeded = false;

        if (!originalFile.exists()) {
            // A missing source returns false without throwing.
            final String tag = FileUtil.this.getClass().getName();
            Log.e(tag, "File does not exist: " + originalFile.getPath());
        } else {
            if (originalFile.isDirectory()) {
                if (!copiedFile.exists()) {
                    // mkdirs is only attempted; if it fails, the child copies fail and report
                    // false.
                    copiedFile.mkdirs();
                }

                copySucceeded = true;
                final File[] children = originalFile.listFiles();
                // listFiles returns null on an I/O error, and that case still reports success.
                if (children != null) {
                    File originalChild;
                    File copiedChild;
                    for (int i = 0; i < children.length; i++) {
                        originalChild = children[i];
                        copiedChild = new File(copiedFile, originalChild.getName());
                        // Copying stops at the first child that fails, so the target may be left
                        // half copied.
                        copySucceeded = copyContents(originalChild, copiedChild);
                        if (!copySucceeded) {
                            break;
                        }
                    }
                }
            } else {
                copySucceeded = copyFile(originalFile, copiedFile);
            }
        }

        return copySucceeded;
    }

    /**
     * Copies the contents of the <tt>originalFile</tt> to the file
     * at <tt>copiedFile</tt>.
     *
     * @param originalFile
     * @param copiedFile
     * @return
     */
    public boolean copyFile(final File originalFile, final File copiedFile) {
        boolean copySuccessful = false;
        FileInputStream originalFileInputStream = null;

        try {
            originalFileInputStream = new FileInputStream(originalFile);
            copySuccessful = saveStream(originalFileInputStream, copiedFile, false);
        } catch (IOException ex) {
            Log.e(FileUtil.this.getClass().getName(), String.format("Unable to open file %s", originalFile.getPath()), ex);
        } finally {
            closeStream(originalFileInputStream);
        }

        return copySuccessful;
    }

    /**
     * Copies the <tt>inputStream</tt> to the <tt>fileToSave</tt> writes <tt>destinationFile</tt>.
     * If <tt>appendToEndOfFile</tt> is false, and a file already exists at <tt>destinationFile</tt>,
     * then that file is overwritten. If <tt>appendToEndOfFile</tt> is true, then data is appended to
     * the end of the file (if it exists), otherwise a new file is created and written to.
     *
     * @param inputStream
     * @param fileToSave
     * @param appendToEndOfFile
     * @return
     */
    public boolean saveStream(final InputStream inputStream, final File fileToSave, boolean appendToEndOfFile) {
        boolean saveSucceeded = false;
        byte[] dataBuffer = new byte[8192];
        int numBytes;
        BufferedOutputStream fileOut = null;

        //nuke any old versions unless appending
        if (inputStream != null) {
            if (!appendToEndOfFile && fileToSave.exists()) {
                // Deleting first makes the non-append write start from an empty file.
                fileToSave.delete();
            }

            //ensures that we have a valid place to pace the file before saving
            File folderToSaveTo = fileToSave.getParentFile();
            // getParentFile is null for a bare relative name, which would throw here.
            if (!folderToSaveTo.exists()) {
                folderToSaveTo.mkdirs();
            }

            try {
                fileOut = new BufferedOutputStream(new FileOutputStream(fileToSave, appendToEndOfFile), 8192);

                while ((numBytes = inputStream.read(dataBuffer)) != -1) {
                    fileOut.write(dataBuffer, 0, numBytes);
                }

                // Success is set only after the whole stream has been written; closing happens
                // after that, so a failure while flushing on close isn't reflected in the result.
                saveSucceeded = true;
            } catch (IOException e) {
                Log.e(getClass().getName(),
                        String.format("Unable to save stream to %s", fileToSave.getPath()), e);
            } finally {
                closeStream(fileOut);
            }
        }

        return saveSucceeded;
    }

    public void saveAndEncryptBodyWithProgress(File fileToSave, ResponseBody responseBody, FlowableEmitter<Long> emitter) {

        CipherFactory cipherFactory = new CipherFactory();
        // try-with-resources closes the cipher stream before the file stream, so the cipher's
        // final block reaches the file.
        try (final FileOutputStream fileOutputStream = new FileOutputStream(fileToSave);
             final CipherOutputStream cipherStream = new CipherOutputStream(fileOutputStream,
                     cipherFactory.getContentEncryptionCipher(mUniqueIdProvider.getAndroidId(), mUniqueIdProvider.getAndroidId()))) {
            readResponse(emitter, responseBody, cipherStream);
            // Closing here flushes the final cipher block before completion is signalled.
            cipherStream.close();
            emitter.onComplete();
        } catch (Exception e) {
            // tryOnError doesn't throw if the emitter was already cancelled or finished.
            emitter.tryOnError(e);
        } finally {
            // The response body is closed whether or not saving succeeded.
            responseBody.close();
        }
    }

    private void readResponse(FlowableEmitter<Long> emitter, ResponseBody body, CipherOutputStream cipherStream) throws IOException {
        InputStream sourceStream = body.byteStream();
        long total = 0;

        byte[] dataBuffer = new byte[8192];
        int numBytes;

        while ((numBytes = sourceStream.read(dataBuffer)) != -1) {
            total += numBytes;
            cipherStream.write(dataBuffer, 0, numBytes);
            // Emits the running total in bytes, e.g. 8192, 16384, ..., not per-chunk sizes.
            emitter.onNext(total);
        }
    }

    /**
     * Closes the input stream and prints out an error log entry
     * if there's a problem closing the stream. However, no exception
     * is thrown and the outside program continues execution as normal.
     *
     * @param stream
     */
    public void closeStream(final InputStream stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException ie) {
                final String tag = FileUtil.this.getClass().getName();
                Log.e(tag, "Unable to close InputStream", ie);
            }
        }
    }

    /**
     * Closes the input reader and prints out an error log entry
     * if there's a problem closing the reader. However, no exception
     * is thrown and the outside program continues execution as normal.
     *
     * @param reader
     */
    public void closeStream(final Reader reader) {
        if (reader != null) {
            try {
                reader.close();
            } catch (IOException ie) {
                final String tag = FileUtil.this.getClass().getName();
                Log.e(tag, "Unable to close Reader", ie);
            }
        }
    }

    /**
     * Closes the output stream and prints out an error log entry
     * if there's a problem closing the stream. However, no exception
     * is thrown and the outside program continues execution as normal.
     *
     * @param stream
     */
    public void closeStream(final OutputStream stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException ie) {
                final String tag = FileUtil.this.getClass().getName();
                Log.e(tag, "Unable to close OutputStream", ie);
            }
        }
    }

    /**
     * Pulls an asset from the app's packager and puts it in the
     * provided directory with the same asset filename.
     *
     * @see Application
     *
     * @param destinationDir
     * @param assetFileName
     * @return
     */
    public File copyAssetToFile(final File destinationDir, final String assetFileName) {
        Resources res = Application.getContext().getResources();
        AssetManager am = res.getAssets();
        InputStream assetInStream = null;
        File newFile = null;

        try {
            assetInStream = am.open(assetFileName);
            newFile = new File(destinationDir, assetFileName);

            // An existing copy is replaced so the asset content always wins.
            if (newFile.exists()) {
                newFile.delete();
            }

            File newFileParent = newFile.getParentFile();
            if (newFileParent != null) {
                newFileParent.mkdirs();
            }

            newFile.createNewFile();
            // saveStream's result is ignored; the file is returned even if the copy failed, and
            // only exceptions give null.
            saveStream(assetInStream, newFile, false);
        } catch (Exception e) {
            Log.e(FileUtil.this.getClass().getName(), "cannot copy asset resource: " + assetFileName, e);
            newFile = null;
        } finally {
            closeStream(assetInStream);
        }

        return newFile;
    }

    public String loadAssetFileAsString(final String assetFileName, final int expectedAssetSize) {
        Resources res = Application.getContext().getResources();
        AssetManager am = res.getAssets();
        InputStream assetInStream = null;
        String assetFileContents = null;

        try {
            assetInStream = am.open(assetFileName);
            final StringBuilder dataStringBuilder = readStreamIntoStringBuilder(assetInStream, expectedAssetSize);
            assetFileContents = dataStringBuilder.toString();
        } catch(Exception e) {
            // Any failure, including a missing asset, is rethrown as KoboException, so this never
            // returns null after a failed load.
            throw new KoboException("Problem while loading " + assetFileName, e);
        } finally {
            closeStream(assetInStream);
        }

        return assetFileContents;
    }

    public StringBuilder readStreamIntoStringBuilder(final InputStream is, final int initialBuilderSize) throws IOException {
        BufferedReader bfr = null;
        // The initial size is only a capacity hint; the builder grows beyond it if needed.
        final StringBuilder dataStringBuilder = new StringBuilder(initialBuilderSize);
        try {
            // InputStreamReader uses the platform default charset.
            bfr = new BufferedReader(new InputStreamReader(is), 8192);
            int count; //how many chars we've read (used to read from buffered reader)
            final char[] bfrData = new char[8192];
            while ((count = bfr.read(bfrData)) != -1) {
                dataStringBuilder.append(bfrData, 0, count);
            }
        } finally {
            if (bfr != null) {
                try {
                    // Closing the reader also closes the stream passed in, so callers must not use
                    // it afterwards.
                    bfr.close();
                } catch (IOException ie) {
                    final String tag = FileUtil.this.getClass().getName();
                    Log.e(tag, "Failed to close the reader", ie);
                }
            }
        }

        return dataStringBuilder;
    }

    /**
     * Deletes all contents in the storage directory indicated by the
     * absolute storage directory path <tt>absoluteStorageDirPath</tt>.
     *
     * @param absoluteStorageDirPath
     */
    private boolean deleteFromDisk(final String absoluteStorageDirPath) {
        // A null path counts as a failed delete instead of throwing.
        return absoluteStorageDirPath != null ? deleteFromDisk(new File(absoluteStorageDirPath)) : false;
    }

    /**
     * Deletes all contents in the storage directory indicated by the
     * File object <tt>fileObjFromStorage</tt>. The object can point
     * to a directory or file
     *
     * @param itemToDelete
     */
    private boolean deleteFromDisk(final File itemToDelete) {
        boolean deleteSucceeded = true;
        if (itemToDelete.isDirectory()) {
            // A directory can only be deleted once it is empty, so its contents go first; && skips
            // the delete if any child could not be removed.
            deleteSucceeded = deleteContents(itemToDelete) && itemToDelete.delete();
        } else {
            deleteSucceeded = itemToDelete.delete();
        }
        return deleteSucceeded;
    }

    /**
     * Recursively deletes the contents of a directory and returns whether the operation
     * was successful.<br/><br/>
     * NOTE: This method will delete sub-directories themselves, but not the top
     *       level directory in cases where the object is passed in as a directory
     *
     * @param dirFile
     */
    private boolean deleteContents(final File dirFile) {
        boolean deleteSucceeded = false;

        File node;
        if (dirFile.isDirectory()) {
            final String[] fileList = dirFile.list();
            // list() returns null when the directory can't be read, so this loop can throw a
            // NullPointerException.
            for (int index = 0; index < fileList.length; index++) {

                node = new File(dirFile, fileList[index]);
                deleteSucceeded = deleteFromDisk(node);
                // Deletion stops at the first failure, leaving the remaining entries on disk.
                if (!deleteSucceeded) {
                    return false;
                }
            }
            deleteSucceeded = true;
        }

        return deleteSucceeded;
    }

    /**
     * Renames the given file or directory by appending a random suffix to its name.
     * This is especially useful to get the item out of the way and then delete it asynchronously.
     *
     * @param file
     * @return boolean specifying whether or not the file was marked for deletion.
     */
    public boolean markForDeletion(final File file) {
        boolean markedForDeletion = false;
        if (file.exists()) {

            String tempPath;
            File tempFile;
            boolean renameSuccess = false;
            final Random rand = new Random();
            // Up to 10 rename attempts with a random suffix below 100000, e.g. "book" becomes
            // "book-kepub-temp4821"; if all 10 collide or fail, the item stays in place and false
            // is returned.
            for (int count = 0; count < 10; count++) {
                // The "-kepub-temp" marker must match the filter in deleteTempItems, or renamed
                // items would never be cleaned up.
                tempPath = file.getAbsolutePath() + "-kepub-temp"
                        + rand.nextInt(100000);
                tempFile = new File(tempPath);

                renameSuccess = file.renameTo(tempFile);
                if (renameSuccess) {
                    break;
                }
            }

            if (renameSuccess) {
                markedForDeletion = true;
            } else {
                Log.e("FileUtil", "Cannot rename folder/file for deletion");
            }
        }

        return markedForDeletion;
    }

    String getDirStructure() {
        final StringBuilder bldr = new StringBuilder();
        bldr.append("\n\nFile directories:\n");

        // Both the previous root and the current root are listed, so storage moves between them
        // show up in the report.
        File root = new File(getPreviousRootPath(Application.getContext()));
        listFiles(root, bldr, 0);

        bldr.append("\n\n");
        root = new File(mStorageDirectories.get().getRootDir());
        listFiles(root, bldr, 0);

        return bldr.toString();
    }

    private void listFiles(final File root, final StringBuilder bldr, final int indentLevel) {
        // Each level adds a tab and the deepest tab gets a "+" first, e.g. level 2 gives "\t+\t".
        final StringBuilder indentLevelBldr = new StringBuilder(indentLevel);
        for (int i = 0; i < indentLevel; i++) {
            if (i == indentLevel - 1) {
                indentLevelBldr.append("+");
            }
            indentLevelBldr.append("\t");
        }
        final String indentLevelStr = indentLevelBldr.toString();

        if (root.exists()) {
            bldr.append(indentLevelStr);

            // The top level shows the full path; nested entries show only their name, with a
            // leading "/" for directories.
            if (indentLevel == 0) {
                bldr.append(root.getAbsolutePath());
            } else {
                if (root.isDirectory()) {
                    bldr.append("/");
                }
                bldr.append(root.getName());
            }
            bldr.append("\n");

            if (root.isDirectory()) {
                final File[] kids = root.listFiles();
                if (kids != null) {
                    for (File kid : kids) {
                        listFiles(kid, bldr, indentLevel + 1);
                    }
                }
            }
        } else {
            bldr.append(indentLevelStr).
                    append(indentLevel == 0 ? root.getAbsolutePath() : root.getName()).
                    append(" does not exist.").
                    append("\n");
        }
    }

    /**
     * Deletes items marked for temp deletion by the markForDeletion method.
     *
     * @param dir the directory the temp file lives in.
     */
    public void deleteTempItems(final File dir) {
        try {
            final File[] tempItems = dir.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String filename) {
                    // Matches any name containing the marker, so every item renamed by
                    // markForDeletion in this folder is deleted, including ones left from earlier
                    // runs.
                    return filename.contains("-kepub-temp");
                }
            });

            if (tempItems != null) {
                for (File item : tempItems) {
                    try {
                        deleteFromDisk(item);
                        Log.d("FileUtil", "deleted temp item: " + item);

                    } catch (Exception e) {
                        // don't rethrow, just continue with next
                        Log.d("FileUtil", "Failed to delete temp item: " + item, e);
                    }
                }
            }
        } catch (Exception e) {
            Log.d("FileUtil", "Failed to delete temp items in the dir: " + dir, e);
        }
    }

    public void logFile(final String tag, final File f) {
        try {
            final InputStream is;
            is = new FileInputStream(f);
            logStream(tag, is);
        } catch (FileNotFoundException e) {
            Log.e("FileUtil", "Could not open file for logging", e);
        }
    }

    private void logStream(final String tag, final InputStream is) {
        // The reader closes the file stream opened in logFile.
        BufferedReader bfr = new BufferedReader(new InputStreamReader(is));
        try {
            String line;
            while ((line = bfr.readLine()) != null) {
                Helper.logLongText(tag, line);
            }
        } catch (IOException e) {
            Log.e(tag, "", e);
        } finally {
            try {
                bfr.close();
            } catch (IOException e) {
                Log.e(tag, "", e);
            }
        }
    }

    public long getSize(final File fileOrDir){
        long sum = 0;

        if (fileOrDir.isFile()) {
            sum = fileOrDir.length();
        } else if (fileOrDir.listFiles() != null){
            for (File child : fileOrDir.listFiles()) {
                sum += getSize(child);
            }
        }

        return sum;
    }

    /**
     *
     * @param filePath example: "/foo/bar.foo.bar.Ext"
     * @return example: "ext         *Everything after the last '.'
     *                          *(if it is part of file name, and not the top level path),
     *                          *is returned
     *                          *ext is returned for "/ext/book.ext" but "" is returned
     *                          *for "/.ext/book"
     *                          *"" is returned if there is no extension present in filePath
     */
    public String getExtensionType(final String filePath) {
        String extension = "";
        // "/.ext/book" gives "" because the dot is before the last slash; a leading dot at index 0
        // also gives "".
        final int idx = filePath.lastIndexOf('.');
        final int lastSlashIdx = filePath.lastIndexOf('/');
        if ((idx > 0) && (idx > lastSlashIdx)) {
            extension = filePath.substring(idx + 1).toLowerCase();
        }
        return extension;
    }

    /**
     * Save the bitmap as a temp png file
     *
     * @param bitmap The bitmap       @return The file containing the bitmap data after converted to
     *         a png file
     */
    File saveTempBitmap(final String storageLocation, final String fileName, final Bitmap bitmap) {
        FileOutputStream out = null;
        File bitmapFile = null;

        try {
            final File coverFolder = new File(storageLocation);
            
            if (!coverFolder.exists()) {
                coverFolder.mkdirs();
            }
            
            // createTempFile adds a random part between the prefix and ".png", so names don't
            // collide; the prefix must be at least 3 characters or it throws.
            bitmapFile = File.createTempFile(fileName, ".png", coverFolder);
            out = new FileOutputStream(bitmapFile);
            // The PNG quality argument is ignored for lossless PNG.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException ie) {
            ie.printStackTrace();
            bitmapFile = null;
        } finally {
            try {
                if (out != null) {
                    out.flush();
                    out.close();
                }
            } catch (IOException e) {
                // ignore
            }
        }

        return bitmapFile;
    }

    /**
     * Cleanup temp files created for adding to report problem.
     */
    public void cleanTempFiles() {
        mReportProblemHelper.cleanTempFiles();
    }

    /**
     * Gets a file with a unique path by checking for
     * existing files and adding a count to the file name
     * if necessary.
     *
     * @param parentFolder
     * @param baseFileName
     * @param fileExtension
     * @return
     */
    File uniqueFile(File parentFolder, String baseFileName, String fileExtension) {
        File uniqueFile = new File(parentFolder, baseFileName + "." + fileExtension);
        if (!uniqueFile.exists()) {
            return uniqueFile;
        }

        // Counts up until a free name is found, e.g. "cover.jpg" taken gives "cover-1.jpg", then
        // "cover-2.jpg".
        int count = 0;
        do {
            count++;
            uniqueFile = new File(parentFolder, baseFileName + "-" + count + "." + fileExtension);
        } while (uniqueFile.exists());
        return uniqueFile;
    }

    private String getPreviousRootPath(final Context context) {
        String rootPath;
        if (mStoragePrefs.getUseInternalStoragePref()) {
            // The previous root follows the storage preference: app files dir when internal,
            // otherwise external storage, each under KOBO_DIR.
            rootPath = context.getFilesDir() +
                    File.separator +
                    Application.KOBO_DIR;
        } else {
            rootPath = Environment.getExternalStorageDirectory().getAbsolutePath() +
                    File.separator +
                    Application.KOBO_DIR;
        }

        return rootPath;
    }

    public static class DeleteTempItemsTask extends BaseAsyncTask<File, Void, Void> {

        @Override
        protected Void doInBackground(File... params) {
            final List<String> scannedFolders = new ArrayList<String>();
            for (File folder : params) {
                // A folder is skipped when it is null, missing, not a directory, or its path was
                // already handled in this call.
                if (folder != null && folder.exists() && folder.isDirectory() && !scannedFolders.contains(folder.getPath())) {
                    scannedFolders.add(folder.getPath());
                    // The task is static, so it reaches the FileUtil instance through the app
                    // component rather than through an outer reference.
                    Application.getAppComponent().fileUtil().deleteTempItems(folder);
                }
            }
            return null;
        }
    }
}
