/*
 * Base activity for screens shown in a toolbar container. onCreate builds the shared container
 * layout, installs its toolbar as the action bar, and inflates the subclass layout from
 * getLayoutId into the fragment container. An optional cancel button calls onCancelButtonClicked,
 * which finishes the activity by default. Subclasses also get title setting, launching with a
 * fixed request code, and a helper that changes long-press handling on menu item views.
 */
package com.mirivio.android.screens;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import com.mirivio.android.Application;
import com.mirivio.android.walmart.R;

public abstract class SlideOutActivity extends AppCompatKoboActivity {
    private Toolbar mToolbar;

    public void setupTitle(String titleString) {
        getSupportActionBar().setTitle(titleString);
    }

    public void launchNextActivity(Intent nextIntent) {
        // Every launch uses request code 100, so results from these launches can't be told apart
        // by their code.
        startActivityForResult(nextIntent, 100);
    }

    public void cascadeFinish() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupUI runs inside onCreate, so a subclass's getLayoutId is called before that
        // subclass's own onCreate continues past super.onCreate; it must not depend on fields set
        // there.
        setupUI();
    }

    protected void setupUI() {
        setContentView(R.layout.fragment_slide_out_container);
        setupToolBar();

        ViewGroup fragmentContainer = (ViewGroup) findViewById(com.mirivio.android.R.id.fragment_container);
        // Inflated with the container as parent, so the layout params are correct, but attached by
        // hand through addView.
        View layoutView = getLayoutInflater().inflate(getLayoutId(), fragmentContainer, false);
        fragmentContainer.addView(layoutView);

        final View closeButton = findViewById(com.mirivio.android.R.id.cancel_button);
        // The cancel button is optional in the layout; when present it is made visible and wired
        // up.
        if (closeButton != null) {
            closeButton.setOnClickListener(v -> onCancelButtonClicked());
            closeButton.setVisibility(View.VISIBLE);
        }
    }

    protected void onCancelButtonClicked() {
        finish();
    }

    protected abstract int getLayoutId();

    protected Toolbar getToolbar() {
        return mToolbar;
    }

    protected boolean isTabletLayout() {
        return isSmallestWidth600dp();
    }

    protected void hideMenuTooltip(final int menuId) {
        // Posted rather than run at once, so the lookup waits for a later pass of this thread's
        // message queue, when the menu view can exist. If the view is still missing, nothing
        // changes. The new listener returns false, so it does not consume the long press.
        new Handler().post(() -> {
            View menuView = findViewById(menuId);
            if (menuView != null) {
                menuView.setOnLongClickListener(v -> false);
            }
        });
    }

    private void setupToolBar() {
        mToolbar = (Toolbar) findViewById(com.mirivio.android.R.id.fragment_container_toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Before Lollipop the shadow view is made visible; on later versions it keeps the
        // visibility set in the layout.
        if (!Application.getAppComponent().deviceFactory().isLollipopOrLater()) {
            findViewById(com.mirivio.android.R.id.tab_strip_shadow).setVisibility(View.VISIBLE);
        }
    }

    private boolean isSmallestWidth600dp() {
        int screenWidthDp = getResources().getConfiguration().smallestScreenWidthDp;
        // Uses the smallest width, so rotating the device doesn't change the result: 600 dp counts
        // as tablet and 599 does not.
        return screenWidthDp >= 600;
    }
}
