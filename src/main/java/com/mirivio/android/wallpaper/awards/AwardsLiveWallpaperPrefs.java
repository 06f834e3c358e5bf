package com.mirivio.android.wallpaper.awards;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.readinglife.awardsengine.AwardType;
import com.mirivio.android.wallpaper.physics.PhysicsEngine;
import com.mirivio.android.walmart.R;

/**
 * Listener to changes in SharedPreferences related to the Awards Live Wallpaper settings.
 * 
 */
public class AwardsLiveWallpaperPrefs implements OnSharedPreferenceChangeListener {
  
  /**
   * Also used as the read fallback in getActionPref, so the setting screen and reader agree on the
   * default.
   */
  public static final AwardAction DEFAULT_TOUCH_ACTION = AwardAction.FOLLOW;
  
  private Context mContext;
  private SharedPreferences mPrefs;
  private OnSharedPreferenceChangeListener mListener;
  
  private boolean mUseUserAwards = false;
  private int mMaxAwardsToShow;
  private AwardAction mTouchAction;
  private boolean mUseAllScreens = false;
  
  /**
   * Keys come from string resources, so they can only be set once a context is available.
   */
  public final String USER_AWARDS_KEY;
  public final String COLLIDE_AWARDS_KEY;
  public final String TOUCH_ACTION_KEY;
  public final String ALL_SCREENS_KEY;
  public final String NUM_AWARDS_KEY;
  public final String AWARD_SPEED_MEAN_KEY;

  /**
   * Constructs a new preference manager with the specified SharedPreferences listener.
   * 
   * @param listener The listener to register for changes to preferences.
   */
  public AwardsLiveWallpaperPrefs(Context context, OnSharedPreferenceChangeListener listener) {
    USER_AWARDS_KEY = context.getString(R.string.awards_lw_pref_key_user_awards);
    COLLIDE_AWARDS_KEY = context.getString(R.string.awards_lw_pref_key_collide_awards);
    TOUCH_ACTION_KEY = context.getString(R.string.awards_lw_pref_key_touch_action);
    ALL_SCREENS_KEY = context.getString(R.string.awards_lw_pref_key_all_screens);
    NUM_AWARDS_KEY = context.getString(R.string.awards_lw_pref_key_num_awards);
    AWARD_SPEED_MEAN_KEY = context.getString(R.string.awards_lw_pref_key_award_speed_mean);
    
    mContext = context;
    // Must match the file name the preference activity sets.
    mPrefs = context.getSharedPreferences("AWARDS_LW_PREFS", Context.MODE_PRIVATE);
    // Registered before the initial reads so a change cannot be missed between reading and
    // listening.
    mPrefs.registerOnSharedPreferenceChangeListener(this);
    mListener = listener;

    // Uses the field initialisers as defaults, so both booleans start false when unset.
    mUseUserAwards = mPrefs.getBoolean(USER_AWARDS_KEY, mUseUserAwards);
    mUseAllScreens = mPrefs.getBoolean(ALL_SCREENS_KEY, mUseAllScreens);
    mMaxAwardsToShow = getNumAwardsFromPrefs();
    mTouchAction = getActionPref(context, TOUCH_ACTION_KEY);
  }

  /**
   * Gets the maximum numbers of awards to show on the screen at once, based on prefs.
   * 
   * @return The maximum numbers of awards to show on the screen, based on prefs.
   */
  public int getMaxAwardsToShow() {
    return mMaxAwardsToShow;
  }
  
  /**
   * Gets the TouchAction to perform on awards when touched.
   * 
   * @return the TouchAction to perform on awards when touched.
   */
  public AwardAction getTouchAction() {
    return mTouchAction;
  }
  
  /**
   * Reflects the prefs to decide whether or not to include the user-awards on the shelf along with
   * the generated ones.
   * 
   * @return True if shelf should display both historical user awards and generated awards, false if
   * shelf should only display generated awards.
   */
  public boolean isUseUserAwards() {
    return mUseUserAwards;
  }
  
  /**
   * Reflects the prefs to decide whether or not to show awards on all home screen panes.
   * 
   * @return True to show awards on all home screen panes, false otherwise.
   */
  public boolean isUseAllScreens() {
    return mUseAllScreens;
  }
  
  /**
   * Updates the specified engine's setting to collide awards based on the preference status.
   * 
   * @param engine Engine to update.
   */
  public void setEngineCollide(PhysicsEngine engine) {
    // Read directly from prefs on each call rather than cached; the default is no collision.
    engine.setCollide(mPrefs.getBoolean(COLLIDE_AWARDS_KEY, false));
  }
  
  /**
   * Updates the specified engine's setting to flee/follow based on the preference status.
   * 
   * @param engine Engine to update.
   */
  public void setEngineFleeFollow(PhysicsEngine engine) {
    // NONE sets both flags false.
    engine.setFlee(mTouchAction == AwardAction.FLEE);
    engine.setFollow(mTouchAction == AwardAction.FOLLOW);
  }
  
  /**
   * Updates the specified engine's velocity range based on the preference status.
   * <p>
   * NOTE: we assume there's no upper or lower limit to the speed.
   * 
   * @param engine Engine to update.
   */
  public void setEngineVelRange(PhysicsEngine engine) {
    String rangeStr = mContext.getResources().getString(R.string.awards_lw_settings_award_speed_range);
    // If the range resource fails to parse, the range is 0 and min equals max.
    float range = 0;
    try {
      range = Float.parseFloat(rangeStr);
    }
    catch (NumberFormatException e) {
      Log.e(AwardsLiveWallpaperPrefs.class.getSimpleName(), "Can't parse speed range from resources", e);
    }
    String defaultSpeed = mContext.getResources().getString(R.string.awards_lw_settings_award_speed_default);
    String meanStr = mPrefs.getString(AWARD_SPEED_MEAN_KEY, defaultSpeed);
    // An unparsable mean falls back to the range value itself.
    float mean = range;
    try {
      mean = Float.parseFloat(meanStr);
    }
    catch (NumberFormatException e) {
      Log.w(AwardsLiveWallpaperPrefs.class.getSimpleName(), "Can't get mean speed from prefs", e);
    }
    // Centres the range on the mean: mean 5 and range 4 give min 3 and max 7.
    float min = mean - (range/2);
    float max = min + range;
    engine.setMinVelMag(min);
    engine.setMaxVelMag(max);
  }

  @Override
  public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    // Collide and speed keys are not cached, so they only need forwarding; they are read fresh
    // when the engine is updated.
    if(key.equals(USER_AWARDS_KEY)) {
      mUseUserAwards = sharedPreferences.getBoolean(USER_AWARDS_KEY, mUseUserAwards);
    } else if (key.equals(NUM_AWARDS_KEY)) {
      mMaxAwardsToShow = getNumAwardsFromPrefs();
    } else if (key.equals(TOUCH_ACTION_KEY)) {
      mTouchAction = getActionPref(mContext, TOUCH_ACTION_KEY);
    } else if (key.equals(ALL_SCREENS_KEY)) {
      mUseAllScreens = sharedPreferences.getBoolean(ALL_SCREENS_KEY, mUseAllScreens);
    }
    
    // Every change is forwarded, including keys not handled above; the null check covers use after
    // unregistering.
    if (mListener != null) {
      mListener.onSharedPreferenceChanged(sharedPreferences, key);
    }
  }

  /**
   * Deregisters this listener with the preference manager.  This listener is no longer valid after
   * deregistration.  Creating a new one is required to re-use it, if any.
   */
  public void unregisterOnSharedPreferenceChangeListener() {
    // Also drops the outer listener so no further changes are forwarded.
    mPrefs.unregisterOnSharedPreferenceChangeListener(AwardsLiveWallpaperPrefs.this);
    mListener = null;
  }

  private int getNumAwardsFromPrefs() {
    String allVal = mContext.getString(R.string.num_awards_all);
    String defaultVal = mContext.getString(R.string.awards_lw_settings_num_awards_default);
    String numStr = mPrefs.getString(NUM_AWARDS_KEY, defaultVal);
    // Default to the total # of award types.
    int num = AwardType.values().length;
    // The "all" value, or an unparsable one, means the number of award types.
    if (!numStr.equals(allVal)) {
      try {
        num = Integer.parseInt(numStr);
      } catch (NumberFormatException e) {
        Log.w(AwardsLiveWallpaperPrefs.class.getSimpleName(), "Can't get num awards from prefs", e);
        // Can't get a valid value, use the default of all award types.
      }
    }
    return num;
  }
  
  private AwardAction getActionPref(Context context, String prefKey) {
    // A missing or unknown value ends up as FOLLOW when unset and NONE when unrecognised.
    String actionStr = mPrefs.getString(prefKey, DEFAULT_TOUCH_ACTION.getPrefValue());
    return AwardAction.fromPrefValue(context, actionStr);
  }
}
