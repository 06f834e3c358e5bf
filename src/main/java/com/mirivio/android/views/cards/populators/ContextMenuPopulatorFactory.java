/*
 * Creates ContextMenuPopulator instances, letting each caller choose the recommendation flag for
 * its card.
 */
package com.mirivio.android.views.cards.populators;

import javax.inject.Inject;

final class ContextMenuPopulatorFactory {

    @Inject
    ContextMenuPopulatorFactory() {}

    ContextMenuPopulator create(boolean isRecommendation){
        return new ContextMenuPopulator(isRecommendation);
    }
}
