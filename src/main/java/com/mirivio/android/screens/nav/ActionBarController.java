/*
 * Standard action bar controller for app screens. At construction it enables the logo and enables
 * the home button on every activity except the home activity. It also registers a broadcast
 * receiver that refreshes the options menu on login, logout and profile-loaded broadcasts.
 * Registration happens in the constructor and removal in onDestroy, so the owner must call
 * onDestroy to release the receiver. The other lifecycle hooks do nothing.
 */
package com.mirivio.android.screens.nav;

import android.app.ActionBar;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.OptionsMenuDelegate;
import com.mirivio.android.screens.KoboActivity;
import com.mirivio.android.walmart.R;

public class ActionBarController extends AbstractActionBarController {

    /**
     * Built from the fully qualified class name, so the key is specific to this class.
     */
    public static final String FROM_ACTION_BAR = ActionBarController.class.getName() + ".fromActionBar";
    protected Activity activity;

    /**
     * Uses the no-argument base constructor and assigns actionBar directly.
     */
    public ActionBarController(Activity activity, ActionBar actionBar) {
        super();
        this.activity = activity;
        this.actionBar = actionBar;

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.mirivio.android.walmart.ACTION_READER_LOGIN");
        intentFilter.addAction("com.mirivio.android.walmart.ACTION_READER_LOGOUT");
        intentFilter.addAction("com.mirivio.android.walmart.LOADED_USER_PROFILE");
        // Field initializers run before the constructor body, so receiver is already non-null when
        // it is registered here.
        activity.registerReceiver(receiver, intentFilter);

        // The home activity gets no home button, since it is already the destination.
        actionBar.setHomeButtonEnabled(!Application.getAppComponent().navigationHelper().isHomeActivityClass(activity.getClass()));
        actionBar.setDisplayShowCustomEnabled(true);

        actionBar.setLogo(R.drawable.reading_top_nav_app_logo);
        actionBar.setDisplayUseLogoEnabled(true);
    }

    private void updateMenuItems() {
        // Only a KoboActivity exposes an options menu delegate; other activities are ignored, and
        // a null delegate is skipped.
        if (activity instanceof KoboActivity) {
            KoboActivity koboActivity = (KoboActivity) activity;
            OptionsMenuDelegate optionsMenuDelegate = koboActivity.getOptionsMenuDelegate();
            if (optionsMenuDelegate != null) {
                optionsMenuDelegate.update();
            }
        }
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // All three registered actions lead to the same menu refresh, and any other action is
            // ignored.
            String action = intent.getAction();
            if ("com.mirivio.android.walmart.ACTION_READER_LOGOUT".equals(action)) {
                updateMenuItems();
            } else if ("com.mirivio.android.walmart.ACTION_READER_LOGIN".equals(action)) {
                updateMenuItems();
            } else if ("com.mirivio.android.walmart.LOADED_USER_PROFILE".equals(action)) {
                updateMenuItems();
            }
        }
    };

    @Override
    public void onResume() {
        // do nothing
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // do nothing
    }

    @Override
    public void onDestroy() {
        try {
            // Unregistering a receiver that is not registered throws, so catching and logging at
            // debug level keeps a repeated onDestroy from crashing the activity.
            activity.unregisterReceiver(receiver);
        } catch (Exception e) {
            // the receiver may already have been unregistered
            Log.d(this.getClass().getName(), "Unable to unregister receiver", e);
        }
    }
}
