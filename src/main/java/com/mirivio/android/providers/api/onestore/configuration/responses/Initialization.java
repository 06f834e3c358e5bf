/*
 * Wraps the Resources section of the initialization response, which Gson reads under the key
 * Resources, and converts itself to a ConfigurationResponse through InitializationConverter.
 */
package com.mirivio.android.providers.api.onestore.configuration.responses;

import com.google.gson.annotations.SerializedName;

public class Initialization {

    @SerializedName(value = "Resources")
    Resources resources = new Resources();

    @Override
    public String toString() {
        return "Initialization [resources=" + resources + "]";
    }

    public ConfigurationResponse toConfigurationResponse() {
        return new InitializationConverter(this).toConfigurationResponse();
    }
}
