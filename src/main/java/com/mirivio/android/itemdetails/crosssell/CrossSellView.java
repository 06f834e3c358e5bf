/*
 * Wraps the cross-sell widgets that ButterKnife binds from the injected ViewGroup and exposes
 * simple setters to CrossSellFeature: visibility of the dividers and container, a title with a
 * left vector icon, a thumbnail, a count text and a click stream. Clicks pass through a
 * PublishSubject that receives events only after init() sets the container's listener, and
 * subscribers see only clicks made after they subscribe.
 */
package com.mirivio.android.itemdetails.crosssell;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirivio.android.providers.images.BitmapWrapper;
import com.mirivio.android.walmart.R;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import javax.inject.Inject;

/**
 * View to handle displaying cross sell
 */

class CrossSellView {

    @BindView(R.id.top_divider)
    View mTopDivider;

    @BindView(R.id.bottom_divider)
    View mBottomDivider;

    @BindView(R.id.cross_sell_container)
    LinearLayout mCrossSellContainer;

    @BindView(R.id.cross_sell_number_text)
    TextView mCrossSellNumberText;

    @BindView(R.id.cross_sell_title)
    TextView mCrossSellTitle;

    @BindView(R.id.cross_sell_taskbar_item)
    ImageView mCrossSellImageView;

    /**
     * A PublishSubject keeps no past events, so a click made before anyone subscribes is lost;
     * nothing here ever completes it.
     */
    private final Subject<Object> mClicks = PublishSubject.create();

    @Inject
    CrossSellView(ViewGroup crossSellView) {
        // Fills the @BindView fields from the given ViewGroup; the fields are null until this
        // call.
        ButterKnife.bind(this, crossSellView);
    }

    /**
     * The dividers and the container always share one state, and GONE removes them from the layout
     * instead of leaving blank space.
     */
    void setVisibility(boolean crossSellProductsAvailable) {
        int visibility = crossSellProductsAvailable ? View.VISIBLE : View.GONE;
        mTopDivider.setVisibility(visibility);
        mBottomDivider.setVisibility(visibility);
        mCrossSellContainer.setVisibility(visibility);
    }

    /**
     * The icon is built with VectorDrawableCompat using a null theme and set at its intrinsic size
     * on the left side of the title.
     */
    void setTitleAndDrawable(int stringId, int drawableId) {
        mCrossSellTitle.setText(mCrossSellContainer.getContext().getString(stringId));
        Drawable ebookDrawableLeft = VectorDrawableCompat.create(mCrossSellTitle.getContext().getResources(), drawableId, null);
        mCrossSellTitle.setCompoundDrawablesWithIntrinsicBounds(ebookDrawableLeft, null, null, null);
    }

    /**
     * Makes the image visible before setting it; nothing in this class hides it again.
     */
    void setThumbnail(BitmapWrapper image) {
        mCrossSellImageView.setVisibility(View.VISIBLE);
        mCrossSellImageView.setImageDrawable(new BitmapDrawable(image.unwrap()));
    }

    /**
     * Example: 3 becomes "(3)". The text is made visible first and is never hidden here.
     */
    void setCrossSellNumberText(int number) {
        mCrossSellNumberText.setVisibility(View.VISIBLE);
        mCrossSellNumberText.setText("(" + number + ")");
    }

    Observable<Object> subscribeToCrossSellClick() {
        return mClicks;
    }

    /**
     * Clicks produce events only after this runs, because the listener is attached here rather
     * than in the constructor; calling it again replaces the listener without duplicating events.
     */
    void init() {
        mCrossSellContainer.setOnClickListener(v -> mClicks.onNext(new Object()));
    }
}
