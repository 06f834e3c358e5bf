package com.garridex.readerlibrary.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;

import com.mirivio.android.R;

/**
 * A view that is anchored to another view.  If the anchor view overflows the
 * bounds of the bubble, the bubble is offset as much as possible (content
 * is still wholly enclosed).
 */
public class AnchoredView extends ViewGroup {

    /**
     * Sides.
     */
    public static final int POINTER_SIDE_TOP    = 0;

    /**
     * Sides.
     */
    public static final int POINTER_SIDE_LEFT   = 1;

    /**
     * Sides.
     */
    public static final int POINTER_SIDE_BOTTOM = 2;

    /**
     * Sides.
     */
    public static final int POINTER_SIDE_RIGHT  = 3;

    /**
     * Sides.
     */
    public static final int POINTER_SIDE_CENTER  = 4;

    private static final int POINTER_SIDE_UNDEFINED = -1;
    private static final int POINTER_ALIGN_UNDEFINED = -1;

    /**
     * TOP or LEFT, depending o pointer side.
     */
    public static final int POINTER_ALIGN_TOP_OR_LEFT = 0;

    /**
     * BOTTOM or RIGHT, depending on the pointer side.
     */
    public static final int POINTER_ALIGN_BOTTOM_OR_RIGHT = 1;

    /**
     * Center.
     */
    public static final int POINTER_ALIGN_CENTER = 2;

    /**
     * Magic meaning of a pointer margin.  When an instance of this class is created
     * programmatically, the indicated default margin should be used.
     */
    public static final int USE_DEFAULT_POINTER_MARGIN = -1;

    /**
     * The anchor view this AnchoredView is attached to.
     */
    private View mAnchorView;

    /**
     * The id if the anchor view, set from XML.
     */
    private int mAnchorViewId = 0;

    /**
     * The side this view's pointer is on.
     */
    private int mPointerSide = POINTER_SIDE_UNDEFINED;

    /**
     * The alignment of the bubble ("bubble gravity").
     */
    private int mPointerAlign = POINTER_ALIGN_UNDEFINED;

    /**
     * The number of pixels to offset the pointer X location by.
     */
    private int mPointerXOffset = 0;

    /**
     * The number of pixels to offset the pointer Y location by.
     */
    private int mPointerYOffset = 0;

    /**
     * The number of pixels from the edge to set the pointer.
     */
    private int mPointerMargin = 0;

    /**
     * The graphics tor the bubble.
     */
    protected Drawable mBackground;

    /**
     * The graphic for the pointer on the top side.
     */
    protected Drawable mTopPointer;

    /**
     * The graphic for the pointer on the left side.
     */
    protected Drawable mLeftPointer;

    /**
     * The graphic for the pointer on the bottom side.
     */
    protected Drawable mBottomPointer;

    /**
     * The graphic for the pointer on the right side.
     */
    protected Drawable mRightPointer;

    /**
     * The currently visible pointer.  Depends on {@link #mPointerSide}.
     */
    private Drawable mVisiblePointer;

    /**
     * The minimum padding to respect when locating the bubble, to enable some
     * evasion behavior (so the content is not pasted against the edge of the
     * screen).
     */
    protected int mRequiredBubblePadding;

    private boolean mShouldPointerBeHidden = false;

    /**
     * Location of window anchor point.
     */
    private int[] mAnchorPoint = new int[2];

    /**
     * Location of this view in the window.
     */
    private int[] mMyLocation = new int[2];

    /**
     * Bounds of pointer in the window.
     */
    private Rect mPointerBounds = new Rect();

    /**
     * Bounds of bubble in the window.
     */
    private Rect mBubbleBounds = new Rect();

    private boolean mIsDisplayed;

    private View mBubbleTouchDelegateView;

    private static final int X = 0;

    private static final int Y = 1;

    /**
     * Watch for layout changes to account for changes in the position of the
     * anchor view after a layout request.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mLayoutListener =
            new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Any layout change anywhere in the anchor's view tree may move the anchor, so
                    // this view lays itself out again to recompute the pointer and bubble from the
                    // new window positions.
                    requestLayout();
                }
    };

    /**
     * Constructor.  Initializes the object.
     *
     * @param context the Context the view is running in, through which it can
     *        access the current theme, resources, etc.
     * @param anchorViewId the id of a View in this View's parents' hierarchy.
     * @param side The side of this view that the pointer is on.
     * @param align The alignment of the pointer.
     */
    public AnchoredView(Context context, int anchorViewId, int side, int align) {
        super(context);

        setup(null, null, anchorViewId, side, align, USE_DEFAULT_POINTER_MARGIN, 0, 0);
    }

    /**
     * Constructor.  This can be called if an AnchoredView is inflated from an
     * XML layout file.  If this constructor is used, the following XML
     * attributes may be defined:
     *
     * <ul>
     *     <li>anchorViewId - The id of a View in this View's parents' hierarchy.</li>
     *     <li>pointerSide - The side of this view that the pointer is on.</li>
     *     <li>pointerAlign - The alignment of the pointer.</li>
     * </ul>
     *
     * @param context the Context the view is running in, through which it can
     *        access the current theme, resources, etc.
     * @param attrs the attributes of the XML tag that is inflating the view.
     */
    public AnchoredView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(attrs);
    }

    /**
     * Constructor.  Initializes the object.
     *
     * @param context the Context the view is running in, through which it can
     *        access the current theme, resources, etc.
     * @param attrs the attributes of the XML tag that is inflating the view.
     * @param defStyle An attribute in the current theme that contains a
     *        reference to a style resource that supplies default values for
     *        the view. Can be 0 to not look for defaults.
     */
    public AnchoredView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup(attrs);
    }

    /**
     * Constructor.  Initializes the object.
     *
     * @param context the Context the view is running in, through which it can
     *        access the current theme, resources, etc.
     * @param anchorView the view in the heierarchy to anchor to.
     * @param side The side of this view that the pointer is on.
     * @param align The alignment of the pointer.
     */
    public AnchoredView(Context context, View anchorView, int side, int align) {
        super(context);

        setup(null, anchorView, 0, side, align, USE_DEFAULT_POINTER_MARGIN, 0, 0);
    }


    /**
     * Constructor.  Initializes the object.
     *
     * @param context the Context the view is running in, through which it can
     *        access the current theme, resources, etc.
     * @param newPoint the point to anchor to.
     * @param side The side of this view that the pointer is on.
     * @param align The alignment of the pointer.
     */
    public AnchoredView(Context context, int[] newPoint, int side, int align) {
        super(context);

        setAnchorPoint(newPoint);
        setup(null, null, 0, side, align, USE_DEFAULT_POINTER_MARGIN, 0, 0);
    }

    /**
     * Constructor.  Initializes the object.
     *
     * @param context the Context the view is running in, through which it can
     *        access the current theme, resources, etc.
     * @param newPoint the point to anchor to.
     * @param side The side of this view that the pointer is on.
     * @param align The alignment of the pointer.
     * @param shouldPointerBeHidden true if pointer should not be visible, false if it should be.
     */
    public AnchoredView(Context context, int[] newPoint, int side, int align, boolean shouldPointerBeHidden) {
        this(context, newPoint, side, align);
        // This is set after the delegated constructor, so it is not yet in effect for anything
        // that constructor does.
        mShouldPointerBeHidden = shouldPointerBeHidden;
    }


    /**
     * Initialization code common to all constructors.
     *
     * @param attrs the attributes of the XML tag that is inflating the view.
     */
    private void setup(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.AnchoredViewParameters);
        int newAnchorViewId = a.getResourceId(R.styleable.AnchoredViewParameters_avAnchorView, 0);

        int side = a.getInt(R.styleable.AnchoredViewParameters_avPointerSide, POINTER_SIDE_UNDEFINED);

        int align = a.getInt(R.styleable.AnchoredViewParameters_avPointerAlign, POINTER_ALIGN_UNDEFINED);

        // A missing margin attribute yields the default-margin value, which setPointerMargin
        // replaces with the default margin dimension.
        int margin = a.getDimensionPixelOffset(R.styleable.AnchoredViewParameters_avPointerMargin, USE_DEFAULT_POINTER_MARGIN);

        int xOffset = a.getDimensionPixelOffset(R.styleable.AnchoredViewParameters_avPointerXOffset, 0);
        int yOffset = a.getDimensionPixelOffset(R.styleable.AnchoredViewParameters_avPointerYOffset, 0);

        a.recycle();

        setup(attrs, null, newAnchorViewId, side, align, margin, xOffset, yOffset);
    }

    /**
     * Initialization code common to all constructors.
     *
     * @param attrs the attributes of the XML tag that is inflating the view.
     * @param anchorView the anchor view to use.
     * @param newAnchorViewId the id of a View in this View's parents' hierarchy.
     * @param side The side of this view that the pointer is on.
     * @param align The alignment of the pointer.
     * @param margin A margin to add on the edge.
     * @param xOffset the number of pixels to offset the pointer on the x-axis
     * @param yOffset the number of pixels to offset the pointer on the y-axis
     */
    private void setup(AttributeSet attrs, View anchorView, int newAnchorViewId,
            int side, int align, int margin, int xOffset, int yOffset) {
        setupAssets(attrs);

        if (anchorView != null) {
            setAnchorView(anchorView);
        } else {
            setAnchorView(newAnchorViewId);
        }

        setPointerAlign(align);
        // The side is set after the alignment. A value outside the defined constants is ignored
        // and leaves the field at its previous value.
        setPointerSide(side);
        setPointerMargin(margin);
        setPointerOffset(xOffset, yOffset);

        setWillNotDraw(false);
        setClipChildren(true);

        mBubbleTouchDelegateView = new View(getContext());
    }

    /**
     * Initializes drawables and other visuals.
     *
     * @param attrs the attributes of the XML tag that is inflating the view.
     */
    protected void setupAssets(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.AnchoredViewParameters);
        int back = a.getResourceId(R.styleable.AnchoredViewParameters_avBackground,
                com.mirivio.android.walmart.R.drawable.arl__bubble_background);

        int top = a.getResourceId(R.styleable.AnchoredViewParameters_avTopPointer,
                com.mirivio.android.walmart.R.drawable.arl__bubble_pointer_top);

        int left = a.getResourceId(R.styleable.AnchoredViewParameters_avLeftPointer,
                com.mirivio.android.walmart.R.drawable.arl__bubble_pointer_left);

        int bottom = a.getResourceId(R.styleable.AnchoredViewParameters_avBottomPointer,
                com.mirivio.android.walmart.R.drawable.arl__bubble_pointer_bottom);

        int right = a.getResourceId(R.styleable.AnchoredViewParameters_avRightPointer,
                com.mirivio.android.walmart.R.drawable.arl__bubble_pointer_right);

        int requiredPadding = a.getDimensionPixelSize(R.styleable.AnchoredViewParameters_avBubblePadding,
                getContext().getResources().getDimensionPixelSize(
                        com.mirivio.android.walmart.R.dimen.arl__anchored_view_required_bubble_padding));

        a.recycle();

        Resources resources = getResources();
        mBackground = resources.getDrawable(back);
        mTopPointer = resources.getDrawable(top);
        mLeftPointer = resources.getDrawable(left);
        mBottomPointer = resources.getDrawable(bottom);
        mRightPointer = resources.getDrawable(right);

        mRequiredBubblePadding = requiredPadding;
    }


    /**
     * Set the anchor to a view in this objects parent hierarchy by id.
     *
     * @param newAnchorViewId the id of a View in this View's parents' hierarchy.
     */
    public void setAnchorView(int newAnchorViewId) {
        mAnchorViewId = newAnchorViewId;
        mAnchorView = null;
        requestLayout();
    }

    /**
     * Set the anchor to a View.
     *
     * @param anchorView the view to use.
     */
    public void setAnchorView(View anchorView) {
        mAnchorView = anchorView;
        mAnchorViewId = 0;

        // watch anchor view for layout changes to adjust the location of this view
        mAnchorView.getViewTreeObserver().addOnGlobalLayoutListener(mLayoutListener);
        requestLayout();
    }

    /**
     * Set the coordinate (in window space) that the pointer points to.
     *
     * @param newAnchorPoint the input point
     */
    public void setAnchorPoint(int[] newAnchorPoint) {
        mAnchorPoint[X] = newAnchorPoint[X];
        mAnchorPoint[Y] = newAnchorPoint[Y];
    }

    /**
     * Set the side that the pointer is on.
     *
     * @param side The new side.
     */
    public void setPointerSide(int side) {
        switch (side) {
            case POINTER_SIDE_CENTER:
            case POINTER_SIDE_TOP:
            case POINTER_SIDE_LEFT:
            case POINTER_SIDE_BOTTOM:
            case POINTER_SIDE_RIGHT:
            case POINTER_SIDE_UNDEFINED:
                 mPointerSide = side;
                 requestLayout();
                 break;
            default:
                break;
        }
    }

    /**
     * Set the alignment of the pointer.
     *
     * @param align the new alignment.
     */
    public void setPointerAlign(int align) {
        switch (align) {
            case POINTER_ALIGN_CENTER:
            case POINTER_ALIGN_TOP_OR_LEFT:
            case POINTER_ALIGN_BOTTOM_OR_RIGHT:
            case POINTER_ALIGN_UNDEFINED:
                 mPointerAlign = align;
                 requestLayout();
                 break;
            default:
                break;
        }
    }

    /**
     * Set the content view in the bubble.
     *
     * @param child A view that the ViewGroup will contain.
     */
    public void setContent(View child) {
        removeAllViews();

        addView(child);

        requestLayout();
    }

    /**
     * Set the content layout ID in the bubble.
     *
     * @param childLayoutId The new layout ID to inflate in the ViewGroup.
     */
    public void setContent(int childLayoutId) {
        removeAllViews();

        inflate(getContext(), childLayoutId, this);

        requestLayout();
    }

    /**
     * Set the number of pixels from the edge that the pointer is set.  To use the default,
     * pass {@link #USE_DEFAULT_POINTER_MARGIN}
     *
     * @param margin The new number of pixels.
     */
    public void setPointerMargin(int margin) {
        if (margin == USE_DEFAULT_POINTER_MARGIN) {
            margin = getResources().getDimensionPixelOffset(
                    com.mirivio.android.walmart.R.dimen.arl__anchored_view_default_pointer_margin);
        }

        mPointerMargin = margin;

        requestLayout();
    }

    /**
     * Set the X and Y offset for the pointer. Offset is applied to the anchor location.
     *
     * @param xOffset The number of pixels by which to offset the pointer on the x-axis.
     * @param yOffset The number of pixels by which to offset the pointer on the y-axis.
     */
    public void setPointerOffset(int xOffset, int yOffset) {
        mPointerXOffset = xOffset;
        mPointerYOffset = yOffset;

        requestLayout();
    }

    /**
     * Return the default layout params to use used if one is not provided by the view.
     *
     * @return the MarginLayoutParams to use.
     */
    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * Generate the layout params based on the passed in attributes.
     *
     * @param attrs The attributes to process.
     *
     * @return the LayoutParams to use.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    /**
     * Check to see if the layout parameters are valid for this parent.
     *
     * @param p Layout Parameters to check
     *
     * @return true if the object is a valid layout parameter
     */
    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    /**
     * Generate a new LayoutParams based on the passed in parameters.
     *
     * @param p The base parameters to use as the starting point.
     *
     * @return a new layout param.
     */
    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    /**
     * Request a layout pass.  Calls {@link #invalidate()}.
     */
    @Override
    public void requestLayout() {
        // The bubble and pointer are drawn from bounds computed in onLayout, so every layout
        // request also repaints; without the invalidate the old drawing could stay on screen after
        // the bounds change.
        super.requestLayout();
        invalidate();
    }

    /**
     * Draw the bubble background and the pointer.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Rect temp = new Rect();

        // draw the pointer and background wherever they are in the window
        drawBackground(canvas, temp);
        drawPointer(canvas, temp);
    }

    /**
     * Invalidate the view on every draw pass.
     */
    @Override
    public void draw(Canvas canvas) {
        // Invalidating before drawing schedules another frame every time this view is drawn, so
        // the pointer and bubble keep following the anchor's window position even when no layout
        // pass runs; removing it leaves them where the last layout put them.
        invalidate();
        super.draw(canvas);
    }

    /**
     * Draw the pointer.
     *
     * @param canvas The canvas for drawing the pointer
     */
    private void drawPointer(Canvas canvas, Rect temp) {
        if (!mShouldPointerBeHidden && mVisiblePointer != null) {
            translateFromWindowToView(mMyLocation, mPointerBounds, temp);
            mVisiblePointer.setBounds(temp);
            mVisiblePointer.draw(canvas);
        }
    }

    /**
     * Draw the background bubble.
     *
     * @param canvas The canvas for drawing the bubble
     */
    private void drawBackground(Canvas canvas, Rect temp) {
        // Saving the canvas state lets the translation below be undone, so the pointer is drawn in
        // this view's own coordinates.
        int c = canvas.save();

        translateFromWindowToView(mMyLocation, mBubbleBounds, temp);
        final int translateX = temp.left;
        final int translateY = temp.top;

        temp.left = 0;
        temp.top = 0;
        // The bubble bounds are moved to start at the origin and the canvas is translated to
        // match, so the background is drawn with zero-based bounds at the same screen position.
        temp.right -= translateX;
        temp.bottom -= translateY;

        // move to local coordinates
        canvas.translate(translateX, translateY);

        mBackground.setBounds(temp);
        mBackground.draw(canvas);

        canvas.restoreToCount(c);
    }

    /**
     * This view has to fill the parent to know the parent so that it can figure out where
     * the view should be drawn.
     *
     * @param widthMeasureSpec The minimum width to use.
     * @param heightMeasureSpec The minimum height to use.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int myWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int myHeight = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);

        setMeasuredDimension(myWidth, myHeight);
    }

    /**
     * This converts a window rectangle to this view's coordinates by subtracting the view's window
     * location; both must be in the same window space.
     */
    private void translateFromWindowToView(int[] viewLocation, Rect r, Rect translated) {
        final int viewX = viewLocation[X];
        final int viewY = viewLocation[Y];

        translated.set(r);
        translated.left -= viewX;
        translated.top -= viewY;
        translated.right -= viewX;
        translated.bottom -= viewY;
    }

    /**
     * Layout the children.
     *
     * @param changed True if this is a new layout, false if the layout is the same.
     * @param l The left edge of the parent
     * @param t The top of the parent
     * @param r The right of the parent
     * @param b The bottom of the parent
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        Rect viewBounds = new Rect();
        Rect layoutBounds = new Rect();
        Rect contentBounds = new Rect();

        // The visible pointer gates the whole layout: when the side is undefined there is no
        // pointer, nothing is measured or laid out, and the children keep their previous
        // positions.
        mVisiblePointer = getVisiblePointer();
        View anchor = getAnchorView();

        if (mVisiblePointer != null) {

            // Every computation below works in window coordinates, so this view's own window
            // location is needed first to translate results back into local coordinates for
            // drawing and child layout.
            getLocationInWindow(mMyLocation);            // loc of this view in the window
            // This overwrites mAnchorPoint only when an anchor view exists; with no anchor, the
            // point given through setAnchorPoint is used as is.
            getAnchorLocationInWindow(anchor, mAnchorPoint); // loc of anchor view in the window

            getViewBoundsInWindow(mMyLocation, viewBounds);

            // The order matters: the pointer is placed first, the layout area is then cut at the
            // pointer, the content is measured inside that area, and only then is the content
            // positioned next to the pointer.
            getPointerBoundsInWindow(mAnchorPoint, mVisiblePointer, viewBounds, mPointerBounds);
            getLayoutBoundsInWindow(viewBounds, mPointerBounds, layoutBounds);
            getContentBoundsInWindow(layoutBounds, contentBounds);
            positionContent(mPointerBounds, layoutBounds, contentBounds);

            getBubbleBoundsInWindow(contentBounds, mBubbleBounds);
            layoutChildren(contentBounds);

            Rect bubbleBoundsInView = new Rect();
            translateFromWindowToView(mMyLocation, mBubbleBounds, bubbleBoundsInView);
            // The touch delegate covers the bubble rectangle in local coordinates, so touches
            // inside the bubble go to the delegate view rather than to this view's own click
            // listener.
            setTouchDelegate(new OverflowTouchDelegate(bubbleBoundsInView, mBubbleTouchDelegateView));
        }
    }

    private Drawable getVisiblePointer() {
        Drawable visiblePointer = null;

        switch (mPointerSide) {
            case POINTER_SIDE_RIGHT:
                visiblePointer = mRightPointer;
                break;
            case POINTER_SIDE_BOTTOM:
                visiblePointer = mBottomPointer;
                break;
            case POINTER_SIDE_LEFT:
                 visiblePointer = mLeftPointer;
                 break;
            case POINTER_SIDE_TOP:
                visiblePointer = mTopPointer;
                break;
            case POINTER_SIDE_CENTER:
                visiblePointer = mRightPointer;
                break;
        }
        return visiblePointer;
    }

    /**
     * Get the current location of the anchor view in the window.  This location in only relative
     * to a ancestor view's location in the window.
     *
     * @param anchor An anchor view, whose location is needed.
     * @param outAnchorPoint The out parameter to hold the results.
     */
    private void getAnchorLocationInWindow(View anchor, int[] outAnchorPoint) {
        if (anchor != null) {
            final int left = anchor.getPaddingLeft();
            final int top = anchor.getPaddingTop();
            final int right = anchor.getPaddingRight();
            final int bottom = anchor.getPaddingBottom();
            // Width and height here are the anchor's measured size minus its padding, so the
            // pointer targets the edge or middle of the anchor's content area rather than of its
            // padding.
            final int childWidth = anchor.getMeasuredWidth() - left - right;
            final int childHeight = anchor.getMeasuredHeight() - top - bottom;

            // loc of anchor view in the window
            anchor.getLocationInWindow(outAnchorPoint);
            // The pointer side names the side of this bubble that holds the pointer, so for the
            // top side the pointer aims at the bottom middle of the anchor's content. Example:
            // anchor at x 100 with left padding 10 and content width 40 gives x 100 + 10 + 20 =
            // 130.
            switch (mPointerSide) {
                case POINTER_SIDE_TOP:
                    outAnchorPoint[X] += left + (childWidth / 2);
                    outAnchorPoint[Y] += top + childHeight;
                    break;
                case POINTER_SIDE_LEFT:
                    outAnchorPoint[X] += left + childWidth;
                    outAnchorPoint[Y] += top + (childHeight / 2);
                    break;
                case POINTER_SIDE_BOTTOM:
                    outAnchorPoint[X] +=  left + (childWidth / 2);
                    outAnchorPoint[Y] += top;
                    break;
                case POINTER_SIDE_RIGHT:
                    outAnchorPoint[X] += left;
                    outAnchorPoint[Y] += top + (childHeight / 2);
                    break;
                // For the center or undefined side the point stays at the anchor's top-left window
                // corner, shifted only by the offsets below.
                default:
                    break;
            }

            // The offsets are added after the side adjustment, and only when an anchor view
            // exists; a point given with setAnchorPoint never receives them.
            outAnchorPoint[X] += mPointerXOffset;
            outAnchorPoint[Y] += mPointerYOffset;
        }
    }

    /**
     * Get the bounds of the view in the window.
     *
     * @param viewLocation The current location of the view in the window.
     * @param outBounds The updated bounds.
     */
    private void getViewBoundsInWindow(int[] viewLocation, Rect outBounds) {
        final int x = viewLocation[X];
        final int y = viewLocation[Y];

        outBounds.set(x, y, x + getMeasuredWidth(), y + getMeasuredHeight());
    }

    /**
     * Return the bounds of the pointer in the current window location.
     *
     * @param anchorTo The window location to anchor the pointer to.
     * @param pointer The current visible pointer.
     * @param viewBounds The current bounds of the view in the window.
     * @param outBounds The bounds of the pointer in the current window location.
     */
    private void getPointerBoundsInWindow(int[] anchorTo,
           Drawable pointer, Rect viewBounds, Rect outBounds) {
        final int pointerWidth = pointer.getIntrinsicWidth();
        final int pointerHeight = pointer.getIntrinsicHeight();
        int x = anchorTo[X];
        int y = anchorTo[Y];
        Rect viewBoundsWithPadding = new Rect(viewBounds);

        // Each side shifts the pointer so its tip sits on the anchor point. Padding is removed
        // only along the axis the pointer can slide, so the pointer still reaches the anchor in
        // the other axis.
        switch (mPointerSide) {
            case POINTER_SIDE_TOP:
                x -= (pointerWidth / 2);
                viewBoundsWithPadding.left += mRequiredBubblePadding;
                viewBoundsWithPadding.right -= mRequiredBubblePadding;
                break;
            case POINTER_SIDE_LEFT:
                y -= (pointerHeight / 2);
                viewBoundsWithPadding.top += mRequiredBubblePadding;
                viewBoundsWithPadding.bottom -= mRequiredBubblePadding;
                break;
            case POINTER_SIDE_BOTTOM:
                x -= (pointerWidth / 2);
                y -= pointerHeight;
                viewBoundsWithPadding.left += mRequiredBubblePadding;
                viewBoundsWithPadding.right -= mRequiredBubblePadding;
                break;
            case POINTER_SIDE_RIGHT:
                x -= pointerWidth;
                y -= (pointerHeight / 2);
                viewBoundsWithPadding.top += mRequiredBubblePadding;
                viewBoundsWithPadding.bottom -= mRequiredBubblePadding;
                break;
            // For the center side the pointer is centered on the anchor point in both axes, but
            // padding is applied only vertically.
            case POINTER_SIDE_CENTER:
                x -= pointerWidth / 2;
                y -= pointerHeight / 2;
                viewBoundsWithPadding.top += mRequiredBubblePadding;
                viewBoundsWithPadding.bottom -= mRequiredBubblePadding;
                break;
            default:
                break;
        }
        // Keep the pointer within the view
        outBounds.set(x, y, x + pointerWidth, y + pointerHeight);
        // The clamp keeps the pointer inside the padded view bounds, even if the anchor point lies
        // outside them. If the pointer is larger than the bounds, its left or top edge is held at
        // the bounds' left or top edge.
        bringRectWithinBoundingRect(outBounds, viewBoundsWithPadding);
    }

    /**
     * Compute the space available for layout: the view bounds inset by the required bubble
     * padding, with the side holding the pointer cut off at the pointer.
     *
     * @param viewBounds The current location of the view bounds in the window.
     * @param pointerBounds The current location of the pointer bounds in the window.
     * @param outLayoutBounds How much space to allow for layout.
     */
    private void getLayoutBoundsInWindow(Rect viewBounds, Rect pointerBounds, Rect outLayoutBounds) {
        outLayoutBounds.set(viewBounds);
        outLayoutBounds.top += mRequiredBubblePadding;
        outLayoutBounds.left += mRequiredBubblePadding;
        outLayoutBounds.bottom -= mRequiredBubblePadding;
        outLayoutBounds.right -= mRequiredBubblePadding;

        // The side holding the pointer is cut at the pointer's inner edge, so the content cannot
        // overlap the pointer. For the center side the padded bounds are used without a cut.
        switch (mPointerSide) {
            case POINTER_SIDE_TOP:
                outLayoutBounds.top = pointerBounds.bottom;
                break;
            case POINTER_SIDE_LEFT:
                outLayoutBounds.left = pointerBounds.right;
                break;
            case POINTER_SIDE_BOTTOM:
                outLayoutBounds.bottom = pointerBounds.top;
                break;
            case POINTER_SIDE_RIGHT:
                outLayoutBounds.right = pointerBounds.left;
                break;
            default:
                break;
        }
    }

    /**
     * Measure the children within the layout bounds and return the bounds of the content,
     * limited to the layout bounds minus this view's padding.
     *
     * @param layoutBounds The bounds available for layout in the window.
     * @param outContentBounds The bounds of the content in the window.
     */
    private void getContentBoundsInWindow(Rect layoutBounds, Rect outContentBounds) {
        final int count = getChildCount();

        final int measureWidth = layoutBounds.width();
        final int measureHeight = layoutBounds.height();

        int maxHeight = 0;
        int maxWidth = 0;

        // Children are measured with EXACTLY specs the size of the whole layout area, so children
        // that fill the area take all of it; the size is then clamped to the area minus padding.
        final int measureWidthSpec = MeasureSpec.makeMeasureSpec(measureWidth, MeasureSpec.EXACTLY);
        final int measureHeightSpec = MeasureSpec.makeMeasureSpec(measureHeight, MeasureSpec.EXACTLY);

        // calculate max size of all children
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);

            if (child.getVisibility() != GONE) {
                measureChildWithMargins(child, measureWidthSpec, 0, measureHeightSpec, 0);
                maxWidth = Math.max(maxWidth, child.getMeasuredWidth());
                maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
            }
        }

        // Adjust for the ViewGroups padding
        maxWidth = Math.min(maxWidth, measureWidth - getPaddingLeft() - getPaddingRight());
        maxHeight = Math.min(maxHeight, measureHeight - getPaddingTop() - getPaddingBottom());

        // Only the size is final at this point; positionContent moves these bounds next to the
        // pointer.
        final int x = layoutBounds.left + getPaddingLeft();
        final int y = layoutBounds.top + getPaddingTop();

        outContentBounds.set(x, y, x + maxWidth, y + maxHeight);
    }
    /**
     * Position the content next to the pointer, aligned according to the pointer alignment.
     *
     * @param pointerBounds The pointer bounds in the window.
     * @param layoutBounds The bounds of the available screen for layout.
     * @param contentBounds The bounds of the content; updated with the new position.
     */
    private void positionContent(Rect pointerBounds, Rect layoutBounds, Rect contentBounds) {
        final int width = contentBounds.width();
        final int height = contentBounds.height();
        int x = layoutBounds.left;
        int y = layoutBounds.top;
        final int pLeft = getPaddingLeft();
        final int pTop = getPaddingTop();
        final int pRight = getPaddingRight();
        final int pBottom = getPaddingBottom();
        // The alignment works on the content plus padding, so the padded block as a whole stays
        // inside the layout area.
        final int totalWidth = width + pLeft + pRight;
        final int totalHeight = height + pTop + pBottom;

        switch (mPointerSide) {
            case POINTER_SIDE_TOP:
                x = layoutBounds.left + pLeft + alignBubble(totalWidth, layoutBounds.width(),
                        pointerBounds.width(), pointerBounds.left - layoutBounds.left);
                // Top and left sides use the pointer's far edge as the starting edge, while bottom
                // and right sides subtract the content size so the content ends at the pointer.
                y = pointerBounds.bottom + getPaddingTop();
                break;
            case POINTER_SIDE_LEFT:
                x = pointerBounds.right + getPaddingLeft();
                y = layoutBounds.top + pTop + alignBubble(totalHeight, layoutBounds.height(),
                        pointerBounds.height(), pointerBounds.top - layoutBounds.top);
                break;
            case POINTER_SIDE_BOTTOM:
                x = layoutBounds.left + pLeft + alignBubble(totalWidth, layoutBounds.width(),
                        pointerBounds.width(), pointerBounds.left - layoutBounds.left);
                y = pointerBounds.top - getPaddingBottom() - height;
                break;
            case POINTER_SIDE_RIGHT:
                x = pointerBounds.left - getPaddingRight() - width;
                y = layoutBounds.top + pTop + alignBubble(totalHeight, layoutBounds.height(),
                        pointerBounds.height(), pointerBounds.top - layoutBounds.top);
                break;
            case POINTER_SIDE_CENTER:
                x = layoutBounds.left + pLeft + alignBubble(totalWidth, layoutBounds.width(),
                        pointerBounds.width(), pointerBounds.left - layoutBounds.left);
                y = layoutBounds.top + pTop + alignBubble(totalHeight, layoutBounds.height(),
                        pointerBounds.height(), pointerBounds.top - layoutBounds.top);
                break;
            default:
                break;
        }
        contentBounds.set(x, y, x + width, y + height);
    }

    /**
     * Calculate the location of the bubble along the edge of the view, given a number of
     * different parameters related to the size of both the bubble and the overall view.  This
     * method strives to best position the bubble given the view's alignment setting, pointer
     * size and location, and margin settings.
     *
     * @param bubbleLength The length of the bubble itself.
     * @param availableLength The length of the view that direction.
     * @param pointerLength The length of the pointer on that edge.
     * @param pointerLocation The location of the pointer.
     *
     * @return  the offset to position the bubble.
     */
    private int alignBubble(int bubbleLength, int availableLength, int pointerLength, int pointerLocation) {
        int idealLocation;

        // calculate the _best_ place to locate the bubble, given the pointer alignment
        switch (mPointerAlign) {
            case POINTER_ALIGN_TOP_OR_LEFT:
                // pointerLocation is relative to the layout area's start. The pointer margin is
                // the distance from the bubble's start edge to the pointer for start alignment,
                // and from the bubble's end edge for end alignment.
                idealLocation = pointerLocation - mPointerMargin;
                break;
            case POINTER_ALIGN_BOTTOM_OR_RIGHT:
                idealLocation = (pointerLocation + pointerLength + mPointerMargin) - bubbleLength;
                break;
            default:
                // Centered alignment, also used for an undefined alignment. Example: bubble 100,
                // pointer 20 at 50 gives 50 - 40 = 10.
                idealLocation = pointerLocation - ((bubbleLength - pointerLength) / 2);
                break;
        }

        // keep the bubble within the available length
        return Math.max(0, Math.min(idealLocation, availableLength - bubbleLength));
    }

    /**
     * Returns the bounds (window location) for the background drawable given the laid
     * out content.  This method also uses the {@link #mRequiredBubblePadding} value, to make
     * sure that the bubble never touches the edge of the window.
     *
     * @param contentBounds The bounds for the content view.
     * @param outBubbleBounds The requested size for the background.
     */
    private void getBubbleBoundsInWindow(Rect contentBounds, Rect outBubbleBounds) {
        // Grow the content bounds by the view padding plus the required bubble padding.
        outBubbleBounds.set(contentBounds);
        // The background extends past the content by the view padding plus the required bubble
        // padding on each side, so the drawn bubble can be larger than the area used for layout.
        outBubbleBounds.top -= getPaddingTop() + mRequiredBubblePadding;
        outBubbleBounds.left -= getPaddingLeft() + mRequiredBubblePadding;
        outBubbleBounds.bottom += getPaddingBottom() + mRequiredBubblePadding;
        outBubbleBounds.right += getPaddingRight() + mRequiredBubblePadding;
    }

    /**
     * Position the children given the currently calculated content bounds.
     *
     * @param contentBounds The bounds of the content, based on the current layout run.
     */
    private void layoutChildren(Rect contentBounds) {

        Rect localContentBounds = new Rect();
        translateFromWindowToView(mMyLocation, contentBounds, localContentBounds);

        final int count = getChildCount();
        int currentX = localContentBounds.left;
        int currentY = localContentBounds.top;

        // place every child at the content origin, offset by its margins
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            final MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

            int left = currentX + lp.leftMargin;
            int top = currentY + lp.topMargin;
            // Use the smaller of either the contentBounds or the measured width
            int childWidth = Math.min(child.getMeasuredWidth(),
                    contentBounds.width() - lp.leftMargin - lp.rightMargin);
            int childHeight = Math.min(child.getMeasuredHeight(),
                    contentBounds.height() - lp.topMargin - lp.bottomMargin);

            if (child.getVisibility() != GONE) {
                child.layout(left, top, left + childWidth, top + childHeight);
            }
        }
    }

    /**
     * Modify a rectangle so that it cannot exceed the bounds.  This effectively causes the
     * rectangle to self-evade if it is too big to fit easily in the bounds.
     *
     * @param r The rect to work in.
     * @param bounds The maximum allowable bounds.
     */
    private void bringRectWithinBoundingRect(Rect r, Rect bounds) {
        final int width = r.width();
        final int height = r.height();

        // Example: r 40 wide at left 290 in bounds 0 to 300 moves to max(0, min(290, 260)) = 260.
        // Width and height are restored afterwards, so the rectangle moves instead of shrinking.
        r.left = Math.max(bounds.left, Math.min(r.left, bounds.right - width));
        r.top = Math.max(bounds.top, Math.min(r.top, bounds.bottom - height));
        r.right = r.left + width;
        r.bottom = r.top + height;
    }

    /**
     * Grab the anchor view, if specified.
     *
     * @return the View whose location in the window this View will mimic.
     */
    private View getAnchorView() {
        // The id is resolved lazily at layout time, because the anchor may not be findable until
        // this view is in a hierarchy. A failed lookup is retried on each layout.
        if (mAnchorView == null && mAnchorViewId != 0) {
            mAnchorView = findViewInHeirarchy(mAnchorViewId);
        }
        return mAnchorView;
    }

    /**
     * Walk up the ancestors, searching each one for a view with the given id.  If one is not
     * found, this will return null.
     *
     * @param id The id of the acnhor.
     * @return  the found View to anchor to
     */
    private View findViewInHeirarchy(int id) {
        for (ViewParent ancestor = getParent();
            ancestor != null && ancestor instanceof View;
                ancestor = ancestor.getParent()) {

            // Each ancestor searches its whole subtree, so the nearest ancestor containing a view
            // with that id wins, and a sibling branch can match before any more distant view.
            View v = ((View) ancestor).findViewById(id);

            if (v != null) {
                return v;
            }
        }

        return null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mIsDisplayed = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        mIsDisplayed = false;
        // Only an anchor view keeps the listener. One set by id through setAnchorView(int) never
        // had a listener added.
        if (mAnchorView != null) {
            this.mAnchorView.getViewTreeObserver().removeGlobalOnLayoutListener(this.mLayoutListener);
        }
        super.onDetachedFromWindow();
    }

    public boolean isDisplayed() {
        return mIsDisplayed;
    }

    /**
     * Sets the given OnClickListener on this view to handle clicks outside the bubble, and
     * makes the bubble's touch delegate view clickable so that touches inside the bubble
     * are consumed by it instead.
     *
     * @param onOutsideClickListener the listener for clicks outside the bubble
     */
    public void setOnOutsideClickListener(final OnClickListener onOutsideClickListener) {
        setOnClickListener(onOutsideClickListener);
        // Making the delegate view clickable lets it take touches inside the bubble, so the
        // listener set on this view fires only for touches outside the bubble.
        mBubbleTouchDelegateView.setClickable(true);
    }
}
