/*
 * Adds a preview card to the reader's banner once the reader is far enough into the book, with a
 * title that depends on whether the content is free. The card is created only once, on the first
 * successful showView. A broadcast receiver, registered only when the card offers saving, marks
 * the save button done when this book is added to the library. onActivityResult refreshes the same
 * button, and onDestroy unregisters the receiver.
 */
package com.mirivio.android.reading.epub3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.mirivio.android.Application;
import com.mirivio.android.content.Content;
import com.mirivio.android.reading.common.AbstractContentViewer;
import com.mirivio.android.util.Broadcasts;
import com.mirivio.android.views.PreviewCardView;
import com.mirivio.android.walmart.R;

public class PreviewBannerController extends BannerController {

    private PreviewCardView mPreviewCardView;


    /**
     * Reacts only to the library-added action and only when the broadcast's ContentID matches the
     * open content's id; a missing extra compares unequal.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if ("com.mirivio.android.walmart.BookAddedToLibrary".equals(action)) {
                String addedID = intent.getStringExtra("ContentID");
                if (viewer.getContent().getId().equals(addedID)) {
                    mPreviewCardView.updateSaveButton(true);
                }
            }
        }
    };

    public PreviewBannerController(AbstractContentViewer viewer) {
        super(viewer);
    }

    @Override
    protected boolean isViewAllowed() {
        // The debug preference bypasses both checks; otherwise, for example, progress 0.69 is
        // refused, while 0.70 passes only if the parent's own rule also allows it.
        return Application.getAppComponent().debugPrefs().shouldShowPreviewCard() ||
                ((float) viewer.getCurrentChapterLocationDelegate().getBookProgress() >= .70 && super.isViewAllowed());
    }

    @Override
    public boolean showView() {
        // The null check means later calls return false, even when the parent would show the
        // banner again, so the card is never added twice.
        if (super.showView() && mPreviewCardView == null) {
            mPreviewCardView = createCardView(viewer.getContent());
            view.addView(mPreviewCardView);

            String titleText = (Application.getAppComponent().priceProvider().isFree(viewer.getContent().getId())) ?
                    viewer.getResources().getString(R.string.free_preview_banner_reading_message_reading_list) :
                    viewer.getResources().getString(R.string.preview_banner_reading_message_reading_list);

            view.setTitleText(titleText);
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected boolean shouldShowCloseButton() {
        return false;
    }

    protected PreviewCardView createCardView(Content relatedRead) {
        PreviewCardView previewCardView = new PreviewCardView(viewer);
        // The receiver is registered only when setData succeeds and the card allows saving, so a
        // card without a save button never listens.
        boolean isSet = previewCardView.setData(relatedRead);

        //Only register receiver when Save button is available
        if (isSet && previewCardView.allowSave()) {
            //Setup Intent Receiver to listen for book added to library.
            //If book is added, "Save" button needs to be disabled
            IntentFilter filter = new IntentFilter("com.mirivio.android.walmart.BookAddedToLibrary");
            viewer.registerReceiver(mReceiver, filter);
        }

        return previewCardView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mPreviewCardView != null) {
            // Called after any returned activity result, since the request code is not checked;
            // the button is marked done when saving is no longer allowed.
            mPreviewCardView.updateSaveButton(!mPreviewCardView.allowSave());
        }
    }

    @Override
    public void onDestroy() {
        Broadcasts.unregisterBroadcastReceivers(viewer, mReceiver);
    }

}
