/*
 * Card view that shows a content item's cover, title and author along with two action buttons,
 * leaving click handling to subclasses. The constructor inflates the card layout into this frame
 * and keeps references to its child views. setData then fills those views from a Content and
 * installs the listeners that subclasses supply, with title, author and cover sharing the cover
 * listener.
 */
package com.mirivio.android.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirivio.android.Application;
import com.mirivio.android.content.Content;
import com.mirivio.android.providers.Cache;
import com.mirivio.android.util.DeviceUtil;
import com.mirivio.android.util.StringUtil;
import com.mirivio.android.util.images.ImageConfig;
import com.mirivio.android.util.images.ImageType;
import com.mirivio.android.util.rx.RxHelper;
import com.mirivio.android.walmart.R;

import io.reactivex.internal.functions.Functions;

public abstract class BaseCardView extends FrameLayout {

    private final TextView mTitleView;
    private final TextView mAuthorView;
    private final ImageView mImageView;
    TextView mPositiveButton;
    TextView mNegativeButton;
    View mButtonDivider;

    protected Content mContent;

    public BaseCardView(Context context) {
        super(context);

        // The layout is inflated with this view as parent, so its children become this frame's
        // children and can be found by id below.
        inflate(getContext(), R.layout.next_read_card, this);
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mImageView = (ImageView) findViewById(com.mirivio.android.R.id.next_read_bookcoverIcon);
        mTitleView = (TextView) findViewById(com.mirivio.android.R.id.next_read_title);
        mAuthorView = (TextView) findViewById(com.mirivio.android.R.id.next_read_author);
        mPositiveButton = (TextView) findViewById(com.mirivio.android.R.id.next_read_start_reading);
        mNegativeButton = (TextView) findViewById(com.mirivio.android.R.id.next_read_read_later);
        // Overrides whatever text the layout gives the negative button.
        mNegativeButton.setText(R.string.add);
        mButtonDivider = findViewById(com.mirivio.android.R.id.button_divider);
    }

    private void setClickListeners() {
        // The getter is called once per view, so the three cover targets may receive separate
        // listener instances.
        mAuthorView.setOnClickListener(getCoverClickListener());
        mImageView.setOnClickListener(getCoverClickListener());
        mTitleView.setOnClickListener(getCoverClickListener());

        mPositiveButton.setOnClickListener(getPositiveButtonClickListener());
        mNegativeButton.setOnClickListener(getNegativeButtonClickListener());
    }

    @SuppressLint("RxLeakedSubscription")
    public boolean setData(Content content) {
        boolean dataAdded = false;
        // A null content leaves the card unchanged and makes the method return false.
        if (content != null) {
            setClickListeners();

            // The content id is stored as the view tag, so it can be read back with getTag().
            setTag(content.getId());
            mContent = content;
            mTitleView.setText(content.getDisplayTitle());

            String authorName = content.getAuthor();
            if (!TextUtils.isEmpty(authorName)) {
                String byAuthorText = getContext().getString(R.string.information_page_overview_by, authorName);
                SpannableString hightlit = new SpannableString(byAuthorText);

                DeviceUtil deviceUtil = Application.getAppComponent().deviceUtil();
                // On Japanese devices the author name stays upright; otherwise it is italic, and
                // in both cases it uses a serif font.
                int fontFlags = deviceUtil.isDeviceLanguageJapanese() ? Typeface.NORMAL : Typeface.ITALIC;
                StringUtil.HighlightTextParams highlightTextParams = new StringUtil.HighlightTextParams(fontFlags).font("serif");
                // Only occurrences of the author name inside the localized by-line receive the
                // styling.
                StringUtil.INSTANCE.highlightText(hightlit, new String[] {authorName}, highlightTextParams);
                mAuthorView.setText(hightlit);
            }

            String imageId = mContent.getImageId();

            if (imageId != null) {
                ImageConfig imageConfig = Application.getAppComponent().imageConfigFactory().create(imageId, ImageType.Cover);
                // The returned disposable is not stored; load errors go to RxHelper's error action
                // under this class's name, and emitted values are ignored.
                Application.getAppComponent().imageProvider().start(imageConfig.getImageRequestURL())
                        .load(mImageView)
                        .subscribe(Functions.emptyConsumer(),
                                RxHelper.errorAction(BaseCardView.class.getSimpleName(), "Error loading image"));
            } else {
                // fall back to the default cover.
                mImageView.setImageBitmap(Cache.getDefaultCoverImage(getContext()));
            }
            // The return value does not depend on the outcome of the cover image load.
            dataAdded = true;
        }

        return dataAdded;
    }

    /**
     * Requested on every setData call with non-null content.
     */
    protected abstract OnClickListener getCoverClickListener();
    protected abstract OnClickListener getPositiveButtonClickListener();
    protected abstract OnClickListener getNegativeButtonClickListener();
}
