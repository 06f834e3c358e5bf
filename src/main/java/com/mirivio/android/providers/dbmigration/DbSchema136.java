package com.mirivio.android.providers.dbmigration;

import static com.mirivio.android.providers.DbTableFactory.addBooleanColumns;
import static com.mirivio.android.providers.DbTableFactory.addIntegerColumns;
import static com.mirivio.android.providers.DbTableFactory.addLongColumns;
import static com.mirivio.android.providers.DbTableFactory.addPrimaryKeys;
import static com.mirivio.android.providers.DbTableFactory.addRealColumns;
import static com.mirivio.android.providers.DbTableFactory.addTextColumns;

import com.mirivio.android.providers.DbTableFactory;
import com.mirivio.android.providers.DbTableFactory.TableCreator;

// CREATE TABLE statements of the database schema at version 136
public class DbSchema136 {
    /* TableName - Magazines
                                     T- TEXT
                                     R- REAL
                                     D- BLOB
                                     I- INT
                                    BI- BIGINT
                              PriKey_T- PRIMARY KEY */
    static final String CREATE_MAGAZINES_TABLE = TableCreator.forTable("Magazines")
            .addTextColumns("ContentID", "IssueNumber", "PublicationDate", "PublicationName", "PublicationID",
                    "DeliveryFrequency", "DownloadUrl").addRealColumns("ZoomScale").addBlobColumns("DecryptKey")
            .addPrimaryKeys("ContentID").createSql();

    /* TableName - Books
                                     T- TEXT
                                     R- REAL
                                     D- BLOB
                                     I- INT
                                    BI- BIGINT
                              PriKey_T- PRIMARY KEY */
    static final String CREATE_BOOKS_TABLE = TableCreator.forTable("Books")
            .addTextColumns("ContentID", "Series", "SeriesId", "SeriesNumber", "SeriesNumberFloat", "Subtitle", "SampleEpubURL",
                    "TOCEpubURL", "FullEpubURL", "NavigationDocumentPath", "RenditionSpread", "ISBN", "ApplicableSubscriptions",
                    "AttributionKana", "PublisherKana", "SeriesKana", "TitleKana", "SubtitleKana")
            .addBooleanColumns("HasSMILData", "HasMediaContent", "HasEpubData").addIntegerColumns("EPubType", "PageProgression",
                    "EPubViewportWidth", "EPubViewportHeight", "ImagesOnlyStatus").addLongColumns("FullEPubSize", "SampleEPubSize", "TOCEPubSize")
            .addBlobColumns("ObfuscationKey").addPrimaryKeys("ContentID").createSql();

    /* TableName - Categories
                                     T- TEXT
                                     R- REAL
                                     D- BLOB
                                     I- INT
                                    BI- BIGINT
                              PriKey_T- PRIMARY KEY */
    static final String CREATE_CATEGORIES_TABLE = TableCreator.forTable("Categories")
            .addTextColumns("CrossRevisionId", "CategoryId").addIntegerColumns("ServerOrder").addPrimaryKeys("CrossRevisionId",
                    "CategoryId").createSql();

    /* TableName - Bookmarks
                                     T- TEXT
                                     R- REAL
                                     D- BLOB
                                     I- INT
                                    BI- BIGINT
                              PriKey_T- PRIMARY KEY */
    static final String CREATE_BOOKMARKS_TABLE = TableCreator.forTable("Bookmarks")
            .addTextColumns("EntitlementId", "Anchor", "EpubContentSource", "ChapterAnchor", "BookmarkType").addRealColumns("BookProgress",
                    "ChapterProgress").addIntegerColumns("ChapterNumber").addLongColumns("BookmarkDateCreated").addForeignKey("EntitlementId",
                    "Readable_Entitlements", "EntitlementId").addPrimaryKeys("EntitlementId").createSql();

    /* TableName - DownloadStatus
                                     T- TEXT
                                     R- REAL
                                     D- BLOB
                                     I- INT
                                    BI- BIGINT
                              PriKey_T- PRIMARY KEY */
    static final String CREATE_DOWNLOAD_STATUS_TABLE = DbTableFactory.createStatement("DownloadStatus", addTextColumns("ContentID") +
            addIntegerColumns("DownloadStatus") + addPrimaryKeys("ContentID"));

    /* TableName - EPubItems
                                     T- TEXT
                                     R- REAL
                                     D- BLOB
                                     I- INT
                                    BI- BIGINT
                              PriKey_T- PRIMARY KEY */
    static final String CREATE_EPUB_ITEMS_TABLE = DbTableFactory.createStatement("EPubItems", addTextColumns("ParentContentID", "EPubItemKey",
            "DecryptKey", "Title", "FullPath", "OpfID", "SMILPath", "MediaType", "ImageItemKey") + addIntegerColumns("NCXOrder", "NavOrder",
            "Level") + addBooleanColumns("IsChapter", "ShowInTOC", "IsObfuscated") + addLongColumns("Size") +
            addPrimaryKeys("ParentContentID", "EPubItemKey"));

    /* TableName - Anchors
                                     T- TEXT
                                     R- REAL
                                     D- BLOB
                                     I- INT
                                    BI- BIGINT
                              PriKey_T- PRIMARY KEY */
    static final String CREATE_ANCHORS_TABLE = DbTableFactory.createStatement("Anchors", addTextColumns("AnchorEPubItemKey", "AnchorValue",
            "AnchorTitle") + addIntegerColumns("AnchorLevel", "AnchorNavOrder") + addBooleanColumns("AnchorShowInTOC") +
            addPrimaryKeys("AnchorEPubItemKey", "AnchorValue", "AnchorNavOrder"));

    /* TableName - Pulse_Data
                                     T- TEXT
                                     R- REAL
                                     D- BLOB
                                     I- INT
                                    BI- BIGINT
                              PriKey_T- PRIMARY KEY */
    static final String CREATE_PULSE_DATA_TABLE = DbTableFactory.createStatement("Pulse_Data", addTextColumns("ParentContentID", "EPubItemKey",
            "PulseLevel", "Likes", "Dislikes") + addLongColumns("LastPulseUpdateTime") + addPrimaryKeys("ParentContentID", "EPubItemKey"));

    /* TableName - Comments
                                     T- TEXT
                                     R- REAL
                                     D- BLOB
                                     I- INT
                                    BI- BIGINT
                              PriKey_T- PRIMARY KEY */
    static final String CREATE_COMMENTS_TABLE = DbTableFactory.createStatement("Comments", addTextColumns("LocalID", "CloudID", "Text",
            "ContentID", "ChapterPath", "ParentLocalID", "ParentCloudID", "ThreadID", "UserID", "InitialVersion", "Version", "StartElementPath",
            "EndElementPath", "SpanContent") + addRealColumns("StartPercentage", "EndPercentage") + addLongColumns("DateCreated",
            "LastModified", "LastReplyDate") + addIntegerColumns("PublicLikes", "PublicDislikes", "TotalReplies", "PrivateLikeStatus",
            "ChapterNumber", "StartCharOffset", "EndCharOffset", "CommentScope") + addBooleanColumns("SentToServer", "PrivateLikeSentToServer",
            "IsSpoiler", "IsAnonymous", "IsDeleted") + addPrimaryKeys("LocalID", "ContentID", "ChapterPath"));

    /* TableName - User_Profile
                                     T- TEXT
                                     R- REAL
                                     D- BLOB
                                     I- INT
                                    BI- BIGINT
                              PriKey_T- PRIMARY KEY */
    static final String CREATE_USER_PROFILE_TABLE = DbTableFactory.createStatement("User_Profile", addTextColumns("UserID", "DisplayName",
            "AvatarURI") + addPrimaryKeys("UserID"));

    /* TableName - Whos_Reading
                                     T- TEXT
                                     R- REAL
                                     D- BLOB
                                     I- INT
                                    BI- BIGINT
                              PriKey_T- PRIMARY KEY */
    static final String CREATE_WHOS_READING_TABLE = DbTableFactory.createStatement("Whos_Reading", addTextColumns("UserID", "ContentID") +
            addPrimaryKeys("UserID", "ContentID"));

    /* TableName - Volume_Social_Data
                                     T- TEXT
                                     R- REAL
                                     D- BLOB
                                     I- INT
                                    BI- BIGINT
                              PriKey_T- PRIMARY KEY */
    static final String CREATE_VOLUME_SOCIAL_DATA_TABLE = DbTableFactory.createStatement("Volume_Social_Data", addTextColumns("ContentID",
            "TimesRead", "Likes", "Dislikes", "NumComments", "TotalReadingUsers") + addPrimaryKeys("ContentID"));

    /* TableName - Highlights
                                     T- TEXT
                                     R- REAL
                                     D- BLOB
                                     I- INT
                                    BI- BIGINT
                              PriKey_T- PRIMARY KEY */
    static final String CREATE_HIGHLIGHTS_TABLE = DbTableFactory.createStatement("Highlights", addTextColumns("HighlightID", "ContentID",
            "StartElementPath", "EndElementPath", "HighlightText", "NoteText", "CloudID", "Version", "ChapterPath",  "ChapterTitle", "HighlightColor") + addIntegerColumns("ChapterNumber",
            "StartCharOffset", "EndCharOffset") + addBooleanColumns("IsDeleted", "IsAnnotation", "IsKoboBook", "SentToServer") +
            addRealColumns("ChapterProgress") + addLongColumns("LastModified") + addPrimaryKeys("HighlightID"));

    /* TableName - Dogears
                                     T- TEXT
                                     R- REAL
                                     D- BLOB
                                     I- INT
                                    BI- BIGINT
                              PriKey_T- PRIMARY KEY */
    static final String CREATE_DOGEARS_TABLE = DbTableFactory.createStatement("Dogears", addTextColumns("DogearID", "ContentID", "Anchor",
            "EpubContentSource") + addLongColumns("DateCreated") + addRealColumns("BookProgress", "ChapterProgress") +
            addIntegerColumns("ChapterNumber") + addPrimaryKeys("DogearID"));

    /* TableName - Ratings
                                     T- TEXT
                                     R- REAL
                                     D- BLOB
                                     I- INT
                                    BI- BIGINT
                              PriKey_T- PRIMARY KEY */
    static final String CREATE_RATINGS_TABLE = DbTableFactory.createStatement("Ratings", addTextColumns("ContentID") + addIntegerColumns("UserRating") +
            addBooleanColumns("SentToServer") + addPrimaryKeys("ContentID"));

    /* TableName - Countable_Metric
                                     T- TEXT
                                     R- REAL
                                     D- BLOB
                                     I- INT
                                    BI- BIGINT
                              PriKey_T- PRIMARY KEY */
    static final String CREATE_COUNTABLE_METRIC_TABLE = DbTableFactory.createStatement("Countable_Metric", addTextColumns("UserID", "Name",
            "ContentID", "ContentType") + addLongColumns("FirstOccurrence", "LastOccurrence", "TimeLapsed", "SynchedTimeLapsed")
            + addIntegerColumns("TotalCount", "SynchedCount") + addPrimaryKeys("UserID", "Name", "ContentType", "ContentID"));

    /* TableName - Awards
                                     T- TEXT
                                     R- REAL
                                     D- BLOB
                                     I- INT
                                    BI- BIGINT
                              PriKey_T- PRIMARY KEY */
    static final String CREATE_AWARDS_TABLE = DbTableFactory.createStatement("Awards", addTextColumns("UserID", "AchievementID",
            "CompleteDescription", "FacebookShareMessage", "FacebookShareTitle") + addLongColumns("DateEarned")
            + addBooleanColumns("Synched") + addPrimaryKeys("UserID", "AchievementID"));

    /* TableName - Reading_Days
                                     T- TEXT
                                     R- REAL
                                     D- BLOB
                                     I- INT
                                    BI- BIGINT
                              PriKey_T- PRIMARY KEY */
    static final String CREATE_READING_DAYS_TABLE = DbTableFactory.createStatement("Reading_Days", addTextColumns("UserID", "ContentID",
            "ContentType") + addLongColumns("DateRead") +  addBooleanColumns("Synched") + addPrimaryKeys("UserID", "ContentType", "ContentID", "DateRead"));

    /* TableName - Related_Reading
                                     T- TEXT
                                     R- REAL
                                     D- BLOB
                                     I- INT
                                    BI- BIGINT
                              PriKey_T- PRIMARY KEY */
    static final String CREATE_RELATED_READING_TABLE = DbTableFactory.createStatement("Related_Reading", addTextColumns("VolumeID",
            "RelatedCrossRevisionID", "ImageID") + addIntegerColumns("OrderFromServer") + addLongColumns("DateAdded") + addPrimaryKeys(
            "VolumeID", "RelatedCrossRevisionID"));

    /* TableName - Next_Reads
                                     T- TEXT
                                     R- REAL
                                     D- BLOB
                                     I- INT
                                    BI- BIGINT
                              PriKey_T- PRIMARY KEY */
    static final String CREATE_NEXT_READS_TABLE = DbTableFactory.createStatement("Next_Reads", addTextColumns("VolumeID",
            "RelatedCrossRevisionID", "ImageID") + addIntegerColumns("OrderFromServer") + addLongColumns("DateAdded") + addPrimaryKeys(
            "VolumeID", "RelatedCrossRevisionID"));

    /* TableName - Frictionless_Reading
                                     T- TEXT
                                     R- REAL
                                     D- BLOB
                                     I- INT
                                    BI- BIGINT
                              PriKey_T- PRIMARY KEY */
    static final String CREATE_FRICTIONLESS_READING_TABLE = DbTableFactory.createStatement("Frictionless_Reading", addTextColumns("ContentID") +
            addBooleanColumns("IsEnabled") + addPrimaryKeys("ContentID"));

    /* TableName - Taste_Profile_Feedback
                                     T- TEXT
                                     R- REAL
                                     D- BLOB
                                     I- INT
                                    BI- BIGINT
                              PriKey_T- PRIMARY KEY */
    static final String CREATE_TASTE_PROFILE_FEEDBACK_TABLE = DbTableFactory.createStatement("Taste_Profile_Feedback", addTextColumns("VolumeID",
            "FeedbackType", "Title", "Author", "Description", "ImageID") + addIntegerColumns("RecommendationType") +
            addLongColumns("DateReviewed") + addPrimaryKeys("VolumeID"));

    /* TableName - Spine
                                     T- TEXT
                                     R- REAL
                                     D- BLOB
                                     I- INT
                                    BI- BIGINT
                              PriKey_T- PRIMARY KEY */
    static final String CREATE_SPINE_TABLE = DbTableFactory.createStatement("Spine", addTextColumns("ContentID", "EPubItemIdRef", "PageSpread")
            + addIntegerColumns("EPubItemOrder") + addPrimaryKeys("ContentID", "EPubItemIdRef", "EPubItemOrder"));

    /* TableName - RSS_Feed_Entries
                                     T- TEXT
                                     R- REAL
                                     D- BLOB
                                     I- INT
                                    BI- BIGINT
                              PriKey_T- PRIMARY KEY */
    static final String CREATE_RSS_FEED_ENTRIES_TABLE = DbTableFactory.createStatement("RSS_Feed_Entries", DbTableFactory.addTextColumns("id",
            "title", "content", "link", "category") + DbTableFactory.addLongColumns("published") + DbTableFactory.addBooleanColumns("isRead") +
            DbTableFactory.addPrimaryKeys("id"));

    /* TableName - Reviews
                                     T- TEXT
                                     R- REAL
                                     D- BLOB
                                     I- INT
                                    BI- BIGINT
                              PriKey_T- PRIMARY KEY */
    static final String CREATE_REVIEWS_TABLE = DbTableFactory.createStatement("Reviews", addTextColumns("Id", "Header", "Content", "VolumeId",
            "AuthorDisplayName", "Sentiment", "UserId") + addIntegerColumns("Likes", "Dislikes", "Rating") +
            addLongColumns("CreationDate") + addPrimaryKeys("Id"));

    /* TableName - Analytic_Events
                                     T- TEXT
                                     R- REAL
                                     D- BLOB
                                     I- INT
                                    BI- BIGINT
                              PriKey_T- PRIMARY KEY */
    static final String CREATE_ANALYTIC_EVENTS_TABLE = DbTableFactory.createStatement("Analytic_Events", addTextColumns("Id", "Event") +
            addPrimaryKeys("Id"));

    /* TableName - Search_History
                                         BI-                               BIGINTEGER
                                     T- TEXT
                                     R- REAL
                                     D- BLOB
                                     I- INT
                                  PriKey_T- PRIMARY KEY */
    static final String CREATE_SEARCH_HISTORY_TABLE = DbTableFactory.createStatement("Search_History", addLongColumns("SearchDate") +
            addTextColumns("SearchTerm") + addPrimaryKeys("SearchTerm"));

    /* TableName - Flow_Tiles
                                     T- TEXT
                                     R- REAL
                                     D- BLOB
                                     I- INT
                                    BI- BIGINT
                                    K- PRIMARY KEY_ AUTOINCREMENT */
    static final String CREATE_FLOW_TILES_TABLE = DbTableFactory.createStatement("Flow_Tiles", addLongColumns("date_stamp") + addTextColumns("type",
            "json", "data_id") + addIntegerColumns("data_type", "sort_class") + " Id INTEGER PRIMARY KEY AUTOINCREMENT");

    /* TableName - Tags
                                     T- TEXT
                                     R- REAL
                                     D- BLOB
                                     I- INT
                                    BI- BIGINT
                              PriKey_T- PRIMARY KEY */
    static final String CREATE_TAGS_TABLE = TableCreator.forTable("Tags").addTextColumns("Type", "TagId", "Name", "State")
            .addLongColumns("Created", "LastModified").addIntegerColumns("LocalSortOrder").addPrimaryKeys("TagId").createSql();

    /* TableName - Tags_Contents
                                     T- TEXT
                                     R- REAL
                                     D- BLOB
                                     I- INT
                                    BI- BIGINT
                              PriKey_T- PRIMARY KEY */
    static final String CREATE_TAGS_CONTENTS_TABLE = TableCreator.forTable("Tags_Contents").addTextColumns("TagId", "Type", "RevisionId", "State")
            .addPrimaryKeys("TagId", "RevisionId").createSql();

    /* TableName - Subscription_Entitlements
                                     T- TEXT
                                    BI- BIGINTEGER
                                     I- INT
                                     R- REAL
                                     D- BLOB */
    static final String CREATE_SUBSCRIPTION_ENTITLEMENTS_TABLE = TableCreator.forTable("Subscription_Entitlements")
            .addTextColumns("EntitlementId", "SubscriptionStatus", "TierId")
            .addTextColumns("SubscriptionId", "CrossRevisionId", "SyncSpecifications_IntervalUnitType")
            .addLongColumns("Created", "LastModified", "NextBillingDate", "EndDate", "Phases_Period_From", "Phases_Period_To")
            .addLongColumns("SyncThreshold").addIntegerColumns("DeferredReadingLimit", "OfflineReadingLimit")
            .addIntegerColumns("SyncSpecifications_IntervalUnits")
            .addBooleanColumns("IsLocked")
            .addPrimaryKeys("EntitlementId").createSql();

    /* TableName - Prices
                                     T- TEXT
                                     R- REAL
                                     D- BLOB
                                     I- INT
                                    BI- BIGINT
                              PriKey_T- PRIMARY KEY */
    static final String CREATE_PRICES_TABLE = TableCreator.forTable("Prices").addTextColumns("ContentID", "Currency", "Amount",
            "LoveCurrency", "LoveAmount").addIntegerColumns("LovePoints").addBooleanColumns("IsEligibleForLoveDiscount").addPrimaryKeys("ContentID")
            .createSql();

    /* TableName - Readable_Entitlements
                                     T- TEXT
                                     R- REAL
                                     D- BLOB
                                     I- INT
                                    BI- BIGINT
                              PriKey_T- PRIMARY KEY */
    static final String CREATE_READABLE_ENTITLEMENTS_TABLE = TableCreator.forTable("Readable_Entitlements")
            .addTextColumns("EntitlementId", "ProductId", "Accessibility", "Status", "SubscriptionEntitlementId", "CrossRevisionId", "OriginCategory")
            .addLongColumns("ActivePeriodStartDate", "ActivePeriodEndDate", "LastModifiedDate", "CreationDate")
            .addBooleanColumns("IsRemoved", "IsLocked", "IsSentToServer", "IsTransient").addPrimaryKeys("EntitlementId").createSql();

    /* TableName - Reading_States
                                     T- TEXT
                                     R- REAL
                                     D- BLOB
                                     I- INT
                                    BI- BIGINT
                              PriKey_T- PRIMARY KEY */
    static final String CREATE_READING_STATES_TABLE = TableCreator.forTable("Reading_States").addTextColumns("EntitlementId", "ReadingStatus")
            .addIntegerColumns("TimesStartedReading").addLongColumns("StatusLastModified", "LastTimeStartedReading", "LastTimeFinished", "PriorityTimestamp")
            .addBooleanColumns("IsSynced").addForeignKey("EntitlementId", "Readable_Entitlements", "EntitlementId").addPrimaryKeys("EntitlementId")
            .createSql();

}
