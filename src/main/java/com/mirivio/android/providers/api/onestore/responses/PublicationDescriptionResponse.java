/*
 * Gson-mapped holder for a publication's Description text, read through getDescription.
 */
package com.mirivio.android.providers.api.onestore.responses;

import com.google.gson.annotations.SerializedName;

public class PublicationDescriptionResponse {
    @SerializedName("Description")
    String description;

    public String getDescription() {
        return description;
    }
}
