/*
 * Shows a default cover at once and, when an image id and type are present, loads the real cover
 * off the UI thread, reporting each change as a (CoverViewInfo, isDefaultImage) pair.
 * loadCoverImage first calls loadDefaultImage, which cancels any earlier load, sets the audiobook
 * or generic default bitmap and emits true. It then builds an ImageConfig and picks a load source.
 * Sideloaded content is read from the local save path, and other content from the request URL. A
 * successful load emits false. Events are not replayed, so a listener must subscribe through
 * listenToCoverImageChanges before loadCoverImage to see the default-image event.
 */
package com.mirivio.android.views.coverview

import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import com.mirivio.android.Application
import com.mirivio.android.content.ContentType
import com.mirivio.android.providers.Cache
import com.mirivio.android.providers.images.BitmapWrapper
import com.mirivio.android.providers.images.DesaturateTransformation
import com.mirivio.android.util.images.ImageConfig
import com.mirivio.android.util.issue.ImageIdIssueLogger
import com.mirivio.android.util.rx.RxHelper
import com.mirivio.android.util.rxError
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.SerialDisposable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

class CoverViewLoader(
        private val coverViewInfo: CoverViewInfo,
        private val coverImageView: ImageView
) {
    /**
     * Serialized so that onNext calls arriving from different threads are delivered one at a time.
     */
    private val coverImageChanges: Subject<Pair<CoverViewInfo, Boolean>> = PublishSubject.create<Pair<CoverViewInfo, Boolean>>().toSerialized()
    /**
     * Holds only the latest load; set disposes whatever disposable it held before.
     */
    private val serialDisposable = SerialDisposable()

    fun loadCoverImage() {
        loadDefaultImage()

        // If either value is null, only the default image is shown.
        if (coverViewInfo.imageId != null && coverViewInfo.imageType != null) {
            val single =
                    Single.fromCallable { createImageConfig() }
                            .map { Pair(it, coverViewInfo.content?.isSideloaded == true) }

            val disposable =
                    single.flatMap { createSingleImageLoader(it) }
                            .compose(RxHelper.asyncToUiSingle())
                            .subscribe(
                                    { onCoverImageChanged(false) },
                                    { rxError(this, "Error loading image") }
                            )
            serialDisposable.set(disposable)
        }
    }

    fun listenToCoverImageChanges(): Observable<Pair<CoverViewInfo, Boolean>> = coverImageChanges

    private fun loadDefaultImage() {
        // Nothing happens in the layout editor preview: no default bitmap, no cancel and no event.
        coverImageView
                .takeIf { !coverImageView.isInEditMode() }
                ?.let { imageView ->
                    RxHelper.unsubscribe(serialDisposable.get())

                    if (coverViewInfo.content?.type === ContentType.Audiobook) {
                        imageView.setImageBitmap(Cache.getDefaultAudiobookCoverImage(imageView.context))
                    } else {
                        imageView.setImageBitmap(Cache.getDefaultCoverImage(imageView.context))
                    }

                    onCoverImageChanged(true)
                }
    }

    private fun onCoverImageChanged(isDefaultImage: Boolean) {
        coverImageChanges.onNext(Pair(coverViewInfo, isDefaultImage))
    }

    private fun createImageConfig(): ImageConfig =
            Application.getAppComponent()
                    .imageConfigFactory()
                    .create(coverViewInfo.imageId, coverViewInfo.imageType)

    /**
     * The sideloaded branch returns early with no placeholder, no greyscale and no URL logging;
     * only URL loads get these.
     */
    private fun createSingleImageLoader(it: Pair<ImageConfig, Boolean>): Single<BitmapWrapper> {
        val loader = Application.getAppComponent().imageProvider()
        val imageConfig = it.first
        val isSideLoaded = it.second

        if (isSideLoaded) {
            return loader.start(Application.getAppComponent().imageDirectory().getImageSavePath(imageConfig))
                    .load(coverImageView)
        }

        ImageIdIssueLogger().logIfSidedLoadedUrl(coverViewInfo)

        with(loader.start(imageConfig.imageRequestURL)) {
            // Audiobooks show the audiobook default as a placeholder while the URL loads.
            if (coverViewInfo.content?.type == ContentType.Audiobook) {
                val res = coverImageView.context.resources
                val defaultImage = Cache.getDefaultAudiobookCoverImage(coverImageView.context)
                placeholder(BitmapDrawable(res, defaultImage))
            }

            if (coverViewInfo.shouldApplyGreyscale) {
                transformations(DesaturateTransformation(0.0))
            }

            return load(coverImageView)
        }
    }
}
