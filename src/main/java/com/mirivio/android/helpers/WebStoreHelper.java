/*
 * Builds web store page URLs from configured templates, filling in locale, region, product and
 * other values, and manages a few WebView cookies and user-agent text. getUrlFromIntent reads a
 * page number and extras from an Intent and swaps the content id for its active id. It then
 * dispatches on the page number to one builder method and substitutes the home URL when that
 * builder yields null. Most builders read a template from mUrlConfigurationProvider, pass it
 * through setCulture to replace the culture placeholders, and then replace further placeholders
 * such as product id, slug or tier id. Many catch failures during template lookup or substitution
 * and return null instead. The only state is the injected collaborators; setCulture reads the
 * default Locale and the user geo afresh on every call.
 */
package com.mirivio.android.helpers;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.flavored.externalSignIn.FlavoredAuthProvider;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.api.onestore.OneStoreModule;
import com.mirivio.android.providers.api.onestore.configuration.UrlConfigurationProvider;
import com.mirivio.android.providers.api.onestore.deals.DealsConfigManagerActions;
import com.mirivio.android.providers.api.onestore.enums.ProductType;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.rakuten.delegates.IRakutenMiscDelegate;
import com.mirivio.android.util.Helper;
import com.mirivio.android.util.StringUtil;
import com.mirivio.android.walmart.R;
import com.mirivio.android.web.URIFactory;

import java.io.UnsupportedEncodingException;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

@Singleton
public class WebStoreHelper {

    private static final String TAG = WebStoreHelper.class.getSimpleName();
    /**
     * Matches the literal text {providerName}; the braces are escaped because they are regex
     * metacharacters, and only the external login branch uses it.
     */
    private static final Pattern AUTH_PROVIDER_PATTERN = Pattern.compile("\\{providerName\\}");

    /**
     * Injected as a Provider, so the extra user-agent text is fetched each time
     * addKoboUserAgentParameters runs.
     */
    @Inject @OneStoreModule.UserAgentString Provider<String> mUserAgentProvider;
    @Inject UrlConfigurationProvider mUrlConfigurationProvider;
    @Inject FlavoredAuthProvider mFlavoredAuthProvider;
    @Inject DealsConfigManagerActions mDealsConfigManagerActions;
    @Inject DebugPrefs mDebugPrefs;
    @Inject UserProvider mUserProvider;
    @Inject IRakutenMiscDelegate mRakutenMiscDelegate;
    @Inject SaxLiveContentProvider mContentProvider;
    @Inject OneStore mOneStore;

    /**
     * The factory calls this no-arg constructor first and injects the fields afterwards, so no
     * injected field may be used here.
     */
    @Inject
    WebStoreHelper() {}

    /**
     * Reads the page number from the "WebStorePage" extra, defaulting to 0. Any number without its
     * own branch (0, 1, 2, 3, 27, 29 or an unknown value) goes to getLoginCreatePasswordLinkURL.
     * That method returns null for everything except 1, 2, 3, 27 and 29, so for example a missing
     * extra ends as the home URL via useFallbackIfNull.
     */
    public String getUrlFromIntent(Intent intent) {
        int linkToLaunch = intent.getIntExtra("WebStorePage", 0);
        String contentID = intent.getStringExtra("ContentID");
        // Null when the extra is absent; a null type is passed on to the content lookups
        // unchanged.
        ContentType contentType = (ContentType) intent.getSerializableExtra("ContentType");

        // Only a non-empty id is resolved, and an empty active id leaves the original id in place.
        if(!TextUtils.isEmpty(contentID)) {
            String activeId = mOneStore.getActiveId(contentID, contentType);
            if(!StringUtil.isEmpty(activeId)) {
                contentID = activeId;
            }
        }

        String url;
        if (linkToLaunch == 4) {
            url = getPurchaseURL(contentID);
        } else if (linkToLaunch == 12){
            url = getRedeemURL(contentID);
        } else if(linkToLaunch == 13) {
            // Buys the product whose id comes from the user provider rather than from the intent.
            url = getPurchaseURL(mUserProvider.getKoboLoveVIPProductId());
        } else if (linkToLaunch == 14) {
            url = getLoveDashboardUrl();
        } else if (linkToLaunch == 15) {
            url = getSearchPageUrl(intent);
        } else if (linkToLaunch == 8) {
            url = getLandingPage(intent);
        } else if (linkToLaunch == 5) {
            url = getHomeURL();
        } else if (linkToLaunch == 6) {
            String pagePath = intent.getStringExtra("PagePath");
            url = getGenericWebstorePageURL(pagePath);
        } else if (linkToLaunch == 7) {
            // Page 7 uses the given path as the final URL, with no culture or store parameters
            // added.
            url = intent.getStringExtra("PagePath");
        } else if (linkToLaunch == 9) {
            // If either the slug or the type is missing, both are taken from the remote content. A
            // failed lookup returns null from here directly, skipping the home-page fallback.
            String slug = intent.getStringExtra("Slug");
            if (contentType == null || TextUtils.isEmpty(slug)) {
                Content content = mContentProvider.getRemoteContent(contentID, contentType);
                if (content == null || TextUtils.isEmpty(content.getSlug())) {
                    return null;
                }
                slug = content.getSlug();
                contentType = content.getType();
            }
            // Only magazines map to issues; every other content type, including null, is treated
            // as books.
            ProductType productType = (contentType == ContentType.Magazine) ? ProductType.issues : ProductType.books;
            url = getOneStoreAddress(productType, slug);

        } else if (linkToLaunch == 10) {
            url = getTop50Url();
        } else if (linkToLaunch == 11) {
            url = getNewReleasesUrl();
        } else if (linkToLaunch == 16) {
            String tierId = intent.getStringExtra("TierId");
            String subscriptionId = intent.getStringExtra("SubscriptionId");
            url = getSubscriptionPurchaseURL(subscriptionId, tierId);
        } else if (linkToLaunch == 17) {
            url = getSubsManagementUrl();
        } else if (linkToLaunch == 18) {
            url = getAudiobookSubsGetCreditsUrl();
        } else if (linkToLaunch == 19) {
            url = getAudiobookSubsManagementUrl();
        } else if (linkToLaunch == 20) {
            url = getAudiobookSubsPurchaseUrl();
        } else if (linkToLaunch == 21) {
            url = getAudiobookSubsTiersUrl();
        } else if(linkToLaunch == 22) {
            // Pages 22, 24, 25 and 26 append a fixed path to the delegate's store URL; this needs
            // no configuration lookup, so these pages never produce null here.
            url = getRakutenWebStoreUrlFromPath("/cart");
        } else if(linkToLaunch == 23) {
            String managedNo = intent.getStringExtra("ManagedNo");
            url = getRakutenItemDetailsUrl(managedNo);
        } else if(linkToLaunch == 24) {
            url = getRakutenWebStoreUrlFromPath("/ranking");
        } else if(linkToLaunch == 25) {
            url = getRakutenWebStoreUrlFromPath("/campaign");
        } else if (linkToLaunch == 26) {
            url = getRakutenWebStoreUrlFromPath("/");
        } else if (linkToLaunch == 28) {
            url = getCardRedemptionURL();
        } else if (linkToLaunch == 30) {
            url = getOrangeInclusionReducedPrice();
        } else if(linkToLaunch == 31) {
            url = getSubscriptionPlanPageUrl();
        } else if(linkToLaunch == 32) {
            url = getSubscriptionBooksPageUrl();
        } else {
            url = getLoginCreatePasswordLinkURL(linkToLaunch);
        }

        // Applied to every branch except the early return for page 9.
        return useFallbackIfNull(linkToLaunch, url);
    }

    /**
     * @param linkToLaunch web store page value; for the login, create account, forgot password,
     * activation offer and external login pages a corresponding link is returned
     * @return url to the matching page, or null for any other value
     */
    public String getLoginCreatePasswordLinkURL(int linkToLaunch) {
        // Each handled value looks up a named event URL in the URIFactory configuration and
        // appends parameters. Value 3 appends forgot-password parameters, and the others append
        // authenticate-and-create parameters.
        String url = null;

        if (linkToLaunch == 1) {
            url = URIFactory.getInstance().getEventURLFromConfig("UserAuthenticateRequest");
            url = URIFactory.getInstance().appendUserAuthenticateAndCreateParamsToURL(url);
        } else if (linkToLaunch == 2){
            url = URIFactory.getInstance().getEventURLFromConfig("UserCreateRequest");
            url = URIFactory.getInstance().appendUserAuthenticateAndCreateParamsToURL(url);
        } else if (linkToLaunch == 3){
            url = URIFactory.getInstance().getEventURLFromConfig("ForgotPassword");
            url = URIFactory.getInstance().appendForgotPasswordParamsToURL(url);
        } else if(linkToLaunch == 27) {
            url = URIFactory.getInstance().getEventURLFromConfig("OrangeActivationOffer");
            url = URIFactory.getInstance().appendUserAuthenticateAndCreateParamsToURL(url);
        } else if (linkToLaunch == 29) {
            url = URIFactory.getInstance().getEventURLFromConfig("ExternalAuthenticateRequest");
            url = URIFactory.getInstance().appendUserAuthenticateAndCreateParamsToURL(url);
            // Runs after the parameters are appended, so a {providerName} placeholder anywhere in
            // the final URL is replaced by the flavored provider string.
            url = AUTH_PROVIDER_PATTERN.matcher(url).replaceAll(mFlavoredAuthProvider.getProviderString());
        }
        return url;
    }

    /**
     * return online webstore address for the given content
     */
    public String getOneStoreItemURL(Content content) {
        // Returns null for missing content or an empty slug, since the detail URL is built from
        // the slug.
        if((content == null) || TextUtils.isEmpty(content.getSlug())) return null;
        ProductType productType = (content.getType() == ContentType.Magazine) ? ProductType.issues : ProductType.books;
        return getOneStoreAddress(productType, content.getSlug());
    }

    public String getOneStoreItemURL(String contentId, ContentType contentType) {
        // The local copy is preferred; the remote lookup, which is the only use of contentType,
        // runs only when the local copy is missing or has no slug.
        Content content = mContentProvider.getLocalContent(contentId);
        if (content == null || TextUtils.isEmpty(content.getSlug())) {
            content = mContentProvider.getRemoteContent(contentId, contentType);
        }

        if (content != null && !TextUtils.isEmpty(content.getSlug())) {
            return this.getOneStoreItemURL(content);
        } else {
            return null;
        }
    }

    /**
     * return url for search operation given a query
     */
    public String getSearchURL(String searchQuery, String queryFilter, String seriesId) {
        // Returns null when no search URL is configured. Otherwise culture placeholders are filled
        // first, then the encoded query, then the filter and series parameters.
        String url = URIFactory.getInstance().getEventURLFromConfig("WebstoreSearch");
        if (url != null) {
            url = setCulture(url);
            url = setQuery(url, searchQuery);
            return URIFactory.getInstance().appendSearchFilterParamToURL(url, queryFilter, seriesId);
        }
        return null;
    }

    public String getHomeURL() {
        // When the delegate's web store is enabled, its URL replaces the configured home page
        // entirely and gets no culture or store parameters.
        if (mRakutenMiscDelegate.isRakutenWebStoreEnabled()) {
            return mRakutenMiscDelegate.getRakutenWebStoreUrl();
        }

        String url = mUrlConfigurationProvider.getUrls().store_home;
        url = formatUrlWithHttpPrefix(url);
        url = URIFactory.getInstance().appendStoreParams(url);
        return setCulture(url);
    }

    public void addKoboUserAgentParameters(WebView webview) {
        // Appends to whatever the WebView already reports, so calling this twice on one WebView
        // adds the text twice.
        String userAgent = webview.getSettings().getUserAgentString();
        userAgent = userAgent + " " + mUserAgentProvider.get();
        webview.getSettings().setUserAgentString(userAgent);
    }

    public String getFreeBooksPageUrl() {
        String freeBooksWebStorePageUrl = null;
        try {
            Map<String, String> freeBooksUrl = mUrlConfigurationProvider.getUrls().free_books_page;
            // The map is keyed by upper-case language code; a default locale of "fr" looks up
            // "FR". A missing entry falls back to the "EN" entry, and that path skips
            // appendStoreParams. Any exception, such as a null map, leaves the result null.
            String url = freeBooksUrl.get(Locale.getDefault().getLanguage().toUpperCase(Locale.ENGLISH));
            if (url == null) {
                // the url for this locale was not found, so load the globalized version
                freeBooksWebStorePageUrl = setCulture(freeBooksUrl.get(Locale.ENGLISH.getLanguage().toUpperCase(Locale.ENGLISH)));
            } else {
                freeBooksWebStorePageUrl = setCulture(URIFactory.getInstance().appendStoreParams(url));
            }
        } catch (Exception e) {
            // return null.
        }
        return freeBooksWebStorePageUrl;
    }

    public String getSubscriptionBooksPageUrl() {
        String subscriptionBooksWebStorePageUrl = null;
        try {
            // A null template leaves the result null; failures during substitution are logged and
            // also give null.
            String url = mUrlConfigurationProvider.getUrls().subs_landing_page;
            if(url != null) {
                subscriptionBooksWebStorePageUrl = setCulture(URIFactory.getInstance().appendStoreParams(url));
            }
        } catch (Exception e) {
            // return null.
            Log.e(TAG, "Unable to fetch subscriptions landing page url", e);
        }
        return subscriptionBooksWebStorePageUrl;
    }

    public String getSubscriptionPlanPageUrl() {
        String subscriptionPlanWebStorePageUrl = null;
        try {
            String url = mUrlConfigurationProvider.getUrls().subs_plans_page;
            if(url != null) {
                subscriptionPlanWebStorePageUrl = setCulture(URIFactory.getInstance().appendStoreParams(url));
            }
        } catch (Exception e) {
            // return null.
            Log.e(TAG, "Unable to fetch subscriptions plan page url", e);
        }
        return subscriptionPlanWebStorePageUrl;
    }

    public String getWishlistPageUrl() {
        String url = mUrlConfigurationProvider.getUrls().wishlist_page;
        // No template means no page, and null is returned before any parameters are appended.
        if( url == null ) return null;
        url = URIFactory.getInstance().appendStoreParams(url);
        return setCulture(url);
    }

    public String getCustomerCareLiveChatUrl() {
        try {
            String url = mUrlConfigurationProvider.getUrls().customer_care_live_chat;
            // Fills the user's email into the configured template; any failure, such as a null
            // user, is logged and gives null.
            return setUserEmail(url);
        } catch (Exception e) {
            Log.e(TAG, "Unable to fetch customer care live chat url", e);
            return null;
        }
    }

    public String setCulture(String url) {
        // Each placeholder text comes from a string resource and is used as a regex by replaceAll.
        // The language is the default locale's code cut or defaulted to two letters, with
        // Locale.CANADA's "en" as fallback. The region is the user geo, else the default locale's
        // country, with fallback "CA". For example, language "fr", an empty geo and a locale
        // country "BE" give culture "fr-BE". A null url throws, which the calling methods that
        // wrap this call in try blocks turn into null.
        Resources resources = Application.getContext().getResources();

        String languageCode = enforceCultureLength(Locale.getDefault().getLanguage(), 2, Locale.CANADA.getLanguage());
        String regionCode = mUserProvider.getUserGeo();
        if (StringUtil.isEmpty(regionCode)) {
            regionCode = Locale.getDefault().getCountry();
        }
        regionCode = enforceCultureLength(regionCode, 2, Locale.CANADA.getCountry());

        // The combined culture placeholder is replaced first, before the separate language and
        // region placeholders, and the storefront placeholder also receives the region.
        return url.replaceAll(resources.getString(R.string.details_url_culture), languageCode+"-"+regionCode)
                //sample culture, "en-ca", replace the vars with the locale's values
                .replaceAll(resources.getString(R.string.language_url_culture), languageCode)
                //sample language, "en", replace the vars with the locale's values
                .replaceAll(resources.getString(R.string.region_url_culture), regionCode)
                //sample region, "ca", replace the vars with the locale's values
                .replaceAll(resources.getString(R.string.store_front_url_culture), regionCode);
                //sample storefront, filled with the region value
    }

    public void setCookies(String url) {
        CookieManager cookieManager = CookieManager.getInstance();
        // Sets a lang cookie for the URL with the current default language code.
        cookieManager.setCookie(url, "lang=" + Locale.getDefault().getLanguage());
    }

    public void updateLastViewedContentCookie(String url, String contentId) {
        // The cookie name is lastViewedProductId and its value is "productId=<id>". The old cookie
        // is expired first, and a new one is set only for a non-empty id, so an empty id just
        // clears it.
        String cookie = "lastViewedProductId=productId=" + contentId;
        removeCookie(url, cookie);
        if(!TextUtils.isEmpty(contentId)) {
            CookieManager.getInstance().setCookie(url, cookie);
        }
    }

    public void removeLastViewedContentCookie(String url) {
        // Only the part before the first '=' names the cookie, so expiring this string removes the
        // cookie whatever product id it held.
        String cookieKey = "lastViewedProductId=productId=";
        removeCookie(url, cookieKey);
    }

    public String getCardRedemptionURL() {
        String url = mUrlConfigurationProvider.getUrls().giftcard_redeem_url;
        if( url == null ) return null;
        url = URIFactory.getInstance().appendStoreParams(url);
        return setCulture(url);
    }

    public String getOrangeInclusionReducedPrice() {
        String url = mDealsConfigManagerActions.getDealsConfig().getOrangeInclusionReducedPriceUrl();
        return setCulture(URIFactory.getInstance().appendStoreParams(url));
    }

    /**
     * @param productId id of the product to purchase
     * @return purchase page url
     */
    private String getPurchaseURL(String productId) {
        // An empty id gives null. An empty template is returned as it is, and otherwise culture is
        // filled before the product id.
        if (TextUtils.isEmpty(productId)) return null;
        try {
            String url = mUrlConfigurationProvider.getUrls().purchase_buy_templated;
            if (!TextUtils.isEmpty(url)) {
                String purchaseUrl = setCulture(url);
                url = setProductId(purchaseUrl, productId);
            }
            return url;
        } catch (Exception e) {
            Log.e(TAG, "Unable to fetch the purchase url", e);
            //return null.
        }
        return null;
    }

    /**
     * @return a landing page
     */
    private String getLandingPage(Intent intent) {
        String url = null;

        // Books and audiobooks have their own templates and every other type uses the magazine
        // template; only the audiobook template gets culture filled. A trailing slash is added in
        // each case. A runtime failure leaves null, which the caller replaces with the home URL.
        ProductType productType = (ProductType) intent.getSerializableExtra("ProductType");
        if (productType != null) {
            try {
                if (productType == ProductType.books) {
                    url = mUrlConfigurationProvider.getUrls().book_landing_page + "/";
                } else if( productType == ProductType.audiobooks) {
                    url = setCulture(mUrlConfigurationProvider.getUrls().audiobook_landing_page) + "/";
                } else {
                    url = mUrlConfigurationProvider.getUrls().magazine_landing_page + "/";
                }
            } catch (RuntimeException e) {
            }
        } else {
            // With no product type in the intent, the landing page is the store home.
            url = getHomeURL();
        }

        return url;
    }

    private String getSearchPageUrl(Intent intent) {
        String queryFilter = intent.getStringExtra("QueryFilter");
        String query = intent.getStringExtra("query");
        String seriesId = intent.getStringExtra("seriesId");

        return getSearchURL(query, queryFilter, seriesId);
    }

    private String getLoveDashboardUrl() {
        String url;
        try {
            // Failures reading the configuration return null at once; an empty template also gives
            // null.
            url = mUrlConfigurationProvider.getUrls().love_dashboard_page;
        } catch (Exception e) {
            //return null.
            return null;
        }
        if (!TextUtils.isEmpty(url)) {
            return setCulture(url);
        }
        return null;
    }

    private String getRedeemURL(String productId) {
        String redeemPagePath;
        try {
            redeemPagePath = mUrlConfigurationProvider.getUrls().love_points_redemption_page;
        } catch (Exception e) {
            //return null.
            return null;
        }
        // Only null is checked for the product id below, so an empty id is still substituted into
        // the template.
        if (TextUtils.isEmpty(redeemPagePath)) {
            return null;
        }
        // A missing product id gives null, so the caller falls back to the home page.
        if (productId == null) {
            return null;
        }
        redeemPagePath = setCulture(redeemPagePath);
        redeemPagePath = setProductId(redeemPagePath, productId);
        return redeemPagePath;
    }

    /**
     * Returns the given URL with the given query parameter inserted, or null on error
     */
    public String setQuery(String url, String query) {
        // Returns null for an empty url or when encoding fails. Otherwise the query is URL-encoded
        // and replaces only the first match of the search-query placeholder.
        Resources resources = Application.getContext().getResources();
        String urlWithQuery = null;
        if (!TextUtils.isEmpty(url)) {
            try {
                query = Helper.encodeURL(query);
            } catch (UnsupportedEncodingException e) {
                Log.e(WebStoreHelper.class.getSimpleName(), "Error while encoding query");
                return null;
            }
            urlWithQuery = url.replaceFirst(resources.getString(R.string.store_search_url_query), query);
        }
        return urlWithQuery;
    }

    private String formatUrlWithHttpPrefix(String url) {
        if(url != null && !url.startsWith("http")) {
            return "https://" + url;
        }
        return url;
    }

    private String getGenericWebstorePageURL(String pagePath) {
        // The event URL and the page path are joined with a single "/".
        return URIFactory.getInstance().getEventURLFromConfig("WebstoreHome") + "/" + pagePath;
    }


    /**
     * A null slug gives null. Books use the book detail template and every other type uses the
     * magazine template. A lookup failure leaves the format null, so the method returns null.
     */
    private String getOneStoreAddress(ProductType productType, String slug) {
        if(slug == null) return null;
        String kobostoreUrlFormat = null;
        try {
            if(productType == ProductType.books) kobostoreUrlFormat = mUrlConfigurationProvider.getUrls().book_detail_page;
            else kobostoreUrlFormat = mUrlConfigurationProvider.getUrls().magazine_detail_page;
        } catch(Exception e) {
        }

        Resources resources = Application.getContext().getResources();

        String kobostoreUrl = null;

        if (kobostoreUrlFormat != null) {
            // Culture is filled before the slug, so placeholders inside the slug text are never
            // replaced by setCulture.
            kobostoreUrl = setCulture(kobostoreUrlFormat).replaceAll(resources.getString(R.string.details_url_slug), slug);
            Log.d("ONESTORE URL", kobostoreUrl);
        }
        return kobostoreUrl;
    }

    private String getTop50Url() {
        try {
            String bookUrlTop50Format = mUrlConfigurationProvider.getUrls().store_top50;
            // A null template makes setCulture throw; the catch turns that into a null result.
            return setCulture(bookUrlTop50Format);
        } catch(Exception e) {
        }
        return null;
    }

    private String getNewReleasesUrl() {
        try {
            String bookUrlNewFormat = mUrlConfigurationProvider.getUrls().store_newreleases;
            return setCulture(bookUrlNewFormat);
        } catch(Exception e) {
        }

        return null;
    }

    /**
     * Too short or null values take the fallback, and longer ones are cut; with size 2, "fil"
     * becomes "fi" and "" becomes the fallback.
     */
    private String enforceCultureLength(String value, int size, String fallback) {
        if(value == null || value.length() < size) {
            value = fallback;
        } else if(value.length() > size) {
            value = value.substring(0, size);
        }
        return value;
    }

    private String setProductId(String url, String productId) {
        Context context = Application.getContext();
        // The resource placeholder is a regex, so every match in the URL receives the same product
        // id.
        return url.replaceAll(context.getString(R.string.details_url_product_id), productId);
    }

    private String setTierId(String url, String tierId) {
        Context context = Application.getContext();
        return url.replaceAll(context.getString(R.string.details_url_tier_id), tierId);
    }

    private String setUserEmail(String url) {
        // Throws if the user provider has no user; the only caller catches this.
        String email = mUserProvider.getUser().getEmailAddress();
        Context context = Application.getContext();
        return url.replaceAll(context.getString(R.string.user_email_url_template), email);
    }

    private void removeCookie(String url, String key) {
        //set invalid expiration date to erase it
        String expireOnUrl = key + "; Expires=Thu, 01 Jan 1970 00:00:01 GMT";
        try {
            CookieManager.getInstance().setCookie(url, expireOnUrl);
        } catch(Exception e) {
            Log.e(TAG, "Error removing cookie", e);
        }
    }

    /**
     * @param subscriptionId id of the subscription to purchase
     * @param tierId id of the subscription tier
     * @return subscription purchase page url
     */
    private String getSubscriptionPurchaseURL(String subscriptionId, String tierId) {
        // Both ids are required; the subscription id fills the product id placeholder, and the
        // tier id is filled last.
        if (TextUtils.isEmpty(subscriptionId) || TextUtils.isEmpty(tierId)) return null;
        try {
            String url = mUrlConfigurationProvider.getUrls().subs_purchase_buy_templated;
            if (!TextUtils.isEmpty(url)) {
                String purchaseUrl = setCulture(url);
                purchaseUrl = setProductId(purchaseUrl, subscriptionId);
                url = setTierId(purchaseUrl, tierId);
            }
            return url;
        } catch (Exception e) {
            Log.e(TAG, "Unable to fetch the subscriptionPurchase url", e);
            //return null.
        }
        return null;
    }

    private String getSubsManagementUrl() {
        // This method and the three audiobook methods after it share one pattern: culture is
        // filled into a configured template, and any failure, including a null template, is logged
        // and returns null.
        String subsUrl = null;
        try {
            String url = mUrlConfigurationProvider.getUrls().subs_management_page;
            subsUrl= setCulture(url);
        } catch (Exception e) {
            Log.e(TAG, "Unable to fetch subscriptions management page url", e);
            //return null.
        }
        return subsUrl;
    }

    private String getAudiobookSubsGetCreditsUrl() {
        String getCreditsPageUrl = null;
        try {
            String url = mUrlConfigurationProvider.getUrls().audiobook_get_credits;
            getCreditsPageUrl = setCulture(url);
        } catch (Exception e) {
            Log.e(TAG, "Unable to fetch audiobook subscriptions get credits page url", e);
            //return null.
        }
        return getCreditsPageUrl;
    }

    private String getAudiobookSubsManagementUrl() {
        String url = null;
        try {
            String tmp = mUrlConfigurationProvider.getUrls().audiobook_subscription_management;
            url = setCulture(tmp);
        } catch (Exception e) {
            Log.e(TAG, "Unable to fetch audiobook subscriptions management page url", e);
            //return null.
        }
        return url;
    }

    private String getAudiobookSubsPurchaseUrl() {
        String url = null;
        try {
            String tmp = mUrlConfigurationProvider.getUrls().audiobook_subscription_purchase;
            url = setCulture(tmp);
        } catch (Exception e) {
            Log.e(TAG, "Unable to fetch audiobook subscriptions purchase page url", e);
            //return null.
        }
        return url;
    }

    private String getAudiobookSubsTiersUrl() {
        String url = null;
        try {
            String tmp = mUrlConfigurationProvider.getUrls().audiobook_subscription_tiers;
            url = setCulture(tmp);
        } catch (Exception e) {
            Log.e(TAG, "Unable to fetch audiobook subscriptions tiers page url", e);
            //return null.
        }
        return url;
    }

    private String getRakutenWebStoreUrlFromPath(final String path) {
        // Ensures the path ends with a slash before it is appended to the delegate's store URL:
        // "/cart" becomes "/cart/", "/" stays, and "" becomes "/".
        String url = path;
        final char lastChar = url.isEmpty() ? '\0' : url.charAt(url.length() - 1); // '\0' -> NULL
        final String endCharacter = (lastChar == '/') ? "" : "/";
        url += endCharacter;

        return mRakutenMiscDelegate.getRakutenWebStoreUrl() + url;
    }

    private String getRakutenItemDetailsUrl(final String managedNo) {
        // A missing number falls back to the store root; "ABC" becomes "/product/ABC", which then
        // gains a trailing slash.
        final String path = TextUtils.isEmpty(managedNo) ? "/" :
                String.format("/product/%s", managedNo);

        return getRakutenWebStoreUrlFromPath(path);
    }

    private String useFallbackIfNull(final int linkToLaunch, final String url) {
        // the store home page itself gets no fallback
        final String fallbackUrl = linkToLaunch != 5 && url == null ?
                getHomeURL() : url;

        return fallbackUrl;
    }
}
