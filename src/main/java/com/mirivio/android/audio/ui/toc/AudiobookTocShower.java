/*
 * Builds and shows the TOC screen. It inflates the layout, binds its views, wraps them in a
 * fullscreen or regular dialog, sets up the toolbar and a vertical chapter list, then shows the
 * dialog over the activity. The dialog's show listener completes mShowCoordinator, and scrollTo
 * waits on that so scrolling happens only once the dialog is on screen. updateCurrent and scrollTo
 * rely on show having run, since the adapter and layout manager are created there.
 */
package com.mirivio.android.audio.ui.toc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirivio.android.audio.manifest.toc.Chapter;
import com.mirivio.android.audio.ui.AudiobookPlayerView;
import com.mirivio.android.dialog.BaseDialog;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.util.rx.RxHelper;
import com.mirivio.android.walmart.R;

import io.reactivex.subjects.PublishSubject;

import java.util.List;

import javax.inject.Inject;

class AudiobookTocShower {
  private static final String TAG = AudiobookTocShower.class.getSimpleName();

  /**
   * These fields are filled by ButterKnife in show, and each show rebinds them to the newly
   * inflated layout.
   */
  @BindView(R.id.audiobook_toc_toolbar)       Toolbar        mToolbar;
  @BindView(R.id.toolbar_shadow)              View           mToolbarShadow;
  @BindView(R.id.audiobook_toc_list)          RecyclerView   mList;

  /**
   * The subject completes when a dialog is first shown. A later subscriber to a completed
   * PublishSubject gets completion at once, so later scrollTo calls scroll immediately.
   */
  private final PublishSubject<Void> mShowCoordinator = PublishSubject.create();
  private final Activity mActivity;
  private final AudiobookTocListAdapterFactory mAdapterFactory;
  private final DeviceFactory mDeviceFactory;

  private AudiobookTocListAdapter mListAdapter;
  private LinearLayoutManager mLinearLayoutManager;

  @Inject
  AudiobookTocShower(AudiobookPlayerView view,
                     AudiobookTocListAdapterFactory adapterFactory,
                     DeviceFactory deviceFactory) {
    // The injected view must be an Activity, or this cast throws ClassCastException.
    mActivity = (Activity) view;
    mAdapterFactory = adapterFactory;
    mDeviceFactory = deviceFactory;
  }

  void showFullscreen(List<Chapter> chapters) {
    show(chapters, true);
  }

  void showDialog(List<Chapter> chapters) {
    show(chapters, false);
  }

  void updateCurrent(int position) {
    // mListAdapter is null until setupList runs, so calling this before show throws.
    mListAdapter.updateCurrentItem(position);
  }

  @SuppressLint("RxLeakedSubscription")
  void scrollTo(int position) {
    mShowCoordinator
      .ignoreElements()
      .subscribe(() -> mLinearLayoutManager.scrollToPositionWithOffset(position, 0),
                 RxHelper.errorAction(TAG, "Error scrolling to TOC item"));
  }

  private void show(List<Chapter> chapters, boolean fullscreen) {

    View layout = getLayout();
    // Binding must come before setupToolbar and setupList, which use the bound views.
    ButterKnife.bind(this, layout);
    BaseDialog dialog = getDialog(fullscreen, layout);
    setupToolbar(dialog);
    setupList(chapters, dialog);

    dialog.show(mActivity);
  }

  private View getLayout() {
    return mActivity
      .getLayoutInflater()
      .inflate(R.layout.audiobook_toc_screen_layout, null);
  }

  private BaseDialog getDialog(boolean fullscreen, View layout) {
    // Completing the subject on show is what releases any pending scrollTo requests.
    DialogInterface.OnShowListener onShow = dialog -> mShowCoordinator.onComplete();
    return fullscreen ?
      DialogFactory.getCustomFullscreenDialog(layout, onShow) :
      DialogFactory.getCustomDialog(layout, onShow);
  }

  private void setupToolbar(final BaseDialog dialog) {
    mToolbar.setTitle(R.string.information_page_contents_tab);
    mToolbar.setNavigationIcon(R.drawable.action_bar_up_arrow);
    // The up arrow closes this particular dialog instance.
    mToolbar.setNavigationOnClickListener(v -> dialog.dismiss());
    // Before Lollipop the toolbar casts no elevation shadow, so a separate shadow view is made
    // visible instead.
    if (!mDeviceFactory.isLollipopOrLater()) {
      mToolbarShadow.setVisibility(View.VISIBLE);
    }
  }

  private void setupList(List<Chapter> chapters, final BaseDialog dialog) {
    // Every row receives this dismiss action, so tapping a chapter closes the dialog.
    mListAdapter = mAdapterFactory.create(chapters, () -> dialog.dismiss());
    mLinearLayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
    mList.setLayoutManager(mLinearLayoutManager);
    mList.setAdapter(mListAdapter);
  }
}
