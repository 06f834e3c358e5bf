package com.mirivio.android.start;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBroadcastReceiver;

/**
 * The phone's broadcast delivery: Robolectric's, except that a broadcast queued for a receiver that has been
 * unregistered since (its activity or fragment gone) is dropped, as the phone forgets an unregistered receiver.
 */
@Implements(BroadcastReceiver.class)
public class PhoneReceivers extends ShadowBroadcastReceiver {

    @RealObject
    BroadcastReceiver real;

    @Override
    protected void onReceive(Context context, Intent intent) {
        ShadowApplication app = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication());
        if (app.getRegisteredReceivers().stream().anyMatch(w -> w.getBroadcastReceiver() == real)) {
            super.onReceive(context, intent);
        }
    }
}
