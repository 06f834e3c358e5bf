/*
 * Stores search terms with a timestamp in one Search_History table and reads recent ones back for
 * suggestions, optionally filtered by a prefix. Every database access runs inside DbProviderImpl's
 * Querier helper, and reads go through a CursorContainer that holds the raw cursor.
 */
package com.mirivio.android.search;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.text.TextUtils;

import com.mirivio.android.providers.CursorContainer;
import com.mirivio.android.providers.DbProviderImpl;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class SearchHistoryDbProvider extends DbProviderImpl {
	
	public SearchHistoryDbProvider(Context context) {
		super(context);
	}

	public void saveSearch(final String searchTerm, final long searchTime) {		
		new Querier<Void>().tryQuery(unused -> {
			ContentValues searchHistoryContentValues = getSearchHistoryContentValues(searchTerm, searchTime);
			// SQLite replace inserts the row, or replaces an existing row that clashes with it on
			// a unique or primary key. Where the table declares such a key, saving a term again
			// refreshes its date.
			getDb().replace(SEARCH_HISTORY, null, searchHistoryContentValues);
			return null;
		});		
	}

	private ContentValues getSearchHistoryContentValues(String searchTerm, long searchTime) {
		ContentValues searchHistoryContentValues = new ContentValues();
		
		searchHistoryContentValues.put(SearchHistoryColumns.SEARCH_TERM, searchTerm);
		searchHistoryContentValues.put(SearchHistoryColumns.SEARCH_DATE, searchTime);

		return searchHistoryContentValues;
	}
	
	public List<String> getMatchingSearchHistory(String searchTermPrefix, int maxLimit) {

		final String historyQuery = getMatchingSearchHistoryQuery(searchTermPrefix, maxLimit);

		Querier<List<String>> historyQuerier = new Querier<List<String>>();
		
		List<String> matchingSearchHistory = historyQuerier.tryQuery((CursorContainer historyContainer) -> {

			List<String> historyStrings = new LinkedList<String>();

			Cursor historyCursor = getDb().rawQuery(historyQuery, null);
					
			// The cursor is put in the container so that getString below can read the current row
			// from it by column name.
			historyContainer.cursor = historyCursor;

			while(historyCursor.moveToNext()){								
				historyStrings.add(historyContainer.getString(SearchHistoryColumns.SEARCH_TERM));
			}			

			return historyStrings;
		});
		
		return matchingSearchHistory;
	}

	private String getMatchingSearchHistoryQuery(String searchTermPrefix, int maxLimit) {

        String historyQuery;

        if(TextUtils.isEmpty(searchTermPrefix)) {
            // With no prefix, this returns the maxLimit most recent searches, newest first.
            // Locale.US keeps the LIMIT number in ASCII digits whatever the device locale is.
            historyQuery = String.format(
                    Locale.US,
                    "SELECT * FROM %s ORDER BY %s DESC LIMIT %d",
                    SEARCH_HISTORY
                    , SearchHistoryColumns.SEARCH_DATE
                    , maxLimit);
        } else {
            //check if SQL special characters (i.e. single quote (') in the search term needs to be escaped.
            String normalizedSearchTerm = DatabaseUtils.sqlEscapeString(searchTermPrefix + "%");

            historyQuery = String.format(
                    Locale.US,
                    "SELECT * FROM %s WHERE %s LIKE %s ORDER BY %s DESC LIMIT %d",
                    SEARCH_HISTORY
                    , SearchHistoryColumns.SEARCH_TERM
                    , normalizedSearchTerm
                    , SearchHistoryColumns.SEARCH_DATE
                    , maxLimit);
        }

        return historyQuery;
    }

    public void clearSearchSuggestionsHistory() {

		new Querier<Void>().tryQuery(unused -> {
			// All rows are deleted inside a transaction. endTransaction in the finally block
			// commits only if setTransactionSuccessful was reached; otherwise it rolls back.
			getDb().beginTransaction();

			try {
				getDb().delete(SEARCH_HISTORY, null, null);

				getDb().setTransactionSuccessful();

			} finally {
				getDb().endTransaction();
			}
			
			return null;
		});
	}
		
	private static final String SEARCH_HISTORY = "Search_History";
	
	private static interface SearchHistoryColumns {	
		String SEARCH_TERM = "SearchTerm";
		String SEARCH_DATE = "SearchDate";
	}

}
