/*
 * Groups endpoints, urls and flags under the JSON keys Endpoints, Urls and Configuration; each
 * starts empty, so an absent section stays non-null.
 */
package com.mirivio.android.providers.api.onestore.configuration.responses;

import com.google.gson.annotations.SerializedName;

public class ConfigurationResponse {

    @SerializedName(value = "Endpoints")
    public Endpoints mEndpoints = new Endpoints();

    @SerializedName(value = "Urls")
    public Urls mUrls = new Urls();

    @SerializedName(value = "Configuration")
    public Configuration mConfiguration = new Configuration();
}
