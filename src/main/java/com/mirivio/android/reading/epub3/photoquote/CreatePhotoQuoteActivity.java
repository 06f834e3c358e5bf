/*
 * Builds a shareable picture of a book quote. The quote parcel comes from the intent, and the
 * volume is loaded off the main thread. Once it arrives, the layout is inflated and applyTheme
 * draws the chosen theme's background, a logo near the bottom-right corner, and the quote, title
 * and author text onto one mutable bitmap held in mPictureQuote. Tapping a theme in the
 * RecyclerView redraws that bitmap. Confirming checks storage permission, optionally starts a
 * Facebook share, and hands the bitmap to ImageSaver, whose media-scan callback opens a send
 * chooser. When image quotes can't be shared, or the second spinner option is picked, the quote
 * goes back to the caller with result code 6 instead.
 */
package com.mirivio.android.reading.epub3.photoquote;

import android.app.ActionBar;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garridex.readerlibrary.tasks.AsyncResultTask;
import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.mirivio.android.Application;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.Volume;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.screens.AppCompatKoboActivity;
import com.mirivio.android.screens.nav.AbstractActionBarController;
import com.mirivio.android.share.ShareableQuote;
import com.mirivio.android.social.facebook.FacebookHelper;
import com.mirivio.android.social.facebook.FacebookShareDelegate;
import com.mirivio.android.ui.AutoResizeTextView;
import com.mirivio.android.util.PermissionsHelper;
import com.mirivio.android.util.StringUtil;
import com.mirivio.android.walmart.R;

import java.io.InputStream;
import java.lang.ref.WeakReference;

public class CreatePhotoQuoteActivity extends AppCompatKoboActivity {

    /**
     * Finished picture for the current theme. It is null while applyTheme redraws it, and it is
     * the bitmap read by both ImageSaver and the Facebook delegate.
     */
    private Bitmap mPictureQuote;
    /**
     * Volume loaded in onCreate, and null until that task posts its result. applyTheme and
     * getTextToShare read its title, author, id and type, so neither may run before loading
     * finishes.
     */
    private Content mContent;
    private String mQuoteText;
    private QuoteThemeAdapter mRecyclerAdapter;
    /**
     * Orientation the layout was last built for, compared in onConfigurationChanged to decide
     * whether to rebuild.
     */
    private int mOrientation;
    /**
     * Theme being drawn. It stays null until the volume load sets it to the first adapter item,
     * which lets onConfigurationChanged skip redrawing before then.
     */
    private ThemeListItem mCurrentTheme;
    private Paint mPaint;
    /**
     * Taken from the quote parcel. When true, sharing goes through the Facebook delegate, and
     * ImageSaver shows no progress dialog and no chooser.
     */
    private boolean mShareToFacebook;
    private FacebookShareDelegate facebookShareDelegate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Devices that can't share image quotes, and builds other than the global app, hand the
        // quote back as text-only with result code 6 and finish.
        if (!FacebookHelper.canQuoteImages(this) || !Application.IS_GLOBAL_APP) {
            shareQuoteTextOnly();
        }

        mOrientation = getResources().getConfiguration().orientation;
        // The quote parcel supplies the volume id, the Facebook flag and the text used by
        // everything below.
        ShareableQuote shareableQuote = getQuoteFromIntent();
        mShareToFacebook = shareableQuote.getShareToFacebook();
        mQuoteText = shareableQuote.getBasicTextToShare();
        setupFbDelegate();

        mPaint = new Paint();
        // Redrawing only when a different theme is tapped avoids decoding and drawing the same
        // bitmaps again.
        mRecyclerAdapter = new QuoteThemeAdapter(listItem -> {
            if (listItem != mCurrentTheme) {
                mCurrentTheme = listItem;
                applyTheme();
            }
        });
        // The volume lookup runs off the main thread, and no content view is set until it returns.
        // setupLayout, the first theme and the first applyTheme all wait for that result.
        new AsyncResultTask<Volume>() {
            @Override
            protected Volume createResult() {
                return (Volume) mContentProvider.getLocalContent(shareableQuote.getVolumeId(), true);
            }

            @Override
            protected void onPostExecute(Volume result) {
                mContent = result;
                setupLayout();
                // Starts on the first theme, matching the adapter's initial highlighted position
                // of 0.
                mCurrentTheme = mRecyclerAdapter.getItem(0);
                applyTheme();
            }
        }.submit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final boolean shouldReturnTrue;
        // Up navigation just closes the screen without setting a result.
        if(item.getItemId() == android.R.id.home) {
            finish();
            shouldReturnTrue = true;
        } else {
            shouldReturnTrue = super.onOptionsItemSelected(item);
        }

        return shouldReturnTrue;
    }

    private ShareableQuote getQuoteFromIntent() {
        // The same key is used when the quote is handed back through setResult.
        return getIntent().getParcelableExtra("SHAREABLE_QUOTE_EXTRA");
    }

    /**
     * These four views are filled by ButterKnife.bind in setupLayout and are null before it runs.
     */
    @BindView(R.id.photo_quote_toolbar) Toolbar mToolbar;
    @BindView(R.id.toolbar_shadow) View mToolbarShadow;
    @BindView(R.id.confirm) View mConfirmButton;
    @BindView(R.id.container) ViewGroup mSpinnerContainer;
    /**
     * Preview image looked up in setupLayout; applyTheme puts the finished picture into it.
     */
    private ImageView mBackgroundImage;

    /**
     * Runs after loading and again on each orientation change, so it reinflates the content view,
     * rebinds views and re-adds the spinner every time. Portrait shows one horizontal row of
     * themes; landscape uses a vertical grid whose column count comes from a resource integer.
     */
    private void setupLayout() {
        setContentView(R.layout.create_photo_quote_screen);
        ButterKnife.bind(this);
        setupToolbar();
        int spanCount = 1;
        int orientation = RecyclerView.HORIZONTAL;
        if (mOrientation==Configuration.ORIENTATION_LANDSCAPE) {
            orientation = RecyclerView.VERTICAL;
            spanCount = getResources().getInteger(R.integer.num_photo_quote_theme_columns);
        }
        RecyclerView recyclerView = (RecyclerView) findViewById(com.mirivio.android.R.id.recycler_view);
        mBackgroundImage = (ImageView) findViewById(com.mirivio.android.R.id.quote_preview_image);
        recyclerView.setLayoutManager(new GridLayoutManager(this, spanCount, orientation, false));
        recyclerView.setAdapter(mRecyclerAdapter);
    }

    private void setupToolbar() {
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The toolbar has no elevation shadow before Lollipop, so a separate shadow view is shown
        // there.
        if (!Application.getAppComponent().deviceFactory().isLollipopOrLater()) {
            mToolbarShadow.setVisibility(View.VISIBLE);
        }
        setupSpinner();
    }

    @SuppressWarnings("deprecation")
    private void applyTheme() {
        // Cleared first, so a share started while drawing reads null rather than the previous
        // theme's picture.
        mPictureQuote = null;
        Bitmap backgroundImageBitmap = loadRawBitmap(mCurrentTheme.getImageId());
        // Canvas needs a mutable bitmap, so the decoded image is copied as ARGB_8888 and the
        // original recycled to free its memory at once.
        Bitmap backgroundImage = backgroundImageBitmap.copy(Bitmap.Config.ARGB_8888, true);
        backgroundImageBitmap.recycle();
        Bitmap koboLogoBitmap = loadRawBitmap(mCurrentTheme.getKoboLogoId());

        Canvas canvas = new Canvas(backgroundImage);
        // The logo sits 40 px in from the right and bottom edges. For a 1080x1080 background and a
        // 200x80 logo it is drawn at x 1080-(40+200)=840, y 1080-(40+80)=960.
        final int baseOffset = 40;
        canvas.drawBitmap(koboLogoBitmap,
                backgroundImage.getWidth() - (baseOffset + koboLogoBitmap.getWidth()), backgroundImage.getHeight()
                        - (baseOffset + koboLogoBitmap.getHeight()), mPaint);
        koboLogoBitmap.recycle();

        // Inflated with no parent, so its size comes only from the explicit measure and layout
        // calls below.
        LinearLayout textView = (LinearLayout) getLayoutInflater().inflate(R.layout.photo_quote_text, null, false);
        final AutoResizeTextView mQuoteTextView = (AutoResizeTextView) textView.findViewById(com.mirivio.android.R.id.quote_text);
        mQuoteTextView.setText(mQuoteText.trim());
        mQuoteTextView.setMaxTextSize(mCurrentTheme.getMaxQuoteTextSize());
        // Starts at the theme's maximum size so the auto-resizing view can shrink toward the
        // minimum, with ellipsis enabled for text that still does not fit.
        mQuoteTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mCurrentTheme.getMaxQuoteTextSize());
        mQuoteTextView.setMinTextSize(mCurrentTheme.getMinQuoteTextSize());
        mQuoteTextView.setGravity(mCurrentTheme.getQuoteGravity());
        mQuoteTextView.setTextColor(mCurrentTheme.getFontColor());
        mQuoteTextView.setWidth(mCurrentTheme.getQuoteTextWidth());
        mQuoteTextView.setHeight(mCurrentTheme.getQuoteTextHeight());
        mQuoteTextView.setTypeface(mCurrentTheme.getQuoteTypeface(), mCurrentTheme.getTypefaceStyle());
        mQuoteTextView.setLineSpacing(0, mCurrentTheme.getLineSpacing());
        mQuoteTextView.setAllCaps(mCurrentTheme.getAllCaps());
        mQuoteTextView.setPadding(0, 0, 0, mCurrentTheme.getQuotePaddingBottom());
        mQuoteTextView.setAddEllipsis(true);

        // setup title
        AutoResizeTextView titleView = ((AutoResizeTextView) textView.findViewById(com.mirivio.android.R.id.title_text));
        titleView.setText(mContent.getTitle());
        titleView.setTextColor(mCurrentTheme.getFontColor());
        titleView.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
        titleView.setGravity(mCurrentTheme.getAuthorGravity());
        // Title and author use a fixed 30 px size, since min, max and current size are all equal.
        final float AUTHOR_TEXT_SIZE = 30f;
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AUTHOR_TEXT_SIZE);
        titleView.setMinTextSize(AUTHOR_TEXT_SIZE);
        titleView.setMaxTextSize(AUTHOR_TEXT_SIZE);

        // With no author, the author view keeps whatever the inflated layout gives it.
        if (!TextUtils.isEmpty(mContent.getAuthor())) {
            AutoResizeTextView authorView = ((AutoResizeTextView) textView.findViewById(com.mirivio.android.R.id.author_text));
            authorView.setText(getResources().getString(R.string.by_camel, mContent.getAuthor()));
            authorView.setTextColor(mCurrentTheme.getFontColor());
            authorView.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
            authorView.setGravity(mCurrentTheme.getAuthorGravity());
            authorView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AUTHOR_TEXT_SIZE);
            authorView.setMinTextSize(AUTHOR_TEXT_SIZE);
            authorView.setMaxTextSize(AUTHOR_TEXT_SIZE);
        }

        // Since the quote might be centered, set the left padding the same as the right padding
        final int paddingRight = mCurrentTheme.getQuotePaddingRight();
        // A right padding of -1 means centred, so both sides get half the spare width: a 1080
        // canvas with an 800 text width gives 140 on each side. Otherwise the left gets what
        // remains, so a right padding of 60 gives a left padding of 1080-800-60=220.
        int paddingLeft = paddingRight == -1
                ? (canvas.getWidth() - mCurrentTheme.getQuoteTextWidth()) / 2
                : canvas.getWidth() - mCurrentTheme.getQuoteTextWidth() - paddingRight;

        textView.setPadding(paddingLeft, mCurrentTheme.getQuotePaddingTop(),
                paddingRight == -1 ? (canvas.getWidth() - mCurrentTheme.getQuoteTextWidth()) / 2 : paddingRight, 0);
        // The raw sizes have zero mode bits, so measure treats them as UNSPECIFIED specs. layout
        // then pins the bounds to the full canvas before drawing.
        textView.measure(canvas.getWidth(), canvas.getHeight());
        textView.layout(0, 0, canvas.getWidth(), canvas.getHeight());
        textView.draw(canvas);

        // Set only after drawing completes, so readers never get a partly drawn picture.
        mPictureQuote = backgroundImage;
        mBackgroundImage.setImageBitmap(mPictureQuote);
    }

    /**
     * Decodes a raw resource and closes the stream. The result may be immutable, which is why
     * applyTheme copies the background.
     */
    private Bitmap loadRawBitmap(int resId) {
        InputStream is = getResources().openRawResource(resId);
        Bitmap loadedBitmap = BitmapFactory.decodeStream(is);
        Application.getAppComponent().fileUtil().closeStream(is);
        return loadedBitmap;
    }

    private void setupFbDelegate() {
        // The delegate reads mPictureQuote when it asks for the image, not when it is created. It
        // finishes the activity after a successful post or a cancel; a failed post only shows a
        // toast and leaves the screen open.
        facebookShareDelegate = new FacebookShareDelegate(this) {
            @Override
            protected Bitmap getImageToShare() {
                return mPictureQuote;
            }

            @Override
            protected int getErrorDialogMessage() {
                return R.string.couldnt_share_picture_quote;
            }

            @Override
            protected void onApiSharingComplete(boolean hasBeenPosted) {
                if (hasBeenPosted) {
                    Toast.makeText(Application.getContext(), R.string.share_successful, Toast.LENGTH_LONG).show();
                    CreatePhotoQuoteActivity.this.finish();
                } else {
                    Toast.makeText(Application.getContext(), R.string.share_unsuccessful, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onSharingCanceled() {
                CreatePhotoQuoteActivity.this.finish();
            }
        };
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilds only when the orientation actually changed. Before the first theme is applied,
        // the pending volume load builds the layout itself, so nothing is done here.
        if (newConfig.orientation != mOrientation) {
            mOrientation = newConfig.orientation;
            if (mCurrentTheme != null) {
                setupLayout();
                applyTheme();
            }
        }
    }

    @Override
    public String getTrackingPageName() {
        return null;
    }

    private static final String FB_SUFFIX_FOR_AN_SHARING = "#kobo #readmore #quote #koboquote";
    /**
     * Share text is the hashtag suffix, plus the link description and book URL when the helper
     * returns a non-empty URL.
     */
    private String getTextToShare() {
        String text = FB_SUFFIX_FOR_AN_SHARING;
        String bookUrl = FacebookHelper.generateFacebookShareUrl(mContent.getId(), mContent.getType(), "PhotoQuotesAdr");
        if (!android.text.TextUtils.isEmpty(bookUrl)) {
            text = text + ' ' + getString(R.string.photo_quote_link_description) + ' ' + bookUrl;
        }

        return text;
    }

    @Override
    protected AbstractActionBarController initActionBarController(ActionBar actionBar) {
        return null;
    }

    /**
     * Saving needs storage permission. Without it, a request is made and
     * onRequestPermissionsResult resumes sharing with the confirm button.
     */
    @OnClick(R.id.confirm) public void onConfirm(final View button) {
        if (PermissionsHelper.INSTANCE.hasStoragePermission(this)) {
            doSharing(button);
        } else {
            PermissionsHelper.INSTANCE.requestStoragePermission(this);
        }
    }

    private void doSharing(View button) {
        Bitmap bitmapToShare = mPictureQuote;
        // Stays unclickable until ImageSaver's scan callback turns it back on, which blocks a
        // second save while one is running.
        button.setClickable(false);
        if (mShareToFacebook) {
            // The Facebook flow starts alongside the save; the image is still written to the
            // pictures directory in both cases.
            facebookShareDelegate.loginAndShareToFacebook();
        }

        // The task gets the bitmap reference taken above, so a later theme change replaces
        // mPictureQuote without changing what this task saves.
        new ImageSaver(button, bitmapToShare, this).submit();
        String shareType = mShareToFacebook ? "FacebookDirectShare" : "GenericShare";
        mAnalytics.trackPhotoQuoteShare(mContent, shareType, mCurrentTheme.getThemeName());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // If access was granted, sharing resumes. If it was denied but a rationale may be shown,
        // an explanation dialog offers to ask again. Otherwise the user is told to enable the
        // permission manually.
        if (PermissionsHelper.INSTANCE.grantedStoragePermission(permissions, grantResults)) {
            doSharing(mConfirmButton);
        } else if (PermissionsHelper.INSTANCE.shouldShowStoragePermissionRationale(this)){
            showPermissionExplanationDialog();
        } else {
            final String message = StringUtil.INSTANCE.getStringWithAppName(R.string.permission_dialog_manual_enabling_storage_permission);
            PermissionsHelper.INSTANCE.showEnablePermissionManuallyDialog(this, message);
        }
    }

    private void showPermissionExplanationDialog() {
        final String message = StringUtil.INSTANCE.getStringWithAppName(R.string.permission_dialog_photo_quotes);
        final String okTitle = getString(R.string.permission_dialog_allow_access);
        final String cancelTitle = getString(R.string.cancel_camelcase);
        // Allow re-runs onConfirm, which checks the permission and requests it again if it is
        // still missing.
        Runnable okRunnable = () -> onConfirm(mConfirmButton);
        DialogFactory.getTwoButtonDialog(null, message, okTitle, cancelTitle, okRunnable, null, false).show(this);
    }

    /**
     * Adds the share-options spinner to the toolbar container. The spinner's initial selection of
     * position 0 does nothing; picking position 1 hands the quote back with result code 6 and
     * closes, the same as shareQuoteTextOnly.
     */
    private boolean setupSpinner() {
        String[] categories = getResources().getStringArray(R.array.quote_share_options);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.photo_quote_spinner_item, categories) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                // Make first item of dropped down items bolded.
                TextView view = (TextView) super.getDropDownView(position, convertView, parent);
                if (position == 0)
                    view.setTypeface(null, Typeface.BOLD);
                return view;
            }
        };
        adapter.setDropDownViewResource(R.layout.photo_quote_dropdown_item);
        View spinnerView = getLayoutInflater().inflate(R.layout.spinner_view, mSpinnerContainer, true);
        Spinner spinner = (Spinner) spinnerView.findViewById(com.mirivio.android.R.id.spinner);
        spinner.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int selectedCategoryPosition,
                                       long currentCategoryPosition) {
                if (selectedCategoryPosition == 1) {
                    Intent intent = new Intent();
                    intent.putExtra("SHAREABLE_QUOTE_EXTRA", getQuoteFromIntent());
                    setResult(6, intent);
                    finish();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        return true;
    }

    /**
     * Returns the quote to the caller under the intent's extra key with result code 6, then closes
     * the screen.
     */
    private void shareQuoteTextOnly() {
        Intent intent = new Intent();
        intent.putExtra("SHAREABLE_QUOTE_EXTRA", getQuoteFromIntent());
        setResult(6, intent);
        finish();
    }

    /**
     * Saves the bitmap to the public pictures directory off the main thread and shows a spinner
     * dialog for non-Facebook shares. Once the media scanner reports the saved file's URI, it
     * opens a send chooser. The activity is held weakly so the running task does not keep a closed
     * screen alive.
     */
    private static final class ImageSaver extends StatelessAsyncTask {
        private ProgressDialog loadingDialog;
        private final View button;
        private final Bitmap bitmap;
        private final WeakReference<CreatePhotoQuoteActivity> mActivityRef;

        private ImageSaver(View button, Bitmap bitmap, CreatePhotoQuoteActivity activity) {
            this.button = button;
            this.bitmap = bitmap;
            this.mActivityRef = new WeakReference<>(activity);
        }

        @Override
        protected void onPreExecute() {
            CreatePhotoQuoteActivity activity = mActivityRef.get();

            // The activity may already be gone
            if (activity != null && !activity.mShareToFacebook) {
                loadingDialog = new ProgressDialog(activity, ProgressDialog.THEME_HOLO_LIGHT);
                loadingDialog.setMessage(activity.getString(R.string.loading));
                loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                loadingDialog.show();
            }
        }

        @Override
        protected void doTask() {
            // The scan callback arrives after the file is indexed, and the activity may have
            // finished by then, so the reference is read again.
            final MediaScannerConnection.OnScanCompletedListener callback = (path, uri) -> {
                CreatePhotoQuoteActivity activity = mActivityRef.get();

                if (activity != null) {
                    startSendIntent(uri, activity);
                }
            };

            Application.getAppComponent().imageHelper().saveBitmapToPublicPicturesDir(
                Application.getContext(), bitmap, callback
            );
        }

        private void startSendIntent(Uri uri, CreatePhotoQuoteActivity activity) {
            // Facebook shares get no text and no chooser; only the button is re-enabled.
            String extraText = activity.mShareToFacebook ? "" : activity.getTextToShare();
            button.setClickable(true);
            if (!activity.mShareToFacebook) {
                loadingDialog.dismiss();
                // A null URI closes the dialog without opening a chooser, so nothing is sent.
                if (uri != null) {
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.setType("image/png");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, extraText);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    activity.startActivity(Intent.createChooser(shareIntent, null));
                }
            }
        }
    }
}
