/*
 * Turns an ordered list of carousel loaders into a stream of loaded carousels, optionally passing
 * each result through a shared HomeCarouselFilter.
 */
package com.mirivio.android.screens.home.carousels;

import android.util.Pair;

import io.reactivex.Observable;

import java.util.List;

class CarouselLoadingManager {
    private final List<Pair<CarouselLoader, Boolean>> mCarouselLoaders;
    private final HomeCarouselFilter mFilter;

    CarouselLoadingManager(HomeCarouselFilter filter, List<Pair<CarouselLoader, Boolean>> loaders) {
        mCarouselLoaders = loaders;
        mFilter = filter;
    }

    Observable<CarouselData> loadContents() {
        // Filtering applies only when both the pair's Boolean and the loader's own flag are true.
        // Order matters because the filter remembers ids, so earlier carousels claim items first.
        // Loading happens only once the Observable is subscribed.
        return Observable.fromIterable(mCarouselLoaders)
                .map(data -> !data.second || !data.first.shouldFilterOwnedContent()
                        ? data.first.loadContents()
                        : mFilter.filter(data.first.loadContents()));
    }
}
