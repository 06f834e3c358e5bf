/*
 * Adds the reading menu on top of the base viewer menu and handles its items. These are showing or
 * hiding the dog-ear, opening the chapter BTB screen at the current page location, and opening a
 * debug options page. onPrepareOptionsMenu shows only one of the two dog-ear items, depending on
 * the controller's state. It shows the public notes item only to users who are neither children
 * nor anonymous, and only when the content supports social reading. After local handling, every
 * selection is also passed to the base class.
 */
package com.mirivio.android.reading.epub3.menuDelegate;

import android.view.Menu;
import android.view.MenuItem;

import com.mirivio.android.Application;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.constants.events.ReadingExperienceAnalyticsEventFactory;
import com.mirivio.android.content.Volume;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.reading.AbstractContentViewerOptionsMenuDelegate;
import com.mirivio.android.reading.common.CurrentChapterLocationDelegate;
import com.mirivio.android.reading.epub3.EPub3Viewer;
import com.mirivio.android.walmart.R;

public class EPub3ViewerOptionsMenuDelegate extends AbstractContentViewerOptionsMenuDelegate<Volume, EPub3Viewer> {

    private final Navigation mNavigation;
    private final ReadingExperienceAnalyticsEventFactory mReadingExperienceAnalyticsEventFactory;

    /**
     * The navigation is kept here as well as passed to super, so the public notes case can reach
     * it directly.
     */
    public EPub3ViewerOptionsMenuDelegate(EPub3Viewer contentViewer, Analytics analytics,
                                          Navigation navigation,
                                          ReadingExperienceAnalyticsEventFactory readingExperienceAnalyticsEventFactory) {
        super(contentViewer, analytics, navigation);
        this.mNavigation = navigation;
        this.mReadingExperienceAnalyticsEventFactory = readingExperienceAnalyticsEventFactory;
    }

    /**
     * super runs first, so the base items come before the reading menu's items. Returning true
     * lets the menu be displayed.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        activity.getMenuInflater().inflate(R.menu.epub_reading_menu, menu);
        return true;
    }

    /**
     * Unlisted ids skip the switch. super.onOptionsItemSelected runs after every case, including
     * the ones handled here.
     */
    @Override
    public void onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case com.mirivio.android.R.id.add_dogear_menu_item:
                activity.getDogEarController().show();
                break;
            case com.mirivio.android.R.id.remove_dogear_menu_item:
                activity.getDogEarController().hide();
                break;
            // Selection overlays are cleared before leaving the page. The current page number,
            // chapter number and the page's start and end percentages are passed on so the new
            // screen opens at the same place. An analytics event is then recorded.
            case com.mirivio.android.R.id.public_notes_menu_item:
                activity.removeSelectionOverlaysIfShowing();
                CurrentChapterLocationDelegate loc = activity.getCurrentChapterLocationDelegate();
                mNavigation.goToChapterBTBActivity(activity, activity.getContent(),
                        loc.getCurrentPageNumber(), loc.getChapterNumber(), loc.getCurrentPageStartPercentage(), loc.getCurrentPageEndPercentage());
                mAnalytics.trackEvent(mReadingExperienceAnalyticsEventFactory.createOpenReadingSettingsMenuBtbEvent());
                break;
            case com.mirivio.android.R.id.reading_life_debug_options_menu_item:
                Application.getAppComponent().navigationHelper().goToReadingLifeDebugOptionsPage(activity);
                break;
        }
        super.onOptionsItemSelected(item);
    }

    /**
     * When there is no dog-ear controller, both dog-ear items keep their menu-defined visibility.
     * Otherwise the add item appears only while the dog-ear is hidden, and the remove item only
     * while it is visible.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        if(activity.getDogEarController() != null) {
            boolean dogEarActive = activity.getDogEarController().isVisible();
            menu.findItem(com.mirivio.android.R.id.add_dogear_menu_item).setVisible(!dogEarActive);
            menu.findItem(com.mirivio.android.R.id.remove_dogear_menu_item).setVisible(dogEarActive);
        }
        UserProvider userProvider = Application.getAppComponent().userProvider();
        MenuItem notesItem = menu.findItem(com.mirivio.android.R.id.public_notes_menu_item);
        notesItem.setVisible(!userProvider.isUserChild()
                && !userProvider.isAnonymousUser()
                && activity.getContent().isSocialReadingSupported());
    }
}
