/*
 * Wraps a Retrofit service for the store's web API in blocking calls that return the app's
 * content, review, library and tag models. Most methods execute one request synchronously and
 * convert the body with OneStoreTransformers. As a side effect they pass the fetched products'
 * prices to PriceProvider before returning. Failures are caught and logged, so callers get null,
 * false or an empty list instead of an exception. Recommendations, library items, reading states
 * and audiobook purchases are delegated to helper objects. Cross-sell, FCM token and deals calls
 * are exposed as RxJava types instead.
 */
package com.mirivio.android.providers.api.onestore;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.content.Audiobook;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.Price;
import com.mirivio.android.content.Rating;
import com.mirivio.android.content.Recommendation;
import com.mirivio.android.content.RecommendationType;
import com.mirivio.android.content.Review;
import com.mirivio.android.content.ReviewSentiment;
import com.mirivio.android.content.Volume;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.itemdetails.crosssell.CrossSellProducts;
import com.mirivio.android.providers.PriceProvider;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.api.onestore.deals.models.DealsResponse;
import com.mirivio.android.providers.api.onestore.enums.Platforms;
import com.mirivio.android.providers.api.onestore.enums.ProductSearchType;
import com.mirivio.android.providers.api.onestore.enums.ReviewSort;
import com.mirivio.android.providers.api.onestore.responses.ApiResponseWrapper;
import com.mirivio.android.providers.api.onestore.responses.AutoCompleteSuggestion;
import com.mirivio.android.providers.api.onestore.responses.AvailableSubscription;
import com.mirivio.android.providers.api.onestore.responses.DrmInfo;
import com.mirivio.android.providers.api.onestore.responses.PagedCollection;
import com.mirivio.android.providers.api.onestore.responses.ProductWrapper;
import com.mirivio.android.providers.api.onestore.responses.PublicationDescriptionResponse;
import com.mirivio.android.providers.api.onestore.responses.Summary;
import com.mirivio.android.providers.api.onestore.responses.changes.LibrarySyncObjectWrapper;
import com.mirivio.android.providers.api.onestore.responses.changes.tag.Tag;
import com.mirivio.android.providers.api.onestore.responses.changes.tag.TagItem;
import com.mirivio.android.providers.api.onestore.responses.changes.tag.TagItemsRequest;
import com.mirivio.android.providers.api.onestore.responses.changes.tag.TagRenameRequest;
import com.mirivio.android.providers.api.onestore.responses.metadata.BookMetadata;
import com.mirivio.android.providers.api.onestore.responses.metadata.DownloadUrl;
import com.mirivio.android.providers.api.onestore.responses.metadata.MagazineIssueMetadata;
import com.mirivio.android.providers.api.onestore.responses.products.Book;
import com.mirivio.android.providers.api.onestore.responses.products.Issue;
import com.mirivio.android.providers.api.onestore.responses.reviews.Item;
import com.mirivio.android.providers.api.onestore.responses.reviews.PostReviewResponse;
import com.mirivio.android.providers.api.onestore.responses.reviews.RatingResponse;
import com.mirivio.android.providers.api.onestore.responses.reviews.ReviewRequest;
import com.mirivio.android.providers.api.onestore.responses.reviews.ReviewResponse;
import com.mirivio.android.providers.api.onestore.sync.LibrarySyncPage;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.recommendations.FeedbackType;
import com.mirivio.android.reviews.RatingsList;
import com.mirivio.android.reviews.ReviewsList;
import com.mirivio.android.util.StringUtil;
import com.mirivio.android.util.rx.RxHelper;

import dagger.Lazy;

import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;
import io.reactivex.Single;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * <p>This is the main interface to the OneStore java client.
 *
 * <p>Instantiate this class using dagger so just
 * add {@code @Inject OneStore oneStore} as a member field.
 */

public class OneStore {

    /**
     * Header name read from the redirect response in getDrmLinkAndDownloadUrl to get the download
     * target. It is public, so other code can read the same header name.
     */
    public static final String LOCATION = "Location";
    /**
     * Header name whose value is reduced to a bare URL by StringUtil.getUrlFromLinkHeader to get
     * the DRM link.
     */
    private static final String LINK = "Link";

    /**
     * Retrofit interface behind every request here except the one in getDrmLinkAndDownloadUrl. Its
     * calls are run with execute(), so each method blocks until the response arrives.
     */
    private final OneStoreService mService;
    /**
     * Client injected with the NoRedirectsHttpClient qualifier. Because it does not follow
     * redirects, the redirect response itself comes back and its Location and Link headers can be
     * read; a following client would return the final response and lose them.
     */
    private final OkHttpClient mNoRedirectsClient;
    /**
     * Resolved only inside getDesiredBookMetadata through get().get(), so the content provider is
     * obtained at the moment metadata is matched rather than when this object is built.
     */
    private final Provider<Lazy<SaxLiveContentProvider>> mContentProvider;
    /**
     * Gates metadata and user-review requests on a non-anonymous user, and supplies the user ID
     * sent with the FCM token.
     */
    private final UserProvider mUserProvider;
    private final ReadingStateSender mReadingStateSender;
    /**
     * Receives the price of every product converted here, so prices are cached as a side effect of
     * browsing, search and recommendation calls.
     */
    private final PriceProvider mPriceProvider;
    /**
     * Shared by postReview, which stamps outgoing creation dates, and handleReviewResponse, which
     * parses incoming ones, so both directions use one pattern. The English locale keeps the text
     * independent of the device locale.
     */
    private static final SimpleDateFormat RATE_REVIEW_DATE_FMT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSSSZZZZZ", Locale.ENGLISH);

    /**
     * Only stores the injected dependencies; no request is made until a method is called.
     */
    OneStore(OneStoreService mainService,
             @OneStoreModule.NoRedirectsHttpClient OkHttpClient noRedirectsApiClient,
             Provider<Lazy<SaxLiveContentProvider>> contentProvider,
             UserProvider userProvider,
             ReadingStateSender readingStateSender,
             PriceProvider priceProvider) {
        mService = mainService;
        mNoRedirectsClient = noRedirectsApiClient;
        mContentProvider = contentProvider;
        mUserProvider = userProvider;
        mReadingStateSender = readingStateSender;
        mPriceProvider = priceProvider;
    }

    /**
     * Gets book from cloud and populates it with additional information
     * needed by {@link Volume} and {@link Content}
     * @param volumeId The id of the volume to query.
     *
     * @param existentVolume if an existent Volume instance is provided, it will be populated with
     *                       information from cloud, otherwise a new Volume instance will be
     *                       created and returned.
     */
    public Volume getBook(final String volumeId, Volume existentVolume) {
        // Stays null when volumeId is null, when the body is null (Retrofit returns a null body
        // for non-2xx responses) or when any step throws.
        Volume volume = null;
        if (volumeId != null) {
            try {
                Book book = mService.getBook(volumeId).execute().body();
                if (book != null) {
                    // The price is saved as soon as a book body arrives, before the book is
                    // converted into a Volume.
                    mPriceProvider.savePrice(OneStoreTransformers.productToPrice(book));
                    if (existentVolume == null) {
                        existentVolume = new Volume();
                    }
                    // With an existentVolume the same instance is filled and returned; otherwise
                    // the fresh Volume created above is used.
                    volume = OneStoreTransformers.book2Volume(book, existentVolume);
                }
            } catch (Exception ex) {
                Log.e("OneStore", "Exception while getting book", ex);
            }
        }
        return volume;
    }

    public Audiobook getAudiobook(final String contentId) {
        Audiobook audiobook = null;

        if (contentId != null) {
            try {
                // Fully qualified because the response model shares its simple name with the
                // imported content Audiobook that this method returns.
                com.mirivio.android.providers.api.onestore.responses.products.Audiobook audiobookProduct = mService.getAudiobook(contentId).execute().body();
                if (audiobookProduct != null) {
                    mPriceProvider.savePrice(OneStoreTransformers.productToPrice(audiobookProduct));
                    audiobook = OneStoreTransformers.audiobook2Audiobook(audiobookProduct);
                }
            }
            catch (Exception e) {
                Log.e("OneStore", "Exception while getting audiobook", e);
            }
        }

        return audiobook;
     }

    public BookMetadata getBookMetadata(String contentId) {
        BookMetadata bookMetadata = null;
        // Anonymous users get null without a request being made.
        if (contentId != null && !mUserProvider.isAnonymousUser()) {
            try {
                List<BookMetadata> models = mService.getBookMetadata(contentId, Platforms.REQUEST_FILTER).execute().body();
                if (models != null && !models.isEmpty()) {
                    // The server may return several metadata entries for one id; only the one
                    // matching the local library item is kept, and null is returned when none
                    // matches.
                    bookMetadata = getDesiredBookMetadata(models, contentId);
                }
            } catch (Exception ex) {
                Log.e("OneStore", "Exception while getting book metadata", ex);
            }
        }
        return bookMetadata;
    }

    private BookMetadata getDesiredBookMetadata(Iterable<BookMetadata> models, String revisionId) {
        // The Provider yields a Lazy, which is resolved here on each call.
        SaxLiveContentProvider liveContentProvider = mContentProvider.get().get();
        LibraryItem<Content> item = liveContentProvider.getLibraryItem(revisionId);
        // A content id that has no local library item yields null even when the server returned
        // metadata.
        if (item != null) {
            for (BookMetadata bookMetadata : models) {
                // An entry must match both the requested revision id and the library item's
                // entitlement id; the first such entry in server order wins.
                if (revisionId.equals(bookMetadata.mRevisionId) && item.getEntitlementId().equals(bookMetadata.mEntitlementId)) {
                    return bookMetadata;
                }
            }
        }
        return null;
    }

    public MagazineIssueMetadata getMagazineMetadata(String contentId) {
        if (contentId != null && !mUserProvider.isAnonymousUser()) {
            try {
                List<MagazineIssueMetadata> models = mService.getMagazineMetadata(contentId, Platforms.REQUEST_FILTER).execute().body();
                if (models != null && !models.isEmpty()) {
                    // Unlike book metadata, the first entry is taken without matching against the
                    // local library.
                    return models.get(0);
                }
            } catch (Exception ex) {
                Log.e("OneStore", "Exception while getting magazine metadata", ex);
            }
        }
        return null;
    }

    public String getActiveId(String contentId, ContentType type) {
        String result = null;
        if (contentId != null) {
            try {
                Book book = null;
                // The audiobook response model is assignable to Book, so both branches share
                // getActiveId. Any type other than Audiobook takes the book endpoint.
                if (type == ContentType.Audiobook) {
                    book = mService.getAudiobook(contentId).execute().body();
                } else {
                    book = mService.getBook(contentId).execute().body();
                }

                result = book == null ? null : book.getActiveId();
            } catch (Exception ex) {
                Log.e("OneStore", "Exception while getting activeId", ex);
            }
        }
        return result;
    }

    public DrmInfo getDrm(String productId) {
        DrmInfo drmInfo = null;
        try {
            // productId is passed as-is. Any failure, including a null argument rejected by the
            // request, is logged and returns null.
            drmInfo = mService.getDrm(productId).execute().body();
        } catch (Exception ex) {
            Log.e("OneStore", "Exception while getting DRM info", ex);
        }
        return drmInfo;
    }

    public Content getIssue(String contentId) {
        Content content = null;
        if (contentId != null) {
            try {
                Issue magazine = mService.getIssue(contentId).execute().body();
                // The description comes from a second request. getPublicationDescription returns
                // null on any failure, so a missing description does not stop the issue from being
                // converted.
                magazine.setDescription(getPublicationDescription(magazine.getPublicationId()));
                mPriceProvider.savePrice(OneStoreTransformers.productToPrice(magazine));
                // Any exception from either request or the conversion leaves content null.
                content = OneStoreTransformers.issue2Magazine(magazine);
            }
            catch (Exception e) {
                Log.e("OneStore", "Exception while getting issue", e);
            }
        }
        return content;
    }

    public List<AvailableSubscription> getAvailableBookSubscriptions() {
        List<AvailableSubscription> availableSubscriptionList = null;
        try {
            // Returns null both on failure and when the body is empty for a non-2xx response.
            availableSubscriptionList = mService.getAvailableBookSubscriptions().execute().body();

        } catch (Exception e) {
            Log.e("OneStore", "Exception while fetching book subscriptions", e);
        }

        return availableSubscriptionList;
    }

    public PagedCollection<Recommendation> getProductRecommendations(String productId, int pageSize, int pageIndex) {
        if (productId != null) {
            // The two types' string forms are joined with commas into the single query value the
            // recommendation endpoint takes.
            String types = TextUtils.join(",", new ProductSearchType[] {
                    ProductSearchType.AUDIOBOOK,
                    ProductSearchType.BOOK
            });
            try {
                PagedCollection<ProductWrapper> products = mService.getProductRecommendations(productId, pageSize, pageIndex, types).execute().body();
                // Prices are saved before the recommendations are built. A failure at any point
                // returns null, as does a null productId.
                mPriceProvider.savePrices(OneStoreTransformers.collectionToPrices(products));
                return OneStoreTransformers.collectionToRecommendations(products, RecommendationType.CONTENT);
            } catch (Exception ex) {
                Log.e("OneStore", "Exception while getting recommendations", ex);
            }
        }
        return null;
    }

    public List<Recommendation> getProductNextRead(String productId) {
        List<Recommendation> results = null;
        if (productId != null) {
            Map<String, List<Book>> map = null;
            try {
                // A failed request is logged and leaves map null, so the method returns null
                // instead of an empty list.
                map = mService.getProductNextRead(productId).execute().body();
            } catch (Exception e) {
                Log.e("OneStore", "Exception while getting product next read", e);
            }

            // The response is keyed by product id; only the list under the requested id is used,
            // and a missing key yields null.
            if (map != null && map.get(productId) != null) {
                List<Book> books = map.get(productId);
                results = new ArrayList<>(books.size());

                // Each recommendation gets its position in server order, so three books are
                // numbered 0, 1 and 2.
                int recommendationNumber = 0;
                Collection<Price> prices = new ArrayList<>();
                for (Book b : books) {
                    Volume v = OneStoreTransformers.book2Volume(b);
                    Recommendation r = new Recommendation(v, RecommendationType.CONTENT, recommendationNumber);
                    results.add(r);
                    recommendationNumber++;

                    prices.add(OneStoreTransformers.productToPrice(b));
                }

                // All prices are saved in one batch after the loop rather than one at a time.
                mPriceProvider.savePrices(prices);
            }
        }
        return results;
    }

    public ApiResponseWrapper<List<Content>> getFeaturedList(String featuredListId, int pageSize) {
        PagedCollection<ProductWrapper> page = getFeaturedListPage(featuredListId, pageSize);
        // The flag is false when the page could not be fetched, which lets callers tell a failed
        // fetch from an empty list.
        return new ApiResponseWrapper<>(OneStoreTransformers.collectionToContent(page), page != null);
    }

    private PagedCollection<ProductWrapper> getFeaturedListPage(String featuredListId, int pageSize) {
        PagedCollection<ProductWrapper> featuredListResponse = null;
        if (featuredListId != null) {
            try {
                // Always requests the first page (index 0) with the given page size.
                featuredListResponse = mService.getFeaturedList(featuredListId, pageSize, 0).execute().body();
            } catch (Exception e) {
                Log.e("OneStore", "Unable to fetch merch items for featured list", e);
            }

            // Runs after the try, so collectionToPrices is called whether or not the request
            // succeeded, including with a null response.
            mPriceProvider.savePrices(OneStoreTransformers.collectionToPrices(featuredListResponse));
        }
        return featuredListResponse;
    }

    private String getPublicationDescription(String publicationId) {
        String description = null;
        if (publicationId != null) {
            try {
                PublicationDescriptionResponse descriptionResponse = mService.getPublicationDescription(publicationId).execute().body();
                if (descriptionResponse != null) {
                    description = descriptionResponse.getDescription();
                }
            } catch (Exception ignored) {}
        }

        return description;
    }

    public PagedCollection<Recommendation> getUserRecommendations(int itemsPerRequest) {
        // Each recommendation call builds a new RecommendationsSender from the service and price
        // provider, so no state is kept between calls.
        return new RecommendationsSender(mService, mPriceProvider).getUserRecommendations(itemsPerRequest);
    }

    public PagedCollection<Recommendation> getSubscriptionRecommendations(int itemsPerRequest) {
        return new RecommendationsSender(mService, mPriceProvider).getSubscriptionRecommendations(itemsPerRequest);
    }

    public PagedCollection<Recommendation> getAudiobookRecommendations(int itemsPerRequest) {
        return new RecommendationsSender(mService, mPriceProvider).getAudiobookRecommendations(itemsPerRequest);
    }

    public PagedCollection<Recommendation> getAudiobookSubscriptionRecommendations(int itemsPerRequest) {
        return new RecommendationsSender(mService, mPriceProvider).getAudiobookSubscriptionRecommendations(itemsPerRequest);
    }

    public void sendRecommendationsFeedback(String recommendationsId, FeedbackType feedbackType) {
        new RecommendationsSender(mService, mPriceProvider).sendRecommendationsFeedback(recommendationsId, feedbackType);
    }

    public PagedCollection<Content> search(String query, ProductSearchType[] productsToInclude, int pageSize, int pageIndex) {
        PagedCollection<Content> results = null;
        try {
            // The requested product types are sent as one comma-separated value.
            String productTypes = TextUtils.join(",", productsToInclude);
            PagedCollection<ProductWrapper> products = mService.search(query, productTypes, pageIndex, pageSize).execute().body();
            // Paging metadata is copied from the response, while items are converted below. A null
            // body fails here and ends in the catch, so results stays null.
            results = new PagedCollection<>(products.getItemCount(), products.getTotalPageCount(),
                    products.getTotalItemCount(), products.getCurrentPageIndex(), products.getItemsPerPage());

            Collection<Price> prices = new ArrayList<>();
            List<ProductWrapper> wrappers = products.getItems();
            // Each wrapper is checked for book, then issue, then audiobook, and only the first
            // present product is added. A wrapper holding none is skipped, so the item list can be
            // shorter than the copied item count.
            for (ProductWrapper wrapper : wrappers) {
                if (wrapper.getBook() != null) {
                    results.addItem(OneStoreTransformers.book2Volume(wrapper.getBook()));
                    prices.add(OneStoreTransformers.productToPrice(wrapper.getBook()));
                } else if (wrapper.getIssue() != null) {
                    results.addItem(OneStoreTransformers.issue2Magazine(wrapper.getIssue()));
                    prices.add(OneStoreTransformers.productToPrice(wrapper.getIssue()));
                } else if (wrapper.getAudiobook() != null) {
                    results.addItem(OneStoreTransformers.audiobook2Audiobook(wrapper.getAudiobook()));
                    prices.add(OneStoreTransformers.productToPrice(wrapper.getAudiobook()));
                }
            }

            // If a conversion throws mid-loop, the partly filled results are still returned but
            // the prices gathered so far are not saved.
            mPriceProvider.savePrices(prices);
        } catch (Exception e) {
            Log.e("OneStore", "Exception in search", e);
        }
        return results;
    }

    public PostReviewResponse.Status postReview(Review review) {
        ReviewRequest request = new ReviewRequest();
        request.setAuthorDisplayName(review.getDisplayName());
        request.setTitle(review.getHeader());
        request.setBody(review.getContent());
        request.setRating(review.getRating());
        // The creation date is the current device time written in the shared review date pattern.
        request.setCreationDate(RATE_REVIEW_DATE_FMT.format(new Date()));

        PostReviewResponse.Status result = null;
        try {
            PostReviewResponse response = mService.postProductReview(review.getContentId(), request).execute().body();
            if (response != null) {
                result = response.getStatus();
                // When the server reports the review as already approved, the same request is
                // re-sent as a PUT and its status replaces the POST's status.
                if (result == PostReviewResponse.Status.FAILED_ALREADY_APPROVED) {
                    result = putReview(review.getContentId(), request);
                }
            } else {
                // if response is null but no exception occurred it probably means that
                // the server responded with 204 NO Content
                result = PostReviewResponse.Status.CREATED;
            }
        } catch (Exception e) {
            // Logged at verbose level; the method returns null so callers can tell a failed
            // request from any server status.
            Log.v("OneStore", "Failed to POST review", e);
        }
        return result;
    }

    private PostReviewResponse.Status putReview(String contentId, ReviewRequest request) {
        PostReviewResponse.Status result = null;
        try {
            // Only reached from postReview, after a POST came back as already approved.
            PostReviewResponse response = mService.putProductReview(contentId, request).execute().body();
            if (response != null) {
                result = response.getStatus();
            } else {
                // if response is null but no exception occurred it probably means that the server responded with 204
                // NO Content
                result = PostReviewResponse.Status.CREATED;
            }
        } catch (Exception e) {
            Log.e("OneStore", "Fail to PUT review", e);
        }
        return result;
    }

    public ReviewsList getVolumeReviews(String contentId, int pageSize, String cursor, ReviewSort orderBy) {
        ReviewsList reviewList = null;
        if (contentId != null) {
            try {
                // A null sort is passed as null, which Retrofit leaves out of the query.
                String sort = orderBy == null ? null : orderBy.toString();
                ReviewResponse response = mService.getProductReviews(contentId, pageSize, cursor, sort).execute().body();
                reviewList = handleReviewResponse(response);
                if (response != null && response.getReviewSummary() != null) {
                    // Only the first value of the summary map is used. An empty map throws here
                    // and the catch turns the whole result into null.
                    Summary summary = response.getReviewSummary().values().iterator().next();
                    if (summary != null) {
                        // A response that has a summary but no items leaves reviewList null, so
                        // this throws and the method returns null.
                        reviewList.setNumRatings(summary.getOpinionCount());
                        reviewList.setAvgRating(summary.getAvgRating());
                    }
                }

                List<Review> reviews = reviewList == null ? null : reviewList.getReviews();
                if (reviews != null) {
                    for (Review review : reviews) {
                        // Each returned review has its user id cleared and its content id set to
                        // the requested id, whatever productId the server sent.
                        review.setUserId(null);
                        review.setContentId(contentId);
                    }
                }
            } catch (Exception e) {
                // Reset so a partly built list is never returned after an exception.
                reviewList = null;
                Log.e("OneStore", "fail to get volume reviews", e);
            }
        }

        return reviewList;
    }

    private ReviewsList handleReviewResponse(ReviewResponse response) {
        ReviewsList reviewsList = null;
        if (response != null && response.getItems() != null) {
            List<Item> items = response.getItems();
            List<Review> results = new ArrayList<>(items.size());
            for (Item item : items) {
                // Entries whose title, body and author name are all empty are dropped, so
                // rating-only entries do not become reviews.
                if (item != null && (!TextUtils.isEmpty(item.getTitle())
                        || !TextUtils.isEmpty(item.getBody())
                        || !TextUtils.isEmpty(item.getAuthorDisplayName()))) {

                    Review r = new Review(item.getTitle(), item.getBody(), item.getProductId(), item.getAuthorDisplayName(), item.getRating());
                    r.setId(item.getId());

                    r.setLikes(item.getLikes());
                    r.setDislikes(item.getDislikes());

                    // we'll have to parse the time here
                    try {
                        // Parsed with the same pattern used when posting. On a ParseException the
                        // error is logged and the review keeps no creation date, but it is still
                        // added.
                        Date creationDate = RATE_REVIEW_DATE_FMT.parse(item.getCreationDate());
                        r.setCreationDate(creationDate.getTime());
                    } catch (ParseException e) {
                        Log.e("OneStore", "fail to parse creation time: " + item.getCreationDate(), e);
                    }

                    results.add(r);
                }
            }
            // The count passed is the raw item count, including dropped entries: 10 items of which
            // 3 are rating-only give 7 reviews with a count of 10.
            reviewsList = new ReviewsList(results, response.getItems().size());
            // The cursor is carried through so the next page can be requested.
            reviewsList.setCursor(response.getCursor());
        }
        return reviewsList;
    }

    private RatingsList handleRatingResponse(RatingResponse response) {
        RatingsList ratingsList = null;
        if (response != null && response.getItems() != null) {
            @SuppressWarnings("ConstantConditions")
            List<Rating> results = new ArrayList<>(response.getItems().size());
            for (RatingResponse.Item item : response.getItems()) {
                if (item != null) {
                    Rating rating = new Rating(item.getProductId(), item.getRating(), true);
                    results.add(rating);
                }
            }
            // Unlike handleReviewResponse, the count here is the number of ratings actually kept,
            // with null items excluded.
            ratingsList = new RatingsList(results, results.size());
            ratingsList.setCursor(response.getCursor());
        }

        return ratingsList;
    }

    public ReviewsList getUserReviews(int pageSize, String cursor, ReviewSort orderBy, String contentId) {
        ReviewsList reviewList = null;

        // Anonymous users get null without a request; there is no such check for ratings in
        // getUserRatings.
        if (!mUserProvider.isAnonymousUser()) {
            try {
                String sort = orderBy == null ? null : orderBy.toString();
                ReviewResponse response = mService.getUserReviews(pageSize, cursor, sort, contentId).execute().body();
                reviewList = handleReviewResponse(response);
            } catch (Exception e) {
                Log.e("OneStore", "fail to get user reviews", e);
            }
        }
        return reviewList;
    }

    public RatingsList getUserRatings(int pageSize, String cursor, ReviewSort orderBy) {
        RatingsList ratingList = null;
        try {
            String sort = orderBy == null ? null : orderBy.toString();
            RatingResponse response = mService.getUserRatings(pageSize, cursor, sort).execute().body();
            ratingList = handleRatingResponse(response);
        } catch (Exception e) {
            Log.e("OneStore", "Failed to get user ratings", e);
        }
        return ratingList;
    }

    public boolean deleteReview(String reviewId) {
        boolean result = false;
        if (reviewId != null) {
            try {
                Response<Void> response = mService.deleteProductReview(reviewId).execute();
                // Only an exact 200 counts as success, so a 204 or any other 2xx returns false.
                result = response != null && response.code() == HttpURLConnection.HTTP_OK;
            } catch (Exception e) {
                Log.e("OneStore", "failed to delete review: " + reviewId, e);
            }
        }
        return result;
    }

    public boolean setReviewSentiment(String reviewId, ReviewSentiment sentimentToSet) {
        boolean result = false;
        if (reviewId != null) {
            try {
                // The sentiment's string form is sent as the value, and again only a 200 counts as
                // success.
                Response<Void> response = mService.postProductReviewSentiment(reviewId, sentimentToSet.toString()).execute();
                result = response != null && response.code() == HttpURLConnection.HTTP_OK;
            } catch (Exception e) {
                Log.e("OneStore", "failed to send review review sentiment", e);
            }
        }
        return result;
    }

    public boolean setRating(String productId, int stars) {
        boolean result = false;
        if (productId != null) {
            try {
                // The star count is sent unchanged, and only a 200 response returns true.
                Response<Void> response = mService.postProductRating(productId, stars).execute();
                result = response != null && response.code() == HttpURLConnection.HTTP_OK;
            } catch (Exception e) {
                Log.e("OneStore", "failed to send rating", e);
            }
        }
        return result;
    }

    public LibrarySyncPage getLibrarySync(String token) {
        LibrarySyncPage result = null;
        try {
            Response<List<LibrarySyncObjectWrapper>> response = mService.getLibrarySync(token, Platforms.REQUEST_FILTER, true).execute();

            // More pages exist only when the sync header equals "continue", ignoring case; a
            // missing header means this is the last page.
            String koboSyncHeaderValue = response.headers().get("x-kobo-sync");
            boolean hasMorePages = "continue".equalsIgnoreCase(koboSyncHeaderValue);
            // The sync token from the response headers is stored in the page so the next call can
            // resume from it. The body may be null for a non-2xx response.
            result = new LibrarySyncPage(response.body(), response.headers().get("x-kobo-synctoken"), hasMorePages);
        } catch (Exception e) {
            Log.e("OneStore", "Error while doing library sync", e);
        }

        return result;
    }

    public void sendUnsyncedReadingStates() {
        mReadingStateSender.sendUnsyncedReadingStates();
    }

    public boolean addNewLibraryItem(String contentProductId) {
        // Adds the item with no subscription cross revision id.
        return addNewLibraryItem(contentProductId, null);
    }

    /**
     * Add a new library item to user's account.
     * @param contentProductId The ProductId of the book.
     * @param subscriptionCrossRevisionId The crossRevisionId of the subscription.
     * @return If true, the request is considered successful.
     */
    public boolean addNewLibraryItem(String contentProductId, String subscriptionCrossRevisionId) {
        // A new LibraryItemSender is built for each call, so no state carries over between
        // additions or deletions.
        LibraryItemSender librarySender = new LibraryItemSender();
        return librarySender.addNewLibraryItem(contentProductId, subscriptionCrossRevisionId);
    }

    public boolean deleteLibraryItem(final String libraryItemEntitlementId) {
        LibraryItemSender librarySender = new LibraryItemSender();
        return librarySender.deleteLibraryItem(libraryItemEntitlementId);
    }

    public boolean convertToPreview(String libraryItemEntitlementId) {
        boolean result = false;
        try {
            // Any 2xx counts as success here, unlike the review calls, which need exactly 200.
            result = mService.convertToPreview(libraryItemEntitlementId).execute().isSuccessful();
        } catch (Exception e) {
            Log.e("OneStore", "Error while converting to preview: entitlementId=" + libraryItemEntitlementId, e);
        }

        return result;
    }

    public String addNewTag(Tag tag) {
        String tagId = null;
        if (tag != null) {
            try {
                ResponseBody response = mService.addNewTag(tag).execute().body();
                if (response != null) {
                    // The raw body text, trimmed by StringUtil, becomes the new tag's id. It stays
                    // null when the body is null or the request fails.
                    tagId = StringUtil.INSTANCE.trimWhiteSpaceAndPunctuation(response.string());
                }
            } catch (Exception e) {
                Log.e("OneStore", "Error while adding a new tag / shelf", e);
            }
        }
        return tagId;
    }

    public boolean renameTag(String tagId, String newName) {
        boolean successful = false;
        if (tagId != null && newName != null) {
            try {
                // Both the id and the new name must be non-null, or false is returned without a
                // request.
                successful = mService.renameTag(tagId, new TagRenameRequest(newName)).execute().isSuccessful();
            } catch (Exception e) {
                Log.e("OneStore", "Error while renaming a tag / shelf", e);
            }
        }

        return successful;
    }

    public boolean deleteTag(String tagId) {
        boolean successful = false;

        if (tagId != null) {
            try {
                // Any 2xx response counts as a successful delete.
                successful = mService.deleteTag(tagId).execute().isSuccessful();
            } catch (Exception e) {
                Log.e("OneStore", "Error while deleting a tag / shelf", e);
            }
        }

        return successful;
    }

    public boolean addItemsToTag(String tagId, Collection<TagItem> newItems) {
        return editTagItems(tagId, newItems, false);
    }

    public boolean removeItemsFromTag(String tagId, Collection<TagItem> removedItems) {
        return editTagItems(tagId, removedItems, true);
    }

    private boolean editTagItems(String tagId, Collection<TagItem> changedItems, boolean removeItems) {
        boolean successful = false;

        // A null or empty item collection returns false without a request, as does a null tag id.
        if (tagId != null && changedItems != null && !changedItems.isEmpty()) {
            try {
                // One request is built, delete or add depending on removeItems, and run once. Any
                // 2xx response counts as success.
                successful = (removeItems
                        ? mService.deleteItemsFromTag(tagId, new TagItemsRequest(changedItems))
                        : mService.addItemsToTag(tagId, new TagItemsRequest(changedItems))).execute().isSuccessful();
            } catch (Exception e) {
                Log.e("OneStore", removeItems ? "Error removing items from a tag / shelf" : "Error adding items to a tag / shelf", e);
            }
        }

        return successful;
    }

    public List<String> getAutoCompleteSuggestions(String query, int pageSize) {
        // The result is never null: a failure or a null body gives an empty list, and suggestions
        // keep the server's order.
        List<String> searchSuggestions = new ArrayList<>();
        try {
            PagedCollection<AutoCompleteSuggestion> suggestionsResponse = mService.getAutoCompleteSuggestions(query, pageSize).execute().body();
            if (suggestionsResponse != null) {
                for (AutoCompleteSuggestion suggestion: suggestionsResponse.getItems()) {
                    searchSuggestions.add(suggestion.getSearchSuggestion());
                }
            }
        } catch (Exception e) {
            // The log tag is the runtime class name rather than the fixed "OneStore" tag the other
            // methods use.
            Log.e(this.getClass().getSimpleName(), "AutoComplete Request failed", e);
        }

        return searchSuggestions;
    }

    /**
     *
     * @param url url of the download action link
     * @return Pair<drmUrlForGivenDownloadUrl, downloadUrl>
     */
    public Pair<String, String> getDrmLinkAndDownloadUrl(String url) {
        String drmUrl = null;
        String downloadUrl = null;
        try {
            Request getDownloadInfoReq = new Request.Builder()
                                        .url(url)
                                        .build();
            // The no-redirect client makes the redirect response itself available, so its Location
            // and Link headers can be read before anything follows them.
            okhttp3.Response response = mNoRedirectsClient.newCall(getDownloadInfoReq).execute();
            drmUrl = response.header(LINK);
            downloadUrl = response.header(LOCATION);
            // The Link header value is reduced to the URL it contains.
            drmUrl = StringUtil.INSTANCE.getUrlFromLinkHeader(drmUrl);
        } catch (Exception e) {
            Log.e(this.getClass().getSimpleName(), "get drm link and download url failed", e);
        }

        // Either element is null when its header is absent or the request fails, so callers must
        // check both.
        return new Pair<>(drmUrl, downloadUrl);
    }

    public String getAudiobookPreviewDownloadUrl(String revisionId) {
        String result = null;
        try {
            DownloadUrl url = mService.getAudiobookPreviewDownloadUrl(revisionId).execute().body();
            if (url != null) {
                // Only the URL field is taken; a null body or a failure returns null.
                result = url.mDownloadUrl;
            }
        } catch(Exception ex) {
            Log.e("OneStore", "Failed to retrieve preview download URL", ex);
        }

        return result;
    }

    public AudiobookRedemptionResult purchaseAudiobookWithCredits(final String contentId) {
        // A new AudiobookPurchaser is built for each purchase with the shared service.
        AudiobookPurchaser purchaser = new AudiobookPurchaser(mService);
        return purchaser.purchase(contentId);
    }

    public Maybe<CrossSellProducts> getCrossSellProducts(String relatedGroupId, String crossRevisionId, int count, ContentType typeFilter) {
        Maybe<CrossSellProducts> result;
        // When both ids are empty, no request is made and an empty CrossSellProducts is emitted at
        // once.
        if (TextUtils.isEmpty(crossRevisionId) && TextUtils.isEmpty(relatedGroupId)) {
            result = Maybe.just(new CrossSellProducts(Collections.emptyList(), relatedGroupId, crossRevisionId, typeFilter));
        } else {
            // A Volume filter requests books; every other filter, including null, requests
            // audiobooks.
            String contentTypeName = typeFilter == ContentType.Volume ?
                    ProductSearchType.BOOK.toString() :
                    ProductSearchType.AUDIOBOOK.toString();

            // The request runs only on subscription, and disposing cancels it. doOnError logs
            // before onErrorComplete turns the error into an empty completion, so subscribers see
            // no item rather than an error. Prices are saved before mapping into
            // CrossSellProducts.
            result = Maybe
                    .<PagedCollection<ProductWrapper>>create(item -> attemptToGetCrossSell(relatedGroupId, crossRevisionId, count, contentTypeName, item))
                    .doOnError(throwable -> Log.e("OneStore", "Error fetching cross sell products from one store ", throwable))
                    .onErrorComplete()
                    .doOnSuccess(recos -> mPriceProvider.savePrices(OneStoreTransformers.collectionToPrices(recos)))
                    .map(recos -> new CrossSellProducts(OneStoreTransformers.collectionToContent(recos), relatedGroupId, crossRevisionId, typeFilter));
        }

        return result;
    }

    public Single<Boolean> sendFCMToken(String token, String androidId) {
        // The request runs on subscription and emits true for any 2xx response. Exceptions thrown
        // inside the lambda reach subscribers as errors.
        return Single.<Boolean>create(item -> {
            Response<ResponseBody> response = mService.sendFCMToken(token, mUserProvider.getUser().getUserID(), androidId).execute();
            item.onSuccess(response.isSuccessful());
        }).compose(RxHelper.asyncToUiSingle());
    }

    public Single<DealsResponse> requestDeals() {
        // Returned straight from the service, with no logging or error handling added here.
        return mService.requestDeals();
    }

    private void attemptToGetCrossSell(String relatedGroupId, String crossRevisionId, int count, String contentTypeName, MaybeEmitter<PagedCollection<ProductWrapper>> item) {
        // relatedGroupId takes precedence. When it is empty, crossRevisionId is sent with the id
        // type "CrossRevisionId"; otherwise the id type is null and left out of the query.
        String id = TextUtils.isEmpty(relatedGroupId) ? crossRevisionId : relatedGroupId;
        String idType = TextUtils.isEmpty(relatedGroupId) ? "CrossRevisionId" : null;
        Call<PagedCollection<ProductWrapper>> call = mService.getCrossSellProducts(id,
                count,
                0,
                contentTypeName,
                idType);
        // Disposing the Maybe cancels the HTTP call.
        item.setCancellable(call::cancel);

        try {
            Response<PagedCollection<ProductWrapper>> response = call.execute();
            item.onSuccess(response.body());
        } catch (IOException e) {
            // tryOnError does nothing once the Maybe is disposed, so a failure caused by
            // cancellation is not delivered. Other exceptions leave the lambda and reach
            // subscribers as errors through Maybe.create.
            item.tryOnError(e);
        }
    }
}
