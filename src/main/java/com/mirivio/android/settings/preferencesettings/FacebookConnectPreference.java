package com.mirivio.android.settings.preferencesettings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.login.widget.ProfilePictureView;
import com.jenzz.materialpreference.Preference;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.walmart.R;

/**
 * This is a simple preference with an image that represents the facebook account
 * of the user who is currently logged in.  This will only show an image if a user
 * is logged in.
 */
public class FacebookConnectPreference extends Preference {

    private Context mContext;

    // Whether a user is currently logged in to facebook
    private boolean mIsLoggedIn;

    // The picture of the logged in user
    private ProfilePictureView mProfileView;


    public FacebookConnectPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public FacebookConnectPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FacebookConnectPreference(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // Starts logged out, so no picture shows until setIsLoggedIn(true) is called.
        mIsLoggedIn = false;
    }

    /**
     * Sets the state of the preference.  If changed, this will update the graphic.
     * @param isLoggedIn Whether a user is currently logged in
     */
    public void setIsLoggedIn(boolean isLoggedIn) {
        mIsLoggedIn = isLoggedIn;
        // notifyChanged makes the framework rebind the view, which is what applies the new
        // visibility in onBindView.
        notifyChanged();
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        // The default view is inflated from the parent
        ViewGroup preferenceView = (ViewGroup) super.onCreateView(parent);

        // Insert the new component view
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with attachToRoot false so the view can be inserted at a chosen index below;
        // inflating with attach true would append it at the end instead.
        mProfileView = (ProfilePictureView) inflater.inflate(R.layout.facebook_connect_preference,
                preferenceView, false);
        
        // Index 0 puts the profile picture before the default preference children, so it appears
        // first in the row.
        preferenceView.addView(mProfileView, 0);

        return preferenceView;
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        
        // Handle changes in the UI state
        if(mIsLoggedIn) {
                // onBindView reads mProfileView, which is only set in onCreateView; binding relies
                // on the framework creating the view first, otherwise this throws a
                // NullPointerException.
                mProfileView.setProfileId(SettingsProvider.StringPrefs.SETTINGS_FACEBOOK_USER_ID.get());
                mProfileView.setVisibility(View.VISIBLE);
        } else {
                // GONE rather than INVISIBLE, so a logged-out row takes no space for the picture.
                mProfileView.setVisibility(View.GONE);
        }
    }
}
