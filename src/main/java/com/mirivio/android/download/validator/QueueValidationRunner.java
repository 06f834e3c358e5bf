/*
 * Runs validations one by one in array order and ANDs their results.
 */
package com.mirivio.android.download.validator;

import com.mirivio.android.content.library.item.LibraryItem;

import io.reactivex.Flowable;
import io.reactivex.Single;

public class QueueValidationRunner {

    public QueueValidationRunner(QueueValidation[] validations) {
        mValidations = validations;
    }

    public Single<Boolean> validate(LibraryItem<?> libraryItem, QueueErrorHandler errorHandler) {
        // scan emits true first, so an empty array yields true. After a false, takeUntil ends the
        // stream and later validations are never subscribed.
        return Flowable.fromArray(mValidations)
                .concatMap(validation -> validation.validate(libraryItem, errorHandler).toFlowable())
                .scan(true, (valid1, valid2) -> valid1 && valid2)
                .takeUntil(valid -> !valid) // stop if returns false
                .lastOrError();
    }

    private final QueueValidation[] mValidations;

}
