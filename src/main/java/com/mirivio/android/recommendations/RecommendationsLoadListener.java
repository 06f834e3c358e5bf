/*
 * Callbacks the loader calls once before and once after each load.
 */
package com.mirivio.android.recommendations;

import com.mirivio.android.content.Recommendation;

interface RecommendationsLoadListener {

    void onLoadStart();

    void onLoadFinish(Iterable<Recommendation> recs);

}
