/*
 * Keeps the process-wide queue of delayed events, which is loaded once from storage and written
 * back after every change. Triggers add events, and EventDispatcher calls hasReadyEvents and then
 * popReadyEvents with the current time to take the due ones. Tag cancellations remove matching
 * server tag events. An event is due when its delayed date is at or before the given time, unless
 * the list is in the foreground state and the event waits for the background. Every public mutator
 * is synchronized and rewrites both stored keys.
 */
package com.rennetec.library;

import android.content.Context;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.UUID;

public class DelayedEventList {
	private static DelayedEventList instance;
	private ArrayList<DelayedEvent> events;
	/**
	 * Stored as a string under "sw_del_state"; any positive value puts the list in the foreground
	 * state that isForeground reports.
	 */
	private long foregroundTime = 0;

	private DelayedEventList() {
		events = new ArrayList<DelayedEvent>();
	}

	/**
	 * The first call builds the list and loads the events and the foreground value. A read error,
	 * or a stored object of another type, leaves the empty list or the zero value in place. Later
	 * calls return the same instance and ignore the context.
	 */
	public static synchronized DelayedEventList getInstance(Context context) {
		if (instance == null) {
			instance = new DelayedEventList();
			try {
				Object object = new ObjectPersister(context).readObject("sw_del");
				if (object instanceof ArrayList<?>) {
					instance.setEvents((ArrayList<DelayedEvent>) object);
					Log.i("ProximitySDK", "Delayed Event List has " + instance.size() + " events...");
				}
				else
					Log.i("ProximitySDK", "Delayed Event List is the wrong type... ");
			} catch (Exception e) {
				Log.i("ProximitySDK", "Delayed Event List is new.");
			}
			try {
				Object object = new ObjectPersister(context).readObject("sw_del_state");
				if (object instanceof String) {
					instance.foregroundTime = Long.valueOf((String)object);
					Log.i("ProximitySDK", "Delayed Event List has foregound state" + instance.foregroundTime);
				}
				else
					Log.i("ProximitySDK", "Delayed Event List foregound state is the wrong type... ");
			} catch (Exception e) {
				Log.i("ProximitySDK", "Delayed Event List foregound state is new.");
			}
		}
		return instance;
	}

	private void setEvents(ArrayList<DelayedEvent> events) {
		this.events = events;
	}

	/**
	 * Writes both the event list and the foreground value. A failure is only logged, so memory and
	 * storage can differ until the next successful write.
	 */
	private void persist(Context context) {
		try {
			new ObjectPersister(context).writeObject("sw_del", this.events);
			new ObjectPersister(context).writeObject("sw_del_state", String.valueOf(this.foregroundTime));
		} catch (Exception e) {
			Log.i("ProximitySDK", "Delayed Event List. Failed to persist. " + e.getMessage());
		}
	}

	public int size() {
		return events.size();
	}

	/**
	 * Removes and returns the due events in queue order. Example: with time 5000, an event delayed
	 * to 4000 is taken unless the list is foreground and the event waits for the background, while
	 * one delayed to 6000 stays. The list is persisted even when nothing was taken.
	 */
	public synchronized ArrayList<DelayedEvent> popReadyEvents(Context context, long time) {
		ArrayList<DelayedEvent> readyEvents = new ArrayList<DelayedEvent>();
		Iterator<DelayedEvent> iterator = events.iterator();
		while (iterator.hasNext()) {
			DelayedEvent dEvent = iterator.next();
			if (dEvent.getEvent().getDelayedDate() <= time && !(isForeground() && dEvent.getEvent().getDelayOnceBackground())) {
				readyEvents.add(dEvent);
				iterator.remove();
			}
		}
		if (ProximityConfiguration.debug && ProximityConfiguration.logLevel >= 2L) {
			Log.i("ProximitySDK", "DelayedEventList.popReadyEventList: " + readyEvents.size());
		}
		this.persist(context);
		return readyEvents;
	}

	public synchronized void addEvent(Context context , DelayedEvent event) {
		// A delayed date of -1 marks an event that could not be scheduled, so it is dropped
		// without touching the queue.
		if (event.getEvent() != null && event.getEvent().getDelayedDate() == -1) {
			if (ProximityConfiguration.debug && ProximityConfiguration.logLevel >= 2L) {
				Log.i("ProximitySDK", "DelayedEventList.addEvent: event is unscheduleable. " + event.getEvent().getId());
			}
			return;
		}

		// an event with the same id replaces the queued one and inherits its uuid
		Iterator<DelayedEvent> iterator = events.iterator();
		while (iterator.hasNext()) {
			DelayedEvent dEvent = iterator.next();

			if (dEvent.getEvent().getId() == event.getEvent().getId()) {
				event.setUuid(dEvent.getUuid());
				iterator.remove();
				// Only the first match is replaced; the new event is then appended at the end.
				break;
			}
		}

		if (ProximityConfiguration.debug && ProximityConfiguration.logLevel >= 2L) {
			String scheduleTime = new SimpleDateFormat("hh:mm:ss MM/dd/yyyy", Locale.US).format(event.getEvent().getDelayedDate());
			Log.i("ProximitySDK", "DelayedEventList.addEvent: " + event.getEvent().getId() + " at " + scheduleTime);
		}
		events.add(event);
		this.persist(context);
	}

	/**
	 * Every queued server tag event whose unique chars match, ignoring case, is reported as a tap
	 * cancel with its uuid, or null if it has none, and then removed. Events with other targets
	 * are left in place.
	 */
	public synchronized void cancelEvent(Context context, String uniqueChars) {
		Iterator<DelayedEvent> iterator = events.iterator();
		while (iterator.hasNext()) {
			DelayedEvent dEvent = iterator.next();

			Object target = dEvent.getTarget();
			if (target instanceof ServerTag) {
				ServerTag serverTag = (ServerTag)target;
				if (serverTag.getUnique_chars().equalsIgnoreCase(uniqueChars)) {
					UUID uuid = dEvent.getUuid();
					String tempUuid = uuid == null ? null : uuid.toString();
					new ServerAdapter(context).trackTransitionWithUuid(tempUuid, null, getInstance(context).isForeground(), TriggerType.swNfcTapCancel, (ProximityTarget)target);

					iterator.remove();

					if (ProximityConfiguration.debug && ProximityConfiguration.logLevel >= 2L) {
						Log.i("ProximitySDK", "DelayedEventList.cancelEvent: " + uniqueChars);
					}
				}
			}
		}
		this.persist(context);
	}

	/**
	 * Uses the same due rule as popReadyEvents but removes nothing, so callers can skip the pop
	 * and its write when nothing is due.
	 */
	public synchronized boolean hasReadyEvents(long time) {
		for (DelayedEvent dEvent:events) {
			if (dEvent.getEvent().getDelayedDate() <= time && !(isForeground() && dEvent.getEvent().getDelayOnceBackground())) {
				if (ProximityConfiguration.debug && ProximityConfiguration.logLevel >= 2L) {
					Log.i("ProximitySDK", "DelayedEventList.hasReadyEvents: true");
				}
				return true;
			}
		}
		return false;
	}

	public synchronized void cancelAllEvents(Context context) {
		this.events = new ArrayList<DelayedEvent>();
		if (ProximityConfiguration.debug && ProximityConfiguration.logLevel >= 2L) {
			Log.i("ProximitySDK", "DelayedEventList.cancelAllEvents.");
		}

		this.persist(context);
	}

	public synchronized boolean isForeground() {
		return (foregroundTime > 0);
	}

}
