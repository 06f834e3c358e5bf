/*
 * Shows an item's description as HTML. The text from the launching intent appears at once and is
 * replaced by the remotely fetched description when that arrives. The intent must carry the
 * ContentID, Description and ContentType extras under those exact keys. onDestroy disposes the
 * fetch, so a late result is dropped.
 */
package com.mirivio.android.itemdetails;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirivio.android.Application;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.util.StringUtil;
import com.mirivio.android.util.rx.RxHelper;
import com.mirivio.android.walmart.R;

import io.reactivex.Single;
import io.reactivex.disposables.SerialDisposable;

public class ReadMoreActivity extends AbstractContentFadeInActivity {
    @BindView(R.id.description_textview)
    TextView mTextView;
    @BindView(R.id.toolbar_shadow)
    View mToolbarShadow;
    private final SerialDisposable mSubscription = new SerialDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before setupToolbarShadow and setupTextView, which both use the bound
        // views.
        ButterKnife.bind(this);
        setupToolbarShadow();

        Intent intent = getIntent();
        String contentID = intent.getStringExtra("ContentID");
        String description = intent.getStringExtra("Description");
        ContentType contentType = (ContentType)intent.getSerializableExtra("ContentType");

        setupTextView(description);

        // fromCallable defers getRemoteContent until subscription. On error the failure is logged
        // and the intent's text stays on screen.
        mSubscription.set(Single.fromCallable(() -> mContentProvider.getRemoteContent(contentID, contentType))
            .compose(RxHelper.asyncToUiSingle())
            .map(Content::getDescription)
            .subscribe(ReadMoreActivity.this::setupTextView,
                       RxHelper.errorAction(ReadMoreActivity.class.getSimpleName(), "Error getting content")));
    }

    /**
     * The shadow view is shown only before Lollipop.
     */
    private void setupToolbarShadow() {
        if (!Application.getAppComponent().deviceFactory().isLollipopOrLater()) {
            mToolbarShadow.setVisibility(View.VISIBLE);
        }
    }


    private void setupTextView(String description) {
        mTextView.setText(StringUtil.INSTANCE.fromHtml(description));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.read_more_activity;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mSubscription.dispose();
    }
}
