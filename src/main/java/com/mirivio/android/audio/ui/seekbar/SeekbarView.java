/*
 * Shows playback progress as a horizontal tick strip, with a breadcrumb strip scrolled in step
 * with it, and turns user drags into millisecond offsets for a SeekbarEventListener. Adapters and
 * recyclers are built on the first onSizeChanged, because item widths depend on the view width, so
 * updateProgress does nothing before then. Progress updates convert time to pixels and scroll the
 * tick list by the difference from its last known position. The scroll listener feeds every delta
 * back through onScroll, which mirrors it onto the breadcrumb list and refreshes the side markers.
 */
package com.mirivio.android.audio.ui.seekbar;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirivio.android.walmart.R;

import java.util.concurrent.atomic.AtomicBoolean;

public class SeekbarView extends RelativeLayout implements SeekbarScrollHandler {
    @BindView(R.id.location_marker_left)
    ImageView mLocationMarkerLeft;
    @BindView(R.id.location_marker_right)
    ImageView mLocationMarkerRight;

    @BindView(R.id.tick_recycler)
    RecyclerView mTickRecyclerView;
    @BindView(R.id.breadcrumb_recycler)
    RecyclerView mBreadcrumbRecyclerView;

    private SeekbarEventListener mSeekbarEventListener;

    /**
     * Last offset given by updateProgress; it is reported when a user drag begins.
     */
    private long mCurrentOffsetMillis;
    /**
     * Total tick-list scroll in pixels, as last reported through onScroll; updateProgress scrolls
     * by the difference from this value.
     */
    private int mCurrentScrollPosition;
    private long mTotalDurationMillis;

    private SeekbarScrollListener mSeekbarScrollListener;
    private SeekbarAdapter mSeekbarAdapter;
    private SeekbarBreadcrumbAdapter mBreadcrumbAdapter;
    private SeekbarShiftCalculator mSeekbarShiftCalculator;

    /**
     * getAndSet makes setup run once; later size changes keep the adapters built with the first
     * width.
     */
    private final AtomicBoolean mInitialized = new AtomicBoolean(false);
    private SeekbarBreadcrumbTouchHandler mBreadcrumbTouchHandler;
    /**
     * Extra pixels the breadcrumb list is scrolled beyond the tick list, so the crumb lines up
     * with its exact time; setBreadcrumb and clearBreadcrumb undo it before applying a new value.
     */
    private int mBreadcrumbAdjustment;

    public SeekbarView(Context context) {
        super(context);
        initializeViews();
    }

    public SeekbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeViews();
    }

    public SeekbarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initializeViews();
    }

    /**
     * Inflate the layout and bind R components.
     */
    private void initializeViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.seekbar_control, this);

        ButterKnife.bind(this);

        mSeekbarShiftCalculator = new SeekbarShiftCalculator(getContext());
    }

    /**
     * If it has not been done so, initialize after layout is complete and have a width to rely on.
     * @param w Current width of the view.
     * @param h Current height of the view.
     * @param oldw Previous width of the view.
     * @param oldh Previous height of the view.
     */

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Runs on the first size change only, since both adapters size their leading item from the
        // width w.
        if(!mInitialized.getAndSet(true)) {
            mSeekbarAdapter = new SeekbarAdapter(getContext(), w);
            mTickRecyclerView.setAdapter(mSeekbarAdapter);
            mSeekbarScrollListener = new SeekbarScrollListener(this);
            mTickRecyclerView.addOnScrollListener(mSeekbarScrollListener);
            mTickRecyclerView.setLayoutManager(new StatelessLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

            mBreadcrumbAdapter = new SeekbarBreadcrumbAdapter(getContext(), w);
            mBreadcrumbRecyclerView.setAdapter(mBreadcrumbAdapter);
            // The touch handler reports the adapter position under the touch, and that position is
            // checked against the crumb.
            mBreadcrumbTouchHandler = new SeekbarBreadcrumbTouchHandler(this::handleIfCurrentBreadcrumbClicked);
            mBreadcrumbRecyclerView.addOnItemTouchListener(mBreadcrumbTouchHandler);
            mBreadcrumbRecyclerView.setLayoutManager(new StatelessLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

            hideSideBreadcrumbMarkers();
            setBreadcrumbClickHandlers();
        }
    }

    /**
     * Clicks within two items of the crumb count: with the crumb at 10, positions 8 to 12 fire.
     * With no crumb (-1), the range -3..1 would match items 0 and 1, so the >= 0 check is needed.
     */
    private void handleIfCurrentBreadcrumbClicked(int position) {
        // Clicks within two items on either side of the breadcrumb count as a breadcrumb click.
        int leftMostClickablePosition = mBreadcrumbAdapter.getCrumbPosition() - 2;
        int rightMostClickablePosition = mBreadcrumbAdapter.getCrumbPosition() + 2;

        if(mBreadcrumbAdapter.getCrumbPosition() >= 0
                && position >= leftMostClickablePosition && position <= rightMostClickablePosition) {
            onBreadcrumbClicked();
        }
    }

    private void onBreadcrumbClicked() {
        if(mSeekbarEventListener != null) {
            mSeekbarEventListener.onBreadcrumbClicked();
        }
    }

    private void setBreadcrumbClickHandlers() {
        mLocationMarkerLeft.setOnClickListener(view -> onBreadcrumbClicked());
        mLocationMarkerRight.setOnClickListener(view -> onBreadcrumbClicked());
    }

    public void setSeekbarEventListener(SeekbarEventListener eventListener) {
        mSeekbarEventListener = eventListener;
    }

    /**
     * Set screen breadcrumb indicating starting point for playback.
     * @param breadcrumbTimeMillis Time offset of the breadcrumb, in milliseconds.
     */
    public void setBreadcrumb(long breadcrumbTimeMillis) {
        // Item k of the breadcrumb list is centred on screen after k crumb widths of scrolling,
        // because item 0 is (width + crumb)/2 wide. With a 100 px tick container and 20 px crumbs,
        // 12,300 ms is 246 px, which gives item ceil(12.3) = 13. That item is centred at 260 px,
        // 14 px past 246, so the adjustment is 20 - 246 % 20 = 14.
        int pixels = mSeekbarShiftCalculator.millisToPixels(breadcrumbTimeMillis);
        int breadcrumbWidth = getContext().getResources().getDimensionPixelSize(R.dimen.seekbar_breadcrumb_width);
        int newCrumbPos = (int) Math.ceil((double)pixels / breadcrumbWidth);
        if (newCrumbPos == 0) {
            newCrumbPos++; // keep the crumb off the leading spacer item
        }
        int adjustment = breadcrumbWidth - pixels % breadcrumbWidth;
        // Only the change from the previous adjustment is scrolled, because the old one is already
        // applied.
        mBreadcrumbRecyclerView.scrollBy(adjustment - mBreadcrumbAdjustment, 0);
        mBreadcrumbAdjustment = adjustment;
        mBreadcrumbAdapter.setBreadcrumbPosition(newCrumbPos);
    }

    public void clearBreadcrumb() {
        mBreadcrumbAdapter.clearBreadcrumb();
        hideSideBreadcrumbMarkers();
        // Scrolls back the remaining adjustment so the breadcrumb list returns to the tick list's
        // offset.
        mBreadcrumbRecyclerView.scrollBy(-mBreadcrumbAdjustment, 0);
        mBreadcrumbAdjustment = 0;
    }

    /**
     * Update progress on seekbar when playback progresses. Initializes the seekbar when the total length changes.
     * @param currentOffsetMillis Current playback progress offset in milliseconds.
     * @param totalTimeMillis Current playback length in milliseconds.
     */
    public void updateProgress(long currentOffsetMillis, long totalTimeMillis) {
        // The listener is set only in onSizeChanged, so progress is ignored until the view has a
        // width.
        if (mSeekbarScrollListener == null) {
            // Not set up until the first size change.
            return;
        }
        // Only a new, positive length rebuilds the ticks. Zero or a negative length keeps the
        // adapter's endless count.
        if (mTotalDurationMillis != totalTimeMillis && totalTimeMillis > 0) {
            initialize(currentOffsetMillis, totalTimeMillis);
        }

        int newScrollAmount = mSeekbarShiftCalculator.millisToPixels(currentOffsetMillis);
        // With a 100 px tick container, 7,500 ms is 150 px; if the list is at 120 px, it scrolls
        // 30 px.
        int scrollAmount = newScrollAmount - mCurrentScrollPosition;

        // Kept even while the user drags, so the next drag start reports the latest playback
        // offset.
        mCurrentOffsetMillis = currentOffsetMillis;

        // Don't scroll programmatically while user is scrolling
        if(!mSeekbarScrollListener.isUserScrolling()) {
            mTickRecyclerView.scrollBy(scrollAmount, 0);
        }
    }

    private void initialize(long initialOffsetMillis, long totalTimeMillis) {
        mTotalDurationMillis = totalTimeMillis;

        mCurrentOffsetMillis = initialOffsetMillis;

        mSeekbarAdapter.setTotalMediaLength(mTotalDurationMillis);

        // Made visible once a real media length is known.
        setVisibility(VISIBLE);
    }

    /**
     * Show side markers indicating breadcrumb when it's get scrolled outside of screen.
     */
    private void checkBreadcrumbs() {
        int breadcrumbPos = mBreadcrumbAdapter.getCrumbPosition();
        if(breadcrumbPos < 0) {
            hideSideBreadcrumbMarkers();
        } else {
            LinearLayoutManager layoutManager = (LinearLayoutManager) mBreadcrumbRecyclerView.getLayoutManager();
            // Marker choice: the left marker shows when the crumb is before the first visible
            // item, and the right marker when it is after the last; a visible crumb hides both.
            int firstPos = layoutManager.findFirstVisibleItemPosition();
            int lastPos = layoutManager.findLastVisibleItemPosition();

            if(breadcrumbPos < firstPos) {
                // The marker animates only when it is currently hidden, so repeated scroll events
                // don't restart the slide.
                if(mLocationMarkerLeft.getVisibility() == INVISIBLE) {
                    animateSideBreadcrumb(true);
                }
            } else if(breadcrumbPos <= lastPos) {
                hideSideBreadcrumbMarkers();
            } else {
                if(mLocationMarkerRight.getVisibility() == INVISIBLE) {
                    animateSideBreadcrumb(false);
                }
            }
        }
    }

    private void hideSideBreadcrumbMarkers() {
        mLocationMarkerLeft.setVisibility(INVISIBLE);
        mLocationMarkerRight.setVisibility(INVISIBLE);
    }

    private void animateSideBreadcrumb(boolean left) {
        // Slides the marker in from one of its own widths outside its place (left or right) over
        // 500 ms.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, left ? -1 : 1,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(500);
        animation.setFillAfter(false);

        View marker = left ? mLocationMarkerLeft : mLocationMarkerRight;
        marker.setAnimation(animation);
        marker.animate();

        marker.setVisibility(VISIBLE);
    }

    @Override
    public void onUserScrollStarted(int scrollStartedPosition) {
        if(mSeekbarEventListener != null) {
            // Reports the playback offset rather than converting the scroll position.
            mSeekbarEventListener.onUserScrollStarted(mCurrentOffsetMillis);
        }
    }

    @Override
    public void onUserScrolled(int absolutePositionPx) {
        if(mSeekbarEventListener != null) {
            // The absolute scroll total is turned into milliseconds from the media start.
            mSeekbarEventListener.onUserScrolled(mSeekbarShiftCalculator.pixelsToMillis(absolutePositionPx));
        }
    }

    @Override
    public void onUserScrollStopped(int scrollStoppedPosition) {
        long totalScrollMillis = mSeekbarShiftCalculator.pixelsToMillis(scrollStoppedPosition);
        if(mSeekbarEventListener != null) {
            mSeekbarEventListener.onUserScrollStopped(totalScrollMillis);
        }
    }

    @Override
    public void onScroll(int delta, int currentScrollPosition) {
        // Every tick scroll, from the user or from updateProgress, is mirrored onto the breadcrumb
        // list, which keeps both lists in step with the fixed adjustment between them.
        mCurrentScrollPosition = currentScrollPosition;

        mBreadcrumbRecyclerView.scrollBy(delta, 0);
        checkBreadcrumbs();
    }
}
