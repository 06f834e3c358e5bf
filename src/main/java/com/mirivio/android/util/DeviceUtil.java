/*
 * Answers questions about the current device from the injected Context's resources, configuration
 * and default display: density and screen-size labels as localized strings, tablet versus phone by
 * smallest width, orientation, status and navigation bar sizes, immersive mode, external free
 * space and whether the device language is Japanese. Each query is computed fresh on every call
 * with no cached results, so answers follow rotation and configuration changes. The navigation-bar
 * helpers build on one another: hasNavigationBar gates the size lookup, and the phone and
 * landscape checks decide whether that size is reported as a horizontal height or a vertical
 * width.
 */
package com.mirivio.android.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;

import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.walmart.R;

import java.io.File;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DeviceUtil {

    /**
     * All resource, configuration and system-service lookups go through this context.
     */
    private final Context mContext;
    private final DeviceFactory mDeviceFactory;

    @Inject
    DeviceUtil(
            final Context applicationContext,
            final DeviceFactory deviceFactory) {

        mContext = applicationContext;
        mDeviceFactory = deviceFactory;
    }

    /**
     * Maps only the exact densityDpi buckets listed below to a string resource; a density between
     * them, for example 420 dpi, falls to the default and returns the undefined label.
     */
    public String getDPIString() {
        final DisplayMetrics displayMetrics = mContext.getResources()
                .getDisplayMetrics();

        final int screenDensitySizeId;

        switch (displayMetrics.densityDpi) {
        case DisplayMetrics.DENSITY_LOW:
            screenDensitySizeId = R.string.screen_layout_density_low;
            break;
        case DisplayMetrics.DENSITY_MEDIUM:
            screenDensitySizeId = R.string.screen_layout_density_medium;
            break;
        case DisplayMetrics.DENSITY_TV:
            screenDensitySizeId = R.string.screen_layout_density_tv;
            break;
        case DisplayMetrics.DENSITY_HIGH:
            screenDensitySizeId = R.string.screen_layout_density_high;
            break;
        case DisplayMetrics.DENSITY_XHIGH:
            screenDensitySizeId = R.string.screen_layout_density_xhigh;
            break;
        case DisplayMetrics.DENSITY_XXHIGH:
            screenDensitySizeId = R.string.screen_layout_density_xxhigh;
            break;
        case DisplayMetrics.DENSITY_XXXHIGH:
            screenDensitySizeId = R.string.screen_layout_density_xxxhigh;
            break;
        default:
            screenDensitySizeId = R.string.screen_layout_density_undefined;
            break;
        }

        return mContext.getResources().getString(screenDensitySizeId);
    }

    public String getScreenLayoutSizeAsString() {
        final Configuration config = mContext.getResources().getConfiguration();

        // screenLayout packs several fields into one int, and masking keeps only the size bits so
        // the switch compares against the SIZE_* constants alone.
        final int screenLayoutSize = config.screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;

        final int screenLayoutSizeId;

        switch (screenLayoutSize) {
        case Configuration.SCREENLAYOUT_SIZE_SMALL:
            screenLayoutSizeId = R.string.screen_layout_size_small;
            break;
        case Configuration.SCREENLAYOUT_SIZE_NORMAL:
            screenLayoutSizeId = R.string.screen_layout_size_normal;
            break;
        case Configuration.SCREENLAYOUT_SIZE_LARGE:
            screenLayoutSizeId = R.string.screen_layout_size_large;
            break;
        case Configuration.SCREENLAYOUT_SIZE_XLARGE:
            screenLayoutSizeId = R.string.screen_layout_size_xlarge;
            break;
        default:
            screenLayoutSizeId = R.string.screen_layout_size_undefined;
            break;
        }

        return mContext.getResources().getString(screenLayoutSizeId);
    }

    /**
     * smallestScreenWidthDp is the shorter screen side in dp and does not change with rotation, so
     * these checks give the same answer in portrait and landscape.
     */
    public boolean isSmallestWidthLessThan350dp() {
        return mContext.getResources().getConfiguration().smallestScreenWidthDp < 350;
    }

    public boolean isSmallestWidthAtLeast600dp() {
        return mContext.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public boolean isSmallestWidthAtLeast800dp() {
        return mContext.getResources().getConfiguration().smallestScreenWidthDp >= 800;
    }

    public boolean isPhoneDevice() {
        return !isTabletDevice();
    }

    /**
     * A device counts as a tablet exactly when its smallest width is 600dp or more: 600 gives
     * tablet, 599 gives phone, and isPhoneDevice is the exact negation.
     */
    public boolean isTabletDevice() {

        return (isSmallestWidthAtLeast600dp());
    }

    public boolean isLandscape() {
        return (getScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE);
    }

    public boolean isPortrait() {
        return (getScreenOrientation() == Configuration.ORIENTATION_PORTRAIT);
    }

    /**
     * Returns the raw Configuration orientation constant; any value other than LANDSCAPE or
     * PORTRAIT makes both isLandscape and isPortrait false.
     */
    public int getScreenOrientation() {
        return mContext.getResources().getConfiguration().orientation;
    }

    public int getSystemStatusBarHeight() {
        int result = 0;
        // Looks the size up by name among the platform's own dimen resources; getIdentifier
        // returns 0 when no such resource exists, which leaves the result at 0 pixels.
        int resourceId = mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = mContext.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Compares the full physical display size with the size available to apps and treats any
     * shortfall on either axis as a navigation bar, so real 1080x1920 against usable 1080x1794
     * returns true.
     */
    private boolean hasNavigationBar() {
        final WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        final Display display = windowManager.getDefaultDisplay();

        final DisplayMetrics realDisplayMetrics = new DisplayMetrics();
        display.getRealMetrics(realDisplayMetrics);
        final int realHeight = realDisplayMetrics.heightPixels;
        final int realWidth = realDisplayMetrics.widthPixels;

        final DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        final int displayHeight = displayMetrics.heightPixels;
        final int displayWidth = displayMetrics.widthPixels;

        // the navigation bar takes up whatever the real display size has beyond the usable one
        return (realWidth - displayWidth) > 0
                || (realHeight - displayHeight) > 0;
    }

    /**
     * Picks the platform dimen for the bar's thickness: a landscape phone uses the width dimen, a
     * landscape tablet the landscape height, and anything else the plain height; the result is 0
     * when there is no bar or the dimen is not found.
     */
    private int getSystemNavigationBarHeight() {
        int resourceId;

        if (!hasNavigationBar()) {
            resourceId = 0;
        } else if (isLandscape() && isPhoneDevice()) {
            resourceId = mContext.getResources().getIdentifier("navigation_bar_width", "dimen", "android");
        } else if (isLandscape()) {
            resourceId = mContext.getResources().getIdentifier("navigation_bar_height_landscape", "dimen", "android");
        } else {
            resourceId = mContext.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        }

        int result = 0;
        if (resourceId > 0) {
            result = mContext.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Reports a left-side bar only on SDK levels above N, treating rotation 270 as meaning the bar
     * is on the left; with no bar, or on N and below, it returns false.
     */
    public boolean isNavigationOnLeft() {
        if (hasNavigationBar()) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
                final WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
                final Display display = windowManager.getDefaultDisplay();
                return display.getRotation() == Surface.ROTATION_270;
            }
        }

        return false;
    }

    /**
     * Mirror of isNavigationOnLeft that treats rotation 90 as a right-side bar, with the same
     * bar-presence and SDK guards.
     */
    public boolean isNavigationOnRight() {
        if (hasNavigationBar()) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
                final WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
                final Display display = windowManager.getDefaultDisplay();
                return display.getRotation() == Surface.ROTATION_90;
            }
        }

        return false;
    }

    /**
     * False only for a phone in landscape; every tablet, and every phone in portrait, is treated
     * as having a horizontal bar.
     */
    private boolean isNavigationBarHorizontal() {
        // tablets and portrait-mode phones have horizontal nav bars
        // landscape-mode phones have vertical nav bars
        final boolean isMoveable = isPhoneDevice();
        return !isMoveable || !isLandscape();
    }

    /**
     * This and getVerticalNavigationBarWidth split one thickness between the two axes, so at most
     * one of them is non-zero for a given configuration.
     */
    public int getHorizontalNavigationBarHeight() {
        return isNavigationBarHorizontal() ? getSystemNavigationBarHeight()
                : 0;
    }

    public int getVerticalNavigationBarWidth() {
        return !isNavigationBarHorizontal() ? getSystemNavigationBarHeight()
                : 0;
    }

    /**
     * Is Immersive mode on?
     */
    public boolean isImmersiveMode(Activity activity) {
        // True only when the hide-navigation bit is set in the decor view's system UI flags; the
        // other immersive flags are not consulted.
        final int visibility = activity.getWindow().getDecorView().getSystemUiVisibility();
        return ((visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0);
    }

    public String getExternalFreeSpaceInMB() {
        final File path = Environment.getExternalStorageDirectory();
        final long freeSpace = path.getFreeSpace();
        // Integer division by 1024*1024 truncates, so 5,500,000 free bytes is reported as the
        // string "5".
        final long freeSpaceMB = freeSpace / (1024 * 1024);

        final String result = String.valueOf(freeSpaceMB);

        return result;
    }

    public boolean isDeviceLanguageJapanese() {
        final String deviceLanguage = mContext.getResources().getConfiguration().locale.getLanguage();
        // TextUtils.equals accepts null on either side, and comparing only the language code means
        // every Japanese regional variant counts.
        return TextUtils.equals(deviceLanguage, Locale.JAPANESE.getLanguage());
    }
}
