/*
 * Stores and reads comments, the profiles of their authors, per-volume reader lists and per-volume
 * social totals in the SQLite tables Comments, User_Profile, Whos_Reading and Volume_Social_Data.
 * Each database access runs inside a DbQuery passed to Querier.tryQuery. Most comment finders
 * build a WHERE clause with ? placeholders and an argument array in the same order, then hand both
 * to getComments. getComments left-joins Comments to User_Profile and returns a LinkedHashMap in
 * DateCreated order, keyed by LocalID or CloudID. Writes turn objects into ContentValues through
 * private converters, and the populate helpers read the same column names back, so both sides must
 * change together. Each multi-row upsert runs inside one transaction.
 */
package com.mirivio.android.providers;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.content.Comment;
import com.mirivio.android.content.User;
import com.mirivio.android.content.UserProfile;
import com.mirivio.android.content.VolumeSocialData;
import com.mirivio.android.readinglife.synching.ChapterSyncObject;
import com.mirivio.android.readinglife.synching.CommentScope;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Tables and columns are named as string literals throughout. A schema rename must therefore be
 * mirrored in the SQL text, the ContentValues builders and the populate helpers.
 */
public class SocialContentDbProvider extends DbProviderImpl {

    /**
     * The context only goes to the superclass. This class keeps no fields, so each call builds its
     * own query text and arguments from scratch.
     */
    protected SocialContentDbProvider(Context ctx)
    {
        super(ctx);

    }

    /**
     * Writes one comment and, when it carries one, its author's profile. This uses two replace
     * calls with no explicit transaction opened here.
     */
    public void updateComment(final Comment comment)
    {
        Querier<Void> querier = new Querier<>();
        querier.tryQuery(new DbQuery<Void>() {
            @Override
            public Void run(CursorContainer outCursor) {
                // replaceOrThrow uses SQLite REPLACE: a row that conflicts on a unique key of
                // Comments is removed and the new values are inserted in its place. Other failures
                // throw instead of returning -1.
                getDb().replaceOrThrow("Comments", null, getCommentContentValues(comment));
                // The profile is written next to the comment so that the left join in getComments
                // finds a display name and avatar for this UserID.
                if (comment.getUserProfile() != null)
                    getDb().replaceOrThrow("User_Profile", null, getUserProfileContentValues(comment.getUserProfile()));
                else
                    Log.e(SocialContentDbProvider.class.getName(), "No user profile for comment: " + comment.getLocalId());
                return null;
            }
        });
    }

    /**
     * Writes every comment in the map in one transaction. The keys are only used to reach the
     * values, and unlike updateComment no User_Profile rows are written.
     */
    public void updateComments(final HashMap<String, Comment> pendingCommentsToCommit)
    {
        Querier<Void> querier = new Querier<>();
        querier.tryQuery(new DbQuery<Void>() {
            @Override
            public Void run(CursorContainer outCursor) {
                // The transaction begins before the loop so the batch commits together. If any
                // replaceOrThrow throws, setTransactionSuccessful is skipped and endTransaction
                // rolls back every row of this batch.
                getDb().beginTransaction();
                try {
                    Iterator<String> iter = pendingCommentsToCommit.keySet().iterator();
                    while (iter.hasNext()) {
                        Comment comment = pendingCommentsToCommit.get(iter.next());
                        getDb().replaceOrThrow("Comments", null, getCommentContentValues(comment));
                    }
                    getDb().setTransactionSuccessful();
                } finally {
                    getDb().endTransaction();
                }
                return null;
            }
        });
    }

    /**
     * Saves profiles in one transaction and silently skips any whose isValid() returns false. An
     * empty collection just commits an empty transaction.
     */
    public void updateUserProfiles(final Collection<UserProfile> userProfiles)
    {
        Querier<Void> querier = new Querier<>();
        querier.tryQuery(new DbQuery<Void>() {
            @Override
            public Void run(CursorContainer outCursor) {
                getDb().beginTransaction();
                try {
                    for (UserProfile userProfile: userProfiles)
                        if (userProfile.isValid())
                            getDb().replaceOrThrow("User_Profile", null, getUserProfileContentValues(userProfile));
                    getDb().setTransactionSuccessful();
                } finally {
                    getDb().endTransaction();
                }
                return null;
            }
        });
    }

    /**
     * Builds the WHERE clause and its argument list side by side, adding each value right after
     * its placeholder so their positions stay aligned. Time and percentage filters apply only to
     * values above zero, so 0 switches them off. Example: volume "v", empty chapterPath,
     * parentLocalID "", beforeTime 0, startPercent 0.25, endPercent 0 and excludeDeleted true give
     * "ContentID = ? AND ParentLocalID = ? AND StartPercentage >= ? AND IsDeleted = 0" with args
     * v, "", "0.25".
     */
    public LinkedHashMap<String, Comment> getChapterComments(String volumeID, String chapterPath, String parentLocalID, boolean ascending, long beforeTime, double startPercent, double endPercent, int pageSize, boolean excludeDeleted)
    {
        ArrayList<String> argList = new ArrayList<>();

        String whereClause = "ContentID = ?";
        argList.add(volumeID);

        // A null or empty chapterPath widens the search to the whole volume.
        if (!TextUtils.isEmpty(chapterPath))
        {
            whereClause += " AND ChapterPath = ?";
            argList.add(chapterPath);
        }

        // ParentLocalID is always bound. Passing "" matches rows stored with an empty parent, but
        // not rows where the column is NULL.
        whereClause += " AND ParentLocalID = ? ";
        argList.add(parentLocalID);

        // beforeTime is compared with LastModified, not DateCreated. The bound is strict, so a row
        // modified exactly at beforeTime is left out.
        if (beforeTime > 0)
        {
            whereClause += " AND LastModified < ? ";
            argList.add(String.valueOf(beforeTime));
        }

        // Both percentage bounds are inclusive. StartPercentage must be at least startPercent and
        // EndPercentage at most endPercent, so only comments lying fully inside the range match.
        if (startPercent > 0.0)
        {
            whereClause += " AND StartPercentage >= ? ";
            argList.add(String.valueOf(startPercent));
        }

        if (endPercent > 0.0)
        {
            whereClause += " AND EndPercentage <= ? ";
            argList.add(String.valueOf(endPercent));
        }

        // This filter is a literal rather than a placeholder, so no argument is added for it.
        if (excludeDeleted)
            whereClause += " AND IsDeleted = 0 ";

        String[] args = new String[argList.size()];
        args = argList.toArray(args);

        // pageSize is passed through, and getComments adds LIMIT only when it is above zero.
        // Result keys are LocalIDs.
        return getComments(whereClause, args, ascending, false, pageSize);
    }

    /**
     * The third argument is bound to ParentLocalID. The args array is built inside the branch
     * because its length depends on whether ChapterPath is filtered. There is no paging and no
     * deleted filter.
     */
    public LinkedHashMap<String, Comment> getChapterComments(String volumeID, String chapterPath, String parentCloudID, boolean ascending)
    {
        String whereClause = "ContentID = ?";
        String[] args;
        if (!TextUtils.isEmpty(chapterPath))
        {
            whereClause += " AND ChapterPath = ?";
            args = new String[] { volumeID, chapterPath, parentCloudID };
        }
        else
            args = new String[] { volumeID, parentCloudID };

        // This is appended after the args array was fixed, which is why parentCloudID sits last in
        // both branches.
        whereClause += " AND ParentLocalID = ?";

        return getComments(whereClause, args, ascending, false);
    }

    /**
     * Returns rows whose SentToServer flag is 0, newest first, keyed by LocalID.
     */
    public LinkedHashMap<String, Comment> getCommentsToSync()
    {
        String whereClause = "SentToServer = 0";
        return getComments(whereClause, null, false, false);
    }

    /**
     * Same as getCommentsToSync but checks PrivateLikeSentToServer. The two flags are independent
     * columns, so one can be 0 while the other is 1.
     */
    public LinkedHashMap<String, Comment> getCommentLikesToSync()
    {
        String whereClause = "PrivateLikeSentToServer = 0";
        return getComments(whereClause, null, false, false);
    }

    /**
     * Builds "ContentID = ? AND ChapterPath IN (?, ?, ...) AND CloudID <> ''", keyed by CloudID.
     * Only the first chapter's volume ID is bound. Example: chapters (v1, a) and (v1, b) give args
     * v1, a, b. With a null or empty list the clause stays empty, so getComments adds no WHERE and
     * returns every comment.
     */
    public HashMap<String, Comment> getCommentsWithCloudId(List<ChapterSyncObject> chapterList)
    {
        StringBuilder whereClause = new StringBuilder();
        List<String> whereArgsList = new ArrayList<>();

        if (chapterList != null && !chapterList.isEmpty())
        {
            boolean first = true;
            for (ChapterSyncObject chapter : chapterList)
            {
                // The first pass opens the clause and binds the volume. Every pass then adds one
                // placeholder for its path.
                if (first)
                {
                    whereClause.append("ContentID").append(" = ? AND ")
                            .append("ChapterPath").append(" IN (");

                    whereArgsList.add(chapter.getVolumeId());
                }

                // The comma goes before every placeholder except the first, so no trailing comma
                // is left.
                if (!first)
                    whereClause.append(", ");

                whereClause.append("?");
                whereArgsList.add(chapter.getChapterPath());

                first = false;
            }

            if (whereClause.length() > 0)
                whereClause.append(")");

            // Rows whose CloudID is '' fail this test, and so do rows where it is NULL, since
            // comparing NULL gives no match.
            whereClause.append(" AND ").append("CloudID").append(" <> ''");
        }

        // An empty list yields a zero-length array.
        String[] whereArgs = whereArgsList.toArray(new String[whereArgsList.size()]);

        return getComments(whereClause.toString(), whereArgs, false, true);
    }

    /**
     * Results are keyed by CloudID, so when a row matched, the key equals the argument. If nothing
     * matched the result is null.
     */
    public Comment getCommentByCloudId(String cloudId) {
        String selection = "CloudID = ?";
        String[] selectionArgs = {cloudId};
        HashMap<String, Comment> comments = getComments(selection, selectionArgs, false, true);

        // Calling get on an empty map would also return null; the isEmpty check only
        // short-circuits.
        return (!comments.isEmpty()) ? comments.get(cloudId) : null;
    }

    /**
     * Same lookup by LocalID. The map is keyed by LocalID so that get(localId) finds the row.
     */
    public Comment getCommentByLocalId(String localId) {
        HashMap<String, Comment> comments = getComments("LocalID" +
                " = ?", new String[] {localId}, false, false);

        return (!comments.isEmpty()) ? comments.get(localId) : null;
    }

    /**
     * Returns undeleted direct replies whose ParentCloudID matches, oldest first. values()
     * iterates in the map's insertion order, which is DateCreated ascending here.
     */
    public Collection<Comment> getRepliesToCommentByCloudId(String cloudId) {
        String selection = "ParentCloudID" +
                " = ? AND " + "IsDeleted" + " = 0";
        String[] selectionArgs = {cloudId};
        HashMap<String, Comment> comments = getComments(selection, selectionArgs, true, true);
        return comments.values();
    }

    /**
     * Matches on ParentLocalID and keys by LocalID, so replies with an empty CloudID do not
     * collide in the result map.
     */
    public Collection<Comment> getRepliesToCommentByLocalId(String parentId) {
        String selection = "ParentLocalID" +
                " = ? AND " + "IsDeleted" + " = 0";
        String[] selectionArgs = {parentId};
        HashMap<String, Comment> comments = getComments(selection, selectionArgs, true, false);
        return comments.values();
    }

    /**
     * Fetches replies to several parents in one query. Example: cloudIds {p1, p2} give "IsDeleted
     * = 0 AND ParentCloudID IN (?, ?)" with args p1, p2. An empty collection binds "" and matches
     * only replies with an empty ParentCloudID. Results are keyed by CloudID.
     */
    public Collection<Comment> getRepliesToCommentByCloudIds(Collection<String> cloudIds) {
        String selectionFmt = "%s = 0 AND %s IN (%s)";

        List<String> argList = new ArrayList<>();
        String selection = String.format(Locale.US, selectionFmt,
                              "IsDeleted",
                              "ParentCloudID",
                              inClausePlaceholders(cloudIds, argList));
        HashMap<String, Comment> comments = getComments(selection, argList.toArray(new String[argList.size()]), true, true);
        return comments.values();

    }

    /**
     * Filters on chapter paths only, with no volume condition, so the same path in two volumes
     * matches both. A null list throws at size(). Results are keyed by CloudID with no check for
     * empty CloudIDs.
     */
    public Collection<Comment> getCommentsForChapterList(List<ChapterSyncObject> chapterList) {
        List<String> chapterPaths = new ArrayList<>();
        for (int i=0; i < chapterList.size(); i++) {
            ChapterSyncObject chapterObject = chapterList.get(i);
            chapterPaths.add(chapterObject.getChapterPath());
        }

        List<String> argList = new ArrayList<>();
        String selectionFmt = "%s IN (%s)";
        String selection = String.format(Locale.US, selectionFmt,
                                         "ChapterPath",
                                         inClausePlaceholders(chapterPaths, argList));

        HashMap<String, Comment> comments = getComments(selection, argList.toArray(new String[argList.size()]), false, true);
        return comments.values();
    }

    /**
     * Returns the signed-in user's own undeleted top-level comments that have a CloudID, across
     * the given volumes, keyed by CloudID. Without a user, or with an empty user ID, no query runs
     * and an empty map is returned.
     */
    public HashMap<String, Comment> getThreadStartingCommentsForCurrentUser(Collection<String> volumeIDs)
    {
        User user = Application.getAppComponent().userProvider().getUser();
        HashMap<String, Comment> comments;

        if (user != null && !TextUtils.isEmpty(user.getUserID()))
        {
            // NULLIF(x, '') treats null and empty string alike. Both parent IDs must be blank and
            // CloudID must be set. "c." is needed because UserID exists in both joined tables.
            String selectionFmt = "c.%s = ? AND %s = 0 AND NULLIF(%s, '') IS NULL AND NULLIF(%s, '') IS NULL AND NULLIF(%s, '') IS NOT NULL AND %s IN (%s)";

            List<String> argList = new ArrayList<>();
            // UserID is added first because its placeholder precedes the IN list, which
            // inClausePlaceholders appends after it.
            argList.add(user.getUserID());
            String selection = String.format(Locale.US, selectionFmt,
                                             "UserID",
                                             "IsDeleted",
                                             "ParentCloudID",
                                             "ParentLocalID",
                                             "CloudID",
                                             "ContentID",
                                             inClausePlaceholders(volumeIDs, argList));

            comments = getComments(selection, argList.toArray(new String[argList.size()]), false, true);
        }
        else
            comments = new HashMap<>();

        return comments;
    }

    // Returns "?, ?, ..." for an IN clause and adds the values to args; an empty collection matches only ''
    private static String inClausePlaceholders(Collection<String> values, List<String> args)
    {
        // Binding "" keeps the IN list one placeholder long instead of empty.
        if (values.isEmpty())
        {
            args.add("");
            return "?";
        }
        // Example: {a, b, c} appends a, b and c to args and returns "?, ?, ?". String.valueOf
        // turns a null element into the text "null".
        for (String value : values)
            args.add(String.valueOf(value));
        return TextUtils.join(", ", Collections.nCopies(values.size(), "?"));
    }

    /**
     * Unpaged form: -1 makes the full overload add no LIMIT.
     */
    private LinkedHashMap<String, Comment> getComments(String whereClause, String[] selectionArgs, boolean asc, final boolean useCloudIdAsKey)
    {
        return getComments(whereClause, selectionArgs, asc, useCloudIdAsKey, -1);
    }

    /**
     * Shared reader for most comment queries. It builds "Select c.*, u.DisplayName, u.AvatarURI
     * from Comments c left join User_Profile u on c.UserID = u.UserID", then appends the caller's
     * WHERE text verbatim, the DateCreated order and an optional LIMIT. The left join keeps
     * comments whose author has no profile row; their name and avatar columns come back NULL.
     * Callers filtering on UserID must write c.UserID, since both tables have that column.
     */
    private LinkedHashMap<String, Comment> getComments(String whereClause, String[] selectionArgs, boolean asc, final boolean useCloudIdAsKey, int pageSize)
    {
        StringBuilder buffer = new StringBuilder();
        buffer.append("Select c.*")
                .append(", u.").append("DisplayName")
                .append(", u.").append("AvatarURI")
                .append(" from ")
                .append("Comments").append(" c")
                .append(" left join ")
                .append("User_Profile").append(" u")
                .append(" on c.").append("UserID")
                .append(" = u.").append("UserID");

        // A null or empty clause means no WHERE, so every comment is read.
        if (!TextUtils.isEmpty(whereClause))
            buffer.append(" WHERE ").append(whereClause);

        // Rows are always ordered by DateCreated; asc only picks the direction.
        buffer.append(" ORDER BY ").append("DateCreated").append(asc ? " ASC" : " DESC");

        // A zero or negative pageSize adds no LIMIT.
        if (pageSize > 0)
            buffer.append(" LIMIT ").append(pageSize);

        final String query = buffer.toString();
        // Copied to final locals so the anonymous DbQuery can capture them.
        final String[] args = selectionArgs;

        Querier<LinkedHashMap<String,Comment>> querier = new Querier<>();
        return querier.tryQuery(new DbQuery<LinkedHashMap<String,Comment>>() {
            @Override
            public LinkedHashMap<String, Comment> run(CursorContainer outCursor) {
                LinkedHashMap<String,Comment> result = new LinkedHashMap<>();
                // The rawQuery cursor is stored in outCursor, presumably so Querier can close it
                // once run returns.
                outCursor.cursor = getDb().rawQuery(query, args);
                // With no rows, the current-user lookup is skipped and an empty map is returned.
                if( outCursor.cursor.getCount() != 0) {
                    HashMap<String, UserProfile> profiles = new HashMap<>();
                    //TODO: is there a better way to make sure the current user profile is valid?
                    User currentUser = Application.getAppComponent().userProvider().getUser();
                    // Seeding the cache means the signed-in user's comments get their in-memory
                    // profile instead of the joined name and avatar columns.
                    if (currentUser != null && currentUser.getUserProfile() != null)
                        profiles.put(currentUser.getUserID(), currentUser.getUserProfile());
                    String userID;
                    UserProfile userProfile;
                    while(outCursor.cursor.moveToNext()) {
                        userID = outCursor.getString("UserID");
                        // One UserProfile is built per distinct UserID within this query and
                        // shared by all of that author's comments in the result.
                        userProfile = profiles.get(userID);
                        if (userProfile == null)
                        {
                            userProfile = new UserProfile(userID, outCursor.getString("DisplayName"), outCursor.getString("AvatarURI"));
                            profiles.put(userID, userProfile);
                        }
                        // A later row with the same key replaces the value, but LinkedHashMap
                        // keeps the key's first position. When keyed by CloudID, rows with an
                        // empty CloudID therefore collapse into one entry.
                        result.put(outCursor.getString((useCloudIdAsKey) ? "CloudID" : "LocalID"), populateComment(outCursor, userProfile));
                    }
                }
                return result;
            }
        });
    }

    /**
     * Fetches a page of a volume's comments, ranked by distance from the reader's position. That
     * position is chapterNumber plus the midpoint of the range, so the integer part is the
     * chapter. pageOffset is passed to SQL OFFSET and counts rows, not pages.
     */
    public List<Comment> getBookCommentsForPulse(String volumeID, String parentLocalID, double startPercent, double endPercent, int chapterNumber, int pageSize, int pageOffset, boolean spoilerMode)
    {
        ArrayList<String> argList = new ArrayList<>();

        // Example: chapterNumber 4, startPercent 0.2 and endPercent 0.6 give 4 + 0.4 = 4.4.
        double currentStat = chapterNumber + (startPercent + endPercent)/2;
        // Truncates to three decimals before the value is written into the SQL text. For example,
        // 2.12378 becomes 2123 after the int cast and 2.123 after dividing; the cast drops the
        // fraction toward zero.
        currentStat = ((int)(1000.0 * currentStat))/1000.0;

        StringBuilder buffer = new StringBuilder();
        buffer.append("Select c.*")
                .append(", u.").append("DisplayName")
                .append(", u.").append("AvatarURI")
                .append(", ( (").append("ChapterNumber").append( " + ").append("(").append("StartPercentage").append("+").append("EndPercentage").append(")/2) - ").append(currentStat).append(") as stat ")
                .append(" from ")
                .append("Comments").append(" c")
                .append(" left join ")
                .append("User_Profile").append(" u")
                .append(" on c.").append("UserID")
                .append(" = u.").append("UserID");

        buffer.append(" WHERE ");

        buffer.append("ContentID").append(" = ?");
        argList.add(volumeID);

        buffer.append(" AND ").append("ParentLocalID").append(" = ? ");
        argList.add(parentLocalID);

        // Outside spoiler mode, stat <= 0 keeps only comments at or before the reader's position,
        // nearest first. The select-list alias is reused in WHERE.
        if (!spoilerMode)
        {
            buffer.append(" AND stat <= 0 ");
            buffer.append(" ORDER BY abs(stat) ASC, ");
        }
        else
        {
            // In spoiler mode, later comments are kept too. At equal distance the earlier one
            // sorts first: stats -0.1 and +0.1 both have abs 0.1, and -0.1 comes first.
            buffer.append(" ORDER BY abs(stat) ASC, stat ASC, ");
        }

        // Final tie-break: newest first.
        buffer.append("DateCreated").append(" DESC");

        // Both numbers are appended as text rather than bound. In SQLite a negative LIMIT means no
        // upper bound.
        buffer.append(" LIMIT ").append(pageSize).append(" OFFSET ").append(pageOffset);

        final String query = buffer.toString();
        final String[] args = new String[argList.size()];
        argList.toArray(args);

        Querier<List<Comment>> querier = new Querier<>();
        return querier.tryQuery(new DbQuery<List<Comment>>() {
            @Override
            public List<Comment> run(CursorContainer outCursor) {
                // Results come back as a List in query order rather than a keyed map, so rows with
                // duplicate IDs are all kept.
                List<Comment> result = new ArrayList<>();
                outCursor.cursor = getDb().rawQuery(query, args);
                if( outCursor.cursor.getCount() != 0) {
                    // Uses the same per-query profile cache as getComments, including the
                    // signed-in user's seeded profile.
                    HashMap<String, UserProfile> profiles = new HashMap<>();
                    //TODO: is there a better way to make sure the current user profile is valid?
                    User currentUser = Application.getAppComponent().userProvider().getUser();
                    if (currentUser != null && currentUser.getUserProfile() != null)
                        profiles.put(currentUser.getUserID(), currentUser.getUserProfile());
                    String userID;
                    UserProfile userProfile;
                    while(outCursor.cursor.moveToNext()) {
                        userID = outCursor.getString("UserID");
                        userProfile = profiles.get(userID);
                        if (userProfile == null)
                        {
                            userProfile = new UserProfile(userID, outCursor.getString("DisplayName"), outCursor.getString("AvatarURI"));
                            profiles.put(userID, userProfile);
                        }
                        result.add(populateComment(outCursor, userProfile));
                    }
                }
                return result;
            }
        });
    }

    /**
     * Counts a volume's comments with COUNT(*) under the alias numComments, which is then read
     * back by that name.
     */
    public int getNumBookComments(String volumeID, boolean includeDeleted)
    {
        StringBuilder buffer = new StringBuilder();
        buffer.append("SELECT COUNT(*)").append(" AS ").append("numComments")
                .append(" FROM ")
                .append("Comments")
                .append(" WHERE ")
                .append("ContentID").append(" = ?");

        // Rows flagged as deleted are excluded unless includeDeleted is true.
        if (!includeDeleted)
            buffer.append(" AND ").append("IsDeleted").append(" = 0");

        final String query = buffer.toString();
        final String[] args = new String[] { volumeID };

        Querier<Integer> querier = new Querier<>();
        return querier.tryQuery(new DbQuery<Integer>() {
            @Override
            public Integer run(CursorContainer outCursor) {
                outCursor.cursor = getDb().rawQuery(query, args);
                // Falls back to 0 when the cursor has no row to move to.
                return (outCursor.cursor.getCount() != 0 && outCursor.cursor.moveToNext()) ? outCursor.getInt("numComments") : 0;
            }
        });
    }

    /**
     * Maps every stored Comment column; populateComment reads the same names back, so a column
     * added here must be read there too. comment.getUserProfile() is dereferenced for UserID, so
     * the comment must carry a profile.
     */
    private ContentValues getCommentContentValues(Comment comment) {
        ContentValues values = new ContentValues();
        values.put("LocalID", comment.getLocalId());
        values.put("CloudID", comment.getCloudId());
        values.put("ParentLocalID", comment.getParentLocalId());
        values.put("ParentCloudID", comment.getParentCloudId());
        values.put("ThreadID", comment.getThreadID());
        // Boolean flags such as this one are stored as 1 or 0. The SentToServer = 0 and IsDeleted
        // = 0 filters rely on that.
        values.put("SentToServer", comment.isSentToServer());
        values.put("ChapterPath", comment.getChapterPath());
        // The volume ID is stored under ContentID, the column every volume filter in this class
        // uses.
        values.put("ContentID", comment.getVolumeID());
        values.put("DateCreated", comment.getDateCreated());
        values.put("LastModified", comment.getLastModified());
        values.put("LastReplyDate", comment.getLastReplyDate());
        values.put("StartPercentage", comment.getStartPercentage());
        values.put("EndPercentage", comment.getEndPercentage());
        values.put("Text", comment.getText());
        values.put("IsSpoiler", comment.isSpoiler());
        values.put("IsAnonymous", comment.isAnonymous());
        values.put("IsDeleted", comment.isDeleted());
        values.put("PublicLikes", comment.getPublicLikes());
        values.put("PublicDislikes", comment.getPublicDislikes());
        values.put("TotalReplies", comment.getTotalReplies());
        values.put("PrivateLikeStatus", comment.getPrivateLikeStatus());
        values.put("PrivateLikeSentToServer", comment.isPrivateLikeSentToServer());
        values.put("UserID", comment.getUserProfile().getUserId());
        values.put("ChapterNumber", comment.getChapterNumber());
        values.put("Version", comment.getVersion());
        values.put("InitialVersion", comment.getInitialVersion());
        values.put("StartElementPath", comment.getStartPath());
        values.put("EndElementPath", comment.getEndPath());
        values.put("StartCharOffset", comment.getStartChar());
        values.put("EndCharOffset", comment.getEndChar());
        // Scope is stored as an int through CommentScope.toInt and read back with
        // CommentScope.fromInt, so the two mappings must agree.
        values.put("CommentScope", CommentScope.toInt(comment.getCommentScope()));
        values.put("SpanContent", comment.getSpanContent());
        return values;
    }

    /**
     * Only the three profile columns are written. UserID is the join key with Comments and
     * Whos_Reading.
     */
    private ContentValues getUserProfileContentValues(UserProfile userProfile) {
        ContentValues values = new ContentValues();
        values.put("UserID", userProfile.getUserId());
        values.put("DisplayName", userProfile.getDisplayName());
        values.put("AvatarURI", userProfile.getAvatarURI());
        return values;
    }

    /**
     * One reader-of-volume link row holds just the volume and the user ID, with no profile
     * details.
     */
    private ContentValues getWhosReadingContentValues(String volumeID, UserProfile userProfile) {
        ContentValues values = new ContentValues();
        values.put("ContentID", volumeID);
        values.put("UserID", userProfile.getUserId());
        return values;
    }

    /**
     * Builds a profile from the current cursor row by column name. The row must contain AvatarURI,
     * DisplayName and UserID.
     */
    private UserProfile populateUserProfile(CursorContainer cursorContainer) {
        UserProfile userProfile = new UserProfile();
        userProfile.setAvatarURI(cursorContainer.getString("AvatarURI"));
        userProfile.setDisplayName(cursorContainer.getString("DisplayName"));
        userProfile.setUserId(cursorContainer.getString("UserID"));
        return userProfile;
    }

    /**
     * Rebuilds a Comment from a row of getComments or getBookCommentsForPulse, taking the author
     * from the caller's cache rather than the row. The argument order must follow the Comment
     * constructor exactly, because many neighbouring arguments share a type and a swap would still
     * compile.
     */
    private Comment populateComment(CursorContainer cursorContainer, UserProfile userProfile)
    {
        return new Comment(cursorContainer.getString("LocalID"),
                cursorContainer.getString("CloudID"),
                cursorContainer.getString("ParentLocalID"),
                cursorContainer.getString("ParentCloudID"),
                cursorContainer.getString("ThreadID"),
                cursorContainer.getBoolean("SentToServer"),
                cursorContainer.getString("ContentID"),
                cursorContainer.getString("ChapterPath"),
                cursorContainer.getReal("StartPercentage"),
                cursorContainer.getReal("EndPercentage"),
                cursorContainer.getLong("DateCreated"),
                cursorContainer.getLong("LastModified"),
                cursorContainer.getLong("LastReplyDate"),
                cursorContainer.getString("Text"),
                cursorContainer.getBoolean("IsSpoiler"),
                cursorContainer.getBoolean("IsAnonymous"),
                cursorContainer.getBoolean("IsDeleted"),
                cursorContainer.getInt("PublicLikes"),
                cursorContainer.getInt("PublicDislikes"),
                cursorContainer.getInt("TotalReplies"),
                cursorContainer.getInt("PrivateLikeStatus"),
                cursorContainer.getBoolean("PrivateLikeSentToServer"),
                userProfile,
                cursorContainer.getInt("ChapterNumber"),
                cursorContainer.getString("Version"),
                cursorContainer.getString("InitialVersion"),
                cursorContainer.getString("StartElementPath"),
                cursorContainer.getString("EndElementPath"),
                cursorContainer.getInt("StartCharOffset"),
                cursorContainer.getInt("EndCharOffset"),
                CommentScope.fromInt(cursorContainer.getInt("CommentScope")),
                cursorContainer.getString("SpanContent")
        );
    }


    /**
     * Removes a comment row by LocalID. A reply is always removed. A top-level comment is removed
     * only when no undeleted row names it as ParentLocalID; otherwise the statement matches
     * nothing and the row stays.
     */
    public void deleteComment(Comment comment) {
        ArrayList<String> argList = new ArrayList<>();

        String localID = comment.getLocalId();

        StringBuilder buffer = new StringBuilder();

        buffer.append("LocalID").append(" = ?");
        argList.add(localID);

        if (!comment.isReply())
        {
            // The count subquery turns any live reply into a veto. Both placeholders take the same
            // localID.
            buffer.append(" AND 0 = (SELECT count(*) FROM ").append("Comments")
                    .append(" WHERE ").append("IsDeleted").append(" = 0 ")
                    .append("AND ").append("ParentLocalID").append(" = ? )");
            argList.add(localID);
        }

        final String[] args = new String[argList.size()];
        argList.toArray(args);
        final String query = buffer.toString();

        Querier<Void> querier = new Querier<>();
        querier.tryQuery(new DbQuery<Void>() {
            @Override
            public Void run(CursorContainer outCursor) {
                // delete returns the number of rows removed. Here it is not read, so a vetoed
                // delete is silent.
                getDb().delete("Comments", query, args);
                return null;
            }
        });
    }

    /**
     * Returns comments the signed-in user has flagged as deleted, keyed by LocalID. It calls
     * getUserID on the result of getUser() directly, so it expects a current user to exist.
     */
    public Collection<Comment> getCommentsToDelete() {
        // c. qualifies UserID because the joined User_Profile table also has that column.
        String selectionFmt = "%s = 1 AND c.%s = ?";

        String selection = String.format(Locale.US, selectionFmt,
                                         "IsDeleted",
                                         "UserID");

        String userId = Application.getAppComponent().userProvider().getUser().getUserID();

        HashMap<String, Comment> comments = getComments(selection, new String[] {userId}, false, false);
        return comments.values();
    }

    /**
     * Lists profiles linked to a volume in Whos_Reading. Although this is a LEFT JOIN, the WHERE
     * on ContentID drops profiles with no link row, since their ContentID comes back NULL.
     */
    public List<UserProfile> getWhosReading(String volumeID) {
        String QUERY_FMT = "SELECT * FROM %s v LEFT JOIN %s b ON v.%s = b.%s WHERE %s = ?";
        final String query = String.format(Locale.US,
                QUERY_FMT,
                "User_Profile",
                "Whos_Reading",
                "UserID",
                "UserID",
                "ContentID");

        final String args[] = {volumeID};

        Querier<List<UserProfile>> querier = new Querier<>();
        List<UserProfile> whosReading = querier.tryQuery(new DbQuery<List<UserProfile>>() {
            @Override
            public List<UserProfile> run(CursorContainer outCursor) {
                List<UserProfile> tempList = new ArrayList<>();
                outCursor.cursor = getDb().rawQuery(query, args);
                // Each row becomes a UserProfile; no rows give an empty list.
                while (outCursor.cursor.moveToNext())
                    tempList.add(populateUserProfile(outCursor));
                return tempList;
            }
        });
        return whosReading;
    }

    /**
     * Replaces the reader lists of the given volumes. First a separate call removes all their old
     * Whos_Reading rows, then the new links are written in one transaction. Volumes absent from
     * the map keep their rows, and a volume mapped to an empty list ends with no readers.
     */
    public void updateWhosReading(final Map<String, List<UserProfile>> volumeWhosReadingMap) {
        deleteWhosReadingForVolumes(volumeWhosReadingMap.keySet());

        Querier<Void> deleteQuerier = new Querier<>();
        deleteQuerier.tryQuery(new DbQuery<Void>() {
            @Override
            public Void run(CursorContainer outCursor) {
                getDb().beginTransaction();
                try {
                    String volumeID;
                    for (Iterator<String> iterator = volumeWhosReadingMap.keySet().iterator(); iterator.hasNext(); ) {
                        volumeID = iterator.next();
                        List<UserProfile> userProfiles = volumeWhosReadingMap.get(volumeID);

                        // Each profile yields one link row. Profile details are not written here,
                        // so getWhosReading finds a reader only if a User_Profile row for that
                        // UserID exists.
                        for (UserProfile userProfile : userProfiles)
                            getDb().replaceOrThrow("Whos_Reading", null, getWhosReadingContentValues(volumeID, userProfile));
                    }
                    getDb().setTransactionSuccessful();
                } finally {
                    getDb().endTransaction();
                }
                return null;
            }
        });
    }

    /**
     * Deletes all link rows for the given volumes in one statement. An empty set binds "" and so
     * removes only rows whose ContentID is empty.
     */
    public void deleteWhosReadingForVolumes(Set<String> volumeIDs) {
        List<String> argList = new ArrayList<>();
        final String placeholders = inClausePlaceholders(volumeIDs, argList);
        final String[] args = argList.toArray(new String[argList.size()]);

        Querier<Void> querier = new Querier<>();
        querier.tryQuery(new DbQuery<Void>() {
            @Override
            public Void run(CursorContainer outCursor) {
                getDb().delete("Whos_Reading",
                               "ContentID IN (" + placeholders + ")",
                               args);

                return null;
            }
        });
    }

    /**
     * Removes profiles whose UserID appears in neither Whos_Reading nor Comments. Running it after
     * a profile is saved but before its comment or link row is written would drop that profile.
     */
    public void cleanUserProfiles()
    {
        String selectionFmt = "%s NOT IN (SELECT DISTINCT %s FROM %s) AND %s NOT IN (SELECT DISTINCT %s FROM %s)";
        final String selection = String.format(Locale.US, selectionFmt,
                                               "UserID",
                                               "UserID",
                                               "Whos_Reading",
                                               "UserID",
                                               "UserID",
                                               "Comments");

        Querier<Void> querier = new Querier<>();
        querier.tryQuery(new DbQuery<Void>() {
            @Override
            public Void run(CursorContainer outCursor) {
                // No placeholders, hence the empty args array. The deleted count is only logged.
                int deleted = getDb().delete("User_Profile", selection, new String[0]);
                Log.d(SocialContentDbProvider.class.getName(), deleted + " User_Profiles cleaned");
                return null;
            }
        });
    }


    /**
     * Copies the parent's CloudID and ThreadID into its local replies. Only replies whose
     * ParentCloudID is exactly '' are touched: LIKE '' has no wildcards and NULL does not match,
     * so replies already linked keep their values.
     */
    public void updateChildComments(final Comment parent) {
        final ContentValues parentValues = new ContentValues();
        parentValues.put("ParentCloudID", parent.getCloudId());
        parentValues.put("ThreadID", parent.getThreadID());

        Querier<Void> querier = new Querier<>();
        querier.tryQuery(new DbQuery<Void>() {
            @Override
            public Void run(CursorContainer outCursor) {
                int updated = getDb().update("Comments", parentValues, "ParentLocalID = ? AND ParentCloudID LIKE ''", new String[]{parent.getLocalId()});
                Log.d(SocialContentDbProvider.class.getName(), updated + " Child Replies Updated");
                return null;
            }
        });

    }

    /**
     * Reads the stored totals for one volume, or returns null when no row exists. Only the first
     * row is used.
     */
    public VolumeSocialData getVolumeSocialData(String contentId) {
        String QUERY_FMT = "SELECT * FROM %s WHERE %s = ?";

        final String query = String.format(Locale.US,
                QUERY_FMT,
                "Volume_Social_Data",
                "ContentID");

        final String[] args = {contentId};

        Querier<VolumeSocialData> querier = new Querier<>();
        VolumeSocialData volumeSocialData = querier.tryQuery(new DbQuery<VolumeSocialData>() {
            @Override
            public VolumeSocialData run(CursorContainer outCursor) {
                outCursor.cursor = getDb().rawQuery(query, args);
                return (outCursor.cursor.moveToFirst()) ? populateVolumeSocialData(outCursor) : null;
            }
        });
        return volumeSocialData;
    }

    /**
     * Builds the values for one Volume_Social_Data row, identified by ContentID.
     */
    private ContentValues getVolumeSocialDataContentValues(VolumeSocialData pulseStatData) {
        ContentValues values = new ContentValues();
        values.put("ContentID", pulseStatData.getContentID());
        values.put("Dislikes", pulseStatData.getDislikes());
        values.put("Likes", pulseStatData.getLikes());
        values.put("NumComments", pulseStatData.getNumComments());
        values.put("TimesRead", pulseStatData.getTimesRead());
        values.put("TotalReadingUsers", pulseStatData.getTotalReadingUsers());
        return values;
    }

    /**
     * Every counter is read as a string and passed to a string setter.
     */
    private VolumeSocialData populateVolumeSocialData(CursorContainer cursorContainer) {
        VolumeSocialData volumeSocialData = new VolumeSocialData();
        volumeSocialData.setContentID(cursorContainer.getString("ContentID"));
        volumeSocialData.setDislikes(cursorContainer.getString("Dislikes"));
        volumeSocialData.setLikes(cursorContainer.getString("Likes"));
        volumeSocialData.setTimesRead(cursorContainer.getString("TimesRead"));
        volumeSocialData.setNumComments(cursorContainer.getString("NumComments"));
        volumeSocialData.setTotalReadingUsers(cursorContainer.getString("TotalReadingUsers"));
        return volumeSocialData;
    }


    /**
     * Upserts each entry: update by ContentID, and insert when no row changed. Example: ContentIDs
     * A (already stored) and B (new) update A's row and insert B. All of this runs in one
     * transaction.
     */
    public void updateVolumeSocialData(final Collection<VolumeSocialData> volumeSocialDataList) {
        Querier<Void> deleteQuerier = new Querier<>();
        deleteQuerier.tryQuery(new DbQuery<Void>() {
            @Override
            public Void run(CursorContainer outCursor) {
                getDb().beginTransaction();
                try {
                    for (VolumeSocialData pulseStatData : volumeSocialDataList) {
                        ContentValues values = getVolumeSocialDataContentValues(pulseStatData);
                        int numUpdated = getDb().update("Volume_Social_Data", values, "ContentID = ?", new String[]{pulseStatData.getContentID()});
                        // insert, unlike replaceOrThrow, returns -1 on failure instead of
                        // throwing.
                        if (numUpdated == 0)
                            getDb().insert("Volume_Social_Data", null, values);
                    }
                    getDb().setTransactionSuccessful();
                } finally {
                    getDb().endTransaction();
                }
                return null;
            }
        });
    }




    /**
     * Returns LocalIDs of top-level comments in a volume, and chapter if given, that are marked
     * deleted and have no undeleted reply, in LocalID order. Example: a deleted top-level X with
     * one live reply is left out; once that reply is deleted too, X is returned.
     */
    public List<String> findUnusableComments(String volumeID, String chapterPath) {
        ArrayList<String> argList = new ArrayList<>();

        StringBuilder buffer = new StringBuilder();

        // Deleted comments which never had replies
        buffer.append("SELECT ").append("LocalID");
        buffer.append(" FROM ").append("Comments").append(" WHERE ");
        buffer.append("IsDeleted").append(" = 1 ");
        buffer.append("AND ").append("ParentLocalID").append(" = ? ");
        // Bound to "", so only top-level rows with an empty ParentLocalID qualify; rows where it
        // is NULL do not.
        argList.add("");

        // Limit to this book and chapter
        buffer.append("AND ").append("ContentID").append(" = ? ");
        argList.add(volumeID);

        if (!TextUtils.isEmpty(chapterPath))
        {
            buffer.append("AND ").append("ChapterPath").append(" = ? ");
            argList.add(chapterPath);
        }


        // Comments whose local ID doesn't appear in the parentLocalID of any undeleted comments

        buffer.append("AND ").append("LocalID").append(" NOT IN ( ");

            buffer.append("SELECT ").append("ParentLocalID").append(" ");
            buffer.append("FROM ").append("Comments").append(" WHERE ");
            buffer.append("IsDeleted").append(" = 0 ");
            buffer.append("AND ").append("ParentLocalID").append(" != ? ");
            // != '' limits the subquery to replies.
            argList.add("");

            // Limit to this book and chapter
            buffer.append("AND ").append("ContentID").append(" = ? ");
            argList.add(volumeID);

            if (!TextUtils.isEmpty(chapterPath))
            {
                buffer.append("AND ").append("ChapterPath").append(" = ? ");
                argList.add(chapterPath);
            }

            // Grouping yields each referenced parent ID once.
            buffer.append("GROUP BY ").append("ParentLocalID");

        // Closes the NOT IN list before ordering the outer query.
        buffer.append(" ) ORDER BY ").append("LocalID").append(" ASC ");


        final String[] args = new String[argList.size()];
        argList.toArray(args);
        final String query = buffer.toString();

        Querier<List<String>> querier = new Querier<>();
        return querier.tryQuery(new DbQuery<List<String>>() {
            @Override
            public List<String> run(CursorContainer outCursor) {
                ArrayList<String> result = new ArrayList<>();
                outCursor.cursor = getDb().rawQuery(query, args);
                if( outCursor.cursor.getCount() != 0) {
                    while(outCursor.cursor.moveToNext()) {
                        // Column 0 is LocalID, the only selected column.
                        result.add(outCursor.cursor.getString(0));
                    }
                }
                return result;
            }
        });
    }
}
