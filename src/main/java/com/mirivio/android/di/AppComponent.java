/*
 * Public singleton-scoped root exposing every member inherited from package-private
 * FlavorComponent and BaseAppComponent.
 */
package com.mirivio.android.di;

import javax.inject.Singleton;

@Singleton
public interface AppComponent extends FlavorComponent {
}
