/*
 * Creates a set of comments on the comment service and updates, in local storage, each one the
 * server accepted. setComment supplies the array before the request is built, since both the body
 * and the response handler are made from it. The batch data carries nothing.
 */
package com.mirivio.android.readinglife.synching;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.content.Comment;
import com.mirivio.android.content.User;
import com.mirivio.android.providers.SocialContentProvider;
import com.mirivio.android.providers.responsehandlers.CreateCommentResponseHandler;
import com.mirivio.android.providers.responsehandlers.IResponseHandler;

import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

class CreateCommentRequest extends SocialRequest<Comment[], SimpleBatchData> {
    private Comment[]  comments;

    CreateCommentRequest(SocialRequestBuilder builder, SocialRequestHelper socialRequestHelper, ExecutorService threadExecutor) {
        super(builder, socialRequestHelper, threadExecutor);
    }

    @Override
    SimpleBatchData getRequestData(User user) {
        //No extra data required
        return new SimpleBatchData();
    }

    @Override
    void onRequestSuccess(User user, IResponseHandler<Comment[]> handler, SimpleBatchData extraData) {
        super.onRequestSuccess(user, handler, extraData);
        Comment[] responses = handler.getResult();
        // The handler's result array is walked entry by entry. Null entries and comments not
        // flagged as sent to the server are skipped and left as they were.
        for(Comment response:responses){
            if (response != null && response.isSentToServer()){
                Log.i(CreateCommentRequest.class.getName(), "Comment:" + response.getLocalId() + " synced");
                SocialContentProvider.getInstance().updateComment(response);
                // Each accepted comment is updated first, and then its child replies are updated
                // from it through the same provider.
                SocialContentProvider.getInstance().updateChildReplies(response);
            }
        }
    }

    @Override
    IResponseHandler<Comment[]> getResponseHandler() {
        return new CreateCommentResponseHandler(comments);
    }

    @Override
    String getRequestURL() {
        return String.format(Locale.US, "%s/CommentService/V2.0/create", socialRequestHelper.getSocialURLBase());
    }

    void setComment(Comment[] comments){
        this.comments = comments;
    }

    @Override
    String getRequestBody(User user, SimpleBatchData data) throws IOException {
        return builder.buildCreateCommentRequestBody(user, comments);
    }
}
