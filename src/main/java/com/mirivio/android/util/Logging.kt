/*
 * Sends logging to Log and Rx error handling to RxHelper.errorAction, tagged with the simple class
 * name of a source object. The top-level functions take the source as an argument, and each
 * extension overload passes its receiver as the source.
 */
package com.mirivio.android.util

import com.garridex.readerlibrary.util.Log
import com.mirivio.android.util.rx.RxHelper
import io.reactivex.functions.Consumer

/**
 * Logging and Rx error consumers tagged with the simple class name of the caller (the receiver, or
 * the object passed first).
 */
private fun tagOf(source: Any): String = source.javaClass.simpleName

fun logd(source: Any, message: String, e: Throwable? = null) = Log.d(tagOf(source), message, e)
fun logi(source: Any, message: String, e: Throwable? = null) = Log.i(tagOf(source), message, e)
fun logw(source: Any, message: String, e: Throwable? = null) = Log.w(tagOf(source), message, e)
fun loge(source: Any, message: String, e: Throwable? = null) = Log.e(tagOf(source), message, e)

@JvmName("logdFrom")
fun Any.logd(message: String, e: Throwable? = null) = logd(this, message, e)
@JvmName("logiFrom")
fun Any.logi(message: String, e: Throwable? = null) = logi(this, message, e)
@JvmName("logwFrom")
fun Any.logw(message: String, e: Throwable? = null) = logw(this, message, e)
@JvmName("logeFrom")
fun Any.loge(message: String, e: Throwable? = null) = loge(this, message, e)

fun rxError(source: Any, message: String): Consumer<Throwable> = RxHelper.errorAction(tagOf(source), message)

@JvmName("rxErrorFrom")
fun Any.rxError(message: String): Consumer<Throwable> = rxError(this, message)
