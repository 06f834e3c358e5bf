/*
 * Card for one related title inside the reading banner, with three actions. The cover opens the
 * title's information page, the positive button opens an instant preview, and the negative button
 * adds the title to the library. Each action is reported to analytics, and each does nothing while
 * the inherited mContent is null. The read-now action also needs the viewer set through
 * setContentViewer.
 */
package com.mirivio.android.relatedreading;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.helpers.adder.AddContentContextBuilder;
import com.mirivio.android.helpers.adder.AddContentToLibraryContext;
import com.mirivio.android.helpers.adder.BookAdder;
import com.mirivio.android.reading.common.AbstractContentViewer;
import com.mirivio.android.views.BaseCardView;

import java.lang.ref.WeakReference;

public class NextReadCardView extends BaseCardView {

    protected AbstractContentViewer<Content> mActivity;

    /**
     * Navigation and tracking happen only when the content has a non-empty id. Otherwise the click
     * is ignored.
     */
    private final View.OnClickListener mDetailInfoClickListener = v -> {
        String contentId = null;
        ContentType type = null;
        if (mContent != null) {
            contentId = mContent.getId();
            type = mContent.getType();
        }
        if (!TextUtils.isEmpty(contentId)) {
            Application.getAppComponent().navigationHelper().goToInformationPage(getContext(), mContent, contentId,
                    false, type, mContent.getCrossRevisionId(), AnalyticsPageView.FRICTIONLESS.getUrl(), Origin.NOT_APPLICABLE);
            Application.getAppComponent().analytics().trackFrictionlessInfo(contentId);
        }
    };

    private final View.OnClickListener mReadLaterClickListener = v -> {
        if (mContent != null) {
            Application.getAppComponent().analytics().trackFrictionlessAddToLibrary(mContent.getId());
            // The handler receives the add result and updates the button text when the add
            // finishes.
            AddContentToLibraryContext context = new AddContentContextBuilder(mActivity, mContent, 2)
                .shouldShowToast(true).handler(new ReadLaterClickHandler((TextView) v)).build();
            // The button is disabled when the adder returns true. From then on only the handler's
            // failure branch re-enables it.
            v.setEnabled(!BookAdder.INSTANCE.addBookWith3gConfirmationDialog(context));
        }
    };

    private final View.OnClickListener mReadNowClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The preview is skipped while there is no viewer or while its page transition
            // controller is busy.
            if (mContent != null && mActivity != null && !mActivity.isPageTransitionControllerBusy()) {
                Application.getAppComponent().analytics().trackFrictionlessRead(mContent.getId());
                Application.getAppComponent().bookHelper().openInstantPreviewWithLoadingScreen(mActivity, mContent.getId(), mContent.getContent().getType(), mContent.getContent().getImageId(), null);
            }
        }
    };

    public NextReadCardView(Context context) {
        super(context);
    }

    void setContentViewer(AbstractContentViewer<Content> activity) {
        mActivity = activity;
    }

    @Override
    protected View.OnClickListener getCoverClickListener() {
        return mDetailInfoClickListener;
    }

    @Override
    protected View.OnClickListener getPositiveButtonClickListener() {
        return mReadNowClickListener;
    }

    @Override
    protected View.OnClickListener getNegativeButtonClickListener() {
        return mReadLaterClickListener;
    }

    /**
     * Static and holding only a weak reference, so pending messages do not keep the button alive.
     * It uses the main looper, so text changes run on the UI thread.
     */
    private static final class ReadLaterClickHandler extends Handler {

        private final WeakReference<TextView> mReadLaterButtonRef;

        ReadLaterClickHandler(TextView readLaterButton) {
            super(Looper.getMainLooper());
            mReadLaterButtonRef = new WeakReference<>(readLaterButton);
        }

        @Override
        public void handleMessage(Message msg) {
            TextView button = mReadLaterButtonRef.get();
            // On success the button shows the saved label and stays disabled. Any other message
            // restores the add label and enables the button.
            switch (msg.what) {
                case R.id.add_to_library_succeeded:
                    // The button may already have been garbage-collected, in which case the
                    // message is ignored.
                    if (button != null) {
                        button.setText(com.mirivio.android.walmart.R.string.next_read_saved);
                    }
                    break;
                default:
                    // operation failed or was cancelled
                    if (button != null) {
                        button.setText(com.mirivio.android.walmart.R.string.add);
                        button.setEnabled(true);
                    }
                    break;
            }
        }
    }
}
