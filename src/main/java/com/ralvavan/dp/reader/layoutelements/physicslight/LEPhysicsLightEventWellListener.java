package com.ralvavan.dp.reader.layoutelements.physicslight;

import android.graphics.PointF;
import android.os.Build;
import android.os.Handler;
import android.view.MotionEvent;

import com.ralvavan.dp.reader.engine.ITouchEventWell;
import com.ralvavan.dp.reader.layoutelements.LayoutElement;
import com.ralvavan.dp.reader.layoutelements.LayoutElementEventWellListener;
import com.ralvavan.dp.reader.model.Constants;
import com.ralvavan.dp.reader.model.layoutelements.LEPhysicsLightDescription;
import com.ralvavan.dp.reader.model.layoutelements.physics.PhysicsBody;

import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.Fixture;

/**
 * Turns touch gestures on an LEPhysicsLight into drags of the controller's selected body. A scroll
 * begins by removing gravity, bounce and velocity from the body. Each scroll step then goes
 * through computeCorrection, which converts the body position to pixels and drives the body toward
 * the finger via dragBody. Each step also restarts a 100 ms timer that halts the body if the
 * scrolling pauses. endGesture restores gravity and restitution, TouchUp and Scale release the
 * body at once, and fling pushes the body and suppresses the next drag step.
 */
public class LEPhysicsLightEventWellListener extends
		LayoutElementEventWellListener<LEPhysicsLight> {

	private LEPhysicsLightController _physicController;

	/**
	 * Reused buffer for getLocationOnScreen, so no array is allocated on each scroll event.
	 */
	private int[] _tmpPos = new int[2];

	/**
	 * Posted 100 ms after each scroll step by resetStopTimeout. When scrolling pauses it zeroes
	 * the selected body's velocity, and it is cancelled when a scroll ends.
	 */
	private Runnable _stopMovement = new Runnable() {

		@Override
		public void run() {
			if (_physicController.getSelectedBody() != null) {
				_physicController.getSelectedBody().getBody()
						.setLinearVelocity(new Vec2(0,0));
			}
		}
	};

	private PointF _speed = new PointF(0, 0);
	/**
	 * False between a beginGesture on a selected body and the next endGesture with a body;
	 * getEndGesture exposes it.
	 */
	private boolean _gestureEnd = true;
	/**
	 * Set by fling so the next computeCorrection skips dragBody once; that call then clears it.
	 */
	private boolean _fling = false;

	public LEPhysicsLightEventWellListener(LEPhysicsLight layoutElement,
			LEPhysicsLightController physicController) {
		super(layoutElement);
		_physicController = physicController;
	}

	@Override
	public boolean beginGesture(ITouchEventWell.GestureType gestureType,
			ITouchEventWell.GestureDirection gestureDirection,
			com.ralvavan.dp.reader.model.Constants.Point touchedPoint) {
		
		boolean gestureIsHandled = false;

		// With no body selected nothing changes and false is returned; only scroll gestures report
		// themselves as handled.
		if (_physicController.isABodySelected()) {
			
			_physicController.setGestureIsFinish(false);

			_gestureEnd = false;

			if (gestureType == ITouchEventWell.GestureType.ScrollHorizontal
					|| gestureType == ITouchEventWell.GestureType.ScrollVertical) {

				gestureIsHandled = true;

				_physicController.setGestureIsFinish(false);

				_speed.x = 0;
				_speed.y = 0;

				// The body is weightless while it is dragged. endGesture and the TouchUp and Scale
				// branches restore the PhysicsBody's own gravity scale.
				_physicController.getSelectedBody().getBody().setGravityScale(0);

				// Every fixture of the body loses its bounce during the drag.
				for (Fixture fixture = _physicController.getSelectedBody().getBody().getFixtureList(); fixture != null; fixture = fixture.getNext()) {
					fixture.setRestitution(0);
				}

				_physicController.getSelectedBody().getBody().setLinearVelocity(new Vec2(0, 0));
				_physicController.getSelectedBody().getBody().setAngularVelocity(0);
			} else if(gestureType == ITouchEventWell.GestureType.TouchUp){
				
				// TouchUp releases the body with stopBodyIfNotDropable, whereas Scale below uses
				// stopBody and also marks the gesture finished.
				_physicController.stopBodyIfNotDropable();
				_physicController.getSelectedBody().getBody().setGravityScale(_physicController.getSelectedBody().getGravityScale());
				_physicController.unselectDragView();
				_physicController.getContactList().setDragged(false);
				
			} else if (gestureType == ITouchEventWell.GestureType.Scale) {
				
				_physicController.setGestureIsFinish(true);
				_physicController.stopBody();
				_physicController.getSelectedBody().getBody().setGravityScale(_physicController.getSelectedBody().getGravityScale());
				_physicController.unselectDragView();
				_physicController.getContactList().setDragged(false); 
			}
		}
		return gestureIsHandled;

	}

	@Override
	public boolean endGesture(ITouchEventWell.GestureType gestureType,
			ITouchEventWell.GestureDirection gestureDirection) {

		PhysicsBody body = _physicController.getSelectedBody();

		if (body != null) {
			_gestureEnd = true;

			if (gestureType == ITouchEventWell.GestureType.ScrollHorizontal
					|| gestureType == ITouchEventWell.GestureType.ScrollVertical) {

				// Cancels the pending stop so it cannot fire after the drag has ended.
				_physicController.getMainLayout().getHandler().removeCallbacks(_stopMovement);

				// stop the body when it is almost still
				Vec2 velocity = body.getBody().getLinearVelocity();
				// The body stops when |vx| + |vy| < 1. For example, (0.4, -0.5) sums to 0.9 and
				// the body is stopped, while (0.6, 0.6) sums to 1.2 and keeps moving.
				if (Math.abs(velocity.x) + Math.abs(velocity.y) < 1) {
					_physicController.getSelectedBody().getBody().setLinearVelocity(new Vec2(0, 0));
				}

				_physicController.getSelectedBody().getBody().setGravityScale(_physicController.getSelectedBody().getGravityScale());

				// restore the shapes' elasticity (the fixture list holds the newest fixture first)
				Fixture fixture = _physicController.getSelectedBody().getBody().getFixtureList();
				// Walks the shape list backwards so that the last shape pairs with the first
				// fixture. The loop ends when either list runs out.
				for (int i = _physicController.getSelectedBody().getShapeList().size() - 1; i >= 0 && fixture != null; i--) {
					fixture.setRestitution(_physicController.getSelectedBody().getShapeList().get(i).getElasticity());
					fixture = fixture.getNext();
				}

				_physicController.setGestureIsFinish(true);
				_physicController.getContactList().setDragged(false);
				_physicController.stopBodyIfNotDropable();
				_physicController.unselectDragView();
			}
		}
		// The return value comes from the base class.
		return super.endGesture(gestureType, gestureDirection);
	}

	@Override
	public boolean isHandledScroll(ITouchEventWell.GestureType gestureType,
			ITouchEventWell.GestureDirection gestureDirection) {
		// Always false, whatever the gesture.
		return false;
	}

	/**
	 * Subtracts the element's on-screen origin from the given coordinates. An event at (300, 500)
	 * with the element at (100, 200) gives (200, 300).
	 */
	private Constants.Point getLEPoint(double undilatedEventX, double undilatedEventY) {
		_layoutElement.getLocationOnScreen(_tmpPos);

		return new Constants.Point((int) (undilatedEventX - _tmpPos[0]),
				(int) (undilatedEventY - _tmpPos[1]));
	}

	private Vec2 computeCorrection(MotionEvent e) {
		
		Vec2 correction = new Vec2(0, 0);
		float corrX = 0;
		float corrY = 0;

		PhysicsBody body = _physicController.getSelectedBody();

		if (body != null) {
			Body m = body.getBody();
			LayoutElement<LEPhysicsLightDescription> parentLE = _physicController	.getMainLayout();

			Constants.Point scrollPoint = getLEPoint(e.getX(), e.getY());
			int pXScroll = (int) scrollPoint.x;
			int pYScroll = (int) scrollPoint.y;

			float posx = 0;
			float posy = 0;
			// Body coordinates are multiplied by 50 and by the scale to get pixels, with y
			// negated, then shifted by the parent's position and container padding. Below
			// JELLY_BEAN the layout position getLeft/getTop is used; otherwise getX/getY, which
			// add the view's translation. Example: scale 1, body at (4, -2), parent at (10, 20),
			// no padding gives posx 190 and posy 80.
			if(android.os.Build.VERSION.SDK_INT<android.os.Build.VERSION_CODES.JELLY_BEAN){
				posx = (float) _layoutElement.getScale() * (m.getPosition().x * 50)
						- parentLE.getLeft()
						+ parentLE.getLayoutContainerParent().getPaddingLeft();
				posy = (float) _layoutElement.getScale() * (-(m.getPosition().y * 50))
						- parentLE.getTop()
						+ parentLE.getLayoutContainerParent().getPaddingTop();
			}else{
				posx = (float) _layoutElement.getScale() * (m.getPosition().x * 50)
						- parentLE.getX()
						+ parentLE.getLayoutContainerParent().getPaddingLeft();
				posy = (float) _layoutElement.getScale() * (-(m.getPosition().y * 50))
						- parentLE.getY()
						+ parentLE.getLayoutContainerParent().getPaddingTop();
			
			}
			
			// Each axis uses gain 0.3 (0.02 × 15) when its offset exceeds 20 px, and 0.04 (0.02 ×
			// 2) otherwise, with y negated. With the finger at (250, 90) and the body at (190,
			// 80), dx is 60 and dy is 10, so corrX = 18 and corrY = -0.4.
			if (Math.abs(Math.abs(pXScroll) - Math.abs(posx)) > 20
					&& Math.abs(Math.abs(pYScroll) - Math.abs(posy)) > 20) {
				corrX = (pXScroll - posx) * 0.02f * 15f;
				corrY = (pYScroll - posy) * -0.02f *  15f;
			} else if (Math.abs(Math.abs(pXScroll) - Math.abs(posx)) > 20) {
				corrX = (pXScroll - posx) * 0.02f * 15f;
				corrY = (pYScroll - posy) * -0.02f * 2f;
			} else if (Math.abs(Math.abs(pYScroll) - Math.abs(posy)) > 20) {
				corrX = (pXScroll - posx) * 0.02f * 2f;
				corrY = (pYScroll - posy) * -0.02f * 15f;
			} else {
				corrX = (pXScroll - posx) * 0.02f * 2f;
				corrY = (pYScroll - posy) * -0.02f * 2f;
			}
		}
		correction.set(corrX, corrY);
		// _speed flips the sign of x and keeps y, so the example above drives dragBody with (-18,
		// -0.4) unless a fling has just happened.
		_speed.x=-correction.x;
		_speed.y=correction.y;
		if (!_fling) {
			_physicController.dragBody(_speed);
		}
		_fling = false;
		// Each scroll step postpones _stopMovement, so the body only halts after 100 ms without
		// scroll events.
		resetStopTimeout();
		return correction;
	}

	private void resetStopTimeout() {
		Handler handler = _physicController.getMainLayout().getHandler();

		handler.removeCallbacks(_stopMovement);

		handler.postDelayed(_stopMovement, 100);
	}

	@Override
	public ITouchEventWell.ScrollReturn scrollHorizontal(MotionEvent e, float distance) {

		computeCorrection(e);
		// Always NotHandled, even though the body was moved.
		return ITouchEventWell.ScrollReturn.NotHandled;
	}

	@Override
	public ITouchEventWell.ScrollReturn scrollVertical(MotionEvent e, float distance) {

		// Vertical scrolls apply the same drag correction as horizontal ones.
		computeCorrection(e);
		return ITouchEventWell.ScrollReturn.NotHandled;

	}

	@Override
	public boolean fling(float vX, float vY) {
		
		if (_physicController.getSelectedBody() != null) {
			// Both fling components are negated and scaled by 0.005, so vX = 2000 gives -10. The
			// body is stopped before dragBody applies this speed, and the method always returns
			// false.
			_speed.x = -vX * 0.005f;
			_speed.y = (-vY ) * 0.005f;
			_fling = true;
			_physicController.stopBody();
			_physicController.dragBody(_speed);

		}

		return false;

	}

	/**
	 * True initially and whenever no drag of a selected body is in progress.
	 */
	public boolean getEndGesture() {
		return _gestureEnd;
	}

}
