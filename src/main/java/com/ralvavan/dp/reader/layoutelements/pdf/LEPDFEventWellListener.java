/*
 * Routes touch gestures on a PDF layout element to the Click actions in its description. A gesture
 * is considered only when the base listener accepts it and the element is visible. A confirmed
 * single tap then runs every Click action and claims the gesture when at least one exists. OnDown
 * and TouchUp claim it under the same condition without running anything. Gesture ends and scrolls
 * are never claimed.
 */
package com.ralvavan.dp.reader.layoutelements.pdf;

import android.view.View;

import com.ralvavan.dp.reader.engine.ITouchEventWell;
import com.ralvavan.dp.reader.layoutelements.LayoutElementEventWellListener;
import com.ralvavan.dp.reader.model.Constants;
import com.ralvavan.dp.reader.model.actions.AveActionDescription;
import com.ralvavan.dp.reader.model.layoutelements.LEPDFDescription;

import java.util.List;

public class LEPDFEventWellListener extends LayoutElementEventWellListener<AbsLEPDF<?>>{
	
	/**
	 * Creates a new {@link LEPDFEventWellListener}
	 * @param layoutElement
	 */
	public LEPDFEventWellListener(AbsLEPDF<?> layoutElement) {
		super(layoutElement);
	}

	@Override
	public boolean beginGesture(ITouchEventWell.GestureType type, ITouchEventWell.GestureDirection direction, Constants.Point p) {
		
		boolean isHandled = super.beginGesture(type, direction, p);
		// The &= keeps a rejection from the base listener, and a hidden element claims nothing
		// even when the base accepted.
		isHandled &= getLayoutElement().getVisibility() == View.VISIBLE;
		
		if(isHandled){
			
			// Reset, so gesture types other than the three below return false.
			isHandled = false;
			if (type == ITouchEventWell.GestureType.SingleTapUpConfirmed){

                List<AveActionDescription> actions = ((LEPDFDescription) getLayoutElement().getLayoutElementDescription()).getAveActions(AveActionDescription.TriggerType.Click);
                for (AveActionDescription action : actions) {
                    getLayoutElement().performOnAveAction(action);
                }

                // With an empty Click list the tap returns false after running nothing.
                isHandled = actions.size() > 0;

			} else if (type == ITouchEventWell.GestureType.OnDown){

                List<AveActionDescription> actions = ((LEPDFDescription) getLayoutElement().getLayoutElementDescription()).getAveActions(AveActionDescription.TriggerType.Click);
                isHandled = actions.size() > 0;

            } else if (type == ITouchEventWell.GestureType.TouchUp){

                List<AveActionDescription> actions = ((LEPDFDescription) getLayoutElement().getLayoutElementDescription()).getAveActions(AveActionDescription.TriggerType.Click);
                isHandled = actions.size() > 0;

            }

        }
			
		return isHandled;
	}

	@Override
	public boolean endGesture(ITouchEventWell.GestureType type, ITouchEventWell.GestureDirection direction) {
		return false;
	}

	@Override
	public boolean isHandledScroll(ITouchEventWell.GestureType type, ITouchEventWell.GestureDirection direction) {
		return false;
	}
}
