/*
 * Lets Dagger inject a factory while the image type, chosen by the caller, is passed in for each
 * new ItemViewPopulator.
 */
package com.mirivio.android.views.cards.populators;

import com.mirivio.android.util.images.ImageType;

import javax.inject.Inject;

final class ItemViewPopulatorFactory {

  @Inject
  ItemViewPopulatorFactory() {
  }

  ItemViewPopulator create(ImageType imageType) {
    return new ItemViewPopulator(imageType);
  }

}
