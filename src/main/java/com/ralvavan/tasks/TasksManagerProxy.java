/*
 * Singleton front end that forwards task requests to the running TasksManagerService, or queues
 * them and starts the service when none is running. The constructor registers the proxy as the
 * service's start and stop listener. This lets OnStart replay the queued requests once the
 * service's onCreate has run. The pending queue is a ConcurrentLinkedQueue, so posting and
 * draining can happen on different threads. Calls that need a live service fall back to doing
 * nothing (putFirst), to an empty iterator (getTasks) or to null (find).
 */
package com.ralvavan.tasks;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ralvavan.utils.Debug;

import java.util.Collections;
import java.util.Iterator;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class TasksManagerProxy implements
		TasksManagerService.OnStartServiceListener,
		TasksManagerService.OnStopServiceListener {

	/**
	 * Created on the first getInstance call. The context passed on later calls is ignored.
	 */
	private static TasksManagerProxy _instance;

	Context _context;

	Queue<AsyncRequest> _pendingRequest = new ConcurrentLinkedQueue<TasksManagerProxy.AsyncRequest>();

	/**
	 * A deferred action, replayed against the service instance once OnStart runs.
	 */
	abstract class AsyncRequest {
		public AsyncRequest() {}

		abstract void process(TasksManagerService service);
	}

	private TasksManagerProxy(Context context) {
		_context = context.getApplicationContext();
		// The service keeps one listener per static slot, so this replaces whatever listener was
		// registered before.
		TasksManagerService.setOnStartServiceListener(this);
		TasksManagerService.setOnStopServiceListener(this);
	}

	public static TasksManagerProxy getInstance(Context context) {
		if (_instance == null) {
			_instance = new TasksManagerProxy(context);
		}
		return _instance;
	}

	/**
	 * Unlike postSerial, this call is dropped when no service is running.
	 */
	public void putFirst(Task<?, ?, ?> t) {

		if (TasksManagerService.getInstance() != null) {
			TasksManagerService.getInstance().putFirst(t);
		}
	}

	/**
	 * The intent carries no data, and the service's onStartCommand only logs it. Its only effect
	 * is to create the service.
	 */
	public void startService() {
		if (TasksManagerService.getInstance() == null) {
			Intent requestIntent = new Intent(_context, TasksManagerService.class);
			_context.startService(requestIntent);
		}
	}

	public void postSerial(final Task<?, ?, ?> t) {

		if (Debug.LOGENABLED) {
			Log.i("TaskManagerProxy", "TaskManagerProxy post");
		}
		if (TasksManagerService.getInstance() != null) {
			TasksManagerService.getInstance().post(t);
		}
		else {
			// Add the task to the queue of asynchronous requests
			_pendingRequest.add(new AsyncRequest() {

				@Override
				void process(TasksManagerService service) {
					service.post(t);

				}

			});

			// Start the service to process the request
			startService();
		}
	}

	public Iterator<Task<?, ?, ?>> getTasks() {

		if (Debug.LOGENABLED) {
			Log.i("TaskManagerProxy", "TaskManagerProxy getTasks isRunning");
		}

		// The empty iterator is the default, so callers can iterate without a null check.
		Iterator<Task<?, ?, ?>> tasksIterator = Collections.<Task<?, ?, ?>> emptyList().iterator();

		if (TasksManagerService.getInstance() != null) {
			tasksIterator = TasksManagerService.getInstance().iterator();
		}

		return tasksIterator;
	}

	public static interface SearchTaskRequestListener {
		public void onTaskRequestReturned(Task<?, ?, ?> task);
	}

	/**
	 * Passes the task with the given id to the listener, or null if the service is not running.
	 * 
	 * @param id
	 */
	public void find(Long id, SearchTaskRequestListener listener) {

		if (TasksManagerService.getInstance() != null) {
			// The listener is called synchronously on the caller's thread in both branches.
			listener.onTaskRequestReturned(TasksManagerService.getInstance().find(id));
		} else {

			// Service not running: no task can be found.

			listener.onTaskRequestReturned(null);

		}
	}

	/**
	 * The flag is static and read in the service's onCreate, so it only affects services created
	 * after this call.
	 */
	public void sendNotifications(boolean sendNotifications) {

		TasksManagerService.sendNotifications(sendNotifications);

	}

	@Override
	public void OnStop() {

	}

	@Override
	public void OnStart() {
		if (TasksManagerService.getInstance() != null) {
			if (Debug.LOGENABLED) {
				Log.i("TaskManagerProxy", "TasksManagerProxy connected to TasksManagerService.");
			}

			// If no task posted just stop the service
			if (_pendingRequest.size() == 0) {
				TasksManagerService.getInstance().stop();
			}

			else {
				// Draining continues until poll finds the queue empty, so requests added during
				// the loop are also processed.
				while (_pendingRequest.peek() != null) {
					// process task and remove it from the queue
					AsyncRequest request = _pendingRequest.poll();
					request.process(TasksManagerService.getInstance());
				}
			}

		}
	}

}
