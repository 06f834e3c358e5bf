package com.ralvavan.utils.zave;

import com.ralvavan.tasks.TaskInfo;

import java.io.File;

public class ZaveDownloadManager {
  /**
   * Holds the fully qualified TaskInfo class name, fixed at class load.
   */
  private static final String TAG_KEY_TASK_INFO = TaskInfo.class.getName();

  /**
   * Create the Zave Part folder in the given directory. A legacy ".zavepart" folder is renamed
   * to ".zavePart"; otherwise the folder is created if missing.
   *
   * @param directory parent directory of the Zave Part folder
   * @return absolute path of the Zave Part folder
   */
  public static String createZavePartFolder(final String directory) {
    // Both paths differ only in letter case; on a case-insensitive filesystem they name the same
    // folder, so the rename and exists checks then see one folder.
    File oldFolder = new File(directory + File.separator + ".zavepart" + File.separator);
    File newFolder = new File(directory + File.separator + ".zavePart" + File.separator);
    if (oldFolder.exists() && !newFolder.exists()) {
      // The rename result is ignored; if it fails, the mkdir below creates an empty new folder and
      // the old content stays behind.
      oldFolder.renameTo(newFolder);
    }
    if (!newFolder.exists()) {
      // mkdir creates only the last level, so the parent directory has to exist already.
      newFolder.mkdir();
    }
    return newFolder.getAbsolutePath();
  }

  // ----------------------
  // ZAVE types enumeration
  // ----------------------
  /** Defines Singlepart and Multipart Zave types. */
  public enum ZaveType {
    SINGLEPART,
    MULTIPART;
  }
}
