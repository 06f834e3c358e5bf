package com.ralvavan.tasks;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;

import com.ralvavan.notifications.Notification;
import com.ralvavan.utils.StringUtils;

import java.util.HashMap;

/**
 * The view for task notif.
 */
public class TaskNotifView implements ITaskStatus {

    private Context _context;

    /** The id for the notif. */
    private int _id;

    /** The title for the notif on success. */
    private String _titleSuccess;
    /** The text for the notif on success. */
    private String _txtSuccess;

    /** The title for the notif on canceled. */
    private String _titleCancel;
    /** The text for the notif on canceled. */
    private String _txtCancel;

    /** The title for the notif on error. */
    private String _titleError;
    /** The text for the notif on error. */
    private String _txtError;

    /** The task whose notif must be displayed. */
    private Task<?, ?, ?> _task;

    private Intent _intentProgressing;
    private Intent _intentCompleted;
    private Intent _intentCancelled;

    private int _iconResource = -1;
    private Bitmap _iconBitmap = null;

    private String _notifTag;

    /**
     * Constructor for a TaskNotifView.
     * 
     * @param context The current context.
     * @param task The task.
     */
    @SuppressLint("NewApi")
	public TaskNotifView(Context context, Task<?, ?, ?> task) {
        // Each instance takes its own id from Notification.getUniqueId(), so notifications from
        // different tasks do not replace one another when no tag is set.
        _id = Notification.getUniqueId();

        // These defaults stay in force when the task carries no TaskInfo tag or when reading the
        // tag throws.
        _titleSuccess = "Task succeeded!";
        _txtSuccess = "";
        _titleCancel = "Task failed!";
        _txtCancel = "Task has been canceled.";
        _titleError = "Task failed!";
        _txtError = "Exception: ";
        _task = task;
        _context = context;

        // The tag is cast unchecked to a HashMap; a tag of another type throws ClassCastException,
        // which the catch below swallows, leaving the defaults.
        try {
        	HashMap<String, Object> tags = (HashMap<String, Object>) _task.getTag();
			if (tags != null && tags.containsKey(TaskInfo.class.getName())) {
				TaskInfo taskInfo = (TaskInfo) tags.get(TaskInfo.class.getName());

				_intentProgressing = taskInfo.getIntentProgressing();
				_intentCompleted = taskInfo.getIntentCompleted();
				_intentCancelled = taskInfo.getIntentCancelled();
				_titleSuccess = taskInfo.getTitleForSuccess();
				_txtSuccess = taskInfo.getTextForSuccess();
				// The cancel title is read from getTitleForSuccess(), not from a cancel-specific
				// getter.
				_titleCancel = taskInfo.getTitleForSuccess();
				_txtCancel = taskInfo.getTextForCancel();
				_titleError = taskInfo.getTitleForException();
				_txtError = taskInfo.getTextForException();
				_iconResource = taskInfo.getIconResource();
				_iconBitmap = taskInfo.getIconBitmap();
				_notifTag = taskInfo.getNotifTag();
			}
		} catch (Exception e) {
			// Any failure while reading the TaskInfo is only printed, so construction never fails;
			// fields assigned before the failure keep their new values.
			e.printStackTrace();
		}
    }

    @SuppressLint("NewApi")
	protected android.app.Notification buildNotif(int iconResource, Bitmap iconBitmap, String title, String subTitle, Intent intent) {
        android.app.Notification notification;
        PendingIntent contentIntent = null;

        if (intent != null) {
            // The request code is _id, so each view gets its own PendingIntent rather than sharing
            // one with a matching intent. When intent is null the notification has no click
            // action.
            contentIntent = PendingIntent.getActivity(_context, _id, intent, 0);
        }
        // Before Honeycomb there is no Notification.Builder, so the old constructor is used and
        // auto-cancel is set by flag. This path sets the content info with an empty intent when
        // none is given, and never attaches the bitmap.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            notification = new android.app.Notification(android.R.drawable.stat_sys_download_done, title, System.currentTimeMillis());
            notification.flags |= android.app.Notification.FLAG_AUTO_CANCEL;
            if (contentIntent == null) {
                contentIntent = PendingIntent.getActivity(_context, _id, new Intent(), 0);
            }
            notification.setLatestEventInfo(_context, title, subTitle, contentIntent);
        }
        else {

            // The small icon is always the system download-done drawable; the iconResource
            // argument is not used here.
            android.app.Notification.Builder builder = new android.app.Notification.Builder(_context)
                    .setSmallIcon(android.R.drawable.stat_sys_download_done)
                    .setContentIntent(contentIntent)
                    .setTicker(title)
                            // The ticker displayed
                    .setContentTitle(title).setContentText(subTitle).setWhen(System.currentTimeMillis()).setAutoCancel(true)
                            // Removes the
                            // notification
                            // when it is
                            // clicked
                    .setOngoing(false); // Not an ongoing notification

            // The large icon is set only when a bitmap was supplied.
            if (iconBitmap != null) {
                builder.setLargeIcon(iconBitmap);
            }

            notification = builder.getNotification();
        }

        return notification;
    }

    @Override
    public void setStatus(ITaskView.TaskStatus status) {

        android.app.Notification notification = null;

        // Only COMPLETED posts a notification; every other status leaves notification null, so
        // nothing is shown.
        if (status == ITaskView.TaskStatus.COMPLETED) {
            notification = buildNotif(_iconResource, _iconBitmap, _titleSuccess, _txtSuccess, _intentCompleted);
        }
        else if (status == ITaskView.TaskStatus.CANCELLED) {
        	// Nothing here. We don't care
        }

        if (notification != null) {

        	// With no tag the notification is posted under _id. With a tag it is posted under
        	// (tag, 0), so tasks sharing a tag replace one another's notification.
        	if( StringUtils.isNullOrEmpty(_notifTag) )
        	{
	            ((NotificationManager) _context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(_id, notification);
        	}
        	else
        	{
        		((NotificationManager) _context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(_notifTag, 0, notification);
        	}
        }
    }

    @Override
    public void setErrorMessage(String message) {
    }
}
