/*
 * Describes each trackable screen as an enum constant carrying a Google Analytics url path, a
 * url-format flag, an optional big data event name and key/value attribute pairs. At construction
 * the event type is fixed by whether a big data name was given. The pairs are then split: pairs
 * with a value become fixed attributes, and pairs with a null value become keys the sender must
 * fill in. Callers use hasGAEvent, hasBigDataEvent, requiresUrlParameter and
 * requiresBigDataAttributes to decide what to send, and read the name and attribute collections
 * through the AnalyticBigData getters.
 */
package com.mirivio.android.analytics.constants.enums

import android.support.v4.util.Pair
import com.mirivio.android.analytics.AnalyticBigData

/**
 * Contains all of the product and google analytics page view values that we might use.
 * TODO they're not complete yet, keep adding as needed!
 * Each Analytics page view must know:
 * 1. Will it have a Google analytics event?
 * 2. Will it have a Big data event?
 * 3. Does it require custom parameters?
 * 4. Does it require custom big data attributes?
 */
enum class AnalyticsPageView @JvmOverloads constructor(val url: String, private val formatUrl: Boolean, bdName: String? = null, vararg bdAttrs: Pair<String, String?>) : AnalyticBigData {

    /**
     * No big data name is given, so this entry's type is GOOGLE_ANALYTICS and hasGAEvent() returns
     * true even though its url is empty.
     */
    NO_TRACKING("", false),

    /**
     * A third argument makes the type BOTH, so the entry has a big data event of that name as well
     * as a Google Analytics view.
     */
    FIRST_TIME_STARTUP("/FirstTimeStartup", false, "FirstTimeStartup"),
    APP_START("/AppStart", false, "AppStart"),
    SIGN_IN("/Sign-in", false, "Sign-in"),
    CREATE_ACCOUNT("/CreateAccount", false, "CreateAccount"),
    /**
     * The pair has a value, so SearchType=In-Book goes into the fixed attributes, the required set
     * stays empty and requiresBigDataAttributes() is false.
     */
    IN_BOOK_SEARCH("/InBook/Search", false, "Search", Pair("SearchType", "In-Book")),
    /**
     * This entry carries the same big data name and attributes as SEARCH_LIBRARY and differs only
     * in its url.
     */
    SEARCH_IN_LIBRARY("/Library/Search", false, "Search", Pair("SearchType", "Library"), Pair("ViewType", "Search")),

    /**
     * Without a big data name, both attribute collections are null rather than empty.
     */
    APP_RATING_FIRST_TIME("/AppRatingDialog/FirstTime", false),
    APP_RATING_FIRST_RERATE("/AppRatingDialog/Rerate", false),

    //Store
    STORE_HOME("/Store/Home", false, "StoreHome"),
    FREE_BOOKS("/Store/FreeBooks", false, "FreeBooks"),
    WISHLIST("/Wishlist", false, "AccessWishlist"),

    STORE_NATIVE("/Store/Native", false, "StoreNative"),
    /**
     * Here volumeid has a null value, so the required set is {volumeid} and the fixed map is
     * {contenttype=book}. The four purchase entries share the url and name and differ only in
     * contenttype.
     */
    STORE_PURCHASE_BOOK("/Store/ContentPurchased", false, "StoreContentPurchased", Pair("volumeid", null), Pair("contenttype", "book")),
    STORE_PURCHASE_AUDIOBOOK("/Store/ContentPurchased", false, "StoreContentPurchased", Pair("volumeid", null), Pair("contenttype", "audiobook")),
    STORE_PURCHASE_MAGAZINE("/Store/ContentPurchased", false, "StoreContentPurchased", Pair("volumeid", null), Pair("contenttype", "magazine")),
    STORE_PURCHASE_UNKNOWN("/Store/ContentPurchased", false, "StoreContentPurchased", Pair("volumeid", null), Pair("contenttype", "unknown")),

    //Library
    HOME("/Home", false, "Home", Pair("shown", "false"), Pair("ViewType", "CurrentReads")), //this is NOT the /NewHome pilot screen
    NEW_HOME("/NewHome", false, "NewHome"),
    /**
     * The ListType value is the string form of that constant, taken when this enum is first
     * initialized.
     */
    HOME_POPULAR_AUDIOBOOKS("/Home/PopularAudiobooks", false, "ListViewed", Pair("ListType", ListType.POPULAR_AUDIOBOOKS.toString()), Pair("ViewType", "PopularAudiobooks")),
    HOME_TOP50("/Home/Top50", false, "ListViewed", Pair("ListType", ListType.TOP50.toString()), Pair("ViewType", "Top50")),

    LIBRARY_ALL("/Library/All", false, "AccessLibrary", Pair("ViewType", "All")),
    /**
     * ViewType comes from ItemClickedOrigin.analyticsValue, so viewType returns "MyCollections"
     * here.
     */
    LIBRARY_MY_COLLECTIONS("/Library/MyCollections", false, "AccessLibrary", Pair("ViewType", ItemClickedOrigin.MY_COLLECTIONS_TAB.analyticsValue)),
    /**
     * Books, Authors, Series and Audiobooks also set Tab to the same value as ViewType;
     * MyCollections and Magazines set only ViewType.
     */
    LIBRARY_BOOKS("/Library/Books", false, "AccessLibrary", Pair("ViewType", ItemClickedOrigin.BOOKS_TAB.analyticsValue), Pair("Tab", ItemClickedOrigin.BOOKS_TAB.analyticsValue)),
    LIBRARY_AUTHORS("/Library/Authors", false, "AccessLibrary", Pair("ViewType", ItemClickedOrigin.AUTHORS_TAB.analyticsValue), Pair("Tab", ItemClickedOrigin.AUTHORS_TAB.analyticsValue)),
    LIBRARY_SERIES("/Library/Series", false, "AccessLibrary", Pair("ViewType", ItemClickedOrigin.SERIES_TAB.analyticsValue), Pair("Tab", ItemClickedOrigin.SERIES_TAB.analyticsValue)),
    LIBRARY_MAGAZINES("/Library/Magazines", false, "AccessLibrary", Pair("ViewType", ItemClickedOrigin.MAGAZINES_TAB.analyticsValue)),
    LIBRARY_AUDIOBOOKS("/Library/Audiobooks", false, "AccessLibrary", Pair("ViewType", ItemClickedOrigin.AUDIOBOOKS_TAB.analyticsValue), Pair("Tab", ItemClickedOrigin.AUDIOBOOKS_TAB.analyticsValue)),

    LIBRARY_RECOMMENDED("/Library/Recommended", false, "AccessLibrary", Pair("ViewType", "Recommended")),
    LIBRARY_RECOMMENDED_AUDIOBOOKS("/Library/RecommendedAudiobooks", false, "AccessLibrary", Pair("ViewType", "RecommendedAudiobooks")),
    LIBRARY_RECOMMENDED_KOBO_PLUS_BOOKS("/Library/RecommendedKoboPlusBooks", false, "AccessLibrary", Pair("ViewType", "RecommendedKoboPlusBooks")),
    LIBRARY_RECOMMENDED_KOBO_PLUS_AUDIOBOOKS("/Library/RecommendedKoboPlusAudiobooks", false, "AccessLibrary", Pair("ViewType", "RecommendedKoboPlusAudiobooks")),
    LIBRARY_READING("/Library/ImReading", false, "AccessLibrary", Pair("ViewType", "ImReading")),
    LIBRARY_WANT("/Library/WantToRead", false, "AccessLibrary", Pair("ViewType", "WantToRead")),
    LIBRARY_ALREADY("/Library/AlreadyRead", false, "AccessLibrary", Pair("ViewType", "AlreadyRead")),
    LIBRARY_CUSTOM_SHELF("/Library/CustomShelf", false, "AccessLibrary", Pair("ViewType", "CustomShelf")),
    LIBRARY_RECENTLY_PURCHASED("/Library/RecentlyPurchased", false, "AccessLibrary", Pair("ViewType", "RecentlyPurchased")),

    STATS("/Library/Stats", false, "AccessLibrary", Pair("ViewType", "Stats")),
    AWARDS("/Library/Awards", false, "AccessLibrary", Pair("ViewType", "Awards")),

    /**
     * All seven values are null, so the fixed map is empty, viewType is null and all seven keys
     * must be supplied when sending. STORE_DETAIL below has no Ownership key and requires six.
     */
    LIBRARY_DETAIL("/Library/ItemDetail", false, "ItemDetail", Pair("Origin", null), Pair("Screen", null), Pair("volumeid", null), Pair("contenttype", null), Pair("Ownership", null), Pair("isInSubscription", null), Pair("IsOnline", null)),
    STORE_DETAIL("/Store/ItemDetail", false, "ItemDetail", Pair("Origin", null), Pair("Screen", null), Pair("volumeid", null), Pair("contenttype", null), Pair("isInSubscription", null), Pair("IsOnline", null)),

    RATE_REVIEW_WRITE("/RatingsAndReviews/Write", false, "RatingsAndReviewsWrite"),
    RATE_REVIEW_THANK_YOU("/RatingsAndReviews/Thankyou", false, "RatingsAndReviewsThankyou"),
    RATE_REVIEW_ALL_REVIEW("/RatingsAndReviews/AllReviews", false, "RatingsAndReviewsAllReviews"),
    RATE_REVIEW_MY_REVIEW("/RatingsAndReviews/MyReview", false, "RatingsAndReviewsMyReview"),

    FTE_LANDING("/FTE/Landing", false, "FTELanding"),
    FNAC_FTE_ORANGE_ACTIVATION("/FTE/OrangeActivation", false, "FTEOrangeActivation"),
    FTE("/FTE", false, "FTE"),
    FTE_LandingTop50List("/FTE/LandingTop50List", false, "FTELandingTop50List"),
    FTE_LandingFreeList("/FTE/LandingFreeList", false, "FTELandingFreeList"),

    FTE_Search("/FTE/Search", false, "FTESearch"),
    FTE_SearchNoResults("/FTE/Search/NoResults", false, "FTESearchNoResults"),

    FTE_SavePreview("/FTE/SavePreview", false, "FTESavePreview"),
    FTE_Buy("/FTE/Buy", false, "FTEBuy"),
    FTE_ExitPreview("/FTE/ExitPreview", false, "FTEExitPreview"),
    FTE_JoinKobo("/FTE/JoinKobo", false, "FTEJoinKobo"),
    FTE_GoogleSignIn("/FTE/GoogleSignIn", false, "FTEGoogleSignIn"),
    /**
     * These JP entries have no big data name, so each is sent to Google Analytics only.
     */
    FTE_JP_LandingRankingList("/FTE/JPLandingRankingList", false),//todo add big data events
    FTE_JP_LandingRecommendedList("/FTE/JPLandingRecommendedList", false),
    FTE_JP_LandingStoreLink("/FTE/JPLandingStoreLink", false),
    FTE_JP_CreateAccount("/FTE/JPCreateAccount", false),
    FTE_JP_Login("/FTE/JPLogin", false),
    FTE_JP_SSOLogin("/FTE/JPSSOLogin", false),

    RX_EndOfPreview("/EndOfPreview", false, "EndOfPreview"),

    // Search Screen
    SEARCH_LIBRARY("/Search", false, "Search", Pair("SearchType", "Library"), Pair("ViewType", "Search")),
    /**
     * The four SEARCH_* entries share the url "/Search" and the name "Search". Only their
     * attributes tell them apart, and only SEARCH_LIBRARY sets ViewType.
     */
    SEARCH_STORE("/Search", false, "Search", Pair("SearchType", "Store")),
    SEARCH_IN_BOOK("/Search", false, "Search", Pair("SearchType", "In-Book")),
    SEARCH_LIBRARY_AND_STORE("/Search", false, "Search", Pair("SearchType", "LibraryAndStore")),

    HELP("/Help", false),

    APP_SETTINGS("/AppSettings", false),

    /**
     * The name is given with no pairs, so the type is BOTH, the fixed map is empty and no
     * attributes are required.
     */
    STORE_SEARCH("/Store/Search", false, "Search"),

    SHARING_FACEBOOK("/Sharing/Facebook", false),
    READING_SETTINGS("/ReadingSettings", false, "ReadingSettings"),
    READING_ACTIVITY("/ReadingActivity", false, "ReadingActivity"),
    READING_EXPERIENCE("/ReadingExperience", false, "ReadingExperience"),
    RELATED_READS("/RelatedReads", false, "RelatedReads", Pair("ViewType", "RelatedReads")),
    /**
     * Both Screen and Origin are null here, so both must be supplied when the event is sent.
     */
    KOBO_SUPER_POINTS_GO_TO_DASHBOARD("/KoboSuperPointsGoToDashboard", false, "KoboSuperPointsGoToDashboard", Pair("Screen", null), Pair("Origin", null)),

    //JP events
    JP_Store("/JPStore", false),

    //NLP FTE events
    NLP_FTE("/NLPFTE", false, "/NLPFTE"),

    //frictionless fte
    FRICTIONLESS("/Frictionless", false, "Frictionless"),
    FTE_FACEBOOK_SIGN_IN("/FTE/FacebookSignIn", false, "FTEFacebookSignIn"),

    //Kobo Reading Life
    SUBSCRIPTIONS_MANAGEMENT_PAGE("/SubscriptionsManagementPage", false, "SubscriptionsManagementPage"),
    SUBSCRIPTIONS_LANDING_PAGE("/Store/SubscriptionsLandingPage", false, "SubscriptionsLandingPage"),

    //Edit Collection
    EDIT_COLLECTION("/EditCollection", false, "EditCollection", Pair("ViewType", "EditCollection")),

    //Kobo Audiobooks
    AUDIOBOOKS_FTE_PAGE("/AudiobooksFTEPage", false, "AudiobooksFTEPage"),
    AUDIOBOOK_SUBSCRIPTION_MANAGEMENT_PAGE("/AudiobookCreditSubscriptionManagementPage", false, "AudiobookCreditSubscriptionManagementPage"),
    /**
     * There is no ViewType pair, so viewType is null for both cross-sell entries.
     */
    CROSS_SELL_BOOK("/CrossSell/Book", false, "ListViewed", Pair("ListType", ListType.CROSS_SELL_BOOK.toString())),
    CROSS_SELL_AUDIOBOOK("/CrossSell/Audiobook", false, "ListViewed", Pair("ListType", ListType.CROSS_SELL_AUDIOBOOK.toString())),

    //Kobo Orange Audiobooks
    ORANGE_ACTIVATED_POPUP("/OrangeActivatedPopup", false), // google analytics
    /**
     * This entry has no big data name and sends only a Google Analytics view.
     */
    ORANGE_INCLUSION_OFFER_POPUP("/OrangeInclusionOfferPopup", false), // google analytics

    DELETED_LIBRARY_POPUP("/DeletedLibraryPopup", false, "DeletedLibraryPopup"),
    CARD_REDEMPTION("/DigitalCardRedemption", false, "AccessDigitalCardRedemption"),
    /**
     * Both volumeid and seriesid are required keys.
     */
    NEXT_SERIES_ITEM_PAGE("/NextSeriesItemPage", false, "NextSeriesItemPage", Pair("volumeid", null), Pair("seriesid", null)),

    // Kobo Plus
    KOBO_PLUS_NON_SUBSCRIBER_POPUP("/KoboPlusNonSubscriberPopup", false, "KoboPlusPopupAction", Pair("action", "Show"), Pair("Type", "NonSubscriber")),
    KOBO_PLUS_ACTIVE_SUBSCRIBER_POPUP("/KoboPlusActiveSubscriberPopup", false, "KoboPlusPopupAction", Pair("action", "Show"), Pair("Type", "ActiveSubscriber"))
    /**
     * The semicolon ends the constant list so that members can follow.
     */
    ;

    // attributes given without a value; they must be supplied when the event is sent
    private val requiredBigDataAttributes: MutableSet<String>?

    private val type: EventType =
        if (bdName == null) {
            // This branch is taken when no big data name was given.
            EventType.GOOGLE_ANALYTICS
        } else {
            // BIG_DATA is never produced here, so every constant reports a Google Analytics event.
            EventType.BOTH
        }

    /**
     * This is assigned in init after the attributes are parsed, and it is null exactly when the
     * type is GOOGLE_ANALYTICS.
     */
    private val bigDataName: String?

    private val bigDataAttributes: MutableMap<String, String>?

    init {
        // Initializers run in declaration order, so both collections are assigned before
        // parseBigDataParameters runs. This order is required because that method dereferences
        // them with !!.
        if (bdName == null) {
            bigDataAttributes = null
            requiredBigDataAttributes = null
        } else {
            // Each constant gets its own map, but it is handed out mutable by the getter. Since
            // enum constants are single instances, any change made through it persists for every
            // later send.
            bigDataAttributes = HashMap<String, String>()
            requiredBigDataAttributes = HashSet()
            parseBigDataParameters(bdAttrs)
        }
        bigDataName = bdName
    }

    /**
     * The value is read from the fixed attributes, e.g. "All" for LIBRARY_ALL. It is null when
     * there is no big data name or no ViewType pair with a value.
     */
    val viewType: String?
        get() = bigDataAttributes?.get("ViewType")

    @Suppress("ReplacePutWithAssignment")
    private fun parseBigDataParameters(bdAttrs: Array<out Pair<String, String?>>) {
        // A duplicate key with a value overwrites the earlier one. A repeated required key is
        // stored once.
        for (values: Pair<String, String?> in bdAttrs) {
            val second = values.second
            // A null value marks the key as one the caller must supply rather than a fixed
            // attribute.
            if (second == null) {
                // The pair's first field is a nullable platform type, so a null key throws here
                // while the enum initializes.
                requiredBigDataAttributes!!.add(values.first!!)
            } else {
                bigDataAttributes!!.put(values.first!!, second) //must be a mutable field in bigdata
            }
        }
    }

    /**
     * This is null when no big data name was given.
     */
    override fun getBigDataName(): String? = bigDataName

    /**
     * This returns the internal map itself, and it is null for constants without a big data name.
     */
    override fun getBigDataAttributes(): MutableMap<String, String>? = bigDataAttributes

    /**
     * This returns the internal set, and it is null for constants without a big data name.
     */
    override fun getRequiredBigDataAttributes(): MutableSet<String>? = requiredBigDataAttributes

    /**
     * This is true for every constant, because the type is only ever GOOGLE_ANALYTICS or BOTH.
     */
    fun hasGAEvent(): Boolean {
        return type == EventType.BOTH || type == EventType.GOOGLE_ANALYTICS
    }

    /**
     * This is true exactly when a big data name was passed to the constructor.
     */
    fun hasBigDataEvent(): Boolean {
        return type == EventType.BOTH || type == EventType.BIG_DATA
    }

    /**
     * Every constant passes false, so this always returns false.
     */
    fun requiresUrlParameter(): Boolean {
        return formatUrl
    }

    /**
     * This is true only when at least one pair had a null value. A null set gives false through
     * the == true comparison.
     */
    fun requiresBigDataAttributes(): Boolean {
        return requiredBigDataAttributes?.isNotEmpty() == true
    }

    /**
     * This replaces the default constant name, e.g. APP_START gives "AnalyticsPageView isGaEvent
     * [true] is BdEvent[true] GaUrl[/AppStart] BdName[AppStart]". Use name for the constant's
     * identifier.
     */
    override fun toString(): String {
        return ("AnalyticsPageView isGaEvent [" + hasGAEvent() + "] is BdEvent["+hasBigDataEvent()+"] GaUrl["+url+"] BdName["+bigDataName+"]")
    }
}
