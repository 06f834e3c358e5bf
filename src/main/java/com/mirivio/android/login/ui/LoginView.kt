/*
 * Exposes a screen's login clicks as an Rx Observable that features subscribe to.
 */
package com.mirivio.android.login.ui

import io.reactivex.Observable

interface LoginView {

    fun clickEvents(): Observable<Any>
}
