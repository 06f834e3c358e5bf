/*
 * Turns one sync page into stored data, updater events and a ContentsSynced result.
 * saveAndReturnSyncedContents() builds twelve fresh collectors for each page and feeds every
 * non-null event to all of them while recording added and deleted ids. It then has each collector
 * save, and finally pushes the events to the updater in page order followed by an EndOfPageEvent.
 * Entitlement-holding events count as added or deleted according to library membership, and
 * changed-content events always count as added.
 */
package com.mirivio.android.providers.api.onestore.sync.components;

import com.mirivio.android.providers.api.onestore.responses.changes.LibrarySyncObject;
import com.mirivio.android.providers.api.onestore.responses.changes.LibrarySyncObjectWrapper;
import com.mirivio.android.providers.api.onestore.responses.entitlements.ReadableEntitlement;
import com.mirivio.android.providers.api.onestore.sync.ContentsSynced;
import com.mirivio.android.providers.api.onestore.sync.LibrarySyncPage;
import com.mirivio.android.providers.api.onestore.sync.components.updates.ChangedContentEvent;
import com.mirivio.android.providers.api.onestore.sync.components.updates.EndOfPageEvent;
import com.mirivio.android.providers.api.onestore.sync.components.updates.LibrarySyncEvent;
import com.mirivio.android.providers.api.onestore.sync.components.updates.ReadableEntitlementHoldingEvent;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.util.Helper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

import javax.inject.Inject;

/**
 * This class is responsible for processing the changes in a page and returning the ids added to the
 * library and the ids removed from it. The events of the page are handed to the collectors created
 * by the {@link EventCollectorsFactory}, which then save them, and are afterwards pushed to the
 * {@link LibrarySyncUpdater}, followed by an end of page event.
 */
public final class LibrarySyncPageParser {

  @Inject LibrarySyncUpdater mUpdater;
  @Inject EventCollectorsFactory mCollectorsFactory;
  @Inject SubscriptionProvider mSubscriptionProvider;

  /*package*/ LibrarySyncPageParser() {
    // Fields are filled here from the sync task's injector, so they are ready as soon as the
    // constructor returns.
    LibrarySyncTask.injector().inject(this);
  }

  ContentsSynced saveAndReturnSyncedContents(final LibrarySyncPage aPage) {
    // Fresh collectors per call, so nothing collected for an earlier page carries over.
    final Iterable<SyncEventCollectorAndSaver<?>> collectors = registerEventCollectors();
    final Collection<LibrarySyncEvent<?>> events = new ArrayList<LibrarySyncEvent<?>>();
    // Sets, so an id that appears several times in one page is counted once.
    final Collection<String> addedContentIds = new HashSet<String>();
    final Collection<String> deletedContentIds = new HashSet<String>();
    collectPageEvents(aPage, collectors, events, addedContentIds, deletedContentIds);
    // Runs after all events are collected and before any is pushed, so pushing starts only after
    // every collector's saveSyncObjects() has returned.
    savePage(collectors);
    // Events are pushed in page order, because the list was filled while iterating the page items.
    Helper.forEach(events,
        o -> mUpdater.pushEvent(
            (LibrarySyncEvent<?>) o));
    // Pushed even when the page produced no events, so the updater always sees where each page
    // ends.
    mUpdater.pushEvent(new EndOfPageEvent());
    // An id both added and deleted within the page ends up only in the deleted set. For example,
    // added {a, b} and deleted {b} give added {a} and deleted {b}.
    addedContentIds.removeAll(deletedContentIds);
    return new ContentsSynced(addedContentIds, deletedContentIds);
  }

  /**
   * Lets each registered collector save the sync objects it has collected.
   */
  private void savePage(final Iterable<SyncEventCollectorAndSaver<?>> collectors) {
    for (SyncEventCollectorAndSaver<?> collector : collectors) {
      collector.saveSyncObjects();
    }
  }

  /**
   * Hands every sync event of the page to all the passed collectors, adds it to genericEvents and
   * updates the added and deleted content ids accordingly. Items without an event are skipped.
   */
  private void collectPageEvents(final LibrarySyncPage aPage,
      final Iterable<SyncEventCollectorAndSaver<?>> collectors,
      final Collection<LibrarySyncEvent<?>> genericEvents,
      final Collection<String> addedContentIds,
      final Collection<String> deletedContentIds) {
    // aPage and its item list must be non-null; an empty list yields no events and empty id sets.
    for (LibrarySyncObjectWrapper wrapper : aPage.getPageItems()) {
      final LibrarySyncObject genericEvent = wrapper.getEvent();
      if (genericEvent != null) {
        final LibrarySyncEvent<?> wrapperEvent = genericEvent.getSyncEvent();
        if (wrapperEvent != null) {
          genericEvents.add(wrapperEvent);
          // Every event reaches all twelve collectors in the order they were registered.
          for (SyncEventCollectorAndSaver<?> collectorAndSaver : collectors) {
            collectorAndSaver.collectEvent(wrapperEvent);
          }
          collectAddedAndRemovedContentIds(wrapperEvent, addedContentIds, deletedContentIds);
        }
      }
    }
  }

  /**
   * This order is the order in which collectors receive events and later save. For example, the
   * new-entitlement saver saves before the entitlement deleter.
   */
  private Iterable<SyncEventCollectorAndSaver<?>> registerEventCollectors() {
    final Collection<SyncEventCollectorAndSaver<?>> collectors
        = new ArrayList<SyncEventCollectorAndSaver<?>>();
    collectors.add(mCollectorsFactory.createNewEntitlementSaver());
    collectors.add(mCollectorsFactory.createChangedEntitlementSaver());
    collectors.add(mCollectorsFactory.createEntitlementDeleter());
    collectors.add(mCollectorsFactory.createContentsSaver());
    collectors.add(mCollectorsFactory.createTagSaver());
    collectors.add(mCollectorsFactory.createTagsDeleter());
    collectors.add(mCollectorsFactory.createReadingStateSaver());
    collectors.add(mCollectorsFactory.createBookSubscriptionSaver());
    collectors.add(mCollectorsFactory.createPricesSaver());
    collectors.add(mCollectorsFactory.createDownloadStatusInitializer());
    collectors.add(mCollectorsFactory.createDownloadStatusUpdater());
    collectors.add(mCollectorsFactory.createConvertiblePreviewsUndownloader());
    return collectors;
  }

  /**
   * An event of neither kind leaves both sets unchanged.
   */
  private void collectAddedAndRemovedContentIds(final LibrarySyncEvent<?> genericEvent,
      final Collection<String> addedContentIds, final Collection<String> deletedContentIds) {
    ReadableEntitlement holdingEvent = null;
    if (genericEvent instanceof ReadableEntitlementHoldingEvent) {
      holdingEvent = ((ReadableEntitlementHoldingEvent) genericEvent).getEntitlement();
    } else if (genericEvent instanceof ChangedContentEvent) {
      // Changed content always counts as added, using the content's own id.
      addedContentIds.add(((ChangedContentEvent) genericEvent).get().getId());
    }
    if (holdingEvent != null) {
      // Membership is judged against the subscription provider, so the same entitlement can count
      // as added or deleted depending on the current subscription state.
      if (holdingEvent.isInLibrary(mSubscriptionProvider)) {
        // Entitlements are recorded by revision id, not by content id.
        addedContentIds.add(holdingEvent.mRevisionId);
      } else {
        deletedContentIds.add(holdingEvent.mRevisionId);
      }
    }
  }
}
