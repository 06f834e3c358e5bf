/*
 * Scans each external storage root on a background thread for .epub and .zave files, reads each
 * file's metadata into temporary sideloaded content, and publishes one result per file to the
 * sideloading screen's list adapter. doBackgroundTask walks each root with an iterative
 * depth-first search that moves to a first child or a next sibling instead of recursing. Each book
 * file goes through collectEPubInfo or collectZAveInfo, which extract and cache a scaled cover
 * through getCoverImage. Results reach onProgressUpdate, which adds them to the list or, once
 * cancelSearch has set isCancelled, only cleans up their temporary content.
 */
package com.mirivio.android.sideloading;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.Magazine;
import com.mirivio.android.content.Volume;
import com.mirivio.android.providers.Cache;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.storage.RootDirectoryFinder;
import com.mirivio.android.tasks.KoboAsyncTask;
import com.mirivio.android.util.EPubUtil;
import com.mirivio.android.util.ImageDirectory;
import com.mirivio.android.util.ImageHelper;
import com.mirivio.android.util.ZAveUtil;
import com.mirivio.android.util.ZipHelper;
import com.mirivio.android.util.images.ImageConfig;
import com.mirivio.android.util.images.ImageConfigFactory;
import com.mirivio.android.util.images.ImageType;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.zip.ZipException;

import javax.inject.Inject;

public class ImportSearchTask
    extends
    KoboAsyncTask<ImportSearchContext, Void, ImportSearchResult<? extends Content>, Void> {
    private static final String TAG = ImportSearchTask.class.getName();

    @Inject
    EPubUtil mEPubUtil;
    @Inject
    ZAveUtil mZAveUtil;
    @Inject
    SaxLiveContentProvider mContentProvider;
    @Inject
    ImageDirectory mImageDirectory;
    @Inject
    ImageHelper mImageHelper;
    @Inject
    RootDirectoryFinder mRootDirectoryFinder;
    @Inject
    ImageConfigFactory mImageConfigFactory;

    /**
     * Admits directories and .epub/.zave files only, so both descending and sibling lookup skip
     * every other file.
     */
    private final FileFilter searchFilter = new ContentFilter();
    /**
     * Set by cancelSearch and polled by the search loop, both collectors and onProgressUpdate, so
     * work stops at the next check rather than at once.
     */
    private boolean isCancelled;
    /**
     * Holds bare file names without their directory, so a second file with an already-seen name
     * elsewhere is skipped; a name is added only after its metadata was read successfully.
     */
    private final Set<String> filesFound;
    /**
     * Must be filled before the first collect call, because both collectors use it to set each
     * result's loaded flag.
     */
    private List<String> sideLoadedUniqueIDs;
    private boolean startedLoading;

    public ImportSearchTask(ImportSearchContext c) {
        super(c);
        // Injection happens here so every injected field is set before doBackgroundTask runs.
        Application.getAppComponent().inject(this);
        filesFound = new HashSet<String>();
    }

    @Override
    protected Void doBackgroundTask(Void... params) {

        sideLoadedUniqueIDs = mContentProvider.getSideLoadedUniqueIDs();

        List<File> externalStorageDirectories =
                mRootDirectoryFinder.getExternalRootFolders();
        for (File dir : externalStorageDirectories) {
            depthFirstSearch(dir);
        }

        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onProgressUpdate(ImportSearchResult<? extends Content>... values) {
        // Results still in flight after cancellation are never shown, so their temporary content
        // is released instead.
        if (isCancelled) {
            // ensure that we cleanup temporary volumes
            for (ImportSearchResult<? extends Content> result : values) {
                mEPubUtil.cleanupTempVolume(result.getContent());
            }
        }
        else {
            ImportSearchContext context = taskContext;

            // Tells the activity to start loading exactly once, on the first batch of results.
            if (!startedLoading) {
                context.sideLoadingActivity.onStartLoadingContent();
                startedLoading = true;
            }

            for (ImportSearchResult<? extends Content> result : values) {
                context.listAdapter.add(result);
            }
        }
    }

    @Override
    protected void onPostExecute(Void result) {
        ImportSearchContext context = taskContext;
        context.sideLoadingActivity.onFinishLoadingContent();
    }

    /**
     * Sets the flag as well as cancelling, and tells the activity loading is finished right away
     * rather than waiting for the search loop to notice.
     */
    public void cancelSearch() {
        this.cancel(true);
        isCancelled = true;

        ImportSearchContext context = taskContext;
        context.sideLoadingActivity.onFinishLoadingContent();
    }

    private class ContentFilter implements FileFilter {
        @Override
        public boolean accept(File file) {
            String fileName = file.getName().toLowerCase();

            return file.isDirectory() || 
                (file.isFile() && 
                        (fileName.endsWith(".epub") || 
                                fileName.endsWith(".zave")));
        }
    }

    /**
     * Walks without recursion: a readable directory moves to its first filtered entry, while a
     * file, an empty or unlistable directory, or an unreadable entry moves to the next sibling of
     * itself or of its nearest ancestor below root. With root /sd holding a/x.epub and b/, the
     * order is /sd, a, x.epub, b, then null ends the walk.
     */
    private void depthFirstSearch(File root) {
        boolean done = false;

        File current = root;
        while (!done && !isCancelled) {
            // process current and find next
            if (current == null || !current.exists()) {
                // A null here means getFirstAncestralSibling climbed back to root with nothing
                // left, or root itself is missing.
                done = true;
            }
            else if (!current.canRead()) {
                // Skips the whole subtree of an unreadable entry.
                current = getFirstAncestralSibling(current, root, searchFilter);
            }
            else if (current.isDirectory()) {
                File[] files = current.listFiles(searchFilter);
                if (files != null && files.length > 0) {
                    current = files[0];
                }
                else {
                    current = getFirstAncestralSibling(current, root, searchFilter);
                }
            }
            else if (current.isFile()) {
                // Because of the filter, a file that is not .epub here can only be .zave.
                if (current.getName().toLowerCase(Locale.getDefault()).endsWith(".epub")) {
                    collectEPubInfo(current);
                }
                else {
                    collectZAveInfo(current);
                }

                current = getFirstAncestralSibling(current, root, searchFilter);
            }
        }
    }

    /**
     * Returns the entry after file in its parent's filtered listing, climbing one level whenever
     * file is last, and returns null once the climb reaches stopAt. For /sd/a/x.epub with /sd/a
     * listing [x.epub, y.epub] it returns y.epub; if x.epub were last it would look for a in the
     * listing of /sd.
     */
    private File getFirstAncestralSibling(File file, File stopAt, FileFilter filter) {
        File parent = file.getParentFile();
        File ancestor = file;

        // Stopping at stopAt keeps the walk inside the root being searched; if file is the root,
        // this returns null at once.
        while (parent != null && !ancestor.equals(stopAt)) {
            File checked = ancestor;
            File[] siblings = parent.listFiles(filter);
            // If the parent cannot be listed, or ancestor is no longer in the listing, the walk
            // climbs to the parent.
            if (siblings != null) {
                for (int i=0;i<siblings.length;i++) {
                    if (siblings[i].equals(ancestor)) {
                        // note that this assumes each entry is unique
                        // should be no good reason to have two with the same name

                        if (i+1 < siblings.length) {
                            return siblings[i+1];
                        }
                        else {
                            // no sibling, go up the ladder
                            ancestor = parent;
                            parent = ancestor.getParentFile();
                            break;
                        }
                    }
                }
            }
            // Climbs when the listing was null or no longer contained ancestor; after the break
            // above, ancestor has already moved, so this does not climb twice.
            if (ancestor == checked) {
                ancestor = parent;
                parent = ancestor.getParentFile();
            }
        }

        return null;

    }

    /**
     * Reads one .zave file's metadata into a temporary Magazine and publishes it; on a read
     * failure the Magazine is cleaned up and nothing is published.
     */
    private void collectZAveInfo(File zAve) {
        if (!isCancelled && !filesFound.contains(zAve.getName())) {
            Magazine mag = mEPubUtil.generateSideloadedContent(Magazine.class);

            String path = zAve.getAbsolutePath();

            boolean downloaded = mZAveUtil.readZAveMetaData(mag, path);

            if (downloaded) {
                String imageId = mag.getImageId();
                // The stored id starts as a key inside the archive; it is replaced by the cached
                // cover's id, or left null if no cover could be made.
                mag.setImageId(null);

                if (!TextUtils.isEmpty(imageId)) {
                    imageId = getCoverImage(mag, path, imageId);
                    mag.setImageId(imageId);
                }

                ImportSearchResult<Magazine> result = new ImportSearchResult<Magazine> (mag, path);
                // Marks the result as loaded when its unique ID is already among the sideloaded
                // IDs.
                result.setLoaded(sideLoadedUniqueIDs.contains(mag.getSideLoadedUniqueID()));

                filesFound.add(zAve.getName());
                publishProgress(result);
            }
            else {
                Log.e(TAG, "Error reading zave metadata, file: " + zAve);
                mEPubUtil.cleanupTempVolume(mag);
            }
        }
    }

    private void collectEPubInfo(File ePub) {
        if (!isCancelled && !filesFound.contains(ePub.getName())) {
            // Any exception while reading, including during cover extraction, lands in the catch
            // below, which cleans up the Volume and publishes nothing.
            Volume vol = mEPubUtil.generateSideloadedContent(Volume.class);
            String path = ePub.getAbsolutePath();

            try {
                mEPubUtil.readEPubMetaData(vol, ".opf", path);
                // Only the metadata is kept; the item list is cleared before the Volume is
                // published.
                vol.getEPubInfo().setEPubItems(null);

                if (vol.getImageId() != null) {
                    String coverKey = vol.getImageId();
                    vol.setImageId(null);
                    coverKey = getCoverImage(vol, path, coverKey);
                    vol.setImageId(coverKey);
                }

                ImportSearchResult<Volume> result =
                        new ImportSearchResult<Volume>(vol, path);
                result.setLoaded(sideLoadedUniqueIDs.contains(vol.getSideLoadedUniqueID()));

                filesFound.add(ePub.getName());
                publishProgress(result);
            }
            catch (Exception e) {
                Log.e(TAG, "Error reading epub metadata, file: " + ePub, e);
                mEPubUtil.cleanupTempVolume(vol);
            }
        }
    }

    /**
     * Given a Volume, find the cover image and scale it for display with the
     * Volume. cache the cover image so it can be used elsewhere
     *
     * @param vol
     *            The Volume need a cover picture
     */
    private String getCoverImage(Content vol, String path, String coverKey) {
        // Opens the same archive entry three times because each pass consumes its stream: once for
        // the image's dimensions, once for a scaling ratio toward the default tab image's size,
        // and once to decode the resized bitmap. Returns the new cached image id, or null when the
        // entry is missing, the bitmap is empty or a zip or IO error occurs.
        InputStream in = null;
        try {
            in = ZipHelper.INSTANCE.getInputStream(path, coverKey, false);

            if (in != null) {
                Bitmap defaultCoverImage =
                        Cache.getDefaultTabImage(Application.getContext());

                int[] dimensions = mImageHelper.getImageDimensions(in);

                // close the old input stream
                in.close();

                // scale dimensions based on default tab image
                int[] scaledDimensions = mImageHelper.getScaledDimensions(
                        defaultCoverImage.getWidth(), defaultCoverImage.getHeight(),
                        dimensions[0], dimensions[1]);

                // get the ratio
                in = ZipHelper.INSTANCE.getInputStream(path, coverKey, false);
                if (in != null) {
                    int ratio = mImageHelper.getImageScaling(in, scaledDimensions[0],
                            scaledDimensions[1]);

                    // close the old input stream
                    in.close();

                    // resize bitmap using the ratio
                    in = ZipHelper.INSTANCE.getInputStream(path, coverKey, false);
                    if (in != null) {
                        Bitmap smallCoverImage = mImageHelper.resizeImage(in, ratio);

                        // close the stream, no longer needed
                        in.close();

                        // add image to Books app image cache
                        if (smallCoverImage != null && smallCoverImage.getHeight() > 0
                                && smallCoverImage.getWidth() > 0) {

                            // The resized cover is stored as a TabOrTOC image under a freshly
                            // generated id, written to the temporary image path.
                            String newImageId = vol.generateImageIdForVolume();
                            byte[] coverImage =
                                    mImageHelper.getBytes(smallCoverImage);
                            ImageConfig config =
                                    mImageConfigFactory.create(newImageId,
                                            ImageType.TabOrTOC);
                            mContentProvider.saveImage(
                                    mImageDirectory.getTmpImageSavePath(config),
                                    coverImage);
                            return newImageId;
                        }
                    }
                }
            }
        }
        catch (ZipException ze) {
            Log.e(TAG, "Finding cover image failed", ze);
        }
        catch (IOException ioe) {
            Log.e(TAG, "Reading cover image failed", ioe);
        }
        finally {
            // Closes whichever stream is still open when a step returned early or threw.
            if (in != null) {
                try {
                    in.close();
                }
                catch (IOException e) {
                }
            }
        }

        return null;
    }

}
