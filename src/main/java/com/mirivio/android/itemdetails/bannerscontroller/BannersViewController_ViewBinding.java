/*
 * Connects the six banner ViewStubs found in a source view to a BannersViewController's fields,
 * and clears them again on unbind. The top and first skinny stubs are looked up as optional and
 * may end up null; applyBannerStyle's null check handles that case. The other four stubs are
 * required, and ButterKnife's lookup throws when any of them is missing from the layout.
 */
package com.mirivio.android.itemdetails.bannerscontroller;

import android.view.View;
import android.view.ViewStub;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirivio.android.R;

public class BannersViewController_ViewBinding implements Unbinder {

    private BannersViewController target;

    public BannersViewController_ViewBinding(BannersViewController target, View source) {
        this.target = target;

        target.mTopBannerStub = Utils.findOptionalViewAsType(source, R.id.item_details_top_banner_stub, "field 'mTopBannerStub'", ViewStub.class);
        target.mFirstSkinnyBannerStub = Utils.findOptionalViewAsType(source, R.id.item_details_first_banner_stub, "field 'mFirstSkinnyBannerStub'", ViewStub.class);
        target.mSecondSkinnyBannerStub = Utils.findRequiredViewAsType(source, R.id.item_details_second_banner_stub, "field 'mSecondSkinnyBannerStub'", ViewStub.class);
        target.mThirdBannerStub = Utils.findRequiredViewAsType(source, R.id.item_details_third_banner_stub, "field 'mThirdBannerStub'", ViewStub.class);
        target.mFourthBannerStub = Utils.findRequiredViewAsType(source, R.id.item_details_fourth_banner_stub, "field 'mFourthBannerStub'", ViewStub.class);
        target.mFifthBannerStub = Utils.findRequiredViewAsType(source, R.id.item_details_fifth_banner_stub, "field 'mFifthBannerStub'", ViewStub.class);
    }

    @Override
    public void unbind() {
        BannersViewController target = this.target;
        // unbind is single-use; a second call throws because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference first lets the local copy finish nulling the fields while marking
        // the binding as released.
        this.target = null;

        target.mTopBannerStub = null;
        target.mFirstSkinnyBannerStub = null;
        target.mSecondSkinnyBannerStub = null;
        target.mThirdBannerStub = null;
        target.mFourthBannerStub = null;
        target.mFifthBannerStub = null;
    }
}
