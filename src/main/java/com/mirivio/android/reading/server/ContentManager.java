/*
 * Process-wide singleton that turns EPUB resource paths into URLs served by a lazily started
 * ContentServer, and maps those URLs back to item paths and EPubItems. connect installs one volume
 * as the server's session context, and disconnect removes it. The path-to-URL and URL-to-item
 * methods rely on that context's path, urlPrefix and volume. Methods that call getServer may start
 * the server, while those that read the server field directly treat a server that hasn't started
 * as having no session.
 */
package com.mirivio.android.reading.server;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.content.EPubItem;
import com.mirivio.android.content.Volume;
import com.mirivio.android.content.library.item.LibraryItem;

import java.io.IOException;
import java.util.HashMap;

public class ContentManager {

	public static final ContentManager INSTANCE;

	static {
		INSTANCE = new ContentManager();
	}

	private ContentServer server;
	private String assetURLPrefix;
	private String empthFrameURL;

	/**
	 * Built once and then reused. The value is also the prefix that resourcePathToURL recognises
	 * as asset paths.
	 */
	public String getAssetURLPrefix() {
		if (assetURLPrefix == null)
			assetURLPrefix = ContentServer.buildAssetURLPrefix();
		return assetURLPrefix;
	}

	public String getEmptyFrameURL() {
		if (empthFrameURL == null)
			empthFrameURL = getAssetURLPrefix() + "resources/xhtml/empty.xhtml";
		return empthFrameURL;
	}

	public String baseURL() {
		ContentServer svr = getServer();
		return svr != null ? svr.getAddress() : null;
	}

	/**
	 * Reads the field directly instead of calling getServer, so it returns false until some other
	 * call has started the server.
	 */
	public boolean canServeURL(String url) {
		ContentServer svr = server;
		return svr != null && url.startsWith(svr.getAddress());
	}

	private ContentManager() {}

	public String chapterPathToURL(String chapterPath) {
		return resourcePathToURL(chapterPath);
	}

	private String lastLeftChapter, lastRightChapter;

	/**
	 * The isLeftPage flag is not used; the result is the same as the one-argument overload.
	 */
	public String chapterPathToURL(String chapterPath, boolean isLeftPage) {
		return resourcePathToURL(chapterPath);
	}

	public String resourcePathToURL(String resourcePath) {
		if (TextUtils.isEmpty(resourcePath)) {
			return getEmptyFrameURL();
		} else {
			ContentServer srv = getServer();
			if (srv != null) {
				ContentServer.SessionContext sctx = srv.getSessionContext();
				String sessionPath = sctx.path;
				if (sessionPath != null) {
					if (resourcePath.startsWith(sessionPath)) {
						String newItemPath = resourcePath.substring(sessionPath.length());
						return srv.getAddress() + sctx.urlPrefix + newItemPath;
					} else if (resourcePath.startsWith(getAssetURLPrefix())) {
						return srv.getAddress() + resourcePath;
					}
				}
			}
			return "file://" + resourcePath;
		}
	}

    /**
     * Maps a URL served by the content server back to the local item path
     * of the current session; other URLs are returned unchanged.
     */
	public String itemPathFromURL(String url) {
		ContentServer contentServer = server;
		if (url != null && contentServer != null) {
			ContentServer.SessionContext sctx = contentServer.getSessionContext();
			if (sctx.urlPrefix != null) {
				// Builds the same prefix that resourcePathToURL produces, which makes this method
				// its inverse for session paths.
				String prefix = contentServer.getAddress() + sctx.urlPrefix;
				if (url.startsWith(prefix)) {
					return sctx.path + url.substring(prefix.length());
				}
			}
		}
		return url;
	}

	public EPubItem epubItemFromURL(String url) {
		ContentServer contentServer = server;
		if (url != null && contentServer != null) {
			ContentServer.SessionContext sctx = contentServer.getSessionContext();
			if (sctx.urlPrefix != null) {
				String prefix = contentServer.getAddress() + sctx.urlPrefix;
				if (url.startsWith(prefix)) {
					String itemPath = sctx.path + url.substring(prefix.length());
					Volume vol = sctx.volume.getContent();
					// The item is looked up by its full local path, so the key is the session path
					// plus the relative part of the URL.
					return vol.getEPubInfo().getEPubItems().get(itemPath);
				}
			}
		}
		return null;
	}

	/**
	 * Calling connect again with another volume replaces the current session, because the server
	 * holds one session context at a time.
	 */
	public void connect(LibraryItem<Volume> volume) {
		if (volume != null) {
			ContentServer svr = getServer();
			if (svr != null) {
				svr.setSessionContext(volume);
			}
		}
	}

	public void disconnect(LibraryItem<Volume> volume) {
		ContentServer svr = server;
		if (svr != null && volume != null) {
			ContentServer.SessionContext sctx = svr.getSessionContext();
			// Reference comparison: the session is cleared only if this exact volume is still
			// connected. A late disconnect from a previous volume therefore leaves a newer session
			// in place.
			if (sctx.volume == volume)
				svr.setSessionContext(null);
		}
	}

	// Starts the content server on first use; returns null if it cannot be started.
	private synchronized ContentServer getServer() {
		// A failed start is not remembered: server stays null, so the next call tries to start it
		// again. Synchronization ensures that concurrent first calls start only one server.
		if (server == null) {
			try {
				ContentServer srv = new ContentServer();
				srv.start();
				server = srv;
			} catch (IOException ex) {
				Log.e("ContentServerManager", "ServerStartupFailed", ex);
				return null;
			}
		}
		return server;
	}

	/**
	 * Adds eleven extension-to-MIME entries to the caller's map, overwriting any existing values
	 * for those keys.
	 */
	public void getKnownContentTypesByExt(HashMap<String, String> extTypeMap) {

        extTypeMap.put("xhtml", "application/xhtml+xml");
        extTypeMap.put("html", "text/html");
        extTypeMap.put("svg", "image/svg+xml");
        extTypeMap.put("js", "application/javascript");
        extTypeMap.put("css", "text/css");
        extTypeMap.put("xml", "text/xml");
        extTypeMap.put("gif", "image/gif");
        extTypeMap.put("png", "image/png");
        extTypeMap.put("jpg", "image/jpeg");
        extTypeMap.put("jpeg", "image/jpeg");
        extTypeMap.put("pjpeg", "image/pjpeg");
	}

	/**
	 * Opens the chapter remembered for the chosen page side in an external viewer. If no server,
	 * session volume or remembered chapter exists, or startActivity throws, a short toast shows
	 * either the default message or the exception's message.
	 */
	public void openLastChapter(final Activity activity, boolean isLeftPage) {
		ContentServer svr = server;
		String errorMessage = "No active sessions";
		if (svr != null) {
			ContentServer.SessionContext sctx = svr.getSessionContext();
			if (sctx.volume != null) {
				String lastChapter = isLeftPage ? lastLeftChapter : lastRightChapter;
				if (!TextUtils.isEmpty(lastChapter)) {
					Intent in = new Intent(Intent.ACTION_VIEW);
					String extType = Application.getAppComponent().fileUtil().getExtensionType(lastChapter);
					// Only paths whose extension type ends in .xhtml or .xml get an explicit MIME
					// type. Other paths are sent with data only and no type.
					if (extType.endsWith(".xhtml") || extType.endsWith(".xml"))
						in.setDataAndType(Uri.parse(lastChapter), "application/xhtml");
					else
						in.setData(Uri.parse(lastChapter));
					try {
						activity.startActivity(in);
						return;
					} catch (Throwable t) {
						errorMessage = t.getMessage();
					}
				}
			}
		}
		final String message = errorMessage;
		// The toast is posted through runOnUiThread, so this method can be called from a thread
		// that isn't the UI thread.
		activity.runOnUiThread(() -> Toast.makeText(Application.getContext(), message, Toast.LENGTH_SHORT).show());
	}

}
