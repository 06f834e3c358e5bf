/*
 * Maps a command name sent by a Motion Composer view to an action object, giving each a type code
 * and, for play, pause and toggle, a fixed JavaScript call.
 */
package com.ralvavan.dp.reader.model.actions.motioncomposer;

/**
 * Factory associé à la création d'une action envoyé par une view Motion Composer
 *
 */
public class MotionComposerActionFactory {
	
	/**
	 * actionType must be non-null because equals is called on it; an unrecognized name returns
	 * null, which callers must check.
	 */
	public static MotionComposerAction CreateAction(String actionType) {
		
		MotionComposerAction action = null;
		
		if (actionType.equals("callAction")) {
			action = new MCActionCall(0);
		}
		else if (actionType.equals("readyToDisplay")) {
			action = new MotionComposerAction(1);
		}
		else if (actionType.equals("play")) {
			action = new MotionComposerAction(2);
			action.setJSAction("javascript:mc.play();");
		}
		else if (actionType.equals("pause")) {
			action = new MotionComposerAction(3);
			action.setJSAction("javascript:mc.pause();");
		}
		else if(actionType.equals("toggle")) {
			action = new MotionComposerAction(5);
			action.setJSAction("javascript:mc.playPause();");
		}
		else if (actionType.equals("goTo")) {
			action = new MCActionGoTo(4);
		}
			
		return action;
	}

}
