/*
 * An injectable factory that creates a fresh AuthorPopulator using the requested long or short
 * author format.
 */
package com.mirivio.android.views.cards.populators;

import javax.inject.Inject;

final class AuthorPopulatorFactory {

    @Inject
    AuthorPopulatorFactory() {
    }

    AuthorPopulator create(boolean isLongVersion) {
        return new AuthorPopulator(isLongVersion);
    }
}
