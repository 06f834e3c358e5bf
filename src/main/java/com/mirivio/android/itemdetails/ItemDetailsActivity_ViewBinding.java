/*
 * Binds four views of the item details layout to fields of ItemDetailsActivity using Butter
 * Knife's Unbinder pattern. The constructor looks up each view by id in the source view, and
 * unbind clears the fields again, once per binding.
 */
package com.mirivio.android.itemdetails;

import android.support.annotation.CallSuper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.astuetz.PagerSlidingTabStrip;
import com.mirivio.android.R;

public class ItemDetailsActivity_ViewBinding
        implements Unbinder
{
    private ItemDetailsActivity target;

    /**
     * Each lookup throws if the id is missing, and the typed lookups also throw when the view has
     * another class; the field string only appears in that error message.
     */
    public ItemDetailsActivity_ViewBinding(ItemDetailsActivity target, View source)
    {
        this.target = target;

        target.mLoadingSpinner = Utils.findRequiredView(source, R.id.item_details_loading_spinner, "field 'mLoadingSpinner'");
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.item_details_toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTabStrip = Utils.findRequiredViewAsType(source, R.id.item_details_tab_strip, "field 'mTabStrip'", PagerSlidingTabStrip.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.item_details_view_pager, "field 'mViewPager'", ViewPager.class);
    }

    @CallSuper
    public void unbind()
    {
        ItemDetailsActivity target = this.target;
        if(target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        } else
        {
            // Clearing target first makes a repeated unbind fail fast above, and the view fields
            // are nulled so the activity stops holding these views.
            this.target = null;

            target.mLoadingSpinner = null;
            target.mToolbar = null;
            target.mTabStrip = null;
            target.mViewPager = null;

            return;
        }
    }
}
