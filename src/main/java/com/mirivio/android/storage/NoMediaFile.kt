/*
 * Creates an empty ".nomedia" file under the given path if none exists, and only logs an I/O
 * failure; the name is appended directly, so the path needs a trailing separator.
 */
package com.mirivio.android.storage

import com.mirivio.android.util.loge
import java.io.File
import java.io.IOException
import javax.inject.Inject

class NoMediaFile @Inject constructor() {

    fun create(path: String) {
        val noMediaFile = File(path + ".nomedia")
        if (!noMediaFile.exists())
        {
            try {
                noMediaFile.createNewFile()
            } catch (e: IOException) {
                loge("Cannot create .nomedia file: " + e)
            }
        }
    }
}
