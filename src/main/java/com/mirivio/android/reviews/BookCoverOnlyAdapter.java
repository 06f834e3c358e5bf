/*
 * RecyclerView adapter that shows Volume items as cover images only, with no header or footer and
 * a single view type. Each bind loads the volume's cover through the app's image provider into the
 * holder's ImageView. Each bind also sets a tap listener that opens the item's information page,
 * passing the rate-review thank-you page URL and Origin.NOT_APPLICABLE.
 */
package com.mirivio.android.reviews;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirivio.android.Application;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.content.Volume;
import com.mirivio.android.util.images.ImageConfig;
import com.mirivio.android.util.images.ImageType;
import com.mirivio.android.util.rx.RxHelper;
import com.mirivio.android.views.adapters.HeaderAdapter;
import com.mirivio.android.walmart.R;

import io.reactivex.internal.functions.Functions;

public class BookCoverOnlyAdapter extends HeaderAdapter<Volume, BookCoverOnlyAdapter.BookCoverOnlyViewHolder> {
    @Override
    public int getItemViewTypeImp(int position) {
        // There is only one item layout, so every position uses view type 0.
        return 0;
    }

    @Override
    public boolean useHeader() {
        return false;
    }

    @Override
    public boolean useFooter() {
        return false;
    }

    @Override
    public BookCoverOnlyViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // Returns null; useHeader and useFooter are false.
        return null;
    }

    @Override
    public BookCoverOnlyViewHolder onCreateFooterViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public BookCoverOnlyViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.book_cover_only_viewholder_layout, parent, false);
        return new BookCoverOnlyViewHolder(itemView);
    }

    @Override
    public void onBindHeader(BookCoverOnlyViewHolder holder) {
        // ignore
    }

    @Override
    public void onBindFooter(BookCoverOnlyViewHolder holder) {
        // ignore
    }

    @Override
    public void onBindItem(BookCoverOnlyViewHolder holder, Volume content) {
        // The image and the listener are both set on every bind, so a recycled holder never keeps
        // the previous volume's cover or click target.
        setCoverImage(holder, content);
        setListener(holder, content);
    }

    private void setListener(BookCoverOnlyViewHolder holder, Volume content) {
        // The lambda captures this bind's content, so the tap opens the volume the holder last
        // showed.
        holder.itemView.setOnClickListener(v -> {
            Application.getAppComponent().navigationHelper().goToInformationPage(holder.itemView.getContext(), content, content.getId(),
                    false, content.getType(), content.getCrossRevisionId(), AnalyticsPageView.RATE_REVIEW_THANK_YOU.getUrl(), Origin.NOT_APPLICABLE);
        });

    }

    @SuppressLint("RxLeakedSubscription")
    private void setCoverImage(BookCoverOnlyViewHolder holder, Volume content) {
        String imageId = content.getImageId();
        ImageConfig config = Application.getAppComponent().imageConfigFactory().create(imageId, ImageType.Cover);
        // The subscription is not kept. Success is ignored, and errors are only logged under the
        // adapter's class name.
        Application.getAppComponent().imageProvider().start(config.getImageRequestURL())
                .load(holder.coverContainer)
                .subscribe(Functions.emptyConsumer(),
                RxHelper.errorAction(BookCoverOnlyAdapter.class.getSimpleName(), "Error loading image"));
    }

    /**
     * Holds the single cover view; ButterKnife fills coverContainer in the constructor.
     */
    static class BookCoverOnlyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cover_container) ImageView coverContainer;

        BookCoverOnlyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
