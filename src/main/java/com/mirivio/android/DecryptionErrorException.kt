package com.mirivio.android

/**
 * Signals when there was a decryption error
 */
class DecryptionErrorException : KoboException {
    constructor(message: String, throwable: Throwable) : super(message, throwable)
    /**
     * Without a cause, the message is wrapped in a KoboException so a cause is always set.
     */
    constructor(message: String) : this(message, KoboException(message))
}
