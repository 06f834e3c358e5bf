/*
 * Uploads locally created highlights and notes that have not yet been sent to the annotation
 * service. getRequestData wraps the unsent highlights in a SingleAnnotationData, and
 * getRequestBody builds a body for the data's current highlight only. onRequestSuccess writes the
 * server's identifiers back onto that same highlight and saves it.
 */
package com.mirivio.android.readinglife.synching;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.content.Highlight;
import com.mirivio.android.content.User;
import com.mirivio.android.providers.responsehandlers.CreateUserAnnotationResponseHandler;
import com.mirivio.android.providers.responsehandlers.CreateUserAnnotationResponseHandler.AnnotationResponse;
import com.mirivio.android.providers.responsehandlers.IResponseHandler;
import com.mirivio.android.readinglife.synching.GetUserAnnotationsRequest.AnnotationScope;
import com.mirivio.android.readinglife.synching.GetUserAnnotationsRequest.AnnotationType;
import com.mirivio.android.readinglife.synching.GetUserAnnotationsRequest.AnnotationVisibility;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

class CreateUserAnnotationRequest extends SocialRequest<AnnotationResponse, SingleAnnotationData> {

    CreateUserAnnotationRequest(SocialRequestBuilder builder, SocialRequestHelper socialRequestHelper, ExecutorService threadExecutor) {
        super(builder, socialRequestHelper, threadExecutor);
    }

    @Override
    String getRequestBody(User user, SingleAnnotationData data) throws IOException {
        Highlight highlight = data.getCurrentHighlight();
        // The chapter is identified by the highlight's content id, used as the volume id, together
        // with its chapter path.
        ChapterSyncObject chapterSyncObject = new ChapterSyncObject(highlight.getContentID(), highlight.getChapterPath());
        // A highlight flagged as an annotation is sent as a Note and any other as a Highlight.
        // Scope is always Span and visibility is always Private.
        AnnotationType type = highlight.isAnnotation() ? AnnotationType.Note : AnnotationType.Highlight;
        AnnotationScope scope = AnnotationScope.Span;
        AnnotationVisibility visibility = AnnotationVisibility.Private;
        // The span is passed as start and end element paths with their character offsets,
        // alongside the highlighted text and the note text.
        int startCharOffset = highlight.getStartCharOffset();
        int endCharOffset = highlight.getEndCharOffset();
        String startPath = highlight.getStartElementPath();
        String endPath = highlight.getEndElementPath();
        return builder.buildCreateUserAnnotationRequestBody(user, chapterSyncObject, highlight.getChapterTitle(), type, scope, visibility, startPath, startCharOffset, endPath, endCharOffset, highlight.getHighlightText(), highlight.getNoteText());
    }

    @Override
    SingleAnnotationData getRequestData(User user) {
        List<Highlight> unsentHighlights = mContentProvider.getUnsentNewHighlights();
        return new SingleAnnotationData(unsentHighlights);
    }

    @Override
    void onRequestSuccess(User user, IResponseHandler<AnnotationResponse> handler, SingleAnnotationData data) {
        super.onRequestSuccess(user, handler, data);
        Highlight highlight = data.getCurrentHighlight();
        AnnotationResponse response = handler.getResult();
        // The cloud id, version and last modified time come from the server. The highlight is
        // flagged as sent before it is saved, so the stored copy records it as synced.
        highlight.setCloudID(response.annotationId);
        highlight.setVersion(response.version);
        highlight.setSentToServer(true);
        highlight.setLastModified(response.lastModified);
        Log.d(getClass().getName(), "Annotation added.");
        mContentProvider.saveHighlight(highlight);
    }

    @Override
    IResponseHandler<AnnotationResponse> getResponseHandler() {
        return new CreateUserAnnotationResponseHandler();
    }

    @Override
    String getRequestURL() {
        return String.format(Locale.US, "%s/AnnotationService/V1.1/create", socialRequestHelper.getSocialURLBase());
    }
}
