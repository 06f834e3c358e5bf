/*
 * Hosts the first-time screen for anonymous users. It builds a subcomponent that wires external
 * sign-in to the layout's continue button, then forwards lifecycle calls and activity results to
 * the injected presenter.
 */
package com.mirivio.android.walmart.ftux

import android.content.Intent
import android.os.Bundle
import butterknife.ButterKnife
import com.mirivio.android.Application
import com.mirivio.android.login.external.ExternalSignInModule
import com.mirivio.android.screens.AppCompatKoboActivity
import com.mirivio.android.walmart.R
import javax.inject.Inject

class FteActivity : AppCompatKoboActivity() {

    @Inject lateinit var presenter: FtePresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Application.getAppComponent().deviceOrientation().restrictPhoneToPortraitOnly(this)
        setContentView(R.layout.layout_anon_fte)
        ButterKnife.bind(this)

        // Injection runs after setContentView and ButterKnife binding because FteLoginView binds
        // views from this activity in its constructor; presenter stays uninitialized until this
        // completes.
        Application.getAppComponent().fteSubcomponentBuilder()
                .externalSignInModule(ExternalSignInModule(this, FteLoginView(this)))
                .build()
                .injectMembers(this)
    }

    /**
     * Results whose request code some navigation feature claims go to the presenter; the rest fall
     * through to the superclass.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (presenter.shouldHandleActivityResult(requestCode))
            presenter.handleActivityResult(requestCode, resultCode)
        else
            super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onStart() {
        presenter.onStart()
        super.onStart()
    }

    override fun onStop() {
        presenter.onStop()
        super.onStop()
    }
}
