/*
 * Gson fills dealList from Deals; an absent key leaves it empty.
 */
package com.mirivio.android.providers.api.onestore.deals.models

import com.google.gson.annotations.SerializedName

class DealsResponse {
    @SerializedName("Deals")
    var dealList: List<Deal> = mutableListOf()
}
