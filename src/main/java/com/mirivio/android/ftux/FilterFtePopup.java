/*
 * Anchored popup under a sort header that explains the filter control on first use. The
 * constructor binds the views, chooses the message and wires two click targets. Only one instance
 * is shown at a time, because a static counter shared by every FilterFtePopup gates show() and
 * onDismiss() lowers it again. Dismissal is published through a Completable.
 */
package com.mirivio.android.ftux;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirivio.android.library.SortFilterPopupHandler;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.ui.AnchoredPopup;
import com.mirivio.android.views.SortHeaderViewHolder;
import com.mirivio.android.walmart.R;

import io.reactivex.Completable;
import io.reactivex.subjects.CompletableSubject;

public class FilterFtePopup extends AnchoredPopup {

    private final SortHeaderViewHolder mSortViewHolder;
    private final SortFilterPopupHandler mSortFilterPopupHandler;

    @BindView(R.id.fte_button) TextView mButton;
    @BindView(R.id.fte_text) TextView mFteText;
    @BindView(R.id.filter_fte_open_selector_tap_interceptor) View mSelectorTapInterceptor;

    private final CompletableSubject mOnDismissEvent = CompletableSubject.create();

    /**
     * Counts shown popups across all instances. It starts at 0, becomes 1 after a successful show
     * and drops back on dismiss.
     */
    private static int instanceCounter = 0;

    public FilterFtePopup(SortHeaderViewHolder sortViewHolder, SortFilterPopupHandler sortFilterPopupHandler) {
        super(sortViewHolder.getAnchorView());
        mSortViewHolder = sortViewHolder;
        mSortFilterPopupHandler = sortFilterPopupHandler;

        // Binding must come before the setup calls, which read the bound fields.
        ButterKnife.bind(this, mContentContainerView);
        
        setupButton();
        setupFteText();
        setupTapInterceptor();
    }

    public Completable onDismissEvent() {
        return mOnDismissEvent;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.filter_fte_content_layout;
    }

    @Override
    public void show() {
        // For example, the first popup shows and raises the counter to 1. A second popup built
        // while the first is visible does nothing in show. After the first one is dismissed, the
        // counter is 0 and the next show succeeds.
        if (instanceCounter <= 0) {
            super.show();
            SettingsProvider.BooleanPrefs.SETTINGS_HAS_SHOWN_FILTER_FTE.put(true);
            SettingsProvider.BooleanPrefs.SETTINGS_HAS_SHOWN_PURCHASED_FILTER_FTE.put(true);
            ++instanceCounter;
        }
    }

    private void setupButton() {
        mButton.setFocusable(true);
        mButton.setOnClickListener(v -> {
            dismiss();
        });
    }

    private void setupFteText() {
        Context context = mContentContainerView.getContext();
        // The message is chosen in the constructor, before show writes both flags. So the very
        // first popup gets filter_fte and every later one gets purchased_filter_fte.
        if (!SettingsProvider.BooleanPrefs.SETTINGS_HAS_SHOWN_FILTER_FTE.get()) {
            mFteText.setText(context.getString(R.string.filter_fte));
        } else {
            mFteText.setText(context.getString(R.string.purchased_filter_fte));
        }
    }

    // Tapping the interceptor dismisses this popup and opens the sort/filter selector
    private void setupTapInterceptor() {
        mSelectorTapInterceptor.setOnClickListener(v -> {
            dismiss();
            mSortFilterPopupHandler.show(mSortViewHolder);
        });
    }

    @Override
    protected void onDismiss() {
        --instanceCounter;
        // A CompletableSubject terminates once, so later subscribers to onDismissEvent receive
        // completion immediately.
        mOnDismissEvent.onComplete();
    }
}
