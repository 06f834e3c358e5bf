/*
 * Extracts one zip file as a Task, publishing SimpleProgress percentages based on decompressed
 * bytes. process skips the work when either path is null and checks free external storage against
 * the zip's size. It then runs unzip and turns a false result into NoSpaceAvailableException or
 * UnzipIOException; otherwise it returns null. With keepTarget set, unzip writes directly into the
 * target. Without it, unzip clears the old target and a "_tmp" sibling, extracts into the sibling
 * and renames it onto the target at the end.
 */
package com.ralvavan.zip;

import android.content.Context;
import android.os.StatFs;
import android.os.SystemClock;
import android.util.Log;

import com.ralvavan.exceptions.NoSpaceAvailableException;
import com.ralvavan.exceptions.UnzipIOException;
import com.ralvavan.tasks.Debug;
import com.ralvavan.tasks.SimpleProgress;
import com.ralvavan.tasks.Task;
import com.ralvavan.utils.FileUtils;
import com.ralvavan.utils.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class UnzipTask extends Task<String[], SimpleProgress, String> {

  private Context _context;
  private String _zipPath;
  private String _targetPath;
  private boolean _deleteZipIfSuccess;
  private boolean _keepTarget;
  private int _nbrTotalFilesFromZip = 0;
  private long _totalByteFromZip = 0;

  public UnzipTask(
      Context context,
      String zipPath,
      String targetPath,
      boolean deleteZipIfSuccess,
      boolean keepTarget) {
    _context = context;
    _zipPath = zipPath;
    _targetPath = targetPath;
    _deleteZipIfSuccess = deleteZipIfSuccess;
    _keepTarget = keepTarget;
  }

  public UnzipTask(Context context, String zipPath, String targetPath, boolean deleteZipIfSuccess) {
    // keepTarget defaults to false, so extraction goes through the temporary folder.
    this(context, zipPath, targetPath, deleteZipIfSuccess, false);
  }

  @Override
  protected String process(String[] params) throws Exception {

    if (_zipPath == null || _targetPath == null) {
      return null;
    }

    // Vérification de l'espace disponible sur la carte SD
    if (!isSpaceSDCardAvailable(new File(_zipPath).length())) {
      // Compares free space with the compressed zip length, not the extracted size, and needs
      // strictly more bytes than that.
      throw new NoSpaceAvailableException(_context);
    }

    boolean unzipOK = true;
    try {
      unzipOK = unzip(_zipPath, _targetPath, _deleteZipIfSuccess, _keepTarget);
    } catch (FileNotFoundException e) {
      e.printStackTrace();
      throw e;
    } catch (IOException e) {
      e.printStackTrace();
      throw e;
    }

    if (!unzipOK) {
      // Vérification de l'espace disponible sur la carte SD (50 MB)
      if (!isSpaceSDCardAvailable(52428800L)) {
        // When extraction failed, 52428800 bytes (50 × 1024 × 1024) or less of free space blames
        // the failure on space; more than that gives a general unzip error.
        throw new NoSpaceAvailableException(_context);
      } else {
        throw new UnzipIOException(_context);
      }
    }

    return null;
  }

  private boolean isSpaceSDCardAvailable(long requiredSpace) {
    StatFs stat =
        new android.os.StatFs(
            android.os.Environment.getExternalStorageDirectory().getPath());

    // Both factors are widened to long before multiplying: 1,000,000 blocks of 4096 bytes make
    // 4,096,000,000, beyond the int maximum of 2,147,483,647.
    long SDAvailSize = (long) stat.getAvailableBlocks() * (long) stat.getBlockSize();

    return SDAvailSize > requiredSpace;
  }

  public String getTargetPath() {
    return _targetPath;
  }

  @SuppressWarnings("unchecked")
  public boolean unzip(
      String zipPath,
      String targetPath,
      boolean deleteZipIfSuccess,
      boolean keepTarget)
      throws FileNotFoundException, IOException {

    Long beginTime = SystemClock.uptimeMillis();
    BufferedInputStream bufferedIn = null;
    BufferedOutputStream bufferedOut = null;
    boolean errorOccured = false;
    float lastProgress = 0;
    ZipFile zipFile = new ZipFile(zipPath);

    File tmpDir = null;
    String tmpDirPath = null;

    _nbrTotalFilesFromZip = zipFile.size();
    _totalByteFromZip = 0;

    // This first pass sums the declared uncompressed sizes, which become the denominator for
    // byte-based progress.
    Enumeration<? extends ZipEntry> zipEntriesTmp = zipFile.entries();

    while (zipEntriesTmp.hasMoreElements()) {
      _totalByteFromZip += zipEntriesTmp.nextElement().getSize();
    }

    String dstPath = targetPath;
    if (dstPath == null) {
      if (zipPath.lastIndexOf(".") != -1) {
        dstPath = zipPath.substring(0, zipPath.lastIndexOf("."));
      } else {
        dstPath = zipPath + "_extr";
      }
    }
    File dstDir = new File(dstPath);
    tmpDirPath = dstPath + "_tmp";
    tmpDir = new File(tmpDirPath);

    // With keepTarget, files go straight into the target; otherwise they go to dstPath + "_tmp"
    // and reach the target only by the rename at the end.
    File unzipDir = keepTarget ? dstDir : tmpDir;

    // The old target is passed to FileUtils.deleteDirectory before extraction, so it is not kept
    // as a fallback if this run fails.
    if (!keepTarget) {
      // Remove leftovers of a previous extraction before unzipping again
      if (tmpDir.exists()) {
        publishProgress(
            new SimpleProgress(
                _context.getString(R.string.afutils_unzip_task_progress_rm_old), "", 0));
        FileUtils.deleteDirectory(tmpDirPath);
      }
      tmpDir.mkdir();

      if (dstDir.exists()) {
        publishProgress(
            new SimpleProgress(
                _context.getString(R.string.afutils_unzip_task_progress_rm_old), "", 0));
        FileUtils.deleteDirectory(dstPath);
      }
    }

    final File nomedia = new File(unzipDir.getAbsolutePath(), ".nomedia");
    try {
      nomedia.createNewFile();
    } catch (IOException ex) {
      Log.w("UnzipTask", ex.toString());
      Log.w("UnzipTask", "Failed creating .nomedia file");
    }

    int zipBytesReaded = 0;

    publishProgress(
        new SimpleProgress(_context.getString(R.string.afutils_unzip_task_progress_unziping), "", 0));

    // Process each entry
    for (Enumeration<?> e = zipFile.entries();
        e.hasMoreElements() && !isCancelled() && !errorOccured; ) {

      // The loop stops at a cancel or at the first copy error, so later entries are left
      // unwritten.
      ZipEntry zipEntry = (ZipEntry) e.nextElement();
      File file = new File(unzipDir.getAbsolutePath(), zipEntry.getName());
      // Rejects entries that resolve outside unzipDir, such as "../x"; process rethrows the
      // IOException to the caller.
      if (!isInsideDirectory(unzipDir, file)) {
        zipFile.close();
        throw new IOException("Zip entry outside of target directory: " + zipEntry.getName());
      }

      if (zipEntry.isDirectory()) {
        // Assume directories are stored parents first then children.
        file.mkdir();
        continue;
      }

      // Only entries with a known positive size are written; empty files and entries of unknown
      // size (-1) get no file, unlike in UnzipService.unzip.
      if (zipEntry.getSize() > 0) {
        File dst = file;

        if (!dst.getParentFile().exists()) dst.getParentFile().mkdirs();

        int bufferStreamSize = 8192;

        // Adapt buffer stream size to the file size.
        long size = zipEntry.getSize();
        // Entries above 512 KiB get 16 KiB buffers and entries under 4 KiB get 4 KiB; a 100 KiB
        // entry keeps 8192 bytes.
        if (size != -1) {
          if (size > 512 * 1024) {
            bufferStreamSize = 16384;
          } else if (size < 4096) {
            bufferStreamSize = 4096;
          }
        }

        bufferedIn =
            new BufferedInputStream(zipFile.getInputStream(zipEntry), bufferStreamSize);

        bufferedOut = new BufferedOutputStream(new FileOutputStream(file), bufferStreamSize);

        try {
          byte[] buf = new byte[4096];
          // Cancellation is checked before each 4096-byte chunk, so a cancel can leave a partly
          // written file.
          while (!isCancelled()) {
            int bytesRead = bufferedIn.read(buf);

            if (-1 == bytesRead) {
              break;
            }

            bufferedOut.write(buf, 0, bytesRead);

            zipBytesReaded += bytesRead;

            // Percent of all declared bytes, published only after a rise of at least 2 points:
            // with 1,000,000 bytes in total, 250,000 read gives 25, and the next update comes at
            // 27 or above.
            float currentProgress = (((zipBytesReaded) / (float) _totalByteFromZip) * 100);

            if (currentProgress >= (lastProgress + 2)) {

              publishProgress(
                  new SimpleProgress(
                      null,
                      "",
                      (int) currentProgress));
              lastProgress = currentProgress;
            }
          }
        } catch (Exception ex) {
          ex.printStackTrace();
          errorOccured = true;
        } finally {
          bufferedOut.flush();
          bufferedOut.close();
          bufferedIn.close();
        }
      }
    }

    if (!keepTarget) {
      // A failed rename counts as an error and triggers the cleanup below.
      if (!tmpDir.renameTo(dstDir)) {
        errorOccured = true;
      }
    }

    // 100 percent is published even when the run was cancelled or failed.
    publishProgress(
        new SimpleProgress(
            _context.getString(R.string.afutils_unzip_task_progress_done),
            _nbrTotalFilesFromZip + " / " + _nbrTotalFilesFromZip,
            100));
    zipFile.close();

    if (isCancelled() || errorOccured) {

      if (Debug.LOGENABLED) Log.e("UnzipTask", "Error Occured while unzipping : " + zipPath);

      _nbrTotalFilesFromZip = 0;
      // With keepTarget nothing is deleted, so partial output stays in the target.
      if (!keepTarget) {
        FileUtils.deleteDirectory(tmpDirPath);
        FileUtils.deleteDirectory(dstPath);
      }
    }

    // The zip is deleted only after a successful, uncancelled extraction.
    if (deleteZipIfSuccess && !isCancelled() && !errorOccured) {
      new File(zipPath).delete();
    }

    Long endTime = SystemClock.uptimeMillis();
    if (Debug.LOGENABLED) Log.e("UnzipTask", "Time : " + (endTime - beginTime) / 1000.f);

    // A cancel without an error still returns true, so process returns normally in that case.
    return !errorOccured;
  }

  /**
   * Same canonical-path prefix test as in UnzipService; the separator stops "/data/out2" from
   * matching "/data/out".
   */
  private static boolean isInsideDirectory(File dir, File file) throws IOException {
    String base = dir.getCanonicalPath();
    String path = file.getCanonicalPath();
    String prefix = base.endsWith(File.separator) ? base : base + File.separator;
    return path.equals(base) || path.startsWith(prefix);
  }
}
