/*
 * Snapshots everything the item details button bar needs about one content item as plain flags and
 * strings. The constructor only stores injected collaborators. compute(contentHolder) queries
 * them, fills the fields and returns this, and the package getters then read the stored values.
 * The object is mutable and may be recomputed: every getter reflects the last compute call.
 * getPrice fails before the first one because mPrice is still null. Audio subscription values are
 * filled only when that feature is enabled; otherwise they keep their earlier values or Java
 * defaults.
 */
package com.mirivio.android.itemdetails.buttonscontroller;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;

import com.mirivio.android.audio.token.TokenBalance;
import com.mirivio.android.audio.token.TokenSubscription;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.Price;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.download.status.BlockingDownloadStatusPublisher;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.helpers.books.BookHelper;
import com.mirivio.android.providers.PriceProvider;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.purchase.PurchaseHelper;
import com.mirivio.android.util.DeviceUtil;
import com.mirivio.android.util.EPubUtil;
import com.mirivio.android.util.StringUtil;
import com.mirivio.android.util.ZAveUtil;
import com.mirivio.android.walmart.R;

import dagger.Lazy;
import dagger.internal.DoubleCheck;

import javax.inject.Inject;

public class ButtonBarContext {

    private final SubscriptionProvider mSubscriptionProvider;
    private final EntitlementsProvider mEntitlementsProvider;
    private final PriceProvider mPriceProvider;
    private final TokenBalance mTokenBalance;
    private final TokenSubscription mTokenSubscription;
    private final UserProvider mUserProvider;
    private final Context mContext;
    private final EPubUtil mEPubUtil;
    private final BlockingDownloadStatusPublisher mDownloadStatusPublisher;
    private final DeviceFactory mDeviceFactory;
    private final PurchaseHelper mPurchaseHelper;
    private final BookHelper mBookHelper;
    private final DeviceUtil mDeviceUtil;
    private final ZAveUtil mZAveUtil;

    /**
     * These fields hold the result of the last compute call and are overwritten on the next one.
     */
    private boolean mIsInLibrary;
    private boolean mIsPurchasable;
    private boolean mIsFree;
    private boolean mIsAnonymous;
    private boolean mIsInstantPreviewSupported;
    private boolean mIsOpenable;

    private boolean mIsMagazine;
    private boolean mIsAudiobook;
    private boolean mIsDownloading;
    /**
     * Wrapped in Lazy so that resource lookup and span formatting run only if getPrice is called.
     * DoubleCheck caches the first result.
     */
    private Lazy<CharSequence> mPrice;
    private CharSequence mTokenAmount;
    private boolean mIsChildUser;
    private boolean mAllowKoboLovePrice;
    private boolean mCanBeObtainedViaSubscription;
    private boolean mIsPartOfTokenSubscription;
    private boolean mIsTokenSubscriber;
    private boolean mHasEnoughTokensToRedeem;
    private boolean mCanPreview;
    private boolean mCanBeReAdded;
    private boolean mIsBorrowedAndExpired;

    private boolean mIsAudioSubsFeatureEnabled;
    private boolean mIsTokenTrialAvailable;
    private boolean mShouldDisplayQuebecWarning;
    @Inject
    ButtonBarContext(PriceProvider priceProvider,
                     Context context,
                     SubscriptionProvider subscriptionProvider,
                     EntitlementsProvider entitlementsProvider,
                     TokenBalance tokenBalance,
                     TokenSubscription tokenSubscription,
                     UserProvider userProvider,
                     EPubUtil ePubUtil,
                     BlockingDownloadStatusPublisher downloadStatusPublisher,
                     DeviceFactory deviceFactory,
                     PurchaseHelper purchaseHelper,
                     BookHelper bookHelper,
                     DeviceUtil deviceUtil,
                     ZAveUtil zAveUtil) {
        mContext = context;
        mSubscriptionProvider = subscriptionProvider;
        mEntitlementsProvider = entitlementsProvider;
        mPriceProvider = priceProvider;
        mTokenBalance = tokenBalance;
        mTokenSubscription = tokenSubscription;
        mUserProvider = userProvider;
        mEPubUtil = ePubUtil;
        mDownloadStatusPublisher = downloadStatusPublisher;
        mDeviceFactory = deviceFactory;
        mPurchaseHelper = purchaseHelper;
        mBookHelper = bookHelper;
        mDeviceUtil = deviceUtil;
        mZAveUtil = zAveUtil;
    }

    public ButtonBarContext compute(ContentHolderInterface<Content> contentHolder) {
        final Content content = contentHolder.getContent();

        mCanBeObtainedViaSubscription = mSubscriptionProvider.canUserObtainViaSubscription(content);
        mIsInLibrary = mEntitlementsProvider.isInLibrary(content.getId());
        // Both borrow checks are false for holders that are not LibraryItem, so plain catalog
        // content counts as not borrowed.
        boolean isBorrowedAndExpired =
                contentHolder instanceof LibraryItem && ((LibraryItem) contentHolder).isBorrowedBookExpired();
        boolean isBorrowed = contentHolder instanceof LibraryItem && ((LibraryItem) contentHolder).isBorrowed();

        // Example: a borrowed, unexpired book gives false. The same book once expired, not
        // available via subscription and accepted by PurchaseHelper gives true.
        mIsPurchasable = !mCanBeObtainedViaSubscription && (!isBorrowed || isBorrowedAndExpired)
                && mPurchaseHelper.isPurchasable(content);
        mIsFree = mPriceProvider.isFree(content.getId());
        mIsAnonymous = mUserProvider.isAnonymousUser();
        mIsChildUser = mUserProvider.isUserChild();
        mIsInstantPreviewSupported = mEPubUtil.supportsInstantPreview(content);

        // This reads the current download queue status synchronously through the blocking
        // publisher.
        mIsDownloading = mDownloadStatusPublisher.get(content.getContent()).getQueueStatus().isInProgress();

        // Must run after mIsInLibrary and mIsDownloading are set, since both are passed in.
        mIsOpenable = isOpenable(mIsInLibrary, mIsDownloading, content);

        ContentType type = content.getType();
        mIsMagazine = type == ContentType.Magazine;

        mIsAudiobook = type == ContentType.Audiobook;

        // Depends on mIsPurchasable, mIsInLibrary and mIsInstantPreviewSupported, so it must stay
        // below them.
        mCanPreview = canPreview(mIsPurchasable, mIsInLibrary, mIsInstantPreviewSupported, content);

        mCanBeReAdded = contentHolder instanceof LibraryItem &&
                                ((LibraryItem) contentHolder).isRemoved() &&
                                ((LibraryItem) contentHolder).isFullOrEquivalent();

        mIsBorrowedAndExpired = contentHolder instanceof LibraryItem &&
                                        ((LibraryItem) contentHolder).isBorrowedBookExpired();

        final Price price = mPriceProvider.getPriceByContentId(content.getId());

        // The lambda reads mAllowKoboLovePrice when it is first evaluated, not now. It therefore
        // sees the value set on the next statement, as long as getPrice is called after compute
        // returns.
        mPrice = DoubleCheck.lazy(() -> determineBookPriceString(price) );

        // Magazines never use the love price, whatever the DeviceFactory says.
        mAllowKoboLovePrice = !mIsMagazine && mDeviceFactory.allowKoboLovePrice(price);

        // Must come after mIsPurchasable is computed, because mIsPartOfTokenSubscription uses it.
        calculateAudioSubsValues(content, price);

        return this;
    }

    private CharSequence determineBookPriceString(Price price) {
        // With a null price, an empty string is formatted into the buy template and highlighted.
        String value = "";
        if (price != null) {
            if (mAllowKoboLovePrice) {
                value = price.getLoveDisplayString();
            }
            else {
                value = price.getDefaultDisplayString();
            }
        }

        return formatPriceString(value, R.string.buy_now_x);
    }

    /**
     * When the feature is disabled, none of the token fields below are reset, so they keep their
     * previous values.
     */
    private void calculateAudioSubsValues(Content content, Price price) {

        mIsAudioSubsFeatureEnabled = mTokenSubscription.isFeatureEnabled();

        if (mIsAudioSubsFeatureEnabled) {

            // Example: a purchasable Audiobook with credit price 2 gives true. The same book with
            // credit price 0, or with no price, gives false.
            mIsPartOfTokenSubscription =
                content.getType() == ContentType.Audiobook && mIsPurchasable && price != null && price.getCreditPrice() > 0;

            mIsTokenSubscriber = mTokenSubscription.isActive();

            // price may be null here and is passed through unchanged.
            mHasEnoughTokensToRedeem = mTokenBalance.isEnoughToRedeem(price);

            mIsTokenTrialAvailable = mTokenSubscription.isTrialAvailable();

            mShouldDisplayQuebecWarning = mTokenSubscription.shouldDisplayQuebecWarning();

            mTokenAmount = buildTokenAmountString(price);
        }
    }

    private CharSequence buildTokenAmountString(Price price) {
        // A null price leaves the token amount null.
        String tokenAmount = null;
        if (price != null) {
            int creditPrice = price.getCreditPrice();
            // creditPrice both selects the plural form and fills the format argument. A price of 1
            // and a price of 3 can therefore pick different wordings.
            tokenAmount =
                mContext.getResources().getQuantityString(R.plurals.audiobook_get_for_credit, creditPrice, creditPrice);
        }

        return tokenAmount;
    }

    private CharSequence formatPriceString(final String priceValue, final int buyStringTemplate) {
        // The price is substituted into the string resource, and surrounding whitespace is trimmed
        // before spans are applied.
        final String buyString = mContext.getString(buyStringTemplate, priceValue).trim();
        final Spannable spannedText = new SpannableString(buyString);

        // On a Japanese device language this flag is false, so the highlight parameter becomes 0
        // instead of 1.
        final boolean isLanguageSanctioned = !mDeviceUtil.isDeviceLanguageJapanese();

        StringUtil.INSTANCE.highlightSurroundingText(
            spannedText, /* target */priceValue, new StringUtil.HighlightTextParams(isLanguageSanctioned ? 1 : 0));

        return spannedText;
    }

    private boolean canPreview(boolean isPurchasable, boolean isInLibrary, boolean supportsInstantPreview,
            Content content) {
        // Example: a purchasable Audiobook outside the library with instant preview support can be
        // previewed. A Magazine never can.
        return (content.getType() == ContentType.Volume || content.getType() == ContentType.Audiobook)
                && isPurchasable && !isInLibrary && supportsInstantPreview;
    }

    private boolean isOpenable(boolean isInLibrary, boolean isDownloading, Content content) {
        // Magazines ignore the download state and use their own openability check. All other types
        // must also not be downloading.
        if (content.getType() == ContentType.Magazine) {
            return isInLibrary && mZAveUtil.isOpenable(content);
        } else {
            return isInLibrary && !isDownloading && mBookHelper.isOpenable(content);
        }
    }

    boolean isInLibrary() {
        return mIsInLibrary;
    }

    boolean isPurchasable() {
        return mIsPurchasable;
    }

    boolean isFree() {
        return mIsFree;
    }

    boolean isAnonymous() {
        return mIsAnonymous;
    }

    boolean isInstantPreviewSupported() {
        return mIsInstantPreviewSupported;
    }

    boolean isOpenable() {
        return mIsOpenable;
    }

    boolean isMagazine() {
        return mIsMagazine;
    }

    public boolean isAudiobook() {
        return mIsAudiobook;
    }

    boolean isDownloading() {
        return mIsDownloading;
    }

    /**
     * The first call formats and caches the string for this compute. It throws
     * NullPointerException if compute was never called.
     */
    CharSequence getPrice() {
        return mPrice.get();
    }

    CharSequence getTokenAmount() {
        return mTokenAmount;
    }

    boolean isChildUser() {
        return mIsChildUser;
    }

    boolean allowKoboLovePrice() {
        return mAllowKoboLovePrice;
    }

    boolean isCanBeObtainedViaSubscription() {
        return mCanBeObtainedViaSubscription;
    }

    boolean isPartOfTokenSubscription() {
        return mIsPartOfTokenSubscription;
    }

    boolean isTokenSubscriber() {
        return mIsTokenSubscriber;
    }

    boolean hasEnoughTokensToRedeem() {
        return mHasEnoughTokensToRedeem;
    }

    boolean isAudioSubsFeatureEnabled() {
        return mIsAudioSubsFeatureEnabled;
    }

    public boolean isTokenTrialAvailable() {
        return mIsTokenTrialAvailable;
    }

    public boolean shouldDisplayQuebecWarning() {
        return mShouldDisplayQuebecWarning;
    }

    boolean isBorrowedAndExpired() {
        return mIsBorrowedAndExpired;
    }

    boolean canBeReAdded() {
        return mCanBeReAdded;
    }

    /**
     * Unlike the other getters, this reads the DeviceFactory live on each call rather than a value
     * captured by compute.
     */
    boolean isWishlistEnabled() {
        return mDeviceFactory.isWishlistEnabled();
    }
}
