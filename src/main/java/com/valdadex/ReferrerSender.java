/*
 * Runs on its own thread: reads the newest stored referrer row for this package, copies its
 * columns into a SeedReferrer and POSTs that object's string form as a form-encoded body. Only a
 * 2xx answer marks the row as sent, so any failure leaves it for a later run. Without the manifest
 * meta-data address nothing is read or sent.
 */
package com.valdadex;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

/**
 * Sends this app's latest stored referrer that is not yet sent, as the query string of
 * SeedReferrer, and marks it sent. The address is the manifest meta-data com.valdadex.SEND_URL;
 * without it nothing is sent.
 */
public class ReferrerSender extends Thread {

	private static final String TAG = ReferrerSender.class.getCanonicalName();

	private Context context;

	public ReferrerSender(Context context) {
		// The application context is kept so the thread holds no reference to a shorter-lived
		// component such as an activity.
		this.context = context.getApplicationContext();
	}

	@Override
	public void run() {
		String url = getSendUrl();
		if (url == null) {
			return;
		}
		SeedDBHelper db = new SeedDBHelper(context);
		String pkgName = context.getPackageName();
		HashMap<String, String> latest = db.getLatestReferrer(pkgName);
		if (latest == null || latest.isEmpty()) {
			return;
		}
		SeedReferrer referrer = new SeedReferrer();
		referrer.setReferrer(latest.get("referrer"));
		referrer.setDate(latest.get("date"));
		referrer.setAppName(latest.get("appname"));
		referrer.setPkgName(latest.get("pkgname"));
		// Integer.parseInt throws on a missing or non-numeric column, and nothing here catches it,
		// so the run ends before posting.
		referrer.setVerCode(Integer.parseInt(latest.get("vercode")));
		referrer.setVerName(latest.get("vername"));
		referrer.setBrand(latest.get("brand"));
		referrer.setManufacturer(latest.get("manufacturer"));
		referrer.setModel(latest.get("model"));
		referrer.setOsVer(latest.get("osver"));
		referrer.setOperator(latest.get("operator"));
		referrer.setCountry(latest.get("country"));
		referrer.setFirstInstall(Integer.parseInt(latest.get("first_install")));
		referrer.setUpdateFrom(Integer.parseInt(latest.get("update_from")));
		referrer.setUpdateCount(Integer.parseInt(latest.get("update_count")));
		referrer.setRefererId(latest.get("referer_id"));
		if (post(url, referrer.toString())) {
			// The row is marked by package name and the same date that was just sent.
			db.updateReferrer(pkgName, latest.get("date"));
		}
	}

	private String getSendUrl() {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			// An app with no meta-data bundle at all gets null, the same as one without this key.
			return info.metaData == null ? null : info.metaData.getString("com.valdadex.SEND_URL");
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	private boolean post(String url, String body) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = connection.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			// The body must be written and closed before getResponseCode, which completes the
			// request and waits for the answer.
			out.close();
			int code = connection.getResponseCode();
			// Any status outside 200 to 299, such as 301 or 500, counts as not sent.
			return code >= 200 && code < 300;
		} catch (Exception e) {
			Log.e(TAG, "referrer not sent: " + e.getMessage());
			return false;
		} finally {
			if (connection != null) {
				// Disconnect runs on success and on failure alike.
				connection.disconnect();
			}
		}
	}
}
