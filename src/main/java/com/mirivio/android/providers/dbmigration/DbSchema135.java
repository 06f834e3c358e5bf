/*
 * Holds the CREATE TABLE statements for schema version 135 as package-private string constants,
 * built once when the class loads and never changed afterwards. Each table is assembled in one of
 * two ways through DbTableFactory. The older style joins string fragments from static helpers
 * (addTextColumns, addPrimaryKeys and so on) with + and passes the result to createStatement. The
 * newer style chains calls on a TableCreator builder and finishes with createSql. The one method
 * builds the recommendations layout for any table name, so several tables can share it.
 */
package com.mirivio.android.providers.dbmigration;

import com.mirivio.android.providers.DbTableFactory;

/**
 * Only static members are declared here, so callers in this package read the constants directly
 * and never need an instance.
 */
public class DbSchema135
{
    /**
     * Spine rows are keyed by content, item reference and order together, so the same
     * EPubItemIdRef can appear more than once for a book as long as each occurrence has a
     * different EPubItemOrder; the key columns are passed as an explicit array where other tables
     * use varargs.
     */
    static final String CREATE_SPINE_TABLE = DbTableFactory.createStatement("Spine", DbTableFactory.addTextColumns("ContentID", "EPubItemIdRef", "PageSpread") + DbTableFactory.addIntegerColumns("EPubItemOrder") + DbTableFactory.addPrimaryKeys(new String[] { "ContentID", "EPubItemIdRef", "EPubItemOrder" }));
    /**
     * Feed entries are unique by id alone, so storing an entry whose id already exists conflicts
     * with the existing row rather than adding a second one.
     */
    static final String CREATE_RSS_FEED_ENTRIES_TABLE = DbTableFactory.createStatement("RSS_Feed_Entries", DbTableFactory.addTextColumns("id", "title", "content", "link", "category") + DbTableFactory.addLongColumns("published") + DbTableFactory.addBooleanColumns("isRead") + DbTableFactory.addPrimaryKeys("id"));
    static final String CREATE_REVIEWS_TABLE = DbTableFactory.createStatement("Reviews", DbTableFactory.addTextColumns("Id", "Header", "Content", "VolumeId", "AuthorDisplayName", "Sentiment", "UserId") + DbTableFactory.addIntegerColumns("Likes", "Dislikes", "Rating") + DbTableFactory.addLongColumns("CreationDate") + DbTableFactory.addPrimaryKeys("Id"));
    static final String CREATE_ANALYTIC_EVENTS_TABLE = DbTableFactory.createStatement("Analytic_Events", DbTableFactory.addTextColumns("Id", "Event") + DbTableFactory.addPrimaryKeys("Id"));
    /**
     * SearchTerm alone is the key, so each term appears at most once and SearchDate holds one date
     * per term rather than a list of past searches.
     */
    static final String CREATE_SEARCH_HISTORY_TABLE = DbTableFactory.createStatement("Search_History", DbTableFactory.addLongColumns("SearchDate") + DbTableFactory.addTextColumns("SearchTerm") + DbTableFactory.addPrimaryKeys("SearchTerm"));
    /**
     * Unlike the other tables, the key here is not built by addPrimaryKeys; a literal SQL fragment
     * declares an auto-incrementing integer Id, so the database assigns row ids and callers do not
     * supply one.
     */
    static final String CREATE_FLOW_TILES_TABLE = DbTableFactory.createStatement("Flow_Tiles", DbTableFactory.addLongColumns("date_stamp") + DbTableFactory.addTextColumns("type", "json", "data_id") + DbTableFactory.addIntegerColumns("data_type", "sort_class") + " Id INTEGER PRIMARY KEY AUTOINCREMENT");
    /**
     * The builder style is used here; ZoomScale is a real column and DecryptKey a blob, and each
     * ContentID has one row.
     */
    static final String CREATE_MAGAZINES_TABLE = DbTableFactory.TableCreator.forTable("Magazines").addTextColumns("ContentID", "IssueNumber", "PublicationDate", "PublicationName", "PublicationID", "DeliveryFrequency", "DownloadUrl").addRealColumns("ZoomScale").addBlobColumns("DecryptKey").addPrimaryKeys("ContentID").createSql();
    /**
     * Book metadata is keyed by ContentID only, so one row per book; the long builder chain mixes
     * text, boolean, integer, long and blob groups, and the order of those calls is the column
     * order in the resulting SQL.
     */
    static final String CREATE_BOOKS_TABLE = DbTableFactory.TableCreator.forTable("Books").addTextColumns("ContentID", "Series", "SeriesId", "SeriesNumber", "SeriesNumberFloat", "Subtitle", "SampleEpubURL", "TOCEpubURL", "FullEpubURL", "NavigationDocumentPath", "RenditionSpread", "ISBN", "ApplicableSubscriptions")
    .addBooleanColumns("HasSMILData", "HasMediaContent", "HasEpubData").addIntegerColumns("EPubType", "PageProgression", "EPubViewportWidth", "EPubViewportHeight", "ImagesOnlyStatus").addLongColumns("FullEPubSize", "SampleEPubSize", "TOCEPubSize").addBlobColumns("ObfuscationKey").addPrimaryKeys("ContentID").createSql();
    /**
     * The composite key lets one CrossRevisionId belong to many categories while each revision and
     * category pair is stored only once.
     */
    static final String CREATE_CATEGORIES_TABLE = DbTableFactory.TableCreator.forTable("Categories").addTextColumns("CrossRevisionId", "CategoryId").addIntegerColumns("ServerOrder").addPrimaryKeys("CrossRevisionId", "CategoryId").createSql();
    /**
     * Bookmarks reference Readable_Entitlements through EntitlementId, which is also the sole
     * primary key here, so each entitlement has at most one bookmark row.
     */
    static final String CREATE_BOOKMARKS_TABLE = DbTableFactory.TableCreator.forTable("Bookmarks").addTextColumns("EntitlementId", "Anchor", "EpubContentSource", "ChapterAnchor", "BookmarkType").addRealColumns("BookProgress", "ChapterProgress").addIntegerColumns("ChapterNumber").addLongColumns("BookmarkDateCreated").addForeignKey("EntitlementId", "Readable_Entitlements", "EntitlementId").addPrimaryKeys("EntitlementId").createSql();
    /**
     * The table and one of its columns are both named DownloadStatus; queries must tell them apart
     * by position in the statement.
     */
    static final String CREATE_DOWNLOAD_STATUS_TABLE = DbTableFactory.createStatement("DownloadStatus", DbTableFactory.addTextColumns("ContentID") + DbTableFactory.addIntegerColumns("DownloadStatus") + DbTableFactory.addPrimaryKeys("ContentID"));
    /**
     * Item keys are unique only within their ParentContentID, so the same EPubItemKey may occur in
     * different books.
     */
    static final String CREATE_EPUB_ITEMS_TABLE = DbTableFactory.createStatement("EPubItems", DbTableFactory.addTextColumns("ParentContentID", "EPubItemKey", "DecryptKey", "Title", "FullPath", "OpfID", "SMILPath", "MediaType", "ImageItemKey") + DbTableFactory.addIntegerColumns("NCXOrder", "NavOrder", "Level") + DbTableFactory.addBooleanColumns("IsChapter", "ShowInTOC", "IsObfuscated") + DbTableFactory.addLongColumns("Size") + DbTableFactory.addPrimaryKeys("ParentContentID", "EPubItemKey"));
    /**
     * Because AnchorNavOrder is part of the key, the same anchor value in the same item can be
     * stored several times with different nav orders.
     */
    static final String CREATE_ANCHORS_TABLE = DbTableFactory.createStatement("Anchors", DbTableFactory.addTextColumns("AnchorEPubItemKey", "AnchorValue", "AnchorTitle") + DbTableFactory.addIntegerColumns("AnchorLevel", "AnchorNavOrder") + DbTableFactory.addBooleanColumns("AnchorShowInTOC") + DbTableFactory.addPrimaryKeys("AnchorEPubItemKey", "AnchorValue", "AnchorNavOrder"));
    /**
     * PulseLevel, Likes and Dislikes are declared as text, so code reading them as numbers must
     * convert the stored strings.
     */
    static final String CREATE_PULSE_DATA_TABLE = DbTableFactory.createStatement("Pulse_Data", DbTableFactory.addTextColumns("ParentContentID", "EPubItemKey", "PulseLevel", "Likes", "Dislikes") + DbTableFactory.addLongColumns("LastPulseUpdateTime") + DbTableFactory.addPrimaryKeys("ParentContentID", "EPubItemKey"));
    /**
     * A comment is identified by LocalID together with ContentID and ChapterPath, so the same
     * LocalID can be reused in other books or chapters.
     */
    static final String CREATE_COMMENTS_TABLE = DbTableFactory.createStatement("Comments", DbTableFactory.addTextColumns("LocalID", "CloudID", "Text", "ContentID", "ChapterPath", "ParentLocalID", "ParentCloudID", "ThreadID", "UserID", "InitialVersion", "Version", "StartElementPath", "EndElementPath", "SpanContent") + DbTableFactory.addRealColumns("StartPercentage", "EndPercentage") + DbTableFactory.addLongColumns("DateCreated", "LastModified", "LastReplyDate") + DbTableFactory.addIntegerColumns("PublicLikes", "PublicDislikes", "TotalReplies", "PrivateLikeStatus", "ChapterNumber", "StartCharOffset", "EndCharOffset", "CommentScope") + DbTableFactory.addBooleanColumns("SentToServer", "PrivateLikeSentToServer", "IsSpoiler", "IsAnonymous", "IsDeleted") + DbTableFactory.addPrimaryKeys("LocalID", "ContentID", "ChapterPath"));
    static final String CREATE_USER_PROFILE_TABLE = DbTableFactory.createStatement("User_Profile", DbTableFactory.addTextColumns("UserID", "DisplayName", "AvatarURI") + DbTableFactory.addPrimaryKeys("UserID"));
    static final String CREATE_WHOS_READING_TABLE = DbTableFactory.createStatement("Whos_Reading", DbTableFactory.addTextColumns("UserID", "ContentID") + DbTableFactory.addPrimaryKeys("UserID", "ContentID"));
    /**
     * Every count here (TimesRead, Likes, NumComments and the rest) is a text column, so numeric
     * use requires parsing.
     */
    static final String CREATE_VOLUME_SOCIAL_DATA_TABLE = DbTableFactory.createStatement("Volume_Social_Data", DbTableFactory.addTextColumns("ContentID", "TimesRead", "Likes", "Dislikes", "NumComments", "TotalReadingUsers") + DbTableFactory.addPrimaryKeys("ContentID"));
    /**
     * HighlightID alone is the key, so highlight ids must be unique across all content, not just
     * within one book.
     */
    static final String CREATE_HIGHLIGHTS_TABLE = DbTableFactory.createStatement("Highlights", DbTableFactory.addTextColumns("HighlightID", "ContentID", "StartElementPath", "EndElementPath", "HighlightText", "NoteText", "CloudID", "Version", "ChapterPath", "ChapterTitle", "HighlightColor") + DbTableFactory.addIntegerColumns("ChapterNumber", "StartCharOffset", "EndCharOffset") + DbTableFactory.addBooleanColumns("IsDeleted", "IsAnnotation", "IsKoboBook", "SentToServer") + DbTableFactory.addRealColumns("ChapterProgress") + DbTableFactory.addLongColumns("LastModified") + DbTableFactory.addPrimaryKeys("HighlightID"));
    static final String CREATE_DOGEARS_TABLE = DbTableFactory.createStatement("Dogears", DbTableFactory.addTextColumns("DogearID", "ContentID", "Anchor", "EpubContentSource") + DbTableFactory.addLongColumns("DateCreated") + DbTableFactory.addRealColumns("BookProgress", "ChapterProgress") + DbTableFactory.addIntegerColumns("ChapterNumber") + DbTableFactory.addPrimaryKeys("DogearID"));
    static final String CREATE_RATINGS_TABLE = DbTableFactory.createStatement("Ratings", DbTableFactory.addTextColumns("ContentID") + DbTableFactory.addIntegerColumns("UserRating") + DbTableFactory.addBooleanColumns("SentToServer") + DbTableFactory.addPrimaryKeys("ContentID"));
    /**
     * The key combines user, metric name, content type and content id, so one counter row exists
     * per user, metric and piece of content.
     */
    static final String CREATE_COUNTABLE_METRIC_TABLE = DbTableFactory.createStatement("Countable_Metric", DbTableFactory.addTextColumns("UserID", "Name", "ContentID", "ContentType") + DbTableFactory.addLongColumns("FirstOccurrence", "LastOccurrence", "TimeLapsed", "SynchedTimeLapsed") + DbTableFactory.addIntegerColumns("TotalCount", "SynchedCount") + DbTableFactory.addPrimaryKeys("UserID", "Name", "ContentType", "ContentID"));
    static final String CREATE_AWARDS_TABLE = DbTableFactory.createStatement("Awards", DbTableFactory.addTextColumns("UserID", "AchievementID", "CompleteDescription", "FacebookShareMessage", "FacebookShareTitle") + DbTableFactory.addLongColumns("DateEarned") + DbTableFactory.addBooleanColumns("Synched") + DbTableFactory.addPrimaryKeys("UserID", "AchievementID"));
    /**
     * DateRead is part of the key, so a user can have one row for each distinct DateRead value per
     * content item.
     */
    static final String CREATE_READING_DAYS_TABLE = DbTableFactory.createStatement("Reading_Days", DbTableFactory.addTextColumns("UserID", "ContentID", "ContentType") + DbTableFactory.addLongColumns("DateRead") + DbTableFactory.addBooleanColumns("Synched") + DbTableFactory.addPrimaryKeys("UserID", "ContentType", "ContentID", "DateRead"));
    /**
     * Related_Reading and Next_Reads share an identical column set and key; only the table name
     * differs.
     */
    static final String CREATE_RELATED_READING_TABLE = DbTableFactory.createStatement("Related_Reading", DbTableFactory.addTextColumns("VolumeID", "RelatedVolumeID", "ImageID") + DbTableFactory.addIntegerColumns("OrderFromServer") + DbTableFactory.addLongColumns("DateAdded") + DbTableFactory.addPrimaryKeys("VolumeID", "RelatedVolumeID"));
    static final String CREATE_NEXT_READS_TABLE = DbTableFactory.createStatement("Next_Reads", DbTableFactory.addTextColumns("VolumeID", "RelatedVolumeID", "ImageID") + DbTableFactory.addIntegerColumns("OrderFromServer") + DbTableFactory.addLongColumns("DateAdded") + DbTableFactory.addPrimaryKeys("VolumeID", "RelatedVolumeID"));
    static final String CREATE_FRICTIONLESS_READING_TABLE = DbTableFactory.createStatement("Frictionless_Reading", DbTableFactory.addTextColumns("ContentID") + DbTableFactory.addBooleanColumns("IsEnabled") + DbTableFactory.addPrimaryKeys("ContentID"));
    static final String CREATE_TASTE_PROFILE_FEEDBACK_TABLE = DbTableFactory.createStatement("Taste_Profile_Feedback", DbTableFactory.addTextColumns("VolumeID", "FeedbackType", "Title", "Author", "Description", "ImageID") + DbTableFactory.addIntegerColumns("RecommendationType") + DbTableFactory.addLongColumns("DateReviewed") + DbTableFactory.addPrimaryKeys("VolumeID"));
    /**
     * Tags are keyed by TagId only, while Type, State and timestamps are plain columns.
     */
    static final String CREATE_TAGS_TABLE = DbTableFactory.TableCreator.forTable("Tags").addTextColumns("Type", "TagId", "Name", "State").addLongColumns("Created", "LastModified").addIntegerColumns("LocalSortOrder").addPrimaryKeys("TagId").createSql();
    /**
     * Tag membership is a link table: a revision can carry many tags, but each tag and revision
     * pair is stored once.
     */
    static final String CREATE_TAGS_CONTENTS_TABLE = DbTableFactory.TableCreator.forTable("Tags_Contents").addTextColumns("TagId", "Type", "RevisionId", "State").addPrimaryKeys("TagId", "RevisionId").createSql();
    /**
     * Text, long and integer columns are split across several chained calls of the same kind here;
     * each call contributes its own group of columns to the table.
     */
    static final String CREATE_SUBSCRIPTION_ENTITLEMENTS_TABLE = DbTableFactory.TableCreator.forTable("Subscription_Entitlements").addTextColumns("EntitlementId", "SubscriptionStatus", "TierId")
                                                                                       .addTextColumns("SubscriptionId", "CrossRevisionId", "SyncSpecifications_IntervalUnitType")
                                                                                       .addLongColumns("Created", "LastModified", "NextBillingDate", "EndDate",
                                                                                                       "Phases_Period_From",
                                                                                                       "Phases_Period_To").addLongColumns("SyncThreshold").addIntegerColumns("DeferredReadingLimit", "OfflineReadingLimit")
                                                                                       .addIntegerColumns("SyncSpecifications_IntervalUnits").addBooleanColumns("IsLocked")
                                                                                       .addPrimaryKeys("EntitlementId").createSql();
    /**
     * Amount and LoveAmount are stored as text next to their currency codes, while LovePoints is
     * an integer.
     */
    static final String CREATE_PRICES_TABLE = DbTableFactory.TableCreator.forTable("Prices")
                                                           .addTextColumns("ContentID", "Currency", "Amount", "LoveCurrency", "LoveAmount")
                                                           .addIntegerColumns("LovePoints")
                                                           .addBooleanColumns("IsEligibleForLoveDiscount").addPrimaryKeys("ContentID").createSql();
    /**
     * Readable_Entitlements is the table named by the foreign keys in Bookmarks and
     * Reading_States, whose EntitlementId values point at this table's primary key.
     */
    static final String CREATE_READABLE_ENTITLEMENTS_TABLE = DbTableFactory
                                                                            .TableCreator.forTable("Readable_Entitlements")
                                                                            .addTextColumns("EntitlementId", "ProductId", "Accessibility",
                                                                                            "Status", "SubscriptionEntitlementId", "CrossRevisionId",
                                                                                            "OriginCategory")
                                                                            .addLongColumns("ActivePeriodStartDate", "ActivePeriodEndDate",
                                                                                            "LastModifiedDate", "CreationDate")
                                                                            .addBooleanColumns("IsRemoved", "IsLocked", "IsSentToServer",
                                                                                               "IsTransient")
                                                                            .addPrimaryKeys("EntitlementId").createSql();
    /**
     * Reading state is keyed by EntitlementId and refers to Readable_Entitlements, so each
     * entitlement has at most one reading-state row.
     */
    static final String CREATE_READING_STATES_TABLE = DbTableFactory.TableCreator.forTable("Reading_States").addTextColumns("EntitlementId", "ReadingStatus").addIntegerColumns("TimesStartedReading").addLongColumns("StatusLastModified", "LastTimeStartedReading", "LastTimeFinished", "PriorityTimestamp")
                                                                 .addBooleanColumns("IsSynced").addForeignKey("EntitlementId", "Readable_Entitlements", "EntitlementId").addPrimaryKeys("EntitlementId").createSql();

    /**
     * Builds the recommendations layout for whichever table name is passed in, so several tables
     * can share the same columns; the key includes RecommendationType, so one volume pair may
     * appear once per recommendation type.
     */
    static String createCreateRecommendationsTableSql(final String tableName){
        // Each call builds a new SQL string from the builder; nothing is cached, so callers
        // needing the statement repeatedly should keep the returned value.
        return DbTableFactory.TableCreator.forTable(tableName)
                       .addTextColumns("RecommendedVolumeID", "RelatedVolumeID")
                       .addIntegerColumns("RecommendationType", "OrderFromServer")
                       .addBooleanColumns("IsNew", "IsDeleted")
                       .addPrimaryKeys("RecommendedVolumeID", "RelatedVolumeID", "RecommendationType")
                       .createSql();
    }
}
