/*
 * Shows a fixed-layout comic as pages of a ViewPager, one page per spread, backed by three
 * reusable ComicsZoomView slots that hold the current spread and its neighbours. The pager adapter
 * asks loadSpread for a view, which decodes the spread on a background task into screen-sized
 * bitmaps first. One second after a page is selected, a timer reloads only that spread at full
 * resolution, and the full-size bitmaps of the other slots are dropped. The views array and
 * currentlyLoadedSpreads array share slot indices, and slots whose spread is more than one away
 * from the current spread are freed before each navigation. On phones the zoom of the current
 * spread is copied to its neighbours, and paging while zoomed in waits until the view reaches the
 * page boundary.
 */
package com.mirivio.android.reading.comics;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.garridex.readerlibrary.tasks.BaseAsyncTask;
import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.analytics.constants.events.AnalyticsEvent;
import com.mirivio.android.content.EPubItem;
import com.mirivio.android.content.PageSpread;
import com.mirivio.android.content.Volume;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.reading.callbacks.ContentViewerListener;
import com.mirivio.android.reading.common.BookmarkSyncer;
import com.mirivio.android.reading.common.PageReference;
import com.mirivio.android.reading.dogear.DogEarView;
import com.mirivio.android.reading.fixedlayout.AbstractFLEPubViewer;
import com.mirivio.android.ui.SimplePagerAdapter;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.util.Helper;
import com.mirivio.android.util.ImageHelper;
import com.mirivio.android.util.LangUtil;
import com.mirivio.android.views.ZoomView;

import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

public class ComicsViewer extends AbstractFLEPubViewer implements ViewPager.OnPageChangeListener, ZoomView.OnScaleChangeListener {
    private static final String LOG_TAG = ComicsViewer.class.getSimpleName();

    /**
     * Timer and task for the delayed full-resolution load; the task is replaced on every page
     * selection and cancelled on pause and configuration change.
     */
    private Timer timer;
	private TimerTask timerTask;
	private boolean isTabletDevice;
    /**
     * True on phones only; it enables copying the current zoom to neighbouring spreads instead of
     * resetting zoom on page change.
     */
    private boolean shouldMaintainZoom;

    private ComicsViewPager viewPager;
	private Bitmap.Config config;
	private ComicsViewerInputListener inputListener;
	/**
	 * Slot i of views and slot i of currentlyLoadedSpreads always describe the same spread; a null
	 * spread entry marks the slot as free for reuse.
	 */
	private final ComicsZoomView[] views = new ComicsZoomView[3];
	private final SpreadInfo[] currentlyLoadedSpreads = new SpreadInfo[3];
	/**
	 * Slot last handed out by loadSpread(int); it is reused when all three slots are still
	 * occupied.
	 */
	private int bitmapPosition = -1;
	/**
	 * Dogear hit area in pixels, passed to each view when its margins are laid out.
	 */
	private int dogearSize;
	private ComicsViewerDogEarController dogearController;
	private SimplePagerAdapter viewPagerAdapter;

	@Inject
    ImageHelper mImageHelper;
	ComicsRootView rootView;
	DisplaySize metrics;

	// Re-reads the root view size once layout has happened
	private final ViewTreeObserver.OnGlobalLayoutListener mRootViewGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
		@Override
		public void onGlobalLayout() {
			metrics = new DisplaySize(rootView);
			rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		}
	};

    /**
     * Starts true and is overwritten by a background check once the viewer has been set up.
     */
    private boolean bubbleDetecatbleContent = true;

	/**
	 * Snapshot of a view's size at construction time; both values are 0 if the view has not been
	 * laid out yet, which loadSpread checks before decoding.
	 */
	static final class DisplaySize {
		private final int displayWidth;
        private final int displayHeight;

		int getWidthPixels() {
			return displayWidth;
		}
		
		int getHeightPixels() {
			return displayHeight;
		}

		DisplaySize(View rootView) {
			this.displayWidth = rootView.getWidth();
			this.displayHeight = rootView.getHeight();
		}
	}

	@Override
	protected ContentViewerListener<Volume> createContentViewerListener() {
		return new ComicsContentViewerListener();
	}

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		// Asks the device factory to use the short-edge display area, then adjusts the layout for
		// a notch, before any viewer setup runs.
		super.onCreate(savedInstanceState);

        DeviceFactory deviceFactory = Application.getAppComponent().deviceFactory();
        deviceFactory.requestShortEdge(this);

        adjustLayoutForNotch();
	}

    @Override
    protected void doPostOnCreateTasks() {
		super.doPostOnCreateTasks();

        // Injection must come first because mImageHelper is used by every bitmap decode below.
        Application.getAppComponent().inject(this);

		rootView = (ComicsRootView) findViewById(R.id.comics_viewer);
		// The size read here may still be 0x0 before the first layout; the global layout listener
		// replaces it once the real size is known.
		metrics = new DisplaySize(rootView);
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(mRootViewGlobalLayoutListener);

		isTabletDevice = Application.getAppComponent().deviceUtil().isTabletDevice();
        shouldMaintainZoom = !isTabletDevice;
		config = Bitmap.Config.ARGB_8888;
		dogearSize = getResources().getDimensionPixelSize(com.mirivio.android.walmart.R.dimen.dogear_hit_area);
		content.getEPubInfo().getEPubItems().populateImageItems();
		// The dogear controller is registered as a lifecycle listener so it hears the forward and
		// backward events sent from onPageSelected.
		dogearController = new ComicsViewerDogEarController(this);
		lifecycleDispatcher.addOnViewerListener(dogearController);

		// Adapter setup runs while chapter loading is flagged, so loadSpread only decodes spreads
		// within one of currentSpreadNum while the pager builds its first pages.
		onStartChapterLoading();

		viewPager = findViewById(R.id.comics_viewer_view_pager);
		viewPager.setComicsViewer(this);

		if (LangUtil.isJapanese(content.getLanguage())) {
			// Japanese content gets a gap of one twentieth of the width between pages, e.g. 54 px
			// on a 1080 px wide screen.
			viewPager.setPageMargin(metrics.getWidthPixels() / 20);
		}

		inputListener = new ComicsViewerInputListener(this);
        GestureDetector gestureDetector = new GestureDetector(this, inputListener);
		// Gestures such as taps and flings go to the gesture detector first; unhandled events
		// reach the current zoom view only when its full-size bitmap is loaded or it is already
		// zoomed past 1, so pinching a low-resolution preview does nothing.
		viewPager.setOnTouchListener((view, motionEvent) -> {
			boolean handled = gestureDetector.onTouchEvent(motionEvent);
			if (!handled) {
                int bitmapPosition = getCurrentBitmapPosition();
                if (bitmapPosition == -1) {
                    return handled;
                }

                ComicsZoomView view1 = views[bitmapPosition];
                // The spread entry is non-null here because getBitmapPosition only returns slots
                // whose entry matches the current spread.
                if (view1 != null && (currentlyLoadedSpreads[bitmapPosition].isFinalBitmap() || view1.getScale() > 1)) {
					handled = views[bitmapPosition].onTouchEvent(motionEvent);
				}
			}
			return handled;
		});

        viewPagerAdapter = new ComicsViewerPagerAdapter();

        viewPager.setAdapter(viewPagerAdapter);
		viewPager.addOnPageChangeListener(this);

		onStopChapterLoading();

		// Bookmarks are synced before the initial page is set, so currentSpreadNum reflects the
		// bookmark position.
		syncLocalAndRemoteBookmarks();

		// getSpreadNumFromPage is its own inverse, so it also converts a spread number to a pager
		// index: with 10 spreads right-to-left, spread 2 maps to page 7 and page 7 back to spread
		// 2.
		viewPager.setCurrentItem(getSpreadNumFromPage(currentSpreadNum), false);
		selectFirstPageIfNecessary();

        // Dogears are read off the UI thread; they are drawn on the current spread afterwards only
        // if no chapter load is in progress.
        new StatelessAsyncTask() {
            @Override
            protected void doTask() {
                dogearController.loadDogears();
            }

            @Override
            protected void onPostExecute() {
                if (!isChapterLoadingInProgress()) {
                    dogearController.checkForDogearsOnCurrentSpread();
                }
            }
        }.submit();

        new StatelessAsyncTask() {
            @Override
            protected void doTask() {
                bubbleDetecatbleContent = mRakutenMiscDelegate.isContentBubbleDetectable(getContent());
            }
        }.submit();
	}

    @Override
	protected int getLayoutID() {
		return com.mirivio.android.walmart.R.layout.comics_viewer;
	};

    @Override
	protected void onDestroy() {
		// Bitmaps are released only if the viewer finished loading, since the zoom views exist
		// only after that point.
		super.onDestroy();
		if (hasLoaded()) {
			clearBitmaps(true);
		}
	}

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dlg = null;
        switch(id) {
            // Supplies the first-time explanation dialog for speech bubble detection; other ids go
            // to the base class.
            case R.id.fte_bubble_detection_dialog:
                dlg = UIHelper.INSTANCE.getFTEDialog(this, com.mirivio.android.walmart.R.string.bubble_detection_fte_message);
                break;
            default:
                dlg = super.onCreateDialog(id);
                break;
        }
        return dlg;
    }


    @Override
    public void resetZoom() {
        // Resets all three slots without animation; resetZoom(int, boolean) ignores slots that
        // have no view yet.
        for (int i = 0; i < 3; i++) {
            resetZoom(i, false);
        }
    }

    /**
     * The flag is passed to each view to choose whether its unscaled (full-size) bitmaps are
     * dropped as well as the scaled ones.
     */
    private void clearBitmaps(boolean clearUnscaledBitmaps) {
		for (int i = 0; i < 3; i++) {
			if (views[i] != null) {
				views[i].clearBitmaps(clearUnscaledBitmaps);
			}
		}
	}

	/**
	 * Keeps at most the spread being upgraded at full resolution: every slot currently showing a
	 * full-size bitmap goes back to its scaled copy and is marked as not final.
	 */
	private void fallBackToScaledBitmaps() {
		for (int i = 0; i < 3; i++) {
			SpreadInfo currentSpread = currentlyLoadedSpreads[i];
			if (currentSpread != null && currentSpread.isFinalBitmap()) {
				views[i].fallbackToScaledBitmap();
				currentSpread.setIsFinalBitmap(false);
			}
		}
	}

	/**
	 * Entry point for the pager adapter: picks a free slot, or reuses the last slot when none is
	 * free, and starts a scaled (non-final) load.
	 */
	private View loadSpread(final int spreadNum) {
		bitmapPosition = getAvailableBitmapPosition();
		return loadSpread(spreadNum, bitmapPosition, false);
	}

	/**
	 * Creates the slot's view on first use, records the spread in the slot, and decodes its
	 * bitmaps on a background task; the view is returned at once, before its bitmaps arrive. With
	 * isFinal the existing slot entry is upgraded in place rather than replaced.
	 */
	private View loadSpread(final int spreadNum, final int bitmapPosition, final boolean isFinal) {
		if (views[bitmapPosition] == null) {
			views[bitmapPosition] = new ComicsZoomView(this, viewPager);
            // The scale listener is attached only when zoom is maintained, so onScaleChanged never
            // fires on tablets.
            if (shouldMaintainZoom) {
                views[bitmapPosition].addOnScaleChangeListener(this);
            }
		}
		// While the chapter is loading, spreads more than one away from the current one get an
		// empty view and no decode work.
		if (isChapterLoadingInProgress() && !isSpreadNumWithinBounds(currentSpreadNum, spreadNum)) {
			return views[bitmapPosition];
		}

		if (!isFinal) {
			views[bitmapPosition].clearBitmaps(true);
		} else {
			fallBackToScaledBitmaps();
		}

		if (currentlyLoadedSpreads[bitmapPosition] == null || !isFinal) {
			currentlyLoadedSpreads[bitmapPosition] = new SpreadInfo(spreadNum, isFinal);
		} else {
			currentlyLoadedSpreads[bitmapPosition].setIsFinalBitmap(true);
		}

        BaseAsyncTask<SpreadInfo, Void, Void> spreadLoader = new BaseAsyncTask<SpreadInfo, Void, Void>() {

			private Bitmap leftBitmap = null;
			private Bitmap rightBitmap = null;
			private boolean isLeftBlack = true;
            private boolean isRightBlack = true;
            private boolean isDoublePageSkeleton;

            @Override
			protected void onPreExecute() {
				// Dogears are hidden during a scaled load and shown again by
				// checkForDogearsOnSpread once the new spread is laid out; a full-size load leaves
				// them as they are.
				if (!isFinal) {
					views[bitmapPosition].getLeftDogearView().setVisible(false);
					views[bitmapPosition].getRightDogearView().setVisible(false);
				}
            }

            @Override
			protected Void doInBackground(SpreadInfo... params) {
				SpreadInfo currentlyLoadedSpread = params[0];
				PageSpread spread = spreadsToc.get(spreadNum);

                byte[] data;
				// A double-page spread decodes left and right pages into half-width bitmaps; a
				// single page decodes its center item into the right bitmap at full width, leaving
				// the left bitmap null and isLeftBlack true.
				isDoublePageSkeleton = isDoublePageSkeleton(spreadNum);
				if (!isDoublePageSkeleton) {
					data = getBytesFromEPubItem(spread.getCenter());
					rightBitmap = createBitmapFromSpread(data, isFinal, false);
					isRightBlack = data == null;
				} else {
					data = getBytesFromEPubItem(spread.getLeft());
					leftBitmap = createBitmapFromSpread(data, isFinal, true);
					isLeftBlack = data == null;
					data = getBytesFromEPubItem(spread.getRight());
					rightBitmap = createBitmapFromSpread(data, isFinal, true);
					isRightBlack = data == null;
				}
				currentlyLoadedSpread.setIsFinalBitmap(isFinal);
				// For a single page isLeftBlack stays true, so the spread counts as blank exactly
				// when its center image could not be read; blank spreads are never upgraded to
				// full size.
				currentlyLoadedSpread.setIsBlankBitmap(isLeftBlack && isRightBlack);

                // createBitmapFromSpread substitutes a white bitmap for missing data, so both
                // bitmaps are null only when data was read but could not be decoded.
                if (leftBitmap == null && rightBitmap == null) {
					// Unable to decrypt content
                    Application.getAppComponent().decryptionFailedEmitter().onDecryptionFailed(mContentProvider
							.getLibraryItem(content));
				}
                // Scaled width covers the whole spread: two 540x960 halves give a spread of
                // 1080x960. These sizes are what allowPaging and scaleAdjacentPage later use.
                if (!isFinal) {
					if (leftBitmap != null) {
						currentlyLoadedSpread.setScaledBitmapWidth(isDoublePageSkeleton ? leftBitmap.getWidth() * 2 : leftBitmap.getWidth());
						currentlyLoadedSpread.setScaledBitmapHeight(leftBitmap.getHeight());
					} else if(rightBitmap != null) {
						currentlyLoadedSpread.setScaledBitmapWidth(isDoublePageSkeleton ? rightBitmap.getWidth() * 2 : rightBitmap.getWidth());
						currentlyLoadedSpread.setScaledBitmapHeight(rightBitmap.getHeight());
					}
                }

                currentlyLoadedSpread.setHasLoadedBitmap(true);
                return null;
			}

            @Override
			protected void onPostExecute(Void result) {
				// The second argument marks the bitmap as scaled, the third as a white placeholder
				// for missing data.
				views[bitmapPosition].setLeftBitmap(leftBitmap, !isFinal, isLeftBlack);
				views[bitmapPosition].setRightBitmap(rightBitmap, !isFinal, isRightBlack);
				views[bitmapPosition].updateImageViews(isFinal);

                int width = 0;
				int height = 0;
                if (leftBitmap != null) {
                    width = isDoublePageSkeleton ? leftBitmap.getWidth() * 2 : leftBitmap.getWidth();
                    height = leftBitmap.getHeight();
                }
				if (rightBitmap != null && width == 0) {
					width = isDoublePageSkeleton ? rightBitmap.getWidth() * 2 : rightBitmap.getWidth();
					height = rightBitmap.getHeight();
				}
				// Margins, dogears and zoom matching are done only for the first, scaled load; the
				// full-size upgrade keeps the layout already computed.
				if (!isFinal) {
					views[bitmapPosition].updateMargins(width, height, dogearSize);
					dogearController.checkForDogearsOnSpread(spreadNum, views[bitmapPosition].getLeftDogearView(), views[bitmapPosition].getRightDogearView());
                    if (shouldMaintainZoom) {
                        // Match the newly loaded spread to the current spread's zoom
                        int currentBitmapPosition = getBitmapPosition(currentSpreadNum);
                        if (currentBitmapPosition != -1 && views[currentBitmapPosition] != null) {
                            float scale = views[currentBitmapPosition].getScale();
                            // isForward means the loaded spread sits at a higher pager index than
                            // the current one: in right-to-left order that is a lower spread
                            // number, e.g. current 5 and loaded 4 gives true.
                            boolean isForward = isPageProgressionRightToLeft() ? currentSpreadNum > spreadNum : currentSpreadNum <= spreadNum;
                            scaleAndPositionPage(bitmapPosition, scale, isForward, width, height);
                        }
                    }
				}
			}
        };
        // Decoding is skipped until the root view has a real size, because every target dimension
        // is derived from it.
        if (metrics.getWidthPixels() != 0 && metrics.getHeightPixels() != 0) {
            spreadLoader.submit(currentlyLoadedSpreads[bitmapPosition]);
        } else {
			Log.d(LOG_TAG, "Skip loading spread into view with width: " + metrics.getWidthPixels() + ", height: " + metrics.getHeightPixels(), null);
        }
        return views[bitmapPosition];
	}

	private byte[] getBytesFromEPubItem(EPubItem ePubItem) {
		// The item is resolved to its image item before reading; read failures are logged and
		// return null, which later becomes a white placeholder.
		EPubItem imageItem = (ePubItem == null) ? null : ePubItem.getImageItem();
		byte[] data = null;

		try {
            data = Application.getAppComponent().epubUtil().readDataFromEPubItem(content.getId(), imageItem);
		} catch (Exception e) {
			com.garridex.readerlibrary.util.Log.e(LOG_TAG, "Unable to read image data from epub item", e);
		}

        return data;
	}

	// Allowing the Bitmap to be as large as limited by maxTextureSize
	private Bitmap createBitmap(byte[] data, boolean isFinal, boolean isHalfOfScreen) {
		Bitmap bitmap;
		// A scaled load fits the screen, or half of it for one page of a double spread; a
		// full-size load keeps the original resolution unless it exceeds the GPU texture limit
		// reported by the root view.
		if (!isFinal) {
            int width = isHalfOfScreen ? metrics.getWidthPixels() / 2 : metrics.getWidthPixels();
            int[] availableDimensions = new int[]{width, metrics.getHeightPixels()};
            boolean useCeil = false;
			bitmap = createScaledBitmap(data, availableDimensions, useCeil);
		} else {
			int[] originalImageDimensions = mImageHelper.getImageDimensions(data);
			if (originalImageDimensions[0] > rootView.getMaxTextureSize()[0]
					|| originalImageDimensions[1] > rootView.getMaxTextureSize()[1]) {
				int[] availableDimensions = new int[]{rootView.getMaxTextureSize()[0], rootView.getMaxTextureSize()[1]};
                boolean useCeil = true;
				bitmap = createScaledBitmap(data, availableDimensions, useCeil);
			} else {
				BitmapFactory.Options opts = new BitmapFactory.Options();
				opts.inPreferredConfig = config;
				bitmap = mImageHelper.getBitmap(data, false, opts);
			}
		}
		return bitmap;
	}

	/**
	 * Decodes with a power-of-two style inSampleSize: it starts from the helper's scaling factor,
	 * at least 1, and doubles it until the sampled size fits the texture limit. Example: 6000x4000
	 * with a 4096 limit and factor 1 gives 6000 wide, too big, so 2 gives 3000x2000, which fits.
	 */
	private Bitmap createScaledBitmap(byte[] data, int[] availableDimensions, boolean useCeil) {
		int[] originalImageDimensions = mImageHelper.getImageDimensions(data);
		int[] scaledDimensions = mImageHelper.getScaledDimensions(availableDimensions[0], availableDimensions[1],
                originalImageDimensions[0], originalImageDimensions[1]);
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inPreferredConfig = config;
		int scale = mImageHelper.getImageScaling(data, scaledDimensions[0], scaledDimensions[1]);
		scale = Math.max(1, scale);
        int imageWidth = (int) Math.ceil(originalImageDimensions[0] / scale);
        int imageHeight = (int) Math.ceil(originalImageDimensions[1] / scale);
		while (imageWidth > rootView.getMaxTextureSize()[0] || imageHeight  > rootView.getMaxTextureSize()[1]) {
			scale = scale * 2;
            imageWidth = (int) Math.ceil(originalImageDimensions[0] / scale);
            imageHeight = (int) Math.ceil(originalImageDimensions[1] / scale);
		}
		opts.inSampleSize = scale;
		return mImageHelper.getBitmap(data, false, opts);
	}

	/**
	 * Draws the image over a white canvas of the same size and config, so transparent areas show
	 * white instead of black.
	 */
	private Bitmap createWhiteBackgroundBitmap(Bitmap bitmap) {
		Bitmap whiteBackgroundBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
		Canvas canvas = new Canvas(whiteBackgroundBitmap);
		canvas.drawColor(Color.WHITE);
		canvas.drawBitmap(bitmap, 0, 0, null);
		return whiteBackgroundBitmap;
	}

	private Bitmap createBitmapFromSpread(byte[] data, boolean isFinal, boolean isHalfOfScreen) {
		Bitmap bitmap;
		if (data != null) {
			bitmap = createBitmap(data, isFinal, isHalfOfScreen);
			// Only bitmaps with an alpha channel are composited; opaque ones are returned as
			// decoded.
			if (bitmap != null && bitmap.hasAlpha()) {
				bitmap = createWhiteBackgroundBitmap(bitmap);
			}
		} else {
			// Create white bitmap
			int bitmapWidth = content.getEPubInfo().getViewportWidth();
			int bitmapHeight = content.getEPubInfo().getViewportHeight();
			int width = isHalfOfScreen ? metrics.getWidthPixels() / 2 : metrics.getWidthPixels();
			int[] scaledDimensions = mImageHelper.getScaledDimensions(width, metrics.getHeightPixels(), bitmapWidth, bitmapHeight);
			bitmap = Bitmap.createBitmap(scaledDimensions[0], scaledDimensions[1], Bitmap.Config.RGB_565);
			Canvas canvas = new Canvas(bitmap);
			canvas.drawColor(Color.WHITE);
		}
		return bitmap;
	}

	/**
	 * Linear search over the three slots; -1 means the spread is not held by any slot.
	 */
	private int getBitmapPosition(int spreadNum) {
		for (int i = 0; i < 3; i++) {
			if (currentlyLoadedSpreads[i] != null && currentlyLoadedSpreads[i].getSpreadNum() == spreadNum) {
				return i;
			}
		}
		return -1;
	}

	private int getCurrentBitmapPosition() {
		// The pager index is converted to a spread number first, since in right-to-left books they
		// differ.
		int currentSpreadNum = getSpreadNumFromPage(viewPager.getCurrentItem());
		return getBitmapPosition(currentSpreadNum);
	}

	/**
	 * Returns null when the current spread has no slot or the slot has no view yet.
	 */
	public ComicsZoomView getCurrentZoomView() {
        int currentBitmapPosition = getCurrentBitmapPosition();
        return currentBitmapPosition >= 0 && views[currentBitmapPosition] != null ? views[currentBitmapPosition] : null;
	}

	private void selectFirstPageIfNecessary() {
		if (viewPager.getCurrentItem() == 0) {
			// The viewpager may keep the current item at 0 without calling onPageSelected() for it,
			// so call it explicitly here.
			onPageSelected(0);
		}
	}

	@Override
	public void onPageSelected(int position) {
		// currentSpreadNum still holds the previous spread here; on tablets its zoom is reset with
		// animation before the new spread is recorded.
		int previousSpreadNum = currentSpreadNum;
        if (!shouldMaintainZoom) {
            resetZoom(getBitmapPosition(previousSpreadNum), true);
        }
        currentSpreadNum = getSpreadNumFromPage(position);

		// A previous value of -1 means no spread was shown yet, so no direction event is sent;
		// moving to the same or a higher spread counts as forward.
		if (previousSpreadNum != -1) {
			if (currentSpreadNum >= previousSpreadNum) {
				lifecycleDispatcher.onGoForward(ComicsViewer.this);
			} else {
				lifecycleDispatcher.onGoBackward(ComicsViewer.this);
			}
		}
		// The bookmark is written only when the spread really changed, not when the same page is
		// selected again.
		if (previousSpreadNum != currentSpreadNum) {
			updateBookmark();
		}

		onPageLoaded();

		// Ensure that bitmaps for adjacent spreads get unloaded
		updateCurrentlyLoadedSpreadNums(currentSpreadNum);

		// Drop full-size bitmaps and load the current spread's full-size bitmaps after a delay
		fallBackToScaledBitmaps();
		scheduleUnscaledBitmapLoading(currentSpreadNum);

        // Neighbours on both sides take the current spread's zoom so a swipe lands on a page at
        // the same magnification.
        if (shouldMaintainZoom) {
            int bitmapPosition = getBitmapPosition(currentSpreadNum);
            if (bitmapPosition != -1 && views[bitmapPosition] != null) {
                float scale = views[bitmapPosition].getScale();
                scaleAdjacentPage(position, scale, false);
                scaleAdjacentPage(position, scale, true);
            }
        }

		hideBubbles();
	}

    @Override
	protected void onPause() {
		super.onPause();
		// Stops a pending full-size load so no decode starts while the activity is paused.
		if (timerTask != null) {
			timerTask.cancel();
		}
	}

    private void scheduleUnscaledBitmapLoading(final int spreadNumToLoad) {
		// Only the most recently selected spread gets a full-size load; a quick succession of page
		// changes cancels the earlier tasks.
		if (timerTask != null) {
			timerTask.cancel();
		}
		timerTask = new TimerTask(){

			@Override
			public void run() {
				// Runs on the timer thread; it skips spreads that have left the slots, are already
				// full size or are blank, and posts the load to the UI thread because loadSpread
				// touches views.
				int bitmapPosition = getBitmapPosition(spreadNumToLoad);
				if (bitmapPosition != -1 && !currentlyLoadedSpreads[bitmapPosition].isFinalBitmap() && !currentlyLoadedSpreads[bitmapPosition].isBlankBitmap()) {
					runOnUiThread(() -> loadSpread(spreadNumToLoad, bitmapPosition, true));
				}
			}
		};
		if (timer == null) {
			timer = new Timer();
		}
		// Delay of 1000 ms before the full-size load starts.
		timer.schedule(timerTask, 1000);
	}

    /**
     * Returns the first free slot; once all three are occupied it falls back to the last slot
     * handed out.
     */
    private int getAvailableBitmapPosition() {
		for (int i = 0; i < 3; i++) {
			if (currentlyLoadedSpreads[i] == null) {
				return i;
			}
		}
		return bitmapPosition;
	}

	/**
	 * Example: with current spread 5, slots holding 3 or 7 are freed and slots holding 4, 5 or 6
	 * stay.
	 */
	private void updateCurrentlyLoadedSpreadNums(int currentSpreadNum) {
		for (int i = 0; i < 3; i++) {
			if (currentlyLoadedSpreads[i] != null && !isSpreadNumWithinBounds(currentSpreadNum, currentlyLoadedSpreads[i].getSpreadNum())) {
				currentlyLoadedSpreads[i] = null;
			}
		}
	}

	/**
	 * Inclusive window of one spread on each side.
	 */
	private boolean isSpreadNumWithinBounds(int currentSpreadNum, int checkSpreadNum) {
		return checkSpreadNum <= currentSpreadNum + 1 && checkSpreadNum >= currentSpreadNum - 1;
	}

	@Override
	public void onPageScrolled(int page, float positionOffset, int positionOffsetPixels) {

	}

	/*
	 * Used by flings: paging is allowed when not zoomed in or when the zoomed view is at the page boundary.
	 */
	public boolean allowPagingFromFling(int bitmapPosition, boolean isForward) {
		return allowPaging(bitmapPosition, isForward);
	}

	/*
	 * Used by taps: on phones in portrait paging is always allowed, otherwise the page boundary is checked.
	 */
	private boolean allowPagingFromTap(int bitmapPosition, boolean isForward) {
		boolean isLandscape = Application.getAppComponent().deviceUtil().isLandscape();
		return (!isTabletDevice && !isLandscape) || allowPaging(bitmapPosition, isForward);
	}

	// The zoom can be anything to allow paging, just needs to make sure we're at a boundary taking the current
	// scale into account.  This only needs to be checked if we are zoomed in at all.
	private boolean allowPaging(int bitmapPosition, boolean isForward) {
		if (bitmapPosition == -1) {
			return true;
		}
		ComicsZoomView zoomView = views[bitmapPosition];
        if (zoomView == null) {
            return true;
        } else {
            float currentScale = zoomView.getScale();
			//noinspection SimplifiableIfStatement
			if (currentScale <= 1.0f) {
				return true;
			} else {
				// Forward paging needs the right edge in left-to-right books and the left edge in
				// right-to-left books; backward paging is the mirror case. The horizontal margin
				// tells the view where the image edge lies inside the zoomed content.
				boolean isRightToLeft = isPageProgressionRightToLeft();
				float[] marginBetweenBitmapAndScreen = getMarginBetweenBitmapAndScreen(currentlyLoadedSpreads[bitmapPosition].getScaledBitmapWidth(),
                        currentlyLoadedSpreads[bitmapPosition].getScaledBitmapHeight(), currentScale);
				return isForward ? (isRightToLeft ? zoomView.isOnLeftPageBoundary(marginBetweenBitmapAndScreen[0]) : zoomView.isOnRightPageBoundary(marginBetweenBitmapAndScreen[0]))
							:(isRightToLeft ? zoomView.isOnRightPageBoundary(marginBetweenBitmapAndScreen[0]) : zoomView.isOnLeftPageBoundary(marginBetweenBitmapAndScreen[0]));
			}
		}
	}

    /**
     * Takes the margin between the fitted image and the screen and multiplies it by the zoom.
     * Example: a 1080x1500 fit on a 1080x1920 screen at zoom 2 gives horizontal 0 and vertical
     * (1920 - 1500) / 2 * 2 = 420.
     */
    private float[] getMarginBetweenBitmapAndScreen(int scaledBitmapWidth, int scaledBitmapHeight, float zoomScale) {
		int screenWidth = metrics.getWidthPixels();
		int screenHeight = metrics.getHeightPixels();

		int[] scaledDimensions = mImageHelper.getScaledDimensions(screenWidth, screenHeight, scaledBitmapWidth, scaledBitmapHeight);
		float horizontalMarginBetweenImageAndScreen = Math.max(0, (screenWidth - scaledDimensions[0]) / 2) * zoomScale;
		float verticalMarginBetweenImageAndScreen = Math.max(0, (screenHeight - scaledDimensions[1]) / 2) * zoomScale;

		return new float[] { horizontalMarginBetweenImageAndScreen, verticalMarginBetweenImageAndScreen };
    }

    /**
     * Used when paging is refused on a zoomed phone in landscape: instead of turning the page, the
     * view scrolls inside the current spread toward the side being paged to.
     */
    private void positionCurrentSpread(int bitmapPosition, boolean isForward) {
		if (bitmapPosition == -1) {
			return;
		}
		ComicsZoomView zoomView = views[bitmapPosition];
        if (zoomView == null) {
			return;
		}
		SpreadInfo currentSpread = currentlyLoadedSpreads[bitmapPosition];
		if (currentSpread == null) {
			return;
		}

		float currentScale = zoomView.getScale();
        if (currentScale <= 1.0f) {
            return;
        }

        float deltaX = 0.0f;
        float deltaY = 0.0f;

        boolean isPageProgressionRightToLeft = isPageProgressionRightToLeft();
        // pageForward means moving toward the right side of the spread on screen: forward in
        // left-to-right books, backward in right-to-left ones.
        boolean pageForward = isForward != isPageProgressionRightToLeft;
        boolean pageBackward = isForward == isPageProgressionRightToLeft;

        int screenWidth = metrics.getWidthPixels();
        int screenHeight = metrics.getHeightPixels();
        float spreadImageWidth = mImageHelper.getScaledDimensions(screenWidth, screenHeight, currentSpread.getScaledBitmapWidth(),
                currentSpread.getScaledBitmapHeight())[0] * currentScale;
        PointF zoomViewOffset = zoomView.getOffset();
        float[] marginBetweenBitmapAndScreen = getMarginBetweenBitmapAndScreen(currentSpread.getScaledBitmapWidth(),
                currentSpread.getScaledBitmapHeight(), currentScale);
        boolean isDoublePageSpread = isDoublePageSkeleton(currentSpread.getSpreadNum());

        if (pageForward) {
            // Moving right, deltaX adds the overflow width (image width minus screen width) to the
            // current offset and margin; moving left, it uses only offset plus margin.
            deltaX += zoomViewOffset.x + marginBetweenBitmapAndScreen[0] + spreadImageWidth - screenWidth;
        } else {
            deltaX += zoomViewOffset.x + marginBetweenBitmapAndScreen[0];
        }

        // In a double-page spread each page is half the image width; the screen counts as on the
        // right page when its centre passes that midpoint. Example: screen 1080, image 4000,
        // offset magnitude 1500: 1500 + 540 = 2040 > 2000, so right page.
        if (isDoublePageSpread) {
            float currentOffsetX = zoomViewOffset.x + marginBetweenBitmapAndScreen[0];
            float horizontalThreshold = spreadImageWidth / 2f;
            boolean offScreenToRightSide = Math.abs(currentOffsetX) + (screenWidth / 2) > horizontalThreshold;

            // Crossing from one page of the spread to the other also adds the vertical offset and
            // margin to deltaY.
            if (offScreenToRightSide && pageBackward) {
                // If a single page is wider than the screen, shift by the part that doesn't fit
                if (isPageProgressionRightToLeft && horizontalThreshold > screenWidth) {
                    // Example: with a 2000 px page on a 1080 px screen, deltaX grows by 920.
                    deltaX += horizontalThreshold - screenWidth;
                }
                deltaY += zoomViewOffset.y + marginBetweenBitmapAndScreen[1];
            } else if (!offScreenToRightSide && pageForward) {
                // If a single page is wider than the screen, shift by the part that doesn't fit
                if (!isPageProgressionRightToLeft && horizontalThreshold > screenWidth) {
                    deltaX -= (horizontalThreshold - screenWidth);
                }
                deltaY += zoomViewOffset.y + marginBetweenBitmapAndScreen[1];
            }
        }


        if (deltaX != 0 || deltaY != 0) {
            // No scroll is issued when both deltas stay zero.
            zoomView.scroll(deltaX, deltaY, true, true);
        }
	}

	@Override
	public void goBack() {
		goBack(false, false);
	}

	/**
	 * Taps and flings use different paging rules; when paging is refused the current spread is
	 * scrolled on landscape phones or its zoom reset on tablets.
	 */
	public void goBack(boolean animate, boolean isTapEvent) {
		hideOverlay();
        int currentBitmapPosition = getCurrentBitmapPosition();
        boolean enableChapterWrap = isTapEvent ? allowPagingFromTap(currentBitmapPosition, false) : allowPagingFromFling(currentBitmapPosition, false);
		if (enableChapterWrap) {
			// One spread back in reading order, which is one pager index up in right-to-left
			// books.
			int newSpreadNum = currentSpreadNum - 1;
			if (isChapterAvailable(newSpreadNum)) {
				if (!shouldMaintainZoom) {
					resetZoom(currentBitmapPosition, false);
				}

				// Reset currentlyLoadedSpreads if necessary
				updateCurrentlyLoadedSpreadNums(newSpreadNum);
				int currentPage = viewPager.getCurrentItem();
				if (isPageProgressionRightToLeft()) {
					viewPager.setCurrentItem(currentPage + 1, animate);
				} else {
					viewPager.setCurrentItem(currentPage - 1, animate);
				}
			}
		} else {
            if (shouldMaintainZoom && Application.getAppComponent().deviceUtil().isLandscape()) {
                positionCurrentSpread(currentBitmapPosition, false);
            } else if (isTabletDevice) {
                resetZoom(currentBitmapPosition, true);
            }
		}

		hideBubbles();
	}

	@Override
	public void goForward() {
		goForward(false, false);
	}

    /**
     * Mirror of goBack: one spread forward in reading order, which is one pager index down in
     * right-to-left books.
     */
    public void goForward(boolean animate, boolean isTapEvent) {
        hideOverlay();
        int currentBitmapPosition = getCurrentBitmapPosition();
        boolean enableChapterWrap = isTapEvent ? allowPagingFromTap(currentBitmapPosition, true) : allowPagingFromFling(currentBitmapPosition, true);
        if (enableChapterWrap) {
            int newSpreadNum = currentSpreadNum + 1;
            if (isChapterAvailable(newSpreadNum)) {
                if (!shouldMaintainZoom) {
                    resetZoom(currentBitmapPosition, false);
                }

                // Reset currentlyLoadedSpreads if necessary
                updateCurrentlyLoadedSpreadNums(newSpreadNum);
                int currentPage = viewPager.getCurrentItem();
                if (isPageProgressionRightToLeft()) {
                    viewPager.setCurrentItem(currentPage - 1, animate);
                } else {
                    viewPager.setCurrentItem(currentPage + 1, animate);
                }
            }
        } else {
            if (shouldMaintainZoom && Application.getAppComponent().deviceUtil().isLandscape()) {
                positionCurrentSpread(currentBitmapPosition, true);
            } else if (isTabletDevice) {
                resetZoom(currentBitmapPosition, true);
            }
		}

		hideBubbles();
	}

	/**
	 * Takes a slot index, not a spread number; -1 and slots without a view are ignored.
	 */
	private void resetZoom(int spreadPosition, boolean animate) {
		if (spreadPosition == -1) {
			return;
		}
        if (views[spreadPosition] == null)  {
            return;
        }

		ComicsZoomView zoomView = views[spreadPosition];
		zoomView.resetLocationAndScale(animate);
	}

	@Override
	public void onScaleChanged(float newScale) {
		int currentPage = viewPager.getCurrentItem();
		scaleAdjacentPage(currentPage, newScale, false);
		scaleAdjacentPage(currentPage, newScale, true);
	}

    /**
     * Neighbours are addressed by pager index, so "next" is the page at the higher index; pages
     * off either end, outside the slots, or still without a loaded bitmap are skipped.
     */
    private void scaleAdjacentPage(int currentPage, float zoomScale, boolean isNextSpread) {
		int relativeSpreadIndex = isNextSpread ? currentPage + 1 : currentPage - 1;
		if (relativeSpreadIndex < 0 || relativeSpreadIndex >= getSpreadCount()) {
			return;
		}

		int spreadNum = getSpreadNumFromPage(relativeSpreadIndex);
		int bitmapPosition = getBitmapPosition(spreadNum);
		if (bitmapPosition == -1) {
			return;
		}
		ComicsZoomView zoomView = views[bitmapPosition];
        if (zoomView == null) {
			return;
		}
		SpreadInfo currentSpread = currentlyLoadedSpreads[bitmapPosition];
		if (currentSpread == null || !currentSpread.hasLoadedBitmap()) {
			return;
		}

        scaleAndPositionPage(bitmapPosition, zoomScale, isNextSpread, currentlyLoadedSpreads[bitmapPosition].getScaledBitmapWidth(),
                currentlyLoadedSpreads[bitmapPosition].getScaledBitmapHeight());
    }

    /**
     * Applies the zoom, resets the view and scrolls it so the edge facing the current page is
     * visible. The spread earlier in reading order is placed at its bottom and the later one at
     * its top; the page at the lower pager index shows its right edge when it is wider than the
     * screen.
     */
    private void scaleAndPositionPage(int bitmapPosition, float zoomScale, boolean isNextSpread,
            int scaledBitmapWidth, int scaledBitmapHeight) {
		// Scale the adjacent spread
		int screenWidth = metrics.getWidthPixels();
		int screenHeight = metrics.getHeightPixels();
		int[] scaledDimensions = mImageHelper.getScaledDimensions(screenWidth, screenHeight, scaledBitmapWidth, scaledBitmapHeight);
		ComicsZoomView zoomView = views[bitmapPosition];
        if (zoomView.getScale() != zoomScale) {
			zoomView.setScale(zoomScale);
		}
        zoomView.reset();

		float deltaY = 0f;

        float scaledHeight = scaledDimensions[1] * zoomScale;
        // Example: screen 1080x1920, fitted 1080x1500, zoom 2: scaledHeight 3000 exceeds 1920,
        // padding (1920 - 1500) / 2 * 2 = 420, plus 1080 more for the spread earlier in reading
        // order.
        float heightPadding = Math.max(0, (screenHeight - scaledDimensions[1]) / 2) * zoomScale;
        deltaY += heightPadding;
		if (scaledHeight > screenHeight) {
            boolean isPageProgressionRightToLeft = isPageProgressionRightToLeft();

            if ((isNextSpread ? isPageProgressionRightToLeft : !isPageProgressionRightToLeft)) {
				deltaY += scaledHeight - screenHeight;
			}
		} else {
			// Center adjacent page vertically
			deltaY -= (screenHeight - scaledHeight) / 2f;
		}

        float deltaX = 0f;
        float scaledWidth = scaledDimensions[0] * zoomScale;
        float widthPadding = Math.max(0, (screenWidth - scaledDimensions[0]) / 2) * zoomScale;
        deltaX += widthPadding;
        if (scaledWidth > screenWidth) {
            if (!isNextSpread) {
				deltaX += scaledWidth - screenWidth;
			}
		} else {
			// Center adjacent page horizontally
			deltaX -= (screenWidth - scaledWidth) / 2f;
		}

        zoomView.scroll(deltaX, deltaY, false, true);
    }

	@Override
	public void goToPage(PageReference pageReference) {
		// Page references from a different page count are mapped proportionally, using the page's
		// middle: page 3 of 10 with 20 spreads gives (3.5 / 10) * 20 = 7.
		int spread = pageReference.page;
		if (pageReference.pageCount != getSpreadCount()) {
			spread = (int) ((spread + 0.5f) / pageReference.pageCount * getSpreadCount());
		}
		goToPage(spread);
	}

	@Override
	protected void goToChapter(int spreadNum, boolean atEndOfChapter) {
		goToPage(spreadNum);
	}

	private void goToPage(Integer spreadNum) {
		goToPage(spreadNum, false);
	}

	private void goToPage(Integer spreadNum, boolean forceReload) {
		// Navigation is skipped when already on the spread unless forced, as after a layout
		// rebuild.
		if ((forceReload || currentSpreadNum != spreadNum) && isChapterAvailable(spreadNum)) {
            if (!shouldMaintainZoom) {
                resetZoom(getCurrentBitmapPosition(), false);
            }

            // Reset currentlyLoadedSpreads if necessary
            updateCurrentlyLoadedSpreadNums(spreadNum);
			viewPager.setCurrentItem(getSpreadNumFromPage(spreadNum), false);
		}
    }

	private int getSpreadNumFromPage(int page) {
		// Right-to-left books show the last spread at pager index 0: with 10 spreads, page 0 is
		// spread 9.
		return isPageProgressionRightToLeft() ? getSpreadCount() - 1 - page : page;
	}


    @Override
	protected void handleConfigurationChanged(boolean gestureAreasHaveChanged) {
		// A pending full-size load would use the old size, so it is cancelled and the layout
		// listener is added again to read the new size.
		if (timerTask != null) {
			timerTask.cancel();
		}

		rootView.getViewTreeObserver().addOnGlobalLayoutListener(mRootViewGlobalLayoutListener);

		inputListener.setOverlayDisplayArea();

		super.handleConfigurationChanged(gestureAreasHaveChanged);

		// When gesture areas change, every slot is emptied and the adapter is set again so the
		// pager instantiates fresh views; otherwise only the bitmaps of the current slots are
		// rebuilt.
		if (gestureAreasHaveChanged) {
			onStartChapterLoading();
			clearBitmaps(true);
			for (int i = 0; i < 3; i++) {
				currentlyLoadedSpreads[i] = null;
			}

			viewPager.setAdapter(null);
			viewPager.setAdapter(viewPagerAdapter);

			onStopChapterLoading();
			// Forced so the current spread is loaded again even though currentSpreadNum has not
			// changed.
			goToPage(currentSpreadNum, true);
			selectFirstPageIfNecessary();
			viewPager.requestLayout();
		} else {
			reload();
		}
	}

    /**
     * Rebuilds scaled bitmaps for the occupied slots right away, then schedules the full-size load
     * for the current spread again.
     */
    public void reload() {
        reloadScaledBitmaps();
        scheduleUnscaledBitmapLoading(currentSpreadNum);
    }

    /**
     * Decodes on the calling thread, unlike loadSpread. Margins are taken from the right bitmap,
     * which holds the single page or the right half of a double spread.
     */
    private void reloadScaledBitmaps() {
        clearBitmaps(false);

        for (int i = 0; i < 3; i++) {
            if (currentlyLoadedSpreads[i] == null) {
                continue;
            }

            int spreadNum = currentlyLoadedSpreads[i].getSpreadNum();
            PageSpread spread = spreadsToc.get(spreadNum);
            Bitmap rightBitmap;
            Bitmap leftBitmap;
            byte[] data;

            boolean isDoublePageSkeleton = isDoublePageSkeleton(spreadNum);

            if (!isDoublePageSkeleton) {
                data = getBytesFromEPubItem(spread.getCenter());
                rightBitmap = createBitmapFromSpread(data, false, false);
                views[i].setRightBitmap(rightBitmap, true, data == null);
            } else {
                data = getBytesFromEPubItem(spread.getLeft());
                leftBitmap = createBitmapFromSpread(data, false, true);
                views[i].setLeftBitmap(leftBitmap, true, data == null);

                data = getBytesFromEPubItem(spread.getRight());
                rightBitmap = createBitmapFromSpread(data, false, true);
                views[i].setRightBitmap(rightBitmap, true, data == null);
            }

            views[i].updateImageViews(currentlyLoadedSpreads[i].isFinalBitmap());

            if (rightBitmap != null) {
                int width = isDoublePageSkeleton ? rightBitmap.getWidth() * 2 : rightBitmap.getWidth();
                int height = rightBitmap.getHeight();
                views[i].updateMargins(width, height, dogearSize);
            }
        }
    }

	@Override
	protected BookmarkSyncer.BookmarkConfirmationListener getRemoteBookmarkConfirmationListener() {
		return new BookmarkSyncer.BookmarkConfirmationListener() {
			@Override
			public void onUseRemoteBookmarkConfirmed(boolean showProgressDialog) {
				// The remote bookmark is stored first, then converted to a chapter and a spread
				// before navigating; the base handler runs last.
				getDataManager().getLibraryItem().setBookmark(bookmark);
				int currentChapter = Helper.getChapterNumberFromBookmark(bookmark, toc);
				int spreadNum = convertChapterNumberToSpreadNumber(currentChapter);
				goToPage(spreadNum);
				super.onUseRemoteBookmarkConfirmed(showProgressDialog);
			}
		};
	}

    @Override
	protected AnalyticsEvent getAnalyticStartEvent() {
		return mReadingExperienceAnalyticsEventFactory.createOpenContentComicFlepubEvent();
	}

    @Override
	protected AnalyticsEvent getAnalyticsStopEvent() {
		return mBigDataAnalyticsEventFactory.createLeaveContentComicFlePub();
	}

    @Override
	protected void doHandleNewIntent(Intent intent) {
		int newCurrentChapter = getInitialChapterNum(intent);
		int newCurrentSpreadNum = convertChapterNumberToSpreadNumber(newCurrentChapter);
		// A different target spread is added to history before jumping; the same spread only
		// triggers a bookmark sync.
		if (newCurrentSpreadNum != currentSpreadNum) {
			addCurrentPageToHistory();
			goToPage(newCurrentSpreadNum);
		} else {
			syncLocalAndRemoteBookmarks();
		}
	}

	public DogEarView getCurrentDogearView(boolean right) {
		int currentBitmapPosition = getCurrentBitmapPosition();
		if (currentBitmapPosition == -1) {
			return null;
		}
		return right ? views[currentBitmapPosition].getRightDogearView() : views[currentBitmapPosition].getLeftDogearView();
	}

	public Rect getCurrentDogearRect(boolean right) {
		int currentBitmapPosition = getCurrentBitmapPosition();
		if (currentBitmapPosition == -1) {
			return null;
		}
		// Scale is cast to int, and the rectangle is mapped into screen coordinates by multiplying
		// by it and adding the view's pan offset. Example: left 100 at zoom 2 with offset x -300
		// gives -100.
		int zoomScale = (int) views[currentBitmapPosition].getScale();
		Rect rect = right ? views[currentBitmapPosition].getRightDogearRect() : views[currentBitmapPosition].getLeftDogearRect();
		if (rect == null) {
			return null;
		}
		Rect dogearRect = new Rect(rect);
		if (zoomScale > 1) {
			// Account for zoom
			PointF offset = views[currentBitmapPosition].getOffset();
			dogearRect.left = (rect.left * zoomScale + (int) offset.x);
			dogearRect.right = (rect.right * zoomScale + (int) offset.x);
			dogearRect.top = (rect.top * zoomScale + (int) offset.y);
			dogearRect.bottom = (rect.bottom * zoomScale + (int) offset.y);
		}
		return dogearRect;
	}

	public boolean toggleDogear(boolean isRightPage) {
		if (!canToggleDogear(isRightPage)) {
			return false;
		} else {
			int chapterNum = convertSpreadNumberToChapterNumber(currentSpreadNum, isRightPage);
			dogearController.toggleDogear(chapterNum, isRightPage);
			return true;
		}
	}

	/**
	 * Refused while the current view animates; double spreads allow only sides that have a page,
	 * and single pages, stored as the right bitmap, allow only the right side.
	 */
	private boolean canToggleDogear(boolean isRightPage) {
		int currentBitmapPosition = getCurrentBitmapPosition();
		if (currentBitmapPosition != -1 && views[currentBitmapPosition].isAnimating()) {
			return false;
		} else if (isDoublePageSkeleton()) {
			PageSpread spread = spreadsToc.get(currentSpreadNum);
			return isRightPage ? spread.hasRight() : spread.hasLeft();
		} else {
			return isRightPage;
		}
	}

    @Override
	protected void stopChapterLoading() {
	}

    @Override
	public boolean goToLink(String intraBookUri) {
		return false;
	}

	private void hideBubbles() {
		for (int i = 0; i < 3; i++) {
			if (views[i] != null) {
				views[i].hideBubbles();
			}
		}
	}

	@Override
	public boolean allowBubbleDetection() {
		// Bubble detection needs the Japan build and content that the background check found
		// detectable.
		return Application.IS_JAPAN_APP && bubbleDetecatbleContent;
	}

    @Override
    public void onPageScrollStateChanged(int state) {}

	/**
	 * Pager adapter over all spreads that hands out the reusable slot views.
	 */
	private class ComicsViewerPagerAdapter extends SimplePagerAdapter {
        @Override
		public int getCount() {
			return getSpreadCount();
		}

        @Override
		public void destroyItem(ViewGroup container, int position, Object object) {}

        @Override
		public Object instantiateItem(ViewGroup container, int position) {
            int spreadNum = getSpreadNumFromPage(position);
            View view = loadSpread(spreadNum);
			// A reused slot view may already be attached, so it is added only once.
			if (container.indexOfChild(view) == -1) {
				container.addView(view);
			}
			return view;
		}
	}
}
