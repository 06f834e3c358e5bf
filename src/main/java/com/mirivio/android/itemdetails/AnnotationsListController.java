/*
 * Keeps the annotations tab of an item details screen in step with a book's highlights and
 * dogears. onContentLoaded and onContentUpdated build a fresh AnnotationsListAdapter over the
 * chapters in reading order, then call updateContainer. That starts populateAdapter, which checks
 * the first download event and, only when its queue status is COMPLETE, runs an
 * AnnotationsListPopulator; the populator's callback refreshes the tab state without loading
 * again. The tab view and its empty and download-needed states come from an
 * ItemDetailsTabStateController. A deletion updates the adapter at once, removes the record in a
 * StatelessAsyncTask and broadcasts a refresh.
 */
package com.mirivio.android.itemdetails;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.garridex.readerlibrary.content.DownloadStatus;
import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.mirivio.android.Application;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.Dogear;
import com.mirivio.android.content.Highlight;
import com.mirivio.android.content.Volume;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.download.status.DownloadEvent;
import com.mirivio.android.download.status.DownloadStatusPublisher;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.reading.AnnotationsListAdapter;
import com.mirivio.android.reading.TOCItemList;
import com.mirivio.android.util.rx.RxHelper;
import com.mirivio.android.walmart.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.SerialDisposable;

import javax.inject.Inject;

/**
 * AnnotationsListController is a helper class for managing the annotations list view and populating it with the
 * list of dogears and highlights of the book.
 */
public class AnnotationsListController implements ItemDetailsDownloadController.ItemDetailsDownloadListener<Volume> {

    /**
     * Holds only the latest populate subscription. Setting a new one disposes the previous one,
     * and after onDestroyActivity any later one is disposed as soon as it is set.
     */
    private final SerialDisposable mDisposable = new SerialDisposable();

    @Inject
    SaxLiveContentProvider mContentProvider;

    @Inject
    DownloadStatusPublisher mDownloadStatusPublisher;

    private final Activity mActivity;
    private LibraryItem<Volume> mVolume;
    private final ItemDetailsTabStateController mTabSateController;
    private ViewGroup mAnnotationsContainer;
    private AnnotationsListAdapter mAnnotationsListAdapter;

    /**
     * @param activity The activity to which this controller is or will be attached.
     */
    AnnotationsListController(Activity activity) {
        Application.getAppComponent().inject(this);

        mActivity = activity;
        mTabSateController = new ItemDetailsTabStateController(
                mActivity,
                this,
                R.string.this_is_where_youll_find_annotations,
                R.drawable.annotations_empty_state,
                R.string.you_need_to_download_this_book_to_see_annotations
        );
    }

    /**
     * Holders that are not a LibraryItem are ignored, which leaves the tab without an adapter.
     * When isFLEPubOrComic is true, the empty-state text switches to the bookmarks message.
     */
    void onContentLoaded(ContentHolderInterface<Content> contentHolder) {
        if (contentHolder instanceof LibraryItem) {
            mVolume = (LibraryItem) contentHolder;
            mTabSateController.onContentLoaded(mVolume);
            if(mVolume.getContent().getEPubInfo().isFLEPubOrComic()){
                mTabSateController.setEmptyStateMsg(R.string.this_is_where_youll_find_bookmarks);
            }

            final TOCItemList toc = mVolume.getContent().getEPubInfo().getEPubItems().getChaptersInReadingOrder();
            mAnnotationsListAdapter = new AnnotationsListAdapter(mActivity, toc, mVolume, this);
            updateContainer(true /* populateAdapter */);
        }
    }

    void refreshContents() {
        populateAdapter();
    }

    private void populateAdapter() {
        if (mAnnotationsListAdapter != null) {
            Runnable onPost = () -> updateContainer(false);
            // Only the first download event is used; firstOrError reports an empty stream through
            // the error action. If that status is not COMPLETE, the filter ends the chain empty
            // and nothing is loaded. The callback calls updateContainer(false) so that a finished
            // load does not start another one.
            mDisposable.set(mDownloadStatusPublisher.getAndObserve(mVolume.getContent())
                    .firstOrError()
                    .map(DownloadEvent::getQueueStatus)
                    .filter(status -> status == DownloadStatus.COMPLETE)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(downloadComplete -> new AnnotationsListPopulator(mVolume.getContent(), mAnnotationsListAdapter, onPost).submit(),
                            RxHelper.errorAction(getClass().getSimpleName(), "Error populating adapter")));
        }
    }

    /**
     * Creates the container lazily. If content arrived first, updateContainer has already built
     * the container around the adapter, and this call just returns it.
     */
    public View getView() {
        if (mAnnotationsContainer == null) {
            mAnnotationsContainer = mTabSateController.getView();
            mAnnotationsContainer.setId(com.mirivio.android.R.id.annotation_fragment);
            if (mVolume != null) {
                mTabSateController.setupState(mVolume.getContent(), mAnnotationsListAdapter);
            }
        }
        return mAnnotationsContainer;
    }

    /**
     * Does nothing until a volume is known. The first call builds the container around the
     * adapter; later calls swap in the current adapter, because onContentUpdated replaces it.
     */
    private void updateContainer(boolean populateAdapter) {
        if (mVolume != null) {
            if (populateAdapter) {
                populateAdapter();
            }
            if (mAnnotationsContainer == null) {
                mAnnotationsContainer = mTabSateController.getView(mAnnotationsListAdapter);
                mAnnotationsContainer.setId(com.mirivio.android.R.id.annotation_fragment);
            } else {
                mTabSateController.setAdapter(mAnnotationsListAdapter);
            }

            mTabSateController.setupState(mVolume.getContent(), mAnnotationsListAdapter);
        }
    }

    void onDestroyActivity() {
        mTabSateController.onDestroyActivity();
        mDisposable.dispose();
    }

    @Override
    public void onContentUpdated(LibraryItem<Volume> libraryItem) {
        mVolume = libraryItem;
        final TOCItemList toc = mVolume.getContent().getEPubInfo().getEPubItems().getChaptersInReadingOrder();
        mAnnotationsListAdapter = new AnnotationsListAdapter(mActivity, toc, mVolume, this);
        updateContainer(true /* populateAdapter */);
    }

    @Override
    public void onDownloadStatusChanged(Content content, DownloadStatus status) {
        updateContainer(true /* populateAdapter */);
    }

    /**
     * Pass delete as false when the highlight is already gone from storage, as in the note
     * editor's delete result; the adapter entry is still removed. The list changes at once and
     * does not wait for the task.
     */
    public void deleteHighlightFromListAdapter(final Highlight highlight, boolean delete) {
        new StatelessAsyncTask() {
            @Override
            protected void doTask() {
                if (delete) {
                    mContentProvider.deleteHighlight(highlight);
                }
            }
        }.submit();

        if (mAnnotationsListAdapter != null) {
            mAnnotationsListAdapter.removeItemByID(highlight.getId());
        }
        updateContainer(false /* populateAdapter */);
        setEPubViewerToUpdateHighlights();
    }

    private void setEPubViewerToUpdateHighlights() {
        Intent intent = new Intent("com.mirivio.android.walmart.reading.epub3.textselection.AnnotationsController.refreshHighlightsOnResumeAction");
        // Restricting the broadcast to this app's package means only the app's own receivers get
        // the refresh flag.
        intent.setPackage(Application.getContext().getPackageName());
        intent.putExtra("REFRESH_HIGHLIGHTS_ON_RESUME_INTENT_PARAM", true);
        mActivity.sendBroadcast(intent);
    }

    public void deleteDogearFromListAdapter(final Dogear dogear) {
        if (mAnnotationsListAdapter != null) {
            mAnnotationsListAdapter.removeItem(dogear);
        }
        updateContainer(false /* populateAdapter */);

        // Unlike the highlight path, the dogear broadcast is sent inside the task, after the
        // stored dogear has been deleted.
        new StatelessAsyncTask() {
            @Override
            protected void doTask() {
                mContentProvider.deleteDogear(dogear);
                Intent intent = new Intent("com.mirivio.android.walmart.reading.dogear.DogEarController.refreshDogearOnResumeAction");
                intent.setPackage(Application.getContext().getPackageName());
                intent.putExtra("REFRESH_DOGEAR_ON_RESUME_INTENT_PARAM", true);
                mActivity.sendBroadcast(intent);
            }
        }.submit();
    }

    public void onNoteEdited(int resultCode, Intent data) {
        // RESULT_OK reloads the list from storage. Result code 1 means the editor already deleted
        // the highlight, so data must carry it under HIGHLIGHT_INTENT_PARAM and only the list
        // entry is removed. Any other code is ignored.
        if (resultCode == Activity.RESULT_OK) { // note was edited
            populateAdapter();
            setEPubViewerToUpdateHighlights();
        } else if (resultCode == 1) { // highlight was deleted
            final Highlight highlight = (Highlight) data.getSerializableExtra("HIGHLIGHT_INTENT_PARAM");
            deleteHighlightFromListAdapter(highlight, false);
        }
    }
}
