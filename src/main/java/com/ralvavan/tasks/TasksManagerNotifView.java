/*
 * Keeps one ongoing progress notification up to date for a whole task queue. The constructor
 * builds either a legacy notification with a custom RemoteViews layout (before Ice Cream Sandwich)
 * or a Notification.Builder one, and records the time. setProgress lets at most one update through
 * per 500 ms and hands it to updateNotification. That method reads the TaskInfo tag of the current
 * task, or of its head, to build the title and a pending-count subtitle. It then rebuilds the
 * notification and gives it to NotificationsManager under the same id.
 */
package com.ralvavan.tasks;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;
import android.widget.RemoteViews;

import com.ralvavan.notifications.Notification;
import com.ralvavan.notifications.NotificationsManager;
import com.ralvavan.utils.R;
import com.ralvavan.utils.notifications.NotificationUtils;

import java.util.HashMap;

/**
 * The view for tasks manager notif.
 */
@SuppressWarnings("deprecation")
public class TasksManagerNotifView implements ITasksManagerView {

	private Context _context;
	/**
	 * Serves both as the notification id and as the PendingIntent request code, so each update
	 * replaces the same notification and the same pending intent slot.
	 */
	private int _notifId;

	private android.app.Notification _notification;
	/**
	 * Set only on API 14 and above; on older versions it stays null and only the legacy branch of
	 * updateNotification runs.
	 */
	private android.app.Notification.Builder _notificationBuilderV14;

	/**
	 * Uptime in milliseconds of the last update that was let through; setProgress compares against
	 * it to throttle.
	 */
	private long _lastTimeNotifUpdated;

	private int _iconResource;
	private PendingIntent _contentIntent = null;

	/**
	 * Constructor for a TasksManagerNotifView.
	 * 
	 * @param context The current context.
	 * @param iconResource The icon resource.
	 * @param tickerTitle The tickerized title.
	 * @param contentTitle The notification contextual title.
	 * @param pending The intent to launch when the notification is clicked.
	 */
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	public TasksManagerNotifView(Context context, int iconResource, String tickerTitle, String contentTitle, Intent pending) {
		_notifId = Notification.getUniqueId();
		_context = context.getApplicationContext();

		_iconResource = iconResource;
		NotificationUtils.extractInformations(_context);

		if (pending != null) {
			_contentIntent = PendingIntent.getActivity(context, _notifId, pending, 0);
		}

		// The legacy path draws its own layout with a progress bar; the three flags make it
		// ongoing, not clearable by the user, and alerting only on first display.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			_notification = new android.app.Notification(_iconResource, tickerTitle, System.currentTimeMillis());
			if (_contentIntent != null) {
				_notification.contentIntent = _contentIntent;
			}
			_notification.flags |= android.app.Notification.FLAG_ONGOING_EVENT;
			_notification.flags |= android.app.Notification.FLAG_NO_CLEAR;
			_notification.flags |= android.app.Notification.FLAG_ONLY_ALERT_ONCE;

			RemoteViews contentView = new RemoteViews(_context.getPackageName(), R.layout.notification_template_download);
			contentView.setImageViewResource(R.id.notifDownloadImage, iconResource);
			contentView.setProgressBar(R.id.notifDownloadProgressBar, 100, 0, false);
			contentView.setTextViewText(R.id.notifDownloadTitle, contentTitle);
			contentView.setTextViewText(R.id.notifDownloadSubTitle, "");
			_notification.contentView = contentView;
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
				contentView.setTextColor(R.id.notifDownloadTitle, NotificationUtils.getNotificationTitleColor(_context));
				contentView.setTextColor(R.id.notifDownloadSubTitle, NotificationUtils.getNotificationTitleColor(_context));
			}
		} else {
			_notificationBuilderV14 = new android.app.Notification.Builder(_context);

			_notificationBuilderV14.setContentIntent(_contentIntent)
					.setSmallIcon(_iconResource)
					.setTicker(tickerTitle)
					.setContentTitle(contentTitle)
					.setContentText("")
					.setProgress(100, 0, false)
					.setOngoing(true)
					.setOnlyAlertOnce(true);

			_notification = _notificationBuilderV14.getNotification();
			// The no-clear flag is added on the built object so both paths carry the same flags.
			_notification.flags |= android.app.Notification.FLAG_NO_CLEAR;

		}
		// Starting the throttle here means a setProgress call within 500 ms of construction is
		// dropped.
		_lastTimeNotifUpdated = SystemClock.uptimeMillis();
	}

	@Override
	public android.app.Notification getNotification() {
		return _notification;
	}

	@Override
	public void setErrorMessage(String message) {
	}

	@Override
	@SuppressLint("NewApi")
	public void setProgress(Task<?, ?, ?> t, int progress, int nbTaskCompleted, int nbTasks, GlobalProgress globalProgress) {

		// Time since boot
		long currentTime = SystemClock.uptimeMillis();

		// Throttle notification updates
		if ((currentTime - _lastTimeNotifUpdated) > 500) {
			// Save the current time
			_lastTimeNotifUpdated = currentTime;
			if (com.ralvavan.utils.Debug.LOGENABLED) {
				Log.i("TaskNotification", "Update notification at " + currentTime);
			}
			// Reached only when more than 500 ms have passed: with the last update at 1000, a call
			// at 1500 is dropped and one at 1501 goes through; dropped values are not replayed
			// later.
			updateNotification(t, progress, nbTaskCompleted, nbTasks, globalProgress);
		}

	}

	/**
	 * Rebuilds the notification content from the current task and the queue counts, then publishes
	 * it; with a null task the defaults below are used.
	 */
	private void updateNotification(Task<?, ?, ?> t, int progress, int nbTaskCompleted, int nbTasks, GlobalProgress globalProgress) {
		String taskTitle = "";
		String taskTxt = "";
		Bitmap iconBitmap = null;
		int iconResource = -1;
		Intent intent = null;

		if (t != null) {
			try {
				HashMap<String, Object> tags = (HashMap<String, Object>) t.getTag();
				// Falls back to the head task's tag when this task has none; a failed cast is
				// caught and the defaults stay.
				if (tags == null)
					tags = (HashMap<String, Object>) t.head().getTag();
				if (tags != null && tags.containsKey(TaskInfo.class.getName())) {
					TaskInfo info = (TaskInfo) tags.get(TaskInfo.class.getName());
					if (info != null) {
						taskTitle = info.getTitleForTask();
						taskTxt = info.getTextForTask();
						iconBitmap = info.getIconBitmap();
						iconResource = info.getIconResource();
						intent = info.getIntentProgressing();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Counts tasks neither completed nor running, e.g. nbTasks 5 and nbTaskCompleted 2 give 2,
		// which picks the plural string; 0 or a negative count leaves the subtitle empty.
		int nbrTaskAdded = nbTasks - nbTaskCompleted - 1;
		// With no TaskInfo both parts are empty, giving " ...".
		String notifTitle = taskTitle + " " + taskTxt + "...";
		String notifSubTitle = "";
		if (nbrTaskAdded == 1) {
			notifSubTitle = nbrTaskAdded + " " + _context.getString(R.string.task_notif_pending_download);
		} else if (nbrTaskAdded > 1) {
			notifSubTitle = nbrTaskAdded + " " + _context.getString(R.string.task_notif_pending_downloads);
		}

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			RemoteViews contentView = new RemoteViews(_context.getPackageName(), R.layout.notification_template_download);
			if (iconBitmap != null) {
				contentView.setImageViewBitmap(R.id.notifDownloadImage, iconBitmap);
			} else {
				// Without a TaskInfo the resource stays -1 and is passed as is.
				contentView.setImageViewResource(R.id.notifDownloadImage, iconResource);
			}
			contentView.setTextViewText(R.id.notifDownloadTitle, notifTitle);
			// Only this legacy path honours the task's indeterminate flag; the builder path always
			// passes false.
			contentView.setProgressBar(R.id.notifDownloadProgressBar, 100, progress, t != null && t.isIndeterminateProgress());
			contentView.setTextViewText(R.id.notifDownloadSubTitle, notifSubTitle);
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
				contentView.setTextColor(R.id.notifDownloadTitle, NotificationUtils.getNotificationTitleColor(_context));
				contentView.setTextColor(R.id.notifDownloadSubTitle, NotificationUtils.getNotificationTitleColor(_context));
			}
			_notification.contentView = contentView;
		} else {

			if (intent != null) {
				PendingIntent contentIntent = null;
				// FLAG_UPDATE_CURRENT with the same request code updates the existing pending
				// intent's extras; when intent is null the earlier content intent is kept.
				contentIntent = PendingIntent.getActivity(_context, _notifId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

				_notificationBuilderV14.setContentIntent(contentIntent);

			}
			_notificationBuilderV14.setContentTitle(notifTitle);
			_notificationBuilderV14.setContentText(notifSubTitle);
			_notificationBuilderV14.setProgress(100, progress, false);
			// A null bitmap here clears any large icon set by an earlier task.
			_notificationBuilderV14.setLargeIcon(iconBitmap);

			_notification = _notificationBuilderV14.getNotification();
		}

		// Publishing under the same id replaces the earlier notification instead of adding one.
		NotificationsManager.getInstance(_context).update(_notifId, _notification);
	}

	@Override
	public int getId() {
		return _notifId;
	}

}
