/*
 * Base class for layout elements that play media described by an LESoundDescription. Playback
 * requests arrive from three places: generic actions (by name or numeric code), media go-to
 * actions, and the MediaPlayer completion callback. All of them are routed to the element's
 * startMedia, pauseMedia, resetMedia and toggleMedia methods. A static table shared by all media
 * elements maps a channel id to the element that currently holds it; subscribing a new element
 * resets the previous holder, so at most one element holds a channel at a time. Registered
 * listeners are told of start, completion, pause and stop through the perform helpers, and unload
 * removes them.
 */
package com.ralvavan.dp.reader.layoutelements;

import android.content.Context;
import android.media.MediaPlayer;

import com.ralvavan.dp.reader.layoutelements.visitor.LayoutElementMediaVisitor;
import com.ralvavan.dp.reader.layoutelements.visitor.LayoutElementVisitor;
import com.ralvavan.dp.reader.model.actions.AveActionDescription;
import com.ralvavan.dp.reader.model.actions.AveActionMediaGoTo;
import com.ralvavan.dp.reader.model.actions.AveGenAction;
import com.ralvavan.dp.reader.model.layoutelements.LESoundDescription;
import com.ralvavan.utils.EventListenerList;

import java.util.EventListener;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * Layout element that has a media playback.
 */
public abstract class LayoutElementMedia<T extends LESoundDescription> extends SyncLoadLayoutElement<T> implements MediaPlayer.OnCompletionListener, IGenActionExecutor<Map<String, String>>, LEMediaActionControl {

    /**
     * These names are compared against the action name in executeGenAction, each alongside a
     * numeric code that means the same command.
     */
    public static final String GEN_ACTION_TYPE_STOP = "stop";
    public static final String GEN_ACTION_TYPE_RESET = "reset";
    public static final String GEN_ACTION_TYPE_START = "start";
    public static final String GEN_ACTION_TYPE_PAUSE = "pause";
    public static final String GEN_ACTION_TYPE_TOGGLE = "toggle";

    /**
     * Contains all medias currently accessing a channel.
     */
    private static Hashtable<Integer, LEMediaActionControl> sCurrentPlaying = new Hashtable<Integer, LEMediaActionControl>();
	
	/**
	 * Starts true; goToMedia sets it false when the target state is paused and true when playing,
	 * and isAllowedAutoStart reports it.
	 */
	private boolean _allowAutoStart = true;
	/**
	 * Created in the constructor and emptied in unload, so listeners added after unload are kept
	 * again.
	 */
	private EventListenerList _mediaListeners;

    public LayoutElementMedia(Context context) {
        super(context);
		_mediaListeners = new EventListenerList();
    }

    
    /**
     * Returns false for every media element unless a subclass overrides it.
     */
    @Override
    public boolean needTimeToLoad() {
    	return false;
    }
	
	/**
	 * Adds a listener that will be notified of media events.
	 */	
	public void addMediaEventListener(MediaEventListener mediaListener) {
		// Null listeners are silently ignored, so the notification loops never see a null entry.
		if(mediaListener != null) {
			_mediaListeners.add(MediaEventListener.class, mediaListener);			
		}
	}

    /******************************************************************************************************************
    **
    **  Media Management
    **
    ******************************************************************************************************************/

	protected void performStarted(){
		// Each perform helper reads the current listener array and calls every listener in order
		// with this element and its description cast to LESoundDescription, which always succeeds
		// because T extends it.
		MediaEventListener[] listeners = _mediaListeners.getListeners(MediaEventListener.class);
		for(MediaEventListener l : listeners) {
			l.onStart(this, (LESoundDescription)getLayoutElementDescription());
		}		
	}
	
	protected void performCompleted(){
		MediaEventListener[] listeners = _mediaListeners.getListeners(MediaEventListener.class);
		for(MediaEventListener l : listeners) {
			l.onCompletion(this, (LESoundDescription)getLayoutElementDescription());
		}		
	}
	
	protected void performPaused(){
		MediaEventListener[] listeners = _mediaListeners.getListeners(MediaEventListener.class);
		for(MediaEventListener l : listeners) {
			l.onPause(this, (LESoundDescription)getLayoutElementDescription());
		}		
	}
	
	protected void performStopped(){
		MediaEventListener[] listeners = _mediaListeners.getListeners(MediaEventListener.class);
		for(MediaEventListener l : listeners) {
			l.onStop(this, (LESoundDescription)getLayoutElementDescription());
		}		
	}


	/**
	 * Writes the same flag that isAllowedAutoStart reads, despite the differing names.
	 */
	public void setAllowedStart(boolean allowed) {
		_allowAutoStart = allowed;
	}
	
	public boolean isAllowedAutoStart() {
		return _allowAutoStart;
	}

    /** Subscribe a media associated to a channel (the last to call to this method will have the access controls) **/
    public static void subscribeChannelAccess(int channelID, LEMediaActionControl layoutElement) {
        // A channel of -1 means no channel and is ignored. Example: element A holds channel 2 and
        // element B subscribes to 2, so A.resetMedia() runs and then B is stored. If A subscribes
        // again while it still holds the channel, nothing is reset.
        if(channelID != -1) {
            if(sCurrentPlaying.get(channelID) != null && sCurrentPlaying.get(channelID) != layoutElement) {
                sCurrentPlaying.get(channelID).resetMedia();
            }

            sCurrentPlaying.put(channelID, layoutElement);
        }
    }

    /** Unsubscribe a media associated to a channel **/
    public static void unsubscribeChannelAccess(int channelID, LEMediaActionControl layoutElement) {
        // Only the current holder can release a channel, so an older element finishing late cannot
        // evict the newer element that took the channel from it.
        if(channelID != (-1) && sCurrentPlaying.get(channelID) != null && sCurrentPlaying.get(channelID) == layoutElement) {
            sCurrentPlaying.remove(channelID);
        }
    }

    /** Tells if the media associated to a channel is currently subscribed **/
    public static boolean isChannelAccessSubscribed(int channelID, LEMediaActionControl layoutElement) {
        // True only for a real channel (not -1) whose current holder is this exact element,
        // compared by reference.
        return channelID != (-1) && sCurrentPlaying.get(channelID) != null && sCurrentPlaying.get(channelID) == layoutElement;
    }
    /******************************************************************************************************************
     **
     **  Action management
     **
     ******************************************************************************************************************/

    /**
     * Go to media
     *
     * @param aveAction
     */
    public void goToMedia(AveActionMediaGoTo aveAction) {
        // Seeks to the target position first, then updates the auto-start flag before starting or
        // pausing, so startMedia already sees the new flag value.
        int position = aveAction.getTargetPosition();
        goToMedia(position);
        if (aveAction.isPlaying()) {
            setAllowedStart(true);
            startMedia();
        } else {
            setAllowedStart(false);
            pauseMedia();
        }
    }

    @Override
    public void accept(LayoutElementVisitor v) {
        // Visitors that know media elements get the media-specific overload; any other visitor is
        // handled by the superclass.
        if (v instanceof LayoutElementMediaVisitor) {
            ((LayoutElementMediaVisitor) v).visit(this);
        } else {
            super.accept(v);
        }
    }

    /**
     * Executes gen action on layout.
     *
     * @param aveAction generic action, by name or by numeric code
     */
    @Override
    public void executeGenAction(AveGenAction aveAction) {
        // Matching is exact and case-sensitive on either the name or its numeric code (for example
        // "start" or "812"). Unknown names, including "stop", are ignored, and a null action name
        // would throw here.
        if (aveAction.getActionName().equals(GEN_ACTION_TYPE_START) || aveAction.getActionName().equals("812")) {
            startMedia();
        } else if (aveAction.getActionName().equals(GEN_ACTION_TYPE_PAUSE) || aveAction.getActionName().equals("814")) {
            pauseMedia();
        } else if (aveAction.getActionName().equals(GEN_ACTION_TYPE_RESET) || aveAction.getActionName().equals("813")) {
            resetMedia();
        } else if (aveAction.getActionName().equals(GEN_ACTION_TYPE_TOGGLE) || aveAction.getActionName().equals("815")) {
            toggleMedia();
        }
    }

	/**
	 * Generic parser results are ignored at this level.
	 */
	@Override
	public void executeGenericParserResult(AveGenAction aveAction, List<Map<String, String>> result) {
		// Empty. To override if needed.
	}

	/******************************************************************************************************************
	 **
	 **  Medias actions
	 **
	 ******************************************************************************************************************/
	@Override
	public void onCompletion(final MediaPlayer mp) {
        // A looping media keeps its channel after each pass; a non-looping one gives up the
        // channel once it ends.
        if (!(((LESoundDescription) _layoutElementDescription).isLoop())) {
            unsubscribeChannelAccess(((LESoundDescription) _layoutElementDescription).getChannel(), this);
        }

        // Actions triggered by FinishedMedia run in the description's order before listeners hear
        // of the completion.
        List<AveActionDescription> aveActions = ((LESoundDescription) _layoutElementDescription).getAveActions(AveActionDescription.TriggerType.FinishedMedia);
        for (AveActionDescription aveAction : aveActions) {
            performOnAveAction(aveAction);
        }

        performCompleted();
    }

	@Override
	public void unload() {		
		// Clean reference
		MediaEventListener[] listeners = _mediaListeners.getListeners(MediaEventListener.class);
		// Removes each listener one by one, iterating the array returned by getListeners rather
		// than the list being changed, before the superclass unload runs.
		for(MediaEventListener l : listeners) {
			_mediaListeners.remove(MediaEventListener.class, l);
		}		

		super.unload();
	}

	/**
	 * Callback set fired by the perform helpers; each call receives the element and its sound
	 * description.
	 */
	public interface MediaEventListener extends EventListener {
		public void onStart(LayoutElementMedia<?> layoutElement, LESoundDescription description);
		public void onCompletion(LayoutElementMedia<?> layoutElement, LESoundDescription description);
		public void onPause(LayoutElementMedia<?> layoutElement, LESoundDescription description);
		public void onStop(LayoutElementMedia<?> layoutElement, LESoundDescription description);
	}
}
