/*
 * Shows package download progress as a system notification and lets the user retry a failed
 * download. One NotificationCompat.Builder is reused throughout. The progress events fill it as an
 * active progress bar and onTaskDone fills it as finished or failed; each then posts it under the
 * subclass's notification id. The constructor registers two receivers on the application context.
 * One swaps the tap intent on login and logout, and the other turns retry broadcasts into onRetry
 * calls.
 */
package com.mirivio.android.packagedownload;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;

import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.walmart.R;

public abstract class PackageDownloadProgressListener implements PackageDownloadManager.ProgressListener {

	protected Context context;
	private NotificationManager nm;
	private NotificationCompat.Builder notificationBuilder;
	private PendingIntent goToLibraryIntent;
	/**
	 * An anonymous user gets an intent with no action instead of the library launch intent.
	 */
	private PendingIntent getGoToLibraryIntent(boolean isAnonymous) {
		Intent i;
		if (isAnonymous) {
			i = new Intent();
		} else {
			i = new Intent("com.mirivio.android.walmart.LaunchLibrary");
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}
		return PendingIntent.getActivity(context, 0, i, 0);
	}
	
	public PackageDownloadProgressListener() {
		super();
		context = Application.getContext();
		nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// The shared builder posts on the "downloads" channel. Icon, color and time are set once
		// here; per-event fields are set in updateNotification.
		notificationBuilder = new NotificationCompat.Builder(Application.getContext(), "downloads");
		notificationBuilder.setSmallIcon(R.drawable.system_notification);
		notificationBuilder.setColor(context.getResources().getColor(R.color.primary_color));
		notificationBuilder.setWhen(System.currentTimeMillis());
		// The starting value comes from the current user state; sessionReceiver keeps it current
		// after that.
		goToLibraryIntent = getGoToLibraryIntent(Application.getAppComponent().userProvider().isAnonymousUser());

		// Keep the notification's library intent in step with login and logout.
		IntentFilter filter = new IntentFilter();
    	filter.addAction("com.mirivio.android.walmart.ACTION_READER_LOGIN");
    	filter.addAction("com.mirivio.android.walmart.ACTION_READER_LOGOUT");
    	context.registerReceiver(sessionReceiver, filter);

    	try {
	    	// The filter matches on both action and MIME type, so each subclass receives only
	    	// retries carrying its own getMimeType. If the type is malformed, retry broadcasts
	    	// never reach this listener and the error is only logged.
	    	IntentFilter retryFilter = new IntentFilter("com.mirivio.android.walmart.RETRY_PACKAGE_DOWNLOAD_ACTION", getMimeType());
	    	context.registerReceiver(retryReceiver, retryFilter);
    	} catch (IntentFilter.MalformedMimeTypeException ex) {
    		Log.e(getClass().getName(), "Cannot add retry filter.", ex);
    	}
	}
	
	/**
	 * Field initializers run before the constructor body, so this receiver and retryReceiver
	 * already exist when the constructor registers them.
	 */
	private BroadcastReceiver sessionReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("com.mirivio.android.walmart.ACTION_READER_LOGIN".equals(action))
			{
				updateGoToLibraryIntent(false);
			}
			else if ("com.mirivio.android.walmart.ACTION_READER_LOGOUT".equals(action))
			{
				updateGoToLibraryIntent(true);
			}
		}
	};
	
	private void updateGoToLibraryIntent(boolean isAnonymous) {
		goToLibraryIntent = getGoToLibraryIntent(isAnonymous);
	}
	
	private BroadcastReceiver retryReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The data string is the id that getRetryIntent stored as the intent's data URI.
			onRetry(intent.getDataString());
		}
	};
	
	protected abstract String getMimeType();
    
	protected abstract void onRetry(String publicationId);
	
	protected abstract String getCompleteTicker(String id);

	@Override
	public void onTaskDone(String id, boolean failed) {
		// A failed download makes the retry broadcast the tap target and shows the error text; a
		// success points the tap at the current library intent.
		if (failed) {
			PendingIntent retryIntent = getRetryIntent(id);
			setInactiveDownload(getFailString(id), context.getString(R.string.package_download_error_message), getFailString(id), retryIntent);
		} else {
			setInactiveDownload(getDownloadTitle(id), context.getString(R.string.download_complete), getCompleteTicker(id), goToLibraryIntent);
		}
		notify(id);
		
		// Only a success notification is removed, after a one-second background sleep and then a
		// cancel. A failed one stays so the user can tap retry, and auto-cancel clears it on that
		// tap.
		if (!failed) {
			// kill the notification in a sec
			(new StatelessAsyncTask() {
				@Override
				protected void doTask() {
					SystemClock.sleep(1000);
				}
				
				@Override
				protected void onPostExecute() {
					nm.cancel(getNotificationId(id));
				}
			}).submit();
		}
	}
    
    protected PendingIntent getRetryIntent(String id) {
    	Intent intent = new Intent("com.mirivio.android.walmart.RETRY_PACKAGE_DOWNLOAD_ACTION");
    	// The id is stored as the data URI, and the type is set to match the retryFilter
    	// registered in the constructor.
    	intent.setDataAndType(Uri.parse(id), getMimeType());
    	return PendingIntent.getBroadcast(context, 0, intent, 0);
    }
	
	protected abstract String getFailString(String id);
	
	protected abstract int getNotificationId(String id);
    
	@Override
	public void setupProgress(String id, int max, int progress) {
        setActiveDownload(id, max, progress);
        notify(id);
	}

	@Override
	public void updateProgress(String id, int max, int progress) {
        setActiveDownload(id, max, progress);
        notify(id);
	}
	
    /**
     * The builder is shared by all ids, so every event resets each field through
     * updateNotification before this posts a fresh build.
     */
    private void notify(String id) {
        nm.notify(getNotificationId(id), notificationBuilder.build());
    }
    
    private void setActiveDownload(String id, int max, int progress) {
        String title = getDownloadTitle(id);
        setActiveDownload(title, context.getString(R.string.notification_downloading), max, progress, title);
    }
    
    protected void setActiveDownload(String title, String text, int max, int progress, String ticker) {
        // A max of 0 means the size is not yet known. For example, setupProgress(id, 0, 0) shows
        // an indeterminate bar instead of a 0-of-0 bar.
        updateNotification(title, text, ticker, goToLibraryIntent, max, progress, max == 0, false);
    }
    
    protected void setInactiveDownload(String title, String text, String ticker, PendingIntent contentIntent) {
        // Passing max 0 with indeterminate false removes the progress bar, and auto-cancel lets a
        // tap dismiss the notification.
        updateNotification(title, text, ticker, contentIntent, 0, 0, false, true);
    }
    
    protected abstract String getDownloadTitle(String id);
    
    protected void updateNotification(String contentTitle, String contentText, String ticker, PendingIntent contentIntent, int max, int progress, boolean indeterminate, boolean autocancel) {
        notificationBuilder.setContentTitle(contentTitle);
        notificationBuilder.setContentText(contentText);
        notificationBuilder.setProgress(max, progress, indeterminate);
        notificationBuilder.setAutoCancel(autocancel);
        notificationBuilder.setTicker(ticker);
        notificationBuilder.setContentIntent(contentIntent);
        // The time is refreshed on each update, so the notification shows when the latest event
        // happened.
        notificationBuilder.setWhen(System.currentTimeMillis());
    }
}
