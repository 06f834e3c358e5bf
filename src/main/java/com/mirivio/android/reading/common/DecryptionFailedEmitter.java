package com.mirivio.android.reading.common;

import com.mirivio.android.content.ContentHolderInterface;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Publishes the content whose files could not be decrypted, so the open viewer can offer to remove
 * the corrupted copy.
 */
@Singleton
public class DecryptionFailedEmitter {

    private final Subject<ContentHolderInterface<?>> mDecryptionFailedEvents = PublishSubject.<ContentHolderInterface<?>>create().toSerialized();

    @Inject
    public DecryptionFailedEmitter() {
    }

    public void onDecryptionFailed(ContentHolderInterface<?> content) {
        mDecryptionFailedEvents.onNext(content);
    }

    public Observable<ContentHolderInterface<?>> getDecryptionFailedEvents() {
        return mDecryptionFailedEvents;
    }
}
