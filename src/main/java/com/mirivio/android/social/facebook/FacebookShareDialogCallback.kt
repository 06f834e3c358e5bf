/*
 * Turns the outcome of a Facebook share dialog into a Single result. Success emits true and
 * cancelling emits false. An SDK error fails the Single with that exception.
 */
package com.mirivio.android.social.facebook

import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.share.Sharer

import io.reactivex.SingleEmitter

class FacebookShareDialogCallback(
        private val emitter: SingleEmitter<Boolean>
) : FacebookCallback<Sharer.Result> {

    override fun onSuccess(result: Sharer.Result) = emitter.onSuccess(true)

    override fun onCancel() = emitter.onSuccess(false)

    override fun onError(error: FacebookException) = emitter.onError(error)
}
