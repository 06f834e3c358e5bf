/*
 * Builds the SQL text that creates each table of a local database schema and exposes it as
 * package-private static string constants, plus one method for the contents table whose name the
 * caller supplies. Two construction styles sit side by side: a fluent TableCreator chain ending in
 * createSql, and createStatement given a table name and a column-definition string joined from
 * static helper calls. All constants are computed during class initialization in declaration
 * order, so an exception thrown by the factory there surfaces as a failure to initialize the class
 * rather than at the point of use. The strings are run elsewhere; nothing here opens or changes a
 * database.
 */
package com.mirivio.android.providers.dbmigration;

import com.mirivio.android.providers.DbTableFactory;

/**
 * Holds no instance state; each member is static and package-private, so only code in the
 * dbmigration package can read these statements.
 */
public class DbSchema134
{
    /**
     * Magazine rows are keyed by ContentID alone, so storing a second issue under an existing
     * ContentID collides with the first row instead of adding one. ZoomScale is the only
     * real-valued column, and DecryptKey is declared as a blob so its bytes are stored as raw
     * binary rather than text.
     */
    static final String CREATE_MAGAZINES_TABLE = DbTableFactory.TableCreator.forTable("Magazines")
                                                                            .addTextColumns("ContentID",
                                                                                            "IssueNumber",
                                                                                            "PublicationDate",
                                                                                            "PublicationName",
                                                                                            "PublicationID",
                                                                                            "DeliveryFrequency",
                                                                                            "DownloadUrl")
                                                                            .addRealColumns("ZoomScale")
                                                                            .addBlobColumns("DecryptKey")
                                                                            .addPrimaryKeys("ContentID")
                                                                            .createSql();

    /**
     * Per-book data keyed by ContentID, so there is at most one row per content item. The three
     * Has flags use the factory's boolean type, viewport size and page progression are integers,
     * and the three EPub sizes go through addLongColumns, whose wider type holds byte counts above
     * the int limit of 2,147,483,647, such as 3,000,000,000.
     */
    static final String CREATE_BOOKS_TABLE = DbTableFactory.TableCreator.forTable("Books")
                                                                .addTextColumns("ContentID",
                                                                                "Series",
                                                                                "SeriesId",
                                                                                "SeriesNumber",
                                                                                "SeriesNumberFloat",
                                                                                "Subtitle",
                                                                                "SampleEpubURL",
                                                                                "TOCEpubURL",
                                                                                "FullEpubURL",
                                                                                "NavigationDocumentPath",
                                                                                "RenditionSpread",
                                                                                "ISBN",
                                                                                "ApplicableSubscriptions")
                                                                .addBooleanColumns("HasSMILData",
                                                                                   "HasMediaContent",
                                                                                   "HasEpubData")
                                                                .addIntegerColumns("EPubType",
                                                                                   "PageProgression",
                                                                                   "EPubViewportWidth",
                                                                                   "EPubViewportHeight",
                                                                                   "ImagesOnlyStatus")
                                                                .addLongColumns("FullEPubSize",
                                                                                "SampleEPubSize",
                                                                                "TOCEPubSize")
                                                                .addBlobColumns("ObfuscationKey")
                                                                .addPrimaryKeys("ContentID")
                                                                .createSql();

    /**
     * Returns a freshly built CREATE statement for the contents columns under whatever tableName
     * is passed, so the same column set and ContentID key can be created under more than one name.
     * For example, passing Contents yields the definition for a table called Contents. Unlike the
     * constants, it runs on every call rather than once at class initialization.
     */
    static String createCreateContentsTableSql(String tableName)
    {
        return DbTableFactory.TableCreator.forTable(tableName)
                .addTextColumns(
                        "ContentID",
                        "CrossRevisionId",
                        "Title",
                        "Description",
                        "Publisher",
                        "ImageID",
                        "SideLoadedUniqueID",
                        "Language",
                        "ContentType",
                        "Slug",
                        "Author",
                        "InvertedAuthor"
                )
                .addIntegerColumns("AverageRating",
                                   "NumRatings",
                                   "ContentOrigin")
                .addBooleanColumns("IsSocialEnabled")
                .addPrimaryKeys("ContentID")
                .createSql();

    }

    /**
     * Categories link a revision to a category through the composite key (CrossRevisionId,
     * CategoryId). One revision may carry several categories, for example rows (r1, c1) and (r1,
     * c2), but the pair (r1, c1) can be stored only once. ServerOrder keeps an integer ordering
     * alongside each link.
     */
    static final String CREATE_CATEGORIES_TABLE = DbTableFactory.TableCreator.forTable("Categories")
                                                                             .addTextColumns("CrossRevisionId",
                                                                                             "CategoryId")
                                                                             .addIntegerColumns("ServerOrder")
                                                                             .addPrimaryKeys("CrossRevisionId",
                                                                                             "CategoryId")
                                                                             .createSql();

    /**
     * A bookmark row is keyed by EntitlementId, which is also a foreign key to
     * Readable_Entitlements.EntitlementId, so each entitlement holds at most one bookmark and its
     * id is meant to match an existing entitlement row. In SQLite that reference is only checked
     * while foreign key enforcement is switched on for the connection. The parent column is the
     * primary key of Readable_Entitlements, declared further down in this class.
     */
    static final String CREATE_BOOKMARKS_TABLE = DbTableFactory.TableCreator.forTable("Bookmarks")
                                                                            .addTextColumns("EntitlementId",
                                                                                            "Anchor",
                                                                                            "EpubContentSource",
                                                                                            "ChapterAnchor",
                                                                                            "BookmarkType")
                                                                            .addRealColumns("BookProgress",
                                                                                            "ChapterProgress")
                                                                            .addIntegerColumns("ChapterNumber")
                                                                            .addLongColumns("BookmarkDateCreated")
                                                                            .addForeignKey("EntitlementId",
                                                                                           "Readable_Entitlements",
                                                                                           "EntitlementId")
                                                                            .addPrimaryKeys("EntitlementId")
                                                                            .createSql();

    /**
     * Download state is one integer per ContentID. Because of the primary key, writing a new
     * status for a known ContentID must update or replace the existing row, since a plain second
     * insert breaks the key.
     */
    static final String CREATE_DOWNLOAD_STATUS_TABLE = DbTableFactory.createStatement(
            "DownloadStatus",
            DbTableFactory.addTextColumns("ContentID")
                    + DbTableFactory.addIntegerColumns("DownloadStatus")
                    + DbTableFactory.addPrimaryKeys("ContentID")
    );

    /**
     * Items of a publication are keyed by (ParentContentID, EPubItemKey), so the same item key may
     * appear under different parents but only once per parent. The column string is built by
     * joining the helper outputs with +, and that order of joining is the order of the text handed
     * to createStatement. DecryptKey is text here, unlike the blob column of the same name in
     * Magazines.
     */
    static final String CREATE_EPUB_ITEMS_TABLE = DbTableFactory.createStatement(
            "EPubItems",
            DbTableFactory.addTextColumns("ParentContentID",
                    "EPubItemKey",
                    "DecryptKey",
                    "Title",
                    "FullPath",
                    "OpfID",
                    "SMILPath",
                    "MediaType",
                    "ImageItemKey")
                    + DbTableFactory.addIntegerColumns("NCXOrder",
                    "NavOrder",
                    "Level")
                    + DbTableFactory.addBooleanColumns("IsChapter",
                    "ShowInTOC",
                    "IsObfuscated")
                    + DbTableFactory.addLongColumns("Size")
                    + DbTableFactory.addPrimaryKeys("ParentContentID", "EPubItemKey")
    );

    /**
     * Anchors are keyed by (AnchorEPubItemKey, AnchorValue, AnchorNavOrder). Including the
     * navigation order means one anchor value within an item can be stored at several positions,
     * for example nav orders 4 and 9, while an exact repeat of all three values collides.
     */
    static final String CREATE_ANCHORS_TABLE = DbTableFactory.createStatement(
            "Anchors",
            DbTableFactory.addTextColumns(
                    "AnchorEPubItemKey",
                    "AnchorValue",
                    "AnchorTitle")
                    + DbTableFactory.addIntegerColumns("AnchorLevel",
                    "AnchorNavOrder")
                    + DbTableFactory.addBooleanColumns("AnchorShowInTOC")
                    + DbTableFactory.addPrimaryKeys("AnchorEPubItemKey", "AnchorValue", "AnchorNavOrder")
    );

    /**
     * Keyed like EPubItems by (ParentContentID, EPubItemKey), giving at most one row per item of a
     * parent. The pulse and vote fields are declared as text, and only the update time is a long.
     */
    static final String CREATE_PULSE_DATA_TABLE = DbTableFactory.createStatement(
            "Pulse_Data",
            DbTableFactory.addTextColumns(
                    "ParentContentID",
                    "EPubItemKey",
                    "PulseLevel",
                    "Likes",
                    "Dislikes")
                    + DbTableFactory.addLongColumns("LastPulseUpdateTime")
                    + DbTableFactory.addPrimaryKeys("ParentContentID", "EPubItemKey")
    );

    /**
     * Comment rows use a three-part key (LocalID, ContentID, ChapterPath), so a LocalID is unique
     * only within one chapter of one content item; the same LocalID under two ChapterPath values
     * gives two rows. CloudID, ParentCloudID and the version fields are ordinary text columns
     * outside the key. The offsets and counters are integers, and the start and end percentages
     * are reals.
     */
    static final String CREATE_COMMENTS_TABLE = DbTableFactory.createStatement(
            "Comments",
            DbTableFactory.addTextColumns(
                    "LocalID",
                    "CloudID",
                    "Text",
                    "ContentID",
                    "ChapterPath",
                    "ParentLocalID",
                    "ParentCloudID",
                    "ThreadID",
                    "UserID",
                    "InitialVersion",
                    "Version",
                    "StartElementPath",
                    "EndElementPath",
                    "SpanContent")
                    + DbTableFactory.addRealColumns("StartPercentage", "EndPercentage")
                    + DbTableFactory.addLongColumns("DateCreated", "LastModified", "LastReplyDate")
                    + DbTableFactory.addIntegerColumns("PublicLikes",
                    "PublicDislikes",
                    "TotalReplies",
                    "PrivateLikeStatus",
                    "ChapterNumber",
                    "StartCharOffset",
                    "EndCharOffset",
                    "CommentScope")
                    + DbTableFactory.addBooleanColumns("SentToServer",
                    "PrivateLikeSentToServer",
                    "IsSpoiler",
                    "IsAnonymous",
                    "IsDeleted")
                    + DbTableFactory.addPrimaryKeys("LocalID", "ContentID", "ChapterPath")
    );

    /**
     * One profile row per UserID, holding the display name and avatar URI as text.
     */
    static final String CREATE_USER_PROFILE_TABLE = DbTableFactory.createStatement(
            "User_Profile",
            DbTableFactory.addTextColumns(
                    "UserID",
                    "DisplayName",
                    "AvatarURI")
                    + DbTableFactory.addPrimaryKeys("UserID")
    );

    /**
     * A pure link table with only key columns: the pair (UserID, ContentID) is the whole row, so
     * recording the same user reading the same content twice collides instead of adding a
     * duplicate.
     */
    static final String CREATE_WHOS_READING_TABLE = DbTableFactory.createStatement(
            "Whos_Reading",
            DbTableFactory.addTextColumns(
                    "UserID",
                    "ContentID")
                    + DbTableFactory.addPrimaryKeys("UserID", "ContentID")
    );

    /**
     * One row per ContentID. Every count here is declared through addTextColumns, so values come
     * back as text and any arithmetic on them needs conversion by the reader.
     */
    static final String CREATE_VOLUME_SOCIAL_DATA_TABLE = DbTableFactory.createStatement(
            "Volume_Social_Data",
            DbTableFactory.addTextColumns(
                    "ContentID",
                    "TimesRead",
                    "Likes",
                    "Dislikes",
                    "NumComments",
                    "TotalReadingUsers")
                    + DbTableFactory.addPrimaryKeys("ContentID")
    );

    /**
     * Highlights are keyed by a single HighlightID, unlike Comments, which need three columns, so
     * HighlightID must be unique across all content. ContentID, chapter and offsets are ordinary
     * columns, so several highlights may point at the same span. ChapterProgress is real and
     * LastModified a long.
     */
    static final String CREATE_HIGHLIGHTS_TABLE = DbTableFactory.createStatement(
            "Highlights",
            DbTableFactory.addTextColumns(
                    "HighlightID",
                    "ContentID",
                    "StartElementPath",
                    "EndElementPath",
                    "HighlightText",
                    "NoteText",
                    "CloudID",
                    "Version",
                    "ChapterPath",
                    "ChapterTitle",
                    "HighlightColor")
                    + DbTableFactory.addIntegerColumns("ChapterNumber",
                    "StartCharOffset",
                    "EndCharOffset")
                    + DbTableFactory.addBooleanColumns("IsDeleted",
                    "IsAnnotation",
                    "IsKoboBook",
                    "SentToServer")
                    + DbTableFactory.addRealColumns("ChapterProgress")
                    + DbTableFactory.addLongColumns("LastModified")
                    + DbTableFactory.addPrimaryKeys("HighlightID")
    );

    /**
     * Dogears are keyed by DogearID alone, and ContentID is an ordinary column, so one content
     * item may hold many dogears. The progress pair is real-valued and the creation date a long,
     * matching the position columns of Bookmarks.
     */
    static final String CREATE_DOGEARS_TABLE = DbTableFactory.createStatement(
            "Dogears",
            DbTableFactory.addTextColumns(
                    "DogearID",
                    "ContentID",
                    "Anchor",
                    "EpubContentSource")
                    + DbTableFactory.addLongColumns("DateCreated")
                    + DbTableFactory.addRealColumns("BookProgress", "ChapterProgress")
                    + DbTableFactory.addIntegerColumns("ChapterNumber")
                    + DbTableFactory.addPrimaryKeys("DogearID")
    );

    /**
     * At most one rating per ContentID. SentToServer is the only boolean and UserRating the only
     * integer.
     */
    static final String CREATE_RATINGS_TABLE = DbTableFactory.createStatement(
            "Ratings",
            DbTableFactory.addTextColumns("ContentID")
                    + DbTableFactory.addIntegerColumns("UserRating")
                    + DbTableFactory.addBooleanColumns("SentToServer")
                    + DbTableFactory.addPrimaryKeys("ContentID")
    );

    /**
     * Each (UserID, Name, ContentType, ContentID) combination holds one row, and the key columns
     * are passed in a different order from the text columns. Counts and synched counts are
     * integers, while first and last occurrence and both lapsed times are longs.
     */
    static final String CREATE_COUNTABLE_METRIC_TABLE = DbTableFactory.createStatement(
            "Countable_Metric",
            DbTableFactory.addTextColumns(
                    "UserID",
                    "Name",
                    "ContentID",
                    "ContentType")
                    + DbTableFactory.addLongColumns("FirstOccurrence",
                    "LastOccurrence",
                    "TimeLapsed",
                    "SynchedTimeLapsed")
                    + DbTableFactory.addIntegerColumns("TotalCount",
                    "SynchedCount")
                    + DbTableFactory.addPrimaryKeys("UserID", "Name", "ContentType", "ContentID")
    );

    /**
     * One award per (UserID, AchievementID), so a user earning the same achievement again collides
     * with the stored row. DateEarned is a long and Synched a boolean.
     */
    static final String CREATE_AWARDS_TABLE = DbTableFactory.createStatement(
            "Awards",
            DbTableFactory.addTextColumns(
                    "UserID",
                    "AchievementID",
                    "CompleteDescription",
                    "FacebookShareMessage",
                    "FacebookShareTitle")
                    + DbTableFactory.addLongColumns("DateEarned")
                    + DbTableFactory.addBooleanColumns("Synched")
                    + DbTableFactory.addPrimaryKeys("UserID", "AchievementID")
    );

    /**
     * The key includes DateRead, so one row exists per user, content type, content item and exact
     * DateRead value. Two reads collapse into one row only when the caller writes the same long,
     * for example the same day stamp; otherwise they form separate rows.
     */
    static final String CREATE_READING_DAYS_TABLE = DbTableFactory.createStatement(
            "Reading_Days",
            DbTableFactory.addTextColumns(
                    "UserID",
                    "ContentID",
                    "ContentType")
                    + DbTableFactory.addLongColumns("DateRead")
                    + DbTableFactory.addBooleanColumns("Synched")
                    + DbTableFactory.addPrimaryKeys("UserID", "ContentType", "ContentID", "DateRead")
    );

    /**
     * A recommendation is identified by the recommended volume, the volume it relates to and its
     * RecommendationType. The same pair of volumes may therefore be stored once per type, for
     * example under types 1 and 2 as two rows. OrderFromServer keeps the server's ordering as an
     * integer, and IsNew and IsDeleted are flags on the row.
     */
    static final String CREATE_RECOMMENDATIONS_TABLE = DbTableFactory.createStatement(
            "Recommendations",
            DbTableFactory.addTextColumns(
                    "RecommendedVolumeID",
                    "RelatedVolumeID",
                    "ImageID",
                    "Title",
                    "Author",
                    "ContentURL")
                    + DbTableFactory.addIntegerColumns("AverageRating",
                    "RecommendationType",
                    "OrderFromServer",
                    "NumRatings")
                    + DbTableFactory.addBooleanColumns("IsNew",
                    "IsDeleted")
                    + DbTableFactory.addPrimaryKeys("RecommendedVolumeID", "RelatedVolumeID", "RecommendationType")
    );

    /**
     * Links a volume to a related volume, with one row per (VolumeID, RelatedVolumeID) pair, an
     * integer server order and a long DateAdded.
     */
    static final String CREATE_RELATED_READING_TABLE = DbTableFactory.createStatement(
            "Related_Reading",
            DbTableFactory.addTextColumns(
                    "VolumeID",
                    "RelatedVolumeID",
                    "ImageID")
                    + DbTableFactory.addIntegerColumns("OrderFromServer")
                    + DbTableFactory.addLongColumns("DateAdded")
                    + DbTableFactory.addPrimaryKeys("VolumeID", "RelatedVolumeID")
    );

    /**
     * Same columns, types and key as Related_Reading, but in a separate table, so rows of one list
     * never mix with the other.
     */
    static final String CREATE_NEXT_READS_TABLE = DbTableFactory.createStatement(
            "Next_Reads",
            DbTableFactory.addTextColumns(
                    "VolumeID",
                    "RelatedVolumeID",
                    "ImageID")
                    + DbTableFactory.addIntegerColumns("OrderFromServer")
                    + DbTableFactory.addLongColumns("DateAdded")
                    + DbTableFactory.addPrimaryKeys("VolumeID", "RelatedVolumeID")
    );

    /**
     * One boolean IsEnabled per ContentID; the key allows at most one setting per content item.
     */
    static final String CREATE_FRICTIONLESS_READING_TABLE = DbTableFactory.createStatement(
            "Frictionless_Reading",
            DbTableFactory.addTextColumns("ContentID")
                    + DbTableFactory.addBooleanColumns("IsEnabled")
                    + DbTableFactory.addPrimaryKeys("ContentID")
    );

    /**
     * Feedback is keyed by VolumeID alone, so a volume carries one feedback entry, and a new
     * FeedbackType for that volume has to replace the old row. RecommendationType is an integer
     * and DateReviewed a long.
     */
    static final String CREATE_TASTE_PROFILE_FEEDBACK_TABLE = DbTableFactory.createStatement(
            "Taste_Profile_Feedback",
            DbTableFactory.addTextColumns(
                    "VolumeID",
                    "FeedbackType",
                    "Title",
                    "Author",
                    "Description",
                    "ImageID")
                    + DbTableFactory.addIntegerColumns("RecommendationType")
                    + DbTableFactory.addLongColumns("DateReviewed")
                    + DbTableFactory.addPrimaryKeys("VolumeID")
    );

    /**
     * Spine rows order the items of a content item. EPubItemOrder is part of the key, so one
     * EPubItemIdRef may sit at two positions, for example orders 3 and 7, while repeating the same
     * item at the same position collides.
     */
    static final String CREATE_SPINE_TABLE = DbTableFactory.createStatement(
            "Spine",
            DbTableFactory.addTextColumns(
                    "ContentID",
                    "EPubItemIdRef",
                    "PageSpread")
                    + DbTableFactory.addIntegerColumns("EPubItemOrder")
                    + DbTableFactory.addPrimaryKeys("ContentID", "EPubItemIdRef", "EPubItemOrder")
    );

    /**
     * Feed entries are keyed by their id text column, and these column names are lower case,
     * unlike the other tables. published is a long, next to the isRead flag.
     */
    static final String CREATE_RSS_FEED_ENTRIES_TABLE = DbTableFactory.createStatement(
            "RSS_Feed_Entries",
            DbTableFactory.addTextColumns(
                    "id",
                    "title",
                    "content",
                    "link",
                    "category")
                    + DbTableFactory.addLongColumns("published")
                    + DbTableFactory.addBooleanColumns("isRead")
                    + DbTableFactory.addPrimaryKeys("id")
    );

    /**
     * Reviews are keyed by Id. VolumeId and UserId are ordinary columns, so a volume may have many
     * reviews and nothing here limits a user to one per volume. Likes, Dislikes and Rating are
     * integers and CreationDate a long.
     */
    static final String CREATE_REVIEWS_TABLE = DbTableFactory.createStatement(
            "Reviews",
            DbTableFactory.addTextColumns(
                    "Id",
                    "Header",
                    "Content",
                    "VolumeId",
                    "AuthorDisplayName",
                    "Sentiment",
                    "UserId")
                    + DbTableFactory.addIntegerColumns("Likes",
                    "Dislikes",
                    "Rating")
                    + DbTableFactory.addLongColumns("CreationDate")
                    + DbTableFactory.addPrimaryKeys("Id")
    );

    /**
     * Each analytic event is one Id plus its Event text. The Id key means every stored event needs
     * a distinct id; a second insert with the same id collides.
     */
    static final String CREATE_ANALYTIC_EVENTS_TABLE = DbTableFactory.createStatement(
            "Analytic_Events",
            DbTableFactory.addTextColumns(
                    "Id",
                    "Event")
                    + DbTableFactory.addPrimaryKeys("Id")
    );

    /**
     * Search history is keyed by SearchTerm, so repeating a search cannot add a row: a plain
     * INSERT of an existing term fails the key constraint in SQLite, and refreshing SearchDate
     * needs an update or replace. SearchDate appears before SearchTerm because its helper output
     * is joined first.
     */
    static final String CREATE_SEARCH_HISTORY_TABLE = DbTableFactory.createStatement(
            "Search_History",
            DbTableFactory.addLongColumns("SearchDate")
                    + DbTableFactory.addTextColumns("SearchTerm")
                    + DbTableFactory.addPrimaryKeys("SearchTerm")
    );

    // Flow tiles use an auto-incrementing row id as primary key instead of a key column list
    static final String CREATE_FLOW_TILES_TABLE = DbTableFactory.createStatement(
            "Flow_Tiles",
            DbTableFactory.addLongColumns("date_stamp")
                    + DbTableFactory.addTextColumns("type",
                    "json",
                    "data_id")
                    + DbTableFactory.addIntegerColumns("data_type",
                    "sort_class")
                    + " Id INTEGER PRIMARY KEY AUTOINCREMENT"
    );

    /**
     * Tags are keyed by TagId. Type, Name and State are text, Created and LastModified are longs,
     * and LocalSortOrder is an integer.
     */
    static final String CREATE_TAGS_TABLE = DbTableFactory.TableCreator.forTable("Tags")
            .addTextColumns("Type",
                            "TagId",
                            "Name",
                            "State")
            .addLongColumns("Created",
                            "LastModified")
            .addIntegerColumns("LocalSortOrder")
            .addPrimaryKeys("TagId")
            .createSql();

    /**
     * Links tags to revision ids through the key (TagId, RevisionId). One tag may hold many
     * revisions and one revision may sit in many tags, but each pairing is stored once.
     */
    static final String CREATE_TAGS_CONTENTS_TABLE = DbTableFactory.TableCreator.forTable("Tags_Contents")
            .addTextColumns("TagId",
                            "Type",
                            "RevisionId",
                            "State")
            .addPrimaryKeys("TagId",
                            "RevisionId")
            .createSql();

    /**
     * One subscription per EntitlementId. addTextColumns, addLongColumns and addIntegerColumns are
     * each called twice; every column passed to a call gets that call's type, and the key still
     * covers EntitlementId only. The Phases_Period bounds and SyncThreshold are longs, while the
     * two reading limits and SyncSpecifications_IntervalUnits are integers.
     */
    static final String CREATE_SUBSCRIPTION_ENTITLEMENTS_TABLE = DbTableFactory.TableCreator.forTable("Subscription_Entitlements")
            .addTextColumns("EntitlementId",
                            "SubscriptionStatus",
                            "TierId")
            .addTextColumns("SubscriptionId",
                            "CrossRevisionId",
                            "SyncSpecifications_IntervalUnitType")
            .addLongColumns("Created",
                            "LastModified",
                            "NextBillingDate",
                            "EndDate",
                            "Phases_Period_From",
                            "Phases_Period_To")
            .addLongColumns("SyncThreshold")
            .addIntegerColumns("DeferredReadingLimit",
                               "OfflineReadingLimit")
            .addIntegerColumns("SyncSpecifications_IntervalUnits")
            .addBooleanColumns("IsLocked")
            .addPrimaryKeys("EntitlementId")
            .createSql();

    /**
     * One price row per ContentID. Amount and LoveAmount are text, not real, so a value such as
     * 9.99 is kept as the characters written rather than as a floating-point number. LovePoints is
     * an integer.
     */
    static final String CREATE_PRICES_TABLE = DbTableFactory.TableCreator.forTable("Prices")
            .addTextColumns("ContentID",
                            "Currency",
                            "Amount",
                            "LoveCurrency",
                            "LoveAmount")
            .addIntegerColumns("LovePoints")
            .addBooleanColumns("IsEligibleForLoveDiscount")
            .addPrimaryKeys("ContentID")
            .createSql();

    /**
     * Parent table for the foreign keys in Bookmarks and Reading_States. Its EntitlementId primary
     * key is the column those tables reference, so their rows are meant to point at one of these
     * entitlements. The four Is flags are booleans, and the period and modification dates are
     * longs.
     */
    static final String CREATE_READABLE_ENTITLEMENTS_TABLE = DbTableFactory.TableCreator.forTable("Readable_Entitlements")
            .addTextColumns("EntitlementId",
                            "ProductId",
                            "Accessibility",
                            "Status",
                            "SubscriptionEntitlementId",
                            "CrossRevisionId",
                            "OriginCategory")
            .addLongColumns("ActivePeriodStartDate",
                            "ActivePeriodEndDate",
                            "LastModifiedDate",
                            "CreationDate")
            .addBooleanColumns("IsRemoved",
                            "IsLocked",
                            "IsSentToServer",
                            "IsTransient")
            .addPrimaryKeys("EntitlementId")
            .createSql();

    /**
     * One reading state per entitlement: EntitlementId is both the primary key and a foreign key
     * to Readable_Entitlements. As with Bookmarks, SQLite checks that reference only while foreign
     * key enforcement is on for the connection.
     */
    static final String CREATE_READING_STATES_TABLE = DbTableFactory.TableCreator.forTable("Reading_States")
            .addTextColumns("EntitlementId",
                            "ReadingStatus")
            .addIntegerColumns("TimesStartedReading")
            .addLongColumns("StatusLastModified",
                            "LastTimeStartedReading",
                            "LastTimeFinished",
                            "PriorityTimestamp")
            .addBooleanColumns("IsSynced")
            .addForeignKey("EntitlementId",
                           "Readable_Entitlements",
                           "EntitlementId")
            .addPrimaryKeys("EntitlementId")
            .createSql();
}
