/*
 * Connects the audiobook player's toolbar menu to player actions: start() subscribes to the
 * toolbar emitter's click and prepare streams, and stop() releases the table-of-contents and
 * problem-report helpers and then disposes both subscriptions. Clicks are turned into menu ids and
 * sent either to the problem reporter, after an analytics event, or to the table-of-contents
 * screen. On each prepare event the code finds the table-of-contents item, asks the content loader
 * whether the content is a preview, and sets that item's visibility on the main thread. Both
 * streams share one CompositeDisposable, so start() and stop() should alternate; a second start()
 * without a stop() subscribes each stream again and handles every click twice.
 */
package com.mirivio.android.audio.ui;

import android.annotation.SuppressLint;
import android.support.v4.util.Pair;
import android.view.MenuItem;

import com.mirivio.android.R;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.audio.service.analytics.AudiobookServiceAnalytics;
import com.mirivio.android.audio.ui.problem.ProblemReporter;
import com.mirivio.android.audio.ui.toc.AudiobookTocScreenHandler;
import com.mirivio.android.audio.ui.toolbar.AudiobookPlayerToolbarEmitter;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

class AudiobookPlayerMenuHandler {

    private final AudiobookContentLoader mContentLoader;
    private final AudiobookTocScreenHandler mTocScreenHandler;
    private final ProblemReporter mProblemReporter;
    private final AudiobookPlayerToolbarEmitter mToolbarEmitter;
    private final AudiobookServiceAnalytics mAnalytics;
    /**
     * Holds both toolbar subscriptions; clear() in stop() disposes them but keeps the container
     * usable, so a later start() can add new ones.
     */
    private final CompositeDisposable mDisposable = new CompositeDisposable();

    @Inject
    AudiobookPlayerMenuHandler(AudiobookContentLoader contentLoader,
                        AudiobookTocScreenHandler tocScreenHandler,
                        ProblemReporter problemReporter,
                        AudiobookPlayerToolbarEmitter toolbarEmitter,
                        AudiobookServiceAnalytics analytics) {
        mContentLoader = contentLoader;
        mTocScreenHandler = tocScreenHandler;
        mProblemReporter = problemReporter;
        mToolbarEmitter = toolbarEmitter;
        mAnalytics = analytics;
    }

    void start() {
        subscribeToToolbarClickEvents();
        subscribeToToolbarPrepareEvents();
    }

    void stop() {
        mTocScreenHandler.release();
        mProblemReporter.release();
        mDisposable.clear();
    }

    @SuppressLint("RxLeakedSubscription")
    private void subscribeToToolbarClickEvents() {
        // The subscription's disposable is captured through doOnSubscribe instead of the
        // subscribe() return value, which is why the lint check is suppressed; an error ends this
        // stream, and clicks are then ignored until start() runs again.
        mToolbarEmitter.toolbarItemsClicked()
                .doOnSubscribe(mDisposable::add)
                .map(MenuItem::getItemId)
                .subscribe(menuId -> {
                    // menuId is a boxed Integer, so equals compares values; any id other than
                    // these two is ignored.
                    if (menuId.equals(R.id.report_problem_menu_item)) {
                        reportProblem();
                    } else if (menuId.equals(R.id.audiobook_table_of_contents_item)) {
                        showToc();
                    }
                }, RxHelper.errorAction(getClass().getSimpleName(), "Error listening to toolbar item clicks"));
    }

    @SuppressLint("RxLeakedSubscription")
    private void subscribeToToolbarPrepareEvents() {
        mToolbarEmitter.toolbarItemsPrepared()
                .doOnSubscribe(mDisposable::add)
                .filter(menu -> menu.findItem(R.id.audiobook_table_of_contents_item) != null)
                .map(menu -> menu.findItem(R.id.audiobook_table_of_contents_item))
                .flatMap(tocItem -> shouldShowTocItem(), Pair::create)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(itemAndShow -> itemAndShow.first.setVisible(itemAndShow.second),
                        RxHelper.errorAction(getClass().getSimpleName(), "Error listening to toolbar prepare events"));
    }

    private Observable<Boolean> shouldShowTocItem() {
        // The TOC menu item is hidden for previews.
        return mContentLoader.loadContent()
                .map(item -> !item.isPreview())
                .toObservable();
    }

    private void showToc() {
        mTocScreenHandler.show(Origin.MENU_ITEM);
    }

    private void reportProblem() {
        mAnalytics.trackContentProblemReported(Origin.MENU_ITEM);
        mProblemReporter.report();
    }

}
