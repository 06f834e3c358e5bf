/*
 * Builds a details tab that switches between a list and an empty-state panel, and updates that
 * panel from download status. getView must run first: it inflates the container and caches its
 * child views, and the other methods use those views. onContentLoaded then creates an
 * ItemDetailsDownloadController that drives the download button. setupState takes one
 * download-status snapshot and chooses between the undownloaded panel, the empty panel and the
 * list. Later status changes arrive through onDownloadStatusChanged, which forwards them to the
 * owner and refreshes the undownloaded panel. onDestroyActivity stops the download controller and
 * disposes the pending status lookup.
 */
package com.mirivio.android.itemdetails;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garridex.readerlibrary.content.DownloadStatus;
import com.mirivio.android.Application;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.download.status.DownloadEvent;
import com.mirivio.android.screens.BaseListAdapter;
import com.mirivio.android.ui.CompoundButton;
import com.mirivio.android.util.rx.RxHelper;
import com.mirivio.android.walmart.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.SerialDisposable;

class ItemDetailsTabStateController implements ItemDetailsDownloadController.ItemDetailsDownloadListener<Content> {
    private final Activity mContext;
    /**
     * The owner receives both content and download callbacks after this class handles them.
     */
    private final ItemDetailsDownloadController.ItemDetailsDownloadListener mIddListener;
    /**
     * String resource shown under the empty-state image, where -1 hides the message. It is not
     * final because setEmptyStateMsg can replace it.
     */
    private int mEmptyStateMsgId;
    /**
     * Drawable resource for the empty-state image, where -1 hides the image.
     */
    private final int mEmptyStateImgSrcId;
    /**
     * String resource shown above the download button while the content is not downloaded and not
     * downloading.
     */
    private final int mUndownloadedMsgId;

    /**
     * The views below are null until getView runs, and the methods that touch them assume it has
     * been called.
     */
    private ViewGroup mContainer;
    private View mEmptyState;
    private View mList;
    private View mLoadingSpinner;
    private TextView mMessageAboveButton;
    private CompoundButton mDownloadButton;
    private TextView mMessageBelowImage;
    private ImageView mEmptyStateImage;

    /**
     * Created by onContentLoaded and null before it, which is why onDestroyActivity checks it.
     */
    private ItemDetailsDownloadController mDownloadController;
    /**
     * Holds the single status lookup from setupState, and setting a new one disposes the previous
     * one, so repeated setupState calls never stack subscriptions.
     */
    private final SerialDisposable mDisposable = new SerialDisposable();

    ItemDetailsTabStateController(final Activity context,
                                  ItemDetailsDownloadController.ItemDetailsDownloadListener iddListener,
                                  final int emptyStateMsgId, final int emptyStateImgSrcId, final int undownloadedMsgId) {
        mContext = context;
        mIddListener = iddListener;
        mEmptyStateMsgId = emptyStateMsgId;
        mEmptyStateImgSrcId = emptyStateImgSrcId;
        mUndownloadedMsgId = undownloadedMsgId;
    }

    /**
     * With no adapter the empty state is shown until setAdapter supplies one.
     */
    ViewGroup getView() {
        return getView(null, R.layout.book_details_tab_empty);
    }

    /**
     * A null adapter behaves the same as getView().
     */
    ViewGroup getView(final ListAdapter adapter) {
        return getView(adapter, R.layout.book_details_tab_empty);
    }

    /**
     * Each call inflates a fresh container and replaces every cached view reference, so views
     * returned by an earlier call are no longer updated here.
     */
    private ViewGroup getView(final ListAdapter adapter, final int emptyLayout) {
        LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContainer = (ViewGroup)inflater.inflate(R.layout.epub_content_list_container, null);

        // The empty-state layout becomes a child of the container, which is why its views are
        // found through mContainer and mEmptyState below.
        inflater.inflate(emptyLayout, mContainer, true);

        mEmptyState = mContainer.findViewById(com.mirivio.android.R.id.epub_content_empty);
        mList = mContainer.findViewById(com.mirivio.android.R.id.list_view);

        // These controls are looked up inside mEmptyState, so they must be defined in emptyLayout.
        mDownloadButton = (CompoundButton)mEmptyState.findViewById(com.mirivio.android.R.id.download_button);
        mMessageAboveButton = (TextView)mEmptyState.findViewById(com.mirivio.android.R.id.message_above_button);
        mMessageBelowImage = (TextView)mEmptyState.findViewById(com.mirivio.android.R.id.message_below_image);
        mLoadingSpinner = mEmptyState.findViewById(com.mirivio.android.R.id.loading_spinner);
        mEmptyStateImage = (ImageView)mEmptyState.findViewById(com.mirivio.android.R.id.empty_state_image);

        // Runs after mContainer is assigned because it looks up the shadow stub inside it.
        setTabStripShadow();
        setAdapter(adapter);
        return mContainer;
    }

    /**
     * The list shows only when a non-null adapter has items. isEmpty is read once here, so later
     * data changes need another call.
     */
    void setAdapter(final ListAdapter adapter) {
        if (adapter != null) {
            final ListView containerListView = (ListView)mContainer.findViewById(com.mirivio.android.R.id.list_view);
            containerListView.setAdapter(adapter);
            setEmptyStateVisible(adapter.isEmpty());
        }
        else {
            setEmptyStateVisible(true);
        }
    }

    /**
     * Keeps the two views mutually exclusive, so exactly one of the empty state and the list is
     * visible.
     */
    void setEmptyStateVisible(boolean isVisible) {
        mEmptyState.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        mList.setVisibility(isVisible ? View.GONE : View.VISIBLE);
    }

    <T extends Content> void onContentLoaded(final ContentHolderInterface<T> contentHolder) {
        // This object is the listener, so updates come back through onContentUpdated and
        // onDownloadStatusChanged below.
        mDownloadController = new ItemDetailsDownloadController(contentHolder.getId(), this);
        mDownloadController.startListeningToDownloadUpdates(contentHolder.getContent());
        // The button gets its toggle behaviour from the download controller, and mDownloadButton
        // must already exist from getView.
        mDownloadButton.setOnClickListener(mDownloadController.getDownloadToggleClickListener(contentHolder, mContext));
    }

    /**
     * Null content leaves the views untouched. Otherwise firstOrError takes only the first status
     * event, so this is a snapshot, and later changes come through onDownloadStatusChanged.
     */
    void setupState(final ContentHolderInterface<Content> content, final BaseListAdapter adapter) {
        if (content != null) {
            mDisposable.set(Application.getAppComponent().downloadStatusPublisher()
                    .getAndObserve(content.getContent())
                    .firstOrError()
                    .map(DownloadEvent::getQueueStatus)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(status -> {
                        // A missing adapter counts as empty.
                        boolean isEmptyContent = adapter == null || adapter.isEmpty();
                        final boolean isUndownloaded = !Application.getAppComponent().bookHelper().isOpenable(
                                content.getContent());
                        // The undownloaded case wins over the empty case. For example, content
                        // that is not openable with a five-row adapter gets the download panel,
                        // and setEmptyStateVisible(true) hides the list.
                        if (isUndownloaded) {
                            updateUndownloadedState(status);
                        } else if (isEmptyContent) {
                            showEmptyState();
                        }
                        setEmptyStateVisible(isEmptyContent || isUndownloaded);
                    }, RxHelper.errorAction(getClass().getSimpleName(), "Error fetching download status")));
        }
    }

    /**
     * After dispose, a later setupState hands its subscription to a disposed SerialDisposable,
     * which disposes it at once.
     */
    void onDestroyActivity() {
        if (mDownloadController != null) {
            mDownloadController.unsubscribeFromDownloadStatusUpdates();
        }
        mDisposable.dispose();
    }

    @Override
    public void onContentUpdated(final LibraryItem<Content> content) {
        mIddListener.onContentUpdated(content);
    }

    @Override
    public void onDownloadStatusChanged(final Content content, final DownloadStatus status) {
        // The owner is notified first, then this tab's download panel is refreshed.
        mIddListener.onDownloadStatusChanged(content, status);
        updateUndownloadedState(status);
    }

    /**
     * The image and the message below it are always hidden. The remaining controls change only for
     * a non-null status other than COMPLETE. While the download is in progress, the spinner shows,
     * the message hides and the button shows the pause icon on the lighter colour. Otherwise the
     * message shows and the button shows the start icon on the primary colour.
     */
    private void updateUndownloadedState(final DownloadStatus status) {
        mEmptyStateImage.setVisibility(View.GONE);
        mMessageBelowImage.setVisibility(View.GONE);
        if (status != null && status != DownloadStatus.COMPLETE) {
            final boolean isDownloading = status.isInProgress();
            mMessageAboveButton.setText(mUndownloadedMsgId);
            mMessageAboveButton.setVisibility(isDownloading ? View.GONE : View.VISIBLE);
            mLoadingSpinner.setVisibility(isDownloading ? View.VISIBLE : View.GONE);
            mDownloadButton.setText(isDownloading ? R.string.notification_downloading : R.string.download_item);
            mDownloadButton.setBackgroundResource(isDownloading ? R.color.primary_alpha_77 : R.color.primary_color);
            mDownloadButton.setImageDrawable(isDownloading ? mDownloadButton.getResources().getDrawable(R.drawable.button_pause_download) :
                    mDownloadButton.getResources().getDrawable(R.drawable.button_start_download));
        }
    }

    /**
     * Hides the download controls, and shows the message and image only when their ids are not -1.
     * Nothing in this class makes the button visible again.
     */
    private void showEmptyState() {
        mMessageAboveButton.setVisibility(View.GONE);
        mLoadingSpinner.setVisibility(View.GONE);
        mDownloadButton.setVisibility(View.GONE);

        if (mEmptyStateMsgId != -1) {
            mMessageBelowImage.setText(mEmptyStateMsgId);
            mMessageBelowImage.setVisibility(View.VISIBLE);
        } else {
            mMessageBelowImage.setVisibility(View.GONE);
        }

        if (mEmptyStateImgSrcId != -1) {
            mEmptyStateImage.setImageResource(mEmptyStateImgSrcId);
            mEmptyStateImage.setVisibility(View.VISIBLE);
        } else {
            mEmptyStateImage.setVisibility(View.GONE);
        }
    }

    private void setTabStripShadow() {
        // On Lollipop and later the stub stays uninflated.
        if (!Application.getAppComponent().deviceFactory().isLollipopOrLater()) {
            // Show the header shadow pre-lollipop
            ViewStub viewStub = (ViewStub)mContainer.findViewById(com.mirivio.android.R.id.tab_strip_shadow);
            viewStub.inflate().setVisibility(View.VISIBLE);
        }
    }

    /**
     * The new id is only stored, and it takes effect the next time showEmptyState runs.
     */
    void setEmptyStateMsg(final int msgId) {
        mEmptyStateMsgId = msgId;
    }
}
