/*
 * A single shared, stateless factory serves all callers through create, yet get builds a new
 * DownloadEventCounts on every call.
 */
package com.mirivio.android.download.notifications;

import dagger.internal.Factory;

public final class DownloadEventCounts_Factory implements Factory<DownloadEventCounts> {
  private static final DownloadEventCounts_Factory INSTANCE = new DownloadEventCounts_Factory();

  @Override
  public DownloadEventCounts get() {
    return new DownloadEventCounts();
  }

  public static Factory<DownloadEventCounts> create() {
    return INSTANCE;
  }
}
