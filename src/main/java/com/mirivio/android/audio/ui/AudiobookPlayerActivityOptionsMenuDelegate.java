/*
 * Turns the activity's options-menu callbacks into two RxJava streams. Each selected item and each
 * prepared menu is pushed into a PublishSubject, and the activity exposes both subjects as its
 * toolbar emitter. Both streams complete when the activity is destroyed.
 */
package com.mirivio.android.audio.ui;

import android.view.Menu;
import android.view.MenuItem;

import com.mirivio.android.Application;
import com.mirivio.android.BaseOptionsMenuDelegate;
import com.mirivio.android.audio.ui.toolbar.AudiobookPlayerToolbarEmitter;
import com.mirivio.android.walmart.R;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

class AudiobookPlayerActivityOptionsMenuDelegate extends BaseOptionsMenuDelegate<AudiobookPlayerActivity> implements
        AudiobookPlayerToolbarEmitter
{

    /**
     * A PublishSubject delivers only events emitted after a subscriber joins, so earlier clicks
     * are not replayed.
     */
    private final Subject<MenuItem> mClickedItems = PublishSubject.create();
    private final Subject<Menu> mPreparedItems = PublishSubject.create();

    AudiobookPlayerActivityOptionsMenuDelegate(final AudiobookPlayerActivity activity)
    {
        super(activity);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu)
    {
        super.onCreateOptionsMenu(menu);
        activity.getMenuInflater().inflate(R.menu.audiobook_player_options_menu, menu);
        if (isDemoMode())
        {
            // In demo mode the report-problem item is hidden right after the menu is inflated.
            menu.findItem(com.mirivio.android.R.id.report_problem_menu_item).setVisible(false);
        }
        return true;
    }

    @Override
    public void onOptionsItemSelected(final MenuItem item)
    {
        super.onOptionsItemSelected(item);
        // The base class handles the item first, and then it is published to subscribers.
        mClickedItems.onNext(item);
    }

    @Override
    public void onActivityDestroyed()
    {
        super.onActivityDestroyed();
        // Completing both subjects ends every subscription, and a finished subject ignores any
        // later onNext calls.
        mClickedItems.onComplete();
        mPreparedItems.onComplete();
    }

    @Override
    public void onPrepareOptionsMenu(final Menu menu)
    {
        super.onPrepareOptionsMenu(menu);
        mPreparedItems.onNext(menu);
    }

    @Override
    public Observable<MenuItem> toolbarItemsClicked()
    {
        return mClickedItems;
    }

    @Override
    public Observable<Menu> toolbarItemsPrepared()
    {
        return mPreparedItems;
    }

    private boolean isDemoMode()
    {
        return Application.getAppComponent().deviceFactory().isDemoModeEnabled();
    }
}
