package com.mirivio.android.content;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * A reader's public profile on the social service: id, display name and avatar image address.
 */
public class UserProfile implements Serializable {

    private static final long serialVersionUID = 1L;

    private String userId;
    private String displayName;
    private String avatarURI;

    public UserProfile() {
    }

    public UserProfile(String userId, String displayName, String avatarURI) {
        this.userId = userId;
        this.displayName = displayName;
        this.avatarURI = avatarURI;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getAvatarURI() {
        return avatarURI;
    }

    public void setAvatarURI(String avatarURI) {
        this.avatarURI = avatarURI;
    }

    /** A profile needs at least the user id to be stored or shown. */
    public boolean isValid() {
        return !TextUtils.isEmpty(userId);
    }
}
