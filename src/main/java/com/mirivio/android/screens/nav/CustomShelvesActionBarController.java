/*
 * Action bar controller for the custom-shelf editing screen. It turns off the home icon and title,
 * paints the bar black, and installs a full-width custom header inflated from a layout. The
 * header's title, which shows a book count, and its confirm button are then exposed to the screen.
 * The lifecycle hooks do nothing.
 */
package com.mirivio.android.screens.nav;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;

import com.mirivio.android.ui.TextViewWithMaxWidth;
import com.mirivio.android.walmart.R;

public class CustomShelvesActionBarController extends AbstractActionBarController{

    private TextViewWithMaxWidth titleView;
    private Activity activity;
    private View confirmButton;

    public CustomShelvesActionBarController(Activity activity, ActionBar actionBar) {
        // The base constructor assigns actionBar, which is used below. It must be non-null,
        // because its themed context is read right away.
        super(actionBar);

        this.activity = activity;

        Context context = actionBar.getThemedContext();
        this.actionBar.setDisplayShowHomeEnabled(false);
        this.actionBar.setDisplayShowTitleEnabled(false);
        this.actionBar.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.header_bar_black)));
        this.actionBar.setDisplayShowCustomEnabled(true);
        // Inflated with no parent, so the layout params given to setCustomView decide its size.
        View menuOverlay = activity.getLayoutInflater().inflate(R.layout.custom_shelves_header_bar_view, null);
        // MATCH_PARENT in both directions with left gravity makes the header fill the whole bar.
        this.actionBar.setCustomView(menuOverlay, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.LEFT));

        titleView = (TextViewWithMaxWidth)menuOverlay.findViewById(com.mirivio.android.R.id.header_title);
        confirmButton = menuOverlay.findViewById(com.mirivio.android.R.id.confirm);
    }

    public void setConfirmButtonOnClickListener(View.OnClickListener onClickListener){
        // Skipped when the inflated layout has no confirm view.
        if (confirmButton != null){
            confirmButton.setOnClickListener(onClickListener);
        }
    }

    public void setNumberOfBooksValue(int value){
        // Formats the count into the title string; for example, 3 fills the customize_shelf_title
        // placeholder with 3.
        titleView.setText(activity.getString(R.string.customize_shelf_title, value));

    }

    @Override
    public void onResume() {
        //do nothing
    }

    @Override
    public void onDestroy() {
        //do nothing
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        //do nothing
    }
}
