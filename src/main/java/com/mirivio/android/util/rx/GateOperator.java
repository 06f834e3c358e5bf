package com.mirivio.android.util.rx;

import io.reactivex.FlowableOperator;

import java.util.concurrent.atomic.AtomicLong;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * Controls the flow of requests between a child and parent subscriber. The initial request from the child
 * will never make it to the parent. "Open" can be called multiple times to indicate that the specified
 * number of requests can be passed from the child to the parent.
 *
 * Additionally, if "open" is called before the child makes a request, the requests will be stored
 * until the child makes one. In that case subsequent calls to "open" will pass requests immediately.
 *
 * Note: the child subscriber must be requesting a large number (e.g. Long.MAX_VALUE) for this to work.
 * Otherwise, whenever the child's Subscription.request is called the uncommitted requests will be
 * reevaluated and immediately sent up to the parent. This may result in more requests being sent to
 * the parent than expected.
 *
 * request calls which aren't committed to the parent immediately are not returned back to the child.
 * Therefore it's possible to only request a fixed amount of data from the parent and not have any more
 * requests come until "open" is called.
 */
public class GateOperator<T> implements FlowableOperator<T, T> {
    /**
     * One subscriber instance is shared, so each GateOperator can be used in only one
     * subscription.
     */
    private final GateSubscriber<T> mSubscriber = new GateSubscriber<>();

    @Override
    public Subscriber<? super T> apply(Subscriber<? super T> child) {
        mSubscriber.setSubscriber(child);
        return mSubscriber;
    }

    /**
     * Opens the gate, allowing one or more requests to go through to the upstream.
     * This can be called before any request to make the subscriber emit an item.
     */
    public void open() {
        mSubscriber.openGate();
    }

    private static final class GateSubscriber<T> implements Subscriber<T>, Subscription {
        private Subscriber<? super T> mActual;
        private Subscription mSubscription;
        private final AtomicLong mGateOpenCount = new AtomicLong();
        private final AtomicLong mRequested = new AtomicLong();

        GateSubscriber() {}

        void setSubscriber(Subscriber<? super T> actual) {
            if (mActual != null) {
                throw new IllegalStateException("GateOperator can only be applied to one subscriber");
            }

            mActual = actual;
        }

        void openGate() {
            // Each open adds a single permit, passed upstream only once a matching downstream
            // request exists.
            final long currentOpenCount = mGateOpenCount.incrementAndGet();
            final long currentRequestedCount = mRequested.get();

            updateRequests(currentOpenCount, currentRequestedCount);
        }

        @Override
        public void onSubscribe(Subscription s) {
            mSubscription = s;
            mActual.onSubscribe(this);
        }

        @Override
        public void onNext(T item) {
            mActual.onNext(item);
        }

        @Override
        public void onError(Throwable t) {
            mActual.onError(t);
        }

        @Override
        public void onComplete() {
            mActual.onComplete();
        }

        @Override
        public void request(long n) {
            // We don't pass along this request unless there's a gate available.
            final long currentOpenCount = mGateOpenCount.get();
            // Requests build up without a cap; they are held back until gates are opened.
            final long currentRequestedCount = mRequested.addAndGet(n);

            updateRequests(currentOpenCount, currentRequestedCount);
        }

        @Override
        public void cancel() {
            mSubscription.cancel();
        }

        /**
         * Passes upstream only as many items as both counters allow. Example: 3 opens and 1
         * requested sends request(1), leaving 2 opens and 0 requested.
         */
        private void updateRequests(long openGates, long upstreamRequests) {
            long numGatesUsed = Math.min(openGates, upstreamRequests);

            if (numGatesUsed > 0) {
                // Request happens before the counters drop, and the read and subtract are separate
                // steps, so concurrent open and request calls may both use the same permits.
                mSubscription.request(numGatesUsed);
                mGateOpenCount.addAndGet(-numGatesUsed);
                mRequested.addAndGet(-numGatesUsed);
            }
        }
    }
}
