/*
 * Imports side-loaded books and magazines into the library on a background task, one
 * ImportSearchResult at a time. For each item it unzips the source file, creates an entitlement
 * and bookmark, reads metadata by content type, saves the cover images and the library item,
 * records analytics and an event, and then marks the item loaded. Any item still unloaded in the
 * finally block has its content deleted. Each item is published as progress, which counts it,
 * updates the notification, tells the loading activity and refreshes the widget. When the task
 * finishes or is cancelled, the IDs of fully imported items are broadcast if any item was
 * processed.
 */
package com.mirivio.android.sideloading;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.garridex.readerlibrary.util.DateUtil;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.EPubInfo;
import com.mirivio.android.content.EPubItem;
import com.mirivio.android.content.Magazine;
import com.mirivio.android.content.Volume;
import com.mirivio.android.content.bookmark.Bookmark;
import com.mirivio.android.content.bookmark.BookmarkBuilder;
import com.mirivio.android.content.bookmark.BookmarkType;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.helpers.books.BookHelper;
import com.mirivio.android.providers.Cache;
import com.mirivio.android.providers.api.onestore.responses.entitlements.ReadableEntitlement;
import com.mirivio.android.providers.api.onestore.responses.metadata.ReadingStatus;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.readinglife.eventengine.EventEngineHelper;
import com.mirivio.android.tasks.KoboAsyncTask;
import com.mirivio.android.util.EPubUtil;
import com.mirivio.android.util.FileUtil;
import com.mirivio.android.util.ImageDirectory;
import com.mirivio.android.util.ImageHelper;
import com.mirivio.android.util.ZAveUtil;
import com.mirivio.android.util.ZipHelper;
import com.mirivio.android.util.images.ImageConfig;
import com.mirivio.android.util.images.ImageConfigFactory;
import com.mirivio.android.util.images.ImageType;
import com.mirivio.android.widget.WidgetHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Search results are both the background inputs and the progress values, and the background work
 * returns one ImportResult for the whole run.
 */
public class ImportSideLoadedItemsTask extends KoboAsyncTask<ImportSideLoadedItemsContext, ImportSearchResult<? extends Content>, ImportSearchResult<? extends Content>, ImportResult> {

    private static final String TAG = "ImportSideLoadedItemsTask";

    @Inject SaxLiveContentProvider mContentProvider;
    @Inject EPubUtil mEPubUtil;
    @Inject BookHelper mBookHelper;
    @Inject Analytics mAnalytics;
    @Inject FileUtil mFileUtil;
    @Inject ZAveUtil mZAveUtil;
    @Inject ImageConfigFactory mImageConfigFactory;
    @Inject ImageHelper mImageHelper;
    @Inject ImageDirectory mImageDirectory;
    @Inject WidgetHelper mWidgetHelper;

    /**
     * Number of items published as progress, whether or not their import succeeded; broadcastEvent
     * checks it to decide whether to send anything.
     */
    private int total;
    /**
     * IDs of content whose import got through every step up to being marked loaded; sent as the
     * ContentIDs extra of the broadcast.
     */
    private final ArrayList<String> importedVolumeIDs = new ArrayList<String>();

    public ImportSideLoadedItemsTask(ImportSideLoadedItemsContext taskContext) {
        super(taskContext);
        // Fills the @Inject fields; every helper the import uses depends on this running before
        // the task executes.
        Application.getAppComponent().inject(this);
    }

    @Override
    protected ImportResult doBackgroundTask(ImportSearchResult<? extends Content>... params) {
        // Stays SUCCESS only if no item fails. An IOException sets SD_FULL_ERROR even over an
        // earlier GENERAL_ERROR, while other failures only replace SUCCESS; e.g. an IOException
        // followed by a later parse error ends as SD_FULL_ERROR.
        ImportResult overallResult = ImportResult.SUCCESS;

        for (ImportSearchResult<? extends Content> param : params) {
            Content content = param.getContent(); // content is the parsed Content supplied by the parser
            try {
                // The cancel check is inside the try, so breaking still runs the finally block:
                // the current item is published and, being unloaded, has its content deleted.
                if (isCancelled()) {
                    break;
                }
                // Unzip the epub before the library item is created
                unzipImportedVolume(param);

                ReadableEntitlement readableEntitlement = mBookHelper.createSideloadedEntitlement(content.getId());
                BookmarkType bookmarkType = BookmarkType.fromContentType(content.getType());

                // The bookmark is keyed by the entitlement's ID and stamped with the current date;
                // it is attached only to magazines and volumes below.
                Bookmark bookmark = new BookmarkBuilder(readableEntitlement.mId, bookmarkType)
                        .date(DateUtil.getStandardDate())
                        .build();

                // Create the library item based on the content type
                LibraryItem<Content> libraryItem;
                if (content.getType() == ContentType.Magazine) {
                        Magazine mag = (Magazine) content;
                        // A magazine without a publication ID uses its own content ID; e.g. an
                        // empty publication ID and content ID abc give publication ID abc.
                        if (TextUtils.isEmpty(mag.getPublicationID())) {
                            mag.setPublicationID(mag.getId());
                        }
                        mZAveUtil.readZAveMetaData(mag, null);
                        libraryItem = LibraryItem.createLibraryItem(mag, readableEntitlement, bookmark, null);
                } else if (content instanceof Volume) {
                    Volume volume = (Volume) content;
                    EPubInfo ePubInfo = volume.getEPubInfo();

                    // Reset the ePub items and type
                    ePubInfo.setEPubItems(null);
                    mEPubUtil.setEPubType(volume);

                    // Clear the image ID before the metadata is read
                    volume.setImageId(null);

                    // The .opf read comes first; the navigation document and NCX paths are checked
                    // only after it, and when both are set only the navigation document is read.
                    mEPubUtil.readEPubMetaData(volume, ".opf", true);
                    mEPubUtil.updateImagesOnlyStatus(volume);

                    if (ePubInfo.getNavigationDocumentPath() != null) {
                        mEPubUtil.readEPubMetaData(volume, ".xhtml", true);
                        if (!ePubInfo.isFLEPubOrComic()) {
                            ePubInfo.setType(EPubInfo.Type.EPUB3); // Override the type when a navigation document exists.
                        }
                    } else if (ePubInfo.getNCXPath() != null) {
                        mEPubUtil.readEPubMetaData(volume, ".ncx", true);
                    }

                    if (volume.needsKoboHtmlInjection()) {
                        mEPubUtil.injectHTML(volume);
                    }

                    mEPubUtil.populateObfuscatedFonts(volume);
                    libraryItem = LibraryItem.createLibraryItem(volume, readableEntitlement, bookmark, null);
                } else {
                    // Any other content type gets no bookmark.
                    libraryItem = LibraryItem.createLibraryItem(content, readableEntitlement, null, null);
                }

                // Must run before the content is cleared from param below, since it reads and
                // updates param.getContent().
                trySaveCoverImage(param);
                libraryItem.setReadingStatus(ReadingStatus.ReadyToRead);
                mBookHelper.saveLibraryItem(libraryItem, readableEntitlement, ReadingStatus.ReadyToRead);

                // Once saved, drop the parsed Content from the search result.
                param.setContent(null);

                // The local content reference stays valid after param drops it, so the analytics
                // below still read from it.
                JsonArray itemArray = new JsonArray();
                if (content.getType() == ContentType.Volume) {
                    int i = 0;
                    // The counter is tested before it is incremented, so indexes 0 through 99 pass
                    // and the 101st chapter ends the loop, sending at most 100 file names in
                    // reading order.
                    for (EPubItem item: ((Volume) content).getEPubInfo().getEPubItems().getChaptersInReadingOrder().getEPubItems()) {
                        // Send at most 100 items.
                        if (i++ > 99)
                            break;
                        // Only the file name of each chapter path is sent; e.g. a path ending in
                        // OEBPS/ch1.xhtml gives ch1.xhtml.
                        File itemFile = new File(item.getFullPath());
                        JsonElement itemElement = new JsonPrimitive(itemFile.getName());
                        itemArray.add(itemElement);
                    }
                }
                // The extension comes from the source path; e.g. book.epub gives epub.
                mAnalytics.trackSideloadedContent(content.getSideLoadedUniqueID(), param.getTitle(), param.getAuthor(),
                        getFileExtension(param.getPath()), itemArray.toString());
                EventEngineHelper.INSTANCE.fireSideloadBookEvent(content);

                // Any exception before this line leaves the flag false, so the finally block
                // deletes the content.
                param.setLoaded(true);
                importedVolumeIDs.add(content.getId());

                if (taskContext.deleteEPubsAfterImport) {
                    // Deletes the source file only after every step has succeeded, so a failure
                    // that rolls the content back keeps the original file.
                    mFileUtil.deleteFile(param.getPath());
                }
            } catch (FileNotFoundException fnf) {
                // FileNotFoundException is a subclass of IOException, so it must be caught first;
                // a missing file then counts as GENERAL_ERROR rather than SD_FULL_ERROR.
                Log.e(TAG, "Failed importing volume: " + content.getTitle(), fnf);
                if (overallResult == ImportResult.SUCCESS) {
                    overallResult = ImportResult.GENERAL_ERROR; // Only overwrite SUCCESS results
                }
            } catch (IOException ioe) {
                Log.e(TAG, "Failed importing volume: " + content.getTitle(), ioe);
                overallResult = ImportResult.SD_FULL_ERROR;
            } catch (Exception e) {
                Log.e(TAG, "Failed importing volume: " + content.getTitle(), e);
                if (overallResult == ImportResult.SUCCESS) {
                    overallResult = ImportResult.GENERAL_ERROR; // Only overwrite SUCCESS results
                }
            } finally {
                // Every item, including failed and cancelled ones, is published, so the progress
                // count advances for each.
                publishProgress(param);
                if (!param.isLoaded()) {
                    // Removes the content of an item whose import did not finish.
                    mContentProvider.deleteContent(content);
                }
            }
        }

        // Temporary images are kept if any item failed.
        if (overallResult == ImportResult.SUCCESS) {
            // If no errors found, cleanup the tmp images folder as well
            mImageDirectory.cleanupTmpImages(false);
        }

        // Dismiss the progress notification.
        taskContext.progressHandler.dismiss();
        return overallResult;
    }

    /**
     * Returns the text after the last dot, or an empty string when the path is null, has no dot or
     * has its last dot at the very start; e.g. .epub gives index 0 and so an empty extension.
     */
    private String getFileExtension(String path) {
        String extension;
        if (path == null) {
            extension = "";
        } else {
            int index = path.lastIndexOf('.');
            if (index > 0) {
                extension = path.substring(index + 1);
            } else {
                extension = "";
            }
        }
        return extension;
    }

    @Override
    protected void onProgressUpdate(ImportSearchResult<? extends Content>... values) {
        super.onProgressUpdate(values);
        // One increment per published item, so it reaches the number of items processed,
        // successful or not.
        total++;
        taskContext.progressHandler.setProgress(total);

        // Notify the activity about the imported item.
        taskContext.loadingActivity.onItemImported(values);
        mWidgetHelper.updateRecentBookWidget();
    }

    private void unzipImportedVolume(ImportSearchResult<? extends Content> param) throws IOException {
        // The unzip target is derived from the content ID, and its directories are created so the
        // target exists before unzipping. An IOException from unzip reaches the caller, which
        // records SD_FULL_ERROR unless it is a FileNotFoundException.
        String savePath = mEPubUtil.getEPubSavePath(param.getContentId(), 3);
        File dirs = new File(savePath);
        dirs.mkdirs();
        ZipHelper.INSTANCE.unzip(param.getPath(), savePath);
    }

    private void trySaveCoverImage(ImportSearchResult<? extends Content> param) {
        // The content's image ID is treated here as a file path; after saving it is replaced by
        // the new image ID, or by null if saving failed, while a null path leaves everything
        // unchanged.
        String coverImagePath = param.getContent().getImageId();

        if (coverImagePath != null) {
            // The content generates the image id used for the saved cover
            String newImageId = saveCoverImage(param.getContent(), coverImagePath);
            // Save the correct value back into the volume object
            param.getContent().setImageId(newImageId);
            param.setImageId(newImageId);
        }
    }

    /**
     * Saves the cover and tab images for the content
     * @param coverImagePath The filepath for the image
     */
    private String saveCoverImage(Content content, String coverImagePath) {
        File coverImage = new File(coverImagePath);

        // A missing or unreadable file returns null before any ID is generated.
        if (!coverImage.exists() || !coverImage.canRead()) {
            return null;
        }

        // Both images share one generated ID and differ only by ImageType. The tab image is tried
        // only after the cover saved; if it fails, null is returned although the cover is already
        // written.
        String newImageId = content.generateImageIdForVolume();
        boolean resultCover = saveCoverImage(coverImage, Cache.getDefaultCoverImage(Application.getContext()), ImageType.Cover, newImageId);
        if (!resultCover) {
            return null;
        }
        boolean resultTab = saveCoverImage(coverImage, Cache.getDefaultTabImage(Application.getContext()), ImageType.TabOrTOC, newImageId);
        if (!resultTab) {
            return null;
        }
        return newImageId;
    }

    private boolean saveCoverImage(File coverImage, Bitmap standardBigThumb, ImageType imageType, String newImageId) {

        // Each of the three helper calls is given a fresh stream opened at the start of the file;
        // closeStream in the finally block closes whichever stream an exception left open.
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(coverImage);
            int[] length = mImageHelper.getImageDimensions(fis);
            fis.close();

            // The target size is computed from the default image's width and height together with
            // the source image's dimensions.
            int[] newDimensions = mImageHelper.getScaledDimensions(standardBigThumb.getWidth(), standardBigThumb.getHeight(), length[0], length[1]);

            fis = new FileInputStream(coverImage);
            int sampleScaling = mImageHelper.getImageScaling(fis, newDimensions[0], newDimensions[1]);
            fis.close();
            fis = new FileInputStream(coverImage);

            Bitmap bmp = mImageHelper.resizeImage(fis, sampleScaling);
            fis.close();
            // A null bitmap, like any exception, returns false, so the caller drops the image ID.
            if (bmp != null) {
                ImageConfig imageConfig = mImageConfigFactory.create(newImageId, imageType);
                String cachePath = mImageDirectory.getImageSavePath(imageConfig);
                mContentProvider.saveImage(cachePath, mImageHelper.getBytes(bmp));
                // The bitmap is recycled once its bytes have been passed to the provider.
                bmp.recycle();
                return true;
            }
        } catch(Exception ex) {
            Log.e(this.getClass().getName(), "Cannot save cover image: " + coverImage.getAbsolutePath(), ex);
        } finally {
            mFileUtil.closeStream(fis);
        }
        return false;
    }

    @Override
    protected void onPostExecute(ImportResult result) {
        broadcastEvent();
        taskContext.loadingActivity.onImportFinished(result);
    }

    @Override
    protected void onCancelled() {
        // A cancelled run still broadcasts the IDs imported so far, but never calls
        // onImportFinished.
        broadcastEvent();
    }
    private void broadcastEvent() {
        // Nothing is sent when no item was published; because total includes failed items,
        // ContentIDs may hold fewer IDs than total.
        if (total > 0) {
            Intent intent = new Intent("com.mirivio.android.walmart.volumesImportedAction");
            intent.putExtra("ContentIDs", importedVolumeIDs);
            taskContext.loadingActivity.sendBroadcast(intent);
        }
    }
}
