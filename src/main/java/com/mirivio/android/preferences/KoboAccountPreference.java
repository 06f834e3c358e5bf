/*
 * A settings row using the signout_preference layout. Its sign-out button forwards clicks to a
 * listener supplied by the host screen.
 */
package com.mirivio.android.preferences;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.mirivio.android.walmart.R;

public class KoboAccountPreference extends Preference {
    private View.OnClickListener signOutListener;
    private View signOutButton;

    public KoboAccountPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutResource(R.layout.signout_preference);
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        View result = super.onCreateView(parent);
        // The listener is attached only while the view is created. setSignOutListener must
        // therefore be called before the row's view is built, because a later call does not reach
        // an existing button.
        signOutButton = result.findViewById(com.mirivio.android.R.id.sign_out_button);
        if (signOutListener != null) {
            signOutButton.setOnClickListener(signOutListener);
        }
        return result;
    }

    public void setSignOutListener(View.OnClickListener listener) {
        signOutListener = listener;
    }
}
