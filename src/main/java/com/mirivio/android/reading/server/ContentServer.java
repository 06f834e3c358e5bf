package com.mirivio.android.reading.server;

import android.text.TextUtils;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.content.EPubItem;
import com.mirivio.android.content.Volume;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.reading.EPubDecryptKeysStringStorableHashmap;
import com.mirivio.android.reading.common.ChapterLoadHelper;
import com.mirivio.android.reading.common.ResourceLoadHelper;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.MethodNotSupportedException;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.impl.DefaultConnectionReuseStrategy;
import org.apache.http.impl.DefaultHttpResponseFactory;
import org.apache.http.impl.DefaultHttpServerConnection;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.BasicHttpProcessor;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpRequestHandler;
import org.apache.http.protocol.HttpRequestHandlerRegistry;
import org.apache.http.protocol.HttpService;
import org.apache.http.protocol.ResponseConnControl;
import org.apache.http.protocol.ResponseContent;
import org.apache.http.protocol.ResponseDate;
import org.apache.http.protocol.ResponseServer;

class ContentServer implements HttpRequestHandler {
    /**
     * Fixes, for one volume, its directory on disk, its modification time and the URL prefix its
     * files are served under. A null item gives a context whose fields are all null, which
     * loadResourceAtPath treats as "serve nothing".
     */
    static class SessionContext {
        final TimeInfo timeInfo;
        final String urlPrefix;
        public final LibraryItem<Volume> volume;
        public final String path;

        private SessionContext(LibraryItem<Volume> libraryItem) {
            this.volume = libraryItem;
            if (libraryItem != null) {
                // The directory is the save path for the highest ePub level that exists for this
                // item, so its modification time reflects that copy.
                String dirPath = Application.getAppComponent().epubUtil()
                        .getEPubSavePath(libraryItem.getId(), Application.getAppComponent().epubUtil().getHighestExistingEPubLevel(libraryItem.getId()));
                File osDir = new File(dirPath);
                long time = osDir.lastModified();
                this.timeInfo = new TimeInfo(time);
                // The prefix uses the adjusted time from TimeInfo, not the raw directory time, so
                // it is never older than the app update time; a volume with id 42 gets "/cv" + hex
                // time + "/42/", and a rewritten directory yields new URLs.
                this.urlPrefix = ContentServer.buildContentURLPrefix(this.timeInfo.time) + libraryItem.getId() + "/";
                this.path = dirPath;
            } else {
                this.urlPrefix = null;
                this.path = null;
                this.timeInfo = null;
            }
        }
    }

    /**
     * Precomputes the HTTP date strings for one timestamp, formatted in GMT, so each response can
     * copy them without formatting again.
     */
    private static class TimeInfo {
        public final long time;
        public final String lastModifiedDate;
        public final String expireDate;

        private TimeInfo(long time) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz");
            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
            // The timestamp is raised to at least the app update time, so an asset or volume never
            // appears older than the installed app; a zero argument therefore yields exactly
            // APPLICATION_UPDATE_TIME.
            this.time = Math.max(time, Application.APPLICATION_UPDATE_TIME);
            calendar.setTimeInMillis(this.time);
            this.lastModifiedDate = dateFormat.format(calendar.getTime());
            // Expires is set exactly one calendar year after Last-Modified.
            calendar.add(Calendar.YEAR, 1);
            this.expireDate = dateFormat.format(calendar.getTime());
        }
    }

    /**
     * Worker threads are daemons at minimum priority, so they never keep the process alive and
     * yield to UI work; they are named "Worker #1", "Worker #2" and so on, in creation order.
     */
    private static class ThreadFactoryImpl implements ThreadFactory {
        private final ThreadGroup group;
        private final AtomicInteger threadNumber;

        private ThreadFactoryImpl() {
            this.group = new ThreadGroup("ContentServerGroup");
            this.threadNumber = new AtomicInteger(1);
        }

        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(this.group, r, "Worker #" + this.threadNumber.getAndIncrement());
            t.setDaemon(true);
            t.setPriority(Thread.MIN_PRIORITY);
            return t;
        }
    }
    /**
     * Parses a single "bytes=begin-end" Range header; zero in begin or end stands for "not given".
     * enable becomes true for any non-empty Range value, even one the pattern does not match, and
     * begin and end then stay 0.
     */
    private class RangeRequestHeader {
        private boolean enable = false;
        private int begin = 0;
        private int end = 0;

        public RangeRequestHeader(HttpRequest req) {
            Header rangeTest = req.getFirstHeader("Range");
            // empty is true when the header is absent or its value is empty.
            boolean empty = rangeTest != null && !TextUtils.isEmpty(rangeTest.getValue())? false: true;
            if(!empty) {
                this.enable = true;
                Matcher matcher = BYTE_RANGE_REGEX.matcher(rangeTest.getValue());
                if(matcher.find()) {
                    // An open start such as "bytes=-500" leaves begin at 0; an open end such as
                    // "bytes=100-" leaves end at 0, which later means "to the last byte".
                    if(!TextUtils.isEmpty(matcher.group(1)))
                        this.begin = Integer.parseInt(matcher.group(1));

                    if(!TextUtils.isEmpty(matcher.group(2))) {
                        this.end = Integer.parseInt(matcher.group(2));
                    }

                    if(this.begin == 0 && this.end == 0) {
                        Log.e("ContentServer", "could not handle range correctly. Range: " + rangeTest.getValue());
                    }
                }
            }
        }

        public boolean isEnable() {
            return this.enable;
        }

        public int getBegin() {
            return this.begin;
        }

        public int getEnd() {
            return this.end;
        }
    }

    /**
     * Flag 2 is Pattern.CASE_INSENSITIVE, so "Bytes=" also matches.
     */
    private static final Pattern BYTE_RANGE_REGEX = Pattern.compile("bytes=(.*)-(.*)", 2);
    /**
     * Asset responses are stamped with the app update time, since TimeInfo(0) raises 0 to that
     * value.
     */
    private final TimeInfo assetTimeInfo;
    private final String address;
    private final ServerSocket serverSocket;
    private final HttpService httpService;
    private final ExecutorService executor;
    private final HashMap<String, String> knownContentTypes;
    private final ResourceLoadHelper resourceLoadHelper;
    private final ChapterLoadHelper chapterLoadHelper;
    /**
     * Never null after construction, because the constructor installs an empty context first;
     * loadResourceAtPath reads it without a null check.
     */
    private SessionContext sessionContext;

    ContentServer() throws IOException {
        this.assetTimeInfo = new TimeInfo(0);
        this.setSessionContext(null);
        this.serverSocket = new ServerSocket();
        // Port 0 lets the system pick a free port; binding to loopback keeps the server
        // unreachable from other hosts.
        this.serverSocket.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0));
        this.address = "http://127.0.0.1:" + this.serverSocket.getLocalPort();
        this.executor = Executors.newCachedThreadPool(new ThreadFactoryImpl());
        this.chapterLoadHelper = new ChapterLoadHelper();
        this.resourceLoadHelper = new ResourceLoadHelper();
        this.knownContentTypes = new HashMap<>();
        BasicHttpProcessor interceptors = new BasicHttpProcessor();
        interceptors.addInterceptor(new ResponseDate());
        interceptors.addInterceptor(new ResponseServer());
        interceptors.addInterceptor(new ResponseContent());
        interceptors.addInterceptor(new ResponseConnControl());
        HttpRequestHandlerRegistry registry = new HttpRequestHandlerRegistry();
        // The "*" pattern sends every request path to this object's handle method.
        registry.register("*", this);
        BasicHttpParams params = new BasicHttpParams();
        // Idle keep-alive connections time out after 60 seconds, which ends that connection's loop
        // in handleRequest.
        params.setIntParameter("http.socket.timeout", 60000);
        params.setIntParameter("http.socket.buffer-size", 8192);
        params.setBooleanParameter("http.connection.stalecheck", false);
        params.setBooleanParameter("http.tcp.nodelay", true);
        params.setParameter("http.origin-server", "KoboHTTPServer");
        this.httpService = new HttpService(interceptors, new DefaultConnectionReuseStrategy(), new DefaultHttpResponseFactory());
        this.httpService.setHandlerResolver(registry);
        this.httpService.setParams(params);
    }

    String getAddress() {
        return this.address;
    }

    SessionContext getSessionContext() {
        return this.sessionContext;
    }

    void setSessionContext(LibraryItem<Volume> libraryItem) {
        this.sessionContext = new SessionContext(libraryItem);
    }

    void start() {
        this.executor.execute(this::serviceRequests);
    }

    /**
     * Runs on a pool thread until interrupted; each accepted socket goes to a separate pool thread
     * so a slow client does not block accept. The cached pool adds threads as needed, and an
     * accept failure is logged and the loop carries on.
     */
    private void serviceRequests() {
        while(!Thread.interrupted()) {
            try {
                Socket socket = this.serverSocket.accept();
                this.executor.execute(() -> {
                    this.handleRequest(socket);
                });
            } catch (Exception ex) {
                Log.e("ContentServer", "ServerRequestError", ex);
            }
        }
        Log.e("ContentServer", "ServerDown");
    }

    /**
     * Serves requests over one connection until the client closes it, it times out or the thread
     * is interrupted; the connection is always shut down in the finally block.
     */
    private void handleRequest(Socket socket) {
        try {
            DefaultHttpServerConnection conn = new DefaultHttpServerConnection();
            conn.bind(socket, this.httpService.getParams());
            BasicHttpContext localContext = new BasicHttpContext();
            try {
                while(!Thread.interrupted() && conn.isOpen()) {
                    // The attributes are cleared before each request on a reused connection so
                    // that a type, language or time set for an earlier response is not applied to
                    // the next one.
                    this.resetContext(localContext);
                    this.httpService.handleRequest(conn, localContext);
                }
            } catch (SocketTimeoutException timeout) {
                // idle keep-alive connection timed out; just close it
            } catch (Exception ex) {
                // The path is logged only if handle got far enough to record it.
                Object path = localContext.getAttribute("ATTR_PATH");
                if(path != null) {
                    Log.e("ContentServer", "TaskError: " + path, ex);
                }
            } finally {
                conn.shutdown();
            }
        } catch (Exception ex) {
            Log.e("ContentServer", "ConnectionError", ex);
        }
    }

    private void resetContext(HttpContext context) {
        context.setAttribute("ATTR_PATH", null);
        context.setAttribute("ATTR_MIME", null);
        context.setAttribute("ATTR_LANG", null);
        context.setAttribute("ATTR_TIME", null);
    }

    /**
     * For a Range request, reads the whole file into memory and wraps the requested slice;
     * otherwise streams the file with its full length. Example: a 1000-byte file with "bytes=100-"
     * gives begin 100, end 999 and length 900.
     */
    private HttpEntity createHttpEntityConsideringRange(File file, RangeRequestHeader rangeRequestHeader) throws IOException {
        if(rangeRequestHeader.isEnable()) {
            // read the whole file, then serve only the requested byte range
            FileInputStream in = new FileInputStream(file);
            byte[] buffer = new byte[(int)file.length()];

            int offset;
            int numRead;
            // read may return fewer bytes than asked, so the loop keeps reading until the buffer
            // is full or read returns -1 at end of file.
            for(offset = 0; offset < buffer.length && (numRead = in.read(buffer, offset, buffer.length - offset)) >= 0; offset += numRead) {
                ;
            }

            in.close();
            // A short read, such as a file truncated after length() was taken, makes the method
            // throw instead of serving a partial buffer.
            if(offset < buffer.length) {
                throw new IOException("Could not completely read file " + file.getName());
            } else {
                int begin = rangeRequestHeader.getBegin();
                int end = rangeRequestHeader.getEnd();
                if(end == 0) {
                    end = (int)(file.length() - 1L);
                }

                int len = end - begin + 1;
                Log.d("ContentServer", "Handle range request begin: " + begin + " length: " + len);
                ByteArrayInputStream bases = new ByteArrayInputStream(buffer, rangeRequestHeader.getBegin(), len);
                return new InputStreamEntity(bases, len);
            }
        } else {
            return new InputStreamEntity(new FileInputStream(file), file.length());
        }
    }

    /**
     * Request handler for every path; the other methods of this class are reached from here.
     */
    public void handle(HttpRequest req, HttpResponse res, HttpContext ctx) throws HttpException, IOException {
        // The URI is percent-decoded before the query is cut off, so an encoded '?' also splits
        // off a query.
        String path = URLDecoder.decode(req.getRequestLine().getUri(), "UTF-8");
        RangeRequestHeader rangeRequestHeader = new RangeRequestHeader(req);
        // 63 is '?'; the query is dropped only when '?' is not the first character.
        int query = path.lastIndexOf(63);
        if(query > 0) {
            path = path.substring(0, query);
        }

        // Recorded early so the error log in handleRequest can name the failing path.
        ctx.setAttribute("ATTR_PATH", path);
        String method = req.getRequestLine().getMethod().toUpperCase();
        boolean isGET = method.equals("GET");
        boolean isHEAD = method.equals("HEAD");
        if(!isGET && !isHEAD) {
            throw new MethodNotSupportedException("Method not supported: " + method);
        } else {
            Header modifiedTest1 = req.getFirstHeader("If-Modified-Since");
            Header modifiedTest2 = req.getFirstHeader("If-Unmodified-Since");
            // Either conditional header alone produces 304 without comparing dates; volume URLs
            // carry the modification time in their prefix and asset URLs the app update time, so
            // changed content is requested under a new URL.
            boolean cacheCheck = modifiedTest1 != null && !TextUtils.isEmpty(modifiedTest1.getValue()) || modifiedTest2 != null && !TextUtils.isEmpty(modifiedTest2.getValue());
            if(cacheCheck) {
                res.setStatusCode(HttpStatus.SC_NOT_MODIFIED);
            } else if(path.startsWith("/android_asset/")) {
                // Paths under /android_asset/ get a permanent redirect to the same name under the
                // current asset prefix on this server.
                res.setHeader("Location", this.address + ContentManager.INSTANCE.getAssetURLPrefix() + path.substring("/android_asset/".length()));
                res.setStatusCode(HttpStatus.SC_MOVED_PERMANENTLY);
            } else {
                Object resourceData = this.loadResourceAtPath(path, ctx);
                if(isGET) {
                    if(!this.handleGet(path, resourceData, res, ctx, rangeRequestHeader)) {
                        // A 404 has already been set, so no content headers are added.
                        return;
                    }
                } else if(isHEAD && !this.handleHead(path, resourceData, res, ctx)) {
                    return;
                }

                // A type chosen while loading the resource takes precedence; otherwise it is
                // guessed from the extension.
                String mime = (String)ctx.getAttribute("ATTR_MIME");
                if(TextUtils.isEmpty(mime)) {
                    // 46 is '.' and 47 is '/'; the dot must come after the last slash and not end
                    // the path, so "/a.b/c" and "/x/file." get no type, while "/x/style.CSS" looks
                    // up "css".
                    int extPos = path.lastIndexOf(46);
                    if(extPos > 0 && extPos < path.length() - 1) {
                        int slashPos = path.lastIndexOf(47);
                        if(slashPos > 0 && extPos > slashPos) {
                            String ext = path.substring(extPos + 1);
                            String contentType = this.getContentTypeForFileExtension(ext.toLowerCase());
                            if(!TextUtils.isEmpty(contentType)) {
                                res.setHeader("Content-Type", contentType);
                            }
                        }
                    }
                } else {
                    res.setHeader("Content-Type", mime);
                }

                String lang = (String)ctx.getAttribute("ATTR_LANG");
                if(!TextUtils.isEmpty(lang)) {
                    res.setHeader("Content-Language", lang);
                }

                TimeInfo time = (TimeInfo)ctx.getAttribute("ATTR_TIME");
                if(time != null) {
                    res.setHeader("Last-Modified", time.lastModifiedDate);
                    res.setHeader("Expires", time.expireDate);
                }

            }
        }
    }

    /**
     * HEAD answers 200 for a readable File, a stream or a byte array, and 404 for anything else;
     * no body is sent.
     */
    private boolean handleHead(String path, Object resourceData, HttpResponse res, HttpContext ctx) {
        if(!(resourceData instanceof File) || !((File)resourceData).canRead()) {
            // A stream opened by loadResourceAtPath is closed here because HEAD never sends it.
            if(resourceData instanceof InputStream) {
                try {
                    ((InputStream)resourceData).close();
                } catch (IOException ignored) {
                    ;
                }
            } else if(!(resourceData instanceof byte[])) {
                // Missing favicon requests are common, so they return 404 without an error log.
                if(!"/favicon.ico".equalsIgnoreCase(path)) {
                    Log.e("ContentServer", "HEAD: file not found for path=" + path);
                }

                res.setStatusCode(HttpStatus.SC_NOT_FOUND);
                return false;
            }
        }

        res.setStatusCode(HttpStatus.SC_OK);
        return true;
    }

    /**
     * Builds the body from whatever loadResourceAtPath returned and sets 200, 206 or 404; returns
     * false only on 404, so handle skips the content headers.
     */
    private boolean handleGet(String path, Object resourceData, HttpResponse res, HttpContext ctx, RangeRequestHeader rangeRequestHeader) throws IOException {
        HttpEntity entity = null;
        if(resourceData instanceof File) {
            File file = (File)resourceData;
            if(file.canRead()) {
                entity = this.createHttpEntityConsideringRange(file, rangeRequestHeader);
            }
        } else if(resourceData instanceof InputStream) {
            // Length -1 tells HttpCore the size is unknown, so the body is sent without a fixed
            // Content-Length.
            entity = new InputStreamEntity((InputStream)resourceData, -1L);
        } else if(resourceData instanceof byte[]) {
            entity = new ByteArrayEntity((byte[])resourceData);
        }

        boolean found;
        if(entity == null) {
            if(!"/favicon.ico".equalsIgnoreCase(path)) {
                Log.e("ContentServer", "GET: file not found for path=" + path);
            }

            res.setStatusCode(HttpStatus.SC_NOT_FOUND);
            found = false;
        } else {
            res.setEntity(entity);
            // Only File resources honour Range; streams and byte arrays are always sent whole with
            // 200.
            if(rangeRequestHeader.isEnable() && resourceData instanceof File) {
                long total = ((File)resourceData).length();
                // Mirrors the end default in createHttpEntityConsideringRange; for "bytes=100-" on
                // a 1000-byte file the header reads "bytes 100-999/1000".
                long end = rangeRequestHeader.getEnd() == 0 ? total - 1L : rangeRequestHeader.getEnd();
                res.setHeader("Content-Range", "bytes " + rangeRequestHeader.getBegin() + "-" + end + "/" + total);
                res.setStatusCode(HttpStatus.SC_PARTIAL_CONTENT);
            } else {
                res.setStatusCode(HttpStatus.SC_OK);
            }

            found = true;
        }

        return found;
    }

    /**
     * Maps a request path to a byte array, whatever the resource helper returns, a File or null.
     * Volume paths are looked up first in the ePub item map and then on disk, and asset-prefix
     * paths open a bundled asset. With no open volume, null is returned for every path, assets
     * included.
     */
    private Object loadResourceAtPath(String path, HttpContext ctx) throws IOException {
        SessionContext context = this.sessionContext;
        Object data;
        if(context.volume == null) {
            data = null;
        } else {
            String assetPath;
            if(path.startsWith(context.urlPrefix)) {
                ctx.setAttribute("ATTR_TIME", context.timeInfo);
                // Replaces the URL prefix with the volume directory; the full file path is then
                // the key into the ePub item map and also what error logs report.
                assetPath = context.path + path.substring(context.urlPrefix.length());
                ctx.setAttribute("ATTR_PATH", assetPath);
                EPubDecryptKeysStringStorableHashmap assetPrefix = context.volume.getContent().getEPubInfo().getEPubItems();
                EPubItem lang = assetPrefix.get(assetPath);
                if(lang != null) {
                    String contentType = lang.getMediaType();
                    // HTML chapters are read fully, their MIME type is picked by the chapter
                    // helper from the content and the declared type, and they are sent as UTF-8
                    // bytes.
                    if(lang.isHtmlChapter()) {
                        StringBuilder contentBldr = this.chapterLoadHelper.readItem(context.volume, lang);
                        String asset = contentType;
                        contentType = this.chapterLoadHelper.getMimeType(contentBldr, asset);
                        // Because the bytes are always UTF-8, a charset is added when the type
                        // does not name one, for example "application/xhtml+xml; charset=utf-8".
                        if(!TextUtils.isEmpty(contentType) && contentType.indexOf("charset") == -1) {
                            contentType = contentType + "; charset=utf-8";
                        }

                        ctx.setAttribute("ATTR_MIME", contentType);
                        ctx.setAttribute("ATTR_LANG", context.volume.getContent().getLanguage());
                        data = contentBldr.toString().getBytes("UTF-8");
                    } else {
                        ctx.setAttribute("ATTR_MIME", contentType);
                        data = this.resourceLoadHelper.readItem(context.volume, lang);
                    }
                } else {
                    // Files not listed in the ePub are served from disk only if they are regular
                    // files whose canonical path lies inside the volume directory, so "../"
                    // segments cannot reach files outside it.
                    File resource = new File(assetPath);
                    data = resource.isFile() && resource.exists() && isInsideDirectory(resource, context.path)?resource:null;
                }
            } else {
                assetPath = ContentManager.INSTANCE.getAssetURLPrefix();
                if(path.startsWith(assetPath)) {
                    ctx.setAttribute("ATTR_TIME", this.assetTimeInfo);
                    String assetName = path.substring(assetPath.length());
                    // Access mode 2 is AssetManager.ACCESS_STREAMING; the returned stream is
                    // closed by the HTTP entity after sending, or by handleHead for HEAD.
                    data = Application.getContext().getResources().getAssets().open(assetName, 2);
                } else {
                    data = null;
                }
            }
        }

        return data;
    }

    /**
     * Compares canonical paths, which resolve "..", "." and symbolic links. A separator is
     * appended to the base so that base "/data/book" does not accept "/data/bookmarks/x".
     */
    private static boolean isInsideDirectory(File file, String baseDir) throws IOException {
        String base = new File(baseDir).getCanonicalPath();
        if(!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        return file.getCanonicalPath().startsWith(base);
    }

    /**
     * The map is filled by ContentManager on the first lookup; the check is repeated inside the
     * lock so that two threads arriving together do not both fill it. Keys are lower-case
     * extensions without the dot.
     */
    private String getContentTypeForFileExtension(String ext) {
        HashMap<String, String> contentTypes = this.knownContentTypes;
        if(contentTypes.isEmpty()) {
            synchronized(contentTypes) {
                if(contentTypes.isEmpty()) {
                    ContentManager.INSTANCE.getKnownContentTypesByExt(contentTypes);
                }
            }
        }

        return contentTypes.get(ext);
    }

    /**
     * Asset URLs carry the app update time in hex, so they change whenever that time changes.
     */
    static String buildAssetURLPrefix() {
        return "/av" + Long.toHexString(Application.APPLICATION_UPDATE_TIME) + "/";
    }

    /**
     * Content URLs carry the volume's modification time in hex, so a rewritten volume is fetched
     * under new URLs.
     */
    private static String buildContentURLPrefix(long time) {
        return "/cv" + Long.toHexString(time) + "/";
    }
}
