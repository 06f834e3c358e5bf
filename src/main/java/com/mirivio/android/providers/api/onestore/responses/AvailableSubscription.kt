package com.mirivio.android.providers.api.onestore.responses

import com.google.gson.annotations.SerializedName

/**
 * Deserialized version of the available subscription objects returned by the api
 */
data class AvailableSubscription(
    @SerializedName("CrossRevisionId")
    val crossRevisionId: String,
    @SerializedName("Name")
    val name: String,
    @SerializedName("Tiers")
    val tiers: List<SubscriptionTier>,
    @SerializedName("Id")
    val id: String
)
