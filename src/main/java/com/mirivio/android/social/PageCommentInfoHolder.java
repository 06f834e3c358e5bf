package com.mirivio.android.social;

import android.content.Intent;

import com.mirivio.android.Application;
import com.mirivio.android.btb.notes.CommentsComparator;
import com.mirivio.android.content.Comment;
import com.mirivio.android.content.Volume;
import com.mirivio.android.providers.SocialContentProvider;
import com.mirivio.android.reading.data.CommentPageMap;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * SINGLETON.  Lets a caller set the current page, chapter, volume and start / end % and
 * additionally keep track whether or not we're 'closed' (closed matters during comment loading)
 *
 * NOTE: This is NOT threadsafe by itself.  If you're going to use it in a threaded env, make
 *       sure that one object finishes using it before allowing another to alter it.  Also note
 *       that "reset" does not clear the values of any of these fields, it simply 'closes' the holder.
 */
public class PageCommentInfoHolder {
    public static final PageCommentInfoHolder INSTANCE = new PageCommentInfoHolder();

    private int chapterNumber;
    private int pageNumber;
    private double startPercentage;
    private double endPercentage;
    private Volume volume;

    private boolean closed;

    private PageCommentInfoHolder() {
    }

    public void set(Volume volume, int chapterNumber, int pageNumber, double startPercentage, double endPercentage) {
        this.volume = volume;
        this.chapterNumber = chapterNumber;
        this.pageNumber = pageNumber;
        this.startPercentage = startPercentage;
        this.endPercentage = endPercentage;
        // Every set reopens the holder, even one made after reset.
        closed = false;
    }

    /**
     * Only closes the holder; the page, chapter, volume and percentages keep their last values, so
     * createNewComment, sortComments and cleanComments still use them.
     */
    public void reset() {
        closed = true;
    }

    /**
     * Will return null if reset is called.
     *
     * @return map of the comments on the current page
     */
    public Map<String, Comment> getCommentsForPage() {
        // While closed this returns null; LoadCommentsTask treats that as an empty list.
        return closed ? null : CommentPageMap.INSTANCE.getCommentsForPage(pageNumber);
    }

    public Comment createNewComment(String commentText) {
        // Unlike the other calls here, this one ignores closed and uses whatever fields the last
        // set left behind.
        Comment newComment = SocialContentProvider.getInstance().createComment(commentText, null,
                volume, chapterNumber, startPercentage, endPercentage);
        return newComment;
    }

    public void removeComment(Comment comment) {
        if (!closed) {
            Map<String, Comment> cachedComments = CommentPageMap.INSTANCE.getCommentsForPage(pageNumber);
            // Readers listening for socialDataUpdated are told only when at least one cached
            // comment was actually removed.
            int changed = SocialContentProvider.getInstance()
                            .cleanUpComments(cachedComments, comment.getVolumeID(), comment.getChapterPath());
            if (changed > 0) {
                Intent intent = new Intent("com.mirivio.android.walmart.reading.data.ChapterSocialReadingData.socialDataUpdated");
                intent.setPackage(Application.getContext().getPackageName());
                Application.getContext().sendBroadcast(intent);
            }
        }
    }

    public void sortComments(List<Comment> commentList) {
        Collections.sort(commentList, new CommentsComparator(chapterNumber, startPercentage, true));
    }

    /**
     * Only deals with the "current chapter".
     *
     * @param cachedComments  The starting set of comments
     * @return                The # of comments deleted
     */
    public int cleanComments(Map<String, Comment> cachedComments) {
        // Resolves the current chapter's content path from its reading-order index; throws if
        // volume is null or chapterNumber is out of range.
        String fullPath = volume.getEPubInfo().getEPubItems().getChaptersInReadingOrder().getEPubItem(chapterNumber).getFullPath();
        String chapterPath = Application.getAppComponent().epubUtil().getChapterContentPathFromFullPath(fullPath, volume.getId());
        return SocialContentProvider.getInstance().cleanUpComments(cachedComments, volume.getId(), chapterPath);
    }

}
