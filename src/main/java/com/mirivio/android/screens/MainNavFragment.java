package com.mirivio.android.screens;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuItem;

import com.mirivio.android.Application;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.providers.api.onestore.sync.components.updates.LibrarySyncEvent;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.rakuten.delegates.IRakutenMenuDelegate;
import com.mirivio.android.screens.tracker.FragmentScreenProvider;
import com.mirivio.android.screens.tracker.PageViewEmitter;

import io.reactivex.functions.Consumer;

import javax.inject.Inject;

/**
 * Base of the fragments MainNavActivity shows for a MainNavType: injects the shared services,
 * reports page views while shown and lets the Rakuten menu delegate join the options menu.
 */
public abstract class MainNavFragment extends Fragment implements FragmentScreenProvider {

    @Inject
    protected SaxLiveContentProvider mContentProvider;
    @Inject
    protected Analytics mAnalytics;
    @Inject
    protected PageViewEmitter mPageViewEmitter;
    @Inject
    protected IRakutenMenuDelegate mRakutenMenuDelegate;

    /** True while one of the error dialogs below is shown, so they don't stack. */
    private boolean mIsErrorDialogShowing;

    /** Title shown in the toolbar and on a pager tab. */
    public abstract String getTitle();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Application.getAppComponent().inject(this);
        // A container that builds the menu for its pages turns theirs off through the arguments.
        Bundle arguments = getArguments();
        setHasOptionsMenu(arguments == null || arguments.getBoolean("ALLOW_OPTIONS_MENU_BUNDLE_PARAM", true));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            mPageViewEmitter.onResume(this);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A pager tab becoming visible counts as a page view once the fragment runs.
        if (isVisibleToUser && isResumed()) {
            mPageViewEmitter.onUserVisibleHint(this);
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        if (getActivity() instanceof KoboActivity) {
            mRakutenMenuDelegate.onPrepareOptionsMenu((KoboActivity) getActivity(), menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (getActivity() instanceof KoboActivity
                && mRakutenMenuDelegate.onOptionsItemSelected((KoboActivity) getActivity(), item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroyView() {
        if (getActivity() instanceof KoboActivity) {
            mRakutenMenuDelegate.onViewDestroyed((KoboActivity) getActivity());
        }
        super.onDestroyView();
    }

    @Override
    public boolean isScreenTrackingEnabled() {
        return false;
    }

    @Override
    public AnalyticsPageView getScreenName() {
        return null;
    }

    public KoboActivity getKoboActivity() {
        return (KoboActivity) getActivity();
    }

    public synchronized void showConnectionErrorDialog() {
        final Activity activity = getActivity();
        if (mIsErrorDialogShowing || activity == null) {
            return;
        }
        mIsErrorDialogShowing = true;
        activity.runOnUiThread(() -> DialogFactory.getConnectionErrorDialog(activity,
                () -> mIsErrorDialogShowing = false, false).show(activity));
    }

    /**
     * Tells the library sync failed; retrying syncs again and reports to errorConsumer.
     */
    public synchronized void showLibrarySyncErrorDialog(final Consumer<LibrarySyncEvent<?>> errorConsumer) {
        final Activity activity = getActivity();
        if (mIsErrorDialogShowing || activity == null) {
            return;
        }
        mIsErrorDialogShowing = true;
        activity.runOnUiThread(() -> DialogFactory.getSyncErrorDialog(activity, errorConsumer,
                dialog -> mIsErrorDialogShowing = false).show(activity));
    }

    /** Handles the back key; true when the fragment consumed it. */
    public boolean onBackPressed() {
        return false;
    }

    /** Whether back first walks the fragment's own browsing history. */
    public boolean implementsBackBrowserBehaviour() {
        return false;
    }

    /** Whether the search item of the toolbar starts expanded. */
    public boolean shouldExpandSearchItem() {
        return false;
    }

    /** Takes an intent MainNavActivity received while this fragment is shown. */
    public void onNewIntent(Intent intent) {
    }
}
