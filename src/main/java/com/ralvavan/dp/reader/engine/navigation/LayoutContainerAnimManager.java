/*
 * Runs four kinds of eased move on one LayoutContainer. Each move is a 0-to-1 progress from
 * AnimationMultiple that a listener turns into changes of bounds, scale or bottom offset. Starting
 * any move lowers the container's drawing quality, and quality comes back only once none of the
 * four is running. Navigation interpolates from the bounds and scale caught at the start to a
 * target, fling adds the share of a fixed distance for each frame, snap slides the x origin to a
 * page of a Spread, and the bottom-offset move shrinks that offset to zero.
 */
package com.ralvavan.dp.reader.engine.navigation;

import com.ralvavan.dp.reader.engine.ITouchEventWell;
import com.ralvavan.dp.reader.model.Constants;
import com.ralvavan.dp.reader.model.Spread;
import com.ralvavan.easing.Easing;
import com.ralvavan.utils.AnimationMultiple;
import com.ralvavan.utils.AnimationMultiple.AnimationMultipleListener;
import com.ralvavan.utils.Pixels;

/**
 * Animates the position and scale of one LayoutContainer: moves to a point or to a zone of the
 * page (navigation), the glide after a fling, the snap to a page of a spread, and the removal of
 * the bottom offset. The listener set here hears the navigation moves, with this manager as
 * sender.
 */
public class LayoutContainerAnimManager
{
    /**
     * Durations are in milliseconds; the fling arithmetic divides FLING_DURATION by 1000 to match
     * velocities given per second.
     */
    private static final int NAVIGATION_DURATION = 400;
    private static final int FLING_DURATION = 800;
    private static final int SNAP_DURATION = 300;
    private static final int BOTTOM_OFFSET_DURATION = 300;

    private LayoutContainer _layoutContainer;

    /**
     * Only the navigation listener forwards to this one; fling, snap and bottom-offset moves stay
     * silent.
     */
    private AnimationMultipleListener _animationMultipleListener;

    private AnimationMultiple _navigationAnimation;
    private AnimationMultiple _flingAnimation;
    private AnimationMultiple _snapAnimation;
    private AnimationMultiple _bottomOffsetAnimation;

    /**
     * Caught once when a navigation starts; each frame interpolates linearly between them by the
     * eased progress.
     */
    private double _fromX, _fromY, _fromScale, _toX, _toY, _toScale;
    private boolean _navigationLimited;

    /**
     * The total glide of a fling in pixels, and the last progress seen, so each frame applies only
     * the part of the distance that is new.
     */
    private double _flingDistanceX, _flingDistanceY;
    private float _flingLastProgress;

    private double _snapFromX, _snapToX;
    private int _snapStartIndex, _snapTargetIndex;

    /**
     * In pixels; each frame converts it to dips before handing it to setBottomOffset.
     */
    private int _bottomOffsetFrom;

    public LayoutContainerAnimManager(LayoutContainer layoutContainer)
    {
        _layoutContainer = layoutContainer;
    }

    public void setAnimationMultipleListener(AnimationMultipleListener listener)
    {
        _animationMultipleListener = listener;
    }

    public boolean isRunning()
    {
        return isRunning(_navigationAnimation) || isRunning(_flingAnimation) || isRunning(_snapAnimation)
                || isRunning(_bottomOffsetAnimation);
    }

    public boolean animationIsAlreadySnapping()
    {
        return isRunning(_snapAnimation);
    }

    private static boolean isRunning(AnimationMultiple animation)
    {
        return animation != null && animation.isAnimationRunning();
    }

    /**
     * Each move gets a fresh AnimationMultiple running from 0 to 1 with a cubic ease-out. Math.max
     * keeps the duration at 1 ms or more when a caller passes zero or less. Quality is lowered
     * before the start, and animationFinished restores it.
     */
    private AnimationMultiple startProgress(AnimationMultipleListener listener, int duration)
    {
        AnimationMultiple animation = new AnimationMultiple();
        animation.setAnimationEasing(Easing.CUBIC_OUT);
        animation.addAnimationMultipleListener(listener);
        _layoutContainer.disableQuality();
        animation.startAnimation(0f, 1f, Math.max(1, duration));
        return animation;
    }

    /**
     * Checks all four moves, so a fling that ends while a snap still runs leaves quality low until
     * the snap ends too.
     */
    private void animationFinished()
    {
        if (!isRunning())
        {
            _layoutContainer.enableQuality();
        }
    }

    /************************************************************************
     * Navigation
     ************************************************************************/

    /**
     * Moves the container's top-left to (x, y), at its current scale.
     */
    public void startAnimationMoveTo(float x, float y)
    {
        startNavigation(x, y, _layoutContainer.getScale(), true, NAVIGATION_DURATION);
    }

    /**
     * Moves the container's top-left to (x, y) while scaling it to scale. Unlimited, the scroll
     * limit is applied only once the move is over.
     */
    public void startAnimationMoveTo(float x, float y, float scale, boolean limited)
    {
        startNavigation(x, y, scale, limited, NAVIGATION_DURATION);
    }

    public void startAnimationMoveToRect(Constants.Rect relativeZone, double scale)
    {
        startAnimationMoveToRect(relativeZone, scale, NAVIGATION_DURATION);
    }

    /**
     * Scales the container to scale and centres the zone (relative to the page, 0 to 1) in the
     * parent; a zone larger than the parent is shown from its top-left. The limit then keeps the
     * page on screen.
     */
    public void startAnimationMoveToRect(Constants.Rect relativeZone, double scale, int duration)
    {
        // Content size at the target scale: with width 2000 at scale 2 and a target of 1, the
        // width used is 2000 / 2 * 1 = 1000.
        double currentScale = _layoutContainer.getScale();
        double contentWidth = _layoutContainer.getContentWidth() / currentScale * scale;
        double contentHeight = _layoutContainer.getContentHeight() / currentScale * scale;
        Constants.Rect parent = _layoutContainer.getParentBounds();

        double zoneX = relativeZone.origin.x * contentWidth;
        double zoneY = relativeZone.origin.y * contentHeight;
        double zoneWidth = relativeZone.size.width * contentWidth;
        double zoneHeight = relativeZone.size.height * contentHeight;

        // Centring example: parent width 800, zone at x 100 with width 200, so contentX = 400 -
        // (100 + 100) = 200. When the zone is wider than the parent, its left edge is put at the
        // parent's left instead.
        double contentX = zoneWidth > parent.size.width ? -zoneX : parent.size.width / 2 - (zoneX + zoneWidth / 2);
        double contentY = zoneHeight > parent.size.height ? -zoneY : parent.size.height / 2 - (zoneY + zoneHeight / 2);

        // The page sits inside the container after its padding, and that padding grows with the
        // scale, so it is taken off the origin to line the page itself up with the parent.
        startNavigation(contentX - _layoutContainer.getPageHorizontalPadding() * scale,
                contentY - _layoutContainer.getPageVerticalPadding() * scale, scale, true, duration);
    }

    /**
     * Brings a zone of the page (relative, 0 to 1) to the middle of the screen, at the current
     * scale.
     */
    public void displayZoneAtScreen(Constants.Rect relativeZone)
    {
        startAnimationMoveToRect(relativeZone, _layoutContainer.getScale());
    }

    private void startNavigation(double x, double y, double scale, boolean limited, int duration)
    {
        // Stops any running move first, then reads the current bounds, so the new move starts from
        // wherever the old one was left.
        stopAnimationNavigation();

        Constants.Rect bounds = _layoutContainer.getBounds();
        _fromX = bounds.origin.x;
        _fromY = bounds.origin.y;
        _fromScale = _layoutContainer.getScale();
        _toX = x;
        _toY = y;
        _toScale = scale;
        _navigationLimited = limited;
        if (!limited)
        {
            _layoutContainer.disableLimit();
        }
        _navigationAnimation = startProgress(_navigationListener, duration);
    }

    public void stopAnimationNavigation()
    {
        if (isRunning(_navigationAnimation))
        {
            _navigationAnimation.stopAnimation();
        }
    }

    private void applyNavigation(float progress)
    {
        // Example: from scale 1 to 2, progress 0.5 gives 1.5. The scale is only set when it
        // differs, so a pure move skips that work; the origin is then overwritten directly, so the
        // pivot passed to setScale has no lasting effect.
        double scale = _fromScale + (_toScale - _fromScale) * progress;
        if (scale != _layoutContainer.getScale())
        {
            _layoutContainer.setScale(scale, 0, 0);
        }
        Constants.Rect bounds = _layoutContainer.getBounds();
        bounds.origin.x = _fromX + (_toX - _fromX) * progress;
        bounds.origin.y = _fromY + (_toY - _fromY) * progress;
        // For an unlimited move the limit is disabled, so this call presumably leaves the origin
        // as set until endNavigation.
        _layoutContainer.applyLimit();
    }

    private void endNavigation()
    {
        // An unlimited move may end outside the scroll limit; turning the limit back on and
        // applying it once pulls the page into place.
        if (!_navigationLimited)
        {
            _layoutContainer.enableLimit();
            _layoutContainer.applyLimit();
        }
        animationFinished();
    }

    private AnimationMultipleListener _navigationListener = new AnimationMultipleListener()
    {
        @Override
        public void onAnimationMultipleStarted(Object sender)
        {
            if (_animationMultipleListener != null)
            {
                _animationMultipleListener.onAnimationMultipleStarted(LayoutContainerAnimManager.this);
            }
        }

        @Override
        public void onAnimationMultipleChanged(Object sender, float[] values)
        {
            applyNavigation(values[0]);
            if (_animationMultipleListener != null)
            {
                _animationMultipleListener.onAnimationMultipleChanged(LayoutContainerAnimManager.this, values);
            }
        }

        @Override
        public void onAnimationMultipleEnded(Object sender)
        {
            // Applies progress 1 so the move ends exactly on its target even if the last frame
            // stopped short of 1.
            applyNavigation(1f);
            endNavigation();
            if (_animationMultipleListener != null)
            {
                _animationMultipleListener.onAnimationMultipleEnded(LayoutContainerAnimManager.this);
            }
        }

        @Override
        public void onAnimationMultipleStopped(Object sender)
        {
            // A stopped move keeps the position of its last frame, with no jump to the target.
            endNavigation();
            if (_animationMultipleListener != null)
            {
                _animationMultipleListener.onAnimationMultipleStopped(LayoutContainerAnimManager.this);
            }
        }
    };

    /************************************************************************
     * Fling
     ************************************************************************/

    /**
     * Glides on after a fling (velocities in pixels per second, as the gesture detector gives
     * them), slowing down to rest; the scroll limit stops it at the page edges.
     */
    public void startAnimationFling(float velocityX, float velocityY)
    {
        stopAnimationFling();
        // The cubic ease-out starts at three times the mean speed, so the glide begins at the
        // fling's velocity.
        _flingDistanceX = velocityX * FLING_DURATION / 1000d / 3d;
        // Example: 1500 px/s over 0.8 s gives 1500 * 0.8 / 3 = 400 px of glide.
        _flingDistanceY = velocityY * FLING_DURATION / 1000d / 3d;
        _flingLastProgress = 0f;
        _flingAnimation = startProgress(_flingListener, FLING_DURATION);
    }

    public void stopAnimationFling()
    {
        if (isRunning(_flingAnimation))
        {
            _flingAnimation.stopAnimation();
        }
    }

    private AnimationMultipleListener _flingListener = new AnimationMultipleListener()
    {
        @Override
        public void onAnimationMultipleStarted(Object sender)
        {
        }

        @Override
        public void onAnimationMultipleChanged(Object sender, float[] values)
        {
            // The steps add up to 1 over a full run, so the whole distance is covered; a stopped
            // fling keeps only what it has already done.
            float step = values[0] - _flingLastProgress;
            _flingLastProgress = values[0];
            // addMove takes the scroll distance, opposite to the content's move.
            _layoutContainer.addMoveX((float) (-_flingDistanceX * step));
            _layoutContainer.addMoveY((float) (-_flingDistanceY * step));
            _layoutContainer.updateBounds();
        }

        @Override
        public void onAnimationMultipleEnded(Object sender)
        {
            animationFinished();
        }

        @Override
        public void onAnimationMultipleStopped(Object sender)
        {
            animationFinished();
        }
    };

    /************************************************************************
     * Snap
     ************************************************************************/

    /**
     * Aligns a spread on one of its pages: the page under the middle of the screen, or the next
     * (previous) one when the gesture went left (right), by fling velocity or by direction.
     */
    public void startAnimationSnap(float velocityX, float velocityY, ITouchEventWell.GestureDirection direction)
    {
        // Only a Spread has pages to snap to; any other page model, or a spread with no pages,
        // leaves the container where it is.
        if (!(_layoutContainer.getPageModel() instanceof Spread))
        {
            return;
        }
        Spread spread = (Spread) _layoutContainer.getPageModel();
        int pageCount = spread.getPages().size();
        if (pageCount == 0)
        {
            return;
        }
        stopAnimationSnap();

        // Page x positions are in spread units, so they are scaled by the fit scale times the
        // zoom. Position is how far the content has been scrolled to the left.
        double pageScale = _layoutContainer.getScreenFitScale() * _layoutContainer.getScale();
        double position = -_layoutContainer.getBounds().origin.x;

        _snapStartIndex = _layoutContainer.getCurrentPageIndexInSpread();
        int index = _snapStartIndex;
        double pagePosition = spread.getXPositionForPage(index) * pageScale;

        // A negative velocity means the content was pushed left, toward the next page. Example:
        // page 1 starts at 1000 and position is 1200, so the page is partly scrolled past and the
        // target becomes page 2. At position 900 the target stays page 1 and the spread snaps
        // back.
        boolean towardNext = velocityX < 0 || (velocityX == 0 && direction == ITouchEventWell.GestureDirection.Left);
        boolean towardPrevious = velocityX > 0 || (velocityX == 0 && direction == ITouchEventWell.GestureDirection.Right);
        if (towardNext && pagePosition < position)
        {
            index++;
        }
        else if (towardPrevious && pagePosition > position)
        {
            index--;
        }
        // The clamp keeps the target in range: from the last page, index + 1 equals pageCount and
        // is brought back to pageCount - 1.
        _snapTargetIndex = Math.max(0, Math.min(pageCount - 1, index));

        _snapFromX = _layoutContainer.getBounds().origin.x;
        _snapToX = -spread.getXPositionForPage(_snapTargetIndex) * pageScale;
        _snapAnimation = startProgress(_snapListener, SNAP_DURATION);
    }

    public void stopAnimationSnap()
    {
        if (isRunning(_snapAnimation))
        {
            _snapAnimation.stopAnimation();
        }
    }

    private AnimationMultipleListener _snapListener = new AnimationMultipleListener()
    {
        @Override
        public void onAnimationMultipleStarted(Object sender)
        {
        }

        @Override
        public void onAnimationMultipleChanged(Object sender, float[] values)
        {
            _layoutContainer.getBounds().origin.x = _snapFromX + (_snapToX - _snapFromX) * values[0];
            _layoutContainer.applyLimit();
        }

        @Override
        public void onAnimationMultipleEnded(Object sender)
        {
            // Sets the exact target, then tells the page-index listeners only when the page has
            // really changed.
            _layoutContainer.getBounds().origin.x = _snapToX;
            _layoutContainer.applyLimit();
            animationFinished();
            if (_snapTargetIndex != _snapStartIndex)
            {
                _layoutContainer.notifyPageIndexChangeListener(_snapTargetIndex);
            }
        }

        @Override
        public void onAnimationMultipleStopped(Object sender)
        {
            // A stopped snap sends no page change, even if it had moved most of the way.
            animationFinished();
        }
    };

    /************************************************************************
     * Bottom offset
     ************************************************************************/

    /**
     * Shrinks the extra scroll room below the page to nothing, the limit pulling the page back
     * as it goes.
     */
    public void startAnimationRemoveBottomOffset()
    {
        // A running shrink is cut short, and the new one starts from the offset the container has
        // now.
        if (isRunning(_bottomOffsetAnimation))
        {
            _bottomOffsetAnimation.stopAnimation();
        }
        _bottomOffsetFrom = _layoutContainer.getBottomOffset();
        // With no offset, or a negative one, nothing starts and quality is left untouched.
        if (_bottomOffsetFrom > 0)
        {
            _bottomOffsetAnimation = startProgress(_bottomOffsetListener, BOTTOM_OFFSET_DURATION);
        }
    }

    private AnimationMultipleListener _bottomOffsetListener = new AnimationMultipleListener()
    {
        @Override
        public void onAnimationMultipleStarted(Object sender)
        {
        }

        @Override
        public void onAnimationMultipleChanged(Object sender, float[] values)
        {
            // Example: from 120 px at progress 0.25, round(120 * 0.75) = 90 px remain.
            int offset = Math.round(_bottomOffsetFrom * (1f - values[0]));
            // setBottomOffset takes dips.
            _layoutContainer.setBottomOffset(Pixels.convertPixelsToDips(_layoutContainer.getContext(), offset));
            _layoutContainer.applyLimit();
        }

        @Override
        public void onAnimationMultipleEnded(Object sender)
        {
            // The offset is removed outright, not left to rounding, so it ends at nothing whether
            // the shrink finished or was stopped.
            _layoutContainer.removeBottomOffset();
            _layoutContainer.applyLimit();
            animationFinished();
        }

        @Override
        public void onAnimationMultipleStopped(Object sender)
        {
            _layoutContainer.removeBottomOffset();
            _layoutContainer.applyLimit();
            animationFinished();
        }
    };
}
