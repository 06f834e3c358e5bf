/*
 * Holds the id, key and email of a signed-in or anonymous account, plus an optional social
 * profile. The constructor builds the profile from the stored image URL and display-name settings,
 * then passes the user to an issue logger that checks the email.
 */
package com.mirivio.android.content;

import android.text.TextUtils;

import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.util.issue.AccountHelperIssueLogger;

import java.io.Serializable;

public class User implements Serializable {

	private static final long serialVersionUID = 1L;
	private String userId;
	private String userKey;
	private String emailAddress;
	//by default we assume 'anonymous' until proven otherwise
	private boolean isAnonymous = true;
	
	private UserProfile profile;


	public User(String userId, String userKey, String emailAddress, boolean isAnonymous) {
		super();
		this.userId = userId;
		this.userKey = userKey;
		this.emailAddress = emailAddress;
		this.isAnonymous = isAnonymous;
		// The profile is set up before the logger call, so the user handed to the logger already
		// has it.
		initUserProfile();
		new AccountHelperIssueLogger().logEmptyEmailForNonAnonymous(this);
	}

	private void initUserProfile() {
		String profileUrl = SettingsProvider.StringPrefs.SETTINGS_FACEBOOK_IMAGE_URL.get();
		String fbUsername = SettingsProvider.StringPrefs.SETTINGS_FACEBOOK_DISPLAY_NAME.get();

		setUserProfile(profileUrl, fbUsername);
	}

	public String getUserID() {
		return userId;
	}
	
	public String getUserKey(){
		return userKey;
	}
	
	public String getEmailAddress() {
		return emailAddress;
	}
	
	/**
	 * This is true once both the id and the key are set, and anonymity is tracked separately in
	 * isAnonymous.
	 */
	public boolean loggedInSuccessfully() {
		return userId != null && userKey != null;
	}

	public boolean isAnonymous() {
		return isAnonymous;
	}

	public UserProfile getUserProfile() {
		return profile;
	}

	public void clearUserProfile () {
		profile = null;
	}
	
	public void setUserProfile (String profileUrl, String fbUsername) {
		// A profile is made only when both values are non-empty, and otherwise any existing
		// profile is kept, not cleared.
		if (!TextUtils.isEmpty(profileUrl) && !TextUtils.isEmpty(fbUsername)) {
			profile = new UserProfile(userId, fbUsername, profileUrl);
		}
	}
}
