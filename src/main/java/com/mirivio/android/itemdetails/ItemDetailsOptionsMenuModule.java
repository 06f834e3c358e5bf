package com.mirivio.android.itemdetails;

import dagger.Module;

/**
 * Module of the item details options menu graph; the menu's view comes from the subcomponent's
 * builder, so it adds no bindings of its own.
 */
@Module
public class ItemDetailsOptionsMenuModule {
}
