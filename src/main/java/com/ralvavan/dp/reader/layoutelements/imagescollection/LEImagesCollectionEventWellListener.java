/*
 * Routes touch gestures for an image collection element: a confirmed single tap runs the click
 * actions of the element and of its current image, a double tap opens fullscreen when the
 * description allows it, and horizontal scrolls pause the slideshow until the gesture ends.
 * Scroll, fling and scale are forwarded to the pager's event well only when the description allows
 * scrolling, and are otherwise reported as not handled. _pagerEventWell is dereferenced without a
 * check in endGesture, and in the other forwards when scrolling is allowed, so setPager must be
 * called before gestures arrive.
 */
package com.ralvavan.dp.reader.layoutelements.imagescollection;

import android.view.MotionEvent;

import com.ralvavan.dp.reader.engine.ITouchEventWell;
import com.ralvavan.dp.reader.layoutelements.LayoutElementEventWellListener;
import com.ralvavan.dp.reader.model.Constants;
import com.ralvavan.dp.reader.model.actions.AveActionDescription;
import com.ralvavan.dp.reader.model.layoutelements.LEImageDescription;
import com.ralvavan.dp.reader.widget.pager.eventwell.PagerLayoutEventWell;

import java.util.List;

public class LEImagesCollectionEventWellListener extends
		LayoutElementEventWellListener<LEImagesCollection> {

	private PagerLayoutEventWell _pagerEventWell;

	/**
	 * Constructor.
	 * 
	 * @param layoutElement
	 *            the {@link LEImagesCollection}
	 */
	public LEImagesCollectionEventWellListener(LEImagesCollection layoutElement) {
		super(layoutElement);
	}

	/**
	 * Set the {@link PagerLayoutEventWell}.
	 * 
	 * @param pagerLayoutEventWell
	 *            the {@link PagerLayoutEventWell}
	 */
	public void setPager(PagerLayoutEventWell pagerLayoutEventWell) {
		_pagerEventWell = pagerLayoutEventWell;
	}

	@Override
	public boolean beginGesture(ITouchEventWell.GestureType type, ITouchEventWell.GestureDirection direction,
			Constants.Point downEventPoint) {
		// If the base class does not take the gesture, false is returned and no action runs.
		boolean isHandled = super
				.beginGesture(type, direction, downEventPoint);

		if (isHandled) {
			// Reset so each branch below decides the result; later branches override earlier ones.
			isHandled = false;
			// transfer event to ActionAve
			if (type == ITouchEventWell.GestureType.SingleTapUpConfirmed) {
				List<AveActionDescription> actions = _layoutElement
						.getLayoutElementDescription()
						.getAveActions(AveActionDescription.TriggerType.Click);
				for (AveActionDescription action : actions) {
					_layoutElement.performOnAveAction(action);
				}
				// Gérer les actions TRIGGER_CLICK pour le / les images
				LEImageDescription currentLEImageDesc = _layoutElement
						.getCurrentLEImageDescription();
				if (currentLEImageDesc != null) {
					List<AveActionDescription> actionsCurrentLEImage = currentLEImageDesc
							.getAveActions(AveActionDescription.TriggerType.Click);
					for (AveActionDescription action : actionsCurrentLEImage) {
						_layoutElement.performOnAveAction(action);
					}

					// True only if the element or the current image has at least one click action;
					// with no current image it stays false even when element actions ran.
					isHandled = (actions.size() > 0 || actionsCurrentLEImage
							.size() > 0);
				}
			}

			// Can Scroll
			if (_layoutElement.getLayoutElementDescription().isCanScroll()) {
				if (type == ITouchEventWell.GestureType.ScrollHorizontal) {
					// Stopped while the user drags; endGesture restarts it.
					_layoutElement.stopAutomaticSlideshow();
				}
				// The pager's answer replaces the tap result whenever scrolling is allowed.
				isHandled = _pagerEventWell.beginGesture(type, direction,
						downEventPoint);
			}

			if (type.equals(ITouchEventWell.GestureType.DoubleTap)
					&& _layoutElement.getLayoutElementDescription()
							.isFullScreen()) {
				_layoutElement.runFullscreenMode();
				// A fullscreen double tap counts as handled regardless of the pager's answer.
				isHandled = true;
			}
		}

		return isHandled;
	}

	@Override
	public boolean endGesture(ITouchEventWell.GestureType type, ITouchEventWell.GestureDirection direction) {
		if (_layoutElement.getLayoutElementDescription().isCanScroll()) {
			if (type == ITouchEventWell.GestureType.ScrollHorizontal) {
				// Rearms the timer after a horizontal drag, pairing with the stop in beginGesture.
				_layoutElement.startAutomaticSlideshow();
			}
		}
		// Forwarded to the pager even when scrolling is disabled.
		return _pagerEventWell.endGesture(type, direction);
	}

	@Override
	public boolean isHandledScroll(ITouchEventWell.GestureType type, ITouchEventWell.GestureDirection direction) {
		// Claims every scroll; the methods below decide whether it reaches the pager.
		return true;
	}

	@Override
	public ITouchEventWell.ScrollReturn scrollHorizontal(MotionEvent motionEvent, float decalX) {
		return _layoutElement.getLayoutElementDescription().isCanScroll() ? _pagerEventWell
				.scrollHorizontal(motionEvent, decalX) : ITouchEventWell.ScrollReturn.NotHandled;
	}

	@Override
	public ITouchEventWell.ScrollReturn scrollVertical(MotionEvent motionEvent, float decalY) {
		return _layoutElement.getLayoutElementDescription().isCanScroll() ? _pagerEventWell
				.scrollVertical(motionEvent, decalY) : ITouchEventWell.ScrollReturn.NotHandled;
	}

	@Override
	public boolean fling(float velocityX, float velocityY) {
		return _layoutElement.getLayoutElementDescription().isCanScroll() ? _pagerEventWell
				.fling(velocityX, velocityY) : false;
	}

	@Override
	public boolean scale(float scaleFactor, float scaleFocusX, float scaleFocusY) {
		return _layoutElement.getLayoutElementDescription().isCanScroll() ? _pagerEventWell
				.scale(scaleFactor, scaleFocusX, scaleFocusY) : false;
	}

}
