/*
 * Declares a distinct IOException subtype that wraps an existing IOException as its cause.
 */
package com.mirivio.android.audio.player

import java.io.IOException

class EncryptedFileDataSourceException(cause: IOException) : IOException(cause)
