package com.mirivio.android.util.rx;

import com.garridex.readerlibrary.util.Log;
import com.google.common.base.Optional;

import io.reactivex.CompletableTransformer;
import io.reactivex.FlowableTransformer;
import io.reactivex.MaybeTransformer;
import io.reactivex.ObservableTransformer;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Shared Rx pieces: the asyncToUi transformers do the work on the io scheduler and deliver on the
 * main thread.
 */
public class RxHelper {

    private RxHelper() { }

    /**
     * An error consumer that only logs the error under the given tag.
     */
    public static Consumer<Throwable> errorAction(final String tag, final String message) {
        return throwable -> Log.e(tag, message, throwable);
    }

    /**
     * Null and already disposed subscriptions are skipped.
     */
    public static void unsubscribe(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    public static <T> SingleTransformer<T, T> asyncToUiSingle() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static CompletableTransformer asyncToUiCompletable() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> ObservableTransformer<T, T> asyncToUiObservable() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> FlowableTransformer<T, T> asyncToUiFlowable() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> MaybeTransformer<T, T> asyncToUiMaybe() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Absent values are dropped, present ones passed on unwrapped.
     */
    public static <T> FlowableTransformer<Optional<T>, T> unwrapOptionalFlowable() {
        return upstream -> upstream.filter(Optional::isPresent).map(Optional::get);
    }

    public static <T> MaybeTransformer<Optional<T>, T> unwrapOptionalMaybe() {
        return upstream -> upstream.filter(Optional::isPresent).map(Optional::get);
    }
}
