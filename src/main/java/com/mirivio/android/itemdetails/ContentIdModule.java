package com.mirivio.android.itemdetails;

import dagger.Module;

/**
 * Module of the item details options menu graph for the item's content id, which the
 * subcomponent's builder binds as an instance; it adds no bindings of its own.
 */
@Module
public class ContentIdModule {
}
