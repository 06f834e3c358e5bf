/*
 * Base screen that inflates a layout chosen by the subclass, runs a one-shot alpha animation on it
 * as the screen opens, and closes with the platform fade transitions. Views marked with BindView
 * are bound after the layout is set. A toolbar, when bound, becomes the action bar with an up
 * button and the title passed in the launching intent.
 */
package com.mirivio.android.itemdetails;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirivio.android.screens.AppCompatKoboActivity;
import com.mirivio.android.ui.ObjectAlphaAnimator;

public abstract class AbstractContentFadeInActivity extends AppCompatKoboActivity {

    @BindView(com.mirivio.android.walmart.R.id.toolbar)
    Toolbar mToolbar;

    private View mRootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set layout on the activity to be the root layout.
        mRootView = getLayoutInflater().inflate(getLayoutId(), null, false);
        // Pass it to content view.
        setContentView(mRootView);

        animateActivityIn();
        // Binding must come after setContentView, because the bound views are looked up in the
        // layout that was just set.
        ButterKnife.bind(this);

        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            setTitle(getIntent().getStringExtra("Title"));
        }
    }

    private void animateActivityIn() {
        ObjectAlphaAnimator animator = new ObjectAlphaAnimator(mRootView);
        animator.setRepeatCount(0);
        animator.setDuration(getAnimateInDuration());
        animator.fadeView(false);
    }

    @Override
    public String getTrackingPageName() {
        return null;
    }

    @Override
    public boolean doHomeButtonAction() {
        animateActivityOutAndFinish();
        return true;
    }

    protected void animateActivityOutAndFinish() {
        // overridePendingTransition is called right after finish so the fades replace the default
        // closing animation; the back and home actions both come here.
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onBackPressed() {
        animateActivityOutAndFinish();
    }

    protected abstract int getLayoutId();

    protected int getAnimateInDuration() {
        return 300;
    }
}
