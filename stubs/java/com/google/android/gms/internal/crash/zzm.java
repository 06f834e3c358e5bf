// Stand-in for Firebase Crash Reporting's internal service interface (not served), which zzj calls.
package com.google.android.gms.internal.crash;

import android.os.RemoteException;

public interface zzm {

	void zzb(String instanceId) throws RemoteException;
}
