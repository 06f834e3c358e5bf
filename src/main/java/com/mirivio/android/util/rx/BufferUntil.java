/*
 * Groups upstream items into lists, closing a list right after an item for which the boundary
 * predicate returns true. Items collect in one growing buffer; onComplete flushes any non-empty
 * remainder before completing, while onError drops it.
 */
package com.mirivio.android.util.rx;

import com.mirivio.android.util.Func1;

import io.reactivex.FlowableOperator;

import java.util.ArrayList;
import java.util.List;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public final class BufferUntil<T> implements FlowableOperator<List<T>, T> {
    private final Func1<T, Boolean> mBoundaryPredicate;

    public BufferUntil(Func1<T, Boolean> boundaryPredicate) {
        mBoundaryPredicate = boundaryPredicate;
    }

    @Override
    public Subscriber<? super T> apply(Subscriber<? super List<T>> subscriber) {
        return new BufferWhileSubscriber(subscriber);
    }

    final class BufferWhileSubscriber implements Subscriber<T> {
        private List<T> mBuffer = new ArrayList<>();
        private final Subscriber<? super List<T>> mActual;

        BufferWhileSubscriber(Subscriber<? super List<T>> actual) {
            mActual = actual;
        }

        @Override
        public void onSubscribe(Subscription s) {
            mActual.onSubscribe(s);
            // Asks upstream for all items at once, so lists are built as fast as items arrive.
            s.request(Long.MAX_VALUE);
        }

        @Override
        public void onNext(T   item) {
            mBuffer.add(item);
            // The boundary item is added before the check, so it closes its own list: items a, b
            // (boundary), c give [a, b] and then [c] on completion.
            if (mBoundaryPredicate.call(item)) {
                mActual.onNext(mBuffer);
                mBuffer = new ArrayList<>();
            }
        }

        @Override
        public void onError(Throwable e) {
            mBuffer = null;
            mActual.onError(e);
        }

        @Override
        public void onComplete() {
            final List<T> b = mBuffer;
            mBuffer = null;
            if (!b.isEmpty()) {
                mActual.onNext(b);
            }
            mActual.onComplete();
        }
    }
}
