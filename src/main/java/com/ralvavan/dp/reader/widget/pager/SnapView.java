/*
 * Hosts a center page and up to four side panels, and moves between them by scrolling the whole
 * group in response to gesture callbacks from a touch engine. Screen ids are 0 left, 1 top, 2
 * center, 3 bottom and 4 right. The side panels are laid out outside the center view's bounds, so
 * only scrolling brings them into view. beginGesture resets the drag origin, scrollHorizontal and
 * scrollVertical pass deltas to actionEventMoveX and actionEventMoveY, and endGesture or fling
 * picks a target and calls snapToScreen. computeScroll plays that Scroller animation and then
 * commits the new screen, while a SwitchState machine turns these steps into start, cancel and
 * switched notices plus per-screen image rotations.
 */
package com.ralvavan.dp.reader.widget.pager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.ralvavan.dp.reader.engine.ITouchEventWell;
import com.ralvavan.dp.reader.model.Constants;

/**
 * Lint's ViewConstructor warning is suppressed because the only constructor takes just a Context,
 * so the view cannot be inflated from XML attributes.
 */
@SuppressLint("ViewConstructor")
public class SnapView extends ViewGroup implements ITouchEventWell
{
    /**
     * Screen id now shown, 0 to 4. computeScroll changes it only after a snap animation ends, and
     * the drag clamps and snap direction test it.
     */
    protected int _currentScreen;
    /**
     * View for _currentScreen, taken from _views; the drag clamps measure distances against its
     * edges.
     */
    protected View _currentView;
    /**
     * Set by setView; measured with the parent's specs and placed at the origin, and the bottom
     * and right panels are positioned from its edges.
     */
    protected View _centerView;
    /**
     * Fraction of _snapWidth a drag must pass to count as a switch; for example, _snapWidth 400
     * and 0.25 give a threshold of 100 px.
     */
    protected float _snapPercent;
    /**
     * Remember which edge the last horizontal or vertical snap aligned to, reused when snapping
     * back to the same screen.
     */
    protected boolean mSnapLeft = false;
    protected boolean mSnapTop = false;
    /**
     * LinearLayout.HORIZONTAL or VERTICAL; picks which panel pair is laid out and which scroll
     * axis reacts.
     */
    protected int mOrientation;
    /** Current state of the SnapView */
    protected int mTouchState;
    /** Next screen we will be moving to if we're in the middle of a fling/snap */
    protected int mNextScreen;
    /**
     * Its finished state tells snapToScreen and actionEventDown whether a snap is running, and
     * computeScroll reads its position each frame.
     */
    protected Scroller mScroller;

    /**
     * When set, drags in both directions are clamped to panel bounds, as on an outer screen.
     */
    protected boolean _blockScroll;
    /**
     * Lays out all four panels whatever mOrientation is; dragging and snapping still follow
     * mOrientation only.
     */
    protected boolean _hasTwoDimensions;
    /**
     * Base distance for the switch threshold and for snap timing, which is 100 ms per _snapWidth
     * travelled.
     */
    protected int _snapWidth;

    /**
     * Screen views indexed by screen id, read through getView.
     */
    protected View[] _views;
    /**
     * Per-screen images rotated on switch start and cancel; a null entry skips the animation for
     * that screen.
     */
    protected ImageView[] _imgViews;

    /**
     * Side panels, each laid out just outside one edge of the center view.
     */
    protected FrameLayout _leftView;
    protected FrameLayout _rightView;
    protected FrameLayout _topView;
    protected FrameLayout _bottomView;


    /**
     * Optional; every call site checks it for null.
     */
    private OnScreenSwitchListener mOnScreenSwitchListener;
    
    /**
     * Set by beginGesture and endGesture so the first scroll callback of each gesture is swallowed
     * without moving.
     */
    private boolean _firstScroll;

    /**
     * DEFAULT means no switch is under way, SWITCHING means a drag or snap has passed the
     * threshold and the start notice went out, and SWITCHED means the view rests on a side screen.
     * Notices fire only on DEFAULT to SWITCHING and back, so the repeated calls from every move
     * event report once.
     */
    public enum SwitchState
    {
        DEFAULT,
        SWITCHING,
        SWITCHED
    }

    private SwitchState _switchState;
    /**
     * Posts the delayed onScreenSwitched notice from onSwitched.
     */
    Handler _handler;
    /**
     * Last rotation started, cleared by cancelRotateAnim; onSwitched holds its notice until this
     * ends.
     */
    private RotateAnimation _runningInstance;


    /**
     * Turns the screen's image half a turn about its center and keeps the end pose: screens 2 to 4
     * turn +180 degrees and 0 and 1 turn -180. Records the animation so onSwitched can wait for
     * it.
     */
    private void startRotateAnim(int screen, int duration)
    {
        ImageView v = _imgViews[screen];
        if (v != null)
        {
            int direction = screen >= 2 ? 1 : -1;
            RotateAnimation rotate = new RotateAnimation(0, direction * 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotate.setFillAfter(true);
            rotate.setDuration(duration);
            _runningInstance =  rotate;
            v.startAnimation(rotate);
        }
    }

    /**
     * Turns the image from the same signed 180 degrees back to 0, and a duration of 0 jumps
     * straight back. When the image exists it also clears _runningInstance, so a waiting
     * onSwitched notice fires on its next poll.
     */
    private void cancelRotateAnim(int screen, int duration)
    {
        ImageView v = _imgViews[screen];
        if (v != null)
        {
            int direction = screen < 2 ? -1 : 1;
            RotateAnimation rotate = new RotateAnimation(direction * 180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotate.setFillAfter(true);
            rotate.setDuration(duration);
            _runningInstance =  null;
            v.startAnimation(rotate);
        }
    }

    /**
     * onMeasure and onLayout choose panels by orientation, so a new layout pass is requested.
     */
    public void setOrientation(int orientation)
    {
        mOrientation = orientation;
        requestLayout();
    }

    /**
     * Top and bottom panels get the parent's width spec and their layout-param height as an exact
     * size, and left and right get their layout-param width exactly with the parent's height spec.
     * Those layout params must therefore hold pixel sizes on the measured axis. The center takes
     * the parent's specs unchanged.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (mOrientation == LinearLayout.VERTICAL || _hasTwoDimensions)
        {
            ViewGroup.LayoutParams topLayoutParams = _topView.getLayoutParams();
            ViewGroup.LayoutParams bottomLayoutParams = _bottomView.getLayoutParams();

            int topHeightMeasureSpec = MeasureSpec.makeMeasureSpec(topLayoutParams.height, MeasureSpec.EXACTLY);
            this._topView.measure(widthMeasureSpec, topHeightMeasureSpec);

            int bottomHeightMeasureSpec = MeasureSpec.makeMeasureSpec(bottomLayoutParams.height, MeasureSpec.EXACTLY);
            this._bottomView.measure(widthMeasureSpec, bottomHeightMeasureSpec);
        }

        if (mOrientation == LinearLayout.HORIZONTAL || _hasTwoDimensions)
        {
            ViewGroup.LayoutParams leftLayoutParams = _leftView.getLayoutParams();
            ViewGroup.LayoutParams rightLayoutParams = _rightView.getLayoutParams();

            int leftWidthMeasureSpec = MeasureSpec.makeMeasureSpec(leftLayoutParams.width, MeasureSpec.EXACTLY);
            this._leftView.measure(leftWidthMeasureSpec, heightMeasureSpec);

            int rightWidthMeasureSpec = MeasureSpec.makeMeasureSpec(rightLayoutParams.width, MeasureSpec.EXACTLY);
            this._rightView.measure(rightWidthMeasureSpec, heightMeasureSpec);
        }

        this._centerView.measure(widthMeasureSpec, heightMeasureSpec);

    }

    /**
     * The top panel ends at y 0 and the left at x 0, while the bottom starts at the center's
     * bottom and the right at its right. With a 1080-wide center and a 300-wide right panel, the
     * right panel spans x 1080 to 1380.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        this._centerView.layout(0, 0, this._centerView.getMeasuredWidth(), this._centerView.getMeasuredHeight());

        if (mOrientation == LinearLayout.VERTICAL || _hasTwoDimensions)
        {
            this._topView.layout(0, -_topView.getMeasuredHeight(), _topView.getMeasuredWidth(), 0);
            this._bottomView.layout(0, this._centerView.getBottom(), this._bottomView.getMeasuredWidth(), this._centerView.getBottom() + this._bottomView.getMeasuredHeight());
        }

        if (mOrientation == LinearLayout.HORIZONTAL || _hasTwoDimensions)
        {
            this._leftView.layout(-_leftView.getMeasuredWidth(), 0, 0, _leftView.getMeasuredHeight());
            this._rightView.layout(this._centerView.getRight(), 0, this._centerView.getRight() + this._rightView.getMeasuredWidth(), this._rightView.getMeasuredHeight());
        }
    }

    /** Handle Down events */
    protected void actionEventDown()
    {
        /** Stop Scrolling. We don't care where they put their finger */
        if (!mScroller.isFinished())
        {
            mScroller.abortAnimation();
        }
        // After the abort the scroller reports finished, so the touch state becomes 0.
        mTouchState = mScroller.isFinished() ? 0 : 1;
        gestureDirection = GestureDirection.None;
        detectGesture = true;
        // Offsets at gesture start; the move handlers pin a drag from the center back here when it
        // reverses past them.
        this.startScrollX = this.getScrollX();
        this.startScrollY = this.getScrollY();
        gestureStart = true;
    }

    /** Handle Up events */
    protected void actionEventUp()
    {
        /** If we travel far enough we snap to the page */

        int scroll;
        // The offset is measured from the center view's origin, not from the current screen. With
        // a 100 px threshold, scrollX 130 goes to nextScreen and -60 snaps to 2.
        if (mOrientation == LinearLayout.HORIZONTAL)
        {
            scroll = this.getScrollX();
        }
        else
        {
            scroll = this.getScrollY();
        }

        int numScreen;

        /** See if we pass the threshold to snap pages */
        if (Math.abs(scroll) >= _snapWidth * _snapPercent)
        {
            /** Snap to next pages */
            if (scroll > 0)
            {
                /** Snap right */
                numScreen = nextScreen();
            }
            else
            {
                // Either neighbour call may return the current screen when the next id is out of
                // range, which then just re-snaps.
                numScreen = previousScreen();
            }
        }
        else
        {
            /** Snap back to center as user didn't travel far enough */
            numScreen = 2;
        }

        snapToScreen(numScreen);

    }

    /**
     * Turns one horizontal delta into a scroll step that is clamped on an outer or blocked screen,
     * halved when pulling past an edge, and zeroed when a drag from the center reverses past its
     * start. It then reports a switch start or cancel.
     */
    protected void actionEventMoveX(MotionEvent ev, int deltaX)
    {
        /** Only scroll if we have a pointer and are allowed to scroll from that dir */

        

        int screen = 0;
        if (mOrientation == LinearLayout.HORIZONTAL && this.gestureDirection != GestureDirection.None)
        {

            

            int scrollX = this.getScrollX();
       
            int reelScrollX = 0;
            
            boolean cancelGesture = false;
            

            if (deltaX < 0)
            {
                // A left move is capped so the viewport's right edge stops at the current view's
                // left edge or its left edge stops at the left panel's left edge, whichever comes
                // first.
                if (this._currentScreen == 4 || this._blockScroll)
                {
                    if (scrollX > _leftView.getLeft())
                    {
                        int horizontalScrollFactor = Math.min(this.getWidth() + scrollX - this._currentView.getLeft(), scrollX - _leftView.getLeft());

                        reelScrollX = Math.max(-horizontalScrollFactor, deltaX);
                    }
                }
                else
                {
                    // Left of the origin the drag moves at half speed, so deltaX -20 scrolls -10.
                    reelScrollX = (scrollX < 0) ? (deltaX / 2) : deltaX;
                }
            }
            else if (deltaX > 0)
            {
                // The smaller of two gaps: from the viewport's left edge to the current view's
                // right edge, and from the viewport's right edge to the right panel's right edge.
                int horizontalScrollFactor = Math.min(this._currentView.getRight() - scrollX, this._rightView.getRight() - scrollX - this.getWidth());

                if (this._currentScreen == 0 || this._blockScroll)
                {
                    if (horizontalScrollFactor > 0)
                    {
                        reelScrollX = Math.min(horizontalScrollFactor, deltaX);
                    }
                }
                else
                {
                    // The whole delta is halved, not just the part beyond the gap, so deltaX 30
                    // with a gap of 10 scrolls 15.
                    if (deltaX > horizontalScrollFactor)
                    {
                        /** if we are scrolling off the left/right edge we move more slowly */
                        reelScrollX = deltaX / 2;
                    }
                    else
                    {
                        reelScrollX = deltaX;
                    }
                }
            }

            // A Right gesture must bring scrollX below its start and any other direction must
            // raise it above; landing on or past the start cancels.
            if (gestureDirection == GestureDirection.Right)
            {
                int deltaScrollX = this.startScrollX - (scrollX + reelScrollX);
                
                if ( deltaScrollX <= 0)
                {
                    cancelGesture = true;
                }
            }
            else
            {
                if (this.startScrollX - (scrollX + reelScrollX) >= 0)
                {
                    cancelGesture = true;
                }
            }
            
            
            // Only from the center is a reversed drag pinned to its start, so it cannot reveal the
            // opposite panel; on a side screen the move goes through.
            if (cancelGesture && this._currentScreen == 2)
            {
                this.scrollTo(this.startScrollX, this.startScrollY);
                reelScrollX = 0;
            }
            

            this.scrollBy(reelScrollX, 0);

            // scrollX still holds the value from before this step, so the side chosen and the
            // threshold test lag the move by one step; offset 0 counts as the right screen.
            if (scrollX >= 0)
            {
                screen = 4;
            }
            else
            {
                screen = 0;
            }

            // The threshold is absolute from the origin, for example 100 px with _snapWidth 400
            // and _snapPercent 0.25.
            if (Math.abs(scrollX) >= _snapWidth * _snapPercent)
            {
                onSwitchStart(screen);
            }
            else
            {
                onSwitchCanceled(screen);
            }
        }
    }

    /**
     * Vertical twin of actionEventMoveX, with top 1 and bottom 3 in place of 0 and 4 and Bottom in
     * the role of Right; unlike it, it runs even when the gesture direction is None.
     */
    protected void actionEventMoveY(MotionEvent ev, int deltaY)
    {
        int screen = 1;
        /** Only scroll if we have a pointer and are allowed to scroll from that dir */
        if (mOrientation == LinearLayout.VERTICAL)
        {
            int scrollY = this.getScrollY();

            int reelScrollY = 0;
            
            boolean cancelGesture = false;

            if (deltaY < 0)
            {
                if (this._currentScreen == 3 || this._blockScroll)
                {
                    if (scrollY > _topView.getTop())
                    {
                        // Capped so the viewport's bottom edge stops at the current view's top or
                        // its top edge stops at the top panel's top, whichever comes first.
                        int verticalScrollFactor = Math.min(this.getHeight() + scrollY - this._currentView.getTop(), scrollY - _topView.getTop());

                        reelScrollY = Math.max(-verticalScrollFactor, deltaY);
                    }
                }
                else
                {
                    /** if we are scrolling off the top/bottom edge we move more slowly */
                    reelScrollY = (scrollY < 0) ? (deltaY / 2) : deltaY;
                }

                
            }
            
            
            else if (deltaY > 0)
            {
                // The smaller gap: from the viewport's top to the current view's bottom, and from
                // the viewport's bottom to the bottom panel's bottom.
                int verticalScrollFactor = Math.min(this._currentView.getBottom() - scrollY, this._bottomView.getBottom() - scrollY - this.getHeight());

                if (this._currentScreen == 1 || this._blockScroll)
                {
                    if (verticalScrollFactor > 0)
                    {
                        reelScrollY = Math.min(verticalScrollFactor, deltaY);
                    }
                }
                else
                {
                    if (deltaY > verticalScrollFactor)
                    {
                        /** if we are scrolling off the top/bottom edge we move more slowly */
                        reelScrollY = deltaY / 2;
                    }
                    else
                    {
                        reelScrollY = deltaY;
                    }
                }
            }
            
            if (gestureDirection == GestureDirection.Bottom)
            {
                if ((this.startScrollY - (scrollY + reelScrollY)) <= 0)
                {
                    cancelGesture = true;
                }
            }
            else
            {
                if (this.startScrollY - (scrollY + reelScrollY) >= 0)
                {
                    cancelGesture = true;
                }
            }
            
            // From the center, a reversed vertical drag is pinned to its start and does not move
            // this step.
            if (cancelGesture && this._currentScreen == 2)
            {
                this.scrollTo(this.startScrollX, this.startScrollY);
                reelScrollY = 0;
            }

            this.scrollBy(0, reelScrollY);

            // Uses the offset from before this step; offset 0 counts as the bottom screen.
            if (scrollY >= 0)
            {
                screen = 3;
            }
            else
            {
                screen = 1;
            }

            if (Math.abs(scrollY) >= _snapWidth * _snapPercent)
            {
                onSwitchStart(screen);
            }
            else
            {
                onSwitchCanceled(screen);
            }
        }
    }

    /**
     * Animates the scroll to the target view and marks it pending in mNextScreen, and
     * computeScroll commits it when the Scroller ends. A call made while a snap runs is dropped.
     */
    public void snapToScreen(int whichScreen)
    {
        /** Only allows if we're not already moving */
        if (!mScroller.isFinished())
        {
            return;
        }
        int duration = 0;
        mNextScreen = whichScreen;
        int dx = 0;
        int dy = 0;

        View v = this.getView(whichScreen);

        int startX = this.getScrollX();
        int startY = this.getScrollY();

        if (mOrientation == LinearLayout.HORIZONTAL)
        {

            // Moving to a lower id aligns the viewport's left edge with the target's left edge,
            // and moving higher aligns right edges; the same id keeps the last choice. From 2 to 4
            // with a 1080 view and a 300 panel this ends at scrollX 300.
            mSnapLeft = _currentScreen > mNextScreen ||  (_currentScreen == mNextScreen && mSnapLeft);
            if (mSnapLeft)
            {
                dx = v.getLeft() - startX;
                mSnapLeft = true;
            }
            else
            {
                dx = v.getLeft() + v.getWidth() - getWidth() - startX;
                mSnapLeft = false;
            }

            // Duration grows with distance: dx 200 with _snapWidth 400 takes 50 ms, and dx 0 takes
            // 0.
            duration = (int) ((Math.abs(dx) / ((float)_snapWidth)) * 100);
        }
        else
        {

            mSnapTop = _currentScreen >  mNextScreen ||  (_currentScreen == mNextScreen && mSnapTop);

            if (mSnapTop)
            {
                dy = v.getTop() - startY;
                mSnapTop = true;
            }
            else
            {
                dy = v.getTop() + v.getHeight() - getHeight() - startY;
                mSnapTop = false;
            }

            duration = (int) ((Math.abs(dy) / ((float)_snapWidth)) * 100);
        }

        mScroller.startScroll(startX, startY, dx, dy, duration);

        // Reports a start even when the target is the current screen; SwitchState decides whether
        // anything is notified.
        onSwitchStart(mNextScreen);

        invalidate();

    }

    @Override
    public void computeScroll()
    {
        // Each frame applies the running Scroller's position and asks for another frame. The first
        // frame after it ends commits mNextScreen, calls onSwitched and sets the pending marker to
        // -1.
        if (mScroller.computeScrollOffset())
        {
            /** Initialize our new screen to the scroll position */
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            /** We're still in the process scrolling */
            postInvalidate();
        }
        else if (mNextScreen != -1)
        {
            int previousScreen = _currentScreen;
            /** Make sure we have the current screen */
            _currentScreen = mNextScreen;
            _currentView = this.getView(_currentScreen);

            onSwitched(_currentScreen, previousScreen);

            mNextScreen = -1; /** We're done snapping */
        }
    }

    public int nextScreen()
    {
        return this.navigateScreen(1);
    }

    public int previousScreen()
    {
        return this.navigateScreen(-1);
    }

    /**
     * Slide to the next/previous available screen (view).
     * Screen 2 is the center, 0 and 4 are the horizontal sides, 1 and 3 the vertical sides.
     * 
     * @param direction
     *            The navigate direction
     * @return The index of the available screen
     */
    private int navigateScreen(int direction)
    {
        // Stays on the current screen whenever no valid neighbour exists in the requested
        // direction.
        int screenRes = _currentScreen;

        // Horizontal steps go by 2 over 0, 2 and 4 and never leave a vertical screen; from 2,
        // direction +1 gives 4, and from 4 it stays at 4.
        if (mOrientation == LinearLayout.HORIZONTAL && _currentScreen != 1 && _currentScreen != 3)
        {
           
            int newScreen = _currentScreen + (direction * 2) ;

            if (newScreen >= 0 && newScreen <= 4)
            {
                screenRes = newScreen;
            }
        }
        else if (mOrientation == LinearLayout.VERTICAL && _currentScreen != 0 && _currentScreen != 4)
        {
            
            // Vertical steps go by 1 over 1, 2 and 3 and never leave a horizontal screen.
            int newScreen = _currentScreen + (direction * 1) ;

            if (newScreen >= 1 && newScreen <= 3)
            {
                screenRes = newScreen;
            }
        }

        return screenRes;
    }

    /**
     * Gesture state, set by actionEventDown and beginGesture and read by the move and scroll
     * handlers.
     */
    boolean detectGesture;

    GestureDirection gestureDirection;

    GestureType gestureType;

    int startScrollX;
    int startScrollY;

    boolean gestureStart;

    /**
     * Pinch scaling is never consumed here.
     */
    @Override
    public boolean scale(float scaleFactor, float centerX, float centerY)
    {

        return false;
    }

    /**
     * Only the end of a scroll along mOrientation snaps, and in every case the next gesture will
     * swallow its first scroll.
     */
    @Override
    public boolean endGesture(GestureType type, GestureDirection direction)
    {
    	boolean isHandled = false;
    	if ((mOrientation == LinearLayout.HORIZONTAL && type == GestureType.ScrollHorizontal) ||
    			(mOrientation == LinearLayout.VERTICAL && type == GestureType.ScrollVertical))
    	{
        	actionEventUp();
        	isHandled = true;
    	}
    	_firstScroll = true;
        return isHandled;
    }
    

    /**
     * Claims every scroll type and direction.
     */
    @Override
    public boolean isHandledScroll(ITouchEventWell.GestureType type, ITouchEventWell.GestureDirection direction)
    {
        return true;
    }
    /**
     * Moves only for a horizontal gesture in horizontal mode. The first callback after
     * beginGesture is reported handled but ignored, and later deltas are truncated to int.
     */
    @Override
    public ITouchEventWell.ScrollReturn scrollHorizontal(MotionEvent event, float decalX)
    {
        boolean isHandled = false;

        if (mOrientation == LinearLayout.HORIZONTAL && this.gestureType == GestureType.ScrollHorizontal)
        {
        	if (_firstScroll)
        	{
        		_firstScroll = false;
        		return ScrollReturn.Handled;
        	}
            this.actionEventMoveX(event, (int) decalX);
            isHandled = true;
        }

        return isHandled ? ScrollReturn.Handled : ScrollReturn.NotHandled;
    }
    /**
     * Same rules as scrollHorizontal, using ScrollVertical and actionEventMoveY.
     */
    @Override
    public ITouchEventWell.ScrollReturn scrollVertical(MotionEvent event, float decalY)
    {
        boolean isHandled = false;

        if (mOrientation == LinearLayout.VERTICAL && this.gestureType == GestureType.ScrollVertical)
        {
        	if (_firstScroll)
        	{
        		_firstScroll = false;
        		return ScrollReturn.Handled;
        	}
            this.actionEventMoveY(event, (int) decalY);
            
            isHandled = true;
        }

        return isHandled ? ScrollReturn.Handled : ScrollReturn.NotHandled;
    }

    /**
     * A speed beyond 700 in either sign picks a neighbour: positive velocity goes to
     * previousScreen and negative to nextScreen. At the end of the range that neighbour is the
     * current screen, which is still snapped to, so the call returns true; slower flings return
     * false.
     */
    @Override
    public boolean fling(float velocityX, float velocityY)
    {
        int numScreen = -1;
        if (mOrientation == LinearLayout.HORIZONTAL)
        {
            if (velocityX > 700.0f)
            {
                numScreen = previousScreen();
            }
            else if (velocityX < -700.0f)
            {
                numScreen = nextScreen();
            }
        }
        else
        {
            if (velocityY > 700.0f)
            {
                numScreen = previousScreen();
            }
            else if (velocityY < -700.0f)
            {
                numScreen = nextScreen();
            }
        }

        if (numScreen != -1)
        {
            snapToScreen(numScreen);
            return true;
        }
        return false;
    }

    @Override
    public boolean isContainsGesture(Constants.Point pPrecision)
    {
        return false;
    }

    /**
     * Resets the drag origin for every gesture, then claims scrolls along mOrientation and records
     * their direction. A cross-axis scroll is claimed only away from the center, and the scroll
     * handlers never move for it, so it is absorbed.
     */
    @Override
    public boolean beginGesture(GestureType type, GestureDirection direction, Constants.Point pPrecision)
    {
    	boolean isHandled = false;
        this.gestureType = type;

        this.actionEventDown();

        if (mOrientation == LinearLayout.HORIZONTAL)
        {
            if (type == GestureType.ScrollHorizontal)
            {
                gestureDirection = direction;
                isHandled = true;
            }
            else if (type == GestureType.ScrollVertical)
            {
                if (_currentScreen != 2)
                {
                    isHandled = true;
                }
            }
        }
        else
        {
            if (type == GestureType.ScrollVertical)
            {
                gestureDirection = direction;
                isHandled = true;
            }
            else if (type == GestureType.ScrollHorizontal)
            {
                if (_currentScreen != 2)
                {
                    isHandled = true;
                }
            }
        }
        
        _firstScroll = true;
        
        return isHandled;
    }

    /**
     * Animates and notifies only when leaving DEFAULT. From SWITCHED it re-enters SWITCHING
     * silently, and while already SWITCHING it does nothing.
     */
    protected void onSwitchStart(int screen)
    {
        if (_switchState == SwitchState.DEFAULT)
        {
            startRotateAnim(screen, 300);
            if (mOnScreenSwitchListener != null)
            {
                mOnScreenSwitchListener.onSwitchStart(this, screen);
            }
            _switchState = SwitchState.SWITCHING;
        }
        else if (_switchState == SwitchState.SWITCHED)
        {
            _switchState = SwitchState.SWITCHING;
        }
    }

    /**
     * Reverses the rotation, notifies and returns to DEFAULT only when a switch was under way.
     */
    protected void onSwitchCanceled(int screen)
    {
        if (_switchState == SwitchState.SWITCHING)
        {
            cancelRotateAnim(screen, 300);
            if (mOnScreenSwitchListener != null)
            {
                mOnScreenSwitchListener.onSwitchCanceled(this, screen);
            }
            _switchState = SwitchState.DEFAULT;
        }
    }

    protected void onSwitched(final int currentScreen, final int previousScreen)
    {
        if (currentScreen == 2)
        {
            /*
             * If the new screen is the center, the rotated view has disappeared/placed. We cancel animation to put the view to 0 degrees and reinitialize the switchState.
             */
            cancelRotateAnim(previousScreen, 0);
            _switchState = SwitchState.DEFAULT;
        }
        else
        {
            // A side screen stays SWITCHED, so dragging back toward the center re-enters SWITCHING
            // without a fresh start notice.
            _switchState = SwitchState.SWITCHED;
        }

        // Only real changes are reported. The notice is posted and re-polled every 50 ms until the
        // last rotation ends, and it reports _currentScreen as read when it runs.
        if (mOnScreenSwitchListener != null && currentScreen != previousScreen)
        {
            _handler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    if (_runningInstance != null && ! _runningInstance.hasEnded())
                    {
                        _handler.postDelayed(this, 50);
                    }
                    else
                    {
                        mOnScreenSwitchListener.onScreenSwitched(SnapView.this, _currentScreen, previousScreen);
                    }
                }
            });
        }
    }

    /**
     * Protected, so only subclasses and same-package code can create one; it only passes the
     * context to ViewGroup.
     */
    protected SnapView(Context context)
    {
        super(context);
    }

    /**
     * onScreenSwitched arrives later through _handler, while the other two run inline during the
     * move or snap call that triggers them.
     */
    public static interface OnScreenSwitchListener
    {

        /**
        * Notification that the switch was canceled, leading back to the initial screen
        * @param snapView
        * @param screen The screen id that was the target of the scroll
        */
        void onSwitchCanceled(SnapView snapView, int screen);

        /**
         * Notification that a new screen is being selected. This is called during the scroll or the snap scroll animation.
         * 
         * @param snapView
         * @param screen The screen id that was the target of the scroll
         */
        void onSwitchStart(SnapView snapView, int screen);

        /**
         * Notification that the snap came to a result on a different screen than before.
         * 
         * @param snapView
         * @param currentScreen The current screen
         * @param previousScreen
         */
        void onScreenSwitched(SnapView snapView, int currentScreen, int previousScreen);
    }

    /**
     * Register a callback to be invoked when the screen switch starts, is canceled or completes.
     * 
     * @param listener The callback that will run
     */
    public void setOnScreenSwitchListener(OnScreenSwitchListener listener)
    {
        // Replaces any earlier listener, and null turns every notice off.
        mOnScreenSwitchListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
    }

    /**
     * Replaces only the center view used by measure and layout; _views and _currentView are left
     * as they were.
     */
    public void setView(View v)
    {
        this._centerView = v;
    }
    
    
    /**
     * Plain lookup by screen id; an id outside _views throws ArrayIndexOutOfBoundsException.
     */
    public View getView(int index)
    {
    	return this._views[index];
    }
}
