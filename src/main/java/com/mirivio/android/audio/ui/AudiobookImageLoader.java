/*
 * Turns the shared content load into a cover image. The content's image id becomes a Cover image
 * config, and the image provider fetches and saves that config's request URL. The constructor
 * builds and caches the chain once, so it runs only after a subscription and the content loader's
 * start.
 */
package com.mirivio.android.audio.ui;

import com.mirivio.android.providers.images.BitmapWrapper;
import com.mirivio.android.providers.images.ImageProvider;
import com.mirivio.android.util.images.ImageConfig;
import com.mirivio.android.util.images.ImageConfigFactory;
import com.mirivio.android.util.images.ImageType;

import io.reactivex.Single;

import javax.inject.Inject;

@SuppressWarnings("WeakerAccess")
public class AudiobookImageLoader {

    private final AudiobookContentLoader mContentLoader;
    private final ImageProvider mImageProvider;
    private final ImageConfigFactory mConfigFactory;
    private final Single<BitmapWrapper> mLoader;

    @Inject
    AudiobookImageLoader(final AudiobookContentLoader contentLoader,
                         final ImageProvider imageProvider,
                         final ImageConfigFactory configFactory) {
        mContentLoader = contentLoader;
        mImageProvider = imageProvider;
        mConfigFactory = configFactory;
        mLoader = buildImageLoader();
    }

    public Single<BitmapWrapper> loadImage() {
        return mLoader;
    }

    private Single<BitmapWrapper> buildImageLoader() {
        // No scheduler is set here, so these steps run on the thread that delivers the content. A
        // failure in content loading or image saving reaches every subscriber as the cached error.
        return mContentLoader.loadContent()
                .map(content -> content.getContent().getImageId())
                .map(imageId -> mConfigFactory.create(imageId, ImageType.Cover))
                .map(ImageConfig::getImageRequestURL)
                .flatMap(url -> mImageProvider.start(url).save())
                .cache();
    }
}
