/*
 * Base reading activity for EPUB content that builds the chapter list on a StatelessAsyncTask
 * started in onCreate, decides whether any chapter can be read, and then either hands off to the
 * subclass hooks doOnCreateTasks and doPostOnCreateTasks or shows an error dialog. After loading,
 * chapter moves are gated by each chapter's lock state: the viewer resolves the nearest readable
 * chapter, offers to skip or buy, or sends the reader to the locked-chapter, end-of-preview or
 * mark-as-finished flows. It also owns the scrubber, settings and page-history overlays and a
 * back-out prompt armed for anonymous readers. Lifecycle pairs must stay balanced: the
 * decryption-failure subscription lives from onStart to onStop, and the ContentManager connection
 * lives from onContentLinked to onDestroy.
 */
package com.mirivio.android.reading;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;

import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.content.ChapterState;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.EPubInfo;
import com.mirivio.android.content.Price;
import com.mirivio.android.content.Volume;
import com.mirivio.android.content.bookmark.Bookmark;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.helpers.adder.AddContentContextBuilder;
import com.mirivio.android.helpers.adder.AddContentToLibraryContext;
import com.mirivio.android.helpers.adder.BookAdder;
import com.mirivio.android.helpers.books.BookHelper;
import com.mirivio.android.helpers.books.ContentOpener;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.providers.PriceProvider;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.dbmigration.OnDbCorruptionPublisher;
import com.mirivio.android.purchase.PurchaseHelper;
import com.mirivio.android.reading.callbacks.ContentViewerListener;
import com.mirivio.android.reading.callbacks.EPubContentViewerListener;
import com.mirivio.android.reading.callbacks.EPubNavigationViewerListener;
import com.mirivio.android.reading.callbacks.NavigationViewerListener;
import com.mirivio.android.reading.common.AbstractContentViewer;
import com.mirivio.android.reading.common.DecryptionFailedEmitter;
import com.mirivio.android.reading.common.DefaultScrubberModel;
import com.mirivio.android.reading.common.EPubPageHistoryViewController;
import com.mirivio.android.reading.common.PageHistoryViewController;
import com.mirivio.android.reading.fixedlayout.AbstractFLEPubViewer;
import com.mirivio.android.reading.server.ContentManager;
import com.mirivio.android.screens.SignInPurchaseDelegate;
import com.mirivio.android.screens.nav.ContentViewerActionBarController;
import com.mirivio.android.ui.InteractionType;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.util.DeviceUtil;
import com.mirivio.android.util.EPubUtil;
import com.mirivio.android.util.Helper;
import com.mirivio.android.util.rx.RxHelper;
import com.mirivio.android.views.cards.populators.click.library.LibraryContentAnalyticsHandler;
import com.mirivio.android.walmart.R;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.SerialDisposable;

import javax.inject.Inject;

/**
 * Subclasses supply the chapter position model through getCurrentTocPosition, getTocSize,
 * goToChapter and goToLink, plus the two load hooks; everything here reads toc and the data
 * manager's library item, so most methods assume the load task has already filled toc.
 */
public abstract class AbstractEPubViewer extends AbstractContentViewer<Volume> {
    @Inject
    EPubUtil mEPubUtil;
    @Inject
    UserProvider mUserProvider;
    @Inject
    DeviceFactory mDeviceFactory;
    @Inject
    OnDbCorruptionPublisher mOnDbCorruptionPublisher;
    @Inject
    DeviceUtil mDeviceUtil;
    @Inject
    PriceProvider mPriceProvider;
    @Inject
    protected BookHelper mBookHelper;
    @Inject
    Navigation mNavigation;
    @Inject
    ContentOpener mContentOpener;
    @Inject
    LibraryContentAnalyticsHandler mLibraryContentAnalyticsHandler;
    @Inject
    PurchaseHelper mPurchaseHelper;
    @Inject
    DecryptionFailedEmitter mDecryptionFailedEmitter;

    /**
     * Holds the single live decryption-failure subscription; setting a new one through
     * SerialDisposable disposes the previous, so repeated onStart calls never stack subscriptions.
     */
    private final SerialDisposable mDisposable = new SerialDisposable();
    /**
     * Armed after a successful load only for anonymous users, and cleared once the back-out dialog
     * or a purchase/preview screen has been shown, so the prompt appears at most once per arming.
     */
    protected boolean shouldShowBackOutPrompt;
    /**
     * Null until doTask assigns it, so getChapterNumberFromBookmark and hasUnlockedChapter must
     * not run before loading.
     */
    protected TOCItemList toc;
    /**
     * Kept in a field so hasLoaded can query its status after it has been submitted.
     */
    private StatelessAsyncTask loadEPubViewerTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // doTask does the loading and subclass preparation; onPostExecute then chooses the outcome
        // from the two flags that doTask sets.
        loadEPubViewerTask = new StatelessAsyncTask() {
            private boolean isTOCLoaded;
            private boolean tocHasUnlockedChapter;

            @Override
            protected void doTask() {
                // When the default item list yields no chapters, the list is rebuilt with
                // getEPubItems(true) as a fallback before giving up.
                toc = content.getEPubInfo().getEPubItems().getChaptersInReadingOrder();
                if (toc.isEmpty()) {
                    toc = content.getEPubInfo().getEPubItems(true).getChaptersInReadingOrder();
                }
                // Both lists empty means the book cannot be shown at all, which leads to the
                // loading-error dialog rather than the preview message.
                isTOCLoaded = !toc.isEmpty();
                if (isTOCLoaded) {
                    // doOnCreateTasks runs inside doTask only when a readable chapter exists, so
                    // subclasses never prepare content for a book that will only show an error.
                    tocHasUnlockedChapter = hasUnlockedChapter();
                    if (tocHasUnlockedChapter) {
                        doOnCreateTasks();
                    }
                }
            }

            @Override
            protected void onPostExecute() {
                // Three outcomes: readable chapters go to doPostOnCreateTasks, a non-empty but
                // fully locked list shows the no-preview message, and an empty list shows the
                // book-loading error.
                if (isTOCLoaded && tocHasUnlockedChapter) {
                    shouldShowBackOutPrompt = mUserProvider.isAnonymousUser();
                    doPostOnCreateTasks();
                } else if (isTOCLoaded) {
                    // Suppression is turned on before the dialog appears, so showing it does not
                    // trigger the viewer's exit-immersive-mode handling.
                    setSuppressExitImmersiveModeResponse(true);
                    String errorMessage = getString(R.string.no_preview_chapters_available_dialog_message);
                    DialogFactory.getMessageDialog(AbstractEPubViewer.this, null, errorMessage, null, true).show(AbstractEPubViewer.this);
                } else {
                    setSuppressExitImmersiveModeResponse(true);
                    DialogFactory.getBookLoadingError(AbstractEPubViewer.this, content.getId(), true).show(AbstractEPubViewer.this);
                }
                // Called after every branch, including the error dialogs, so subclasses get
                // exactly one onLoaded per load regardless of outcome.
                onLoaded();
            }

        };
        loadEPubViewerTask.submit();
    }

    @Override
    protected void onStart() {
        // Subscribing before super.onStart means decryption failures raised during the base class
        // start are already observed.
        subscribeToDecryptionFailure();
        super.onStart();
    }

    @Override
    protected void onStop() {
        // Disposes only the current subscription; the SerialDisposable itself stays usable, so the
        // next onStart can set a fresh one.
        RxHelper.unsubscribe(mDisposable.get());
        super.onStop();
    }

    /**
     * False before onCreate has created the task and while it is still pending or running.
     */
    protected boolean hasLoaded() {
        return loadEPubViewerTask != null && loadEPubViewerTask.getStatus() == AsyncTask.Status.FINISHED;
    }

    /**
     * No-op hook; subclasses override it to react once loading has finished, whether it succeeded
     * or not.
     */
    protected void onLoaded() {
    }
    
    @Override
    protected void onContentLinked() {
        super.onContentLinked();
        // Paired with the disconnect in onDestroy for the same library item, so the manager's
        // connection count stays balanced.
        ContentManager.INSTANCE.connect(this.getDataManager().getLibraryItem());
    }
    
    @Override
    protected void onDestroy() {
        ContentManager.INSTANCE.disconnect(this.getDataManager().getLibraryItem());
        super.onDestroy();
    }

    @Override
    protected ContentViewerListener<Volume> createContentViewerListener() {
        return new EPubContentViewerListener();
    }

    @Override
    protected NavigationViewerListener<Volume> createNavigationViewerListener() {
        return new EPubNavigationViewerListener<>();
    }

    @Override
    protected int getChapterNumberFromBookmark(Bookmark bookmark) {
        // Resolves the bookmark's chapter path against the loaded toc.
        int chapter = Helper.getChapterNumberFromBookmark(bookmark, toc);
        Log.d(getClass().getSimpleName() + ".onCreate", "path: " + bookmark.getChapterPath() + " chapter: " + chapter);
        return chapter;
    }

    public abstract int getCurrentTocPosition();

    protected abstract int getTocSize();
    
    @Override
    public EPubScrubber getScrubber() {
        return (EPubScrubber)super.getScrubber();
    }
    
    public void linkScrubberToSettings() {
        getSettings().linkScrubber();
    }
    
    public View getSettingsToast() {
        return findViewById(com.mirivio.android.R.id.setting_buttons_container); 
    }
    
    @Override
    public EPubInfo.PageProgression getPageProgression() {
        return content.getEPubInfo().getPageProgression();
    }

    @Override
    public void showOverlay(InteractionType interaction) {
        super.showOverlay(interaction);
        // Whenever an overlay shows, the page-history control moves to its secondary position so
        // both stay visible.
        getPageHistoryView().moveToSecondaryPosition();
    }

    @Override
    public void hideOverlay() {
        super.hideOverlay();
        // Hiding the overlay also closes the scrubber and settings panels if they are open,
        // leaving no stale active state behind.
        if(this.isScrubberActive()) {
            getScrubber().deactivate();
        }
        if (this.isSettingsActive()) {
            getSettings().onHide();
        }
        
    }

    
    /**
     * Shows the scrubber
     * 
     */
    public void showScrubber(){
        // Calling this while the scrubber is already active does nothing. Activation starts from
        // the current page reference, and the page-history control moves only outside immersive
        // mode.
        if (!isScrubberActive()) {
            getScrubber().activate(getPageReference());
            if (!mDeviceUtil.isImmersiveMode(this)) {
                getPageHistoryView().moveToSecondaryPosition();
            }
        }
    }
    
    public void hideScrubber(){
        if (isScrubberActive()) {
            getScrubber().deactivate();
        }
    }
    
    public boolean isScrubberActive() {
        return getScrubber().isActive();
    }

    public boolean isSettingsActive(){
        return getSettings().isActive();
    }
    
    /**
     * Returns true if the scrubber, the settings or any other overlay is active
     */
    @Override
    public boolean isAnyOverlayActive() {
        // Short-circuits, so the base class check runs only when neither the scrubber nor the
        // settings panel is active.
        return isScrubberActive() || isSettingsActive() || super.isAnyOverlayActive(); 
    }
    
    @Override
    protected ContentViewerActionBarController createViewerActionBarController() {
        return new ContentViewerActionBarController<>(this);
    }

    @Override
    protected EPubScrubber setupScrubber() {
        // The layout must contain this view; its model combines the current chapter location with
        // the right-to-left flag so dragging follows the book's page progression.
        EPubScrubber epubScrubber = (EPubScrubber) findViewById(com.mirivio.android.R.id.scrubber);
        epubScrubber.setDelegate(getOverlayDelegate());
        epubScrubber.setModel(new DefaultScrubberModel(getCurrentChapterLocationDelegate(), isPageProgressionRightToLeft()));
        return epubScrubber;
    }
    
    @Override
    public synchronized EPubPageHistoryViewController getPageHistoryView() {
        return (EPubPageHistoryViewController) super.getPageHistoryView();
    }

    @Override
    protected PageHistoryViewController setupPageHistoryView() {
        return new EPubPageHistoryViewController(
                this, (ImageView) findViewById(com.mirivio.android.R.id.epub_page_history_view_back));
    }
    
    protected abstract void doOnCreateTasks();
    
    protected abstract void doPostOnCreateTasks();
    
    protected abstract void goToChapter(final int toChapterNum, final boolean isPageBack);
    
    @Override
    protected Pair<Integer, Boolean> getInitialChapter(Intent intent) {
        // Walks forward from the base class's starting chapter until a chapter is unlocked or does
        // not exist. For example, starting at 2 with chapters 2 and 3 locked and 4 unlocked gives
        // (4, false). Any non-unlocked state, expired included, is skipped. If the walk runs past
        // the end, or the start was already unlocked, the original pair is returned unchanged.
        Pair<Integer, Boolean> initialChapter = super.getInitialChapter(intent);
        int initialUnlockedChapter = initialChapter.first;
        ChapterState currentChapterState = mEPubUtil.getChapterState(content.getEPubInfo(), this.getDataManager().getLibraryItem(), initialUnlockedChapter); 
        while( currentChapterState != ChapterState.unlocked
                && currentChapterState != ChapterState.doesNotExist){
            initialUnlockedChapter++;
            currentChapterState = mEPubUtil.getChapterState(content.getEPubInfo(), this.getDataManager().getLibraryItem(), initialUnlockedChapter);
        }
        if (currentChapterState == ChapterState.unlocked
                && initialUnlockedChapter != initialChapter.first) {
            initialChapter = new Pair<>(initialUnlockedChapter, false);
        }
        return initialChapter;
    }
    
    /**
     * Moving to an earlier position opens the locked-chapter screen; an equal or later position
     * opens end-of-preview with immersive-exit suppression on, which onActivityResult later
     * clears.
     */
    private void showPurchasePreviewPromptForChapter(int newPosition) {
        if (newPosition < getCurrentTocPosition()) {
            mNavigation.launchLockedChapterActivity(this, this.content);
        } else {
            setSuppressExitImmersiveModeResponse(true);
            mNavigation.launchEndOfPreviewActivity(this, content);
        }
        // Disarms the back-out prompt, since the reader has already been offered the purchase
        // flow.
        shouldShowBackOutPrompt = false;
    }

    private void showGoToNextUnlockedChapterPrompt(int oldPosition, int nextUnlockedPosition) {
        // Direction picks the message and skip label, and drives the isPageBack flag passed to
        // goToChapter when the reader chooses to skip.
        boolean goingForward = oldPosition < nextUnlockedPosition;

        String title = getString(R.string.locked_chapter_title);
        String message = getString(goingForward ? R.string.locked_chapter_message_next : R.string.locked_chapter_message_prev);
        String cancel = getString(R.string.locked_chapter_cancel);
        String skip = getString(goingForward ? R.string.locked_chapter_continue : R.string.locked_chapter_back);
        String buy;
        Price price = mPriceProvider.getPriceByContentId(this.getContent().getId());
        // With a known price the buy button shows it, e.g. a formatted price string inserted into
        // locked_chapter_buy_x; otherwise it uses the plain buy label.
        if (price != null) {
            buy = getString(R.string.locked_chapter_buy_x, price.getDefaultDisplayString());
        } else {
            buy = getString(R.string.locked_chapter_buy);
        }

        // Buy starts the purchase for this content; skip jumps straight to nextUnlockedPosition,
        // which getUnlockedChapter has already verified is readable.
        DialogFactory.getThreeButtonDialog(this, title, message, cancel, buy, skip, null,
                () -> mPurchaseHelper.startPurchase(this, null, this.getContent().getId()),
                () -> goToChapter(nextUnlockedPosition, !goingForward), true, null).show(this);
    }
    
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // The sign-in/purchase delegate gets first chance; the local handling runs when it does
        // not recognise the request code or does not consume the result.
        SignInPurchaseDelegate delegate = new SignInPurchaseDelegate(this, null, new SignInPurchaseDelegate.SignInPurchaseDelegateAdapter(this), true);
        if(!delegate.handlesRequestCode(requestCode)
                || !delegate.onActivityResult(requestCode, resultCode, data)) {
            // returning from the end-of-preview screen
            if (requestCode == 269) {
                // Clears the suppression set before end-of-preview was launched, so immersive-mode
                // exits are handled normally again.
                setSuppressExitImmersiveModeResponse(false);
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void autoRepairCorruptDb() {
        // Closes the viewer on the first event that reports corruption; false events are filtered
        // out. The subscription is stored in the base class field.
        mDbCorruptionEventsSubscription = mOnDbCorruptionPublisher.isDbCorruptedEvents()
                .filter(isDbCorrupted -> isDbCorrupted)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        ignored -> finish(),
                        RxHelper.errorAction(getClass().getSimpleName(), "Error closing RX onDbCorruption"));
    }
    
    public abstract boolean goToLink(final String relativePath);
    
    /**
     * Searches from newPosition in the direction of travel for a chapter that is unlocked or
     * expired. Example: old 3, new 5, tocSize 8, position 5 locked and 6 unlocked gives 6. With no
     * match it returns -1 or tocSize. When old equals new, the search runs backwards.
     */
    private int getUnlockedChapter(final int oldPosition, int newPosition) {
        int tocSize = getTocSize();
        int increment = oldPosition < newPosition ? 1 : -1;
        while (newPosition >= 0 && newPosition < tocSize) {
            int newChapterNum;
            if (this instanceof AbstractFLEPubViewer) {
                // Fixed-layout positions can cover several chapters, so the lock state is checked
                // on the first chapter number at that position.
                newChapterNum = ((AbstractFLEPubViewer) this).getFirstChapterNumber(newPosition);
            } else {
                newChapterNum = newPosition;
            }
            ChapterState state = mEPubUtil.getChapterState(content.getEPubInfo(), this.getDataManager().getLibraryItem(), newChapterNum);
            switch (state) {
            case unlocked:
            case expired:
                return newPosition;
            default:
                newPosition += increment;
            }
        }
        return newPosition;
    }

    private boolean hasUnlockedChapter() {
        // Non-preview items are always considered readable; previews scan every toc index and
        // accept only the unlocked state, with expired not counting here.
        if (this.getDataManager().getLibraryItem().isPreview()) {
            int tocSize = toc.size();
            for (int chapterNum = 0; chapterNum < tocSize; chapterNum++) {
                ChapterState state = mEPubUtil.getChapterState(content.getEPubInfo(), this.getDataManager().getLibraryItem(), chapterNum);
                if (state == ChapterState.unlocked) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Returns true only when the target index itself is readable; every other path returns false
     * and may show a prompt or launch a screen instead.
     */
    public boolean isChapterAvailable(int chapterIndex) {
        if (chapterIndex < 0) {
            return false;
        }
        if (chapterIndex < getTocSize()) {
            int oldPosition = getCurrentTocPosition();
            int validNewPosition = getUnlockedChapter(oldPosition, chapterIndex);

            // A different result means the target is blocked and the search moved past it.
            if (validNewPosition == chapterIndex) {
                return true;
            }

            // No readable chapter in that direction: e.g. moving from 3 to 5 with nothing readable
            // through the end gives tocSize, and since 5 is ahead of 3, end-of-preview opens.
            if (validNewPosition < 0 || validNewPosition >= getTocSize()) {
                showPurchasePreviewPromptForChapter(chapterIndex);
            } else {
                showGoToNextUnlockedChapterPrompt(oldPosition, validNewPosition);
            }

            return false;
        }

        // An index at or past the end means the reader has left the last chapter: free reflowable
        // previews get a download offer, paid or fixed-layout previews get the purchase flow, and
        // signed-in owners outside demo mode get the mark-as-finished dialog.
        if (this.getDataManager().getLibraryItem().isPreview()) {
            if (mPriceProvider.isFree(content.getId()) && !content.getEPubInfo().isFLEPubOrComic()) {
                DialogFactory.getDownloadFreeContentDialog(this, this.dataManager.getLibraryItem()).show(this);
            } else {
                showPurchasePreviewPromptForChapter(chapterIndex);
            }
        } else if (!mUserProvider.isAnonymousUser() && !mDeviceFactory.isDemoModeEnabled()) {
            handleEndOfBook();
        }

        return false;
    }

    @Override
    public void onBackPressed() {
        // While the prompt is armed, the first back press shows it instead of leaving; showing it
        // disarms the prompt.
        if (this.shouldShowBackOutPrompt) {
            showFTEBackingOutDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean doHomeButtonAction() {
        // Anonymous users go through the back-out prompt or doBackPressedAction(true); signed-in
        // users get the base back handling followed by the base home action. It always reports the
        // event as handled.
        if (mUserProvider.isAnonymousUser()) {
            if (this.shouldShowBackOutPrompt) {
                showFTEBackingOutDialog();
            } else {
                doBackPressedAction(true);
            }
        } else {
            super.onBackPressed();
            super.doHomeButtonAction();
        }
    
        return true;
    }

    protected void handleEndOfBook() {
        // The review step runs only when markAsFinished emits true; false emissions are dropped
        // and errors are logged.
        Runnable runnable = () -> mBookHelper.markAsFinished(this, this.getDataManager().getLibraryItem(), false)
                .filter(Boolean::booleanValue)
                .subscribe(marked -> mNavigation.tryWriteReviewAfterBookClosed(this, content),
                        RxHelper.errorAction(getClass().getSimpleName(), "Error while marking content as finished"));
        
        // The runnable runs only if the reader confirms in the mark-as-closed dialog.
        DialogFactory.getMarkAsClosedDialog(this, runnable).show(this);
    }

    private void showFTEBackingOutDialog() {
        Resources r = this.getResources();
        final Volume volume = this.getContent();

        boolean isFree = mPriceProvider.isFree(volume.getId());
        final String buyText;
        Price price = mPriceProvider.getPriceByContentId(volume.getId());
        // The price is left out of the buy label when no price is known, or when IS_JAPAN_APP is
        // set and the user is anonymous.
        if ((Application.IS_JAPAN_APP && mUserProvider.isAnonymousUser()) || price == null) {
            buyText = this.getString(R.string.buy_now);
        } else {
            buyText = getString(R.string.buy_now_x, price.getDefaultDisplayString());
        }

        final String title = r.getString(R.string.fte_backing_out_prompt_title);
        final String saveText = r.getString(R.string.add);
        final String noThanksText = r.getString(R.string.fte_backing_out_prompt_no_thanks);

        final Runnable buyNow = () -> {
            mPurchaseHelper.startPurchase(this, null, volume.getId());
            if (mUserProvider.isAnonymousUser()) {
                mAnalytics.trackFteExitPreviewBuy(volume.getId(), volume.getTitle());
                mAnalytics.trackPageView(AnalyticsPageView.FTE_Buy);
            }
        };

        final Runnable saveToLibrary = () -> {
            // The source id passed to the builder depends on whether the content is free, and the
            // item is queued for download after a connection-type confirmation.
            int sourceId = mPriceProvider.isFree(volume.getId()) ? 3 : 2;
            AddContentToLibraryContext context = new AddContentContextBuilder(this, volume, sourceId)
                    .shouldDownload(true)
                    .build();
            BookAdder.INSTANCE.addBookWith3gConfirmationDialog(context);
            if (mUserProvider.isAnonymousUser()) {
                mAnalytics.trackFteExitPreviewSavePreview(volume.getId(), volume.getTitle());
                mAnalytics.trackPageView(AnalyticsPageView.FTE_SavePreview);
            }
            
        };

        final Runnable addToWishlist = () -> {
            DialogFactory.showWishlistSignInDialog(this, this.content.getCrossRevisionId(),
                    this.content.getId(), this.content.getType());
            // Wishlisting requires sign-in, so this shows the sign-in dialog with the content's
            // cross-revision id, id and type rather than adding directly.
            mAnalytics.trackWishlistFromAnonRx(volume.getId());
        };

        final Runnable noThanks = () -> {
            mAnalytics.trackFteExitPreviewDismiss(volume.getId(), volume.getTitle());
            doBackPressedAction(true);
        };

        // Free content gets a two-button save/dismiss dialog; paid content offers buy plus either
        // wishlist (when enabled on the device) or save, plus dismiss.
        if (isFree) {
            DialogFactory.getTwoButtonDialog(title,
                    r.getString(R.string.fte_backing_out_prompt_free_message_reading_list),
                    noThanksText, saveText,
                    noThanks,
                    saveToLibrary, true)
                    .build()
                    .show(this);
        } else if (mDeviceFactory.isWishlistEnabled()) {
            DialogFactory.getThreeButtonDialog(this, title, r.getString(R.string.fte_backing_out_prompt_message_wishlist_list),
                    buyText, getString(R.string.wishlist_add_to_wishlist), noThanksText, buyNow, addToWishlist, noThanks, true, null)
                    .show(this);
        } else {
            DialogFactory.getThreeButtonDialog(this, title, r.getString(R.string.fte_backing_out_prompt_message_reading_list),
                    buyText, saveText, noThanksText, buyNow, saveToLibrary, noThanks, true, null)
                    .show(this);
        }

        // Disarmed right after showing, so the next back press goes through the normal back
        // handling even if the dialog is dismissed.
        this.shouldShowBackOutPrompt = false;
        mAnalytics.trackPageView(AnalyticsPageView.FTE_ExitPreview);
    }

    private void subscribeToDecryptionFailure() {
        // Events pass through asyncToUiObservable before the dialog is shown, because showing
        // dialogs needs the UI thread; errors are only logged.
        mDisposable.set(mDecryptionFailedEmitter.getDecryptionFailedEvents()
                .compose(RxHelper.asyncToUiObservable())
                .subscribe(
                        this::showRemoveCorruptedFileDialog,
                        RxHelper.errorAction(getClass().getSimpleName(),
                                "Error subscribing to decryption failed events")));
    }

    /**
     * Nothing is removed until the reader taps OK; the content passed in comes from the failure
     * event and may differ from this viewer's content.
     */
    private void showRemoveCorruptedFileDialog(final ContentHolderInterface<?> content) {
        DialogFactory.getMessageDialog(
                this,
                getString(R.string.content_error_decryption_failed_title),
                getString(R.string.content_error_decryption_failed_body),
                getString(R.string.ok),
                () -> createRemoveItemDisposable(content),
                true).show(this);
    }

    @SuppressLint("RxLeakedSubscription")
    private Disposable createRemoveItemDisposable(final ContentHolderInterface<?> content) {
        // Archiving is composed through asyncToUiCompletable; the removed-download toast appears
        // only after it completes without error, and failures are logged.
        return Completable
                .fromAction(() -> archiveNotDecryptableContent(content))
                .compose(RxHelper.asyncToUiCompletable())
                .subscribe(
                        () -> UIHelper.INSTANCE.showMessageToast(R.string.download_removed),
                        RxHelper.errorAction(
                                getClass().getSimpleName(),
                                "Error while removing non decryptable content from the device"));
    }

    private void archiveNotDecryptableContent(final ContentHolderInterface<?> content) {
        // Analytics are tracked before the archive call, so an archive failure still leaves the
        // archive event recorded.
        mLibraryContentAnalyticsHandler.trackContentArchive(content.getContent().getId());
        mContentProvider.archiveContent(content.getContent().getId());
    }
}
