/*
 * Builds webstore URLs by mapping event type names to configured addresses and by appending query
 * parameters for purchases, sign-in and registration, search filters, store pages and UTM
 * tracking. Each method reparses its input with Uri.Builder, so new parameters are encoded and
 * added after any query the URL already has, never replacing existing keys. Values come from the
 * application component, settings and build constants, read fresh on each call. The class itself
 * keeps no state beyond the lazily created shared instance.
 */
package com.mirivio.android.web;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.mirivio.android.Application;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.providers.api.onestore.configuration.UrlConfigurationProvider;
import com.mirivio.android.providers.settings.SettingsProvider;

import java.util.Date;

public class URIFactory {

    private static URIFactory INSTANCE = null;

    /**
     * The first call creates the instance, and later calls return that same object.
     */
    public static URIFactory getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new URIFactory();
        }
        return INSTANCE;
    }

    /**
     * toString returns the label instead of the constant name, so SERIES turns into "Series"
     * wherever it is converted to a string.
     */
    public enum QueryFilter {
        AUTHOR("Author"),
        SERIES("Series"),
        IMPRINT("Imprint");

        private final String urlParamString;

        private QueryFilter(String urlParamString) {
            this.urlParamString = urlParamString;
        }

        @Override
        public String toString() {
            return urlParamString;
        }
    }

    /**
     * returns the web event url in config corresponding to eventType. May be null
     * if no url is known for the given event type
     * 
     * @param eventType
     * @return
     */
    public String getEventURLFromConfig(String eventType) {
        // An event type that no case matches returns null. Because Java string switches throw on
        // null, a null eventType raises a NullPointerException.
        String eventUrl = null;
        UrlConfigurationProvider config = Application.getAppComponent().urlConfigurationProvider();
        switch (eventType) {
            case "UserCreateRequest":
                eventUrl = config.getUrls().registration_page;
                break;
            case "UserAuthenticateRequest":
                eventUrl = config.getUrls().sign_in_page;
                break;
            case "WebstoreHome":
                eventUrl = Application.getAppComponent().webStoreHelper().getHomeURL();
                break;
            case "ForgotPassword":
                eventUrl = config.getUrls().password_retrieval_page;
                break;
            case "WebstoreSearch":
                // In the Japan build the search URL is the Rakuten store base plus a path carrying
                // the literal placeholder {query}, which is left unreplaced here.
                eventUrl = (Application.IS_JAPAN_APP)
                        ? Application.getAppComponent().rakutenMiscDelegate().getRakutenWebStoreUrl() + "/searchResults/?keyword={query}"
                        : config.getUrls().store_search;
                break;
            case "OrangeActivationOffer":
                eventUrl = config.getUrls().audiobook_subscription_orange_deal_inclusion_url;
                break;
            case "ExternalAuthenticateRequest":
                eventUrl = config.getUrls().provider_external_sign_in_page;
                break;
            default:
                break;
        }
        return eventUrl;
    }

    public String appendForgotPasswordParamsToURL(String url) {
        Uri uri = Uri.parse(url);        
        Uri.Builder builder = uri.buildUpon();
        
        // appendQueryParameter always adds a parameter, so a URL such as a/b?x=1 becomes
        // a/b?x=1&affiliate=Kobo, and an existing affiliate key would appear twice.
        builder.appendQueryParameter("affiliate", "Kobo");

        Uri newURI = builder.build();
        
        return newURI.toString();
    }

    public String appendPurchaseRequestParamsToURL(String url, String contentId, boolean isAdditionalContent) {
        // One millisecond timestamp string feeds both the key hash and the pwst parameter, so the
        // two always match.
        String timeStamp = Long.toString(new Date().getTime());
        String userKey = Application.getAppComponent().userProvider().getUser().getUserKey();
        String wspKey = Application.getAppComponent().purchaseHelper().generatePurchaseKeyHash(contentId, timeStamp);
        
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();
        
        // The id parameter is added only for additional content, while ctype is always 5.
        if (isAdditionalContent) {
            builder.appendQueryParameter("id", contentId);
        }
        builder.appendQueryParameter("ctype", "5")
            .appendQueryParameter("wsukey", userKey)
            .appendQueryParameter("pwspkey", wspKey)
            .appendQueryParameter("pwst", timeStamp);
        
        Uri newURI = builder.build();
        
        return newURI.toString();
    }

    public String appendUserAuthenticateAndCreateParamsToURL(String url) {
        // Unlike the other append methods, a null URL returns null here instead of being passed to
        // Uri.parse.
        if (url == null) {
            return null;
        }
        // The basic store parameters come first, so the query runs wsa through pwspid, then the
        // device parameters, then the three utm values.
        Uri.Builder builder = appendBasicParams(url);

        DeviceFactory deviceFactory = Application.getAppComponent().deviceFactory();
        String deviceModel = deviceFactory.getEncodedDeviceModel();

        builder.appendQueryParameter("pwsdid", Application.getAppComponent().uniqueIdProvider().getDeviceId(false))
            .appendQueryParameter("pwspov", Integer.toString(Build.VERSION.SDK_INT))
            .appendQueryParameter("pwspt", deviceFactory.getPlatformType())
            .appendQueryParameter("pwsdm", deviceModel)
            .appendQueryParameter("utm_campaign", SettingsProvider.StringPrefs.SETTINGS_INSTALL_CAMPAIGN.get())
            .appendQueryParameter("utm_medium", SettingsProvider.StringPrefs.SETTINGS_INSTALL_MEDIUM.get())
            .appendQueryParameter("utm_source", SettingsProvider.StringPrefs.SETTINGS_INSTALL_SOURCE.get());

        Uri newURI = builder.build();

        return newURI.toString();
    }

    public String appendSearchFilterParamToURL(String url, String queryFilter, String seriesId) {
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();

        // seriesId is only used together with a filter; with a null filter the URL comes back with
        // no parameters added.
        if (queryFilter != null) {
            builder.appendQueryParameter("fcsearchfield", queryFilter);
            if (seriesId != null) {
                builder.appendQueryParameter("seriesId", seriesId);
            }
        }

        Uri newURI = builder.build();

        return newURI.toString();
    }

    public String appendStoreParams(String url) {
        return appendBasicParams(url).build().toString();
    }

    /**
     * Returns the builder unbuilt so that callers can append further parameters before building.
     */
    private Uri.Builder appendBasicParams(String url) {
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();
        DeviceFactory deviceFactory = Application.getAppComponent().deviceFactory();
        builder.appendQueryParameter("wsa", Application.AFFILIATE)
            .appendQueryParameter("wscfv", "1.5")
            .appendQueryParameter("wscf", "kepub")
            .appendQueryParameter("wsmc", Application.CARRIER)
            .appendQueryParameter("pwsav", Application.APPLICATION_VERSION)
            .appendQueryParameter("pwspid", deviceFactory.getPlatformID());
        return builder;
    }

    /**
     * Appends the non-empty UTM Parameters to the query.
     */
    public String appendUTMParams(String baseUrl, String campaign, String source, String medium, String content, String term) {
        Uri uri = Uri.parse(baseUrl);
        Uri.Builder builder = uri.buildUpon();

        // TextUtils.isEmpty treats null and "" alike, so with campaign "spring" and every other
        // value empty, only utm_campaign=spring is appended.
        if (!TextUtils.isEmpty(campaign)) {
            builder.appendQueryParameter("utm_campaign", campaign);
        }
        if (!TextUtils.isEmpty(source)) {
            builder.appendQueryParameter("utm_source", source);
        }
        if (!TextUtils.isEmpty(medium)) {
            builder.appendQueryParameter("utm_medium", medium);
        }
        if (!TextUtils.isEmpty(content)) {
            builder.appendQueryParameter("utm_content", content);
        }
        if (!TextUtils.isEmpty(term)) {
            builder.appendQueryParameter("utm_term", term);
        }
        return builder.build().toString();
    }

}
