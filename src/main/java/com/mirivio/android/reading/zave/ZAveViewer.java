/*
 * Opens a downloaded magazine and shows it in a paged reader. onCreate works out the file path and
 * optional decryption key, then parses the document in the background. When parsing succeeds,
 * buildUI creates the ReaderView, the bottom article navigation container, the guided-reading view
 * and a dim overlay, and opens a start page taken from intent extras or the stored bookmark.
 * PageChangeListener follows each page and spread change and feeds page history, the local
 * bookmark and downloadPageIfNecessary. That method either points ZaveDownloadManager at an
 * available page or queues the magazine and watches its download status through two
 * SerialDisposables. Per-article page counts are cached as a running total, cleared on
 * configuration change, and used for chapter page counts and whole-book progress.
 */
package com.mirivio.android.reading.zave;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ralvavan.dp.reader.engine.ITouchEventWell;
import com.ralvavan.dp.reader.engine.OnPageChangeListener;
import com.ralvavan.dp.reader.engine.ReaderView;
import com.ralvavan.dp.reader.engine.ReaderViewAbs;
import com.ralvavan.dp.reader.engine.ZaveDownloadManager;
import com.ralvavan.dp.reader.engine.navigation.LayoutContainer;
import com.ralvavan.dp.reader.engine.navigation.OnCatchEventWellListener;
import com.ralvavan.dp.reader.engine.navigation.OnPageIndexChangeListener;
import com.ralvavan.dp.reader.model.AVEDocument;
import com.ralvavan.dp.reader.model.Article;
import com.ralvavan.dp.reader.model.Constants;
import com.ralvavan.dp.reader.model.LayoutDescription;
import com.ralvavan.dp.reader.model.Page;
import com.ralvavan.dp.reader.model.Status;
import com.ralvavan.dp.reader.model.locations.ReaderLocation;
import com.ralvavan.dp.reader.parser.AVEDocumentController;
import com.ralvavan.utils.cache.BitmapCache;
import com.ralvavan.utils.crypto.InputStreamFactory;
import com.garridex.readerlibrary.content.DownloadStatus;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.OptionsMenuDelegate;
import com.mirivio.android.R;
import com.mirivio.android.analytics.constants.events.AnalyticsEvent;
import com.mirivio.android.content.EPubInfo;
import com.mirivio.android.content.Magazine;
import com.mirivio.android.content.bookmark.Bookmark;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.crypto.Crypto2;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.download.DownloadType;
import com.mirivio.android.download.manager.NewDownloadManager;
import com.mirivio.android.download.status.BlockingDownloadStatusPublisher;
import com.mirivio.android.download.status.DownloadEvent;
import com.mirivio.android.download.status.DownloadStatusPublisher;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.helpers.BookmarkHelper;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.providers.LiveContentRepository;
import com.mirivio.android.reading.common.AbstractContentViewer;
import com.mirivio.android.reading.common.AbstractEPubViewerOverlayDelegate;
import com.mirivio.android.reading.common.BookmarkSyncer;
import com.mirivio.android.reading.common.CurrentChapterLocationDelegate;
import com.mirivio.android.reading.common.PageHistoryViewController;
import com.mirivio.android.reading.common.PageReference;
import com.mirivio.android.reading.common.Scrubber;
import com.mirivio.android.reading.zave.ui.ArticleNavigationContainer;
import com.mirivio.android.reading.zave.ui.ProgressiveOverlayFactory;
import com.mirivio.android.reading.zave.ui.guidednav.GuidedNavigationController;
import com.mirivio.android.reading.zave.ui.guidednav.GuidedView;
import com.mirivio.android.settings.SettingView;
import com.mirivio.android.settings.SettingsManager;
import com.mirivio.android.settings.ZAveSettingView;
import com.mirivio.android.settings.ZAveSettingViewListener;
import com.mirivio.android.settings.ZAveSettingsManager;
import com.mirivio.android.ui.InteractionType;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.ui.ViewFader;
import com.mirivio.android.util.Base64;
import com.mirivio.android.util.DeviceUtil;
import com.mirivio.android.util.Helper;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.SerialDisposable;

import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

/**
 * Displays a magazine in a reader view
 */
public class ZAveViewer extends AbstractContentViewer<Magazine> implements AVEDocumentController.OnAVEDocumentParsedListener,
        ArticleNavigationContainer.OnScreenStateChangedListener {
	
	private static final String LOG_TAG = ZAveViewer.class.getSimpleName();
	
	/**
	 * Parses the document at documentPath on a background task and reports back through
	 * onAVEDocumentParsed on this activity.
	 */
	private AVEDocumentController aveDocController;
	/**
	 * Assigned only when parsing succeeds, so it stays null while parsing is pending or after a
	 * failure.
	 */
	private AVEDocument aveDocument;	
    /**
     * Entry i holds the total page count of articles 0 through i under the best layout for this
     * context. It is built lazily and set back to null on configuration change, because a
     * different layout may then be chosen.
     */
    private int[] cumulativePageCounts;

	/**
	 * Becomes true as the last step of buildUI; until then showOverlay and hideOverlay ignore
	 * every request.
	 */
	private boolean isUIBuilt;	
	
	private String documentPath;

	/**
	 * Receives configuration changes and the coordinates of confirmed single taps forwarded by
	 * CatchEventWellListener.
	 */
	private ZaveViewerInputListener inputListener;
    /**
     * Container whose right padding leaves room for a vertical navigation bar when the screen is
     * not in immersive mode.
     */
    private View settingAnchorView;
    /**
     * Dim layer shown together with the navigation container; its touch listener consumes every
     * touch and hides the overlays on ACTION_UP while the container is open.
     */
    private View overlay;
    
    private ViewFader overlayFader;

    private ArticleNavigationContainer articleNavigationContainer;
    private GuidedView guidedView;
    
    /**
     * Index within the current spread, read from the layout container or parsed from the bookmark
     * tag. It is written back as the last number of the bookmark tag.
     */
    private int spreadIndex;
    /**
     * Last value computed by trackPageTurn from the article index and spread index.
     */
    private int previousPage;
    
    private GuidedNavigationController readerGuidedNavigation;
    private ReaderView readerView;
    
    @Inject
    BlockingDownloadStatusPublisher mBlockingDownloadStatusPublisher;
    @Inject
    DownloadStatusPublisher mDownloadStatusPublisher;
    @Inject
    NewDownloadManager mDownloadManager;
    @Inject
    DeviceUtil mDeviceUtil;
    @Inject
    BookmarkHelper mBookmarkHelper;
    @Inject
    LiveContentRepository mContentRepository;
    @Inject
    DeviceFactory mDeviceFactory;
    @Inject
    Navigation mNavigation;

    /**
     * Handles progressive download of magazine pages
     */
    private ZaveDownloadManager zaveDownloadManager;
    
    /** Listens to page and spread changes in the reader view */
    private PageChangeListener pageChangeListener;

    /**
     * Holds the subscription started by downloadPageIfNecessary; set() disposes the one it
     * replaces, so only the latest stays live.
     */
    private final SerialDisposable mDownloadStatusDisposable = new SerialDisposable();
    /**
     * Holds the subscription from initDownloadListener and is replaced in the same way on each
     * call.
     */
    private final SerialDisposable mPageDownloadStatusDisposable = new SerialDisposable();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so every injected field is already set when the
        // base class's creation code runs.
        Application.getAppComponent().inject(this);
        super.onCreate(savedInstanceState);

		inputListener = new ZaveViewerInputListener(this);

        // getEPubSavePath receives type 2 for preview items and 3 otherwise, which selects the
        // path it returns for this content id.
        int epubType;
        if (getDataManager().getLibraryItem().isPreview()) {
            epubType = 2;
        } else {
            epubType = 3;
        }
        documentPath = Application.getAppComponent().epubUtil().getEPubSavePath(content.getId(), epubType);

        // The key stays null when the content has no decrypt key. Otherwise the bytes from
        // Crypto2.extractKey are Base64-encoded for InputStreamFactory.
        String key = null;
        String decryptKey = content.getDecryptKey();
        if (!TextUtils.isEmpty(decryptKey)) {
            byte[] dataKey = Crypto2.extractKey(false, decryptKey);
            key = Base64.encodeBytes(dataKey);
        }
        // Registers the path and key with the shared InputStreamFactory before parsing starts;
        // finish and onDestroy release it again.
        InputStreamFactory.getInstance(documentPath, key);

        aveDocController = new AVEDocumentController(this, documentPath);
        aveDocController.setOnDocumentParsedListener(this);
        // Returns at once; building the UI waits for the onAVEDocumentParsed callback.
        aveDocController.parseDocumentAsync();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Clearing the cache makes the next getCumulativePageCounts call recompute the counts with
        // the layout chosen for the new configuration.
        cumulativePageCounts = null;

        if (inputListener != null) {
            inputListener.onConfigurationChanged(newConfig);
        }
        if (readerGuidedNavigation != null) {
            readerGuidedNavigation.onConfigurationChanged(newConfig);
        }

        super.onConfigurationChanged(newConfig);
        // Re-applies immersive-mode padding to the navigation container and the settings anchor
        // for the new configuration.
        onImmersiveMode(mDeviceUtil.isImmersiveMode(this));

        // Refresh the reader view once the new layout has been applied.
        mainLayout.getRootView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The root listener stays registered across layout passes until readerView exists.
                // It then removes itself and installs a one-shot listener on the reader view, so
                // forceRefresh runs after the reader view's own layout pass.
                if (readerView != null) {
                    mainLayout.getRootView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    readerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // Refresh only once, then let go of our listener
                            if (readerView != null) {
                                readerView.forceRefresh();
                                readerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            }
                        }
                    });
                }

            }
        });
    }


	/**
	 * Method handling back button pressed
	 * Collapses ZAve's full screen article navigation if it is expanded
	 */
	@Override
	public void onBackPressed() {
		// An expanded full-screen navigation is collapsed and the back press stops there;
		// otherwise the base class handles it.
		if (articleNavigationContainer != null && articleNavigationContainer.isFullScreenExpanded()) {
			articleNavigationContainer.collapse();
		} else {
			super.onBackPressed();
		}
	}

    /**
     *	Build UI after document was parsed
     */
	@Override
	public void onAVEDocumentParsed(boolean success, AVEDocument document) {
		// On success the document is kept, the UI is built and a bookmark is written for the
		// starting position.
		if (success) {
			aveDocument = document;
			buildUI();
            updateBookmark();
		} else {
            Log.e(LOG_TAG, "Document parsing failed.");
			// On failure the book is removed from the device and, once removal completes, the
			// magazine is queued for download again. The activity finishes without waiting for
			// either step.
			Application.getAppComponent().bookHelper().removeBookFromDevice(content, () -> {
                mDownloadManager.queueMagazine(dataManager.getLibraryItem(), null, this);
            });
            finish();
		}
	}
	
	/**
	 * Build UI for reading a magazine.
     */
	private void buildUI() {
        FrameLayout mainContainer = (FrameLayout) mainLayout.findViewById(R.id.zave_main_container);

        // Stop loading spinner.
        mainContainer.findViewById(R.id.loading_spinner).setVisibility(View.GONE);

        // The download manager must exist before downloadPageIfNecessary below calls
        // changeCurrentPage on it.
        initZaveDownloadManager();

        // Set on ReaderView as a static factory, so it applies to the progress overlays the reader
        // view creates.
        ReaderView.setProgressBarFactory(new ProgressiveOverlayFactory());

        overlay = mainContainer.findViewById(R.id.zave_overlay);
        overlay.setOnTouchListener((v, event) -> {
            if (isNavigationContainerActive() && event.getAction() == MotionEvent.ACTION_UP) {
                hideOverlay();
            }
            // Returning true for every event keeps touches from reaching the reader view
            // underneath while the overlay is visible.
            return true;
        });
        overlayFader = new ViewFader(350);


        readerView = new ReaderView(this, aveDocument);
        // Added at index 0, so the reader is drawn beneath the overlay and the views added after
        // it.
        mainContainer.addView(readerView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        hideStatusBar();

        // getInitialPageReference may set spreadIndex as a side effect, so it must run before
        // goToPageInSpreadInArticle reads that field.
        PageReference initialPage = getInitialPageReference();

        //initial page to go
        readerView.goToPageInSpreadInArticle(initialPage.chapter, initialPage.page, spreadIndex, null);

        downloadPageIfNecessary(initialPage);

		// The listener starts with the initial page as its last position, so the first navigation
		// can push that page onto the history.
		pageChangeListener = new PageChangeListener(initialPage);
        readerView.addPageChangeListener(pageChangeListener);

		LayoutContainer layoutContainer = readerView.getCurrentLayoutContainer();
		// When a layout container already exists, spread changes inside it are reported to the
		// same listener.
		if (layoutContainer != null) {
			layoutContainer.setPageIndexChangeListener(pageChangeListener);
		}
		
		// If a download is already in progress, its status is watched right away so the current
		// page's load state follows it.
		if (mBlockingDownloadStatusPublisher.get(content).getQueueStatus().isInProgress()) {
			initDownloadListener();
		}

        // Starts with zero height at the bottom of the container and is inserted at child index 2;
        // its expand and collapse calls drive the overlay state.
        articleNavigationContainer = new ArticleNavigationContainer(this, readerView);
        LinearLayout.LayoutParams navigationContainterLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0);
        articleNavigationContainer.setLayoutParams(navigationContainterLayoutParams);
        articleNavigationContainer.setOnScreenStateChangedListener(this);
        articleNavigationContainer.onImmersiveMode(mDeviceUtil.isImmersiveMode(this));
        mainContainer.addView(articleNavigationContainer, 2, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 0, Gravity.BOTTOM));

        int navBarHeight = getResources().getDimensionPixelSize(com.mirivio.android.walmart.R.dimen.zave_guided_reading_nav_bar_height);
		guidedView = new GuidedView(this, navBarHeight);
        mainContainer.addView(guidedView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // Passing CatchEventWellListener lets confirmed single taps caught by guided navigation
        // reach inputListener.
        readerGuidedNavigation = new GuidedNavigationController(content, aveDocument, readerView,
                guidedView, new CatchEventWellListener());
        guidedView.addControlListener(readerGuidedNavigation);

        settingAnchorView = findViewById(R.id.setting_main_anchor_container);
		
		isUIBuilt = true;
	}

    /**
     * An encoded anchor location in the intent wins when the reader can resolve it. Otherwise the
     * chapter and progress come from the intent or bookmark, and a bookmark tag, when present and
     * parsable, overrides chapter, page and spread.
     */
    protected PageReference getInitialPageReference() {
        ReaderLocation rl = ReaderLocation.decode(getIntent().getStringExtra("CHAPTER_ANCHOR_INTENT_PARAM"));
        if (rl != null) {
            int[] pos = readerView.goToLocation(rl);
            if (pos != null) {
                // goToLocation yields chapter, page and page count at positions 0, 1 and 2, which
                // are reordered here into the PageReference constructor order of page, page count,
                // chapter.
                return new PageReference(pos[1], pos[2], pos[0]);
            }
        }

        Pair<Integer,Boolean> chapterInfo = getInitialChapter(getIntent());
        // A negative chapter from getInitialChapter is raised to 0.
        int chapter = chapterInfo.first < 0 ? 0 : chapterInfo.first;
        double progress = getInitialProgress(getIntent(), chapterInfo.second);
        int pageCount = getPageCount(chapter);
        // Progress maps onto page indexes 0 through pageCount - 1. For example, progress 0.5 with
        // 9 pages gives (int)(0.5 * 8) = 4, and progress 1.0 gives the last page, 8.
        int page = (int) (progress * (pageCount - 1 ) );

        // Reset here so an anchor-less start without a usable bookmark tag opens at the first
        // spread position.
        spreadIndex = 0;
        if (chapterInfo.second && getDataManager().getLibraryItem().isBookmarked()) {
            String tagID = getDataManager().getLibraryItem().getBookmark().getTagId();
            if (!TextUtils.isEmpty(tagID)) {
                // Matches an optional leading "n," followed by three slash-separated numbers, with
                // optional whitespace. "1,3/2/1", the format written by updateBookmark, yields
                // chapter 3, page 2 and spread 1.
                Matcher m = Pattern.compile("^\\s*([0-9]+\\s*,)?\\s*([0-9]+)\\s*/\\s*([0-9]+)\\s*/\\s*([0-9]+)\\s*$")
                        .matcher(tagID);
                if (m.matches()) {
                    chapter = Integer.parseInt(m.group(2));
                    page = Integer.parseInt(m.group(3));
                    spreadIndex = Integer.parseInt(m.group(4));
                }
            }
        }

        // pageCount was computed for the chapter chosen before the bookmark tag was read.
        return new PageReference(page, pageCount, chapter);
    }

    protected double getInitialProgress(Intent intent, boolean useBookmark) {
        // -1 marks a missing extra. The bookmark's chapter progress is used only when useBookmark
        // is true and the item is bookmarked, and a null progress counts as 0.
        double result = intent.getDoubleExtra("CHAPTER_PROGRESS_INTENT_PARAM", -1);
        if (result == -1
                && getDataManager().getLibraryItem().isBookmarked()
                && useBookmark) {
            Bookmark bookmark = getDataManager().getLibraryItem().getBookmark();
            result = bookmark.getChapterProgress() == null ? 0 : bookmark.getChapterProgress();
        }
        // With no extra and no usable bookmark, reading starts at the beginning of the chapter.
        if (result == -1) {
            result = 0.0;
        }
        return result;
    }

	@Override
	protected void onPause() {
		super.onPause();
		// readerView stays null until buildUI runs, so each lifecycle forward checks it first.
		if (readerView != null) {
			readerView.onPause();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (readerView != null) {
			readerView.onResume();
		}
		
		if (pageChangeListener != null) {
			// Checks the last known page again on resume, so a page that could not load earlier,
			// for example while offline, is requested again.
			downloadPageIfNecessary(pageChangeListener.getLastPosition());
		}
	}

    @Override
    protected void onStart() {
        super.onStart();
        if (readerView != null) {
            readerView.onStart();
        }
    }
    
    @Override
	protected void onStop() {
    	super.onStop();
		if (readerView != null) {
			readerView.onStop();
		}
    }

    @Override
    protected AnalyticsEvent getAnalyticStartEvent() {
        return mReadingExperienceAnalyticsEventFactory.createOpenContentZaveEvent();
    }

    @Override
    protected AnalyticsEvent getAnalyticsStopEvent() {
        return mBigDataAnalyticsEventFactory.createLeaveContentZave();
    }
	
	@Override
	public void finish() {
		super.finish();
		if (readerView != null) {
			// Release happens in both finish and onDestroy, so readerView and InputStreamFactory
			// are released on whichever path runs.
			readerView.release();
		}

        InputStreamFactory.release();
	}
	
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (readerView != null) {
            readerView.release();
            readerView.onDestroy();
        }

        InputStreamFactory.release();
        
        // Clears the shared bitmap cache, so page bitmaps cached while reading this magazine are
        // dropped once the viewer is destroyed.
        BitmapCache.getInstance(this).clear();

        if (articleNavigationContainer != null) {
            articleNavigationContainer.clear();
        }

        // Disposing both subscriptions stops download-status callbacks from touching pages and
        // views after destruction.
        RxHelper.unsubscribe(mDownloadStatusDisposable);
        RxHelper.unsubscribe(mPageDownloadStatusDisposable);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
		this.readerView.onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    protected void handleNewIntent(Intent intent) {
    	// Hide any open overlay before handling the new intent
		if(isAnyOverlayActive()) {
			hideOverlay();
		}
        super.handleNewIntent(intent);
        // Guided reading is stopped before any jump, so the new position is not overridden by the
        // guided controller.
        stopAnyGuidedReading();
        // -1 means the intent names no chapter.
        int chapter = intent.getIntExtra("CURRENT_CHAPTER_INTENT_PARAM", -1);

        ReaderLocation rl = ReaderLocation.decode(intent.getStringExtra("CHAPTER_ANCHOR_INTENT_PARAM"));
        // A non-null result from goToLocation means the reader has already moved, so the chapter
        // branch is skipped.
        if (rl != null && readerView != null && readerView.goToLocation(rl) != null) {
            // Already moved to the decoded location
        } else if (chapter != -1) {
            // No location, go to the start of the requested chapter
            addCurrentPageToHistory();
            if(readerView != null && aveDocument != null) {
            	int size = aveDocument.getArticles().size();
            	// Math.max raises a negative chapter to 0 and Math.min caps it at the article
            	// count; the jump opens the chapter's first page.
            	readerView.goToPageInArticle(Math.min(size, Math.max(0, chapter)), 0);
            } 
        }
    }

    @Override
    public void addCurrentPageToHistory() {
    }

    @Override
    public void onTocButtonClicked(View view) {
        super.onTocButtonClicked(view);
    }

    @Override
    public void showOverlay(InteractionType interaction) {
        // Requests made before buildUI finishes are ignored, because the navigation container and
        // overlay do not exist yet.
        if (isUIBuilt) {
            super.showOverlay(interaction);
            // The container is brought above the reader and guided views and expanded only if it
            // is not open already.
            if (!isNavigationContainerActive()) {
                getNavigationContainer().bringToFront();
                getNavigationContainer().expand();
            }
            Helper.setViewVisibility(overlay, View.VISIBLE);
            // The overlay is made visible first, then faded in.
            overlayFader.fade(overlay, true);
        }
    }

    @Override
    public void hideOverlay() {
        if (isUIBuilt) {
            super.hideOverlay();
            // Collapses the container only if it is open, then fades the dim layer out.
            if (isNavigationContainerActive()) {
                getNavigationContainer().collapse();
            }
            fadeOutAndHideOverlay();
        } 
    }

    public void stopAnyGuidedReading() {
        if (readerGuidedNavigation != null) {
            readerGuidedNavigation.stopAnyGuidedReading();
        }
    }

    private void fadeOutAndHideOverlay() {
        // Visibility switches to GONE only in the callback that runs when the fade-out ends.
        overlayFader.fade(overlay, false, () -> Helper.setViewVisibility(overlay, View.GONE));
    }

    @Override
    public boolean isAnyOverlayActive() {
        return isNavigationContainerActive() || super.isAnyOverlayActive();
    }

    protected boolean isNavigationContainerActive() {
        // Both partial and full-screen expansion count as active; before buildUI the container is
        // null, which counts as inactive.
        return getNavigationContainer() != null 
        		&& (getNavigationContainer().isExpanded() || getNavigationContainer().isFullScreenExpanded());
    }
    
    private ArticleNavigationContainer getNavigationContainer() {
    	return articleNavigationContainer;
    }
    
	@Override
	protected Scrubber setupScrubber() {
		// The scrubber belongs to the article navigation container rather than being created
		// separately.
		return getNavigationContainer().getScrubber();
	}

    @Override
    public void goToPage(PageReference pageReference) {
        // Tells the listener not to push the page being left onto the history for the next
        // selection only.
        pageChangeListener.doNotAddNextPageToHistory();
		readerView.goToPageInArticle(pageReference.chapter, pageReference.page);
    }

    public void goToArticleFromScrubber(int article) {
    	// Opens the first page of the chosen article.
    	readerView.goToPageInArticle(article, 0);
    }

	/**
	 * This feature is not implemented
     */
	@Override
	protected BookmarkSyncer.BookmarkConfirmationListener getRemoteBookmarkConfirmationListener() {
		return null;
	}

	@Override
	protected int getLayoutID() {
		return com.mirivio.android.walmart.R.layout.zave_viewer;
	}
	
	/**
	 * Go to previous page when go back is pressed
	 * If Guided Reading is active go to previous article
	 */ 
	@Override
	public void goBack() {
		// While guidedView.isFTEShowing() is true, both goBack and goForward do nothing.
		if(!guidedView.isFTEShowing()) {
			// In detect or guided-reading mode the guided controller moves, instead of the reader
			// turning a page.
			if (readerGuidedNavigation != null && (readerGuidedNavigation.isDetectMode() || readerGuidedNavigation.isGuidedReadingMode())) {
				readerGuidedNavigation.goToPrevious();
			} else if (readerView != null) {
				readerView.previous(true);
			}
		}
	}

	/**
	 * Go to next page when go forward is pressed
	 * If Guided Reading is active go to next article
	 */ 
	@Override
	public void goForward() {
		if(!guidedView.isFTEShowing()) {
			if (readerGuidedNavigation != null && (readerGuidedNavigation.isDetectMode() || readerGuidedNavigation.isGuidedReadingMode())) {
				readerGuidedNavigation.goToNext();
			} else if(readerView != null) {
				readerView.next(true);
			}
		}
	}


	@Override
	protected AbstractEPubViewerOverlayDelegate createOverlayDelegate() {
		return null;
	}

    @Override
    protected SettingsManager createSettingsManager() {
        return new ZAveSettingsManager(this);
    }

    @Override
    protected SettingView setupSettings() {
        // Inflated without a parent and set up with a fresh ZAveSettingsManager on each call.
        SettingView settingView = (SettingView)getLayoutInflater().inflate(com.mirivio.android.walmart.R.layout.zave_settings, null);
        settingView.setup(new ZAveSettingViewListener(this), createSettingsManager());
        return settingView;
    }

    @Override
    public synchronized ZAveSettingView getSettings() {
        return (ZAveSettingView) super.getSettings();
    }

    @Override
    protected CurrentChapterLocationDelegate createLocationDelegate() {
        return new ZAveCurrentChapterLocationDelegate(this);
    }

    @Override
	public void setPulseVisible(boolean visible) {
		
	}

	@Override
	public void handleDisplayAnnotationsIcon() {
		
	}

	@Override
    public PageReference getPageReference() {
        // Builds page index, page count of the current article, and article index, in
        // PageReference constructor order.
        int articleIndex = readerView.getCurrentArticleIndex();
        return new PageReference(readerView.getCurrentPageIndex(), getPageCount(getChapterNumber()), articleIndex);
    }

    public int getChapterCount() {
        // The cache has one entry per article, so its length is the article count.
        return getCumulativePageCounts().length;
    }

    public int getChapterNumber() {
        return readerView.getCurrentArticleIndex();
    }

    public int getPageCount() {
        return getPageCount(getChapterNumber());
    }

    /**
     * The page count of an article is its running total minus the previous total. With totals [4,
     * 10, 12], article 1 has 10 - 4 = 6 pages and article 0 has 4. A negative index reads article
     * 0.
     */
    private int getPageCount(int chapterNumber) {
        int prevPageCount = 0;
        if (chapterNumber > 0) {
            prevPageCount = getCumulativePageCounts()[chapterNumber - 1];
        }
        int index = chapterNumber < 0 ? 0 : chapterNumber;
        return getCumulativePageCounts()[index] - prevPageCount;
    }
    
    public int getPageNumber() {
        return readerView.getCurrentPageIndex();
    }

    public int getSpreadIndex() {
        return spreadIndex;
    }

    public AVEDocument getAveDocument() {
        return aveDocument;
    }

    public double getBookProgress(PageReference pageReference) {
        // Progress counts the pages before the article plus the page index, plus 0.5 so the value
        // points to the middle of the page. With totals [4, 10, 12], article 1 page 2 gives (4 + 2
        // + 0.5) / 12 ≈ 0.54, and the last page gives 11.5 / 12.
        int totalPages = getCumulativePageCounts()[getChapterCount() - 1];
        int pageNumber = 0;
        if (pageReference.chapter > 0) {
            pageNumber = getCumulativePageCounts()[pageReference.chapter - 1];
        }

        return (pageNumber + pageReference.page + 0.5) / totalPages;
    }
    
    /**
     * Synchronized so concurrent callers see a fully built array. Counts come from each article's
     * layout under the single best layout picked for this context.
     */
    private synchronized int[] getCumulativePageCounts() {
        if (cumulativePageCounts == null) {
            List<Article> articles = readerView.getAVEDocument().getArticles();

            cumulativePageCounts = new int[articles.size()];		
            LayoutDescription layoutDesc = readerView.getAVEDocument().getBestLayout(this);
            int articleIndex = 0;
            for (Article article : articles) {
                // Running sum: each entry adds this article's page count to the previous entry.
                int count = articleIndex > 0 ? cumulativePageCounts[articleIndex - 1] : 0;
                count += article.getLayout(layoutDesc).getPages().size();
                cumulativePageCounts[articleIndex] = count;
                ++articleIndex;
            }
        }

        return cumulativePageCounts;
    }
    
    @Override
	protected int getChapterNumberFromBookmark(Bookmark bookmark) {
    	// A bookmark without a chapter number maps to chapter 0.
    	return (bookmark.getChapterNumber() == null) ? 0 : bookmark.getChapterNumber();
	}

	@Override
	public EPubInfo.PageProgression getPageProgression() {
		return EPubInfo.PageProgression.LEFT_TO_RIGHT;
	}

    @Override
    protected PageHistoryViewController setupPageHistoryView() {
        // On devices with a smallest width of at least 600dp, the history view comes from the
        // settings panel's historical-back control; otherwise from the navigation container.
        return (mDeviceFactory.isSmallestWidth600dp(this))
                ? getSettings().getHistoricalBack().getPageHistoryViewController()
                : getNavigationContainer().getPageHistoryView();
    }

    private void trackPageTurn() {
        // Combines article and spread into one number, for example article 3 with spread 1 gives
        // 6, and stores it only when it differs from the last one.
        int newPage = readerView.getCurrentArticleIndex() * 2 + spreadIndex - 1;
        if (newPage != previousPage) {
            previousPage = newPage;
        }
    }
    
    /**
     * Retrieve the page at the given reference
     * @return page at the given article and page index
     */
    private Page getPageAt(PageReference pageReference) {
        // The page may be null; each caller checks for that before using it.
        Article article = aveDocument.getArticle(pageReference.chapter);
        return article.getPage(this, pageReference.page);
    }
    
    /**
     * There are three outcomes: an available page only moves the download playhead, an offline
     * device shows a connection error, and otherwise the magazine is queued for download.
     */
    private void downloadPageIfNecessary(final PageReference pageReference) {
        Page page = getPageAt(pageReference);
        if (page != null && page.getStatus() != null && page.getStatus().isResourcesAvailable()) {
			zaveDownloadManager.changeCurrentPage(page);
        } else if (!mContentRepository.isConnected()) {
            Log.e(LOG_TAG, "No Connectivity. Cannot download volume:" + content.getId());
            DialogFactory.getConnectionErrorDialog(this, null, false).show(this);
            if (page != null && page.getStatus() != null) {
                page.getStatus().setState(Status.LoadState.None);
            }
        } else {
            // This runs once the cellular-download check passes. Each ACTIVE status before
            // COMPLETE recreates the download manager and, if its task is valid, moves the
            // playhead to this page on the main thread.
            UIHelper.INSTANCE.show3GDownloadDialogIfNeeded(this, () -> {
                mDownloadStatusDisposable.set(mDownloadStatusPublisher
                        .getAndObserve(content)
                        .takeUntil(status -> status.getQueueStatus() == DownloadStatus.COMPLETE)
                        .filter(status -> status.getQueueStatus() == DownloadStatus.ACTIVE)
                        .onBackpressureBuffer()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(status -> {
                            initZaveDownloadManager();
                            if (zaveDownloadManager.isCurrentTaskValid()) {
                                zaveDownloadManager.changeCurrentPage(page);
                                Log.d("Downloader|ProgressiveDownloader", String.format(
                                        Locale.US,
                                        "Starting download: Playback head: article[%d]-page[%s]",
                                        page.getArticleIndex(), page.getPageIndex()));
                            }
                        }, RxHelper.errorAction(LOG_TAG, "Error listening to download status updates")));
                // Also follows later status changes for whichever page is current, not only the
                // page requested here.
                initDownloadListener();
                // Passes the page's resource name when a page exists, or null otherwise.
                mDownloadManager.queueMagazine(dataManager.getLibraryItem(), page != null ? page.getResourceName() : null, this);
                if (page != null && page.getStatus() != null) {
                    // Marked Loading at once, before any status update arrives.
                    page.getStatus().setState(Status.LoadState.Loading);
                }
            }, null, DownloadType.MAGAZINE);
        }
	}


	private void initZaveDownloadManager() {
		// Creates a new manager on every call and replaces the previous one; callers check
		// isCurrentTaskValid on the new instance.
		zaveDownloadManager = new ZaveDownloadManager(this, aveDocument, content.getId());
	}

	/**
	 * Start listening to the download status and update state of current page if needed.
	 */
	private void initDownloadListener() {
        // A one-element array lets the lambda keep the previous status across emissions.
        final DownloadStatus[] previousStatus = {null};
        mPageDownloadStatusDisposable.set(mDownloadStatusPublisher
                .getAndObserve(content)
                .takeUntil(status -> status.getQueueStatus() == DownloadStatus.COMPLETE)
                .map(DownloadEvent::getQueueStatus)
                .onBackpressureBuffer()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(status -> {
                    // The page is looked up again on each emission, so updates follow the reader
                    // as it moves.
                    Page page = getPageAt(pageChangeListener.getLastPosition());
                    if (status == DownloadStatus.ACTIVE) {
                        // Update our page download status, but only kick off a new download
                        // for the page we're on if we're transitioning to the ACTIVE state
                        page.getStatus().setState(Status.LoadState.Loading);
                        if (previousStatus[0] != DownloadStatus.ACTIVE) {
                            initZaveDownloadManager();
                            if (zaveDownloadManager.isCurrentTaskValid()) {
                                zaveDownloadManager.changeCurrentPage(page);
                                Log.d("Downloader|ProgressiveDownloader", String.format(Locale.US,
                                        "Playback head: article[%d]-page[%s]",
                                        page.getArticleIndex(), page.getPageIndex()));
                            }
                        }
                    } else {
                        // Not downloading: mark the current page as not loading, so the
                        // logic above restarts the download once the status is ACTIVE again.
                        page.getStatus().setState(Status.LoadState.None);
                    }
                    // Saved after handling, so the next emission can tell a move into ACTIVE from
                    // a repeated ACTIVE.
                    previousStatus[0] = status;
                }, RxHelper.errorAction(getClass().getSimpleName(), "Error listening to download status")));
	}

    @Override
    public void onScreenStateChangeStarted(ArticleNavigationContainer.ScreenState newState) {
        // We're turning fullscreen mode on
        if (newState == ArticleNavigationContainer.ScreenState.EXPANDED_FULLSCREEN && getActionBarController().isShowing()) {
            setActionBarAndAttachedViewsVisible(false);
            hideStatusBar();
        } else if (newState == ArticleNavigationContainer.ScreenState.EXPANDED && !getActionBarController().isShowing()) {
            // We're turning fullscreen mode off
            setActionBarAndAttachedViewsVisible(true);
        } else if (newState == ArticleNavigationContainer.ScreenState.COLLAPSED) {
            fadeOutAndHideOverlay();
        }
    }

    @Override
    public void onScreenStateChangeEnded(ArticleNavigationContainer.ScreenState newState) {
        // The bookmark is written only once collapse ends, because page changes skip bookmark
        // updates while an overlay is active.
        if (newState == ArticleNavigationContainer.ScreenState.COLLAPSED) {
            updateBookmark();
        }
    }

    /**
     * Writes the local bookmark from the current location delegate's progress values. The tag has
     * the form "1,article/page/spread", for example "1,3/2/1", which getInitialPageReference
     * parses back.
     */
    private void updateBookmark() {
        double chapterProgress = getCurrentChapterLocationDelegate().getProgress();
        double bookProgress = getCurrentChapterLocationDelegate().getBookProgress();
        int article = readerView.getCurrentArticleIndex();
        int page = readerView.getCurrentPageIndex();
        String tagID = "1," + article + "/" + page + "/" + spreadIndex;
        LibraryItem<Magazine> item = getDataManager().getLibraryItem();
        int chapterNumber = getChapterNumber();
        mBookmarkHelper.updateLocalBookmark(item, null, tagID, bookProgress, chapterProgress, chapterNumber, null);
        trackPageTurn();
    }
    
    @Override
    protected OptionsMenuDelegate initOptionsMenuDelegate() {
        return new ZAveViewerOptionsMenuDelegate(this, mAnalytics, mNavigation);
    }

    @Override
    protected void stopChapterLoading() {

    }

    @Override
    protected void onImmersiveMode(boolean isImmersive) {
        super.onImmersiveMode(isImmersive);

        if (articleNavigationContainer != null) {
            articleNavigationContainer.onImmersiveMode(isImmersive);
        }

        if (settingAnchorView != null) {
            if (isImmersive) {
                // No padding in immersive mode; otherwise right padding equal to the vertical
                // navigation bar width.
                settingAnchorView.setPadding(0, 0, 0, 0);
            } else {
                settingAnchorView.setPadding(0, 0, mDeviceUtil.getVerticalNavigationBarWidth(), 0);
            }
        }
    }

    /**
     * Handles both page selections in the reader and spread-index changes inside the current
     * layout container.
     */
    private class PageChangeListener implements OnPageChangeListener, OnPageIndexChangeListener {

        /**
         * The last selected position, plus a one-shot flag that suppresses the next history push.
         */
        private PageReference lastPosition;
        private boolean doNotAdd;

        public PageChangeListener(PageReference initialPage) {
            lastPosition = initialPage;
        }

        public PageReference getLastPosition() {
            return lastPosition;
        }

        public void doNotAddNextPageToHistory() {
            doNotAdd = true;
        }

        @Override
        public void onPageSelected(ReaderViewAbs sender, int articleIndex, int pageIndex,
                                   boolean isChangedByGesture, ReaderViewAbs.NavigationDirection direction) {
            Log.d("Downloader|ProgressiveDownloader", String.format(Locale.US, "Page selected: article[%d]-page[%d]", articleIndex, pageIndex));
            // Page count is computed for the new article so the reference can be used for
            // downloads and history.
            PageReference newPosition = new PageReference(pageIndex, getPageCount(articleIndex), articleIndex);
            downloadPageIfNecessary(newPosition);
            // Backward and forward gestures only notify lifecycleDispatcher. Seek gestures and
            // non-gesture jumps push the previous position onto the history unless goToPage
            // suppressed it.
            if (isChangedByGesture)	{
                switch(direction){
                    case BACKWARDARTICLE:
                    case BACKWARDPAGE:
                        lifecycleDispatcher.onGoBackward(ZAveViewer.this);
                        break;
                    case FORWARDARTICLE:
                    case FORWARDPAGE:
                        lifecycleDispatcher.onGoForward(ZAveViewer.this);
                        break;
                    case SEEKTO:
                        if (lastPosition != null && !doNotAdd) {
                            addPageToHistory(lastPosition);
                        }
                        break;
                    default:
                        break;
                }
            } else {
                if (lastPosition != null && !doNotAdd) {
                    addPageToHistory(lastPosition);
                }
            }
            lastPosition = newPosition;
            // The flag is cleared after every selection, so a suppression covers exactly one
            // change.
            doNotAdd = false;

            LayoutContainer layoutContainer = readerView.getCurrentLayoutContainer();
            // The listener is registered on the container that is current at each selection, and
            // the spread index is read from it.
            layoutContainer.setPageIndexChangeListener(this);
            spreadIndex = layoutContainer.getCurrentPageIndexInSpread();

            // While an overlay is active the bookmark is left alone and written when the
            // navigation container finishes collapsing.
            if (!isAnyOverlayActive()) {
                updateBookmark();
            }

            onPageLoaded();
        }

        @Override
        public void onPageIndexChange(LayoutContainer container, int index) {
            // Acts only when the spread actually changes, so a repeated index does not rewrite the
            // bookmark.
            if (spreadIndex != index) {
                spreadIndex = index;
                if (!isAnyOverlayActive()) {
                    updateBookmark();
                }
            }
        }
    }

    private class CatchEventWellListener implements OnCatchEventWellListener {
        @Override
        public void onCatchBeginGesture(LayoutContainer layoutContainer, ITouchEventWell.GestureType gestureType,
                                        ITouchEventWell.GestureDirection gestureDirection, Constants.Point point) {
            // Only confirmed single taps are forwarded, with coordinates truncated to int.
            if (gestureType.equals(ITouchEventWell.GestureType.SingleTapUpConfirmed) && inputListener != null) {
                inputListener.handleTapAction((int)point.x, (int)point.y);
            }
        }

        @Override
        public void onCatchEndGesture(LayoutContainer layoutContainer, ITouchEventWell.GestureType gestureType,
                                      ITouchEventWell.GestureDirection gestureDirection) {
            // NOP
        }
    }
}
