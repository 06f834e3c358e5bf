/*
 * Shows one image full screen in a zoomable view, fetching it as a bitmap through the app's
 * ImageProvider. onCreate builds the zoom and image views, shows a loading layout, then picks the
 * source: the intent's data URI (web URL or file path) if present, otherwise extras that describe
 * an image id, its types and whether it is stored locally. Every load is a Single<Bitmap> whose
 * subscription is kept in a CompositeDisposable that onDestroy disposes. Success goes to
 * setupZoomView, which replaces the loading layout with the zoom view, and failure goes to
 * showErrorDialog. A tap on the zoomed image finishes the activity with its transition.
 */
package com.mirivio.android.reading.epub3;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.Display;
import android.view.Gravity;
import android.widget.ImageView;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.providers.images.BitmapWrapper;
import com.mirivio.android.providers.images.ImageProvider;
import com.mirivio.android.util.ImageDirectory;
import com.mirivio.android.util.images.ImageConfig;
import com.mirivio.android.util.images.ImageConfigFactory;
import com.mirivio.android.util.images.ImageType;
import com.mirivio.android.views.ZoomView;
import com.mirivio.android.walmart.R;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;

import java.io.File;

public class ImageViewer extends Activity {

    private static final String TAG = ImageViewer.class.getSimpleName();
    private final ImageProvider mImageProvider = Application.getAppComponent().imageProvider();
    /**
     * Holds every image subscription this activity starts; disposing it in onDestroy stops a late
     * load from touching views or showing a dialog after the activity is gone.
     */
    private final CompositeDisposable mOnDestroyDisposable = new CompositeDisposable();

    ZoomView zoomView;
    ImageView imageView;
    ImageView placeholderImageView;

    ZoomView.OnTapListener onTapListener;


    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        //initialize
        zoomView = new ZoomView(this);
        zoomView.setGravity(Gravity.CENTER);
        imageView = new ImageView(this);
        imageView.setAdjustViewBounds(true);
        // Must follow the creation of imageView, because it sets the transition name on that view.
        setTransitionName();

        //set loading screen
        setContentView(R.layout.imageviewer_loading_screen);

        //exit on tap
        onTapListener = () -> ActivityCompat.finishAfterTransition(ImageViewer.this);
        // The placeholder view belongs to the loading layout, so it can only be found after that
        // layout has been set as content.
        placeholderImageView = (ImageView) findViewById(com.mirivio.android.R.id.placeholder_image);

        Uri data = getIntent().getData();
        // without intent data, the image is described by the intent extras
        if(data == null) {
            loadFromConfig();
        } else {
            loadFromData(data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mOnDestroyDisposable.dispose();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setTransitionName() {
        if (Application.getAppComponent().deviceFactory().isLollipopOrLater()) {
            imageView.setTransitionName(getString(R.string.transition_name_cover_image));
        }
    }

    /**
     * Builds the main ImageConfig from the id and main type in the extras; the sideloaded flag,
     * false when absent, chooses a local file over the config's request URL in save and loadInto.
     */
    private void loadFromConfig() {
        //load from configuration
        final String imageId = getIntent().getStringExtra("INTENT_PARAM_IMAGE_ID");
        final ImageType placeholderType = (ImageType) getIntent().getSerializableExtra("INTENT_PARAM_PLACEHOLDER_IMAGE_TYPE");
        final ImageType imageType = (ImageType) getIntent().getSerializableExtra("INTENT_PARAM_IMAGE_TYPE");
        final boolean isSideloaded = getIntent().getBooleanExtra("INTENT_PARAM_SIDELOADED", false);
        final ImageConfigFactory configFactory = Application.getAppComponent().imageConfigFactory();
        final ImageConfig mainConfig = configFactory.create(imageId, imageType);
        if(placeholderType == null) {
            //if no placeholder type, just save the main image and display it
            mOnDestroyDisposable.add(
                    save(mainConfig, isSideloaded)
                            .subscribe(this::setupZoomView, this::showErrorDialog)
            );
        } else {
            //first load the placeholder, then try saving the main image.  Display placeholder if main fails.
            ImageConfig placeholderConfig = configFactory.create(imageId, placeholderType);
            // The placeholder must load into its view first, and only then is the main image
            // fetched; if the main fetch fails, onErrorReturn hands the placeholder bitmap on so
            // it is shown zoomable, but if the placeholder itself fails the main image is never
            // tried and the error dialog appears.
            mOnDestroyDisposable.add(
                    loadInto(placeholderConfig, placeholderImageView, isSideloaded)
                        .flatMap(placeholder -> save(mainConfig, isSideloaded).onErrorReturn(t -> placeholder))
                        .subscribe(this::setupZoomView, this::showErrorDialog)
            );
        }
    }

    private void loadFromData(Uri data) {
        final String pathString = data.toString();
        if(pathString.startsWith("http")) {
            mOnDestroyDisposable.add(
                    mImageProvider.start(pathString)
                            .save()
                            .map(BitmapWrapper::unwrap)
                            .subscribe(this::setupZoomView, this::showErrorDialog)
            );
        } else {
            mOnDestroyDisposable.add(
                    mImageProvider.start(new File(data.getPath()))
                            .save()
                            .map(BitmapWrapper::unwrap)
                            .subscribe(this::setupZoomView, this::showErrorDialog)
            );
        }
    }

    /**
     * Returns the bitmap without filling a view: when isLocal is true it reads from
     * ImageDirectory's save path for the config, otherwise from the config's request URL.
     */
    private Single<Bitmap> save(ImageConfig config, boolean isLocal) {
        final ImageDirectory imageDirectory = Application.getAppComponent().imageDirectory();
        return isLocal
                ? mImageProvider.start(new File(imageDirectory.getImageSavePath(config)))
                    .save()
                    .map(BitmapWrapper::unwrap)
                : mImageProvider.start(config.getImageRequestURL())
                    .save()
                    .map(BitmapWrapper::unwrap);
    }

    private void showErrorDialog(Throwable error) {
        Log.e(TAG, "Error getting bitmap", error);
        // The dialog depends on connectivity at the time of the failure: offline gives the
        // connection error dialog, online gives the generic one.
        if(!Application.getAppComponent().liveContentRepository().isConnected()) {
            // check if offline
            DialogFactory.getConnectionErrorDialog(this, null, true).show(this);
        } else {
            // generic error
            DialogFactory.getGenericErrorDialog(this, true).show(this);
        }
    }

    /**
     * Same source choice as save, but passes the target view to the provider's load step, so the
     * placeholder appears in the loading layout while the bitmap is also emitted downstream.
     */
    private Single<Bitmap> loadInto(ImageConfig config, ImageView imageView, boolean isLocal) {
        final ImageDirectory imageDirectory = Application.getAppComponent().imageDirectory();
        return isLocal
                ? mImageProvider.start(new File(imageDirectory.getImageSavePath(config)))
                    .load(imageView)
                    .map(BitmapWrapper::unwrap)
                : mImageProvider.start(config.getImageRequestURL())
                    .load(imageView)
                    .map(BitmapWrapper::unwrap);
    }

    /**
     * Runs only once a bitmap has arrived, so the loading layout stays up until then; the final
     * setContentView swaps it for the zoom view.
     */
    private void setupZoomView(Bitmap bitmap) {
        //set image
        imageView.setImageBitmap(bitmap);
        zoomView.setContentView(imageView);
        zoomView.setOnTapListener(onTapListener);

        //initial size should fill screen while maintaining aspect ratio
        if(getIntent().getBooleanExtra("INTENT_PARAM_SCALE_TO_FIT", false)) {
            // The scale-to-fit extra is off by default, so without it the image starts at the zoom
            // view's own initial scale.
            final Display display = getWindowManager().getDefaultDisplay();
            final Point size = new Point();
            display.getSize(size);
            // Screen size in pixels from the default display and the bitmap's size go to the image
            // helper, which returns the fitting scale.
            float scale = Application.getAppComponent().imageHelper().getScaleToFit(bitmap.getWidth(), bitmap.getHeight(), size.x, size.y);
            //never scale below the original size (only up)
            scale = Math.max(1f, scale);
            // With the clamp above, a fitting scale of 0.5 for a bitmap larger than the screen
            // becomes 1 and the image shows at native size, while 2.5 for a small bitmap is kept.
            zoomView.setScaleFromCenter(scale, bitmap.getWidth(), bitmap.getHeight());
        }

        setContentView(zoomView);
    }
}
