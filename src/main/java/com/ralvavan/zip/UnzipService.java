/*
 * Extracts queued zip files one after another on a single background thread and reports to static
 * listeners. onStartCommand adds each request's extras, tagged with its start id, to the _toRun
 * queue and starts the UnzipPool worker if it has not been started yet. The worker takes requests
 * in arrival order, runs unzip on each and turns the result or exception into an onExtractionEnd
 * or onExtractionCancelled call. It then calls stopSelfResult with that request's start id, so the
 * service stops only once the newest request is done. _toRun is guarded by its own lock; the
 * worker reads the static cancelled flag and listener list without one.
 */
package com.ralvavan.zip;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.ralvavan.utils.FileUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class UnzipService extends Service {
  private static boolean DEBUG = true;
  /**
   * Read by the worker loop and by unzip's entry loop; when true, the current output folder is
   * deleted and every queued request is reported as cancelled. onCreate resets it to false.
   */
  private static boolean cancelled = false;
  /**
   * Static, so registrations survive between service instances; cleared in onDestroy and when the
   * worker stops the service.
   */
  private static ArrayList<UnzipListener> _listeners = new ArrayList<UnzipListener>();
  private static UnzipService _instance;
  private static boolean isRunning = false;

  private ArrayList<Bundle> _toRun;
  private UnzipPool _myPool;
  private int _nOfFileToExtract = 0;
  /**
   * Fraction from 0 to 1 of the last forwarded progress for the current archive; -1 means none
   * yet, and the worker resets it between archives.
   */
  float lastPercent = -1;
  private final IBinder binder = new UnzipServiceBinder();

  public interface UnzipListener {
    public void onExtractionStart(final String path, int nOfFileToExtract);

    public void onExtractionProgress(final String path, int nOfExtractedFiles, int nOfFiles);

    public void onExtractionEnd(final String path, final String error);

    public void onExtractionCancelled(final String path, final String fromZip);
  }

  // -------------
  // Binder Class
  // -------------
  public class UnzipServiceBinder extends Binder {}

  // -----------------
  // Service Override
  // -----------------
  @Override
  public IBinder onBind(Intent arg0) {
    return binder;
  }

  @Override
  public void onCreate() {
    _toRun = new ArrayList<Bundle>();
    _myPool = new UnzipPool();
    _myPool.setPriority(4);
    cancelled = false;
    _instance = this;

    if (DEBUG) Log.i("UnzipService", " service created");
  }

  @Override
  public void onDestroy() {
    _listeners.clear();
    super.onDestroy();
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    isRunning = true;

    String zipPath = null;
    // Under START_STICKY the system may restart the service with a null Intent; such a start
    // queues nothing, yet isRunning is still set.
    if (intent != null && intent.getExtras() != null) {
      zipPath = intent.getExtras().getString("toUnzipPath");
    }
    if (zipPath != null) {
      // Stored so the worker can later pass it to stopSelfResult, which stops the service only
      // when it matches the latest start id.
      intent.putExtra("startID", startId);
      synchronized (_toRun) {
        _toRun.add(intent.getExtras());

        // A Thread can be started only once, so later requests just join the queue while the
        // thread is alive. A thread that finds the queue empty leaves a new one for the next request.
        if (_myPool.getState() == Thread.State.NEW) {
          if (DEBUG) Log.i("UnzipService", " service stating new Thread");
          _myPool.start();
        }
      }
    }
    return START_STICKY;
  }

  // -----------
  // Listeners
  // -----------
  protected void onProgressUpdate(int progress, final String path) {
    if (DEBUG) Log.i("UnzipService", " progress : " + progress);
    if (!_listeners.isEmpty()) {

      // A progress of 0 means the archive is starting. Other values are forwarded only when
      // nothing has been forwarded yet or when the done fraction exceeds the last one by more than
      // 0.05. With 100 entries and a last report at 10, a count of 14 is dropped and 16 is
      // forwarded.
      if (progress == 0) {
        for (UnzipListener listener : _listeners) {

          listener.onExtractionStart(path, _nOfFileToExtract);
        }
      } else {

        if (lastPercent <= 0 || (1f * progress / _nOfFileToExtract) > (lastPercent + 0.05)) {
          for (UnzipListener listener : _listeners) {
            listener.onExtractionProgress(path, progress, _nOfFileToExtract);
          }
          lastPercent = 1f * progress / _nOfFileToExtract;
        }
      }
    }
  }

  // --------------
  // Private Class
  // --------------
  private class UnzipPool extends Thread {

    @Override
    public void run() {
      super.run();
      Bundle toUnzip;
      String zipPath;
      String target;
      while (!UnzipService.cancelled) {
        // _toRun is an ArrayList shared with onStartCommand on the main thread, guarded by its lock.
        synchronized (_toRun) {
          if (_toRun.isEmpty()) {
            // The replacement is made while the _toRun lock is held. So onStartCommand either
            // queued its request before this check, and the request is processed here, or it sees
            // the new thread in state NEW and starts it.
            _myPool = new UnzipPool();
            _myPool.setPriority(4);
            break;
          }
          toUnzip = _toRun.remove(0);
        }
        zipPath = toUnzip.getString("toUnzipPath");
        target = toUnzip.getString("targetPath");

        // result[0] holds an error text or null, and result[1] holds the output folder; on
        // success, unzip's folder replaces the requested target.
        String[] result = new String[2];

        if (target != null) {
          result[1] = target;
        }

        try {
          String resultString = unzip(zipPath, target, false);
          if (resultString.contentEquals("CANCELLED")
              || resultString.contentEquals("Close Stream Error.")) {
            result[0] = resultString;
          } else {
            result[1] = resultString;
          }
        } catch (FileNotFoundException e) {
          e.printStackTrace();
          result[0] = "File Not Found Error.";
        } catch (IOException e) {
          e.printStackTrace();
          // An IOException whose text contains "no space left on device", in any letter case,
          // becomes a space error. Every other IOException becomes "I/O Error.", including one for
          // an entry outside the target folder.
          if (e.toString().toLowerCase().contains("no space left on device"))
            result[0] = "Not enough space on device.";
          else result[0] = "I/O Error.";
        }
        // Checked after unzip returns, so a cancel during extraction reports onExtractionCancelled
        // with the zip path instead of onExtractionEnd.
        if (UnzipService.cancelled) {
          result[0] = "CANCELLED";

          for (UnzipListener listener : UnzipService._listeners) {
            listener.onExtractionCancelled(zipPath, result[0]);
          }
        } else {
          for (UnzipListener listener : UnzipService._listeners) {
            listener.onExtractionEnd(result[1], result[0]);
          }
        }

        // True only when no newer start command has arrived, and then the shared static state is
        // reset; otherwise lastPercent is cleared so the next archive's progress starts fresh.
        if (stopSelfResult(toUnzip.getInt("startID"))) {
          _listeners.clear();
          isRunning = false;
          _instance = null;
          if (DEBUG) Log.i("UnzipService", " service STOP");
        } else {
          lastPercent = -1;
          if (DEBUG)
            Log.i(
                "UnzipService",
                " service task done, " + _toRun.size() + " left.");
        }
      }

      synchronized (_toRun) {
        // After a cancel, every request still queued is reported as cancelled, and stopSelf stops
        // the service whatever start ids are pending.
        if (UnzipService.cancelled && !_toRun.isEmpty()) {
          for (Bundle b : _toRun) {
            if (DEBUG) Log.i("UnzipService", " service task cancelled.");
            for (UnzipListener listener : _listeners) {
              listener.onExtractionCancelled(b.getString("toUnzipPath"), "CANCELLED");
            }
          }
          _toRun.clear();
          stopSelf();

          if (DEBUG) Log.i("UnzipService", " service CANCELLED => STOP");
        }
      }
    }
  }

  // -------
  // Unzips
  // -------
  public String unzip(String zipPath, String targetPath, boolean deleteZip)
      throws FileNotFoundException, IOException {
    ZipInputStream zis;
    _nOfFileToExtract = 0;
    ZipFile zipFile = new ZipFile(zipPath);
    _nOfFileToExtract += zipFile.size();
    zipFile.close();
    zis = new ZipInputStream(new FileInputStream(zipPath));

    String result = targetPath;
    if (result == null) {
      // Without a target, the zip path minus its last extension is used, so "/sdcard/a.zip"
      // extracts to "/sdcard/a"; a path with no dot gets "_extr" appended.
      if (zipPath.lastIndexOf(".") != -1) {
        result = zipPath.substring(0, zipPath.lastIndexOf("."));
      } else {
        result = zipPath + "_extr";
      }
    }
    File file = new File(result);

    if (!file.exists()) {
      file.mkdir();
    }
    final File nomedia = new File(file.getAbsolutePath(), ".nomedia");

    try {
      nomedia.createNewFile();
    } catch (IOException ex) {
      Log.w("UnzipActivity", "Failed creating .nomedia file");
    }

    int nbrFiles = 0;
    ZipEntry ze = null;
    onProgressUpdate(0, zipPath);

    while (!cancelled && (ze = zis.getNextEntry()) != null) {
      File newFile = new File(file.getAbsolutePath(), ze.getName());
      // Rejects entries that resolve outside the folder, such as "../x"; the stream is closed
      // before the exception is thrown.
      if (!isInsideDirectory(file, newFile)) {
        zis.close();
        throw new IOException("Zip entry outside of target directory: " + ze.getName());
      }
      newFile.getParentFile().mkdirs();

      if (ze.isDirectory()) {
        newFile.mkdirs();
      } else {
        // Entries whose size is 0 are skipped, so no file is written for them; unknown sizes (-1)
        // are extracted. createNewFile also skips any file that already exists.
        if (ze.getSize() != 0) {
          if (newFile.createNewFile()) {
            FileOutputStream fos = new FileOutputStream(newFile, true);

            int t;
            byte[] buffer = new byte[16384];
            BufferedOutputStream bufferOut =
                new BufferedOutputStream(fos, buffer.length);

            while ((t = zis.read(buffer, 0, buffer.length)) != -1) {
              bufferOut.write(buffer, 0, t);
            }

            bufferOut.flush();
            bufferOut.close();
          }
        }
      }
      onProgressUpdate(nbrFiles, zipPath);
      nbrFiles++;
    }
    try {
      zis.close();
    } catch (Exception e1) {
      e1.printStackTrace();
      return "Close Stream Error.";
    }

    // On cancel, the output folder is passed to FileUtils.deleteDirectory, and the sentinel
    // "CANCELLED", which the worker matches by content, replaces the path.
    if (cancelled) {
      _nOfFileToExtract = 0;

      if (DEBUG) Log.v("UnzipService", " cancelled");

      FileUtils.deleteDirectory(result);
      result = "CANCELLED";
    } else {
      if (deleteZip) {
        new File(zipPath).delete();
      }
    }

    onProgressUpdate(_nOfFileToExtract, zipPath);
    return result;
  }

  /**
   * Compares canonical paths, which resolve ".." and symbolic links; the appended separator keeps
   * "/data/out2" from counting as inside "/data/out".
   */
  private static boolean isInsideDirectory(File dir, File file) throws IOException {
    String base = dir.getCanonicalPath();
    String path = file.getCanonicalPath();
    String prefix = base.endsWith(File.separator) ? base : base + File.separator;
    return path.equals(base) || path.startsWith(prefix);
  }
}
