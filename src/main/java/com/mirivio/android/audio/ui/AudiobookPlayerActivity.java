/*
 * Runs the audiobook player screen. It reads the content id and the preview flag from the
 * launching intent, inflates the layout and binds to the audio player service. Only when the
 * service reports that it is connected does it build its dependency component, inject the
 * presenter and helpers, bind views, and wire up the buttons and toolbar. After that, the
 * presenter pushes UI changes back through the AudiobookPlayerView methods here and reads toolbar
 * events through the options menu delegate's streams. Because injection waits for the service, the
 * lifecycle callbacks test mPresenter for null, and saved presenter state passes through the state
 * handler.
 */
package com.mirivio.android.audio.ui;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.OptionsMenuDelegate;
import com.mirivio.android.audio.di.AudiobookDirModule;
import com.mirivio.android.audio.di.AudiobookPlayerComponent;
import com.mirivio.android.audio.di.AudiobookServiceComponent;
import com.mirivio.android.audio.service.AudioPlayerServiceConnection;
import com.mirivio.android.audio.service.AudioPlayerServiceStatePublisher;
import com.mirivio.android.audio.ui.overlay.MarkAsFinishedModule;
import com.mirivio.android.audio.ui.overlay.OverlayDelegateModule;
import com.mirivio.android.audio.ui.problem.AudiobookReportData;
import com.mirivio.android.audio.ui.problem.AudiobookReportProblemModule;
import com.mirivio.android.audio.ui.seekbar.SeekbarView;
import com.mirivio.android.audio.ui.toolbar.AudiobookPlayerToolbarEmitter;
import com.mirivio.android.providers.images.BitmapWrapper;
import com.mirivio.android.providers.subscriptions.dialogs.SubscriptionDialogBuilder;
import com.mirivio.android.providers.subscriptions.dialogs.SubscriptionDialogContextFactory;
import com.mirivio.android.screens.AppCompatKoboActivity;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.util.Action1;
import com.mirivio.android.util.ImageHelper;
import com.mirivio.android.views.ProgressIndicatorBar;
import com.mirivio.android.walmart.R;

import io.reactivex.Observable;

import java.io.Serializable;
import java.util.Map;

import javax.inject.Inject;

public class AudiobookPlayerActivity extends AppCompatKoboActivity
        implements AudiobookPlayerView, AudiobookPlayerToolbarEmitter
{
    private static final String TAG = AudiobookPlayerActivity.class.getSimpleName();
    /**
     * The provider reads mPresenter each time it is called instead of capturing its value. State
     * saved before the service connects therefore sees null and skips the presenter.
     */
    private final AudiobookPlayerActivityStateHandler mStateHandler = new AudiobookPlayerActivityStateHandler(
            () -> this.mPresenter);
    @Inject
    ImageHelper mImageHelper;
    /**
     * Stays null until onServiceBound injects it, which is why onResume, onStop and onDestroy
     * check it first.
     */
    @Inject
    AudiobookPlayerPresenter mPresenter;
    @Inject
    SubscriptionDialogContextFactory mSubscriptionDialogContextFactory;
    /**
     * Created in bindService and released in onDestroy. It stays null when onCreate finishes early
     * for a missing content id.
     */
    private AudioPlayerServiceConnection mServiceConnection;

    /**
     * This and the other bound views are set by ButterKnife.bind inside injectMembers, so they are
     * unset until the service has connected. The layout from onCreate's setContentView must
     * already be in place.
     */
    @BindView(R.id.audiobook_play_pause_button)
    ImageView mPlayPauseButton;
    @BindView(R.id.audiobook_seek_backward_button)
    ImageView mSeekBackwardButton;
    @BindView(R.id.audiobook_seek_forward_button)
    ImageView mSeekForwardButton;
    @BindView(R.id.audiobook_player_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.audiobook_player_book_progress)
    ProgressIndicatorBar mBookProgressBar;
    @BindView(R.id.audiobook_player_book_time_remaining)
    TextView mBookTimeRemaining;
    @BindView(R.id.audiobook_cover)
    ImageView mCover;
    @BindView(R.id.audiobook_player_background)
    ImageView mBackground;
    @BindView(R.id.seekbar_control)
    SeekbarView mSeekbarView;

    @Override
    public void showPlayButton()
    {
        mPlayPauseButton.setImageDrawable(mImageHelper.getVectorSelector(this, R.drawable.play_arrow, R.drawable.play_arrow_grey));
        // The tag records which of the two icons is showing, "Play" here and "Pause" in
        // showPauseButton.
        mPlayPauseButton.setTag("Play");
    }

    @Override
    public void showPauseButton()
    {
        mPlayPauseButton.setImageDrawable(mImageHelper.getVectorSelector(this, R.drawable.pause, R.drawable.pause_grey));
        mPlayPauseButton.setTag("Pause");
    }

    @Override
    public void setPlayerControls(final AudiobookPlayerView.PlayerControlMode controlMode)
    {
        // Each handled mode sets all three buttons, and ONLY_BACKWARDS_ENABLED leaves just
        // seek-backward usable. A mode that matches no branch leaves the buttons as they were.
        if (controlMode == AudiobookPlayerView.PlayerControlMode.ENABLED)
        {
            mPlayPauseButton.setEnabled(true);
            mSeekForwardButton.setEnabled(true);
            mSeekBackwardButton.setEnabled(true);
        }
        else if (controlMode == AudiobookPlayerView.PlayerControlMode.DISABLED)
        {
            mPlayPauseButton.setEnabled(false);
            mSeekForwardButton.setEnabled(false);
            mSeekBackwardButton.setEnabled(false);
        }
        else if (controlMode == AudiobookPlayerView.PlayerControlMode.ONLY_BACKWARDS_ENABLED)
        {
            mPlayPauseButton.setEnabled(false);
            mSeekForwardButton.setEnabled(false);
            mSeekBackwardButton.setEnabled(true);
        }
    }

    @Override
    public void setBookProgress(final long currentPositionMs, final long totalDurationMs)
    {
        // The float cast makes this a fractional division: for 30000 ms of 120000 ms the bar gets
        // 0.25, where long division would give 0. The seekbar receives the raw milliseconds
        // instead.
        mBookProgressBar.setProgress((float) currentPositionMs / totalDurationMs, false);
        mSeekbarView.updateProgress(currentPositionMs, totalDurationMs);
    }

    @Override
    public void setBookTimeRemaining(final String text)
    {
        mBookTimeRemaining.setText(text);
    }

    @Override
    public void setBreadcrumb(final long breadcrumbPositionMs)
    {
        mSeekbarView.setBreadcrumb(breadcrumbPositionMs);
    }

    @Override
    public void clearBreadcrumb()
    {
        mSeekbarView.clearBreadcrumb();
    }

    @Override
    public void setCoverImage(final BitmapWrapper bitmapWrapper)
    {
        mCover.setImageDrawable(new BitmapDrawable(bitmapWrapper.unwrap()));
    }

    @Override
    public void setBackground(final Action1<ImageView> populator)
    {
        // The caller decides how the background is filled; this method only hands over the
        // background view.
        populator.call(mBackground);
    }

    @Override
    public void showReportDialog(final AudiobookReportData audiobookReportData)
    {
        UIHelper.INSTANCE.showAudiobookReportProblemDialog(this, audiobookReportData);
    }

    @Override
    public Observable<MenuItem> toolbarItemsClicked()
    {
        // The cast relies on getOptionsMenuDelegate holding the delegate from
        // initOptionsMenuDelegate, which implements AudiobookPlayerToolbarEmitter. Both toolbar
        // streams come from that delegate.
        return ((AudiobookPlayerToolbarEmitter) getOptionsMenuDelegate()).toolbarItemsClicked();
    }

    @Override
    public Observable<Menu> toolbarItemsPrepared()
    {
        return ((AudiobookPlayerToolbarEmitter) getOptionsMenuDelegate()).toolbarItemsPrepared();
    }

    @Override
    public void showSubscriptionErrorDialog()
    {
        // The dialog context is built for this content id. If the builder runs its error action,
        // finishReadingExperience stops the player for this content and closes the screen.
        new SubscriptionDialogBuilder(mSubscriptionDialogContextFactory.create(getContentId()), this)
                .errorRunnable(this::finishReadingExperience)
                .showDialogIfApplicable();
    }

    private void finishReadingExperience()
    {
        // Asks the service finisher to stop, without saving, for this content id, and then closes
        // the activity.
        Application.getAppComponent().audioPlayerServiceFinisher().stopWithoutSavingIfCurrent(getContentId());
        finish();
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState)
    {
        // Presenter state and the current orientation are stored together in outState. They come
        // back through getSavedState in the next onCreate.
        mStateHandler.saveState(outState, getResources().getConfiguration().orientation);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // A non-null bundle means the activity is being recreated, so the intent is marked with
        // INTENT_EXTRA_RECREATING. That same intent later feeds
        // AudiobookPlayerInitialPlaybackState in onServiceBound.
        if (savedInstanceState != null)
        {
            Intent intent = getIntent();
            if (intent != null)
            {
                intent.putExtra("INTENT_EXTRA_RECREATING", true);
            }
        }

        // Without a content id there is nothing to bind to, so the activity logs and finishes
        // before inflating the layout or touching the service.
        if (getContentId() == null)
        {
            Log.e(TAG, "null content id in intent: " + getIntent());
            finish();
            return;
        }

        setContentView(R.layout.audiobook_player_layout);

        // The saved state is resolved here but used only later, when the connection callback hands
        // it to the presenter.
        bindService(mStateHandler.getSavedState(getIntent(), savedInstanceState));
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Until the service connects, mPresenter is null and the shown event is skipped.
        if (mPresenter != null)
        {
            mPresenter.onViewShown(getContentId());
        }
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        if (mPresenter != null)
        {
            mPresenter.onViewHidden();
        }
    }

    @Override
    protected boolean shouldOverrideStatusBarColor()
    {
        return true;
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        Intent intent = getIntent();
        if (intent != null)
        {
            // Records on the intent whether this destruction is a configuration change. onCreate
            // forces the flag to true whenever a saved bundle exists.
            intent.putExtra("INTENT_EXTRA_RECREATING", isChangingConfigurations());
        }
        if (mServiceConnection != null)
        {
            // Ends the binding started in bindService.
            mServiceConnection.release();
        }
        if (mPresenter != null)
        {
            mPresenter.onViewDestroyed();
        }
    }

    @Override
    protected OptionsMenuDelegate initOptionsMenuDelegate()
    {
        return new AudiobookPlayerActivityOptionsMenuDelegate(this);
    }

    private void bindService(final Map<String, Serializable> presenterState)
    {
        AudioPlayerServiceStatePublisher audioServiceStatePublisher = Application.getAppComponent().audioServiceStatePublisher();
        // The connection receives the content id, the preview and demo flags, and a callback. The
        // callback closes over presenterState so that the state reaches onServiceBound once the
        // service is connected. Binding itself starts on the next statement.
        mServiceConnection = new AudioPlayerServiceConnection(this, getContentId(), getIsPreview(), isDemoMode(),
                status -> onServiceBound(status, presenterState), audioServiceStatePublisher);
        mServiceConnection.bindService();
    }

    private void onServiceBound(@NonNull final AudioPlayerServiceConnection.AudioServiceConnectionStatus connectionStatus,
            @NonNull final Map<String, Serializable> presenterState)
    {
        // The order matters. Injection fills mPresenter and mImageHelper and binds the views, and
        // setupView and setupToolbar then use them. The presenter gets its saved state through
        // onViewCreated before it receives the player in onServiceBound.
        injectMembers(connectionStatus.getServiceComponent());
        setupView();
        setupToolbar();
        mPresenter.onViewCreated(presenterState);
        mPresenter.onServiceBound(connectionStatus.getAudioPlayer(), new AudiobookPlayerInitialPlaybackState(getIntent()));
    }

    private void injectMembers(final AudiobookServiceComponent serviceComponent)
    {
        boolean isPreview = getIsPreview();
        // The activity is passed as view, activity and toolbar emitter. isPreview is read once
        // into a local that the modules share, while the builder's isPreview call reads the same
        // intent extra again.
        AudiobookPlayerComponent playerComponent = serviceComponent.playerComponentBuilder()
                .view(this)
                .activity(this)
                .toolbarEmitter(this)
                .isPreview(getIsPreview())
                .isDemo(isDemoMode())
                .audiobookProgressUpdaterModule(new AudiobookProgressUpdaterModule(this, isPreview))
                .audiobookChapterStatsModule(new AudiobookChapterStatsModule(isPreview))
                .audiobookChapterTitleModule(new ChapterTitleUpdaterModule(this, isPreview))
                .audiobookDirModule(new AudiobookDirModule(getContentId(), isPreview))
                .audiobookMarkAsFinishedModule(new MarkAsFinishedModule(isPreview, isDemoMode()))
                .audiobookOverlayDelegateModule(new OverlayDelegateModule(isPreview))
                .audiobookReportProblemModule(new AudiobookReportProblemModule(isPreview))
                .build();
        // Field injection runs before view binding, and both must finish before setupView touches
        // mImageHelper or the buttons.
        playerComponent.injectMembers(this);
        ButterKnife.bind(this);
    }

    private void setupView()
    {
        // Sets the same initial icon and tag as showPlayButton.
        mPlayPauseButton.setImageDrawable(mImageHelper.getVectorSelector(this, R.drawable.play_arrow, R.drawable.play_arrow_grey));
        mPlayPauseButton.setTag("Play");
        mSeekBackwardButton.setImageDrawable(mImageHelper.getVectorSelector(this,
                R.drawable.audiobook_player_seek_backward_button, R.drawable.audiobook_player_seek_backward_button_grey));
        mSeekForwardButton.setImageDrawable(mImageHelper.getVectorSelector(this, R.drawable.audiobook_player_seek_forward_button,
                R.drawable.audiobook_player_seek_forward_button_grey));

        // Button clicks and seekbar events go straight to the presenter, which was injected before
        // this method runs.
        mPlayPauseButton.setOnClickListener(v -> mPresenter.onPlayPauseButtonClicked());

        mSeekbarView.setSeekbarEventListener(mPresenter.getSeekbarEventListener());

        mSeekBackwardButton.setOnClickListener(v -> mPresenter.onSeekBackwardClicked());

        mSeekForwardButton.setOnClickListener(v -> mPresenter.onSeekForwardClicked());

    }

    private void setupToolbar()
    {
        // setSupportActionBar makes getSupportActionBar non-null below, which is what the
        // suppressed warnings assume.
        setSupportActionBar(mToolbar);
        //noinspection ConstantConditions
        getSupportActionBar().setTitle("");
        //noinspection ConstantConditions
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private String getContentId()
    {
        // Read from the intent on every call, so the null check in onCreate also covers every
        // later caller.
        return getIntent().getStringExtra("ContentID");
    }

    private boolean getIsPreview()
    {
        // A missing extra means the book is not a preview.
        return getIntent().getBooleanExtra("INTENT_EXTRA_IS_PREVIEW", false);
    }

    private boolean isDemoMode()
    {
        // Demo mode comes from the device factory, not from the intent.
        return Application.getAppComponent().deviceFactory().isDemoModeEnabled();
    }
}
