/*
 * An abstract activity that hosts a single fragment held in mCurrentFragment. It places that
 * fragment under a toolbar with an up arrow and forwards activity results to it. mCurrentFragment
 * must already be set when this onCreate reaches its check; if it is still null, the activity
 * finishes without building any UI. The hosted object may wrap a support-library or a platform
 * fragment, and both placing and result forwarding prefer the support one when present.
 */
package com.mirivio.android.screens;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewStub;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirivio.android.Application;
import com.mirivio.android.walmart.R;

public abstract class AbstractFragmentContainerActivity extends AppCompatKoboActivity {
    protected SlideOutFragmentInterface mCurrentFragment;
    @BindView(R.id.fragment_container_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tab_strip_shadow)
    ViewStub mTabStripShadow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (mCurrentFragment != null) {
            setContentView(R.layout.fragment_slide_out_container);
            loadFragment(mCurrentFragment);
            // Binding has to follow setContentView so the toolbar and shadow stub exist in the
            // view tree. setSupportActionBar then needs the bound mToolbar.
            ButterKnife.bind(this);
            setSupportActionBar(mToolbar);
            getSupportActionBar().setTitle(mCurrentFragment.getTitle());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            // Before Lollipop the shadow comes from inflating the stub. A ViewStub can be inflated
            // only once, which holds here because onCreate runs once per activity instance.
            if (!Application.getAppComponent().deviceFactory().isLollipopOrLater()) {
                mTabStripShadow.inflate().setVisibility(View.VISIBLE);
            }
        } else {
            finish();
        }
    }

    private void loadFragment(SlideOutFragmentInterface fragment) {
        // Both branches replace the same container id, and getFragment is used only when no
        // support fragment is returned.
        if (fragment.getSupportFragment() != null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(com.mirivio.android.R.id.fragment_container, fragment.getSupportFragment()).commit();
        } else {
            getFragmentManager().beginTransaction()
                    .replace(com.mirivio.android.R.id.fragment_container, fragment.getFragment()).commit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mCurrentFragment != null) {
            if (mCurrentFragment.getSupportFragment() != null)
                mCurrentFragment.getSupportFragment().onActivityResult(requestCode, resultCode, data);
            else mCurrentFragment.getFragment().onActivityResult(requestCode, resultCode, data);
        }
        // The fragment receives the result before the superclass handles it.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
