/*
 * Declares one entry point that injects dependencies into a RetrofitFactory.
 */
package com.mirivio.android.providers.api.onestore.retrofit;

import javax.inject.Singleton;

@Singleton
interface AdaptersInjector {
    void inject(RetrofitFactory retrofitFactory);
}
