// Stand-in for Firebase Crash Reporting's internal service call (not served), which zzj extends.
package com.google.android.gms.internal.crash;

import android.content.Context;
import android.os.RemoteException;

import com.google.firebase.crash.FirebaseCrash;

public abstract class zzc {

	protected zzc(Context context, FirebaseCrash.zza crashApi) {
	}

	protected abstract void zzd(zzm service) throws RemoteException;

	protected abstract String getErrorMessage();
}
