/*
 * Holds one reader comment or reply tied to a span of a volume's chapter, along with its
 * server-sync flags, public vote counts and the reader's own like state. A comment has two
 * identity keys: a random local UUID made at creation and a cloud id that is set later. equals,
 * hashCode and the ListItem getId/getParentId all build on these keys. The short constructor
 * starts a new comment with an empty cloud id, so it fails isValid until the synced fields are
 * filled in. The full constructor instead rebuilds a stored comment from every field.
 */
package com.mirivio.android.content;

import android.text.TextUtils;

import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.readinglife.synching.CommentScope;

import java.io.Serializable;
import java.util.UUID;

public class Comment implements ListItem, Serializable {
    /**
     * Fixed serialization version; changing it makes previously serialized Comment objects fail to
     * deserialize.
     */
    private static final long serialVersionUID = 7693126027893290625L;
    private String localId;
    /**
     * Empty until setCloudId is called; equals ignores an empty cloud id and isValid rejects one.
     */
    private String cloudId = "";
    /**
     * isReply checks only this field, so a comment with a parent cloud id but an empty parent
     * local id counts as top level.
     */
    private String parentLocalId = "";
    private String parentCloudId = "";
    private String threadID = "";
    private boolean sentToServer;
    private String volumeID;
    private String chapterPath;
    private double startPercentage;
    private double endPercentage;
    private long dateCreated;
    private long lastModified;
    private long lastReplyDate;
    private String text;
    private int publicLikes;
    private int publicDislikes;
    private int totalReplies;
    /**
     * 0 means Neutral, 1 Like and -1 Dislike, as mapped by getStringForLikeStatus.
     */
    private int privateLikeStatus = 0;
    private boolean isSpoiler;
    private boolean isAnonymous;
    private boolean isDeleted;
    private boolean privateLikeSentToServer;
    /**
     * The full constructor starts this equal to privateLikeStatus. Afterwards it changes only
     * through its own setter, so the two statuses can drift apart.
     */
    private int cloudPrivateLikeStatus = 0;
    private UserProfile userProfile;
    private int chapterNumber;
    private String uncommittedText;
    private String version;
    private String initialVersion;

    private String startPath;
    private String endPath;
    private int startChar;
    private int endChar;
    private CommentScope commentScope;
    private String spanContent;

    /**
     * Empty constructor
     */
    public Comment() {
        // Each new comment gets a random UUID as its local identity, which equals and getId depend
        // on.
        localId = UUID.randomUUID().toString();
        // Starts true because a fresh comment carries only the neutral like status.
        privateLikeSentToServer = true;
        uncommittedText = "";
    }

    /**
     * Specialized constructor that will accept all comment fields.
     */
    public Comment(String localId, String cloudId, String parentLocalID, String parentCloudID,
                   String threadID, boolean sentToServer, String volumeID, String chapterPath, double startPercentage, double endPercentage,
                   long dateCreated, long lastModified, long lastReply, String text, boolean isSpoiler, boolean isAnonymous,
                   boolean isDeleted, int publicLikes, int publicDislikes, int totalReplies, int privateLikeStatus, boolean privateLikeSentToServer,
                   UserProfile userProfile, int chapterNumber, String version, String initialVersion,
                   String startPath, String endPath, int startChar, int endChar, CommentScope commentScope,
                   String spanContent) {
        // Does not call the empty constructor, so localId is whatever the caller passes and no
        // UUID is generated.
        this.localId = localId;
        this.cloudId = cloudId;
        this.parentLocalId = parentLocalID;
        this.parentCloudId = parentCloudID;
        this.threadID = threadID;
        this.sentToServer = sentToServer;
        this.volumeID = volumeID;
        this.chapterPath = chapterPath;
        this.startPercentage = startPercentage;
        this.endPercentage = endPercentage;
        this.dateCreated = dateCreated;
        this.lastModified = lastModified;
        this.lastReplyDate = lastReply;
        this.publicLikes = publicLikes;
        this.publicDislikes = publicDislikes;
        this.totalReplies = totalReplies;
        this.privateLikeStatus = privateLikeStatus;
        this.text = text;
        this.isSpoiler = isSpoiler;
        this.isAnonymous = isAnonymous;
        this.isDeleted = isDeleted;
        this.privateLikeSentToServer = privateLikeSentToServer;
        // The cloud like status starts as a copy of the passed privateLikeStatus; there is no
        // separate parameter for it.
        this.cloudPrivateLikeStatus = privateLikeStatus;
        this.userProfile = userProfile;
        this.chapterNumber = chapterNumber;
        uncommittedText = "";
        this.version = version;
        this.initialVersion = initialVersion;
        this.startPath = startPath;
        this.endPath = endPath;
        this.startChar = startChar;
        this.endChar = endChar;
        this.commentScope = commentScope;
        this.spanContent = spanContent;
    }

    /**
     * Default constructor that will assign a new localId to the comment.
     */
    public Comment(String text, String volumeID, String parentLocalID, String parentCloudID,
                   String threadID, String chapterPath,
                   double startPercentage, double endPercentage, UserProfile userProfile,
                   int chapterNumber) {
        // Runs the empty constructor first to get a fresh UUID local id. cloudId stays empty and
        // sentToServer false, so this comment fails isValid until a cloud id is set.
        this();
        this.parentLocalId = parentLocalID;
        this.parentCloudId = parentCloudID;
        this.threadID = threadID;
        this.volumeID = volumeID;
        this.chapterPath = chapterPath;
        this.startPercentage = startPercentage;
        this.endPercentage = endPercentage;
        // Creation and last-modified times start identical, both taken from
        // DateUtil.getStandardDate().
        this.dateCreated = DateUtil.getStandardDate();
        this.lastModified = dateCreated;
        this.text = text;
        this.privateLikeSentToServer = true;
        this.userProfile = userProfile;
        this.chapterNumber = chapterNumber;
    }

    @Override
    public boolean equals(Object comment) {
        boolean toret = false;
        //if two comments have the same localId or if both have the same non empty cloudId then they are considered equal
        if (comment != null && comment instanceof Comment) {
            // Equal when the local ids match and this one is non-empty, or when the cloud ids
            // match and this one is non-empty. Example: local ids a and b with cloud ids c and c
            // are equal, but with both cloud ids empty they are not.
            toret = (!TextUtils.isEmpty(this.localId) && TextUtils.equals(((Comment) comment).getLocalId(), this.localId)) ||
                    (!TextUtils.isEmpty(this.cloudId) && TextUtils.equals(((Comment) comment).getCloudId(), this.cloudId));
        }
        return toret;
    }

    @Override
    public int hashCode() {
        // Two comments are equal when either their localIds or their cloudIds match, and cloudId
        // can change after the comment is stored. No id-based hash stays consistent with that, so
        // all comments share one hash value.
        return 0;
    }

    public boolean isReply() {
        return !TextUtils.isEmpty(parentLocalId);
    }

    public String getLocalId() {
        return localId;
    }

    public String getCloudId() {
        return cloudId;
    }

    public String getParentLocalId() {
        return parentLocalId;
    }

    public void setParentLocalId(String parentLocalId) {
        this.parentLocalId = parentLocalId;
    }

    public String getParentCloudId() {
        return parentCloudId;
    }

    public void setParentCloudId(String parentCloudId) {
        this.parentCloudId = parentCloudId;
    }

    public String getThreadID() {
        return threadID;
    }


    public boolean isSentToServer() {
        return sentToServer;
    }

    public String getVolumeID() {
        return volumeID;
    }

    public String getChapterPath() {
        return chapterPath;
    }

    public double getStartPercentage() {
        return startPercentage;
    }

    public double getEndPercentage() {
        return endPercentage;
    }

    public long getDateCreated() {
        return dateCreated;
    }

    public String getText() {
        return text;
    }

    public int getPublicLikes() {
        return publicLikes;
    }

    public int getPublicDislikes() {
        return publicDislikes;
    }

    public int getTotalReplies() {
        return totalReplies;
    }

    public double getChapterProgress() {
        // Midpoint of the span's start and end; for 0.2 and 0.6 this gives 0.4.
        return (startPercentage + endPercentage) / 2;
    }

    public int getPrivateLikeStatus() {
        return privateLikeStatus;
    }

    public int getChapterNumber() {
        return chapterNumber;
    }

    public void setPrivateLikeStatus(int newStatusValue) {
        this.privateLikeStatus = newStatusValue;
    }

    public void setCloudId(String cloudId) {
        this.cloudId = cloudId;
    }

    public void setThreadID(String threadID) {
        this.threadID = threadID;
    }

    public void setSentToServer(boolean sentToServer) {
        this.sentToServer = sentToServer;
    }

    public void setLocalId(String localId) {
        this.localId = localId;
    }

    public void setVolumeID(String volumeID) {
        this.volumeID = volumeID;
    }

    public void setChapterPath(String chapterPath) {
        this.chapterPath = chapterPath;
    }

    public void setStartPercentage(double startPercentage) {
        this.startPercentage = startPercentage;
    }

    public void setEndPercentage(double endPercentage) {
        this.endPercentage = endPercentage;
    }

    public void setPublicLikes(int publicLikes) {
        this.publicLikes = publicLikes;
    }

    public void setPublicDislikes(int publicDislikes) {
        this.publicDislikes = publicDislikes;
    }

    /**
     * Adjusts only the in-memory count by one; the like and dislike counters are plain unbounded
     * ints.
     */
    public void incrementPublicLikes() {
        this.publicLikes++;
    }

    public void decrementPublicLikes() {
        this.publicLikes--;
    }

    public void incrementPublicDislikes() {
        this.publicDislikes++;
    }

    public void decrementPublicDislikes() {
        this.publicDislikes--;
    }

    /**
     * Adds a delta rather than setting the total, so passing a negative number lowers it.
     */
    public void addTotalReplies(int totalReplies) {
        this.totalReplies += totalReplies;
    }

    public void setDateCreated(long dateCreated) {
        this.dateCreated = dateCreated;
    }

    public void setText(String text) {
        this.text = text;
    }

    public UserProfile getUserProfile() {
        return userProfile;
    }

    public void setUserProfile(UserProfile userProfile) {
        this.userProfile = userProfile;
    }

    public long getLastModified() {
        return lastModified;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public boolean isSpoiler() {
        return isSpoiler;
    }

    public void setSpoiler(boolean isSpoiler) {
        this.isSpoiler = isSpoiler;
    }

    public boolean isAnonymous() {
        return isAnonymous;
    }

    public void setAnonymous(boolean isAnonymous) {
        this.isAnonymous = isAnonymous;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    public void setDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    public void setChapterNumber(int chapterNumber) {
        this.chapterNumber = chapterNumber;
    }

    public boolean isPrivateLikeSentToServer() {
        return privateLikeSentToServer;
    }

    public void setPrivateLikeSentToServer(boolean privateLikeSentToServer) {
        this.privateLikeSentToServer = privateLikeSentToServer;
    }

    public int getCloudPrivateLikeStatus() {
        return cloudPrivateLikeStatus;
    }

    public void setCloudPrivateLikeStatus(int cloudPrivateLikeStatus) {
        this.cloudPrivateLikeStatus = cloudPrivateLikeStatus;
    }

    public boolean isValid() {
        // Requires non-empty local, cloud, thread, volume and chapter-path ids and a non-null user
        // profile. Text may be empty only when the comment is marked deleted.
        return !TextUtils.isEmpty(localId) &&
                !TextUtils.isEmpty(cloudId) &&
                !TextUtils.isEmpty(threadID) &&
                !TextUtils.isEmpty(volumeID) &&
                !TextUtils.isEmpty(chapterPath) &&
                (isDeleted() || (!TextUtils.isEmpty(text))) &&
                userProfile != null;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getInitialVersion() {
        return initialVersion;
    }

    public void setInitialVersion(String initialVersion) {
        this.initialVersion = initialVersion;
    }

    public long getLastReplyDate() {
        return lastReplyDate;
    }

    public void setLastReplyDate(long lastReplyDate) {
        this.lastReplyDate = lastReplyDate;
    }

    /**
     * Maps 1 to Like, 0 to Neutral and -1 to Dislike; any other value throws
     * IllegalArgumentException.
     */
    public static String getStringForLikeStatus(int likeStatus) {
        switch (likeStatus) {
            case 0:
                return "Neutral";
            case 1:
                return "Like";
            case -1:
                return "Dislike";
            default:
                throw new IllegalArgumentException("LikeStatus is not one of Like, Dislike or Neutral");
        }
    }

    public String getStartPath() {
        return startPath;
    }

    public void setStartPath(String startPath) {
        this.startPath = startPath;
    }

    public String getEndPath() {
        return endPath;
    }

    public void setEndPath(String endPath) {
        this.endPath = endPath;
    }

    public int getStartChar() {
        return startChar;
    }

    public void setStartChar(int startChar) {
        this.startChar = startChar;
    }

    public int getEndChar() {
        return endChar;
    }

    public void setEndChar(int endChar) {
        this.endChar = endChar;
    }

    public CommentScope getCommentScope() {
        return commentScope;
    }

    public void setCommentScope(CommentScope commentScope) {
        this.commentScope = commentScope;
    }

    public String getSpanContent() {
        return spanContent;
    }

    public void setSpanContent(String spanContent) {
        this.spanContent = spanContent;
    }

    @Override
    public String getId() {
        // List identity uses the local id, not the cloud id.
        return getLocalId();
    }

    @Override
    public String getParentId() {
        // The list parent is the parent's local id, matching getId.
        return getParentLocalId();
    }
}
