/*
 * Holds one set of configuration values as plain public fields: endpoint and page strings, several
 * boolean flags, a string-to-string map and a nested header object. Nothing in the class sets or
 * checks them, so callers assign and read the fields directly. Every field keeps its Java default
 * (null or false) until it is assigned. The only behaviour is toString, which renders the fields
 * into a single line of text.
 */
package com.mirivio.android.providers.api.onestore.configuration.responses;

import java.util.Map;

/**
 * The class is package-private, so only code in this responses package can name the type. It has
 * only the implicit no-argument constructor, which leaves every field unset.
 */
class Resources {

    /**
     * None of the strings in this first group has a counterpart in Urls. Like every field here,
     * they are public, mutable and unvalidated, so a reader must handle null for any value that
     * was never assigned.
     */
    public String categories;
    public String products;
    public String content_access_book;
    public String content_access_issue;
    public String review_sentiment;
    public String library_book;
    public String library_issue;
    public String category;
    public String featured_lists;
    public String user_ratings;
    public String user_recommendations;
    public String taste_profile;
    public String fte_feedback;
    public String user_reviews;
    public String publication;
    public String back_issues;
    public String publication_subscriptions;
    public String library_items;
    public String user_profile;
    public String category_products;

    //oneStore urls
    public String featured_list;
    /**
     * From here on, most string fields share their names with fields in Urls. The strings from
     * featured_list through review, the boolean flags and the header object exist only in this
     * class.
     */
    public String feedback;
    public String book;
    public String magazine_issue;
    public String magazine_subscription;
    public String product_recommendations;
    public String product_reviews;
    public String review;
    /**
     * Both template strings are stored exactly as received; nothing in this class fills in or
     * checks them.
     */
    public String image_url_template;
    public String image_url_quality_template;
    public String store_home;
    public String social_authorization_host;
    public String social_host;
    public String discovery_host;
    public String eula_page;
    public String password_retrieval_page;
    public String sign_in_page;
    public String registration_page;
    public String privacy_page;
    public String magazine_detail_page;
    public String book_detail_page;
    public String book_landing_page;
    public String wishlist_page;
    public String audiobook_landing_page;
    public String magazine_landing_page;
    public String purchase_buy_templated;
    public String store_top50;
    public String store_newreleases;
    public String love_points_redemption_page;
    public String love_dashboard_page;
    public String subs_purchase_buy_templated;
    public String subs_management_page;
    public String subs_landing_page;
    public String subs_plans_page;
    /**
     * These primitive booleans default to false, so a flag that was never assigned reads the same
     * as an explicit false and cannot be told apart from it.
     */
    public boolean kobo_superpoints_enabled;
    public boolean kobo_subscriptions_enabled;
    public boolean kobo_audiobooks_enabled;
    public boolean kobo_audiobooks_subscriptions_enabled;
    public boolean kobo_wishlist_enabled;
    public String store_search;
    public String customer_care_live_chat;
    /**
     * Unlike the strings, this map and the header object below are not wrapped in quotes by
     * toString. Each is printed through its own toString, and a null one prints as the bare text
     * null.
     */
    public Map<String, String> free_books_page;
    /**
     * This is the only field of a nested type. This class just stores the reference, without
     * copying or checking what it points to.
     */
    public BlackstoneHeader blackstone_header;
    public String audiobook_get_credits;
    public String audiobook_subscription_management;
    public String audiobook_subscription_orange_deal_inclusion_url;
    public String audiobook_subscription_purchase;
    public String audiobook_subscription_tiers;
    public String giftcard_redeem_url;
    public boolean kobo_redeem_enabled;
    public String provider_external_sign_in_page;

    /**
     * Overrides Object's default class-name-and-hash form so that printed instances show their
     * field values.
     */
    @Override
    public String toString() {
        // Builds the text by plain concatenation, wrapping string fields in single quotes. For
        // example, with categories null and products set to x, the output starts
        // Resources{categories='null', products='x', so a null field and the literal text null
        // look the same. A null field never throws here, because concatenation turns null into the
        // text null.
        return "Resources{" +
                "categories='" + categories + '\'' +
                ", products='" + products + '\'' +
                ", content_access_book='" + content_access_book + '\'' +
                ", content_access_issue='" + content_access_issue + '\'' +
                ", review_sentiment='" + review_sentiment + '\'' +
                ", library_book='" + library_book + '\'' +
                ", library_issue='" + library_issue + '\'' +
                ", category='" + category + '\'' +
                ", featured_lists='" + featured_lists + '\'' +
                ", user_ratings='" + user_ratings + '\'' +
                ", user_recommendations='" + user_recommendations + '\'' +
                ", taste_profile='" + taste_profile + '\'' +
                ", fte_feedback='" + fte_feedback + '\'' +
                ", user_reviews='" + user_reviews + '\'' +
                ", publication='" + publication + '\'' +
                ", back_issues='" + back_issues + '\'' +
                ", publication_subscriptions='" + publication_subscriptions + '\'' +
                ", library_items='" + library_items + '\'' +
                ", user_profile='" + user_profile + '\'' +
                ", category_products='" + category_products + '\'' +
                ", featured_list='" + featured_list + '\'' +
                ", feedback='" + feedback + '\'' +
                ", book='" + book + '\'' +
                ", magazine_issue='" + magazine_issue + '\'' +
                ", magazine_subscription='" + magazine_subscription + '\'' +
                ", product_recommendations='" + product_recommendations + '\'' +
                ", product_reviews='" + product_reviews + '\'' +
                ", review='" + review + '\'' +
                ", image_url_template='" + image_url_template + '\'' +
                ", image_url_quality_template='" + image_url_quality_template + '\'' +
                ", store_home='" + store_home + '\'' +
                ", social_authorization_host='" + social_authorization_host + '\'' +
                ", social_host='" + social_host + '\'' +
                ", discovery_host='" + discovery_host + '\'' +
                ", eula_page='" + eula_page + '\'' +
                ", password_retrieval_page='" + password_retrieval_page + '\'' +
                ", sign_in_page='" + sign_in_page + '\'' +
                ", registration_page='" + registration_page + '\'' +
                ", privacy_page='" + privacy_page + '\'' +
                ", magazine_detail_page='" + magazine_detail_page + '\'' +
                ", book_detail_page='" + book_detail_page + '\'' +
                ", book_landing_page='" + book_landing_page + '\'' +
                ", audiobook_landing_page='" + audiobook_landing_page + '\'' +
                ", magazine_landing_page='" + magazine_landing_page + '\'' +
                ", purchase_buy_templated='" + purchase_buy_templated + '\'' +
                ", store_top50='" + store_top50 + '\'' +
                ", store_newreleases='" + store_newreleases + '\'' +
                ", love_points_redemption_page='" + love_points_redemption_page + '\'' +
                ", love_dashboard_page='" + love_dashboard_page + '\'' +
                ", subs_purchase_buy_templated='" + subs_purchase_buy_templated + '\'' +
                ", subs_management_page='" + subs_management_page + '\'' +
                ", subs_landing_page='" + subs_landing_page + '\'' +
                ", subs_plans_page='" + subs_plans_page + '\'' +
                ", kobo_superpoints_enabled=" + kobo_superpoints_enabled +
                ", kobo_subscriptions_enabled=" + kobo_subscriptions_enabled +
                ", kobo_audiobooks_enabled=" + kobo_audiobooks_enabled +
                ", kobo_audiobooks_subscriptions_enabled=" + kobo_audiobooks_subscriptions_enabled +
                ", store_search='" + store_search + '\'' +
                ", customer_care_live_chat='" + customer_care_live_chat + '\'' +
                ", free_books_page=" + free_books_page +
                ", blackstone_header=" + blackstone_header +
                ", audiobook_get_credits='" + audiobook_get_credits + '\'' +
                ", audiobook_subscription_management='" + audiobook_subscription_management + '\'' +
                ", audiobook_subscription_orange_deal_inclusion_url='" + audiobook_subscription_orange_deal_inclusion_url + '\'' +
                ", audiobook_subscription_purchase='" + audiobook_subscription_purchase + '\'' +
                ", audiobook_subscription_tiers='" + audiobook_subscription_tiers + '\'' +
                ", giftcard_redeem_url='" + giftcard_redeem_url + '\'' +
                ", kobo_redeem_enabled='" + kobo_redeem_enabled + '\'' +
                ", provider_external_sign_in_page='" + provider_external_sign_in_page + '\'' +
                '}';
    }
}
