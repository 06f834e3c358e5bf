/*
 * Holds the CREATE TABLE SQL for each table of one database schema, each built once during class
 * initialization and kept in a package-private static final String. Two building styles are mixed:
 * a fluent TableCreator chain that ends in createSql(), and static helpers from DbTableFactory
 * whose returned fragments are joined with + and passed to createStatement with the table name. No
 * field reads another, so their order does not matter.
 */
package com.mirivio.android.providers.dbmigration;

import static com.mirivio.android.providers.DbTableFactory.*;

import com.mirivio.android.providers.DbTableFactory.TableCreator;

/**
 * Has no methods or mutable state; same-package classes read the constants and pass them to
 * whatever executes the SQL.
 */
public class DbSchema133 {
	
    /**
     * Keyed by ContentID alone, so there is one row per content item; Magazines and Books below
     * share this key column name.
     */
    static final String CREATE_CONTENTS_TABLE = TableCreator.forTable("Contents")
    		.addTextColumns("ContentID", "LibraryID", "Title",
    				"Description", "Publisher", "ImageID",
    				"SideLoadedUniqueID", "ContentURL", "Language",
    				"ContentType", "Slug", "Author",
    				"InvertedAuthor", "AccessibilityOneStore")
    		.addIntegerColumns("AverageRating", "NumRatings", "ContentOrigin")
    		.addLongColumns("DateLastRead")
    		.addBooleanColumns("IsNew", "IsClosed",
    				"IsFinished", "IsSocialEnabled", "IsPurchased")
    		.addPrimaryKeys("ContentID")
    	.createSql();

    /**
     * DecryptKey is stored as a blob, and ZoomScale as a real.
     */
    static final String CREATE_MAGAZINES_TABLE = TableCreator.forTable("Magazines")
    		.addTextColumns("ContentID", "IssueNumber", "PublicationDate",
    				"PublicationName", "PublicationID","DeliveryFrequency","DownloadUrl")
       		.addRealColumns("ZoomScale")
       		.addBlobColumns("DecryptKey")
        	.addPrimaryKeys("ContentID")
       	.createSql();

    /**
     * The three *EPubSize counts are integer columns, while the matching URLs are text.
     */
    static final String CREATE_BOOKS_TABLE = TableCreator.forTable("Books")
    		.addTextColumns("ContentID", "Series",
    				"SeriesNumber", "Subtitle", "SampleEpubURL",
    				"TOCEpubURL", "FullEpubURL", "NavigationDocumentPath",
    				"RenditionSpread", "ISBN")
    		.addBooleanColumns("HasSMILData", "HasMediaContent", "HasEpubData")
    		.addIntegerColumns("FullEPubSize", "SampleEPubSize", "TOCEPubSize",
    						"EPubType", "PageProgression", "EPubViewportWidth",
    						"EPubViewportHeight", "ImagesOnlyStatus")
    		.addBlobColumns("ObfuscationKey")
    		.addPrimaryKeys("ContentID")
        .createSql();

    /**
     * The composite key (TabContentID, Name) allows one TabContentID to appear under several
     * names, but not the same pair twice.
     */
    static final String CREATE_TAB_CONTENT_TABLE = createStatement("Tab_Content",
    		addIntegerColumns("TabOrder") + addTextColumns("TabContentID", "TabContentType", "Name") +
    		addPrimaryKeys("TabContentID", "Name"));

    /**
     * Keyed by BookmarkedContentID only, so each content item has at most one bookmark row;
     * BookProgress and ChapterProgress are real columns.
     */
    static final String CREATE_BOOKMARKS_TABLE = createStatement("Bookmarks",
            addTextColumns("BookmarkedContentID", "BookmarkDateCreated", "Anchor",
                    "EpubContentSource", "ChapterAnchor") +
            addRealColumns("BookProgress", "ChapterProgress") +
            addIntegerColumns("ChapterNumber") +
            addBooleanColumns("ShouldSendToServer", "SentToServer", "AddToLibrary") +
            addPrimaryKeys("BookmarkedContentID"));

	static final String CREATE_DOWNLOAD_STATUS_TABLE = createStatement("DownloadStatus",
	        addTextColumns("ContentID") +
	        addIntegerColumns("DownloadStatus") +
	        addPrimaryKeys("ContentID"));

    /**
     * Items are keyed per parent: EPubItemKey must be unique only within one ParentContentID, so
     * two books can share item keys.
     */
    static final String CREATE_EPUB_ITEMS_TABLE = createStatement("EPubItems", 
            addTextColumns("ParentContentID", "EPubItemKey", "DecryptKey", "Title",
                    "FullPath", "OpfID", "SMILPath", "MediaType", "ImageItemKey") +
            addIntegerColumns("NCXOrder", "NavOrder", "Level") +
            addBooleanColumns("IsChapter", "ShowInTOC", "IsObfuscated") +
            addLongColumns("Size") +
            addPrimaryKeys("ParentContentID", "EPubItemKey"));
    
    /**
     * AnchorNavOrder is part of the key, so the same (AnchorEPubItemKey, AnchorValue) pair may
     * repeat at different nav orders; with orders 1 and 2 that gives two distinct rows.
     */
    static final String CREATE_ANCHORS_TABLE = createStatement("Anchors",
            addTextColumns("AnchorEPubItemKey", "AnchorValue", "AnchorTitle") +
            addIntegerColumns("AnchorLevel", "AnchorNavOrder") +
            addBooleanColumns("AnchorShowInTOC") +
            addPrimaryKeys("AnchorEPubItemKey", "AnchorValue", "AnchorNavOrder")
            );

    /**
     * Shares the (ParentContentID, EPubItemKey) key with EPubItems, so each item has at most one
     * pulse row.
     */
    static final String CREATE_PULSE_DATA_TABLE = createStatement("Pulse_Data",
            addTextColumns("ParentContentID", "EPubItemKey", "PulseLevel", "Likes", "Dislikes") +
            addLongColumns("LastPulseUpdateTime") +
            addPrimaryKeys("ParentContentID", "EPubItemKey"));

	/**
	 * All columns are passed as one long expression; the key (LocalID, ContentID, ChapterPath)
	 * makes LocalID unique only within a content item and chapter path.
	 */
	static final String CREATE_COMMENTS_TABLE = createStatement("Comments", addTextColumns("LocalID",
			"CloudID", "Text", "ContentID", "ChapterPath", "ParentLocalID", "ParentCloudID",
			"ThreadID", "UserID", "InitialVersion", "Version", "StartElementPath", "EndElementPath",
			"SpanContent") + addRealColumns("StartPercentage", "EndPercentage") + addLongColumns("DateCreated",
			"LastModified", "LastReplyDate") + addIntegerColumns("PublicLikes", "PublicDislikes", "TotalReplies",
			"PrivateLikeStatus", "ChapterNumber", "StartCharOffset", "EndCharOffset", "CommentScope") + addBooleanColumns(
			"SentToServer", "PrivateLikeSentToServer", "IsSpoiler", "IsAnonymous", "IsDeleted") + addPrimaryKeys(
			"LocalID", "ContentID", "ChapterPath"));
	
	static final String CREATE_USER_PROFILE_TABLE = createStatement("User_Profile",
			addTextColumns("UserID", "DisplayName", "AvatarURI") +
			addPrimaryKeys("UserID"));

	/**
	 * The table holds only its two key columns, so each (UserID, ContentID) pair can be recorded
	 * once.
	 */
	static final String CREATE_WHOS_READING_TABLE = createStatement("Whos_Reading",
			addTextColumns("UserID", "ContentID") +
			addPrimaryKeys("UserID", "ContentID"));

	static final String CREATE_VOLUME_SOCIAL_DATA_TABLE = createStatement("Volume_Social_Data",
			addTextColumns("ContentID", "TimesRead", "Likes", "Dislikes", "NumComments", "TotalReadingUsers") +
			addPrimaryKeys("ContentID"));
	
	/**
	 * Unlike Comments, rows are keyed by HighlightID alone, so a HighlightID cannot repeat across
	 * content items.
	 */
	static final String CREATE_HIGHLIGHTS_TABLE = createStatement("Highlights",
			addTextColumns("HighlightID", "ContentID", "StartElementPath", "EndElementPath",
					"HighlightText", "NoteText", "CloudID", "Version", "ChapterPath", "ChapterTitle", "HighlightColor") +
					addIntegerColumns("ChapterNumber", "StartCharOffset", "EndCharOffset") +
					addBooleanColumns("IsDeleted", "IsAnnotation", "IsKoboBook", "SentToServer") +
					addRealColumns("ChapterProgress") +
					addLongColumns("LastModified") +
			addPrimaryKeys("HighlightID"));

	/**
	 * Keyed by DogearID; it carries the same progress and anchor columns as Bookmarks, but more
	 * than one row may exist per ContentID.
	 */
	static final String CREATE_DOGEARS_TABLE = createStatement("Dogears",
			addTextColumns("DogearID", "ContentID", "Anchor", "EpubContentSource") +
			addLongColumns("DateCreated") + addRealColumns("BookProgress", "ChapterProgress") +
			addIntegerColumns("ChapterNumber") + addPrimaryKeys("DogearID"));

	static final String CREATE_RATINGS_TABLE = createStatement("Ratings",
			addTextColumns("ContentID") +
			addIntegerColumns("UserRating") +
			addBooleanColumns("SentToServer") +
			addPrimaryKeys("ContentID"));

	/**
	 * The four-part key holds one row per (UserID, Name, ContentType, ContentID); the counters and
	 * times are then tracked within that row, not as separate rows.
	 */
	static final String CREATE_COUNTABLE_METRIC_TABLE = createStatement("Countable_Metric",
			addTextColumns("UserID", "Name", "ContentID", "ContentType") +
			addLongColumns("FirstOccurrence", "LastOccurrence", "TimeLapsed", "SynchedTimeLapsed") +
			addIntegerColumns("TotalCount", "SynchedCount") +
			addPrimaryKeys("UserID", "Name", "ContentType", "ContentID"));

	/**
	 * Each (UserID, AchievementID) pair can be stored once, so one user can earn a given
	 * achievement at most once.
	 */
	static final String CREATE_AWARDS_TABLE = createStatement("Awards",
			addTextColumns("UserID","AchievementID", "CompleteDescription", "FacebookShareMessage", "FacebookShareTitle") +
			addLongColumns("DateEarned") + 
			addBooleanColumns("Synched") + 
			addPrimaryKeys("UserID","AchievementID"));
	
	/**
	 * DateRead is part of the key, so one user and content item get one row per distinct DateRead
	 * value; reads at two different timestamps produce two rows.
	 */
	static final String CREATE_READING_DAYS_TABLE = createStatement("Reading_Days",
			addTextColumns("UserID", "ContentID", "ContentType") +
			addLongColumns("DateRead") + 
			addBooleanColumns("Synched") + 
			addPrimaryKeys("UserID", "ContentType", "ContentID", "DateRead"));

	/**
	 * RecommendationType is part of the key, so the same pair of volumes may appear once for each
	 * recommendation type.
	 */
	static final String CREATE_RECOMMENDATIONS_TABLE = createStatement("Recommendations",
			addTextColumns("RecommendedVolumeID", "RelatedVolumeID", "ImageID", "Title", "Author", "ContentURL") +
			addIntegerColumns("AverageRating", "RecommendationType", "OrderFromServer", "NumRatings") +
			addBooleanColumns("IsNew", "IsDeleted") +
			addPrimaryKeys("RecommendedVolumeID", "RelatedVolumeID", "RecommendationType"));
	
	/**
	 * Has the same columns and key as Next_Reads below; only the table name differs.
	 */
	static final String CREATE_RELATED_READING_TABLE = createStatement("Related_Reading",
			addTextColumns("VolumeID", "RelatedVolumeID", "ImageID") +
			addIntegerColumns("OrderFromServer") +
			addLongColumns("DateAdded") +
			addPrimaryKeys("VolumeID", "RelatedVolumeID"));

	static final String CREATE_NEXT_READS_TABLE = createStatement("Next_Reads",
			addTextColumns("VolumeID", "RelatedVolumeID", "ImageID") +
			addIntegerColumns("OrderFromServer") +
			addLongColumns("DateAdded") +
			addPrimaryKeys("VolumeID", "RelatedVolumeID"));
	
	static final String CREATE_FRICTIONLESS_READING_TABLE = createStatement("Frictionless_Reading",
			addTextColumns("ContentID") +
			addBooleanColumns("IsEnabled") +
			addPrimaryKeys("ContentID"));
	
	static final String CREATE_TASTE_PROFILE_FEEDBACK_TABLE = createStatement("Taste_Profile_Feedback",
			addTextColumns("VolumeID", "FeedbackType", "Title", "Author", "Description", "ImageID") +
			addIntegerColumns("RecommendationType") +
			addLongColumns("DateReviewed") +
			addPrimaryKeys("VolumeID"));

	/**
	 * EPubItemOrder is in the key, so one EPubItemIdRef may appear at several positions within a
	 * content item's spine.
	 */
	static final String CREATE_SPINE_TABLE = createStatement("Spine",
			addTextColumns("ContentID", "EPubItemIdRef", "PageSpread") +
			addIntegerColumns("EPubItemOrder") +
			addPrimaryKeys("ContentID", "EPubItemIdRef", "EPubItemOrder"));

	/**
	 * Column names here are lower-case, unlike most other tables, and id is the key.
	 */
	static final String CREATE_RSS_FEED_ENTRIES_TABLE = createStatement("RSS_Feed_Entries",
			addTextColumns("id", "title", "content", "link", "category") + 
			addLongColumns("published") +
			addBooleanColumns("isRead") + addPrimaryKeys("id"));

	static final String CREATE_REVIEWS_TABLE = createStatement("Reviews", 
			addTextColumns("Id", "Header", "Content", "VolumeId", "AuthorDisplayName", "Sentiment", "UserId") +
			addIntegerColumns("Likes", "Dislikes", "Rating") +
			addLongColumns("CreationDate") +
			addPrimaryKeys("Id"));

	static final String CREATE_ANALYTIC_EVENTS_TABLE = createStatement("Analytic_Events",
			addTextColumns("Id", "Event") +
			addPrimaryKeys("Id"));

	/**
	 * Keyed by SearchTerm, so a repeated search cannot insert a second row with the same term.
	 */
	static final String CREATE_SEARCH_HISTORY_TABLE = createStatement("Search_History",
			addLongColumns("SearchDate") +
			addTextColumns("SearchTerm") +
			addPrimaryKeys("SearchTerm"));

	/**
	 * No addPrimaryKeys call is made here; a raw SQL fragment is appended last instead, so the key
	 * is an auto-incrementing integer Id column rather than any data column.
	 */
	static final String CREATE_FLOW_TILES_TABLE = createStatement("Flow_Tiles",
			addLongColumns("date_stamp") +
			addTextColumns("type", "json", "data_id") +
			addIntegerColumns("data_type", "sort_class") +
			" Id INTEGER PRIMARY KEY AUTOINCREMENT");
	
	/**
	 * Switches back to the fluent builder style; CreationDate and LastModified are stored as text
	 * here, while other tables store dates in long columns.
	 */
	static final String CREATE_CUSTOM_SHELVES_TABLE = TableCreator.forTable("Custom_Shelves")
    		.addTextColumns("Id", "CreationDate", "LastModified",
    				"Name", "InternalName", "Type", "State")
    		.addIntegerColumns("LocalSortIdx", "ItemCount")
        	.addPrimaryKeys("Id")
       	.createSql();
	/**
	 * Uses addAutoIncrPrimaryKey("Id") from the builder, which plays the role of the hand-written
	 * fragment in Flow_Tiles; VolumeId and ShelfId are plain text columns and are not part of the
	 * key.
	 */
	static final String CREATE_CUSTOM_SHELVES_CONTENT_TABLE = TableCreator.forTable("Custom_Shelves_Content")
    		.addTextColumns("VolumeId", "ShelfId", "State")
        	.addAutoIncrPrimaryKey("Id")
       	.createSql();
	
	/**
	 * Amount and LoveAmount are text columns, and LovePoints is an integer; there is one price row
	 * per ContentID.
	 */
	static final String CREATE_PRICES_TABLE = TableCreator.forTable("Prices")
    		.addTextColumns("ContentID", "Currency", "Amount", "LoveCurrency", "LoveAmount")
    		.addIntegerColumns("LovePoints")
    		.addBooleanColumns("IsEligibleForLoveDiscount")
        	.addPrimaryKeys("ContentID")
       	.createSql();
    /**
     * Keyed by ContentID, so each item appears once in the list, with Screen and Timestamp stored
     * alongside it.
     */
    static final String CREATE_READING_LIST_TABLE = TableCreator.forTable("ReadingList")
	    	.addTextColumns("ContentID", "Screen")
	    	.addLongColumns("Timestamp")
	    	.addPrimaryKeys("ContentID")
		.createSql();
}
