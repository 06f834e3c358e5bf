/*
 * Package-private layer that adds one child-component builder on top of BaseAppComponent, and
 * AppComponent extends it.
 */
package com.mirivio.android.di;

import com.mirivio.android.walmart.ftux.FteSubcomponent;

interface FlavorComponent extends BaseAppComponent {

    FteSubcomponent.Builder fteSubcomponentBuilder();

}
