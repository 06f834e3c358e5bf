/*
 * Magazine publication id and title, which the issue transformer copies into the magazine's
 * publication fields.
 */
package com.mirivio.android.providers.api.onestore.responses.metadata;

import com.google.gson.annotations.SerializedName;

final class Publication {

    @SerializedName("Id")
    String mPublicationId;

    @SerializedName("Title")
    String mTitle;
}
