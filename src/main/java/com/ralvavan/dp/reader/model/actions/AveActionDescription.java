/*
 * Base action model with an integer type code, a trigger, a target content id, a group id and stat
 * info; each subclass passes its fixed code to the constructor and adds its own fields.
 * createActionDescription is the factory. It turns a numeric code string, or a known action name
 * mapped by nameToType, into a code and then picks the matching subclass. Unrecognised names
 * produce an AveGenAction that keeps the name.
 */
package com.ralvavan.dp.reader.model.actions;

import com.ralvavan.dp.reader.model.actions.draw.AveActionSimpleDraw;

import java.io.Serializable;

/**
 * AveActionDescription an Action object with its different attributes empty, it just have the type of action.
 *
 */

public class AveActionDescription implements Serializable {


	/**
	 * Says which event fires the action; a new description starts as Default.
	 */
	public static enum TriggerType {
		Default, // the default value
		FinishedMedia, // the audio/video ended or stopped
		Click, // the action element is clicked
		Scroll, //the content is scrolled to be viewed
		FinishedGoToArticlePage
	};

	private static final long serialVersionUID = 1L;
	private int _type;
	private TriggerType _triggerType;
	private String _contentID;
    private String _groupID;
    private String _statInfo;

	/**
	 * The type code is fixed at construction; content and group ids stay null until the caller
	 * sets them.
	 */
	public AveActionDescription(int type) {
	    this._type = type;
	    _triggerType = TriggerType.Default;
	    _contentID = null;
	    _groupID = null;
	}

	public int getType() {
      return this._type;
	}

	public void setContentId(String contentId) {
		_contentID = contentId;
	}

	public String getContentID() {
		return _contentID;
	}

	public void setGroupID(String groupID) {
		_groupID = groupID;
	}

	public String getGroupID() {
		return _groupID;
	}

	public TriggerType getTriggerType() {
		return _triggerType;
	}

	public void setTriggerType(TriggerType triggerType) {
		_triggerType = triggerType;
	}
	
	/**
	 * name must not be null: when the numeric parse fails, nameToType calls name.equals. A numeric
	 * string such as "805" is used as the code directly and yields AveActionShowPopup, and
	 * "showPopup" reaches the same code through nameToType.
	 */
	public static AveActionDescription createActionDescription(String name) {
	  int neededType = -1;
	  try {
        neededType = Integer.parseInt(name);
      } catch (NumberFormatException e) {
        // name is not a numeric type id
      }
      
      // -1 here means either the parse failed or the string was literally "-1"; both go through
      // the name table, and an unknown name stays -1.
      if (neededType == -1) {
        neededType = nameToType(name);
      }
      
      AveActionDescription result;
      
        switch (neededType) {
            case 801:
                result = new AveActionGoToArticle();
                break;
            case 800:
                result = new AveActionGoToWeb();
                break;
            case 804:
                result = new AveActionHideElement();
                break;
            case 817:
                result = new AveActionSendMail();
                break;
            case 805:
                result = new AveActionShowPopup();
                break;
            // Unknown names keep their text in an AveGenAction, so the caller can still read it.
            case -1:
                result = new AveGenAction(name);
                break;
            case 821:
                result = new AveActionBroadcastNotification();
                break;
            case 802:
                result = new AveActionChangeContentIndex ();
                break;
            case 818:
                result = new AveActionStartAnimation();
                break;
            case 806:
                result = new AveActionShowOverlayFullScreen();
            	break;
            case 819:
                result = new AveActionStopAnimation();
                break;
            case 809:
                result = new AveActionSimpleDraw();
                break;
            case 820:
                result = new AveActionGoToAnchor();
            	break;
            case -23:
                result = new AveActionGoToScene();
            	break;
            case 810:
                result = new AveActionReadModalAVE();
            	break;
            case 807:
                result = new AveActionGoToReflow();
                break;
            // Code 812 also gives an AveGenAction, whose constructor passes -1, so getType reports
            // -1 instead of 812.
            case 812:
                result = new AveGenAction(name);
            	break;
            case 825:
                result = new AveActionStartGallery();
            	break;
            // Codes with no subclass, such as 803 from "collectionShowFullScreen" or 816 from
            // "quit", give a plain AveActionDescription that carries that code.
            default:
                result = new AveActionDescription(neededType);
        	break;
      }
      return result;
	}


    /**
     * Matches exact, case-sensitive names; several aliases share a code, so "goToArticle",
     * "goToPage" and "801Bis" all give 801, and any name not listed gives -1.
     */
    private static int nameToType(String name) {
        int result;
        if (name.equals("goToArticle")) {
            result = 801;
        } else if (name.equals("goToPage")) {
            result = 801;
        } else if (name.equals("801Bis")) {
            result = 801;
        } else if (name.equals("goToScene")) {
            result = -23;
        } else if (name.equals("goToWeb")) {
            result = 800;
        } else if (name.equals("changeContentIndex")) {
            result = 802;
        } else if (name.equals("collectionShowFullScreen")) {
            result = 803;
        } else if (name.equals("hideElement")) {
            result = 804;
        } else if (name.equals("showPopup")) {
            result = 805;
        } else if (name.equals("showOverlayFullScreen")) {
            result = 806;
        } else if (name.equals("goToReflow")) {
            result = 807;
        } else if (name.equals("809")) {
            result = 810;
        } else if (name.equals("readModalAVE")) {
            result = 810;
        } else if (name.equals("quit")) {
            result = 816;
        } 
        else if ( name.equals("showGallery")){
        	result = 825;
        }
        else {
            result = -1;
        }
        return result;
    }

	@Override
	public String toString() {
		return "(AveActionDescription contentID:" + getContentID() + " type:" + _type + ")";
	}

	/**
	 * Stored on the instance; toString does not include it.
	 */
	public void setStatTag(String statInfo) {
		_statInfo = statInfo;
	}
}
