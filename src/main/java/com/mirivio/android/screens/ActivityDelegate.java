/*
 * Shared lifecycle logic that an activity forwards its callbacks to. It handles registration on
 * create, session tracking on resume and pause, a timed switch-off of log saving on start, and a
 * single pending content refresh. It also keeps a list of configuration listeners and consumes
 * D-pad arrow keys. The wrapped object must also be an Activity, since getActivity casts it.
 * onCreate must run before any listener is added, removed or notified, because it creates the
 * list.
 */
package com.mirivio.android.screens;

import android.app.Activity;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.view.KeyEvent;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.IKoboActivity;
import com.mirivio.android.factories.UIFactory;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.util.Helper;
import com.mirivio.android.util.SessionManager;

import java.util.List;
import java.util.Vector;

public class ActivityDelegate {
	private ContentSource pendingRefresh;
	private List<ComponentCallbacks> configListeners;
	protected IKoboActivity activity;

    public ActivityDelegate(IKoboActivity activity) {
        this.activity = activity;
    }

    protected Activity getActivity() {
        return (Activity) activity;
    }

    public void onCreate() {
        Application.getAppComponent().activitiesManager().addActivity(activity);
        UIFactory.setupUI(getActivity());
        // Listener calls before this line would hit a null list. Vector gives synchronized add and
        // remove.
        configListeners = new Vector<ComponentCallbacks>();
		getActivity().getWindow().setFormat(PixelFormat.RGBA_8888);
    }

    public void onResume() {
        if (activity.shouldTrackActivityPauseResume()) {
            SessionManager.getInstance().trackActivityResume(getActivity());
        }

        handlePendingRefresh();
    }

    public void onPause() {
        if (activity.shouldTrackActivityPauseResume()) {
            SessionManager.getInstance().trackActivityPause();
        }
    }

    public void onStart() {
    	// This local hides the activity field for the rest of the method.
    	Activity activity = getActivity();
    	boolean shouldSaveLogs = Log.shouldSaveLogs();
    	Log.setUncaughtExceptionHandler(shouldSaveLogs);
    	// Log expiry is skipped on the AppLoading and ShowDialogActivity screens and when external
    	// storage is unavailable.
    	if (shouldSaveLogs && Application.getAppComponent().fileUtil().isExternalStorageAvailable()
    			&& !(activity instanceof AppLoading)
    			&& !(activity instanceof ShowDialogActivity)) {
    		long timeSinceOptionWasSelected = Log.getSaveLogsOptionSelectedTime();
    		// Log saving switches itself off 30 minutes after it was enabled.
    		if (System.currentTimeMillis() - timeSinceOptionWasSelected >= 1800000L) {
    			// Saving is switched off first, and then Helper.createEncryptedLog is called with
    			// the activity.
    			Log.setShouldSaveLogs(false, 0, activity);
    			Helper.createEncryptedLog(activity);
    		}
    	}
    	showRakutenAppDialog();
    }

    private void showRakutenAppDialog() {
        if (activity.shouldShowRakutenAppDialog()) {
            UIHelper.INSTANCE.checkAndShowRakutenAppDialog(getActivity());
        }
    }

    public void onStop() {
    	System.gc();
    }

    public void setActivityRefresh(ContentSource refresh) {
		// A FROM_REMOTE request always replaces what is pending; any other source is kept only
		// when nothing is pending. For example, pending FROM_REMOTE followed by another source
		// leaves FROM_REMOTE in place.
		if (pendingRefresh == null || refresh == ContentSource.FROM_REMOTE) {
            pendingRefresh = refresh;
        }
    }

    public void handlePendingRefresh() {
        if (pendingRefresh != null) {
            // The pending value is not cleared here; only refreshContents clears it.
            activity.refreshContents(pendingRefresh);
        }
    }

    public void refreshContents(ContentSource contentSource) {
		// Clears the pending refresh when a remote refresh runs or when the same source refreshes.
		// For example, pending FROM_REMOTE stays set if a different source refreshes.
		if (pendingRefresh != null && (contentSource == ContentSource.FROM_REMOTE || pendingRefresh == contentSource))
			pendingRefresh = null;
	}

    public void onConfigurationChanged(Configuration newConfig) {
		for (ComponentCallbacks listener : configListeners) {
			listener.onConfigurationChanged(newConfig);
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns true, marking the key handled, only for the four arrow keys; the caller decides
		// what that means.
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_UP:
		case KeyEvent.KEYCODE_DPAD_DOWN:
		case KeyEvent.KEYCODE_DPAD_LEFT:
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			return true;
		default:
			return false;
		}
	}

    public void addConfigurationListener(ComponentCallbacks l) {
		configListeners.add(l);
	}

    public void removeConfigurationListener(ComponentCallbacks l) {
		configListeners.remove(l);
	}
}
