/*
 * Wraps the Facebook SDK for signing in and out, sharing books, highlights, awards and status
 * posts, and building a shareable review picture. Login registers a callback on the host
 * activity's CallbackManager. After a successful SDK login, the profile is stored in settings
 * prefs and the Facebook credentials are linked to the app account in the background. The outcome
 * is broadcast as an in-package intent and then runs the caller's complete or fail task. The
 * stored id, name and picture URL are also published through a replaying subject, so observers see
 * the current profile when they subscribe and each later change pushed to it. The sharing methods
 * check login state first and, when logged out, defer the publish call until the login completes.
 */
package com.mirivio.android.social.facebook;

import static com.mirivio.android.Application.IS_JAPAN_APP;
import static com.mirivio.android.Application.isFnac;
import static com.mirivio.android.providers.settings.SettingsProvider.StringPrefs.SETTINGS_FACEBOOK_DISPLAY_NAME;
import static com.mirivio.android.providers.settings.SettingsProvider.StringPrefs.SETTINGS_FACEBOOK_IMAGE_URL;
import static com.mirivio.android.providers.settings.SettingsProvider.StringPrefs.SETTINGS_FACEBOOK_USER_ID;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.bumptech.glide.Priority;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.widget.ShareDialog;
import com.google.common.base.Optional;
import com.garridex.readerlibrary.tasks.AsyncResultTask;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.Highlight;
import com.mirivio.android.content.SpotlightItem;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.providers.Cache;
import com.mirivio.android.providers.bitly.Bitly;
import com.mirivio.android.providers.images.BitmapWrapper;
import com.mirivio.android.providers.responsehandlers.ResponseError;
import com.mirivio.android.readinglife.awardsengine.awards.Award;
import com.mirivio.android.readinglife.eventengine.EventEngineHelper;
import com.mirivio.android.readinglife.statsengine.StatType;
import com.mirivio.android.screens.KoboActivity;
import com.mirivio.android.screens.ShowDialogActivity;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.util.StringUtil;
import com.mirivio.android.util.images.ImageConfig;
import com.mirivio.android.util.images.ImageType;
import com.mirivio.android.walmart.R;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.json.JSONException;

/**
 * All members are static; the shared state is the settings prefs, the SDK's current access token
 * and the settings subject held in LazyHelper.
 */
public class FacebookHelper {
    /**
     * Read permissions requested at every login; nothing in this class asks for publish
     * permissions.
     */
    private static final Collection<String> DEFAULT_LOGIN_PERMISSIONS = Arrays.asList("public_profile", "email");
    private static final String TAG = FacebookHelper.class.getSimpleName();

    /**
     * Returns the subject itself, so each subscriber first receives the latest settings and then
     * every later value passed to onNext.
     */
    public static Observable<FacebookSettings> facebookSettings() {
        return LazyHelper.facebookSettingsSubject;
    }

    /**
     * Holder class: the subject is created on the first access to facebookSettingsSubject, so its
     * default value is read from the prefs at that moment, not when FacebookHelper loads.
     */
    private static class LazyHelper {
        private static final Subject<FacebookSettings> facebookSettingsSubject = BehaviorSubject.createDefault(new FacebookSettings(
            SETTINGS_FACEBOOK_USER_ID.get(),
            SETTINGS_FACEBOOK_DISPLAY_NAME.get(),
            SETTINGS_FACEBOOK_IMAGE_URL.get()
        ));
    }

    /**
     * Empties the three prefs and the user's profile but does not push a value to the settings
     * subject; callers that need observers updated must call onNext themselves.
     */
    public static void clearFacebookCredentials() {
        SETTINGS_FACEBOOK_IMAGE_URL.put("");
        SETTINGS_FACEBOOK_DISPLAY_NAME.put("");
        SETTINGS_FACEBOOK_USER_ID.put("");
        Application.getAppComponent().userProvider().getUser().clearUserProfile();
    }

    public static String getKoboLink() {
        // The Japan build gets a fixed store address; every other build asks the web store helper
        // for its home URL.
        return IS_JAPAN_APP ? "http://books.rakuten.co.jp/e-book/" : Application.getAppComponent().webStoreHelper().getHomeURL();
    }

    public static boolean isLoggedIntoFacebook() {
        // A token that exists but has expired counts as logged out, so callers will start a fresh
        // login in that case.
        return (AccessToken.getCurrentAccessToken() != null && !AccessToken.getCurrentAccessToken().isExpired());
    }

    /**
     * Login needs a network connection and a KoboActivity host, because the SDK result is
     * delivered through that activity's CallbackManager. Any other activity type gets no login, no
     * callback and no broadcast. completeTask and failTask may be null; they run on the UI thread
     * from LoginStatusCallback.
     */
    public static void login(final Activity activity, Runnable completeTask, Runnable failTask) {
        if (Application.getAppComponent().liveContentRepository().isConnected()) {
            if (activity instanceof KoboActivity) {
                CallbackManager callbackManager = ((KoboActivity) activity).getCallbackManager();
                // A new LoginStatusCallback is registered on each call, so the tasks passed in
                // this call are the ones run when this login finishes.
                LoginManager.getInstance().registerCallback(callbackManager, new LoginStatusCallback(activity, completeTask, failTask));
                LoginManager.getInstance().logInWithReadPermissions(activity, DEFAULT_LOGIN_PERMISSIONS);
            }
        } else {
            // Offline, the error dialog is given failTask, and the failure broadcast goes out at
            // once without any SDK call.
            DialogFactory.getErrorDialog(activity, activity.getString(R.string.offline_connecting_to_facebook), failTask).show(activity);
            Intent intent = new Intent("com.mirivio.android.walmart.social.facebook.FacebookHelper.loginFailed");
            // Restricting the broadcast to this app's package keeps the login result inside the
            // app.
            intent.setPackage(Application.getContext().getPackageName());
            Application.getContext().sendBroadcast(intent);
        }
    }

    /**
     * Does nothing when online but the SDK is not initialised or holds no token; offline, it shows
     * an error dialog only when hostActivity is non-null.
     */
    public static void logout(Activity hostActivity, boolean showNotification, boolean deleteSocialCredentials) {
        if (Application.getAppComponent().liveContentRepository().isConnected()) {
            if (FacebookSdk.isInitialized() && AccessToken.getCurrentAccessToken() != null) {
                // Local prefs and the user profile are cleared before the SDK logout, and the
                // server-side credentials are deleted only when deleteSocialCredentials is true.
                clearFacebookCredentials();
                if (deleteSocialCredentials) {
                    Application.getAppComponent().socialRequestHelper().deleteSocialCredentialsAsync();
                }
                LoginManager.getInstance().logOut();
                Intent intent = new Intent("com.mirivio.android.walmart.social.facebook.FacebookHelper.logoutSuccessful");
                intent.setPackage(Application.getContext().getPackageName());
                Application.getContext().sendBroadcast(intent);
                // The toast is skipped when hostActivity is null or finishing, but the broadcast
                // above is still sent.
                if (showNotification && hostActivity != null && !hostActivity.isFinishing()) {
                    UIHelper.INSTANCE.showMessageToastOnUIThread(hostActivity, R.string.facebook_logout_successful, Toast.LENGTH_SHORT);
                }
            }
        } else if (hostActivity != null) {
            // Offline, the error is shown by starting ShowDialogActivity with the dialog id as an
            // extra, not by a dialog on hostActivity.
            Intent intent = new Intent(hostActivity, ShowDialogActivity.class);
            intent.putExtra("DIALOG_ID_INTENT_PARAM", com.mirivio.android.R.id.facebook_logout_error);
            hostActivity.startActivity(intent);
        }
    }

    public static void postAwardToWall(final Activity activity, final Award award) {
        // Awards are reading-life items, so the listener fires the reading-life share event
        // instead of one tied to a content id.
        PostReadingLifeItemToWallListener postToWallListener = new PostReadingLifeItemToWallListener(activity, StatType.STAT_TYPE_SHARED_AWARD);
        if (FacebookHelper.isLoggedIntoFacebook()) {
            PublishToFeed.publishAward(activity, postToWallListener, award);
        } else {
            // A null fail task means a failed login only broadcasts; the award is published only
            // after a successful login and account link.
            login(activity, () -> PublishToFeed.publishAward(activity, postToWallListener, award), null);
        }
    }

    public static void postBookToWall(final Activity activity, final Content item) {
        // The listener fires the shared-recommendation event for this content id.
        PostToWallListener postToWallListener = new PostToWallListener(activity, StatType.STAT_TYPE_SHARED_RECOMMENDATION, item.getId());
        if (FacebookHelper.isLoggedIntoFacebook()) {
            PublishToFeed.publishBook(activity, postToWallListener, item);
        } else {
            login(activity, () -> PublishToFeed.publishBook(activity, postToWallListener, item), null);
        }

        // Analytics are tracked when the share starts, whether or not the user was logged in and
        // whether or not the post later succeeds.
        Analytics analytics = Application.getAppComponent().analytics();
        analytics.trackShareBook(false, item.getId(), item.getTitle());
        analytics.trackPageView(AnalyticsPageView.SHARING_FACEBOOK);
    }

    public static void postHighlightToWall(final Activity activity, final Content volume, final Highlight highlight) {
        // Cuts the highlight to at most 140 characters at a word boundary before it is posted.
        final String ellipsizedHighlightText = StringUtil.INSTANCE.ellipsizeToLastWord(highlight.getHighlightText(), 140);
        postHighlightToWall(activity, volume, ellipsizedHighlightText);
    }

    /**
     * Takes text that is already prepared; the listener records a shared-highlight event for the
     * volume's id.
     */
    public static void postHighlightToWall(final Activity activity, final Content volume, String text) {
        PostToWallListener postToWallListener = new PostToWallListener(activity, StatType.STAT_TYPE_SHARED_HIGHLIGHT, volume.getId());
        if (FacebookHelper.isLoggedIntoFacebook()) {
            PublishToFeed.publishHighlight(activity, postToWallListener, volume, text);
        } else {
            FacebookHelper.login(activity, () -> PublishToFeed.publishHighlight(activity, postToWallListener, volume, text), null);
        }

        Analytics analytics = Application.getAppComponent().analytics();
        analytics.trackShareAnnotation(true);
        analytics.trackPageView(AnalyticsPageView.SHARING_FACEBOOK);
    }

    public static void postToStatus(final Activity activity, final String statusMessage, final String volumeId) {
        // Offline, only the message dialog is shown: no confirmation, no login and no request.
        if (!Application.getAppComponent().liveContentRepository().isConnected()) {
            DialogFactory.getMessageDialog(activity,
                activity.getString(R.string.facebook_offline_logout_title),
                activity.getString(R.string.offline_connecting_to_facebook)
            ).show(activity);
        } else {
            // Facebook Request Handler
            GraphRequest.Callback postToStatusCallback = response -> {
                // On success the shared-highlight stat is fired with volumeId, even though the
                // post is a plain status message.
                if (response.getError() == null) {
                    EventEngineHelper.INSTANCE.fireSharedContentToFacebookEvent(StatType.STAT_TYPE_SHARED_HIGHLIGHT, volumeId);
                    UIHelper.INSTANCE.showMessageToastOnUIThread(activity, R.string.status_update_was_successful, Toast.LENGTH_SHORT);
                } else {
                    Log.e(TAG, "Facebook Error: " + response.getError().getErrorMessage());
                    DialogFactory.getErrorDialog(activity, activity.getString(R.string.error_connecting_to_facebook)).show(activity);
                }
            };

            // Create request for /me/feed
            Bundle params = new Bundle();
            // The message text goes to the feed endpoint as the "message" form parameter.
            params.putString("message", statusMessage);

            // The request is built when it is sent, so it holds the token of a login made after
            // confirming.
            Runnable request = () -> new GraphRequest(
                AccessToken.getCurrentAccessToken(),
                "/me/feed",
                params,
                HttpMethod.POST,
                postToStatusCallback).executeAsync();

            // The request is sent only after the user confirms. If the user is logged out, it runs
            // after a successful login.
            DialogFactory.getConfirmationDialog(
                activity.getString(R.string.confirm_status_update_title),
                String.format(activity.getString(R.string.confirm_status_update_message), statusMessage),
                activity.getString(R.string.confirm),
                () -> {
                    // Login state is checked when the user confirms, not when the dialog opens, so
                    // a token that expired while the dialog was open still leads to a login first.
                    if (isLoggedIntoFacebook()) {
                        request.run();
                    } else {
                        login(activity, request, null);
                    }
                }
            ).show(activity);
        }
    }

    /**
     * Chooses the message from the current connection state: an offline message when disconnected,
     * otherwise a generic login error.
     */
    public static void showLoginErrorDialog(final Activity activity) {
        if (!Application.getAppComponent().liveContentRepository().isConnected()) {
            DialogFactory.getErrorDialog(
                activity,
                activity.getString(R.string.offline_connecting_to_facebook)).show(activity);
        } else {
            DialogFactory.getErrorDialog(
                activity, activity.getString(R.string.error_logging_into_facebook)).show(activity);
        }
    }

    /**
     * Shows a titled message dialog from string resource ids; it does not check the connection.
     */
    public static void showLoginErrorDialog(final Activity activity, int messageID, int titleID) {
        DialogFactory.getMessageDialog(
            activity,
            activity.getString(titleID),
            activity.getString(messageID)).show(activity);
    }

    /**
     * Writes the user profile and the three prefs before calling onNext, so subscribers that read
     * the prefs see the new values.
     */
    public static void setFacebookSettings(String id, String displayName, String imageURL) {
        Application.getAppComponent().userProvider().getUser().setUserProfile(imageURL, displayName);
        SETTINGS_FACEBOOK_IMAGE_URL.put(imageURL);
        SETTINGS_FACEBOOK_DISPLAY_NAME.put(displayName);
        SETTINGS_FACEBOOK_USER_ID.put(id);
        LazyHelper.facebookSettingsSubject.onNext(new FacebookSettings(id, displayName, imageURL));
    }

    //generate the cover image for the review image in facebook.
    //image layout,  background, cover image,  my rating, rating, kobo logo.
    public static Bitmap generatePhotoForFacebook(final Context context, final int rating, final SpotlightItem contentItem) {
        // Builds a square picture of side review_facebook_image_size. The cover, cropped to a
        // square, stretched to the full size and blurred, fills the background. A white-framed
        // cover sits on top, with a "my rating" caption and a row of five stars under it and the
        // logo in the bottom-right corner. rating is expected to be 0 to 5. The image load blocks
        // the calling thread.
        final Resources res = context.getResources();
        final int facebookPictureSize = res.getDimensionPixelSize(R.dimen.review_facebook_image_size);
        final int facebookCoverAreaPadding = res.getDimensionPixelSize(R.dimen.review_facebook_cover_area_padding);
        final int facebookCoverPadding = res.getDimensionPixelSize(R.dimen.review_facebook_cover_padding);
        // The cover area width is the picture size minus both paddings on each side; with a size
        // of 500, area padding 20 and cover padding 5 it is 500 - 40 - 10 = 450.
        final int facebookCoverAreaWidth = facebookPictureSize - facebookCoverAreaPadding * 2 - facebookCoverPadding * 2;
        final int facebookCoverAreaHeight = res.getDimensionPixelSize(R.dimen.review_facebook_cover_area_height);
        final int facebookTextPaddingTop = res.getDimensionPixelSize(R.dimen.review_facebook_text_padding_top);
        final int facebookTextPaddingBottom = res.getDimensionPixelSize(R.dimen.review_facebook_text_padding_bottom);


        final ImageConfig imageConfig = Application.getAppComponent().imageConfigFactory().create(contentItem.getImageId(), ImageType.Cover);

        // A failed load becomes the default cover image, so an image error does not reach the
        // caller. blockingGet waits for the load to finish.
        final Optional<Bitmap> optionalCoverImage = Application.getAppComponent()
            .imageProvider()
            .start(imageConfig.getImageRequestURL())
            .priority(Priority.HIGH)
            .save()
            .map(BitmapWrapper::unwrap)
            .map(Optional::of)
            .onErrorReturn(throwable -> Optional.of(Cache.getDefaultCoverImage(context)))
            .blockingGet();

        final Bitmap coverImage = optionalCoverImage.orNull();

        // Reached only when the fallback image itself is null; callers must handle a null result.
        if (coverImage == null) {
            return null;
        }

        System.gc();

        // compute the size of the cover inside the cover area
        int coverWidth = coverImage.getWidth();
        int coverHeight = coverImage.getHeight();
        float scalex = (float) (facebookCoverAreaWidth) / coverWidth;
        float scaley = (float) (facebookCoverAreaHeight) / coverHeight;
        final float scale;
        // The smaller ratio fits the cover inside the area without distortion. A 600x900 cover in
        // a 450x400 area gives scalex 0.75 and scaley about 0.444, so the drawn cover is about
        // 266x400.
        scale = Math.min(scalex, scaley);
        int coverWidthNew = (int) (coverWidth * scale);
        int coverHeightNew = (int) (coverHeight * scale);


        // crop the cover image to square to avoid squeezing the cover
        final Bitmap scaledCoverImage;
        // The square side is the shorter edge, and only the x offset centres the crop. A 900x600
        // cover gives side 600 and xOffset 150; a 600x900 cover gives xOffset 0 and keeps the top
        // 600 rows.
        final int coverImageDimension = Math.min(coverWidth, coverHeight);
        int xOffset = (coverWidth - coverImageDimension) / 2;
        final Bitmap squareCoverImage = Bitmap.createBitmap(coverImage, xOffset, 0, coverImageDimension, coverImageDimension, null, false);
        // The square is stretched to the full picture size, and its blurred copy becomes the
        // canvas that everything else is drawn on.
        scaledCoverImage = Bitmap.createScaledBitmap(squareCoverImage, facebookPictureSize, facebookPictureSize, true);
        // createBitmap and createScaledBitmap can return their source bitmap, so the intermediate
        // is recycled only when it is a separate object from both the original and the scaled
        // copy.
        if (coverImage != squareCoverImage && squareCoverImage != scaledCoverImage) {
            // recycle the intermediate square image
            squareCoverImage.recycle();
        }
        Bitmap scaledCoverImageBlurred = Application.getAppComponent().imageHelper().fastBlur(scaledCoverImage, 20);
        // The original coverImage must stay alive here, because it is drawn onto the canvas later.
        if (scaledCoverImage != coverImage) {
            // recycle the unblurred scaled image
            scaledCoverImage.recycle();
        }

        // release the scaledCoverImage
        System.gc();

        // Draw a background rect at the back of cover
        Canvas coverCanvas = new Canvas(scaledCoverImageBlurred);
        // drawColor blends the background colour over the whole blurred image before the cover
        // frame is drawn.
        coverCanvas.drawColor(res.getColor(R.color.reviews_facebook_opaque_bg_color));

        int offsetY = facebookCoverAreaPadding;
        Paint coverPaint = new Paint();
        coverPaint.setAntiAlias(true);
        coverPaint.setColor(Color.WHITE);
        // The white frame is centred horizontally, is coverWidthNew plus two cover paddings wide,
        // and starts at the area padding from the top.
        coverCanvas.drawRect(
            (facebookPictureSize - coverWidthNew) / 2f - facebookCoverPadding,
            offsetY,
            (facebookPictureSize + coverWidthNew) / 2f + facebookCoverPadding,
            offsetY + coverHeightNew + facebookCoverPadding * 2,
            coverPaint);

        // draw cover image
        offsetY += facebookCoverPadding;
        // The cover is drawn inset by one cover padding inside the frame, scaled into the
        // rectangle computed earlier.
        coverCanvas.drawBitmap(
            coverImage,
            null,
            new Rect(
                (facebookPictureSize - coverWidthNew) / 2,
                offsetY,
                (facebookPictureSize + coverWidthNew) / 2,
                offsetY + coverHeightNew
            ),
            null
        );
        // Moves past the cover, the frame's bottom padding and the gap above the caption text.
        offsetY += coverHeightNew + facebookCoverPadding + facebookTextPaddingTop;


        // draw my rating text
        coverPaint.setTypeface(Typeface.SERIF);
        coverPaint.setColor(res.getColor(R.color.reviews_facebook_my_rating_color));
        coverPaint.setTextSize(res.getDimensionPixelSize(R.dimen.review_facebook_my_rating_text_size));
        String helpString = res.getString(R.string.facebook_my_rating);
        float helpStringWidth = coverPaint.measureText(helpString);
        // ascent is negative, so offsetY - ascent puts the baseline where the top of the text
        // lands at offsetY; the x value centres the measured width.
        coverCanvas.drawText(helpString, (facebookPictureSize - helpStringWidth) / 2f, offsetY - coverPaint.ascent(), coverPaint);
        // Advances by the full line height, descent minus ascent, then by the bottom padding.
        offsetY += coverPaint.descent() - coverPaint.ascent();
        offsetY += facebookTextPaddingBottom;


        // Draw star rating bar
        Bitmap greenStars = BitmapFactory.decodeResource(res, R.drawable.star_large_fill_facebook);
        Bitmap emptyStars = BitmapFactory.decodeResource(res, R.drawable.star_large_empty_facebook);
        int greenStarWidth = greenStars.getWidth();
        int emptyStarWidth = emptyStars.getWidth();
        // Centres the whole row of five stars. With rating 3 and 40-pixel stars, the total is 200
        // and, in a 500 picture, offsetX starts at 150.
        int totalWidth = rating * greenStarWidth + (5 - rating) * emptyStarWidth;
        int offsetX = (facebookPictureSize - totalWidth) / 2;

        for (int i = 0; i < rating; i++) {
            coverCanvas.drawBitmap(greenStars, offsetX, offsetY, null);
            offsetX += greenStarWidth;
        }

        // Filled stars are drawn first and the remaining up to five are drawn empty; a rating of 5
        // draws no empty stars.
        for (int i = rating; i < 5; i++) {
            coverCanvas.drawBitmap(emptyStars, offsetX, offsetY, null);
            offsetX += emptyStarWidth;
        }

        // The star bitmaps are decoded for this call only, so they are recycled once drawn.
        greenStars.recycle();
        emptyStars.recycle();

        // Kobo logo
        Bitmap koboLogoBitmap = BitmapFactory.decodeResource(res, R.drawable.kobo_logo_facebook);
        // The logo's bottom-right corner lines up with the picture's bottom-right corner.
        coverCanvas.drawBitmap(koboLogoBitmap, facebookPictureSize - koboLogoBitmap.getWidth(), facebookPictureSize - koboLogoBitmap.getHeight(), null);
        koboLogoBitmap.recycle();
        return scaledCoverImageBlurred;
    }

    /**
     * The Single's outcome is set by FacebookShareDialogCallback, which is given the emitter, so
     * the result arrives after the dialog closes.
     */
    public static Single<Boolean> shareImageAndTextToFacebook(KoboActivity hostActivity, Bitmap imageToShare) {
        return Single.create(source -> {
            // The image share dialog is used only when the native Facebook app is installed;
            // otherwise the Single fails at once with a RuntimeException.
            if (canQuoteImages(hostActivity)) {
                ShareDialog shareDialog = new ShareDialog(hostActivity);
                // Registering on the host's CallbackManager lets that activity route the dialog's
                // activity result to the callback.
                shareDialog.registerCallback(
                    hostActivity.getCallbackManager(),
                    new FacebookShareDialogCallback(source)
                );
                shareDialog.show(new FacebookShareContent().create(imageToShare));
            } else {
                source.onError(new RuntimeException("Facebook app is not download, can't post an image"));
            }
        });
    }

    /**
     * Returns null when the store has no URL for this item, and makes no shortening call in that
     * case.
     */
    public static String generateFacebookShareUrl(String contentId, ContentType contentType, String campaignId) {
        final String url = Application.getAppComponent().webStoreHelper().getOneStoreItemURL(contentId, contentType);
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // The campaign, medium and source tracking parameters are appended to any query the store
        // URL already has.
        Uri.Builder urlBuilder = Uri.parse(url).buildUpon();
        urlBuilder.appendQueryParameter("utm_campaign", campaignId)
            .appendQueryParameter("utm_medium", "Social")
            .appendQueryParameter("utm_source", "App_Acq");
        // The tagged URL is passed through the app's URL shortener, and its return value is what
        // this method returns.
        return Bitly.getInstance().shortenUrl(urlBuilder.build().toString());
    }

    public static String getJapanShareUrl(Content content) {
        // The cross-revision id is used with its hyphens removed, so "ab-cd" becomes "abcd".
        return "http://books.rakuten.co.jp/rk/" + content.getCrossRevisionId().replaceAll("-", "");
    }

    /**
     * Image quoting depends only on whether the native Facebook app is installed.
     */
    public static boolean canQuoteImages(Context context) {
        return isFacebookInstalled(context);
    }

    private static boolean isFacebookInstalled(Context context) {
        PackageManager manager = context.getPackageManager();
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, so reaching
            // the next line means it is installed.
            manager.getPackageInfo("com.facebook.katana", PackageManager.GET_META_DATA);
            return true;
        } catch (PackageManager.NameNotFoundException e) {}
        return false;
    }

    /**
     * FacebookCallback<LoginResult> that links the Facebook account after login and runs the
     * complete or fail task on the activity's UiThread.
     */
    private static class LoginStatusCallback implements FacebookCallback<LoginResult> {
        private final Activity activity;
        private final Runnable completeTask;
        private final Runnable failTask;
        /**
         * Set on the main thread when account linking fails and read in the profile request's
         * callback, so a profile that arrives after the rejection is not saved.
         */
        private volatile boolean linkRejected;

        public LoginStatusCallback(Activity activity, Runnable completeTask, Runnable failTask) {
            this.activity = activity;
            this.completeTask = completeTask;
            this.failTask = failTask;
        }

        @Override
        public void onSuccess(LoginResult loginResult) {
            // Profile lookup and account linking both start from this token.
            makeMeRequest(loginResult.getAccessToken());
        }

        /**
         * A cancelled login sends no broadcast and runs neither task.
         */
        @Override
        public void onCancel() {

        }

        @Override
        public void onError(FacebookException e) {
            // An SDK login error goes through the same failure path as a failed link.
            Log.e(TAG, "Facebook: " + e);
            sendLoginFailEvent();
        }

        /**
         * Static because it uses no callback state: it broadcasts success and records the sign-in
         * event.
         */
        private static void sendLoginSuccessEvent() {
            Intent intent = new Intent("com.mirivio.android.walmart.social.facebook.FacebookHelper.loginSuccessful");
            intent.setPackage(Application.getContext().getPackageName());
            Application.getContext().sendBroadcast(intent);
            EventEngineHelper.INSTANCE.fireSignIntoFacebookEvent();
        }

        /**
         * Broadcasts failure and then, when a fail task was given, runs it on the activity's UI
         * thread.
         */
        private void sendLoginFailEvent() {
            Intent intent = new Intent("com.mirivio.android.walmart.social.facebook.FacebookHelper.loginFailed");
            intent.setPackage(Application.getContext().getPackageName());
            Application.getContext().sendBroadcast(intent);
            if (failTask != null) {
                activity.runOnUiThread(failTask);
            }
        }

        /**
         * Starts two independent steps for a token that has not expired: saving the profile, and
         * linking credentials to the account in the background. An expired token only reports
         * failure.
         */
        private void makeMeRequest(AccessToken accessToken) {
            if (!accessToken.isExpired()) {
                Profile profile = Profile.getCurrentProfile();
                // A cached SDK profile is saved straight away; only when none is present is a
                // Graph "me" request made.
                if (profile != null) {
                    setFacebookSettings(profile.getId(), profile.getName(), String.format("https://graph.facebook.com/%s/picture", profile.getId()));
                } else {
                    // The request reads the SDK's current token rather than the token parameter,
                    // and it runs alongside the link task with no fixed order between them.
                    GraphRequest request = GraphRequest.newMeRequest(
                        AccessToken.getCurrentAccessToken(),
                        (user, response) -> {
                            // A null user or a rejected link leaves the settings untouched; a JSON
                            // error reports a login failure.
                            if (user != null && !linkRejected) {
                                try {
                                    setFacebookSettings(user.getString("id"), user.getString("name"), String.format("https://graph.facebook.com/%s/picture", user.getString("id")));
                                } catch (final JSONException e) {
                                    Log.e(FacebookHelper.class.getSimpleName(), "error getting profile details from account", e);
                                    sendLoginFailEvent();
                                }
                            }
                        });
                    Bundle parameters = new Bundle();
                    // Only id and name are requested, and the picture URL is built from the id.
                    parameters.putString("fields", "id,name");
                    request.setParameters(parameters);
                    request.executeAsync();
                }
                // Links the Facebook credentials to the app account: createResult runs off the
                // main thread and onPostExecute handles its result.
                new AsyncResultTask<List<ResponseError>>() {

                    @Override
                    protected List<ResponseError> createResult() {
                        // Stays null when the request throws, which onPostExecute treats as a
                        // failure separate from server errors.
                        List<ResponseError> responseErrorList = null;
                        try {
                            responseErrorList = Application.getAppComponent().socialRequestHelper().addSocialCredentialsRequest();
                        } catch (Exception e) {
                            Log.e(TAG, "Facebook: Failed to send add facebook SocialCredentials request to account");
                        }
                        return responseErrorList;
                    }

                    @Override
                    protected void onPostExecute(List<ResponseError> errorsList) {
                        if (errorsList != null) {
                            // An empty error list means the link succeeded; any entry means the
                            // server rejected it.
                            boolean isSuccessful = errorsList.isEmpty();
                            if (isSuccessful) {
                                sendLoginSuccessEvent();
                                if (completeTask != null) {
                                    // The complete task runs only after both the SDK login and the
                                    // account link have succeeded.
                                    activity.runOnUiThread(completeTask);
                                }
                                Application.getAppComponent().analytics().trackSocialAccountLinked();
                            } else {
                                // Set before the settings are cleared, so a profile response that
                                // arrives later is not saved.
                                linkRejected = true;
                                clearFacebookCredentials();
                                // Observers are sent empty settings here because
                                // clearFacebookCredentials does not notify the subject.
                                LazyHelper.facebookSettingsSubject.onNext(new FacebookSettings("", "", ""));
                                boolean isFacebookIdInUse = false;
                                for (ResponseError error : errorsList) {
                                    // 300: the Facebook id is already linked to another account
                                    if (error.getErrorCode() == 300) {
                                        isFacebookIdInUse = true;
                                        break;
                                    }
                                }

                                if (isFacebookIdInUse) {
                                    Log.e(TAG, "Facebook: facebook id already in use");
                                    // Fnac builds use their own wording for the id-in-use message.
                                    int errorMessageId = isFnac() ? R.string.error_facebook_id_in_use_message_fnac : R.string.error_facebook_id_in_use_message;
                                    showLoginErrorDialog(activity,
                                        errorMessageId,
                                        R.string.error_facebook_id_in_use_title);
                                } else {
                                    Log.e(TAG, "Facebook: Failed to add facebook SocialCredentials to account");
                                    showLoginErrorDialog(activity);
                                }
                                // Every rejected link ends with the failure broadcast and the fail
                                // task, after the error dialog.
                                sendLoginFailEvent();
                            }
                        } else {
                            // A request that threw shows no dialog; it only broadcasts and runs
                            // the fail task.
                            Log.e(TAG, "Facebook: Failed to add facebook SocialCredentials to account");
                            sendLoginFailEvent();
                        }
                    }
                }.submit();
            } else {
                // An expired token at login success is reported as a failure without any request.
                sendLoginFailEvent();
            }
        }
    }

    /**
     * Records a share of a specific content item, using the stat type and content id given at
     * creation.
     */
    private static class PostToWallListener extends AbstractPostToWallListener {
        private final StatType shareStatType;
        private final String contentId;

        protected PostToWallListener(Activity activity, StatType shareStatType, String contentId) {
            super(activity);
            this.shareStatType = shareStatType;
            this.contentId = contentId;
        }

        @Override
        public void fireSharedContentToFacebookEvent() {
            EventEngineHelper.INSTANCE.fireSharedContentToFacebookEvent(shareStatType, contentId);
        }
    }

    /**
     * Records a reading-life share, such as an award, with no content id.
     */
    private static class PostReadingLifeItemToWallListener extends AbstractPostToWallListener {
        private final StatType shareStatType;

        protected PostReadingLifeItemToWallListener(Activity activity, StatType shareStatType) {
            super(activity);
            this.shareStatType = shareStatType;
        }

        @Override
        public void fireSharedContentToFacebookEvent() {
            EventEngineHelper.INSTANCE.fireSharedReadingLifeItemToFacebookEvent(shareStatType);
        }
    }
}
