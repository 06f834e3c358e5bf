package com.mirivio.android.analytics.constants.enums

/**
 * Contains all of the product and google analytics custom values that we might use.
 * TODO: they're not complete yet, just the most common ones are being listed... keep adding as needed:
 * 13 settingsThings and 9 thingsFilename are not dimensions... yet.
 * And again, some of these might not apply to the User's configs (less info sent)
 * So, we wait and see what type of info our pixies request first.
 */
enum class CustomDimensions @JvmOverloads constructor(index: Int = 0, bigDataName: String? = null) {

    /**
     * The first argument is the Google Analytics dimension index; 0 (the default) means no index.
     */
    APPLICATION_VERSION(1, "ApplicationVersion"),
    PARTNER(2, "Partner"),
    AFFILIATE(3, "Affiliate"),
    CUSTOMER_TYPE(4, "CustomerType"),
    USER_ID(5, "UserId"),//universalId (kobo login)
    /**
     * No index, so its type is BIG_DATA and isGADimension is false.
     */
    USER_KEY(bigDataName = "UserKey"),//pulka key (userkey)
    STORE_GEO(6, "StoreGeo"),//(tied to user geo location)
    DEVICE_LOCALE(7, "DeviceLocale"),//[de_DE] - [en_US] - etc...
    ACCOUNT_TYPE(8, "AccountType"),

    DEVICE_MODEL(10, "DeviceModel"),//[ArcLightBoard_Dram] - [LsrTouchB1200_Dram] - [mario_p7] - etc...
    OS_VERSION(11, "OSVersion"),//[#.#.#] - also has the build number in the 4th position - [#.#.#.#]
    PLATFORM_ID(12, "PlatformID"),//(unique indentifier for this device)
    //13 used for settingsThings in Legacy analytics = < APP_DATA / APP_PKGNAME / APP_VERSIONNAME / APP_ID / APP_MARKET / APP_DEBUG / APP_LOCALE / APP_LIBRARYSORT / GESTURE_TPZ / GESTURE_PBZ / GESTURE_VZ / GESTURE_HZ / GESTURE_WALKTHROUGH / THEME_USED / THEME_NUM / READINGSETTINGS_SETTINGS >
    DICTIONARIES_INSTALLED(14, "DictionariesInstalled"),//Comma separated list of dictionaries on the device
    //15-19 When a book is opened this will be set to the book you saved for implementation of the panel portion of the dashboard. % completed of the book
    PLATFORM_TYPE(20, "PlatformType"),//[Aura - ArcLight - Mini - Glo - Aura2AF - etc...]
    //21 StoreContentID
    WIFI_STATUS(22, "WifiStatus"),//[WiFi] - [3g] - etc...
    //23 Demographic data (GroupX) do we need to send this?
    //24 Demographic data (GroupY) do we need to send this?
    IS_IN_NEW_LIBRARY_PILOT(25, "IsInNewLibraryPilot"),//true/false if they are in the NewLibrary Pilot (6")
    /**
     * The name says the value is sent already bucketed, so the dimension carries a range rather
     * than an exact count.
     */
    NUMBER_OF_ITEMS_ON_READING_LIST(26, "NumberOfItemsOnReadingList"),//Approximate (bucketed) number of items the user has on their reading list
    //27 SearchTerm should be sent with every search
    NUMBER_OF_ITEMS_ON_CURRENT_READS(28, "NumberOfItemsOnCurrentReads"),//Approximiate (bucketed) number of items the user has on the "Current Reads" shelf
    //29 Grouping Gender (MVT?)
    NUMBER_OF_PREVIEWS_IN_READING_LIST(30, "NumberOfPreviewsInReadingList"),//Approximate (bucketed) number of preview items the user has on their reading list
    //31 Wall Picture id
    //32 1 = design concepts, 2 = extras, 3 = wallpapers
    KOBO_SUPER_POINTS_STATUS(33, "KoboSuperPointsStatus"),//Indicates if the user is currently in the Kobo Super Points program or not.
    KOBO_SUPER_POINTS_BALANCE(34, "KoboSuperPointsBalance"),//The number of super points is a user has available to use in the store
    //35 Number of Kobo Super Points a book costs in the store?
    LIBRARY_SIZE(36, "LibrarySize"),//#Total number of items in your library. 0, 1+, 31+etc...
    NUMBER_OF_PAID_BOOKS(37, "NumberOfPaidBooks"),//# of not "%" (subscribed) books in library
    NUMBER_OF_PREVIEWS(38, "NumberOfPreviews"),//# of "~" (preview) books in library
    NUMBER_OF_FREE_BOOKS(39, "NumberOfFreeBooks"),//# !pay books in library ?????
    NUMBER_OF_MAG_ISSUES(40, "NumberOfMagIssues"),//# of "!" (magazine) books in library
    NUMBER_OF_SHELVES(41, "NumberOfShelves"),//# of shelves in library

    //42 Children of Shelf Ancestor Paths (1 per) Example: 'popular books / free books / this week' This wouldn't be resent for each break of a path.
    //43 View type (used this in 3.0) to tell if the book is in cloud or on device / or other stuff this dimension might be obsolote, we might get rid of it. We may have to after some code refactoring for new design pages
    //44 ComicsView Setting; On (2 page spread) or Off (1 page spread)
    //45 HTMLView Setting; On (maximize content) or Off (preserve layout)
    NUMBER_OF_SIDELOADED_BOOKS(47, "NumberOfSideloadedBooks"),//# of books added to library from sideloading services
    /**
     * Sent as a number rounded to one or two digits, for example 5.5 or 31.4.
     */
    STORAGE_SIZE(48, "StorageSize"),//Known values are to the nearest 1 or 2 digits: 3, 5.5, 7, 7.8, 14, 31.4 etc...
    IS_AUTHENTICATED(49, "IsAuthenticated"),//true/false for if the user has logged into the device using valid kobo credentials.
    IS_SIDELOADED_INFO_TRACKED(50, "IsSideloadedInfoTracked"),
    HAS_SUBSCRIPTION(51, "HasSubscription"),//true/false if the user has any active subscriptions on their account
    NUMBER_OF_SUBSCRIBED_ITEMS(52, "NumberOfSubscribedItems"),//The number of subscribed items on the user's account. This also includes items you don't have in your library.
    //53 The current/most recent thing opened
    SETTINGS_INSTALL_CAMPAIGN(54),//The campaign the device was installed for
    SETTINGS_INSTALL_SOURCE(55),//The source the device was installed for
    SETTINGS_INSTALL_MEDIUM(56),//The medium the device was installed for
    NUMBER_OF_BORROWED_ITEMS(57, "NumberOfBorrowedItems"),//The current number of items that have been borrowed
    //58 Set on recommendations page. Format is "bucketOne - 'num of wishlist items' : bucketTwo - 'num of user books' : bucketThree - 'num of clicks from recommendations' : bucketFour - 'orgin of wishlist items' : bucketFive - 'origin of owned items' : bucketSix - into's for store recs"
    NUMBER_OF_AUDIOBOOKS(59, "NumberOfAudiobooks"),
    //60 contentid of preview book
    ;

    /**
     * Kept as a private-set var rather than val; nothing in this enum changes it after
     * construction.
     */
    var index: Int = index
        private set

    var bigDataName: String? = bigDataName
        private set

    private val type: EventType =
        when {
            // Checked first, so an entry with neither an index nor a name counts as Google
            // Analytics only.
            bigDataName == null -> EventType.GOOGLE_ANALYTICS
            // Index 0 means "no Google Analytics slot", so an entry with a name and no index is
            // big data only.
            index == 0 -> EventType.BIG_DATA
            else -> EventType.BOTH
        }

    val isGADimension: Boolean
        get() = type == EventType.GOOGLE_ANALYTICS || type == EventType.BOTH

    val isBigDataDimension: Boolean
        get() = type == EventType.BIG_DATA || type == EventType.BOTH
}
