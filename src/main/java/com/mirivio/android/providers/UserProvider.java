/*
 * Keeps the signed-in user's credentials and a cached copy of their store profile in the app's
 * shared preferences, and mirrors each profile value in a field so getters never touch the
 * network. The constructor restores the fields from preferences. loadProfile and
 * loadProfileSynchronously ask loadProfileHelper whether the cached copy is still current; if it
 * is not, they fetch the profile from the user service, write every value back to preferences,
 * send a broadcast and emit on the update subject. setUser stores new credentials, clears the
 * profile fields and starts such a load. nextUpdateDate is the shared marker: -1 means no profile
 * loaded, any other value is an expiry time in epoch milliseconds.
 */
package com.mirivio.android.providers;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.support.v4.util.Pair;

import com.google.common.base.Enums;
import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.content.LoyaltyType;
import com.mirivio.android.content.User;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationApiTokenHandler;
import com.mirivio.android.providers.api.onestore.responses.AudiobookSubscriptionDetails;
import com.mirivio.android.providers.api.onestore.responses.AudiobookSubscriptionMembershipStatus;
import com.mirivio.android.providers.api.onestore.responses.Profile;
import com.mirivio.android.providers.api.onestore.responses.loyalty.LoyaltyBenefitsItem;
import com.mirivio.android.providers.api.onestore.responses.loyalty.LoyaltyBenefitsResponse;
import com.mirivio.android.providers.api.onestore.user.UserService;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

import java.util.Locale;

import javax.inject.Provider;

import retrofit2.Call;
import retrofit2.Response;

public class UserProvider {

    private static final String TAG = "UserProvider";

    /**
     * Preference keys for the cached profile; the string values are the names already stored on
     * devices, so changing one makes the previously saved value unreachable and the field falls
     * back to its default.
     */
    private static final String HAS_PURCHASED_BOOK_KEY = "HAS_PURCHASED_BOOK_KEY";
    private static final String HAS_PURCHASED_AUDIOBOOK_KEY = "HAS_PURCHASED_AUDIOBOOK_KEY";
    private static final String CHILD_USER_KEY = "CHILD_USER_KEY";
    private static final String UPDATE_DATE_KEY = "UPDATE_DATE_KEY";
    private static final String USER_AFFILIATE_KEY = "USER_AFFILIATE_KEY";
    private static final String USER_GEO_KEY = "USER_GEO_KEY";
    private static final String USER_PARTNER_KEY = "USER_PARTNER_KEY";
    private static final String LOYALTY_TYPE_KEY = "LOYALTY_TYPE_KEY";
    private static final String LOYALTY_CURRENT_BALANCE_KEY = "LOYALTY_CURRENT_BALANCE_KEY";
    private static final String LOYALTY_TAG_STRING_KEY = "LOYALTY_TAG_STRING_KEY";
    private static final String KOBO_LOVE_VIP_PRODUCT_ID = "KOBO_LOVE_VIP_PRODUCT_ID";
    private static final String IS_LIBRARY_MIGRATED_KEY = "IS_LIBRARY_MIGRATED_KEY";
    private static final String NEW_USER_PROMOTION_KEY = "NEW_USER_PROMOTION_KEY";
    private static final String IS_ORANGE_AFFILIATED = "IS_ORANGE_AFFILIATED";
    private static final String IS_ORANGE_OFFER_ELLIGIBLE = "IS_ORANGE_OFFER_ELLIGIBLE";
    private static final String AUDIOBOOK_SUBSCRIPTION_FEATURE_ENABLED_KEY = "AUDIOBOOK_SUBSCRIPTION_FEATURE_ENABLED_KEY";
    private static final String AUDIOBOOK_SUBSCRIPTION_TRIAL_AVAILABLE_KEY = "AUDIOBOOK_SUBSCRIPTION_TRIAL_AVAILABLE_KEY";
    private static final String AUDIOBOOK_SUBSCRIPTION_MEMBERSHIP_STATUS_KEY = "AUDIOBOOK_SUBSCRIPTION_MEMBERSHIP_STATUS_KEY";
    private static final String AUDIOBOOK_SUBSCRIPTION_NEXT_BILLING_DATE_KEY = "AUDIOBOOK_SUBSCRIPTION_NEXT_BILLING_DATE_KEY";
    private static final String AUDIOBOOK_SUBSCRIPTION_NEXT_CREDIT_DATE_KEY = "AUDIOBOOK_SUBSCRIPTION_NEXT_CREDIT_DATE_KEY";
    private static final String AUDIOBOOK_SUBSCRIPTION_CREDIT_BALANCE_KEY = "AUDIOBOOK_SUBSCRIPTION_CREDIT_BALANCE_KEY";

    
	/**
	 * Debug overrides consulted by getUser, isUserChild, isOrangeAffiliated and for the profile
	 * sync interval.
	 */
	private final DebugPrefs mDebugPrefs;

    private final UserService mUserService;
    /**
     * Emits a bare Object after each successful network profile load; as a BehaviorSubject it
     * replays the latest emission to new subscribers, and serialization lets background threads
     * call onNext without overlapping deliveries.
     */
    private final Subject<Object> mProfileUpdates;

	private final Provider<ConfigurationApiTokenHandler> mApiTokenHandler;
	private final DeviceFactory mDeviceFactory;
	/**
	 * Used here only to ask whether a network connection exists before a fetch is attempted.
	 */
	private final LiveContentRepository mContentRepository;
	
    /**
     * -1 marks that no profile has been loaded; otherwise it holds the epoch-millisecond time
     * after which the cached profile counts as stale.
     */
    private long nextUpdateDate = -1;
    private boolean mHasPurchasedBook;
    private boolean mHasPurchasedAudiobook;
    private boolean isChildUser;
    private String userAffiliate;
    private String userGeo;
    private String partnerId;
    private LoyaltyType loyaltyType = LoyaltyType.NONE;
    private int loyaltyCurrentBalance;
    private String loyaltyTagString;
    private String koboLoveVIPProductId;
    private boolean isLibraryMigrated;
    private String mNewUserPromotion;
    private boolean mIsOrangeAffiliated;
    private boolean mIsOrangeOfferEligible;
    
    /**
     * The audiobook subscription values are restored from preferences and replaced only when a
     * fetched profile carries subscription details, except the feature flag, which turns false
     * when the details are absent.
     */
    private boolean mAudiobookSubscriptionFeatureEnabled; 
    private boolean mAudiobookSubscriptionTrialAvailable;
    private AudiobookSubscriptionMembershipStatus mAudiobookSubscriptionMembershipStatus;
    private long mAudiobookSubscriptionNextBillingDate;
    private long mAudiobookSubscriptionNextCreditDate;
    private int mAudiobookSubscriptionCreditBalance;
    
    /**
     * loadProfileFromCache only reads preferences into fields, so the update subject can be
     * created after it.
     */
    UserProvider(
    		final UserService userService,
			final Provider<ConfigurationApiTokenHandler> apiTokenHandler,
			final DebugPrefs debugPrefs,
			final DeviceFactory deviceFactory,
			final LiveContentRepository contentRepository) {
    	mUserService = userService;
		mApiTokenHandler = apiTokenHandler;
		mDebugPrefs = debugPrefs;
		mDeviceFactory = deviceFactory;
		mContentRepository = contentRepository;

        loadProfileFromCache();
        mProfileUpdates = BehaviorSubject.create().toSerialized();
    }
    
    /**
     * Returns the cached user when it is logged in and no IP geo override is set; otherwise it
     * rebuilds the user from the stored credential keys, so an active override forces a
     * preferences read on every call. Returns null when the stored credentials do not form a
     * logged-in user.
     */
    public User getUser() {
    	final User user;

        if (Cache.getUser() != null && Cache.getUser().loggedInSuccessfully()
				&& mDebugPrefs.getIpGeoOverride().isEmpty()) {
            user = Cache.getUser();
        }
        else {
            SharedPreferences prefs = Application.getContext().getSharedPreferences(
                    Application.SHARED_PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
            String userId = prefs.getString("UserID", "");
            String userKey = prefs.getString("UserKey", "");
            String emailAddress = prefs.getString("EmailAddress", "");
            // A missing flag defaults to anonymous.
            boolean isAnonymous = prefs.getBoolean("IsAnonymous", true);
            user = new User(userId, userKey, emailAddress, isAnonymous);
            if (!user.loggedInSuccessfully()) {
                Log.e(TAG, "User is undefined!");
                return null;
            }
            Cache.setUser(user);
        }

    	return user;
    }
    
    /**
     * Any non-null user returned by getUser has already passed loggedInSuccessfully, so the result
     * is true when there is no user or the user is flagged anonymous.
     */
    public boolean isAnonymousUser() {
        final User user = getUser();
        return user == null || (user.isAnonymous() && user.loggedInSuccessfully());
    }

    /**
     * setUser also clears the profile fields and calls loadProfile(false); with nextUpdateDate at
     * -1 a fetch is attempted when connected, but loadUserProfileFromNetwork returns at once for
     * this anonymous user.
     */
    public void logout() {
        setUser(new User("", "" ,"", true)); // The anonymous user that you should return to
    }

    /**
     * Writes the credentials, resets the profile fields in memory and in preferences, then starts
     * a profile load for the new user. Cache.setUser runs before loadProfile so the load reads the
     * new user rather than the previous one.
     */
    public void setUser(User user) {
        SharedPreferences prefs = Application.getContext().getSharedPreferences(Application.SHARED_PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
        Editor edit = prefs.edit();
        edit.putString("UserID", user.getUserID());
        edit.putString("UserKey", user.getUserKey());
        edit.putString("EmailAddress", user.getEmailAddress());
        edit.putBoolean("IsAnonymous", user.isAnonymous());

        //Anonymous credentials are also saved as fallback credentials.
        if (user.isAnonymous() && user.getUserID() != null && user.getUserKey() != null) {
            edit.putString("FallbackUserID", user.getUserID());
            edit.putString("FallbackUserKey", user.getUserKey());
            edit.putString("FallbackEmail", user.getEmailAddress());
            edit.putString("EmailAddress", user.getEmailAddress());
            edit.putBoolean("FallbackIsAnonymous", user.isAnonymous());
        }

        // Setting nextUpdateDate to -1 makes hasLoadedProfile false and isProfileCurrent false, so
        // the loadProfile call below goes to the network when connected.
        isChildUser = false;
        nextUpdateDate = -1;
        userAffiliate = null;
        userGeo = null;
        partnerId = null;
        loyaltyType = LoyaltyType.NONE;
        loyaltyCurrentBalance = 0;
        loyaltyTagString = null;
        koboLoveVIPProductId = null;
        isLibraryMigrated = false;
        mNewUserPromotion = null;
        mIsOrangeAffiliated = false;
        mIsOrangeOfferEligible = false;

        edit.putBoolean(CHILD_USER_KEY, isChildUser);
        edit.putLong(UPDATE_DATE_KEY, nextUpdateDate);
        edit.putString(USER_AFFILIATE_KEY, userAffiliate);
        edit.putString(USER_GEO_KEY, userGeo);
        edit.putString(USER_PARTNER_KEY, partnerId);
        // The loyalty type is persisted as its int tag, which loadProfileFromCache converts back
        // through LoyaltyType.getLoyaltyType.
        edit.putInt(LOYALTY_TYPE_KEY, loyaltyType.getTag());
        edit.putInt(LOYALTY_CURRENT_BALANCE_KEY, loyaltyCurrentBalance);
        edit.putString(LOYALTY_TAG_STRING_KEY, loyaltyTagString);
        edit.putString(KOBO_LOVE_VIP_PRODUCT_ID, koboLoveVIPProductId);
        edit.putBoolean(IS_LIBRARY_MIGRATED_KEY, isLibraryMigrated);
        edit.putString(NEW_USER_PROMOTION_KEY, mNewUserPromotion);
        edit.putBoolean(IS_ORANGE_AFFILIATED, mIsOrangeAffiliated);
        edit.putBoolean(IS_ORANGE_OFFER_ELLIGIBLE, mIsOrangeOfferEligible);
        // The current in-memory audiobook values go into the same editor so they are written in
        // the same apply as the reset fields.
        saveAudiobookSubscriptionDetails(edit);

        Cache.setUser(user);
        edit.apply();

        loadProfile(false);
    }

	/**
	 * Drops the cached user and writes null for the credential and fallback keys, which
	 * SharedPreferences treats as removing them, so the next getUser reads the empty defaults. The
	 * IsAnonymous flags and the profile fields are left as they are.
	 */
	public void invalidateUser() {
		Cache.setUser(null);
		final SharedPreferences prefs = Application.getContext().getSharedPreferences(
			Application.SHARED_PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
		final Editor edit = prefs.edit();
		edit.putString("UserID", null);
		edit.putString("UserKey", null);
		edit.putString("EmailAddress", null);
		edit.putString("FallbackUserID", null);
		edit.putString("FallbackUserKey", null);
		edit.putString("FallbackEmail", null);
		edit.apply();
	}

	/**
	 * Both elements are null when getUser finds no logged-in user.
	 */
	public Pair<String, String> getUserIdKeyPair() {
        String userId = null;
        String userKey = null;
        final User user = getUser();
        if (user != null) {
        	userId = user.getUserID();
        	userKey = user.getUserKey();
        }
        return new Pair<>(userId, userKey);
    }

	public String getUserIdIfAvailable() {
		String userID = null;
		final User user = getUser();
		if (null != user) {
			userID = user.getUserID();
		}
		return userID;
	}
    
    /**
     * The debug child flag is consulted only when an application context exists; otherwise only
     * the profile value counts.
     */
    public boolean isUserChild() {
        return (Application.getContext() != null && mDebugPrefs.isChildUser()) || isChildUser;
    }

    public String getUserAffiliate() {
        return userAffiliate;
    }

    public String getUserGeo() {
        return userGeo;
    }

    /**
     * The comparison ignores case, and a null geo gives false because equalsIgnoreCase(null) is
     * false.
     */
    public boolean isGeoFrance() {
        return "FR".equalsIgnoreCase(userGeo);
    }
    
    public boolean isGeoCanada() {
        return "CA".equalsIgnoreCase(userGeo);
    }

	//Anonymous users have no profile geo, so the device locale is used instead.
    public boolean hasCreditAndAudiobooksInGeo() {
		if (isAnonymousUser()) {
            Locale deviceLocaleDefault = Locale.getDefault();
            // Locale.equals compares language, country and variant, so only en_CA and en_US match
            // here; fr_CA gives false, while en_AU passes through the country-only helper.
            return deviceLocaleDefault.equals(Locale.CANADA) || deviceLocaleDefault.equals(Locale.US) || isDeviceAustralianOrNewZealandEnglish();
        }
        else {
			// Signed-in users are judged by the profile geo; a null geo matches none of the four
			// codes and gives false.
			return "CA".equalsIgnoreCase(userGeo)
                || "AU".equalsIgnoreCase(userGeo)
                || "NZ".equalsIgnoreCase(userGeo)
                || "US".equalsIgnoreCase(userGeo);
        }
    }

    public String getUserPartnerId() {
        return partnerId;
    }

    public int getLoyaltyCurrentBalance() {
        return loyaltyCurrentBalance;
    }

    public LoyaltyType getLoyaltyType() {
        return loyaltyType;
    }

    public boolean isKoboLoveVIP() {
        return getLoyaltyType() == LoyaltyType.KOBO_LOVE_VIP;
    }

    public String getLoyaltyTagString() {
        return loyaltyTagString;
    }
    
    public String getKoboLoveVIPProductId() {
        return koboLoveVIPProductId;
    }
    
    public String getNewUserPromotion() {
        return mNewUserPromotion;
    }
    
    public boolean isAudiobookSubscriptionFeatureEnabled() {
    	return mAudiobookSubscriptionFeatureEnabled;
    }
    
    public boolean isAudiobookSubscriptionTrialAvailable() {
    	return mAudiobookSubscriptionTrialAvailable;
    }
    
    public AudiobookSubscriptionMembershipStatus getAudiobookSubscriptionMembershipStatus() {
    	return mAudiobookSubscriptionMembershipStatus;
    }
    
    public long getAudiobookSubscriptionNextBillingDate() {
    	return mAudiobookSubscriptionNextBillingDate;
    }
    
    public long getAudiobookSubscriptionNextCreditDate() {
    	return mAudiobookSubscriptionNextCreditDate;
    }
    
    public int getAudiobookSubscriptionCreditBalance() {
    	return mAudiobookSubscriptionCreditBalance;
    }

	/**
	 * The purchase status is cached here and refreshed when the profile is loaded,
	 * so it could be out of sync if a purchase happens after the profile load.
	 * This setter lets callers update the cached value, e.g. after a purchase.
	 *
	 * @param hasPurchasedBook This value is never set automatically, it is the caller's responsibility to give it the right value.
	 */
	public void setHasPurchasedBook(final boolean hasPurchasedBook) {
		mHasPurchasedBook = hasPurchasedBook;
		
		// Written at once in its own apply; the next network profile load overwrites both the
		// field and the stored value with the server's answer.
		saveSingleBooleanPreference(hasPurchasedBook, HAS_PURCHASED_BOOK_KEY); 
	}

	public boolean hasPurchasedBook() {
		return mHasPurchasedBook;
	}

	public boolean hasPurchasedAudiobook(){
		return mHasPurchasedAudiobook;
	}

	/**
	 * @see UserProvider#setHasPurchasedBook(boolean)
	 */
	public void setHasPurchasedAudiobook(final boolean hasPurchasedAudiobook) {
		mHasPurchasedAudiobook = hasPurchasedAudiobook;

		saveSingleBooleanPreference(hasPurchasedAudiobook, HAS_PURCHASED_AUDIOBOOK_KEY);
	}
	
	/**
	 * Each call opens its own editor, so the single value is applied independently of any other
	 * pending edits.
	 */
	private void saveSingleBooleanPreference(boolean pref, String key){
		final SharedPreferences prefs = Application.getContext().getSharedPreferences(
				Application.SHARED_PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
		
		prefs.edit().putBoolean(key, pref).apply();
	}
	
	/**
	 * Returns the subject itself typed as an Observable; it emits only after a network load
	 * succeeds, never after a load from preferences.
	 */
	public Observable<Object> listenToUpdates() {
		return mProfileUpdates;
	}

    /**
     * Returns without touching any field when there is no application context, leaving the field
     * initializers in effect. The defaults used below match the values setUser writes when it
     * clears a profile.
     */
    private void loadProfileFromCache() {
        if (Application.getContext() == null) {
        	return;
        }

        SharedPreferences prefs = Application.getContext().getSharedPreferences(
                Application.SHARED_PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
        isChildUser = prefs.getBoolean(CHILD_USER_KEY, false);
        mHasPurchasedBook = prefs.getBoolean(HAS_PURCHASED_BOOK_KEY, false);
        mHasPurchasedAudiobook = prefs.getBoolean(HAS_PURCHASED_AUDIOBOOK_KEY, false);
        nextUpdateDate = prefs.getLong(UPDATE_DATE_KEY, -1);
        userAffiliate = prefs.getString(USER_AFFILIATE_KEY, null);
        userGeo = prefs.getString(USER_GEO_KEY, null);
        partnerId = prefs.getString(USER_PARTNER_KEY, null);
        loyaltyType = LoyaltyType.getLoyaltyType(prefs.getInt(LOYALTY_TYPE_KEY, LoyaltyType.NONE.getTag()));
        loyaltyCurrentBalance = prefs.getInt(LOYALTY_CURRENT_BALANCE_KEY, 0);
        loyaltyTagString = prefs.getString(LOYALTY_TAG_STRING_KEY, null);
        koboLoveVIPProductId = prefs.getString(KOBO_LOVE_VIP_PRODUCT_ID, null);
        isLibraryMigrated = prefs.getBoolean(IS_LIBRARY_MIGRATED_KEY, false);
        mNewUserPromotion = prefs.getString(NEW_USER_PROMOTION_KEY, null);
        mIsOrangeAffiliated = prefs.getBoolean(IS_ORANGE_AFFILIATED, false);
        mIsOrangeOfferEligible = prefs.getBoolean(IS_ORANGE_OFFER_ELLIGIBLE, false);
        
        loadAudiobookSubscriptionDetailsFromCache(prefs);
    }
    
    private void loadAudiobookSubscriptionDetailsFromCache(SharedPreferences prefs) {
    	mAudiobookSubscriptionFeatureEnabled = prefs.getBoolean(AUDIOBOOK_SUBSCRIPTION_FEATURE_ENABLED_KEY, false);
    	
    	mAudiobookSubscriptionTrialAvailable = prefs.getBoolean(AUDIOBOOK_SUBSCRIPTION_TRIAL_AVAILABLE_KEY, false);

		// Enums.getIfPresent rejects a null name, so a null read is replaced by an empty string,
		// which matches no constant.
		String membershipStatusString = prefs.getString(
				AUDIOBOOK_SUBSCRIPTION_MEMBERSHIP_STATUS_KEY, "");
		if (membershipStatusString == null) {
			membershipStatusString = "";
		}
    	// Matching uses the exact constant name written by saveAudiobookSubscriptionDetails; an
    	// empty or unknown name, for example one left by a renamed constant, yields Inactive.
    	mAudiobookSubscriptionMembershipStatus = Enums.getIfPresent(AudiobookSubscriptionMembershipStatus.class,
				membershipStatusString)
    			  .or(AudiobookSubscriptionMembershipStatus.Inactive);
    	
    	mAudiobookSubscriptionNextBillingDate = prefs.getLong(AUDIOBOOK_SUBSCRIPTION_NEXT_BILLING_DATE_KEY, 0);
    	
    	mAudiobookSubscriptionNextCreditDate =  prefs.getLong(AUDIOBOOK_SUBSCRIPTION_NEXT_CREDIT_DATE_KEY, 0);
    		
    	mAudiobookSubscriptionCreditBalance = prefs.getInt(AUDIOBOOK_SUBSCRIPTION_CREDIT_BALANCE_KEY, 0);
    }
    
    /**
     * Stores the status by its enum name() so loadAudiobookSubscriptionDetailsFromCache can parse
     * it back; the caller's editor decides when the values are applied.
     */
    private void saveAudiobookSubscriptionDetails(Editor editor) {
    	editor.putBoolean(AUDIOBOOK_SUBSCRIPTION_TRIAL_AVAILABLE_KEY, mAudiobookSubscriptionTrialAvailable);
    	editor.putBoolean(AUDIOBOOK_SUBSCRIPTION_FEATURE_ENABLED_KEY, mAudiobookSubscriptionFeatureEnabled);
    	editor.putString(AUDIOBOOK_SUBSCRIPTION_MEMBERSHIP_STATUS_KEY, mAudiobookSubscriptionMembershipStatus.name());
    	editor.putLong(AUDIOBOOK_SUBSCRIPTION_NEXT_BILLING_DATE_KEY, mAudiobookSubscriptionNextBillingDate);
    	editor.putLong(AUDIOBOOK_SUBSCRIPTION_NEXT_CREDIT_DATE_KEY, mAudiobookSubscriptionNextCreditDate);
    	editor.putInt(AUDIOBOOK_SUBSCRIPTION_CREDIT_BALANCE_KEY, mAudiobookSubscriptionCreditBalance);
    }
    
    /**
     * Decides whether a network fetch is needed. A loaded, unexpired profile with no forced update
     * is re-read from preferences and gives false. A stale profile or a forced update gives true
     * only when connected, so offline the fields keep their current values. Example: after
     * setUser, nextUpdateDate is -1, which is not current, so the result is the connection state.
     */
    private boolean loadProfileHelper(boolean forceNetworkUpdate) {
		boolean profileNeedsToBeLoadedOverTheNetwork;
		if(hasLoadedProfile() && isProfileCurrent() && !forceNetworkUpdate) {
			loadProfileFromCache();
			profileNeedsToBeLoadedOverTheNetwork = false;
		}
		else if (!isProfileCurrent() || forceNetworkUpdate) {
			profileNeedsToBeLoadedOverTheNetwork = mContentRepository.isConnected();
		}
		else {
			profileNeedsToBeLoadedOverTheNetwork = false;
		}
		return profileNeedsToBeLoadedOverTheNetwork;
    }
    
    /**
     * Loads the profile on the calling thread, fetching it from the network
     * when the cached profile is outdated or an update is forced
     */
    public void loadProfileSynchronously(boolean forceNetworkUpdate) {
    	// The fetch runs on the calling thread and blocks it for the duration of both service
    	// calls.
    	if (loadProfileHelper(forceNetworkUpdate)) {
    		loadUserProfileFromNetwork();
    	}
    }
    
    /**
     * This will only notify any observers/listeners on a successful
     * network call and if it needs to fetch the profile from the network
     */
    public void loadProfile(boolean forceNetworkUpdate) {
    	if (loadProfileHelper(forceNetworkUpdate)) {
    		// The fetch is handed to a StatelessAsyncTask instead of running on the caller's
    		// thread; this method returns before the profile arrives.
    		new StatelessAsyncTask() {
    			@Override
    			protected void doTask() {
    				loadUserProfileFromNetwork();
    			}
    		}.submit();
    	}
    }
    
    //This method should not be run on the UI thread.
    private void loadUserProfileFromNetwork() {
        // Anonymous or missing users have no profile to fetch, so no broadcast or update emission
        // happens for them.
        final User user = getUser();
        if (user == null || user.isAnonymous()) {
            return;
        }

        try {
			// getUserProfile returns null both when the call throws and when Retrofit gives no
			// body, which it does for unsuccessful HTTP responses.
			Profile profile = getUserProfile();
			if (profile == null) {
				//Log the exception that occurred in getUserProfile
				Log.e(TAG, "Exception while getting user profile, profile is null");
				return;
			}

			final SharedPreferences prefs = Application.getContext().getSharedPreferences(
				Application.SHARED_PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
			Editor edit = prefs.edit();

			// Snapshots of the membership-related values taken before they are overwritten, used
			// to compute the changed flag in the broadcast.
			final LoyaltyType oldLoyaltyType = loyaltyType;
			AudiobookSubscriptionMembershipStatus oldAudiobookSubscriptionMembershipStatus =
					mAudiobookSubscriptionMembershipStatus;
			int oldAudiobookSubscriptionCreditBalance = mAudiobookSubscriptionCreditBalance;
			long oldAudiobookSubscriptionNextBillingDate = mAudiobookSubscriptionNextBillingDate;
			long oldAudiobookSubscriptionNextCreditDate = mAudiobookSubscriptionNextCreditDate;
			boolean oldAudiobookSubscriptionFreeTrial = mAudiobookSubscriptionTrialAvailable;
			boolean oldAudiobookSubscriptionEnabled = mAudiobookSubscriptionFeatureEnabled;
			isChildUser = profile.isUserChild();
			userAffiliate = profile.getAffiliate();
			userGeo = profile.getGeo();
			partnerId = profile.getPartnerId();
			// Example: with a sync interval of 3600000 ms the loaded profile counts as current for
			// one hour from now.
			nextUpdateDate = System.currentTimeMillis() + mDebugPrefs.getUserProfileSyncInterval();
			loyaltyCurrentBalance = profile.getLoyaltyCurrentBalance();
			loyaltyTagString = profile.getLoyaltyTagString();
			loyaltyType = profile.getLoyaltyType();
			isLibraryMigrated = profile.isLibraryMigrated();
			mNewUserPromotion = profile.getNewUserPromotion();
			mHasPurchasedAudiobook = profile.hasPurchasedAudiobook();
			mHasPurchasedBook = profile.hasPurchasedBook();
			mIsOrangeAffiliated = profile.isOrangeAffiliated();
			mIsOrangeOfferEligible = profile.isOrangeOfferElligible();
			// When the profile has no subscription details only the feature flag changes; the
			// other audiobook fields keep their previous values.
			final AudiobookSubscriptionDetails audiobookSubscriptionDetails = profile.getAudiobookSubscriptionDetails();
			if(null != audiobookSubscriptionDetails) {
				mAudiobookSubscriptionFeatureEnabled = true;
				mAudiobookSubscriptionTrialAvailable = audiobookSubscriptionDetails.mFreeTrialAvailable;
				mAudiobookSubscriptionMembershipStatus = audiobookSubscriptionDetails.mMembershipStatus;
				mAudiobookSubscriptionNextBillingDate = audiobookSubscriptionDetails.mNextBillingDate;
				mAudiobookSubscriptionNextCreditDate = audiobookSubscriptionDetails.mNextCreditDate;
				mAudiobookSubscriptionCreditBalance = audiobookSubscriptionDetails.mCreditBalance;
			}
			else {
				mAudiobookSubscriptionFeatureEnabled = false;
			}

			edit.putBoolean(HAS_PURCHASED_BOOK_KEY, mHasPurchasedBook);
			edit.putBoolean(HAS_PURCHASED_AUDIOBOOK_KEY, mHasPurchasedAudiobook);
			edit.putBoolean(CHILD_USER_KEY, isChildUser);
			edit.putBoolean(IS_ORANGE_AFFILIATED, mIsOrangeAffiliated);
			edit.putBoolean(IS_ORANGE_OFFER_ELLIGIBLE, mIsOrangeOfferEligible);
			edit.putLong(UPDATE_DATE_KEY, nextUpdateDate);
			edit.putString(USER_AFFILIATE_KEY, userAffiliate);
			edit.putString(USER_GEO_KEY, userGeo);
			edit.putString(USER_PARTNER_KEY, partnerId);
			edit.putInt(LOYALTY_TYPE_KEY, loyaltyType.getTag());
			edit.putInt(LOYALTY_CURRENT_BALANCE_KEY, loyaltyCurrentBalance);
			edit.putString(LOYALTY_TAG_STRING_KEY, loyaltyTagString);
			edit.putBoolean(IS_LIBRARY_MIGRATED_KEY, isLibraryMigrated);
			edit.putString(NEW_USER_PROMOTION_KEY, mNewUserPromotion);
			saveAudiobookSubscriptionDetails(edit);

			// Loyalty benefits are fetched only when the device allows them and the user's loyalty
			// tag is numerically below the VIP tag, so the check relies on tag ordering. Failures
			// are caught here so the profile values are still applied and broadcast.
			if (mDeviceFactory.allowKoboLove() && loyaltyType.getTag() < LoyaltyType.KOBO_LOVE_VIP.getTag()) {
				try {
					LoyaltyBenefitsResponse loyaltyBenefitsResponse = getLoyaltyBenefitsResponse();
					if (loyaltyBenefitsResponse != null) {
						final LoyaltyBenefitsItem basicLoyaltyBenefitsItem = loyaltyBenefitsResponse.getLoyaltyBenefits().getKoboLoveBasicBenefitsItem();
						// The VIP product id is kept only when the basic tier's upgrade level
						// equals the VIP tag string; otherwise it is cleared. When the benefits
						// response is null the id is neither changed nor rewritten.
						if (basicLoyaltyBenefitsItem != null && LoyaltyType.KOBO_LOVE_VIP.getTagString().equals(basicLoyaltyBenefitsItem.getUpgradeLevel())) {
							final LoyaltyBenefitsItem koboLoveVipLoyaltyBenefitsItem = loyaltyBenefitsResponse.getLoyaltyBenefits().getKoboLoveVIPBenefitsItem();
							koboLoveVIPProductId = koboLoveVipLoyaltyBenefitsItem.getLoveProduct().getId();
						} else {
							koboLoveVIPProductId = null;
						}
						edit.putString(KOBO_LOVE_VIP_PRODUCT_ID, koboLoveVIPProductId);
					}
				} catch (Exception e) {
					Log.e(TAG, "Exception in fetching the user loyalty benefits", e);
				}
			}
			// Applied only after the optional loyalty fetch, so the profile values and the VIP
			// product id are written together.
			edit.apply();
			
			// Broadcast the loaded profile, flagging whether any membership related value changed
			Intent loaded_user_profile_intent = new Intent("com.mirivio.android.walmart.LOADED_USER_PROFILE");
			// True when any of the seven compared values differ; loyalty balance, geo and the
			// other profile values are not compared, so a balance change alone gives false.
			loaded_user_profile_intent.putExtra(
					"MEMBERSHIP_STATUS_CHANGED_INTENT_PARAM",
					oldLoyaltyType != loyaltyType
						|| oldAudiobookSubscriptionMembershipStatus != mAudiobookSubscriptionMembershipStatus
						|| oldAudiobookSubscriptionCreditBalance != mAudiobookSubscriptionCreditBalance
						|| oldAudiobookSubscriptionFreeTrial != mAudiobookSubscriptionTrialAvailable
						|| oldAudiobookSubscriptionEnabled != mAudiobookSubscriptionFeatureEnabled
						|| oldAudiobookSubscriptionNextBillingDate != mAudiobookSubscriptionNextBillingDate
						|| oldAudiobookSubscriptionNextCreditDate != mAudiobookSubscriptionNextCreditDate
			);
			// The broadcast goes out before the subject emits, and neither happens if an exception
			// was thrown earlier in this block.
			Application.getContext().sendBroadcast(loaded_user_profile_intent);
			
			mProfileUpdates.onNext(new Object());
			return;
		} catch (Exception e) {
			// An exception here skips the apply, the broadcast and the emission, although fields
			// assigned before the failure keep their new in-memory values.
			Log.e(TAG, "Exception in onestore api initialization", e);
		}
    }

	/**
	 * Executes the call synchronously, so it must run off the UI thread; returns null on any
	 * exception or empty body.
	 */
	private Profile getUserProfile() {
		Profile profile = null;

        try {
            Call<Profile> call = mUserService.getUserProfile();
			Response<Profile> response = call.execute();
			profile = response.body();
        }
        catch (Exception e) {
            Log.e(TAG, "Exception while getting user profile", e);
        }
        return profile;
    }

	/**
	 * Same pattern as getUserProfile: a blocking call whose failures are logged and turned into
	 * null.
	 */
	private LoyaltyBenefitsResponse getLoyaltyBenefitsResponse() {
		LoyaltyBenefitsResponse loyaltyBenefitsResponse = null;
        
		try {
			Call<LoyaltyBenefitsResponse> call = mUserService.getLoyaltyBenefits();
			Response<LoyaltyBenefitsResponse> response = call.execute();
			loyaltyBenefitsResponse = response.body();
		}
        catch (Exception e) {
            Log.e(TAG, "Exception while getting loyalty benefits response", e);
        }
        return loyaltyBenefitsResponse;
    }
    
    /**
     * -1 is never current; a value equal to the present time still counts as current.
     */
    private boolean isProfileCurrent() {
        return nextUpdateDate >= System.currentTimeMillis();
    }

    public boolean hasLoadedProfile() {
        return nextUpdateDate != -1;
    }

	/**
	 * Example: passing 0 keeps hasLoadedProfile true but makes the profile stale, so the next load
	 * goes to the network when connected.
	 */
	public void setNextUpdateDate(long nextDate) {
		nextUpdateDate = nextDate;
		SharedPreferences prefs = Application.getContext().getSharedPreferences(
                Application.SHARED_PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
        prefs.edit().putLong(UPDATE_DATE_KEY, nextUpdateDate).apply();
	}
    
	/**
	 * Restores the not-loaded marker, so the next loadProfile or loadProfileSynchronously attempts
	 * a network fetch when connected.
	 */
	public void resetNextUpdateDate() {
		nextUpdateDate = -1;
		SharedPreferences prefs = Application.getContext().getSharedPreferences(
                Application.SHARED_PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
        prefs.edit().putLong(UPDATE_DATE_KEY, nextUpdateDate).apply();
	}
	
	/**
	 * True when either purchase flag is set, whether it came from the profile or from a setter.
	 */
	public boolean hasPurchasedContent() {
		return mHasPurchasedBook || mHasPurchasedAudiobook;
	}
	
	private boolean isDeviceAustralianOrNewZealandEnglish() {
		// Only the country is checked, so any language paired with AU or NZ counts.
		String deviceCountryName = Locale.getDefault().getCountry();
		
		return "AU".equals(deviceCountryName) ||
			 "NZ".equals(deviceCountryName);
		
	}
	
	public boolean isOrangeAffiliated() {
		// When the debug option is active its value replaces the profile value entirely, including
		// a false one.
		if(mDebugPrefs.isUserOrangeAffiliatedWithDebugOptions()){
			return mDebugPrefs.isOrangeAffiliated();
		}
		return mIsOrangeAffiliated;
	}
}
