/*
 * Shows a frame animation inside a layout element by wrapping an AnimatedImageView that fills the
 * element. onPreload loads the frame paths and playback settings from the description. The
 * lifecycle callbacks then start the view on autoplay, stop it on pause or unload, and free its
 * memory on destroy. Media-control methods and the generic actions "start", "812" and "stop" drive
 * playback; the start actions are parsed on the handler and can change duration and looping before
 * restarting from the first frame. Touch gestures arrive through LEAnimatedImageEventWellListener,
 * which forwards them to the view and asks whether the first or last image is shown.
 */
package com.ralvavan.dp.reader.layoutelements.animatedimage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ralvavan.dp.reader.layoutelements.GenActionDataParser;
import com.ralvavan.dp.reader.layoutelements.LayoutElementEventWellListener;
import com.ralvavan.dp.reader.layoutelements.LayoutElementMedia;
import com.ralvavan.dp.reader.model.Constants;
import com.ralvavan.dp.reader.model.actions.AveActionMediaGoTo;
import com.ralvavan.dp.reader.model.actions.AveGenAction;
import com.ralvavan.dp.reader.model.layoutelements.LEAnimatedImageDescription;
import com.ralvavan.utils.widgets.AnimatedImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class LEAnimatedImage extends LayoutElementMedia<LEAnimatedImageDescription> {
    
    /**
     * Created once in the constructor and handed out by getEventWellListener.
     */
    private LEAnimatedImageEventWellListener _eventListener;
    private AnimatedImageView _animatedImageView;
    /**
     * Set true after the first size change so the bitmap resolution is fixed to the element's
     * first measured size.
     */
    private boolean _isResolutionInitialized = false;
    
    public LEAnimatedImage(Context context) {
        super(context);
        
        this._eventListener = new LEAnimatedImageEventWellListener(this);
        this._animatedImageView = new AnimatedImageView(context);
        // MATCH_PARENT on both axes makes the animation view fill this element.
        this._animatedImageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        this.addView(_animatedImageView);
    }

    @SuppressLint("NewApi")
    @Override
    public void onPreload() {
        // A single source folder takes precedence; the list of separate file sources is used only
        // when no folder is set.
        if (_layoutElementDescription.getFileSource() != null) {
            File folder = new File(_layoutElementDescription.getFileSource().getAbsoluteFilePath());
            // Frame order comes from sorting the file names, so names must sort in playback order,
            // for example frame_001 before frame_010. list returns null if the folder is missing,
            // in which case no frames are set.
            String[] imagesPath = folder.list();
            if (imagesPath != null) {
                Arrays.sort(imagesPath);
                ArrayList<String> filePaths = new ArrayList<String>();
                for (String name : imagesPath) {
                    // Absolute paths are built by joining each listed name to the folder.
                    filePaths.add(new File(folder, name).getAbsolutePath());
                }
                this._animatedImageView.setFilePaths(filePaths);
            }
        } else if (_layoutElementDescription.getFileSources() != null && !_layoutElementDescription.getFileSources().isEmpty()) {
            this._animatedImageView.setFilePaths(_layoutElementDescription.getFilePaths());
        }
        // All playback settings are applied before initializeComponent is called, and the scale
        // type is set afterwards.
        this._animatedImageView.setScrollStepSize(_layoutElementDescription.getScrollStepSize());
        // The listener treats direction 0 as horizontal scrolling and 1 as vertical scrolling.
        this._animatedImageView.setDirection(_layoutElementDescription.getDirection(), _layoutElementDescription.getIndicatorStyle());
        this._animatedImageView.setAnimationFrameRate(_layoutElementDescription.getAnimationFrameRate());
        this._animatedImageView.setLoop(_layoutElementDescription.isLoop());
        this._animatedImageView.initializeComponent();
        this._animatedImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);   
    }

    @Override
    public void onLoad() {
    }
    
    @Override
    public void onStart() {
        // Without autoplay, playback starts only through a media action, a generic start action or
        // a tap.
        if (_layoutElementDescription.isAutoPlay()) {
            _animatedImageView.start();
        }
    }
    
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the first size change sets the resolution. For example, a first layout at 800 by
        // 600 sets Point(800, 600), and a later resize to 600 by 800 leaves it unchanged.
        if (_animatedImageView != null && !this._isResolutionInitialized) {
            this._animatedImageView.setBitmapResolution(new Point(w, h));
            this._isResolutionInitialized = true;
        }
    }

    @Override
    public void onPause() {
        this._animatedImageView.stop();
    }

    @Override
    public void onUnload() {
        this._animatedImageView.stop();
        // Non-persistent elements rewind to the first frame on unload, while persistent ones keep
        // their current frame.
        if (!_layoutElementDescription.isPersistent()) {
        	_animatedImageView.selectFrame(0);
        }
    }

    @Override
    public void onDestroy() {
        this._animatedImageView.freeMemory();
    }
    
    @Override
    public void pauseMedia() {
        this._animatedImageView.stop();
        this.performPaused();
    }
    
    @Override
    public void startMedia() {
        // Stopping before starting restarts playback from the current frame; unlike
        // startMediaAtBegining, this method does not rewind.
        this._animatedImageView.stop();
        this._animatedImageView.start();
        this.performStarted();
    }
    
    public void startMediaAtBegining() {
    	this._animatedImageView.stop();
    	// Selecting frame 0 between stop and start makes playback begin at the first frame.
    	this._animatedImageView.selectFrame(0);
        this._animatedImageView.start();
        this.performStarted();
    }
    
    public void startMedia(int animDuration) {
        this._animatedImageView.stop();
        this._animatedImageView.start();
        this.performStarted();
    }
    
    @Override
    public void goToMedia(AveActionMediaGoTo aveAction) {
        // The view always jumps to frame 0 here; the action only decides whether playback then
        // starts or pauses, and whether a later start is allowed.
        this.goToMedia(0);
        if (aveAction.isPlaying()) {
            this.setAllowedStart(true);
            this.startMedia();
        } else {
            this.setAllowedStart(false);
            this.pauseMedia();
        }
    }
    
    @Override
    public void toggleMedia() {
        this._animatedImageView.togglePlayPause();
    }
    
    @Override
	public void goToMedia(int targetPosition) {
    	this._animatedImageView.selectFrame(targetPosition);
	}

    @Override
    public void resetMedia() {
        this._animatedImageView.stop();
        // Reset stops playback without selecting a frame, restarts only when autoplay is set, and
        // always reports a stopped state.
        if (_layoutElementDescription.isAutoPlay()) {
            this._animatedImageView.start();
        }
        this.performStopped();
    }
    
    public void startALoop() {
        // With autoplay already running, no extra loop is started, but a started state is still
        // reported.
        if (!_layoutElementDescription.isAutoPlay()) {
            this._animatedImageView.startOneLoop();
        }
        this.performStarted();
    }
    
    @Override
    public LayoutElementEventWellListener<?> getEventWellListener() {
        return this._eventListener;
    }
    
    @Override
    protected void onRestoreLEState() {
    	super.onRestoreLEState();
    	// As on unload, restoring state rewinds non-persistent elements to the first frame.
    	if (!_layoutElementDescription.isPersistent()) {
    		_animatedImageView.selectFrame(0);
    	}
    }
    
    @Override
    public void executeGenAction(final AveGenAction genericAction) {
        // "start" and "812" are handled identically: the action data is parsed and the result
        // returns through executeGenericParserResult.
        if (genericAction.getActionName().equals("start") || genericAction.getActionName().equals("812")) {
            /**
             * Parsing a special xml following structure
             * following generic action.
             */
            Runnable parserRunnable = new Runnable() {
                
                @Override
                public void run() {
                    GenActionDataParser parser = new GenActionDataParser(genericAction);
                    parser.setIGenActionExecutor(LEAnimatedImage.this);
                    parser.execute();
                }
            };
            this._handler.post(parserRunnable);
        } else if (genericAction.getActionName().equals("stop")) {
            // Stop resets the media on the handler instead of directly within this call.
            this._handler.post(new Runnable() {
                
                @Override
                public void run() {
                    resetMedia();
                }
            });
        } else {
            // Any other action name is left to the superclass.
            super.executeGenAction(genericAction);
        }
    }
    
    @Override
    public void executeGenericParserResult(AveGenAction genericAction, List<Map<String, String>> actionData) {
        // The name check repeats the one in executeGenAction, because only start actions lead to a
        // restart here.
        if (genericAction.getActionName().equals("start") || genericAction.getActionName().equals("812")) {
            if (actionData != null && actionData.size() > 0) {
                Map<String, String> data = actionData.get(0);
                if (data != null && data.size() > 0) {
                    // Duration is read in seconds and passed in milliseconds; for example, "1.5"
                    // becomes 1500. A value that is not a number throws a NumberFormatException,
                    // which is not caught here.
                    if (data.get("duration") != null) {
                		_animatedImageView.changeDuration((long) (Float.parseFloat(data.get("duration"))*1000));
                    }
                    if (data.get("loop") != null) {
                    	_animatedImageView.setLoop(Constants.parseBoolean(data.get("loop")));
                    }
                }
            }
            // Playback restarts from the first frame even when no data or an empty map was parsed.
            startMediaAtBegining();
        }
    }
    
    /**
     * These gesture callbacks pass events straight to the animation view; long press and show
     * press are ignored, and a single tap up reports not handled.
     */
    public boolean onDown(MotionEvent e) {
        return this._animatedImageView.onDown(e);
    }

    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
            float velocityY) {
        return this._animatedImageView.onFling(e1, e2, velocityX, velocityY);
    }

    public void onLongPress(MotionEvent e) {}

    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
            float distanceY) {
        return this._animatedImageView.onScroll(e1, e2, distanceX, distanceY);
    }

    public void onShowPress(MotionEvent e) {}

    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    /**
     * The listener uses this method and isAtLastImage to keep from starting a scroll past either
     * end of the animation.
     */
    public boolean isAtFirstImage() {
        return this._animatedImageView.isAtFirstImage();
    }
    
    public boolean isAtLastImage() {
        return this._animatedImageView.isAtLastImage();
    }
    
}
