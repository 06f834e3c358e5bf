/*
 * Carries out the action tied to a sign-in request code, in doSignInAction. Request code 214
 * starts a purchase through the app component's purchase helper. When the content can't be
 * purchased, 214 reports it through onAlreadyPurchased instead. Codes 219 and 224 add the content
 * to the library with download turned on. The nested adapter supplies default reactions: a logged
 * error and toast for missing content, and an error dialog for an already-bought book.
 */
package com.mirivio.android.screens;

import android.app.Activity;
import android.os.Handler;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.content.Content;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.helpers.adder.AddContentContextBuilder;
import com.mirivio.android.helpers.adder.AddContentToLibraryContext;
import com.mirivio.android.helpers.adder.BookAdder;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.walmart.R;

public class SignInPurchaseDelegate extends SignInAbstractDelegate {
    private static final String TAG = SignInPurchaseDelegate.class.getSimpleName();
    /**
     * The same object is passed to the superclass as its SignInActionListener; it is kept here
     * with the narrower type so onAlreadyPurchased can be called.
     */
    private SignInPurchaseDelegateListener listener;
    /**
     * Used only when starting a purchase for request code 214.
     */
    private Handler handler;

    public interface SignInPurchaseDelegateListener extends SignInActionListener {
        void onAlreadyPurchased(String volumeID);
    }

    /**
     * Class to use for the SignInPurchaseDelegateListener if we only care about a subset of the
     * options.
     */
    public static class SignInPurchaseDelegateAdapter implements SignInPurchaseDelegateListener {
        private Activity activity;

        public SignInPurchaseDelegateAdapter(Activity activity) {
            // Injection through the app component runs before the activity used for dialogs is
            // stored.
            Application.getAppComponent().inject(this);

            this.activity = activity;
        }

        @Override
        public void onGotContent(int requestCode, String contentId, Content content) {
            // Only null content is handled here; non-null content gets no reaction from this
            // default. The message depends on the request code: 214 gives the purchase text, 224
            // the download text, and any other code, such as 219, the preview text. A general
            // error toast follows.
            if (content == null) {
                String msg;
                if (requestCode == 214) {
                    msg = "can't get purchase book. volume is null for id: " + contentId;
                } else if (requestCode == 224) {
                    msg = "can't get download book. volume is null for id: " + contentId;
                } else {
                    msg = "can't get download book preview. volume is null for id: " + contentId;
                }

                Log.e(TAG, msg);
                UIHelper.INSTANCE.showGeneralErrorMessageToast();
            }
        }

        @Override
        public void onAlreadyPurchased(String volumeID) {
            // Shows a plain error dialog on the stored activity; the volume id is not used.
            DialogFactory.getErrorDialog(activity, activity.getString(R.string.you_have_already_bought_this_book)).show(activity);
        }
    }

    public SignInPurchaseDelegate(final Activity activity, Handler handler,
                                  SignInPurchaseDelegateListener listener, boolean promptSignIn) {
        super(listener, activity, promptSignIn);
        this.handler = handler;
        this.listener = listener;
    }

    @Override
    public boolean handlesRequestCode(int requestCode) {
        // These are the request codes this delegate claims. 329 is listed here, but the switch in
        // doSignInAction has no branch for it, so it takes no action there.
        return requestCode == 214 ||
                requestCode == 224 ||
                requestCode == 219 ||
                requestCode == 329;
    }

    @Override
    protected void doSignInAction(int requestCode, String contentId, Content content) {
        switch (requestCode) {
            case 214:
                // Purchasability is checked first. Content that can't be bought is reported by
                // contentId as already purchased rather than bought again.
                if (Application.getAppComponent().purchaseHelper().isPurchasable(content)) {
                    Application.getAppComponent().purchaseHelper().startPurchase(activity, handler, content.getId());
                } else {
                    listener.onAlreadyPurchased(contentId);
                }
                break;
            case 219:
                // Null content is skipped silently in both add branches. The two branches differ
                // only in the value, 2 or 3, given to the context builder.
                if (content != null) {
                    AddContentToLibraryContext context = new AddContentContextBuilder(activity, content, 2)
                        .shouldDownload(true).build();
                    BookAdder.INSTANCE.addBookOrShowErrorDialog(context);
                }
                break;
            case 224:
                if (content != null) {
                    AddContentToLibraryContext context = new AddContentContextBuilder(activity, content, 3)
                        .shouldDownload(true).build();
                    BookAdder.INSTANCE.addBookOrShowErrorDialog(context);
                }
                break;
        }
    }
}
