/*
 * Puts the book-cover overlay into a restricted state. start turns off cover clicks and, once the
 * toolbar reports its menu is ready, greys out and disables every entry in the sleep-timer
 * submenu. stop disposes the toolbar subscription, which also ends the wait if the menu has not
 * arrived yet.
 */
package com.mirivio.android.audio.ui.overlay;

import android.text.Spannable;
import android.view.Menu;
import android.view.MenuItem;

import com.mirivio.android.R;
import com.mirivio.android.audio.ui.toolbar.AudiobookPlayerToolbarEmitter;
import com.mirivio.android.util.StringUtil;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.disposables.SerialDisposable;

class PreviewOverlayDelegate implements OverlayDelegate {
    private static final String TAG = PreviewOverlayDelegate.class.getName();
    private final SerialDisposable mDisposable = new SerialDisposable();
    private final BookCoverOverlayView mView;
    private final AudiobookPlayerToolbarEmitter mToolbarEmitter;

    PreviewOverlayDelegate(final BookCoverOverlayView view,
                           final AudiobookPlayerToolbarEmitter toolbarEmitter) {
        mView = view;
        mToolbarEmitter = toolbarEmitter;
    }

    @Override
    public void start() {
        setupViews();
        subscribeToToolbarPrepared();
    }

    @Override public void stop() {
        // After dispose, the SerialDisposable disposes anything set on it, so a later start still
        // disables cover clicks but no longer greys out the menu.
        mDisposable.dispose();
    }

    private void setupViews() {
        mView.disableBookCoverClicks();
    }

    private void subscribeToToolbarPrepared() {
        // take(1) handles only the first prepared menu; if the menu is prepared again later, its
        // items stay enabled unless start runs again.
        mDisposable.set(mToolbarEmitter.toolbarItemsPrepared()
            .take(1)
            .subscribe(this::disableSleepTimer,
                RxHelper.errorAction(TAG, "Error subscribing to toolbar items prepared")));
    }

    private void disableSleepTimer(final Menu menu) {
        Menu subMenu = menu.findItem(R.id.sleep_timer_options_menu).getSubMenu();
        // Walks the submenu by index, so an empty submenu leaves nothing changed.
        for (int index = 0; index < subMenu.size(); index++) {
            deactivateMenuItem(subMenu.getItem(index));
        }
    }

    private void deactivateMenuItem(final MenuItem menuItem) {
        // The title is rebuilt as a Spannable tinted entirely in light grey so the item looks
        // inactive. setEnabled(false) then stops it from being chosen, because setting the title
        // alone would leave it clickable.
        final Spannable spanText = StringUtil.INSTANCE.highlightWholeString(
            menuItem.getTitle().toString(),
            new StringUtil.HighlightTextParams()
                .color(com.mirivio.android.walmart.R.color.really_light_grey));
        menuItem.setTitle(spanText);
        menuItem.setEnabled(false);
    }
}
