/*
 * One check in a validation chain; emitting false stops the chain.
 */
package com.mirivio.android.download.validator;

import com.mirivio.android.content.library.item.LibraryItem;

import io.reactivex.Single;

public interface QueueValidation {
    Single<Boolean> validate(LibraryItem<?> content, QueueErrorHandler errorHandler);
}
