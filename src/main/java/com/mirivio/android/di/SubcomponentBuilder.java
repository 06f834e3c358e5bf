/*
 * Generic builder contract whose build() returns the finished T, with T unbounded.
 */
package com.mirivio.android.di;

public interface SubcomponentBuilder<T> {
    T build();
}
