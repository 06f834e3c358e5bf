/*
 * Android service that owns a TasksManager, runs posted tasks with a foreground notification and
 * stops itself when the manager reports that all tasks are complete. The live instance is exposed
 * through the static _instance. It is set in onCreate and cleared in onDestroy, and
 * TasksManagerProxy checks it to decide whether to forward a request or queue it. The view,
 * notification builder, factory and flags are static, so they outlive a single service instance.
 * onCreate builds a presenter linking the manager to the view only while notifications are on and
 * no builder is set. Start and stop listeners are notified from onCreate and onDestroy
 * respectively.
 */
package com.ralvavan.tasks;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.ralvavan.events.SimpleEvent;
import com.ralvavan.services.LocalBinder;
import com.ralvavan.utils.Debug;

import java.util.Iterator;

public class TasksManagerService extends Service {

	private TasksManagerPresenter _presenter;
	/**
	 * Each service instance gets a fresh manager. Tasks do not carry over to a later instance.
	 */
	private TasksManager _tasksManager = new TasksManager();
	private static TasksManagerService _instance = null;

	/***********************************
	 * Listeners for View
	 ***********************************/
	private static OnStopServiceListener _onStopListener;

	public static void setOnStopServiceListener(OnStopServiceListener destroyListener) {
		_onStopListener = destroyListener;
	}

	public interface OnStopServiceListener {
		public void OnStop();
	}

	private static OnStartServiceListener _onStartListener;

	public static void setOnStartServiceListener(OnStartServiceListener createListener) {
		_onStartListener = createListener;
	}

	public interface OnStartServiceListener {
		public void OnStart();
	}

	private static boolean _isRunning = false;
	private static boolean _sendNotifications = true;
	/**
	 * In post, a set _notificationBuilder takes precedence over the view's notification, and it
	 * shares _notifId with the completion notification.
	 */
	private static int _notifId;
	private static NotificationCompat.Builder _notificationBuilder;
	private static ITasksManagerView _view;
	private static TaskViewFactory _taskViewFactory;

	/**
	 * Return a instance of TaskManagerService (if any).
	 */
	public static TasksManagerService getInstance() {

		return _instance;
	}

	@SuppressLint("NewApi")
	@Override
	public void onCreate() {

		super.onCreate();

		_instance = this;

		// Because _view is static, it is created once and reused by later service instances.
		if (_sendNotifications && _notificationBuilder == null) {

			if (_view == null) {
				_view = new TasksManagerNotifView(this, android.R.drawable.stat_sys_download,
						"Processing Task",
						"Download...",
						null);
			}

			_presenter = new TasksManagerPresenter(this, _tasksManager, _view);
			_presenter.setTaskViewFactory(_taskViewFactory);

		}
		_isRunning = true;

		if (Debug.LOGENABLED) {
			Log.i("information", "TasksManagerService onCreate");
		}

		// Notify start listener
		if (_onStartListener != null) {
			// The listener is called after _instance is set, so the proxy's OnStart sees a
			// non-null getInstance and can drain its queue.
			_onStartListener.OnStart();
		}
	}

	@SuppressLint("NewApi")
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		if (Debug.LOGENABLED) {
			Log.i("information", "TasksManagerService Received start id " + startId + ": " + intent);
		}
		// With START_NOT_STICKY, the system does not recreate the service after killing it unless
		// start intents are pending.
		return START_NOT_STICKY;
	}

	@SuppressLint("NewApi")
	@Override
	public void onDestroy() {

		super.onDestroy();
		_isRunning = false;
		// Once this is null, the proxy queues new posts and restarts the service instead of
		// forwarding them.
		_instance = null;

		// Notify view
		if (_onStopListener != null) {
			_onStopListener.OnStop();
		}

		if (Debug.LOGENABLED) {
			Log.i("information", "TasksManagerService OnDestroy.");
		}

	}

	SimpleEvent allTaskCompleteListener =
			new SimpleEvent() {

				@Override
				public void performed(Object sender) {

					// Foreground state and its notification are removed first. The builder's
					// notification is then posted again as an ordinary notification under the same
					// id.
					stopForeground(true);
					stopSelf();

					// Post the builder's notification once the foreground state is dropped
					if (_notificationBuilder != null) {
						NotificationManager notifManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
						notifManager.notify(_notifId, _notificationBuilder.build());
					}
					if (Debug.LOGENABLED) {
						Log.i("information", "Stop foreground. All taskComplete");
					}
				}
			};

	public static void sendNotifications(boolean sendNotifications) {

		_sendNotifications = sendNotifications;
	}

	@SuppressLint("NewApi")
	@Override
	public IBinder onBind(Intent intent) {
		// Return a reference to the service:
		return new LocalBinder<TasksManagerService>(TasksManagerService.this);
	}

	/**
	 * The listener is registered in the constructor, so completion is tracked before onCreate
	 * runs.
	 */
	public TasksManagerService() {

		// Register listener for detect all the Tasks have been completed
		_tasksManager.addWeakAllTasksCompletedListener(allTaskCompleteListener);

	}

	public <Result> void post(Task<?, ?, Result> task) {

		if (_view != null) {
			// The view is reset to zero progress for the new task before the service enters the
			// foreground.
			_view.setProgress(task, 0, 0, 0, null);
		}

		if (_notificationBuilder != null) {
			// startForeground is called on every post. When there is neither a builder nor a view,
			// the task is posted without entering the foreground.
			startForeground(_notifId, _notificationBuilder.build());
		}

		else if (_view != null) {
			startForeground(_view.getId(), _view.getNotification());
		}

		_tasksManager.post(task);
	}

	public Iterator<Task<?, ?, ?>> iterator() {

		return _tasksManager.iterator();
	}

	/**
	 * Return a task from his uid in task manager
	 * if this one exits else return null.
	 * @param id
	 */
	public Task<?, ?, ?> find(Long id) {

		return _tasksManager.find(id);
	}

	@SuppressLint("NewApi")
	public void stop() {

		// Tasks are cancelled before the service leaves the foreground and stops itself.
		_tasksManager.cancelAllTask();

		stopForeground(true);

		stopSelf();

	}

	public void putFirst(Task<?, ?, ?> t) {

		_tasksManager.putFirst(t);
	}
}
