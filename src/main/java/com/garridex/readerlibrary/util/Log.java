/*
 * Mirrors Android logging calls into a private log file when log saving is switched on, and can
 * package that file for export. Each level method writes to logcat (always for errors and
 * warnings, only with the logcat flag for the rest) and hands records to a single-thread queue,
 * whose runnables write through a lazily built java.util.logging logger. The saving flag and
 * folder path are shared static state, loaded by init or set by setShouldSaveLogs, so file output
 * stays off until one of those has run. Export zips the log with a database file, encrypts it,
 * writes it to external app storage and reports through a callback.
 */
package com.garridex.readerlibrary.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import com.garridex.readerlibrary.crypto.Encrypter;
import com.garridex.readerlibrary.tasks.StatelessAsyncTask;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.InetAddress;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.FileHandler;
import java.util.logging.Formatter;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class Log {
	
	/**
	 * Longest piece passed to logcat in one call; writeToLogcat splits longer debug messages at
	 * this size.
	 */
	private final static int MAX_LOGCAT_LEN = 4000;
	
	/**
	 * Same value as the platform's error priority constant.
	 */
	public static final int ERROR = 6;
	
	/**
	 * Absolute path of the folder that holds the log file; set in the background by init or
	 * directly by setShouldSaveLogs, and read by getLogFile, so it must be set before the first
	 * record is written.
	 */
	private static String sLogFileFolderPath;
	
	private static final String LOG_TAG = Log.class.getSimpleName();
	
	private static final String LOGGER_NAME = LOG_TAG;
	
	/**
	 * When false, only errors and warnings reach logcat; file logging is governed separately by
	 * sShouldSaveLogs.
	 */
	private static boolean WRITE_TO_LOGCAT = false;

	private static final String LOG_FILE_NAME = "Kobo.log";

	private static final String LOG_FOLDER_NAME = "log";
	
	private static final String LOGGER_PREFS = "logging";
	
	private static final String SETTINGS_SHOULD_SAVE_LOGS = "SETTINGS_SHOULD_SAVE_LOGS";
	
	private static final String SETTINGS_SAVE_LOGS_OPTION_SELECTED_TIME = "SETTINGS_SAVE_LOGS_OPTION_SELECTED_TIME";
	
	private static final String SETTINGS_LOG_FILE_FOLDER_PATH = "SETTINGS_LOG_FILE_FOLDER_PATH";
	
	private static final String LOG_FILE_ENCRYPTION_KEY = "KoboLog";
	
	private static final String SEPARATOR = "  -  ";
    
    /**
     * One worker thread runs every queued record, so file writes keep the order in which the log
     * methods were called and the callers never wait on disk.
     */
    private static final ExecutorService QUEUE = Executors.newSingleThreadExecutor();
    
    /**
     * Default handler found when setUncaughtExceptionHandler(true) took over; the logging handler
     * passes each crash on to it, and setUncaughtExceptionHandler(false) restores it.
     */
    private static Thread.UncaughtExceptionHandler sDefaultUncaughtExceptionHandler       = null;
    private static boolean sIsDefaultUncaughtExceptionHandlerSet                          = false;
	
	/**
	 * Gates all queued file writes; false until init's background load finishes or
	 * setShouldSaveLogs runs.
	 */
	private static boolean sShouldSaveLogs;
	
	private static long sSaveLogsOptionSelectedTime;
	
	public static final int ZIP_BUFFER_SIZE = 16*1024;

	/**
	 * Built once by getLogger and reused; guarded by that method's class lock.
	 */
	private static Logger sLogger;

	public static final long TIME_TO_WAIT_BEFORE_LOG_EMAIL_PROMPT = 1800000; // 1800000 is 30 mins in milliseconds
	
	private Log() {
		
	}
	
	public static synchronized void init(final Context context) {
		init(context, false);
	}
	
	/**
	 * Preferences are read in a background task, so log calls made right after this returns are
	 * still left out of the file until the task has run.
	 */
	public static synchronized void init(final Context context, boolean writeToLogcat) {
		
		WRITE_TO_LOGCAT = writeToLogcat;

        StatelessAsyncTask async = new StatelessAsyncTask() {
            @Override
            protected void doTask() {
                SharedPreferences prefs = context.getSharedPreferences(LOGGER_PREFS, Context.MODE_PRIVATE);
                sShouldSaveLogs = prefs.getBoolean(SETTINGS_SHOULD_SAVE_LOGS, false);
                sSaveLogsOptionSelectedTime = prefs.getLong(SETTINGS_SAVE_LOGS_OPTION_SELECTED_TIME, 0);
                sLogFileFolderPath = getLogFileFolder(context).getAbsolutePath();
            }
        };
        async.submit();
		  
	}
	
	public static void d(String tag, String msg) {
		if (WRITE_TO_LOGCAT) {
			writeToLogcat(tag, msg, null);
		}
		writeToLogFile(tag, msg);
	}
	
	public static void d(String tag, String msg, Throwable tr) {
		if (WRITE_TO_LOGCAT) {
			writeToLogcat(tag, msg, tr);
		}
		writeToLogFile(tag, msg, tr);
	}

	// Logcat truncates long entries, so the message is written in chunks
	private static void writeToLogcat(String tag, String msg, Throwable tr) {
		// Example: a 9000-character message goes out as [0,4000), [4000,8000) and [8000,9000);
		// only the last piece, where nextLen reaches the length, carries the throwable. An empty
		// message sends nothing, not even the throwable.
		int i=0;
		while (i < msg.length()) {
			int nextLen = Math.min(msg.length(), i+MAX_LOGCAT_LEN);
			String subString = msg.substring(i, nextLen);
			if  ((tr != null) && (nextLen >= msg.length()) ) {
				android.util.Log.d(tag, subString, tr);
			} else {
				android.util.Log.d(tag, subString);
			}
			i += MAX_LOGCAT_LEN;
		}
	}
	
	/**
	 * Errors and warnings go to logcat whatever WRITE_TO_LOGCAT says, unlike d, i and v.
	 */
	public static void e(String tag, String msg) {
		android.util.Log.e(tag, msg);
		writeToLogFile(tag, msg);
	}
	
	public static void e(String tag, String msg, Throwable tr) {
		android.util.Log.e(tag, msg, tr);
		writeToLogFile(tag, msg, tr);
	}
	
	/**
	 * Unlike d, info and verbose messages are passed to logcat whole, without chunking.
	 */
	public static void i(String tag, String msg) {
		if (WRITE_TO_LOGCAT) {
			android.util.Log.i(tag, msg);
		}
		writeToLogFile(tag, msg);
	}
	
	public static void i(String tag, String msg, Throwable tr) {
		if (WRITE_TO_LOGCAT) {
			android.util.Log.i(tag, msg, tr);
		}
		writeToLogFile(tag, msg, tr);
	}
	
	public static void v(String tag, String msg) {
		if (WRITE_TO_LOGCAT) {
			android.util.Log.v(tag, msg);
		}
		writeToLogFile(tag, msg);
	}
	public static void v(String tag, String msg, Throwable tr) {
		if (WRITE_TO_LOGCAT) {
			android.util.Log.v(tag, msg, tr);
		}
		writeToLogFile(tag, msg, tr);
	}
	
	public static void w(String tag, String msg) {
		android.util.Log.w(tag, msg);
		writeToLogFile(tag, msg);
	}
	
	public static void w(String tag, String msg, Throwable tr) {
		android.util.Log.w(tag, msg, tr);
		writeToLogFile(tag, msg, tr);
	}
	
	/**
	 * Creates the folder and file if needed, then attaches an appending FileHandler with
	 * LogFormatter; parent handlers are turned off so records reach only the file. If setup fails,
	 * the cached logger has no handler, so later records are discarded and setup is not retried.
	 */
	private synchronized static Logger getLogger() {
		if (sLogger != null) {
			return sLogger;
		}
		
		File logFile = getLogFile();
        try {
			boolean create = !logFile.exists();
			if (create) {
					File parent = logFile.getParentFile();
					if (parent != null) {
						parent.mkdirs(); 
					}
					logFile.createNewFile();
			}
                
            FileHandler fh = new FileHandler(logFile.getAbsolutePath(), true);
            fh.setFormatter(new LogFormatter());
			sLogger = Logger.getLogger(LOGGER_NAME);
			sLogger.setLevel(Level.ALL);
            sLogger.addHandler(fh);
			sLogger.setUseParentHandlers(false);
		} catch (Exception e) {
			android.util.Log.e(LOG_TAG, "Unable to init log file", e);
			sLogger = Logger.getLogger(LOGGER_NAME);
			sLogger.setLevel(Level.ALL);
			sLogger.setUseParentHandlers(false);
		}

		return sLogger;
	}

	private static void writeToLogFile(String tag, String msg) {
		writeToLogFile(tag, msg, null);
	}
	
	/**
	 * The message goes out as an INFO record prefixed with the tag; a throwable follows as a
	 * separate SEVERE record with an empty message, which LogFormatter renders as a stack trace.
	 * The level used ignores which public method was called.
	 */
	private static void writeToLogFile(String tag, String msg, Throwable tr) {
		if (sShouldSaveLogs) {
            StringBuilder builder = new StringBuilder(tag);
			builder.append(SEPARATOR).append(msg);
            QUEUE.execute(new LogRecordRunnable(Level.INFO, builder.toString()));
            if (tr != null) {
                QUEUE.execute(new LogRecordRunnable(Level.SEVERE, tr));
            }
		}
	}
	
	public static File getLogFileFolder(Context context) {
		// Folder under the app's internal files directory; its path is what sLogFileFolderPath
		// holds.
		return new File(context.getFilesDir() + File.separator + LOG_FOLDER_NAME);
	}

	private static File getLogFile() {
		// Depends on sLogFileFolderPath having been set by init or setShouldSaveLogs.
		return new File(sLogFileFolderPath, LOG_FILE_NAME);
	}
	
	public static File getEncryptedLogFile(Context context) {
		// Export target in the app's external files directory, separate from the internal file
		// that getLogFile names.
		return new File(context.getExternalFilesDir(LOG_FOLDER_NAME), LOG_FILE_NAME);
	}
	
	/**
	 * Returns without calling the handler when there is no log file yet or external storage is not
	 * mounted. Otherwise a background task queues a record of the user and host details, replaces
	 * any earlier export, zips the log file with the database file, encrypts the zip and writes it
	 * out; the handler gets the file on success and onLogFailed on any failure.
	 */
	public static void getEncryptedLogFile(final String userId, final String userKey, final OnLogSavedHandler handler, 
	        final Context context, final File database,final String metadata) {
	    final File logFile = getLogFile();
		if (!logFile.exists()) {
            return;
		}
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) { 
			StatelessAsyncTask async = new StatelessAsyncTask() {
				@Override
				protected void doTask() {
					try {
						StringBuilder builder = new StringBuilder();
						builder.append("UserID = ").append(userId);
						builder.append(", UserKey = ").append(userKey);
						String localHost = "Unknown";
						try {
						    // Any failure of the address lookup leaves the value as Unknown.
						    localHost = InetAddress.getLocalHost().getHostAddress();
						} catch (Exception e) {
						    //swallow
						}
						builder.append(", localhost = ").append(localHost);
						if (!TextUtils.isEmpty(metadata)) {
						    // Metadata is appended with no separator, so callers supply their own
						    // leading punctuation.
						    builder.append(metadata);
						}
						QUEUE.execute(new LogRecordRunnable(Level.INFO, builder.toString()));
						final File encryptedFile = getEncryptedLogFile(context);
						if (encryptedFile.exists()) {
						    encryptedFile.delete();
						}
						// writeByteArrayToFile later overwrites this empty file; if zipping fails,
						// the empty file is left in place.
						encryptedFile.createNewFile();
						// A null database argument is skipped by zipAndGetBytes, giving a zip with
						// only the log; a null result here means zipping failed.
						byte[] zipedBytes = zipAndGetBytes(logFile, database);
						boolean success = false;
						if (zipedBytes != null) {
							Encrypter encrypter = new Encrypter(LOG_FILE_ENCRYPTION_KEY);
							byte[] bytes = encrypter.encrypt(zipedBytes);
							success = writeByteArrayToFile(bytes, encryptedFile);
							if (handler != null) {
	                            if (success) {
	                                handler.onLogFileSaved(encryptedFile);
	                            } else {
	                                handler.onLogFailed();
	                            }
	                        }
                        } else {
                            if (handler != null) {
                                handler.onLogFailed();
                            }
						}
					} catch (Exception e) {
					    android.util.Log.e(LOG_TAG, "Unable to encrypt log file", e);
					    if (handler != null) {
                            handler.onLogFailed();
                        }
					}
				}
			}; async.submit();
		}
	}

	/**
	 * Returns true only if the whole array was written; close failures are logged but do not
	 * change the result.
	 */
	private static boolean writeByteArrayToFile(byte[] array, File file) {
		boolean success = false;
		OutputStream os = null;
		try {
			os = new FileOutputStream(file);
			os.write(array, 0, array.length);
			success = true;
		} catch (Exception e) {
			android.util.Log.e(LOG_TAG, "Unable to write to log file", e);
		} finally {
			if (os != null) {
				try {
					os.close();
				} catch (Exception e) {
					android.util.Log.e(LOG_TAG, "Unable to close log file", e);
				}
			}
		}
		return success;
	}
	
	/**
	 * Builds the archive in memory, one entry per non-null file named by its bare file name,
	 * copying each through a 16 KiB buffer. Any exception aborts the whole archive and returns
	 * null; a null array also returns null, while an array of only nulls yields an empty zip.
	 */
	private static byte[] zipAndGetBytes(File... files) {
        byte[] bytes = null;
		if (files != null) {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ZipOutputStream zos = null;
			BufferedInputStream inputStream = null;
			try {
				zos = new ZipOutputStream(bos);
				byte buffer[] = new byte[ZIP_BUFFER_SIZE];
				for (File file : files) {
				    if (file != null) {
    				    FileInputStream fis = new FileInputStream(file);
                        inputStream = new BufferedInputStream(fis, buffer.length);
                        ZipEntry entry = new ZipEntry(file.getName());
                        zos.putNextEntry(entry);
                        int count;
                        while ((count = inputStream.read(buffer, 0, buffer.length)) != -1) {
                            zos.write(buffer, 0, count);
                        }
                        zos.closeEntry();
                        inputStream.close();
                    }
				}
				// finish writes the zip's closing directory; without it the byte array would not
				// be a complete archive.
				zos.finish();
				bytes = bos.toByteArray();
			} catch (Exception e) {
                android.util.Log.e(LOG_TAG, "Unable to write to log zip stream", e);
			} finally {
				try {
					if (inputStream != null) {
						inputStream.close();
					}
					if (zos != null) {
						zos.close();
					}
				} catch (Exception e) {
					android.util.Log.e(LOG_TAG, "Unable to close log zip stream", e);
				}
			}
		}

		return bytes;
	}
	
	/**
	 * Overrides current uncaught exception handler to write to log file if set to true;
	 * @param child if true will write uncaught exception to log file and call current defaultUncaughtExceptionHandler
	 */
	public static void setUncaughtExceptionHandler(boolean child) {
        // The set flag makes repeated true calls do nothing, so the saved previous handler is
        // never replaced by the logging handler itself.
        if (child) {
            if (!sIsDefaultUncaughtExceptionHandlerSet) {
                sDefaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
                Thread.setDefaultUncaughtExceptionHandler(getLogUncaughtExceptionHandler());
            
			    sIsDefaultUncaughtExceptionHandlerSet = true;
            }
		} else if (sIsDefaultUncaughtExceptionHandlerSet){
			Thread.setDefaultUncaughtExceptionHandler(sDefaultUncaughtExceptionHandler);
			sDefaultUncaughtExceptionHandler = null;
			sIsDefaultUncaughtExceptionHandlerSet = false;
		}
	}
	
	/**
	 * Takes effect in memory at once and is committed synchronously to preferences, so the next
	 * init restores the same choice.
	 */
	public synchronized static void setShouldSaveLogs(boolean shouldSaveLogs, long selectedTime, Context context) {
		sShouldSaveLogs = shouldSaveLogs;
		sSaveLogsOptionSelectedTime = selectedTime;
		sLogFileFolderPath = getLogFileFolder(context).getAbsolutePath();
		SharedPreferences prefs = context.getSharedPreferences(LOGGER_PREFS, Context.MODE_PRIVATE);
		prefs.edit()
		    .putBoolean(SETTINGS_SHOULD_SAVE_LOGS, shouldSaveLogs)
		    .putLong(SETTINGS_SAVE_LOGS_OPTION_SELECTED_TIME, selectedTime)
		    .putString(SETTINGS_LOG_FILE_FOLDER_PATH, sLogFileFolderPath)
		    .commit();
	}
	
	public static boolean shouldSaveLogs() {
		return sShouldSaveLogs;
	}
	
	public static long getSaveLogsOptionSelectedTime() {
		return sSaveLogsOptionSelectedTime;
	}
	
	private static Thread.UncaughtExceptionHandler getLogUncaughtExceptionHandler() {
		return new Thread.UncaughtExceptionHandler() {
            @Override
			public void uncaughtException(Thread thread, Throwable ex) {
                // Runs on the crashing thread instead of the queue, so the stack trace is written
                // before the previous handler, which may end the process, is called. This path
                // writes even when saving is off.
                new LogRecordRunnable(Level.SEVERE, ex).run();
                if (sDefaultUncaughtExceptionHandler != null) {
                    sDefaultUncaughtExceptionHandler.uncaughtException(thread, ex);
                }
            }
		};
	}
	
	/**
	 * Each entry is date, default locale and either the message with a newline or, when a
	 * throwable is attached, its full stack trace in place of the message.
	 */
	private static class LogFormatter extends Formatter {

        @Override
        public String format(LogRecord record) {
        	String formattedDate = DateUtil.getDateString((DateUtil.getDeviceCalendar(record.getMillis())), false); 
        	Locale locale = Locale.getDefault();
        	StringBuilder builder = null;
        	PrintWriter pw = null;
            try {
				Throwable t = record.getThrown();
				if (t != null) {
					StringWriter sw = new StringWriter();
					pw = new PrintWriter(sw);
					t.printStackTrace(pw);
					builder = new StringBuilder(formattedDate)
					.append(SEPARATOR)
					.append(locale)
					.append(SEPARATOR)
					.append(sw);
				}
			} catch (Exception e) {
				android.util.Log.e(LOG_TAG, "Unable to format log message", e);
			} finally {
			    if (pw != null) {
			        try {
			            pw.close();
                    } catch (Exception e) {
                        android.util.Log.e(LOG_TAG, "Unable to close stream", e);
                    }
			    }
			}

			// Reached for plain records and also when stack-trace formatting threw, so every
			// record produces at least a dated line.
			if (builder == null) {
				builder = new StringBuilder(formattedDate)
		    	.append(SEPARATOR)
		    	.append(locale)
		    	.append(SEPARATOR)
                	.append(record.getMessage())
                	.append("\n");
			}
            
            return builder.toString();
        }
    }
	
	/**
	 * Serves as both the record and the queued task, so each queued item carries its own level and
	 * text; the logger is fetched only when run, on the queue thread.
	 */
	private static class LogRecordRunnable extends LogRecord implements Runnable {

        public LogRecordRunnable(Level level, String msg) {
            super(level, msg);
        }
        
        public LogRecordRunnable(Level level, Throwable tr) {
            this(level, "");
            setThrown(tr);
        }
        
        @Override
        public void run() {
            getLogger().log(this);
        }
	}
	
	/**
	 * Export callbacks; at most one is called per export, and neither when the export returns
	 * early.
	 */
	public interface OnLogSavedHandler {
		public void onLogFileSaved(File savedLogFile);
		
		public void onLogFailed();
	}

}
