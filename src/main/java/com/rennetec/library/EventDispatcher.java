/*
 * Polls the delayed event queue once a second and hands each due event to NotificationSender. run
 * takes the due events, sends each one by its target type, then schedules rescheduleTask. That
 * task starts a new thread that runs the singleton again, so polling goes on until stop cancels
 * the pending task and clears the instance.
 */
package com.rennetec.library;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.UUID;

public class EventDispatcher implements Runnable
{
	@SuppressLint("StaticFieldLeak")
	private static EventDispatcher instance;
	protected Runnable rescheduleTask = new Runnable() {
		@Override
		public void run() {
			new Thread(EventDispatcher.instance).start();
		}
	};
	/**
	 * new Handler() in a field initializer binds to the looper of the thread that constructs the
	 * dispatcher, so that thread needs a looper.
	 */
	private HandlerScheduler scheduler = new HandlerScheduler(new Handler());
	private Context context;
	private boolean stopped = false;

	EventDispatcher(Context context) {
		this.context = context;
	}

	public static synchronized EventDispatcher getInstance(Context context) {
		if (instance == null)
			instance = new EventDispatcher(context);
		return instance;
	}

	public synchronized void stop() {
		stopped = true;
		scheduler.cancel(rescheduleTask);
		instance = null;
	}

	protected synchronized void schedule(Runnable r, long time) {
		// Cancelling first keeps at most one pending copy of the runnable; after stop, nothing new
		// is scheduled.
		scheduler.cancel(r);
		if (!stopped)
			scheduler.schedule(r, time);
	}

	@Override
	public void run() {
		long now = System.currentTimeMillis();
		DelayedEventList  eventList = DelayedEventList.getInstance(context);
		if (eventList.hasReadyEvents(now)) {
			ArrayList<DelayedEvent> readyEvents = eventList.popReadyEvents(context, now);
			// The pop has already removed every returned event, so one whose target is none of the
			// four types is dropped without a notification. Only fence events pass along the
			// location stored at trigger time.
			for (DelayedEvent dEvent:readyEvents) {
				Object target = dEvent.getTarget();
				if (target instanceof WifiNetwork) {
					NotificationSender.getInstance(context).sendWifiNetworkNotification(dEvent.getSource(), (WifiNetwork)target, dEvent.getEvent());
				} else if(target instanceof  Fence) {
					NotificationSender.getInstance(context).sendFenceLocationNotification(dEvent.toLocation(), dEvent.getSource(), (Fence)target, dEvent.getEvent());
				} else if (target instanceof Beacon) {
					NotificationSender.getInstance(context).sendBeaconNotification(dEvent.getSource(), (Beacon)target, dEvent.getEvent());
				} else if (target instanceof ServerTag) {
					UUID tagUuid = dEvent.getUuid();
					NotificationSender.getInstance(context).sendTagNotificationWithId(dEvent.getSource(), (ServerTag)target, dEvent.getEvent(), tagUuid == null ? null : tagUuid.toString());
				}
			}
		}
		// poll the delayed event list again in one second
		schedule(rescheduleTask, 1000);
	}
}
