package com.mirivio.android.factories;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

import com.mirivio.android.Application;
import com.mirivio.android.content.Content;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.screens.RateAppDialog;
import com.mirivio.android.walmart.R;

/**
 * UI settings and pieces shared across screens: screen brightness, window dimming, the sliding
 * panel animation, the rate-the-app prompt and resource values.
 */
public final class UIFactory {

    /** App launches since the last rating before the rating prompt shows again. */
    private static final int LAUNCHES_BEFORE_RATING_PROMPT = 5;

    private static final long SLIDING_ANIMATION_DURATION_MS = 300;

    private static final float DIM_AMOUNT = 0.6f;

    private UIFactory() {
    }

    /** Nothing is set up per activity on phones and tablets. */
    public static void setupUI(Activity activity) {
    }

    public static float getFloat(int dimenResId) {
        TypedValue value = new TypedValue();
        Application.getContext().getResources().getValue(dimenResId, value, true);
        return value.getFloat();
    }

    public static int getColor(int colorResId) {
        return Application.getContext().getResources().getColor(colorResId);
    }

    public static int getBackgroundColorForHighlightScreen(boolean isNightModeOn) {
        return isNightModeOn ? R.color.reading_background_night : R.color.reading_background;
    }

    /** The message for a book that could not be opened; imported books get their own. */
    public static int getBookLoadingErrorMsgID(String volumeId) {
        Content content = Application.getAppComponent().contentProvider().getLocalContent(volumeId);
        return content != null && content.isSideloaded()
                ? R.string.book_content_error_sideloaded_message
                : R.string.book_content_error_message;
    }

    public static boolean shouldShowBrightnessSettings() {
        return !Application.IS_BLACKBERRY;
    }

    public static boolean shouldCheckForAutomaticSystemScreenBrightnessMode() {
        return true;
    }

    /**
     * Applies the stored reading brightness (0 to 255) to the activity's window; with none stored
     * the system brightness applies.
     */
    public static void setScreenBrightness(Activity activity) {
        int level = SettingsProvider.IntPrefs.SETTINGS_BRIGHTNESS_LEVEL.get();
        Window window = activity.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.screenBrightness = level < 0
                ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
                : Math.min(255, level) / 255f;
        window.setAttributes(params);
    }

    public static void dimWindow(Window window) {
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = DIM_AMOUNT;
        window.setAttributes(params);
    }

    /** Slides a panel in from the right edge, or out to it. */
    public static Animation createSlidingAnimation(boolean slideIn) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, slideIn ? 1f : 0f, Animation.RELATIVE_TO_PARENT, slideIn ? 0f : 1f,
                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f);
        animation.setDuration(SLIDING_ANIMATION_DURATION_MS);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setFillAfter(true);
        return animation;
    }

    public static void setHasLaunchedReadingExperience() {
        SettingsProvider.BooleanPrefs.SETTINGS_HAS_LAUNCHED_READING_EXPERIENCE.put(true);
    }

    /**
     * The prompt comes once the user has opened a book and launched the app often enough since
     * the last rating, and not while the current version is rated.
     */
    public static boolean shouldShowRateAppDialog() {
        return SettingsProvider.BooleanPrefs.SETTINGS_HAS_LAUNCHED_READING_EXPERIENCE.get()
                && RateAppDialog.RatingDialogStatus.fromInt(SettingsProvider.IntPrefs.SETTINGS_RATING_STATUS.get()) != RateAppDialog.RatingDialogStatus.RATED
                && SettingsProvider.IntPrefs.SETTINGS_APP_LAUNCH_COUNT_SINCE_RATING.get() >= LAUNCHES_BEFORE_RATING_PROMPT;
    }
}
