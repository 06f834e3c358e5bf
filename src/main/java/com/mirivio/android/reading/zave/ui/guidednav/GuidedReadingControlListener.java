/*
 * Lets a control ask guided reading to resume; GuidedNavigationController implements it.
 */
package com.mirivio.android.reading.zave.ui.guidednav;

public interface GuidedReadingControlListener {

    void resumeReading();
}
