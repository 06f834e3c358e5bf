/*
 * Image view that loads an award's large image through the app's image provider, desaturated
 * according to the award's progress. setAward either starts the load in the background or blocks
 * until it finishes.
 */
package com.mirivio.android.readinglife.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.mirivio.android.Application;
import com.mirivio.android.providers.images.BitmapWrapper;
import com.mirivio.android.providers.images.DesaturateTransformation;
import com.mirivio.android.readinglife.awardsengine.awards.Award;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.Single;
import io.reactivex.internal.functions.Functions;

@SuppressLint("AppCompatCustomView")
public class AwardListItemImage extends ImageView {

    public AwardListItemImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("RxLeakedSubscription")
    void setAward(Award award, int width, int height, boolean async) {
	    // Zero or negative sizes are rejected before any load starts.
	    if (width <= 0 || height <= 0) {
		    throw new IllegalArgumentException(String.format("Cannot render an award image with size (%d, %d)", width, height));
	    }


    	Single<Bitmap> task = Application.getAppComponent()
                .imageProvider()
                .start(award.getLargeImageId())
                .transformations(new DesaturateTransformation(award.getProgress()))
                .placeholder(null)
                .load(this)
    			.map(BitmapWrapper::unwrap);

    	// In the async case the result is ignored and errors are only logged under this class's
    	// name. In the sync case the calling thread blocks until the load ends, and
    	// onErrorComplete turns a failure into normal completion, so the caller never sees an
    	// error.
    	if (async) {
            task.subscribe(
                    Functions.emptyConsumer(),
                    RxHelper.errorAction(AwardListItemImage.class.getSimpleName(),
                        "Error loading image"));
        } else {
            task.toCompletable().onErrorComplete().blockingAwait();
        }
    }
}
