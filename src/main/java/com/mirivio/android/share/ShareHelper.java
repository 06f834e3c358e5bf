/*
 * Builds plain-text ACTION_SEND intents for sharing a book, a magazine, a text selection, a
 * highlight or note, or a review, and launches them from an Activity. Each public method wraps the
 * work in an AsyncResultTask. In createResult it formats a localized message from string
 * resources; that message includes a link from getUrlToShare, which fetches the store URL and
 * shortens it with Bitly. In onPostExecute it starts the intent, through a titled chooser for
 * every share except shareVolume. The class keeps no state of its own and is reached through
 * INSTANCE.
 */
package com.mirivio.android.share;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.garridex.readerlibrary.tasks.AsyncResultTask;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.content.Book;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentOrigin;
import com.mirivio.android.content.Highlight;
import com.mirivio.android.content.Magazine;
import com.mirivio.android.content.Review;
import com.mirivio.android.providers.bitly.Bitly;
import com.mirivio.android.social.facebook.FacebookHelper;
import com.mirivio.android.util.StringUtil;
import com.mirivio.android.walmart.R;

import java.net.URI;
import java.net.URISyntaxException;

public class ShareHelper {

    public static final ShareHelper INSTANCE = new ShareHelper();

    private ShareHelper() {};

    /**
     * Any content that is not a Book is cast to Magazine here, so callers must pass one of the
     * two.
     */
    private Intent createShareIntent(final Content content) {
        if (content instanceof Book) {
            return getVolumeShareIntent(content);
        }
        return getMagazineShareIntent((Magazine)content);

    }

    private Intent getVolumeShareIntent(final Content content) {
        // The Japan build links through FacebookHelper's Japan share URL instead of the shortened
        // store link; the format arguments are title, author, app name, then link.
        final String shareText = Application.getContext().getString(R.string.sharing_action_text, content.getTitle(),
                content.getAuthor(), Application.getContext().getString(com.tune.R.string.app_name),
                Application.IS_JAPAN_APP ? FacebookHelper.getJapanShareUrl(content) : getUrlToShare(content));
        return createShareIntent(shareText, content.getTitle());
    }

    /**
     * Magazines put the publication name where books put the author, and use it as the intent
     * subject too.
     */
    private Intent getMagazineShareIntent(final Magazine content) {
        final String shareText = Application.getContext().getString(R.string.sharing_action_text_magazines,
                content.getTitle(), content.getPublicationName(),
                Application.getContext().getString(com.tune.R.string.app_name),getUrlToShare(content));
        return createShareIntent(shareText, content.getPublicationName());
    }

    private Intent createSelectionShareIntent(final Content content, final String selection) {
        final String shareText = getSelectionShareContent(content, selection);
        final String subject = getShareSubject(content);
        return createShareIntent(shareText, subject);
    }

    /**
     * Highlights flagged as annotations get the format that also carries the note text; others
     * reuse the plain selection format with the highlighted text.
     */
    private Intent createHighlightShareIntent(final Content content, final Highlight highlight) {
        String shareText;
        if (highlight.isAnnotation()) {
            shareText = getNoteShareContent(content, highlight);
        } else {
            shareText = getHighlightShareContent(content, highlight);
        }
        String subject = getShareSubject(content);
        return createShareIntent(shareText, subject);
    }

    /**
     * The selection goes through StringUtil.truncate with a limit of 200 before formatting, so a
     * long passage cannot dominate the share text.
     */
    private String getSelectionShareContent(final Content content, final String selection) {
        final StringUtil util = StringUtil.INSTANCE;
        final String truncatedSelection = util.truncate(selection, 200, true);
        return Application.getContext().getString(R.string.sharing_selection_text, truncatedSelection,  content.getTitle(), content.getAuthor(),  getUrlToShare(content));
    }

    private String getHighlightShareContent(final Content content, final Highlight highlight) {
        return getSelectionShareContent(content, highlight.getHighlightText());
    }

    /**
     * Applies the same 200 limit as a selection, but the format also takes the note, placed
     * between the author and the link.
     */
    private String getNoteShareContent(final Content content, final Highlight highlight) {
        final StringUtil util = StringUtil.INSTANCE;
        final String truncatedSelection = util.truncate(highlight.getHighlightText(), 200, true);
        final String note = highlight.getNoteText();
        final String shareWithNoteMessage = Application.getContext().getString(R.string.sharing_note_text, truncatedSelection, content.getTitle(), content.getAuthor(), note, getUrlToShare(content));

        return shareWithNoteMessage;
    }

    private String getShareSubject(final Content content) {
        return Application.getContext().getString(R.string.sharing_selection_subject, content.getTitle());
    }

    /**
     * Receiving apps read EXTRA_TEXT as the body and may use EXTRA_SUBJECT where they support a
     * subject line, such as email.
     */
    private Intent createShareIntent(final String text, final String subject) {
        final Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, text);
        shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
        return shareIntent;
    }

    private void share(final Activity activity, final Intent shareIntent, int str_id) {
        final String title = activity.getString(str_id);
        activity.startActivity(Intent.createChooser(shareIntent, title));
    }

    /**
     * Unlike the other public methods, this starts the intent directly without a chooser, and it
     * records the book share in analytics only after startActivity returns.
     */
    public void shareVolume(final Activity activity, final Content content) {
        new AsyncResultTask<Intent>() {
            @Override
            protected Intent createResult() {
                return  createShareIntent(content);
            }

            protected void onPostExecute(Intent intent) {
                activity.startActivity(intent);
                Application.getAppComponent().analytics().trackShareBook( false, content.getId(), content.getTitle());
            };
        }.submit();
    }

    public void shareHighlight(final Activity activity, final Content content, final Highlight highlight) {
        new AsyncResultTask<Intent>() {
            @Override
            protected Intent createResult() {
                return createHighlightShareIntent(content, highlight);
            }

            protected void onPostExecute(Intent intent) {
                share(activity, intent, R.string.share_highlight_to);
            };
        }.submit();
        // The annotation share is tracked as soon as the task is submitted, before the intent is
        // built or shown.
        Application.getAppComponent().analytics().trackShareAnnotation(false);
    }

    public void shareSelection(final Activity activity, final Content content, final String selection, final String title) {
        new AsyncResultTask<Intent>() {
            @Override
            protected Intent createResult() {
                return createSelectionShareIntent(content, selection);
            }

            protected void onPostExecute(Intent intent) {
                share(activity, intent, R.string.share_selection_to);
            };
        }.submit();
        Application.getAppComponent().analytics().trackShareAnnotation(false);
    }

    /**
     * Side-loaded content has no store page, so it passes an empty string and ends up with the
     * fallback link; store content has its item URL shortened first.
     */
    private String getUrlToShare(final Content content) {
        String urlToShare;
        if (content.getContentOrigin() == ContentOrigin.SIDE_LOADED) {
            urlToShare = getUrlToShare("");
        } else {

            String oneStoreItemURL = Application.getAppComponent()
                    .webStoreHelper()
                    .getOneStoreItemURL(content);
            // If shortening yields null or an empty string, the string overload below falls back
            // to the default link.
            String shortenedURL = Bitly.getInstance().shortenUrl(oneStoreItemURL);
            urlToShare = getUrlToShare(shortenedURL);
        }
        
        return urlToShare;
    }

    private String getUrlToShare(final String urlToVolume) {
        String urlToShare;
        if (TextUtils.isEmpty(urlToVolume)) {
            urlToShare = FacebookHelper.getKoboLink();
        } else {
            URI uri;
            try {
                uri = new URI(urlToVolume.replace(" ", "%20"));
                urlToShare = uri.toASCIIString();
            } catch (URISyntaxException e) {
                // The parse failure is logged and replaced with the default link rather than
                // rethrown, so a malformed URL does not abort the share.
                Log.e("URI conversion failed for " + urlToVolume, e.getMessage());
                urlToShare = FacebookHelper.getKoboLink();
            }
        }
        return urlToShare;
    }

    private Intent createReviewShareIntent(Content content, Review review) {
        final String subject = Application.getContext().getString(R.string.share_review_subject);
        // review.getRating() and the constant 5 are passed as consecutive format arguments, giving
        // the rating and the scale it is shown against.
        final String shareText = Application.getContext().getString(R.string.share_review_text,
                content.getTitle(),
                content.getAuthor(),
                review.getRating(),
                5,
                review.getHeader(),
                review.getContent(),
                getUrlToShare(content));
        return createShareIntent(shareText, subject);
    }

    /**
     * Reviews open a chooser like highlights and selections do, but this method records no
     * analytics event.
     */
    public void shareReview(final Activity activity, final Content content, final Review review) {
        new AsyncResultTask<Intent>() {
            @Override
            protected Intent createResult() {
                return createReviewShareIntent(content, review);
            }

            protected void onPostExecute(Intent intent) {
                share(activity, intent, R.string.share_review_to);
            };
        }.submit();
    }
}
