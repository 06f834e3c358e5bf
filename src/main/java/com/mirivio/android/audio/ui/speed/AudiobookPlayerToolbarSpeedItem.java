/*
 * Connects the audiobook player's toolbar speed menu to the speed stored for the loaded title.
 * start opens two subscriptions. In the first, clicks on speed entries become speeds through
 * PlaybackSpeedMenuItems, are reported to analytics as a previous-to-new change, and are saved. In
 * the second, each prepared menu is paired with the live stored speed and restyled on the main
 * thread. Both subscriptions share one CompositeDisposable, so stop ends them together and a later
 * start can open them again.
 */
package com.mirivio.android.audio.ui.speed;

import android.content.Context;
import android.support.v4.util.Pair;
import android.text.Spannable;
import android.view.Menu;
import android.view.MenuItem;

import com.google.common.base.Optional;
import com.mirivio.android.R;
import com.mirivio.android.audio.service.analytics.AudiobookServiceAnalytics;
import com.mirivio.android.audio.ui.toolbar.AudiobookPlayerToolbarEmitter;
import com.mirivio.android.util.StringUtil;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.Map;

import javax.inject.Inject;

public class AudiobookPlayerToolbarSpeedItem {

    /**
     * Holds both toolbar subscriptions; clear, unlike dispose, leaves it usable for the next
     * start.
     */
    private final CompositeDisposable mDisposable = new CompositeDisposable();
    private final AudiobookPlayerToolbarEmitter mToolbarEmitter;
    private final StoredPlaybackSpeed mPlaybackSpeed;
    private final Context mContext;
    private final PlaybackSpeedMenuItems mMenuItems;
    private final AudiobookServiceAnalytics mAnalytics;

    @Inject
    AudiobookPlayerToolbarSpeedItem(final AudiobookPlayerToolbarEmitter toolbarEmitter,
                                    final StoredPlaybackSpeed playbackSpeed,
                                    final Context context,
                                    final AudiobookServiceAnalytics analytics) {
        mToolbarEmitter = toolbarEmitter;
        mPlaybackSpeed = playbackSpeed;
        mContext = context;
        mMenuItems = new PlaybackSpeedMenuItems();
        mAnalytics = analytics;
    }

    public void start() {
        subscribeToClickEvents();
        subscribeToPreparedEvents();
    }

    public void stop() {
        mDisposable.clear();
    }

    /**
     * Clicks on items that are not speed entries give an absent Optional and are dropped.
     * startWith seeds the stream with the stored speed, or 1f when none is stored, so scan always
     * has a previous value. For example, with 1.0 stored, a click on the 1.4 entry calls
     * triggerAnalyticsEvent(1.0, 1.4) and saves 1.4. Clicking the already chosen speed still
     * reports, with equal values. scan emits the seed unchanged, so it is saved once on
     * subscription without an analytics call.
     */
    private void subscribeToClickEvents() {
        mDisposable.add(mToolbarEmitter.toolbarItemsClicked()
                .map(MenuItem::getItemId)
                .map(mMenuItems::getSpeed)
                .filter(Optional::isPresent)
                .map(Optional::get)
                .startWith(mPlaybackSpeed.get().toSingle(1f).toObservable())
                .scan(this::triggerAnalyticsEvent)
                .subscribe(mPlaybackSpeed::save,
                        RxHelper.errorAction(getClass().getSimpleName(), "Error listening to toolbar clicks")));
    }

    /**
     * Serves as the scan reducer: it reports the change from the previous speed to the picked one
     * and returns the new speed so it becomes the next accumulator.
     */
    private float triggerAnalyticsEvent(float accumulator, float trackSpeed) {
        mAnalytics.trackPlaybackSpeedChanged(accumulator, trackSpeed);
        return trackSpeed;
    }

    /**
     * flatMap pairs the prepared Menu with every speed the stored stream emits, so a speed saved
     * later restyles the menu again. observeOn is needed because the stored speed may arrive on
     * the io thread used to resolve the content id.
     */
    private void subscribeToPreparedEvents() {
        mDisposable.add(mToolbarEmitter.toolbarItemsPrepared()
                .flatMap(item -> mPlaybackSpeed.getAndObserve().toObservable(), Pair::create)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::updateItems,
                        RxHelper.errorAction(getClass().getSimpleName(), "Error listening to toolbar items prepared events")));
    }

    /**
     * If the speed has no menu entry (getItemId gives -1, e.g. for a stored 1.5), findItem returns
     * null and the menu is left as it is. The order matters: titles are reset first, so
     * updateTopItem copies a plain title and selectItem does not wrap an already formatted one.
     */
    private void updateItems(Pair<Menu, Float> menuAndSpeed) {
        final Menu menu = menuAndSpeed.first;
        final float currentSpeed = menuAndSpeed.second;
        final int itemId = mMenuItems.getItemId(currentSpeed);
        final MenuItem selectedItem = menu.findItem(itemId);
        if (selectedItem != null) {
            deselectAll(menu);
            updateTopItem(menu, selectedItem);
            selectItem(selectedItem);
        }
    }

    /**
     * Restores each speed entry's plain title from its string resource, which removes the
     * highlight from the previous choice; ids not found in this menu are skipped.
     */
    private void deselectAll(final Menu menu) {
        for (Map.Entry<Integer, Integer> idWithTitleId : mMenuItems.getItemIdsWithTitleIds().entrySet()) {
            final MenuItem item = menu.findItem(idWithTitleId.getKey());
            if (item != null) {
                item.setTitle(mContext.getString(idWithTitleId.getValue()));
            }
        }
    }

    /**
     * Copies the chosen entry's plain title into the top entry; that entry is looked up without a
     * null check, so the menu must contain it.
     */
    private void updateTopItem(final Menu menu, final MenuItem selectedItem) {
        menu.findItem(R.id.options_menu_playback_speed_current).setTitle(selectedItem.getTitle());
    }

    /**
     * Wraps the plain title in the speed format string and colours the whole text with the primary
     * colour to mark the current choice.
     */
    private void selectItem(final MenuItem selectedItem) {
        final String title = mContext.getString(com.mirivio.android.walmart.R.string.playback_speed_x,
                selectedItem.getTitle().toString());
        final int color = mContext.getResources().getColor(com.mirivio.android.walmart.R.color.primary_color);
        final Spannable formatted = StringUtil.INSTANCE.highlightWholeString(title, new StringUtil.HighlightTextParams().color(color));
        selectedItem.setTitle(formatted);
    }

    /**
     * Resets the value of the stored playback speed to 1f
     */
    public void resetSpeed() {
        // Resolves the content id asynchronously like any save; if the value changes, the stored
        // stream emits 1f and any prepared menu is restyled.
        mPlaybackSpeed.save(1f);
    }
}
