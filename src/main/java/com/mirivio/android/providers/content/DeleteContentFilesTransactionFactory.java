/*
 * Builds a DeleteContentFilesTransaction for a given Content, drawing the collaborators from
 * injected Providers each time create is called. Every provider and every object it supplies is
 * null-checked. A null fails with an index that identifies which one it was.
 */
package com.mirivio.android.providers.content;

import com.mirivio.android.audio.files.AudiobookDirs;
import com.mirivio.android.audio.manifest.AudiobookManifestProvider;
import com.mirivio.android.content.Content;
import com.mirivio.android.download.manager.NewDownloadManager;
import com.mirivio.android.download.status.DownloadStatusPublisher;
import com.mirivio.android.util.EPubUtil;

import javax.inject.Inject;
import javax.inject.Provider;

public class DeleteContentFilesTransactionFactory {

  private final Provider<EPubUtil> ePubUtilProvider;
  private final Provider<AudiobookDirs> audiobookDirsProvider;
  private final Provider<DownloadStatusPublisher> downloadStatusPublisherProvider;
  private final Provider<NewDownloadManager> downloadManagerProvider;
  private final Provider<AudiobookManifestProvider> audiobookManifestProviderProvider;

  @Inject
  public DeleteContentFilesTransactionFactory(
      Provider<EPubUtil> ePubUtilProvider, Provider<AudiobookDirs> audiobookDirsProvider,
      Provider<DownloadStatusPublisher> downloadStatusPublisherProvider,
      Provider<NewDownloadManager> downloadManagerProvider,
      Provider<AudiobookManifestProvider> audiobookManifestProviderProvider) {
    this.ePubUtilProvider = checkNotNull(ePubUtilProvider, 1);
    this.audiobookDirsProvider = checkNotNull(audiobookDirsProvider, 2);
    this.downloadStatusPublisherProvider = checkNotNull(downloadStatusPublisherProvider, 3);
    this.downloadManagerProvider = checkNotNull(downloadManagerProvider, 4);
    this.audiobookManifestProviderProvider = checkNotNull(audiobookManifestProviderProvider, 5);
  }

  /**
   * Calls each provider's get on every call, so each transaction receives whatever instance its
   * provider supplies at that moment. Here the content is index 1 and the collaborators are 2 to
   * 6, while the constructor numbers the providers 1 to 5.
   */
  public DeleteContentFilesTransaction create(Content content) {
    return new DeleteContentFilesTransaction(
        checkNotNull(content, 1),
        checkNotNull(ePubUtilProvider.get(), 2),
        checkNotNull(audiobookDirsProvider.get(), 3),
        checkNotNull(downloadStatusPublisherProvider.get(), 4),
        checkNotNull(downloadManagerProvider.get(), 5),
        checkNotNull(audiobookManifestProviderProvider.get(), 6));
  }

  /**
   * Returns the reference unchanged when it is non-null. Otherwise it throws NullPointerException,
   * with the given index in the message.
   */
  private static <T> T checkNotNull(T reference, int argumentIndex) {
    if (reference == null) {
      throw new NullPointerException(
          "@AutoFactory method argument is null but is not marked @Nullable. Argument index: "
              + argumentIndex);
    }
    return reference;
  }
}
