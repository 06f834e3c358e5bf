/*
 * Turns a stream of queue-editing commands into a backpressured stream of the queue's items. An
 * instance built with only a queue is passed to compose, and its apply builds a second instance
 * bound to the command source and the same queue; subscribing to that one puts a
 * CustomBufferSubscriber between the source and the downstream. Each command edits the queue, then
 * drain polls items out while downstream demand lasts. Completion is delivered only once the queue
 * is empty, while an error clears the queue first.
 */
package com.mirivio.android.util.rx;

import io.reactivex.Flowable;
import io.reactivex.FlowableSubscriber;
import io.reactivex.FlowableTransformer;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.subscriptions.EmptySubscription;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import io.reactivex.internal.util.BackpressureHelper;

import java.util.Queue;
import java.util.concurrent.atomic.AtomicLong;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * Operator which passes through an arbitrary queue by mutating in response
 * to events in Flowable<BufferCommand<T>>
 *
 * @param <T> the value type
 * @param <Q> the queue type
 */
public final class CustomBuffer<T, Q extends Queue<T>> extends Flowable<T>
        implements FlowableTransformer<BufferCommand<T, Q>, T> {
    private final Flowable<BufferCommand<T, Q>> mSource;
    private final Q mQueue;

    // used to construct this operator for composing
    public CustomBuffer(Q queue) {
        this(null, queue);
    }

    // used to construct for the actual operation
    private CustomBuffer(Flowable<BufferCommand<T, Q>> source, Q queue) {
        mSource = source;
        mQueue = queue;
    }

    @Override
    public Publisher<T> apply(Flowable<BufferCommand<T, Q>> source) {
        // Both instances hold the same queue object, so every subscription's commands edit one
        // queue.
        return new CustomBuffer<>(source, mQueue);
    }

    @Override
    protected void subscribeActual(Subscriber<? super T> subscriber) {
        try {
            final Q queue = ObjectHelper.requireNonNull(mQueue, "The queue is null");

            mSource.subscribe(new CustomBufferSubscriber<T, Q>(subscriber, queue));
        } catch (RuntimeException ex) {
            Exceptions.throwIfFatal(ex);
            EmptySubscription.error(ex, subscriber);
        }
    }

    private static final class CustomBufferSubscriber<T, Q extends Queue<T>>
            implements FlowableSubscriber<BufferCommand<T, Q>>, Subscription {
        private final Subscriber<? super T> mActual;
        private final Q mBuffer;
        private final AtomicLong mRequested;
        private Subscription mSubscription;
        private boolean mDraining;
        private boolean mDone;
        private boolean mCancelled;
        private Throwable mError;

        CustomBufferSubscriber(Subscriber<? super T> actual, Q buffer) {
            mActual = actual;
            mBuffer = buffer;
            mRequested = new AtomicLong(0);
        }

        // --------- Subscriber methods -----------

        @Override
        public synchronized void onSubscribe(Subscription s) {
            if (SubscriptionHelper.validate(mSubscription, s)) {
                mSubscription = s;
                mActual.onSubscribe(this);
                // Commands are taken without limit; downstream demand only limits how many queued
                // items are polled.
                mSubscription.request(Long.MAX_VALUE);
            }
        }

        @Override
        public synchronized void onNext(BufferCommand<T, Q> command) {
            // Every method here is synchronized on this subscriber, so a command never overlaps a
            // drain, a request or a cancel.
            command.apply(mBuffer);
            drain();
        }

        @Override
        public synchronized void onError(Throwable t) {
            mError = t;
            mDone = true;
            drain();
        }

        @Override
        public synchronized void onComplete() {
            mDone = true;
            drain();
        }

        // --------- Subscription methods -----------

        @Override
        public synchronized void request(long n) {
            if (SubscriptionHelper.validate(n)) {
                // BackpressureHelper.add caps the sum at Long.MAX_VALUE instead of overflowing.
                BackpressureHelper.add(mRequested, n);
                drain();
            }
        }

        @Override
        public synchronized void cancel() {
            if (!mCancelled) {
                mCancelled = true;

                mSubscription.cancel();
                drain();
            }
        }

        // --------- Helpers -----------

        private void drain() {
            // Java locks are reentrant, so a downstream onNext that calls request re-enters drain
            // on the same thread; the flag stops a nested loop, and the outer loop sees the added
            // demand on its next check.
            if (!mDraining) {
                mDraining = true;

                // Example: with 2 requested and 3 queued items, two are emitted and the third
                // waits for another request or command.
                while (!checkTerminated() && mRequested.get() > 0 && !mBuffer.isEmpty()) {
                    final T item = mBuffer.poll();
                    mActual.onNext(item);

                    mRequested.decrementAndGet();
                }

                mDraining = false;
            }
        }

        private boolean checkTerminated() {
            boolean terminated;

            // Cancellation takes priority over every other state and discards whatever is queued.
            if (mCancelled) {
                mBuffer.clear();
                terminated = true;
            } else if (!mDone) {
                terminated = false;
            } else if (mError != null) {
                mBuffer.clear();
                // Setting mCancelled after a terminal signal makes every later check return early,
                // so onError or onComplete is delivered at most once.
                mCancelled = true;
                mActual.onError(mError);
                terminated = true;
            } else if (mBuffer.isEmpty()) {
                mCancelled = true;
                mActual.onComplete();
                terminated = true;
            } else {
                terminated = false;
            }

            return terminated;
        }
    }
}
