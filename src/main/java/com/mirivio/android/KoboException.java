/*
 * Unchecked exception for unexpected errors; the Application startup code throws it when package
 * or application info cannot be loaded.
 */
package com.mirivio.android;

/**
 * An exception which indicates an unexpected error.
 */
public class KoboException extends RuntimeException {
    private static final long serialVersionUID = -3172227172337817271L;

    public KoboException(final String detailMessage) {
        super(detailMessage);
    }

    public KoboException(final String detailMessage, final Throwable throwable) {
        super(detailMessage, throwable);
    }
}
