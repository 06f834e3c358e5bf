/*
 * Hosts the related-reads or cross-sell screen in a fade-in content activity, shows a toolbar
 * shadow on older platforms, and lets a sign-in/purchase delegate handle activity results before
 * the superclass does.
 */
package com.mirivio.android.relatedreading;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.mirivio.android.Application;
import com.mirivio.android.itemdetails.AbstractContentFadeInActivity;
import com.mirivio.android.screens.SignInPurchaseDelegate;
import com.mirivio.android.walmart.R;

/**
 * Activity that shows related reads and cross sell items for a book
 */
public class RelatedReadsActivity extends AbstractContentFadeInActivity {
    @BindView(R.id.toolbar_shadow)
    View toolbarShadow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupToolbarShadow();
    }

    private void setupToolbarShadow() {
        // The shadow view is made visible only before Lollipop; on later versions it keeps
        // whatever visibility the layout declares.
        if (!Application.getAppComponent().deviceFactory().isLollipopOrLater()) {
            toolbarShadow.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.related_reads_activity;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        SignInPurchaseDelegate.SignInPurchaseDelegateAdapter signInPurchaseDelegateListener =
                new SignInPurchaseDelegate.SignInPurchaseDelegateAdapter(this);

        // A new delegate is built for each result; when it reports the request as handled, the
        // superclass never sees that result.
        boolean isHandledByDelegate = new SignInPurchaseDelegate(this, null,
                signInPurchaseDelegateListener, true)
                .onActivityResult(requestCode, resultCode, data);

        //Call super if the delegate didn't handle this OnActivityResult request
        if (!isHandledByDelegate) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

}
