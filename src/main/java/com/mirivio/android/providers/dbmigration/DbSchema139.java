/*
 * Holds the CREATE TABLE statements for schema version 139 as package-visible string constants.
 * Each statement is built once, when the class is initialised, using one of two DbTableFactory
 * styles: the fluent TableCreator builder, which ends in createSql(), or createStatement(), which
 * takes a table name and a string joined from statically imported column and key helpers. Nothing
 * is executed here; the strings only describe tables, composite keys and two foreign keys pointing
 * at Readable_Entitlements.
 */
package com.mirivio.android.providers.dbmigration;

import static com.mirivio.android.providers.DbTableFactory.*;

import com.mirivio.android.providers.DbTableFactory;

/**
 * Only static final strings live here, so the class carries no instance state. Changing a column
 * or key list changes the SQL for every caller that reads these constants.
 */
public class DbSchema139 {

	/**
	 * Keyed on ContentID alone, so each magazine issue occupies one row. DecryptKey is kept as a
	 * blob, and ZoomScale is stored as a real number.
	 */
	final static String CREATE_MAGAZINES_TABLE = DbTableFactory.TableCreator
			.forTable("Magazines")
			.addTextColumns("ContentID", "IssueNumber", "PublicationDate", "PublicationName", "PublicationID", "DeliveryFrequency", "DownloadUrl")
			.addRealColumns("ZoomScale")
			.addBlobColumns("DecryptKey")
			.addPrimaryKeys("ContentID")
			.createSql();
	
	/**
	 * addTextColumns is called twice on one builder, and both lists end up in the table, so
	 * chained calls add to the column list rather than replacing it. ContentId must be among the
	 * declared columns for the primary key to refer to it.
	 */
	final static String CREATE_PHONETIC_PRONUNCIATIONS_TABLE = DbTableFactory.TableCreator
			.forTable("Phonetic_Pronunciations")
			.addTextColumns("ContentId")
			.addTextColumns("TitleKana", "SubtitleKana", "AttributionKana", "SeriesKana", "PublisherKana")
			.addPrimaryKeys("ContentId")
			.createSql();

	final static String CREATE_VOLUMES_TABLE = DbTableFactory.TableCreator
			.forTable("Volumes")
			.addTextColumns("ContentID", "SampleEpubURL", "TOCEpubURL", "FullEpubURL", "NavigationDocumentPath", "RenditionSpread")
			.addBooleanColumns("HasSMILData", "HasMediaContent", "HasEpubData")
			.addIntegerColumns("EPubType", "PageProgression", "EPubViewportWidth", "EPubViewportHeight", "ImagesOnlyStatus")
			.addLongColumns("FullEPubSize", "SampleEPubSize", "TOCEPubSize")
			.addBlobColumns("ObfuscationKey")
			.addPrimaryKeys("ContentID")
			.createSql();

	/**
	 * No addPrimaryKeys call is made, so no key is declared here and several rows may share a
	 * ContentID.
	 */
	final static String CREATE_AUDIOBOOKS_TABLE = DbTableFactory.TableCreator
			.forTable("Audiobooks")
			.addTextColumns("ContentID", "Narrator", "ManifestUrl")
			.addIntegerColumns("Duration")
			.addLongColumns("Filesize")
			.addBooleanColumns("IsAbridged")
			.createSql();
	
	/**
	 * The composite key (CrossRevisionId, CategoryId) allows one revision to sit in many
	 * categories. A given pair can appear only once, and ServerOrder keeps the order the server
	 * sent.
	 */
	final static String CREATE_CATEGORIES_TABLE = DbTableFactory.TableCreator
			.forTable("Categories")
			.addTextColumns("CrossRevisionId", "CategoryId")
			.addIntegerColumns("ServerOrder")
			.addPrimaryKeys("CrossRevisionId", "CategoryId")
			.createSql();
	
	/**
	 * Keyed on (Id, RevisionId), so the same part Id can exist under different revisions.
	 * PartIndex holds the part's position, and Duration and SizeBytes are longs.
	 */
	final static String CREATE_AUDIOBOOK_PART_TABLE = DbTableFactory.TableCreator
			.forTable("AudiobookPart")
			.addTextColumns("Id", "RevisionId", "Url", "MediaType")
			.addIntegerColumns("Bitrate", "PartIndex")
			.addLongColumns("Duration", "SizeBytes")
			.addPrimaryKeys("Id", "RevisionId")
			.createSql();
	
	/**
	 * No key is declared, so navigation rows can repeat. NavigationIndex orders entries within a
	 * part, and Offset is a real.
	 */
	final static String CREATE_AUDIOBOOK_NAVIGATION_TABLE = DbTableFactory.TableCreator
			.forTable("AudiobookNavigation")
			.addTextColumns("PartId", "RevisionId", "Title")
			.addIntegerColumns("NavigationIndex")
			.addRealColumns("Offset")
			.createSql();
		
	/**
	 * EntitlementId is both the primary key and a foreign key into Readable_Entitlements. Each
	 * entitlement can therefore hold at most one bookmark row, and that row refers to an
	 * entitlement row.
	 */
	final static String CREATE_BOOKMARKS_TABLE = DbTableFactory.TableCreator
			.forTable("Bookmarks")
			.addTextColumns("EntitlementId", "Anchor", "EpubContentSource", "ChapterAnchor", "BookmarkType")
			.addRealColumns("BookProgress", "ChapterProgress")
			.addIntegerColumns("ChapterNumber")
			.addLongColumns("BookmarkDateCreated")
			.addForeignKey("EntitlementId", "Readable_Entitlements", "EntitlementId")
			.addPrimaryKeys("EntitlementId")
			.createSql();
	
	/**
	 * This and the following tables use createStatement. Its second argument is a plain string
	 * concatenation of helper results, so the order of the + terms sets the column order.
	 */
	final static String CREATE_EPUB_ITEMS_TABLE = DbTableFactory
			.createStatement("EPubItems",
					addTextColumns("ParentContentID", "EPubItemKey", "DecryptKey","Title", "FullPath", "OpfID", "SMILPath", "MediaType", "ImageItemKey") +
					addIntegerColumns("NCXOrder", "NavOrder", "Level") +
					addBooleanColumns("IsChapter", "ShowInTOC", "IsObfuscated") +
					addLongColumns("Size") +
					addPrimaryKeys("ParentContentID", "EPubItemKey"));

	/**
	 * AnchorNavOrder is part of the key, so one anchor value in the same epub item can appear at
	 * several nav positions.
	 */
	final static String CREATE_ANCHORS_TABLE = DbTableFactory
			.createStatement("Anchors",
					addTextColumns("AnchorEPubItemKey", "AnchorValue", "AnchorTitle") +
					addIntegerColumns("AnchorLevel", "AnchorNavOrder") +
					addBooleanColumns("AnchorShowInTOC") +
					addPrimaryKeys("AnchorEPubItemKey", "AnchorValue", "AnchorNavOrder"));

	/**
	 * Shares the (ParentContentID, EPubItemKey) key shape with EPubItems. PulseLevel, Likes and
	 * Dislikes are stored as text, not integers.
	 */
	final static String CREATE_PULSE_DATA_TABLE = DbTableFactory
			.createStatement("Pulse_Data",
					addTextColumns("ParentContentID", "EPubItemKey", "PulseLevel", "Likes", "Dislikes") +
					addLongColumns("LastPulseUpdateTime") +
					addPrimaryKeys("ParentContentID", "EPubItemKey"));

	/**
	 * The key (LocalID, ContentID, ChapterPath) lets the same LocalID repeat across books or
	 * chapters. Likes, offsets and scope are integers, and the state flags are booleans.
	 */
	final static String CREATE_COMMENTS_TABLE = DbTableFactory
		.createStatement("Comments",
			addTextColumns("LocalID", "CloudID", "Text", "ContentID", "ChapterPath", "ParentLocalID", "ParentCloudID", "ThreadID", "UserID", "InitialVersion", "Version", "StartElementPath", "EndElementPath", "SpanContent") +
			addRealColumns("StartPercentage", "EndPercentage") +
			addLongColumns("DateCreated", "LastModified", "LastReplyDate") +
			addIntegerColumns("PublicLikes", "PublicDislikes", "TotalReplies", "PrivateLikeStatus", "ChapterNumber", "StartCharOffset", "EndCharOffset", "CommentScope") +
			addBooleanColumns("SentToServer", "PrivateLikeSentToServer", "IsSpoiler", "IsAnonymous", "IsDeleted") +
			addPrimaryKeys("LocalID", "ContentID", "ChapterPath"));

	/**
	 * One profile row per UserID.
	 */
	final static String CREATE_USER_PROFILE_TABLE = DbTableFactory
		.createStatement("User_Profile",
			addTextColumns("UserID", "DisplayName", "AvatarURI") +
			addPrimaryKeys("UserID"));

	/**
	 * Pure link table, one row per (UserID, ContentID) pair.
	 */
	final static String CREATE_WHOS_READING_TABLE = DbTableFactory
		.createStatement("Whos_Reading",
			addTextColumns("UserID", "ContentID") +
			addPrimaryKeys("UserID", "ContentID"));

	/**
	 * Every counter here, such as TimesRead or NumComments, is declared as a text column, unlike
	 * the integer counters in Comments.
	 */
	final static String CREATE_VOLUME_SOCIAL_DATA_TABLE = DbTableFactory
		.createStatement("Volume_Social_Data",
			addTextColumns("ContentID", "TimesRead", "Likes", "Dislikes", "NumComments", "TotalReadingUsers") +
			addPrimaryKeys("ContentID"));

	/**
	 * Keyed by HighlightID alone, so ContentID and ChapterPath are plain attributes. CloudID and
	 * Version are stored alongside, and SentToServer is a boolean.
	 */
	final static String CREATE_HIGHLIGHTS_TABLE = DbTableFactory
		.createStatement("Highlights",
			addTextColumns("HighlightID", "ContentID", "StartElementPath", "EndElementPath", "HighlightText", "NoteText", "CloudID", "Version", "ChapterPath", "ChapterTitle", "HighlightColor") +
			addIntegerColumns("ChapterNumber", "StartCharOffset", "EndCharOffset") +
			addBooleanColumns("IsDeleted", "IsAnnotation", "IsKoboBook", "SentToServer") +
			addRealColumns("ChapterProgress") +
			addLongColumns("LastModified") +
			addPrimaryKeys("HighlightID"));

	/**
	 * Same position columns as Bookmarks, but keyed by its own DogearID and with no foreign key,
	 * so one book can hold many dogears.
	 */
	final static String CREATE_DOGEARS_TABLE = DbTableFactory
		.createStatement("Dogears",
			addTextColumns("DogearID", "ContentID", "Anchor", "EpubContentSource") +
			addLongColumns("DateCreated") +
			addRealColumns("BookProgress", "ChapterProgress") +
			addIntegerColumns("ChapterNumber") +
			addPrimaryKeys("DogearID"));

	/**
	 * One rating per ContentID, with a SentToServer flag.
	 */
	final static String CREATE_RATINGS_TABLE = DbTableFactory
		.createStatement("Ratings",
			addTextColumns("ContentID") +
			addIntegerColumns("UserRating") +
			addBooleanColumns("SentToServer") +
			addPrimaryKeys("ContentID"));

	/**
	 * The key lists ContentType before ContentID, which differs from the column order. Counts are
	 * integers, while times and durations are longs.
	 */
	final static String CREATE_COUNTABLE_METRIC_TABLE = DbTableFactory
		.createStatement("Countable_Metric",
			addTextColumns("UserID", "Name", "ContentID", "ContentType") +
			addLongColumns("FirstOccurrence", "LastOccurrence", "TimeLapsed", "SynchedTimeLapsed") +
			addIntegerColumns("TotalCount", "SynchedCount") +
			addPrimaryKeys("UserID", "Name", "ContentType", "ContentID"));

	/**
	 * One award per (UserID, AchievementID), with a Synched flag.
	 */
	final static String CREATE_AWARDS_TABLE = DbTableFactory
		.createStatement("Awards",
			addTextColumns("UserID", "AchievementID", "CompleteDescription", "FacebookShareMessage", "FacebookShareTitle") +
			addLongColumns("DateEarned") +
			addBooleanColumns("Synched") +
			addPrimaryKeys("UserID", "AchievementID"));

	/**
	 * DateRead is part of the key, so a user gets one row per content type, content and distinct
	 * DateRead value.
	 */
	final static String CREATE_READING_DAYS_TABLE = DbTableFactory
		.createStatement("Reading_Days",
			addTextColumns("UserID", "ContentID", "ContentType") +
			addLongColumns("DateRead") +
			addBooleanColumns("Synched") +
			addPrimaryKeys("UserID", "ContentType", "ContentID", "DateRead"));

	/**
	 * Same layout as Next_Reads below, keyed per (VolumeID, RelatedCrossRevisionID).
	 */
	final static String CREATE_RELATED_READING_TABLE = DbTableFactory
		.createStatement("Related_Reading",
			addTextColumns("VolumeID", "RelatedCrossRevisionID", "ImageID") +
			addIntegerColumns("OrderFromServer") +
			addLongColumns("DateAdded") +
			addPrimaryKeys("VolumeID", "RelatedCrossRevisionID"));

	/**
	 * Same columns and key as Related_Reading, but held in a separate table.
	 */
	final static String CREATE_NEXT_READS_TABLE = DbTableFactory
		.createStatement("Next_Reads",
			addTextColumns("VolumeID", "RelatedCrossRevisionID", "ImageID") +
			addIntegerColumns("OrderFromServer") +
			addLongColumns("DateAdded") +
			addPrimaryKeys("VolumeID", "RelatedCrossRevisionID"));

	/**
	 * One enabled flag per ContentID.
	 */
	final static String CREATE_FRICTIONLESS_READING_TABLE = DbTableFactory
		.createStatement("Frictionless_Reading",
			addTextColumns("ContentID") +
			addBooleanColumns("IsEnabled") +
			addPrimaryKeys("ContentID"));

	/**
	 * Keyed by VolumeID alone, so a volume keeps a single feedback row.
	 */
	final static String CREATE_TASTE_PROFILE_FEEDBACK_TABLE = DbTableFactory
		.createStatement("Taste_Profile_Feedback",
			addTextColumns("VolumeID", "FeedbackType", "Title", "Author", "Description", "ImageID") +
			addIntegerColumns("RecommendationType") +
			addLongColumns("DateReviewed") +
			addPrimaryKeys("VolumeID"));

	/**
	 * EPubItemOrder is in the key, so the same EPubItemIdRef can occur at several spine positions
	 * of one ContentID.
	 */
	final static String CREATE_SPINE_TABLE = DbTableFactory
		.createStatement("Spine",
			addTextColumns("ContentID", "EPubItemIdRef", "PageSpread") +
			addIntegerColumns("EPubItemOrder") +
			addPrimaryKeys("ContentID", "EPubItemIdRef", "EPubItemOrder"));
	
	/**
	 * Review text fields are text, counts and rating are integers, and CreationDate is a long. The
	 * table is keyed by Id.
	 */
	final static String CREATE_REVIEWS_TABLE = DbTableFactory
		.createStatement("Reviews",
			addTextColumns("Id", "Header", "Content", "VolumeId", "AuthorDisplayName", "Sentiment", "UserId") +
			addIntegerColumns("Likes", "Dislikes", "Rating") + 
			addLongColumns("CreationDate") +
			addPrimaryKeys("Id"));

	/**
	 * Minimal table of id and event text, keyed by Id.
	 */
	final static String CREATE_ANALYTIC_EVENTS_TABLE = DbTableFactory
		.createStatement("Analytic_Events",
			addTextColumns("Id", "Event") +
			addPrimaryKeys("Id"));
	
	/**
	 * createStatement is called through the static import here. Keying on SearchTerm means a
	 * repeated term collides with its existing row rather than adding a new one.
	 */
	final static String CREATE_SEARCH_HISTORY_TABLE = createStatement("Search_History",
			addLongColumns("SearchDate") +
			addTextColumns("SearchTerm") +
			addPrimaryKeys("SearchTerm"));
	
	/**
	 * No addPrimaryKeys call is made. Instead the raw text " Id INTEGER PRIMARY KEY AUTOINCREMENT"
	 * is appended straight after the integer column fragment, so Id is the key and is generated by
	 * the database. The leading space is part of that literal.
	 */
	final static String CREATE_FLOW_TILES_TABLE = createStatement("Flow_Tiles",
            addLongColumns("date_stamp")+
            addTextColumns("type","json","data_id")+
            addIntegerColumns("data_type","sort_class")+
            " Id INTEGER PRIMARY KEY AUTOINCREMENT");
	
	/**
	 * Tags are keyed by TagId. LocalSortOrder is an integer, and Created and LastModified are
	 * longs.
	 */
	final static String CREATE_TAGS_TABLE = DbTableFactory.TableCreator
            .forTable("Tags")
            .addTextColumns("Type", "TagId","Name","State")
            .addLongColumns("Created","LastModified")
            .addIntegerColumns("LocalSortOrder")
            .addPrimaryKeys("TagId")
            .createSql();

    /**
     * Joins tags to content revisions. The (TagId, RevisionId) pair is unique.
     */
    final static String CREATE_TAGS_CONTENTS_TABLE = DbTableFactory.TableCreator
            .forTable("Tags_Contents")
            .addTextColumns("TagId","Type", "RevisionId","State")
            .addPrimaryKeys("TagId", "RevisionId")
            .createSql();
    
    /**
     * The builder is called twice for text, long and integer columns, and each call adds to the
     * list. Phases_ and SyncSpecifications_ columns are flattened into this single row per
     * EntitlementId.
     */
    final static String CREATE_SUBSCRIPTION_ENTITLEMENTS_TABLE = DbTableFactory.TableCreator
            .forTable("Subscription_Entitlements")
            .addTextColumns("EntitlementId", "SubscriptionStatus", "TierId")
            .addTextColumns("SubscriptionId", "CrossRevisionId",  "SyncSpecifications_IntervalUnitType")
            .addLongColumns("Created", "LastModified", "NextBillingDate", "EndDate",  "Phases_Period_From", "Phases_Period_To") 
            .addLongColumns( "SyncThreshold")
            .addIntegerColumns("DeferredReadingLimit","OfflineReadingLimit")
            .addIntegerColumns("SyncSpecifications_IntervalUnits")
            .addBooleanColumns("IsLocked")
            .addPrimaryKeys("EntitlementId")
            .createSql();
    
    /**
     * Amount and LoveAmount are text, while LovePoints and CreditPrice are integers. The table
     * holds one price row per ContentID.
     */
    final static String CREATE_PRICES_TABLE = DbTableFactory.TableCreator
            .forTable("Prices")
            .addTextColumns("ContentID", "Currency", "Amount", "LoveCurrency" ,"LoveAmount")
            .addIntegerColumns("LovePoints", "CreditPrice")
            .addBooleanColumns("IsEligibleForLoveDiscount")
            .addPrimaryKeys("ContentID")
            .createSql();
    
    /**
     * This is the parent table that the foreign keys in Bookmarks and Reading_States point to. It
     * is keyed by EntitlementId.
     */
    final static String CREATE_READABLE_ENTITLEMENTS_TABLE = DbTableFactory.TableCreator
            .forTable("Readable_Entitlements")
            .addTextColumns("EntitlementId", "ProductId", "Accessibility", "Status", "SubscriptionEntitlementId", "CrossRevisionId", "OriginCategory")
            .addLongColumns("ActivePeriodStartDate", "ActivePeriodEndDate", "LastModifiedDate", "CreationDate")
            .addBooleanColumns("IsRemoved", "IsLocked", "IsSentToServer", "IsTransient")
            .addPrimaryKeys("EntitlementId")
            .createSql();
    
    /**
     * Like Bookmarks, EntitlementId is both the key and a foreign key into Readable_Entitlements.
     * That gives at most one reading state per entitlement.
     */
    final static String CREATE_READING_STATES_TABLE = DbTableFactory.TableCreator
            .forTable("Reading_States")
            .addTextColumns("EntitlementId", "ReadingStatus")
            .addIntegerColumns("TimesStartedReading")
            .addLongColumns("StatusLastModified","LastTimeStartedReading", "LastTimeFinished", "PriorityTimestamp")
            .addBooleanColumns("IsSynced")
            .addForeignKey("EntitlementId", "Readable_Entitlements", "EntitlementId")
            .addPrimaryKeys("EntitlementId")
            .createSql();

}
