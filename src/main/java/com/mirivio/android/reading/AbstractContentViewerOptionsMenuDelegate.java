/*
 * Builds and handles the reading-screen options menu shared by content viewers. The constructor
 * takes the library item from the viewer's data manager. onCreateOptionsMenu inflates the common
 * menu and removes Buy when the item cannot be purchased, and onPrepareOptionsMenu recomputes the
 * state of the finish and unread items on every call. onOptionsItemSelected dispatches item ids to
 * the purchase, finish, unread, debug and report actions and passes any other id to the base
 * class. Rx subscriptions started by menu actions go into one CompositeDisposable, which is
 * disposed when the activity is destroyed.
 */
package com.mirivio.android.reading;

import android.view.Menu;
import android.view.MenuItem;

import com.mirivio.android.Application;
import com.mirivio.android.BaseOptionsMenuDelegate;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.providers.api.onestore.responses.metadata.ReadingStatus;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.reading.common.AbstractContentViewer;
import com.mirivio.android.reading.server.ContentManager;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.util.Helper;
import com.mirivio.android.util.rx.RxHelper;
import com.mirivio.android.walmart.R;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Provides functionality of OptionsMenuDelegate common for ContentViewers (EPUB, Comics)
 *
 * @param <T> Content type
 */
public abstract class AbstractContentViewerOptionsMenuDelegate<T extends Content, V extends AbstractContentViewer<T>> extends BaseOptionsMenuDelegate<V> {

    /**
     * Taken from the application component when the delegate is built, for use by subclasses.
     */
    protected SettingsHelper mSettingsHelper = Application.getAppComponent().settingsHelper();
    /**
     * Set from the viewer's data manager in the constructor; every menu decision and action below
     * reads it.
     */
    protected LibraryItem<T> content;
    protected final Analytics mAnalytics;
    protected final Navigation mNavigation;
    /**
     * Collects the mark-as-finished and mark-as-unread subscriptions so onActivityDestroyed can
     * cancel them; once it is disposed, anything added later is disposed at once.
     */
    private final CompositeDisposable mDisposable = new CompositeDisposable();

    protected AbstractContentViewerOptionsMenuDelegate(final V contentViewer, final Analytics analytics, final Navigation navigation) {
        super(contentViewer);
        // Read here, before any menu callback, so all later menu calls use the item the data
        // manager held at construction.
        content = contentViewer.getDataManager().getLibraryItem();
        mAnalytics = analytics;
        mNavigation = navigation;
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        super.onCreateOptionsMenu(menu);
        ((AbstractContentViewer) activity).getMenuInflater().inflate(R.menu.common_reading_menu, menu);
        // Buy is removed only at creation and never re-added in this class, so it stays absent
        // even if purchasability changes later.
        if (!Application.getAppComponent().purchaseHelper().isPurchasable(content)) {
            menu.removeItem(com.mirivio.android.R.id.buy_menu_item);
        }
        return true;
    }

    @Override
    public void onPrepareOptionsMenu(final Menu menu) {
        super.onPrepareOptionsMenu(menu);


        // The findItem result is not null-checked, so the inflated menu must contain this id.
        final MenuItem closeItem = menu.findItem(com.mirivio.android.R.id.close_book_menu_item);
        // Visible only when the item is not purchasable and the user is not anonymous; for
        // example, an owned book for a signed-in user shows it, while any purchasable item hides
        // it whatever the sign-in state.
        closeItem.setVisible(!Application.getAppComponent().purchaseHelper().isPurchasable(content) && !Application.getAppComponent().userProvider().isAnonymousUser());
        // Visibility and enablement are set separately, so the item can be shown but disabled when
        // canBeClosed is false.
        closeItem.setEnabled(content.canBeClosed());
        closeItem.setTitle(R.string.mark_as_finished_camel);

        final MenuItem markAsUnread = menu.findItem(com.mirivio.android.R.id.mark_as_unread_menu_item);
        // Shown only for an in-library, non-preview item whose status is Reading or Finished; for
        // example, a Finished book in the library shows it, while a preview, or any other status,
        // hides it.
        markAsUnread.setVisible(content.isInLibrary() && !content.isPreview() && (Helper.equalsAny(content.getReadingStatus(), ReadingStatus.Reading, ReadingStatus.Finished)));
    }


    @Override
    public void onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case com.mirivio.android.R.id.buy_menu_item:
                Application.getAppComponent().purchaseHelper().startPurchase(activity, content.getId());
                break;
            case com.mirivio.android.R.id.close_book_menu_item:
                // The mark request runs only after the dialog confirms; filter drops a false
                // result, so analytics and the review step run only when marking returns true.
                DialogFactory.getMarkAsClosedDialog(activity, () -> {
                    Application.getAppComponent().bookHelper().markAsFinished(activity, content, false)
                            .filter(Boolean::booleanValue)
                            .doOnSubscribe(mDisposable::add)
                            .subscribe(marked -> {
                        // Scales progress by 100 and rounds it; for example, a progress of 0.426
                        // gives Math.round(42.6) = 43.
                        long progress = Math.round(content.getProgress() * 100.0);
                        final String contentId = content.getId();
                        mAnalytics.trackMarkAsFinished(Origin.MENU, AnalyticsPageView.READING_EXPERIENCE.getUrl(), contentId, progress, content.getContent().getType());

                        final Content cont = content.getContent();
                        // Runs after tracking, with the underlying Content rather than the library
                        // item.
                        mNavigation.tryWriteReviewAfterBookClosed(activity, cont);

                    }, RxHelper.errorAction(getClass().getSimpleName(), "Error while marking content as finished"));
                }).show(activity);
                break;
            // Both debug items make the same call; the left item passes true and the right item
            // passes false.
            case com.mirivio.android.R.id.content_view_left_debug_options_menu_item:
                ContentManager.INSTANCE.openLastChapter(activity, true);
                break;
            case com.mirivio.android.R.id.content_view_right_debug_options_menu_item:
                ContentManager.INSTANCE.openLastChapter(activity, false);
                break;
            case com.mirivio.android.R.id.mark_as_unread_menu_item:
                markAsUnread();
                break;
            case com.mirivio.android.R.id.reading_debug_options_menu_item:
                UIHelper.INSTANCE.showReadingDebugDialog((AbstractContentViewer) activity, content.getContent());
                break;
            case com.mirivio.android.R.id.report_problem_menu_item:
                UIHelper.INSTANCE.showRegularReportProblemDialog((AbstractContentViewer) activity);
                break;
            default:
                // Any id not matched above goes to the base class.
                super.onOptionsItemSelected(item);
                break;
        }
    }

    @Override
    public void onActivityDestroyed() {
        super.onActivityDestroyed();
        // Cancels pending mark requests, so their callbacks don't run against a destroyed
        // activity.
        mDisposable.dispose();
    }

    /**
     * Tracking happens before the request, so the event is recorded even if marking then fails; on
     * error the RxHelper action handles it and no navigation happens.
     */
    private void markAsUnread() {
        mAnalytics.trackMarkAsUnread(content.getId(), content.getProgress(), Origin.MENU, AnalyticsPageView.READING_EXPERIENCE.getUrl(), content.getContent().getType());
        // toCompletable discards the emitted value, so navigation happens whatever the result is,
        // unlike the finish path, which filters it.
        mDisposable.add(Application.getAppComponent().bookHelper().markAsUnread(activity, content)
                .toCompletable()
                .subscribe(
                        () -> mNavigation.goBackToReadingList(activity),
                        RxHelper.errorAction(getClass().getSimpleName(), "Error while marking content as unread")));
    }
}
