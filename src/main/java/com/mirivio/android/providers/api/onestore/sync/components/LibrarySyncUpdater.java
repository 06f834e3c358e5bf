/*
 * Fans sync events out to two kinds of consumer: a serialized BehaviorProcessor exposed as a
 * Flowable, and a fixed set of LibrarySyncUpdateListener plugins called synchronously. start emits
 * SYNC_STARTED, pushEvent emits each later event, and stop emits the final status and completes
 * the stream, so calls are expected in that order.
 */
package com.mirivio.android.providers.api.onestore.sync.components;

import com.mirivio.android.providers.api.onestore.sync.LibrarySyncStatus;
import com.mirivio.android.providers.api.onestore.sync.components.updater.modules.LibrarySyncUpdateListener;
import com.mirivio.android.providers.api.onestore.sync.components.updates.LibrarySyncEvent;
import com.mirivio.android.providers.api.onestore.sync.components.updates.LibrarySyncStatusChangedEvent;

import io.reactivex.Flowable;
import io.reactivex.processors.BehaviorProcessor;
import io.reactivex.processors.FlowableProcessor;

import java.util.HashSet;
import java.util.Set;

/**
 * A class which is really a queue aimed towards handling all the events concerning the sync. This queue is later
 * supposed to be consumed by its final consumers.
 *
 */
final class LibrarySyncUpdater {

    /**
     * BehaviorProcessor replays its latest event to each new subscriber, so a late subscriber
     * still sees the current status. toSerialized keeps onNext calls from different threads from
     * interleaving.
     */
    private final FlowableProcessor<LibrarySyncEvent<?>> mEventsQueue = BehaviorProcessor.<LibrarySyncEvent<?>>create().toSerialized();
    private final Set<LibrarySyncUpdateListener> mPlugins;

    LibrarySyncUpdater(Set<LibrarySyncUpdateListener> plugins) {
        // Copies the set so that later changes to the caller's set don't change which plugins are
        // notified.
        mPlugins = new HashSet<>(plugins);
    }

    /**
     * Stream subscribers get the event before the plugins do, and a plugin that throws ends the
     * loop, so plugins after it miss the event.
     */
    void pushEvent(LibrarySyncEvent<?> newEvent) {
        mEventsQueue.onNext(newEvent);
        for (final LibrarySyncUpdateListener listener :  mPlugins) {
            listener.accept(newEvent);
        }
    }

    /**
     * Unlike pushEvent and stop, this event reaches only stream subscribers, not the plugins.
     */
    void start() {
        mEventsQueue.onNext(new LibrarySyncStatusChangedEvent(LibrarySyncStatus.SYNC_STARTED));
    }

    void stop(LibrarySyncStatus reason) {
        final LibrarySyncStatusChangedEvent syncStatusChangedEvent = new LibrarySyncStatusChangedEvent(reason);
        mEventsQueue.onNext(syncStatusChangedEvent);
        // Once the stream is completed, events pushed after stop no longer reach subscribers,
        // though plugins still receive them through pushEvent.
        mEventsQueue.onComplete();
        for (final LibrarySyncUpdateListener listener :  mPlugins) {
            listener.accept(syncStatusChangedEvent);
        }
    }

    Flowable<LibrarySyncEvent<?>> getEventQueue() {
        return mEventsQueue;
    }
}
