/*
 * Sets the injected builder field on a RecommendationsWidgetService, fetching a fresh value from
 * the Provider on every injectMembers call. create is a static shortcut for the constructor.
 */
package com.mirivio.android.widget;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecommendationsWidgetService_MembersInjector implements MembersInjector<RecommendationsWidgetService> {
  private final Provider<RecommendationsWidgetBuilder> mRecommendationsWidgetBuilderProvider;

  public RecommendationsWidgetService_MembersInjector(Provider<RecommendationsWidgetBuilder> mRecommendationsWidgetBuilderProvider) {  
    assert mRecommendationsWidgetBuilderProvider != null;
    this.mRecommendationsWidgetBuilderProvider = mRecommendationsWidgetBuilderProvider;
  }

  public static MembersInjector<RecommendationsWidgetService> create(Provider<RecommendationsWidgetBuilder> mRecommendationsWidgetBuilderProvider) {  
      return new RecommendationsWidgetService_MembersInjector(mRecommendationsWidgetBuilderProvider);
  }

  @Override
  public void injectMembers(RecommendationsWidgetService instance) {  
    // A null service fails at once with a NullPointerException, before the provider is asked for
    // anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mRecommendationsWidgetBuilder = mRecommendationsWidgetBuilderProvider.get();
  }

}
