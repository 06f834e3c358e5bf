/*
 * Searches a book's chapters in reading order on a background thread, running a SearchTask per
 * chapter and receiving matches through onHit. Exact matches, and stem matches in fuzzy mode, go
 * straight to the adapter. Phonetic matches are either merged in or kept as up to ten suggestions
 * while nothing else has matched. The adapter can be swapped or detached while running; getAdapter
 * blocks until one is set or the task is stopped. Results are capped at 500.
 */
package com.mirivio.android.ir.search.ui;

import android.annotation.SuppressLint;

import com.garridex.readerlibrary.tasks.BaseAsyncTask;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.content.EPubItem;
import com.mirivio.android.content.Volume;
import com.mirivio.android.ir.search.analysis.lang.NaturalLanguageAnalysis;
import com.mirivio.android.ir.search.analysis.lang.NaturalLanguageAnalysisImpl;
import com.mirivio.android.ir.search.core.ResultHitConsumer;
import com.mirivio.android.ir.search.core.SearchTask;
import com.mirivio.android.ir.search.query.api.Query;
import com.mirivio.android.ir.search.query.api.SearchState;
import com.mirivio.android.reading.TOCItemList;
import com.mirivio.android.reading.common.ResourceStreamHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class BookSearchTask extends BaseAsyncTask<Void, Void, SearchState> implements ResultHitConsumer {

  private final Volume volume;
  private final Query query;
  /**
   * Monitor guarding adapter swaps and the waits in getAdapter.
   */
  private final Object adapterLock;
  private volatile ISearchResultAdapter adapter;
  private BookSearchConfig config;
  /**
   * Distinct phonetic suggestions, gathered only while the adapter holds no results; it is emptied
   * when the first exact or stem result arrives.
   */
  private final List<SuggestionResult> phonetic;
  private final AtomicBoolean isStopped;
  private final AtomicBoolean isComplete;
  /**
   * A field rather than a local so onHit can tag each result with the chapter being searched.
   */
  private int chapterNum;

  public BookSearchTask( Volume volume,
                         BookSearchConfig config,
                         Query query,
                         ISearchResultAdapter adapter ) {
    this.volume = volume;
    this.query = query;
    this.adapterLock = new Object();
    this.adapter = adapter;
    this.config = config;
    this.phonetic = new ArrayList<>( 10 );
    this.isStopped = new AtomicBoolean();
    this.isComplete = new AtomicBoolean();
  }

  /**
   * Only a non-null adapter wakes a waiting getAdapter; setting null makes later callers block.
   */
  public void setAdapter( ISearchResultAdapter newAdapter ) {
    synchronized( adapterLock ) {
      this.adapter = newAdapter;
      if( newAdapter != null ) {
        adapterLock.notifyAll();
      }
    }
  }

  /**
   * Reads the volatile field first without locking. If it is null, it waits until an adapter is
   * set or stop is called, rechecking the stop flag after each wake-up. Once stopped it falls back
   * to DefaultSearchResultAdapter.INSTANCE, so it never returns null.
   */
  private ISearchResultAdapter getAdapter() {
    ISearchResultAdapter current = adapter;
    if( current == null ) {
      while( !isStopped.get() ) {
        synchronized( adapterLock ) {
          current = adapter;
          if( current == null ) {
            try {
            adapterLock.wait();
            } catch( InterruptedException onemore ) {}
            current = adapter;
          }
          if( current != null ) {
            return current;
          }
        }
      }
      current = DefaultSearchResultAdapter.INSTANCE;
    }
    return current;
  }

  /**
   * PENDING means the task was stopped, so nothing is reported; nothing is reported either while
   * no adapter is attached.
   */
  @Override
  protected void onPostExecute( SearchState result ) {
    ISearchResultAdapter current = adapter;
    if( result != SearchState.PENDING && current != null ) {
      Application.getAppComponent().analytics().trackPageView( AnalyticsPageView.IN_BOOK_SEARCH );
      current.showTaskDone( result, true );
    }
  }

  @Override
  @SuppressWarnings( "ConstantConditions" )  // warns objects can be null after try/finally
  protected SearchState doInBackground( Void... params ) {
    try {
      TOCItemList toc = volume.getEPubInfo().getEPubItems().getChaptersInReadingOrder();
      String lang = volume.getLanguage();
      int size = toc.size();
      NaturalLanguageAnalysis languageAnalysis = new NaturalLanguageAnalysisImpl( lang );
      for( chapterNum = 0; chapterNum < size; chapterNum++ ) {
        if( isStopped.get() ) {
          return SearchState.PENDING;
        }
        // Checked only between chapters; needsMore reports the same cap.
        if( getAdapter().size() >= 500 ) {
          break;
        }
        if( !config.ignoreChapter( chapterNum ) ) {
          EPubItem item = toc.getEPubItem( chapterNum );
          if( isValidItem( item ) ) {
            Reader streamReader = null;
            try {
              InputStream in = ResourceStreamHelper.open( volume, item );
              streamReader = new InputStreamReader( in );
              new SearchTask( streamReader, languageAnalysis, config, query, this ).run();
            } catch( IOException e ) {
              Log.e( "SearchTask", "cannot open stream: " + item.getFullPath(), e );
            } finally {
              // Runs even when opening failed, in which case streamReader is still null.
              Application.getAppComponent().fileUtil().closeStream( streamReader );
            }
          }
        }
      }
      if( isStopped.get() ) {
        return SearchState.PENDING;
      }
      if( !phonetic.isEmpty() ) {
        Collections.sort( phonetic );
        getAdapter().set( phonetic );
        return SearchState.MATCHED_PHONETIC;
      }
    } catch( Exception e ) {
      Log.e( "SearchTask", "task failed", e );
    } finally {
      phonetic.clear();
      // Set however the method exits, so isRunning turns false after an exception too.
      isComplete.set( true );
    }
    // No results at all reports FAILED.
    return getAdapter().size() == 0 ? SearchState.FAILED : SearchState.MATCHED_EXACT;
  }

  public boolean isRunning() {
    return !isComplete.get() && !isStopped.get();
  }

  /**
   * Only HTML chapters whose decoded file path is readable are searched.
   */
  @SuppressLint("DefaultLocale")
  private static boolean isValidItem( EPubItem item ) {
    boolean isValid = false;
    if( item.isHtmlChapter() ) {
      String fullPath = item.getDecodedFullPath();
      File f = new File( fullPath );
      isValid = f.canRead();
    }
    return isValid;
  }

  /**
   * Notifies after setting the flag so a getAdapter blocked on a null adapter wakes, sees the stop
   * and returns the fallback.
   */
  public void stop() {
    isStopped.set( true );
    synchronized( adapterLock ) {
      adapterLock.notifyAll();
    }
  }

  /**
   * Ignored after stop. Stem matches fall through to the exact case only in fuzzy mode. The first
   * added result discards suggestions gathered so far. Phonetic matches become results when
   * merging; otherwise they become suggestions while there are no results and fewer than ten,
   * skipping entries already present according to contains. Other states are ignored.
   */
  @Override
  public void onHit( SearchState state,
                     final String match, final String domStartPath,
                     final int startOffset, final String domEndPath, final int endOffset ) {
    if( !isStopped.get() ) {
      switch( state ) {
        case MATCHED_STEM:
          if( !config.fuzzyMode ) {
            break;
          }
        case MATCHED_EXACT:
          getAdapter().add( new SearchResult( chapterNum, match, domStartPath, startOffset, domEndPath, endOffset ) );
          if( getAdapter().size() == 1 ) {
            phonetic.clear();
          }
          break;
        case MATCHED_PHONETIC: {
          if( config.mergePhonetics ) {
            getAdapter().add( new SearchResult( chapterNum, match, domStartPath, startOffset, domEndPath, endOffset ) );
          } else if( getAdapter().size() == 0 && phonetic.size() != 10 ) {
            SuggestionResult sr = new SuggestionResult( match );
            if( !phonetic.contains( sr ) ) {
              phonetic.add( sr );
            }
          }
          break;
        }
      }
    }
  }

  @Override
  public boolean needsMore() {
    return !isStopped.get() && getAdapter().size() < 500;
  }

  @Override
  public boolean needsPhonetic() {
    // Phonetic hits are still wanted when they are merged, or while suggestions can still be
    // collected.
    return config.mergePhonetics
           || getAdapter().size() == 0 && phonetic.size() < 10;
  }
}
