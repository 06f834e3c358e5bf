/*
 * Layout element that hosts a physics simulation run by LEPhysicsLightController, feeding it
 * accelerometer gravity and forwarding generic actions to it. onPreload builds the controller, the
 * gesture listener and the world, and leaves the page marked not started. onStart may register the
 * accelerometer and lock orientation, may add a debug view, then unpauses the simulation and marks
 * the page started. onUnload undoes these steps, and onDestroy tears down the tick and the world.
 * A "reset" action runs directly, while the toggle actions are parsed on _handler by a parser that
 * is given this element as its executor.
 */
package com.ralvavan.dp.reader.layoutelements.physicslight;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PointF;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.ralvavan.dp.reader.engine.OrientationLockListener;
import com.ralvavan.dp.reader.layoutelements.GenActionDataParser;
import com.ralvavan.dp.reader.layoutelements.IGenActionExecutor;
import com.ralvavan.dp.reader.layoutelements.LayoutElement;
import com.ralvavan.dp.reader.layoutelements.LayoutElementEventWellListener;
import com.ralvavan.dp.reader.model.Constants;
import com.ralvavan.dp.reader.model.Status;
import com.ralvavan.dp.reader.model.actions.AveGenAction;
import com.ralvavan.dp.reader.model.layoutelements.LEPhysicsLightDescription;
import com.ralvavan.dp.reader.model.layoutelements.physics.PhysicsDebugView;
import com.ralvavan.events.DispatchEvent;
import com.ralvavan.events.DispatchListenersManager;

import java.util.List;
import java.util.Map;

public class LEPhysicsLight extends LayoutElement<LEPhysicsLightDescription> implements
		SensorEventListener, IGenActionExecutor<Map<String, String>> {

	// debug
	private static final String TAG = LEPhysicsLight.class.getSimpleName();

	// accelerometre
	private SensorManager _sensorManager;
	private Sensor _accelerometer;
	/**
	 * Allocated anew in each onStart and then overwritten on every accelerometer event, so no new
	 * point is created per event.
	 */
	private PointF _gravity;

	private PhysicsDebugView _debugView;
	private LEPhysicsLightController _physicsController;

	private LEPhysicsLightEventWellListener _gestureDetector;

	// ////////////////////
	// LIFE CYCLE VIEW //
	// ////////////////////

	public LEPhysicsLight(Context context) {
		super(context);
	}

	@Override
	public void onPreload() {
		// The controller receives the description, the parent container's children and this
		// element. It must exist before any other lifecycle method runs, because all of them
		// dereference _physicsController.
		_physicsController = new LEPhysicsLightController(_layoutElementDescription,
				_parentLayoutContainer.getChildrenCollection(), LEPhysicsLight.this);

		_gestureDetector = new LEPhysicsLightEventWellListener(this, _physicsController);
		setLoadContentState(Status.LoadState.Loaded);
		// The page stays not started until onStart sets the flag to true.
		_physicsController.setPageIsStarted(false);

		_physicsController.createWorld();
	}

	@Override
	public void onLoad() {
		if (_layoutElementDescription.getBGroundColor() != null) {
			// The description stores the colour as RGBA, so it is converted to ARGB before
			// Color.parseColor. A null colour keeps the default background.
			setBackgroundColor(Color.parseColor(Constants.RGBAtoARGB(_layoutElementDescription
					.getBGroundColor())));
		}
	}

	@Override
	public void setFactorScale(double newFactor) {
		super.setFactorScale(newFactor);

		_physicsController.setScale(getScale());

		// _debugView is created in onStart under this same flag.
		if (_layoutElementDescription.isDebugActivate()) {
			_debugView.setScale((float) getScale());
		}
	}

	@Override
	public void onActivityPause() {
		_physicsController.setPaused(true);

	}

	@Override
	public void onActivityResume() {
		// Only a paused controller is unpaused, so a resume never touches a running simulation.
		if (_physicsController.isPaused()) {
			_physicsController.setPaused(false);
		}
	}

	@Override
	public void onStart() {

		_gravity = new PointF();
		// ACCELEROMETRE
		if (_layoutElementDescription.getAccelerometer()) {
			_sensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
			_accelerometer = _sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

			// On a device without an accelerometer no listener is registered and orientation stays
			// unlocked. onUnload checks the same two conditions, so the lock and unlock calls
			// always pair up.
			if (_accelerometer != null) {
				_sensorManager.registerListener(this, _accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
				// Orientation is locked while the sensor drives gravity, because onSensorChanged
				// maps the axes according to the current orientation.
				DispatchListenersManager.getInstance().perform(
						new DispatchEvent<OrientationLockListener>(OrientationLockListener.class) {

							@Override
							public void dispatch(OrientationLockListener listener) {
								listener.onOrientationLocked();
							}
						});
			}
		}
		// DEBUG VIEW
		if (_layoutElementDescription.isDebugActivate()) {
			setBackgroundColor(Color.RED);
			// The debug view draws the controller's body list within this element's bounds.
			_debugView = new PhysicsDebugView(getContext(), _physicsController.getBodyList(),
					getBounds());
			// ViewGroups skip onDraw by default; this turns it back on.
			setWillNotDraw(false);
			addView(_debugView);
		}
		// The simulation is unpaused and marked started only after the sensor and the debug view
		// are set up.
		_physicsController.setPaused(false);
		_physicsController.setPageIsStarted(true);
	}

	@Override
	public void onPause() {
		_physicsController.setPaused(true);
	}

	@Override
	public void onUnload() {
		// The page is marked stopped before the reset, and the simulation stays paused until the
		// next onStart.
		_physicsController.setPageIsStarted(false);
		_physicsController.reset();
		_physicsController.setPaused(true);

		if (_layoutElementDescription.getAccelerometer() && _accelerometer != null) {
			_sensorManager.unregisterListener(LEPhysicsLight.this);
			DispatchListenersManager.getInstance().perform(
					new DispatchEvent<OrientationLockListener>(OrientationLockListener.class) {

						@Override
						public void dispatch(OrientationLockListener listener) {
							listener.onOrientationUnlocked();
						}
					});
		}
	}

	@Override
	public void onDestroy() {

		// The tick is destroyed before the world.
		_physicsController.destroyTick();

		_physicsController.destroyWorld();
	}

	@Override
	public LayoutElementEventWellListener<?> getEventWellListener() {
		return _gestureDetector;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	/*
	 *  Accelerometer
	 */
	@Override
	public void onSensorChanged(SensorEvent event) {

		// In landscape, x = values[1] and y = -values[0]; in portrait, x = -values[0] and y =
		// -values[1]. Casting to int truncates each reading, so with portrait readings (2.5, 9.6)
		// gravity becomes (-2, -9), and readings below 1 in magnitude become 0. Any other
		// orientation leaves _gravity unchanged, but it is still passed to the controller.
		if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
			if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
				_gravity.x = (int) event.values[1];
				_gravity.y = -(int) event.values[0];
			}else if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
				_gravity.x = -(int) event.values[0];
				_gravity.y = -(int) event.values[1];
			}
			
			
			_physicsController.setGravityAcc(_gravity);
		}
	}


	// Manage GenAction
	@Override
	public void executeGenAction(final AveGenAction genericAction) {
		
		// Names are compared case-sensitively, and any unknown name is ignored.
		if(genericAction.getActionName().equals("reset")){
			_physicsController.reset();	
		}else if(genericAction.getActionName().equals("toggleBodyEnable") ){
			// Parsing is deferred to _handler. The parser is handed this element as its executor.
			final Runnable parserRunnable = new Runnable() {

				@Override
				public void run() {
					GenActionDataParser parser = new GenActionDataParser(genericAction);
					parser.setIGenActionExecutor(LEPhysicsLight.this);
					parser.execute();

				}
			};
			
			_handler.post(parserRunnable);	
		}else if(genericAction.getActionName().equals("toggleBodyEnableMaze")){
			final Runnable parserRunnable = new Runnable() {

				@Override
				public void run() {
					GenActionDataParser parser = new GenActionDataParser(genericAction);
					parser.setIGenActionExecutor(LEPhysicsLight.this);
					parser.execute();

				}
			};
			
			_handler.post(parserRunnable);	
		}
		
	}
	
	
	@Override
	public void executeGenericParserResult(AveGenAction genericAction,
			List<Map<String, String>> data) {
		
		// Only the first map in data is used, and null or empty data or maps do nothing. A missing
		// "enable" key means false, and a missing "bodyName" passes null to the controller.
		String bodyName = null;
		boolean isEnable = false;
		if (genericAction.getActionName().equals("toggleBodyEnable")) {
			if (data != null && data.size() > 0) {
				Map<String, String> params = data.get(0);
				if (params == null || params.size() <= 0) {
					return;
				}

				if (params.get("bodyName") != null) {
					bodyName = params.get("bodyName");
				}

				if (params.get("enable") != null) {
					isEnable = Constants.parseBoolean(params.get("enable"));
				}

				_physicsController.setToggleBodyEnable(bodyName, isEnable);
			}

		}else if(genericAction.getActionName().equals("toggleBodyEnableMaze") ){
			if (data != null && data.size() > 0) {
				Map<String, String> params = data.get(0);
				if (params == null || params.size() <= 0) {
					return;
				}

				// The maze variant always targets the body named "cursor" and ignores any bodyName
				// parameter.
				bodyName = "cursor";

				if (params.get("enable") != null) {
					isEnable = Constants.parseBoolean(params.get("enable"));
				}
				_physicsController.setToggleBodyEnable(bodyName, isEnable);
			}

		}
		
	}
}
