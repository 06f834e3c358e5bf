/*
 * A dialog that registers itself as a configuration listener with its host activity only between
 * onStart and onStop.
 */
package com.mirivio.android.ui;

import android.app.Dialog;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;

import com.mirivio.android.IKoboActivity;

//Sets the onStart and onStop states of dialogs to add and remove the onConfigurationChanged listener.
public class ConfigurationListenerDialog extends Dialog implements ComponentCallbacks {

	IKoboActivity koboActivity;

	public ConfigurationListenerDialog(Context context, int theme) {
		super(context, theme);
		// The context must implement IKoboActivity; any other context fails this cast in the
		// constructor.
		koboActivity = (IKoboActivity)context;
	}

	@Override
	protected void onStart() {
		super.onStart();
		koboActivity.addConfigurationListener(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		koboActivity.removeConfigurationListener(this);
	}

	/**
	 * Empty here, so registration has no effect unless a subclass overrides it.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	}

	@Override
	public void onLowMemory() {
	}
}
