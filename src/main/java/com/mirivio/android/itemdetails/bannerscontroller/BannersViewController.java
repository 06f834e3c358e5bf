/*
 * Shows or hides six banner slots on the item details screen, driven by a BannersContext. Each
 * slot is a ViewStub bound from the parent view through ButterKnife. On every updateBannersState
 * call, each slot is passed its style. A stub is inflated only the first time its banner must be
 * visible, and the resulting holder is kept in a field for reuse. Later updates toggle that
 * holder's container between VISIBLE and GONE and refresh its texts and click listener.
 */
package com.mirivio.android.itemdetails.bannerscontroller;

import android.view.View;
import android.view.ViewStub;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirivio.android.R;
import com.mirivio.android.util.Helper;
import com.mirivio.android.util.StringUtil;

class BannersViewController {

  @BindView(R.id.item_details_top_banner_stub)
  ViewStub mTopBannerStub;

   @BindView(R.id.item_details_first_banner_stub)
   ViewStub mFirstSkinnyBannerStub;

   @BindView(R.id.item_details_second_banner_stub)
   ViewStub mSecondSkinnyBannerStub;

   @BindView(R.id.item_details_third_banner_stub)
   ViewStub mThirdBannerStub;

  @BindView(R.id.item_details_fourth_banner_stub)
  ViewStub mFourthBannerStub;

  @BindView(R.id.item_details_fifth_banner_stub)
  ViewStub mFifthBannerStub;

  /**
   * Each holder stays null until its banner is first shown. A ViewStub can only be inflated once,
   * so the holder must be kept to reach the inflated views again.
   */
  private BannerViewHolder mTopBannerView;
  private BannerViewHolder mFirstSkinnyBannerView;
  private BannerViewHolder mSecondSkinnyBannerView;
  private BannerViewHolder mThirdBannerView;
  private BannerViewHolder mFourthBannerView;
  private BannerViewHolder mFifthBannerView;

  BannersViewController(View parent) {
    ButterKnife.bind(this, parent);
  }

  void updateBannersState(final BannersContext bannersContext) {
    // Every result is written back to its field so that a holder inflated during this call is
    // reused on the next one.
    mTopBannerView = applyBannerStyle(mTopBannerStub, mTopBannerView, bannersContext.getTopBannerStyle());

    mFirstSkinnyBannerView = applyBannerStyle(mFirstSkinnyBannerStub, mFirstSkinnyBannerView, bannersContext.getFirstSkinnyBannerStyle());

    mSecondSkinnyBannerView = applyBannerStyle(mSecondSkinnyBannerStub, mSecondSkinnyBannerView, bannersContext.getSecondSkinnyBannerStyle());

    mThirdBannerView = applyBannerStyle(mThirdBannerStub, mThirdBannerView, bannersContext.getThirdBannerStyle());

    mFourthBannerView = applyBannerStyle(mFourthBannerStub, mFourthBannerView, bannersContext.getFourthBannerStyle());

    mFifthBannerView = applyBannerStyle(mFifthBannerStub, mFifthBannerView, bannersContext.getFifthBannerStyle());
  }

  private BannerViewHolder applyBannerStyle(ViewStub bannerViewStub, BannerViewHolder bannerView, BannerStyle bannerStyle) {
    if (bannerViewStub == null) {
      // Some banner stubs are optional and may not be present in the layout.
      return null;
    }

    // bannerStyle is dereferenced without a null check, so BannersContext must return a style for
    // every slot.
    if (bannerStyle.isVisible()) {
      if (bannerView == null) {
        bannerView = new BannerViewHolder(bannerViewStub.inflate());
      }

      Helper.setViewVisibility(bannerView.mContainer, View.VISIBLE);
      setupTopView(bannerView, bannerStyle);
      setupBottomView(bannerView, bannerStyle);
    } else {
      // A banner that was never shown has no holder and nothing to hide; its stub stays
      // uninflated.
      if (bannerView != null) {
        Helper.setViewVisibility(bannerView.mContainer, View.GONE);
      }
    }

    return bannerView;
  }

  /**
   * The top text view is assumed to exist in every banner layout. An empty top text hides it
   * instead of showing a blank line.
   */
  private void setupTopView(BannerViewHolder bannerView, BannerStyle bannerStyle) {
    if (StringUtil.isEmpty(bannerStyle.getTopText())) {
      bannerView.mTopTextView.setVisibility(View.GONE);
      return;
    }

    bannerView.mTopTextView.setText(bannerStyle.getTopText());
    bannerView.mTopTextView.setVisibility(View.VISIBLE);
  }

  private void setupBottomView(BannerViewHolder bannerView, BannerStyle bannerStyle) {
    // Some banner layouts have no bottom text view, so the holder field can be null here.
    if (bannerView.mBottomTextView == null) {
      return;
    }

    if (StringUtil.isEmpty(bannerStyle.getBottomText())) {
      bannerView.mBottomTextView.setVisibility(View.GONE);
      return;
    }

    bannerView.mBottomTextView.setText(bannerStyle.getBottomText());
    // The listener is only set when bottom text is shown. If the banner is later hidden, the
    // earlier listener stays attached.
    bannerView.mBottomTextView.setOnClickListener(bannerStyle.getOnClickListener());
    bannerView.mBottomTextView.setVisibility(View.VISIBLE);
  }
}
