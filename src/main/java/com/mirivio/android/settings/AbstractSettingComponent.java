/*
 * Gives setting components empty default handling of broadcast intents, so a subclass overrides
 * only the hooks it needs.
 */
package com.mirivio.android.settings;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.Set;

public abstract class AbstractSettingComponent implements SettingComponent {
	/**
	 * Leaving the set untouched registers no intent filters for this component.
	 */
	@Override
	public void addIntentsToRegisterFor(Set<IntentFilter> intentFilters) {
	}
	
	@Override
	public void onActionReceived(Context context, Intent intent) {
		//@COMMENT Override to get intent events
	}
}
