package com.mirivio.android.providers.api.onestore.responses

import com.google.gson.annotations.SerializedName

/**
 * Deserialized version of the subscription tiers object returned by the api
 */
data class SubscriptionTier(
    @SerializedName("Id")
    val id: String
)
