/*
 * Resolves a tag ID to a ServerTag, from the configuration cache or by refreshing it through the
 * server adapter, and then carries out the tag's enter behavior. processTag prefers the tag's best
 * enter event over its plain action. With connectivity a delayed event is queued and tracked, a
 * direct event sends a notification, and an action without an event goes to the notifier; without
 * connectivity only an action is acted on.
 */
package com.rennetec.library;

import android.content.Context;
import android.os.Looper;

import java.util.HashMap;
import java.util.UUID;

public class TagProcessor {

    Context context;
    ServerAdapter tracker;
    ProximityConfiguration settings = ProximityConfiguration.getInstance();

    public TagProcessor(Context context, ServerAdapter tracker) {
        this.context = context;
        this.tracker = tracker;
    }

    public ServerTag getOrCreateTag(String tagId) {
            // Looper.prepare throws if the thread already has a looper, hence the check.
            if (Looper.myLooper() == null) {
                Looper.prepare();
            }

            // With an empty session ID, the stored configuration is loaded and applied first, when
            // present.
            if (ProximityConfiguration.sessionId.isEmpty()) {
                HashMap<String, String> data = ConfigLoader.loadConfig(this.context);
                if (data != null)
                    ConfigurationHandler.getInstance().applyConfiguration(data);
            }

            ServerTag cachedTag = settings.getServerTag(tagId);
            // A tag is fetched when it is absent or expired at the current time; whatever
            // refreshTag returns is cached under the ID and returned.
            boolean fetchTag = cachedTag == null || cachedTag.isCacheExpired(System.currentTimeMillis());
            if (fetchTag) {
                cachedTag = tracker.refreshTag(new ServerTag(tagId, 0));
                settings.putServerTag(tagId, cachedTag);
            }
            return  cachedTag;
        }

    /**
     * Stamps the event's trigger time and writes the event back into the tag's enter events before
     * notifying; with no event, the event ID sent is 0.
     */
    private void notifyTagEntered(ServerTag tag, ProximityNotifier notifier, String tagName, Action action, Event event) {
        int eventId = 0;
        if (event != null) {
            event.setLastTriggered(tracker.getContext(), System.currentTimeMillis());
            tag.replaceEvent(FenceEventType.ENTER_EVENT, event);
            eventId = event.getId();
        }
        notifier.notifyTagEvent(tag.getId(), tagName, 0, eventId);
        notifier.notifyAction("1", tag, action);
    }

    public void processTag(ServerTag tag, ProximityNotifier notifier, String tagName, boolean hasConnectivity) {
            Action action = null;
            Event event = tag.findEvent(tracker.getContext(), FenceEventType.ENTER_EVENT);
            if (event != null)
                action = event.getAction();
            else
                action = tag.getActionObject();

            if (hasConnectivity) {
                if (event != null) {
                    // If this is a delayed action, then add it to the list
                    long now = System.currentTimeMillis();
                    // A delayed event is queued with a random UUID that is also passed to
                    // tracking, and its trigger time is stamped now.
                    if (event.isDelayedAction()) {
                        DelayedEvent delayedEvent = new DelayedEvent(now, event, null, 0, tag);
                        delayedEvent.setUuid(UUID.randomUUID());
                        DelayedEventList.getInstance(this.context).addEvent(this.context, delayedEvent);
                        event.setLastTriggered(tracker.getContext(), now);
                        tag.replaceEvent(FenceEventType.ENTER_EVENT, event);
                        tracker.trackTransitionWithUuid(delayedEvent.getUuid().toString(), null, DelayedEventList.getInstance(this.context).isForeground(), TriggerType.swNfcTap, tag);
                    } else {
                        // Unlike the delayed and offline paths, this branch stamps no trigger time
                        // here.
                        NotificationSender.getInstance(this.context).sendTagNotification(0, tag, event);
                        tracker.trackTransition(null, DelayedEventList.getInstance(this.context).isForeground(), TriggerType.swNfcTap, tag);
                    }
                } else {
                    if (action != null) {
                        tracker.trackTransition(null, DelayedEventList.getInstance(this.context).isForeground(), TriggerType.swNfcTap, tag);
                        notifyTagEntered(tag, notifier, tagName, action, null);
                    } else {
                        if (ProximityConfiguration.debug)
                            Logger.log(this.context, "ProximitySDK", "ProcessTag: onPostExecute: The event and action are null so can't notify");
                    }
                }
                // Without connectivity, only track and notify when an action is available
            } else {
                // Offline, the event is passed through so that notifyTagEntered stamps it, while
                // the notifier gets the event's action or the tag's.
                if (action != null) {
                    tracker.trackTransition(null, DelayedEventList.getInstance(this.context).isForeground(), TriggerType.swNfcTap, tag);
                    notifyTagEntered(tag, notifier, tagName, action, event);
                }
        }
    }
}
