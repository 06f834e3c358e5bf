/*
 * Turns one Initialization into a fresh ConfigurationResponse by copying fields of its Resources
 * into the response's Configuration and Urls objects. toConfigurationResponse starts from a new
 * response whose sections are already empty objects and fills them in place, configuration first
 * and urls second. The Endpoints section is never touched and stays empty. Values are copied by
 * plain assignment, so strings and the header object are shared with the source rather than
 * duplicated.
 */
package com.mirivio.android.providers.api.onestore.configuration.responses;

import com.mirivio.android.Application;

final class InitializationConverter {

    private final Initialization mInitialization;

    InitializationConverter(Initialization initialization) {
        mInitialization = initialization;
    }

    ConfigurationResponse toConfigurationResponse() {
        // Each call makes a new response, so converting the same Initialization twice yields two
        // independent responses apart from the field values they share.
        ConfigurationResponse response = new ConfigurationResponse();

        // The two populate steps write separate sections, so their order does not affect the
        // result.
        populateConfiguration(response);

        populateUrls(response);

        return response;
    }

    private void populateConfiguration(ConfigurationResponse response) {
        // This is the empty Configuration made by ConfigurationResponse's field initializer; the
        // fields set below overwrite its defaults in place.
        Configuration configuration = response.mConfiguration;

        // use_one_store and the native borrow flag are not copied, so they keep their default
        // false.
        configuration.kobo_superpoints_enabled = mInitialization.resources.kobo_superpoints_enabled;
        configuration.kobo_subscriptions_enabled = mInitialization.resources.kobo_subscriptions_enabled;
        configuration.kobo_audiobooks_enabled = mInitialization.resources.kobo_audiobooks_enabled;
        configuration.kobo_audiobooks_subscriptions_enabled = mInitialization.resources.kobo_audiobooks_subscriptions_enabled;
        // Assigns the same header object, so a later change to it through either side shows on
        // both.
        configuration.blackstone_header = mInitialization.resources.blackstone_header;
        configuration.kobo_wishlist_enabled = mInitialization.resources.kobo_wishlist_enabled;
        configuration.kobo_redeem_enabled = mInitialization.resources.kobo_redeem_enabled;
    }

    private void populateUrls(ConfigurationResponse response) {
        // Set the urls from the initialization call
        Urls urls = response.mUrls;
        // These six values are copied on every call, whatever the value of
        // Application.IS_JAPAN_APP.
        urls.image_url_template = mInitialization.resources.image_url_template;
        urls.image_url_quality_template = mInitialization.resources.image_url_quality_template;
        urls.sign_in_page = mInitialization.resources.sign_in_page;
        urls.social_authorization_host = mInitialization.resources.social_authorization_host;
        urls.social_host = mInitialization.resources.social_host;
        urls.provider_external_sign_in_page = mInitialization.resources.provider_external_sign_in_page;

        // When Application.IS_JAPAN_APP is true, the remaining urls are skipped and keep the
        // values a newly created Urls starts with, so readers must handle those fields not being
        // filled for that build.
        if (!Application.IS_JAPAN_APP) {
            // These urls are not populated for Japan app
            urls.audiobook_get_credits = mInitialization.resources.audiobook_get_credits;
            urls.audiobook_landing_page = mInitialization.resources.audiobook_landing_page;
            urls.audiobook_subscription_management = mInitialization.resources.audiobook_subscription_management;
            urls.audiobook_subscription_orange_deal_inclusion_url = mInitialization.resources.audiobook_subscription_orange_deal_inclusion_url;
            urls.audiobook_subscription_purchase = mInitialization.resources.audiobook_subscription_purchase;
            urls.audiobook_subscription_tiers = mInitialization.resources.audiobook_subscription_tiers;
            urls.book_detail_page = mInitialization.resources.book_detail_page;
            urls.book_landing_page = mInitialization.resources.book_landing_page;
            urls.customer_care_live_chat = mInitialization.resources.customer_care_live_chat;
            urls.discovery_host = mInitialization.resources.discovery_host;
            urls.eula_page = mInitialization.resources.eula_page;
            urls.free_books_page = mInitialization.resources.free_books_page;
            urls.giftcard_redeem_url = mInitialization.resources.giftcard_redeem_url;
            urls.love_dashboard_page = mInitialization.resources.love_dashboard_page;
            urls.love_points_redemption_page = mInitialization.resources.love_points_redemption_page;
            urls.magazine_detail_page = mInitialization.resources.magazine_detail_page;
            urls.magazine_landing_page = mInitialization.resources.magazine_landing_page;
            urls.password_retrieval_page = mInitialization.resources.password_retrieval_page;
            urls.privacy_page = mInitialization.resources.privacy_page;
            urls.purchase_buy_templated = mInitialization.resources.purchase_buy_templated;
            urls.registration_page = mInitialization.resources.registration_page;
            urls.store_home = mInitialization.resources.store_home;
            urls.store_newreleases = mInitialization.resources.store_newreleases;
            urls.store_search = mInitialization.resources.store_search;
            urls.store_top50 = mInitialization.resources.store_top50;
            urls.subs_purchase_buy_templated = mInitialization.resources.subs_purchase_buy_templated;
            urls.subs_management_page = mInitialization.resources.subs_management_page;
            urls.subs_landing_page = mInitialization.resources.subs_landing_page;
            urls.subs_plans_page = mInitialization.resources.subs_plans_page;
            urls.wishlist_page = mInitialization.resources.wishlist_page;
        }
    }
}
