/*
 * Picks the event well for a navigation mode: NONE gets the no-event well, and every other value,
 * including unrecognised ones, gets the scroll well.
 */
package com.ralvavan.dp.reader.widget.pager.eventwell;

import android.util.Log;

import com.ralvavan.dp.reader.model.AVEDocument;
import com.ralvavan.dp.reader.widget.pager.PagerLayout;

public class PagerLayoutEventWellFactory {

    public static PagerLayoutEventWell getPagerlayoutEventWell(PagerLayout pagerLayout, AVEDocument.NavigationModeType eventType) {
        PagerLayoutEventWell pagerLayoutEventWell;

        // A null mode matches none of these equality checks and ends in the logged default branch
        // rather than throwing.
        if (eventType == AVEDocument.NavigationModeType.NONE) {
            pagerLayoutEventWell = new PagerLayoutNoEventWell(pagerLayout);
        } else if (eventType == AVEDocument.NavigationModeType.SWIPE) {
            pagerLayoutEventWell = new PagerLayoutScrollEventWell(pagerLayout);
        } else if (eventType == AVEDocument.NavigationModeType.TAB) {
            pagerLayoutEventWell = new PagerLayoutScrollEventWell(pagerLayout);
        } else if(eventType == AVEDocument.NavigationModeType.TAB_OVERLAY) {
            pagerLayoutEventWell = new PagerLayoutScrollEventWell(pagerLayout);
        }
        else {
            Log.d("PagerLayoutEventWellFactory", "Unknow NavigationModeType, using 'scroll' as the default mode");
            pagerLayoutEventWell = new PagerLayoutScrollEventWell(pagerLayout);
        }

        return pagerLayoutEventWell;
    }

}
