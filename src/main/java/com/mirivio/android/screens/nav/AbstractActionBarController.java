/*
 * Base for controllers that wrap an Android ActionBar. Subclasses implement the resume, destroy
 * and configuration hooks. The shared title, hide and show helpers act on the protected actionBar
 * field, which subclasses using the no-argument constructor must assign themselves.
 */
package com.mirivio.android.screens.nav;

import android.app.ActionBar;
import android.content.Context;
import android.content.res.Configuration;

import com.mirivio.android.Application;

public abstract class AbstractActionBarController {

	protected ActionBar actionBar;

	public AbstractActionBarController() {
		super();
	}
	
	public AbstractActionBarController(ActionBar actionBar) {
		super();
		this.actionBar = actionBar;
	}

	public abstract void onResume();

	public abstract void onDestroy();

	public abstract void onConfigurationChanged(Configuration newConfig);
	
    /**
     * Resolves the resource through the application context, then goes through setTitle(String) so
     * the same padding applies.
     */
    public void setTitle(int titleId){
        Context context = Application.getContext();
        setTitle(context.getString(titleId));
    }

    public void setTitle(String title){
        //The title is padded with two leading spaces.
        title = "  " + title;
        // Unlike hide and show, this has no null check, so actionBar must already be set.
        actionBar.setTitle(title);
    }

	public void hide() {
		// The null check lets controllers that have no action bar still be hidden or shown without
		// failing.
		if (actionBar != null) {
			actionBar.hide();
		}
	}

	public void show() {
		if (actionBar != null) {
			actionBar.show();
		}
	}

}
