package com.mirivio.android.providers;

import android.content.Intent;
import android.text.TextUtils;

import com.mirivio.android.Application;
import com.mirivio.android.content.Comment;
import com.mirivio.android.content.User;
import com.mirivio.android.content.UserProfile;
import com.mirivio.android.content.Volume;
import com.mirivio.android.content.VolumeSocialData;
import com.mirivio.android.readinglife.synching.ChapterSyncObject;
import com.mirivio.android.readinglife.synching.ISuccessHandler;
import com.mirivio.android.readinglife.synching.SocialReadingResponseHandler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Process-wide singleton that mostly forwards to SocialContentDbProvider, adding like-sync
 * bookkeeping, list ordering and reply matching on top.
 */
public class SocialContentProvider {

    private static SocialContentProvider instance;

    public static synchronized SocialContentProvider getInstance(){
        if(instance==null){
            instance =new SocialContentProvider();

        }
        return instance;
    }

    private SocialContentDbProvider database;

    private SocialContentProvider(){
        database =new SocialContentDbProvider(Application.getContext());
    }

    // Update/insert
    public void updateComment(Comment comment) {
        database.updateComment(comment);
    }

    public void updateChildReplies(Comment parentComment){
        if (!parentComment.isReply() && parentComment.isSentToServer()) {  // only do this for top level comments that have been sent to the server
            database.updateChildComments(parentComment);
        }
    }

    /**
     * Like flags are reconciled on every comment before the batch write, so the stored rows carry
     * the updated sent-to-server state.
     */
    public void updateComments(HashMap<String, Comment> pendingCommentsToCommit){

        for(Comment pendingComment: pendingCommentsToCommit.values()){
            //If the comment like changed, then set the update sent to server flag to false and update the
            //cloud like status
            updatePrivateLikeSentToServer(pendingComment);
        }

        database.updateComments(pendingCommentsToCommit);
    }


    /**
     * When the local like differs from the last known cloud value, the comment is marked unsent
     * and the cloud value is set to match, so it syncs once. Equal values leave both flags
     * unchanged.
     */
    private void updatePrivateLikeSentToServer(Comment comment) {

        int privateLikeStatus = comment.getPrivateLikeStatus();

        if (privateLikeStatus != comment.getCloudPrivateLikeStatus()) {
            comment.setPrivateLikeSentToServer(false);
            comment.setCloudPrivateLikeStatus(privateLikeStatus);
        }
    }

    public LinkedHashMap<String, Comment> getTopLevelChapterComments(String volumeID, String chapterPath) {
        // An empty thread id with the false flag selects top-level comments only.
        return database.getChapterComments(volumeID, chapterPath, "", false);
    }

    public LinkedHashMap<String, Comment> getRepliesToComment(String volumeID, String chapterPath, String threadId, long startDate, int pageSize) {
        // The -1 arguments leave those bounds unset; results are paged from startDate, pageSize
        // rows at a time.
        return database.getChapterComments(volumeID, chapterPath, threadId, false, startDate, -1, -1, pageSize, true);
    }

    public LinkedHashMap<String, Comment> getCommentsToSync() {
        return database.getCommentsToSync();
    }

    public LinkedHashMap<String, Comment> getCommentLikesToSync() {
        return database.getCommentLikesToSync();
    }

    public void updateUserProfiles(Collection<UserProfile> userProfiles) {
        database.updateUserProfiles(userProfiles);
    }

    public HashMap<String, Comment> getCommentsWithCloudId(List<ChapterSyncObject> chapterSyncObjects) {
        return database.getCommentsWithCloudId(chapterSyncObjects);
    }

    public List<Comment> getBookCommentsForPulse(String volumeID, String firstChunkLocalID, double coverOffset,
                                                 double maxLocationOffset, int maxChunkIndex, int maxCards,
                                                 int pageOffset, boolean isChatSociality) {

        return database.getBookCommentsForPulse(volumeID, firstChunkLocalID, coverOffset, maxLocationOffset,
                                                maxChunkIndex, maxCards, pageOffset, isChatSociality);
    }

    public int getNumBookComments(String volumeID, boolean isChatSociality) {
        return database.getNumBookComments(volumeID, isChatSociality);
    }

    public void deleteComment(Comment comment) {
        database.deleteComment(comment);
    }

    public Collection<Comment> getCommentsToDelete() {
        return database.getCommentsToDelete();
    }

    /**
     * The returned list is changed in place, so the list from the database must be mutable.
     */
    public List<UserProfile> getWhosReading(String volumeId) {
        List<UserProfile> users = database.getWhosReading(volumeId);

        //Need to make sure the user appears to be on the top of the list
        //Because the whos reading is produced by the server, add the user locally if needed
        UserProfile userProfile = getLocalUserProfile();

        if (userProfile == null) {
            return users;
        }
        boolean add = true;
        String userId = userProfile.getUserId();
        // Only the first match is moved, so a user who appears twice keeps the later copy where it
        // is.
        for (int i = 0; i < users.size(); i++) {
            UserProfile currentUserProfile = users.get(i);
            if (userId.equals(currentUserProfile.getUserId())) {
                if (i == 0) {
                    //Already at top of list, we need to do nothing here
                    add = false;
                } else {
                    //Remove from the list.  We will add back in later at the top of the list
                    users.remove(i);
                }
                break;
            }
        }

        if (add) {
            //If they weren't in the list already, they will be placed at the very top
            users.add(0, userProfile);
        }

        return users;
    }

    //Fetches the userProfile for the current user.
    //Will return null if they have no userProfile set up.
    private static UserProfile getLocalUserProfile() {
        // A missing user is treated as having no userProfile.
        User user = Application.getAppComponent().userProvider().getUser();
        UserProfile userProfile = (user == null) ? null : user.getUserProfile();

        if ((userProfile == null) || (userProfile.getUserId() == null)) {
            return null;
        }
        return userProfile;
    }


    public void updateWhosReading(Map<String, List<UserProfile>> usersMap) {
        database.updateWhosReading(usersMap);
    }

    public void cleanUserProfiles() {
        database.cleanUserProfiles();
    }

    public VolumeSocialData getVolumeSocialData(String contentId) {
        return database.getVolumeSocialData(contentId);
    }


    public void updateVolumeSocialData(Collection<VolumeSocialData> pulseStatDataList) {
        database.updateVolumeSocialData(pulseStatDataList);
    }

    /**
     * Using the IDs of the deleted comments, remove all comments with those IDs from the collection
     * @param comments
     */
    public int cleanUpComments(Map<?,Comment> comments, String volumeID, String chapterPath) {
        int numCommentsRemoved = 0;
        if (!comments.isEmpty()) {

            boolean hasDeletedComments = false;

            for (Map.Entry<?, Comment> currentComment : comments.entrySet()) {
                Comment comment = currentComment.getValue();
                if (comment.isDeleted()) {
                    hasDeletedComments = true;
                    break;
                }
            }
            if (hasDeletedComments) {
                List<String> unusableCommentIds = database.findUnusableComments(volumeID, chapterPath);

                if (!unusableCommentIds.isEmpty()) {
                    //so we have comments that != empty and unusable IDs, so lets do the cleanup
                    for (String commentId : unusableCommentIds) {
                        // Map keys must be the local ids returned by findUnusableComments, or
                        // nothing is removed.
                        Object removedComment = comments.remove(commentId);
                        if (removedComment != null) {
                            numCommentsRemoved++;
                        }

                    }
                }
            }
        }
        return numCommentsRemoved;
    }

    /**
     * Using the IDs of the deleted comments, remove all comments with those IDs from the collection
     * @param comments
     */
    public int cleanUpComments(List<Comment> comments, String volumeID, String chapterPath) {
        int numCommentsRemoved = 0;
        if (!comments.isEmpty()) {

            int size = comments.size();
            boolean hasDeletedComments = false;

            for (int i = 0; i < size; i++) {
                Comment comment = comments.get(i);
                if (comment.isDeleted()) {
                    hasDeletedComments = true;
                    break;
                }
            }
            if (hasDeletedComments) {
                List<String> unusableCommentIds = database.findUnusableComments(volumeID, chapterPath);

                if (!unusableCommentIds.isEmpty()) {
                    //the list is sorted by id, we can do a binary search for each item

                    for (int i = size - 1; i >= 0; i--) {
                        Comment comment = comments.get(i);
                        // binarySearch needs unusableCommentIds sorted in the same order
                        // String.compareTo uses, or matches can be missed.
                        int searchIndex = Collections.binarySearch(unusableCommentIds, comment.getLocalId());

                        if (searchIndex >= 0) {
                            //the ID is among the unusable ones, so remove
                            comments.remove(i);
                            numCommentsRemoved++;
                        }
                    }
                }
            }
        }
        return numCommentsRemoved;
    }

    /**
     * Maps each reply to the current user's top-level comments to true when the reply or its
     * thread starter is deleted. Unread live replies map to false. Returns an empty map when no
     * user id is available.
     */
    public HashMap<Comment, Boolean> getRepliesToCurrentUserCommentsForTiles(List<ChapterSyncObject> chapterSyncObjects, Collection<Comment> cloudReplies) {
        // replies already stored locally are skipped unless they or their thread starter are deleted
        Collection<Comment> latestReadComments = database.getCommentsForChapterList(chapterSyncObjects);

        //this hash map will store the comments which has been started by the user and it is used to relate the cloud replies to the user start comments
        HashMap<String, Comment> dbThreadStarters = new HashMap<>();
        HashMap<Comment, Boolean> repliesToCurrentUser = new HashMap<>();

        User user = Application.getAppComponent().userProvider().getUser();
        if (user != null && !TextUtils.isEmpty(user.getUserID())){
            String userId = user.getUserID();
            //find all the current user top level comments in cloud replies
            for (Comment comment : cloudReplies) {
                UserProfile commentUserProfile = comment.getUserProfile();
                //a comment without parentId is a top level one
                if (TextUtils.isEmpty(comment.getParentCloudId()) && commentUserProfile != null && userId.equals(commentUserProfile.getUserId())) {
                    dbThreadStarters.put(comment.getCloudId(), comment);
                }
            }

            //now, find all cloud replies to the user top level comments
            for (Comment comment : cloudReplies) {
                UserProfile commentUserProfile = comment.getUserProfile();
                String parentId = comment.getParentCloudId();

                // Replies the user wrote to their own threads are excluded.
                if (!TextUtils.isEmpty(parentId) && dbThreadStarters.containsKey(parentId) && commentUserProfile != null && !userId.equals(commentUserProfile.getUserId())) {
                    Comment dbThreadStarter = dbThreadStarters.get(parentId);

                    boolean highlighted = comment.isDeleted() || dbThreadStarter.isDeleted();
                    // contains relies on Comment.equals to tell whether a cloud reply is already
                    // stored locally.
                    if (highlighted || !latestReadComments.contains(comment)) {
                        repliesToCurrentUser.put(comment, highlighted);
                    }
                }
            }
        }

        return repliesToCurrentUser;
    }

    public Comment getCommentByCloudId(String cloudId) {
        return database.getCommentByCloudId(cloudId);
    }

    public Comment getCommentByLocalId(String localId) {
        return database.getCommentByLocalId(localId);
    }

    public Collection<Comment> getRepliesToCommentByCloudId(String parentCommentCloudId) {
        return database.getRepliesToCommentByCloudId(parentCommentCloudId);
    }

    public Collection<Comment> getRepliesToCommentByLocalId(String parentCommentLocalId) {
        return database.getRepliesToCommentByLocalId(parentCommentLocalId);
    }

    /**
     * Returns null when both parent and volume are null, or when there is no user or profile. A
     * reply copies its location and thread from the parent, ignoring the percentages passed in.
     */
    public Comment createComment(String commentString,
                                 Comment parentComment,
                                 Volume volume,
                                 int chapterIndex,
                                 double startPercentage,
                                 double endPercentage) {

        Comment comment = null;

        if (parentComment != null || volume != null) {

            User user;
            user = Application.getAppComponent().userProvider().getUser();

            if (user != null && user.getUserProfile() != null) {
                if (parentComment == null) {
                    //this should only be reached if creating a top level comment
                    String currentChapterPath = volume.getEPubInfo().getEPubItems().getChaptersInReadingOrder()
                            .getEPubItem(chapterIndex).getFullPath();
                    String chapterName = Application.getAppComponent().epubUtil().getChapterContentPathFromFullPath(currentChapterPath, volume.getId());

                    comment = new Comment(commentString,
                                          volume.getId(),
                                          "",
                                          "",
                                          "",
                                          chapterName,
                                          startPercentage,
                                          endPercentage,
                                          user.getUserProfile(),
                                          chapterIndex);

                } else {
                    comment = new Comment(commentString,
                                          parentComment.getVolumeID(),
                                          parentComment.getLocalId(),
                                          parentComment.getCloudId(),
                                          parentComment.getThreadID(),
                                          parentComment.getChapterPath(),
                                          parentComment.getStartPercentage(),
                                          parentComment.getEndPercentage(),
                                          user.getUserProfile(),
                                          chapterIndex);
                }
            }
        }

        return comment;
    }

    /**
     * Fetches server threads for the user's own thread-starting comments, then deletes any stored
     * reply the server no longer returns and broadcasts the deleted replies.
     */
    public void fetchAllRepliesToCommentsForCurrentUser(Collection<String> allVolumeIds) {
        final HashMap<String, Comment> comments = database.getThreadStartingCommentsForCurrentUser(allVolumeIds);

        if (!comments.isEmpty()) {
            ISuccessHandler<SocialReadingResponseHandler> successHandler = new ISuccessHandler<SocialReadingResponseHandler>() {

                @Override
                public void handleFailure() {}

                @Override
                public void handleSuccess(SocialReadingResponseHandler socialReadingResponseHandler) {
                    Collection<Comment> localRepliesToThreadStartingComments = database.getRepliesToCommentByCloudIds(comments.keySet());

                    //find the replies which were deleted from the server
                    ArrayList<Comment> localRepliesToDelete = new ArrayList<>(localRepliesToThreadStartingComments); //copy so removeAll leaves the source untouched
                    Collection<Comment> remoteComments = socialReadingResponseHandler.getComments().values();
                    // removeAll relies on Comment.equals matching a local reply to its server
                    // copy; anything left over was removed on the server.
                    localRepliesToDelete.removeAll(remoteComments);

                    if (!localRepliesToDelete.isEmpty()) {
                        for (Comment comment : localRepliesToDelete) {
                            database.deleteComment(comment);
                        }
                        Intent intent = new Intent("com.mirivio.android.walmart.repliesDeleted");
                        // The list is sent as an extra, so Comment must be serializable for this
                        // broadcast.
                        intent.putExtra("REPLIES_INTENT_PARAM", localRepliesToDelete);
                        Application.getContext().sendBroadcast(intent);
                    }
                }

            };

            Application.getAppComponent().socialRequestHelper().getThreadComments(successHandler, false, -1, -1, -1, true, comments.values());
        }

    }
}
