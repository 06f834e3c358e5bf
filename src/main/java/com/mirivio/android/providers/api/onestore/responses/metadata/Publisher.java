/*
 * Publisher name and imprint from a product response; the base transformer copies only the name
 * into content.
 */
package com.mirivio.android.providers.api.onestore.responses.metadata;

import com.google.gson.annotations.SerializedName;

/*************************************
 * Publisher metadata
 */
public class Publisher {
    @SerializedName("Name")
    public String mName;

    @SerializedName("Imprint")
    public String mImprint;
}
