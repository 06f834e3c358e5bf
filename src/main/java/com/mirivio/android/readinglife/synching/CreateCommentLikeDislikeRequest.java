/*
 * Sends a like, dislike or neutral status for one comment to the comment service and stores the
 * comment returned by the response handler. setComment must be called first, because both the
 * request body and the response handler read the comment field. The batch data is empty because
 * the payload comes only from that field.
 */
package com.mirivio.android.readinglife.synching;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.content.Comment;
import com.mirivio.android.content.User;
import com.mirivio.android.providers.SocialContentProvider;
import com.mirivio.android.providers.responsehandlers.CreateCommentLikeDislikeResponseHandler;
import com.mirivio.android.providers.responsehandlers.IResponseHandler;

import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

public class CreateCommentLikeDislikeRequest extends SocialRequest<Comment, SimpleBatchData> {
    private Comment comment;

    CreateCommentLikeDislikeRequest(SocialRequestBuilder builder, SocialRequestHelper socialRequestHelper, ExecutorService threadExecutor) {
        super(builder, socialRequestHelper, threadExecutor);
    }

    @Override
    String getRequestBody(User user, SimpleBatchData data) throws IOException {
        return builder.buildGetLikeDislikeCommentRequestBody(user, comment);
    }

    @Override
    SimpleBatchData getRequestData(User user) {
        return new SimpleBatchData();
    }

    @Override
    IResponseHandler<Comment> getResponseHandler() {
        return new CreateCommentLikeDislikeResponseHandler(comment);
    }

    @Override
    String getRequestURL() {
        return String.format(Locale.US, "%s/CommentService/V2.0/like_dislike", socialRequestHelper.getSocialURLBase());
    }

    @Override
    void onRequestSuccess(User user, IResponseHandler<Comment> handler, SimpleBatchData extraData) {
        super.onRequestSuccess(user, handler, extraData);
        // This local result shadows the field and is the handler's comment. It is what gets logged
        // and written to the shared social content provider.
        Comment comment = handler.getResult();
        Log.d(getClass().getSimpleName(), "Like/Dislike/Neutral status: '" + Comment.getStringForLikeStatus(comment.getPrivateLikeStatus()) + "' for comment: '" + comment.getText() + "'");
        SocialContentProvider.getInstance().updateComment(comment);
    }

    public void setComment(Comment comment) {
        this.comment = comment;
    }
}
