/*
 * Sends analytics requests to a remote service and returns the parsed reply. Each public call
 * builds a request object and uses populateRequest to copy the platform, affiliate,
 * application-version and device identifiers from the shared configuration into it. It then adds
 * its own payload and posts the request as JSON through the base class. The endpoint is the
 * configured service root joined with a fixed path. The caller gets the parsed response, or null
 * when the HTTP call or JSON parsing fails.
 */
package com.garridex.readerlibrary.api;

import com.garridex.readerlibrary.analytics.AnalyticsServiceEvent;
import com.garridex.readerlibrary.api.analytics.AnalyticsRequest;
import com.garridex.readerlibrary.api.analytics.GetTestsRequest;
import com.garridex.readerlibrary.api.analytics.GetTestsResponse;
import com.garridex.readerlibrary.api.analytics.SubmitEventsRequest;
import com.garridex.readerlibrary.api.analytics.SubmitEventsResponse;

import java.util.List;

public class AnalyticsService extends BaseApiService {

    private static final String ANALYTICS_BASE_URL = "/v1/analytics/";

    private static String TAG = AnalyticsService.class.getSimpleName();

    /**
     * The full URL is getServiceRootUrl() followed by this path, so a root of "R" yields
     * "R/v1/analytics/event"; a root ending in a slash would produce a double slash.
     */
    private static final String ANALYTICS_SUBMIT_EVENTS = ANALYTICS_BASE_URL + "event";

    private static final String ANALYTICS_GET_TESTS = ANALYTICS_BASE_URL + "gettests";

    public AnalyticsService(IServiceConfiguration configuration)
    {
        super(configuration);
    }

    /**
     * The list is stored as given; a null list leaves the Events key out of the JSON, because the
     * default Gson skips null fields.
     */
    public SubmitEventsResponse submitAnalyticsEvents(List<AnalyticsServiceEvent> events) {

        SubmitEventsRequest submitEventsRequest = populateRequest(new SubmitEventsRequest());
        submitEventsRequest.setEvents(events);

        return postJsonRequest(mConfiguration.getServiceRootUrl() + ANALYTICS_SUBMIT_EVENTS, submitEventsRequest, SubmitEventsResponse.class, TAG);

    }

    public GetTestsResponse getTests(String testKey)
    {
        GetTestsRequest getTestsRequest = populateRequest(new GetTestsRequest());
        getTestsRequest.setTestKey(testKey);

        return postJsonRequest(mConfiguration.getServiceRootUrl() + ANALYTICS_GET_TESTS, getTestsRequest, GetTestsResponse.class, TAG);
    }

    /**
     * Fills the four fields shared by every analytics request and returns the same instance, so
     * each caller keeps its own request subtype; the device id is sent as SerialNumber.
     */
    private <T extends AnalyticsRequest> T populateRequest(T request)
    {
        request.setAffilitateName(mConfiguration.getAffiliateName());
        request.setApplicationVersion(mConfiguration.getApplicationVersion());
        request.setPlatfomId(mConfiguration.getPlatformId());
        request.setSerialNumber(mConfiguration.getDeviceId());

        return request;
    }
}
