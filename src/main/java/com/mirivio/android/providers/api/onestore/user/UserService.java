/*
 * Declares the Retrofit endpoints for the user profile and loyalty benefits. Each method returns
 * an unexecuted Call, which the caller must enqueue or execute.
 */
package com.mirivio.android.providers.api.onestore.user;

import com.mirivio.android.providers.api.onestore.responses.Profile;
import com.mirivio.android.providers.api.onestore.responses.loyalty.LoyaltyBenefitsResponse;

import retrofit2.Call;
import retrofit2.http.GET;

public interface UserService {

    @GET("v1/user/profile")
    Call<Profile> getUserProfile();

    @GET("v1/user/loyalty/benefits")
    Call<LoyaltyBenefitsResponse> getLoyaltyBenefits();
}
