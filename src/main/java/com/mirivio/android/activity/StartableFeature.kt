/*
 * Contract for a feature that can be started and stopped.
 */
package com.mirivio.android.activity

interface StartableFeature {
    fun start()
    fun stop()
}
