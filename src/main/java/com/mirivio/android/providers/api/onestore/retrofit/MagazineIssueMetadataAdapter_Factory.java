/*
 * Dagger factory that builds MagazineIssueMetadataAdapter from a DownloadUrlAdapter provider,
 * either through get() or through the static proxy.
 */
package com.mirivio.android.providers.api.onestore.retrofit;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MagazineIssueMetadataAdapter_Factory implements Factory<MagazineIssueMetadataAdapter> {
  private final Provider<DownloadUrlAdapter> downloadUrlAdapterProvider;

  public MagazineIssueMetadataAdapter_Factory(Provider<DownloadUrlAdapter> downloadUrlAdapterProvider) {  
    // The assert only runs when JVM assertions are enabled; otherwise a null provider is stored
    // and fails with a NullPointerException on the first get().
    assert downloadUrlAdapterProvider != null;
    this.downloadUrlAdapterProvider = downloadUrlAdapterProvider;
  }

  @Override
  public MagazineIssueMetadataAdapter get() {  
    // Each call asks the provider for its current adapter and creates a new instance.
    return new MagazineIssueMetadataAdapter(downloadUrlAdapterProvider.get());
  }

  public static Factory<MagazineIssueMetadataAdapter> create(Provider<DownloadUrlAdapter> downloadUrlAdapterProvider) {  
    return new MagazineIssueMetadataAdapter_Factory(downloadUrlAdapterProvider);
  }
  
  /** Proxies {@link MagazineIssueMetadataAdapter#MagazineIssueMetadataAdapter(DownloadUrlAdapter)}. */
  public static MagazineIssueMetadataAdapter newMagazineIssueMetadataAdapter(Object downloadUrlAdapter) {  
    return new MagazineIssueMetadataAdapter((DownloadUrlAdapter) downloadUrlAdapter);
  }
}
