/*
 * Deletes one comment on the comment service and removes it locally once the server confirms.
 * setComment must run before the body and response handler are built, because both read the
 * comment field. The batch data is empty.
 */
package com.mirivio.android.readinglife.synching;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.content.Comment;
import com.mirivio.android.content.User;
import com.mirivio.android.providers.SocialContentProvider;
import com.mirivio.android.providers.responsehandlers.DeleteCommentResponseHandler;
import com.mirivio.android.providers.responsehandlers.IResponseHandler;

import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

class DeleteCommentRequest extends SocialRequest<Comment, SimpleBatchData> {
    private Comment comment;

    DeleteCommentRequest(SocialRequestBuilder builder, SocialRequestHelper socialRequestHelper, ExecutorService threadExecutor) {
        super(builder, socialRequestHelper, threadExecutor);
    }

    @Override
    SimpleBatchData getRequestData(User user) {
        return new SimpleBatchData();
    }

    @Override
    void onRequestSuccess(User user, IResponseHandler<Comment> handler, SimpleBatchData extraData) {
        super.onRequestSuccess(user, handler, extraData);
        Comment response = handler.getResult();
        // The local delete happens only when the handler returns a comment flagged as sent to the
        // server. A null result or an unflagged comment leaves local data untouched.
        if (response != null && response.isSentToServer()){
            Log.i(DeleteCommentRequest.class.getName(), "Comment:" + response.getLocalId() + " deleted");
            SocialContentProvider.getInstance().deleteComment(response);
        }
    }

    @Override
    IResponseHandler<Comment> getResponseHandler() {
        return new DeleteCommentResponseHandler(comment);
    }

    @Override
    String getRequestURL() {
        return String.format(Locale.US, "%s/CommentService/V2.0/delete", socialRequestHelper.getSocialURLBase());
    }

    void setComment(Comment comment){
        this.comment = comment;
    }

    @Override
    String getRequestBody(User user, SimpleBatchData data) throws IOException {
        return builder.buildDeleteCommentRequestBody(user, comment);
    }
}
