/*
 * Describes one element placed on a page, keeping its frame relative to the page size it was laid
 * out on, plus its flags, background colour, animation, actions, group ids and a status object.
 * Frames enter through setFrame, which either stores a relative rect as it is or passes an
 * absolute rect to setAbsoluteFrame. setAbsoluteFrame divides by the original page size and then
 * calls setRelativeFrame. The status is built in the constructor and points back at this
 * description; clone rebinds the copied status to the copy.
 */
package com.ralvavan.dp.reader.model;

import android.graphics.Color;
import android.util.Log;

import com.ralvavan.dp.reader.model.Constants.Rect;
import com.ralvavan.dp.reader.model.Constants.Size;
import com.ralvavan.dp.reader.model.actions.AveActionDescription;
import com.ralvavan.dp.reader.model.actions.AveActionDescription.TriggerType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Base class representing the essential properties common to all types of Layout elements.
 * <br/>
 * Layout element is the element on a page. For example, an image, a video, a field, a link, a button...
 */
public class LayoutElementDescription implements Serializable, Cloneable{

    private static final long serialVersionUID = 10L;

    private String _id;
	
    private Rect _relativeFrame;
    /**
     * The page size the relative frame was derived from, stored together with the frame by
     * setRelativeFrame.
     */
    private Size _originalPageSize;
    protected String _uniqueId;

    private boolean _hidden;
    private boolean _userInteractionEnable;
    private boolean _isPersistent;
    private String _statTag;

    protected int _backgroundColor;

    private AnimationDescription _animation;

    /**
     * Actions are kept in insertion order. getAllAveActions returns this list itself, so changes
     * callers make to it change the element.
     */
    private List<AveActionDescription> _aveActions = new ArrayList<AveActionDescription>();
    private List<String> _groupsIDs = new ArrayList<String>();

    /**
     * Transient, so it is not serialized and is null after deserialization until setParentPage is
     * called again.
     */
    protected transient Page _parentPage;

    protected LayoutElementStatus _status;

    private boolean _isVersionManaged = true;

    /**
     * initStatus is overridable and runs here, so an override runs before the subclass's own field
     * initializers.
     */
    public LayoutElementDescription() {
        initStatus();
    }
	
    protected void initStatus() {
        _status = new LayoutElementStatus(this);
    }

    public void setRelativeFrame(Rect relativeFrame, final Size originalPageModelSize) {
        _relativeFrame = relativeFrame;
        this._originalPageSize = originalPageModelSize;
    }

    public Rect getRelativeFrame() {
        return _relativeFrame;
    }
    
    /**
     * Each coordinate is divided by the matching page dimension. For example, an absolute rect
     * (100, 50, 200, 100) on a 1000 x 500 page becomes (0.1, 0.1, 0.2, 0.2). If the frame is null
     * or has zero width, or the page size is null or has zero width, it only logs.
     */
    public void setAbsoluteFrame(Rect absoluteFrame, Size originalPageModelSize) 
    {    
    	final Rect relativeFrame = new Rect();
    	if (absoluteFrame != null && absoluteFrame.size.width != 0) {
	    	if (originalPageModelSize != null && originalPageModelSize.width != 0) {
		        relativeFrame.origin.x = absoluteFrame.origin.x / originalPageModelSize.width;
		        relativeFrame.origin.y = absoluteFrame.origin.y / originalPageModelSize.height;
		        relativeFrame.size.width = absoluteFrame.size.width/ originalPageModelSize.width;
		        relativeFrame.size.height = absoluteFrame.size.height/ originalPageModelSize.height;
	    	} else {
	    		Log.e("LayoutElementDescription", "originalPageModelSize is empty or null.");
	    	}
    	} else {
    		Log.e("LayoutElementDescription", "absoluteFrame is empty or null.");
    	}
    	// This runs on every path, so after a logged failure the stored frame is the empty (0, 0,
    	// 0, 0) rect.
    	setRelativeFrame(relativeFrame, originalPageModelSize);
    }
    
    /**
     * A frame whose width and height are both within 5 in magnitude counts as relative. For
     * example, (0.1, 0.2, 0.5, 0.3) is stored as given, while (10, 10, 200, 100) is converted. A
     * null frame leaves the current frame unchanged.
     */
    public void setFrame(final Rect frame, Size originalPageModelSize)
    {
    	if (frame != null){
	    	if (frame.isRelative()) {
	    		// The caller's Rect object is stored, not a copy.
	    		setRelativeFrame(frame, originalPageModelSize);   		
	    	} else {
	    		setAbsoluteFrame(frame, originalPageModelSize);
	    	}
    	}
    }

    public Size getOriginalPageSize() {
		return _originalPageSize;
	}

	public String getID() {
        return _id;
    }

    public String getUniqueID() {
        return _uniqueId;
    }

    public void setUniqueID(String uniqueId) {
        _uniqueId = uniqueId;
    }

    public void setBackgroundColorFromRGBA(String value) {
        // A nine-character "#RRGGBBAA" value is reordered to "#AARRGGBB", the order
        // Color.parseColor expects. Other lengths pass through unchanged.
        value = Constants.RGBAtoARGB(value);
        try {
            _backgroundColor = Color.parseColor(value);
        } catch (Exception e) {
            Log.e("LayoutElementDescription", "Exception when parsing color : " + value);
            e.printStackTrace();
        }
    }

    public void setBackgroundColor(int color) {
        this._backgroundColor = color;
    }

    public int getBackgroundColor() {
        return _backgroundColor;
    }
	
    public void setId(String id) {
        _id = id;
    }

    public boolean isHidden() {
        return _hidden;
    }

    public void setHidden(boolean hidden) {
        _hidden = hidden;
    }

    public boolean isUserInteractionEnable() {
        return _userInteractionEnable;
    }

    public void setUserInteractionEnable(boolean userInteractionEnable) {
        this._userInteractionEnable = userInteractionEnable;
    }

    public boolean isPersistent() {
        return _isPersistent;
    }

    public void setPersistent(boolean isPersistent) {
        _isPersistent = isPersistent;
    }

    public void setStatTag(String statTag) {
        this._statTag = statTag;
    }

    public AnimationDescription getAnimationDescription() {
        return _animation;
    }

    public void setAnimation(AnimationDescription anim) {
        this._animation = anim;
    }

    public void addAveAction(AveActionDescription aveAction)
    {
        if (aveAction != null) {
            _aveActions.add(aveAction);
        }
    }

    public List<AveActionDescription> getAllAveActions()
    {
        return _aveActions;
    }

    /**
     * Builds a new list of the actions whose trigger type matches by identity. The list is empty
     * when none match.
     */
    public List<AveActionDescription> getAveActions(TriggerType actionTriggerType)
    {
        List<AveActionDescription> aveActionsResult = new ArrayList<AveActionDescription>();
        for (AveActionDescription aveAction : _aveActions) {

            if (aveAction.getTriggerType() == actionTriggerType) {
                aveActionsResult.add(aveAction);
            }

        }

        return aveActionsResult;
    }

    public void addGroupIDs(String groupIDs)
    {
        if(groupIDs != null) {
            _groupsIDs.add(groupIDs);
        }
    }

    public List<String> getGroupsIDs() {
        return _groupsIDs;
    }

    /**
     * After the shallow copy, the status, animation and relative frame are cloned. The action
     * list, group id list, original page size and parent page stay shared with the original.
     */
    @Override
    public Object clone() {
        LayoutElementDescription o = null;

        try{
            o = (LayoutElementDescription) super.clone();
            if (this._status != null) {
                o._status = (LayoutElementStatus) this._status.clone();
                // The cloned status is pointed at the copy so that it refers to the new element.
                o._status.setLayoutElementDescription(o);
            }
        } catch (CloneNotSupportedException cnse) {
            cnse.printStackTrace();
        }

        if (this._animation != null) {
            o._animation = (AnimationDescription) this._animation.clone();
        }
        if (this._relativeFrame != null) {
            o._relativeFrame = (Rect) this._relativeFrame.clone();
        }
        return o;
    }

    public LayoutElementStatus getStatus() {
        return _status;
    }

    public void setParentPage(Page currentPage) {
        _parentPage = currentPage;
    }

	public Page getParentPage() {
		return _parentPage;
	}

    public boolean isVersionManaged() {
        return _isVersionManaged;
    }

    public void setIsVersionManaged(boolean manage) {
        this._isVersionManaged = manage;
    }

}
