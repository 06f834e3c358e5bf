/*
 * Chooses a ButtonState from a ButtonBarContext using a first-match priority list. Each entry
 * pairs a state with a predicate. calculateState walks the list from the top and returns the state
 * of the first predicate that holds. Order is the rule: a narrower entry must sit above any
 * broader entry whose conditions it includes. Moving an entry changes which state wins. The list
 * is static and built once when the class loads.
 */
package com.mirivio.android.itemdetails.buttonscontroller;

import com.mirivio.android.util.Func1;

import java.util.Arrays;
import java.util.List;

/**
 * All members are static, and the class is final and package-private. ButtonBarController uses it
 * only through getButtonState.
 */
final class ButtonBarStateCalculator {

    /**
     * Worked examples. An anonymous audiobook without instant preview fails ANONYMOUS_READ and
     * stops at ANONYMOUS_PLAY. ANONYMOUS_FREE_READ tests isAnonymous alone, so no anonymous
     * context gets past the fourth entry. In the magazine group, MAGAZINE_PROGRESSIVE_READ must
     * stay above MAGAZINE_DOWNLOADING, which would also match. MAGAZINE_DOWNLOAD catches every
     * remaining in-library magazine. In the token group, a context with enough tokens gets REDEEM,
     * and a subscriber without enough gets BUY_TOKENS. Other contexts get a trial, or
     * SUBSCRIBE_NOW when no trial is available. NOT_DOWNLOADABLE_PREVIEW catches every in-library
     * purchasable item, so PLAY and READ only see non-purchasable ones.
     */
    private final static List<PriorityState> BUTTON_STATE_PRIORITY = Arrays.asList(
            //Anonymous
            new PriorityState(ButtonState.ANONYMOUS_READ, c -> c.isAnonymous() && c.isInstantPreviewSupported()),
            new PriorityState(ButtonState.ANONYMOUS_PLAY, c -> c.isAnonymous() && c.isAudiobook()),
            new PriorityState(ButtonState.ANONYMOUS_BUY, c -> c.isAnonymous() && c.isPurchasable()),
            new PriorityState(ButtonState.ANONYMOUS_FREE_READ, ButtonBarContext::isAnonymous),

            //Non-available
            new PriorityState(ButtonState.REMOVED, ButtonBarContext::canBeReAdded),
            new PriorityState(ButtonState.ITEM_NOT_AVAILABLE_TO_PURCHASE,
                    c -> !c.isPurchasable() && c.isBorrowedAndExpired()),
            new PriorityState(ButtonState.BUY_EXPIRED_BOOK, c -> c.isPurchasable() && c.isBorrowedAndExpired()),

            //Magazines
            new PriorityState(ButtonState.MAGAZINE_PROGRESSIVE_READ,
                    c -> c.isInLibrary() && c.isMagazine() && c.isDownloading() && c.isOpenable()),
            new PriorityState(ButtonState.MAGAZINE_DOWNLOADING, c -> c.isInLibrary() && c.isMagazine() && c.isDownloading()),
            new PriorityState(ButtonState.MAGAZINE_READ, c -> c.isInLibrary() && c.isMagazine() && c.isOpenable()),
            new PriorityState(ButtonState.MAGAZINE_DOWNLOAD, c -> c.isInLibrary() && c.isMagazine()),

            //Subscriptions
            new PriorityState(ButtonState.READ_SUBSCRIPTION,
                    c -> c.isInLibrary() && c.isOpenable() && c.isCanBeObtainedViaSubscription() && !c.isAudiobook()),
            new PriorityState(ButtonState.PLAY_SUBSCRIPTION,
                    c -> c.isInLibrary() && c.isOpenable() && c.isCanBeObtainedViaSubscription() && c.isAudiobook()),
            new PriorityState(ButtonState.SUBSCRIPTION_DOWNLOADING,
                    c -> c.isInLibrary() && c.isDownloading() && c.isCanBeObtainedViaSubscription()),

            // Audio Subs: Token redeem / Buy tokens / Trial
            new PriorityState(ButtonState.TOKEN_SUBSCRIPTION_REDEEM,
                    c -> c.isAudioSubsFeatureEnabled() && !c.isInLibrary() && c.isPartOfTokenSubscription()
                            && c.hasEnoughTokensToRedeem()),
            new PriorityState(ButtonState.TOKEN_SUBSCRIPTION_BUY_TOKENS,
                    c -> c.isAudioSubsFeatureEnabled() && !c.isInLibrary() && c.isPartOfTokenSubscription()
                            && !c.hasEnoughTokensToRedeem() && c.isTokenSubscriber()),
            new PriorityState(ButtonState.TOKEN_SUBSCRIPTION_TRIAL_QUEBEC,
                    c -> c.isAudioSubsFeatureEnabled() && !c.isInLibrary() && c.isPartOfTokenSubscription() &&
                    c.isTokenTrialAvailable() && c.shouldDisplayQuebecWarning()),
            new PriorityState(ButtonState.TOKEN_SUBSCRIPTION_TRIAL,
                    c -> c.isAudioSubsFeatureEnabled() && !c.isInLibrary() && c.isPartOfTokenSubscription() &&
                    c.isTokenTrialAvailable()),
            new PriorityState(ButtonState.TOKEN_SUBSCRIPTION_SUBSCRIBE_NOW,
                    c -> c.isAudioSubsFeatureEnabled() && !c.isInLibrary() && c.isPartOfTokenSubscription() &&
                            !c.hasEnoughTokensToRedeem() && !c.isTokenSubscriber()),

            //Downloading
            new PriorityState(ButtonState.DOWNLOADING_BUY,
                    c -> c.isInLibrary() && c.isDownloading() && c.isPurchasable() && !c.isWishlistEnabled()),
            new PriorityState(ButtonState.READ_BUY,
                    c -> c.isInLibrary() && c.isOpenable() && c.isPurchasable() && !c.isWishlistEnabled()),
            new PriorityState(ButtonState.DOWNLOAD_PREVIEW,
                    c -> c.isInLibrary() && c.isPurchasable() && c.isInstantPreviewSupported() && !c.isWishlistEnabled()),
            new PriorityState(ButtonState.NOT_DOWNLOADABLE_PREVIEW, c -> c.isInLibrary() && c.isPurchasable()),
            new PriorityState(ButtonState.DOWNLOADING, c -> c.isInLibrary() && c.isDownloading()),

            //In Library
            new PriorityState(ButtonState.PLAY, c -> c.isInLibrary() && c.isOpenable() && c.isAudiobook()),
            new PriorityState(ButtonState.READ, c -> c.isInLibrary() && c.isOpenable()),
            new PriorityState(ButtonState.SUBSCRIPTION_DOWNLOAD,
                    c -> c.isInLibrary() && c.isCanBeObtainedViaSubscription()),
            new PriorityState(ButtonState.DOWNLOAD, ButtonBarContext::isInLibrary),

            //Not downloaded
            new PriorityState(ButtonState.ADD_BUY,
                    c -> c.isInstantPreviewSupported() && c.isPurchasable() && !c.isWishlistEnabled()),
            new PriorityState(ButtonState.SUBSCRIPTION_ADD, ButtonBarContext::isCanBeObtainedViaSubscription),
            new PriorityState(ButtonState.BUY, ButtonBarContext::isPurchasable),
            new PriorityState(ButtonState.FREE, ButtonBarContext::isFree)
    );

    /**
     * This is the only entry point. It delegates to calculateState and adds nothing.
     */
    static ButtonState getButtonState(ButtonBarContext buttonBarContext) {
        return calculateState(buttonBarContext);
    }

    //region computing state
    private static ButtonState calculateState(ButtonBarContext c) {
        // The loop stops at the first match, so at most one predicate returns true per call.
        // Entries below the winner are never evaluated.
        for (PriorityState priorityState : BUTTON_STATE_PRIORITY) {
            if (priorityState.mCheckState.call(c)) {
                return priorityState.mButtonState;
            }
        }
        // Used when every predicate fails, including isFree in the last entry. Such a context
        // still shows the FREE state.
        return ButtonState.FREE;
    }

    private final static class PriorityState {
        final ButtonState mButtonState;
        /**
         * Func1 returns a boxed Boolean, which the if in calculateState unboxes. Every predicate
         * in the list returns a primitive boolean, so that unboxing never sees null.
         */
        final Func1<ButtonBarContext, Boolean> mCheckState;

        PriorityState(ButtonState buttonState, Func1<ButtonBarContext, Boolean> checkState) {
            this.mButtonState = buttonState;
            this.mCheckState = checkState;
        }
    }
    //endregion
}
