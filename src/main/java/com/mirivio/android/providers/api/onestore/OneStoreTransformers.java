/*
 * Converts store API response objects (books, issues, audiobooks and the wrappers that hold one of
 * them) into the app's content, price and recommendation models. Each single-item converter builds
 * a new model and passes it to private fill helpers that stack up. fillContentFromProduct sets the
 * fields shared by every product, fillBookFromProduct adds book fields on top, and
 * fillIssueFromProduct adds magazine fields. The collection converters walk a page of wrappers and
 * route each one to the matching converter, checking book, then issue, then audiobook. The only
 * state the class holds is one shared date formatter.
 */
package com.mirivio.android.providers.api.onestore;

import android.text.TextUtils;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.content.Audiobook;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.Magazine;
import com.mirivio.android.content.Price;
import com.mirivio.android.content.Recommendation;
import com.mirivio.android.content.RecommendationType;
import com.mirivio.android.content.Volume;
import com.mirivio.android.providers.api.onestore.responses.Contributor;
import com.mirivio.android.providers.api.onestore.responses.PagedCollection;
import com.mirivio.android.providers.api.onestore.responses.ProductWrapper;
import com.mirivio.android.providers.api.onestore.responses.metadata.OneStoreDownloadUrlFiller;
import com.mirivio.android.providers.api.onestore.responses.products.Book;
import com.mirivio.android.providers.api.onestore.responses.products.Issue;
import com.mirivio.android.providers.api.onestore.responses.products.Product;
import com.mirivio.android.util.Helper;
import com.mirivio.android.util.StringUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

final class OneStoreTransformers {
    /**
     * Used by fillIssueFromProduct to parse issue publication dates. The pattern has a literal T
     * and seven fraction digits, and the English locale makes parsing independent of the device
     * locale.
     */
    private static final SimpleDateFormat PUBLICATION_DATE_FMT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSSS", Locale.ENGLISH);

    private OneStoreTransformers() {

    }

    static Volume book2Volume(Book b){
        Volume volume = new Volume();
        return book2Volume(b, volume);
    }

    /**
     * Fills the caller's Volume in place and returns that same instance, so a pre-populated Volume
     * keeps any fields the fill steps do not set. The sample URL is added from the preview
     * redirect URLs after the book fields are filled.
     */
    static Volume book2Volume(Book b, Volume volume) {
        fillBookFromProduct(b, volume);
        OneStoreDownloadUrlFiller.fillSampleUrl(volume, b.getRedirectPreviewUrls());
        return volume;
    }

    static Magazine issue2Magazine(Issue i){
        Magazine magazine = new Magazine();
        fillIssueFromProduct(i, magazine);
        return magazine;
    }

    /**
     * An audiobook reuses the book fill and then adds duration, the abridged flag and a narrator
     * string. The narrator string is built like the author string, from the names of contributors
     * flagged as narrators joined with ", ": two narrators give "A, B".
     */
    static Audiobook audiobook2Audiobook(com.mirivio.android.providers.api.onestore.responses.products.Audiobook a) {
        Audiobook audiobook = new Audiobook();
        fillBookFromProduct(a, audiobook);
        audiobook.setDuration(a.getDuration());
        audiobook.setNarrator(TextUtils.join(", ", Helper.map(Helper.filter(a.getContributorRoles(), Contributor::isNarrator), Contributor::getName)));
        audiobook.setIsAbridged(a.getIsAbridged());
        return audiobook;
    }

    /**
     * The target is the app's Book model, which Volume and Audiobook are both passed as. A missing
     * subscription list in the response is stored as an empty list, so this path never stores null
     * there.
     */
    private static void fillBookFromProduct(Book b, com.mirivio.android.content.Book volume) {
        fillContentFromProduct(b, volume);
        volume.setSubtitle(b.getSubtitle());
        volume.setSeriesName(b.getSeriesName());
        volume.setSeriesNumber(b.getSeriesNumber());
        volume.setISBN(b.getIsbn());
        List<String> applicableSubscriptions = b.getApplicableSubscriptions();
        if (applicableSubscriptions == null) {
            applicableSubscriptions = Collections.emptyList();
        }
        volume.setApplicableSubscriptions(applicableSubscriptions);
    }

    private static void fillContentFromProduct(Product p, Content content) {
        content.setId(p.getId());
        content.setCrossRevisionId(p.getCrossRevisionId());
        content.setTitle(p.getTitle());
        content.setDescription(p.getDescription());
        content.setImageId(p.getImageId());

        content.setLanguage(p.getLanguage());

        // social info is only filled for books and issues
        if (p instanceof Book || p instanceof Issue) {
            // The rating is rounded to the nearest whole number with halves going up, so 3.5
            // becomes 4 and 3.4 becomes 3. Response audiobooks are passed in as a Book, so they
            // pass the instanceof Book check too.
            content.setRating(Math.round(p.getRating()));
            content.setNumRatings(p.getNumRatings());
            content.setPublisher(p.getPublisherName());
            content.setIsSocialEnabled(p.isContentSharingEnabled());
        }

        // The author string is the names of contributors flagged as authors, joined with ", " in
        // response order. The inverted form is derived from this joined string as a whole, not
        // from each contributor separately.
        final String author = TextUtils.join(", ",
                Helper.map(Helper.filter(p.getContributorRoles(), Contributor::isAuthor), Contributor::getName));
        final String invertedAuthor = StringUtil.INSTANCE.invertName(author);
        content.setAuthor(author);
        content.setInvertedAuthor(invertedAuthor);
        content.setSlug(p.getSlug());
        content.setRelatedGroupId(p.getRelatedGroupId());
    }

    /**
     * The publication date is stored as epoch milliseconds. If parsing fails, the error is logged
     * and the date is left untouched, but the issue number and publication fields are still
     * filled.
     */
    private static void fillIssueFromProduct(Issue issue, Magazine magazine) {
        fillContentFromProduct(issue, magazine);

        try {
            Date tempDate = PUBLICATION_DATE_FMT.parse(issue.getPublicationDate());
            magazine.setPublicationDate(tempDate.getTime());
        } catch (ParseException e) {
            Log.e("OneStore", "Exception while getting publication date", e);
        }

        magazine.setIssueNumber(issue.getIssueNumber());
        magazine.setPublicationID(issue.getPublicationId());
        magazine.setPublicationName(issue.getPublicationTitle());

    }

    /**
     * Returns null for a null page. Otherwise it builds one Price per wrapper that holds a
     * product, so wrappers holding nothing are skipped and the result can be shorter than the
     * page.
     */
    static Collection<Price> collectionToPrices(PagedCollection<ProductWrapper> products) {
        if (products == null) {
            return null;
        }
        Collection<Price> prices = new ArrayList<>();
        for (final ProductWrapper wrapper : products.getItems()) {
            if (wrapper.getBook() != null) {
                prices.add(productToPrice(wrapper.getBook()));
            } else if (wrapper.getIssue() != null) {
                prices.add(productToPrice(wrapper.getIssue()));
            } else if (wrapper.getAudiobook() != null) {
                prices.add(productToPrice(wrapper.getAudiobook()));
            }
        }
        return prices;
    }

    /**
     * Each price kind prefers the active value over the base one: the default and love prices use
     * the active price object if present, else the base object, else stay unset. Love points use
     * the active value only when it is above zero, so active 0 with base 150 gives 150.
     */
    static Price productToPrice(Product product) {
        Price price = null;
        if (product == null) {
            return null;
        }
        price = new Price(product.getId());
        if (product.getActivePrice() != null) {
            price.setValues(Price.Type.DEFAULT, product.getActivePrice().getCurrency(), product.getActivePrice().getPrice());
        } else if (product.getPrice() != null) {
            price.setValues(Price.Type.DEFAULT, product.getPrice().getCurrency(), product.getPrice().getPrice());
        }

        if (product.getActiveLovePrice() != null) {
            price.setValues(Price.Type.LOVE, product.getActiveLovePrice().getCurrency(), product.getActiveLovePrice().getPrice());
        } else if (product.getLovePrice() != null) {
            price.setValues(Price.Type.LOVE, product.getLovePrice().getCurrency(), product.getLovePrice().getPrice());
        }

        if (product.getActiveLovePointsPrice() > 0) {
            price.setLovePoints(product.getActiveLovePointsPrice());
        } else {
            price.setLovePoints(product.getLovePointsPrice());
        }

        price.setIsEligibleForLoveDiscount(product.isEligibleForKoboLoveDiscount());
        price.setCreditPrice(product.getCreditPrice());
        return price;
    }

    /**
     * Copies the paging metadata from the input page and numbers the recommendations from 0 in
     * order. The counter only advances for wrappers that produced an item, so book, empty, issue
     * gives numbers 0 and 1 with no gap.
     */
    static PagedCollection<Recommendation> collectionToRecommendations(PagedCollection<ProductWrapper> items, final RecommendationType recType) {
        if (items == null) {
            return null;
        }
        PagedCollection<Recommendation> volumePagedCollection = new PagedCollection<>(items.getItemCount(), items.getTotalPageCount(), items.getTotalItemCount(), items.getCurrentPageIndex(), items.getItemsPerPage());
        int recNumber = 0;
        for (ProductWrapper w : items.getItems()) {
            if (w.getBook() != null) {
                volumePagedCollection.addItem(new Recommendation(book2Volume(w.getBook()), recType, recNumber++));
            } else if (w.getIssue() != null) {
                volumePagedCollection.addItem(new Recommendation(issue2Magazine(w.getIssue()), recType, recNumber++));
            } else if (w.getAudiobook() != null) {
                volumePagedCollection.addItem(new Recommendation(audiobook2Audiobook(w.getAudiobook()), recType, recNumber++));
            }
        }
        return volumePagedCollection;
    }

    /**
     * A null input gives an empty list rather than null. Otherwise each wrapper is converted with
     * the same book, issue, audiobook precedence as the other collection converters.
     */
    static List<Content> collectionToContent(PagedCollection<ProductWrapper> onestoreContents) {
        List<Content> volumes;
        if (onestoreContents == null) {
            volumes = new ArrayList<>();
        } else {
            volumes = new ArrayList<>(onestoreContents.getItemCount());
            for (ProductWrapper w : onestoreContents.getItems()) {
                Content content = null;
                if (w.getBook() != null) {
                    content = book2Volume(w.getBook());
                } else if (w.getIssue() != null) {
                    content = issue2Magazine(w.getIssue());
                } else if (w.getAudiobook() != null) {
                    content = audiobook2Audiobook(w.getAudiobook());
                }

                volumes.add(content);
            }
        }
        return volumes;
    }

}
