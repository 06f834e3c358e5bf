/*
 * Card cover that inflates its child layout into itself, then sets up the cover image from the
 * same XML attributes. The constructor reads android:layout_centerVertical before inflating;
 * onFinishInflate passes the stored attributes to the cover and, if that flag was set, centers the
 * cover instead of pinning it to the bottom.
 */
package com.mirivio.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.mirivio.android.walmart.R;

/**
 * A compound view to make the book card "working" to download.
 * Inflates the downloadable cover item views and initializes the ratio to build one.
 */
public class DownloadableCoverImage extends RelativeLayout {

    private boolean layoutCenterVertical;
    /**
     * Kept because onFinishInflate runs after construction and needs the same attributes for the
     * cover.
     */
    private AttributeSet mAttrs;

    public DownloadableCoverImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public DownloadableCoverImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    protected void init(Context context, AttributeSet attrs) {
        mAttrs = attrs;
        // Read from the raw AttributeSet in the android namespace, so attrs must be non-null; if
        // the attribute is absent, the result is false.
        layoutCenterVertical = mAttrs.getAttributeBooleanValue("http://schemas.android.com/apk/res/android", "layout_centerVertical", false);
        LayoutInflater.from(context).inflate(R.layout.downloadable_card_cover_item_view, this, true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        RatioedImageView ratioedImageView = (RatioedImageView) this.findViewById(com.mirivio.android.R.id.cover);
        ratioedImageView.init(getContext(), mAttrs);
        if(layoutCenterVertical) {
            RelativeLayout.LayoutParams layoutParams = (LayoutParams) ratioedImageView.getLayoutParams();
            // -1 turns the centering rule on and 0 removes the bottom rule, so the two do not
            // conflict.
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
            ratioedImageView.setLayoutParams(layoutParams);
        }
    }
}
