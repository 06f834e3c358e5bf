/*
 * Downloads files over HTTP into local files and sends API requests for the rest of the providers
 * layer. downloadPackage copies a URL into a fresh file one byte at a time and reports progress to
 * a DownloadTask. downloadEpub first asks OneStore for a DRM link and a download URL, then resumes
 * a partly written temp file with a byte-range request. createDownloadConnection follows redirects
 * by hand, and streamInDownload copies chunks while reporting progress. sendAPIRequest runs Apache
 * requests on one shared client and retries on socket errors. Every network path checks
 * ConnectionUtil first, either before the request or before each chunk.
 */
package com.mirivio.android.providers;

import android.os.SystemClock;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.download.EpubDownloadContext;
import com.mirivio.android.download.EpubDownloader;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.api.shortcovers.APIRequest;
import com.mirivio.android.tasks.DownloadTask;
import com.mirivio.android.util.ConnectionUtil;
import com.mirivio.android.util.EPubUtil;
import com.mirivio.android.util.FileUtil;
import com.mirivio.android.util.Func0;

import dagger.Lazy;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;

@Singleton
public class LiveContentRepository {

    /**
     * Shared by every sendAPIRequest call; both 60000 ms limits are passed to the factory when the
     * singleton is built.
     */
    private final DefaultHttpClient client = HTTPClientFactory.createHttpClient(60000, 60000);

    /**
     * Wrapped in Lazy so OneStore is only resolved when an epub download first calls get().
     */
    private final Lazy<OneStore> mOneStore;
    private final EPubUtil mEPubUtil;
    private final DebugPrefs mDebugPrefs;
    private final FileUtil mFileUtil;
    private final ConnectionUtil mConnectionUtil;

    @Inject
    LiveContentRepository(Lazy<OneStore> closetProvider, EPubUtil ePubUtil, DebugPrefs debugPrefs, FileUtil fileUtil, ConnectionUtil connectionUtil) {
        mOneStore = closetProvider;
        mEPubUtil = ePubUtil;
        mDebugPrefs = debugPrefs;
        mFileUtil = fileUtil;
        mConnectionUtil = connectionUtil;
    }

    /**
     * Returns the written file only when the copy loop ends without an IOException, every stream
     * closes cleanly and the task was not force-failed. In every other case it returns null,
     * including when there is not enough free space.
     */
    public File downloadPackage(final DownloadTask<?> task, final String url, final String destPath) {
        int totalCount = 0;
        BufferedInputStream input = null;
        BufferedOutputStream output = null;
        FileOutputStream tmpFileOutputStream = null;
        File org_target_file = null;

        try {
            final File target_file = new File(destPath);
            // Any existing file is removed and recreated, so a package download never resumes; it
            // always starts empty.
            if (target_file.exists()) {
                target_file.delete();
            }

            final File target_path = target_file.getParentFile();
            if (target_path != null) {
                target_path.mkdirs();
            }

            target_file.createNewFile();

            URL dl_url = new URL(url);
            URLConnection conn = dl_url.openConnection();
            conn.setConnectTimeout(15000);// In case if the device connects to the wrong network, it will stop trying after certain time.
            conn.setReadTimeout(1 * 60 * 1000);
            input = new BufferedInputStream(conn.getInputStream());

            tmpFileOutputStream = new FileOutputStream(target_file);
            output = new BufferedOutputStream(tmpFileOutputStream);

            // This is -1 when the server sends no length, and it is passed on unchanged to the
            // space check and to the task.
            final int packageFileSize = conn.getContentLength();

            if (!mFileUtil.hasFreeSpaceToDownload(packageFileSize, target_file.getParent())) {
                Log.e(getClass().getName(), "No free space to download update");

                // Remove the empty target file
                target_file.delete();
                return null;
            }

            task.setDownloadFileSize(packageFileSize);
            task.downloadUpdate(totalCount);

            // The result sets how many bytes pass between progress reports, giving about 500
            // updates. For example, 1,000,000 bytes gives 2000, so an update is sent every 2000
            // bytes. A size under 500, or -1, gives 0 or less, and the guard below then skips
            // in-loop updates instead of dividing by zero.
            final int batchSize = packageFileSize / 500;

            // isForceFailed is checked before every byte, so a cancel stops the copy within one
            // byte. The buffered stream keeps the single-byte reads from hitting the socket each
            // time.
            for (int oneByte = input.read(); ((oneByte != -1) && (!task.isForceFailed())); oneByte = input.read()) {
                output.write(oneByte);
                totalCount++;

                if (batchSize > 0 && totalCount % batchSize == 0) {
                    task.downloadUpdate(totalCount);
                }
            }
            // This is set only after the loop exits normally, so an IOException leaves the result
            // null.
            org_target_file = target_file;
        } catch (IOException e) {
            // Reports the bytes copied before the failure, so the task's count matches what
            // reached disk.
            task.downloadUpdate(totalCount);
            Log.e(getClass().getName(), "Error downloading update", e);
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    Log.e(getClass().getName(), "Error closing download input stream", e);
                }
            }

            // Closing the buffered stream flushes its last bytes. If that fails, the file may be
            // short, so the result is dropped.
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    Log.e(getClass().getName(), "Error closing the updated app file", e);
                    org_target_file = null;
                }
            }

            // output.close() has normally closed this stream already, and closing a
            // FileOutputStream twice has no effect.
            if (tmpFileOutputStream != null) {
                try {
                    tmpFileOutputStream.close();
                } catch (IOException e) {
                    Log.e(getClass().getName(), "Error closing the updated app file", e);
                    org_target_file = null;
                }
            }
        }
        // A forced failure discards the downloaded file
        if (task.isForceFailed()) {
            org_target_file = null;
        }
        return org_target_file;
    }

    public boolean isConnected() {
        return mConnectionUtil.isConnected();
    }

    /**
     * An empty URL means the epub is already local, and completion is reported without any network
     * access. Otherwise bytes are appended to tempFile, starting at its current length.
     */
    public void downloadEpub(final EpubDownloadContext downloadContext, final File tempFile,
                             final EpubDownloader.OnDrmLinkObtainedHandler onDrmLinkObtainedHandler,
                             final Func0<Boolean> isDownloadAborted)
            throws IOException {

        final String url = downloadContext.getEPub().getURL();
        final String id = downloadContext.getRevisionId();
        Log.d("Download", "Requesting from server");
        if (!TextUtils.isEmpty(url)) {
            BufferedOutputStream out = null;
            InputStream fin = null;

            try {
                if (!tempFile.exists()) {
                    tempFile.createNewFile();
                }

                long contentLength = downloadContext.getEPub().getSize();
                long resumePos = (int) tempFile.length();
                // For example, with size 1000, a 1000-byte temp file gives 1000 > 999 and the
                // download restarts. A 400-byte file resumes at 400. When the size is 0 or
                // unknown, any length exceeds -1, so resumePos is always 0.
                if (resumePos > contentLength - 1) { // Existing file is larger than the volume;
                    tempFile.delete();                 // start fresh.
                    tempFile.createNewFile();
                    resumePos = 0;
                }

                // Append mode places the new bytes after the ones already on disk.
                out = new BufferedOutputStream(new FileOutputStream(tempFile, true), 8192);
                final OneStore closet = mOneStore.get();
                final Pair<String, String> urls;
                final int responseLength;
                try {
                    urls = closet.getDrmLinkAndDownloadUrl(url);
                    // The DRM link goes to the handler before any epub bytes are fetched, even
                    // when the download URL turns out to be missing.
                    onDrmLinkObtainedHandler.onDrmLinkObtained(urls.first);
                    if (urls.second != null) {
                        // The range end is the last byte index, so resuming at 400 of 1000 asks
                        // for bytes 400 to 999.
                        final HttpURLConnection conn = createDownloadConnection(urls.second, resumePos, contentLength - 1);
                        if (conn == null) {
                            throw new DownloadFailedException(String.format("Failed to start download for the volume %s", id));
                        }

                        fin = new BufferedInputStream(conn.getInputStream(), 8192);
                        responseLength = conn.getContentLength();
                        // A full response instead of the requested range restarts the file from zero.
                        if (resumePos > 0 && conn.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
                            out.close();
                            out = new BufferedOutputStream(new FileOutputStream(tempFile, false), 8192);
                            resumePos = 0;
                        }
                    } else {
                        throw new DownloadFailedException(String.format("Couldn't find redirected url for downloading volume \u00a2%s", id));
                    }

                } catch (final FileNotFoundException fnf) {
                    throw new DownloadFailedException(String.format("Failed to start download for the volume %s", id), fnf);
                }

                // resumePos is always 0 whenever the size is unknown, so no range is requested and
                // the response length covers the whole file.
                if (contentLength <= 0 && responseLength > 0) {
                    contentLength = responseLength;
                }
                Log.d("Download", "ID :" + id + " RESPONSE LENGTH " + Integer.toString(responseLength) + " RESUME POINT: " + Long.toString(resumePos));
                streamInDownload(fin, out, resumePos, contentLength, downloadContext, id, isDownloadAborted);

            } finally {
                // Both streams are closed even if streaming throws; an IOException from these
                // closes propagates to the caller.
                if (out != null) {
                    out.flush();
                    out.close();
                }
                if (fin != null) {
                    fin.close();
                }
            }
        } else {
            Log.d("Download", "Local file found");
            downloadContext.reportDownloadComplete();
        }
    }

    /**
     * Package-private entry used by LookupProvider; it gives each request five retries on socket
     * errors.
     */
    InputStream sendAPIRequest(final APIRequest request) {
        return sendAPIRequest(client, request);
    }

    private InputStream sendAPIRequest(final DefaultHttpClient httpClient, final APIRequest request) {
        return sendRequest(httpClient, request.getRequest(), request.getLogTag(), 5);
    }

    /**
     * Returns null when offline, after an IOException, or once retries are exhausted. Starting at
     * 5, a request is tried up to 6 times. SocketException is an IOException, so it must be caught
     * first to get the retry path. The caller owns the returned stream.
     */
    private InputStream sendRequest(final DefaultHttpClient httpClient, final HttpUriRequest apiCall, final String logIdentifier, final int trial_num) {

        InputStream responseStream = null;
        Log.i("REQUEST", APIRequest.requestToString(apiCall));
        if (!mConnectionUtil.isConnected()) {
            return null;
        }
        try {
            final long requestStart = System.currentTimeMillis();
            if (logIdentifier != null) {
                Log.d("REQUEST START", logIdentifier);
            }

            final HttpResponse response = httpClient.execute(apiCall);
            if (logIdentifier != null) {
                Log.d("REQUEST END", logIdentifier + " " + (System.currentTimeMillis() - requestStart));
            }
            responseStream = response.getEntity().getContent();
        } catch (SocketException e) {
            Log.e("REQUEST", "REQUEST FAILED", e);
            if (trial_num > 0) {
                Log.e("REQUEST Retry", "Retrying the request: " + trial_num);
                //retry the request.
                responseStream = sendRequest(httpClient, apiCall, logIdentifier, trial_num - 1);
            } else {
                apiCall.abort();
            }
        } catch (IOException e) {
            Log.e("REQUEST", "REQUEST FAILED", e);
            apiCall.abort();
        }
        return responseStream;
    }

    /**
     * Follows the Location header by hand and calls itself for each hop, so the Range header is
     * sent again at every redirect target. It returns an already connected connection.
     */
    private HttpURLConnection createDownloadConnection(final String downloadUrl, final long startByte, final long endByte) throws IOException {
        final URL url = new URL(downloadUrl);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        // Redirect following is turned off for this connection only.
        conn.setInstanceFollowRedirects(false);
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(1 * 60 * 1000);
        conn.setRequestMethod("GET");
        // A range is only requested when resuming with a valid end, for example "bytes=400-999".
        // Locale.US keeps the digits ASCII.
        if (startByte > 0 && endByte > startByte) {
            conn.setRequestProperty("Range", String.format(Locale.US, "bytes=%d-%d", startByte, endByte));
        }

        conn.connect();
        final String redirectTo = conn.getHeaderField("Location");
        // The Location header is followed whatever the status code.
        if (redirectTo != null && !redirectTo.isEmpty()) {
            conn.disconnect();
            conn = createDownloadConnection(redirectTo, startByte, endByte);
        }
        return conn;
    }

    /**
     * Starts counting at resumePos, so percentages cover the whole file. It returns normally when
     * read reports no more bytes. Losing the connection throws IOException, and an abort throws
     * DownloadPausedException.
     */
    private void streamInDownload(final InputStream in,
                                  final OutputStream out,
                                  final long resumePos,
                                  final long contentLength,
                                  final EpubDownloadContext context,
                                  final String volumeID,
                                  final Func0<Boolean> isDownloadAborted
    ) throws IOException {

        final byte buf[] = new byte[8192];
        long count = resumePos;
        int numBytesRead = 0;
        int progress = 0;
        long updateTime = System.currentTimeMillis();
        // From this percentage on, progress is reported on every chunk
        final int progressBeforeFileIsAvailable = 85;

        while (!isDownloadAborted.call()) {
            if (!mConnectionUtil.isConnected()) {
                throw new IOException(String.format(
                        "Lost connection while downloading volume %s", volumeID));
            }

            // Debug-only setting that sleeps 10 seconds before each chunk.
            if (mDebugPrefs.addDelayDuringEpubDownload()) {
                Log.d("Downloader|" + getClass().getSimpleName(), "[START] Wait 10 seconds while downloading epub chunk");
                SystemClock.sleep(10000L);
                Log.d("Downloader|" + getClass().getSimpleName(), "[END]   Wait 10 seconds while downloading epub chunk");
            }

            numBytesRead = in.read(buf, 0, buf.length);

            // Checks if at "end" (numBytesRead is <= 0)
            if (numBytesRead <= 0) {
                return;
            }

            out.write(buf, 0, numBytesRead);

            count += numBytesRead;
            if (contentLength > 0) {
                // When the size is unknown, progress stays 0 for the whole download.
                progress = mEPubUtil.calculateDownloadPercentage(count, contentLength);
            }

            long newTime = System.currentTimeMillis();
            // Reports at most every 2 seconds until progress reaches 85, then after every chunk.
            // For example, progress 60 one second after the last report is skipped, while progress
            // 90 is always reported.
            if (newTime > updateTime + 2000 || progress >= progressBeforeFileIsAvailable) {
                updateTime = newTime;
                context.reportDownloadProgress(progress);
            }
        }

        throw new DownloadPausedException(String.format("Download aborted for volume %s", volumeID));
    }
}
