package com.ralvavan.dp.reader.layoutelements.draw;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.ralvavan.dp.reader.engine.OnColorChannelModified;
import com.ralvavan.dp.reader.engine.R;
import com.ralvavan.dp.reader.layoutelements.IGenActionExecutor;
import com.ralvavan.dp.reader.layoutelements.LayoutElement;
import com.ralvavan.dp.reader.layoutelements.LayoutElementEventWellListener;
import com.ralvavan.dp.reader.layoutelements.togglebutton.BitmapWrapper;
import com.ralvavan.dp.reader.layoutelements.togglebutton.BitmapWrapper.BitmapUnloadedException;
import com.ralvavan.dp.reader.model.Constants;
import com.ralvavan.dp.reader.model.Status.LoadState;
import com.ralvavan.dp.reader.model.actions.AveGenAction;
import com.ralvavan.dp.reader.model.actions.draw.DrawAction;
import com.ralvavan.dp.reader.model.layoutelements.LEDrawDescription;
import com.ralvavan.dp.reader.persistance.ReaderPersistance;
import com.ralvavan.events.DispatchListenersManager;
import com.ralvavan.utils.DialogUtils;
import com.squareup.seismic.ShakeDetector;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.OutputStream;
import java.lang.reflect.Array;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;

/**
 * Class representing a Draw layout element. Draw layout element is a simple
 * drawer. It can set multiple overlay and persist the drawings.
 * 
 */
public class LEDraw extends LayoutElement<LEDrawDescription> implements Animation.AnimationListener,
		OnColorChannelModified, IGenActionExecutor<DrawAction>, BitmapWrapper.BitmapWrapperListener,
		ShakeDetector.Listener {
	private static final String LOG_TAG = "LEDraw";
	private static final String DRAW_PREFIX = "Drawing.";

	private static final Matrix _defaultMatrix = new Matrix();

	// Filename filter used to retrieve a proper name for snapshots
	private static final FilenameFilter _drawFilter = new FilenameFilter() {
		@Override
		public boolean accept(File dir, String filename) {
			return filename.startsWith(DRAW_PREFIX) && filename.endsWith(".png");
		}
	};

	/**
	 * Util method allowing anyone to have the next unused unique filename for
	 * drawing snapshot.
	 * 
	 * @param path
	 *            that will be scanned for free name
	 * @return next unused name in given path
	 */
	public static File getNextFile(File path) {
		// Listing a directory that doesn't exist returns null, so create it first; the null check
		// below still covers a failed mkdirs.
		if (!path.exists()) {
			path.mkdirs();
		}

		int maxIndex = 0;
		String filename;

		String[] filenames = path.list(_drawFilter);
		if (filenames != null) {
			for (String fn : path.list(_drawFilter)) {
				// Strip the prefix and the ".png" suffix: "Drawing.007.png" gives "007", parsed as
				// 7. A matching name without a numeric middle makes parseInt throw.
				filename = fn.substring(DRAW_PREFIX.length(), fn.length() - ".png".length());
				maxIndex = Math.max(maxIndex, Integer.parseInt(filename));
			}
		}

		// Pad to three digits, so after index 7 the result is "Drawing.008.png"; from 1000 on
		// names just grow wider.
		return new File(path, DRAW_PREFIX + String.format("%03d", ++maxIndex) + ".png");
	}

	private LEDrawDescription.Tool _tool;
	private LEDrawDescription.Brush _brush;
	private int _color;
	private BitmapWrapper _overlayWrapper = null;
	private BitmapWrapper _brushWrapper = null;
	private BitmapWrapper _persistanceWrapper = null;
	private int _overlayIndex = 0;

	private boolean _ignoreNextResume = false;
	private boolean _modified = false;

	private float _overlayAlphaTolerance;
	private boolean[][] _overlayTransparentPixels;

	// Object reuse
	private float[] _tmpBuffer = new float[2];
	private Constants.Point _bitmapPixel = new Constants.Point();
	private RectF _dirtyZone = new RectF();

	private int[] _tmpPixels = null;

	private Bitmap _canvasBitmap = null;
	private Canvas _canvas = null;
	private Matrix _canvasMatrixInverse = new Matrix();

	// Brush stamping utility
	private Paint _brushPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Matrix _brushMatrix = new Matrix();
	private Matrix _scatteredBrushMatrix = new Matrix();

	// Brush assistant utils, will use a stencil bitmap with same dimension as
	// the canvas for clipping.
	private Bitmap _stencilBitmap = null;
	private Paint _stencilPaint = new Paint();
	private Paint _backupPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	// UI
	private ImageView _canvasView;
	private ImageView _overlayView;
	private FrameLayout _drawView;
	private Animation _fadeOut = new AlphaAnimation(1.0f, 0.0f);
	private Animation _fadeIn = new AlphaAnimation(0.0f, 1.0f);

	// Sensors related
	private SensorManager _sensorManager;
	private ShakeDetector _shakeDetector;

	// Simple object multiton to preserve UI and receive external events
	// broadcasts
	private LEDrawEventWellListener _eventWell;

	// Saving utility
	private SnapshotSaver _snapSaver = null;

	// Persistence support:
	@SuppressLint("UseSparseArrays")
	private Map<Integer, String> _persistedDraws;

	// Swap handling state machine
	private Thread _curSyncThread = null;
	private Lock _syncFadeOut = new SimpleLock(true);
	private Lock _syncPersistSave = new SimpleLock(true);
	private Lock _syncPersistLoad = new SimpleLock(true);
	private Lock _syncOverlayLoad = new SimpleLock(true);
	private Lock _syncCanvasReady = new SimpleLock(true);
	private Lock _mutexBusy = new SimpleLock(false);

	/**
	 * Pool of Points for the flood fill queue, so a fill reuses Point objects instead of creating
	 * one per seed.
	 */
	private PooledQueue<Point, Integer> _pointsToTreat = new PooledQueue<Point, Integer>(
			new PooledQueue.Recycler<Point, Integer>() {
				public int recycled = 0;
				public int created = 0;

				@Override
				public Point recycle(Point recyclabe, Integer... params) {
					if (recyclabe != null) {
						recycled++;
						recyclabe.set(params[0], params[1]);
					} else {
						created++;
						recyclabe = new Point(params[0], params[1]);
					}

					return recyclabe;
				}

				@Override
				public void debugStats() {
					Log.d("PooledQueue", "Operations since last debug created " + created + "  and recycled " + recycled
							+ " objects");
					recycled = 0;
					created = 0;
				}
			});

	/**
	 * Default constructor
	 * 
	 * @param context
	 *            which contains this element view
	 */
	public LEDraw(Context context) {
		super(context);
		buildUI();
		_eventWell = new LEDrawEventWellListener(this);
	}

	// -- Preload and UI initialization utilities

	/**
	 * Set up the drawing view and hidden overlay preview view.
	 */
	private void buildUI() {
		// Step 1
		// Prepare the fade in/out animations.
		_fadeOut.setInterpolator(new LinearInterpolator());
		_fadeOut.setAnimationListener(this);
		_fadeOut.setDuration(250);
		_fadeOut.setFillAfter(true);
		_fadeOut.setFillEnabled(true);

		_fadeIn.setInterpolator(new LinearInterpolator());
		_fadeIn.setAnimationListener(this);
		_fadeIn.setDuration(250);

		// Step 2
		// Create the drawing view
		_drawView = new FrameLayout(getContext());
		_drawView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		_canvasView = new ImageView(getContext());
		_canvasView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		_canvasView.setScaleType(ScaleType.FIT_CENTER);

		_overlayView = new ImageView(getContext());
		_overlayView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		_overlayView.setScaleType(ScaleType.FIT_CENTER);

		_drawView.addView(_canvasView);
		_drawView.addView(_overlayView);
		addView(_drawView);
	}

	// -- Event handling

	@Override
	public LayoutElementEventWellListener<?> getEventWellListener() {
		return _eventWell;
	}

	@Override
	public void onPreload() {
		_overlayAlphaTolerance = _layoutElementDescription.getOverlay(_overlayIndex).getAlphaTolerance();
		_color = _layoutElementDescription.getDefaultColor();
		_tool = _layoutElementDescription.getTool();
		_brush = _layoutElementDescription.getBrush();
		_brushPaint.setColorFilter(new PorterDuffColorFilter(_color, Mode.SRC_IN));

		_stencilPaint.setXfermode(new PorterDuffXfermode(Mode.DST_IN));

		setLoadContentState(LoadState.Loading);

		if (_layoutElementDescription.getBrush().getImage() != null) {
			_brushWrapper = new BitmapWrapper(getContext(), _layoutElementDescription.getBrush().getImage()
					.getAbsoluteFilePath(), this);
		} else {
			_brushWrapper = new BitmapWrapper(getContext(), R.drawable.afdpreaderengine_simpledraw_brush, this);
		}

		_brushWrapper.preload();

		if (_layoutElementDescription.isPersistent()) {
			_persistedDraws = ReaderPersistance.getInstance().getDraws(_layoutElementDescription.getID());
		}
	}

	@Override
	public void onLoad() {
		resyncEverything();

		_brushWrapper.load();

		// _mutexBusy serialises load and save; if a save or fade still owns it, a worker thread
		// waits for it instead of the UI thread.
		if (_mutexBusy.tryLock()) {
			startLoading();
		} else {
			_curSyncThread = new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						_mutexBusy.lockInterruptibly();

						startLoading();

						_curSyncThread = null;
					} catch (InterruptedException e) {
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			_curSyncThread.start();
		}
	}

	@Override
	public void onStart() {
		DispatchListenersManager.getInstance().addListener(OnColorChannelModified.class, this);

		if (_layoutElementDescription.eraseWhenShaked()) {
			_sensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
			_shakeDetector = new ShakeDetector(this);
			_shakeDetector.start(_sensorManager);
		}

		_canvasView.postInvalidate();
	}

	@Override
	public void onPause() {

	}

	@Override
	public void onUnload() {
		resyncEverything();

		if (_layoutElementDescription.eraseWhenShaked() && _shakeDetector != null) {
			_shakeDetector.stop();
		}

		if (hasOverlay() && _overlayWrapper != null) {
			_overlayWrapper.unload();
		}

		if (_brushWrapper != null) {
			_brushWrapper.unload();
		}

		freeStencil();

		if (_modified) {
			if (_mutexBusy.tryLock()) {
				savePersistance(true);
			} else {
				_curSyncThread = new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							_mutexBusy.lockInterruptibly();

							savePersistance(true);

							_curSyncThread = null;
						} catch (InterruptedException e) {
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});

				_curSyncThread.start();
			}
		}

		_overlayTransparentPixels = null;
		DispatchListenersManager.getInstance().removeListener(OnColorChannelModified.class, this);
	}

	@Override
	public void onDestroy() {
		if (_overlayWrapper != null) {
			_overlayWrapper.destroy();
		}
		if (_brushWrapper != null) {
			_brushWrapper.destroy();
		}
	}

	@Override
	public void onActivityPause() {
		onUnload();
	}

	@Override
	public void onActivityResume() {
		if (_ignoreNextResume) {
			_ignoreNextResume = false;
		} else {
			onLoad();
			onStart();
		}
	}

	@Override
	public void onValidBitmap(BitmapWrapper wrapper, Bitmap result) {
		if (wrapper == _overlayWrapper) {
			_syncOverlayLoad.unlock();
		} else if (wrapper == _persistanceWrapper) {
			_syncPersistLoad.unlock();
		} else if (wrapper == _brushWrapper) {
			reloadBrushParams();
		}
	}

	@Override
	public void onInvalidBitmap(BitmapWrapper wrapper, Throwable error) {
		if (wrapper == _overlayWrapper) {
			if (!(error instanceof BitmapUnloadedException)) {
				Log.d(LOG_TAG, "Unable to load overlay!");
				_syncOverlayLoad.unlock();
			}

			_overlayView.setImageResource(android.R.color.transparent);
			freeCanvas();
		}

		if (wrapper == _persistanceWrapper) {
			if (!(error instanceof BitmapUnloadedException)) {
				Log.d(LOG_TAG, "Unable to load persistence!");
				_syncPersistLoad.unlock();
			}
		}

		if (wrapper == _brushWrapper) {
			if (!(error instanceof BitmapUnloadedException)) {
				Log.d(LOG_TAG, "Unable to load brush!");
			}
		}
	}

	/**
	 * Channel color modification event listener.
	 * 
	 * @param channel
	 *            changed channel.
	 * @param color
	 *            new color.
	 */
	@Override
	public void onColorChannelModified(int channel, int color) {
		if (_layoutElementDescription.getColorChannel() == channel) {
			_color = color;
			_brushPaint.setColorFilter(new PorterDuffColorFilter(_color, Mode.SRC_IN));
		}
	}

	/**
	 * Manage the fade-in/out animations and trigger the loading of
	 * overlays/persistence.
	 */
	@Override
	public void onAnimationEnd(Animation animation) {
		super.onAnimationEnd(animation);

		if (animation == _fadeOut) {
			_drawView.setVisibility(INVISIBLE);
			// Unblocks the overlay change worker waiting on _syncFadeOut, so the new overlay loads
			// only once the old one is hidden.
			_syncFadeOut.unlock();
		} else if (animation == _fadeIn) {
			_drawView.clearAnimation();

			_fadeIn.reset();
			_fadeIn.setStartTime(-1);
			_fadeOut.reset();
			_fadeOut.setStartTime(-1);

			// The end of the fade-in finishes a load cycle and releases _mutexBusy for the next
			// load or save.
			_mutexBusy.unlock();
		}
	}

	@Override
	public void onAnimationStart(Animation animation) {
		super.onAnimationStart(animation);

		if (animation == _fadeIn) {
			_drawView.setVisibility(VISIBLE);
		}
	}

	@Override
	public void hearShake() {
		execReset();
	}

	// -- Gen action

	@Override
	public void executeGenAction(final AveGenAction genericAction) {
		Runnable parserRunnable = new Runnable() {
			@Override
			public void run() {
				LEDrawGenActionParser parser = new LEDrawGenActionParser(LEDraw.this, genericAction);
				parser.setIGenActionExecutor(LEDraw.this);
				parser.execute();
			}
		};
		_handler.post(parserRunnable);
	}

	@Override
	public void executeGenericParserResult(AveGenAction genericAction, List<DrawAction> brushs) {
		if (brushs.size() == 0) {
			Log.d(LOG_TAG, "Received invalid action, ignoring.");
			return;
		}

		DrawAction action = brushs.iterator().next();
		switch (action.getType()) {
		case CHANGE_BRUSH:
			execActionChangeBrush(action.getBrush());
			break;
		case ERASER:
			execActionEraser(action.getBrush());
			break;
		case FILL:
			execActionFill();
			break;
		case NEXT:
			execActionNext();
			break;
		case PREVIOUS:
			execActionPrev();
			break;
		case SNAPSHOT:
			execActionSnapshot(action);
			break;
		case CHOOSE_OVERLAY:
			execChooseOverlay(action.getOverlayIndex());
			break;
		case RESET:
			execReset();
			break;
		case RESET_ALL:
			execResetAll();
			break;
		}
	}

	/**
	 * Perform a previous overlay gen action.
	 */
	private void execActionPrev() {
		changeOverlay(-1);
	}

	/**
	 * Perform a next overlay gen action.
	 */
	private void execActionNext() {
		changeOverlay(1);
	}

	/**
	 * Perform a fill gen action.
	 */
	private void execActionFill() {
		_tool = LEDrawDescription.Tool.FILL;
	}

	/**
	 * Perform an eraser gen action.
	 */
	private void execActionEraser(LEDrawDescription.Brush brush) {
		_tool = LEDrawDescription.Tool.ERASER;
		changeBrush(brush);
	}

	/**
	 * Perform a brush change gen action.
	 */
	private void execActionChangeBrush(LEDrawDescription.Brush brush) {
		_tool = LEDrawDescription.Tool.BRUSH;
		changeBrush(brush);
	}

	/**
	 * Perform a snapshot gen action.
	 */
	private void execActionSnapshot(DrawAction action) {
		if (_snapSaver == null) {
			_snapSaver = new SnapshotSaver(action);
			_snapSaver.execute();
		}
	}

	/**
	 * Perform a reset gen action.
	 */
	private void execReset() {
		if (_canvasBitmap != null) {
			_canvasBitmap.eraseColor(Color.TRANSPARENT);
			canvasModified(null);
		}
	}

	/**
	 * Perform a reset_all gen action.
	 */
	private void execResetAll() {
		execReset();

		ReaderPersistance.getInstance().resetDraw(_layoutElementDescription.getID());

		if (hasPersistence()) {
			_persistedDraws.clear();
		}
	}

	/**
	 * Perform a choose_overlay gen action.
	 */
	private void execChooseOverlay(int overlayIndex) {
		if (overlayIndex != _overlayIndex) {
			changeOverlay(overlayIndex - _overlayIndex);
		}
	}

	/**
	 * Forces the brush to load a brush drawable from resources
	 * 
	 * @param resId
	 *            the resource id of the drawable brush to use
	 */
	public void forceBrushRes(int resId) {
		if (_brushWrapper != null) {
			_brushWrapper.destroy();
		}

		_brushWrapper = new BitmapWrapper(getContext(), resId, this);
		_brushWrapper.load();
	}

	public LEDrawDescription.Tool getTool() {
		return _tool;
	}

	// -- Drawing utilities

	/**
	 * Perform a fill on the canvas bitmap
	 * 
	 * @param layoutElementPos
	 *            Point representing the layout element position
	 */
	public void fill(Constants.Point layoutElementPos) {
		enrichmentPointToBitmapPixel(layoutElementPos);

		if (hasOverlay()) {
			// Bail out when the overlay isn't ready or the tap maps outside it.
			if (!_overlayWrapper.loaded() || _bitmapPixel.x < 0 || _bitmapPixel.x >= _overlayWrapper.get().getWidth()
					|| _bitmapPixel.y < 0 || _bitmapPixel.y >= _overlayWrapper.get().getHeight()) {
				return;
			}

			if (_overlayWrapper.loaded() && _canvasBitmap != null) {
				new AsyncTask<Void, Void, Void>() {
					@Override
					protected Void doInBackground(Void... params) {
						doFill(_canvasBitmap, _color, (int) _bitmapPixel.x, (int) _bitmapPixel.y);
						return null;
					}

					@Override
					protected void onPostExecute(Void result) {
						canvasModified(null);
					}
				}.execute();
			}
		} else {
			// With no overlay there are no borders, so a fill paints the whole canvas.
			_canvasBitmap.eraseColor(_color);
			canvasModified(null);
		}
	}

	/**
	 * Initialize a brush stroke. Sets up the brush transform and, for assisted
	 * brushes, the stencil.
	 * 
	 * @param layoutElementPos
	 *            the initial position of the stroke
	 * @return true if the stroke is inside the overlay bounds and the brush is
	 *         ready, false otherwise
	 */
	public boolean brushInit(Constants.Point layoutElementPos) {
		boolean result = false;
		if (_canvas != null) {
			enrichmentPointToBitmapPixel(layoutElementPos);

			// The y test uses > 0, while x uses >= 0, so a start on row 0 is rejected.
			if (!hasOverlay()
					|| (_overlayWrapper.loaded() && _bitmapPixel.x >= 0 && _bitmapPixel.x < _overlayWrapper.get()
							.getWidth() && _bitmapPixel.y > 0 && _bitmapPixel.y < _overlayWrapper.get().getHeight())) {
				result = reloadBrushParams();
				_brushMatrix.postTranslate((float) _bitmapPixel.x, (float) _bitmapPixel.y);
			}

			if (_brush.isAssisted() && _overlayWrapper != null) {
				// We need to generate the assisted lines before we draw.
				if (_bitmapPixel.x >= 0 && _bitmapPixel.y >= 0 && _bitmapPixel.x < _canvasBitmap.getWidth()
						&& _bitmapPixel.y < _canvasBitmap.getHeight()
						&& (_stencilBitmap == null || Color.alpha(_stencilBitmap.getPixel(
								(int) _bitmapPixel.x, (int) _bitmapPixel.y)) == 0)) {
					initStencil((int) _bitmapPixel.x, (int) _bitmapPixel.y);
				}
			}
		}
		return result;
	}

	/**
	 * Duct tape the given position and the previous ones together in one
	 * coherent line using a brush stamp
	 * 
	 * @param layoutElementPos
	 */
	public void brushUpdate(Constants.Point layoutElementPos) {
		if (_canvas != null) {
			enrichmentPointToBitmapPixel(layoutElementPos);
			doBrush(_canvas, (int) _bitmapPixel.x, (int) _bitmapPixel.y, true);
			canvasModified(_dirtyZone);
		}
	}

	/**
	 * Mark the brush stroke as stopped.
	 */
	public void brushStop() {
		canvasModified(null);
	}

	/**
	 * Sets a brush stamp at the given position, without joining the previous
	 * stroke segment to it.
	 * 
	 * @param layoutElementPos
	 */
	public void brushStampAt(Constants.Point layoutElementPos) {
		if (_canvas != null) {
			enrichmentPointToBitmapPixel(layoutElementPos);

			reloadBrushParams();
			_brushMatrix.postTranslate((float) _bitmapPixel.x, (float) _bitmapPixel.y);
			doBrush(_canvas, (int) _bitmapPixel.x, (int) _bitmapPixel.y, false);
			canvasModified(_dirtyZone);
		}
	}

	// -- Rendering and concurrency states syncing

	/**
	 * Stops and get out of any blocking state the async threads.
	 */
	private void resyncEverything() {
		// Interrupt any waiting worker, then cycle every gate through unlocked to locked: a waiter
		// is released and each gate ends up held, ready for the next load sequence.
		if (_curSyncThread != null) {
			_curSyncThread.interrupt();
			_curSyncThread = null;
		}

		_syncFadeOut.unlock();
		_syncPersistSave.unlock();
		_syncPersistLoad.unlock();
		_syncOverlayLoad.unlock();
		_syncCanvasReady.unlock();

		_syncFadeOut.lock();
		_syncPersistSave.lock();
		_syncPersistLoad.lock();
		_syncOverlayLoad.lock();
		_syncCanvasReady.lock();
	}

	/**
	 * Notify the canvas has been modified to allow a redraw limited to the
	 * dirty area.
	 * 
	 * @param dirty
	 *            dirty rectangle (area which has been modified)
	 */
	private void canvasModified(RectF dirty) {
		_modified = true;
		if (dirty == null) {
			_canvasView.postInvalidate();
		} else {
			_canvasView.getImageMatrix().mapRect(dirty);
			_canvasView.postInvalidate((int) dirty.left, (int) dirty.top, (int) dirty.right, (int) dirty.bottom);
		}
	}

	/**
	 * Load overlays/persistence
	 */
	private void startLoading() {
		if (hasOverlay()) {
			loadOverlay();
		} else {
			initCanvasWithoutOverlay();
		}

		if (hasPersistence()) {
			loadPersistance();
		}

		if (_brushWrapper != null) {
			_brushWrapper.load();
		}
	}

	/**
	 * Keep the mapping between the canvas, the overlay and the gen action
	 * reference in effect. Basically this is a 2d affine matrix inversion of the
	 * canvas view image matrix, stored in _canvasMatrixInverse, and then a
	 * conversion from layout element point space to bitmap pixel context using
	 * this matrix and a temporary float array to store points while we go
	 * through the 2d inverse space.
	 * 
	 * @param enrichmentPoint
	 *            a point in layout element ref
	 */
	private void enrichmentPointToBitmapPixel(Constants.Point enrichmentPoint) {
		_canvasView.getImageMatrix().invert(_canvasMatrixInverse);

		_tmpBuffer[0] = (float) enrichmentPoint.x;
		_tmpBuffer[1] = (float) enrichmentPoint.y;
		_canvasMatrixInverse.mapPoints(_tmpBuffer);

		_bitmapPixel.x = _tmpBuffer[0];
		_bitmapPixel.y = _tmpBuffer[1];
	}

	/**
	 * Modulo that always returns a non-negative result.
	 * 
	 * @param a
	 *            number to be modulo-ed
	 * @param n
	 *            modulo number
	 * @return a modulo n, in the range [0, n)
	 */
	private int modulo(int a, int n) {
		// Java's % keeps the sign of a, so add n and reduce again: modulo(-1, 3) gives (-1 + 3) %
		// 3 = 2, so "previous" from overlay 0 wraps to the last one.
		return (a % n + n) % n;
	}

	// -- Overlay support

	/**
	 * Check if we can use any overlay
	 * 
	 * @return true if there is a valid overlay defined in the LEDescription, and
	 *         false otherwise.
	 */
	private boolean hasOverlay() {
		return _layoutElementDescription.getOverlays().size() > 0
				&& _layoutElementDescription.getOverlay(_overlayIndex).getImage() != null;
	}

	/**
	 * Change the current overlay to the next or previous one
	 * 
	 * @param offset
	 */
	private void changeOverlay(final int offset) {
		// Take the gates with tryLock so that the worker blocks until the fade-out ends and until
		// the pending save finishes.
		_syncFadeOut.tryLock();
		_syncPersistSave.tryLock();
		setLoadContentState(LoadState.Loading);

		final boolean prevModified = _modified;

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			_handler.post(new Runnable() {
				@Override
				public void run() {
					_overlayView.setImageResource(android.R.color.transparent);
					_canvasView.setImageResource(android.R.color.transparent);
				}
			});
		}

		// With one overlay, or a fade already running, the request is dropped, although the
		// Loading state set above stays.
		if (_layoutElementDescription.getOverlays().size() > 1 && !_fadeOut.hasStarted()) {
			if (_modified) {
				savePersistance(false);
			}
			// Save before moving the index: savePersistance captures the current index, so the
			// drawing is stored against the overlay it was made on.
			_overlayIndex = modulo(_overlayIndex + offset, _layoutElementDescription.getOverlays().size());
			_overlayAlphaTolerance = _layoutElementDescription.getOverlay(_overlayIndex).getAlphaTolerance();

			_curSyncThread = new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						_syncFadeOut.lockInterruptibly();

						if (prevModified) {
							_syncPersistSave.lockInterruptibly();
						}

						if (hasPersistence()) {
							loadPersistance();
						}

						loadOverlay();
					} catch (InterruptedException e) {
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						_curSyncThread = null;
					}
				}
			});

			_curSyncThread.start();

			_handler.post(new Runnable() {
				@Override
				public void run() {
					_drawView.clearAnimation();

					_drawView.startAnimation(_fadeOut);
				}
			});
		}
	}

	/**
	 * Load the overlay at the current index. This launches a thread waiting for
	 * the overlay and persistence bitmaps before showing them.
	 */
	private void loadOverlay() {
		// Close the gates before starting the worker and creating the wrapper, so that callbacks
		// for this load are the ones that open them.
		_syncOverlayLoad.tryLock();
		_syncCanvasReady.tryLock();
		_syncPersistLoad.tryLock();
		setLoadContentState(LoadState.Loading);

		_curSyncThread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					_handler.post(new Runnable() {
						@Override
						public void run() {
							_drawView.setVisibility(INVISIBLE);
						}
					});

					if (hasOverlay()) {
						_syncOverlayLoad.lockInterruptibly();
					}

					useOverlay();

					// Persisted strokes are drawn only after the new canvas exists and the
					// persisted bitmap has loaded, in that order.
					if (hasPersistence()) {
						_syncCanvasReady.lockInterruptibly();
						_syncPersistLoad.lockInterruptibly();

						usePersistance();
					}

					setLoadContentState(LoadState.Loaded);

					_handler.post(new Runnable() {
						@Override
						public void run() {
							_drawView.setVisibility(VISIBLE);
							_drawView.clearAnimation();
							_drawView.startAnimation(_fadeIn);
						}
					});
				} catch (InterruptedException e) {
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					_curSyncThread = null;
				}
			}
		});

		_curSyncThread.start();

		// Destroy the previous overlay before making a new one; a BitmapUnloadedException raised
		// here is ignored by onInvalidBitmap, so the gate isn't opened early.
		if (_overlayWrapper != null) {
			_overlayWrapper.destroy();
			_overlayWrapper = null;
		}

		if (hasOverlay()) {
			_overlayWrapper = new BitmapWrapper(getContext(), _layoutElementDescription.getOverlay(_overlayIndex)
					.getImage().getAbsoluteFilePath(), this);
			// Limit the decoded overlay to the larger side of the element bounds.
			_overlayWrapper.setMaxSize((int) Math.max(getBounds().size.width, getBounds().size.height));
			_overlayWrapper.load();
		} else {
			_overlayView.setImageResource(android.R.color.transparent);
		}
	}

	/**
	 * Use the new overlay, once the overlay bitmap has been loaded.
	 */
	private void useOverlay() {
		final Bitmap bitmap = _overlayWrapper.get();
		if (bitmap != null) {
			// Drop the old canvas and stencil first; a canvas sized for another overlay would no
			// longer line up pixel for pixel.
			freeCanvas();
			initCanvas();
			// Canvas is ready; lets the worker go ahead and draw the persisted bitmap onto it.
			_syncCanvasReady.unlock();

			_handler.post(new Runnable() {
				@Override
				public void run() {
					_overlayView.setImageBitmap(bitmap);
				}
			});

			int[] dimensions = { bitmap.getWidth(), bitmap.getHeight() };
			// Array.newInstance with dims {w, h} builds a boolean[w][h], indexed by x first.
			_overlayTransparentPixels = (boolean[][]) Array.newInstance(boolean.class, dimensions);

			getPixels(bitmap);
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			for (int x = 0; x < width; x++) {
				for (int y = 0; y < height; y++) {
					// Pixel is ARGB, so the unsigned shift by 24 gives the alpha 0..255; below the
					// tolerance counts as transparent. The array is indexed [x][y], the reverse of
					// _tmpPixels.
					_overlayTransparentPixels[x][y] = (_tmpPixels[y * width + x] >>> 24) < _overlayAlphaTolerance;
				}
			}
		}
	}

	// -- Brush management

	private void changeBrush(LEDrawDescription.Brush newBrush) {

		if (newBrush.getImage() == null) {
			Log.d(LOG_TAG, "changeBrush action: image's brush was null, falling back to default one");
			forceBrushRes(R.drawable.afdpreaderengine_simpledraw_brush);
		} else {

			if (_brushWrapper != null) {
				_brushWrapper.destroy();
			}
			_brushWrapper = new BitmapWrapper(getContext(), newBrush.getImage().getAbsoluteFilePath(), this);
			_brushWrapper.load();
		}

		_backupPaint.setXfermode(null);
		_brushPaint.setXfermode(null);
		// Erasing uses DST_OUT on the paint that ends up on the canvas: the layer paint for
		// assisted brushes, the stamp paint otherwise.
		if (_tool == LEDrawDescription.Tool.ERASER) {
			if (newBrush.isAssisted()) {
				_backupPaint.setXfermode(new PorterDuffXfermode(Mode.DST_OUT));

			} else {
				_brushPaint.setXfermode(new PorterDuffXfermode(Mode.DST_OUT));
			}
		}
		_brush = newBrush;
	}

	/**
	 * Reset and recompute the brush transform and properties, mostly used when
	 * switching brush, size or changing the brush opacity.
	 */
	private boolean reloadBrushParams() {
		boolean result = true;
		if (_brushMatrix != null && _brush != null && _brushWrapper.loaded()) {
			int width = _brushWrapper.get().getWidth();
			int height = _brushWrapper.get().getHeight();

			// Scale the brush bitmap so that its drawn size is getSize() pixels on each axis,
			// whatever its source dimensions.
			_brushMatrix.setScale(((float) _brush.getSize()) / width, ((float) _brush.getSize()) / height);
			// Opacity 0..1 maps to paint alpha 0..255; 0.5 gives 127.
			_brushPaint.setAlpha((int) (_brush.getOpacity() * 255.0f));
		} else {
			// When the wrapper isn't loaded, get() is expected to return a bitmap here; a recycled
			// one triggers a reload, and the caller is told the brush isn't ready.
			if (_brushWrapper.get().isRecycled()) {
				_brushWrapper.load();
			}
			result = false;
		}

		return result;
	}

	private void scatterBrushParams(float angleTracking) {
		// A single random value in [-1, 1) drives angle, size and opacity scatter together for
		// each stamp.
		float scatter = (float) (Math.random() * 2.0 - 1.0);
		_scatteredBrushMatrix.set(_brushMatrix);
		_scatteredBrushMatrix.preRotate(_brush.getAngle() + angleTracking + _brush.getAngleScatter() * scatter * 360,
				_brushWrapper.get().getWidth() / 2, _brushWrapper.get().getHeight() / 2);

		if (_brush.getSizeScatter() != 0) {
			float scale = _brush.getSizeScatter() * scatter + 1.0f;
			// Keeps a scaled stamp centred: size 20 at scale 1.5 gives offset -10, so the stamp
			// moves 5 px up and left.
			float offset = _brush.getSize() - _brush.getSize() * scale; // Hard
																		// coded
																		// center
																		// align
			_scatteredBrushMatrix.preScale(scale, scale);
			_scatteredBrushMatrix.postTranslate(offset / 2.0f, offset / 2.0f);
		}

		_scatteredBrushMatrix.postTranslate(-_brush.getSize() / 2, -_brush.getSize() / 2); // Hard
																							// coded
																							// center
																							// align

		float opacity = Math
				.min(1.0f, _brush.getOpacityScatter() * scatter * _brush.getOpacity() + _brush.getOpacity());
		_brushPaint.setAlpha((int) (opacity * 255.0f));
	}

	// -- Canvas management

	private void initCanvas() {
		int width;
		int height;

		freeCanvas();

		// The canvas matches the overlay bitmap pixel for pixel, so overlay and drawing share
		// coordinates; without an overlay it takes the element bounds.
		if (_overlayWrapper != null && _overlayWrapper.loaded()) {
			width = _overlayWrapper.get().getWidth();
			height = _overlayWrapper.get().getHeight();
		} else {
			width = (int) getBounds().size.width;
			height = (int) getBounds().size.height;
		}

		_canvasBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		_canvas = new Canvas(_canvasBitmap);

		_handler.post(new Runnable() {
			@Override
			public void run() {
				_canvasView.setImageBitmap(_canvasBitmap);
			}
		});
	}

	private void initCanvasWithoutOverlay() {
		_syncCanvasReady.tryLock();
		_syncPersistLoad.tryLock();
		setLoadContentState(LoadState.Loading);

		_curSyncThread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Without an overlay only persisted strokes are awaited; the gates were taken
					// above, before the thread started.
					if (_persistanceWrapper != null) {
						_syncCanvasReady.lockInterruptibly();
						_syncPersistLoad.lockInterruptibly();
						usePersistance();
					}

					setLoadContentState(LoadState.Loaded);

					_handler.post(new Runnable() {
						@Override
						public void run() {
							_drawView.clearAnimation();
							_drawView.startAnimation(_fadeIn);
						}
					});
				} catch (InterruptedException e) {
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					_curSyncThread = null;
				}
			}
		});

		_curSyncThread.start();

		initCanvas();
	}

	private void freeCanvas() {
		_handler.post(new Runnable() {
			@Override
			public void run() {
				_canvasView.setImageResource(android.R.color.transparent);
			}
		});

		if (_canvasBitmap != null) {
			_canvasBitmap.recycle();
			_canvasBitmap = null;
			_canvas = null;
		}

		if (_tmpPixels != null) {
			_tmpPixels = null;
		}

		if (_stencilBitmap != null) {
			_stencilBitmap.recycle();
			_stencilBitmap = null;
		}
	}

	// -- Persistence management

	/**
	 * Check if the LEDraw description is persistent and returns an image.
	 * 
	 * @return true is the LEDraw is persistent and has an image available. False
	 *         otherwise.
	 */
	private boolean hasPersistence() {
		// _persistedDraws is filled only in onPreload for persistent elements, so isPersistent()
		// is checked first.
		return _layoutElementDescription.isPersistent() && _persistedDraws.get(_overlayIndex) != null;
	}

	/**
	 * Launch an async loading of the persisted image for the given overlay.
	 * Doesn't need the _mutexBusy lock.
	 */
	private void loadPersistance() {
		if (_layoutElementDescription.isPersistent()) {
			String persistance = _persistedDraws.get(_overlayIndex);
			if (persistance != null) {
				_persistanceWrapper = new BitmapWrapper(getContext(), persistance, this);
				_persistanceWrapper.load();
			}
		}
	}

	/**
	 * Draw the persisted image, using the loaded persistence bitmap for the
	 * overlay given by the overlay index.
	 */
	private void usePersistance() {
		if (_canvas != null && _persistanceWrapper != null && _persistanceWrapper.loaded()) {
			_canvas.drawBitmap(_persistanceWrapper.get(), _defaultMatrix, null);

			// Redraw after a short delay so the view picks up the persisted strokes.
			_canvasView.postInvalidateDelayed(50);

			_persistanceWrapper.destroy();
			_persistanceWrapper = null;
		}
	}

	/**
	 * Save the persistence using the persistence manager, in a background
	 * thread.
	 */
	private void savePersistance(final boolean freeCanvas) {
		// Capture the index now; the worker runs later, when _overlayIndex may already point at
		// the next overlay.
		final int overlayIndex = _overlayIndex;
		_curSyncThread = new Thread(new Runnable() {
			@Override
			public void run() {
				if (_layoutElementDescription.isPersistent() && _canvasBitmap != null) {
					ReaderPersistance _persistor = ReaderPersistance.getInstance();
					if (_persistor != null) {
						String path = _persistor.setDraw(_layoutElementDescription.getID(), overlayIndex, _canvasBitmap);
						_persistedDraws.put(overlayIndex, path);
					}
				}

				if (freeCanvas) {
					freeCanvas();
				}
				// Release the save gate and the busy mutex even when nothing was persisted, so
				// waiting loads are never left blocked.
				_syncPersistSave.unlock();
				_mutexBusy.unlock();

				_modified = false;
				_curSyncThread = null;
			}
		});

		_curSyncThread.start();
	}

	// -- Stencil (aka brush assist) management

	private void initStencil(int left, int top) {
		if (_stencilBitmap == null) {
			_stencilBitmap = Bitmap.createBitmap(_canvasBitmap.getWidth(), _canvasBitmap.getHeight(),
					Bitmap.Config.ARGB_8888);
		} else {
			_stencilBitmap.eraseColor(Color.TRANSPARENT);
		}
		doFill(_stencilBitmap, Color.WHITE, left, top);
	}

	private void freeStencil() {
		if (_stencilBitmap != null) {
			_stencilBitmap.recycle();
			_stencilBitmap = null;
		}
	}

	// -- Drawing core

	private void getPixels(Bitmap bmp) {
		// The buffer is sized only on first use; a later bitmap of a different size reuses it, so
		// freeCanvas must null it whenever the canvas size can change.
		if (_tmpPixels == null) {
			_tmpPixels = new int[bmp.getWidth() * bmp.getHeight()];
		}
		bmp.getPixels(_tmpPixels, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
	}

	private void setPixels(Bitmap bmp) {
		bmp.setPixels(_tmpPixels, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
	}

	/**
	 * Perform a scanline flood fill on the given bitmap, bounded by the opaque
	 * pixels of the overlay.
	 * 
	 * @param dst
	 *            bitmap to fill
	 * @param dstColor
	 *            fill color
	 * @param left
	 *            start x
	 * @param top
	 *            start y
	 */
	private void doFill(Bitmap dst, int dstColor, int left, int top) {
		assert _overlayWrapper != null;

		int prevLine;
		int nextLine;
		int width = dst.getWidth();
		int height = dst.getHeight();
		int east;
		int west;

		boolean overlayOpaqueTop = true;
		boolean overlayOpaqueBot = true;

		getPixels(dst);

		_pointsToTreat.clear();
		_pointsToTreat.implace(left, top);
		while (!_pointsToTreat.isEmpty()) {
			Point point = _pointsToTreat.recycle();

			east = west = point.x;
			nextLine = point.y + 1;
			prevLine = point.y - 1;

			// Skip a seed that lands on an opaque overlay pixel or one already holding the fill
			// colour; the second test also stops the loop from re-queuing finished runs forever.
			if (!_overlayTransparentPixels[west][point.y] || _tmpPixels[point.y * width + west] == dstColor) {
				continue;
			}

			// Walk west while the overlay is transparent; the loop stops at x 0 or on the first
			// opaque pixel, and that pixel is painted too.
			while (west > 0 && _overlayTransparentPixels[west][point.y]) {
				west--;
			}

			// Walk east to the first opaque pixel or to width; east then acts as an exclusive
			// bound for the painting loop.
			while (east < width && _overlayTransparentPixels[east][point.y]) {
				east++;
			}

			// Include the opaque east border pixel in the painted run when it lies inside the
			// bitmap.
			if (east < width) {
				east++;
			}

			overlayOpaqueTop = true;
			overlayOpaqueBot = true;

			// Paint the run. Each time a transparent stretch begins above or below, only its first
			// pixel is queued; opaque pixels there are painted directly so the line art border
			// gets coloured.
			while (west != east) {
				_tmpPixels[point.y * width + west] = dstColor;

				if (nextLine < height) {
					if (_overlayTransparentPixels[west][nextLine]) {
						// overlayOpaqueTop resets to true after an opaque pixel, so a new seed is
						// queued once per transparent stretch on the next line, not once per
						// pixel.
						if (overlayOpaqueTop && _tmpPixels[nextLine * width + west] != dstColor) {
							overlayOpaqueTop = false;

							_pointsToTreat.implace(west, nextLine);
						}
					} else {
						overlayOpaqueTop = true;
						_tmpPixels[nextLine * width + west] = dstColor;
					}
				}

				if (prevLine >= 0) {
					if (_overlayTransparentPixels[west][prevLine]) {
						if (overlayOpaqueBot && _tmpPixels[prevLine * width + west] != dstColor) {
							overlayOpaqueBot = false;

							_pointsToTreat.implace(west, prevLine);
						}
					} else {
						overlayOpaqueBot = true;
						_tmpPixels[prevLine * width + west] = dstColor;
					}
				}

				west++;
			}
		}

		setPixels(dst);
	}

	/**
	 * This is the workhorse of this layout element, drawing directly a bitmap
	 * representing the brush onto the bitmap canvas.
	 * 
	 * @param dst
	 *            canvas to draw on
	 * @param left
	 *            while drawing, the brush will start on that left position
	 * @param top
	 *            while drawing, the brush will start on that top position
	 * @param scroll
	 *            true to join the previous brush position to this one, false
	 *            to stamp once
	 */
	private void doBrush(Canvas dst, int left, int top, boolean scroll) {
		if (_brushWrapper.loaded()) {
			if (_brush.isAssisted() && _overlayWrapper != null) {
				// Assisted brushes draw into a separate layer, which is then masked by the stencil
				// with DST_IN and merged through _backupPaint, so strokes stay within the filled
				// region.
				dst.saveLayer(null, _backupPaint, Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG);
			}

			if (scroll) {

				_tmpBuffer[0] = 0;
				_tmpBuffer[1] = 0;

				// Mapping the origin through _brushMatrix gives the position of the previous
				// stamp, which is where this segment starts.
				_brushMatrix.mapPoints(_tmpBuffer);

				float diffX = left - _tmpBuffer[0];
				float diffY = top - _tmpBuffer[1];
				float length = (float) Math.sqrt(diffX * diffX + diffY * diffY);
				// scale is the fraction of the segment covered by one step: step 5 over a length
				// of 20 gives 0.25 and 4 increments, so the stamp ends at the new point. A
				// remainder shorter than one step is carried over to the next update, because
				// _brushMatrix keeps the last stamp position.
				float scale = _brush.getStep() / length;

				int increments = (int) (length / _brush.getStep());
				float angleTrackingRotation = 0.0f;
				double deg = 180.0 / Math.PI;

				if (_brush.isAngleTracked()) {
					// Vertical strokes would divide by zero in atan, so they get ±90 degrees
					// directly.
					if (diffX == 0) {
						if (diffY > 0) {
							angleTrackingRotation = 90.0f;
						} else {
							angleTrackingRotation = -90.0f;
						}
					} else {
						// atan of the absolute ratio gives 0..90; the branches below put it in the
						// right quadrant, using y-down screen coordinates.
						angleTrackingRotation = (float) (deg * Math.atan(Math.abs(diffY / diffX)));
						if (diffX < 0 && diffY >= 0) {
							angleTrackingRotation = 180 - angleTrackingRotation;
						} else if (diffX < 0 && diffY < 0) {
							angleTrackingRotation += 180;
						} else if (diffX > 0 && diffY < 0) {
							angleTrackingRotation = -angleTrackingRotation;
						}
					}
				}

				// The dirty zone is padded by twice the brush size to cover scatter, rotation and
				// size growth of every stamp.
				_dirtyZone.left = Math.min(_tmpBuffer[0], left) - _brush.getSize() * 2;
				_dirtyZone.top = Math.min(_tmpBuffer[1], top) - _brush.getSize() * 2;
				_dirtyZone.right = Math.max(_tmpBuffer[0], left) + _brush.getSize() * 2;
				_dirtyZone.bottom = Math.max(_tmpBuffer[1], top) + _brush.getSize() * 2;

				for (int i = 0; i < increments; ++i) {
					_brushMatrix.postTranslate(diffX * scale, diffY * scale);
					scatterBrushParams(angleTrackingRotation);
					dst.drawBitmap(_brushWrapper.get(), _scatteredBrushMatrix, _brushPaint);
				}
			} else {
				_dirtyZone.left = left - _brush.getSize();
				_dirtyZone.top = top - _brush.getSize();
				_dirtyZone.right = _brush.getSize() + left;
				_dirtyZone.bottom = _brush.getSize() + top;

				scatterBrushParams(0.0f);
				dst.drawBitmap(_brushWrapper.get(), _scatteredBrushMatrix, _brushPaint);
			}

			if (_brush.isAssisted() && _overlayWrapper != null) {
				dst.drawBitmap(_stencilBitmap, _defaultMatrix, _stencilPaint);
				dst.restore();
			}
		}
	}

	// -- Snapshot saving utilities

	/**
	 * Snapshot helper class
	 * 
	 */
	private class SnapshotSaver extends AsyncTask<Void, Void, Void> {
		protected ProgressDialog _progressDialog;
		protected Exception _catchedException = null;

		protected DrawAction _action;

		public SnapshotSaver(DrawAction action) {
			super();
			_action = action;
		}

		@Override
		protected void onPreExecute() {
			_progressDialog = new ProgressDialog(getContext());

			_progressDialog.setTitle(getContext().getString(R.string.afdpreaderengine_ledraw_wait));
			_progressDialog.setMessage(getContext().getString(R.string.afdpreaderengine_ledraw_saving));
			_progressDialog.setCancelable(false);
			_progressDialog.setIndeterminate(true);
			_progressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				File file = getNextFile(Environment
						.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));

				Bitmap bitmap = Bitmap.createBitmap(_canvasBitmap.getWidth(), _canvasBitmap.getHeight(),
						Bitmap.Config.ARGB_8888);

				// The snapshot has a white background under the transparent canvas, with the
				// overlay line art on top.
				bitmap.eraseColor(Color.WHITE);

				Canvas canvas = new Canvas(bitmap);
				canvas.drawBitmap(_canvasBitmap, _defaultMatrix, null);

				if (hasOverlay() && _overlayWrapper.loaded()) {
					canvas.drawBitmap(_overlayWrapper.get(), _defaultMatrix, null);
				}

				OutputStream os = new BufferedOutputStream(new FileOutputStream(file));

				bitmap.compress(CompressFormat.PNG, 100, os);
				os.close();

				Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				Uri contentUri = Uri.fromFile(file);
				mediaScanIntent.setData(contentUri);
				LEDraw.this.getContext().sendBroadcast(mediaScanIntent);

			} catch (Exception e) {
				_catchedException = e;
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Dialogs pause and resume the activity; skipping the next resume keeps the canvas
			// from reloading under the dialog.
			_ignoreNextResume = true;
			_progressDialog.dismiss();
			if (_catchedException == null) {
				DialogUtils.showSimpleDialog(getContext(), -1, _action.getTitle(), _action.getMessage(), null);
				_ignoreNextResume = true;
			} else {
				DialogUtils.showSimpleDialog(getContext(), android.R.drawable.ic_dialog_alert, getContext()
						.getString(R.string.afdpreaderengine_dialog_title_error), getContext().getString(
						R.string.afdpreaderengine_ledraw_error), null);
				_ignoreNextResume = true;
				Log.d(LOG_TAG, "Error while saving snapshot: " + _catchedException.getMessage());
				_catchedException.printStackTrace();
			}

			// Clearing this lets another snapshot start; execActionSnapshot ignores requests while
			// one is running.
			_snapSaver = null;
		}
	}

	/**
	 * Simple locking implementation.
	 * 
	 */
	public class SimpleLock implements Lock {
		/**
		 * True means held. Locks aren't tied to a thread: any thread may unlock, so one thread can
		 * use a gate to signal another.
		 */
		AtomicBoolean _lock;

		SimpleLock(boolean defaultState) {
			_lock = new AtomicBoolean(defaultState);
		}

		@Override
		public void lock() {
			synchronized (_lock) {
				while (!_lock.compareAndSet(false, true)) {
					try {
						_lock.wait();
					} catch (InterruptedException e) {
						// Interrupts are logged and waiting continues; code that has to stop on
						// interrupt uses lockInterruptibly.
						Log.d(LOG_TAG, "Trying to interrupt a lock(), use lockInteruptibly() instead, continuing to wait..");
					}
				}
			}
		}

		@Override
		public void lockInterruptibly() throws InterruptedException {
			// Waits until the lock is free, then takes it atomically.
			synchronized (_lock) {
				while (!_lock.compareAndSet(false, true)) {
					_lock.wait();
				}
			}
		}

		@Override
		public boolean tryLock() {
			boolean acquired = true;

			// Check and set are separate steps, so two threads can both acquire.
			if (_lock.get()) {
				acquired = false;
			} else {
				_lock.set(true);
			}

			return acquired;
		}

		@Override
		public boolean tryLock(long time, TimeUnit unit) throws InterruptedException {
			boolean acquired = true;

			if (_lock.get()) {
				synchronized (_lock) {
					_lock.wait(unit.toMillis(time));
				}

				if (_lock.get()) {
					return false;
				}
			}

			_lock.set(true);

			return acquired;
		}

		@Override
		public void unlock() {
			// Unlocking an unheld lock is allowed and wakes every waiter.
			_lock.set(false);
			synchronized (_lock) {
				_lock.notifyAll();
			}
		}

		@Override
		public Condition newCondition() {
			throw new UnsupportedOperationException();
		}
	}
}
