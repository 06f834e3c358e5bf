/*
 * Checks that an overlay over a page with two layout elements follows the page's status: visible
 * while only one element has loaded, gone once both have, and visible again when the state is set
 * back to Loading.
 */
package com.mirivio.android.reading.zave.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.mirivio.android.Application;
import com.ralvavan.dp.reader.model.Page;
import com.ralvavan.dp.reader.model.Status;
import com.ralvavan.dp.reader.model.layoutelements.LEFrameDescription;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProgressivePageOverlayTest {

    /** Over a page still downloading, the overlay follows the page's load state as its elements load. */
    @Test
    public void overlayFollowsTheLoadStateOfAPageNotYetAvailable() {
        Application.init(RuntimeEnvironment.getApplication());
        Page page = new Page();
        page.setResourceName("page1.zip");
        page.getLayoutElements().addAll(Arrays.asList(new LEFrameDescription(), new LEFrameDescription()));
        ProgressivePageOverlay overlay = new ProgressivePageOverlay(RuntimeEnvironment.getApplication(), page);
        // One of two elements loaded leaves the page incomplete, so the overlay still shows.
        page.getStatus().incrLELoaded();
        assertEquals(View.VISIBLE, overlay.getVisibility());
        page.getStatus().incrLELoaded();
        assertEquals(View.GONE, overlay.getVisibility());
        // Setting Loading after completion shows that the overlay reacts to the state change
        // itself, not only to the element count.
        page.getStatus().setState(Status.LoadState.Loading);
        assertEquals(View.VISIBLE, overlay.getVisibility());
    }
}
