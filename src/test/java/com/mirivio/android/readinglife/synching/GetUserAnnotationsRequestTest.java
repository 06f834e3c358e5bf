package com.mirivio.android.readinglife.synching;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.mirivio.android.Application;
import com.mirivio.android.content.Highlight;
import com.mirivio.android.providers.responsehandlers.GetUserAnnotationsResponseHandler;
import com.mirivio.android.providers.settings.SettingsProvider;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GetUserAnnotationsRequestTest {

    /** A reconciliation that fails keeps the last sync time, so the next sync asks for the same window again. */
    @Test
    public void failedReconciliationKeepsTheLastSyncTime() {
        Application.init(RuntimeEnvironment.getApplication());
        SettingsProvider.LongPrefs.SETTINGS_LAST_ANNOTATIONS_SYNC_TIME.put(1000L);
        GetUserAnnotationsResponseHandler response = new GetUserAnnotationsResponseHandler() {
            @Override
            public long getSyncTime() {
                return 2000L;
            }

            @Override
            public List<Highlight> getResult() {
                throw new IllegalStateException("the updated highlights can't be applied");
            }
        };
        try {
            new GetUserAnnotationsRequest(new SocialRequestBuilder(), null, null).onRequestSuccess(null, response, null);
            fail("the failure goes to the request's caller");
        } catch (IllegalStateException expected) {
            assertEquals(1000L, (long) SettingsProvider.LongPrefs.SETTINGS_LAST_ANNOTATIONS_SYNC_TIME.get());
        }
    }
}
