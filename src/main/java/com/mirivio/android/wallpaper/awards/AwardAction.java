package com.mirivio.android.wallpaper.awards;

import android.content.Context;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.walmart.R;

/**
 * Enum representing a supported touch-interaction action that an Award can perform.
 * 
 */
public enum AwardAction {
  NONE(R.string.action_none), 
  FLEE(R.string.action_flee), 
  FOLLOW(R.string.action_follow);

  private final int displayTextId;
  
  AwardAction(final int id) {
    this.displayTextId = id;
  }
  
  /**
   * Gets the string to use for this Action when saved using SharedPreferences.
   * @return The String to use when saving this Action as a SharedPreference.
   */
  public String getPrefValue() {
    // Stores the enum constant name, so renaming a constant breaks reading saved preferences.
    return name();
  }
  
  /**
   * Gets the user-readable strings to display for all Actions in expected interfaces, e.g. dropdown
   * lists, etc.
   * 
   * @return The user-readable strings for all Actions.
   */
  public static String[] getEntries(Context context) {
    // Entries follow declaration order, matching getEntryValues so a list preference pairs labels
    // with values by index.
    AwardAction[] values = AwardAction.values();
    String[] entries = new String[values.length];
    for (int i = 0; i < values.length; i++) {
      entries[i] = context.getString(values[i].displayTextId);
    }
    return entries;
  }
  
  /**
   * Gets the preference values of all Actions, in the same order as {@link #getEntries(Context)}.
   * 
   * @return The preference values for all Actions.
   */
  public static String[] getEntryValues() {
    // Same order as getEntries; the two arrays must stay index-aligned.
    AwardAction[] values = AwardAction.values();
    String[] entryValues = new String[values.length];
    for (int i = 0; i < values.length; i++) {
      entryValues[i] = values[i].getPrefValue();
    }
    return entryValues;
  }

  /**
   * Gets the AwardAction corresponding to the specified prefValue.  If no such action exists, defaults to NONE
   * @param context   the context to use
   * @param prefValue AwardAction value to compare against existing actions
   * @return The action whose prefValue matches the specified one.
   */
  public static AwardAction fromPrefValue(Context context, String prefValue) {
    AwardAction action;
    try {
      // valueOf throws on an unknown name and on null; both fall back to NONE with a warning.
      action = AwardAction.valueOf(prefValue);
    } catch (Exception e) {
      action = NONE;
      Log.w(AwardAction.class.getName(), "no AwardAction found for: " + prefValue + " so use " + action.name(), e);
    }
    return action;
  }
}
