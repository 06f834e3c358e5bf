/*
 * Holds an instance id string and, in the base class's service hook, passes it to the given
 * service; it also builds an error message that names that id.
 */
package com.google.android.gms.internal.crash;

import android.content.Context;
import android.os.RemoteException;

import com.google.firebase.crash.FirebaseCrash;

public final class zzj extends zzc {
    private final String zzl;

    public zzj(Context context, FirebaseCrash.zza crashApi, String instanceId) {
        super(context, crashApi);
        this.zzl = instanceId;
    }

    @Override
    protected final void zzd(zzm service) throws RemoteException {
        service.zzb(this.zzl);
    }

    @Override
    protected final String getErrorMessage() {
        String valueOf = String.valueOf(this.zzl);
        // String.valueOf turns a null id into "null", and an empty id gives just the prefix; an id
        // of "abc" gives "Failed to set InstanceId to abc".
        return valueOf.length() != 0 ? "Failed to set InstanceId to ".concat(valueOf) : new String("Failed to set InstanceId to ");
    }
}
