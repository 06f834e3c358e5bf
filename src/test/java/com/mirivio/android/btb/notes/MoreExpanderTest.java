/*
 * Checks that a successful sync moves the adapter's page offset by the number of comments the sync
 * brought. Two comments already shown give a count of 2, and one synced comment then gives 3.
 */
package com.mirivio.android.btb.notes;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.mirivio.android.Application;
import com.mirivio.android.content.Comment;
import com.mirivio.android.readinglife.synching.SocialReadingResponseHandler;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MoreExpanderTest {

    @Test
    public void syncedCommentsMoveThePageOffsetByTheirOwnCount() {
        Application.init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NotesFlow flow = new NotesFlow(activity);
        NotesFlowAdapter adapter = new NotesFlowAdapter(activity, flow);
        // The two listed comments come with a count of 2, the starting point the sync's comments
        // add to.
        adapter.setData(new ArrayList<>(Arrays.asList(new Comment(), new Comment())), 2);
        // Only the handler's comment map is used; one entry means the sync brought exactly one
        // comment.
        SocialReadingResponseHandler sync = new SocialReadingResponseHandler(null);
        sync.getComments().put("new-1", new Comment());

        new MoreExpander(flow, adapter).handleSuccess(sync);

        // the two comments shown were counted before; the sync adds one
        assertEquals(3, adapter.getPageOffset());
    }
}
