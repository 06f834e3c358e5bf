/*
 * Holds one tax line with a name and amount that Gson fills. It has no getters, and toString
 * prints both fields.
 */
package com.mirivio.android.providers.api.onestore.responses;

import com.google.gson.annotations.SerializedName;

public class Tax {

    @SerializedName("Amount")
    float amount;

    @SerializedName("Name")
    String name;

    @Override
    public String toString() {
        return "Tax [Name=" + name + ", Amount=" + amount + "]";
    }

}
