/*
 * Shows the reader's awards as a shelf of item views and feeds a swipeable award detail dialog.
 * Each refresh first rebuilds the shared visibleAwards list from the awards engine inside a
 * StatelessAsyncTask's doTask. Then, in onPostExecute and only while the fragment is still added,
 * the shelf's children are matched to that list. Refreshes start on resume, on a server broadcast,
 * and, for signed-in users, on awards-engine callbacks. When a refresh or a recreated fragment
 * starts, the achievement id of the award open in the dialog is captured, so the dialog can be
 * reopened on the same award.
 */
package com.mirivio.android.readinglife.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.readinglife.ReadingLifeActivityOptionsMenuDelegate;
import com.mirivio.android.readinglife.awardsengine.AwardsEngine;
import com.mirivio.android.readinglife.awardsengine.AwardsEngineListener;
import com.mirivio.android.readinglife.awardsengine.awards.Award;
import com.mirivio.android.screens.MainNavFragment;
import com.mirivio.android.ui.AwardsShelfLayout;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.walmart.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;

public class AwardsFragment extends MainNavFragment implements AwardsEngineListener, AwardDetailCarousel.AwardSource {

    static final String TAG = AwardsFragment.class.getSimpleName();
    private View main;
    private AwardsShelfLayout awardListView;

    /**
     * Shared between the task that rebuilds it and the UI-thread readers, so every access locks on
     * the list itself. Its index order is the order of the shelf's children and the index space
     * the detail carousel uses.
     */
    private final List<Award> visibleAwards = new ArrayList<Award>();

    private AwardDetailCarouselDialog awardDetailCarouselDialog;

    private final ReadingLifeActivityOptionsMenuDelegate optionsMenuDelegate = new ReadingLifeActivityOptionsMenuDelegate(getActivity());

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated tree is cached, so later calls return the same view and awardListView stays
        // bound to it.
        if (main == null) {
            main = inflater.inflate(R.layout.awards, container, false);
            main.setFadingEdgeLength(0);
            awardListView = (AwardsShelfLayout) main.findViewById(com.mirivio.android.R.id.awards_list);
        }
        return main;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the achievement id of the award open in the dialog is saved; onActivityCreated
        // passes it to restoreInstanceState to reopen that award.
        if (awardDetailCarouselDialog != null && awardDetailCarouselDialog.isShowing()) {
            String achievementId = awardDetailCarouselDialog.getCurrentAchievementId();
            outState.putString(DETAIL_AWARD_KEY, achievementId);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Context.unregisterReceiver throws if the receiver was never registered, for example when
        // onActivityCreated did not run. The exception is caught and logged so that the engine
        // listener below is still removed.
        try {
            getActivity().unregisterReceiver(receiver);
        } catch (Exception toLog) {
            Log.e(TAG, "Error unregistering receiver", toLog);
        }

        AwardsEngine.instance().removeListener(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        optionsMenuDelegate.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onAwardsUpdated(Set<Award> allAwards, int completed) {
        // update the progress markers
        if(isAdded()) { // Fragment must be added to its activity
            // The engine's set is passed as the filter, so only existing item views whose award is
            // in it are refreshed; new views are always refreshed.
            setupAwardsList(allAwards, null);
        }
    }

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // This must match the action registered in onActivityCreated. Refresh failures are
            // logged instead of escaping onReceive.
            if ("com.mirivio.android.walmart.readinglife.synching.SocialRequestHelper.statsAndAwardsResponseReceivedFromServerAction".equals(action)) {
                // we may have new awards, update the screen
                Log.d(TAG, "response with awards received from server");
                try {
                    refreshContents();
                } catch (Exception anfe) {
                    Log.e(TAG, "Unable to refresh contents after receive an award update event", anfe);
                }
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Every resume rebuilds the list and reopens the detail dialog on the award it was
        // showing.
        refreshContents();
    }

    @Override
    public String getTitle() {
        return Application.getContext().getString(R.string.reading_life_subnav_awards);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // populate the list of visible awards
        refreshAwardsList();

        // listen for engine results when signed in
        if (!Application.getAppComponent().userProvider().isAnonymousUser()) {
            AwardsEngine.instance().addListener(this);
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.mirivio.android.walmart.readinglife.synching.SocialRequestHelper.statsAndAwardsResponseReceivedFromServerAction");
        getActivity().registerReceiver(receiver, intentFilter);

        if (savedInstanceState != null) {
            // The synchronous refreshAwardsList call above has already filled visibleAwards, so
            // the saved id can be resolved to an index here.
            restoreInstanceState(savedInstanceState);
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        optionsMenuDelegate.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The base class gets the item first; the delegate sees it only if the base class did not
        // handle it.
        return super.onOptionsItemSelected(item) || optionsMenuDelegate.onOptionsItemSelected(item);
    }

    @Override
    public boolean isScreenTrackingEnabled() {
        return true;
    }

    @Override
    public AnalyticsPageView getScreenName() {
        return AnalyticsPageView.AWARDS;
    }

    @Override
    public int getAwardCount() {
        // Used by the detail carousel as its AwardSource; the lock keeps the count consistent with
        // a rebuild in progress.
        synchronized (visibleAwards) {
            return visibleAwards.size();
        }
    }

    @Override
    public Award getAward(int index) {
        synchronized (visibleAwards) {
            // The index must lie in 0..getAwardCount()-1, or List.get throws
            // IndexOutOfBoundsException.
            return visibleAwards.get(index);
        }
    }

    /**
     * The list is cleared and refilled in the engine's sorted order under one lock, so readers
     * never see a half-built list.
     */
    void refreshAwardsList() {
        synchronized (visibleAwards) {
            visibleAwards.clear();
            boolean isAnonymous = Application.getAppComponent().userProvider().isAnonymousUser();
            SortedSet<Award> allAwards = AwardsEngine.instance().getAllAwards();
            for (Award award : allAwards) {
                // signed-in users also see their completed awards; anonymous users see no progress
                if(!isAnonymous && award.isComplete() || award.getType().isVisibleWhenIncomplete()) {
                    visibleAwards.add(award);
                    if (isAnonymous) {
                        // Anonymous users still see the types that are visible when incomplete,
                        // but every award added for them gets its progress set to zero.
                        award.updateProgress(0d);
                    }
                }
            }
        }
    }

    /**
     * Reconciles the shelf with visibleAwards by position. A child is kept when it holds the very
     * same Award instance at that index; otherwise a new view is inserted there. Example: list
     * [A,B,C] and children [A,C]. At i=0 A matches. At i=1 C is not B, so B is inserted, giving
     * [A,B,C]. At i=2 C matches, and nothing is removed. A null awards refreshes every kept view;
     * a non-null one refreshes only the kept views it contains.
     */
    void refreshAwardListView(Collection<Award> awards) {
        int i = 0;
        final Collection<AwardListItemView> viewsToRefresh = new ArrayList<AwardListItemView>();
        synchronized (visibleAwards) {
            for (Award award : visibleAwards) {
                AwardListItemView itemView;
                // The cast assumes every child of the shelf is an AwardListItemView. The
                // comparison uses ==, not equals, so a rebuilt engine award gets a fresh view.
                if(i < awardListView.getChildCount() && (itemView = (AwardListItemView) awardListView.getChildAt(i)).getAward() == award) {
                    if(awards == null || awards.contains(award)) {
                        viewsToRefresh.add(itemView);
                    }
                } else {
                    itemView = new AwardListItemView(getActivity(), award);
                    itemView.setOnClickListener(v -> {
                            // The position is looked up when the click happens, because later
                            // insertions and removals shift children away from the i they were
                            // added at.
                            int index1 = awardListView.indexOfChild(v);
                            showAwardDetailCarouselDialog(index1);
                        });
                    awardListView.addView(itemView, i);
                    viewsToRefresh.add(itemView);
                }
                i++;
            }
        }
        // After the loop, i equals the number of visible awards, so any children left over from a
        // longer list are removed here.
        while (awardListView.getChildCount() > i) {
            awardListView.removeViewAt(i);
        }

        // Item refreshes run in the task's doTask rather than inline, after the view structure has
        // been settled under the lock.
        new StatelessAsyncTask() {
            @Override
            protected void doTask() {
                for (AwardListItemView awardListItemView : viewsToRefresh) {
                    awardListItemView.refresh();
                }
            }
        }.submit();
    }

    void refreshContents() {
        // The open award's id is taken before the list is rebuilt, so the dialog reopens on the
        // same award even if its index changes.
        String currentAchievementId = null;
        if (awardDetailCarouselDialog != null && awardDetailCarouselDialog.isShowing()) {
            currentAchievementId = awardDetailCarouselDialog.getCurrentAchievementId();
        }
        final String achievementIdToRestore = currentAchievementId;

        setupAwardsList(null, () -> {
            restoreDetailState(achievementIdToRestore);
        });
    }


    /**
     * This is a two-phase refresh. The list is rebuilt in doTask. The view update and callback run
     * in onPostExecute, and only while isAdded() holds. awards is passed through unchanged as the
     * refresh filter.
     */
    private void setupAwardsList(final Collection<Award> awards, final Runnable onAwardsListRefreshedAction) {
        new StatelessAsyncTask() {
            @Override
            protected void doTask() {
                refreshAwardsList();
            }

            @Override
            protected void onPostExecute() {
                if (isAdded()) {
                    // ensures the list view is only updated if the fragment is added to its activity.
                    // Meaning the view is ready to be interacted with.
                    refreshAwardListView(awards);
                    // The callback runs after the shelf has been updated; refreshContents uses it
                    // to reopen the detail dialog.
                    if (onAwardsListRefreshedAction != null) {
                        onAwardsListRefreshedAction.run();
                    }
                }
            }
        }.submit();
    }

    private void restoreDetailState(final String achievementIdToRestore) {
        // A null id means no dialog was open. Otherwise the first award with an equal achievement
        // id is shown. If none matches, nothing is shown. getAward takes the same lock again,
        // which Java's reentrant monitors allow.
        if (achievementIdToRestore != null) {
            synchronized (visibleAwards) {
                for (int i = 0; i < visibleAwards.size(); ++i) {
                    Award award = getAward(i);
                    if (award.getAchievementId().equals(achievementIdToRestore)) {
                        showAwardDetailCarouselDialog(i);
                        break;
                    }
                }
            }
        }
    }

    /**
     * The key shared by onSaveInstanceState and restoreInstanceState.
     */
    private static final String DETAIL_AWARD_KEY = "detailAwardAchievementId";

    private void restoreInstanceState(Bundle savedInstanceState) {
        String achievementIdToRestore = savedInstanceState.getString(DETAIL_AWARD_KEY);
        restoreDetailState(achievementIdToRestore);
    }

    private void showAwardDetailCarouselDialog(int awardIndex) {
        // The dialog is created once, with this fragment as its award source, and reused.
        // initWithIndex moves it to the requested award before each show.
        if (awardDetailCarouselDialog == null) {
            awardDetailCarouselDialog = new AwardDetailCarouselDialog(getActivity(), AwardsFragment.this);
        }
        awardDetailCarouselDialog.initWithIndex(awardIndex);
        UIHelper.INSTANCE.showDialogOnUIThread(getActivity(), awardDetailCarouselDialog);
    }
}
