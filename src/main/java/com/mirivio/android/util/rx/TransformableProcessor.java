/*
 * Pushes values into an input processor, runs them through a transformer and forwards the results
 * into an output processor that callers observe.
 */
package com.mirivio.android.util.rx;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.processors.FlowableProcessor;

public final class TransformableProcessor<T, V> {
    private final FlowableProcessor<T> mInput;
    private final FlowableProcessor<V> mOutput;
    private final FlowableTransformer<T, V> mTransformer;

    public static <G, H> TransformableProcessor<G, H> create(
            FlowableProcessor<G> input,
            FlowableProcessor<H> output,
            FlowableTransformer<G, H> transformer
            ) {
        // The chain is wired by start before the instance is returned, so values passed to onNext
        // reach the transformer right away.
        return new TransformableProcessor<>(input, output, transformer).start();
    }

    private TransformableProcessor(
            FlowableProcessor<T> input,
            FlowableProcessor<V> output,
            FlowableTransformer<T, V> transformer
    ) {
        mInput = input;
        mOutput = output;
        mTransformer = transformer;
    }

    public void onNext(T nextItem) {
        mInput.onNext(nextItem);
    }

    public Flowable<V> observe() {
        return mOutput;
    }

    private TransformableProcessor<T,V> start() {
        // The output processor subscribes as a full subscriber, so a terminal event from the
        // transformed chain also terminates the output.
        mInput.compose(mTransformer).subscribe(mOutput);
        return this;
    }
}
