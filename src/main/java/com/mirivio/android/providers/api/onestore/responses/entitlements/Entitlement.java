/*
 * Base entitlement: Gson reads "Id" and "IsLocked", and the transient dates are never read from
 * JSON.
 */
package com.mirivio.android.providers.api.onestore.responses.entitlements;

import com.google.gson.annotations.SerializedName;

public abstract class Entitlement {
    @SerializedName("Id")
    public String mId;

    @SerializedName("IsLocked")
    public Boolean mIsLocked;

    public transient Long mDateCreated;

    public transient Long mDateLastModified;
}
