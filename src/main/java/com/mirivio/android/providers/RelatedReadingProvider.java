/*
 * Supplies "related reading" suggestions for a book, cached in a local content database and
 * refreshed from the network when the cache is empty, too small or stale. The public lookup runs
 * one pass with the given ids and, if that yields nothing, a second pass with the active id from
 * OneStore. Each pass reads the cache keyed by cross revision id, may replace it with a fresh
 * remote list that drops books already in the library, and otherwise falls back to cached rows.
 * Fresh lists are pushed through a subject whose subscriber queues low-priority cover image
 * downloads.
 */
package com.mirivio.android.providers;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.bumptech.glide.Priority;
import com.garridex.readerlibrary.util.DateUtil;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.Recommendation;
import com.mirivio.android.content.RelatedReading;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.api.onestore.responses.PagedCollection;
import com.mirivio.android.providers.content.ContentDbProvider;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.rakuten.delegates.IRakutenMiscDelegate;
import com.mirivio.android.util.images.ImageConfigFactory;
import com.mirivio.android.util.images.ImageType;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.Observable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class RelatedReadingProvider {

    private static final String TAG = RelatedReadingProvider.class.getSimpleName();
    /**
     * Carousel request size: 20 items in the Japan build and 48 elsewhere.
     */
    public static final int NUM_CAROUSEL_RELATED_READING_ITEMS_TO_REQUEST = Application.IS_JAPAN_APP ? 20 : 48;

    /**
     * Bridge between saving related reads and downloading their images; a PublishSubject only
     * delivers to subscribers present at emission time, which is why the constructor subscribes at
     * once.
     */
    private final Subject<Iterable<RelatedReading>> mImageSubject = PublishSubject.create();

    protected final SaxLiveContentProvider mContentProvider;
    protected final OneStore mOneStore;
    protected final ImageConfigFactory mImageConfigFactory;
    protected final IRakutenMiscDelegate mRakutenMiscDelegate;
    protected final ContentDbProvider database;

    /**
     * Each constant carries the age in milliseconds after which cached related reads count as
     * expired; ONE_DAY's 86,400,000 is 24 hours.
     */
    public enum ExpiryType {
        ONE_DAY(86400000L),
        ONE_WEEK(86400000L);
        private final long mainExpireTime;

        ExpiryType(long mainExpireTime) {
            this.mainExpireTime = mainExpireTime;
        }

        public long getExpireTime() {
            return mainExpireTime;
        }
    }

    @Inject
    @SuppressLint("RxLeakedSubscription")
    RelatedReadingProvider(SaxLiveContentProvider contentProvider, OneStore oneStore, ImageConfigFactory imageConfigFactory, IRakutenMiscDelegate rakutenMiscDelegate) {
        mContentProvider = contentProvider;
        mOneStore = oneStore;
        mImageConfigFactory = imageConfigFactory;
        mRakutenMiscDelegate = rakutenMiscDelegate;
        database = new ContentDbProvider(Application.getContext());

        // Subscribed for the object's whole life, so every non-empty list saved through
        // saveRelatedReadingItemsFromSync reaches queueImageDownloads; errors are logged by the
        // RxHelper action.
        mImageSubject.subscribe(this::queueImageDownloads, RxHelper.errorAction(TAG, "Error queueing images"));
    }

    public List<RelatedReading> getRelatedReadingItems(LibraryItem<Content> libraryItem, ExpiryType expiryType, boolean fetchVolumes) {
        // Convenience overload with a fixed limit of 20; the item's content must be non-null for
        // getType().
        return getRelatedReadingItems(libraryItem.getCrossRevisionId(), libraryItem.getId(), libraryItem.getContent().getType(), 20, expiryType, fetchVolumes);
    }

    /*
     * Get related reading items from the cache or the network if the cache is outdated.
     * Requires that contentId or crossRevisionId != null.
     */
    public List<RelatedReading> getRelatedReadingItems(final String crossRevisionId,
                                                       String contentId,
                                                       ContentType contentType, int maxToReturn,
                                                       ExpiryType expiryType,
                                                       boolean fetchVolumes) {
        // Filled in place by the helper; the capacity hint only sizes the backing array and sets
        // no limit.
        List<RelatedReading> retList = new ArrayList<>(maxToReturn);

        tryGettingRelatedReadsFromDbAndApi(contentId, contentType, crossRevisionId, maxToReturn, expiryType, fetchVolumes, retList);

        // Second pass with the active id. The cross revision id is unchanged, so the cache lookup
        // uses the same key and only the remote request sees the new content id.
        if (retList.isEmpty()) {
            String activeId = mOneStore.getActiveId(contentId, contentType);
            tryGettingRelatedReadsFromDbAndApi(activeId, contentType, crossRevisionId, maxToReturn, expiryType, fetchVolumes, retList);
        }
        return retList;
    }

    private void tryGettingRelatedReadsFromDbAndApi(String contentId, ContentType contentType, String crossRevisionId, int maxToReturn, ExpiryType expiryType, boolean fetchVolumes, List<RelatedReading> retList) {

        // Skips the pass only when both ids are empty; one non-empty id is enough.
        if (!(TextUtils.isEmpty(contentId) && TextUtils.isEmpty(crossRevisionId))) {

            // The cache is keyed by cross revision id, not content id.
            Map<String, RelatedReading> relatedReadings = getRelatedReadingFromDB(crossRevisionId, maxToReturn);
            List<RelatedReading> relatedRead = null;

            // Goes to the network when the cache is empty, holds too few rows, or its first row is
            // expired. Because a batch shares one timestamp, checking one row stands for all.
            // Example: maxToReturn 20 with 15 cached gives 15 < 20, so a request is made.
            if (relatedReadings.isEmpty() || shouldGetMoreRelatedReadings(relatedReadings.size(), maxToReturn) || isRelatedReadExpired(relatedReadings.values().iterator().next(), expiryType)) {

                //make a remote call for related volumes
                relatedRead = requestRelatedReads(maxToReturn, contentId, crossRevisionId, contentType);

                // Null means the request failed, or the Japan build had no content id; the pass
                // then falls back to the cache below. A non-null empty list still wipes the cache
                // and adds nothing.
                if (relatedRead != null) {

                    //clear the old list, if any
                    deleteRelatedReadingFromDB(crossRevisionId);

                    if (!relatedRead.isEmpty()) {
                        //filter out related reads that are in library
                        Set<String> libraryContentIDs = mContentProvider.getLibraryContentIDs();
                        if (libraryContentIDs != null && !libraryContentIDs.isEmpty()) {
                            Iterator<RelatedReading> relatedReadingIterator = relatedRead.iterator();
                            // Removal goes through the iterator, since removing from the list
                            // directly while looping would throw ConcurrentModificationException.
                            while (relatedReadingIterator.hasNext()) {
                                RelatedReading relatedReadingToCheck = relatedReadingIterator.next();
                                if (libraryContentIDs.contains(relatedReadingToCheck.getId())) {
                                    relatedReadingIterator.remove();
                                }
                            }
                        }

                        //save these to db and queue their images
                        saveRelatedReadingItemsFromSync(relatedRead);

                        //return at most maxToReturn items
                        if (relatedRead.size() <= maxToReturn) {
                            retList.addAll(relatedRead);
                        } else {
                            // Keeps the first maxToReturn items, for example 20 of a 48-item
                            // response, although the full filtered list was cached.
                            retList.addAll(relatedRead.subList(0, maxToReturn));
                        }
                    }
                }
            }

            // Cache fallback runs only when no remote list was obtained at all; a successful empty
            // response returns nothing.
            if ((relatedRead == null) && !relatedReadings.isEmpty()) {
                if (fetchVolumes) {
                    // Looks up each related book's stored volume by revision id so it can be
                    // attached to its entry.
                    Map<String, Content> relatedReadingContents = database.getContentsByRevisionId(relatedReadings.keySet());
                    Collection<String> missingRelatedReadings = new LinkedList<>();

                    for (Map.Entry<String, RelatedReading> entry : relatedReadings.entrySet()) {
                        final String relatedReadId = entry.getKey();
                        RelatedReading relatedReading = entry.getValue();
                        Content relatedContent = relatedReadingContents.get(relatedReadId);
                        if (relatedContent == null) {
                            //no volume from get revision id back, that means the volumeMetadata has not been downloaded yet.
                            missingRelatedReadings.add(relatedReadId);
                        }
                        // Null content is set too, but those entries are dropped just below.
                        relatedReading.setContent(relatedContent);
                    }
                    //one or more content item is missing, remove from list;
                    for (String idToRemove : missingRelatedReadings) {
                        // Entries are removed after the loop, so the map is not changed while its
                        // entry set is being iterated.
                        relatedReadings.remove(idToRemove);
                    }
                }
                //the API was not called or the call failed, use our local DB
                retList.addAll(relatedReadings.values());
            }
        }
    }

    public boolean shouldGetMoreRelatedReadings(int relatedReadingsReturned, int maxToReturn) {
        // The threshold is capped at 48. Example: maxToReturn 60 with 50 cached gives 50 < 48,
        // which is false, so no refresh is made.
        return relatedReadingsReturned < Math.min(48, maxToReturn);
    }

    private List<RelatedReading> requestRelatedReads(int maxToRequest, String contentId, String crossRevisionId, ContentType contentType) {
        List<RelatedReading> relatedRead = null;
        // Outside the Japan build the remote recommendations API is used; in the Japan build the
        // Rakuten delegate is asked with the full local content and the caller's limit.
        if (!Application.IS_JAPAN_APP) {
            relatedRead = makeRelatedReadingRequest(contentId, crossRevisionId);
        } else {
            if (contentId != null) {
                Content content = mContentProvider.getContent(contentId, contentType);
                relatedRead = mRakutenMiscDelegate.getRelatedReadings(content, maxToRequest);
            }
        }
        return relatedRead;
    }

    private boolean isRelatedReadExpired(RelatedReading item, ExpiryType expiryType) {
        // Age is the current standard date minus the date the row was added, which
        // convertRecommendationsToRelatedReading also takes from DateUtil.getStandardDate.
        // Example: an age of 90,000,000 with ONE_DAY is at least 86,400,000, so the row is
        // expired.
        return (DateUtil.getStandardDate() - item.getDateAdded()) >= expiryType.getExpireTime();
    }

    /*
     * Make a remote request for related volumes and return the result as a list of RelatedReadingItem objects.
     * @return can be null if the request fails.
     */
    public List<RelatedReading> makeRelatedReadingRequest(String contentId, String crossRevisionId) {
        // Always asks for 48 regardless of the caller's limit; the caller trims the list.
        final int NUM_COLLABORATIVE_BOOKS = 48;

        try {
            PagedCollection<Recommendation> recommendations = mOneStore.getProductRecommendations(contentId, NUM_COLLABORATIVE_BOOKS, 0);
            if (recommendations != null) {
                return convertRecommendationsToRelatedReading(crossRevisionId, recommendations.getItems());
            }
        } catch (Exception ex) {
            Log.e(TAG, "Unable to fetch related reads for id: " + contentId, ex);
        }
        return null;
    }

    /**
     * Converts a list of recommendation to related reading
     *
     * @param crossRevisionId cross revision for these related reading
     * @param recommendations to be converted
     * @return List of converted {@link RelatedReading}s
     */
    List<RelatedReading> convertRecommendationsToRelatedReading(String crossRevisionId, List<Recommendation> recommendations) {
        List<RelatedReading> relatedRead = new ArrayList<>();

        // Counts only the recommendations that are kept, so positions stay contiguous: for A, an
        // item with no content, and B, A gets 0 and B gets 1.
        int relatedItemNumber = 0;
        // One timestamp for the whole batch, so every row in it expires at the same moment.
        final long currentDate = DateUtil.getStandardDate();

        for (Recommendation item : recommendations) {
            if (item.getContent() != null) {
                relatedRead.add(new RelatedReading(item.getContent(), crossRevisionId, relatedItemNumber, currentDate));
                ++relatedItemNumber;
            }
        }
        return relatedRead;
    }

    @SuppressLint("RxLeakedSubscription")
    private void queueImageDownloads(Iterable<RelatedReading> items) {
        if (items != null) {
            // Each item becomes a tab or TOC image config, and its URL is fetched at low priority
            // and saved; results are ignored and only errors are logged.
            Observable.fromIterable(items)
                    .map(item -> mImageConfigFactory.create(item.getImageId(), ImageType.TabOrTOC))
                    .flatMapSingle(config -> Application.getAppComponent().imageProvider().start(config.getImageRequestURL()).priority(Priority.LOW).save())
                    .subscribe(Functions.emptyConsumer(), RxHelper.errorAction(TAG, "Error loading images"));
        }
    }

    private void saveRelatedReadingItemsFromSync(List<RelatedReading> items) {
        // An empty list neither writes to the database nor emits to the subject.
        if (items != null && !items.isEmpty()) {
            saveRelatedReadingToDB(items);
            mImageSubject.onNext(items);
        }
    }

    protected Map<String, RelatedReading> getRelatedReadingFromDB(String id, int maxToReturn) {
        Map<String, RelatedReading> items = database.getRelatedReading(id, maxToReturn);
        // A null from the database becomes an empty map so callers can call isEmpty and values
        // without null checks.
        if (items == null) {
            return new HashMap<>();
        }
        return items;
    }


    protected void saveRelatedReadingToDB(List<RelatedReading> relatedRead) {
        database.saveRelatedReading(relatedRead);
    }

    protected void deleteRelatedReadingFromDB(String contentOrCrossRevisionId) {
        database.deleteRelatedReadingByContentId(contentOrCrossRevisionId);
    }
}
