/*
 * Loads a content item's cover image into a card's cover container and paints a color resource
 * over it. populate() checks that the holder has a cover container. loadCoverBackground() builds
 * the image request and starts it through the app-wide image provider. ColorOverlayTransformation
 * then paints the color over each loaded bitmap. Success is ignored, and errors go to
 * RxHelper.errorAction with the class name and a message.
 */
package com.mirivio.android.views.cards.populators;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.mirivio.android.Application;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.SpotlightItem;
import com.mirivio.android.util.images.ImageConfig;
import com.mirivio.android.util.images.ImageConfigFactory;
import com.mirivio.android.util.images.ImageType;
import com.mirivio.android.util.rx.RxHelper;
import com.mirivio.android.views.cards.CardViewHolder;
import com.mirivio.android.walmart.R;

import io.reactivex.internal.functions.Functions;

import java.security.MessageDigest;

import javax.inject.Inject;

final class SeriesBackgroundCoverPopulator implements CardPopulatorDelegate {

    private final ImageConfigFactory mImageConfigFactory;

    @Inject
    SeriesBackgroundCoverPopulator(ImageConfigFactory imageConfigFactory) {
        mImageConfigFactory = imageConfigFactory;
    }

    @Override
    public void populate(final Activity activity, final ContentHolderInterface<? extends Content> content, final CardViewHolder holder) {
        // A holder without a cover container gets no image, and nothing is cleared or hidden.
        if (holder.mCoverContainer != null) {
            loadCoverBackground(holder.mCoverContainer, content.getContent());
        }
    }

    @SuppressLint("RxLeakedSubscription")
    private void loadCoverBackground(View item, SpotlightItem content) {
        final ImageConfig imageConfig = mImageConfigFactory.create(content.getImageId(), ImageType.Cover);

        final int color = item.getResources().getColor(R.color.seventy_percent_alpha);

        // A black placeholder shows until the image arrives. The view is cast to ImageView, so a
        // cover container of any other View type throws ClassCastException. The returned
        // subscription is not kept, so this code never cancels the load; that is the lint warning
        // the @SuppressLint above turns off.
        Application.getAppComponent().imageProvider().start(imageConfig.getImageRequestURL())
                .placeholder(new ColorDrawable(item.getResources().getColor(R.color.black)))
                .transformations(new ColorOverlayTransformation(color))
                .load((ImageView)item)
                .subscribe(Functions.emptyConsumer(),
                        RxHelper.errorAction(SeriesBackgroundCoverPopulator.class.getSimpleName(), "Error downloading image"));
    }

    /**
     * Fills the whole image with the given color on top of a mutable copy.
     */
    private static final class ColorOverlayTransformation extends BitmapTransformation {

        private static final String ID = ColorOverlayTransformation.class.getSimpleName();
        private static final byte[] ID_BYTES = ID.getBytes(CHARSET);
        private final int mColor;

        ColorOverlayTransformation(int color) {
            mColor = color;
        }

        @Override
        public void updateDiskCacheKey(final MessageDigest messageDigest) {
            messageDigest.update(ID_BYTES);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // Canvas can only draw into a mutable bitmap, so the source is copied with the same
            // config and size. outWidth, outHeight and the pool are not used.
            final Bitmap canvas = toTransform.copy(toTransform.getConfig(), true);
            final Canvas c = new Canvas(canvas);

            // drawColor blends with source-over, so a color with partial alpha tints the picture,
            // while a fully opaque one would cover it.
            c.drawColor(mColor);
            return canvas;
        }
    }
}
