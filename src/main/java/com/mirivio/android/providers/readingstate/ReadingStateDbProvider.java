/*
 * Keeps per-entitlement reading state in Reading_States and tracks which rows still have to be
 * sent. Local edits (updateReadingStatus, updatePriorityTimestamp) set IsSynced to false and stamp
 * StatusLastModified. getUnsentReadingStates then reads the rows whose IsSynced is "0", each
 * paired with that entitlement's bookmark, and markAsSynced sets the flag to true afterwards.
 * Incoming states pass through insertReadingState, which will not overwrite a newer unsynced local
 * row. Every database step runs inside a Querier/DbQuery wrapper, and a null result from tryQuery
 * is replaced with an empty collection.
 */
package com.mirivio.android.providers.readingstate;

import android.content.ContentValues;
import android.util.Pair;

import com.google.common.base.Enums;
import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.Application;
import com.mirivio.android.content.bookmark.Bookmark;
import com.mirivio.android.helpers.db.Where;
import com.mirivio.android.helpers.db.WhereBuilder;
import com.mirivio.android.providers.BookmarkProvider.BookmarkProvider;
import com.mirivio.android.providers.CursorContainer;
import com.mirivio.android.providers.DbProviderImpl;
import com.mirivio.android.providers.api.onestore.responses.changes.readingstate.ReadingState;
import com.mirivio.android.providers.api.onestore.responses.metadata.ReadingStatus;
import com.mirivio.android.util.Func1;
import com.mirivio.android.util.Helper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ReadingStateDbProvider extends DbProviderImpl {

	@Inject
	ReadingStateDbProvider() {
		super(Application.getContext());
	}

	public void updateReadingStatus(final String entitlementId, final ReadingStatus readingStatus, final ReadingStatus previousReadingStatus) {
		// Undefined is never stored, so an existing row keeps its last real status.
		if (readingStatus == ReadingStatus.Undefined)
			return;
		
		new Querier<Void>().tryQuery(new DbQuery<Void>() {
			@Override
			public Void run(CursorContainer outCursor) {
				final long timeStamp = DateUtil.getStandardDate();
				
				ContentValues values = new ContentValues();
				values.put("ReadingStatus", readingStatus.toString());
				// Only a reading status forces hideFromRecent back to false. For other statuses
				// the column is left as it was.
				if (readingStatus.isReading()) {
					values.put("hideFromRecent", false);
				}
				values.put("EntitlementId", entitlementId);
				values.put("StatusLastModified", timeStamp);
				// A Boolean false is stored as 0, which is what getUnsentReadingStates selects on,
				// so this row is queued for sending.
				values.put("IsSynced", false);
				// Start and finish times are written only on a transition. For example,
				// Finished→Reading stamps LastTimeStartedReading, while Reading→Reading changes
				// neither timestamp.
				if (readingStatus == ReadingStatus.Reading && previousReadingStatus != ReadingStatus.Reading) {
					values.put("LastTimeStartedReading", timeStamp);
				} else if (readingStatus == ReadingStatus.Finished && previousReadingStatus != ReadingStatus.Finished) {
					values.put("LastTimeFinished", timeStamp);
				}
				
				final Where where = WhereBuilder.create().equalsArg("EntitlementId", entitlementId).build();
				
				updateOrInsert("Reading_States", where, values);
				
				return null;
			}
		});
	}
	
	public void saveReadingState(final ReadingState readingState) {
		new Querier<Void>().tryQuery(
			new DbQuery<Void>() {
				@Override
				public Void run(CursorContainer outCursor) {
					insertReadingState(readingState);
					return null;
				}
			}
		);
	}
	
	public void saveReadingStates(final Collection<ReadingState> readingStates) {
		// An empty batch returns before any transaction is opened.
		if(readingStates.isEmpty())
			return;
		// The transaction commits the whole batch together instead of row by row.
		new Querier<Void>().tryQueryInTransaction(
			new DbQuery<Void>() {
				@Override
				public Void run(CursorContainer outCursor) {
					for (ReadingState readingState : readingStates) {
						insertReadingState(readingState);
					}
					
					return null;
				}
			}
		);
	}
	
	private void insertReadingState(ReadingState readingState) {
		// Incoming states with no real status or no modification date are dropped.
		if(readingState.mStatusInfo.mReadingStatus == ReadingStatus.Undefined || readingState.mStatusInfo.mDateLastModified == null)
			return;
		// Keep local unsynced rows unless the incoming state is newer
		final Where where = WhereBuilder.create()
				.equalsArg("EntitlementId", readingState.mEntitlementId).and()
				.brackets(WhereBuilder.create()
						.not().equalsArg("IsSynced", "0").or()
						.isNull("IsSynced").or()
						.isNull("StatusLastModified").or()
						.lessThan("StatusLastModified", readingState.mStatusInfo.mDateLastModified.toString())
				).build();
		updateOrInsert("Reading_States", where, readingState.toContentValues());
	}

	public Collection<ReadingState> getUnsentReadingStates() {
		final Collection<ReadingState> result = new Querier<Collection<ReadingState>>().tryQuery(
			new DbQuery<Collection<ReadingState>>() {
				@Override
				public Collection<ReadingState> run(CursorContainer outCursor) {
					final Where where = WhereBuilder.create().equalsArg("IsSynced", "0").build();
					outCursor.cursor = query("Reading_States", where);
	
					// The list is presized to the cursor's row count.
					Collection<ReadingState> readingStates = new ArrayList<ReadingState>(outCursor.cursor.getCount());
					while (outCursor.cursor.moveToNext()) {
						// Each row's EntitlementId is used to fetch its bookmark, and
						// fromCursorAndBookmark combines the two into one ReadingState.
						BookmarkProvider bookmarkProvider = Application.getAppComponent().bookmarkProvider();
						Bookmark bookmark = bookmarkProvider.getBookmark(outCursor.getString("EntitlementId"));
						readingStates.add(ReadingState.fromCursorAndBookmark(outCursor, bookmark));
					}
					return readingStates;
				}
			}
		);
		
		// A null result from tryQuery becomes an empty list, so callers never receive null.
		return null != result ? result : Collections.<ReadingState>emptyList();
	}

	public void markAsSynced(final Collection<ReadingState> syncedStates) {
		new Querier<Void>().tryQuery(
			new DbQuery<Void>() {
				@Override
				public Void run(CursorContainer outCursor) {
					// Only the entitlement IDs are taken from the states, so one IN clause can
					// cover every sent row.
					Collection<String> entitlementIds = Helper.map(syncedStates, new Func1<ReadingState, String>() {
						@Override
						public String call(ReadingState value) {
							return value.mEntitlementId;
						}
					});
	
					final Where where = WhereBuilder.create().in("EntitlementId", entitlementIds).build();
					ContentValues values = new ContentValues(1);
					values.put("IsSynced", true);
					// This is a plain update, so IDs that have no row are silently ignored and
					// nothing is inserted.
					getDb().update("Reading_States", values, where.getWhereClause(), where.getWhereArgs());
					return null;
				}
			}
		);
	}

	public Map<String, Pair<ReadingStatus, Long>> getReadingStatusesAndPriorityTimestamps(final Collection<String> entitlementIds) {
		final Map<String, Pair<ReadingStatus, Long>> result = new Querier<Map<String, Pair<ReadingStatus, Long>>>().tryQuery(
			new DbQuery<Map<String, Pair<ReadingStatus, Long>>>() {
				@Override
				public Map<String, Pair<ReadingStatus, Long>> run(CursorContainer outCursor) {
					final Where where = WhereBuilder.create().in("EntitlementId", entitlementIds).build();
					outCursor.cursor = getDb().query("Reading_States",
							new String[] {"EntitlementId",
								"ReadingStatus",
								"PriorityTimestamp"},
								where.getWhereClause(), where.getWhereArgs(), null, null, null);
	
					// The map is presized to the number of requested IDs. IDs that have no row are
					// simply absent from the result.
					Map<String, Pair<ReadingStatus, Long>> readingStatusesAndPriorityTimestamps = new HashMap<String, Pair<ReadingStatus,Long>>(entitlementIds.size());
					while (outCursor.cursor.moveToNext()) {
						String entitlementId = outCursor.getString("EntitlementId");
						String readingStatusString = outCursor.getString("ReadingStatus");
						Long priorityTimestamp = outCursor.getLong("PriorityTimestamp");
	
						// Rows with a null EntitlementId are skipped. A missing or unknown status
						// string maps to Undefined through Guava Enums.getIfPresent, so a stored
						// "Foo" yields Undefined.
						if(null != entitlementId) {
							ReadingStatus readingStatus = (null != readingStatusString ?
								Enums.getIfPresent(ReadingStatus.class, readingStatusString).or(ReadingStatus.Undefined) :
								ReadingStatus.Undefined);
							readingStatusesAndPriorityTimestamps.put(
								entitlementId,
								new Pair<ReadingStatus, Long>(readingStatus, priorityTimestamp));
						}
					}
					return readingStatusesAndPriorityTimestamps;
				}
			});
		
		// A null result from tryQuery becomes an empty map.
		return null != result ? result : Collections.<String, Pair<ReadingStatus, Long>>emptyMap();
	}
	
	public void updatePriorityTimestamp(final String entitlementId, final long priorityTimestamp) {
		new Querier<Void>().tryQuery(
			new DbQuery<Void>() {
				@Override
				public Void run(CursorContainer outCursor) {
					ContentValues values = getPriorityTimestampValues(entitlementId, priorityTimestamp);
					// The change is stamped and flagged unsynced so that getUnsentReadingStates
					// picks it up. As a plain update, it does nothing when the entitlement has no
					// row.
					values.put("StatusLastModified", DateUtil.getStandardDate());
					values.put("IsSynced", false);

					final Where where = WhereBuilder.create().equalsArg("EntitlementId", entitlementId).build();
					getDb().update("Reading_States", values, where.getWhereClause(), where.getWhereArgs());
					return null;
				}
			}
		);
	}
	
	/**
	 * EntitlementId is included in the values, but the update rewrites it with the same value it
	 * is matched on.
	 */
	private ContentValues getPriorityTimestampValues(String entitlementId, long priorityTimestamp) {
		ContentValues values = new ContentValues();

		values.put("EntitlementId", entitlementId);
		values.put("PriorityTimestamp", priorityTimestamp);
		return values;
	}

}
