package com.mirivio.android.providers.api.onestore.retrofit;

import com.google.gson.JsonDeserializer;

/**
 * Each of the eleven methods takes one concrete adapter and yields a JsonDeserializer<?> for it,
 * so callers can treat all the adapters as one common type.
 */
public interface AdaptersProvider {

    JsonDeserializer<?> drmInfo(DrmInfoAdapter adapter);
    JsonDeserializer<?> currentBookmark(CurrentBookmarkAdapter adapter);
    JsonDeserializer<?> location(LocationAdapter adapter);
    JsonDeserializer<?> readableEntitlement(ReadableEntitlementAdapter adapter);
    JsonDeserializer<?> downloadUrl(DownloadUrlAdapter adapter);
    JsonDeserializer<?> readingState(ReadingStateAdapter adapter);
    JsonDeserializer<?> statusInfo(StatusInfoAdapter adapter);
    JsonDeserializer<?> tag(TagAdapter adapter);
    JsonDeserializer<?> magazineIssueMetadata(MagazineIssueMetadataAdapter adapter);
    JsonDeserializer<?> audiobookSubscriptionDetails(AudiobookSubscriptionDetailsAdapter adapter);
    JsonDeserializer<?> bookSubscriptionEntitlement(BookSubscriptionEntitlementAdapter adapter);
}
