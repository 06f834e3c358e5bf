/*
 * Click handler that opens a book at the place of an annotation. The chapter index, progress
 * within the chapter, anchor, tag id and highlight id are fixed at construction and passed into
 * the open intent. An expired borrowed book records a failed-open analytics event and shows a
 * dialog instead. Otherwise opening goes through UIHelper.runIfStorageAvailable, and
 * openAnnotation uses the chapter state to choose between a locked-chapter screen, a
 * create-account dialog and loading the content.
 */
package com.mirivio.android.itemdetails;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.mirivio.android.Application;
import com.mirivio.android.analytics.constants.enums.FailedToOpenBookCause;
import com.mirivio.android.content.ChapterState;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.Volume;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.util.Helper;
import com.mirivio.android.util.rx.RxHelper;
import com.mirivio.android.walmart.R;

import io.reactivex.internal.functions.Functions;

public class ChapterOnClickListener<T extends Content> implements View.OnClickListener {
    private static final String TAG = ChapterOnClickListener.class.getSimpleName();
    private final Activity activity;
    private final LibraryItem<T> libraryItem;
    private final int chapterIndex;
    private final double chapterProgress;
    private final String highlightID;
    private final String anchor;
    private final String tagID;

    public ChapterOnClickListener(Activity activity, LibraryItem<T> libraryItem, int chapterIndex, String anchor,
                                   double chapterProgress, String highlightID, String tagID) {
        this.activity = activity;
        this.libraryItem = libraryItem;
        this.chapterIndex = chapterIndex;
        this.chapterProgress = chapterProgress;
        this.highlightID = highlightID;
        this.anchor = anchor;
        this.tagID = tagID;
    }

    @Override
    public void onClick(View v) {
        if (libraryItem.isBorrowedBookExpired()) {
            Application.getAppComponent().analytics().trackFailedToOpenBookEvent(FailedToOpenBookCause.BORROWED_BOOK_EXPIRED);
            new OverDriveDialogShower(activity).showDialog();
        } else {
            UIHelper.INSTANCE.runIfStorageAvailable(this::openAnnotation, activity, activity.getString(R.string.usb_storage_message_for_opening_book), false);
        }
    }

    @SuppressLint("RxLeakedSubscription")
    private void openAnnotation() {
        // Content that is not a Volume keeps the unlocked default and goes straight to opening.
        ChapterState chapterState = ChapterState.unlocked;
        T content = libraryItem.getContent();
        if (content instanceof Volume) {
            chapterState = Application.getAppComponent().epubUtil().getChapterState(
                    ((Volume) content).getEPubInfo(),
                    libraryItem, chapterIndex);
        }
        // Branch order matters here. A preview whose chapter state is doesNotExist is sent to the
        // locked-chapter screen by this branch, so the doesNotExist case in the next branch
        // applies only to books that are not previews. For example, a preview with state
        // doesNotExist launches the locked chapter activity, while a full book with the same state
        // shows the create-account dialog.
        if (chapterState == ChapterState.needsPurhcase || (libraryItem.isPreview() && chapterState == ChapterState.doesNotExist)) {
            Application.getAppComponent().navigationHelper().launchLockedChapterActivity(activity, content);
        } else if (chapterState == ChapterState.freeButNeedsDownload || chapterState == ChapterState.doesNotExist) {
            Application.getAppComponent().navigationHelper().showCreateAccountToKeepReadingDialog(activity, libraryItem);
        } else if (Helper.equalsAny(chapterState, ChapterState.unlocked, ChapterState.expired)) {
            Intent intent = Application.getAppComponent().navigationHelper().createOpenAnnotationIntent(
                    content.getId(), chapterIndex, chapterProgress, anchor, tagID, highlightID);
            // The subscription is not kept. Success is ignored and errors are only logged under
            // this class's tag, which the lint suppression on this method covers.
            Application.getAppComponent().contentOpener().loadContent(activity, content, intent)
                    .subscribe(Functions.emptyConsumer(), RxHelper.errorAction(TAG, "error loading book"));
        }
    }
}
