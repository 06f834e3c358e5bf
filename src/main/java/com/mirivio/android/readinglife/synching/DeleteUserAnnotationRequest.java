/*
 * Deletes, on the annotation service, highlights that were deleted locally but still have a cloud
 * copy. Each body names one highlight by its cloud id and version. On success the local record is
 * removed, unless the server reports a conflict, which is settled by comparing last modified
 * times.
 */
package com.mirivio.android.readinglife.synching;

import com.mirivio.android.content.Highlight;
import com.mirivio.android.content.User;
import com.mirivio.android.providers.responsehandlers.IResponseHandler;
import com.mirivio.android.providers.responsehandlers.UpdateUserAnnotationResponseHandler;
import com.mirivio.android.providers.responsehandlers.UpdateUserAnnotationResponseHandler.AnnotationResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

class DeleteUserAnnotationRequest extends SocialRequest<AnnotationResponse, SingleAnnotationData> {

    DeleteUserAnnotationRequest(SocialRequestBuilder builder, SocialRequestHelper socialRequestHelper, ExecutorService threadExecutor) {
        super(builder, socialRequestHelper, threadExecutor);
    }

    @Override
    String getRequestBody(User user, SingleAnnotationData data) throws IOException {
        Highlight highlight = data.getCurrentHighlight();
        return builder.buildDeleteUserAnnotationRequestBody(user, highlight.getCloudID(), highlight.getVersion());
    }

    @Override
    SingleAnnotationData getRequestData(User user) {
        List<Highlight> deletedHighlights = mContentProvider.getDeletedCloudHighlights();
        return new SingleAnnotationData(deletedHighlights);
    }

    @Override
    void onRequestSuccess(User user, IResponseHandler<AnnotationResponse> handler, SingleAnnotationData data) {
        super.onRequestSuccess(user, handler, data);
        Highlight highlight = data.getCurrentHighlight();
        AnnotationResponse response = handler.getResult();
        // On conflict the newer side wins, and ties go to the server. With a local time of 100 and
        // a server time of 150 the server copy is kept, while a local time of 200 retries the
        // delete.
        if (response.isConflicting) {
            Highlight conflictingHighlight = response.conflictingHighlight;
            if (conflictingHighlight.getLastModified() >= highlight.getLastModified()) {
                // The server copy takes over the local row id and highlight colour, and is then
                // flagged as sent and saved, so the highlight stays instead of being deleted.
                conflictingHighlight.setId(highlight.getId());
                conflictingHighlight.setHighlightColor(highlight.getHighlightColor());
                highlight = conflictingHighlight;
                //The server version is newer: keep it locally and mark it as synced
                highlight.setSentToServer(true);
                mContentProvider.saveHighlight(highlight);
            } else {
                // Adopting the server's version and re-adding the highlight to the data queues the
                // delete again against the current version.
                highlight.setVersion(conflictingHighlight.getVersion());
                data.addHighlight(highlight);
            }
        } else {
            Collection<Highlight> highlightsList = new ArrayList<>();
            highlightsList.add(highlight);
            mContentProvider.deleteCloudHighlights(highlightsList);
        }

    }

    @Override
    IResponseHandler<AnnotationResponse> getResponseHandler() {
        return new UpdateUserAnnotationResponseHandler();
    }

    @Override
    String getRequestURL() {
        return String.format(Locale.US, "%s/AnnotationService/V1.1/delete", socialRequestHelper.getSocialURLBase());
    }
}
