package com.mirivio.android.walmart.ftux

import android.app.Activity
import butterknife.BindView
import butterknife.ButterKnife
import com.mirivio.android.login.ui.LoginView
import com.mirivio.android.reactive.ui.ClickableTextView
import com.mirivio.android.walmart.R
import io.reactivex.Observable

/**
 * Login view for the Walmart FTE screen; its login button supplies the click events
 * that start the login flow.
 */
class FteLoginView(activity: Activity) : LoginView {

    @BindView(R.id.welcome_continue_button)
    lateinit var loginButton: ClickableTextView

    init {
        // Requires the activity's content view to be set already, or the button lookup fails.
        ButterKnife.bind(this, activity)
    }

    /**
     * Each call returns the button's own click stream.
     */
    override fun clickEvents(): Observable<Any> {
        return loginButton.clickEvents()
    }
}
