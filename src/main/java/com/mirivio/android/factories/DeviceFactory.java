package com.mirivio.android.factories;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowManager;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.Price;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.providers.api.onestore.configuration.responses.Configuration;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.util.FontCategory;
import com.mirivio.android.walmart.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Answers facts about the device the app runs on (OS level, screen, emulator) and the features it
 * offers there (sign-in options, wishlist, Reader Love, demo mode), with the debug options applied.
 */
@Singleton
public class DeviceFactory {

    private static final String TAG = DeviceFactory.class.getSimpleName();

    /** Font sizes (pt) the reading settings step through, per font category. */
    private static final int[] FONT_SIZES_DEFAULT = {8, 9, 10, 11, 12, 13, 14, 15, 16, 18, 20, 22, 24, 26, 28, 32, 36, 40, 44, 48};
    private static final int[] FONT_SIZES_JAPANESE = {8, 9, 10, 11, 12, 13, 14, 16, 18, 20, 22, 24, 28, 32};
    private static final int NORMAL_FONT_SIZE_INDEX_DEFAULT = 4;
    private static final int NORMAL_FONT_SIZE_INDEX_JAPANESE = 4;

    /** Book progress (0 to 1) from which the next read is suggested, when the debug option sets none. */
    private static final double DEFAULT_FRICTIONLESS_READING_START = 0.9;

    private static final String PLATFORM_TYPE = "Android";

    public interface OnGetDisplayCutoutSizeListener {
        void onGetDisplayCutoutSize(Rect rect);
    }

    @Inject
    public DeviceFactory() {
    }

    private Context getContext() {
        return Application.getContext();
    }

    private DebugPrefs getDebugPrefs() {
        return Application.getAppComponent().debugPrefs();
    }

    public boolean isAPILevelOrLater(int apiLevel) {
        return Build.VERSION.SDK_INT >= apiLevel;
    }

    public boolean isKitKat() {
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT || Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT_WATCH;
    }

    public boolean isLollipopOrLater() {
        return isAPILevelOrLater(Build.VERSION_CODES.LOLLIPOP);
    }

    public boolean isNougat() {
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.N || Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1;
    }

    public boolean isOreo() {
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.O || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1;
    }

    public boolean isOreoOrLater() {
        return isAPILevelOrLater(Build.VERSION_CODES.O);
    }

    /** The BlackBerry Q10, whose square screen has no orientation to lock. */
    public boolean isDeviceQ10() {
        return Build.MODEL != null && Build.MODEL.toUpperCase(Locale.US).contains("Q10");
    }

    public boolean isRunningOnEmulator() {
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT);
    }

    public boolean isRunningOnGenymotionEmulator() {
        return Build.MANUFACTURER.contains("Genymotion");
    }

    public boolean isSmallestWidth350dp(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 350;
    }

    public boolean isSmallestWidth600dp(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public boolean isSmallestWidth800dp(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 800;
    }

    public boolean isLocaleEnglish() {
        return Locale.getDefault().getLanguage().equals(Locale.ENGLISH.getLanguage());
    }

    private Display getDisplay() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay();
    }

    /** The size of the app window, without the system bars. */
    public Point getWindowSize() {
        Point size = new Point();
        getDisplay().getSize(size);
        return size;
    }

    /** The size of the whole screen, system bars included. */
    public Point getRealWindowSize() {
        Point size = new Point();
        getDisplay().getRealSize(size);
        return size;
    }

    public int getWindowWidth() {
        return getWindowSize().x;
    }

    public int getWindowHeight() {
        return getWindowSize().y;
    }

    /** A viewport meta tag for the chapter html, scaled to the screen density. */
    public String getDeviceDPIMetaTag() {
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        return "<meta name=\"viewport\" content=\"target-densitydpi=" + metrics.densityDpi
                + ", width=device-width, user-scalable=no\" />";
    }

    public String getPlatformID() {
        return Application.PLATFORM_ID;
    }

    public String getPlatformType() {
        return PLATFORM_TYPE;
    }

    /** The device model, URL encoded for a query parameter. */
    public String getEncodedDeviceModel() {
        try {
            return URLEncoder.encode(Build.MODEL, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "Error encoding device model", e);
            return Build.MODEL;
        }
    }

    /** Two pages side by side in landscape on tablets, one page on phones. */
    public int getDefaultLandscapeLayoutSelectionIndex() {
        return isSmallestWidth600dp(getContext()) ? 1 : 0;
    }

    private int[] getFontSizes(FontCategory category) {
        return category == FontCategory.JAPANESE ? FONT_SIZES_JAPANESE : FONT_SIZES_DEFAULT;
    }

    public int getNormalFontSize(FontCategory category) {
        int index = category == FontCategory.JAPANESE ? NORMAL_FONT_SIZE_INDEX_JAPANESE : NORMAL_FONT_SIZE_INDEX_DEFAULT;
        return getFontSizes(category)[index];
    }

    /** The highest font size index of the category. */
    public int fontSizeMaxValue(FontCategory category) {
        return getFontSizes(category).length - 1;
    }

    /** The font size at the index, the index clamped to the category's range. */
    public int getFontSizeFromIndex(FontCategory category, int index) {
        int[] sizes = getFontSizes(category);
        return sizes[Math.max(0, Math.min(sizes.length - 1, index))];
    }

    /** The index of the category's font size nearest to fontSize. */
    public int getFontSizeIndex(FontCategory category, int fontSize) {
        int[] sizes = getFontSizes(category);
        int best = 0;
        for (int i = 1; i < sizes.length; i++) {
            if (Math.abs(sizes[i] - fontSize) < Math.abs(sizes[best] - fontSize)) {
                best = i;
            }
        }
        return best;
    }

    public boolean hasGoogleSignIn() {
        return !Application.IS_JAPAN_APP;
    }

    public boolean hasFacebookSignIn() {
        return !Application.IS_JAPAN_APP;
    }

    public boolean hasNativeCreateAccount() {
        return !Application.IS_JAPAN_APP;
    }

    public boolean showFTEFreeList() {
        return !Application.IS_JAPAN_APP;
    }

    /** Reader Love, the loyalty programme, belongs to the global app only. */
    public boolean allowKoboLove() {
        return Application.IS_GLOBAL_APP;
    }

    public boolean allowKoboLovePrice(Price price) {
        return allowKoboLove() && price != null && price.isEligibleForLoveDiscount();
    }

    public boolean allowKoboLovePointsRedemption(ContentType type, Price price) {
        return allowKoboLove() && type != ContentType.Audiobook && price != null && price.getLovePoints() > 0;
    }

    private Configuration getConfiguration() {
        return Application.getAppComponent().featureConfigurationProvider().getConfiguration();
    }

    /** The debug option, when set to yes or no, wins over the server configuration. */
    private boolean isEnabled(String debugValue, boolean serverValue) {
        Context context = getContext();
        if (context.getString(R.string.debug_yes).equals(debugValue)) {
            return true;
        }
        if (context.getString(R.string.debug_no).equals(debugValue)) {
            return false;
        }
        return serverValue;
    }

    public boolean isWishlistEnabled() {
        Configuration configuration = getConfiguration();
        return isEnabled(getDebugPrefs().isWishlistEnabled(), configuration != null && configuration.kobo_wishlist_enabled);
    }

    public boolean isCardRedemptionEnabled() {
        Configuration configuration = getConfiguration();
        return isEnabled(getDebugPrefs().isCardRedemptionEnabled(), configuration != null && configuration.kobo_redeem_enabled);
    }

    public boolean isDemoModeEnabled() {
        switch (getDebugPrefs().isDemoModeEnabled()) {
            case ENABLED:
                return true;
            case DISABLED:
                return false;
            default:
                return SettingsProvider.BooleanPrefs.SETTINGS_IS_DEMO_MODE.get();
        }
    }

    public DebugPrefs.DebugABTestingGroup latestPurchaseGroupValue() {
        return getDebugPrefs().shouldEnableLatestPurchaseCarousel();
    }

    public DebugPrefs.DebugABTestingGroup freshInstallationGroupValue() {
        return getDebugPrefs().getFreshInstallationGroup();
    }

    /**
     * The book progress (0 to 1) from which the next read is offered; the debug option, a percentage,
     * overrides it. A negative value turns the feature off.
     */
    public double getFrictionlessReadingStartPercentage() {
        String value = getContext().getSharedPreferences("DEBUG_PREFS", Context.MODE_PRIVATE)
                .getString(getContext().getString(R.string.debug_options_frictionless_reading_set_start_percentage), "");
        if (!TextUtils.isEmpty(value)) {
            try {
                return Double.parseDouble(value) / 100d;
            } catch (NumberFormatException e) {
                Log.w(TAG, "Invalid frictionless reading start percentage " + value);
            }
        }
        return DEFAULT_FRICTIONLESS_READING_START;
    }

    /** Lets the activity's window draw into the display cutout on the short edges. */
    public void requestShortEdge(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            activity.getWindow().setAttributes(params);
        }
    }

    /** Reports the display cutout's safe insets to the listener each time insets are applied to the view. */
    public void listenToAdjustPadding(Activity activity, View view, final OnGetDisplayCutoutSizeListener listener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && view != null) {
            view.setOnApplyWindowInsetsListener((v, insets) -> {
                DisplayCutout cutout = insets.getDisplayCutout();
                if (cutout != null) {
                    listener.onGetDisplayCutoutSize(new Rect(cutout.getSafeInsetLeft(), cutout.getSafeInsetTop(),
                            cutout.getSafeInsetRight(), cutout.getSafeInsetBottom()));
                }
                return v.onApplyWindowInsets(insets);
            });
        }
    }

    /** Reports the current display cutout's safe insets to the listener, when the screen has one. */
    public void adjustPaddingIfNotchExist(Activity activity, OnGetDisplayCutoutSizeListener listener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            View decorView = activity.getWindow().getDecorView();
            if (decorView.getRootWindowInsets() != null) {
                DisplayCutout cutout = decorView.getRootWindowInsets().getDisplayCutout();
                if (cutout != null) {
                    listener.onGetDisplayCutoutSize(new Rect(cutout.getSafeInsetLeft(), cutout.getSafeInsetTop(),
                            cutout.getSafeInsetRight(), cutout.getSafeInsetBottom()));
                }
            }
        }
    }
}
