/*
 * Outcome codes for a tag operation: Success, or one of three kinds of failure.
 */
package com.mirivio.android.providers.tags;

public enum TagResult {

    DuplicateName,
    InternalError,
    InvalidShelfId,
    Success;

}
