/*
 * Holds one deal entry; Gson maps the JSON keys Id, Name and Url onto it.
 */
package com.mirivio.android.providers.api.onestore.deals.models

import com.google.gson.annotations.SerializedName

data class Deal(
    @SerializedName("Id")
    val id: String,

    @SerializedName("Name")
    val name: String,

    @SerializedName("Url")
    val url: String
)
