/*
 * Builds Facebook link-share content for an award, a book or a text highlight, and shows it in the
 * Facebook share dialog. Each publish method builds its content in the createResult of an
 * AsyncResultTask, where the helpers marked not for the UI thread run, and passes the result to
 * showPublishToFeedDialog in onPostExecute. Share URLs get UTM parameters, a share type, a share
 * type id and an item reference appended, and are then shortened through Bitly. The dialog is
 * shown only when the device is connected and a Facebook login exists; otherwise an error or
 * offline message is shown.
 */
package com.mirivio.android.social.facebook;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.garridex.readerlibrary.tasks.AsyncResultTask;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentOrigin;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.providers.bitly.Bitly;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.readinglife.awardsengine.AwardType;
import com.mirivio.android.readinglife.awardsengine.awards.Award;
import com.mirivio.android.readinglife.statsengine.StatType;
import com.mirivio.android.screens.KoboActivity;
import com.mirivio.android.util.StringUtil;
import com.mirivio.android.walmart.R;
import com.mirivio.android.web.URIFactory;

public class PublishToFeed {

    /**
     * Resolved once, when the class loads, from the application context, so it keeps the text in
     * effect at that moment.
     */
    private static final String WRITTEN_BY = Application.getContext().getResources().getString(R.string.written_by);

    public static void publishAward(final Activity activity, final FacebookCallback<Sharer.Result> callback,final Award award){
        new AsyncResultTask<ShareContent<ShareLinkContent, ShareLinkContent.Builder>>(){
            @Override
            protected ShareContent<ShareLinkContent, ShareLinkContent.Builder> createResult() {
                return awardToSharedContent(award, activity);
            }

            @Override
            protected void onPostExecute(ShareContent<ShareLinkContent, ShareLinkContent.Builder> shareableContent) {
                // shareableContent is null when link content can't be shown, and
                // showPublishToFeedDialog then shows an internal error instead of the dialog.
                showPublishToFeedDialog(activity, callback, shareableContent);
            }
        }.submit();

    }

    public static void publishBook(final Activity activity, final FacebookCallback<Sharer.Result> callback, final Content volume){
        new AsyncResultTask<ShareContent<ShareLinkContent, ShareLinkContent.Builder>>(){
            @Override
            protected ShareContent<ShareLinkContent, ShareLinkContent.Builder> createResult() {
                // Books fetch the full description as the quote, unlike highlights, and these
                // three values become the UTM campaign, medium and source.
                return contentToShareAbleContent(volume, "referral", "readinglife", "facebook", true);
            }

            @Override
            protected void onPostExecute(ShareContent<ShareLinkContent, ShareLinkContent.Builder> shareableContent) {
                showPublishToFeedDialog(activity, callback, shareableContent);
            }
        }.submit();

    }

    public static void publishHighlight(final Activity activity, final FacebookCallback<Sharer.Result> callback,final Content volume,final String highlightText) {
        new AsyncResultTask<ShareContent<ShareLinkContent, ShareLinkContent.Builder>>(){
            @Override
            protected ShareContent<ShareLinkContent, ShareLinkContent.Builder> createResult() {
                // The cast holds because ShareLinkContent is the only non-null type that
                // contentToShareAbleContent builds.
                ShareLinkContent shareableContent = (ShareLinkContent)contentToShareAbleContent(volume,"TextQuotesAdr", "Social", "App_Acq", false);
                // Copies the title and URL and replaces the quote with the highlight in double
                // quotes, so that Call me becomes "Call me".
                return new ShareLinkContent.Builder()
                    .readFrom(shareableContent)
                    .setQuote(String.format("\"%s\"", highlightText))
                    .build();
            }

            @Override
            protected void onPostExecute(ShareContent<ShareLinkContent, ShareLinkContent.Builder> shareableContent) {
                showPublishToFeedDialog(activity, callback, shareableContent);
            }
        }.submit();
    }


    /**
     * Do not call on UI thread
     */
    static ShareContent<ShareLinkContent, ShareLinkContent.Builder> awardToSharedContent(Award award, Activity activity) {
        // This stays null when the share dialog can't show link content, and callers treat null as
        // an error.
        ShareLinkContent sharedContent = null;
        String userName = SettingsProvider.StringPrefs.SETTINGS_FACEBOOK_DISPLAY_NAME.get();
        String title = award.getFacebookShareTitle();

        // An empty or missing stored display name falls back to a generic user label.
        if (TextUtils.isEmpty(userName)) {
            userName = activity.getString(R.string.facebook_user);
        }
        // Every "|-NAME-|" placeholder in the award's share title is replaced with the user name.
        title = title.replace("|-NAME-|", userName);

        if (ShareDialog.canShow(ShareLinkContent.class)) {
            sharedContent = new ShareLinkContent.Builder()
                .setContentTitle(title)
                .setQuote(activity.getString(R.string.earn_award_facebook_caption))
                .setContentUrl(Uri.parse(Bitly.getInstance().shortenUrl(getFacebookContentUrl(award.getAchievementId()))))
                .build();
        }

        return sharedContent;
    }

    /**
     * Builds the award link: the base link gets UTM params with the award type's name as the
     * campaign, then the share type, the upper-cased id and a fragment of the same id. For
     * example, id abc yields ...&st=2&sti=ABC#ABC, because AWARD has ordinal 2.
     */
    private static String getFacebookContentUrl(final String achievementId) {
        AwardType awardType = AwardType.fromAchievementId(achievementId);
        final String awardId = achievementId.toUpperCase();
        final String campaign = Application.getContext().getString(awardType.getNameId());
        String urlToShare = FacebookHelper.getKoboLink();
        urlToShare = URIFactory.getInstance().appendUTMParams(urlToShare, "award", "facebook", "readinglife", null, campaign);
        urlToShare += ShareType.getShareTypeParamString(ShareType.AWARD) + "&sti=" + awardId + '#' + awardId;
        return urlToShare;
    }

    /**
     * This method allows users to get a special facebook share url, which can be used to track reader facebook shares.
     *
     * @param baseUrl           Base URL of building url of product or content
     * @param analyticsCampaign Analytics campaign related to this url
     * @param analyticsMedium   Analytics medium related to this url
     * @param analyticsSource   Analytics source related to this url
     * @return Encoded URL that can be shared
     */
    private static String getFacebookContentUrl(String baseUrl, String content, final String articleNumber, final ShareType shareType, final int shareTypeId, final String analyticsCampaign, final String analyticsMedium, final String analyticsSource) {
        // Passes campaign, source and medium in that order, with the content title in the fifth
        // slot and null in the last, which is the slot where the award link puts its campaign.
        baseUrl = URIFactory.getInstance().appendUTMParams(baseUrl, analyticsCampaign, analyticsSource, analyticsMedium, content, null);
        // For example, CONTENT with share type id 7 and article 123 appends &st=1&sti=7&sc=123.
        baseUrl += ShareType.getShareTypeParamString(shareType) + "&sti=" + shareTypeId + "&sc=" + articleNumber;
        return baseUrl;
    }

    /**
     * This method shows the publish to feed Dialog
     *
     * @param activity        Activity that is used to show the facebook Dialog
     * @param callback        Callback for the facebook dialog
     * @param shareableContent if any, content to be published as a post
     */
    static <T extends ShareContent>
    void showPublishToFeedDialog(Activity activity, FacebookCallback<Sharer.Result> callback, ShareContent<T, ShareLinkContent.Builder> shareableContent) {
        // When offline, an offline message is shown and no login or dialog creation is tried.
        if (Application.getAppComponent().liveContentRepository().isConnected()) {
            // null means not logged in.
            final ShareDialog dialog = createPublishToFeedDialog(activity, callback);
            // A missing session and missing content both lead to the same internal-error dialog.
            if(dialog != null && shareableContent != null) {
                dialog.show(shareableContent);
            } else {
                DialogFactory.getErrorDialog(activity, activity.getString(R.string.internal_error_error_message)).show(activity);
            }

        } else {
            DialogFactory.getMessageDialog(activity, activity.getString(R.string.facebook_offline_logout_title), activity.getString(R.string.offline_sharing_to_facebook)).show(activity);
        }
    }

    /**
     * Creates the Facebook Dialog
     *
     * @param activity Activity to create Dialog
     * @return The Dialog or null if the session is not valid
     */
    private static ShareDialog createPublishToFeedDialog(Activity activity, FacebookCallback<Sharer.Result> callback) {
        ShareDialog dialog = null;
        try {
            // Not being logged in is turned into a FacebookException, so it takes the same
            // log-and-return-null path as any FacebookException raised while the dialog is built.
            if (!FacebookHelper.isLoggedIntoFacebook()) {
                throw new FacebookException("Session is null");
            }
            // Callers must pass a KoboActivity, because registration casts to it and only
            // FacebookException is caught here.
            dialog = new ShareDialog(activity);
            // The activity's CallbackManager gets the dialog's result (KoboActivity.onActivityResult).
            dialog.registerCallback(((KoboActivity) activity).getCallbackManager(), callback);
        } catch (FacebookException fe) {
            Log.e(PublishToFeed.class.getSimpleName(), "Error while trying to create PublishToFeedDialog", fe);
            dialog = null;
        }
        return dialog;
    }

    /**
     * Do not call on UI thread
     */
    static ShareContent<ShareLinkContent, ShareLinkContent.Builder> contentToShareAbleContent(
        Content content, final String analyticsCampaign, final String analyticsMedium, final String analyticsSource, final boolean fetchDescription) {
        ShareLinkContent sharedContent = null;
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            String author = content.getAuthor();
            String title = content.getTitle();
            String name = title;
            // Only volumes and magazines with a non-empty author get "<title> <written by>
            // <author>"; every other case uses the bare title.
            if ((content.getType() == ContentType.Volume || content.getType() == ContentType.Magazine) && !TextUtils.isEmpty(author))  {
                name = String.format("%s %s %s", title, WRITTEN_BY, author);
            }
            String urlToShare;
            // Side-loaded content shares the shortened generic app link, without UTM or share-type
            // parameters.
            if (content.getContentOrigin() == ContentOrigin.SIDE_LOADED) {
                urlToShare = Bitly.getInstance().shortenUrl(FacebookHelper.getKoboLink());
            } else {
                String contentUri = null;
                // Japan builds take their share URL from FacebookHelper, and other builds take it
                // from the web store item URL.
                if (Application.IS_JAPAN_APP) {
                    contentUri = FacebookHelper.getJapanShareUrl(content);
                } else {
                    contentUri = Application.getAppComponent().webStoreHelper().getOneStoreItemURL(content);
                }
                // An empty item URL falls back to the shortened generic app link.
                if (!TextUtils.isEmpty(contentUri)) {
                    // The tracking parameters are added before shortening, so the short link
                    // carries them.
                    String bitlyURL = getFacebookContentUrl(contentUri, title, content.getId(), ShareType.CONTENT, StatType.STAT_TYPE_SHARED_RECOMMENDATION.getShareTypeId(), analyticsCampaign, analyticsMedium, analyticsSource);
                    urlToShare = Bitly.getInstance().shortenUrl(bitlyURL);
                } else {
                    urlToShare = Bitly.getInstance().shortenUrl(FacebookHelper.getKoboLink());
                }
            }
            // When fetchDescription is false, the description is null, and that null is what goes
            // through the HTML-tag stripping into the quote.
            String description = fetchDescription ? Application.getAppComponent().contentProvider().getContentDescription(content.getId()) : null;
            sharedContent =  new ShareLinkContent.Builder()
                .setContentTitle(name)
                .setQuote(StringUtil.INSTANCE.removeHtmlTags(description))
                .setContentUrl(Uri.parse(urlToShare))
                .build();
        }
        return sharedContent;
    }
}
