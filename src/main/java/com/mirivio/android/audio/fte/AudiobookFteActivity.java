/*
 * Shows a first-run audiobook screen offering a free trial or a "not now" choice. It implements
 * AudiobookFteView, whose methods the presenter can call, and hands its decisions to
 * AudiobookFtePresenter. onCreate injects members through the subcomponent with this activity as
 * the view, inflates and binds the layout, then tells the presenter whether it is being restored.
 * onDestroy disposes the presenter.
 */
package com.mirivio.android.audio.fte;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirivio.android.Application;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.purchase.PurchaseHelper;
import com.mirivio.android.screens.KoboActivity;
import com.mirivio.android.walmart.R;

import io.reactivex.Observable;

import javax.inject.Inject;

public class AudiobookFteActivity extends KoboActivity implements AudiobookFteView {
    @Inject AudiobookFtePresenter mAudiobookFtePresenter;
    @Inject PurchaseHelper mPurchaseHelper;
    @Inject Navigation mNavigation;

    @BindView(R.id.audiobook_fte_start_free_trial_button)
    Button mFreeTrialButton;

    @BindView(R.id.audiobook_fte_not_now_button)
    Button mNotNowButton;

    @BindView(R.id.audiobook_fte_footnote) TextView mFootnote;

    @BindView(R.id.audiobook_fte_text) TextView mText;

    @Override
    public void onBackPressed() {
        // Back is disabled; the user has to pick one of the buttons.
    }

    @Override
    public Observable<Boolean> notNowButtonClicks() {
        // Each subscription sets a new click listener, replacing any earlier one, so only the most
        // recent subscriber receives clicks; the emitter never completes.
        return Observable.create(e -> mNotNowButton.setOnClickListener(v -> e.onNext(true)));
    }

    @Override
    public Observable<Boolean> freeTrialClicks() {
        return Observable.create(e -> mFreeTrialButton.setOnClickListener(v -> e.onNext(true)));
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void goToAudiobookTrialPurchasePath() {
        // Opens the subscription purchase page with this activity as context and null as the
        // second argument.
        mPurchaseHelper.launchAudiobookSubsPurchasePage(this, null);
    }

    @Override
    public void hideQuebecWarning(){
        // INVISIBLE keeps the footnote's space in the layout, unlike GONE, and the body text is
        // reset to the plain string.
        mFootnote.setVisibility(View.INVISIBLE);
        mText.setText(R.string.audiobook_fte_text);
    }


    @Override
    public AnalyticsPageView getScreenName() {
        return AnalyticsPageView.AUDIOBOOKS_FTE_PAGE;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must come before onViewCreated, which uses the presenter. ButterKnife.bind
        // must follow setContentView, because it looks up views in the inflated layout and the
        // click observables need the bound buttons.
        Application.getAppComponent().audiobookFteComponentBuilder().view(this).build().injectMembers(this);
        setContentView(R.layout.audiobook_fte_screen);
        ButterKnife.bind(this);
        // true when the activity is recreated from saved state rather than started fresh.
        mAudiobookFtePresenter.onViewCreated(savedInstanceState != null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with onViewCreated in onCreate, ending the presenter's work for this activity.
        mAudiobookFtePresenter.dispose();
    }
}
