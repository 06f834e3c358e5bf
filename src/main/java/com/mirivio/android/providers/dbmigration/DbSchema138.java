/*
 * Holds the CREATE TABLE SQL for every table in this schema version as strings built once, when
 * the class is initialized. Two construction styles appear. One is a fluent chain that starts at
 * forTable, adds typed column groups, optional foreign keys and the primary key, then ends in
 * createSql. The other passes a table name and a concatenated column body to createStatement. The
 * fields only hold SQL text and run nothing themselves, so whichever caller executes them against
 * the database decides which tables exist and in what order they are created.
 */
package com.mirivio.android.providers.dbmigration;

import static com.mirivio.android.providers.DbTableFactory.TableCreator.forTable;
import static com.mirivio.android.providers.DbTableFactory.addBooleanColumns;
import static com.mirivio.android.providers.DbTableFactory.addIntegerColumns;
import static com.mirivio.android.providers.DbTableFactory.addLongColumns;
import static com.mirivio.android.providers.DbTableFactory.addPrimaryKeys;
import static com.mirivio.android.providers.DbTableFactory.addRealColumns;
import static com.mirivio.android.providers.DbTableFactory.addTextColumns;
import static com.mirivio.android.providers.DbTableFactory.createStatement;

/**
 * Only static members appear here, package-private except the class itself, so the schema strings
 * are read by code in the same migration package.
 */
public class DbSchema138 {
    /**
     * Keyed on ContentID, so each magazine issue has at most one row. ZoomScale is declared with
     * the real-column helper and DecryptKey with the blob helper, keeping it apart from the text
     * columns.
     */
    static final String CREATE_MAGAZINES_TABLE = forTable("Magazines")
            .addTextColumns(
                    "ContentID",
                    "IssueNumber",
                    "PublicationDate",
                    "PublicationName",
                    "PublicationID",
                    "DeliveryFrequency",
                    "DownloadUrl"
            ).addRealColumns("ZoomScale")
            .addBlobColumns("DecryptKey")
            .addPrimaryKeys("ContentID")
            .createSql();

    /**
     * The key column and the five reading columns are added in two separate text-column calls.
     * Both calls add text columns, and the key is named ContentId with a lower-case d, unlike most
     * tables here.
     */
    static final String CREATE_PHONETIC_PRONUNCIATIONS_TABLE = forTable("Phonetic_Pronunciations")
            .addTextColumns("ContentId")
            .addTextColumns(
                    "TitleKana", "SubtitleKana", "AttributionKana", "SeriesKana", "PublisherKana"
            ).addPrimaryKeys("ContentId")
            .createSql();

    /**
     * Within one chain each column group is added through the helper for its type: text, boolean,
     * integer, long and blob. ContentID alone forms the primary key, so a volume has a single row
     * that carries its URLs, flags, viewport sizes and the three size values.
     */
    static final String CREATE_VOLUMES_TABLE = forTable("Volumes")
            .addTextColumns(
                    "ContentID",
                    "SampleEpubURL",
                    "TOCEpubURL",
                    "FullEpubURL",
                    "NavigationDocumentPath",
                    "RenditionSpread"
            ).addBooleanColumns(
                    "HasSMILData", "HasMediaContent", "HasEpubData"
            ).addIntegerColumns(
                    "EPubType",
                    "PageProgression",
                    "EPubViewportWidth",
                    "EPubViewportHeight",
                    "ImagesOnlyStatus"
            ).addLongColumns(
                    "FullEPubSize", "SampleEPubSize", "TOCEPubSize"
            ).addBlobColumns(
                    "ObfuscationKey"
            ).addPrimaryKeys("ContentID")
            .createSql();


    /**
     * Unlike the fields, this builds new SQL on each call and takes the table name from the
     * caller, so the same eight text columns and ContentID key can be created under any name
     * passed in. For example, passing "Books" gives that layout under the name Books.
     */
    static String createCreateBooksTableSql(String tableName){
        return forTable(tableName)
                .addTextColumns(
                        "ContentID",
                        "Series",
                        "SeriesId",
                        "SeriesNumber",
                        "SeriesNumberFloat",
                        "Subtitle",
                        "ISBN",
                        "ApplicableSubscriptions"
                ).addPrimaryKeys("ContentID")
                .createSql();
    }
    /**
     * The composite key (CrossRevisionId, CategoryId) allows one row per pair, so the same
     * category can be listed under many revisions, each with its own ServerOrder.
     */
    static final String CREATE_CATEGORIES_TABLE = forTable("Categories")
            .addTextColumns("CrossRevisionId", "CategoryId")
            .addIntegerColumns("ServerOrder")
            .addPrimaryKeys("CrossRevisionId", "CategoryId")
            .createSql();
    /**
     * EntitlementId is both the primary key and a foreign key into
     * Readable_Entitlements.EntitlementId, so each entitlement can have at most one bookmark row.
     * SQLite enforces the reference only while foreign-key support is switched on for the
     * connection.
     */
    static final String CREATE_BOOKMARKS_TABLE = forTable("Bookmarks")
            .addTextColumns(
                    "EntitlementId",
                    "Anchor",
                    "EpubContentSource",
                    "ChapterAnchor",
                    "BookmarkType"
            ).addRealColumns(
                    "BookProgress",
                    "ChapterProgress"
            ).addIntegerColumns(
                    "ChapterNumber"
            ).addLongColumns(
                    "BookmarkDateCreated"
            ).addForeignKey("EntitlementId", "Readable_Entitlements", "EntitlementId")
            .addPrimaryKeys("EntitlementId")
            .createSql();
    /**
     * Uses the createStatement style, where the body is the plain string concatenation of the
     * column helpers' results. The integer column here has the same name as the table.
     */
    static final String CREATE_DOWNLOAD_STATUS_TABLE = createStatement(
            "DownloadStatus",
            addTextColumns("ContentID")
                    + addIntegerColumns("DownloadStatus")
                    + addPrimaryKeys("ContentID")
    );
    /**
     * The key is (ParentContentID, EPubItemKey), so an item key only has to be unique within its
     * parent content. Two books may each hold an item with the same key.
     */
    static final String CREATE_EPUB_ITEMS_TABLE = createStatement(
            "EPubItems",
            addTextColumns(
                    "ParentContentID",
                    "EPubItemKey",
                    "DecryptKey",
                    "Title",
                    "FullPath",
                    "OpfID",
                    "SMILPath",
                    "MediaType",
                    "ImageItemKey"
            ) + addIntegerColumns(
                    "NCXOrder",
                    "NavOrder",
                    "Level"
            ) + addBooleanColumns(
                    "IsChapter",
                    "ShowInTOC",
                    "IsObfuscated"
            ) + addLongColumns(
                    "Size"
            ) + addPrimaryKeys(
                    "ParentContentID",
                    "EPubItemKey"
            )
    );
    /**
     * AnchorNavOrder is part of the key together with the item key and anchor value. The same
     * anchor value inside one item can therefore appear at nav orders 2 and 5 as two separate
     * rows.
     */
    static final String CREATE_ANCHORS_TABLE = createStatement(
            "Anchors",
            addTextColumns(
                    "AnchorEPubItemKey",
                    "AnchorValue",
                    "AnchorTitle"
            ) + addIntegerColumns(
                    "AnchorLevel",
                    "AnchorNavOrder"
            ) + addBooleanColumns(
                    "AnchorShowInTOC"
            ) + addPrimaryKeys(
                    "AnchorEPubItemKey",
                    "AnchorValue",
                    "AnchorNavOrder"
            )
    );
    /**
     * Uses the same two-column key as EPubItems, which allows at most one pulse row per item of a
     * given parent content.
     */
    static final String CREATE_PULSE_DATA_TABLE = createStatement(
            "Pulse_Data",
            addTextColumns(
                    "ParentContentID",
                    "EPubItemKey",
                    "PulseLevel",
                    "Likes",
                    "Dislikes"
            ) + addLongColumns(
                    "LastPulseUpdateTime"
            ) + addPrimaryKeys(
                    "ParentContentID",
                    "EPubItemKey"
            )
    );
    /**
     * The key is (LocalID, ContentID, ChapterPath) and does not include CloudID, so rows are told
     * apart by their local identifier within a book and chapter. ParentLocalID and ParentCloudID
     * are plain text columns with no foreign key to another comment row.
     */
    static final String CREATE_COMMENTS_TABLE = createStatement(
            "Comments",
            addTextColumns(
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
                    "SpanContent"
            ) + addRealColumns(
                    "StartPercentage",
                    "EndPercentage"
            ) + addLongColumns(
                    "DateCreated",
                    "LastModified",
                    "LastReplyDate"
            ) + addIntegerColumns(
                    "PublicLikes",
                    "PublicDislikes",
                    "TotalReplies",
                    "PrivateLikeStatus",
                    "ChapterNumber",
                    "StartCharOffset",
                    "EndCharOffset",
                    "CommentScope"
            ) + addBooleanColumns(
                    "SentToServer",
                    "PrivateLikeSentToServer",
                    "IsSpoiler",
                    "IsAnonymous",
                    "IsDeleted"
            ) + addPrimaryKeys(
                    "LocalID",
                    "ContentID",
                    "ChapterPath"
            )
    );
    /**
     * One profile row per UserID, holding the display name and avatar.
     */
    static final String CREATE_USER_PROFILE_TABLE = createStatement(
            "User_Profile",
            addTextColumns(
                    "UserID",
                    "DisplayName",
                    "AvatarURI"
            ) + addPrimaryKeys(
                    "UserID"
            )
    );
    /**
     * Both columns together form the key, so each row records one user-content pairing and adding
     * the same pair twice would break the key.
     */
    static final String CREATE_WHOS_READING_TABLE = createStatement(
            "Whos_Reading",
            addTextColumns(
                    "UserID",
                    "ContentID"
            ) + addPrimaryKeys(
                    "UserID",
                    "ContentID"
            )
    );
    /**
     * All six columns, the counters included, are declared through the text-column helper.
     */
    static final String CREATE_VOLUME_SOCIAL_DATA_TABLE = createStatement(
            "Volume_Social_Data",
            addTextColumns(
                    "ContentID",
                    "TimesRead",
                    "Likes",
                    "Dislikes",
                    "NumComments",
                    "TotalReadingUsers"
            ) + addPrimaryKeys(
                    "ContentID"
            )
    );
    /**
     * HighlightID alone is the key. ContentID is an ordinary column, so lookups by book do not go
     * through the primary key.
     */
    static final String CREATE_HIGHLIGHTS_TABLE = createStatement(
            "Highlights",
            addTextColumns(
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
                    "HighlightColor"
            ) + addIntegerColumns(
                    "ChapterNumber",
                    "StartCharOffset",
                    "EndCharOffset"
            ) + addBooleanColumns(
                    "IsDeleted",
                    "IsAnnotation",
                    "IsKoboBook",
                    "SentToServer"
            ) + addRealColumns(
                    "ChapterProgress"
            ) + addLongColumns(
                    "LastModified"
            ) + addPrimaryKeys(
                    "HighlightID"
            )
    );
    /**
     * Same location columns as Bookmarks, but keyed on its own DogearID with no foreign key. One
     * content item can therefore have many dogear rows.
     */
    static final String CREATE_DOGEARS_TABLE = createStatement(
            "Dogears",
            addTextColumns(
                    "DogearID",
                    "ContentID",
                    "Anchor",
                    "EpubContentSource"
            ) + addLongColumns(
                    "DateCreated"
            ) + addRealColumns(
                    "BookProgress",
                    "ChapterProgress"
            ) + addIntegerColumns(
                    "ChapterNumber"
            ) + addPrimaryKeys(
                    "DogearID"
            )
    );
    /**
     * One rating per ContentID, with SentToServer stored beside it.
     */
    static final String CREATE_RATINGS_TABLE = createStatement(
            "Ratings",
            addTextColumns(
                    "ContentID"
            ) + addIntegerColumns(
                    "UserRating"
            ) + addBooleanColumns(
                    "SentToServer"
            ) + addPrimaryKeys(
                    "ContentID"
            )
    );
    /**
     * The primary key lists ContentType before ContentID, which differs from the column order. In
     * SQLite the key's column order is the order of its index. Rows with the same UserID and Name
     * but different ContentID values are counted separately.
     */
    static final String CREATE_COUNTABLE_METRIC_TABLE = createStatement(
            "Countable_Metric",
            addTextColumns(
                    "UserID",
                    "Name",
                    "ContentID",
                    "ContentType"
            ) + addLongColumns(
                    "FirstOccurrence",
                    "LastOccurrence",
                    "TimeLapsed",
                    "SynchedTimeLapsed"
            ) + addIntegerColumns(
                    "TotalCount",
                    "SynchedCount"
            ) + addPrimaryKeys(
                    "UserID",
                    "Name",
                    "ContentType",
                    "ContentID"
            )
    );
    static final String CREATE_AWARDS_TABLE = createStatement(
            "Awards",
            addTextColumns(
                    "UserID",
                    "AchievementID",
                    "CompleteDescription",
                    "FacebookShareMessage",
                    "FacebookShareTitle"
            ) + addLongColumns(
                    "DateEarned"
            ) + addBooleanColumns(
                    "Synched"
            ) + addPrimaryKeys(
                    "UserID",
                    "AchievementID"
            )
    );
    /**
     * One row per user, content type, content and DateRead value, so each distinct DateRead value
     * for the same content adds a new row.
     */
    @SuppressWarnings("UnusedDeclaration")
    static final String CREATE_READING_DAYS_TABLE = createStatement(
            "Reading_Days",
            addTextColumns(
                    "UserID",
                    "ContentID",
                    "ContentType"
            ) + addLongColumns(
                    "DateRead"
            ) + addBooleanColumns(
                    "Synched"
            ) + addPrimaryKeys(
                    "UserID",
                    "ContentType",
                    "ContentID",
                    "DateRead"
            )
    );
    /**
     * Keyed on (VolumeID, RelatedCrossRevisionID), so each related item appears once per volume,
     * and OrderFromServer holds the ordering as a column.
     */
    static final String CREATE_RELATED_READING_TABLE = createStatement(
            "Related_Reading",
            addTextColumns(
                    "VolumeID",
                    "RelatedCrossRevisionID",
                    "ImageID"
            ) + addIntegerColumns(
                    "OrderFromServer"
            ) + addLongColumns(
                    "DateAdded"
            ) + addPrimaryKeys(
                    "VolumeID",
                    "RelatedCrossRevisionID"
            )
    );
    /**
     * Uses the same columns and key as Related_Reading but is stored in its own table, so rows in
     * one never appear in the other.
     */
    static final String CREATE_NEXT_READS_TABLE = createStatement(
            "Next_Reads",
            addTextColumns(
                    "VolumeID",
                    "RelatedCrossRevisionID",
                    "ImageID"
            ) + addIntegerColumns(
                    "OrderFromServer"
            ) + addLongColumns(
                    "DateAdded"
            ) + addPrimaryKeys(
                    "VolumeID",
                    "RelatedCrossRevisionID"
            )
    );
    /**
     * One IsEnabled flag per ContentID.
     */
    static final String CREATE_FRICTIONLESS_READING_TABLE = createStatement(
            "Frictionless_Reading",
            addTextColumns(
                    "ContentID"
            ) + addBooleanColumns(
                    "IsEnabled"
            ) + addPrimaryKeys(
                    "ContentID"
            )
    );
    /**
     * VolumeID alone is the key, so each volume keeps one feedback row, with FeedbackType as a
     * column.
     */
    static final String CREATE_TASTE_PROFILE_FEEDBACK_TABLE = createStatement(
            "Taste_Profile_Feedback",
            addTextColumns(
                    "VolumeID",
                    "FeedbackType",
                    "Title",
                    "Author",
                    "Description",
                    "ImageID"
            ) + addIntegerColumns(
                    "RecommendationType"
            ) + addLongColumns(
                    "DateReviewed"
            ) + addPrimaryKeys(
                    "VolumeID"
            )
    );
    /**
     * EPubItemOrder is part of the key, so the same item reference can appear more than once in
     * one spine. For example, an idref placed at orders 3 and 7 gives two rows.
     */
    static final String CREATE_SPINE_TABLE = createStatement(
            "Spine",
            addTextColumns(
                    "ContentID",
                    "EPubItemIdRef",
                    "PageSpread"
            ) + addIntegerColumns(
                    "EPubItemOrder"
            ) + addPrimaryKeys(
                    "ContentID",
                    "EPubItemIdRef",
                    "EPubItemOrder"
            )
    );
    /**
     * Keyed on the text Id. VolumeId and UserId are ordinary columns, so one user may have several
     * reviews for the same volume.
     */
    static final String CREATE_REVIEWS_TABLE = createStatement(
            "Reviews",
            addTextColumns(
                    "Id",
                    "Header",
                    "Content",
                    "VolumeId",
                    "AuthorDisplayName",
                    "Sentiment",
                    "UserId"
            ) + addIntegerColumns(
                    "Likes",
                    "Dislikes",
                    "Rating"
            ) + addLongColumns(
                    "CreationDate"
            ) + addPrimaryKeys(
                    "Id"
            )
    );
    /**
     * Each event is stored as text under its own Id key.
     */
    static final String CREATE_ANALYTIC_EVENTS_TABLE = createStatement(
            "Analytic_Events",
            addTextColumns(
                    "Id",
                    "Event"
            ) + addPrimaryKeys(
                    "Id"
            )
    );
    /**
     * SearchTerm is the primary key, so a term can occupy only one row. Repeating a search has to
     * update or replace that row, for example to refresh SearchDate, rather than add another.
     */
    static final String CREATE_SEARCH_HISTORY_TABLE = createStatement(
            "Search_History",
            addLongColumns(
                    "SearchDate"
            ) + addTextColumns(
                    "SearchTerm"
            ) + addPrimaryKeys(
                    "SearchTerm"
            )
    );
    /**
     * Instead of addPrimaryKeys, the body ends with a literal column definition. It makes Id an
     * SQLite integer primary key with AUTOINCREMENT, so ids are assigned on insert and are not
     * reused after deletes. The literal is appended after the integer columns, so any change to
     * the helpers' output format must still keep it a valid column list.
     */
    static final String CREATE_FLOW_TILES_TABLE = createStatement(
            "Flow_Tiles",
            addLongColumns(
                    "date_stamp"
            ) + addTextColumns(
                    "type",
                    "json",
                    "data_id"
            ) + addIntegerColumns(
                    "data_type",
                    "sort_class"
            ) + " Id INTEGER PRIMARY KEY AUTOINCREMENT"
    );
    /**
     * TagId alone is the key, so Type and Name are free to repeat across tags.
     */
    static final String CREATE_TAGS_TABLE = forTable("Tags")
            .addTextColumns(
                    "Type",
                    "TagId",
                    "Name",
                    "State"
            ).addLongColumns(
                    "Created",
                    "LastModified"
            ).addIntegerColumns(
                    "LocalSortOrder"
            ).addPrimaryKeys(
                    "TagId"
            ).createSql();
    /**
     * The key (TagId, RevisionId) puts a given revision in a tag once, while the same revision can
     * belong to many tags.
     */
    static final String CREATE_TAGS_CONTENTS_TABLE = forTable("Tags_Contents")
            .addTextColumns(
                    "TagId",
                    "Type",
                    "RevisionId",
                    "State"
            ).addPrimaryKeys(
                    "TagId",
                    "RevisionId"
            ).createSql();
    /**
     * Text, long and integer columns are each added over two calls of the same helper, and all of
     * them end up in one table keyed on EntitlementId.
     */
    static final String CREATE_SUBSCRIPTION_ENTITLEMENTS_TABLE = forTable("Subscription_Entitlements")
            .addTextColumns(
                    "EntitlementId",
                    "SubscriptionStatus",
                    "TierId"
            ).addTextColumns(
                    "SubscriptionId",
                    "CrossRevisionId",
                    "SyncSpecifications_IntervalUnitType"
            ).addLongColumns(
                    "Created",
                    "LastModified",
                    "NextBillingDate",
                    "EndDate",
                    "Phases_Period_From",
                    "Phases_Period_To"
            ).addLongColumns("SyncThreshold")
            .addIntegerColumns(
                    "DeferredReadingLimit",
                    "OfflineReadingLimit"
            ).addIntegerColumns("SyncSpecifications_IntervalUnits")
            .addBooleanColumns("IsLocked")
            .addPrimaryKeys("EntitlementId")
            .createSql();
    /**
     * One price row per ContentID. Amount and LoveAmount are declared as text, while LovePoints is
     * an integer.
     */
    static final String CREATE_PRICES_TABLE = forTable("Prices")
            .addTextColumns(
                    "ContentID",
                    "Currency",
                    "Amount",
                    "LoveCurrency"
            ).addTextColumns("LoveAmount")
            .addIntegerColumns("LovePoints")
            .addBooleanColumns("IsEligibleForLoveDiscount")
            .addPrimaryKeys("ContentID")
            .createSql();
    /**
     * This is the table that Bookmarks and Reading_States refer to through EntitlementId. Each
     * entitlement has one row, and IsRemoved and IsTransient are stored as boolean columns.
     */
    static final String CREATE_READABLE_ENTITLEMENTS_TABLE = forTable("Readable_Entitlements")
            .addTextColumns(
                    "EntitlementId",
                    "ProductId",
                    "Accessibility",
                    "Status"
            ).addTextColumns(
                    "SubscriptionEntitlementId",
                    "CrossRevisionId",
                    "OriginCategory"
            ).addLongColumns(
                    "ActivePeriodStartDate",
                    "ActivePeriodEndDate",
                    "LastModifiedDate",
                    "CreationDate"
            ).addBooleanColumns(
                    "IsRemoved",
                    "IsLocked",
                    "IsSentToServer",
                    "IsTransient"
            ).addPrimaryKeys("EntitlementId")
            .createSql();
    /**
     * Like Bookmarks, EntitlementId is both the key and a foreign key into Readable_Entitlements.
     * That gives each entitlement at most one reading state, whose times are stored as long
     * columns.
     */
    static final String CREATE_READING_STATES_TABLE = forTable("Reading_States")
            .addTextColumns(
                    "EntitlementId",
                    "ReadingStatus"
            )
            .addIntegerColumns("TimesStartedReading")
            .addLongColumns("StatusLastModified",
                            "LastTimeStartedReading",
                            "LastTimeFinished",
                            "PriorityTimestamp")
            .addBooleanColumns("IsSynced")
            .addForeignKey("EntitlementId",
                           "Readable_Entitlements",
                           "EntitlementId"
            ).addPrimaryKeys("EntitlementId")
            .createSql();


}
