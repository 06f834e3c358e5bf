/*
 * Background task that fetches the first page of up to 25 pulse comments for a volume's chapter
 * range. It runs the provider's clean-up on them and sorts them by closeness to the end
 * percentage. Delivering the list is left to the subclass's onPostExecute.
 */
package com.mirivio.android.btb.notes;

import com.garridex.readerlibrary.tasks.AsyncResultTask;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.content.Comment;
import com.mirivio.android.content.Volume;
import com.mirivio.android.providers.SocialContentProvider;

import java.util.Collections;
import java.util.List;

/**
 * Asynchronously load comments from provider to show full screen pulse booknotes. 
 * 
 */
public abstract class LoadPulseCommentsTask extends AsyncResultTask<List<Comment>> {

    private Volume volume;
    private double startPercentage;
    private double endPercentage;
    private int chapterNumber;
    private boolean isSpoilerMode;
    /**
     * Raw count returned by the provider before clean-up, so a later page request can continue
     * where this one stopped; it is 0 after a failure.
     */
    protected int pageOffset;

    public LoadPulseCommentsTask(Volume volume, double startPercentage, double endPercentage, int chapterNumber, boolean spoilerMode) {
        this.volume = volume;
        this.startPercentage = startPercentage;
        this.endPercentage = endPercentage;
        this.chapterNumber = chapterNumber;
        this.isSpoilerMode = spoilerMode;
    }

    @Override
    protected List<Comment> createResult() {
        List<Comment> comments = null;

        try {

            // Get the first page of comments.
            comments = SocialContentProvider.getInstance().getBookCommentsForPulse(volume.getId(), "", startPercentage, endPercentage, chapterNumber, 
                    25, 0, isSpoilerMode);
            pageOffset = comments.size();
            
            // Now clean-up the comments
            SocialContentProvider.getInstance().cleanUpComments(comments, volume.getId(), "");
            // The end percentage serves as the reference point, so comments nearest that position
            // come first.
            Collections.sort(comments, new CommentsComparator(chapterNumber, endPercentage, isSpoilerMode));
            
        } catch (Exception ex) {
            // Any failure yields a null result instead of an exception, so onPostExecute must
            // handle null.
            Log.e("LoadPulseCommentsTask", "LoadPulseCommentsTask", ex);
            pageOffset = 0;
            comments = null;
        }
        return comments;
    }

    @Override
    protected abstract void onPostExecute(List<Comment> result);
}
