/*
 * Sends locally updated highlights to the annotation service one at a time and resolves version
 * conflicts. getRequestData collects the unsent updated highlights. getRequestBody records the
 * current highlight's lastModified before building the body, and onRequestSuccess compares against
 * it to see whether the highlight changed while the request was in flight. Highlights that still
 * need sending are added back to the batch data, and the outcome of each branch is saved locally.
 */
package com.mirivio.android.readinglife.synching;

import com.mirivio.android.content.Highlight;
import com.mirivio.android.content.User;
import com.mirivio.android.providers.responsehandlers.IResponseHandler;
import com.mirivio.android.providers.responsehandlers.UpdateUserAnnotationResponseHandler;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

class UpdateUserAnnotationRequest extends SocialRequest<UpdateUserAnnotationResponseHandler.AnnotationResponse, SingleAnnotationData> {
    /**
     * Timestamp of the highlight as it was sent; written in getRequestBody and read in
     * onRequestSuccess, so the two calls must pair up for the same highlight.
     */
    private long lastModified;

    UpdateUserAnnotationRequest(SocialRequestBuilder builder, SocialRequestHelper socialRequestHelper, ExecutorService threadExecutor) {
        super(builder, socialRequestHelper, threadExecutor);
    }

    @Override
    String getRequestBody(User currentUser, SingleAnnotationData singleAnnotationData) throws IOException {
        Highlight currentHighlight = singleAnnotationData.getCurrentHighlight();
        lastModified = currentHighlight.getLastModified();
        return builder.buildUpdateUserAnnotationsRequestBody(currentUser, currentHighlight);
    }

    @Override
    SingleAnnotationData getRequestData(User currentUser) {
        List<Highlight> unsentHighlights = mContentProvider.getUnsentUpdatedHighlights();
        return new SingleAnnotationData(unsentHighlights);
    }

    @Override
    void onRequestSuccess(User currentUser, IResponseHandler<UpdateUserAnnotationResponseHandler.AnnotationResponse> responseHandler, SingleAnnotationData annotationData) {

        super.onRequestSuccess(currentUser, responseHandler, annotationData);

        Highlight currentHighlight = annotationData.getCurrentHighlight();
        UpdateUserAnnotationResponseHandler.AnnotationResponse result = responseHandler.getResult();
        if (result.isConflicting) {
            Highlight conflictingHighlight = result.conflictingHighlight;
            // The server copy wins when it is as new or newer, with ties going to the server. It
            // takes the local ID and color, replaces the local highlight and is marked as sent.
            if (conflictingHighlight.getLastModified() >= currentHighlight.getLastModified()) {
                if (currentHighlight.isAnnotation() != conflictingHighlight.isAnnotation()) {
                }
                conflictingHighlight.setId(currentHighlight.getId());
                conflictingHighlight.setHighlightColor(currentHighlight.getHighlightColor());
                currentHighlight = conflictingHighlight;
                currentHighlight.setSentToServer(true);
            } else {
                // The local copy is newer, so it adopts the server's version and is added back to
                // the batch to be sent again.
                currentHighlight.setVersion(conflictingHighlight.getVersion());
                annotationData.addHighlight(currentHighlight);
            }
        } else {
            // Unchanged since sending, so it takes the server's timestamp and is marked sent. If
            // it was edited meanwhile (sent at 100, now 120), it stays unsent and is added back so
            // the newer edit goes out.
            if (currentHighlight.getLastModified() == lastModified) {
                currentHighlight.setLastModified(result.lastModified);
                currentHighlight.setSentToServer(true);
            } else {
                annotationData.addHighlight(currentHighlight);
            }
            // The server's version is stored whether or not the highlight changed in flight.
            currentHighlight.setVersion(result.version);
        }

        // Saved in every branch, including the case where the server copy replaced the local
        // highlight.
        mContentProvider.saveHighlight(currentHighlight);
    }

    @Override
    IResponseHandler<UpdateUserAnnotationResponseHandler.AnnotationResponse> getResponseHandler() {

        return new UpdateUserAnnotationResponseHandler();
    }


    @Override
    String getRequestURL() {

        return String.format(Locale.US, "%s/AnnotationService/V1.1/update", socialRequestHelper.getSocialURLBase());
    }
}
