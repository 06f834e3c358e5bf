/*
 * Shows a confirmation dialog offering up to three removal choices for one content item: hiding it
 * from current reads on the home screen, removing its download from the device, and removing it
 * from the account library. newInstance stores the content id, entitlement id and home-removal
 * flag in the fragment arguments, and onCreateDialog reads them back, inflates the layout, starts
 * loadData and builds the alert dialog. loadData fetches the library item and its download
 * progress, then adjustTheView runs on the main thread to wire and show the options, fill mButtons
 * and preselect the first visible one. The positive button acts on mSelectedButton, and onDestroy
 * disposes the pending load.
 */
package com.mirivio.android.ui;

import static com.mirivio.android.Application.getAppComponent;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.support.v7.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.mirivio.android.Application;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.download.status.DownloadEvent;
import com.mirivio.android.download.status.DownloadStatusPublisher;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.screens.home.CurrentReadsProvider;
import com.mirivio.android.util.rx.RxHelper;
import com.mirivio.android.views.cards.populators.click.library.LibraryContentAnalyticsHandler;
import com.mirivio.android.walmart.R;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A Dialog which asks user if he wants to remove "item" from the reading screen,
 * and if he has the option to also remove the downloaded content.
 *
 */
public class RemoveItemDialog extends DialogFragment {

    private static final String TAG = RemoveItemDialog.class.getSimpleName();

    /**
     * Runs after a removal has started; it is kept only in this field, not in the arguments
     * bundle, so it exists only on the instance built by newInstance.
     */
    private Runnable mOnProceed;
    private String contentId;
    private String entitlementId;
    private boolean canRemoveFromHome;

    /** reference to the main Dialog layout, which holds all the elements*/
    private View mainLayout;
    /**
     * Radio buttons in the order they were wired (home, device, library); the preselection in
     * adjustTheView clicks the first visible one in this order.
     */
    private final Collection<RadioButton> mButtons = new ArrayList<>();

    private final CompositeDisposable mDisposable = new CompositeDisposable();
    /**
     * The radio button last clicked; while it is null the positive button does nothing.
     */
    private View mSelectedButton;
    private LibraryContentAnalyticsHandler mLibraryContentAnalyticsHandler;

    public static RemoveItemDialog newInstance(ContentHolderInterface<?> content, Runnable onProceed,
                                               boolean canRemoveFromRecent) {
        RemoveItemDialog result = new RemoveItemDialog();
        result.mOnProceed = onProceed;

        Bundle args = new Bundle();
        // The caller's canRemoveFromRecent flag is stored under the CAN_REMOVE_FROM_HOME key that
        // onCreateDialog reads back.
        args.putString("ContentID", content.getId());
        args.putBoolean("CAN_REMOVE_FROM_HOME", canRemoveFromRecent);

        // Only library items carry an entitlement id; for any other holder the key is absent and
        // onCreateDialog reads null.
        if (content instanceof LibraryItem<?>) {
            args.putString("EntitlementId", ((LibraryItem<?>)content).getEntitlementId());
        }

        result.setArguments(args);

        return result;
    }
    
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mLibraryContentAnalyticsHandler = Application.getAppComponent().libraryContentAnalyticsHandler();

        contentId = getArguments().getString("ContentID");
        canRemoveFromHome = getArguments().getBoolean("CAN_REMOVE_FROM_HOME");
        entitlementId = getArguments().getString("EntitlementId");

        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflated without a parent because the AlertDialog builder hosts it via setView; the
        // options are filled in later, when the async load in loadData returns.
        mainLayout = inflater.inflate(R.layout.remove_item_dialog, null, false);
        loadData(contentId);

        return new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.StandardKoboWhiteDialog))
            .setPositiveButton(R.string.remove_camelcase,
                (dialog, which) -> {
                    // Each branch first stops audio playback for this content without saving,
                    // before starting its removal.
                    if (mSelectedButton != null) {
                        if (mSelectedButton.getId() == com.mirivio.android.R.id.remove_from_device) {
                            getAppComponent().audioPlayerServiceFinisher()
                                    .stopWithoutSavingIfCurrent(contentId);
                            removeFromDevice(contentId);
                        } else if (mSelectedButton.getId() == com.mirivio.android.R.id.remove_from_home) {
                            getAppComponent().audioPlayerServiceFinisher()
                                    .stopWithoutSavingIfCurrent(contentId);
                            removeFromHome();
                        } else if (mSelectedButton.getId() == com.mirivio.android.R.id.remove_from_library) {
                            getAppComponent().audioPlayerServiceFinisher()
                                    .stopWithoutSavingIfCurrent(contentId);
                            removeFromHome();
                            getAppComponent().deleteItemTask()
                                    .create(getActivity(),
                                            contentId,
                                            getAppComponent().storageManagementHelper()::onRemoveDialogSuccess)
                                    .executeIfConnected();
                        }
                        // mOnProceed runs after dismiss and only when an option was selected.
                        dismiss();
                        if (mOnProceed != null) {
                            mOnProceed.run();
                        }
                    }
                }
            ).setView(mainLayout)
            .setNegativeButton(R.string.cancel_camelcase,
                (dialog, which) -> dismiss()
            ).create();
    }
    
    private void removeFromDevice(String contentId) {
        // Analytics tracking and archiving run together inside the Completable; the toast and the
        // storage success callback run only on completion, and errors are logged under TAG. This
        // subscription is not added to mDisposable, so onDestroy does not cancel it.
        Completable.fromAction(() -> {
                mLibraryContentAnalyticsHandler.trackContentArchive(contentId);
                getAppComponent().contentProvider().archiveContent(contentId);
            })
            .compose(RxHelper.asyncToUiCompletable())
            .subscribe(
                () -> {
                    UIHelper.INSTANCE.showMessageToast(R.string.download_removed);
                    getAppComponent().storageManagementHelper().onRemoveDialogSuccess();
                }, RxHelper.errorAction(TAG, "Error while removing the content from the device")
            );
    }

    /**
     * Audiobooks and magazines have their own title strings; every other type uses the volume
     * string.
     */
    private static int getRemoveFromLibraryTitle(ContentType contentType) {
        int title;
        if (contentType == ContentType.Audiobook) {
            title = R.string.remove_audiobooks_from_account_title;
        } else if (contentType == ContentType.Magazine) {
            title = R.string.remove_magazine_from_account_title;
        } else {
            title = R.string.remove_volume_from_account_title;
        }
        return title;
    }
    
    private void removeFromHome() {
        // Both ids are passed; entitlementId is null when the dialog was built from a holder that
        // is not a LibraryItem.
        CurrentReadsProvider.INSTANCE.hideFromCurrentReads(contentId, entitlementId);
    }
    
    private void loadData(String contentId) {
        SaxLiveContentProvider mContentProvider = getAppComponent().contentProvider();
        DownloadStatusPublisher mDownloadStatusPublisher = getAppComponent().downloadStatusPublisher();
        // This lookup runs on the calling thread; the Flowable below only re-emits the item
        // already fetched.
        LibraryItem<Content> libraryItem = mContentProvider.getLibraryItem(contentId);

        // subscribeOn moves the callable and the flatMap call onto the io scheduler, and flatMap
        // pairs the item with a flag saying whether to offer removal from the device. If the item
        // is null, fromCallable signals an error, so only the error handler runs and no option is
        // wired.
        mDisposable.add(
            Flowable.fromCallable(() -> libraryItem)
                .subscribeOn(Schedulers.io())
                .flatMap(item -> mDownloadStatusPublisher.getAndObserve(libraryItem.getContent())
                    .firstOrError()
                    .map(DownloadEvent::getProgressPercent)
                    .map(progress -> {
                        boolean progressOk;
                        // An audiobook qualifies with any progress above 0, for example 10%, while
                        // other types need exactly 100, so an item at 60% is not offered removal
                        // from the device.
                        if (libraryItem.getContent().getContent().getType() == ContentType.Audiobook) {
                            progressOk = progress > 0;
                        } else {
                            progressOk = progress == 100;
                        }
                        return progressOk;
                    })
                    .toFlowable(),
                Pair::create)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                itemWithStatus -> adjustTheView(itemWithStatus.first, itemWithStatus.second),
                RxHelper.errorAction(getClass().getSimpleName(), "Error loading library item data")
            ));
    }

    private void adjustTheView(final LibraryItem<? extends Content> item, boolean showRemoveFromDevice) {
        // Checks only the clicked button among mButtons and records it, so the separate buttons
        // act as one exclusive group.
        View.OnClickListener clickListener = v -> {
            for (RadioButton button : mButtons) {
                button.setChecked(v == button);
            }
            mSelectedButton = v;
        };

        // The call order fixes the order of mButtons, which decides the preselected option below.
        addCanRemoveFromRecentIfNeeded(clickListener);
        
        addCanRemoveDownloadIfNeeded(item, showRemoveFromDevice, clickListener);

        addRemoveFromLibrary(item, clickListener);

        // Clicks the parent of the first button whose parent is visible; when that parent is the
        // container wired below, the click is forwarded to the button and becomes the initial
        // selection.
        for (RadioButton button : mButtons) {
            View parent = (View) button.getParent();
            if (parent.getVisibility() == View.VISIBLE) {
                parent.performClick();
                break;
            }
        }

        // If only one option is visible, hide its radio button.
        int visibleCount = 0;
        RadioButton lastVisible = null;
        for (RadioButton button : mButtons) {
            View parent = (View) button.getParent();
            if (parent.getVisibility() == View.VISIBLE) {
                visibleCount++;
                lastVisible = button;
            }
        }
        // Example: with home removal not allowed and no device option, only the library option
        // remains and its radio is hidden, while it stays selected from the preselection above.
        if (visibleCount == 1) {
            lastVisible.setVisibility(View.GONE);
        }
    }

    private void addCanRemoveFromRecentIfNeeded(View.OnClickListener clickListener) {
        if (canRemoveFromHome) {
            // The container forwards its clicks to the button, so tapping anywhere on the row
            // selects it.
            final RadioButton removeFromHome = (RadioButton) mainLayout.findViewById(com.mirivio.android.R.id.remove_from_home);
            mButtons.add(removeFromHome);
            removeFromHome.setOnClickListener(clickListener);
            View canRemoveFromHomeContainer = mainLayout.findViewById(com.mirivio.android.R.id.remove_from_home_container);
            canRemoveFromHomeContainer.setOnClickListener(v -> removeFromHome.performClick());
            removeFromHome.setOnClickListener(clickListener);
        } else {
            // Home removal was not allowed, so its row is hidden and its button never enters
            // mButtons.
            mainLayout.findViewById(com.mirivio.android.R.id.remove_from_home_container).setVisibility(View.GONE);

            // This view is only for spacing between containers.
            mainLayout.findViewById(com.mirivio.android.R.id.remove_from_home_container_divider).setVisibility(View.GONE);
        }
    }
    
    private void addCanRemoveDownloadIfNeeded(final LibraryItem<? extends Content> item, boolean showDeviceRemoval, View.OnClickListener clickListener) {
        // The device option needs a non-null item that is in the library and downloadable, and
        // whose progress check in loadData passed.
        if (item != null && item.isInLibrary() && item.getContent().canBeDownloaded() && showDeviceRemoval) {
            final RadioButton removeFromDevice = (RadioButton) mainLayout.findViewById(com.mirivio.android.R.id.remove_from_device);
            mButtons.add(removeFromDevice);
            mainLayout.findViewById(com.mirivio.android.R.id.remove_from_device_container).setOnClickListener(v -> removeFromDevice.performClick());
            removeFromDevice.setOnClickListener(clickListener);
        } else {
            mainLayout.findViewById(com.mirivio.android.R.id.remove_from_device_container).setVisibility(View.GONE);
        }
    }

    /**
     * The library option is always added, so mButtons has at least this entry whenever
     * adjustTheView runs.
     */
    private void addRemoveFromLibrary(final LibraryItem<? extends Content> item, View.OnClickListener clickListener) {
        item.isSubscriptionItem();
        boolean showAsRestorable = false;
        final RadioButton removeFromLibrary = (RadioButton) mainLayout.findViewById(com.mirivio.android.R.id.remove_from_library);
        mButtons.add(removeFromLibrary);
        removeFromLibrary.setOnClickListener(clickListener);

        mainLayout.findViewById(com.mirivio.android.R.id.remove_from_library_container).setOnClickListener(v -> removeFromLibrary.performClick());

        TextView removeFromLibraryTitle = (TextView) mainLayout.findViewById(com.mirivio.android.R.id.remove_from_account_title);
        // The title depends on the content type through getRemoveFromLibraryTitle.
        removeFromLibraryTitle.setText(getRemoveFromLibraryTitle(item.getContent().getType()));
        int subtitleText = showAsRestorable ? R.string.remove_from_account_restorable_subtitle :  R.string.remove_from_account_subtitle;

        TextView removeFromLibrarySubtitle = (TextView) mainLayout.findViewById(com.mirivio.android.R.id.remove_from_account_subtitle);
        removeFromLibrarySubtitle.setText(subtitleText);

    }

    @Override
    public void onDestroy() {
        // Disposing here stops any pending load callback from touching views after
        // destruction.
        RxHelper.unsubscribe(mDisposable);
        super.onDestroy();
    }
}
