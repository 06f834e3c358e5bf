/*
 * Drives the item details button bar. The constructor injects dependencies, creates an
 * ItemDetailsDownloadController for the content id with this object as its listener, and binds a
 * ButtonBarViewController to the given layout. Loaded content, content updates and incomplete
 * download statuses all lead to updateState. updateState computes a ButtonBarContext inside an Rx
 * Single, then picks a ButtonState and redraws the buttons in the subscriber. Those update
 * subscriptions share one CompositeDisposable, which release() disposes. onStopActivity only stops
 * download status updates.
 */
package com.mirivio.android.itemdetails.buttonscontroller;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import butterknife.ButterKnife;

import com.garridex.readerlibrary.content.DownloadStatus;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.itemdetails.ItemDetailsDownloadController;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

import javax.inject.Inject;
import javax.inject.Provider;

public class ButtonBarController implements ItemDetailsDownloadController.ItemDetailsDownloadListener<Content> {

    //region inject deps
    @Inject
    ButtonClickListenerFactoryFactory mButtonClickListenerFactory;

    /**
     * This is the Provider itself, not a context, so each updateState call can ask it for a
     * context again.
     */
    @Inject
    Provider<ButtonBarContext> mButtonBarContext;
    //endregion

    private final ButtonBarViewController mViewController;
    /**
     * Created in the constructor with this controller as its listener. It is the source of the
     * onContentUpdated and onDownloadStatusChanged callbacks below.
     */
    private final ItemDetailsDownloadController mDownloadController;
    private final CompositeDisposable mDisposable = new CompositeDisposable();

    //region Create ButtonBarController
    public ButtonBarController(Activity activity,
                               String contentId,
                               View mainLayout) {
        // Injection must come first. The next statements read mButtonClickListenerFactory, and
        // updateState later reads mButtonBarContext; both are null until inject runs.
        Application.getAppComponent().inject(this);

        // The download controller is passed to the click listener factory on the next line. It
        // therefore has to exist before the view controller is built.
        mDownloadController = new ItemDetailsDownloadController(contentId, this);

        mViewController = new ButtonBarViewController(
                mButtonClickListenerFactory.create(mDownloadController, this),
                activity);
        // Fills the view controller's button, container and info text fields from mainLayout.
        // updateLayout would dereference null views if this binding were skipped.
        ButterKnife.bind(mViewController, mainLayout);
    }
    //endregion

    //region cleanup onStop/onDestroy
    public void onStopActivity() {
        if (mDownloadController != null) mDownloadController.unsubscribeFromDownloadStatusUpdates();
    }

    public void release() {
        // Once disposed, a CompositeDisposable disposes anything added later straight away. Any
        // updateState call after release() therefore never updates the views.
        mDisposable.dispose();
    }
    //endregion

    //region addtolibrary
    public void onContentLoaded(ContentHolderInterface<Content> contentHolder) {
        mDownloadController.startListeningToDownloadUpdates(contentHolder.getContent());
    }
    //endregion

    //region on content updated
    @Override
    public void onContentUpdated(LibraryItem<Content> libraryItem) {
        updateState(libraryItem);
    }
    //endregion

    //region on download status changed
    @Override
    public void onDownloadStatusChanged(Content content, DownloadStatus downloadStatus) {
        // A complete status does not trigger a redraw from this callback. A null status is treated
        // like an incomplete one and does redraw.
        if (downloadStatus == null || !downloadStatus.isComplete()) {
            updateState(content);
        }
    }
    //endregion

    //region updateState of buttons
    private void updateState(final ContentHolderInterface<Content> contentHolder) {
        // compute runs inside fromCallable, so an exception from it or from the provider goes to
        // the error action instead of the caller. The subscription is kept in mDisposable so that
        // release() can cancel it.
        mDisposable.add(Single
                .fromCallable(() -> mButtonBarContext.get().compute(contentHolder))
                .compose(RxHelper.asyncToUiSingle())
                .subscribe(buttonBarContext -> {
                            // The state is chosen from the computed context. That same context is
                            // passed to updateLayout, which uses it for dynamic labels such as
                            // price and token amount.
                            ButtonState buttonState = ButtonBarStateCalculator.getButtonState(buttonBarContext);
                            mViewController.updateLayout(contentHolder, buttonBarContext, buttonState);
                        }, RxHelper.errorAction(ButtonBarController.class.getSimpleName(),
                                "Error updating buttons' state")));
    }
    //endregion

    //region Add To Library Response handler
    static class AddToLibraryResponseHandler extends Handler {
        /**
         * Held weakly so that a message still waiting in the queue does not keep the controller
         * alive. If the controller has already been collected, the message is ignored.
         */
        private final WeakReference<ButtonBarController> buttonBarController;
        private final String mContentId;

        AddToLibraryResponseHandler(ButtonBarController buttonBarController, String contentId) {
            this.buttonBarController = new WeakReference<>(buttonBarController);
            mContentId = contentId;
        }

        @SuppressLint("RxLeakedSubscription")
        @Override
        public void handleMessage(Message msg) {
            ButtonBarController bbc = buttonBarController.get();
            if (bbc != null) {
                // The content lookup runs on the io scheduler. There is no observeOn, so
                // onContentLoaded also runs on that io thread. This subscription is not added to
                // any controller's mDisposable.
                Single
                        .fromCallable(() -> getContentHolder(msg))
                        .subscribeOn(Schedulers.io())
                        .subscribe(bbc::onContentLoaded,
                                RxHelper.errorAction(
                                        ButtonBarController.class.getSimpleName(),
                                        "Error updating buttons' state"));
            }
        }

        private ContentHolderInterface<Content> getContentHolder(Message msg) {
            // A message whose what equals add_to_library_succeeded loads the library item for the
            // stored id. Any other message code falls back to the local content lookup.
            return msg.what == R.id.add_to_library_succeeded ?
                    Application.getAppComponent().contentProvider().getLibraryItem(mContentId) :
                    Application.getAppComponent().contentProvider().getLocalContent(mContentId, true);
        }
    }
    //endregion
}
