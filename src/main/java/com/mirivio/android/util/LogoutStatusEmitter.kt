/*
 * Relays logout notifications to subscribers from listenToEvents. Being a singleton, one subject
 * is shared app-wide. Events carry no payload and, being a PublishSubject, reach only current
 * subscribers.
 */
package com.mirivio.android.util

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class LogoutStatusEmitter @Inject constructor() {
    private val events = PublishSubject.create<Any>()

    fun onLogOut() {
        events.onNext(Any())
    }

    fun listenToEvents(): Observable<Any> {
        return events
    }
}
