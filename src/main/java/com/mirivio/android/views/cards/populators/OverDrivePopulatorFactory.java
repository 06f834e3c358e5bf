/*
 * Creates OverDrivePopulator objects and passes the author-replacement flag through; each call
 * returns a new populator.
 */
package com.mirivio.android.views.cards.populators;

import javax.inject.Inject;

final class OverDrivePopulatorFactory {

    @Inject
    OverDrivePopulatorFactory() {
    }

    OverDrivePopulator create(boolean shouldReplaceAuthor) {
        return new OverDrivePopulator(shouldReplaceAuthor);
    }
}
