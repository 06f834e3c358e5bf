/*
 * Combines a star bar, a stats text and rated, not-rated and saved indicators. When the user has a
 * rating, the bar shows it with the user star drawable; otherwise it shows the average with the
 * global star. init inflates one of two layouts picked by an XML attribute, finds the views,
 * applies styling attributes and falls back to default star drawables. Programmatic updates go
 * through setRating, which refreshes everything without animation. A tap is first checked with
 * allowRatingChange, then goes either to handleRatingChange, which animates a saved check, or to
 * resetUI.
 */
package com.mirivio.android.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v7.content.res.AppCompatResources;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garridex.readerlibrary.view.SimpleRatingBar;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.util.StringUtil;

/**
 * Rating bar with status feedback
 * 
 * It can show the average rating and/or the user rating, together with indicators telling
 * whether the rating was changed.
 * 
 * It also can have a few options. For example, indicators can be modified or not shown. A convenience
 * method {@link #setUserRating(int)} is also included.
 * 
 */
public class RatingBarWithFeedback extends LinearLayout {
    
    /**
     * Listener for rating changes, assumed to be an external state management
     */
    public interface RatingChangeListener {
        /**
         * Called after rating is changed.
         * 
         * @param rating current user rating
         * @param fromUser true: rating change is triggered by user interaction 
         */
        void onRatingChanged(int rating, boolean fromUser);
        /**
         * Callback before rating is to be changed
         * 
         * @param newRating the rating the user selected
         * @return false if the new rating is not applied.
         */
        boolean allowRatingChange(int newRating);
    }

    /**
     * In the shared layout this text also carries the not-rated label.
     */
    protected TextView ratingStats;
    protected SimpleRatingBar ratingBar;
    protected View indicateSaved;
    /**
     * In the shared layout, indicateNotRated and indicateRated point at the same stats container,
     * so a visibility change to either one affects both.
     */
    protected View indicateNotRated;
    protected View indicateRated;
    /**
     * The running saved-check flash, kept so a later change can cancel it before starting a new
     * one.
     */
    protected AnimatorSet animatorSet;
    /**
     * Every update method reads these two values; 0 means no average or no user rating.
     */
    protected int avgRating;
    protected int userRating;
    
    /**
     * globalStar paints the average and userStar the user's own rating; updateBar swaps between
     * them.
     */
    private Drawable globalStar, userStar;
    private RatingChangeListener listener;
    /**
     * showIndicatorInStats is true only with the shared layout. In that layout the not-rated state
     * is shown as stats text instead of a separate label.
     */
    private boolean showIndicators, showStatusText, showIndicatorLables, showIndicatorInStats;
    private boolean showRateSuggestion = true;
    private boolean showSavedIndicator = true;
    private boolean hideAvgRatingStars = false;

    public RatingBarWithFeedback(Context context) {
        super(context);
        init(context, null, 0);
    }

    public RatingBarWithFeedback(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public RatingBarWithFeedback(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    /**
     * The layout must be inflated before any findViewById. That is why the shared-layout flag is
     * read in a separate TypedArray pass ahead of the styling attributes.
     */
    protected void init(Context context, AttributeSet attrs, int defStyle) {
        setOrientation(VERTICAL);
        boolean sharedStatAndIndArea = false;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RatingBarWithFeedback);
            // This selects between the shared stats/indicator layout and the separate layout.
            // It must be read before inflating.
            sharedStatAndIndArea = a.getBoolean(R.styleable.RatingBarWithFeedback_rbfSharedStatAndIndArea, sharedStatAndIndArea);
            a.recycle();
        }
        showIndicatorInStats = sharedStatAndIndArea;
        inflate(context, sharedStatAndIndArea ?
                  com.mirivio.android.walmart.R.layout.rating_bar_with_shared_feedback
                : com.mirivio.android.walmart.R.layout.rating_bar_with_feedback, this);
        
        ratingBar = (SimpleRatingBar) findViewById(R.id.rating_bar);
        ratingBar.setRatingChangeListener(new SimpleRatingBar.RatingChangeListener() {
            
            @Override
            public void onRatingChanged(int rating, boolean fromUser) {
                // Only user-originated changes are handled here; programmatic updates refresh the
                // views themselves through setRating.
                if (fromUser) {
                    // With no listener the change is always applied. A veto leaves userRating
                    // untouched, and resetUI redraws the previous state.
                    if (listener == null || listener.allowRatingChange(rating)) {
                        handleRatingChange(rating);
                    } else {
                        resetUI();
                    }
                }
            }
            // While dragging, the filled stars switch to the user drawable, so the preview looks
            // like a user rating even when the average was showing.
            @Override
            public void onDragStateChanged(boolean isDragging) {
                if (userStar != null) {
                    ratingBar.setFilledStarDrawable(userStar);
                }
            }
        });
        ratingStats = (TextView) findViewById(R.id.rating_bar_stats);

        View indicatorArea = findViewById(R.id.rating_bar_indicators);
        View statAndIndicatorShared = findViewById(R.id.rating_bar_stats_indicator_container);
        // Only the separate layout has an indicator area with its own children. The shared layout
        // maps both rated and not-rated to the stats container and takes the checkmark from the
        // shared container, which must then exist.
        if (indicatorArea != null) {
            indicateNotRated = indicatorArea.findViewById(R.id.rating_bar_label_not_rated);
            indicateRated = indicatorArea.findViewById(R.id.rating_bar_label_rated);
            indicateSaved = indicatorArea.findViewById(R.id.rating_bar_checkmark);
        } else {
            indicateNotRated = indicateRated = findViewById(R.id.rating_bar_stats_container);
            indicateSaved = statAndIndicatorShared.findViewById(R.id.rating_bar_checkmark);
        }
        // The image is used only to size the indicator area when labels are hidden.
        Drawable indicatorImg = AppCompatResources.getDrawable(getContext(),
                com.mirivio.android.walmart.R.drawable.ic_check_circle_24px);

        showIndicators = true;
        showStatusText = true;
        showIndicatorLables = true;
        int userStarID = 0, globalStarID = 0, emptyStarID = 0;
        int starGap = 0;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RatingBarWithFeedback);
            showIndicators = a.getBoolean(R.styleable.RatingBarWithFeedback_rbfShowIndicators, showIndicators);
            showStatusText = a.getBoolean(R.styleable.RatingBarWithFeedback_rbfShowStatusText, showStatusText);
            userStarID = a.getResourceId(R.styleable.RatingBarWithFeedback_rbfUserStar, userStarID);
            globalStarID = a.getResourceId(R.styleable.RatingBarWithFeedback_rbfGlobalStar, globalStarID);
            emptyStarID = a.getResourceId(R.styleable.RatingBarWithFeedback_rbfEmptyStar, emptyStarID);
            starGap = a.getDimensionPixelSize(R.styleable.RatingBarWithFeedback_rbfStarGap, starGap);
            int indTextSize = a.getDimensionPixelSize(R.styleable.RatingBarWithFeedback_rbfIndicatorTextSize, 0);
            if (indicatorArea != null) {
                TextView textNotRated = (TextView) indicateNotRated;
                TextView textRated = (TextView) indicateRated;
                // if color of text is different, we may need to split the StatusText and Indicator text
                // for now, using the same param
                if (indTextSize > 0) {
                    textNotRated.setTextSize(TypedValue.COMPLEX_UNIT_PX, indTextSize);
                    textRated.setTextSize(TypedValue.COMPLEX_UNIT_PX, indTextSize);
                }
                showIndicatorLables = a.getBoolean(R.styleable.RatingBarWithFeedback_rbfShowIndicatorLabels, true);
                // With the labels hidden and gone, the indicator area shrinks to the checkmark
                // image's size.
                if (!showIndicatorLables) {
                    textNotRated.setText("");
                    textNotRated.setVisibility(View.GONE);
                    textRated.setText("");
                    textRated.setVisibility(View.GONE);
                    int dw = indicatorImg.getIntrinsicWidth();
                    int dh = indicatorImg.getIntrinsicWidth();
                    ViewGroup.LayoutParams param = indicatorArea.getLayoutParams();
                    param.width = dw;
                    param.height = dh;
                    param = indicatorArea.getLayoutParams();
                    param.width = dw;
                    param.height = dh;
                }
            }
            int statTextSize = a.getDimensionPixelSize(R.styleable.RatingBarWithFeedback_rbfStatusTextSize, 0);
            if (statTextSize > 0) {
                ratingStats.setTextSize(TypedValue.COMPLEX_UNIT_PX, statTextSize);
                // In the shared layout the saved indicator sits where the stats text goes, so it
                // gets the same text size when it is a TextView.
                if (sharedStatAndIndArea && indicateSaved instanceof TextView) {
                    ((TextView)indicateSaved).setTextSize(TypedValue.COMPLEX_UNIT_PX, statTextSize);
                }
            }
            int indicatorGap = a.getDimensionPixelSize(R.styleable.RatingBarWithFeedback_rbfIndicatorGap, 0);
            if (indicatorGap > 0 && indicatorArea != null) {
                ((MarginLayoutParams)indicatorArea.getLayoutParams()).leftMargin = indicatorGap;
            }
            int statsGap = a.getDimensionPixelSize(R.styleable.RatingBarWithFeedback_rbfStatusGap, 0);
            if (statsGap > 0) {
                if (statAndIndicatorShared != null) {
                    MarginLayoutParams param = (MarginLayoutParams) statAndIndicatorShared.getLayoutParams();
                    param.topMargin = statsGap;
                } else {
                    MarginLayoutParams param = (MarginLayoutParams) ratingStats.getLayoutParams();
                    param.topMargin = statsGap;
                }
            }
            a.recycle();
        }
        ratingStats.setVisibility(showStatusText ? View.VISIBLE : View.GONE);
        // The separate layout hides its indicator area on its own flag. The shared container is
        // hidden only when both indicators and status text are turned off.
        if (indicatorArea != null) {
            indicatorArea.setVisibility(showIndicators ? View.VISIBLE : View.GONE);
        } else if (!showIndicators && !showStatusText) {
            statAndIndicatorShared.setVisibility(View.GONE);
        }
        
        // if style is not specified, we use default resources
        if (globalStarID == 0) globalStarID = com.mirivio.android.walmart.R.drawable.arl__star_large_blue;
        if (userStarID == 0) userStarID = com.mirivio.android.walmart.R.drawable.arl__star_large_green;
        if (emptyStarID == 0) emptyStarID = com.mirivio.android.walmart.R.drawable.arl__star_large_empty;
        
        globalStar = AppCompatResources.getDrawable(getContext(), globalStarID);
        userStar = AppCompatResources.getDrawable(getContext(), userStarID);
        ratingBar.setSpacingBetweenStars(starGap);
        ratingBar.setEmptyStarDrawable(AppCompatResources.getDrawable(getContext(), emptyStarID));
        ratingBar.setFilledStarDrawable(globalStar);
        ratingBar.setMinRating(1);
        ratingBar.requestLayout();

        // Starts both ratings at 0 and draws the initial state. The notification finds no listener
        // yet, because setListener can only run after construction.
        setRating(0, 0);
    }

    public void setListener(RatingChangeListener listener) {
        this.listener = listener;
    }
    
    public int getUserRating() {
        return userRating;
    }

    /**
     * A same nonzero value changes nothing, and a same zero value only redraws the bar. The stats
     * refresh only when a rating crosses zero or there is no average, because otherwise the text
     * shows the unchanged average. For example, going 0 to 4 refreshes the stats, animates the
     * indicators with hadPrev false, and notifies (4, true).
     */
    public void handleRatingChange(int value) {
        int oldUserRating = userRating;
        if (value == oldUserRating) {
            if (value == 0) {
                updateBar();
            } // else nothing to do
        } else {
            userRating = value;
            updateBar();
            if (userRating == 0 || oldUserRating == 0 || avgRating == 0) {
                updateStats();
            } // else, no updates
            updateIndicators(oldUserRating > 0, userRating > 0);
            notifyListeners(true/*changed by user*/);
        }
    }

    /**
     * Undo a rating to be based on previous rating value. It is called when a rating change is rejected
     */
    private void resetUI() {
        // userRating still holds the previous value because the rejected change never reached
        // handleRatingChange.
        updateBar();
        updateStats();
        updateIndicatorsWithoutAnimation(userRating > 0);
    }

    private void notifyListeners(boolean fromUser) {
        RatingChangeListener listener = this.listener;
        if (listener != null) {
            listener.onRatingChanged(userRating, fromUser);
        }
    }

    /**
     * Keeps the current average and replaces only the user rating.
     */
    public void setUserRating(int userRating) {
        setRating(avgRating, userRating);
    }

    /**
     * Programmatic path: no saved flash, and listeners are told fromUser is false.
     */
    public void setRating(int avgRating, int userRating) {
        this.avgRating = avgRating;
        this.userRating = userRating;
        updateBar();
        updateStats();
        updateIndicatorsWithoutAnimation(userRating > 0);
        notifyListeners(false);
    }

    /**
     * The user rating takes priority. Without one, the average is drawn with the global star,
     * unless hideAvgRatingStars is set, in which case the bar shows 0.
     */
    protected void updateBar() {
        if (userRating > 0) {
            ratingBar.setFilledStarDrawable(userStar);
            ratingBar.setRating(userRating);
        } else {
            if (!hideAvgRatingStars) {
                ratingBar.setFilledStarDrawable(globalStar);
                ratingBar.setRating(avgRating);
            } else
                ratingBar.setRating(0);
        }
        ratingBar.invalidate();
    }

    protected void updateStats() {
        if (!showStatusText)
            return;
        // Shared layout with no user rating: the not-rated label shows only while the widget is
        // enabled.
        if (userRating <= 0 && showIndicatorInStats) {
            ratingStats.setText(getResources().getString(
                    com.mirivio.android.walmart.R.string.rating_bar_label_not_rated));
            ratingStats.setVisibility(isEnabled() ? View.VISIBLE : View.GONE);
        } else {
            ratingStats.setVisibility(View.VISIBLE);

            // Falls back to the user rating when there is no average. For example, avg 0 and user
            // 4 shows 4 in the rated-average message; if both are 0 the text is hidden.
            final int avgToShow = this.avgRating > 0 ? this.avgRating : this.userRating;
            if (avgToShow > 0) {
                CharSequence statText = getResources().getString(
                        com.mirivio.android.walmart.R.string.rating_bar_message_rated_avg,
                        Integer.toString(avgToShow));
                ratingStats.setText(statText);
                ratingStats.setVisibility(View.VISIBLE);
            } else {
                ratingStats.setVisibility(View.GONE);
            }
        }
    }

    private void updateIndicatorsWithoutAnimation(boolean hasRating) {
        if (!showIndicators) return;
        setIndicatorRatedText(getRatingIndicatorText(userRating));
        // The saved check is only shown during a user-driven flash, so the static path always
        // hides it.
        indicateSaved.setVisibility(View.GONE);
        if (showIndicatorInStats) {
            indicateRated.setVisibility(View.VISIBLE);
        } else {
            indicateRated.setVisibility(hasRating ? View.VISIBLE : View.GONE);
            // The not-rated label also stays hidden when the widget is disabled or rate
            // suggestions are off.
            indicateNotRated.setVisibility(hasRating || !isEnabled() || showRateSuggestion == false ? View.GONE : View.VISIBLE);
        }
    }

    private void updateIndicators(boolean hadPrevUserRating, boolean hasNewUserRating) {
        if (!showIndicators) return;
        // Cancelling fires the set's cancel handler, which hides the check and restores the stats;
        // all three indicators are then hidden before being recomputed.
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet = null;
            indicateNotRated.setVisibility(View.GONE);
            indicateSaved.setVisibility(View.GONE);
            indicateRated.setVisibility(View.GONE);
        }
        setIndicatorRatedText(getRatingIndicatorText(userRating));
        // A first rating always swaps not-rated for rated; only a change from an existing rating
        // can bring not-rated back, when the rating is cleared.
        if (hadPrevUserRating == false) {
            indicateNotRated.setVisibility(View.GONE);
            indicateRated.setVisibility(View.VISIBLE);
        } else {
            indicateNotRated.setVisibility(!hasNewUserRating && isEnabled() && showRateSuggestion ? View.VISIBLE : View.GONE);
            indicateRated.setVisibility(hasNewUserRating ? View.VISIBLE : View.GONE);
        }

        // The saved check fades in and then out over 200 ms each, and the listener hides it again
        // at the end.
        if (showSavedIndicator) {
            indicateSaved.setVisibility(View.VISIBLE);
            animatorSet = getFlashAnimatorSet();
            animatorSet.start();
        }
    }
    
    /**
     * The label is italic except when the device language is Japanese, which uses the normal
     * typeface. The text goes to the rated view if it is a TextView, otherwise to the saved view.
     */
    public void setIndicatorRatedText(String ratedText) {
        if (showIndicatorLables) {
            SpannableString italicRatedText = new SpannableString(ratedText);
            StringUtil.INSTANCE.highlightText(italicRatedText, new String [] { ratedText },
                new StringUtil.HighlightTextParams(
                        Application.getAppComponent().deviceUtil().isDeviceLanguageJapanese() ?
                                Typeface.NORMAL :
                                Typeface.ITALIC));
            if (indicateRated instanceof TextView) {
                ((TextView)indicateRated).setText(italicRatedText);
            } else if (indicateSaved instanceof TextView) {
                ((TextView)indicateSaved).setText(italicRatedText);
            } // else TextView not found
        }
    }

    private String getRatingIndicatorText(int rating) {
        // Clamping keeps the index inside a six-entry label array; for example, 7 uses labels[5]
        // and -1 uses labels[0].
        rating = Math.min(5, Math.max(0, rating));
        // In the layout editor preview, the not-rated label is returned instead of reading the
        // label array.
        if (isInEditMode()) {
            return getResources().getString(com.mirivio.android.walmart.R.string.rating_bar_label_not_rated);
        }
        String[] labels = getResources().getStringArray(com.mirivio.android.walmart.R.array.rating_bar_rated_labels);
        return labels[rating];
    }
    
    /**
     * The not-rated visibility set here depends only on enabled and showRateSuggestion; the next
     * indicator update recomputes it from the current rating.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        ratingBar.setEnabled(enabled);
        indicateNotRated.setVisibility(enabled && showRateSuggestion ? View.VISIBLE : View.GONE);

    }

    /**
     * Get the animator set for feedback
     */
    AnimatorSet getFlashAnimatorSet() {
        // In the shared layout the check appears where the stats text is. A visible stats text is
        // made INVISIBLE, keeping its space, during the flash and restored on end or cancel.
        final boolean tempHideStat = showIndicatorInStats && ratingStats.getVisibility() == View.VISIBLE;
        if (tempHideStat) {
            ratingStats.setVisibility(View.INVISIBLE);
        }
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator animator = ObjectAnimator.ofFloat(indicateSaved, "alpha", 0f, 1.0f);
        animator.setDuration(200);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(indicateSaved, "alpha", 1.0f, 0f);
        animator2.setDuration(200);
        set.playSequentially(animator, animator2);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }
            @Override
            public void onAnimationEnd(Animator animation) {
                indicateSaved.setVisibility(View.GONE);
                if (tempHideStat) {
                    ratingStats.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void onAnimationCancel(Animator animation) {
                indicateSaved.setVisibility(View.GONE);
                if (tempHideStat) {
                    ratingStats.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        return set;
    }

    /**
     * Takes effect on the next updateBar call.
     */
    public void setHideAvgRatingStars(boolean hideAvgRatingStars) {
        this.hideAvgRatingStars = hideAvgRatingStars;
    }

    /**
     * Set if the rate suggestion label is visible or not based on input parameter.
     *
     * @param value - The value indicating whether or not the suggestion text is visible
     */
    public void setShowRateSuggestion(boolean value) {
        // Applies right away without checking the current rating; the stored flag is also read by
        // later indicator updates.
        showRateSuggestion = value;
        indicateNotRated.setVisibility(value ? View.VISIBLE : View.GONE);
    }

    public void setRatedIndicatorTextAppearance(int indicatorStyle) {
        if (indicateRated instanceof TextView) {
            TextView rated = (TextView) indicateRated;
            rated.setTextAppearance(getContext(), indicatorStyle);
        }
    }

    /**
     * The old indicator is hidden and the new one is used by later updates. In the shared layout
     * indicateNotRated still points at the old view.
     */
    public void setNewRatedIndicator(View newRatedIndicator) {
        indicateRated.setVisibility(View.GONE);
        indicateRated = newRatedIndicator;
    }

    /**
     * Read only when a user-driven change animates the indicators.
     */
    public void setShowSavedIndicator(boolean value) {
        showSavedIndicator = value;
    }
    
    /**
     * Only the left padding is replaced; the other three sides keep their current values.
     */
    public void setDistanceBetweenStarsAndRatedIndicator(int distanceInPx) {
        int paddingTop = indicateRated.getPaddingTop();
        int paddingRight = indicateRated.getPaddingRight();
        int paddingBottom = indicateRated.getPaddingBottom();
        
        indicateRated.setPadding(distanceInPx, paddingTop, paddingRight, paddingBottom);
    }
}
