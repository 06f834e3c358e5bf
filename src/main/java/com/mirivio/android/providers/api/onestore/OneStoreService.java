/*
 * Declares the OneStore HTTP API as a Retrofit interface in which each method maps to one request.
 * The annotation gives the verb and relative path, @Path fills placeholders, @Query adds
 * parameters, @Header sets a header and @Body serializes a request object. Most methods return a
 * Call that the caller must execute or enqueue. The initialization and deals requests instead
 * return an RxJava Single, which sends nothing until it is subscribed. Relative paths resolve
 * against the base URL of the Retrofit instance that creates the implementation, while getDrm goes
 * around it through @Url.
 */
package com.mirivio.android.providers.api.onestore;

import com.mirivio.android.providers.api.onestore.configuration.responses.Initialization;
import com.mirivio.android.providers.api.onestore.deals.models.DealsResponse;
import com.mirivio.android.providers.api.onestore.responses.AutoCompleteSuggestion;
import com.mirivio.android.providers.api.onestore.responses.AvailableSubscription;
import com.mirivio.android.providers.api.onestore.responses.DrmInfo;
import com.mirivio.android.providers.api.onestore.responses.PagedCollection;
import com.mirivio.android.providers.api.onestore.responses.ProductWrapper;
import com.mirivio.android.providers.api.onestore.responses.PublicationDescriptionResponse;
import com.mirivio.android.providers.api.onestore.responses.RecommendationsFeedbackRequest;
import com.mirivio.android.providers.api.onestore.responses.changes.LibrarySyncObjectWrapper;
import com.mirivio.android.providers.api.onestore.responses.changes.readingstate.ReadingStates;
import com.mirivio.android.providers.api.onestore.responses.changes.tag.Tag;
import com.mirivio.android.providers.api.onestore.responses.changes.tag.TagItemsRequest;
import com.mirivio.android.providers.api.onestore.responses.changes.tag.TagRenameRequest;
import com.mirivio.android.providers.api.onestore.responses.metadata.BookMetadata;
import com.mirivio.android.providers.api.onestore.responses.metadata.DownloadUrl;
import com.mirivio.android.providers.api.onestore.responses.metadata.MagazineIssueMetadata;
import com.mirivio.android.providers.api.onestore.responses.products.Audiobook;
import com.mirivio.android.providers.api.onestore.responses.products.Book;
import com.mirivio.android.providers.api.onestore.responses.products.Issue;
import com.mirivio.android.providers.api.onestore.responses.reviews.PostReviewResponse;
import com.mirivio.android.providers.api.onestore.responses.reviews.RatingResponse;
import com.mirivio.android.providers.api.onestore.responses.reviews.ReviewRequest;
import com.mirivio.android.providers.api.onestore.responses.reviews.ReviewResponse;

import io.reactivex.Single;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface OneStoreService {
    /**
     * Retrofit can only return Single when an RxJava2 call adapter is registered on it, and each
     * subscription performs a new request.
     */
    @GET("v1/initialization")
    Single<Initialization> getInitializationResources();

    /**
     * Retrofit skips null header and query values, so a null syncToken leaves out the sync-token
     * header and a null downloadUrlFilter leaves out that parameter. recentReads is always sent,
     * as PrioritizeRecentReads=true or false.
     */
    @GET("v1/library/sync")
    Call<List<LibrarySyncObjectWrapper>> getLibrarySync(@Header("x-kobo-synctoken") String syncToken,
                                                        @Query("DownloadUrlFilter") String downloadUrlFilter,
                                                        @Query("PrioritizeRecentReads") boolean recentReads);

    /**
     * The fixed ByRevisionIds=True query stays in the path and DownloadUrlFilter is appended after
     * it, e.g. v1/library/abc/metadata?ByRevisionIds=True&DownloadUrlFilter=x.
     */
    @GET("v1/library/{ProductId}/metadata?ByRevisionIds=True")
    Call<List<BookMetadata>> getBookMetadata(@Path("ProductId") String productId,
                                             @Query("DownloadUrlFilter") String downloadUrlFilter);

    /**
     * Sends the same request as getBookMetadata; only the type the response is parsed into
     * differs.
     */
    @GET("v1/library/{ProductId}/metadata?ByRevisionIds=True")
    Call<List<MagazineIssueMetadata>> getMagazineMetadata(@Path("ProductId") String productId,
                                                          @Query("DownloadUrlFilter") String downloadUrlFilter);

    /**
     * A null productId makes Retrofit throw IllegalArgumentException when it builds the request,
     * because path values cannot be null.
     */
    @GET("v1/products/audiobooks/{ProductId}")
    Call<Audiobook> getAudiobook(@Path("ProductId") String productId);

    @GET("v1/products/books/{ProductId}")
    Call<Book> getBook(@Path("ProductId") String productId);

    @GET("v1/products/issues/{ProductId}")
    Call<Issue> getIssue(@Path("ProductId") String productId);

    @GET("v1/products/books/subscriptions")
    Call<List<AvailableSubscription>> getAvailableBookSubscriptions();

    @GET("v1/products/audiobooks/{ProductId}/preview")
    Call<DownloadUrl> getAudiobookPreviewDownloadUrl(@Path("ProductId") String productId);

    @GET
    Call<DrmInfo> getDrm(@Url String drmUrl);

    @POST("v1/store/audiobook/{ProductId}")
    Call<Void> purchaseAudiobookWithCredits(@Path("ProductId") String productId);

    /**
     * A null subscriptionId drops BookSubId from the query.
     */
    @POST("v1/library/{ProductId}")
    Call<Void> addNewLibraryItem(@Path("ProductId") String productId, @Query("BookSubId") String subscriptionId);

    @GET("v1/products/featured/{FeaturedListId}")
    Call<PagedCollection<ProductWrapper>> getFeaturedList(@Path("FeaturedListId") String featuredListId,  @Query("page_size")
    int page_size, @Query("page_index") int page_index);

    /**
     * The ReadingStates body is serialized by the Retrofit converter and the entitlement id fills
     * the path. Void means any response body is discarded.
     */
    @PUT("v1/library/{EntitlementId}/state")
    Call<Void> updateReadingState(@Body ReadingStates readingStates, @Path("EntitlementId") String entitlementId);

    @DELETE("v1/library/{EntitlementId}")
    Call<Void> deleteLibraryItem(@Path("EntitlementId") String entitlementId);

    @DELETE("v1/products/reviews/{ReviewId}")
    Call<Void> deleteProductReview(@Path("ReviewId") String reviewId);

    /**
     * The argument named productId is sent as the EntitlementId path segment.
     */
    @POST("v1/library/{EntitlementId}/preview")
    Call<Void> convertToPreview(@Path("EntitlementId") String productId);

    /**
     * Query names differ in case and spelling between endpoints (pageindex here, page_index or
     * PageSize elsewhere), so each must be kept exactly as written. For example, search("tea", t,
     * 0, 20) sends q=tea&typesToInclude=t&pageindex=0&pagesize=20.
     */
    @GET("v1/products")
    Call<PagedCollection<ProductWrapper>> search(@Query("q") String term, @Query("typesToInclude") String productTypes, @Query("pageindex") int pageIndex, @Query("pagesize") int size);

    /**
     * The int named pageIndex is sent as the NumResults parameter.
     */
    @GET("v1/products/autocomplete")
    Call<PagedCollection<AutoCompleteSuggestion>> getAutoCompleteSuggestions(@Query("q") String term, @Query("NumResults") int pageIndex);

    @GET("v1/publications/{PublicationId}")
    Call<PublicationDescriptionResponse> getPublicationDescription(@Path("PublicationId") String productId);

    /**
     * A null nextBatchCursor or sortingMode leaves that parameter out of the query, while PageSize
     * is always sent.
     */
    @GET("v1/products/{ProductId}/reviews")
    Call<ReviewResponse> getProductReviews(@Path("ProductId") String productId,
                                           @Query("PageSize") int pageSize,
                                           @Query("Cursor") String nextBatchCursor,
                                           @Query("SortBy") String sortingMode);

    @POST("v1/products/{ProductId}/reviews")
    Call<PostReviewResponse> postProductReview(@Path("ProductId") String productId,
                                               @Body ReviewRequest body);

    /**
     * The rating int becomes a path segment, e.g. 4 gives v1/products/{ProductId}/rating/4.
     */
    @POST("v1/products/{ProductId}/rating/{Rating}")
    Call<Void> postProductRating(@Path("ProductId") String productId, @Path("Rating") int rating);

    @PUT("v1/products/{ProductId}/reviews")
    Call<PostReviewResponse> putProductReview(@Path("ProductId") String productId,
                                               @Body ReviewRequest body);

    /**
     * Returns the raw ResponseBody, which holds the connection until the caller closes it; all
     * three ids travel as query parameters.
     */
    @POST("v1/notifications/registration")
    Call<ResponseBody> sendFCMToken(@Query("RegistrationToken") String token, @Query("UserId") String userId, @Query("DeviceId") String deviceId);

    @PUT("v1/library/tags/{TagId}")
    Call<Void> renameTag(@Path("TagId") String tagId, @Body TagRenameRequest body);

    /**
     * Also returns a raw ResponseBody, so the caller parses the reply itself and must close it.
     */
    @POST("v1/library/tags")
    Call<ResponseBody> addNewTag(@Body Tag body);

    @DELETE("v1/library/tags/{TagId}")
    Call<Void> deleteTag(@Path("TagId") String tagId);

    @POST("v1/library/tags/{TagId}/items")
    Call<Void> addItemsToTag(@Path("TagId") String tagId, @Body TagItemsRequest itemsRequest);

    /**
     * Removal is a POST to items/delete that carries the same TagItemsRequest body as
     * addItemsToTag.
     */
    @POST("v1/library/tags/{TagId}/items/delete")
    Call<Void> deleteItemsFromTag(@Path("TagId") String tagId, @Body TagItemsRequest itemsRequest);

    @POST("v1/products/reviews/{ReviewId}/sentiment/{Sentiment}")
    Call<Void> postProductReviewSentiment(@Path("ReviewId") String reviewId, @Path("Sentiment") String sentiment);

    /**
     * The response is parsed as a map from string keys to lists of Book.
     */
    @GET("v1/products/{ProductId}/nextread")
    Call<Map<String, List<Book>>> getProductNextRead(@Path("ProductId") String productId);

    /**
     * Passing null for typesToInclude or treatIdsAs drops that parameter from the query, while the
     * two ints are always sent.
     */
    @GET("v1/products/{RelatedGroupId}/related")
    Call<PagedCollection<ProductWrapper>> getCrossSellProducts(@Path("RelatedGroupId") String relatedGroupId, @Query("page_size")
            int page_size, @Query("page_index") int page_index, @Query("typesToInclude") String typesToInclude, @Query("treatIdsAs") String treatIdsAs);

    @GET("v1/products/{ProductId}/recommendations")
    Call<PagedCollection<ProductWrapper>> getProductRecommendations(@Path("ProductId") String productId, @Query("page_size") int pageSize, @Query("page_index") int pageIndex, @Query("typesToInclude") String typesToInclude);

    /**
     * productIds is sent as a single query value, and a null Cursor, SortBy or ProductIds is left
     * out.
     */
    @GET("v1/user/reviews")
    Call<ReviewResponse> getUserReviews(@Query("PageSize") int pageSize,
                                        @Query("Cursor") String cursor,
                                        @Query("SortBy") String sortingMode,
                                        @Query("ProductIds") String productIds);

    @GET("v1/user/recommendations")
    Call<PagedCollection<ProductWrapper>> getUserRecommendations(@Query("page_size") int pageSize,
                                                                 @Query("page_index") int pageIndex,
                                                                 @Query("Filters") String filters,
                                                                 @Query("Type") String type);

    @GET("v1/user/ratings")
    Call<RatingResponse> getUserRatings(@Query("PageSize") int pageSize, @Query("Cursor") String cursor, @Query("SortBy") String sortingMode);

    @POST("v1/user/recommendations/feedback")
    Call<Void> sendUserRecommendationsFeedback(@Body RecommendationsFeedbackRequest feedbackRequest);

    /**
     * As with initialization, the deals request goes out only when the Single is subscribed.
     */
    @GET("v1/deals")
    Single<DealsResponse> requestDeals();
}
