/*
 * Shows a drop shadow while a list's content is scrolled under its top edge, and fades a go-to-top
 * button in during user scrolling and out once scrolling stops or the top is reached. Fades are
 * scheduled on a Timer and run on the UI thread through the activity. They report back through the
 * AppearingAnimationHandler methods, which update the canFadeIn flag that onScroll checks before
 * starting another fade-in.
 */
package com.mirivio.android.views.list;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.garridex.readerlibrary.flow.ui.OnScrollAdapter;
import com.garridex.readerlibrary.flow.views.CustomAdapterView;
import com.mirivio.android.ui.AppearingAnimationHandler;

import java.util.Timer;
import java.util.TimerTask;

public class ListDropShadowTopNavHelper extends OnScrollAdapter implements AppearingAnimationHandler {
    private final View goTop;
    private final ViewGroup absListView;
    private final View dropShadow;
    private final Activity activity;
    /**
     * Last state from onScrollStateChanged; onScroll only fades the button in while this is
     * touch-scroll or fling.
     */
    private int scrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
    /**
     * False from the start of any fade until a fade-out ends, so a button that is shown or
     * appearing is not faded in again.
     */
    private boolean canFadeIn = true;
    /**
     * Cleared by a go-to-top click so the programmatic scroll does not bring the button back; set
     * again when the list goes idle or reaches the first item.
     */
    private boolean canAnimate = true;

    private boolean snap = true;
    private Timer timer;
    /**
     * The pending or running fade; cancelling it drops a fade-out that is still waiting out its
     * delay.
     */
    private TimerTask animationTask;


    public ListDropShadowTopNavHelper(Activity activity, View containerLayout, ViewGroup absListView, int goToTopViewId, int dropShadowViewId) {
        this(activity, containerLayout, absListView, goToTopViewId, dropShadowViewId, true);
    }

    public ListDropShadowTopNavHelper(Activity activity, View containerLayout, ViewGroup absListView, int goToTopViewId, int dropShadowViewId, boolean snap) {
        this.activity = activity;
        this.absListView = absListView;
        this.snap = snap;
        // Looked up in containerLayout when one is given, otherwise in the whole activity.
        this.goTop = containerLayout == null ? activity.findViewById(goToTopViewId) : containerLayout.findViewById(goToTopViewId);
        this.goTop.setOnClickListener(v -> {
            setCanAnimate(false);
            // Reads the field at click time, so setSmoothScrollToTop affects later clicks.
            if (this.snap) {
                if (absListView instanceof AbsListView) ((AbsListView) absListView).smoothScrollToPosition(0);
                else if (absListView instanceof CustomAdapterView) ((CustomAdapterView) absListView).scrollToTop();
                else if (absListView instanceof RecyclerView) ((RecyclerView) absListView).smoothScrollToPosition(0);
            } else {
                // ListView is tested before its AbsListView superclass so that the jump to the top
                // skips header views.
                if(absListView instanceof ListView)((ListView) absListView).setSelectionAfterHeaderView();
                else if (absListView instanceof AbsListView) ((AbsListView) absListView).setSelection(0);
                else if (absListView instanceof CustomAdapterView) ((CustomAdapterView) absListView).scrollToTop();
                else if (absListView instanceof RecyclerView) ((RecyclerView) absListView).scrollToPosition(0);
            }
        });
        this.dropShadow = containerLayout == null ? activity.findViewById(dropShadowViewId) : containerLayout.findViewById(dropShadowViewId);
        if (absListView instanceof AbsListView) ((AbsListView) absListView).setOnScrollListener(this);
        else if (absListView instanceof CustomAdapterView) ((CustomAdapterView) absListView).setOnScrollListener(this);
    }

    public void setSmoothScrollToTop(boolean on) {
        this.snap = on;
    }

    public void hide() {
        dropShadow.setVisibility(View.INVISIBLE);
        goTop.setVisibility(View.INVISIBLE);
    }

    /**
     * Counts items from whichever adapter the view type uses; any other view type yields 0, and
     * the adapter must already be set.
     */
    protected int getListSize() {
        int listSize = 0;
        if(absListView instanceof AbsListView) listSize = ((AbsListView) absListView).getAdapter().getCount();
        else if(absListView instanceof CustomAdapterView) listSize = ((CustomAdapterView) absListView).getAdapter().getCount();
        else if(absListView instanceof RecyclerView) listSize = ((RecyclerView) absListView).getAdapter().getItemCount();
        return listSize;
    }

    @Override
    public void onScroll(ViewGroup view, int firstVisibleItem, int visibleItemCount) {
        int size = getListSize();
        if (size == 0) {
            dropShadow.setVisibility(View.INVISIBLE);
            goTop.setVisibility(View.INVISIBLE);
        } else {
            View v = view.getChildAt(0);
            // A negative top on the first child means it is partly scrolled under the top edge: a
            // top of -12 shows the shadow, while a top of 0 hides it.
            int dSTop = v == null ? 0 : v.getTop();
            dropShadow.setVisibility(dSTop < 0 ? View.VISIBLE : View.INVISIBLE);

            // Back at the first item, a visible button starts its delayed fade-out and go-to-top
            // clicks stop suppressing fade-ins.
            if (firstVisibleItem == 0) {
                if (goTop.getVisibility() == View.VISIBLE) {
                    fade(false);
                }
                canAnimate = true;
            } else {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        // Active scrolling cancels a pending delayed fade-out so the button stays
                        // visible.
                        if (animationTask != null) {
                            animationTask.cancel();
                            animationTask = null;
                        }
                        if (canFadeIn && canAnimate && goTop.getVisibility() == View.INVISIBLE) {
                            fade(true);
                        }
                        break;
                }
            }
        }
    }

    @Override
    public void onScrollStateChanged(ViewGroup view, int scrollState) {
        this.scrollState = scrollState;
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            canAnimate = true;
            if (goTop.getVisibility() == View.VISIBLE) {
                fade(false);
            }
        }
    }

    @Override
    public void handleAppearingAnimationStart(boolean fadeIn) {
        // The button becomes visible before its alpha starts rising; canFadeIn stays false for the
        // whole animation.
        if (fadeIn) {
            goTop.setVisibility(View.VISIBLE);
        }
        canFadeIn = false;
    }

    @Override
    public void handleAppearingAnimationEnd(boolean fadeIn) {
        if (!fadeIn) {
            goTop.setVisibility(View.INVISIBLE);
        }
        // After a fade-in canFadeIn stays false, so only a completed fade-out allows the next
        // fade-in.
        canFadeIn = !fadeIn;
    }

    private void setCanAnimate(boolean canAnimate) {
        this.canAnimate = canAnimate;
    }

    private void fade(boolean fadeIn) {
        if (animationTask != null) {
            animationTask.cancel();
        }
        // A fade-in starts at once; a fade-out waits 1000 ms so the button lingers after scrolling
        // stops.
        final int delay = fadeIn ? 0 : 1000;

        animationTask = new TimerTask() {
            @Override
            public void run() {
                // A TimerTask runs on the Timer's background thread, so the animation is posted to
                // the UI thread.
                activity.runOnUiThread(() -> {
                        float targetAlpha = fadeIn ? 1.0f : 0f;
                        goTop.animate()
                                .alpha(targetAlpha)
                                .setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {
                                        handleAppearingAnimationStart(fadeIn);
                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        handleAppearingAnimationEnd(fadeIn);
                                    }
                                });
                        // Cancelling the timer ends its thread; each fade creates a new Timer.
                        timer.cancel();
                        animationTask = null;
                });
            }
        };

        timer = new Timer();
        if (animationTask != null) {
            timer.schedule(animationTask, delay);
        }
    }
}
