/*
 * Checks for a connected network, makes the destination's folders, then requests the URL and
 * requires HTTP 200. It compares the announced length with free space on the destination's volume.
 * It then copies the body in 16 KiB chunks while publishing a rising percentage, and turns
 * failures in the copy into a space or lost-network error. The connection is disconnected on every
 * exit once opened.
 */
package com.ralvavan.utils.web;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.StatFs;

import com.ralvavan.exceptions.NetworkLostException;
import com.ralvavan.exceptions.NoActiveNetworkException;
import com.ralvavan.exceptions.NoNetworkException;
import com.ralvavan.exceptions.NoSpaceAvailableException;
import com.ralvavan.tasks.SimpleProgress;
import com.ralvavan.tasks.Task;
import com.ralvavan.utils.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a URL into a file, reporting the percentage done; its result (the file path) is the
 * input of a linked task. No network, no active connection, a connection lost during the transfer
 * and too little free space each end it with their own exception.
 */
public class DownloadUrlTask extends Task<Object, SimpleProgress, String[]> {

	private final Context _context;
	private final String _url;
	private final String _destPath;

	public DownloadUrlTask(Context context, String url, String destPath) {
		_context = context;
		_url = url;
		_destPath = destPath;
	}

	@Override
	protected String[] process(Object params) throws Exception {
		ConnectivityManager cm = (ConnectivityManager) _context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// No active network at all means no network; one that exists but is not connected gets its
		// own exception below.
		if (info == null) {
			throw new NoNetworkException(_context);
		}
		if (!info.isConnected()) {
			throw new NoActiveNetworkException(_context);
		}

		File dest = new File(_destPath);
		if (dest.getParentFile() != null) {
			dest.getParentFile().mkdirs();
		}
		String label = _context.getString(R.string.download_task_label_downloading);
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(_url).openConnection();
			int code = connection.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				throw new IOException(_context.getString(R.string.download_error_unhandled_http_code) + " (" + code + ")");
			}
			// getContentLength gives -1 when the server sends no length; then the space check
			// passes and progress stays at 0.
			long length = connection.getContentLength();
			StatFs stat = new StatFs(dest.getParentFile() != null ? dest.getParentFile().getPath() : dest.getAbsolutePath());
			// Long arithmetic keeps blocks times block size from overflowing on large volumes.
			if (length > (long) stat.getAvailableBlocks() * (long) stat.getBlockSize()) {
				throw new NoSpaceAvailableException(_context);
			}

			publishProgress(new SimpleProgress(label, "", 0));
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(dest);
			try {
				byte[] buffer = new byte[16384];
				long read = 0;
				int lastProgress = 0;
				int n;
				// Cancellation is checked before each read, so it takes effect within one chunk.
				while (!isCancelled() && (n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
					read += n;
					// Percent of the announced length, published only when it rises, so updates
					// come about once per percent: 16,384 of 1,000,000 bytes gives 1.
					int progress = length > 0 ? (int) (read * 100 / length) : 0;
					if (progress > lastProgress) {
						lastProgress = progress;
						publishProgress(new SimpleProgress(label, "", progress));
					}
				}
			} catch (IOException e) {
				// A full disk is recognised by the exception text; any other read or write error
				// in the loop is reported as the connection lost.
				if (e.toString().toLowerCase().contains("no space left on device")) {
					throw new NoSpaceAvailableException(_context);
				}
				throw new NetworkLostException(_context);
			} finally {
				out.close();
				in.close();
			}
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
		return new String[] { _destPath };
	}
}
