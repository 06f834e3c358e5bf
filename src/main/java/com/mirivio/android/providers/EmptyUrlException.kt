/*
 * Exception whose message must be given and is passed to KoboException.
 */
package com.mirivio.android.providers

import com.mirivio.android.KoboException

class EmptyUrlException(override val message: String) : KoboException(message)
