/*
 * Holds the SQL for every table and view of one database schema and hands it out as two maps from
 * name to statement. Most table statements are built once, when an instance is constructed,
 * through the DbTableFactory helpers in two styles: the fluent TableCreator chain, and
 * createStatement over column fragments joined with +. Contents, Books and Recommendations are
 * instead rebuilt by private functions on each call. getTableCreationMap and getViewCreationMap
 * only gather these strings under their table or view names, and the two views read from the
 * tables by those same names. Property initializers run top to bottom, so every name constant and
 * fragment must be declared above the statement that uses it.
 */
package com.mirivio.android.providers.dbmigration

import com.mirivio.android.providers.DbTableFactory
import java.util.HashMap

/**
 * Each instance builds all of its statements in its own property initializers, so constructing one
 * builds every fixed CREATE string again; nothing is shared between instances.
 */
class DbSchema143 {
    companion object {
    }

    /**
     * These values are the literal SQL table names. Each one is used as the map key, inside its
     * CREATE statement and in the view joins, so renaming one changes both the table a database
     * gets and the key a caller looks it up by.
     */
    private val WHOS_READING = "Whos_Reading"
    private val VOLUME_SOCIAL_DATA = "Volume_Social_Data"
    private val BOOKMARKS = "Bookmarks"
    private val EPUB_ITEMS = "EPubItems"
    private val ANCHORS = "Anchors"
    private val PULSE_DATA = "Pulse_Data"
    private val COMMENTS = "Comments"
    private val USER_PROFILE = "User_Profile"
    private val HIGHLIGHTS = "Highlights"
    private val DOGEARS = "Dogears"
    private val RATINGS = "Ratings"
    private val COUNTABLE_METRIC = "Countable_Metric"
    private val AWARDS = "Awards"
    private val READING_DAYS = "Reading_Days"
    private val RECOMMENDATIONS = "Recommendations"
    private val RELATED_READING = "Related_Reading"
    private val NEXT_READS = "Next_Reads"
    private val FRICTIONLESS_READING = "Frictionless_Reading"
    private val SPINE = "Spine"
    private val REVIEWS = "Reviews"
    private val ANALYTIC_EVENTS = "Analytic_Events"
    private val SEARCH_HISTORY = "Search_History"
    private val PRICES = "Prices"
    private val READABLE_ENTITLEMENTS = "Readable_Entitlements"
    private val TAGS = "Tags"
    private val TAGS_CONTENTS = "Tags_Contents"
    private val SUBSCRIPTION_ENTITLEMENTS = "Subscription_Entitlements"
    private val CATEGORIES = "Categories"
    private val CONTENTS = "Contents"
    private val MAGAZINES = "Magazines"
    private val BOOKS = "Books"
    private val PHONETIC_PRONUNCIATIONS = "Phonetic_Pronunciations"
    private val VOLUMES = "Volumes"
    private val AUDIOBOOKS = "Audiobooks"
    /**
     * View names used as keys in getViewCreationMap; the Kotlin names differ from the SQL names,
     * e.g. USER_LIBRARY_CONTENT_VIEW creates a view called LibraryContent.
     */
    private val CONTENT_VIEW = "ContentView"
    private val USER_LIBRARY_CONTENT_VIEW = "LibraryContent"
    private val AUDIOBOOK_NAVIGATION = "AudiobookNavigation"
    private val AUDIOBOOK_PART = "AudiobookPart"


    /**
     * Builds a new map on every call, with one CREATE statement per table keyed by table name.
     * HashMap keeps no insertion order, so the order of the puts below does not decide the order
     * in which a caller iterates the entries. That holds as well for Bookmarks and Reading_States,
     * which name Readable_Entitlements in a foreign key.
     */
    fun getTableCreationMap(): HashMap<String, String> {
        val tableCreationMap = HashMap<String, String>()

        // The key and the table name inside the SQL come from the same constant, so a lookup by
        // CONTENTS yields SQL that creates exactly that table.
        tableCreationMap.put(CONTENTS, createCreateContentsTableSql(CONTENTS))
        tableCreationMap.put(BOOKS, createCreateBooksTableSql(BOOKS))
        tableCreationMap.put(PHONETIC_PRONUNCIATIONS, CREATE_PHONETIC_PRONUNCIATIONS_TABLE)
        tableCreationMap.put(MAGAZINES, CREATE_MAGAZINES_TABLE)
        tableCreationMap.put(VOLUMES, CREATE_VOLUMES_TABLE)
        tableCreationMap.put(AUDIOBOOKS, CREATE_AUDIOBOOKS_TABLE)
        tableCreationMap.put(BOOKMARKS, CREATE_BOOKMARKS_TABLE)
        tableCreationMap.put(EPUB_ITEMS, CREATE_EPUB_ITEMS_TABLE)
        tableCreationMap.put(ANCHORS, CREATE_ANCHORS_TABLE)
        tableCreationMap.put(PULSE_DATA, CREATE_PULSE_DATA_TABLE)
        tableCreationMap.put(COMMENTS, CREATE_COMMENTS_TABLE)
        tableCreationMap.put(USER_PROFILE, CREATE_USER_PROFILE_TABLE)
        tableCreationMap.put(HIGHLIGHTS, CREATE_HIGHLIGHTS_TABLE)
        tableCreationMap.put(DOGEARS, CREATE_DOGEARS_TABLE)
        tableCreationMap.put(RATINGS, CREATE_RATINGS_TABLE)
        tableCreationMap.put(COUNTABLE_METRIC, CREATE_COUNTABLE_METRIC_TABLE)
        tableCreationMap.put(AWARDS, CREATE_AWARDS_TABLE)
        tableCreationMap.put(READING_DAYS, CREATE_READING_DAYS_TABLE)
        tableCreationMap.put(VOLUME_SOCIAL_DATA, CREATE_VOLUME_SOCIAL_DATA_TABLE)
        tableCreationMap.put(WHOS_READING, CREATE_WHOS_READING_TABLE)
        tableCreationMap.put(RECOMMENDATIONS, createCreateRecommendationsTableSql(RECOMMENDATIONS))
        tableCreationMap.put(RELATED_READING, CREATE_RELATED_READING_TABLE)
        tableCreationMap.put(NEXT_READS, CREATE_NEXT_READS_TABLE)
        tableCreationMap.put(FRICTIONLESS_READING, CREATE_FRICTIONLESS_READING_TABLE)
        tableCreationMap.put(SPINE, CREATE_SPINE_TABLE)
        tableCreationMap.put(REVIEWS, CREATE_REVIEWS_TABLE)
        tableCreationMap.put(ANALYTIC_EVENTS, CREATE_ANALYTIC_EVENTS_TABLE)
        tableCreationMap.put(SEARCH_HISTORY, CREATE_SEARCH_HISTORY_TABLE)
        tableCreationMap.put(PRICES, CREATE_PRICES_TABLE)
        tableCreationMap.put(READABLE_ENTITLEMENTS, CREATE_READABLE_ENTITLEMENTS_TABLE)
        // Reading_States has no name constant. This literal must match the ones in
        // CREATE_READING_STATES_TABLE and in the library view's join, or the key, the created
        // table and the view would name different tables.
        tableCreationMap.put("Reading_States", CREATE_READING_STATES_TABLE)
        tableCreationMap.put(TAGS, CREATE_TAGS_TABLE)
        tableCreationMap.put(TAGS_CONTENTS, CREATE_TAGS_CONTENTS_TABLE)
        tableCreationMap.put(SUBSCRIPTION_ENTITLEMENTS, CREATE_SUBSCRIPTION_ENTITLEMENTS_TABLE)
        tableCreationMap.put(CATEGORIES, CREATE_CATEGORIES_TABLE)
        tableCreationMap.put(AUDIOBOOK_PART, CREATE_AUDIOBOOK_PART_TABLE)
        tableCreationMap.put(AUDIOBOOK_NAVIGATION, CREATE_AUDIOBOOK_NAVIGATION_TABLE)

        return tableCreationMap
    }

    /**
     * Returns a fresh map of the two CREATE VIEW statements keyed by view name. Both views select
     * from Contents and its subtype tables, and the library view also from Readable_Entitlements,
     * Bookmarks and Reading_States, so every table they name comes from getTableCreationMap.
     */
    fun getViewCreationMap(): HashMap<String, String> {
        val viewCreationMap = HashMap<String, String>()

        viewCreationMap.put(CONTENT_VIEW, CREATE_CONTENT_VIEW)
        viewCreationMap.put(USER_LIBRARY_CONTENT_VIEW, CREATE_USER_LIBRARY_CONTENT_VIEW)

        return viewCreationMap
    }

    /**
     * Contents is the base table that every content view row starts from. ContentID is its only
     * key, so each content has one row, and Books, Magazines, Volumes, Audiobooks and the phonetic
     * table join back to it on that ID. The tableName parameter becomes the SQL table name, so the
     * same layout could be built under another name.
     */
    private fun createCreateContentsTableSql(tableName: String): String {
        return DbTableFactory.TableCreator.forTable(tableName)
                .addTextColumns("ContentID",
                        "CrossRevisionId",
                        "RelatedGroupId",
                        "Title",
                        "Description",
                        "Publisher",
                        "ImageID",
                        "SideLoadedUniqueID",
                        "Language",
                        "ContentType",
                        "Slug",
                        "Author",
                        "InvertedAuthor")
                .addIntegerColumns("AverageRating",
                        "NumRatings",
                        "ContentOrigin")
                .addBooleanColumns("IsSocialEnabled")
                .addPrimaryKeys("ContentID")
                .createSql()
    }

    /**
     * Keyed by both volume IDs together with RecommendationType, so the same pair may be stored
     * once per type. For example, pair (A, B) with types 1 and 2 gives two rows, while a second
     * row for (A, B, 1) conflicts with the key.
     */
    private fun createCreateRecommendationsTableSql(tableName: String): String {
        return DbTableFactory.TableCreator.forTable(tableName)
                .addTextColumns("RecommendedVolumeID",
                        "RelatedVolumeID")
                .addIntegerColumns("RecommendationType",
                        "OrderFromServer")
                .addBooleanColumns("IsNew",
                        "IsDeleted")
                .addPrimaryKeys("RecommendedVolumeID",
                        "RelatedVolumeID",
                        "RecommendationType")
                .createSql()
    }

    /**
     * One row per ContentID holding book-only fields; SeriesNumber and SeriesNumberFloat are both
     * declared as text. In the content view it is left-joined on ContentID, so a content without a
     * Books row shows nulls in these columns.
     */
    private fun createCreateBooksTableSql(tableName: String): String {
        return DbTableFactory.TableCreator.forTable(tableName)
                .addTextColumns("ContentID",
                        "Series",
                        "SeriesId",
                        "SeriesNumber",
                        "SeriesNumberFloat",
                        "Subtitle",
                        "ISBN",
                        "ApplicableSubscriptions")
                .addPrimaryKeys("ContentID")
                .createSql()
    }

    // ************************* Public static tables ********************************

    private val CREATE_MAGAZINES_TABLE = DbTableFactory.TableCreator.forTable(MAGAZINES)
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
            .createSql()

    /**
     * The key column is spelled ContentId, unlike the ContentID of the other content tables. The
     * content view joins on phonetics.ContentId to match, and SQLite compares identifiers without
     * regard to case. addTextColumns is called twice in this chain, first with the key column and
     * then with the kana columns.
     */
    private val CREATE_PHONETIC_PRONUNCIATIONS_TABLE = DbTableFactory.TableCreator.forTable(PHONETIC_PRONUNCIATIONS).addTextColumns("ContentId").addTextColumns(
            "TitleKana",
            "SubtitleKana",
            "AttributionKana",
            "SeriesKana",
            "PublisherKana").addPrimaryKeys("ContentId").createSql()

    /**
     * Per-volume EPUB data, one row per ContentID. EPubType is the column the library view filters
     * on, where it is spelled epubtype. The sizes use addLongColumns and the viewport and type
     * fields use addIntegerColumns.
     */
    private val CREATE_VOLUMES_TABLE = DbTableFactory.TableCreator.forTable(VOLUMES)
            .addTextColumns("ContentID",
                    "SampleEpubURL",
                    "TOCEpubURL",
                    "FullEpubURL",
                    "NavigationDocumentPath",
                    "RenditionSpread")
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
            .createSql()

    /**
     * No primary key is added here, so the schema does not reject two rows with the same
     * ContentID. Each extra row would also repeat that content in both views, which left-join
     * Audiobooks on ContentID.
     */
    private val CREATE_AUDIOBOOKS_TABLE = DbTableFactory.TableCreator.forTable(AUDIOBOOKS)
            .addTextColumns("ContentID", "Narrator", "ManifestUrl")
            .addIntegerColumns("Duration")
            .addLongColumns("Filesize")
            .addBooleanColumns("IsAbridged")
            .createSql()

    /**
     * Pairs a cross-revision ID with each of its categories and keeps a server-given order. The
     * pair is the key, so an item can sit in many categories but only once in each.
     */
    private val CREATE_CATEGORIES_TABLE = DbTableFactory.TableCreator.forTable(CATEGORIES)
            .addTextColumns("CrossRevisionId", "CategoryId")
            .addIntegerColumns("ServerOrder")
            .addPrimaryKeys("CrossRevisionId", "CategoryId")
            .createSql()

    /**
     * Keyed by Id plus RevisionId, so the same part Id can recur across revisions. PartIndex holds
     * the part's position, and Duration and SizeBytes use long columns.
     */
    private val CREATE_AUDIOBOOK_PART_TABLE = DbTableFactory.TableCreator.forTable(AUDIOBOOK_PART)
            .addTextColumns("Id", "RevisionId", "Url", "MediaType")
            .addIntegerColumns("Bitrate", "PartIndex")
            .addLongColumns("Duration", "SizeBytes")
            .addPrimaryKeys("Id", "RevisionId")
            .createSql()

    /**
     * PartId and RevisionId mirror the AudiobookPart key pair. No key is declared here, so a part
     * can have any number of navigation rows, with NavigationIndex as an integer and Offset as a
     * real number.
     */
    private val CREATE_AUDIOBOOK_NAVIGATION_TABLE = DbTableFactory.TableCreator.forTable(AUDIOBOOK_NAVIGATION)
            .addTextColumns("PartId", "RevisionId", "Title")
            .addIntegerColumns("NavigationIndex")
            .addRealColumns("Offset")
            .createSql()

    // ************************* User Table creation statements ********************************

    private val CREATE_BOOKMARKS_TABLE = DbTableFactory.TableCreator.forTable(BOOKMARKS)
            .addTextColumns("EntitlementId", "Anchor", "EpubContentSource", "ChapterAnchor", "BookmarkType")
            .addRealColumns("BookProgress", "ChapterProgress")
            .addIntegerColumns("ChapterNumber")
            .addLongColumns("BookmarkDateCreated")
            .addForeignKey("EntitlementId", READABLE_ENTITLEMENTS, "EntitlementId")
            .addPrimaryKeys("EntitlementId")
            .createSql()

    /**
     * Built with createStatement, which takes the table name and the column and key fragments
     * joined with +, each fragment from its own DbTableFactory call. Items are keyed by
     * ParentContentID plus EPubItemKey, so an item key is unique only within one parent content.
     */
    private val CREATE_EPUB_ITEMS_TABLE = DbTableFactory.createStatement(EPUB_ITEMS,
            DbTableFactory.addTextColumns(
                    "ParentContentID",
                    "EPubItemKey",
                    "DecryptKey",
                    "Title",
                    "FullPath",
                    "OpfID",
                    "SMILPath",
                    "MediaType",
                    "ImageItemKey")
                    + DbTableFactory.addIntegerColumns(
                    "NCXOrder",
                    "NavOrder",
                    "Level")
                    + DbTableFactory.addBooleanColumns(
                    "IsChapter",
                    "ShowInTOC",
                    "IsObfuscated")
                    + DbTableFactory.addLongColumns(
                    "Size")
                    + DbTableFactory.addPrimaryKeys(
                    "ParentContentID", "EPubItemKey"))

    /**
     * The key joins item key, anchor value and nav order, so the same anchor value within one item
     * may appear at several nav orders.
     */
    private val CREATE_ANCHORS_TABLE = DbTableFactory.createStatement(ANCHORS,
            DbTableFactory.addTextColumns(
                    "AnchorEPubItemKey",
                    "AnchorValue",
                    "AnchorTitle")
                    + DbTableFactory.addIntegerColumns(
                    "AnchorLevel",
                    "AnchorNavOrder")
                    + DbTableFactory.addBooleanColumns(
                    "AnchorShowInTOC")
                    + DbTableFactory.addPrimaryKeys(
                    "AnchorEPubItemKey",
                    "AnchorValue",
                    "AnchorNavOrder"))

    /**
     * Uses the same two-column key as EPubItems, so there is at most one pulse row per EPub item.
     * PulseLevel, Likes and Dislikes are text columns, and LastPulseUpdateTime is a long.
     */
    private val CREATE_PULSE_DATA_TABLE = DbTableFactory.createStatement(PULSE_DATA,
            DbTableFactory.addTextColumns(
                    "ParentContentID",
                    "EPubItemKey",
                    "PulseLevel",
                    "Likes",
                    "Dislikes")
                    + DbTableFactory.addLongColumns(
                    "LastPulseUpdateTime")
                    + DbTableFactory.addPrimaryKeys(
                    "ParentContentID",
                    "EPubItemKey"))

    /**
     * Keyed by LocalID, ContentID and ChapterPath together, so a LocalID alone does not identify a
     * comment. CloudID and ParentCloudID are plain text columns outside the key, and character
     * offsets, counts and CommentScope are integers.
     */
    private val CREATE_COMMENTS_TABLE = DbTableFactory.createStatement(COMMENTS,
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
                    + DbTableFactory.addRealColumns(
                    "StartPercentage",
                    "EndPercentage")
                    + DbTableFactory.addLongColumns(
                    "DateCreated",
                    "LastModified",
                    "LastReplyDate")
                    + DbTableFactory.addIntegerColumns(
                    "PublicLikes",
                    "PublicDislikes",
                    "TotalReplies",
                    "PrivateLikeStatus",
                    "ChapterNumber",
                    "StartCharOffset",
                    "EndCharOffset",
                    "CommentScope")
                    + DbTableFactory.addBooleanColumns(
                    "SentToServer",
                    "PrivateLikeSentToServer",
                    "IsSpoiler",
                    "IsAnonymous",
                    "IsDeleted")
                    + DbTableFactory.addPrimaryKeys(
                    "LocalID",
                    "ContentID",
                    "ChapterPath"))

    // User table
    private val CREATE_USER_PROFILE_TABLE = DbTableFactory.createStatement(USER_PROFILE,
            DbTableFactory.addTextColumns(
                    "UserID",
                    "DisplayName",
                    "AvatarURI")
                    + DbTableFactory.addPrimaryKeys(
                    "UserID"))

    // User who's reading table
    private val CREATE_WHOS_READING_TABLE = DbTableFactory.createStatement(WHOS_READING,
            DbTableFactory.addTextColumns(
                    "UserID",
                    "ContentID")
                    + DbTableFactory.addPrimaryKeys(
                    "UserID",
                    "ContentID"))

    // User volume social data table
    private val CREATE_VOLUME_SOCIAL_DATA_TABLE = DbTableFactory.createStatement(VOLUME_SOCIAL_DATA,
            DbTableFactory.addTextColumns("ContentID",
                    "TimesRead",
                    "Likes",
                    "Dislikes",
                    "NumComments",
                    "TotalReadingUsers")
                    + DbTableFactory.addPrimaryKeys("ContentID"))

    //####### Highlights table ######
    private val CREATE_HIGHLIGHTS_TABLE = DbTableFactory.createStatement(HIGHLIGHTS,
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
                    + DbTableFactory.addIntegerColumns(
                    "ChapterNumber",
                    "StartCharOffset",
                    "EndCharOffset")
                    + DbTableFactory.addBooleanColumns(
                    "IsDeleted",
                    "IsAnnotation",
                    "IsKoboBook",
                    "SentToServer")
                    + DbTableFactory.addRealColumns(
                    "ChapterProgress")
                    + DbTableFactory.addLongColumns(
                    "LastModified")
                    + DbTableFactory.addPrimaryKeys(
                    "HighlightID"))

    //dogears
    private val CREATE_DOGEARS_TABLE = DbTableFactory.createStatement(DOGEARS,
            DbTableFactory.addTextColumns(
                    "DogearID",
                    "ContentID",
                    "Anchor",
                    "EpubContentSource")
                    + DbTableFactory.addLongColumns(
                    "DateCreated")
                    + DbTableFactory.addRealColumns(
                    "BookProgress",
                    "ChapterProgress")
                    + DbTableFactory.addIntegerColumns(
                    "ChapterNumber")
                    + DbTableFactory.addPrimaryKeys(
                    "DogearID"))

    /**
     * One rating per ContentID, so a second rating row for the same content conflicts with the
     * key.
     */
    private val CREATE_RATINGS_TABLE = DbTableFactory.createStatement(RATINGS,
            DbTableFactory.addTextColumns(
                    "ContentID")
                    + DbTableFactory.addIntegerColumns(
                    "UserRating")
                    + DbTableFactory.addBooleanColumns(
                    "SentToServer")
                    + DbTableFactory.addPrimaryKeys(
                    "ContentID"))

    /**
     * The key spans UserID, Name, ContentType and ContentID in that order, so there is one counter
     * row per user, metric name and content. The total and synched counts and times are kept side
     * by side in that row.
     */
    private val CREATE_COUNTABLE_METRIC_TABLE = DbTableFactory.createStatement(COUNTABLE_METRIC,
            DbTableFactory.addTextColumns(
                    "UserID",
                    "Name",
                    "ContentID",
                    "ContentType")
                    + DbTableFactory.addLongColumns(
                    "FirstOccurrence",
                    "LastOccurrence",
                    "TimeLapsed",
                    "SynchedTimeLapsed")
                    + DbTableFactory.addIntegerColumns(
                    "TotalCount",
                    "SynchedCount")
                    + DbTableFactory.addPrimaryKeys(
                    "UserID",
                    "Name",
                    "ContentType",
                    "ContentID"))

    /**
     * One row per user and achievement; DateEarned is a long and Synched a boolean.
     */
    private val CREATE_AWARDS_TABLE = DbTableFactory.createStatement(AWARDS,
            DbTableFactory.addTextColumns(
                    "UserID",
                    "AchievementID",
                    "CompleteDescription",
                    "FacebookShareMessage",
                    "FacebookShareTitle")
                    + DbTableFactory.addLongColumns(
                    "DateEarned")
                    + DbTableFactory.addBooleanColumns(
                    "Synched")
                    + DbTableFactory.addPrimaryKeys(
                    "UserID",
                    "AchievementID"))

    /**
     * DateRead is part of the key, so the same user, content type and content can have one row for
     * each distinct DateRead value. Which readings count as the same date depends on the value
     * that is stored.
     */
    private val CREATE_READING_DAYS_TABLE = DbTableFactory.createStatement(READING_DAYS,
            DbTableFactory.addTextColumns(
                    "UserID",
                    "ContentID",
                    "ContentType")
                    + DbTableFactory.addLongColumns(
                    "DateRead")
                    + DbTableFactory.addBooleanColumns(
                    "Synched")
                    + DbTableFactory.addPrimaryKeys(
                    "UserID",
                    "ContentType",
                    "ContentID",
                    "DateRead"))

    /**
     * Keyed by VolumeID plus RelatedCrossRevisionID, with OrderFromServer kept as an integer. Its
     * columns and key match Next_Reads exactly, so the two tables differ only in name.
     */
    private val CREATE_RELATED_READING_TABLE = DbTableFactory.createStatement(RELATED_READING,
            DbTableFactory.addTextColumns(
                    "VolumeID",
                    "RelatedCrossRevisionID",
                    "ImageID")
                    + DbTableFactory.addIntegerColumns(
                    "OrderFromServer")
                    + DbTableFactory.addLongColumns(
                    "DateAdded")
                    + DbTableFactory.addPrimaryKeys(
                    "VolumeID",
                    "RelatedCrossRevisionID"))

    /**
     * Same layout as Related_Reading; a column change made to one of the two is not carried over
     * to the other.
     */
    private val CREATE_NEXT_READS_TABLE = DbTableFactory.createStatement(NEXT_READS,
            DbTableFactory.addTextColumns(
                    "VolumeID",
                    "RelatedCrossRevisionID",
                    "ImageID")
                    + DbTableFactory.addIntegerColumns(
                    "OrderFromServer")
                    + DbTableFactory.addLongColumns(
                    "DateAdded")
                    + DbTableFactory.addPrimaryKeys(
                    "VolumeID",
                    "RelatedCrossRevisionID"))

    /**
     * Holds one IsEnabled flag per ContentID.
     */
    private val CREATE_FRICTIONLESS_READING_TABLE = DbTableFactory.createStatement(FRICTIONLESS_READING,
            DbTableFactory.addTextColumns(
                    "ContentID")
                    + DbTableFactory.addBooleanColumns(
                    "IsEnabled")
                    + DbTableFactory.addPrimaryKeys(
                    "ContentID"))

    /**
     * EPubItemOrder is part of the key, so one idref may appear at several positions in a
     * content's spine, but each content, idref and order triple only once.
     */
    private val CREATE_SPINE_TABLE = DbTableFactory.createStatement(SPINE,
            DbTableFactory.addTextColumns(
                    "ContentID",
                    "EPubItemIdRef",
                    "PageSpread")
                    + DbTableFactory.addIntegerColumns(
                    "EPubItemOrder")
                    + DbTableFactory.addPrimaryKeys(
                    "ContentID",
                    "EPubItemIdRef",
                    "EPubItemOrder"))

    //######## Reviews Table ########
    private val CREATE_REVIEWS_TABLE = DbTableFactory.createStatement(REVIEWS,
            DbTableFactory.addTextColumns(
                    "Id",
                    "Header",
                    "Content",
                    "VolumeId",
                    "AuthorDisplayName",
                    "Sentiment",
                    "UserId")
                    + DbTableFactory.addIntegerColumns(
                    "Likes",
                    "Dislikes",
                    "Rating")
                    + DbTableFactory.addLongColumns(
                    "CreationDate")
                    + DbTableFactory.addPrimaryKeys(
                    "Id"))

    /**
     * Stores each event as text under a text Id key.
     */
    private val CREATE_ANALYTIC_EVENTS_TABLE = DbTableFactory.createStatement(ANALYTIC_EVENTS,
            DbTableFactory.addTextColumns(
                    "Id",
                    "Event")
                    + DbTableFactory.addPrimaryKeys(
                    "Id"))

    /**
     * SearchTerm is the key, so each term is stored once. SearchDate comes first only because its
     * fragment is concatenated first, which sets the column order.
     */
    private val CREATE_SEARCH_HISTORY_TABLE = DbTableFactory.createStatement(SEARCH_HISTORY,
            DbTableFactory.addLongColumns(
                    "SearchDate")
                    + DbTableFactory.addTextColumns(
                    "SearchTerm")
                    + DbTableFactory.addPrimaryKeys(
                    "SearchTerm"))

    /**
     * Built in the fluent TableCreator style. Tags are keyed by TagId alone, and LocalSortOrder is
     * an integer.
     */
    private val CREATE_TAGS_TABLE = DbTableFactory.TableCreator.forTable(TAGS)
            .addTextColumns("Type",
                    "TagId",
                    "Name",
                    "State")
            .addLongColumns("Created",
                    "LastModified")
            .addIntegerColumns("LocalSortOrder")
            .addPrimaryKeys("TagId")
            .createSql()

    /**
     * Links tags to revisions. The key of TagId plus RevisionId lets one revision carry many tags,
     * but each tag only once.
     */
    private val CREATE_TAGS_CONTENTS_TABLE = DbTableFactory.TableCreator.forTable(TAGS_CONTENTS)
            .addTextColumns("TagId",
                    "Type",
                    "RevisionId",
                    "State")
            .addPrimaryKeys("TagId",
                    "RevisionId")
            .createSql()

    /**
     * addTextColumns, addLongColumns and addIntegerColumns are each called twice in this chain.
     * The table is keyed by EntitlementId alone, so there is one row per subscription entitlement.
     */
    private val CREATE_SUBSCRIPTION_ENTITLEMENTS_TABLE = DbTableFactory.TableCreator.forTable(SUBSCRIPTION_ENTITLEMENTS)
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
            .createSql()

    /**
     * One price row per ContentID. Amount and LoveAmount are text columns, while LovePoints and
     * CreditPrice are integers.
     */
    private val CREATE_PRICES_TABLE = DbTableFactory.TableCreator.forTable(PRICES)
            .addTextColumns("ContentID",
                    "Currency",
                    "Amount",
                    "LoveCurrency",
                    "LoveAmount")
            .addIntegerColumns("LovePoints",
                    "CreditPrice")
            .addBooleanColumns("IsEligibleForLoveDiscount")
            .addPrimaryKeys("ContentID")
            .createSql()

    /**
     * One row per EntitlementId. ProductId is the column the library view matches against
     * Contents.ContentID, and IsRemoved, IsTransient, IsLocked and Accessibility are the columns
     * its WHERE clause tests, so renaming any of them means changing the view text as well.
     */
    private val CREATE_READABLE_ENTITLEMENTS_TABLE = DbTableFactory.TableCreator.forTable(READABLE_ENTITLEMENTS)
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
            .createSql()


    /**
     * Like Bookmarks, it keys on EntitlementId and declares a foreign key to
     * Readable_Entitlements, so each entitlement has at most one reading state. It is declared
     * below CREATE_READABLE_ENTITLEMENTS_TABLE and reads READABLE_ENTITLEMENTS, which is
     * initialized earlier.
     */
    private val CREATE_READING_STATES_TABLE = DbTableFactory.TableCreator.forTable("Reading_States")
            .addTextColumns("EntitlementId",
                    "ReadingStatus")
            .addIntegerColumns("TimesStartedReading")
            .addLongColumns("StatusLastModified",
                    "LastTimeStartedReading",
                    "LastTimeFinished",
                    "PriorityTimestamp")
            .addBooleanColumns("IsSynced")
            .addBooleanColumns("hideFromRecent")
            .addForeignKey("EntitlementId", READABLE_ENTITLEMENTS, "EntitlementId")
            .addPrimaryKeys("EntitlementId")
            .createSql()

    // ************************* Public views ********************************

    private val CONTENT_VIEW_SELECT_STATEMENT = "" +
            "SELECT " +
            "contents.*, " +
            "books.*, " +
            "magazines.*, " +
            "volumes.*, " +
            "audiobooks.*, " +
            "phonetics.* ";

    /**
     * Contents is the left side of every join, so each Contents row appears even when it has no
     * Books, Magazines, Volumes, Audiobooks or phonetic row, and that table's columns are then
     * null. Every joined table except Audiobooks is keyed by its content ID, so only duplicate
     * Audiobooks rows can repeat a content here.
     */
    private val CONTENT_VIEW_FROM_STATEMENT = "" +
            " FROM " +
            CONTENTS + " AS contents " +
            " LEFT JOIN " + BOOKS + "                   AS books        ON contents.ContentID = books.ContentID " +
            " LEFT JOIN " + MAGAZINES + "               AS magazines    ON contents.ContentID = magazines.ContentID " +
            " LEFT JOIN " + VOLUMES + "                 AS volumes      ON contents.ContentID = volumes.ContentID " +
            " LEFT JOIN " + AUDIOBOOKS + "              AS audiobooks   ON contents.ContentID = audiobooks.ContentID " +
            " LEFT JOIN " + PHONETIC_PRONUNCIATIONS + " AS phonetics    ON contents.ContentID = phonetics.ContentId ";

    /**
     * Declared below both fragments it joins. The select list ends with a space and the FROM
     * fragment begins with one, so plain concatenation yields valid SQL.
     */
    private val CREATE_CONTENT_VIEW = "CREATE VIEW " + CONTENT_VIEW + " AS " +
            CONTENT_VIEW_SELECT_STATEMENT +
            CONTENT_VIEW_FROM_STATEMENT;

    /**
     * Appends the bookmark, state and entitlement columns after phonetics.*. The leading comma
     * joins the two lists, so CONTENT_VIEW_SELECT_STATEMENT must keep ending in a column item.
     */
    private val LIBRARY_VIEW_SELECT_STATEMENT = "" +
            CONTENT_VIEW_SELECT_STATEMENT +
            " , bmk.*, states.*, entitlements.*";

    /**
     * Extends the content joins with entitlements matched on ProductId equal to ContentID, so a
     * content with two entitlements yields two rows. Bookmarks and Reading_States both key on
     * EntitlementId, so each adds at most one match per entitlement and multiplies no rows
     * further.
     */
    private val LIBRARY_VIEW_FROM_STATEMENT = "" +
            CONTENT_VIEW_FROM_STATEMENT +
            " LEFT JOIN " + READABLE_ENTITLEMENTS + " AS entitlements ON contents.ContentID = entitlements.ProductId " +
            " LEFT JOIN " + BOOKMARKS + "             AS bmk          ON entitlements.EntitlementId=bmk.EntitlementId " +
            " LEFT JOIN " + "Reading_States" + "        AS states       ON entitlements.EntitlementId=states.EntitlementId ";

    /**
     * These tests compare entitlement columns, so a content with no entitlement carries nulls
     * there, fails IsRemoved = 0 and drops out; the entitlements LEFT JOIN therefore acts like an
     * inner join. coalesce turns a missing Volumes row into 0, so a content with no volume passes
     * the last test, and a row is excluded by that test only when its volume's EPubType equals 5.
     * For example, an entitlement with Accessibility 'Preview', the three flags at 0 and no volume
     * row is kept. SQLite matches epubtype to the EPubType column regardless of case.
     */
    private val LIBRARY_VIEW_WHERE_CLAUSE = "" +
            " WHERE entitlements." + "IsRemoved" + " = 0 AND " +
            " entitlements." + "IsTransient" + " = 0 AND " +
            " entitlements." + "IsLocked" + " = 0 AND " +
            " entitlements." + "Accessibility" + " IN ('Full', 'Preview', 'Subscribed', 'Borrowed') AND " +
            " coalesce(volumes." + "epubtype" + ", 0) != 5 ";

    /**
     * Joins the select list, the joins and the filter in that order. Each of those fragments is
     * declared above this line, which matters because properties initialize top to bottom.
     */
    private val CREATE_USER_LIBRARY_CONTENT_VIEW = "CREATE VIEW " + USER_LIBRARY_CONTENT_VIEW +
            " AS " +
            LIBRARY_VIEW_SELECT_STATEMENT +
            LIBRARY_VIEW_FROM_STATEMENT +
            LIBRARY_VIEW_WHERE_CLAUSE;
}
