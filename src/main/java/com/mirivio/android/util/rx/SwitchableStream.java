/*
 * Exposes one hot stream whose values come from whichever source was switched in last;
 * BehaviorProcessor replays the latest value to new observers.
 */
package com.mirivio.android.util.rx;

import android.annotation.SuppressLint;

import io.reactivex.Flowable;
import io.reactivex.disposables.SerialDisposable;
import io.reactivex.processors.BehaviorProcessor;

public class SwitchableStream<T> {

    private static final String TAG = SwitchableStream.class.getSimpleName();

    private final BehaviorProcessor<T> mStream =  BehaviorProcessor.create();
    private final SerialDisposable mStreamSubscription = new SerialDisposable();

    private SwitchableStream() { }

    public static <T> SwitchableStream<T> createWithDefault(Flowable<T> initialStream) {
        SwitchableStream<T> switchableStream  = new SwitchableStream<T>();
        switchableStream.switchStream(initialStream);
        return switchableStream;
    }

    public Flowable<T> observe() {
        return mStream;
    }

    @SuppressLint("RxSubscribeOnError")
    public void switchStream(Flowable<T> newStream) {
        // SerialDisposable disposes the previous source's subscription when the new one is set, so
        // only one source feeds mStream. Only values are forwarded: errors go to RxHelper's error
        // action and end that source silently, and completion is never passed on.
        mStreamSubscription.set(newStream
                .doOnError(RxHelper.errorAction(TAG, "Error in switchable stream"))
                .onErrorResumeNext(Flowable.<T>empty())
                .subscribe(mStream::onNext));
    }

    public void dispose() {
        mStreamSubscription.dispose();
    }
}
