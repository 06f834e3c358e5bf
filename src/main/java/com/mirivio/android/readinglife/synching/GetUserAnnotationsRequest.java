/*
 * Pulls the user's private span highlights and notes changed since the last annotation sync and
 * reconciles them with the local store. getRequestBody asks for the window from the stored sync
 * time to now. onRequestSuccess then handles server deletions and updates; for either, a local
 * copy modified later than the server entry wins and is queued for saving. Other deletions are
 * applied and other updates are adopted. Deletes run before the combined save list is written, and
 * the handler's sync time is stored last.
 */
package com.mirivio.android.readinglife.synching;

import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.content.Highlight;
import com.mirivio.android.content.User;
import com.mirivio.android.providers.responsehandlers.GetUserAnnotationsResponseHandler;
import com.mirivio.android.providers.responsehandlers.IResponseHandler;
import com.mirivio.android.providers.settings.SettingsProvider;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

public class GetUserAnnotationsRequest extends SocialRequest<List<Highlight>, SimpleBatchData>
{
    /**
     * These values are passed to the builder as filters; this class uses only Highlight, Note,
     * Span and Private.
     */
    public enum AnnotationType
    {
        Note, Highlight
    }

    public enum AnnotationScope
    {
        Span, Page, Chapter, Book
    }

    public enum AnnotationVisibility
    {
        Private, FriendsOnly, Public, Anonymous
    }

    GetUserAnnotationsRequest(final SocialRequestBuilder builder, final SocialRequestHelper helper, final ExecutorService threadPool)
    {
        super(builder, helper, threadPool);
    }

    @Override
    String getRequestBody(final User user, final SimpleBatchData data) throws IOException
    {
        final long modifiedAfter = SettingsProvider.LongPrefs.SETTINGS_LAST_ANNOTATIONS_SYNC_TIME.get();

        // Upper bound of the window, so the request covers everything modified after the stored
        // sync time and before this moment.
        final long modifiedBefore = DateUtil.getStandardDate();
        AnnotationType[] annotationTypes = { AnnotationType.Highlight, AnnotationType.Note };
        AnnotationScope[] annotationScopes = { AnnotationScope.Span };
        AnnotationVisibility[] annotationVisibilities = { AnnotationVisibility.Private };

        return builder.buildGetUserAnnotationsRequestBody(user, modifiedAfter, modifiedBefore, annotationTypes, annotationScopes,
                annotationVisibilities);
    }

    @Override
    SimpleBatchData getRequestData(final User user)
    {
        return new SimpleBatchData();
    }

    @Override
    IResponseHandler<List<Highlight>> getResponseHandler()
    {
        return new GetUserAnnotationsResponseHandler();
    }

    @Override
    String getRequestURL()
    {
        return String.format(Locale.US, "%s/AnnotationService/V1.1/get", socialRequestHelper.getSocialURLBase());
    }

    @Override
    void onRequestSuccess(final User user, final IResponseHandler<List<Highlight>> handler, final SimpleBatchData extraData)
    {
        super.onRequestSuccess(user, handler, extraData);

        // The cast holds because getResponseHandler always returns a
        // GetUserAnnotationsResponseHandler; getSyncTime and getDeletedList exist only on that
        // type.
        GetUserAnnotationsResponseHandler responseHandler = (GetUserAnnotationsResponseHandler) handler;

        long syncTime = responseHandler.getSyncTime();

        // One shared output list. handleDeletedHighlights adds local copies that outlive a server
        // delete, and handleUpdatedCloudHighlights adds both kept local copies and adopted server
        // copies, so a single saveHighlights call writes them all.
        List<Highlight> highlightsToSave = new ArrayList<>();

        final List<Highlight> deletedHighlights = handleDeletedHighlights(responseHandler, highlightsToSave);
        // Only entries still in the list after handleDeletedHighlights are deleted; those whose
        // local copy is newer were pulled out and now sit in highlightsToSave.
        mContentProvider.deleteCloudHighlights(deletedHighlights);

        handleUpdatedCloudHighlights(responseHandler, highlightsToSave);

        mContentProvider.saveHighlights(highlightsToSave);

        // The sync time is stored only after the local deletes and saves, so a failure during
        // reconciliation re-fetches this window next time.
        SettingsProvider.LongPrefs.SETTINGS_LAST_ANNOTATIONS_SYNC_TIME.put(syncTime);
    }

    /*
     * From the passed in paramaters, the function will extract highlights/notes to be deleted and returns
     * a list of highlight to be delete, and a list to be saved.
     */
    private List<Highlight> handleDeletedHighlights(final GetUserAnnotationsResponseHandler responseHandler, List<Highlight> highlightsToSave)
    {
        Highlight nextHighlight;
        // The handler's list is changed in place and returned, so the caller deletes exactly the
        // entries left in it.
        List<Highlight> deletedHighlights = responseHandler.getDeletedList();

        int size = deletedHighlights.size();
        // i only advances when nothing is removed, because remove shifts the next item into slot
        // i. With [A, B] where A's local copy is newer, A is removed, size drops to 1, and B is
        // checked at index 0.
        for (int i = 0; i < size;)
        {
            nextHighlight = deletedHighlights.get(i);

            final Highlight storedHighlight = mContentProvider.getHighlightByCloudId(nextHighlight.getCloudID());

            if (storedHighlight != null)
            {
                // Copying the stored id lets the later delete reach the local row whenever one
                // exists.
                nextHighlight.setId(storedHighlight.getId());
            }
            // A local edit newer than the server's deletion wins. The entry leaves the delete
            // list, and the stored copy, stripped of server-specific fields, is queued for saving
            // instead.
            if (storedHighlight != null && storedHighlight.getLastModified() > nextHighlight.getLastModified())
            {
                deletedHighlights.remove(i);
                size--;

                storedHighlight.removeServerSpecificFields();
                highlightsToSave.add(storedHighlight);
            }
            else
                i++;
        }
        return deletedHighlights;
    }

    private void handleUpdatedCloudHighlights(final GetUserAnnotationsResponseHandler responseHandler, List<Highlight> highlightsToSave)
    {
        // Changed in place like the delete list; whatever remains after the loop is saved as the
        // server copy.
        List<Highlight> updatedCloudHighlights = responseHandler.getResult();

        int cloudSize = updatedCloudHighlights.size();
        Highlight storedHighlight, serverHighlight;

        for (int i = 0; i < cloudSize;)
        {
            serverHighlight = updatedCloudHighlights.get(i);
            storedHighlight = mContentProvider.getHighlightByCloudId(serverHighlight.getCloudID());

            // Server entries with no selection length are dropped and never saved, even when a
            // local copy exists.
            if (serverHighlight.hasNoSelectionLength())
            {
                updatedCloudHighlights.remove(i);
                cloudSize--;
                continue;
            }

            // A newer local copy wins but takes the server's version and is flagged as not sent.
            // The server copy is removed so it cannot overwrite the local one in the save list.
            if (storedHighlight != null && storedHighlight.getLastModified() > serverHighlight.getLastModified())
            {
                storedHighlight.setVersion(serverHighlight.getVersion());
                storedHighlight.setSentToServer(false);
                highlightsToSave.add(storedHighlight);
                updatedCloudHighlights.remove(i);
                cloudSize--;
            }
            else
            {
                // Otherwise the server copy is adopted. It takes the stored id and keeps the local
                // highlight color, or gets a new id when nothing is stored, and is flagged as
                // already sent.
                if (storedHighlight != null)
                {
                    serverHighlight.setId(storedHighlight.getId());
                    serverHighlight.setHighlightColor(storedHighlight.getHighlightColor());
                }
                else
                {
                    serverHighlight.generateId();
                }
                serverHighlight.setSentToServer(true);
                i++;
            }
        }
        highlightsToSave.addAll(updatedCloudHighlights);
    }
}
