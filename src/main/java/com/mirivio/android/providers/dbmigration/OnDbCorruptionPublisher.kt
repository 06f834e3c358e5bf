/*
 * Serves as the database error handler and publishes corruption state as a boolean stream: true
 * when SQLite reports corruption, and false again after onCorruptionKnown. As a singleton, the
 * error handler and the dialog code share the same state.
 */
package com.mirivio.android.providers.dbmigration

import android.database.DatabaseErrorHandler
import android.database.sqlite.SQLiteDatabase

import com.crashlytics.android.Crashlytics

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class OnDbCorruptionPublisher @Inject constructor() : DatabaseErrorHandler {

    /**
     * The serialized wrapper lets onNext be called from different threads, and the initial false
     * means new subscribers and isDbCorrupted always get a value.
     */
    private val isDbCorruptedEvents: Subject<Boolean> = BehaviorSubject.create<Boolean>().toSerialized()

    init {
        isDbCorruptedEvents.onNext(false)
    }

    override fun onCorruption(dbObj: SQLiteDatabase?) {
        val exception = Exception("OnDbCorruptionPublisher: Database is corrupt")
        Crashlytics.logException(exception)

        dbObj?.let {
            // The platform handler gets the corrupt database first, and true is published only
            // after it returns.
            with(Platform26DefaultDatabaseErrorHandler()) { onCorruption(it) }
        }

        isDbCorruptedEvents.onNext(true)
    }

    fun onCorruptionKnown() {
        isDbCorruptedEvents.onNext(false)
    }

    fun isDbCorruptedEvents(): Observable<Boolean> = isDbCorruptedEvents

    fun isDbCorrupted(): Boolean = isDbCorruptedEvents.blockingFirst()

}
