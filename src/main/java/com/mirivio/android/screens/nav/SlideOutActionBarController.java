/*
 * Sets up a platform ActionBar without its home icon or built-in title, gives it a solid
 * background colour and shows an inflated header view aligned to the left. Titles set through the
 * controller are copied into that header's title text as well.
 */
package com.mirivio.android.screens.nav;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.mirivio.android.walmart.R;

public class SlideOutActionBarController extends ActionBarController {

    private TextView titleView;

    public SlideOutActionBarController(Activity activity, ActionBar actionBar) {
        // The one-argument form falls back to the black header colour resource.
        this(activity, actionBar, R.color.header_bar_black);
    }

    public SlideOutActionBarController(Activity activity, ActionBar actionBar, int color) {
        super(activity, actionBar);

        Context themedContext = actionBar.getThemedContext();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        // color is a colour resource id, not a colour value; it is resolved through the action
        // bar's themed context before being wrapped in a drawable.
        actionBar.setBackgroundDrawable(new ColorDrawable(themedContext.getResources().getColor(color)));

        setupCustomView();
    }

    @Override
    public void setTitle(String title) {
        super.setTitle(title);
        // titleView stays null if the header layout has no view with that id; the title then only
        // reaches the superclass.
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    private void setupCustomView() {
        View headerView = activity.getLayoutInflater().inflate(R.layout.slideout_header_bar_view, null);
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(Gravity.LEFT);
        actionBar.setCustomView(headerView, layoutParams);

        titleView = (TextView) headerView.findViewById(com.mirivio.android.R.id.header_title);
    }
}
