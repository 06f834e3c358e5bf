package com.ralvavan.utils.widgets;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.ralvavan.easing.Easing;
import com.ralvavan.utils.AnimationMultiple;
import com.ralvavan.utils.BitmapUtils;
import com.ralvavan.utils.InputStream.StaticBufferedInputStream;
import com.ralvavan.utils.Pixels;
import com.ralvavan.utils.SafeHandler;
import com.ralvavan.utils.cache.BitmapCache;
import com.ralvavan.utils.cache.ReusedBitmapCache;
import com.ralvavan.utils.drawable.AnimatedImageDrawable;
import com.ralvavan.utils.drawable.ReusableBitmapDrawable;
import com.ralvavan.utils.drawable.ScrollBarDrawable;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.IOUtils;

/**
 * ImageView which will allow drawing an animation.
 * 
 */
public class AnimatedImageView extends ImageView implements GestureDetector.OnGestureListener, AnimationMultiple.AnimationMultipleListener, AnimatedImageDrawable.AnimatedDrawableListener{
	// allows sharing a buffer for the BitmapFactory.Options.inTempStorage parameters among all the AnimatedImageView
	public static byte[] sTempStorage = new byte[16 * 1024];
	
	private static final Handler sHandler = SafeHandler.getInstance().createHandler();
	
	private GestureDetector _gestureDetector;
	private AnimationMultiple _animationMultiple;
	
	private Point _bitmapResolution = new Point(200, 200);
	private AnimatedImageDrawable _animatedDrawable;
	private List<ReusableBitmapDrawable> _drawables;

	private float _downCoord; // position of tap at the beginning of the fling motion
	private int _direction = -7; // -7: no direction, 0: horizontal, 1: vertical
	private float _scrollStepSize;
	
	private Bitmap.Config _bestBitmapConfig;
	
	private boolean _isLoop;
	private float _animationFrameRate;
	private ScrollBarDrawable _scrollBar;
	private boolean _shouldManageEvent = false;

	private boolean _atFirstImage = true;
	private boolean _atLastImage = false;
	/** maximum number of full loops a fling can travel */
	private int _maxFlingLoop = 5;
	
	private boolean _isResolutionInited = false;
	private boolean _initDrawablesCalled = false;
	
	private boolean _onSizeChangedCalled = false;
	private boolean _isStartBeforeOnsizeChange = false;
	
	private List<String> _filePaths = new ArrayList<String>();
	
	private Drawable.Callback _scrollbarCallback;
	
	public AnimatedImageView(Context context) {
		super(context);
		buildComponent();
	}

	public AnimatedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		buildComponent();
	}

	public AnimatedImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		buildComponent();
	}
	
	public void buildComponent(){
		_direction = 0;
		_animationMultiple = new AnimationMultiple();
		_animationMultiple.addAnimationMultipleListener(this);
		
		_animatedDrawable = new AnimatedImageDrawable();
		_drawables = new ArrayList<ReusableBitmapDrawable>();
		
		sHandler.post(new Runnable() {
			@Override
			public void run() {
				// The detector is created later via the shared handler rather than during
				// construction.
				_gestureDetector = new GestureDetector(getContext(), AnimatedImageView.this);
			}
		});
		
		_scrollbarCallback = new Drawable.Callback() {
			
			@Override
			public void unscheduleDrawable(Drawable who, Runnable what) {
				
			}
			
			@Override
			public void scheduleDrawable(Drawable who, Runnable what, long when) {
				
			}
			
			@Override
			public void invalidateDrawable(Drawable who) {
				// Redraws only when the scroll bar is visible, matching the check in onDraw.
				if(_scrollBar.getDrawStyle() != 0){
					invalidate();
				}
			}
		};
		
		_scrollBar = new ScrollBarDrawable(getContext(), false);
		_scrollBar.setCallback(_scrollbarCallback);
	}

	public void initializeComponent(){
		computeImgSize();
		_bestBitmapConfig = configBestBitmapFormat();
		_drawables = new ArrayList<ReusableBitmapDrawable>();
		
		for(int i = 0 ; i < _filePaths.size() ; i++){
			ReusableBitmapDrawable tmpB = new ReusableBitmapDrawable(getContext().getResources(), (Bitmap) null);
			tmpB.setGravity(Gravity.CENTER);
			_drawables.add(tmpB);
			// Frame duration in ms is this value times 1000, so it is seconds per frame: 0.04
			// gives 40 ms.
			_animatedDrawable.addFrame(tmpB, (int) (getAnimationFrameRate() * 1000));
		}
		_initDrawablesCalled = true;
		// Bitmaps need both the drawables and a known size. Whichever of this method and
		// setBitmapResolution runs second triggers the loading.
		if(_onSizeChangedCalled)
			initializeBitmaps();
	}
	
	/**
	 * Initialize the first bitmap that will be draw by the drawable.<br/>
	 * Must be called AFTER : <br/>
	 * 1 - the setFilePaths being caled (We need the list in order to initlize the list of Bitmaps)<br/>
	 * 2 - the first call of the OnSizeChanged (because we needs to make sure that the width and the height is set
	 */
	private void initializeBitmaps()
	{
		// Only the first two frames are decoded up front; onDrawableSelected loads the rest as
		// playback reaches them.
		for(int i = 0 ; i < 2 && i < _filePaths.size() ; i++){
			// The cache key combines the path and the frame index, so the same file used at two
			// positions gets separate entries.
			_drawables.get(i).changeBitmap(decodeBitmap("Animated" + _filePaths.get(i) + i, _filePaths.get(i), _bitmapResolution, _drawables.get(i)));
			_drawables.get(i).setGravity(Gravity.CENTER);
		}
		
		_animatedDrawable.setAnimatedDrawableListener(this);
		setImageDrawable(_animatedDrawable);
		if(_isStartBeforeOnsizeChange){
			// in order to force AnimatedImageDrawable to prepare its animation when
			// the user asked to start it but before the onSizeChanged() as been called
			reset();
			start();
		}
	}
	
	public void start(){
		// Remembered so initializeBitmaps can reset and restart the animation once the size is
		// known.
		if(!_onSizeChangedCalled)
			_isStartBeforeOnsizeChange = true;
			
		_animationMultiple.stopAnimation();
		_animatedDrawable.start();
	}
	
	public void stop(){
		_animationMultiple.stopAnimation();
		_animatedDrawable.stop();
	}
	
	private void reset(){
		stop();
		setFrameIndex(0);
	}
	
	public void togglePlayPause(){
		if(isRunning())
			stop();
		else
			start();
	}
	
	public void startOneLoop() {
		if (_animatedDrawable.isRunning() == false) {
			_animatedDrawable.setOneShot(true);
			start();
		}
	}
	
	private void startAnimationFling(int dist) {
		if (_animationMultiple != null && _animationMultiple.isAnimationRunning())
			_animationMultiple.stopAnimation();

		// Fling positions are in pixels, one step per frame: with a 30 px step at frame 4 the
		// animation starts at 120 px and onAnimationMultipleChanged maps each value back to a
		// frame index.
		int startPosition = (int) (getStep() * _animatedDrawable.getCurrentFrame());
		_animationMultiple.setAnimationEasing(Easing.CUBIC_OUT);
		_animationMultiple.startAnimation(startPosition, startPosition + dist, 3000);
	}
	
	public float getStep(){
		// The step size is truncated to whole dips before conversion to pixels.
		return Pixels.convertDipsToPixels(getContext(), (int) getScrollStepSize());
	}
	
	public float getScrollStepSize() {
		return _scrollStepSize;
	}

	public void setScrollStepSize(float scrollStepSize) {
		_scrollStepSize = scrollStepSize;
	}
	
	/**
	 * Method to change the duration (in ms) of the animation
	 * @param duration - duration in ms. for a full animation
	 */
	public void changeDuration(long duration)
	{
		_animatedDrawable = new AnimatedImageDrawable();
		_animatedDrawable.setOneShot(!isLoop());
		
		for (Drawable frame : _drawables)
		{
			// Splits the total evenly: 2000 ms over 10 frames gives 200 ms each. With no drawables
			// the loop body never runs, so there is no division by zero.
			_animatedDrawable.addFrame(frame, (int)(duration/_drawables.size()));
		}
		_animatedDrawable.setAnimatedDrawableListener(this);
		setImageDrawable(_animatedDrawable);
	}
	
	public void setFrameIndex(int frameIndex){
		int finalFrameIndex = applyLimit(frameIndex);
		// The raw index is compared, not the clamped one, so an out-of-range request still
		// reselects the clamped frame.
		if (_animatedDrawable.getCurrentFrame() != frameIndex) {
			_animatedDrawable.selectDrawable(finalFrameIndex);
			// The scroll bar takes the position as a fraction: frame 3 of 10 files gives 0.3.
			_scrollBar.setCurrentValue(finalFrameIndex * (1f/_filePaths.size()));
		}
	}
	
	/**
	 * This method wil make sure that requesting this frame won't take him outside out the range.
	 * @param frameIndex - the next index of the frame
	 * @return frame index with the limit apply
	 */
	private int applyLimit(int frameIndex){
		// In loop mode the index wraps, so -1 with 10 files gives 9, and only _atFirstImage is
		// updated. Otherwise the index is clamped to [0, size - 1] and both edge flags are set.
		// With no paths, the result is always 0.
		int result = 0;
		if(_filePaths != null){
			if(isLoop()){
				frameIndex = positiveModulo(frameIndex, _filePaths.size());
				_atFirstImage = false;
			}else{
				if(frameIndex <= 0){
					_atFirstImage = true;
					_atLastImage = false;
					frameIndex = 0;
				}else if(frameIndex >= (_filePaths.size() - 1)){
					_atLastImage = true;
					_atFirstImage = false;
					frameIndex = _filePaths.size() -1 ;
				}else{
					_atFirstImage = false;
					_atLastImage = false;
				}
			}
			result = frameIndex;
		}
		return result;
	}
	
	private static int positiveModulo(int a, int b) {
		  // Java's % keeps the sign of the dividend, so -3 % 10 is -3; adding b turns it into 7. b
		  // must not be zero.
		  int res = a % b;
		  if (res < 0) {
		    res += b;
		  }
		  return res;
		}
	
	public boolean isAtFirstImage() {
		return _atFirstImage;
	}

	public boolean isAtLastImage() {
		return _atLastImage;
	}

	public float getAnimationFrameRate() {
		return _animationFrameRate;
	}

	public void setAnimationFrameRate(float animationFrameRate) {
		_animationFrameRate = animationFrameRate;
	}
	
	/**
	 * Allows to remove support Bitmap for the AnimatedImageCiew in order to recycle
	 * them.<br/>
	 * Note:<br/>
	 * Doesn't call IamgeView.SetImageBitmap(null) method
	 */
	public void freeMemory()
	{
		// Assumes _drawables has one entry per file path, as built by initializeComponent.
		for(int i = 0 ; i < _filePaths.size() ; i++){
			ReusableBitmapDrawable d = _drawables.get(i);
			// 1 - Remove the bitmap			
			d.removeBitmap();
		}
	}
	public void setFilePaths(List<String> imagesPath){
		_filePaths = imagesPath;
	}
	
	public void setBitmapResolution(Point bitmapResolution){
		_bitmapResolution = bitmapResolution;
		// Only the first call has an effect. computeImgSize then overwrites the given Point with
		// the file's own dimensions, and the size is marked ready so bitmaps load once the
		// drawables exist.
		if(!_isResolutionInited){
			_isResolutionInited = true;
			computeImgSize();
			_onSizeChangedCalled = true;
			if(_initDrawablesCalled)
				initializeBitmaps();
		}
	}
	
	/**
	 * Internal method to retrieve the index corresponding to a distance (in px)
	 * @param dist distance in px to retrieve coresponding index
	 * @return the index
	 */
	private int getIndexForDistance(float dist){
		float step = getStep();
		// Rounds to the nearest frame for positive distances: 75 px at a 30 px step gives 2.5 +
		// 0.5 = 3. Negative distances truncate toward zero before applyLimit wraps or clamps them.
		int tmpIndex = (int) ((dist / step) + 0.5);
		return applyLimit(tmpIndex);
	}
	
	public boolean isRunning(){
		return _animatedDrawable.isRunning() || _animationMultiple.isAnimationRunning();
	}
	
	public void selectFrame(int idx){
		_animatedDrawable.selectDrawable(idx);
	}
	
	public void setDirection(int direction, int scrollBarStyle) {
		_direction = direction;
		_scrollBar.setVertical(direction == 1);
		_scrollBar.setStyle(scrollBarStyle);
	}

	public void setShouldManageEvent(boolean shouldManageEvent){
		_shouldManageEvent = shouldManageEvent;
	}

	public boolean isLoop() {
		return _isLoop;
	}

	public void setLoop(boolean isLoop) {
		// A non-looping animation starts at its first frame, so it begins flagged there.
		_atFirstImage = !isLoop;
		_animatedDrawable.setOneShot(!isLoop);
		_isLoop = isLoop;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(_scrollBar.getDrawStyle() != 0){
			_scrollBar.draw(canvas);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		initScrollBars();
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		boolean result = false;
		boolean isHandled = false;
		if (_shouldManageEvent) {
			if (event.getPointerCount() == 1) {
				// onUp always reports the event as handled.
				if (event.getAction() == MotionEvent.ACTION_UP) { // ACTION_UP is not managed by GestureDetector
					isHandled |= onUp();
				}
				isHandled |= _gestureDetector.onTouchEvent(event);
			}
			// The superclass still receives every single- or multi-pointer event while this view
			// manages events.
			if (super.onTouchEvent(event) || isHandled) {
				result = true;
			}
		}
		return result;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		boolean result = false;
		if(isRunning())
			stop();
		
		// -7 means no scroll direction. Returning false then leaves the gesture unclaimed.
		if (_direction != -7) {
			_downCoord = (_direction == 0) ? e.getX() : e.getY();
			result = true;
		}
		return result;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		if (_animationMultiple != null && _animationMultiple.isAnimationRunning()) {
			_animationMultiple.stopAnimation();
		}

		boolean result;
		if (_direction == -7) {
			result = false;
		} else {
			float dist;
			if (_direction == 0) {
				// The distance is positive when the finger moves left or up, which moves forward
				// through the frames.
				dist = _downCoord - e2.getX();
			} else {
				dist = _downCoord - e2.getY();
			}
			
			float step = getStep();
			int frame = _animatedDrawable.getCurrentFrame();
			// Frames advance only once the finger has moved more than one step. 65 px at a 30 px
			// step adds 2 frames, and resetting _downCoord drops the 5 px remainder.
			if (dist > step || dist < -step) {
				frame += (int) dist / step;
				_downCoord = (_direction == 0) ? e2.getX() : e2.getY();
			}
			final int finalFrame = frame;
			setFrameIndex(finalFrame);
			result = true;
		}
		return result;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		boolean result = true;
		
		if (_direction == -7) {
			result = false;
		} else {
			float dist;
			// A fling's velocity, in px/s, is used directly as a travel distance, capped at
			// _maxFlingLoop full loops: a 30 px step with 10 files and 5 loops caps it at 1500 px.
			float maxDist = getStep() * _filePaths.size() * _maxFlingLoop;
			
			if (_direction == 0) {
				// A negative velocity, meaning the finger moved left or up, plays forward,
				// matching onScroll.
				final int direction = (velocityX < 0) ? 1 : -1;
				
				dist = Math.min(Math.abs(velocityX), maxDist) * direction;
			} else {
				final int direction = velocityY < 0 ? 1 : -1;
				dist = Math.min(Math.abs(velocityY), maxDist) * direction;
			}
			startAnimationFling((int) dist);
		}
		return result;
	}
	
	private boolean onUp(){
		_downCoord = 0;
		return true;
	}

	/**
	 * Allows to choose the best bitmap format to draw the AnimatedImageView based on file type and
	 * activity window pixel format
	 * @return The calculated bitmap format
	 */
	private Bitmap.Config configBestBitmapFormat(){
		// The context must be an Activity, or this cast throws.
		int pixelFormat = ((Activity)getContext()).getWindow().getAttributes().format;
		Bitmap.Config config = Bitmap.Config.ARGB_8888;
		
		 // Translucent and transparent windows, and the 8888/888 formats, keep ARGB_8888. Opaque
		 // windows and 565 or higher get ARGB_4444 if any file is a png, otherwise RGB_565.
		 if (pixelFormat != PixelFormat.OPAQUE && pixelFormat < PixelFormat.RGB_565) {
	            if (pixelFormat <= PixelFormat.RGB_888) {
	            	config = Bitmap.Config.ARGB_8888;
	            }
	     } else if(needTransparency()) {
	            config = Bitmap.Config.ARGB_4444;
	     } else {
	            config = Bitmap.Config.RGB_565;
	     }
		 
		return config;
	}
	
	private boolean needTransparency(){
		boolean result = false;
		for(int i = 0 ; !result && i < _filePaths.size(); i++){
			// The check is case-sensitive and has no dot, so "PNG" files do not count, while any
			// path ending in "png" does.
			if(_filePaths.get(i).endsWith("png"))
				result = true;
		}
		return result;
	}
	
	private void computeImgSize(){
		// 1 - Get img infos without decoding the complete bitmap
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inJustDecodeBounds = true;
		// _filePaths must be set and non-empty before this runs. If the file cannot be read,
		// BitmapFactory reports -1 for both dimensions.
		String finalPath =  _filePaths.get(0);
		BitmapFactory.decodeFile(finalPath, opt);
		
		// 2 - Put the option into the AnimatedImageView 
		_bitmapResolution.x = opt.outWidth;
		_bitmapResolution.y = opt.outHeight;
		 
		// 3 - compute img size
		if(this.getWidth() != 0)
			adjustImgSize();
	}
	
	private void adjustImgSize(){
		float scale = 1.0f;
		// Scales an oversized image to fit the view while keeping its aspect ratio. In a 400x300
		// view, an 800x400 image has the wider ratio, so the scale is 400/800 = 0.5, giving
		// 400x200.
		if(_bitmapResolution.x > this.getWidth() || _bitmapResolution.y > this.getHeight())
		{
			if(this.getWidth() * 1.0f / this.getHeight() > _bitmapResolution.x * 1.0f / _bitmapResolution.y)
				scale = (this.getHeight() * 1.0f / _bitmapResolution.y);
			else
				scale = (this.getWidth() * 1.0f / _bitmapResolution.x);
		}
		_bitmapResolution.x = (int) (_bitmapResolution.x * scale);
		_bitmapResolution.y = (int) (_bitmapResolution.y * scale);
	}
	
	@Override
	public void onDrawableSelected(int index) {
		for(int i = 0 ; i < _filePaths.size() ; i++)
		{
			ReusableBitmapDrawable currentDrawable = _drawables.get(i);
			// Keeps bitmaps for the selected frame and the three after it. The window does not
			// wrap past the last frame in loop mode.
			if(i >= index &&  i <= index + 3)
			{
				if(currentDrawable.getBitmap() == null)// bitmap doesn't exists then create it
				currentDrawable.changeBitmap(decodeBitmap("Animated" + _filePaths.get(i) + i, _filePaths.get(i), _bitmapResolution, currentDrawable));
			}
			else if(currentDrawable.getBitmap() != null){// bitmap exists but this is not the current drawable or one of its 3 next drawables
				// When the bitmap cache is near its limit, or below Honeycomb already at 70% of it
				// (a limit of 100 gives 70), bitmaps leaving the window go to the reuse pool
				// instead of the cache.
				if(BitmapCache.getInstance(getContext()).isNearLimit() ||
						(BitmapCache.getInstance(getContext()).isNearLimit((int) (BitmapCache.getInstance(getContext()).getLimit() * 0.7)) 
								&& Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)){// The bitmapcache is almost full
					// keep the bitmap apart for future uses
					ReusedBitmapCache.getInstance().add(_filePaths.get(i), currentDrawable.getBitmap());
				}else{// still some bitmap place in the BitmapCache
					// From Honeycomb on, the bitmap is cached under the same "Animated" + path +
					// index key that decodeBitmap removes it with.
					if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
						BitmapCache.getInstance(getContext()).put("Animated" + _filePaths.get(i) + i, currentDrawable.getBitmap());
					else
						ReusedBitmapCache.getInstance().add(_filePaths.get(i), currentDrawable.getBitmap());
				}
				// In every branch the drawable drops its reference, so only the cache or the pool
				// holds the bitmap.
				currentDrawable.removeBitmap();
			}
		}
	}

	@Override
	public void onAnimationFinished() {
		// Restores the one-shot setting that startOneLoop forced on.
		_animatedDrawable.setOneShot(!_isLoop);
	}
	
	private void initScrollBars(){
		if(this.getWidth() != 0){ // not currently displayed
			
			_scrollBar.setMaxRight(getWidth());
			_scrollBar.setMaxBottom(getHeight());
			
			int cptFile = 0;
			if(_filePaths != null)
				cptFile = _filePaths.size();
			
			float size;
			if(_scrollBar.isVertical()){
				// Each file gets an equal share of the track: a 600 px height with 12 files gives
				// a 50 px bar.
				size = this.getHeight() * 1f / cptFile;
			}else{
				size = this.getWidth() * 1f / cptFile;
			}
			
			_scrollBar.setSize((int) (size + 0.5f));
		}
	}

	/**
	 * Helper method that will take care of the bitmap decoding 
	 * @param CachePath - the key of the filepath
	 * @param imagePath - the img file path
	 * @param resolution - the resolution of the resizing of the bitmap(the bitmap can't take more than the resolution)
	 * @return the resized bitmap
	 */
	@SuppressLint("NewApi")
	public Bitmap decodeBitmap(String CachePath, String imagePath, Point resolution, ReusableBitmapDrawable drawable)
	{
		// Removing from the cache rather than reading it hands ownership of the bitmap to the
		// drawable.
		Bitmap bmp = BitmapCache.getInstance(getContext()).remove(CachePath);
		if(bmp == null || bmp.isRecycled()){
			// From Honeycomb on, the pooled bitmap must match the drawable's last decoded size so
			// it can serve as inBitmap.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
				bmp = ReusedBitmapCache.getInstance().remove(imagePath, drawable.getLastBmpWidth(), drawable.getLastBmpHeight());
			else
				bmp = ReusedBitmapCache.getInstance().remove(imagePath);
			int scale = 1;
			// The reuse branch does work only from Honeycomb on. It decodes into the pooled bitmap
			// with the drawable's last sample size. If decoding throws, the method falls through
			// and returns whatever bmp holds.
			if(bmp != null && (!bmp.isRecycled() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)){
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
					InputStream in = null;
					try {
						in = new StaticBufferedInputStream(new FileInputStream(imagePath));
						BitmapFactory.Options option = new BitmapFactory.Options(); // create a options that we will put whole image in
						option.inJustDecodeBounds = false; // we not just wanna know metadata, we want the real image !
						option.inPreferredConfig = _bestBitmapConfig;
						if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
							// pass a bitmap into that point so it will be refurbish thanks to the inBitmap option
							option.inMutable = true;
				       		option.inBitmap = bmp;
				       		option.inTempStorage = sTempStorage;

						}else{
							bmp.recycle();
						}
						option.inSampleSize = drawable.getLastBmpScale();
						bmp = BitmapFactory.decodeStream(in, null, option);
						if(bmp != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB){
							bmp = BitmapUtils.createScaledBitmapNRecycle(bmp, resolution.x, resolution.y, true);
							if(bmp != null)
							{
								drawable.setLastBitmapHeight(bmp.getHeight());
								drawable.setLastBitmapWidth(bmp.getWidth());
								drawable.setLastBitmapScale(scale);
							}
						}
						return bmp;
					} catch (Exception e) {
						e.printStackTrace();
					}finally{
						IOUtils.closeQuietly(in);
					}
				}
			}else{
				try{
					// Tries first with a pooled bitmap as inBitmap. BitmapFactory throws
					// IllegalArgumentException when that bitmap cannot be reused, so the second
					// attempt decodes into a fresh bitmap.
					bmp = openBitmap(true, CachePath, imagePath, resolution, drawable);
				} catch (IllegalArgumentException e) {
					try {
						bmp = openBitmap(false, CachePath, imagePath, resolution, drawable);
					} catch (FileNotFoundException e1) {
						e1.printStackTrace();
					} catch (IllegalArgumentException e1) {
						e1.printStackTrace();
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}
		}
		return bmp;
	}
	
	@SuppressLint("NewApi")
	private Bitmap openBitmap(boolean usedRecycle, String CachePath, String imagePath, Point resolution, ReusableBitmapDrawable drawable) throws FileNotFoundException, IllegalArgumentException {
		Bitmap bitmapResult = null;
		
		InputStream in = null;
		
		// 1 - Create the option needed to read the bitmap from a file
		BitmapFactory.Options optionReadBitmap = new BitmapFactory.Options();
		optionReadBitmap.inJustDecodeBounds = false; // we not just wanna know metadata, we want the real image !
		optionReadBitmap.inTempStorage = sTempStorage;
		optionReadBitmap.inPreferredConfig = _bestBitmapConfig;
		
		// 2 - Create the option needed to find the correct decode bounds for the full image
		BitmapFactory.Options optionDecodeBounds = new BitmapFactory.Options();
		optionDecodeBounds.inJustDecodeBounds = true;
		optionDecodeBounds.inTempStorage = sTempStorage;
		optionDecodeBounds.inPreferredConfig = _bestBitmapConfig;
		
		// 3 - decode decode option bounds for the input streamed
		in = new StaticBufferedInputStream(new FileInputStream(imagePath));
		// The bounds-only pass consumes the stream, which is why it is closed and reopened before
		// the real decode.
		BitmapFactory.decodeStream(in, null, optionDecodeBounds);
		
		// 4 - see if bitmap already exists to reused it
		if(usedRecycle){

			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){ 
		       	// Reuse is looked up by the source image's exact dimensions.
		       	bitmapResult = ReusedBitmapCache.getInstance().remove(imagePath, optionDecodeBounds.outWidth, optionDecodeBounds.outHeight);
		       	
		       	if(bitmapResult != null){
			       	optionReadBitmap.inMutable = true;
			       	optionReadBitmap.inBitmap = bitmapResult;
		       	}
			}
		}
		// 5 - get the correct inSamplesize in order to reduce the number of bytes used by the Bitmap(find the closest power of
		// 2 in width or height where the bitmap.width such as : bitmap.with > resolution.x AND bimap.height > resolution.y
		int scale = BitmapUtils.getScale(optionDecodeBounds, resolution); 
		optionReadBitmap.inSampleSize =  scale;
		IOUtils.closeQuietly(in);
		
		// 6 - decode the bitmap with the read options
		in = new StaticBufferedInputStream(new FileInputStream(imagePath));
		bitmapResult = BitmapFactory.decodeStream(in, null, optionReadBitmap);
		
		// 7 - if sdk < 11 - we will do the scale here;
        if(bitmapResult != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB){
        	bitmapResult = BitmapUtils.createScaledBitmapNRecycle(bitmapResult, resolution.x, resolution.y, true);
		}
        if(bitmapResult != null){
			drawable.setLastBitmapHeight(bitmapResult.getHeight());
			drawable.setLastBitmapWidth(bitmapResult.getWidth());
			// The sample size is stored so a later reuse decode in decodeBitmap applies the same
			// inSampleSize.
			drawable.setLastBitmapScale(scale);
        }
        IOUtils.closeQuietly(in);
        return bitmapResult;
	}

	@Override
	public void onAnimationMultipleStarted(Object animation) {
	}

	@Override
	public void onAnimationMultipleChanged(Object animation, float[] currentValue) {
		// The animated value is in pixels and is converted to a clamped or wrapped frame index.
		int index = getIndexForDistance(currentValue[0]);
		if (index != _animatedDrawable.getCurrentFrame()) {
			setFrameIndex(index);
		}
	}

	@Override
	public void onAnimationMultipleEnded(Object animation) {
	}

	@Override
	public void onAnimationMultipleStopped(Object animation) {
	}
	
}
