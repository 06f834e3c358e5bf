/*
 * Process-wide startup and global configuration for the app. onCreate runs the startup sequence:
 * the security provider and crash reporting come first, then init, then the parts that need the
 * Dagger component. init builds that component and fills the public static fields from package
 * info and manifest meta-data. It is public, runs its body only once per process through
 * HAS_DONE_INIT, and the static getters assume it has completed. The affiliate value is settled in
 * layers: the field default, then a stored preference, then a config file read on a background
 * task.
 */
package com.mirivio.android;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieSyncManager;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.evernote.android.job.JobManager;
import com.google.android.gms.security.ProviderInstaller;
import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.mirivio.android.authenticator.AccountHelper;
import com.mirivio.android.di.AppComponent;
import com.mirivio.android.di.AppContextModule;
import com.mirivio.android.di.DaggerAppComponent;
import com.mirivio.android.di.StartableModule;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.readinglife.awardsengine.AwardsEngine;
import com.mirivio.android.readinglife.eventengine.EventEngine;
import com.mirivio.android.readinglife.statsengine.DefaultEventHandlerFactory;
import com.mirivio.android.readinglife.statsengine.StatsEngine;
import com.mirivio.android.scheduledActions.ScheduleJobCreator;
import com.mirivio.android.util.Helper;
import com.mirivio.android.util.XmlHelper;
import com.mirivio.android.util.rx.RxHelper;
import com.llew.huawei.verifier.LoadedApkHuaWei;
import com.squareup.leakcanary.LeakCanary;

import io.fabric.sdk.android.Fabric;
import io.reactivex.Completable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class Application extends android.app.Application {
    static final String TAG = Application.class.getSimpleName();

    /**
     * Last-update time of the package in milliseconds, or the install time when the package
     * manager reports none.
     */
    public static long APPLICATION_UPDATE_TIME;

    /**
     * Default affiliate; overrideApplicationMetaData replaces it when a stored or file value is
     * present.
     */
    public static String AFFILIATE = "WalmartHybrid";
    public static String BUILT_BY;
    public static String PARTNER_DIR_DB_NAME = "Kobo";
    /**
     * Both comparisons are false, so this takes its last operand. setupApplicationMetaData later
     * replaces it with PARTNER_DIR_DB_NAME, and the affiliate getter and setter use whichever
     * value is current.
     */
    public static String SHARED_PREFERENCES_FILE_NAME = "walmart".equals("global") || "walmart".equals("japan") ? "Kobo" : "walmart";
    public static String DATABASE_NAME = PARTNER_DIR_DB_NAME;
    public static String BUILD_TIME;
    public static String BUILD_NAME;
    /**
     * Initial value only; setupApplicationMetaData replaces it with the result of
     * determinePlatformId.
     */
    public static String PLATFORM_ID = "00000000-0000-0000-0000-000000004000";
    /**
     * These fallbacks are kept when the package reports an empty version name or a non-positive
     * version code.
     */
    public static String APPLICATION_VERSION = "6.5";
    public static int APPLICATION_VERSION_CODE = 1;
    public static String CARRIER;

    /**
     * Each flag compares one fixed string with a flavour name, so each is constant for the build;
     * only the last flag in this list is true.
     */
    public static final boolean IS_JAPAN_APP = "walmart".equals("japan");
    public static final boolean IS_FNAC_APP = "walmart".equals("fnac");
    public static final boolean IS_GLOBAL_APP = "walmart".equals("global");
    public static final boolean IS_BOL_APP = "walmart".equals("bol");
    public static final boolean IS_ORBILE_APP = "walmart".equals("orbile");
    public static final boolean IS_EBOOK_ASIA_APP = "walmart".equals("ebookasia");
    public static final boolean IS_FELTRINELLI_APP = "walmart".equals("feltrinelli");
    public static final boolean IS_WALMART_APP = "walmart".equals("walmart");

    /**
     * Has no trailing separator until setupApplicationMetaData rewrites it as PARTNER_DIR_DB_NAME
     * plus File.separator.
     */
    public static String KOBO_DIR = PARTNER_DIR_DB_NAME;
    public static boolean IS_BLACKBERRY;

    public static boolean HAS_CUSTOM_FONTS;

    /**
     * Set only at the end of init, so an exception part way through leaves it false and the next
     * init call starts over.
     */
    private static boolean HAS_DONE_INIT;

    private static Context applicationContext;
    private static AppComponent appComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        installNewSecurityProvider();
        hookHuaweiVerifier();
        // Crash reporting is configured before init, so it is active while init runs.
        setupFabric();
        // init creates appComponent, which every later step here uses, so it must stay ahead of
        // them.
        init(getApplicationContext());
        setupMemoryLeaksDetection();
        appComponent.analytics().startTracking();
        setupPlugins();

        // The background-status tracker is registered apart from the plugin callbacks that
        // setupPlugins adds.
        registerActivityLifecycleCallbacks(appComponent.appBackgroundStatus());
        initJobs();
    }

    @SuppressLint("CheckResult")
    private void hookHuaweiVerifier() {
        // An exception thrown by the hook reaches the error callback and is logged instead of
        // failing onCreate. The returned Disposable is not kept, which is why the CheckResult lint
        // warning is suppressed.
        Completable.fromAction(() -> LoadedApkHuaWei.hookHuaWeiVerifier(this))
                   .compose(RxHelper.asyncToUiCompletable())
                   .subscribe(() -> Log.d(TAG, "hookHuaweiVerifier: enabled"),
                              throwable -> Log.e(TAG, "hookHuaweiVerifier: error", throwable));
    }

    private void installNewSecurityProvider() {
        // Asynchronous: onCreate carries on without waiting, and the listener only logs the
        // outcome.
        ProviderInstaller.installIfNeededAsync(this, new GooglePlayProviderInstallListener());
    }

    private void setupPlugins() {
        Helper.forEach(appComponent.activityLifecycleCallbacks(),
                activityLifecycleCallbacks -> registerActivityLifecycleCallbacks(activityLifecycleCallbacks));
    }

    private void setupMemoryLeaksDetection() {
        // Runs only when the debug preference asks for leak detection, and not in the separate
        // process LeakCanary uses for heap analysis.
        if (appComponent.debugPrefs().shouldDetectMemoryLeaks() && !LeakCanary.isInAnalyzerProcess(this)) {
            LeakCanary.install(this);
        }
    }

    private void setupFabric() {
        // disabled(false) leaves crash reporting switched on.
        Crashlytics crashlyticsKit = new Crashlytics.Builder()
                .core(new CrashlyticsCore.Builder().disabled(false).build())
                .build();
        Fabric.with(this, crashlyticsKit);
    }

    private void initJobs() {
        // JobManager.create sets up the job manager singleton; ScheduleJobCreator is the creator
        // it asks to build jobs by tag.
        JobManager.create(this).addJobCreator(new ScheduleJobCreator());
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed here, before onCreate, so classes outside the primary dex are loadable for the
        // rest of startup.
        MultiDex.install(this);
    }

    public static void init(Context context) {
        if (!HAS_DONE_INIT) {
            // Must be set before setupAppComponent, which passes it to AppContextModule, and
            // before the package lookups below.
            applicationContext = context;
            setupAppComponent();

            com.garridex.readerlibrary.util.Log.init(applicationContext, false);

            // getPackageInfo throws KoboException if the package cannot be found; that exception
            // escapes init with HAS_DONE_INIT still false.
            PackageInfo packageInfo = getPackageInfo();
            if (!TextUtils.isEmpty(packageInfo.versionName)) {
                APPLICATION_VERSION = packageInfo.versionName;
            }
            if (packageInfo.versionCode > 0) {
                APPLICATION_VERSION_CODE = packageInfo.versionCode;
            }
            APPLICATION_UPDATE_TIME = packageInfo.lastUpdateTime;
            // Fall back to the install time when no update time is known
            if (APPLICATION_UPDATE_TIME <= 0) {
                APPLICATION_UPDATE_TIME = packageInfo.firstInstallTime;
            }

            // setupApplicationMetaData uses appComponent.storagePrefs and sets the preferences
            // file name that overrideApplicationMetaData then reads, so these two calls keep this
            // order.
            Bundle applicationMetaData = getPackageApplicationInfo().metaData;
            setupApplicationMetaData(applicationMetaData);
            overrideApplicationMetaData();

            if (appComponent.debugPrefs().shouldCopyTempDb()) {
                appComponent.contentProvider().copyTemporaryDatabaseFileToInternalDb();
            }

            CARRIER = getCarrierName(applicationContext);

            CookieSyncManager.createInstance(applicationContext);

            // IS_JAPAN_APP is false in this build, so AccountHelper.initAccounts is the branch
            // taken.
            if (IS_JAPAN_APP) {
                appComponent.rakutenSessionDelegate().initAccounts();
                SettingsProvider.BooleanPrefs.SETTINGS_SHOW_WEBSTORE_FORCE_RESTART_PROMPT.put(false);
                SettingsProvider.BooleanPrefs.SETTINGS_WEBSTORE_ENABLED_PREVIOUS_VALUE.put(appComponent.rakutenMiscDelegate().isRakutenWebStoreEnabled());
            } else {
                AccountHelper.initAccounts();
            }

            initStatsEngine();

            appComponent.currentReadHelper().initialize();

            HAS_DONE_INIT = true;
        }
    }

    private static void setupAppComponent() {
        // Starts every StartableModule the component provides right after building it, so they are
        // running before the rest of init reads from the component.
        appComponent = DaggerAppComponent.builder().appContextModule(new AppContextModule(applicationContext)).build();
        Helper.forEach(appComponent.startableModules(), StartableModule::start);
    }

    private static void setupApplicationMetaData(Bundle applicationMetaData) {
        // Read first because determinePlatformId branches on it.
        IS_BLACKBERRY = applicationMetaData.getBoolean("isBlackberry", false);
        // A missing key keeps the prior default string; determinePlatformId may then overwrite the
        // value for a flavour build.
        PARTNER_DIR_DB_NAME = getMetadataStringByKeyWithDefault(applicationMetaData, "partnerDirAndDBName", "Kobo");
        PLATFORM_ID = determinePlatformId();
        // Bundle.getBoolean gives false when the key is missing.
        HAS_CUSTOM_FONTS = applicationMetaData.getBoolean("hasCustomFonts");
        // Must be set before handleBuildParams, which decides from it whether to read the other
        // build keys.
        BUILD_TIME = applicationMetaData.getString("buildTime");
        handleBuildParams(applicationMetaData);
        // These derived names come after determinePlatformId so they follow any flavour override.
        // For example, with no flavour flag set, meta-data partnerDirAndDBName "Books" and no
        // partnerDBName give DATABASE_NAME "Books" and KOBO_DIR "Books/" where the separator is a
        // slash.
        SHARED_PREFERENCES_FILE_NAME = PARTNER_DIR_DB_NAME;
        DATABASE_NAME = getMetadataStringByKeyWithDefault(applicationMetaData, "partnerDBName", PARTNER_DIR_DB_NAME);
        KOBO_DIR = PARTNER_DIR_DB_NAME + File.separator;
        appComponent.storagePrefs().updateStoragePrefs();
    }

    /**
     * Both branches end with a separator, so callers can append a file name directly. The storage
     * preference is read on every call, not once at init.
     */
    public static String getPackagesDir() {
        String packagesDir;
        if (appComponent.storagePrefs().getUseInternalStoragePref()) {
            packagesDir = applicationContext.getFilesDir() + File.separator + "packages" + File.separator;
        } else {
            File dir = new File(applicationContext.getExternalFilesDir(null), "packages");
            packagesDir = dir.getAbsolutePath() + File.separator;
        }
        return packagesDir;
    }

    private static String determinePlatformId() {
        // The first true flag below wins. Most flavour branches also overwrite PARTNER_DIR_DB_NAME
        // as a side effect, and IS_BLACKBERRY is consulted only when no flavour flag is set.
        String platformId;
        if (IS_JAPAN_APP) {
            platformId = "00000000-0000-0000-0000-000000004001";
        } else if (IS_FNAC_APP) {
            PARTNER_DIR_DB_NAME = "fnac";
            platformId = "00000000-0000-0000-0000-000000004002";
        } else if (IS_BOL_APP) {
            PARTNER_DIR_DB_NAME = "bol";
            platformId = "00000000-0000-0000-0000-000000004006";
        } else if (IS_ORBILE_APP) {
            PARTNER_DIR_DB_NAME = "orbile";
            platformId = "00000000-0000-0000-0000-000000004007";
        } else if (IS_EBOOK_ASIA_APP) {
            PARTNER_DIR_DB_NAME = "ebookasia";
            platformId = "00000000-0000-0000-0000-000000004008";
        } else if (IS_FELTRINELLI_APP) {
            PARTNER_DIR_DB_NAME = "feltrinelli";
            platformId = "00000000-0000-0000-0000-000000004003";
        } else if (IS_WALMART_APP) {
            PARTNER_DIR_DB_NAME = "walmart";
            platformId = "00000000-0000-0000-0000-000000004009";
        } else if (IS_BLACKBERRY) {
            platformId = "00000000-0000-0000-0000-000000004015";
        } else {
            platformId = "00000000-0000-0000-0000-000000004000";
        }
        return platformId;
    }

    public static String getAffiliate() {
        // Returns null when nothing was stored yet. The file opened is whatever
        // SHARED_PREFERENCES_FILE_NAME holds at call time, so calls before and after
        // setupApplicationMetaData can read different files.
        SharedPreferences preferences = applicationContext.getSharedPreferences(SHARED_PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
        return preferences.getString("AFFILIATE_PREFERENCES_KEY", null);
    }

    public static void setAffiliate(String affiliate) {
        SharedPreferences preferences = applicationContext.getSharedPreferences(SHARED_PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("AFFILIATE_PREFERENCES_KEY", affiliate);
        // apply writes to disk asynchronously, while the static field is updated at once.
        editor.apply();
        AFFILIATE = affiliate;
    }

    private static void overrideApplicationMetaData() {
        // A non-empty stored value replaces the field default, and the result is written back. The
        // background task may then replace both with the config file value, and until it finishes
        // AFFILIATE holds the stored or default value.
        String affiliate = getAffiliate();
        if (!TextUtils.isEmpty(affiliate)) {
            AFFILIATE = affiliate;
        }
        setAffiliate(AFFILIATE);

        StatelessAsyncTask affiliateCheck = new StatelessAsyncTask() {
            @Override
            protected void doTask() {
                final String affiliate = getAffiliateFromFile();
                if (!TextUtils.isEmpty(affiliate)) {
                    AFFILIATE = affiliate;
                    setAffiliate(affiliate);
                }
            }
        };
        // submit returns at once; init does not wait for the file check.
        affiliateCheck.submit();

        attemptImpersonation();
    }

    static String getAffiliateFromFile() {
        // The second path is tried only when the first does not exist.
        File file = new File("/oem/kobo.conf");
        if (!file.exists()) {
            file = new File("/etc/kobo.conf");
        }
        String affiliate = null;
        if (file.exists()) {
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new FileReader(file));
                // Only the first line is used. An empty file gives null, which the caller treats
                // as no value.
                affiliate = reader.readLine();
            } catch (FileNotFoundException e) {
                // Read errors are logged and leave the result null; the reader is still closed in
                // finally.
                com.garridex.readerlibrary.util.Log.e(TAG, e.getMessage(), e);
            } catch (IOException e) {
                com.garridex.readerlibrary.util.Log.e(TAG, e.getMessage(), e);
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        com.garridex.readerlibrary.util.Log.e(TAG, e.getMessage(), e);
                    }
                }
            }
        }
        return affiliate;
    }

    private static PackageInfo getPackageInfo() {
        PackageInfo packageInfo;
        try {
            packageInfo = applicationContext.getPackageManager().getPackageInfo(applicationContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            com.garridex.readerlibrary.util.Log.e(TAG, "Can't load package info", e);
            // Turns the checked lookup failure into the unchecked KoboException, which propagates
            // out of init.
            throw new KoboException("Can't load package info", e);
        }
        return packageInfo;
    }

    private static ApplicationInfo getPackageApplicationInfo() {
        ApplicationInfo applicationInfo;
        try {
            // GET_META_DATA is needed for metaData to be filled in; without it the Bundle read by
            // setupApplicationMetaData would be null.
            applicationInfo = applicationContext.getPackageManager().getApplicationInfo(applicationContext.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            com.garridex.readerlibrary.util.Log.e(TAG, "Can't load application info", e);
            throw new KoboException("Can't load application info", e);
        }
        return applicationInfo;
    }

    private static void handleBuildParams(Bundle applicationMetaData) {
        // A missing or empty buildTime sets fixed placeholders for all three fields. Otherwise
        // builtBy and buildName come from meta-data and may be null.
        if (BUILD_TIME == null || BUILD_TIME.isEmpty()) {
            BUILD_TIME = "N/A";
            BUILT_BY = "Eclipse";
            BUILD_NAME = "Eclipse";
        } else {
            BUILT_BY = applicationMetaData.getString("builtBy");
            BUILD_NAME = applicationMetaData.getString("buildName");
        }
    }

    private static void initStatsEngine() {
        // Events flow from EventEngine to StatsEngine to AwardsEngine. The factory is set before
        // StatsEngine is registered to receive events.
        StatsEngine.instance().setFactory(DefaultEventHandlerFactory.INSTANCE);
        EventEngine.instance().addListener(StatsEngine.instance());

        // Register the awards engine for stats events.
        StatsEngine.instance().addListener(AwardsEngine.instance());
        // Runs on a background task, so init returns before awards are reinitialized.
        new StatelessAsyncTask() {
            @Override
            protected void doTask() {
                AwardsEngine.instance().reinitialize(false);
            }
        }.submit();
    }

    private static void attemptImpersonation() {

    }

    private static String getMetadataStringByKeyWithDefault(Bundle applicationMetaData, String affiliateMetadataKey, String defaultAffiliate) {
        String result = applicationMetaData.getString(affiliateMetadataKey);
        // Bundle.getString gives null for a missing key or a non-string value, and only then is
        // the default used; an empty string is returned as is.
        if (result == null) {
            result = defaultAffiliate;
        }

        return result;
    }

    public static AppComponent getAppComponent() {
       return appComponent;
    }

    public static Context getContext() {
        return applicationContext;
    }

    public static boolean UIThreadStillActive() {
        // False before init has stored a context, and false while that context's
        // getApplicationContext is null.
        return applicationContext != null && applicationContext.getApplicationContext() != null;
    }

    private static String getCarrierName(Context context) {
        // Reads the SIM operator code. A thrown error or an empty result both become "None", and
        // the value then goes through removeNonAlphanumeric.
        String carrierName = null;
        try {
            TelephonyManager telemanager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
            carrierName = telemanager.getSimOperator();
        } catch (Throwable e) {
            com.garridex.readerlibrary.util.Log.e(TAG, "context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName() failed", e);
        } finally {
            if (TextUtils.isEmpty(carrierName)) {
                carrierName = "None";
            }
        }
        carrierName = XmlHelper.removeNonAlphanumeric(carrierName);
        return carrierName;
    }

    public static boolean isFnac() {
        // Exact, case-sensitive match on AFFILIATE, unlike isFnacSamsung, which ignores case and
        // can also be forced on by a debug preference.
        return "fnac".equals(Application.AFFILIATE);
    }

    public static boolean isFnacSamsung() {
        return "FnacSamsung".equalsIgnoreCase(AFFILIATE) || appComponent.debugPrefs().isFnacSamsung();
    }

    /**
     * Callback for ProviderInstaller.installIfNeededAsync: both outcomes are only logged, and
     * errorCode and intent are not used.
     */
    private static class GooglePlayProviderInstallListener implements ProviderInstaller.ProviderInstallListener {

        @Override
        public void onProviderInstalled() {
            Log.d(TAG, "ProviderInstallListener: success", null);
        }

        @Override
        public void onProviderInstallFailed(int errorCode, Intent intent) {
            Log.e(TAG, "ProviderInstallListener: failure", null);
        }
    }
}
