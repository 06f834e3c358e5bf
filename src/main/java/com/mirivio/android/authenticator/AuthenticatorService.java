package com.mirivio.android.authenticator;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Binds the app's account authenticator for the system account manager.
 */
public class AuthenticatorService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return new Authenticator(this).getIBinder();
    }
}
