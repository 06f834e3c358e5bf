package com.mirivio.android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LevelListDrawable;
import android.graphics.drawable.StateListDrawable;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.support.v7.content.res.AppCompatResources;
import android.text.TextUtils;
import android.widget.ImageView;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.content.UserProfile;
import com.mirivio.android.providers.LiveContentRepository;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.images.BitmapWrapper;
import com.mirivio.android.providers.images.ImageProvider;
import com.mirivio.android.util.images.ImageConfigFactory;
import com.mirivio.android.util.rx.RxHelper;
import com.mirivio.android.views.prism.extractor.ColorExtractor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

import dagger.Lazy;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Bitmap decoding and scaling, drawables built from resources, cover-coloured prism backgrounds
 * and upkeep of the saved images.
 */
@Singleton
public class ImageHelper {

    private static final String TAG = ImageHelper.class.getSimpleName();

    /** Saved images that no library content uses are removed once they are this old. */
    private static final long IMAGE_EXPIRATION_MILLIS = TimeUnit.DAYS.toMillis(30);

    private final Lazy<SaxLiveContentProvider> mContentProvider;
    private final ImageProvider mImageProvider;
    private final FileUtil mFileUtil;
    private final ImageConfigFactory mImageConfigFactory;
    private final ImageDirectory mImageDirectory;
    private final Lazy<LiveContentRepository> mContentRepository;
    private final ColorExtractor mColorExtractor;

    @Inject
    ImageHelper(Lazy<SaxLiveContentProvider> contentProvider, ImageProvider imageProvider, FileUtil fileUtil,
                ImageConfigFactory imageConfigFactory, ImageDirectory imageDirectory,
                Lazy<LiveContentRepository> contentRepository, ColorExtractor colorExtractor) {
        mContentProvider = contentProvider;
        mImageProvider = imageProvider;
        mFileUtil = fileUtil;
        mImageConfigFactory = imageConfigFactory;
        mImageDirectory = imageDirectory;
        mContentRepository = contentRepository;
        mColorExtractor = colorExtractor;
    }

    /**
     * A selector showing the first drawable, and the second one while the view is pressed.
     */
    public Drawable getVectorSelector(Context context, int normalResId, int pressedResId) {
        StateListDrawable selector = new StateListDrawable();
        selector.addState(new int[]{android.R.attr.state_pressed}, AppCompatResources.getDrawable(context, pressedResId));
        selector.addState(new int[]{}, AppCompatResources.getDrawable(context, normalResId));
        return selector;
    }

    /**
     * As above, with the third drawable shown while the view is disabled.
     */
    public Drawable getVectorSelector(Context context, int normalResId, int pressedResId, int disabledResId) {
        StateListDrawable selector = new StateListDrawable();
        selector.addState(new int[]{-android.R.attr.state_enabled}, AppCompatResources.getDrawable(context, disabledResId));
        selector.addState(new int[]{android.R.attr.state_pressed}, AppCompatResources.getDrawable(context, pressedResId));
        selector.addState(new int[]{}, AppCompatResources.getDrawable(context, normalResId));
        return selector;
    }

    /**
     * Level i shows the i-th drawable.
     */
    public LevelListDrawable getLevelListDrawable(Context context, int... resIds) {
        LevelListDrawable levelList = new LevelListDrawable();
        for (int level = 0; level < resIds.length; level++) {
            levelList.addLevel(level, level, AppCompatResources.getDrawable(context, resIds[level]));
        }
        return levelList;
    }

    public void fillWithPrismGradient(String contentId, ImageView target, BitmapWrapper bitmap, int prismResId) {
        fillWithPrismGradient(contentId, target, bitmap == null ? null : bitmap.unwrap(), prismResId, false);
    }

    public void fillWithPrismGradient(String contentId, ImageView target, Bitmap bitmap, int prismResId) {
        fillWithPrismGradient(contentId, target, bitmap, prismResId, false);
    }

    /**
     * Puts the prism drawable over a gradient of the cover's colours. Without a cover, or for a
     * greyed out (expired) book, the prism stays on its plain background.
     */
    public void fillWithPrismGradient(String contentId, final ImageView target, Bitmap bitmap, final int prismResId, boolean greyedOut) {
        if (bitmap == null || greyedOut) {
            target.post(() -> target.setImageResource(prismResId));
            return;
        }
        mColorExtractor.extract(contentId, bitmap)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(palette -> {
                    target.setBackground(new GradientDrawable(GradientDrawable.Orientation.TL_BR,
                            new int[]{palette.getLight(), palette.getDark()}));
                    target.setImageResource(prismResId);
                }, RxHelper.errorAction(TAG, "Error extracting cover colours"),
                        () -> target.setImageResource(prismResId));
    }

    /** The width and height of the encoded image, without decoding it. */
    public int[] getImageDimensions(byte[] data) {
        BitmapFactory.Options opts = boundsOnly();
        BitmapFactory.decodeByteArray(data, 0, data.length, opts);
        return new int[]{opts.outWidth, opts.outHeight};
    }

    public int[] getImageDimensions(InputStream in) {
        BitmapFactory.Options opts = boundsOnly();
        BitmapFactory.decodeStream(in, null, opts);
        return new int[]{opts.outWidth, opts.outHeight};
    }

    /**
     * The largest size of the image's proportions that fits in the available width and height.
     */
    public int[] getScaledDimensions(int availableWidth, int availableHeight, int width, int height) {
        if (width <= 0 || height <= 0) {
            return new int[]{availableWidth, availableHeight};
        }
        double scale = Math.min((double) availableWidth / width, (double) availableHeight / height);
        return new int[]{(int) Math.round(width * scale), (int) Math.round(height * scale)};
    }

    /** The scale that makes the image as large as fits in the available width and height. */
    public float getScaleToFit(int width, int height, int availableWidth, int availableHeight) {
        if (width <= 0 || height <= 0) {
            return 1f;
        }
        return Math.min((float) availableWidth / width, (float) availableHeight / height);
    }

    /**
     * The whole factor by which the image is larger than the target size (0 when it is smaller).
     */
    public int getImageScaling(byte[] data, int targetWidth, int targetHeight) {
        int[] dimensions = getImageDimensions(data);
        return getImageScaling(dimensions, targetWidth, targetHeight);
    }

    public int getImageScaling(InputStream in, int targetWidth, int targetHeight) {
        int[] dimensions = getImageDimensions(in);
        return getImageScaling(dimensions, targetWidth, targetHeight);
    }

    private int getImageScaling(int[] dimensions, int targetWidth, int targetHeight) {
        if (targetWidth <= 0 || targetHeight <= 0) {
            return 1;
        }
        return Math.min(dimensions[0] / targetWidth, dimensions[1] / targetHeight);
    }

    public Bitmap getBitmap(byte[] data) {
        return getBitmap(data, false, new BitmapFactory.Options());
    }

    public Bitmap getBitmap(byte[] data, boolean mutable, BitmapFactory.Options opts) {
        if (mutable) {
            opts.inMutable = true;
        }
        try {
            return BitmapFactory.decodeByteArray(data, 0, data.length, opts);
        } catch (OutOfMemoryError e) {
            Log.e(TAG, "Out of memory decoding image", e);
            return null;
        }
    }

    /** Decodes the image at 1/sampleSize of its size. */
    public Bitmap resizeImage(InputStream in, int sampleSize) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = Math.max(1, sampleSize);
        try {
            return BitmapFactory.decodeStream(in, null, opts);
        } catch (OutOfMemoryError e) {
            Log.e(TAG, "Out of memory resizing image", e);
            return null;
        }
    }

    /** The bitmap encoded as JPEG. */
    public byte[] getBytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }

    /**
     * Saves the bitmap as a JPEG in the shared Pictures folder and has the media scanner add it;
     * the callback gets the file's content address. A failed save is logged and the callback is
     * not called.
     */
    public void saveBitmapToPublicPicturesDir(Context context, Bitmap bitmap, MediaScannerConnection.OnScanCompletedListener callback) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File file = new File(dir, "quote_" + System.currentTimeMillis() + ".jpg");
        if (!dir.exists() && !dir.mkdirs()) {
            Log.e(TAG, "Cannot create " + dir);
            return;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(getBytes(bitmap));
        } catch (IOException e) {
            Log.e(TAG, "Error saving picture " + file, e);
            return;
        }
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, new String[]{"image/jpeg"}, callback);
    }

    /** Shows the profile's avatar image in the view, or nothing when it has none. */
    public void setFacebookAvatar(ImageView view, UserProfile profile) {
        if (profile == null || TextUtils.isEmpty(profile.getAvatarURI())) {
            view.setImageDrawable(null);
            return;
        }
        mImageProvider.start(profile.getAvatarURI()).load(view)
                .subscribe(ignore -> { }, RxHelper.errorAction(TAG, "Error loading avatar"));
    }

    /** The image id of a saved image file: its name up to the type suffix. */
    public String getImageIdFromFileName(String fileName) {
        int dot = fileName.indexOf('.');
        return dot < 0 ? fileName : fileName.substring(0, dot);
    }

    /**
     * A copy of the bitmap blurred by averaging each pixel with its neighbours within the radius,
     * across then down.
     */
    public Bitmap fastBlur(Bitmap source, int radius) {
        Bitmap bitmap = source.copy(source.getConfig() != null ? source.getConfig() : Bitmap.Config.ARGB_8888, true);
        if (radius < 1) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] blurred = new int[w * h];
        boxBlur(pixels, blurred, w, h, radius, 1, w);
        boxBlur(blurred, pixels, h, w, radius, w, 1);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /** Blurs lines of the given length; step moves along a line, lineStep to the next line. */
    private static void boxBlur(int[] in, int[] out, int length, int lines, int radius, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, count = 0;
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int p = in[start + k * step];
                    a += p >>> 24;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    count++;
                }
                out[start + i * step] = ((a / count) << 24) | ((r / count) << 16) | ((g / count) << 8) | (b / count);
            }
        }
    }

    /**
     * Removes the temporary images, and saved images that no library content uses and that are
     * older than the expiration time.
     */
    public void checkImageExpiration() {
        mImageDirectory.cleanupTmpImages(true);
        Set<String> libraryImages = mContentProvider.get().getAllLibraryImages();
        File[] files = new File(mImageDirectory.getImagesDir()).listFiles();
        if (libraryImages == null || files == null) {
            return;
        }
        long expiredBefore = System.currentTimeMillis() - IMAGE_EXPIRATION_MILLIS;
        for (File file : files) {
            if (file.isFile() && file.lastModified() < expiredBefore
                    && !libraryImages.contains(getImageIdFromFileName(file.getName()))) {
                mFileUtil.deleteFile(file);
            }
        }
    }

    /**
     * Drops the cached images so that they are fetched again.
     */
    public void forceUpdateImages() {
        mImageDirectory.cleanupTmpImages(true);
        mImageProvider.clear();
    }

    private static BitmapFactory.Options boundsOnly() {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        return opts;
    }
}
