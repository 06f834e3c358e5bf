/*
 * Gson request body that carries a single tag name under the "Name" key.
 */
package com.mirivio.android.providers.api.onestore.responses.changes.tag;

import com.google.gson.annotations.SerializedName;

public final class TagRenameRequest {

    @SerializedName("Name")
    String mName;

    public TagRenameRequest(String name) {
        mName = name;
    }
}
