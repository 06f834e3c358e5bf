/*
 * Command object that changes a queue of values in place.
 */
package com.mirivio.android.util.rx;

import java.util.Queue;

public interface BufferCommand<T, Q extends Queue<T>> {
    void apply(Q buffer);
}
